/*
 * Receives a list answer in one piece, or an RxError on failure.
 */
package com.rp.una;

/**
 * T is the whole list type, e.g. RxListCallback&lt;List&lt;X&gt;&gt;.
 */
public interface RxListCallback<T> {
    void success(T model);

    void failed(RxError error);
}
