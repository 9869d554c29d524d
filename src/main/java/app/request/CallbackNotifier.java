package app.request;

import com.rp.una.RxCallback;

/**
 * 回调通知器
 */
public class CallbackNotifier implements Runnable {
    public final RxCallback callback;
    public final boolean success; // 是否成功
    public final String data; // 数据
    public final String code; // 错误码

    public CallbackNotifier(RxCallback callback, boolean success, String data, String code) {
        this.callback = callback;
        this.success = success;
        this.data = data;
        this.code = code;
    }

    @Override
    public void run() {
        if (callback != null) { // 有回调
            if (success) { // 成功
                callback.success(data);
            } else {
                callback.failed(code, data);
            }
        }
    }
}
