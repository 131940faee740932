/*
 * Value object for one country's id, name and code, used as AreaAdapter's row data and as the
 * entries of CountryRepository and CountryListModel. It parcels its three strings in a fixed
 * order.
 */
package com.calvalio.base.area;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 国家
 */

public class CountryModel implements Parcelable {
    public String countryId;    // 国家 ID
    public String countryName;  // 国家名称
    public String countryCode;  // 国家编码

    public CountryModel() {
        // do nothing
    }

    /**
     * Reads countryId, countryName and countryCode in the order writeToParcel writes them, so
     * changing one order without the other swaps fields.
     */
    public CountryModel(Parcel in) {
        countryId = in.readString();
        countryName = in.readString();
        countryCode = in.readString();
    }

    public CountryModel(String countryId, String countryName, String countryCode) {
        this.countryId = countryId;
        this.countryName = countryName;
        this.countryCode = countryCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(countryId);
        dest.writeString(countryName);
        dest.writeString(countryCode);
    }

    public static final Parcelable.Creator<CountryModel> CREATOR = new Parcelable.Creator<CountryModel>() {
        public CountryModel createFromParcel(Parcel in) {
            return new CountryModel(in);
        }

        public CountryModel[] newArray(int size) {
            return new CountryModel[size];
        }
    };
}
