/*
 * The service interface for the force-update check, answered through a ResultCallback.
 */
package com.calvalio.base.service;

import com.calvalio.base.interfaces.ResultCallback;

/**
 * The force-update check: asks the server and answers its state.
 */
public interface IFroceService {
    void getForceUpData(ResultCallback callback);
}
