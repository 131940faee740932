/*
 * Keeps in memory the IdEnv read from external storage, with a read-write lock guarding each read
 * and write of the cached udid.
 */
package com.base.commonlib.udid;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 外部存储的缓存
 */

public class IdExternalStorageCache {

    public static ReadWriteLock sLock = new ReentrantReadWriteLock();

    public static final AtomicBoolean sStorageLoaded = new AtomicBoolean(false);

    public static IdEnv sContent;

    static {
        sContent = new IdEnv();
    }

    public static void init(Context context) {
        load(context);
    }

    public static String getUdid() {
        sLock.readLock().lock();
        try {
            // Gives "" when no content is cached, but a null udid inside the content is returned
            // as null.
            return (sContent == null) ? "" : sContent.udid;
        } finally {
            sLock.readLock().unlock();
        }
    }

    public static void setUdid(String udid) {
        sLock.writeLock().lock();
        try {
            if (sContent == null) {
                sContent = new IdEnv();
            }
            sContent.udid = udid;
        } finally {
            sLock.writeLock().unlock();
        }
    }

    public static void load(final Context context) {
        // The flag is checked without the lock, so two threads calling at once can both read
        // storage; the later write wins.
        if (sStorageLoaded.get()) {
            return;
        }
        loadSync(context);
    }

    public static void loadSync(Context context) {
        if (sStorageLoaded.get()) {
            return;
        }
        // Storage is read outside the lock, so readers are not blocked during the read.
        IdEnv env = IdExternalStorage.load(context);
        sLock.writeLock().lock();
        try {
            // Replaces the whole content, so a udid set through setUdid before the first load is
            // overwritten.
            sContent = env;
            sStorageLoaded.set(true);
        } finally {
            sLock.writeLock().unlock();
        }
    }
}
