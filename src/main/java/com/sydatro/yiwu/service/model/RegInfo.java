/*
 * Mutable, Serializable holder of five text fields (name, shbzh, cardNo, bankCard, cardType),
 * filled through setters after the no-argument constructor and read back through getters. With
 * only String fields it can travel whole in an Intent or Bundle; any field never set reads as
 * null.
 */
package com.sydatro.yiwu.service.model;

import java.io.Serializable;

public class RegInfo implements Serializable {
    private String name;
    private String shbzh;
    private String cardNo;
    private String bankCard;
    private String cardType;

    public RegInfo() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShbzh(String shbzh) {
        this.shbzh = shbzh;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getName() {
        return name;
    }

    public String getShbzh() {
        return shbzh;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getBankCard() {
        return bankCard;
    }

    public String getCardType() {
        return cardType;
    }
}
