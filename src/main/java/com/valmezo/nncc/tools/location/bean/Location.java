/*
 * Plain holder for one location result: latitude, longitude and a city name, each read and written
 * through its own getter and setter.
 */
package com.valmezo.nncc.tools.location.bean;

/**
 * 定位结果
 */
public class Location {
    /**
     * Both coordinates stay 0.0 and city stays null until their setters run.
     */
    private double latitude;
    private double longitude;
    private String city;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
