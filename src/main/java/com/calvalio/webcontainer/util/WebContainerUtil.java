/*
 * Appends an object's request params to a url's query with Uri.Builder, leaving the url's existing
 * query in place.
 */
package com.calvalio.webcontainer.util;

import android.net.Uri;

import com.calvalio.base.utils.CommonTools;

import java.util.Map;

/**
 * Url helpers of the web container.
 */
public class WebContainerUtil {

    /**
     * The url with the object's request params (as CommonTools.params2BodyMap gives them) added to
     * its query.
     */
    public static String urlWithObject(String url, Object object) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : CommonTools.params2BodyMap(object).entrySet()) {
            // appendQueryParameter encodes the value itself, so each value is decoded first:
            // "a%20b" becomes "a b" and goes out as "a%20b", not "a%2520b".
            builder.appendQueryParameter(entry.getKey(), Uri.decode(entry.getValue()));
        }
        return builder.build().toString();
    }
}
