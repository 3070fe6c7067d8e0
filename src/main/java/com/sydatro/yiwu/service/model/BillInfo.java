/*
 * Bill bean filled by Gson, where num and price accept several JSON key names so differing
 * responses map onto one shape.
 */
package com.sydatro.yiwu.service.model;

import com.google.gson.annotations.SerializedName;

/**
 * 缴费信息
 */

public class BillInfo {

    @SerializedName(value = "jkdh", alternate = {"ybjkdh", "ywlsh"})
    public String num;
    @SerializedName(value = "jkje", alternate = "jfje")
    public String price;
    @SerializedName(value = "ywlb")
    public String type;
}
