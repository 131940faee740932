package com.base.commonlib.digest;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;
import java.io.OutputStream;
import java.security.Signature;
import java.security.SignatureException;

/**
 * OutputStream that feeds written bytes only to the Signature; signatureDigest is never updated by
 * writes.
 */
public class Verifier extends OutputStream {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Signature signature;
    public final Digest signatureDigest;

    public Verifier(Signature signature, Digest signatureDigest) {
        this.signature = signature;
        this.signatureDigest = signatureDigest;
    }

    public boolean verify() throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1587, new Class[0], Boolean.TYPE);
        // The bytes from signatureDigest.digest() are the signature checked against all data
        // written so far. Signature.verify resets the Signature, so a second call checks against
        // no data.
        return result.isSupported ? (Boolean)result.result : this.signature.verify(this.signatureDigest.digest());
    }

    @Override
    public void write(int b) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{b}, this, changeQuickRedirect, false, 1586, new Class[]{int.class}, Void.TYPE);
        if (!result.isSupported) {
            try {
                // Only the low 8 bits of b are fed. SignatureException, thrown when the Signature
                // is not initialized for verifying, becomes an IOException carrying only its
                // message.
                this.signature.update((byte) b);
            } catch (SignatureException e) {
                throw new IOException(e.getLocalizedMessage());
            }
        }
    }

    @Override
    public void write(byte[] buf, int off, int len) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{buf, off, len}, this, changeQuickRedirect, false, 1585, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (!result.isSupported) {
            try {
                this.signature.update(buf, off, len);
            } catch (SignatureException e) {
                throw new IOException(e.getLocalizedMessage());
            }
        }
    }
}
