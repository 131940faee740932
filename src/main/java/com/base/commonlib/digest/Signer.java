/*
 * Acts as an OutputStream that copies every written byte into both a java.security.Signature and a
 * Digester, so one pass over the data both signs it and hashes it. The caller writes the data,
 * then reads the hash from digest() and the Signature object from signature(). The Signature must
 * already be initialised, because Signature.update throws SignatureException otherwise, and the
 * write methods rethrow that as IOException.
 */
package com.base.commonlib.digest;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;
import java.io.OutputStream;
import java.security.Signature;
import java.security.SignatureException;

public class Signer<D extends Digest> extends OutputStream {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Signature signature;
    public Digester<D> digester;

    public Signer(Signature signature, Digester<D> digester) {
        this.signature = signature;
        this.digester = digester;
    }

    public Signature signature() throws Exception {
        return this.signature;
    }

    public D digest() throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1584, new Class[0], Digest.class);
        return result.isSupported ? (D) result.result : this.digester.digest();
    }

    @Override
    public void write(int b) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{b}, this, changeQuickRedirect, false, 1583, new Class[]{int.class}, Void.TYPE);
        if (!result.isSupported) {
            try {
                // The cast keeps the int's low eight bits, as OutputStream requires. The signature
                // is updated first, so if it throws, the digester receives nothing for this call.
                this.signature.update((byte) b);
                this.digester.write(b);
            } catch (SignatureException e) {
                // Only the message text is carried into the IOException.
                throw new IOException(e.getLocalizedMessage());
            }
        }
    }

    @Override
    public void write(byte[] buf, int off, int len) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{buf, off, len}, this, changeQuickRedirect, false, 1582, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (!result.isSupported) {
            try {
                this.signature.update(buf, off, len);
                this.digester.write(buf, off, len);
            } catch (SignatureException e) {
                throw new IOException(e.getLocalizedMessage());
            }
        }
    }
}
