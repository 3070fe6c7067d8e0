/*
 * Plain bean of four public string fields with no logic.
 */
package com.sydatro.yiwu.service.model;

public class FunInfo {

    public String message;
    public String itemValue;
    public String sts;
    public String itemKey;
}
