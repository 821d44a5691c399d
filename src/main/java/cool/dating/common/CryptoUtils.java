/*
 * Turns a UTF-8 string into a lower-case hex digest: encodeKey uses MD5 and sign uses SHA-256, and
 * both go through the shared hex helper.
 */
package cool.dating.common;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests for the request signature (see CommonUtils.buildSignature): the parameters are reduced
 * to their MD5, and the signed text to its SHA-256, both as lower-case hex.
 */
public final class CryptoUtils {

    public static String encodeKey(String key) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required MessageDigest algorithm on the Java platform, so this branch is
            // not expected; if it does happen, the error is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static String sign(String text) throws InvalidAlgorithmParameterException {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // Here a missing algorithm becomes the checked InvalidAlgorithmParameterException that
            // sign declares, which callers must handle.
            throw new InvalidAlgorithmParameterException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // b & 0xff turns the signed byte into 0..255 so that %02x prints two digits: byte -1
            // becomes "ff" and byte 10 becomes "0a". An MD5 result gives 32 characters and a
            // SHA-256 result gives 64.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
