/*
 * Decoded answer: a success flag and a list of DataBean rows, each holding only pngurl as text; a
 * missing list reads as null.
 */
package com.sydatro.yiwu.service.model;

import java.util.List;

public class bannerInfo {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String pngurl;

        public String getPngurl() {
            return pngurl;
        }
    }
}
