package app.request;

import android.content.Context;

import com.rp.una.RxCallback;
import com.rp.una.RxError;
import com.rp.una.RxListCallback;
import com.rp.una.net.KeyModel;

/**
 * 内部请求类
 * 
 * 先请求字符串，然后转化为列表，最后回调
 */
public class ListRequest<T> implements RxCallback {
    public final Context context;
    public final String path; // 地址
    public final KeyModel model; // 参数
    public final Class type; // 类型
    public final RxListCallback callback; // 回调

    public ListRequest(Context context, String path, KeyModel model, Class type, RxListCallback callback) {
        this.context = context;
        this.path = path;
        this.model = model;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void success(String json) {
        // 请求
        ApiClient.request(context, path, model, new ListCallbackAdapter(this));
    }

    @Override
    public void failed(String code, String msg) {
        if (callback != null) {
            callback.failed(new RxError(code, msg));
        }
    }
}
