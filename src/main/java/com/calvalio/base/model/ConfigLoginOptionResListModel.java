/*
 * Wraps a list of login options so the list can cross an Android Parcel as one object.
 * writeToParcel writes the list with writeTypedList, and the Parcel constructor rebuilds it with
 * createTypedArrayList through ConfigLoginOptionResModel.CREATOR, so each element goes through
 * that class's own Parcel code. This class's CREATOR builds wrappers and arrays of them, and it
 * returns PatchProxy's result instead when that result is marked as supported.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.List;

/**
 * 获取登录选项参数返回对象列表
 */
public class ConfigLoginOptionResListModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 登录选项参数返回对象列表
     **/
    public List<ConfigLoginOptionResModel> login_option;

    /**
     * Leaves login_option null until it is assigned.
     */
    public ConfigLoginOptionResListModel(){}

    public ConfigLoginOptionResListModel(Parcel parcel){
        // A list written as null comes back as null, not as an empty list; an empty list comes
        // back as an empty ArrayList, and null elements come back as null.
        this.login_option = parcel.createTypedArrayList(ConfigLoginOptionResModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When PatchProxy marks the call as supported, the list is not written, and the
        // constructor would then read the count from whatever comes next.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 4459, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Writes the element count, then a presence marker and the fields for each element, so the
        // element order is kept.
        dest.writeTypedList(login_option);
    }

    public static final Creator<ConfigLoginOptionResListModel> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ConfigLoginOptionResListModel createModel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 4460, new Class[]{Parcel.class},ConfigLoginOptionResListModel.class);
            if (proxy.isSupported) {
                return (ConfigLoginOptionResListModel) proxy.result;
            }
            return new ConfigLoginOptionResListModel(in);
            }

        public ConfigLoginOptionResListModel[] newModelArray(int size) {
            return new ConfigLoginOptionResListModel[size];
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 4461, new Class[]{Integer.TYPE},Object[].class);
            if (proxy.isSupported) {
                return (Object[]) proxy.result;
            } else {
            return newModelArray(size);
            }
        }

        @Override
        public Object createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4462, new Class[]{Parcel.class},Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            } else {
                return createModel(source);
            }
        }
    };
}
