// Stand-in for the Baidu search SDK's ReverseGeoCodeResult (not the real library).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    final AddressComponent detail = new AddressComponent();
    final List<PoiInfo> poiList = new ArrayList<>();

    public AddressComponent getAddressDetail() {
        return detail;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    /**
     * Holds only the city in this stub; the SDK's AddressComponent also has province, district and
     * street.
     */
    public static class AddressComponent {
        public String city;
    }
}
