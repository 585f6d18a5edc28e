/*
 * Gathers steps that the location and application tests share on top of AppCase. Some drive
 * screens: they wait until an adapter row is bound, choose a city on OpenMoreCityActivity and
 * return the result to the form that asked, and step a form through its refusals. Others set or
 * read state outside the screens: a faked last GPS fix, saved preferences, and the server's stored
 * addresses.
 */
package com.telvomex.yirenanmo.jobs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvomex.yirenanmo.AppCase;
import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.activitys.location.OpenMoreCityActivity;
import com.telvomex.yirenanmo.databinding.ActivityOpenMoreCityBinding;
import com.telvomex.yirenanmo.server.Store;
import com.telvomex.yirenanmo.utils.SPUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the location and application tests (phones 1340000xxxx), on a phone-sized screen. */
@Config(qualifiers = "w360dp-h760dp")
abstract class PlaceCase extends AppCase {

    /** Row i of a list once its tv_name starts with the text. */
    static View row(RecyclerView list, int i, String name) {
        // Polls because the list fills after a server reply. The holder is null until that
        // position is laid out, and the name check rejects a row that still shows other data.
        waitFor(() -> {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            return h != null && ((TextView) h.itemView.findViewById(R.id.tv_name)).getText().toString().startsWith(name);
        });
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The device's position, with the location permission granted. */
    static void at(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        // Grants both permissions on the shadow application and sets the GPS provider's last known
        // location, so code asking for that location gets these coordinates.
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    static String sp(String key) {
        // A missing key reads as an empty string.
        return SPUtil.get(RuntimeEnvironment.getApplication(), key, "");
    }

    static List<Store.Address> addresses(String userId) {
        // Keeps only the user's addresses, in the store's order.
        List<Store.Address> out = new ArrayList<>();
        for (Store.Address a : server.store().addresses) {
            if (a.userId.equals(userId)) out.add(a);
        }
        return out;
    }

    /** Taps the form's city field and picks the open city at row 1 (上海市) on OpenMoreCityActivity. */
    static void pickCity(Activity form, View cityField) {
        cityField.performClick();
        // The city field starts the picker; the test launches it with that intent, taps row 1,
        // then passes the picker's result back to the form as RESULT_OK under the same request.
        Intent ask = nextStarted();
        OpenMoreCityActivity more = launch(OpenMoreCityActivity.class, ask);
        row(((ActivityOpenMoreCityBinding) binding(more)).rcvListCity, 1, "上海市").performClick();
        shadowOf(form).receiveResult(ask, Activity.RESULT_OK, shadowOf(more).getResultIntent());
    }

    /** Each confirm shows the next refusal; the field after it is then filled. */
    static void refuses(View confirm, String[] toasts, TextView... fields) {
        // With toasts {A, B} and one field, the first click must toast A and then the field gets
        // "1". The second click must toast B. Toasts beyond the number of fields fill nothing.
        for (int i = 0; i < toasts.length; i++) {
            confirm.performClick();
            assertEquals(toasts[i], toast());
            if (i < fields.length) fields[i].setText("1");
        }
    }
}
