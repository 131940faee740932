/*
 * Holds one area's id, name, code and its CountryListModel, and makes it Parcelable so it can
 * travel in a Parcel. The Parcel constructor must read fields in exactly the order writeToParcel
 * writes them, and Android rebuilds instances through CREATOR.
 */
package com.calvalio.base.area;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 区域
 */

public class AreaModel implements Parcelable {
    public String areaId;       // 区域 ID
    public String areaName;     // 区域名称
    public String areaCode;     // 区域编码
    public CountryListModel countryList;     // 国家列表

    public AreaModel() {
        // do nothing
    }

    public AreaModel(Parcel in) {
        areaId = in.readString();
        areaName = in.readString();
        areaCode = in.readString();
        // Uses CountryListModel's class loader so the nested Parcelable can be rebuilt, and a null
        // list written by writeParcelable reads back as null.
        countryList = in.readParcelable(CountryListModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(areaId);
        dest.writeString(areaName);
        dest.writeString(areaCode);
        dest.writeParcelable(countryList, flags);
    }

    public static final Parcelable.Creator<AreaModel> CREATOR = new Parcelable.Creator<AreaModel>() {
        public AreaModel createFromParcel(Parcel in) {
            return new AreaModel(in);
        }

        public AreaModel[] newArray(int size) {
            return new AreaModel[size];
        }
    };
}
