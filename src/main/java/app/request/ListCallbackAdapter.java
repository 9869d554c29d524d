package app.request;

import com.google.gson.Gson;
import com.rp.una.RxCallback;
import com.rp.una.RxError;
import com.rp.una.RxListCallback;
import com.rp.una.net.ParameterizedTypeImpl;

import java.util.List;

/**
 * ListRequest内部回调
 * 
 * 转换success(String json)和success(List<T> list)
 */
public class ListCallbackAdapter<T> implements RxCallback {
    public final ListRequest request;

    public ListCallbackAdapter(ListRequest request) {
        this.request = request;
    }

    @Override
    public void success(String json) {
        try {
            List list = new Gson().fromJson(json, new ParameterizedTypeImpl(request.type));
            RxListCallback callback = request.callback;
            if (callback != null) {
                callback.success(list);
            }
        } catch (Exception e) {
            RxListCallback callback = request.callback;
            if (callback != null) {
                callback.failed(new RxError("", e.getMessage()));
            }
        }
    }

    @Override
    public void failed(String code, String msg) {
        RxListCallback callback = request.callback;
        if (callback != null) {
            callback.failed(new RxError(code, msg));
        }
    }
}
