/*
 * Carries a failed payment call as a checked exception: the numeric code sits in mCode, the raw
 * text stays available for display, and the config object is never null.
 */
package com.obratix.android.api;

import org.json.JSONObject;

/**
 * A refused or failed payment API call: the server's code and message, and its "data" object as the new config.
 */
public class ObraTixExceptionCode extends Exception {
    /** The account is a minor over the payment limit. */
    public static final Integer E_MINOR_LIMITED = 8001;
    /** The account is a minor whose payment needs a parent's consent. */
    public static final Integer E_MINOR_LIMITED_PARENT = 8002;
    /** The game's goods are not on sale. */
    public static final Integer E_GAME_GOODS_NOT_EXIST = 8003;

    public int mCode;
    public JSONObject newConfig;
    private final String errorMessage;

    public ObraTixExceptionCode(int code, String message, JSONObject config) {
        // The Throwable message joins code and text, e.g. code 8002 with "need consent" gives
        // "8002: need consent"; getErrorMessage returns the text alone.
        super(code + ": " + message);
        this.mCode = code;
        this.errorMessage = message;
        // A null config becomes an empty JSONObject, so callers can read newConfig without a null
        // check.
        this.newConfig = config != null ? config : new JSONObject();
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
