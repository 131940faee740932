/*
 * Adds a backup_server string to the BaseResModel response fields and makes the result Parcelable.
 * In both writeToParcel and the Parcel constructor, backup_server comes first, followed by the
 * inherited code, message, server_message, custom_message and timestamp, so six strings cross in
 * one fixed order. A parcel written by CipherBaseResModel cannot be read as this class: its first
 * string is hash, which would land in backup_server here.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class CodeModel extends BaseResModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The framework uses createFromParcel to rebuild an instance and newArray to get an array
     * whose slots are all null.
     */
    public static final Parcelable.Creator<CodeModel> CREATOR = new Parcelable.Creator<CodeModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public CodeModel createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4448, new Class[]{Parcel.class}, CodeModel.class);
            if (result.isSupported) {
                return (CodeModel) result.result;
            }
            return new CodeModel(source);
        }

        @Override
        public CodeModel[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 4449, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (CodeModel[]) result.result;
            }
            return new CodeModel[size];
        }
    };
    public String backup_server;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Relies on BaseResModel's no-argument constructor, for code that fills the fields directly.
     */
    public CodeModel() {
    }

    public CodeModel(Parcel source) {
        this.backup_server = source.readString();
        // The five inherited fields are read after backup_server, mirroring the write order in
        // writeToParcel.
        this.code = source.readString();
        this.message = source.readString();
        this.server_message = source.readString();
        this.custom_message = source.readString();
        this.timestamp = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The six writes run only when the proxy does not handle the call; flags is not consulted.
        if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 4447, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            dest.writeString(this.backup_server);
            dest.writeString(this.code);
            dest.writeString(this.message);
            dest.writeString(this.server_message);
            dest.writeString(this.custom_message);
            dest.writeString(this.timestamp);
        }
    }
}
