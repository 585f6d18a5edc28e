// Stand-in for the Baidu location SDK's BDLocation (not the real library): a device fix with the
// address of the nearest known place (town is empty: the places are all in city districts), or a
// failed fix with no address.
package com.baidu.location;

import com.baidu.mapapi.search.core.PlaceTable;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final PlaceTable.Place place;

    BDLocation(double latitude, double longitude, PlaceTable.Place place) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.place = place;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return place == null ? null : place.city;
    }

    public String getCityCode() {
        return place == null ? null : place.cityCode;
    }

    public String getDistrict() {
        return place == null ? null : place.district;
    }

    public String getStreet() {
        return place == null ? null : place.street;
    }

    public String getTown() {
        return place == null ? null : "";
    }
}
