/*
 * Picks a point on a Baidu map and returns it to the caller as a PoiInfo under "poi", plus a city
 * code under "code". The map starts either at a "latLng" passed in the intent or at a one-shot
 * device location; each time the map settles, a reverse geocode of the centre refills the nearby
 * POI list. Typing in the search box fills a second list with suggestions for the logged-in city.
 * Choosing a city from OpenCityActivity runs a POI search whose first hit recentres the map.
 * Tapping an item in either list sets RESULT_OK and finishes; the geocoder and both searches are
 * created in initView and destroyed in onDestroy.
 */
package com.telvomex.yirenanmo.activitys.location;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.telvomex.yirenanmo.MyApp;
import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.adapters.PoiAdapter;
import com.telvomex.yirenanmo.adapters.PoiSearchAdapter;
import com.telvomex.yirenanmo.base.BaseActivity;
import com.telvomex.yirenanmo.databinding.ActivityMapBinding;
import com.telvomex.yirenanmo.models.resp.CityListResp;
import com.telvomex.yirenanmo.utils.AppLoginUtil;
import com.telvomex.yirenanmo.utils.LogUtil;
import com.telvomex.yirenanmo.utils.SPUtil;
import com.telvomex.yirenanmo.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 地图定位
 */
public class MapActivity extends BaseActivity implements OnGetPoiSearchResultListener {

    /**
     * Identifies the reply from OpenCityActivity in onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_CITY = 1001;
    private ActivityMapBinding binding;
    private BaiduMap mBaiduMap = null;
    private String mCityCode;
    private String mCityName;
    private GeoCoder mCoder = null;
    private SuggestionSearch mSuggestionSearch = null;
    private PoiSearch mPoiSearch = null;
    private LocationClient mLocationClient;
    private PoiAdapter mPoiAdapter;
    /**
     * Shared by reference with mPoiAdapter, so it is cleared and refilled in place and then the
     * adapter is notified, never reassigned.
     */
    private ArrayList<PoiInfo> mPoiDatas = new ArrayList<>();
    private PoiSearchAdapter mSearchPoiAdapter;
    /**
     * Shared the same way with mSearchPoiAdapter for the suggestion list.
     */
    private ArrayList<SuggestionResult.SuggestionInfo> mSearchPoiDatas = new ArrayList<>();
    /**
     * Starting point from the intent; when it is null, initData falls back to the device location.
     */
    private LatLng mLatLng;


    /**
     * Puts the point under the "latLng" key that initView reads; this launch does not request a
     * result.
     */
    public static void startActivity(Context context, LatLng mLatLng) {
        Intent mIntent = new Intent(context, MapActivity.class);
        mIntent.putExtra("latLng", mLatLng);
        context.startActivity(mIntent);
    }

