package app.request;

import android.content.Context;
import android.text.TextUtils;

import com.mdid.iidentifier.ui.Bi;
import com.mdid.iidentifier.utils.BiDevice;
import com.mdid.iidentifier.utils.BiFormat;
import com.rp.una.net.ApiRequestBody;
import com.rp.una.net.KeyModel;
import com.rp.una.net.RequestModel;

import org.json.JSONObject;

public class KeyEventRequest implements Runnable {
    public final Context context;
    public final String source;
    public final String advertiser;

    public KeyEventRequest(Context context, String source, String advertiser) {
        this.context = context;
        this.source = source;
        this.advertiser = advertiser;
    }

    @Override
    public void run() {
        try {
            String url = ApiClient.getApiUrl();
            Logger.log("RxHttp", url);
            String requestId = String.valueOf(System.currentTimeMillis());
            String packageName = context.getPackageName();
            KeyModel dataModel = KeyModel.create().of("androidId", BiDevice.getAndroidId(context)).
                    of("packageName", packageName).of("source", source).of("advertiser", advertiser);

            // 请求前
            String action = "app.key.behavior.config";
            String model = new RequestModel(action, dataModel, packageName).toString();
            Logger.log("RxHttp", "key event request json" + model);
            model = ApiRequestBody.builder().action(action).packageName(packageName).requestId(requestId).token(KeyValueStore.getString("token")).data(dataModel.getMap()).build().toEncryptString(KeyValueStore.getString("KEY"));
            model = HttpClient.post(url, model);

            // 请求后
            if (!TextUtils.isEmpty(model)) {
                // 密文->明文
                model = AesCodec.decrypt(KeyValueStore.getString("KEY"), model);
                Logger.log("RxHttp", "key event response json " + BiFormat.jsonFormat(model));
                JSONObject result = new JSONObject(model);
                model = result.optString("data");
                if (!TextUtils.isEmpty(model)) { // 不为空
                    // 签名密钥
                    String signKey = SignUtil.hash(String.format("%s-%s-%s", action, requestId, packageName));
                    // 密文->明文
                    model = AesCodec.decrypt(signKey, model);
                    Bi.initKeyEvent(context, model);
                    return;
                }
                model = "key event data is null ";
            } else {
                model = "key event response is null";
            }
            Logger.log("RxHttp", model);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("RxHttp", e.getMessage());
        }
    }
}
