/*
 * Only the path is set here; the role fields travel in the params given to execute.
 */
package com.calvalio.common_interface.interfaces;

/**
 * Uploads the role's server and name with the user id.
 */
public class RoleInfoUploadTask extends RequestTask {

    @Override
    public String getPath() {
        return "/api/client/role.info";
    }
}
