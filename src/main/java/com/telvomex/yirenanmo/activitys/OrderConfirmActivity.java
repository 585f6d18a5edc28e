/*
 * Booking confirmation screen for a service, a technician and an appointment time passed in by
 * startActivity. The user picks an address through SelectLocationActivity under request code 1001.
 * The returned address starts a driving route search from the technician's location to that
 * address, and the route listener turns the distance into the transport fee carFee and updates the
 * total shown. The confirm button posts the booking with the address, item, technician, time and
 * carFee. On code 200 it opens OrderDetailActivity with an order built from the local fields and
 * the response fees. mAddress, mTech, mServer and carFee are shared between these click, result
 * and search callbacks.
 */
package com.telvomex.yirenanmo.activitys;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.bumptech.glide.Glide;
import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.activitys.location.SelectLocationActivity;
import com.telvomex.yirenanmo.activitys.location.TechStartLocActivity;
import com.telvomex.yirenanmo.base.BaseActivity;
import com.telvomex.yirenanmo.databinding.ActivityOrderConfirmBinding;
import com.telvomex.yirenanmo.models.resp.AddressListResp;
import com.telvomex.yirenanmo.models.resp.AppointResp;
import com.telvomex.yirenanmo.models.resp.CityListResp;
import com.telvomex.yirenanmo.models.resp.OrderListResp;
import com.telvomex.yirenanmo.models.resp.ServerDetailResp;
import com.telvomex.yirenanmo.models.resp.TechnicianListResp;
import com.telvomex.yirenanmo.network.LoadCallBack;
import com.telvomex.yirenanmo.network.OkHttpManager;
import com.telvomex.yirenanmo.utils.StatusBarUtil;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约下单
 */
