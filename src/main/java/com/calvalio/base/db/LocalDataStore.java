/*
 * Keeps every stored user as one Gson-encoded JSON array under a single preferences key. Each call
 * reads the whole array, changes the list and writes it all back. Because the methods are
 * synchronized on the one instance, a read-modify-write in one call cannot interleave with
 * another. Order carries the meaning: index 0 is the newest login, and queryLast and getLastUid
 * look only there.
 */
package com.calvalio.base.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calvalio.base.GSCBaseSdk;
import com.calvalio.base.model.UserInfoModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The stored users and login records, over SharedPreferences: one list, newest first, each record
 * holding the uid, the user's id tag, whether that user is still logged in, and the user model.
 */
public class LocalDataStore {
    private static final LocalDataStore INSTANCE = new LocalDataStore();
    private static final String RECORDS = "records";
    /**
     * Record is serialized and deserialized by field name. Renaming a Record field therefore makes
     * records that were already stored read back with that field empty.
     */
    private final Gson gson = new Gson();

    static class Record {
        String uid;
        String tag;
        boolean login;
        UserInfoModel model;
    }

    public static LocalDataStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return GSCBaseSdk.getContext().getSharedPreferences("gsc_local_data", Context.MODE_PRIVATE);
    }

    /**
     * With no stored value the default "[]" parses to an empty array. The result is copied into an
     * ArrayList because Arrays.asList gives a fixed-size list, and add(0, …) and remove would fail
     * on it.
     */
    private synchronized List<Record> read() {
        Record[] records = gson.fromJson(prefs().getString(RECORDS, "[]"), Record[].class);
        return new ArrayList<>(Arrays.asList(records));
    }

    private synchronized void write(List<Record> records) {
        prefs().edit().putString(RECORDS, gson.toJson(records)).apply();
    }

    /** Records a login: the user goes first in the list, logged in; an older record of the uid is replaced. */
    public synchronized void insert(String uid, String userIDTag, UserInfoModel model) {
        List<Record> records = read();
        // Removing first keeps at most one record per uid. Logging in again as uid "a" moves it
        // from, say, index 2 to index 0 instead of adding a second entry.
        removeUid(records, uid);
        Record record = new Record();
        record.uid = uid;
        record.tag = userIDTag;
        record.login = true;
        record.model = model;
        records.add(0, record);
        write(records);
    }

    /** The newest record's user while still logged in, else null. */
    public synchronized UserInfoModel queryLast() {
        List<Record> records = read();
        // Only the first record is checked. With [b logged out, a logged in], the result is null
        // even though a is still logged in.
        return records.isEmpty() || !records.get(0).login ? null : records.get(0).model;
    }

    /** Logs every stored user out; the records stay. */
    public synchronized void clear() {
        List<Record> records = read();
        // Records are kept with login false, so getUserInfoList and getLastUid still return them
        // afterwards.
        for (Record record : records) {
            record.login = false;
        }
        write(records);
    }

    /** Logs out the user with this id tag. */
    public synchronized void clearById(String userIDTag) {
        List<Record> records = read();
        for (Record record : records) {
            // Matches on the tag, not the uid. Records added through saveUser use the uid as the
            // tag, so for those records the uid works here.
            if (TextUtils.equals(record.tag, userIDTag)) {
                record.login = false;
            }
        }
        write(records);
    }

    /** The stored users, newest first. */
    public synchronized List<UserInfoModel> getUserInfoList() {
        List<UserInfoModel> users = new ArrayList<>();
        for (Record record : read()) {
            // Logged-out users are included, in stored order.
            users.add(record.model);
        }
        return users;
    }

    /** The uid of the newest record, "" when there is none. */
    public synchronized String getLastUid() {
        List<Record> records = read();
        // The result does not depend on the login flag, so a logged-out newest record still gives
        // its uid.
        return records.isEmpty() ? "" : records.get(0).uid;
    }

    /** Keeps a user that logged in again (auto login). */
    public synchronized void saveUser(String uid, UserInfoModel model) {
        // This nested call into synchronized insert is fine because Java monitors are reentrant.
        insert(uid, uid, model);
    }

    public synchronized void removeUser(String uid) {
        List<Record> records = read();
        removeUid(records, uid);
        write(records);
    }

    /** Drops every stored user. */
    public synchronized void clearData() {
        write(new ArrayList<Record>());
    }

    private static void removeUid(List<Record> records, String uid) {
        // Walking from the end means removing index i never shifts an element that has not been
        // checked yet. Every record with the uid is dropped, not only the first.
        for (int i = records.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(records.get(i).uid, uid)) {
                records.remove(i);
            }
        }
    }
}
