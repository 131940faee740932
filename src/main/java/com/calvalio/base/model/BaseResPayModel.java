/*
 * Adds a trace id and a typed payload to the common response fields; subclasses fix T.
 */
package com.calvalio.base.model;

/**
 * A pay API answer: the common fields, a trace id and the nested data model.
 */
public abstract class BaseResPayModel<T> extends BaseResModel {
    public String trace_id;
    public T data;
}
