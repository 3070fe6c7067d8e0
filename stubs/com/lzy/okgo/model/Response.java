/*
 * A small replacement written for this project for the OkGo HTTP library, which no registry
 * serves: the outcome of one request (its body on success, a message on failure).
 */
package com.lzy.okgo.model;

public class Response<T> {

    private final T body;
    private final String message;

    public Response(T body, String message) {
        this.body = body;
        this.message = message;
    }

    public T body() {
        return body;
    }

    public String message() {
        return message;
    }
}
