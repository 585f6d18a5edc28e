/*
 * Tests the location screens: choosing the service location, managing saved addresses, picking a
 * map point and choosing a city. seed writes addresses straight into the store, and form fills the
 * address form with a map pick answered by hand. The tests hand results between started screens
 * through Robolectric shadows, and they check what reached the store and the preferences through
 * PlaceCase helpers. `at` sets the device position before the screens that locate.
 */
package com.telvomex.yirenanmo.jobs;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.activitys.location.AddServerLoactionActivity;
import com.telvomex.yirenanmo.activitys.location.MapActivity;
import com.telvomex.yirenanmo.activitys.location.OpenCityActivity;
import com.telvomex.yirenanmo.activitys.location.OpenMoreCityActivity;
import com.telvomex.yirenanmo.activitys.location.SelectLocationActivity;
import com.telvomex.yirenanmo.activitys.location.SelectServerLocationActivity;
import com.telvomex.yirenanmo.activitys.location.ServerLocationManagerActivity;
import com.telvomex.yirenanmo.databinding.ActivityAddServerLoactionBinding;
import com.telvomex.yirenanmo.databinding.ActivityMapBinding;
import com.telvomex.yirenanmo.databinding.ActivityOpenCityBinding;
import com.telvomex.yirenanmo.databinding.ActivityOpenMoreCityBinding;
import com.telvomex.yirenanmo.databinding.ActivitySelectLocationBinding;
import com.telvomex.yirenanmo.databinding.ActivitySelectServerLocationBinding;
import com.telvomex.yirenanmo.databinding.ActivityServerLocationManagerBinding;
import com.telvomex.yirenanmo.models.resp.AddressListResp;
import com.telvomex.yirenanmo.models.resp.CityListResp;
import com.telvomex.yirenanmo.server.Store;
import com.telvomex.yirenanmo.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 31-34: service location, saved addresses, map point, city. */
public class LocationJobsTest extends PlaceCase {

    /**
     * Seeds a saved address in city 289 for the user. `man` is stored as gender, and the list test
     * reads true back with the male title.
     */
    static Store.Address seed(String userId, String name, boolean man) {
        Store.Address a = new Store.Address();
        a.id = "" + server.store().nextId();
        a.userId = userId;
        a.name = name;
        a.phoneNo = "13400000000";
        a.address = "上海市黄浦区人民大道";
        a.houseNumber = "1号";
        a.cityCode = "289";
        a.location = "31.2317,121.4751";
        a.gender = man;
        server.store().addresses.add(a);
        return a;
    }

    /** The address form after a map pick (given as MapActivity answers it). */
    static AddServerLoactionActivity form(Intent start, String name, String phone) {
        // The start intent may be null, which gives an empty form for a new address.
        AddServerLoactionActivity form = launch(AddServerLoactionActivity.class, start);
        ActivityAddServerLoactionBinding f = binding(form);
        f.etName.setText(name);
        f.etPhone.setText(phone);
        // Tapping the address starts the map picker. That picker's intent is then answered
        // directly with a point of interest and city code "131".
        f.tvAddress.performClick();
        PoiInfo poi = new PoiInfo();
        poi.address = "北京市东城区王府井大街";
        poi.location = new LatLng(39.9149, 116.4109);
        shadowOf(form).receiveResult(nextStarted(), RESULT_OK, new Intent().putExtra("poi", poi).putExtra("code", "131"));
        return form;
    }

