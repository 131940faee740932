/*
 * Maps the key field of the watermark-key response.
 */
package com.calvalio.base.model;

/**
 * The answer of /api/client/get.key: the watermark key.
 */
public class WaterModel {
    public String key;
}
