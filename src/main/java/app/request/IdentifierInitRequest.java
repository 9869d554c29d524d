/*
 * Reads the Android ID on the calling thread. A null or empty id is reported as a failure with an
 * empty code; otherwise the id itself becomes the success payload.
 */
package app.request;

import android.content.Context;
import android.text.TextUtils;

import com.mdid.iidentifier.utils.BiDevice;
import com.rp.una.RxCallback;

/**
 * 设备标识初始化
 */
public class IdentifierInitRequest implements Runnable {
    public final Context context;
    public final RxCallback callback;

    public IdentifierInitRequest(Context context, RxCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        String id = BiDevice.getAndroidId(context);
        if (TextUtils.isEmpty(id)) {
            callback.failed("", "identifier is null");
        } else {
            callback.success(id);
        }
    }
}
