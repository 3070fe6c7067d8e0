/*
 * One parking lot with its name, address, distance, type, spare count, total count, coordinates
 * and id, all held as strings. The record has two wrappers that share an int resultCode:
 * CarStopInfo holds a list of lots and CarStopInfo2 holds a single lot. Only nodata can be changed
 * after decoding.
 */
package com.sydatro.yiwu.service.model;

import java.io.Serializable;
import java.util.List;

public class CarStop implements Serializable {
    private String parkname;
    private String address;
    private String distanceKm;
    private String type;
    /**
     * Defaults to false and has the only setter in the class.
     */
    private boolean nodata;
    /**
     * surplusnum and count are strings, so any comparison or arithmetic needs parsing first.
     */
    private String surplusnum;
    private String count;
    /**
     * Named latitude and longitude here, not lat and lng as in BikeStopInfo.
     */
    private String latitude;
    private String longitude;
    private String id;

    public String getParkname() {
        return parkname;
    }

    public String getAddress() {
        return address;
    }

    public String getDistanceKm() {
        return distanceKm;
    }

    public String getType() {
        return type;
    }

    public boolean isNodata() {
        return nodata;
    }

    public void setNodata(boolean nodata) {
        this.nodata = nodata;
    }

    public String getSurplusnum() {
        return surplusnum;
    }

    public String getCount() {
        return count;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getId() {
        return id;
    }

    /**
     * Use this wrapper when data is a list of lots.
     */
    public static class CarStopInfo {
        private int resultCode;
        private List<CarStop> data;

        public int getResultCode() {
            return resultCode;
        }

        public List<CarStop> getData() {
            return data;
        }
    }

    /**
     * Use this wrapper when data is one lot object.
     */
    public static class CarStopInfo2 {
        private int resultCode;
        private CarStop data;

        public int getResultCode() {
            return resultCode;
        }

        public CarStop getData() {
            return data;
        }
    }
}
