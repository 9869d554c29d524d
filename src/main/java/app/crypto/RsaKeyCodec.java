/*
 * Holds the client RSA key pair. generateKeys creates a 2048-bit pair and stores both halves as
 * Base64 under CLIENT_KEY_PUBLIC and CLIENT_KEY_PRIVATE. decrypt later takes a stored private key
 * back as a string and reverses the encoding to open data encrypted with the public key.
 */
package app.crypto;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

import app.request.KeyValueStore;

/**
 * 客户端RSA密钥对：公钥X.509、私钥PKCS#8，Base64保存
 */
public abstract class RsaKeyCodec {
    /**
     * With PKCS#1 v1.5 padding and a 2048-bit key, each ciphertext block is 256 bytes and holds at
     * most 245 bytes of plaintext.
     */
    public static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * Calling this again replaces both stored keys.
     */
    public static void generateKeys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        KeyValueStore.putString("CLIENT_KEY_PUBLIC", Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP));
        KeyValueStore.putString("CLIENT_KEY_PRIVATE", Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP));
    }

    public static String decrypt(String cipherText, String privateKey) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.NO_WRAP))));
        // Both the key and the ciphertext must be Base64 with no line breaks.
        return new String(cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP)), "utf-8");
    }
}
