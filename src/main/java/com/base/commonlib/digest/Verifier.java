package com.base.commonlib.digest;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;
import java.io.OutputStream;
import java.security.Signature;
import java.security.SignatureException;

/**
 * OutputStream that feeds written bytes only to the Signature; d is never updated by writes.
 */
public class Verifier extends OutputStream {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Signature signature;
    public final Digest d;

    public Verifier(Signature signature, Digest d) {
        this.signature = signature;
        this.d = d;
    }

    public boolean verify() throws Exception {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        boolean isStatic = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, isStatic, 1587, new Class[0], Boolean.TYPE);
        // The bytes from d.digest() are the signature checked against all data written so far.
        // Signature.verify resets the Signature, so a second call checks against no data.
        return result.isSupported ? (Boolean)result.result : this.signature.verify(this.d.digest());
    }

    @Override
    public void write(int b) throws IOException {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        boolean isStatic = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{b}, this, redirect, isStatic, 1586, new Class[]{int.class}, Void.TYPE);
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
        ChangeQuickRedirect redirect = changeQuickRedirect;
        boolean isStatic = false;
        Object[] args = new Object[]{buf, off, len};
        Class[] paramTypes = new Class[]{byte[].class, Integer.TYPE, Integer.TYPE};
        PatchProxyResult result = PatchProxy.proxy(args, this, redirect, isStatic, 1585, paramTypes, Void.TYPE);
        if (!result.isSupported) {
            try {
                this.signature.update(buf, off, len);
            } catch (SignatureException e) {
                throw new IOException(e.getLocalizedMessage());
            }
        }
    }
}
