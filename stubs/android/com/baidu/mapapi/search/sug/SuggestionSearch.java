// Stand-in for the Baidu search SDK's SuggestionSearch (not the real library): the places of the
// city whose name holds the keyword, from PlaceTable; one reply per request on the main thread.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.SearchResult;

public class SuggestionSearch {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener mListener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        mListener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        final SuggestionResult result = new SuggestionResult();
        for (PlaceTable.Place p : PlaceTable.PLACES) {
            if (PlaceTable.inCity(p, option.city) && p.name.contains(option.keyword)) {
                result.suggestions.add(new SuggestionResult.SuggestionInfo(p.name, p.address, p.point()));
            }
        }
        if (result.suggestions.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        final OnGetSuggestionResultListener listener = mListener;
        mHandler.post(() -> listener.onGetSuggestionResult(result));
        return true;
    }

    /** Drops the listener and any reply not yet delivered. */
    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        mListener = null;
    }
}
