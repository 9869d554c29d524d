/*
 * Receives a request's raw string answer, or its error code and text.
 */
package com.rp.una;

public interface RxCallback {
    void success(String res);

    void failed(String code, String error);
}
