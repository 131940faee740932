/*
 * Mutable data holder: public fields, each read back by a getter whose name differs from the field
 * for desc, time and size.
 */
package com.bilibili.game.sdk.gscloudstorage.model;

/**
 * A cloud archive as the cloud-archive server describes it: id, description, time and size.
 */
public class ArchiveInfo {
    public String id;
    public String desc;
    public long time;
    public long size;

    public String getId() {
        return id;
    }

    public String getArchiveDesc() {
        return desc;
    }

    public long getArchiveTime() {
        return time;
    }

    public long getArchiveSize() {
        return size;
    }
}
