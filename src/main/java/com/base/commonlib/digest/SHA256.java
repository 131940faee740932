/*
 * Computes SHA-256 hashes of byte arrays, files and streams and returns them as SHA256 objects, a
 * Digest subclass. The static digest overloads each obtain a new Digester from getDigester and let
 * its from method consume the input. That Digester owns a fresh MessageDigest and builds the
 * SHA256 result in finishDigest, or wraps supplied bytes in wrapDigest. Most methods begin with a
 * PatchProxy.proxy call carrying changeQuickRedirect and a method-specific id. Whenever the
 * result's isSupported flag is set, that result is returned and the method's own body is skipped.
 */
package com.base.commonlib.digest;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA256 extends Digest {
    /**
     * Standard Java algorithm name, given to MessageDigest.getInstance and reported by both
     * getAlgorithm methods.
     */
    public static final String ALGORITHM = "SHA-256";
    /**
     * Used by the proxy checks in the static methods; inside the anonymous Digester a separate
     * field with this name shadows it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public SHA256(byte[] digest) {
        // 32 is the SHA-256 output length in bytes; the array goes straight to the Digest
        // constructor.
        super(digest, 32);
    }

    public static SHA256 digest(byte[] buf) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{buf}, null, changeQuickRedirect, true, 1575, new Class[]{byte[].class}, SHA256.class);
        // Each call builds a new digester, so no hash state is shared between calls.
        return result.isSupported ? (SHA256)result.result : getDigester().from(buf);
    }

    /**
     * Follows the byte-array flow, but the file is given to Digester.from; getDigester may raise
     * NoSuchAlgorithmException.
     */
    public static SHA256 digest(File file) throws NoSuchAlgorithmException, Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 1576, new Class[]{File.class}, SHA256.class);
        return result.isSupported ? (SHA256)result.result : getDigester().from(file);
    }

    public static SHA256 digest(InputStream in) throws NoSuchAlgorithmException, Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, null, changeQuickRedirect, true, 1577, new Class[]{InputStream.class}, SHA256.class);
        return result.isSupported ? (SHA256)result.result : getDigester().from(in);
    }

    /**
     * outputs may be an empty array; it is handed with the new MessageDigest to the Digester
     * constructor.
     */
    public static Digester<SHA256> getDigester(OutputStream... outputs) throws NoSuchAlgorithmException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{outputs}, null, changeQuickRedirect, true, 1574, new Class[]{OutputStream[].class}, Digester.class);
        if (result.isSupported) {
            return (Digester)result.result;
        } else {
            // Throws NoSuchAlgorithmException if no installed provider supports SHA-256; the
            // exception is declared rather than handled.
            MessageDigest md = MessageDigest.getInstance(ALGORITHM);
            return new Digester(md, outputs) {
                public static ChangeQuickRedirect changeQuickRedirect;

                public SHA256 finishDigest() throws Exception {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1578, new Class[0], SHA256.class);
                    if (result.isSupported) {
                        return (SHA256)result.result;
                    } else {
                        // Finishing the hash also resets md, so calling finishDigest again yields
                        // the hash of only the bytes written since, or of empty input.
                        byte[] digest = this.md.digest();
                        return new SHA256(digest);
                    }
                }

                // Takes an existing hash value and wraps it; md is not read or updated.
                public SHA256 wrapDigest(byte[] digest) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{digest}, this, changeQuickRedirect, false, 1579, new Class[]{byte[].class}, SHA256.class);
                    return result.isSupported ? (SHA256)result.result : new SHA256(digest);
                }

                // These overrides forward to finishDigest and wrapDigest, which keep their own
                // proxy checks, so a supported result at this level bypasses both that inner check
                // and the hashing.
                @Override
                public Digest digest() throws Exception {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1581, new Class[0], Digest.class);
                    return result.isSupported ? (Digest)result.result : this.finishDigest();
                }

                @Override
                public Digest digest(byte[] digest) throws Exception {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{digest}, this, changeQuickRedirect, false, 1580, new Class[]{byte[].class}, Digest.class);
                    return result.isSupported ? (Digest)result.result : this.wrapDigest(digest);
                }

                @Override
                public String getAlgorithm() {
                    return ALGORITHM;
                }
            };
        }
    }

    @Override
    public String getAlgorithm() {
        return ALGORITHM;
    }
}
