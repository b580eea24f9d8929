/*
 * Car position as boxed Doubles, so a missing coordinate reads null rather than 0 and must be
 * checked before unboxing.
 */
package com.wellatra.rccar.bean;

/**
 * The car's GPS position.
 */
public class RcInfoGPS {
    private Double latitude;
    private Double longitude;

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