public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener {

    private ActivityOrderConfirmBinding binding;
    private ServerDetailResp.DataBean mServer;
    private TechnicianListResp.DataBean mTech;
    /**
     * Epoch milliseconds, because formatter.format is given this long. It is 0 when the extra is
     * absent.
     */
    private long mServerTime;
    private ArrayList<CityListResp.DataBean> cityDatas = new ArrayList<>();
    /**
     * Formats the time as month-day and 24-hour time in the device's default time zone.
     */
    private DateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Stays null until an address comes back from SelectLocationActivity. The confirm button and
     * the distance row both refuse to proceed while it is null.
     */
    private AddressListResp.DataBean mAddress;
    private String mCity;
    /**
     * Created in initView and released in onDestroy.
     */
    private RoutePlanSearch mSearch = null;
    private TransitRoutePlanOption mTransitRoutePlanOption;
    /**
     * Stays 0 until a driving route result arrives. appoint sends whatever value it holds at that
     * moment.
     */
    private double carFee = 0;

    /**
     * initData reads these back by the same keys, the two beans with getSerializableExtra and the
     * time with getLongExtra, so the keys here and there must stay in step.
     */
    public static void startActivity(Context context, ServerDetailResp.DataBean server, TechnicianListResp.DataBean tech, long serverTime) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra("server", server);
        intent.putExtra("tech", tech);
        intent.putExtra("serverTime", serverTime);
        context.startActivity(intent);
    }

    @Override
    protected void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_confirm);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);

        mTransitRoutePlanOption = new TransitRoutePlanOption();
        // 初始化搜索模块，注册事件监听
        mSearch = RoutePlanSearch.newInstance();
        // listener is a field initialised at construction, so it is already non-null when initView
        // runs.
        mSearch.setOnGetRoutePlanResultListener(listener);

        binding.ivBack.setOnClickListener(this);
        binding.llyAddress.setOnClickListener(this);
        binding.tvConfirm.setOnClickListener(this);
        cityList();
    }

    @Override
    protected void initData() {
        if (getIntent().getSerializableExtra("tech") != null)
            mTech = (TechnicianListResp.DataBean) getIntent().getSerializableExtra("tech");

        if (getIntent().getSerializableExtra("server") != null)
            mServer = (ServerDetailResp.DataBean) getIntent().getSerializableExtra("server");

        // A missing extra gives 0, which the formatter below renders as the epoch instant in local
        // time.
        mServerTime = getIntent().getLongExtra("serverTime", 0);

        // Both beans are needed to fill the views. If either is missing, the views keep their
        // layout defaults and only a toast is shown.
        if (mServer != null && mTech != null) {
            binding.tvTechnician.setText(mTech.getName());
            Glide.with(this).load(mTech.getPortrait()).into(binding.ivTechnician);

            binding.tvServerName.setText(mServer.getName());
            // The price is passed through getValueOfNumStr as text. For example, a price of 98.5
            // becomes "98.5" and is shown as "¥98.50".
            binding.tvServerPrice.setText("¥" + getValueOfNumStr("" + mServer.getPrice()));
            binding.tvTotlePrice.setText("¥" + getValueOfNumStr("" + mServer.getPrice()));
            binding.tvTime.setText(formatter.format(mServerTime));
            Glide.with(mContext).load(mServer.getSpecImg()).into(binding.ivDesc);
            binding.tvTotlePrice.setText("¥" + getValueOfNumStr("" + mServer.getPrice()));

        } else {
            showToast("数据缺失");
        }

        binding.llyDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mAddress == null) {
                    showToast("请选择地址");
                    return;
                }
                if (mAddress != null && mTech != null) {
                    // Locations are "a,b" strings. The first part becomes the LatLng latitude and
                    // the second the longitude. A string without a comma, or with a non-numeric
                    // part, throws here.
                    String[] addressLoc = mAddress.getLocation().split(",");
                    LatLng address = new LatLng(Double.parseDouble(addressLoc[0]), Double.parseDouble(addressLoc[1]));

                    //获取技师位置
                    String[] techLoc = mTech.getLocation().split(",");
                    LatLng tech = new LatLng(Double.parseDouble(techLoc[0]), Double.parseDouble(techLoc[1]));
                    TechStartLocActivity.startActivity(OrderConfirmActivity.this, tech, address);
                }
            }
        });
    }

    /**
     * Returns the number with exactly two decimals. For example, "60.0" becomes "60.00", with
     * DecimalFormat's default half-even rounding and the default locale's separator. The value
     * goes through float, so long or very precise numbers can lose digits. Unparsable text returns
     * "0" rather than "0.00". Callers build the argument with "" + value, so a null becomes the
     * text "null", which fails to parse and returns "0".
     */
    private String getValueOfNumStr(String value) {
        try {
            value = value == null ? "0" : value;

            float number = Float.parseFloat(value);

            DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
            return df.format(number);//返回的是String类型

        } catch (Exception e) {
            return "0";
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.lly_address://选择地址

                Intent intent = new Intent(this, SelectLocationActivity.class);
                // The request code 1001 must match the check in onActivityResult, or the picked
                // address is ignored.
                startActivityForResult(intent, 1001);
                break;
            case R.id.tv_confirm://立即预约
                // Only the address is checked here. mServer and mTech are used by appoint without
                // a further check.
                if (mAddress == null) {
                    showToast("请选择服务地址");
                    return;
                }
                appoint();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1001 is handled. A cancelled pick leaves the
        // previous address and fee in place.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            if (data.getSerializableExtra("address") != null) {
                mAddress = (AddressListResp.DataBean) data.getSerializableExtra("address");
                binding.tvAddress.setText(mAddress.getAddress());
                binding.tvNamePhone.setVisibility(View.VISIBLE);
                String gender = "";
                if (mAddress.isGender()) {
                    gender = "男";
                } else {
                    gender = "女";
                }
                // The gender flag true shows 男 and false shows 女, giving text such as
                // name(男)phone.
                binding.tvNamePhone.setText("" + mAddress.getName() + "(" + gender + ")" + mAddress.getPhoneNo());

                //获取技师位置
                String[] loc = mTech.getLocation().split(",");
                // The route starts at the technician and ends at the chosen address. Both use the
                // same comma-separated latitude,longitude format as the distance row.
                PlanNode stNode = PlanNode.withLocation(new LatLng(Double.parseDouble(loc[0]), Double.parseDouble(loc[1])));

                //地址坐标
                String[] userLocationStr = mAddress.getLocation().split(",");
                PlanNode enNode = PlanNode.withLocation(new LatLng(Double.parseDouble(userLocationStr[0]), Double.parseDouble(userLocationStr[1])));

                // The loading view shown here is hidden first thing in onGetDrivingRouteResult,
                // before any error check, so every delivered result clears it.
                showLoading();
                // The result arrives asynchronously through listener, which recomputes carFee and
                // the total.
                mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the search created in initView. Results delivered after this point are not
        // expected.
        mSearch.destroy();
    }

    /**
     * 获取城市列表
     */
    private void cityList() {

        Map<String, String> map = new HashMap<>();
        // The state parameter is sent as an empty string.
        map.put("state", "");
        OkHttpManager.getInstance().getRequest(this, "https://api.service.example/city/list", map, new LoadCallBack<CityListResp>(this) {

            @Override
            protected void onSuccess(Call call, Response response, CityListResp resp) {
                cityDatas.clear();
                // cityDatas is cleared first, so a code other than 200 leaves it empty.
                if (resp.getCode() == 200) {
                    cityDatas.addAll(resp.getData());
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, Exception e) {
                showToast("服务接口异常，请重试。");
            }
        });
    }

    /**
     * 立即预约
     */
    private void appoint() {
        // itemQty is fixed at 1. transportFee is sent as the two-decimal text of carFee, so a
        // booking made before any route result sends "0.00". A JSONException only prints its
        // trace, and the request is still sent.
        JSONObject json = new JSONObject();
        try {
            json.put("addressId", mAddress.getId());
            json.put("appointTime", mServerTime);
            json.put("itemId", mServer.getId());
            json.put("itemQty", 1);
            json.put("technicianId", mTech.getId());
            json.put("transportFee", getValueOfNumStr("" + carFee));
            json.put("tripMode", "2");//交通方式，2：驾车
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpManager.getInstance().postRequest(this, "https://api.service.example/item/appoint", "json", new LoadCallBack<AppointResp>(this) {

            @Override
            protected void onSuccess(Call call, Response response, AppointResp resp) {
                if (resp.getCode() == 200) {
                    AppointResp.DataBean data = resp.getData();
                    // The order shown next is assembled locally. The IDs, names, time and contact
                    // come from the fields here, while the fees come from the response data rather
                    // than from carFee. The status is set to "1".
                    OrderListResp.DataBean order = new OrderListResp.DataBean();
                    order.setOrderId(data.getOrderID());
                    order.setAddress(mAddress.getAddress());
                    order.setAddressId(mAddress.getId());
                    order.setTechnicianId(mTech.getId());
                    order.setTechnicianName(mTech.getName());
                    order.setAppointTime(mServerTime);
                    order.setItemId(mServer.getId());
                    order.setItemName(mServer.getName());
                    order.setItemQty(1);
                    order.setTripMode("2");

                    // The first item image is used only when the list is non-null and non-empty.
                    // Otherwise the order has no image set.
                    if (mServer.getItemImgs() != null && (mServer.getItemImgs().size() > 0)) {
                        order.setItemImg(mServer.getItemImgs().get(0).getUrl());
                    }
                    order.setContactPersonName(mAddress.getName());
                    order.setPhoneNo(mAddress.getPhoneNo());
                    order.setTransportFee(data.getTransportFee());
                    order.setItemFee(data.getItemPrice());
                    order.setTotalFee(data.getTotalFee());
                    order.setStatus("1");
                    OrderDetailActivity.startActivity(OrderConfirmActivity.this, order);

                } else {
                    showToast("" + resp.getMsg());
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, Exception e) {
                showToast("服务接口异常，请重试。");
            }
        }, json);
    }

    OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult result) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            hideLoading();
            // The ambiguity case is tested first and guards against null itself. A null result
            // falls to the next check.
            if (result != null && result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                //起终点或途经点地址有岐义，通过result.getSuggestAddrInfo()获取建议查询信息
                Toast.makeText(OrderConfirmActivity.this, "起终点或途经点地址有岐义，通过result.getSuggestAddrInfo()接口获取建议查询信息", Toast.LENGTH_SHORT).show();
                return;
            }
            if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                Toast.makeText(OrderConfirmActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                return;
            }
            // Error codes other than the two above end here with no message, and carFee keeps its
            // previous value.
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {

                List<DrivingRouteLine> routeLines = result.getRouteLines();
                if (routeLines != null && routeLines.size() > 0) {
                    // Only the first route line is used. Its distance is divided by 1000 to give
                    // kilometres, so 12345 becomes 12.345.
                    Double distance = Double.valueOf(routeLines.get(0).getDistance()) / 1000;
                    BigDecimal b = new BigDecimal(distance);

                    // The distance is rounded half-up to one decimal, so 12.345 becomes 12.3 and
                    // 25.25 becomes 25.3.
                    double dis = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                    String KM = String.valueOf(dis);
                    carFee = 0;
                    // Above 20 km the whole kilometres beyond 20 cost 4.5 each on top of 60. For
                    // example, 25.3 is rounded up to 26, giving (26 - 20) × 4.5 + 60 = 87. At or
                    // below 20 km each started kilometre costs 3, so 12.3 gives 13 × 3 = 39. The
                    // distance label is visible only in the longer case.
                    if (dis > 20) {
                        carFee = ((Math.ceil(dis) - 20) * 4.5) + 60;
                        binding.tvDistance.setVisibility(View.VISIBLE);
                    } else {
                        carFee = Math.ceil(dis) * 3;
                        binding.tvDistance.setVisibility(View.GONE);
                    }


                    // The fee is clamped to the range 50 to 200. The 39 above becomes 50, and 51.1
                    // km gives 32 × 4.5 + 60 = 204, which becomes 200.
                    if (carFee > 200) {
                        carFee = 200;
                    }
                    if (carFee < 50) {
                        carFee = 50;
                    }
                    binding.tvCarPrice.setText("¥" + getValueOfNumStr("" + carFee));

                    // The total is the service price plus the clamped fee. For example, 198 + 87 =
                    // 285, shown as "¥285.00".
                    double totlePrice = mServer.getPrice() + carFee;

                    binding.tvTotlePrice.setText("¥" + getValueOfNumStr("" + totlePrice));
                }
            }
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult result) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult result) {

        }
    };
}
