/*
 * Runs a deferred request once the key step succeeds. The success payload is ignored and the
 * request is issued with this object wrapped in ModelCallbackAdapter. A failure becomes an
 * RxError, and it is dropped when callback is null.
 */
package app.request;

import android.content.Context;

import com.rp.una.RxCallback;
import com.rp.una.RxError;
import com.rp.una.RxModelCallback;
import com.rp.una.net.KeyModel;

/**
 * 密钥就绪后发起请求，结果转为模型
 */
public class ModelRetryCallback implements RxCallback {
    public final Context context;
    public final String action;
    public final KeyModel keyModel;
    public final Class modelType;
    public final RxModelCallback callback;

    public ModelRetryCallback(Context context, String action, KeyModel keyModel, Class modelType, RxModelCallback callback) {
        this.context = context;
        this.action = action;
        this.keyModel = keyModel;
        this.modelType = modelType;
        this.callback = callback;
    }

    @Override
    public void success(String res) {
        ApiClient.request(context, action, keyModel, new ModelCallbackAdapter(this));
    }

    @Override
    public void failed(String code, String error) {
        if (callback != null) {
            callback.failed(new RxError(code, error));
        }
    }
}
