/*
 * BigInteger drops leading zero bytes, and %032x pads them back, so a digest starting 0x0a still
 * gives 32 characters beginning "0a".
 */
package app.request;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 签名密钥：MD5小写十六进制
 */
public abstract class SignUtil {
    public static String hash(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("md5").digest(value.getBytes("utf-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
