/*
 * Extends the BaseResModel response fields with hash, cipher_key and backup_server and makes the
 * whole set a Parcelable. The Parcel constructor and writeToParcel both handle the three fields
 * declared here first and then the inherited code, message, server_message, custom_message and
 * timestamp, giving eight strings in one fixed order. CREATOR is how the receiving side turns a
 * parcel back into an instance.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class CipherBaseResModel extends BaseResModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array whose
     * slots are all null.
     */
    public static final Parcelable.Creator<CipherBaseResModel> CREATOR = new Parcelable.Creator<CipherBaseResModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public CipherBaseResModel createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4444, new Class[]{Parcel.class}, CipherBaseResModel.class);
            if (result.isSupported) {
                return (CipherBaseResModel) result.result;
            }
            return new CipherBaseResModel(source);
        }

        @Override
        public CipherBaseResModel[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 4445, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (CipherBaseResModel[]) result.result;
            }
            return new CipherBaseResModel[size];
        }
    };
    public String backup_server;
    public String cipher_key;
    public String hash;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Relies on BaseResModel's no-argument constructor; used when the fields are assigned
     * directly.
     */
    public CipherBaseResModel() {
    }

    /**
     * The read position decides the field: the third string is backup_server and the fourth is
     * code. Inserting a write anywhere in writeToParcel shifts every later field unless the same
     * read is inserted here.
     */
    public CipherBaseResModel(Parcel source) {
        this.hash = source.readString();
        this.cipher_key = source.readString();
        this.backup_server = source.readString();
        // The inherited fields are filled here rather than by a BaseResModel constructor, so they
        // follow this class's read order.
        this.code = source.readString();
        this.message = source.readString();
        this.server_message = source.readString();
        this.custom_message = source.readString();
        this.timestamp = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The eight writes run only when the proxy does not handle the call.
        if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 4443, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            dest.writeString(this.hash);
            dest.writeString(this.cipher_key);
            dest.writeString(this.backup_server);
            dest.writeString(this.code);
            dest.writeString(this.message);
            dest.writeString(this.server_message);
            dest.writeString(this.custom_message);
            dest.writeString(this.timestamp);
        }
    }
}
