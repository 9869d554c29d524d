/*
 * Decodes Base64 response values; malformed Base64 makes Base64.decode throw
 * IllegalArgumentException, which nothing here catches.
 */
package app.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 -> UTF-8
 */
public abstract class ResponseDecoder {
    public static String decode(String value) {
        return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
