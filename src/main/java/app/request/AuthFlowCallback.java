/*
 * Builds the login parameters once the key step succeeds and runs LoginRequest on the same thread.
 * The merge order decides precedence: loginMap entries override extendMap entries with the same
 * name, and the stored channel, forceLogin and jump values override both. For example, a "channel"
 * in loginMap is replaced by the stored CHANNEL. A key failure is passed on only if callback is
 * non-null; on success, callback is handed to LoginRequest as is.
 */
package app.request;

import android.content.Context;

import com.rp.una.RxCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 密钥就绪后登录
 */
public class AuthFlowCallback implements RxCallback {
    public final Context context;
    public final Map<String, Object> loginMap;
    public final Map<String, Object> extendMap;
    public final RxCallback callback;

    public AuthFlowCallback(Context context, Map<String, Object> loginMap, Map<String, Object> extendMap, RxCallback callback) {
        this.context = context;
        this.loginMap = loginMap;
        this.extendMap = extendMap;
        this.callback = callback;
    }

    @Override
    public void success(String res) {
        Map<String, Object> params = new HashMap<>();
        if (extendMap != null) params.putAll(extendMap);
        if (loginMap != null) params.putAll(loginMap);
        params.put("channel", KeyValueStore.getString("CHANNEL"));
        params.put("forceLogin", KeyValueStore.getBoolean("LOGIN"));
        params.put("jump", KeyValueStore.getBoolean("JUMP"));
        new LoginRequest(context, params, callback).run();
    }

    @Override
    public void failed(String code, String error) {
        if (callback != null) {
            callback.failed(code, error);
        }
    }
}
