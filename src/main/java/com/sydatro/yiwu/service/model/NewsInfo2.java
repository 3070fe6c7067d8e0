/*
 * One news row with readStatus, title, update_time, type, url, msgId and content, plus two list
 * flags, footer and select_flag. Unlike MineMsgInfo2 it has no expand or long_pressed flag, and
 * readStatus has no setter. NewsInfo2Res wraps the rows with a success flag, an int resultCode and
 * a message.
 */
package com.sydatro.yiwu.service.model;

import java.util.List;

public class NewsInfo2 {
    /**
     * Both flags default to false and are the only mutable fields.
     */
    private boolean footer;
    private boolean select_flag;
    private String readStatus;
    private String title;
    private String update_time;
    /**
     * type and url are plain strings, and either may be null.
     */
    private String type;
    private String url;
    private String msgId;
    private String content;

    public NewsInfo2() {
    }

    public void setFooter(boolean footer) {
        this.footer = footer;
    }

    public boolean isFooter() {
        return footer;
    }

    public void setSelect_flag(boolean select_flag) {
        this.select_flag = select_flag;
    }

    public boolean isSelect_flag() {
        return select_flag;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getContent() {
        return content;
    }

    /**
     * data is null when the reply lacks it.
     */
    public static class NewsInfo2Res {
        private boolean success;
        private List<NewsInfo2> data;
        private int resultCode;
        private String message;

        public boolean isSuccess() {
            return success;
        }

        public List<NewsInfo2> getData() {
            return data;
        }

        public int getResultCode() {
            return resultCode;
        }

        public String getMessage() {
            return message;
        }
    }
}
