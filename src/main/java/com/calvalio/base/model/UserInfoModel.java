/*
 * Holds account values as strings, an optional nested AccountCloseInfoModel, and the inherited
 * response fields, and moves them across Android Parcels. writeToParcel writes thirty-one strings
 * and then the nested Parcelable, and the Parcel constructor reads them back in the same order;
 * CREATOR and copy both rebuild instances through that constructor. copy round-trips this object
 * through a pooled Parcel, while clone returns whatever super.clone() yields. PatchProxy.proxy can
 * short-circuit writeToParcel, clone and the Creator methods when its result reports isSupported.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class UserInfoModel extends BaseResModel implements Parcelable, Cloneable {

    /**
     * 未实名认证
     */
    public static final String STATUS_REAL_NAME_INVALID = "1";
    /**
     * 正在认证中
     */
    public static final String STATUS_REAL_NAME_PENDING = "2";
    /**
     * 已完成实名认证
     */
    public static final String STATUS_REAL_NAME_VERIFIED = "0";
    public static ChangeQuickRedirect changeQuickRedirect;
    public String uid;
    public String access_key;
    public String expires;
    public String backup_server;
    public String h5_paid_download;

    /**
     * 是否绑定手机号
     */
    public String tel_status;

    /**
     * 是否回答密保问题
     */
    public String answer_status;
    public String h5_paid_download_sign;
    public String remind_status;
    public String uname;
    public String face;
    public String s_face;

    /**
     * 性别
     */
    public String sex;
    public String sign;

    /**
     * 实名认证标记 1：未实名认证 0：已完成实名认证 2：正在审核中
     */
    public String realname_verified = "0";
    public String auth_name;
    public String feign_token;
    public String openId;
    public String login_time;
    public String last_login;
    public String username;
    public String login_type;
    public String renewal_expires;
    /**
     * The only non-string field; it is written last with writeParcelable and read with
     * AccountCloseInfoModel's class loader, and a null value round-trips as null.
     */
    public AccountCloseInfoModel account_close_info;
    public String h5_paid_download_sameSign;
    /**
     * 补充账号使用的相关提醒信息
     */
    public String friendly_reminder;

    public UserInfoModel() {
    }

    /**
     * Follows writeToParcel's order, not declaration order: tel_status and answer_status come
     * after sign, and renewal_expires sits between timestamp and requestId.
     */
    public UserInfoModel(Parcel in) {
        uid = in.readString();
        access_key = in.readString();
        expires = in.readString();
        backup_server = in.readString();
        h5_paid_download = in.readString();
        h5_paid_download_sign = in.readString();
        uname = in.readString();
        face = in.readString();
        s_face = in.readString();
        sex = in.readString();
        sign = in.readString();
        tel_status = in.readString();
        answer_status = in.readString();
        remind_status = in.readString();
        realname_verified = in.readString();
        auth_name = in.readString();
        feign_token = in.readString();
        openId = in.readString();
        login_time = in.readString();
        last_login = in.readString();
        username = in.readString();
        login_type = in.readString();
        code = in.readString();
        message = in.readString();
        server_message = in.readString();
        custom_message = in.readString();
        timestamp = in.readString();
        renewal_expires = in.readString();
        requestId = in.readString();
        h5_paid_download_sameSign = in.readString();
        friendly_reminder = in.readString();
        account_close_info = in.readParcelable(AccountCloseInfoModel.class.getClassLoader());
    }

    /**
     * Returns the proxy's result when it reports isSupported, otherwise super.clone() cast to
     * UserInfoModel; it does not use the Parcel path that copy uses.
     */
    public UserInfoModel clone() throws CloneNotSupportedException {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4520, new Class[0], UserInfoModel.class);

        if(proxyResult.isSupported) {
            return (UserInfoModel) proxyResult.result;
        }

        return (UserInfoModel) super.clone();
    }

    /**
     * A field-by-field copy, made through a Parcel so the nested account_close_info is copied too.
     */
    public UserInfoModel copy() {
        // Parcel.obtain takes a Parcel from the platform pool; the finally block hands it back
        // with recycle even if reading throws.
        Parcel parcel = Parcel.obtain();
        try {
            writeToParcel(parcel, 0);
            // Writing leaves the data position at the end; rewinding to 0 lets the constructor
            // read from the first field.
            parcel.setDataPosition(0);
            return new UserInfoModel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * createFromParcel goes through the same constructor that copy uses, and newArray returns an
     * array of nulls of the given size.
     */
    public static final Creator<UserInfoModel> CREATOR = new Creator<UserInfoModel>() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public UserInfoModel createFromParcel(Parcel source) {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4522, new Class[]{Parcel.class}, UserInfoModel.class);

            if(proxyResult.isSupported) {
                return (UserInfoModel) proxyResult.result;
            }

            return new UserInfoModel(source);
        }

        @Override
        public UserInfoModel[] newArray(int size) {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 4523, new Class[]{Integer.TYPE}, Object[].class);

            if(proxyResult.isSupported) {
                return (UserInfoModel[]) proxyResult.result;
            }

            return new UserInfoModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Because copy calls this method, a supported proxy result here also decides what copy
        // reads back.
        if(PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 4519, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        dest.writeString(uid);
        dest.writeString(access_key);
        dest.writeString(expires);
        dest.writeString(backup_server);
        dest.writeString(h5_paid_download);
        dest.writeString(h5_paid_download_sign);
        dest.writeString(uname);
        dest.writeString(face);
        dest.writeString(s_face);
        dest.writeString(sex);
        dest.writeString(sign);
        dest.writeString(tel_status);
        dest.writeString(answer_status);
        dest.writeString(remind_status);
        dest.writeString(realname_verified);
        dest.writeString(auth_name);
        dest.writeString(feign_token);
        dest.writeString(openId);
        dest.writeString(login_time);
        dest.writeString(last_login);
        dest.writeString(username);
        dest.writeString(login_type);
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(server_message);
        dest.writeString(custom_message);
        dest.writeString(timestamp);
        dest.writeString(renewal_expires);
        dest.writeString(requestId);
        dest.writeString(h5_paid_download_sameSign);
        dest.writeString(friendly_reminder);
        // Written after all the strings so the constructor reads it last; flags 0 is passed
        // regardless of the flags this method received.
        dest.writeParcelable(account_close_info,0);
    }
}
