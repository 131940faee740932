/*
 * Holds the current user and the stored login records for route steps. It also exposes an
 * Observable so steps can subscribe to and unsubscribe from user changes.
 */
package com.calvalio.base.service;

import android.content.Context;

import com.calvalio.base.model.UserInfoModel;

import java.util.Observable;
import java.util.Observer;

/**
 * The current user and the login records, shared by the route steps.
 */
public interface UserInfoService {
    void setUserInfo(UserInfoModel user);

    UserInfoModel getUserInfo();

    void clearCurrentUserLoginState();

    void clearUserLoginStateById(String userIDTag);

    Observable getObservable();

    void subscribe(Observer subscriber);

    void unsubscribe(Observer subscriber);

    void insertLoginInfo(String userID, UserInfoModel model);

    UserInfoModel queryLastLoginInfo();

    void init(Context context);
}
