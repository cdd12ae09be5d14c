/*
 * Unchecked exception that carries an ErrorCode and an integer extra code. The one-argument
 * constructor leaves the extra code at -1. Its string form shows only the error code, not the
 * extra code or any message, and calls the code's toString, so it needs a non-null code.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.events.error.ErrorCode;

public class ClientErrorException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final ErrorCode errorCode;
    private final int extraCode;

    public ClientErrorException(ErrorCode errorCode) {
        this.errorCode = errorCode;
        this.extraCode = -1;
    }

    public ClientErrorException(ErrorCode errorCode, int extraCode) {
        this.errorCode = errorCode;
        this.extraCode = extraCode;
    }

    @Override
    public String toString() {
        return "ClientErrorCodeException : " + errorCode.toString();
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public int getExtraCode() {
        return extraCode;
    }
}
