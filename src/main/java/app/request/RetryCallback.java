/*
 * Issues the stored request once the key step succeeds, passing callback straight to
 * ApiClient.request and ignoring the payload. A failure goes to callback only when callback is
 * non-null.
 */
package app.request;

import android.content.Context;

import com.rp.una.RxCallback;
import com.rp.una.net.KeyModel;

/**
 * 密钥就绪后发起请求
 */
public class RetryCallback implements RxCallback {
    public final Context context;
    public final String action;
    public final KeyModel keyModel;
    public final RxCallback callback;

    public RetryCallback(Context context, String action, KeyModel keyModel, RxCallback callback) {
        this.context = context;
        this.action = action;
        this.keyModel = keyModel;
        this.callback = callback;
    }

    @Override
    public void success(String res) {
        ApiClient.request(context, action, keyModel, callback);
    }

    @Override
    public void failed(String code, String error) {
        if (callback != null) {
            callback.failed(code, error);
        }
    }
}
