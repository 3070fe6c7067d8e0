/*
 * Serializable bean of eight string fields with plain accessors; no field is validated or derived
 * from another.
 */
package com.sydatro.yiwu.service.model;

import java.io.Serializable;

/**
 * Serialization works for every field since all are Strings.
 */
public class FixInstitutionInfo implements Serializable {

    private String dwdz;
    private String yljgmc;
    private String bz;
    private String jgdm;
    private String ybjszt;
    private String qy;
    private String lxdh;
    private String cruser;// 机构用户名

    public String getDwdz() {
        return dwdz;
    }

    public void setDwdz(String dwdz) {
        this.dwdz = dwdz;
    }

    public String getYljgmc() {
        return yljgmc;
    }

    public void setYljgmc(String yljgmc) {
        this.yljgmc = yljgmc;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getQy() {
        return qy;
    }

    public void setQy(String qy) {
        this.qy = qy;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getYbjszt() {
        return ybjszt;
    }

    public void setYbjszt(String ybjszt) {
        this.ybjszt = ybjszt;
    }

    public String getJgdm() {
        return jgdm;
    }

    public void setJgdm(String jgdm) {
        this.jgdm = jgdm;
    }

    public String getCruser() {
        return cruser;
    }

    public void setCruser(String cruser) {
        this.cruser = cruser;
    }

    /**
     * Fixes BaseRes's type parameter to FixInstitutionInfo; being non-static, direct construction
     * needs an enclosing instance.
     */
    public class FixInstitutionInfoRes extends BaseRes<FixInstitutionInfo> {

    }
}
