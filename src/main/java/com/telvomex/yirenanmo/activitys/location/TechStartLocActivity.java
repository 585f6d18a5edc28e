/*
 * Shows a technician location and a user location as markers on a Baidu map. Callers open the
 * screen through startActivity, which packs both points into the Intent under fixed keys. initData
 * reads them back under the same keys. It draws on the map handle that initView takes from the
 * binding, so initView must run before initData. When the technician point is absent, the camera
 * is not moved and only the user marker is drawn.
 */
package com.telvomex.yirenanmo.activitys.location;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.base.BaseActivity;
import com.telvomex.yirenanmo.databinding.ActivityTechStartLocBinding;
import com.telvomex.yirenanmo.utils.StatusBarUtil;

public class TechStartLocActivity extends BaseActivity {

    private ActivityTechStartLocBinding binding;

    private BaiduMap mBaiduMap = null;
    private LatLng mTeachlatLng, mUserlatLng;

    /**
     * The keys "teachlatLng" and "userlatLng" must match the ones read in initData. Both LatLng
     * values travel as Parcelable extras, so the activity receives copies rebuilt from the parcel.
     */
    public static void startActivity(Context context, LatLng teachlatLng, LatLng userlatLng) {
        Intent intent = new Intent(context, TechStartLocActivity.class);
        intent.putExtra("teachlatLng", teachlatLng);
        intent.putExtra("userlatLng", userlatLng);
        context.startActivity(intent);
    }

    @Override
    protected void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tech_start_loc);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back arrow takes the same path as the system back button.
                onBackPressed();
            }
        });
        // The map handle comes from the bound MapView, so it exists only after initBinding has
        // inflated the layout. initData uses it to set the camera and to add both markers.
        mBaiduMap = binding.mapView.getMap();
    }

    @Override
    protected void initData() {
        // getParcelableExtra returns null for a key the Intent lacks, which the null checks on the
        // technician point rely on.
        mTeachlatLng = getIntent().getParcelableExtra("teachlatLng");
        mUserlatLng = getIntent().getParcelableExtra("userlatLng");

        // The camera centres on the technician at zoom 18 only when that point is known. Otherwise
        // the map keeps whatever status it opened with, even though the user marker is still
        // added.
        if (mTeachlatLng != null) {
            //定义地图状态
            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(mTeachlatLng)
                    .zoom(18)
                    .build();
            //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            //改变地图状态
            mBaiduMap.setMapStatus(mMapStatusUpdate);
        }

        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_gcoding);

        //构建技师位置（没有技师位置时只标用户）
        if (mTeachlatLng != null) {
            // Both markers share the one BitmapDescriptor built above, so technician and user draw
            // with the same icon.
            OverlayOptions options = new MarkerOptions()
                    .position(mTeachlatLng)
                    .icon(bitmap);
            //在地图上添加Marker，并显示
            mBaiduMap.addOverlay(options);
        }

        //构建用户位置
        OverlayOptions optionsUser = new MarkerOptions()
                .position(mUserlatLng)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(optionsUser);
    }
}
