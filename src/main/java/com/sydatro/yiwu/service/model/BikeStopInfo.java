/*
 * One bike station with its coordinates, name, capacity, available bikes, address and distance,
 * all held as strings. BikeStopInfoRes wraps a list of stations with an int resultCode and no
 * success flag or message.
 */
package com.sydatro.yiwu.service.model;

import java.io.Serializable;
import java.util.List;

public class BikeStopInfo implements Serializable {
    /**
     * Coordinates are strings, so they must be parsed before use and can be null.
     */
    private String lng;
    private String lat;
    private String name;
    private String capacity;
    private String availBike;
    private String address;
    private String distanceKm;
    /**
     * The only field with a setter, so an entry can be flagged after it is decoded.
     */
    private boolean nodata;

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }

    public String getName() {
        return name;
    }

    public String getCapacity() {
        return capacity;
    }

    public String getAvailBike() {
        return availBike;
    }

    public String getAddress() {
        return address;
    }

    public String getDistanceKm() {
        return distanceKm;
    }

    public boolean isNodata() {
        return nodata;
    }

    public void setNodata(boolean nodata) {
        this.nodata = nodata;
    }

    /**
     * A static nested class that is not Serializable, even though the stations it holds are.
     */
    public static class BikeStopInfoRes {
        private int resultCode;
        private List<BikeStopInfo> data;

        public int getResultCode() {
            return resultCode;
        }

        public List<BikeStopInfo> getData() {
            return data;
        }
    }
}
