// Stand-in for the Baidu map SDK's MapView (not the real library): a plain view holding the map
// state (BaiduMap); it draws no tiles.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap mMap = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Marker icons are decoded from the app's resources, as the real SDK does with the
        // context it is initialised with.
        BitmapDescriptorFactory.sContext = context.getApplicationContext();
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /** Nothing is rendered, so there is no render loop to resume or pause. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMap.clear();
        mMap.setOnMapStatusChangeListener(null);
    }
}
