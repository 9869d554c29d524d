/*
 * Checks a sign; any failure in RSA decryption or hashing returns false instead of throwing.
 */
package app.crypto;

import app.request.SignUtil;

/**
 * 验签：sign = SignUtil.hash(data + 明文密钥)
 */
public abstract class SignVerifier {
    public static boolean verify(String data, String encryptKey, String sign, String privateKey) {
        try {
            return SignUtil.hash(data + RsaKeyCodec.decrypt(encryptKey, privateKey)).equals(sign);
        } catch (Exception e) {
            return false;
        }
    }
}
