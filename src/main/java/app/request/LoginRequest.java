package app.request;

import android.content.Context;
import android.text.TextUtils;

import com.mdid.iidentifier.utils.BiDevice;
import com.rp.una.RxCallback;
import com.rp.una.net.ApiRequestBody;
import com.rp.una.net.KeyModel;
import com.rp.una.net.RequestModel;

import java.util.Map;

import org.json.JSONObject;

/**
 * 登录请求
 */
public class LoginRequest implements Runnable {
    public final Context context;
    public final Map params;
    public final RxCallback callback;

    public LoginRequest(Context context, Map params, RxCallback callback) {
        this.context = context;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String url = ApiClient.getApiUrl();
            String requestId = String.valueOf(System.currentTimeMillis());
            KeyModel dataModel = KeyModel.create().
                    of("deviceId", BiDevice.getAndroidId(context)).of("timeZone", 8);
            if (params != null && !params.isEmpty()) {
                for (Object item : params.entrySet()) {
                    Map.Entry entry = (Map.Entry) item;
                    dataModel.of((String) entry.getKey(), entry.getValue());
                }
            }

            // 请求前
            String action = "account.login";
            String packageName = context.getPackageName();
            String model = new RequestModel(action, dataModel, packageName).toString();
            Logger.log("RxHttp", "login request json" + model);

            // 明文->密文
            model = ApiRequestBody.builder().action(action).packageName(packageName).requestId(requestId).data(dataModel.getMap()).build().toEncryptString(KeyValueStore.getString("KEY"));
            // 发送请求
            model = HttpClient.post(url, model);

            // 请求后
            if (!TextUtils.isEmpty(model)) {
                // 密文->明文
                model = AesCodec.decrypt(KeyValueStore.getString("KEY"), model);
                Logger.log("RxHttp", "login response json" + model);
                JSONObject result = new JSONObject(model);
                model = result.optString("data");
                if (!TextUtils.isEmpty(model)) { // 不为空
                    // 签名密钥
                    String signKey = SignUtil.hash(String.format("%s-%s-%s", action, requestId, packageName));
                    // 密文->明文
                    model = AesCodec.decrypt(signKey, model);
                    result = new JSONObject(model);
                    String token = result.optString("token");
                    KeyValueStore.putString("token", token); // 保存token

                    if (callback != null) {
                        callback.success(model);
                    }

                    return;
                }

                if (callback != null) {
                    callback.failed("", "login data is null");
                    return;
                }
            } else if (callback != null) {
                callback.failed("", "login response is null");
                return;
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.failed("", e.toString());
            }
        }
    }
}
