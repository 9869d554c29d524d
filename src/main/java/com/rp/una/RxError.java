/*
 * Holds a request failure's code and text. Both are fixed when the object is built.
 */
package com.rp.una;

public class RxError {
    private final String code;
    private final String error;

    public RxError(String code, String error) {
        this.code = code;
        this.error = error;
    }

    public String getCode() {
        return code;
    }

    public String getError() {
        return error;
    }
}
