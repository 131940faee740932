/*
 * Base for request models that send a parameter map to one API path, with host fallback delegated
 * to ApiRequestHelper.
 */
package com.calvalio.base.mvp;

import com.calvalio.base.interfaces.ApiRequestHelper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import unnamed.ResponseHandler;

/**
 * A model that posts its params to a path of the SDK API, over the lines that getUrls gives.
 */
public abstract class BaseModel {

    /**
     * The lines to try in order; the SDK API's lines unless a model names its own.
     */
    public List<String> getUrls() {
        // Subclasses override this to send requests to other hosts. execute always asks this
        // method, so an override also applies there.
        return Arrays.asList(ApiRequestHelper.hostUrls);
    }

    public void execute(Map<String, Object> params, String path, ResponseHandler handler) {
        // params and path are passed on unchanged, and the handler receives whatever
        // ApiRequestHelper reports.
        ApiRequestHelper.requestHostsWithParamsDefault(params, getUrls(), path, handler);
    }
}
