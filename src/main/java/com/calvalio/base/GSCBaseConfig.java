/*
 * Holds two config models set from outside and answers yes/no questions from them. Agreement state
 * lives in KeyValueStore under per-uid keys for the user agreement and user privacy, and one
 * device-wide privacy key. Agreeing stores the config's current version, or "0" when none is set.
 * The updated checks compare that version with the stored one, part by part as numbers.
 * keepLineOrder stands apart from the rest.
 */
package com.calvalio.base;

import android.text.TextUtils;

import com.calvalio.base.db.KeyValueStore;
import com.calvalio.base.model.ConfigAgreementResModel;
import com.calvalio.base.model.ConfigResModel;

import java.util.List;

/**
 * The SDK's switches, read from the remote config models set on it. A switch is on when its
 * field is "1"; with no model set every switch is off. The agreement versions a player (by uid)
 * or this device agreed to are kept in KeyValueStore; an agreement counts as updated when the
 * config's version is newer than the one agreed to.
 */
public class GSCBaseConfig {
    private static final GSCBaseConfig INSTANCE = new GSCBaseConfig();
    /**
     * Key prefixes; the uid is appended, so uid "42" reads key user_agreement_version_42.
     */
    private static final String USER_AGREEMENT = "user_agreement_version_";
    private static final String USER_PRIVACY = "user_privacy_version_";
    /**
     * One key for the whole device, with no uid suffix.
     */
    private static final String PRIVACY = "privacy_agreement_version";

    /** config_realname, agreement_status, agreement_mode, effective_agreement_version. */
    public ConfigResModel configResModel;
    /** agreement_switch, agreement_version, agreement_link, privacy_tips_switch, update_tips_switch, update_tips_link. */
    public ConfigAgreementResModel agreementResModel;

    public static GSCBaseConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the model wholesale; null turns its switches off again.
     */
    public void setConfig(ConfigResModel config) {
        configResModel = config;
    }

    public void setAgreementConfig(ConfigAgreementResModel config) {
        agreementResModel = config;
    }

    /** config_realname "1": logins must pass real-name verification. */
    public boolean isRealNameEnabled() {
        // TextUtils.equals is null-safe, so a model whose field is null reads as off.
        return configResModel != null && TextUtils.equals("1", configResModel.config_realname);
    }

    /** config_waterMark "1": requests carry the watermark fields. */
    public boolean isWaterEnabled() {
        return configResModel != null && TextUtils.equals("1", configResModel.config_waterMark);
    }

    /** agreement_status "1": the agreement pages are shown at all. */
    public boolean isAgreementEnabled() {
        return configResModel != null && TextUtils.equals("1", configResModel.agreement_status);
    }

    /** agreement_mode "1": the agreement page is shown at first start, before login. */
    public boolean isInitAgreementEnabled() {
        return configResModel != null && TextUtils.equals("1", configResModel.agreement_mode);
    }

    /** agreement_switch "1": each player is asked for the user agreement after login. */
    public boolean isUserAgreementEnabled() {
        return agreementResModel != null && TextUtils.equals("1", agreementResModel.agreement_switch);
    }

    /** The player has agreed to some version of the user agreement, and the config's agreement_version is newer. */
    public boolean isUserAgreementUpdated(String uid) {
        // Agreed "1.2" with config "1.10" gives true, because the parts compare as 10 > 2 rather
        // than as text.
        return isNewer(agreementVersion(), KeyValueStore.getInstance().getString(USER_AGREEMENT + uid));
    }

    public boolean hasUserAgreed(String uid) {
        // Any stored version, even "0", counts as agreed.
        return !TextUtils.isEmpty(KeyValueStore.getInstance().getString(USER_AGREEMENT + uid));
    }

    /** Stores the config's agreement_version as the one the player agreed to. */
    public void setUserAgreed(String uid) {
        // Without an agreement config this stores "0", which any later positive config version
        // counts as newer.
        KeyValueStore.getInstance().putString(USER_AGREEMENT + uid, agreementVersion());
    }

