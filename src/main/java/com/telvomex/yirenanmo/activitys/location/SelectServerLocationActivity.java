/*
 * Lets the user choose a service address from three sources, then saves it and closes the screen.
 * The first source is the saved addresses fetched over HTTP. The second is places near a single
 * location fix, found by reverse geocoding. The third is keyword suggestions limited to the
 * current city. Every pick writes the city and address into SPUtil, rebuilds MyApp.mUserLogin with
 * AppLoginUtil.createLoginModel and leaves with onBackPressed. initView must create
 * mSuggestionSearch and mCoder before initData starts locating, because the text watcher and the
 * location callback both use them. Data for nearby places flows from getPermissions to
 * initLocation, then MyLocationListener, then mCoder.reverseGeoCode, then listener.
 */
package com.telvomex.yirenanmo.activitys.location;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.telvomex.yirenanmo.MyApp;
import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.adapters.AddressAdapter;
import com.telvomex.yirenanmo.adapters.PoiAdapter;
import com.telvomex.yirenanmo.adapters.PoiSearchAdapter;
import com.telvomex.yirenanmo.base.BaseActivity;
import com.telvomex.yirenanmo.databinding.ActivitySelectServerLocationBinding;
import com.telvomex.yirenanmo.models.resp.AddressListResp;
import com.telvomex.yirenanmo.models.resp.CityListResp;
import com.telvomex.yirenanmo.network.LoadCallBack;
import com.telvomex.yirenanmo.network.OkHttpManager;
import com.telvomex.yirenanmo.utils.AppLoginUtil;
import com.telvomex.yirenanmo.utils.SPUtil;
import com.telvomex.yirenanmo.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 选择服务地址
 */
