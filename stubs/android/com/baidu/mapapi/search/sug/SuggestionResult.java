// Stand-in for the Baidu search SDK's SuggestionResult (not the real library).
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestionResult extends SearchResult {
    final List<SuggestionInfo> suggestions = new ArrayList<>();

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    /**
     * Carries only key, address and point in this stub, unlike the SDK's SuggestionInfo, which
     * also gives city, district and uid.
     */
    public static class SuggestionInfo {
        private final String key;
        private final String address;
        private final LatLng pt;

        SuggestionInfo(String key, String address, LatLng pt) {
            this.key = key;
            this.address = address;
            this.pt = pt;
        }

        public String getKey() {
            return key;
        }

        public String getAddress() {
            return address;
        }

        public LatLng getPt() {
            return pt;
        }
    }
}
