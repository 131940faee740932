/*
 * Groups CountryModel entries under a title and parcels them as a string followed by a typed list.
 */
package com.calvalio.base.area;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 国家列表
 */

public class CountryListModel implements Parcelable {
    public String groupTitle;   // 国家组名称
    public List<CountryModel> countries;    // 国家集合

    public CountryListModel() {
        // do nothing
    }

    public CountryListModel(Parcel in) {
        groupTitle = in.readString();
        // createTypedArrayList depends on the layout that writeTypedList produces and on
        // CountryModel.CREATOR, and a countries list written as null reads back as null, not as an
        // empty list.
        countries = in.createTypedArrayList(CountryModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupTitle);
        dest.writeTypedList(countries);
    }

    public static final Parcelable.Creator<CountryListModel> CREATOR = new Parcelable.Creator<CountryListModel>() {
        public CountryListModel createFromParcel(Parcel in) {
            return new CountryListModel(in);
        }

        public CountryListModel[] newArray(int size) {
            return new CountryListModel[size];
        }
    };
}
