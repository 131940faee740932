/*
 * Holds the current user in memory and pushes each new value to registered java.util.Observer
 * subscribers, while stored login records are read and written through a LocalDataStore. init must
 * run before any of the store-backed methods, since dbUtils stays null until then; setUserInfo,
 * getUserInfo and the subscribe calls work without it.
 */
package com.calvalio.route_service;

import android.content.Context;

import com.calvalio.base.db.LocalDataStore;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.UserInfoService;

import java.util.Observable;
import java.util.Observer;

public class UserInfoServiceImpl extends Observable implements UserInfoService {
    public UserInfoModel currUserInfo;
    public LocalDataStore dbUtils;


    @Override
    public void setUserInfo(UserInfoModel user) {
        currUserInfo = user;
        // setChanged is required because Observable.notifyObservers does nothing unless the
        // changed flag is set, and it clears the flag after notifying.
        setChanged();
        notifyObservers(user);
    }

    @Override
    public UserInfoModel getUserInfo() {
        return currUserInfo;
    }

    @Override
    public void clearCurrentUserLoginState() {
        dbUtils.clear();
    }

    @Override
    public void clearUserLoginStateById(String userIDTag) {
        dbUtils.clearById(userIDTag);
    }

    @Override
    public Observable getObservable() {
        return this;
    }

    @Override
    public void subscribe(Observer subscriber) {
        addObserver(subscriber);
    }

    @Override
    public void unsubscribe(Observer subscriber) {
        deleteObserver(subscriber);
    }

    @Override
    public void insertLoginInfo(String userID, UserInfoModel model) {
        dbUtils.insert(model.uid, userID, model);
    }

    @Override
    public UserInfoModel queryLastLoginInfo() {
        return dbUtils.queryLast();
    }

    @Override
    public void init(Context context) {
        // The shared store is fetched only once, so repeated init calls keep the existing
        // instance.
        if (dbUtils == null) {
            dbUtils = LocalDataStore.getInstance();
        }
    }
}
