/*
 * Holds the ten string fields of a captcha result and lets them cross Android component boundaries
 * as a Parcelable. CREATOR rebuilds an instance through the Parcel constructor, which reads the
 * fields in the same order writeToParcel writes them. The public no-argument constructor leaves
 * every field null, for code that assigns the fields directly. Nothing here checks or combines the
 * values, so a field that was null when written is still null after the round trip.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class CaptchaH5Model implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * newArray only allocates, and its slots stay null until they are filled with results from
     * createFromParcel.
     */
    public static final Parcelable.Creator<CaptchaH5Model> CREATOR = new Parcelable.Creator<CaptchaH5Model>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public CaptchaH5Model createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4440, new Class[]{Parcel.class}, CaptchaH5Model.class);
            if (result.isSupported) {
                return (CaptchaH5Model) result.result;
            }
            return new CaptchaH5Model(source);
        }

        @Override
        public CaptchaH5Model[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 4441, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (CaptchaH5Model[]) result.result;
            }
            return new CaptchaH5Model[size];
        }
    };
    public String captcha;
    public String captcha_type;
    public String challenge;
    public String code;
    public String ctoken;
    public String seccode;
    public String status;
    public String token;
    public String userid;
    public String validate;

    @Override
    public int describeContents() {
        // Zero means the parcel holds only strings and no file descriptors.
        return 0;
    }

    /**
     * Used when the fields are assigned one by one instead of being read from a parcel.
     */
    public CaptchaH5Model() {
    }

    public CaptchaH5Model(Parcel source) {
        // The ten reads follow the write order in writeToParcel: challenge, validate, seccode,
        // ctoken, status, code, captcha, token, userid, captcha_type. Both lists must change together, since a
        // Parcel carries no field names.
        this.challenge = source.readString();
        this.validate = source.readString();
        this.seccode = source.readString();
        this.ctoken = source.readString();
        this.status = source.readString();
        this.code = source.readString();
        this.captcha = source.readString();
        this.token = source.readString();
        this.userid = source.readString();
        this.captcha_type = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ten writes run only when the proxy does not handle the call; flags is not consulted.
        if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 4439, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Adding a field means adding its write here and its read in the constructor at the
            // same position. Appending at the end of both lists keeps the existing fields aligned.
            dest.writeString(this.challenge);
            dest.writeString(this.validate);
            dest.writeString(this.seccode);
            dest.writeString(this.ctoken);
            dest.writeString(this.status);
            dest.writeString(this.code);
            dest.writeString(this.captcha);
            dest.writeString(this.token);
            dest.writeString(this.userid);
            dest.writeString(this.captcha_type);
        }
    }
}
