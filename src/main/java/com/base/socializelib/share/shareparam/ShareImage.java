/*
 * Serializable, so Java serialization carries its one public URL field; the getter returns that
 * field unchanged.
 */
package com.base.socializelib.share.shareparam;

import java.io.Serializable;

/**
 * 分享图片: an image to share, given by its network URL.
 */
public class ShareImage implements Serializable {
    public String mNetImageUrl;

    public ShareImage(String netImageUrl) {
        this.mNetImageUrl = netImageUrl;
    }

    public String getNetImageUrl() {
        return mNetImageUrl;
    }
}
