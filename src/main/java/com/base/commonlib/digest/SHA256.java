package com.base.commonlib.digest;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 digest value. Every entry point first asks PatchProxy. When the result isSupported, that
 * result is returned and the local body is skipped.
 */
public class SHA256 extends Digest {
    public static final String ALGORITHM = "SHA-256";
    public static ChangeQuickRedirect changeQuickRedirect;

    public SHA256(byte[] digest) {
        // 32 is the SHA-256 output size in bytes (256 bits).
        super(digest, 32);
    }

    public static SHA256 digest(byte[] buf) throws Exception {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        boolean isStatic = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{buf}, (Object)null, redirect, isStatic, 1575, new Class[]{byte[].class}, SHA256.class);
        // Each call builds a new digester, so no hash state is shared between calls. The cast
        // holds only if the digester yields an SHA256.
        return result.isSupported ? (SHA256)result.result : (SHA256)getDigester().from(buf);
    }

    public static SHA256 digest(File file) throws NoSuchAlgorithmException, Exception {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        boolean isStatic = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, (Object)null, redirect, isStatic, 1576, new Class[]{File.class}, SHA256.class);
        return result.isSupported ? (SHA256)result.result : (SHA256)getDigester().from(file);
    }

    public static SHA256 digest(InputStream in) throws NoSuchAlgorithmException, Exception {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        boolean isStatic = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, (Object)null, redirect, isStatic, 1577, new Class[]{InputStream.class}, SHA256.class);
        return result.isSupported ? (SHA256)result.result : (SHA256)getDigester().from(in);
    }

    public static Digester<SHA256> getDigester(OutputStream... outputs) throws NoSuchAlgorithmException {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        boolean isStatic = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{outputs}, (Object)null, redirect, isStatic, 1574, new Class[]{OutputStream[].class}, Digester.class);
        if (result.isSupported) {
            return (Digester)result.result;
        } else {
            // Throws NoSuchAlgorithmException if the platform has no SHA-256 provider. Each
            // digester gets its own MessageDigest, so separate digesters never share running
            // state.
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return new Digester(md, outputs) {
                public static ChangeQuickRedirect changeQuickRedirect;

                public SHA256 digest_2() throws Exception {
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    boolean isStatic = false;
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, isStatic, 1578, new Class[0], SHA256.class);
                    if (result.isSupported) {
                        return (SHA256)result.result;
                    } else {
                        // MessageDigest.digest() finishes the hash and resets it. A second call
                        // without new input returns the hash of empty input.
                        byte[] digest = this.md.digest();
                        return new SHA256(digest);
                    }
                }

                public SHA256 digest_3(byte[] digest) {
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    boolean isStatic = false;
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{digest}, this, redirect, isStatic, 1579, new Class[]{byte[].class}, SHA256.class);
                    // Wraps the given bytes as they are; nothing is hashed here.
                    return result.isSupported ? (SHA256)result.result : new SHA256(digest);
                }

                @Override
                public Digest digest() throws Exception {
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    boolean isStatic = false;
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, isStatic, 1581, new Class[0], Digest.class);
                    return result.isSupported ? (Digest)result.result : this.digest_2();
                }

                @Override
                public Digest digest(byte[] digest) throws Exception {
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    boolean isStatic = false;
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{digest}, this, redirect, isStatic, 1580, new Class[]{byte[].class}, Digest.class);
                    return result.isSupported ? (Digest)result.result : this.digest_3(digest);
                }

                @Override
                public String getAlgorithm() {
                    // Keep equal to ALGORITHM and to the name passed to getInstance, so the
                    // reported name matches the hash actually computed.
                    return "SHA-256";
                }
            };
        }
    }

    @Override
    public String getAlgorithm() {
        // Same literal as ALGORITHM; change both together.
        return "SHA-256";
    }
}
