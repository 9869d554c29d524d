/*
 * Client entry point for the encrypted API. start makes sure a shared key is stored under "KEY",
 * running RsaKeyRequest when none is stored, and sets initialized once a key is there. request
 * must come after that, since it encrypts the body and decrypts the reply with that key. Each
 * request runs on BiExecutor and posts to getApiUrl. It then decrypts the inner data with a second
 * key derived from action, request id and package name. Every outcome, including exceptions,
 * reaches the caller through one CallbackNotifier.
 */
package app.request;

import android.content.Context;
import android.text.TextUtils;

import com.mdid.iidentifier.utils.BiExecutor;
import com.rp.una.RxCallback;
import com.rp.una.net.ApiRequestBody;
import com.rp.una.net.KeyModel;
import com.rp.una.net.RequestModel;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 接口入口：密钥交换与业务请求
 */
public abstract class ApiClient {
    /**
     * Becomes true once a key is known to be present; nothing here resets it.
     */
    public static AtomicBoolean initialized = new AtomicBoolean(false);

    public static String getBaseUrl() {
        return KeyValueStore.getString("URL");
    }

    public static String getApiUrl() {
        // Plain concatenation, so the stored URL must end with a slash: a stored "base/" gives
        // "base/api".
        return getBaseUrl() + "api";
    }

    /**
     * 没有密钥时先交换密钥，然后回调
     */
    public static void start(Context context, final RxCallback callback) {
        // A stored key skips the exchange; success is still delivered through BiExecutor, with an
        // empty payload, like the exchange path.
        if (!TextUtils.isEmpty(KeyValueStore.getString("KEY"))) {
            initialized.set(true);
            BiExecutor.execute(new CallbackNotifier(callback, true, "", ""));
            return;
        }
        // initialized is set only when the exchange succeeds; a failure leaves it false.
        BiExecutor.execute(new RsaKeyRequest(new RxCallback() {
            @Override
            public void success(String res) {
                initialized.set(true);
                callback.success(res);
            }

            @Override
            public void failed(String code, String error) {
                callback.failed(code, error);
            }
        }));
    }

    /**
     * 业务请求，回调解密后的data
     */
    public static void request(final Context context, final String action, final KeyModel keyModel, final RxCallback callback) {
        BiExecutor.execute(new Runnable() {
            @Override
            public void run() {
                CallbackNotifier notifier;
                try {
                    // The millisecond clock serves as request id and also feeds the data key
                    // below, so one value must be used in both places.
                    String requestId = String.valueOf(System.currentTimeMillis());
                    String packageName = context.getPackageName();
                    // A null keyModel is replaced by KeyModel.create() so the body always has a
                    // data map.
                    KeyModel dataModel = keyModel == null ? KeyModel.create() : keyModel;
                    Logger.log("RxHttp", "request json" + new RequestModel(action, dataModel, packageName));
                    String model = ApiRequestBody.builder().action(action).packageName(packageName).requestId(requestId).token(TokenProvider.getToken()).data(dataModel.getMap()).build().toEncryptString(KeyValueStore.getString("KEY"));
                    model = HttpClient.post(getApiUrl(), model);
                    // HttpClient.post returns null for non-2xx replies, and that ends up here as a
                    // failure with an empty code.
                    if (TextUtils.isEmpty(model)) {
                        notifier = new CallbackNotifier(callback, false, action + " response is null", "");
                    } else {
                        JSONObject result = new JSONObject(AesCodec.decrypt(KeyValueStore.getString("KEY"), model));
                        Logger.log("RxHttp", "response json" + result);
                        model = result.optString("data");
                        // An empty data field means the server reported an error: its msg is used
                        // if present, otherwise a fallback naming the action, along with the
                        // server's code.
                        if (TextUtils.isEmpty(model)) {
                            String msg = result.optString("msg");
                            notifier = new CallbackNotifier(callback, false, TextUtils.isEmpty(msg) ? action + " data is null" : msg, result.optString("code"));
                        } else {
                            // The data key is the MD5 of action, request id and package joined by
                            // hyphens; for example "login-42-app.pkg" is hashed to 32 hex
                            // characters.
                            String signKey = SignUtil.hash(String.format("%s-%s-%s", action, requestId, packageName));
                            String data = AesCodec.decrypt(signKey, model);
                            // A null decrypt result is treated as a failure with its own message.
                            notifier = data == null ? new CallbackNotifier(callback, false, action + " data can't be decrypted", "")
                                    : new CallbackNotifier(callback, true, data, "");
                        }
                    }
                } catch (Exception e) {
                    // Any exception, from network, decryption or JSON parsing, becomes a failure
                    // carrying e.toString() and an empty code.
                    notifier = new CallbackNotifier(callback, false, e.toString(), "");
                }
                // Runs after the try on this executor thread, so each request fires exactly one
                // callback.
                notifier.run();
            }
        });
    }
}
