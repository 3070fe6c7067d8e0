/*
 * Wraps a payload of type E, which Gson may fill from either a data or a body key, alongside
 * status fields.
 */
package com.sydatro.yiwu.service.model;

import com.google.gson.annotations.SerializedName;

public class Response<E> {
    // normal data response format
    @SerializedName(value = "data", alternate = "body")
    public E data;

    public int code;
    public int resultCode;


    public String message;
    public boolean success;
}
