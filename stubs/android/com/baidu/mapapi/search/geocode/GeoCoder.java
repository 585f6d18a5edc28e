// Stand-in for the Baidu search SDK's GeoCoder (not the real library): reverse geocoding over
// PlaceTable, one reply per request on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    /** The places within the radius, nearest first; the city is the nearest place's. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        LatLng at = option.location;
        result.detail.city = PlaceTable.nearest(at.latitude, at.longitude).city;
        for (PlaceTable.Place p : PlaceTable.within(at.latitude, at.longitude, option.radius)) {
            result.poiList.add(p.toPoi());
        }
        if (result.poiList.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        final OnGetGeoCoderResultListener listener = mListener;
        mHandler.post(() -> listener.onGetReverseGeoCodeResult(result));
        return true;
    }

    /** Drops the listener and any reply not yet delivered. */
    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        mListener = null;
    }
}
