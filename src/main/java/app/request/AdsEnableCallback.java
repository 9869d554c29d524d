/*
 * Wraps an RxCallback and forwards both outcomes to it unchanged; callback must be non-null, since
 * neither method checks it.
 */
package app.request;

import com.rp.una.RxCallback;

/**
 * 登录结果转发
 */
public class AdsEnableCallback implements RxCallback {
    public final RxCallback callback;

    public AdsEnableCallback(RxCallback callback) {
        this.callback = callback;
    }

    @Override
    public void success(String res) {
        callback.success(res);
    }

    @Override
    public void failed(String code, String error) {
        callback.failed(code, error);
    }
}
