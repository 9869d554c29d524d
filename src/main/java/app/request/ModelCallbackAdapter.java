package app.request;

import com.google.gson.Gson;
import com.rp.una.RxCallback;
import com.rp.una.RxError;
import com.rp.una.RxModelCallback;

/**
 * ModelRetryCallback内部回调
 * 
 * 将成功和失败回传出去
 */
public class ModelCallbackAdapter<T> implements RxCallback {
    public final ModelRetryCallback request;

    public ModelCallbackAdapter(ModelRetryCallback request) {
        this.request = request;
    }

    @Override
    public void success(String data) {
        try {
            Object model = new Gson().fromJson(data, request.modelType);
            RxModelCallback callback = request.callback;
            if (callback != null) {
                callback.success(model);
            }
        } catch (Exception e) {
            RxModelCallback callback = request.callback;
            if (callback != null) {
                callback.failed(new RxError("", e.getMessage()));
            }
        }
    }

    @Override
    public void failed(String code, String msg) {
        RxModelCallback callback = request.callback;
        if (callback != null) {
            callback.failed(new RxError(code, msg));
        }
    }
}
