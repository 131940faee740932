/*
 * Carries a dispatch_path string alongside five response fields inherited from BaseResModel and
 * moves them across Android Parcels. writeToParcel writes dispatch_path, code, message,
 * server_message, custom_message and timestamp in that order, and the Parcel constructor, reached
 * through CREATOR, reads them back in the same order. A PatchProxy.proxy result that reports
 * isSupported short-circuits each method that calls it.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class PreModel extends BaseResModel implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String dispatch_path;

    public PreModel() {
    }

    /**
     * The six reads match the six writes of writeToParcel position by position, so a new field
     * must be added at the same place in both.
     */
    public PreModel(Parcel in) {
        dispatch_path = in.readString();
        code = in.readString();
        message = in.readString();
        server_message = in.readString();
        custom_message = in.readString();
        timestamp = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // A supported proxy result skips every write below.
        if(PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 4484, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        dest.writeString(dispatch_path);
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(server_message);
        dest.writeString(custom_message);
        dest.writeString(timestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel rebuilds instances and arrays through this Creator; a supported proxy result replaces
     * both the new instance and the new array.
     */
    public static final Creator<PreModel> CREATOR = new Creator<PreModel>() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PreModel createFromParcel(Parcel source) {

            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4485, new Class[]{Parcel.class}, PreModel.class);

            if(proxy.isSupported) {
                return (PreModel) proxy.result;
            }

            return new PreModel(source);
        }

        @Override
        public PreModel[] newArray(int size) {

            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 4486, new Class[]{Integer.TYPE}, Object[].class);

            if(proxy.isSupported) {
                return (PreModel[]) proxy.result;
            }

            return new PreModel[size];
        }
    };
}
