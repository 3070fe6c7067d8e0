/*
 * One message row that mixes server data with list state. The server data is readStatus, title,
 * content, update_time and msgId. The list state is four boolean flags: footer, long_pressed,
 * select_flag and expand, each with a setter. MineMsgInfo2Res wraps the rows with a success flag,
 * an int resultCode and a message.
 */
package com.sydatro.yiwu.service.model;

import java.util.List;

public class MineMsgInfo2 {
    /**
     * The four flags default to false, so decoded rows start unflagged until the list sets them.
     */
    private boolean footer;
    private boolean long_pressed;
    private boolean select_flag;
    /**
     * readStatus has a setter, so a row's read state can be changed in place without reloading.
     */
    private String readStatus;
    private boolean expand;
    private String title;
    private String content;
    private String update_time;
    private String msgId;

    /**
     * Lets a row be built with no data (all strings null) and then flagged through the setters.
     */
    public MineMsgInfo2() {
    }

    public boolean isFooter() {
        return footer;
    }

    public boolean isLong_pressed() {
        return long_pressed;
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

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public boolean isExpand() {
        return expand;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setLong_pressed(boolean long_pressed) {
        this.long_pressed = long_pressed;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public void setFooter(boolean footer) {
        this.footer = footer;
    }

    /**
     * data is null when the reply lacks it, so callers must check before iterating.
     */
    public static class MineMsgInfo2Res {
        private boolean success;
        private List<MineMsgInfo2> data;
        private int resultCode;
        private String message;

        public boolean isSuccess() {
            return success;
        }

        public List<MineMsgInfo2> getData() {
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
