/*
 * Stand-in for AMap's location result (see AMapLocationClient): an android.location.Location
 * with AMap's error code and text.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "success";

    public AMapLocation(String provider) {
        super(provider);
    }

    /**
     * Unlike AMap's class, this reads the amap.location property; an unparsable value gives error
     * code 1.
     */
    static AMapLocation fromSetting() {
        AMapLocation location = new AMapLocation("setting");
        String[] parts = System.getProperty("amap.location", "29.3069,120.0753").split(",");
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException e) {
            location.errorCode = 1;
            location.errorInfo = "bad amap.location setting: " + e;
        }
        return location;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
