/*
 * Carries captcha_key, verify_tkt and verify_tkt_type strings together with five response fields
 * inherited from BaseResModel, and moves them across Android Parcels. writeToParcel writes the
 * three own fields first and then code, message, server_message, custom_message and timestamp, and
 * the Parcel constructor, reached through CREATOR, reads the same eight strings in the same order.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class SmsResModel extends BaseResModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String captcha_key;
    public String verify_tkt;
    public String verify_tkt_type;

    public SmsResModel() {
    }

    /**
     * Reads positionally: the first string is captcha_key and the fourth is code, matching
     * writeToParcel, so both lists must be changed together.
     */
    public SmsResModel(Parcel in) {
        captcha_key = in.readString();
        verify_tkt = in.readString();
        verify_tkt_type = in.readString();
        code = in.readString();
        message = in.readString();
        server_message = in.readString();
        custom_message = in.readString();
        timestamp = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // A proxy result reporting isSupported skips every write below.
        if(PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 4488, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        dest.writeString(captcha_key);
        dest.writeString(verify_tkt);
        dest.writeString(verify_tkt_type);
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(server_message);
        dest.writeString(custom_message);
        dest.writeString(timestamp);
    }

    /**
     * Each method returns the proxy's result when it reports isSupported, otherwise the
     * constructor's instance or an array of nulls of the given size.
     */
    public static final Creator<SmsResModel> CREATOR = new Creator<SmsResModel>() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public SmsResModel createFromParcel(Parcel source) {

            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4489, new Class[]{Parcel.class}, SmsResModel.class);

            if(proxy.isSupported) {
                return (SmsResModel) proxy.result;
            }

            return new SmsResModel(source);
        }

        @Override
        public SmsResModel[] newArray(int size) {

            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 4490, new Class[]{Integer.TYPE}, Object[].class);

            if(proxy.isSupported) {
                return (SmsResModel[]) proxy.result;
            }

            return new SmsResModel[size];
        }
    };
}