    @Test
    public void job31SetsServiceLocationFromCityPlaceSuggestionAndSavedAddress() {
        String uid = login("13400000031");
        seed(uid, "王五", true);
        // The device position is placed near the first nearby place the screen lists.
        at(39.9056, 116.3977);
        SelectServerLocationActivity a = launch(SelectServerLocationActivity.class, null);
        ActivitySelectServerLocationBinding b = binding(a);
        // Waits for the nearby list to hold the place; the current address shows once it does.
        row(b.rcvListPoi, 0, "天安门广场");
        assertEquals("北京市东城区东长安街", b.tvCurrentAddress.getText().toString());
        // a city from OpenCityActivity's grid
        b.rlyCity.performClick();
        // The city picker was started for a result by the city row.
        Intent ask = nextStarted();
        OpenCityActivity city = launch(OpenCityActivity.class, ask);
        row(((ActivityOpenCityBinding) binding(city)).rcvListCity, 1, "上海市").performClick();
        shadowOf(a).receiveResult(ask, RESULT_OK, shadowOf(city).getResultIntent());
        // The picked city's code is written to the preferences under city_code.
        assertEquals("289", sp("city_code"));
        assertEquals("上海市", b.tvCity.getText().toString());
        // a suggestion in that city
        b.etSearch.setText("外滩");
        // Picking a suggestion saves its address and city and then finishes the screen.
        row(b.rcvListSearch, 0, "外滩").performClick();
        assertEquals("上海市黄浦区中山东一路", sp("address"));
        assertEquals("上海市", sp("city_name"));
        assertTrue(a.isFinishing());
        // a nearby place
        a = launch(SelectServerLocationActivity.class, null);
        // A nearby place sets the city back to code 131.
        row(((ActivitySelectServerLocationBinding) binding(a)).rcvListPoi, 0, "天安门广场").performClick();
        assertEquals("131", sp("city_code"));
        assertEquals("北京市", sp("city_name"));
        assertEquals("北京市东城区东长安街", sp("address"));
        // a saved address
        a = launch(SelectServerLocationActivity.class, null);
        // A saved address restores the city code stored with it, along with its address.
        row(((ActivitySelectServerLocationBinding) binding(a)).rcvListServer, 0, "王五").performClick();
        assertEquals("289", sp("city_code"));
        assertEquals("上海市黄浦区人民大道", sp("address"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void job32EditsPicksAndDeletesSavedAddress() {
        String uid = login("13400000032");
        Store.Address s = seed(uid, "张三", false);
        ServerLocationManagerActivity a = launch(ServerLocationManagerActivity.class, null);
        ActivityServerLocationManagerBinding b = binding(a);
        // Add starts the form with no address extra, which makes it a new address.
        b.tvAdd.performClick();
        Intent add = nextStarted();
        assertEquals(AddServerLoactionActivity.class.getName(), add.getComponent().getClassName());
        assertNull(add.getSerializableExtra("address"));
        // edit
        row(b.rcvList, 0, "张三(女士)").findViewById(R.id.tv_edit).performClick();
        AddServerLoactionActivity form = launch(AddServerLoactionActivity.class, nextStarted());
        ActivityAddServerLoactionBinding f = binding(form);
        assertEquals("1号", f.etSubAddress.getText().toString());
        f.etSubAddress.setText("8号楼");
        f.tvConfirm.performClick();
        waitFor(form::isFinishing);
        assertEquals("修改成功", toast());
        // Only the house number changes; the city code and gender in the store stay as seeded.
        assertEquals("8号楼", s.houseNumber);
        assertEquals("289", s.cityCode);
        assertFalse(s.gender);
        // pick it for an order; a held press there asks to delete and leaves the picker open
        SelectLocationActivity pick = launch(SelectLocationActivity.class, null);
        View picked0 = row(((ActivitySelectLocationBinding) binding(pick)).rcvList, 0, "张三");
        // Builds a long press by hand: a down event, the looper advanced past the long-press
        // timeout, then the up event.
        long t = SystemClock.uptimeMillis();
        picked0.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        picked0.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
        // The long press asks to delete instead of picking the address, so the screen stays open.
        assertFalse(pick.isFinishing());
        assertEquals("确认删除该地址？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_msg)).getText().toString());
        // The negative button dismisses the dialog and keeps the address.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_neg).performClick();
        // A plain click returns the address with RESULT_OK and the edited house number.
        picked0.performClick();
        assertEquals(RESULT_OK, shadowOf(pick).getResultCode());
        AddressListResp.DataBean picked = (AddressListResp.DataBean) shadowOf(pick).getResultIntent().getSerializableExtra("address");
        assertEquals(s.id, picked.getId());
        assertEquals("8号楼", picked.getHouseNumber());
        // delete after the confirmation
        row(b.rcvList, 0, "张三").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_pos).performClick();
        waitFor(() -> b.llyNone.getVisibility() == View.VISIBLE);
        assertEquals("删除成功", toast());
        // The delete reached the store, so the user has no addresses left.
        assertTrue(addresses(uid).isEmpty());
    }

    @Test
    public void job33PicksMapPointForNewAddress() {
        String uid = login("13400000033");
        // The device is placed near the first nearby place, which the map screen lists on opening.
        at(39.9056, 116.3977);
        AddServerLoactionActivity form = launch(AddServerLoactionActivity.class, null);
        ActivityAddServerLoactionBinding f = binding(form);
        f.tvAddress.performClick();
        Intent ask = nextStarted();
        MapActivity map = launch(MapActivity.class, ask);
        ActivityMapBinding m = binding(map);
        row(m.rcvList, 0, "天安门广场");
        assertEquals("北京市", m.tvCity.getText().toString());
        // drag the map to Wangfujing
        m.mapView.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(new LatLng(39.9150, 116.4108)).zoom(16).build()));
        // Moving the map target reloads the nearby list around the new centre.
        row(m.rcvList, 0, "王府井步行街").performClick();
        shadowOf(form).receiveResult(ask, RESULT_OK, shadowOf(map).getResultIntent());
        assertEquals("北京市东城区王府井大街", f.tvAddress.getText().toString());
        f.etName.setText("赵六");
        f.etPhone.setText("13400000033");
        f.etSubAddress.setText("3单元");
        f.tvConfirm.performClick();
        waitFor(form::isFinishing);
        assertEquals("添加成功", toast());
        Store.Address s = addresses(uid).get(0);
        assertEquals("北京市东城区王府井大街", s.address);
        // The stored location is the point's "lat,lng", and its city code comes from the map
        // result.
        assertEquals("39.9149,116.4109", s.location);
        assertEquals("131", s.cityCode);
        // another city of the server's list moves the map to its station
        map = launch(MapActivity.class, null);
        ActivityMapBinding other = binding(map);
        other.rlyCity.performClick();
        CityListResp.DataBean hz = new CityListResp.DataBean();
        hz.setAreaId("179");
        hz.setName("杭州市");
        // Feeds the city picker's answer back with a city bean from the server's list.
        shadowOf(map).receiveResult(started(OpenCityActivity.class), RESULT_OK, new Intent().putExtra("city", hz));
        // The nearby list moves to the new city's station.
        row(other.rcvList, 0, "杭州火车站");
        assertEquals("杭州市", other.tvCity.getText().toString());
    }

    @Test
    public void job34ChoosesLocatedCityOrSearchedCity() {
        at(31.2318, 121.4752);
        OpenCityActivity a = launch(OpenCityActivity.class, null);
        ActivityOpenCityBinding b = binding(a);
        // The grid's fourth row confirms the grid has loaded, and the grid holds four cities.
        row(b.rcvListCity, 3, "深圳市");
        assertEquals(4, b.rcvListCity.getAdapter().getItemCount());
        // The located city appears only after the fix has been turned into a city.
        waitFor(() -> b.tvCurrentCity.getText().toString().equals("上海市"));
        b.tvCurrentCity.performClick();
        CityListResp.DataBean c = (CityListResp.DataBean) shadowOf(a).getResultIntent().getSerializableExtra("city");
        assertEquals("289", c.getAreaId());
        // more cities: search among all cities, the pick goes back through OpenCityActivity
        a = launch(OpenCityActivity.class, null);
        ((ActivityOpenCityBinding) binding(a)).tvMore.performClick();
        Intent ask = nextStarted();
        OpenMoreCityActivity more = launch(OpenMoreCityActivity.class, ask);
        ActivityOpenMoreCityBinding m = binding(more);
        // The filter text is set again on each poll, so the search reruns until the full city list
        // has loaded and gives one match.
        waitFor(() -> {
            m.etContent.setText("杭");
            return m.rcvListShow.getAdapter().getItemCount() == 1;
        });
        row(m.rcvListShow, 0, "杭州市").performClick();
        shadowOf(a).receiveResult(ask, RESULT_OK, shadowOf(more).getResultIntent());
        // OpenCityActivity passes the more-cities pick on as its own result and finishes.
        assertTrue(a.isFinishing());
        c = (CityListResp.DataBean) shadowOf(a).getResultIntent().getSerializableExtra("city");
        assertEquals("179", c.getAreaId());
        assertEquals("杭州市", c.getName());
    }

    /** A fix that fails (the device has no position) keeps the city already located, or stored. */
    @Test
    public void failedFixKeepsTheCity() {
        at(31.2318, 121.4752);
        OpenCityActivity a = launch(OpenCityActivity.class, null);
        ActivityOpenCityBinding b = binding(a);
        waitFor(() -> b.tvCurrentCity.getText().toString().equals("上海市"));
        // A null last position makes the next fix fail.
        shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        b.tvLocationAgain.performClick();
        ShadowLooper.idleMainLooper();
        b.tvCurrentCity.performClick();
        CityListResp.DataBean c = (CityListResp.DataBean) shadowOf(a).getResultIntent().getSerializableExtra("city");
        // After the failed retry, the city that was already located is still offered.
        assertEquals("上海市|289", c.getName() + "|" + c.getAreaId());
        // With code 289 already stored, a failed fix on the map screen must leave it unchanged.
        SPUtil.put(a, "city_code", "289");
        launch(MapActivity.class, null);
        ShadowLooper.idleMainLooper();
        assertEquals("289", sp("city_code"));
    }

    @Test
    public void refusedReloadsClearTheShownAddresses() throws Exception {
        seed(login("13400000105"), "冯八", true);
        // Restarting the activity reloads the saved addresses, and a refused reload must clear
        // them.
        ActivityController<SelectServerLocationActivity> select = Robolectric.buildActivity(SelectServerLocationActivity.class).setup();
        refusedReloadClears(() -> select.pause().stop().restart().start().resume(),
                ((ActivitySelectServerLocationBinding) binding(select.get())).rcvListServer);
        ActivityServerLocationManagerBinding manager = binding(launch(ServerLocationManagerActivity.class, null));
        refusedReloadClears(() -> pull(manager.swipeRefresh), manager.rcvList);
        ActivitySelectLocationBinding pick = binding(launch(SelectLocationActivity.class, null));
        refusedReloadClears(() -> pull(pick.swipeRefresh), pick.rcvList);
    }

    @Test
    public void addressFormRefusesEmptyFields() {
        String uid = login("13400000101");
        AddServerLoactionActivity form = launch(AddServerLoactionActivity.class, null);
        ActivityAddServerLoactionBinding f = binding(form);
        // An empty form is checked against the name, phone and service-address messages.
        refuses(f.tvConfirm, new String[]{"请输入姓名", "请输入手机号", "请选择服务地址"}, f.etName, f.etPhone);
        // With a name, a phone and a map pick filled in, only the house number is missing.
        form = form(null, "钱七", "13400000101");
        f = binding(form);
        refuses(f.tvConfirm, new String[]{"请输入门牌号"});
        assertFalse(form.isFinishing());
        // Refused submits store nothing.
        assertTrue(addresses(uid).isEmpty());
    }

    @Test
    public void addressGenderIsSentAndShownInList() {
        String uid = login("13400000102");
        AddServerLoactionActivity man = form(null, "孙先", "13400000102");
        AddServerLoactionActivity woman = form(null, "周女", "13400000102");
        ((ActivityAddServerLoactionBinding) binding(woman)).llyFemale.performClick();
        for (AddServerLoactionActivity f : new AddServerLoactionActivity[]{man, woman}) {
            ActivityAddServerLoactionBinding b = binding(f);
            b.etSubAddress.setText("1号");
            b.tvConfirm.performClick();
            waitFor(f::isFinishing);
        }
        // Addresses are read in creation order: the default form choice stored true, the female
        // choice false.
        assertTrue(addresses(uid).get(0).gender);
        assertFalse(addresses(uid).get(1).gender);
        ServerLocationManagerActivity a = launch(ServerLocationManagerActivity.class, null);
        ActivityServerLocationManagerBinding b = binding(a);
        // The list shows each name with the title that matches its gender.
        row(b.rcvList, 0, "孙先(先生)");
        row(b.rcvList, 1, "周女(女士)");
    }
}
