/*
 * Asks an installed ChangeQuickRedirect whether it takes a method call and, if so, runs the call
 * through it. When no redirect is given, or the redirect declines, the returned PatchProxyResult
 * keeps isSupported false, and the caller runs its own body.
 */
package com.calvalio.cobbler.patch;

import com.base.autopathbase.ChangeQuickRedirect;

/**
 * The hot-patch hook: a method asks it first, and runs its own body unless an installed
 * ChangeQuickRedirect takes the call. No patch is loaded here.
 */
public class PatchProxy {

    public static PatchProxyResult proxy(Object[] paramsArray, Object current, ChangeQuickRedirect redirect,
                                         boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (redirect == null) {
            return result;
        }
        // The redirect identifies a method by the caller's number as a string and by
        // Arrays.toString of its parameter classes, such as "[class java.lang.String]"; a null
        // array gives "".
        String methodName = String.valueOf(methodNumber);
        String types = paramsClassTypes == null ? "" : java.util.Arrays.toString(paramsClassTypes);
        // A static method has no instance, so the redirect always sees a null target for it.
        Object target = isStatic ? null : current;
        if (redirect.isSupport(methodName, types, paramsArray, target)) {
            result.isSupported = true;
            result.result = redirect.accessDispatch(methodName, types, paramsArray, target);
        }
        return result;
    }
}
