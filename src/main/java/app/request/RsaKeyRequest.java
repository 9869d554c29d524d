package app.request;

import android.text.TextUtils;

import com.rp.una.RxCallback;

import app.crypto.DataDecryptor;
import app.crypto.ResponseDecoder;
import app.crypto.RsaKeyCodec;
import app.crypto.SignVerifier;

import org.json.JSONObject;

/**
 * 获取RSA密钥请求
 */
public class RsaKeyRequest implements Runnable {
    public final RxCallback callback;

    public RsaKeyRequest(RxCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            RsaKeyCodec.generateKeys();
            String url = ApiClient.getBaseUrl() + "rest";
            String requestUrl = url + "/token";

            Logger.log("RxHttp", "rsa request json");
            String result = HttpClient.postJson(
                    requestUrl,
                    new JSONObject().put("clientPublicKey", KeyValueStore.getString("CLIENT_KEY_PUBLIC"))
            );
            if (!TextUtils.isEmpty(result)) { // 有响应
                Logger.log("RxHttp", "rsa response json" + result);
                JSONObject jsonObject = new JSONObject(result);
                jsonObject = jsonObject.optJSONObject("data");
                if (jsonObject != null) {
                    String dataValue = jsonObject.optString("data");
                    String mainEnKeyValue = jsonObject.optString("encryptKey");
                    String signValue = jsonObject.optString("publicKey");
                    if (SignVerifier.verify(dataValue, mainEnKeyValue, signValue, KeyValueStore.getString("CLIENT_KEY_PRIVATE"))) { // 验签通过
                        String mainKeyValue = RsaKeyCodec.decrypt(mainEnKeyValue, KeyValueStore.getString("CLIENT_KEY_PRIVATE")); // 明文密钥
                        dataValue = DataDecryptor.decrypt(dataValue, mainKeyValue); // 解密
                        dataValue = ResponseDecoder.decode(dataValue);
                        KeyValueStore.putString("KEY", new JSONObject(dataValue).optString("mainKey")); // 保存密钥
                        if (callback != null) {
                            callback.success(result);
                        }
                        return;
                    } else if (callback != null) {
                        callback.failed("", "rsa sign failed");
                        return;
                    }
                } else if (callback != null) {
                    callback.failed("", "rsa data is null");
                    return;
                }
            } else if (callback != null) {
                callback.failed("", "rsa response is null");
                return;
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.failed("", e.toString());
            }
        }
    }
}
