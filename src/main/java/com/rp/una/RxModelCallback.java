/*
 * Receives one decoded model, or an RxError on failure.
 */
package com.rp.una;

public interface RxModelCallback<T> {
    void success(T model);

    void failed(RxError error);
}
