/*
 * Implemented by whoever starts a login. Both outcomes hand over a UserInfoModel, so a failure's
 * details travel inside that user model.
 */
package com.calvalio.base.interfaces;

import com.calvalio.base.model.UserInfoModel;

/**
 * The answer of a login: success with the signed-in user, or failure with the user carrying the
 * error and whether it came from the network; onComplete after either.
 */
public interface LoginCallback {

    void onLoginSuccess(UserInfoModel userInfo);

    void onLoginFailure(UserInfoModel userInfo, boolean isNetworkError);

    void onComplete();
}
