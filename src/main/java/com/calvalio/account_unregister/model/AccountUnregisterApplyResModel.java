/*
 * Carries the response of an account unregister apply request between Android components as a
 * Parcelable: a top-level code, message and request_id, plus a nested AccountUnregisterApplyData.
 * Each class writes its fields in writeToParcel and reads them back in its Parcel constructor in
 * the same order. The outer class nests the inner one with writeParcelable and readParcelable. The
 * only constructors take a Parcel, so instances come either from that constructor or from a
 * CREATOR.
 */
package com.calvalio.account_unregister.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class AccountUnregisterApplyResModel implements Parcelable {
    public static  ChangeQuickRedirect changeQuickRedirect;

    public String code;
    public String message;
    public AccountUnregisterApplyData data;
    public String request_id;

    /**
     * Reads fields in the exact order writeToParcel writes them: code, message, data, request_id;
     * changing one side without the other shifts every later value. The nested class loader lets
     * readParcelable rebuild the inner type, and a null data written by writeParcelable comes back
     * as null.
     */
    public AccountUnregisterApplyResModel(Parcel in) {
        this.code = in.readString();
        this.message = in.readString();
        this.data = in.readParcelable(AccountUnregisterApplyData.class.getClassLoader());
        this.request_id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If the patch proxy reports the call as supported, this method writes nothing and returns
        // early.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 3825, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeParcelable(this.data, 0);
        dest.writeString(this.request_id);
    }

    /**
     * Rebuilds the outer model through the Parcel constructor unless the patch proxy supplies the
     * result; newArray only allocates an array of the requested size with every element null.
     */
    public static final Creator<AccountUnregisterApplyResModel> CREATOR = new Creator<AccountUnregisterApplyResModel>() {
        public static  ChangeQuickRedirect changeQuickRedirect;

        @Override
        public AccountUnregisterApplyResModel createFromParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 3826, new Class[]{Parcel.class}, AccountUnregisterApplyResModel.class);
            if (proxy.isSupported) {
                return (AccountUnregisterApplyResModel) proxy.result;
            }
            return new AccountUnregisterApplyResModel(in);
        }

        @Override
        public AccountUnregisterApplyResModel[] newArray(int size) {
            return new AccountUnregisterApplyResModel[size];
        }
    };

    public static class AccountUnregisterApplyData implements Parcelable {
        public static  ChangeQuickRedirect changeQuickRedirect;

        public String close_time;
        public String tips;
        public String voucher_no;

        /**
         * Read order is close_time, voucher_no, tips, which differs from the field declaration
         * order but matches writeToParcel below; the two must stay aligned or tips and voucher_no
         * would swap.
         */
        public AccountUnregisterApplyData(Parcel in) {
            this.close_time = in.readString();
            this.voucher_no = in.readString();
            this.tips = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 3829, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            dest.writeString(this.close_time);
            dest.writeString(this.voucher_no);
            dest.writeString(this.tips);
        }

        public static final Creator<AccountUnregisterApplyData> CREATOR = new Creator<AccountUnregisterApplyData>() {
            public static  ChangeQuickRedirect changeQuickRedirect;

            @Override
            public AccountUnregisterApplyData createFromParcel(Parcel in) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 3830, new Class[]{Parcel.class}, AccountUnregisterApplyData.class);
                if (proxy.isSupported) {
                    return (AccountUnregisterApplyData) proxy.result;
                }
                return new AccountUnregisterApplyData(in);
            }

            @Override
            public AccountUnregisterApplyData[] newArray(int size) {
                return new AccountUnregisterApplyData[size];
            }
        };
    }
}
