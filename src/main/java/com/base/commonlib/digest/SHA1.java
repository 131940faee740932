/*
 * Computes SHA-1 hashes of byte arrays, files and streams and wraps the resulting bytes in SHA1, a
 * Digest subclass. Each static digest overload asks getDigester for a fresh Digester and passes
 * its input to that Digester's from method. The Digester holds a new MessageDigest and turns the
 * finished hash into a SHA1 through finishDigest, or wraps bytes computed elsewhere through
 * wrapDigest. Most methods first call PatchProxy.proxy with changeQuickRedirect and their own
 * integer id. When the returned result reports isSupported, the method returns that result instead
 * of running its own body.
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

public class SHA1 extends Digest {
    /**
     * Standard Java algorithm name, used by MessageDigest.getInstance and returned by both
     * getAlgorithm methods.
     */
    public static final String ALGORITHM = "SHA-1";
    /**
     * Passed to the PatchProxy.proxy calls in the static methods; the anonymous Digester declares
     * its own field of the same name, which shadows this one inside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public SHA1(byte[] digest) {
        // 20 is the SHA-1 output length in bytes; the array is passed straight to the Digest
        // constructor.
        super(digest, 20);
    }

    public static SHA1 digest(byte[] buf) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{buf}, null, changeQuickRedirect, true, 1567, new Class[]{byte[].class}, SHA1.class);
        // Each call builds a new digester, so no hash state is shared between calls.
        return result.isSupported ? (SHA1)result.result : getDigester().from(buf);
    }

    /**
     * Same flow as the byte-array overload, with the file handed to Digester.from;
     * NoSuchAlgorithmException can come from getDigester.
     */
    public static SHA1 digest(File file) throws NoSuchAlgorithmException, Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 1568, new Class[]{File.class}, SHA1.class);
        return result.isSupported ? (SHA1)result.result : getDigester().from(file);
    }

    public static SHA1 digest(InputStream in) throws NoSuchAlgorithmException, Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, null, changeQuickRedirect, true, 1569, new Class[]{InputStream.class}, SHA1.class);
        return result.isSupported ? (SHA1)result.result : getDigester().from(in);
    }

    /**
     * outputs may be empty and is passed along with the MessageDigest to the Digester constructor.
     */
    public static Digester<SHA1> getDigester(OutputStream... outputs) throws NoSuchAlgorithmException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{outputs}, null, changeQuickRedirect, true, 1566, new Class[]{OutputStream[].class}, Digester.class);
        if (result.isSupported) {
            return (Digester)result.result;
        } else {
            // getInstance throws NoSuchAlgorithmException when no provider offers SHA-1; it is
            // declared, not caught.
            MessageDigest md = MessageDigest.getInstance(ALGORITHM);
            return new Digester(md, outputs) {
                public static ChangeQuickRedirect changeQuickRedirect;

                public SHA1 finishDigest() throws Exception {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1570, new Class[0], SHA1.class);
                    if (result.isSupported) {
                        return (SHA1)result.result;
                    } else {
                        // MessageDigest.digest completes the hash and resets md, so a later call
                        // hashes only bytes fed after this one, or no input at all.
                        byte[] digest = this.md.digest();
                        return new SHA1(digest);
                    }
                }

                // Wraps bytes that are already a hash; nothing is hashed and md is left untouched.
                public SHA1 wrapDigest(byte[] digest) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{digest}, this, changeQuickRedirect, false, 1571, new Class[]{byte[].class}, SHA1.class);
                    return result.isSupported ? (SHA1)result.result : new SHA1(digest);
                }

                // Both base overrides route to the typed finishDigest and wrapDigest, each still
                // behind its own proxy check, so a supported result here skips both the inner
                // check and the hashing.
                @Override
                public Digest digest() throws Exception {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1573, new Class[0], Digest.class);
                    return result.isSupported ? (Digest)result.result : this.finishDigest();
                }

                @Override
                public Digest digest(byte[] digest) throws Exception {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{digest}, this, changeQuickRedirect, false, 1572, new Class[]{byte[].class}, Digest.class);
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
