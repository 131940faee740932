/*
 * Maps the status field of an agreement page's JSON reply.
 */
package com.calvalio.base.model;

/**
 * The JSON an agreement page answers with: status "1" agreed, "0" refused.
 */
public class JSResModel {
    public String status;
}