public class SelectServerLocationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned in initBinding; every view below is reached through it.
     */
    private ActivitySelectServerLocationBinding binding;

    /**
     * Null until initLocation runs, which happens only once the permission is held; onClick and
     * onRequestPermissionsResult test for null to choose between creating the client and
     * restarting it.
     */
    private LocationClient mLocationClient;
    /**
     * Refilled on each getPermissions call with just the permissions not yet granted.
     */
    List<String> mPermissionList = new ArrayList<>();
    /**
     * Matched against the request code in onRequestPermissionsResult to recognise this screen's
     * permission request.
     */
    private final int mRequestCode = 100;
    /**
     * Matched in onActivityResult to recognise the result coming back from OpenCityActivity.
     */
    private static final int REQUEST_CODE_SELECT_CITY = 1001;
    /**
     * Created in initView and released in onDestroy, together with mSuggestionSearch.
     */
    private GeoCoder mCoder = null;
    private SuggestionSearch mSuggestionSearch = null;

    private AddressAdapter mAddressAdapter;
    /**
     * These three lists are the ones passed to the adapters, so the callbacks clear and refill
     * them in place and then call notifyDataSetChanged rather than assigning new lists.
     */
    private ArrayList<AddressListResp.DataBean> mServerAddressDatas = new ArrayList<>();
    private ArrayList<PoiInfo> mPoiDatas = new ArrayList<>();
    private ArrayList<SuggestionResult.SuggestionInfo> mSearchPoiDatas = new ArrayList<>();
    /**
     * Both are set only by a successful location fix, in the same callback that asks for the
     * reverse geocode; the nearby list therefore cannot hold entries before these have values.
     */
    private String mCurrCityCode = "";//当前定位选中城市cityCode
    private String mCurrCityName = "";//当前定位选中城市cityName

    @Override
    protected void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_server_location);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        mAddressAdapter = new AddressAdapter(this, mServerAddressDatas);
        mAddressAdapter.setOnItemClickListener(new AddressAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClicked(AddressAdapter adapter, int position) {
                // A saved address stores city_code and address but not city_name, so the
                // previously stored city_name is kept.
                AddressListResp.DataBean bean = mServerAddressDatas.get(position);
                SPUtil.put(SelectServerLocationActivity.this, "city_code", bean.getCityCode());
                SPUtil.put(SelectServerLocationActivity.this, "address", bean.getAddress());
                MyApp.mUserLogin = AppLoginUtil.createLoginModel();//刷新用户数据
                onBackPressed();
            }
        });
        binding.rcvListServer.setLayoutManager(new LinearLayoutManager(this));
        binding.rcvListServer.setAdapter(mAddressAdapter);

        mPoiAdapter = new PoiAdapter(this, mPoiDatas);
        mPoiAdapter.setOnItemClickListener(new PoiAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClicked(PoiAdapter adapter, int position) {
                PoiInfo poiInfo = mPoiDatas.get(position);
                // Nearby places take their city from the last location fix, which may differ from
                // the city shown in tvCity.
                SPUtil.put(SelectServerLocationActivity.this, "city_code", mCurrCityCode);
                SPUtil.put(SelectServerLocationActivity.this, "city_name", mCurrCityName);
                SPUtil.put(SelectServerLocationActivity.this, "address", poiInfo.getAddress());
                MyApp.mUserLogin = AppLoginUtil.createLoginModel();//刷新用户数据
                onBackPressed();
            }
        });
        binding.rcvListPoi.setLayoutManager(new LinearLayoutManager(this));
        binding.rcvListPoi.setAdapter(mPoiAdapter);

        mSearchPoiAdapter = new PoiSearchAdapter(this, mSearchPoiDatas);
        mSearchPoiAdapter.setOnItemClickListener(new PoiSearchAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClicked(PoiSearchAdapter adapter, int position) {
                SuggestionResult.SuggestionInfo info = mSearchPoiDatas.get(position);
                SPUtil.put(SelectServerLocationActivity.this, "address", info.getAddress());
                // The city comes from the current login model, which is the same city that limited
                // the suggestion request in afterTextChanged.
                SPUtil.put(SelectServerLocationActivity.this, "city_name", MyApp.mUserLogin.getCityName());
                SPUtil.put(SelectServerLocationActivity.this, "city_code", MyApp.mUserLogin.getCityCode());
                MyApp.mUserLogin = AppLoginUtil.createLoginModel();//刷新用户数据
                onBackPressed();
            }
        });
        binding.rcvListSearch.setLayoutManager(new LinearLayoutManager(this));
        binding.rcvListSearch.setAdapter(mSearchPoiAdapter);

        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text is trimmed, so typing only spaces hides the results panel and sends no
                // request.
                String searchKey = binding.etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(searchKey)) {
                    binding.llySearchResult.setVisibility(View.GONE);
                } else {
                    binding.llySearchResult.setVisibility(View.VISIBLE);
                    // Each edit sends a new request, and the reply replaces the list in
                    // poiListener. mSuggestionSearch is assigned a few lines below, before the
                    // user can type.
                    mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().city(MyApp.mUserLogin.getCityName()).keyword(searchKey));
                }
            }
        });

        //初始化建议搜索模块，注册建议搜索事件监听
        mSuggestionSearch = SuggestionSearch.newInstance();
        // The listener is registered before any request can be sent, so no reply goes unheard.
        mSuggestionSearch.setOnGetSuggestionResultListener(poiListener);

        //初始化地理编码搜索
        mCoder = GeoCoder.newInstance();
        mCoder.setOnGetGeoCodeResultListener(listener);

        binding.llySearchResult.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // By consuming every touch, the results overlay stops taps from reaching the
                // address lists under it.
                return true;//当为false时，Touch事件会向父组件传递。当为true时，Touch事件到本层为止，即使本层不处理该事件，也不会向父组件传递
            }
        });

        binding.ivBack.setOnClickListener(this);
        binding.tvManager.setOnClickListener(this);
        binding.rlyCity.setOnClickListener(this);
        binding.llyAddServerAddress.setOnClickListener(this);
        binding.tvLocationAgain.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        binding.tvCity.setText(MyApp.mUserLogin.getCityName());
        // Location starts only through the permission check; the saved-address fetch runs at the
        // same time, independently.
        getPermissions();
        addressList();
    }

    /**
     * 获取权限
     */
    private void getPermissions() {
        // Below API 23 this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION};
            mPermissionList.clear();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            // If any permission is missing, the whole array is requested; the reply arrives in
            // onRequestPermissionsResult.
            if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
                ActivityCompat.requestPermissions(this, permissions, mRequestCode);
            } else {
                //说明权限都已经通过，可以做你想做的事情去
                //定位
                initLocation();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If any single entry is denied, the request counts as refused. Otherwise the existing
        // client is stopped and restarted, or a new one is created when none exists yet.
        if (mRequestCode == requestCode) {
            boolean isPermessionDenied = false;
            for (int i = 0; i < grantResults.length; i++) {
                // One denied entry marks the whole request as denied.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    isPermessionDenied = true;
                }
            }
            if (isPermessionDenied) {
                showToast("您未授予定位权限，如需更好的推荐服务，请自行开启定位权限。");
                // The refusal is recorded under the location_permission key.
                SPUtil.put(SelectServerLocationActivity.this, "location_permission", "1");
            } else {
                if (mLocationClient != null) {
                    mLocationClient.stop();
                    mLocationClient.restart();
                } else {
                    initLocation();
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from the manage, add or city screens refetches the saved addresses and
        // resets the city label. It also clears the search text, which makes the watcher hide the
        // results panel.
        addressList();
        binding.tvCity.setText(MyApp.mUserLogin.getCityName());
        binding.etSearch.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_manager:
                startActivity(new Intent(this, ServerLocationManagerActivity.class));
                break;
            case R.id.rly_city:
                startActivityForResult(new Intent(this, OpenCityActivity.class), REQUEST_CODE_SELECT_CITY);
                break;
            case R.id.lly_add_server_address:
                AddServerLoactionActivity.startActivity(SelectServerLocationActivity.this, null);
                break;
            case R.id.tv_location_again:
                // With no client yet, tapping goes through the permission check again; otherwise
                // the existing client is restarted for a fresh fix.
                if (mLocationClient == null) {
                    getPermissions();
                } else {
                    mLocationClient.restart();
                }
                break;
        }
    }

    /**
     * 定位
     */
    private void initLocation() {
        //创建LocationClient类的实例对象
        mLocationClient = new LocationClient(this);
        //创建LocationClientOption类的对象
        LocationClientOption mOption = new LocationClientOption();
        //设置是否需要返回位置描述
        mOption.setIsNeedLocationDescribe(true);
        // GPS is allowed as a source, together with the high-accuracy mode set below.
        mOption.setOpenGps(true);
        //设置定位模式，高精度、低功耗、仅设备
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置地址信息
        mOption.setIsNeedAddress(true);
        //返回的定位结果是百度经纬度
        mOption.setCoorType("bd09ll");
        // A scan span of 0 gives one fix per start or restart, so each new position needs a
        // restart, as onClick and the permission callback do.
        mOption.setScanSpan(0);//主动定位
        mLocationClient.setLocOption(mOption);
        //注册监听函数
        MyLocationListener mListener = new MyLocationListener();
        // Each call creates a new client with its own listener instance.
        mLocationClient.registerLocationListener(mListener);
        //启动本地定位服务
        mLocationClient.start();
    }

    /**
     * 实现定位回调
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation mLocation) {
            // A null fix, or a failed one without a city, is ignored; the label and POI list keep
            // their previous content.
            if (mLocation == null || TextUtils.isEmpty(mLocation.getCity())) {
                return;
            }
            LatLng ll = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
            // Asks for places within 300 metres of the fix; the reply fills mPoiDatas in
            // listener.onGetReverseGeoCodeResult.
            mCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll).newVersion(1).radius(300));
            // Kept for later nearby picks, which save these values as city_code and city_name.
            mCurrCityCode = mLocation.getCityCode();
            mCurrCityName = mLocation.getCity();
            // The parts are joined with no separator; for example, city A, district B, street C
            // and an empty town give ABC.
            final String address = mLocation.getCity() + mLocation.getDistrict() + mLocation.getStreet() + mLocation.getTown();
            binding.tvCurrentAddress.setText(address);
        }
    }

    /**
     * 服务地址列表
     */
    private void addressList() {
        HashMap<String, String> params = new HashMap<>();
        // No query parameters are sent.
        OkHttpManager.getInstance().getRequest(SelectServerLocationActivity.this, "https://app.service.example/address/list", params, new LoadCallBack<AddressListResp>(this) {
            @Override
            protected void onSuccess(Call call, Response response, AddressListResp addressListResp) {
                // The list is cleared before the code is checked, so a reply other than 200 leaves
                // the list empty; the adapter is notified in both cases.
                mServerAddressDatas.clear();
                if (addressListResp.getCode() == 200) {
                    mServerAddressDatas.addAll(addressListResp.getData());
                }
                mAddressAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onEror(Call call, int statusCode, Exception e) {
                // On failure the list keeps whatever it showed before.
                showToast("服务接口异常，请重试。");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Location stops on pause, and onRestart does not restart it; a new fix comes from the
        // re-locate button or a new permission grant.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both objects were created in initView, so neither is null here.
        mCoder.destroy();
        mSuggestionSearch.destroy();
    }


    //POI检索
    private PoiAdapter mPoiAdapter;
    private PoiSearchAdapter mSearchPoiAdapter;
    //地址反编码
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            //获取地理编码结果
            if (result == null || result.getLocation() == null || result == null
                    || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }
            final double lat = result.getLocation().latitude;
            final double lng = result.getLocation().longitude;
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            //获取反向地理编码结果
            mPoiDatas.clear();
            if (result != null && result.getPoiList() != null) {
                mPoiDatas.addAll(result.getPoiList());
            }
            mPoiAdapter.notifyDataSetChanged();
        }
    };

    OnGetSuggestionResultListener poiListener = new OnGetSuggestionResultListener() {
        @Override
        public void onGetSuggestionResult(SuggestionResult result) {
            //获取POI检索结果
            mSearchPoiDatas.clear();
            // Null suggestions are treated as an empty result, and the list is still cleared.
            if (result.getAllSuggestions() != null) {
                mSearchPoiDatas.addAll(result.getAllSuggestions());
            }
            mSearchPoiAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK are handled, so a cancelled city picker changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_CITY:
                    final CityListResp.DataBean city = (CityListResp.DataBean) data.getSerializableExtra("city");
                    if (data.getSerializableExtra("city") == null) return;
                    // The picked city's name and area id become city_name and city_code, and the
                    // login model is rebuilt after these writes.
                    SPUtil.put(this, "city_name", city.getName());
                    SPUtil.put(this, "city_code", city.getAreaId());
                    MyApp.mUserLogin = AppLoginUtil.createLoginModel();//刷新用户数据
                    binding.tvCity.setText(city.getName());
                    break;
            }
        }
    }
}
