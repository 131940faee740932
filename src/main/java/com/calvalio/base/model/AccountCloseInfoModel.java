/*
 * Holds five strings and carries them between Android components as a Parcelable. writeToParcel
 * emits state, apply_time, close_time, tips and server_time in that order, the Parcel constructor
 * reads them back in the same order, and CREATOR calls that constructor on the receiving side.
 * clone makes a shallow copy, which is enough because every field is an immutable String.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class AccountCloseInfoModel implements Parcelable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used by the Parcelable machinery to rebuild instances: createFromParcel delegates to the
     * Parcel constructor, and newArray allocates an array whose slots are all null.
     */
    public static final Parcelable.Creator<AccountCloseInfoModel> CREATOR = new Parcelable.Creator<AccountCloseInfoModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public AccountCloseInfoModel createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4432, new Class[]{Parcel.class}, AccountCloseInfoModel.class);
            if (result.isSupported) {
                return (AccountCloseInfoModel) result.result;
            }
            return new AccountCloseInfoModel(source);
        }

        @Override
        public AccountCloseInfoModel[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 4433, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (AccountCloseInfoModel[]) result.result;
            }
            return new AccountCloseInfoModel[size];
        }
    };
    public String apply_time;
    public String close_time;
    public String server_time;
    public String state;
    public String tips;

    @Override
    public AccountCloseInfoModel clone() throws CloneNotSupportedException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4430, new Class[0], AccountCloseInfoModel.class);
        if (result.isSupported) {
            return (AccountCloseInfoModel) result.result;
        }
        return (AccountCloseInfoModel) super.clone();
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * This is the only constructor, so every instance other than a clone is built from a Parcel.
     * Null strings come back as null, because readString mirrors writeString.
     */
    public AccountCloseInfoModel(Parcel source) {
        this.state = source.readString();
        this.apply_time = source.readString();
        this.close_time = source.readString();
        this.tips = source.readString();
        this.server_time = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five writes run only when the proxy does not handle the call; flags is not
        // consulted.
        if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 4429, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // The order must match the constructor's reads. Swapping two writes would silently
            // swap those fields on the other side, because a Parcel carries values only.
            dest.writeString(this.state);
            dest.writeString(this.apply_time);
            dest.writeString(this.close_time);
            dest.writeString(this.tips);
            dest.writeString(this.server_time);
        }
    }
}
