/*
 * Computes a hash while teeing the same bytes to any number of OutputStreams. Each write updates
 * the MessageDigest first, then forwards to every output in array order. The from methods push a
 * byte array, a file or a stream through write and then call the subclass's digest() to finish.
 * Subclasses supply the algorithm name and turn the final bytes into their Digest type.
 */
package com.base.commonlib.digest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * OutputStream that feeds every written byte to a MessageDigest and copies it to the given
 * outputs; digest() finishes the hash as a typed Digest.
 */
public abstract class Digester<D extends Digest> extends OutputStream {
    public final MessageDigest md;
    public final OutputStream[] outputs;

    public Digester(MessageDigest md, OutputStream... outputs) {
        this.md = md;
        // A null varargs array becomes empty, so the write loops need no null check.
        this.outputs = outputs == null ? new OutputStream[0] : outputs;
    }

    public abstract D digest() throws Exception;

    /**
     * Wraps already computed digest bytes.
     */
    public abstract D digest(byte[] digest) throws Exception;

    public abstract String getAlgorithm();

    @Override
    public void write(int b) throws IOException {
        // If an output throws, the digest has already taken the byte and earlier outputs have it
        // too.
        md.update((byte) b);
        for (OutputStream out : outputs) {
            out.write(b);
        }
    }

    @Override
    public void write(byte[] buf, int off, int len) throws IOException {
        md.update(buf, off, len);
        for (OutputStream out : outputs) {
            out.write(buf, off, len);
        }
    }

    @Override
    public void flush() throws IOException {
        for (OutputStream out : outputs) {
            out.flush();
        }
    }

    public D from(byte[] buf) throws Exception {
        write(buf, 0, buf.length);
        return digest();
    }

    public D from(File file) throws Exception {
        // try-with-resources closes the file even when reading or digest() throws.
        try (InputStream in = new FileInputStream(file)) {
            return from(in);
        }
    }

    /**
     * Reads the stream to its end; the caller closes it.
     */
    public D from(InputStream in) throws Exception {
        byte[] buf = new byte[8192];
        int n;
        // read may fill less than the buffer, so only the n bytes just read are written.
        while ((n = in.read(buf)) != -1) {
            write(buf, 0, n);
        }
        return digest();
    }
}
