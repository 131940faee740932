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
 * SHA-1 digest value. Every entry point first asks PatchProxy. When the result isSupported, that
 * result is returned and the local body is skipped.
 */
public class SHA1 extends Digest {
    public static final String ALGORITHM = "SHA-1";
    public static ChangeQuickRedirect changeQuickRedirect;

    public SHA1(byte[] digest) {
        // 20 is the SHA-1 output size in bytes (160 bits).
        super(digest, 20);
    }

    public static SHA1 digest(byte[] buf) throws Exception {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        boolean isStatic = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{buf}, (Object)null, redirect, isStatic, 1567, new Class[]{byte[].class}, SHA1.class);
        // Each call builds a new digester, so no hash state is shared between calls. The cast
        // holds only if the digester yields an SHA1.
        return result.isSupported ? (SHA1)result.result : (SHA1)getDigester().from(buf);
    }

    public static SHA1 digest(File file) throws NoSuchAlgorithmException, Exception {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        boolean isStatic = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, (Object)null, redirect, isStatic, 1568, new Class[]{File.class}, SHA1.class);
        return result.isSupported ? (SHA1)result.result : (SHA1)getDigester().from(file);
    }

    public static SHA1 digest(InputStream in) throws NoSuchAlgorithmException, Exception {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        boolean isStatic = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, (Object)null, redirect, isStatic, 1569, new Class[]{InputStream.class}, SHA1.class);
        return result.isSupported ? (SHA1)result.result : (SHA1)getDigester().from(in);
    }

    public static Digester<SHA1> getDigester(OutputStream... outputs) throws NoSuchAlgorithmException {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        boolean isStatic = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{outputs}, (Object)null, redirect, isStatic, 1566, new Class[]{OutputStream[].class}, Digester.class);
        if (result.isSupported) {
            return (Digester)result.result;
        } else {
            // Throws NoSuchAlgorithmException if the platform has no SHA-1 provider. Each digester
            // gets its own MessageDigest, so separate digesters never share running state.
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            return new Digester(md, outputs) {
                public static ChangeQuickRedirect changeQuickRedirect;

                public SHA1 digest_2() throws Exception {
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    boolean isStatic = false;
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, isStatic, 1570, new Class[0], SHA1.class);
                    if (result.isSupported) {
                        return (SHA1)result.result;
                    } else {
                        // MessageDigest.digest() finishes the hash and resets it. A second call
                        // without new input returns the hash of empty input.
                        byte[] digest = this.md.digest();
                        return new SHA1(digest);
                    }
                }

                public SHA1 digest_3(byte[] digest) {
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    boolean isStatic = false;
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{digest}, this, redirect, isStatic, 1571, new Class[]{byte[].class}, SHA1.class);
                    // Wraps the given bytes as they are; nothing is hashed here.
                    return result.isSupported ? (SHA1)result.result : new SHA1(digest);
                }

                @Override
                public Digest digest() throws Exception {
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    boolean isStatic = false;
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, isStatic, 1573, new Class[0], Digest.class);
                    return result.isSupported ? (Digest)result.result : this.digest_2();
                }

                @Override
                public Digest digest(byte[] digest) throws Exception {
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    boolean isStatic = false;
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{digest}, this, redirect, isStatic, 1572, new Class[]{byte[].class}, Digest.class);
                    return result.isSupported ? (Digest)result.result : this.digest_3(digest);
                }

                @Override
                public String getAlgorithm() {
                    // Keep equal to ALGORITHM and to the name passed to getInstance, so the
                    // reported name matches the hash actually computed.
                    return "SHA-1";
                }
            };
        }
    }

    @Override
    public String getAlgorithm() {
        // Same literal as ALGORITHM; change both together.
        return "SHA-1";
    }
}
