/*
 * Base for fixed-length hash results: the constructor checks the length, equality needs both the
 * algorithm and the bytes, and toString gives lower-case hex.
 */
package com.base.commonlib.digest;

import java.util.Arrays;

/**
 * A finished digest value of a fixed size, named by its algorithm.
 */
public abstract class Digest {
    public final byte[] digest;

    public Digest(byte[] digest, int size) {
        // Null or wrong-length input throws before any field is set, e.g. 16 bytes where size is
        // 20.
        if (digest == null || digest.length != size) {
            throw new IllegalArgumentException(getClass().getSimpleName() + " needs " + size + " bytes");
        }
        // The array is stored as given, while digest() hands out copies.
        this.digest = digest;
    }

    public abstract String getAlgorithm();

    /**
     * The digest bytes (a copy).
     */
    public byte[] digest() {
        return digest.clone();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Digest && getAlgorithm().equals(((Digest) o).getAlgorithm())
                && Arrays.equals(digest, ((Digest) o).digest);
    }

    @Override
    public int hashCode() {
        // Hashes the bytes only, so equal digests always share a hash code, as the equals contract
        // requires.
        return Arrays.hashCode(digest);
    }

    /**
     * Lower-case hex of the digest bytes.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Byte 0xAB gives high nibble 10 and low nibble 11, written as "ab"; the masks drop
            // the sign bits of negative bytes.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
