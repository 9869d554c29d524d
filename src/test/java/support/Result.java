/*
 * Implements all three SDK callback types so one object can go to any request overload; a success
 * stores the string or model in value, a failure stores only the message and drops the code. get
 * and awaitError run the main looper through TestSupport.await until either field is set, then
 * throw AssertionError if the other outcome came.
 */
package support;

import com.rp.una.RxCallback;
import com.rp.una.RxError;
import com.rp.una.RxListCallback;
import com.rp.una.RxModelCallback;

/**
 * Captures what one of the SDK's callbacks received.
 */
public class Result<T> implements RxCallback, RxModelCallback<T>, RxListCallback<T> {
    /**
     * volatile so a write from a callback on another thread is seen by the polling test thread.
     */
    public volatile Object value;
    public volatile String error;

    public boolean done() {
        return value != null || error != null;
    }

    @Override
    public void success(String res) {
        value = res;
    }

    @Override
    public void failed(String code, String error) {
        this.error = error;
    }

    @Override
    public void success(T model) {
        value = model;
    }

    @Override
    public void failed(RxError error) {
        this.error = error.getError();
    }

    @SuppressWarnings("unchecked")
    public <V> V get() {
        TestSupport.await(this::done);
        if (value == null) {
            throw new AssertionError("failed: " + error);
        }
        return (V) value;
    }

    public String awaitError() {
        TestSupport.await(this::done);
        if (error == null) {
            throw new AssertionError("succeeded: " + value);
        }
        return error;
    }
}
