/*
 * Sets up and starts an initialization flow through one shared instance: the setters store flags
 * in KeyValueStore, while init, the model init and check each start one background flow and gather
 * their callers in a queue. A compareAndSet on each flow's AtomicBoolean lets only the caller that
 * flips it start a request, and later callers join the queue until the result arrives. The
 * matching handle method then clears the flag, drains the queue and posts each callback to the
 * main thread 500 ms later. Each flow first requires the main process unless MULTI_PROCESS is
 * stored true.
 */
package com.rp.una;

import codec.StringCodec;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mdid.iidentifier.utils.BiDevice;
import com.mdid.iidentifier.utils.BiExecutor;
import com.rp.una.model.ApiLog;

import app.request.ApiClient;
import app.request.AdsEnableCallback;
import app.request.AuthFlowCallback;
import app.request.DeviceCheck;
import app.request.DeviceCheckRequest;
import app.request.GsonModelCallback;
import app.request.IdentifierInitCallback;
import app.request.IdentifierInitRequest;
import app.request.KeyValueStore;
import app.request.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class RxInit {

    /**
     * Context from the with() call that created the shared instance; later with() arguments never
     * replace it.
     */
    private Context cxt;
    /**
     * Main-looper handler, so every queued callback runs on the UI thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True while a model init flow is running; cleared in handleRxCallback.
     */
    private static AtomicBoolean rxIsInit = new AtomicBoolean(false);
    /**
     * Model init callers waiting for the one shared result; all are drained together.
     */
    private static ConcurrentLinkedQueue<RxModelCallback<?>> rxCallbackList = new ConcurrentLinkedQueue<>();

    /**
     * True while the string init flow is running; cleared in handleCallback.
     */
    private static AtomicBoolean isInit = new AtomicBoolean(false);
    private static ConcurrentLinkedQueue<RxCallback> callbackList = new ConcurrentLinkedQueue<>();

    /**
     * True while a check flow is running; cleared in handleCheckCallback.
     */
    private static AtomicBoolean isCheck = new AtomicBoolean(false);
    private static ConcurrentLinkedQueue<RxCallback> checkCallbackList = new ConcurrentLinkedQueue<>();

    /**
     * Extra parameters handed to AuthFlowCallback when a flow starts; setExtendParams replaces the
     * map rather than merging into it.
     */
    private Map<String, Object> hashMap = new HashMap<>();
    private Map<String, Object> loginMap = new HashMap<>();

    /**
     * Created lazily by with() and reused for every later call.
     */
    private static RxInit mRx;

    /**
     * With a null callback the environment check is not run at all; otherwise it runs on the
     * calling thread and its result goes straight to success.
     */
    public RxInit env(RxCallback callback) {
        if (callback != null) {
            callback.success(DeviceCheck.checkEnvironment(this.cxt));
        }
        return this;
    }

    /**
     * When the local check differs from the decoded comparison value, that result is posted after
     * 500 ms; otherwise a DeviceCheckRequest for did runs on BiExecutor and its result is posted
     * after 500 ms.
     */
    public RxInit env(String did, final RxCallback rxCallback) {
        String env = DeviceCheck.checkEnvironment(this.cxt);
        if (!env.equals(StringCodec.decode(""))) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (rxCallback != null) {
                        rxCallback.success(env);
                    }
                }
            }, 500);
        } else {
            RxCallback callbackWrapper = new RxCallback() {
                @Override
                public void success(final String res) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (rxCallback != null) {
                                rxCallback.success(res);
                            }
                        }
                    }, 500);
                }

                // A failed device request reaches no one: rxCallback is not called on this path.
                @Override
                public void failed(String code, String error) {
                }
            };
            BiExecutor.execute(new DeviceCheckRequest(did, this.cxt, callbackWrapper));
        }
        return this;
    }

    /**
     * Outside the main process it fails at once without queueing. Otherwise the callback is queued
     * before the flag test, so a caller arriving while a flow runs still gets that flow's result.
     */
    private synchronized RxInit init(RxCallback rxCallback) {
        if (!initMultiProcess(this.cxt, KeyValueStore.getBoolean("MULTI_PROCESS"))) {
            if (rxCallback != null) rxCallback.failed("", StringCodec.decode(""));
            return this;
        }

        if (rxCallback != null) callbackList.add(rxCallback);
        // Only the call that flips isInit from false to true starts ApiClient; every other call
        // returns after queueing.
        if (isInit.compareAndSet(false, true)) {
            ApiLog.trackInterface(StringCodec.decode(""), StringCodec.decode(""), "");
            RxCallback callbackWrapper = new RxCallback() {
                @Override
                public void success(final String response) {
                    ApiLog.trackInterface(StringCodec.decode(""), StringCodec.decode(""), "");
                    handleCallback(true, "", response);
                }

                @Override
                public void failed(final String code, final String error) {
                    ApiLog.trackInterface(StringCodec.decode(""), StringCodec.decode(""), error);
                    handleCallback(false, code, error);
                }
            };
            // callbackWrapper sits inside AdsEnableCallback, which sits inside AuthFlowCallback;
            // ApiClient.start drives the outer one, and the wrapper fans the outcome out through
            // handleCallback.
            AdsEnableCallback callback = new AdsEnableCallback(callbackWrapper);
            AuthFlowCallback authFlowCallback = new AuthFlowCallback(this.cxt, this.loginMap, this.hashMap, callback);
            ApiClient.start(this.cxt, authFlowCallback);
        }
        return this;
    }


    /**
     * Same pattern as the string init, with its own flag and queue; cls tells GsonModelCallback
     * which model type to build. Since the queue accepts callbacks of any type, a caller that
     * joins a running flow with another cls still receives the model built for the first caller's
     * cls.
     */
    public synchronized <T> RxInit init(RxModelCallback callback, Class<T> cls) {
        if (!initMultiProcess(this.cxt, KeyValueStore.getBoolean("MULTI_PROCESS"))) {
            if (callback != null) callback.failed(new RxError("", StringCodec.decode("")));
            return this;
        }

        if (callback != null) rxCallbackList.add(callback);
        if (rxIsInit.compareAndSet(false, true)) {
            ApiLog.trackInterface(StringCodec.decode(""), StringCodec.decode(""), "");
            RxModelCallback<T> callbackWrapper = new RxModelCallback<T>() {
                @Override
                public void success(final T model) {
                    ApiLog.trackInterface(StringCodec.decode(""), StringCodec.decode(""), "");
                    handleRxCallback(true, model, null);
                }

                @Override
                public void failed(final RxError error) {
                    ApiLog.trackInterface(StringCodec.decode(""), StringCodec.decode(""), error.getError());
                    handleRxCallback(false, null, error);
                }
            };
            GsonModelCallback modelCallback = new GsonModelCallback(cls, callbackWrapper);
            AuthFlowCallback authFlowCallback = new AuthFlowCallback(this.cxt, this.loginMap, this.hashMap, modelCallback);
            ApiClient.start(this.cxt, authFlowCallback);
        }
        return this;
    }

    /**
     * Same queue-and-flag pattern for the identifier check, fanned out by handleCheckCallback.
     */
    public synchronized RxInit check(RxCallback callback) {
        if (!initMultiProcess(this.cxt, KeyValueStore.getBoolean("MULTI_PROCESS"))) {
            if (callback != null) callback.failed("", StringCodec.decode(""));
            return this;
        }

        if (callback != null) checkCallbackList.add(callback);
        if (isCheck.compareAndSet(false, true)) {
            RxCallback callbackWrapper = new RxCallback() {
                @Override
                public void success(final String response) {
                    handleCheckCallback(true, "", response);
                }

                @Override
                public void failed(final String code, final String error) {
                    handleCheckCallback(false, code, error);
                }
            };

            IdentifierInitCallback initCallback = new IdentifierInitCallback(this.cxt, callbackWrapper);
            // When CHECK is stored true, no request is made: IdentifierInitCallback gets "re_check
            // " at once on the calling thread, otherwise IdentifierInitRequest runs on BiExecutor.
            if (KeyValueStore.getBoolean("CHECK")) {
                Logger.log("RxHttp", "re_check ");
                initCallback.success("re_check ");
            } else {
                Logger.log("RxHttp", "check ");
                BiExecutor.execute(new IdentifierInitRequest(this.cxt, initCallback));
            }
        }
        return this;
    }

    /**
     * Each setter writes straight to KeyValueStore rather than to this instance, so with() must
     * run first, since its constructor initializes the store.
     */
    public RxInit setPrivacy(boolean flag) {
        KeyValueStore.putBoolean("PRIVACY", flag);
        return this;
    }

    public RxInit setChannel(String channel) {
        KeyValueStore.putString("CHANNEL", channel);
        return this;
    }

    public RxInit setEnable(boolean enable) {
        KeyValueStore.putBoolean("ENABLE", enable);
        return this;
    }

    public RxInit setDebug(boolean debug) {
        KeyValueStore.putBoolean("DEBUG", debug);
        return this;
    }

    public RxInit setJump(boolean flag) {
        KeyValueStore.putBoolean("JUMP", flag);
        return this;
    }

    public RxInit setForceLogin(boolean flag) {
        KeyValueStore.putBoolean("LOGIN", flag);
        return this;
    }

    public RxInit setURL(String url) {
        KeyValueStore.putString("URL", url);
        return this;
    }

    /**
     * Read by every flow through initMultiProcess; true lets the flows run in any process.
     */
    public RxInit setMultiProcess(boolean flag) {
        KeyValueStore.putBoolean("MULTI_PROCESS", flag);
        return this;
    }

    /**
     * Unlike the other setters, this sets the static Logger.enabled field instead of writing to
     * KeyValueStore.
     */
    public RxInit setLog(boolean value) {
        Logger.enabled = value;
        return this;
    }


    /**
     * Private so instances come only from with(); initializes KeyValueStore before any setter or
     * flow reads it.
     */
    private RxInit(Context cxt) {
        this.cxt = cxt;
        KeyValueStore.init(cxt);
    }

    /**
     * Clears isInit before draining, so a call made from here on starts a fresh flow instead of
     * joining this one. poll removes each callback as it is taken, so each one is notified once;
     * on failure, response carries the error text.
     */
    private static void handleCallback(boolean success, String code, String response) {
        isInit.set(false);
        if (!callbackList.isEmpty()) {
            // 遍历回调列表并执行回调
            for (RxCallback next; (next = callbackList.poll()) != null; ) {
                final RxCallback httpCallback = next;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (httpCallback != null) {
                            if (success) {
                                httpCallback.success(response);
                            } else {
                                httpCallback.failed(code, response);
                            }
                        }
                    }
                }, 500);
            }
        }
    }

    /**
     * Check counterpart of handleCallback: clears isCheck first, then each queued callback is
     * polled once and posted after 500 ms.
     */
    private static void handleCheckCallback(boolean success, String code, String response) {
        isCheck.set(false);
        if (!checkCallbackList.isEmpty()) {
            // 遍历回调列表并执行回调
            for (RxCallback next; (next = checkCallbackList.poll()) != null; ) {
                final RxCallback rxCallback = next;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (rxCallback != null) {
                            if (success) {
                                rxCallback.success(response);
                            } else {
                                rxCallback.failed(code, response);
                            }
                        }
                    }
                }, 500);
            }
        }
    }

    /**
     * Model counterpart: clears rxIsInit, then posts each queued callback once; model is null on
     * failure and e is null on success.
     */
    private static <T> void handleRxCallback(boolean success, T model, RxError e) {
        rxIsInit.set(false);
        if (!rxCallbackList.isEmpty()) {
            // 遍历回调列表并执行回调
            for (RxModelCallback<?> next; (next = rxCallbackList.poll()) != null; ) {
                final RxModelCallback<?> rxHttpCallback = next;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (rxHttpCallback != null) {
                            // The unchecked cast hands the same model object to every waiting
                            // callback, whatever T it was queued with.
                            if (success) {
                                ((RxModelCallback<T>) rxHttpCallback).success(model);
                            } else {
                                rxHttpCallback.failed(e);
                            }
                        }
                    }
                }, 500);
            }
        }
    }

    /**
     * The first call's Context is kept for the shared instance; the null check is not
     * synchronized.
     */
    public static RxInit with(Context cxt) {
        if (mRx == null) mRx = new RxInit(cxt);
        return mRx;
    }

    /**
     * True when the flag allows any process; otherwise compares the package name with the current
     * process name, which Android gives by default only to the app's main process.
     */
    public boolean initMultiProcess(Context context, boolean value) {
        if (value) return true;
        return context.getPackageName().equals(BiDevice.getProcessName(context));
    }

    /**
     * The map is read when a flow starts, so a change after init does not reach a flow already
     * running.
     */
    public RxInit setExtendParams(Map<String, Object> map) {
        this.hashMap = map;
        return this;
    }

    /**
     * Same as setExtendParams: the reference is handed to AuthFlowCallback only at flow start.
     */
    public RxInit setLoginParams(Map<String, Object> map) {
        this.loginMap = map;
        return this;
    }

}
