package app.request;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密类
 */
public abstract class AesCodec {
    /**
     * 生成AES密钥
     */
    public static byte[] deriveKey(String key) {
        try {
            byte[] mMD5 = MessageDigest.getInstance("md5").digest(
                    key.getBytes()
            );
            StringBuilder keyBuilder = new StringBuilder(
                    new BigInteger(1, mMD5).toString(16)
            );
            // 补足32位
            while (keyBuilder.length() < 32) {
                keyBuilder.insert(0, "0");
            }
            mMD5 = keyBuilder.toString().getBytes();

            byte[] mKey = new byte[24];
            System.arraycopy(mMD5, 0, mKey, 0, mKey.length);
            return mKey;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 加密
     * 
     * @param data
     *            待加密明文
     * @param key
     *            AES签名密钥
     * @return 加密后密文
     */
    public static String encrypt(String key, String data) {
        String result = null;
        ByteArrayOutputStream mOutputStream = new ByteArrayOutputStream();
        Deflater mDeflater = new Deflater(Deflater.BEST_COMPRESSION, true);
        // 自定义压缩算法DeflaterOutputStream
        DeflaterOutputStream mDeflaterOutputStream = new DeflaterOutputStream(
                mOutputStream,
                mDeflater
        );
        try {
            SecretKeySpec mSecretKeySpec = new SecretKeySpec(
                    deriveKey(key), "AES"
            );
            // 加解密方案AES
            Cipher mCipher = Cipher.getInstance("AES");
            mCipher.init(Cipher.ENCRYPT_MODE, mSecretKeySpec);
            // 数据写入压缩流
            mDeflaterOutputStream.write(data.getBytes("utf-8"));
            mDeflaterOutputStream.finish();

            // 压缩后数据加密
            result = Base64.encodeToString(mCipher.doFinal(
                    mOutputStream.toByteArray()
            ), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mDeflaterOutputStream.close();
                mOutputStream.close();
            } catch (IOException e) {
            }
            mDeflater.end();
        }

        return result;
    }

    /**
     * 解密
     * 
     * @param data
     *            待解密密文
     * @param key
     *            AES签名密钥
     * @return 解密后明文
     */
    public static String decrypt(String key, String data) {
        String result = null;
        ByteArrayOutputStream mOutputStream = new ByteArrayOutputStream();
        Inflater mInflater = new Inflater(true);
        // 自定义解压算法InflaterOutputStream
        InflaterOutputStream mInflaterOutputStream = new InflaterOutputStream(
                mOutputStream,
                mInflater
        );
        try {
            SecretKeySpec mSecretKeySpec = new SecretKeySpec(
                deriveKey(key), "AES"
            );
            // 加解密方案AES
            Cipher mCipher = Cipher.getInstance("AES");
            mCipher.init(Cipher.DECRYPT_MODE, mSecretKeySpec);
            // 待数据解密
            byte[] mContent = mCipher.doFinal(
                    Base64.decode(data, Base64.NO_WRAP)
            );

            // 解密后数据写入解压流
            mInflaterOutputStream.write(mContent);
            mInflaterOutputStream.finish();

            // 获取解压数据
            result = new String(mOutputStream.toByteArray(), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mInflaterOutputStream.close();
                mOutputStream.close();
            } catch (IOException e) {
            }
            mInflater.end();
        }

        return result;
    }
}
