// Stand-in for the Baidu location SDK's BDLocation: one fix (latitude, longitude, city) made by LocationClient.
package com.baidu.location;

public class BDLocation {
    /** Fix type of the real SDK for a GPS fix. */
    public static final int TypeGpsLocation = 61;

    private final double latitude;
    private final double longitude;
    private final String city;

    BDLocation(double latitude, double longitude, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public int getLocType() {
        return TypeGpsLocation;
    }
}
