/*
 * Passes through to AesCodec.decrypt, which takes the key first and the data second.
 */
package app.crypto;

import app.request.AesCodec;

public abstract class DataDecryptor {
    public static String decrypt(String data, String key) {
        return AesCodec.decrypt(key, data);
    }
}
