package com.sydatro.yiwu.service.model;

/**
 * One entry of the service menu: its icon id also identifies the entry (getMenuId), type 1 is a
 * social security service and type 2 a citizen-card service; classPath is the screen it opens
 * (an Activity or a Fragment class), or null.
 */
public class ServiceItem {
    private int imgId;
    private String title;
    private String desp;
    private Class<?> classPath;
    private int type;

    public ServiceItem(int imgId, String title, String desp, Class<?> classPath, int type) {
        this.imgId = imgId;
        this.title = title;
        this.desp = desp;
        this.classPath = classPath;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getDesp() {
        return desp;
    }

    public int getImgId() {
        return imgId;
    }

    public int getType() {
        return type;
    }

    public int getMenuId() {
        return imgId;
    }

    public Class<?> getClassPath() {
        return classPath;
    }
}
