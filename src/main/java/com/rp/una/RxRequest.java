/*
 * Builds one-off API calls: with() makes a fresh instance, setAction and setKeyModel fill it, and
 * a request overload starts ApiClient with RetryCallback, ModelRetryCallback or ListRequest for
 * string, model or list results. Each overload logs the action through ApiLog at start and again
 * on completion, then reposts the result to the main thread before calling the caller's callback.
 * Unlike RxInit there is no sharing of results: each request call starts its own ApiClient run.
 */
package com.rp.una;

import codec.StringCodec;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.rp.una.model.ApiLog;
import com.rp.una.net.KeyModel;

import app.request.ApiClient;
import app.request.ListRequest;
import app.request.ModelRetryCallback;
import app.request.RetryCallback;

import java.util.List;

public class RxRequest {

    private Context cxt;
    /**
     * Per-instance main-looper handler, so results always reach the caller on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read when a request starts; if setAction was never called, null goes to ApiLog and the
     * request object.
     */
    private String action;
    /**
     * Passed unchanged to the request object; null when setKeyModel was never called.
     */
    private KeyModel keyModel;

    public RxRequest request(RxCallback rxCallback) {
        // Copied into a local so the inner callbacks log the action as it was at this call, even
        // if setAction changes it later.
        String action = this.action;
        ApiLog.trackInterface(action, StringCodec.decode(""), "");
        RetryCallback retryCallback = new RetryCallback(this.cxt, action, this.keyModel, new RxCallback() {
            @Override
            public void success(final String res) {
                // handler.post, unlike RxInit's 500 ms postDelayed, delivers as soon as the main
                // thread is free; the completion log runs there too, just before the caller's
                // callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ApiLog.trackInterface(action, StringCodec.decode(""), "");
                        if (rxCallback != null) rxCallback.success(res);
                    }
                });
            }

            @Override
            public void failed(final String code, final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The error text is logged along with the action before the caller sees
                        // the failure.
                        ApiLog.trackInterface(action, StringCodec.decode(""), error);
                        if (rxCallback != null) rxCallback.failed(code, error);
                    }
                });
            }
        });
        ApiClient.start(this.cxt, retryCallback);
        return this;
    }

    public <T> RxRequest request(RxModelCallback<T> rxCallback, Class<T> cls) {
        String action = this.action;
        ApiLog.trackInterface(action, StringCodec.decode(""), "");
        // cls selects the model type ModelRetryCallback produces; the caller's callback is typed
        // to the same T.
        ModelRetryCallback modelRetryCallback = new ModelRetryCallback(this.cxt, action, this.keyModel, cls, new RxModelCallback<T>() {
            @Override
            public void success(final T model) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ApiLog.trackInterface(action, StringCodec.decode(""), "");
                        if (rxCallback != null) rxCallback.success(model);
                    }
                });
            }

            @Override
            public void failed(final RxError error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // error.getError() is logged, so error must not be null when this failure
                        // path runs.
                        ApiLog.trackInterface(action, StringCodec.decode(""), error.getError());
                        if (rxCallback != null) rxCallback.failed(error);
                    }
                });
            }
        });
        ApiClient.start(this.cxt, modelRetryCallback);
        return this;
    }

    public <T> RxRequest request(RxListCallback<List<T>> rxCallback, Class<T> cls) {
        String action = this.action;
        ApiLog.trackInterface(action, StringCodec.decode(""), "");
        // For lists, cls is the element type and the callback receives a List of T.
        ListRequest listRequest = new ListRequest(this.cxt, action, this.keyModel, cls, new RxListCallback<List<T>>() {
            @Override
            public void success(final List<T> model) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ApiLog.trackInterface(action, StringCodec.decode(""), "");
                        if (rxCallback != null) rxCallback.success(model);
                    }
                });
            }

            @Override
            public void failed(final RxError error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ApiLog.trackInterface(action, StringCodec.decode(""), error.getError());
                        if (rxCallback != null) rxCallback.failed(error);
                    }
                });
            }
        });

        ApiClient.start(this.cxt, listRequest);
        return this;
    }

    /**
     * Private so instances come only from with().
     */
    private RxRequest(Context cxt) {
        this.cxt = cxt;
    }

    /**
     * Each call returns a new builder, so action and key model never carry over between requests.
     */
    public static RxRequest with(Context cxt) {
        return new RxRequest(cxt);
    }

    public RxRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public RxRequest setKeyModel(KeyModel keyModel) {
        this.keyModel = keyModel;
        return this;
    }
}
