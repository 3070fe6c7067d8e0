/*
 * Bean with two string fields and accessors; the inner AreaFirstInfoRes fixes BaseRes's type
 * parameter to this class, and being non-static needs an enclosing instance.
 */
package com.sydatro.yiwu.service.model;

public class AreaFirstInfo {
    private String BSC001;
    private String AAB300;//区域代码
    public String getBSC001() {
        return BSC001;
    }

    public void setBSC001(String BSC001) {
        this.BSC001 = BSC001;
    }
    public String getAAB300() {
        return AAB300;
    }

    public void setAAB300(String AAB300) {
        this.AAB300 = AAB300;
    }
    public class AreaFirstInfoRes extends BaseRes<AreaFirstInfo> {

    }
}
