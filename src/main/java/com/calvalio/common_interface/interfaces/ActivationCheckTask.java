/*
 * A RequestTask whose only addition is its path, so sending and callback order follow
 * RequestTask.execute.
 */
package com.calvalio.common_interface.interfaces;

/**
 * Reports the role that the player created; code "0" means the server took it.
 */
public class ActivationCheckTask extends RequestTask {

    @Override
    public String getPath() {
        return "/api/client/role.report";
    }
}
