/*
 * Holds one udid string; cloneEnv gives a shallow copy, turning CloneNotSupportedException into a
 * RuntimeException, and toMString renders a one-field JSON-shaped text.
 */
package com.base.commonlib.udid;

public class IdEnv implements Cloneable {
    public String udid;

    public IdEnv cloneEnv() {
        try {
            return (IdEnv) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneEnv();
    }

    public String toMString() {
        return "{\"udid\" : \"" + udid + "\"}";
    }

    public interface Persist {
        void initUdid() throws Throwable;
    }

}
