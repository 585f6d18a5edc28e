// Stand-in for the Baidu map SDK's BitmapDescriptorFactory (not the real library): decodes marker
// images from the app's resources.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.BitmapFactory;

public final class BitmapDescriptorFactory {
    /** The application context, set when the first MapView is made. */
    static Context sContext;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(BitmapFactory.decodeResource(sContext.getResources(), resId));
    }
}
