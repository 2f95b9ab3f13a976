/*
 * Turns byte arrays and files into digests: MD5 as lowercase hex text, SHA-256 as raw bytes. Files
 * are streamed through the digest in 8192-byte chunks, so memory use does not grow with file size.
 * encodeHashCode is the hex encoder that both MD5 helpers call; SHA256 leaves encoding to the
 * caller, who can pass its result to encodeHashCode.
 */
package com.cytalin.libcommon.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Description：工具类. <br>
 * <p>
 * HashUtil工具类 静态方法
 */

public class HashUtil {

    public static String encodeHashCode(byte[] array) {
        StringBuffer sbuf = new StringBuffer();
        for (byte value : array) {
            // Masking with 0xff makes the signed byte unsigned before formatting, so -1 becomes
            // "ff" rather than "ffffffff"; each byte gives exactly two characters, so a 16-byte
            // MD5 yields 32 characters.
            sbuf.append(String.format("%02x", value & 0xff));
        }
        return sbuf.toString();
    }

    /**
     * 计算MD5
     */
    public static class MD5 {

        private static final String TAG = MD5.class.getSimpleName();
        private static final int DEFAULT_BUFFER_SIZE = 8192;

        public static String md5(byte[] raw) throws Md5EncodingException {
            try {
                MessageDigest digester = MessageDigest.getInstance("MD5");
                byte[] array = digester.digest(raw);
                return encodeHashCode(array);
            } catch (Exception ex) {
                LogUtil.e(TAG, "md5 encoding: ", ex);
                throw new Md5EncodingException("Cannot generate MD5 hash string.");
            }
        }

        public static class Md5EncodingException extends Exception {
            public Md5EncodingException() {
            }

            public Md5EncodingException(String msg) {
                super(msg);
            }
        }

        public static String calculateMD5(File updateFile)
                throws Md5EncodingException, IOException {
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                LogUtil.e(TAG, "Exception while getting digest", e);
                throw new Md5EncodingException("Cannot get MD5 digest.");
            }

            // Errors from opening or reading the file are not wrapped and reach the caller as
            // IOException; only a missing MD5 provider becomes Md5EncodingException.
            try (InputStream is = new FileInputStream(updateFile)) {
                byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
                int readed = is.read(buffer);
                // read returns -1 at end of file, which ends the loop; an empty file gives the MD5
                // of zero bytes.
                while (readed > 0) {
                    digest.update(buffer, 0, readed);
                    readed = is.read(buffer);
                }
            }

            byte[] md5sum = digest.digest();
            return encodeHashCode(md5sum);
        }
    }


    /**
     * 计算SHA256
     */
    public static class SHA256 {

        private static final String TAG = SHA256.class.getSimpleName();
        private static final String SHA256_ALGO_NAME = "SHA-256";
        private static final int DEFAULT_BUFFER_SIZE = 8192;


        public static byte[] calculateSha256(File targetFile)
                throws NoSuchAlgorithmException, IOException {

            byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            MessageDigest complete = MessageDigest.getInstance(SHA256_ALGO_NAME);
            try (InputStream is = new FileInputStream(targetFile);
                 DigestInputStream dis = new DigestInputStream(is, complete)) {

                // DigestInputStream feeds every byte it reads into the digest, so the loop body
                // has nothing to do and the buffer contents are discarded.
                while (dis.read(buffer) >= 0) {
                    // continue until all of the file is read
                }
            }

            // Returns the 32 raw digest bytes; encodeHashCode turns them into a 64-character hex
            // string.
            return complete.digest();
        }
    }
}
