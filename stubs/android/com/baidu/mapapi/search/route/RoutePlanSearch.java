// Stand-in for the Baidu route search SDK's RoutePlanSearch (not the real library): a driving
// route is one line whose length is the great-circle distance between the two nodes; one reply
// per request on the main thread.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.SearchResult;

public class RoutePlanSearch {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener mListener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        mListener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result = new DrivingRouteResult();
        LatLng a = option.from.location, b = option.to.location;
        if (a == null || b == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.lines.add(new DrivingRouteLine((int) Math.round(PlaceTable.distance(a.latitude, a.longitude, b.latitude, b.longitude))));
        }
        final OnGetRoutePlanResultListener listener = mListener;
        mHandler.post(() -> listener.onGetDrivingRouteResult(result));
        return true;
    }

    /** Drops the listener and any reply not yet delivered. */
    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        mListener = null;
    }
}