    @Override
    protected void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_map);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        if (getIntent().getParcelableExtra("latLng") != null){
            mLatLng = getIntent().getParcelableExtra("latLng");
        }
        mBaiduMap = binding.mapView.getMap();
        mCoder = GeoCoder.newInstance();
        mCoder.setOnGetGeoCodeResultListener(listener);
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        // Only the finish callback does work. Once a drag or zoom settles, the new centre is
        // reverse-geocoded within 300 metres, and onGetReverseGeoCodeResult replaces the POI list.
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                LatLng latLng = mapStatus.target;
                ReverseGeoCodeOption mReverseGeoCodeOption = new ReverseGeoCodeOption().location(new LatLng(latLng.latitude, latLng.longitude))
                        .newVersion(1).radius(300);
                mCoder.reverseGeoCode(mReverseGeoCodeOption);
            }
        });
        //poi列表
        mPoiAdapter = new PoiAdapter(this, mPoiDatas);
        // Returns the tapped nearby POI with mCityCode. That code is only set by the device
        // location fix or by a city choice, so it can be null.
        mPoiAdapter.setOnItemClickListener(new PoiAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClicked(PoiAdapter adapter, int position) {
                Intent mIntent = new Intent();
                mIntent.putExtra("poi", mPoiDatas.get(position));
                mIntent.putExtra("code", mCityCode);
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });
        binding.rcvList.setLayoutManager(new LinearLayoutManager(this));
        binding.rcvList.setAdapter(mPoiAdapter);
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Lets the user switch city; the reply is handled in onActivityResult.
        binding.rlyCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(MapActivity.this, OpenCityActivity.class);
                startActivityForResult(mIntent, REQUEST_CODE_SELECT_CITY);
            }
        });
        //搜索列表
        mSearchPoiAdapter = new PoiSearchAdapter(this, mSearchPoiDatas);
        // A suggestion carries only an address and a point, so a fresh PoiInfo is built with just
        // those two fields. The caller reads getLocation and getAddress from it.
        mSearchPoiAdapter.setOnItemClickListener(new PoiSearchAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClicked(PoiSearchAdapter adapter, int position) {
                SuggestionResult.SuggestionInfo mSuggestionInfo = mSearchPoiDatas.get(position);
                PoiInfo mPoiInfo = new PoiInfo();
                mPoiInfo.setAddress(mSuggestionInfo.getAddress());
                mPoiInfo.setLocation(mSuggestionInfo.getPt());
                Intent mIntent = new Intent();
                mIntent.putExtra("poi", mPoiInfo);
                mIntent.putExtra("code", mCityCode);
                setResult(RESULT_OK, mIntent);
                finish();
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

            // An empty keyword hides the results panel but keeps the old suggestions in the list.
            // Any other keyword requests suggestions limited to MyApp.mUserLogin's city, which is
            // rebuilt after a location fix or a city choice.
            @Override
            public void afterTextChanged(Editable s) {
                String keyword = binding.etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    binding.llySearchResult.setVisibility(View.GONE);
                } else {
                    binding.llySearchResult.setVisibility(View.VISIBLE);
                    mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().city(MyApp.mUserLogin.getCityName()).keyword(keyword));
                }
            }
        });
        // Created after the watcher is attached. The watcher only calls it when the text changes,
        // which happens after initView has returned.
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(poiListener);
    }

    @Override
    protected void initData() {
        // With a given point, the map is reverse-geocoded and centred at zoom 16 straight away.
        // Otherwise a location request is started, and its listener does the same once a fix
        // arrives.
        if(mLatLng == null) {
            initLocation();
        } else {
            ReverseGeoCodeOption mReverseGeoCodeOption = new ReverseGeoCodeOption().location(mLatLng)
                    .newVersion(1).radius(300);
            mCoder.reverseGeoCode(mReverseGeoCodeOption);
            MapStatus mMapStatus = new MapStatus.Builder().target(mLatLng).zoom(16).build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            mBaiduMap.setMapStatus(mMapStatusUpdate);
        }
    }

    /**
     * Configures a single high-accuracy fix in bd09ll coordinates with city and address details;
     * the client is stopped in onPause.
     */
    private void initLocation() {
        mLocationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        //高精度定位
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //返回百度经纬度坐标
        option.setCoorType("bd09ll");
        //设置为0，代表单次定位
        option.setScanSpan(0);
        //设置是否需要位置描述信息
        option.setIsNeedLocationDescribe(true);
        //设置是否需要地址信息
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        //注册监听函数
        MyLocationListener myLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myLocationListener);
        mLocationClient.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stores the chosen city's name and code in preferences and rebuilds MyApp.mUserLogin, so
        // later suggestion searches use the new city. It then searches that city only for the
        // keyword 火车站 (train station), and onGetPoiResult uses the first hit to recentre the map.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT_CITY) {
                if (data.getSerializableExtra("city") == null) {
                    return;
                }
                CityListResp.DataBean mCityBean = (CityListResp.DataBean) data.getSerializableExtra("city");
                SPUtil.put(MapActivity.this, "city_name", mCityBean.getName());
                SPUtil.put(MapActivity.this, "city_code", mCityBean.getAreaId());
                MyApp.mUserLogin = AppLoginUtil.createLoginModel();
                mCityName = mCityBean.getName();
                mCityCode = mCityBean.getAreaId();
                binding.tvCity.setText(mCityBean.getName());
                mPoiSearch.searchInCity(new PoiCitySearchOption().city(mCityBean.getName())
                        .keyword("火车站").pageNum(0).cityLimit(true).scope(1));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.mapView.onPause();
        // The client exists only if initLocation ran, which happens only when no point was passed
        // in.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.mapView.onDestroy();
        // Releases the search objects created in initView; each is created once there, so each is
        // destroyed once here.
        mCoder.destroy();
        mPoiSearch.destroy();
        mSuggestionSearch.destroy();
    }

    //地址解析搜索
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        public void onGetGeoCodeResult(GeoCodeResult result) {
            if (result == null || result.getLocation() == null) {
                return;
            }
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }
            double latitude = result.getLocation().latitude;
            double longitude = result.getLocation().longitude;
        }

        //反地址解析搜索
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // Clearing before adding makes a result without POIs show an empty list rather than
            // the previous area's places.
            mPoiDatas.clear();
            if (result.getPoiList() != null) {
                mPoiDatas.addAll(result.getPoiList());
            }
            mPoiAdapter.notifyDataSetChanged();
            // Shows the geocoded city name; if the address detail is missing, the exception is
            // swallowed and the previous city text stays.
            try {
                String city = result.getAddressDetail().city;
                binding.tvCity.setText(city);
            } catch (Exception e) {

            }
        }
    };

    /**
     * Results come only from the city search in onActivityResult. A null or not-found result shows
     * a toast; a success recentres the map on the first hit; an ambiguous keyword lists the
     * suggested cities.
     */
    @Override
    public void onGetPoiResult(PoiResult result) {
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(MapActivity.this, "未找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            List<PoiInfo> poiInfoList = result.getAllPoi();
            // Only the first hit is used; it is reverse-geocoded to refill the nearby list and
            // centred at zoom 16.
            if (poiInfoList.size() > 0) {
                PoiInfo mPoiInfo = poiInfoList.get(0);
                LatLng latLng = mPoiInfo.getLocation();
                LogUtil.e(mPoiInfo.getAddress());
                ReverseGeoCodeOption mReverseGeoCodeOption = new ReverseGeoCodeOption().location(latLng)
                        .newVersion(1).radius(300);
                mCoder.reverseGeoCode(mReverseGeoCodeOption);
                MapStatus status = new MapStatus.Builder().target(latLng).zoom(16).build();
                MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(status);
                mBaiduMap.setMapStatus(update);
            }
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            // With suggested cities A and B, the toast reads "在A,B,找到结果", including the trailing
            // comma.
            String strInfo = "在";
            for (CityInfo cityInfo : result.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            Toast.makeText(MapActivity.this, strInfo + "找到结果", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
    }

    //poi搜索
    OnGetSuggestionResultListener poiListener = new OnGetSuggestionResultListener() {
        @Override
        public void onGetSuggestionResult(SuggestionResult suggestionResult) {
            // Each response replaces the whole suggestion list; a null list leaves it empty.
            mSearchPoiDatas.clear();
            if (suggestionResult.getAllSuggestions() != null) {
                mSearchPoiDatas.addAll(suggestionResult.getAllSuggestions());
            }
            mSearchPoiAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Handles the single fix requested in initLocation. It saves the city to preferences under the
     * same keys as a city choice and rebuilds the login model. It then reverse-geocodes the point
     * and centres the map on it at zoom 16.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //mapView 为null 或定位失败（没有城市）时不处理
            if (location == null || binding.mapView == null || TextUtils.isEmpty(location.getCity())) {
                return;
            }
            // This is the only place besides a city choice that sets mCityCode, which is returned
            // to the caller as "code".
            mCityCode = location.getCityCode();
            mCityName = location.getCity();
            SPUtil.put(MapActivity.this, "city_name", mCityName);
            SPUtil.put(MapActivity.this, "city_code", mCityCode);
            MyApp.mUserLogin = AppLoginUtil.createLoginModel();
            binding.tvCity.setText(mCityName);
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            ReverseGeoCodeOption mReverseGeoCodeOption = new ReverseGeoCodeOption().location(latLng)
                    .newVersion(1).radius(300);
            mCoder.reverseGeoCode(mReverseGeoCodeOption);
            MapStatus mMapStatus = new MapStatus.Builder().target(latLng).zoom(16).build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            mBaiduMap.setMapStatus(mMapStatusUpdate);

        }
    }
}
