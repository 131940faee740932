/*
 * Carries three free-flow network settings on top of the response fields inherited from
 * BaseResPayModel, and moves them through an Android Parcel. writeToParcel writes the three
 * settings, then trace_id, the nested data object and five more response strings, and the Parcel
 * constructor reads the same ten entries in the same order. CREATOR rebuilds instances and arrays.
 * writeToParcel, createModel, newArray and createFromParcel return PatchProxy's result instead
 * when it is marked as supported.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 获取免流配置信息参数返回对象
 */
public class ConfigFreeResModel extends BaseResPayModel<ConfigFreeResModel> implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 登录、充值是否启动https接口, 默认1
     */
    public String free_flow_android_https = "1";
    /**
     * 免流http服务器列表, ["ip1","ip2"], 默认为空
     */
    public String free_flow_http_list;
    /**
     * 免流https服务器列表, ["ip1","ip2"], 默认为空
     */
    public String free_flow_https_list;

    /**
     * Keeps the field initializers: free_flow_android_https is "1" and both server lists stay
     * null.
     */
    public ConfigFreeResModel(){}

    public ConfigFreeResModel(Parcel parcel){
        // Field initializers run before this body, so the default "1" is replaced by whatever
        // string was written, including null.
        free_flow_android_https = parcel.readString();
        free_flow_http_list = parcel.readString();
        free_flow_https_list = parcel.readString();
        this.trace_id = parcel.readString();
        // data is read as a nested Parcelable with this class's loader, so its concrete class must
        // be loadable by it; a null written by writeParcelable comes back as null.
        this.data = parcel.readParcelable(ConfigFreeResModel.class.getClassLoader());
        this.code = parcel.readString();
        this.message = parcel.readString();
        this.server_message = parcel.readString();
        this.custom_message = parcel.readString();
        this.timestamp = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported proxy result makes the method return before writing, so none of the ten
        // entries reach dest.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 4455, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        dest.writeString(free_flow_android_https);
        dest.writeString(free_flow_http_list);
        dest.writeString(free_flow_https_list);
        dest.writeString(trace_id);
        // flags are passed on to the nested object's own writeToParcel; the position of this call
        // must match the readParcelable call in the constructor.
        dest.writeParcelable(data,flags);
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(server_message);
        dest.writeString(custom_message);
        dest.writeString(timestamp);
    }

    public static final Creator<ConfigFreeResModel> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Not part of the Creator interface; createFromParcel reaches it after its own proxy
        // check, so one read can pass two PatchProxy checks before the constructor runs.
        public ConfigFreeResModel createModel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 4456, new Class[]{Parcel.class},ConfigFreeResModel.class);
            if (proxy.isSupported) {
                return (ConfigFreeResModel) proxy.result;
            }
            return new ConfigFreeResModel(in);
            }

        public ConfigFreeResModel[] newModelArray(int size) {
            return new ConfigFreeResModel[size];
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 4457, new Class[]{Integer.TYPE},Object[].class);
            if (proxy.isSupported) {
                return (Object[]) proxy.result;
            } else {
            return newModelArray(size);
            }
        }

        @Override
        public Object createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4458, new Class[]{Parcel.class},Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            } else {
                return createModel(source);
            }
        }
    };
}
