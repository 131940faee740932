/*
 * Two calls describe one intercepted method call, each by method name, a parameter-type string,
 * the argument array and the receiving object.
 */
package com.base.autopathbase;

/**
 * A hot patch installed on a class's static changeQuickRedirect field: it may take over a call.
 */
public interface ChangeQuickRedirect {
    boolean isSupport(String methodName, String paramsClassTypes, Object[] paramsArray, Object current);

    Object accessDispatch(String methodName, String paramsClassTypes, Object[] paramsArray, Object current);
}
