/*
 * Shows the technician list and returns the tapped entry to the caller. technicianList fetches all
 * entries with an empty query and replaces mTechDatas, which the adapter renders. It runs once
 * from initView and again on each pull-to-refresh, and both of its callbacks stop the refresh
 * spinner.
 */
package com.telvomex.yirenanmo.activitys;

import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.adapters.TechListAdapter;
import com.telvomex.yirenanmo.base.BaseActivity;
import com.telvomex.yirenanmo.databinding.ActivityTechnicianListBinding;
import com.telvomex.yirenanmo.models.resp.TechnicianListResp;
import com.telvomex.yirenanmo.network.LoadCallBack;
import com.telvomex.yirenanmo.network.OkHttpManager;
import com.telvomex.yirenanmo.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 技师列表
 */
public class TechnicianListActivity extends BaseActivity {

    private ActivityTechnicianListBinding binding;

    /**
     * Owned by mTechListAdapter and refreshed in place, so the adapter keeps seeing the same list
     * object.
     */
    private ArrayList<TechnicianListResp.DataBean> mTechDatas = new ArrayList<>();
    private TechListAdapter mTechListAdapter;

    @Override
    protected void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_technician_list);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);

        mTechListAdapter = new TechListAdapter(this, mTechDatas);
        mTechListAdapter.setOnItemClickListener(new TechListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClicked(TechListAdapter adapter, int position) {
                // The choice is returned under "tech" with RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("tech", mTechDatas.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        binding.rcvList.setLayoutManager(new LinearLayoutManager(this));
        binding.rcvList.setAdapter(mTechListAdapter);

        // The first load starts here because initData is empty; its callbacks need binding and the
        // adapter, both set above.
        technicianList();

        // The first load runs without the spinner; only a user pull shows it, and the request
        // callbacks turn it off.
        binding.swipeRefresh.setRefreshing(false);
        binding.swipeRefresh.setColorSchemeResources(R.color.theme_color);
        binding.swipeRefresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                technicianList();
            }
        });

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void technicianList() {
        HashMap<String, String> params = new HashMap<>();
        // Sends no query parameters.
        OkHttpManager.getInstance().getRequest(this, "https://api.massage.example/technician/list", params, new LoadCallBack<TechnicianListResp>(this) {
            @Override
            protected void onSuccess(Call call, Response response, TechnicianListResp resp) {
                // The list is cleared on every reply, and the adapter is notified whatever the
                // code.
                mTechDatas.clear();
                if (resp.getCode() == 200) {
                    mTechDatas.addAll(resp.getData());
                }
                mTechListAdapter.notifyDataSetChanged();
                binding.swipeRefresh.setRefreshing(false);
            }

            @Override
            protected void onEror(Call call, int statusCode, Exception e) {
                // A failed call keeps the rows already shown.
                showToast("服务接口异常，请重试。");
                binding.swipeRefresh.setRefreshing(false);
            }
        });
    }
}
