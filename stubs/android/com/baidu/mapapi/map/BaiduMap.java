// Stand-in for the Baidu map SDK's BaiduMap (not the real library): keeps the camera (MapStatus)
// and the overlays, and reports every camera move to the status listener.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private MapStatus mStatus;
    private final List<OverlayOptions> mOverlays = new ArrayList<>();
    private OnMapStatusChangeListener mListener;

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mListener = listener;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mStatus = update.status;
        if (mListener != null) {
            mListener.onMapStatusChangeStart(mStatus, OnMapStatusChangeListener.REASON_DEVELOPER_CHANGE);
            mListener.onMapStatusChange(mStatus);
            mListener.onMapStatusChangeFinish(mStatus);
        }
    }

    public MapStatus getMapStatus() {
        return mStatus;
    }

    public void addOverlay(OverlayOptions options) {
        mOverlays.add(options);
    }

    public void clear() {
        mOverlays.clear();
    }

    public interface OnMapStatusChangeListener {
        /** A move asked for by code (setMapStatus), not by a gesture. */
        int REASON_DEVELOPER_CHANGE = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
