// Stand-in for the Baidu location SDK's LocationClient (not the real library): a device. Each
// start()/restart() reads Android's last known position (GPS, then network) and delivers one
// BDLocation, addressed from the nearest place of PlaceTable, to the registered listeners on the
// main thread; without a position (none known, or no permission) it delivers a failed one, which
// has no address.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceTable;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();

    public LocationClient(Context context) {
        mContext = context;
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    public void start() {
        Location fix = lastKnown();
        final BDLocation location;
        if (fix == null) {
            location = new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, null);
        } else {
            PlaceTable.Place place = mOption.needAddress ? PlaceTable.nearest(fix.getLatitude(), fix.getLongitude()) : null;
            location = new BDLocation(fix.getLatitude(), fix.getLongitude(), place);
        }
        mHandler.post(() -> {
            for (BDAbstractLocationListener l : new ArrayList<>(mListeners)) {
                l.onReceiveLocation(location);
            }
        });
    }

    public void restart() {
        start();
    }

    /** Drops a fix not yet delivered. */
    public void stop() {
        mHandler.removeCallbacksAndMessages(null);
    }

    private Location lastKnown() {
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location fix = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return fix != null ? fix : lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            // Without the location permission the device gives no position.
            return null;
        }
    }
}
