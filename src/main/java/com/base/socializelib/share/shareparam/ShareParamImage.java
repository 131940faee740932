/*
 * Extends the base share data with one ShareImage, whose network URL getImageUrl exposes. The
 * constructors only forward to the matching base constructors, so mImage starts null until
 * setImage or the public field sets it.
 */
package com.base.socializelib.share.shareparam;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 *@Description 分享图片*/
public class ShareParamImage extends BaseShareParam {

    public static ChangeQuickRedirect changeQuickRedirect;/**热更新*/
    /**分享图片*/
    public ShareImage mImage;
    public ShareParamImage() {
    }
    public ShareParamImage(String from, long shareBizId, int shareBizType) {
        super(from, shareBizId, shareBizType);
    }
    public ShareParamImage(String from, long shareBizId, int shareBizType, String title, String content) {
        super(from, shareBizId, shareBizType, title, content);
    }

    public ShareParamImage(String from, long shareBizId, int shareBizType, String title, String content, String targetUrl) {
        super(from, shareBizId, shareBizType, title, content, targetUrl);
    }

    public ShareImage getImage() {
        return mImage;
    }
    public String getImageUrl() {
        // When the PatchProxy result reports isSupported, its result is returned as the URL and
        // the lookup below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3289, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Copied to a local so the null check and the call use the same reference; a missing image
        // yields null instead of an exception.
        ShareImage image = this.mImage;
        return image == null ? null : image.getNetImageUrl();
    }
    public void setImage(ShareImage mImage) {
        this.mImage = mImage;
    }
}
