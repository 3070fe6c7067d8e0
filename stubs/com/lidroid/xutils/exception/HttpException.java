/*
 * A small replacement written for this project for the xUtils 2 library, which no registry
 * serves: why a download failed (the HTTP status code when there is one, else 0).
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    private final int exceptionCode;

    public HttpException(int exceptionCode, String message, Throwable cause) {
        super(message, cause);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
