/*
 * Stores agreement markers through KeyValueStore: a flag for first-start agreement and a string
 * state for an unanswered agreement page.
 */
package com.calvalio.base.utils;

import com.calvalio.base.db.KeyValueStore;

/**
 * Agreement tags and states kept on the device.
 */
public class TagUtils {
    private static final String INITIAL_AGREEMENT_TAG = "initial_agreement_tag";
    public static final String AGREEMENT_STATE = "agreement_state";

    /** Marks that the player agreed at first start on this device. */
    public static void putInitialAgreementTag() {
        // The flag can only be set true; no method here clears it.
        KeyValueStore.getInstance().setFlag(INITIAL_AGREEMENT_TAG);
    }

    public static boolean isInitialAgreementTagExist() {
        return KeyValueStore.getInstance().getFlag(INITIAL_AGREEMENT_TAG);
    }

    /** The agreement page was left without an answer: "2" for the type=1 page, "3" for another. */
    public static void saveAgreementState(String state) {
        KeyValueStore.getInstance().putString(AGREEMENT_STATE, state);
    }

    public static void clearAgreementState() {
        // Writes "" instead of removing the key. KeyValueStore.getString also returns "" for a
        // missing key, so cleared and never-set look the same.
        KeyValueStore.getInstance().putString(AGREEMENT_STATE, "");
    }
}
