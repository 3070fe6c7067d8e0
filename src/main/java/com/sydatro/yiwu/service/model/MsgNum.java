/*
 * Holds two unread counts as primitive ints, so they read 0 until set, and declares an empty
 * response subtype.
 */
package com.sydatro.yiwu.service.model;

public class MsgNum {

    private int personUnReadNum; //人社消息未读数量
    private int newsUnReadNum; //资讯消息未读数量

    public int getPersonUnReadNum() {
        return personUnReadNum;
    }

    public void setPersonUnReadNum(int personUnReadNum) {
        this.personUnReadNum = personUnReadNum;
    }

    public int getNewsUnReadNum() {
        return newsUnReadNum;
    }

    public void setNewsUnReadNum(int newsUnReadNum) {
        this.newsUnReadNum = newsUnReadNum;
    }

    /**
     * Non-static, so an instance needs an enclosing MsgNum; it adds no members of its own.
     */
    public class MsgNumRes extends BaseRes<MsgNum> {
    }
}
