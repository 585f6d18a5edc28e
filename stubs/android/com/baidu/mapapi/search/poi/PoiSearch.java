// Stand-in for the Baidu search SDK's PoiSearch (not the real library): the places of a city
// whose name or address holds the keyword, from PlaceTable, paged; one reply per request on the
// main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiSearch {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener mListener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        final PoiResult result = new PoiResult();
        int index = 0;
        for (PlaceTable.Place p : PlaceTable.PLACES) {
            if (PlaceTable.inCity(p, option.city) && (p.name.contains(option.keyword) || p.address.contains(option.keyword))) {
                if (index / option.pageCapacity == option.pageNum) {
                    result.pois.add(p.toPoi());
                }
                index++;
            }
        }
        if (result.pois.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        final OnGetPoiSearchResultListener listener = mListener;
        mHandler.post(() -> listener.onGetPoiResult(result));
        return true;
    }

    /** Drops the listener and any reply not yet delivered. */
    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        mListener = null;
    }
}
