/*
 * Gives every API response model the shared status and message fields, plus Parcelable support so
 * a response can be passed between Android components.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The fields every SDK API answer carries.
 */
public class BaseResModel implements Parcelable {
    public String code;
    public String message;
    public String server_message;
    public String custom_message;
    public String timestamp;
    public String requestId;

    public BaseResModel() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes five strings in this fixed order. Whatever reads the parcel back must read them
        // in the same order.
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(server_message);
        dest.writeString(custom_message);
        dest.writeString(timestamp);
    }
}
