/*
 * Checks the library's SHA1 and SHA256 digests, Signer and Verifier against java.security on one
 * UTF-8 text. Digests must match for byte arrays, files and streams. Signer must give the same RSA
 * signature as a plain Signature while also digesting the bytes it signs. Verifier must accept
 * those bytes and reject them once a single bit is flipped.
 */
package com.base.commonlib.digest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;

/** Digests, Signer and Verifier against java.security on the same bytes. */
public class CommonDigestTest {
    /**
     * JUnit creates this folder before each test and deletes it afterwards, so the data file needs
     * no cleanup.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The non-ASCII characters become multi-byte UTF-8 sequences, so the data is not plain
     * one-byte text.
     */
    private final byte[] data = "the quick brown fox 跳过 the lazy dog".getBytes(StandardCharsets.UTF_8);

    @Test
    public void digestsOfBytesFileAndStreamMatchJavaSecurity() throws Exception {
        File file = tmp.newFile("data.bin");
        Files.write(file.toPath(), data);
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(data);
        byte[] sha256 = MessageDigest.getInstance("SHA-256").digest(data);

        assertArrayEquals(sha1, SHA1.digest(data).digest());
        assertArrayEquals(sha1, SHA1.digest(file).digest());
        assertArrayEquals(sha1, SHA1.digest(new ByteArrayInputStream(data)).digest());
        assertArrayEquals(sha256, SHA256.digest(data).digest());
        assertArrayEquals(sha256, SHA256.digest(file).digest());
        assertArrayEquals(sha256, SHA256.digest(new ByteArrayInputStream(data)).digest());
    }

    @Test
    public void signerSignsAndDigestsInOnePassAndVerifierChecksIt() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        KeyPair keys = gen.generateKeyPair();
        Signature sign = Signature.getInstance("SHA256withRSA");
        sign.initSign(keys.getPrivate());

        // Signer passes each write to both the Signature and the SHA-256 digester, so one pass
        // yields both the signature and the digest.
        Signer<SHA256> signer = new Signer<>(sign, SHA256.getDigester());
        // Writing one byte and then the rest covers both the single-byte write and the range
        // write.
        signer.write(data[0]);
        signer.write(data, 1, data.length - 1);
        byte[] sig = signer.signature().sign();

        Signature ref = Signature.getInstance("SHA256withRSA");
        ref.initSign(keys.getPrivate());
        ref.update(data);
        // SHA256withRSA with PKCS#1 v1.5 padding is deterministic, so the signature over the same
        // bytes with the same key must match byte for byte.
        assertArrayEquals(ref.sign(), sig);
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(data), signer.digest().digest());

        assertTrue(verify(keys, sig, data));
        byte[] tampered = data.clone();
        // Flipping the low bit of byte 3 must make verify return false.
        tampered[3] ^= 1;
        assertFalse(verify(keys, sig, tampered));
    }

    private static boolean verify(KeyPair keys, byte[] sig, byte[] bytes) throws Exception {
        Signature check = Signature.getInstance("SHA256withRSA");
        check.initVerify(keys.getPublic());
        // The caller's Digest carries the signature bytes to check.
        Verifier verifier = new Verifier(check, new Digest(sig, sig.length) {
            @Override
            public String getAlgorithm() {
                return "SHA256withRSA";
            }
        });
        // The data goes in through write like any stream, and verify then checks it against the
        // signature the Digest carries.
        verifier.write(bytes);
        return verifier.verify();
    }

    @Test
    public void digesterCopiesToOutputsAndErrorsSurface() throws Exception {
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        // getDigester(copy) also writes every byte it reads to copy, and from returns the finished
        // digester, so copy must equal the input.
        SHA1 d = SHA1.getDigester(copy).from(data);
        assertArrayEquals(data, copy.toByteArray());
        // A 20-byte SHA-1 value prints as 40 hex characters.
        assertEquals(40, d.toString().length());

        // A Signature never initialised fails the write as an IOException.
        Signer<SHA1> signer = new Signer<>(Signature.getInstance("SHA1withRSA"), SHA1.getDigester());
        assertThrows(IOException.class, () -> signer.write(data));
        // A value of the wrong size is no SHA-1.
        assertThrows(IllegalArgumentException.class, () -> new SHA1(new byte[32]));
    }
}
