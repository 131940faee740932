/*
 * Carries a result made of the strings code, msg, data, out_trade_no and bs_trade_no. An instance
 * is built either directly through one of four constructors that each set a subset of the fields,
 * or from a Parcel via CREATOR. writeToParcel and the Parcel constructor share a fixed field
 * order, which is the only link between sender and receiver. Fields a constructor does not set
 * stay null and travel through the parcel as null.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class CallBackModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rebuilds instances for the Parcelable machinery through the Parcel constructor; newArray
     * returns an array whose slots are all null.
     */
    public static final Parcelable.Creator<CallBackModel> CREATOR = new Parcelable.Creator<CallBackModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public CallBackModel createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4436, new Class[]{Parcel.class}, CallBackModel.class);
            if (result.isSupported) {
                return (CallBackModel) result.result;
            }
            return new CallBackModel(source);
        }

        @Override
        public CallBackModel[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 4437, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (CallBackModel[]) result.result;
            }
            return new CallBackModel[size];
        }
    };
    public String bs_trade_no;
    public String code;
    public String data;
    public String msg;
    public String out_trade_no;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves all five fields null, for callers that fill them in directly.
     */
    public CallBackModel() {
    }

    /**
     * Reads code, msg, data, out_trade_no and bs_trade_no, which is exactly the order
     * writeToParcel writes them, so the two must change together.
     */
    public CallBackModel(Parcel source) {
        this.code = source.readString();
        this.msg = source.readString();
        this.data = source.readString();
        this.out_trade_no = source.readString();
        this.bs_trade_no = source.readString();
    }

    /**
     * Sets only code and msg; data and both trade numbers remain null.
     */
    public CallBackModel(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public CallBackModel(String code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    /**
     * Sets the two trade numbers but not data, so data stays null here, unlike in the
     * three-argument form.
     */
    public CallBackModel(String code, String msg, String out_trade_no, String bs_trade_no) {
        this.code = code;
        this.msg = msg;
        this.out_trade_no = out_trade_no;
        this.bs_trade_no = bs_trade_no;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five writes run only when the proxy does not handle the call; flags is not
        // consulted.
        if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 4435, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            dest.writeString(this.code);
            dest.writeString(this.msg);
            dest.writeString(this.data);
            dest.writeString(this.out_trade_no);
            dest.writeString(this.bs_trade_no);
        }
    }
}
