package app.request;

import android.content.Context;
import android.text.TextUtils;

import com.mdid.iidentifier.utils.BiConstant;
import com.mdid.iidentifier.utils.BiDevice;
import com.mdid.iidentifier.utils.BiHttpURLConnection;
import com.mdid.iidentifier.utils.BiLog;
import com.rp.una.RxCallback;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * 设备检测请求
 */
public class DeviceCheckRequest implements Runnable {
    public final String did;
    public final Context context;
    public final RxCallback callback;

    public DeviceCheckRequest(String did, Context context, RxCallback callback) {
        this.did = did;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String url = "http://service.example/api/did/check?did=" + URLEncoder.encode(did, "UTF-8") + "&androidId=" + BiDevice.getAndroidId(context) + "&packageName=" + context.getPackageName();
            Logger.log("RxHttp", url);
            String model = BiHttpURLConnection.get(url);
            Logger.log("RxHttp", model);
            if (!TextUtils.isEmpty(model)) {
                JSONObject result = new JSONObject(model);
                if (result.optInt("code") == 0) {
                    result = result.optJSONObject("data");
                    if (result.optBoolean("check")) {
                        if (callback != null) {
                            callback.success("-1");
                            return;
                        }
                    } else {
                        int deviceType = result.optInt("deviceType");
                        int cheatType = result.optInt("cheatType");
                        String checkMessage = result.optString("checkMessage");
                        Logger.log("RxHttp", "deviceType:" + deviceType + "cheatType:" + cheatType + "checkMessage:" + checkMessage);
                        if (deviceType == 1) {
                            if (callback != null) {
                                callback.success(100 + cheatType + "");
                                return;
                            }
                        } else if (callback != null) {
                            callback.success("-1");
                            return;
                        }
                    }
                } else if (callback != null) {
                    callback.success("-2");
                    return;
                }
            } else if (callback != null) {
                callback.success("-2");
                return;
            }
        } catch (Exception e) {
            BiLog.e(BiConstant.TAG, e.getMessage());

            if (callback != null) {
                callback.success("-2");
            }
        }
    }
}