    /** An agreement page link is set: the start (privacy) agreement is in use. */
    public boolean isPrivacyAgreementEnabled() {
        return agreementResModel != null && !TextUtils.isEmpty(agreementResModel.agreement_link);
    }

    /** privacy_tips_switch "1": the start agreement pops up for a device or player that has not agreed. */
    public boolean isPrivacyFirstShowEnabled() {
        return agreementResModel != null && TextUtils.equals("1", agreementResModel.privacy_tips_switch);
    }

    /** This device has not agreed to the start agreement yet. */
    public boolean shouldShowPrivacyAgreement() {
        // Only emptiness is tested, so any stored version hides the first-time prompt.
        return TextUtils.isEmpty(KeyValueStore.getInstance().getString(PRIVACY));
    }

    /** This device agreed to some version, and the config's effective_agreement_version is newer. */
    public boolean isPrivacyAgreementUpdated() {
        // The device version comes from configResModel's effective_agreement_version, not from the
        // agreement model that the user agreement uses.
        return isNewer(privacyVersion(), KeyValueStore.getInstance().getString(PRIVACY));
    }

    /** update_tips_switch "1": an updated agreement is shown again. */
    public boolean isPrivacyUpdateEnabled() {
        return agreementResModel != null && TextUtils.equals("1", agreementResModel.update_tips_switch);
    }

    /** An update page link is set. */
    public boolean isPrivacyUpdateAvailable() {
        return agreementResModel != null && !TextUtils.isEmpty(agreementResModel.update_tips_link);
    }

    public void setPrivacyAgreed() {
        KeyValueStore.getInstance().putString(PRIVACY, privacyVersion());
    }

    public boolean isUserPrivacyUpdated(String uid) {
        // Same comparison as the device check, against the player's own stored version.
        return isNewer(privacyVersion(), KeyValueStore.getInstance().getString(USER_PRIVACY + uid));
    }

    public boolean hasUserAgreedPrivacy(String uid) {
        return !TextUtils.isEmpty(KeyValueStore.getInstance().getString(USER_PRIVACY + uid));
    }

    public void setUserPrivacyAgreed(String uid) {
        KeyValueStore.getInstance().putString(USER_PRIVACY + uid, privacyVersion());
    }

    /**
     * Keeps the line order a request ended with, so the next request starts on the line that
     * answered; an order that is not the same lines is ignored.
     */
    public void keepLineOrder(List<String> lines, List<String> order) {
        if (order.size() != lines.size() || !order.containsAll(lines)) {
            return;
        }
        // Copies in place, so lines must support set and keeps its identity; lines [a,b,c] with
        // order [c,a,b] becomes [c,a,b].
        for (int i = 0; i < lines.size(); i++) {
            lines.set(i, order.get(i));
        }
    }

    private String agreementVersion() {
        // A missing model or empty field maps to "0", so nothing stored or compared from here is
        // null.
        return agreementResModel == null || TextUtils.isEmpty(agreementResModel.agreement_version) ? "0" : agreementResModel.agreement_version;
    }

    private String privacyVersion() {
        return configResModel == null || TextUtils.isEmpty(configResModel.effective_agreement_version) ? "0" : configResModel.effective_agreement_version;
    }

    /** Compares dotted versions part by part; an empty agreed version is never older. */
    private static boolean isNewer(String version, String agreed) {
        // A never-agreed player or device is reported as not updated; hasUserAgreed and
        // shouldShowPrivacyAgreement test that state.
        if (TextUtils.isEmpty(agreed)) {
            return false;
        }
        String[] a = version.split("\\.");
        String[] b = agreed.split("\\.");
        // Shorter versions are padded with 0: "2" against "2.0.1" compares 2=2, then 0=0, then
        // 0<1, so false.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int parse(String part) {
        try {
            // Non-numeric parts such as "1a", empty parts and values beyond int range all count as
            // 0.
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
