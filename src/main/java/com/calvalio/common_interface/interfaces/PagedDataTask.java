/*
 * Only the path differs from other RequestTask subclasses; the paging params come from whoever
 * calls execute.
 */
package com.calvalio.common_interface.interfaces;

/**
 * Fetches a page of the user's records for a period.
 */
public class PagedDataTask extends RequestTask {

    @Override
    public String getPath() {
        return "/api/client/paged.data";
    }
}
