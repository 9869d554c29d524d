/*
 * Parses a success payload into cls with a new Gson and hands the model on. Parse failures become
 * an RxError with an empty code. callback.success is called outside the try, so exceptions thrown
 * by the receiver are not reported as parse errors.
 */
package app.request;

import com.google.gson.Gson;
import com.rp.una.RxCallback;
import com.rp.una.RxError;
import com.rp.una.RxModelCallback;

/**
 * 登录结果转为模型
 */
public class GsonModelCallback implements RxCallback {
    public final Class cls;
    public final RxModelCallback callback;

    public GsonModelCallback(Class cls, RxModelCallback callback) {
        this.cls = cls;
        this.callback = callback;
    }

    @Override
    public void success(String json) {
        Object model;
        try {
            model = new Gson().fromJson(json, cls);
        } catch (Exception e) {
            callback.failed(new RxError("", e.getMessage()));
            return;
        }
        callback.success(model);
    }

    @Override
    public void failed(String code, String error) {
        callback.failed(new RxError(code, error));
    }
}
