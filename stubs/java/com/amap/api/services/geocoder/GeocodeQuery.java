/*
 * Stand-in for AMap's GeocodeQuery (com.amap.api.services.geocoder), written for this project: a
 * place name to look up and the city it is meant in (which GeocodeSearch here does not use).
 */
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    private final String locationName;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
    }

    public String getLocationName() {
        return locationName;
    }
}
