/*
 * Describes one login option as four strings: display name, level, login type and icon. It moves
 * that option through an Android Parcel. writeToParcel and the Parcel constructor handle the four
 * fields in the same order. ConfigLoginOptionResListModel uses this CREATOR to rebuild each
 * element of its list. writeToParcel, createModel, newArray and createFromParcel return
 * PatchProxy's result instead when it is marked as supported.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 获取登录选项参数返回对象
 */
public class ConfigLoginOptionResModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 展示名称
     **/
    public String displayName;
    /**
     * 登录方式级别，级别越小，选项展示位置越靠前
     **/
    public String level;
    /**
     * 登录方式
     **/
    public String loginType;
    /**
     * icon地址
     **/
    public String icon;

    public ConfigLoginOptionResModel(){}

    public ConfigLoginOptionResModel(Parcel parcel){
        displayName = parcel.readString();
        // level is kept as a string, not a number; nothing in this class orders options by it.
        level = parcel.readString();
        loginType = parcel.readString();
        icon = parcel.readString();
    }

    /**
     * Leaves icon null; writeToParcel writes that as null, and the Parcel constructor reads it
     * back as null.
     */
    public ConfigLoginOptionResModel(String displayName,String level,String loginType){
        this.displayName = displayName;
        this.level = level;
        this.loginType = loginType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported proxy result skips all four writes, which would break the element layout
        // that the list wrapper's createTypedArrayList expects.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 4463, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // The order displayName, level, loginType, icon must match the reads in the Parcel
        // constructor.
        dest.writeString(displayName);
        dest.writeString(level);
        dest.writeString(loginType);
        dest.writeString(icon);
    }

    public static final Creator<ConfigLoginOptionResModel> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ConfigLoginOptionResModel createModel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 4464, new Class[]{Parcel.class},ConfigLoginOptionResModel.class);
            if (proxy.isSupported) {
                return (ConfigLoginOptionResModel) proxy.result;
            }
            return new ConfigLoginOptionResModel(in);
            }

        public ConfigLoginOptionResModel[] newModelArray(int size) {
            return new ConfigLoginOptionResModel[size];
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 4465, new Class[]{Integer.TYPE},Object[].class);
            if (proxy.isSupported) {
                return (Object[]) proxy.result;
            } else {
            return newModelArray(size);
            }
        }

        @Override
        public Object createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4466, new Class[]{Parcel.class},Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            } else {
                return createModel(source);
            }
        }
    };
}
