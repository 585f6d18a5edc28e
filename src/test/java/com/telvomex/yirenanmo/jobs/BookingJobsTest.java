/*
 * Drives the booking flow end to end against the in-process server: item detail, technician pick,
 * time pick, order confirmation, address pick, transport fee and order creation. The helpers build
 * on one another: confirmScreen drives an item detail through its two refusals to the confirm
 * screen, and pickAddress then answers that screen's address request. Store records are seeded
 * directly before the screens are launched, and the test reads them back afterwards. Results of
 * started screens are passed back by hand through Robolectric's activity shadows.
 */
package com.telvomex.yirenanmo.jobs;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.activitys.OrderConfirmActivity;
import com.telvomex.yirenanmo.activitys.OrderDetailActivity;
import com.telvomex.yirenanmo.activitys.ServerDetailActivity;
import com.telvomex.yirenanmo.activitys.TechnicianListActivity;
import com.telvomex.yirenanmo.activitys.location.SelectLocationActivity;
import com.telvomex.yirenanmo.activitys.location.TechStartLocActivity;
import com.telvomex.yirenanmo.databinding.ActivityOrderConfirmBinding;
import com.telvomex.yirenanmo.databinding.ActivitySelectLocationBinding;
import com.telvomex.yirenanmo.databinding.ActivityServerDetailBinding;
import com.telvomex.yirenanmo.databinding.ActivityTechStartLocBinding;
import com.telvomex.yirenanmo.databinding.ActivityTechnicianListBinding;
import com.telvomex.yirenanmo.models.resp.AddressListResp;
import com.telvomex.yirenanmo.models.resp.OrderListResp;
import com.telvomex.yirenanmo.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookingJobsTest extends BrowseCase {

    /** Technician 1 starts here; the test addresses lie due north of it. */
    private static final double LAT = 39.9150, LNG = 116.4040;

    /**
     * Moves a point due north by km along the meridian, using the Earth radius 6371 km and turning
     * radians into degrees, and returns it as "lat,lng". For example, north(3) gives 39.9150 + 3 /
     * 6371 × 57.2958 ≈ 39.94198 with the longitude unchanged.
     */
    private static String north(double km) {
        return (LAT + km / 6371 * 180 / Math.PI) + "," + LNG;
    }

    /**
     * Seeds a saved address for user with a fresh store id. The add runs under the store's
     * monitor, the same lock the valuation seed below takes.
     */
    private static void address(String user, String location) {
        Store.Address a = new Store.Address();
        a.id = "" + server.store().nextId();
        a.userId = user;
        a.name = "刘洋";
        a.phoneNo = "13200000099";
        a.address = "北京市东城区东长安街";
        a.houseNumber = "1号";
        a.location = location;
        synchronized (server.store()) {
            server.store().addresses.add(a);
        }
    }

    /**
     * The item is loaded once the name text is non-empty. Clicking before then acts on an item the
     * screen has not received yet, which is the case collectBeforeTheItemLoadsDoesNothing covers.
     */
    private static ActivityServerDetailBinding loaded(ServerDetailActivity detail) {
        ActivityServerDetailBinding b = binding(detail);
        waitFor(() -> b.tvName.length() > 0);
        return b;
    }

    /** Item 1 booked with technician 1 picked from the list and the picker's time (now): the confirm screen. */
    private static OrderConfirmActivity confirmScreen() {
        ServerDetailActivity detail = itemDetail(1);
        ActivityServerDetailBinding b = loaded(detail);
        b.btnConfirm.performClick();
        // Confirming without a technician is refused with a toast, and nothing is started.
        assertEquals("请选择技师", toast());
        b.llyTechnician.performClick();
        // Runs the technician list started by the click, taps its first row and feeds that
        // screen's result back to the detail.
        result(detail, TechnicianListActivity.class, list -> row(((ActivityTechnicianListBinding) binding(list)).rcvList, 0).performClick());
        assertEquals("李娜", b.tvTechnician.getText().toString());
        b.btnConfirm.performClick();
        assertEquals("请选择预约时间", toast());
        b.llyTime.performClick();
        // Accepts the time dialog unchanged, so the appointment is the picker's default time.
        byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        b.btnConfirm.performClick();
        // Launches the confirm screen with the very intent the detail started, so all the extras
        // the detail put on it reach the screen.
        OrderConfirmActivity confirm = launch(OrderConfirmActivity.class, started(OrderConfirmActivity.class));
        assertEquals(b.tvTime.getText().toString(), ((ActivityOrderConfirmBinding) binding(confirm)).tvTime.getText().toString());
        return confirm;
    }

    /** Picks the user's first saved address on the address screen. */
    private static void pickAddress(OrderConfirmActivity confirm) {
        ((ActivityOrderConfirmBinding) binding(confirm)).llyAddress.performClick();
        // The address screen's first row is the address seeded for the logged-in user, and its
        // result goes back to confirm.
        result(confirm, SelectLocationActivity.class, s -> row(((ActivitySelectLocationBinding) binding(s)).rcvList, 0).performClick());
    }

    @Test
    public void itemDetailShowsPricesReviewsAndImages() {
        // A valuation for item 3 gives the reviews list its one row.
        Store.Valuation v = new Store.Valuation();
        v.itemId = 3;
        v.phoneNo = "13200000013";
        v.valuScore = 4.5f;
        v.valuDetail = "手法很好";
        synchronized (server.store()) {
            server.store().valuations.add(v);
        }
        ActivityServerDetailBinding b = loaded(itemDetail(3));
        assertEquals("足底按摩", b.tvName.getText().toString());
        assertEquals("¥158.00", b.tvPrice.getText().toString());
        assertEquals("60分钟", b.tvServerTime.getText().toString());
        assertNotNull(byText(row(b.rcvList, 0), "手法很好"));
        // The banner's first child is its ViewPager, and it holds one image.
        assertEquals(1, ((ViewPager) b.banner.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void bookingPlacesAnUnpaidOrderWithTheTransportFee() {
        String user = login("13200000014");
        // This point is about a kilometre from the technician's start, so the fee falls back to
        // the 50.00 floor.
        address(user, "39.9055,116.3976");
        OrderConfirmActivity confirm = confirmScreen();
        ActivityOrderConfirmBinding c = binding(confirm);
        pickAddress(confirm);
        // The fee arrives only after the route distance is worked out, so the test waits for it.
        // The total is then 198.00 for the item plus 50.00.
        waitFor(() -> "¥50.00".contentEquals(c.tvCarPrice.getText()));
        assertEquals("¥248.00", c.tvTotlePrice.getText().toString());
        assertEquals("刘洋(女)13200000099", c.tvNamePhone.getText().toString());
        c.tvConfirm.performClick();
        OrderListResp.DataBean shown = (OrderListResp.DataBean) started(OrderDetailActivity.class).getSerializableExtra("order");
        // The order id is parsed through its string form to look the order up in the store.
        Store.Order o = server.store().order(Long.parseLong(shown.getOrderId() + ""));
        assertEquals(user, o.userId);
        assertEquals("1", o.status);
        assertEquals(1, o.itemId);
        assertEquals(1, o.technicianId);
        assertEquals(new BigDecimal("50.00"), o.transportFee);
        assertEquals(new BigDecimal("248.00"), o.totalFee);
        // The appointment date is today, because the time picker was left at its default.
        assertEquals(LocalDate.now(), Instant.ofEpochMilli(o.appointTime).atZone(ZoneId.systemDefault()).toLocalDate());
    }

    @Test
    public void collectAndUncollectAnItem() {
        String user = login("13200000015");
        ActivityServerDetailBinding b = loaded(itemDetail(2));
        b.ivCollect.performClick();
        // The icon resource changes only after the server has answered, so the test waits for it
        // before checking the server-side set.
        waitFor(() -> icon(b.ivCollect) == R.drawable.shoucang);
        assertTrue(server.store().collects.get(user).contains(2));
        b.ivCollect.performClick();
        waitFor(() -> icon(b.ivCollect) == R.drawable.shoucang_no);
        assertFalse(server.store().collects.get(user).contains(2));
    }

    /** Before the item has loaded (here it never does), collect sends nothing. */
    @Test
    public void collectBeforeTheItemLoadsDoesNothing() {
        String user = login("13200000016");
        // Item 99 does not exist, so the detail never loads.
        ActivityServerDetailBinding b = binding(itemDetail(99));
        waitFor(() -> "项目不存在".equals(toast()));
        b.ivCollect.performClick();
        // Running the pending main-looper work means any request the click posted would have been
        // made by the time of the check.
        ShadowLooper.idleMainLooper();
        assertNull(server.store().collects.get(user));
        assertNull(nextStarted());
    }

    @Test
    public void refusedRefreshClearsTheTechnicianList() throws Exception {
        ActivityTechnicianListBinding b = binding(launch(TechnicianListActivity.class, null));
        // A pull-to-refresh whose reload is refused must leave the list empty.
        refusedReloadClears(() -> pull(b.swipeRefresh), b.rcvList);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void startMapMarksTechnicianAndAddress() throws Exception {
        // The address is 3 km north of the technician's start.
        address(login("13200000017"), north(3));
        OrderConfirmActivity confirm = confirmScreen();
        pickAddress(confirm);
        ((ActivityOrderConfirmBinding) binding(confirm)).llyDistance.performClick();
        BaiduMap map = ((ActivityTechStartLocBinding) binding(launch(TechStartLocActivity.class, started(TechStartLocActivity.class)))).mapView.getMap();
        // The map is centred on the technician's latitude.
        assertEquals(LAT, map.getMapStatus().target.latitude, 1e-9);
        // The markers are read from the map's private overlay list by reflection.
        Field overlays = BaiduMap.class.getDeclaredField("mOverlays");
        overlays.setAccessible(true);
        List<MarkerOptions> marks = (List<MarkerOptions>) overlays.get(map);
        // There are two markers: the technician's start first, then the address.
        assertEquals(2, marks.size());
        assertEquals(LNG, marks.get(0).getPosition().longitude, 1e-9);
        assertEquals(LAT, marks.get(0).getPosition().latitude, 1e-9);
        // Printed back as "lat,lng", the address marker gives exactly the string north(3)
        // produced.
        assertEquals(north(3), marks.get(1).getPosition().latitude + "," + marks.get(1).getPosition().longitude);
        // without the technician's point only the address is marked
        map = ((ActivityTechStartLocBinding) binding(launch(TechStartLocActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TechStartLocActivity.class).putExtra("userlatLng", new LatLng(LAT, LNG))))).mapView.getMap();
        // Launched with only userlatLng, the screen places a single marker at that point.
        marks = (List<MarkerOptions>) overlays.get(map);
        assertEquals(1, marks.size());
        assertEquals(LAT, marks.get(0).getPosition().latitude, 1e-9);
    }

    /** The fee from the route distance: 3 a started km, over 20 km 60 + 4.5 a started km more, within 50..200. */
    @Test
    public void transportFeeFollowsRouteDistance() {
        login("13200000018");
        OrderConfirmActivity confirm = confirmScreen();
        ActivityOrderConfirmBinding c = binding(confirm);
        // Confirming before an address is chosen is refused, and so is the distance view.
        c.tvConfirm.performClick();
        assertEquals("请选择服务地址", toast());
        c.llyDistance.performClick();
        assertEquals("请选择地址", toast());
        // Each case is km north, expected fee, expected total and distance-row visibility. Each
        // total is the fee plus 198.00. For example, 30.4 km gives 60 + 4.5 × 11 started km =
        // 109.50, and 60 km gives 240, which is capped at 200.00.
        Object[][] cases = {{1.1, "50.00", "248.00", View.GONE}, {17.5, "54.00", "252.00", View.GONE},
                {20.04, "60.00", "258.00", View.GONE}, {30.4, "109.50", "307.50", View.VISIBLE}, {60.0, "200.00", "398.00", View.VISIBLE}};
        for (Object[] k : cases) {
            c.llyAddress.performClick();
            // A bean holding only a name and a location is enough to make the screen request the
            // route.
            AddressListResp.DataBean a = new Gson().fromJson("{\"name\":\"刘洋\",\"location\":\"" + north((double) k[0]) + "\"}", AddressListResp.DataBean.class);
            shadowOf(confirm).receiveResult(started(SelectLocationActivity.class), RESULT_OK, new Intent().putExtra("address", a));
            waitFor(() -> ("¥" + k[1]).contentEquals(c.tvCarPrice.getText()));
            assertEquals("¥" + k[2], c.tvTotlePrice.getText().toString());
            assertEquals(k[3], c.tvDistance.getVisibility());
        }
    }
}
