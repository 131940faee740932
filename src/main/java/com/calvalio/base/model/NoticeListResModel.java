/*
 * Holds one notice response as string fields plus the code, message and request fields inherited
 * from BaseResModel, and moves it across Android Parcels. writeToParcel writes fourteen strings in
 * a fixed order, and the Parcel constructor, reached through CREATOR.createFromParcel, reads them
 * back in that same order, so the two lists must change together. Each Parcel-facing method first
 * calls PatchProxy.proxy and, when the result reports isSupported, returns early or returns the
 * proxy's result instead of running its own body.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * <公告列表应答模型>
 */
public class NoticeListResModel extends BaseResModel implements Parcelable {

    /**
     * Static hook passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * All notice values are kept as strings, including the flags and both times; an unset field is
     * written as null and read back as null.
     */
    public String open_login;
    public String has_notice;
    public String title;
    public String type;
    public String image_url;
    public String content;
    public String start_time;
    public String end_time;

    public NoticeListResModel() {
    }

    /**
     * Reads the eight notice fields first, then the six inherited ones, exactly as writeToParcel
     * writes them; reading out of order would shift every later value into the wrong field.
     */
    public NoticeListResModel(Parcel in) {
        open_login = in.readString();
        has_notice = in.readString();
        title = in.readString();
        type = in.readString();
        image_url = in.readString();
        content = in.readString();
        start_time = in.readString();
        end_time = in.readString();
        code = in.readString();
        message = in.readString();
        server_message = in.readString();
        custom_message = in.readString();
        timestamp = in.readString();
        requestId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // When the proxy result reports isSupported, none of the writes below reach dest.
        if(PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 4473, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        dest.writeString(open_login);
        dest.writeString(has_notice);
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(image_url);
        dest.writeString(content);
        dest.writeString(start_time);
        dest.writeString(end_time);
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(server_message);
        dest.writeString(custom_message);
        dest.writeString(timestamp);
        dest.writeString(requestId);
    }

    /**
     * createFromParcel delegates to the Parcel constructor and newArray allocates an array of
     * nulls of the requested size, unless the proxy supplies a result.
     */
    public static final Creator<NoticeListResModel> CREATOR = new Creator<NoticeListResModel>() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public NoticeListResModel createFromParcel(Parcel source) {

            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4474, new Class[]{Parcel.class}, NoticeListResModel.class);

            if(proxy.isSupported) {
                return (NoticeListResModel) proxy.result;
            }

            return new NoticeListResModel(source);
        }

        @Override
        public NoticeListResModel[] newArray(int size) {

            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 4475, new Class[]{Integer.TYPE}, Object[].class);

            if(proxy.isSupported) {
                return (NoticeListResModel[]) proxy.result;
            }

            return new NoticeListResModel[size];
        }
    };
}
