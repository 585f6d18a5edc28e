// Stand-in for the Baidu search SDK's PoiInfo (not the real library): a place as the search
// stand-ins return it. Parcelable, not Serializable (it travels in Intent extras).
package com.baidu.mapapi.search.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo implements Parcelable {
    public String name;
    public String address;
    public String city;
    public LatLng location;

    public PoiInfo() {
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only name, address, city and location are parcelled in this stub, unlike the Baidu SDK's
        // PoiInfo, which also carries fields such as uid and phoneNum.
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeTypedObject(location, flags);
    }

    public static final Creator<PoiInfo> CREATOR = new Creator<PoiInfo>() {
        @Override
        public PoiInfo createFromParcel(Parcel in) {
            PoiInfo poi = new PoiInfo();
            poi.name = in.readString();
            poi.address = in.readString();
            poi.city = in.readString();
            poi.location = in.readTypedObject(LatLng.CREATOR);
            return poi;
        }

        @Override
        public PoiInfo[] newArray(int size) {
            return new PoiInfo[size];
        }
    };
}
