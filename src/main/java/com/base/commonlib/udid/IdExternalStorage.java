/*
 * Reads the udid back from a JSON file under the external storage root. load returns a fresh IdEnv
 * with only its udid set, and every failure ends in null rather than an exception.
 */
package com.base.commonlib.udid;

import android.content.Context;
import android.os.Environment;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The udid kept in a file on external storage, in the form IdEnv.toMString writes.
 */
public class IdExternalStorage {
    /**
     * Path of the file below the external storage root.
     */
    public static final String FILE_PATH = ".gsc/udid";

    public static File getFile() {
        return new File(Environment.getExternalStorageDirectory(), FILE_PATH);
    }

    /**
     * The stored udid, or null when there is no file, it cannot be read, or it holds no udid.
     */
    public static IdEnv load(Context context) {
        try {
            File file = getFile();
            // A missing path and a directory at that path both return null here.
            if (!file.isFile()) {
                return null;
            }
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            // The empty default sends a missing "udid" key into the empty check below; a file that
            // is not JSON throws and ends in the catch.
            String udid = new JSONObject(text).optString("udid", "");
            if (udid.isEmpty()) {
                return null;
            }
            IdEnv env = new IdEnv();
            env.udid = udid;
            return env;
        } catch (Exception e) {
            return null;
        }
    }
}
