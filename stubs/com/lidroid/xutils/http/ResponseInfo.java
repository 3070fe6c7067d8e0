/*
 * A small replacement written for this project for the xUtils 2 library, which no registry
 * serves: the result of a finished request (for a download, the File written).
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
