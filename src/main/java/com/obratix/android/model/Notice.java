/*
 * Gson-bound notice from the payment API; Gson fills the private fields by reflection from the
 * snake_case keys, and any key absent from the reply leaves 0 or null.
 */
package com.obratix.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * The game's notice as the payment API serves it: whether there is one, whether the game may go on
 * past it, and a text or an image to show.
 */
public class Notice {
    /** 1: there is a notice. */
    @SerializedName("enabled")
    private int enabled;
    /** 1: the player may close the notice and go on. */
    @SerializedName("notice_flag")
    private int noticeFlag;
    /** 1: text notice; 2: image notice. */
    @SerializedName("display_type")
    private int displayType;
    /**
     * Notice body for a text notice; null when the reply omits it.
     */
    @SerializedName("text")
    private String text;
    /**
     * Image address for an image notice, returned by its getter exactly as sent.
     */
    @SerializedName("image_url")
    private String imageUrl;

    public int getEnabled() {
        return enabled;
    }

    public int getNoticeFlag() {
        return noticeFlag;
    }

    public int getDisplayType() {
        return displayType;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
