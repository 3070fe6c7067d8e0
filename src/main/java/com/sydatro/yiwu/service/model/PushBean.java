/*
 * A mutable holder of six text fields, each with a setter and a getter. Being Serializable with
 * only String fields, it can be put whole into an Intent or Bundle as one object.
 */
package com.sydatro.yiwu.service.model;

import java.io.Serializable;

public class PushBean implements Serializable {
    private String id;
    private String url;
    private String content;
    private String msgTitle;
    private String sendTime;
    private String type;

    /**
     * The explicit no-argument constructor leaves every field null; callers fill them through the
     * setters, and any field never set reads back as null.
     */
    public PushBean() {
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getContent() {
        return content;
    }
}
