/*
 * Searches technicians by name and lists them. A search runs from the keyboard's search or enter
 * action and again on pull-to-refresh, both calling technicianList with the trimmed text. Results
 * are refilled into mTechDatas, the list the adapter was built on, and tapping a row opens
 * TechnicianDetailActivity for that entry. The last outcome decides whether the list or the empty
 * view llyNone is visible: a blank keyboard query, a non-200 code, an empty result or a network
 * error all show the empty view.
 */
package com.telvomex.yirenanmo.activitys;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.adapters.TechListAdapter;
import com.telvomex.yirenanmo.base.BaseActivity;
import com.telvomex.yirenanmo.databinding.ActivitySearchTechnicianBinding;
import com.telvomex.yirenanmo.models.resp.TechnicianListResp;
import com.telvomex.yirenanmo.network.LoadCallBack;
import com.telvomex.yirenanmo.network.OkHttpManager;
import com.telvomex.yirenanmo.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SearchTechnicianActivity extends BaseActivity {

    private ActivitySearchTechnicianBinding binding;

    /**
     * The same list object is given to TechListAdapter and indexed by the click listener, so it is
     * cleared and refilled in place rather than replaced.
     */
    private ArrayList<TechnicianListResp.DataBean> mTechDatas = new ArrayList<>();
    private TechListAdapter mTechListAdapter;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SearchTechnicianActivity.class));
    }

    @Override
    protected void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_technician);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);

        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView text, int actionId, KeyEvent event) {
                // 软键盘的 IME_ACTION_SEARCH（event 为 null），或回车键的 IME_NULL（event 不为 null）时触发搜索
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (actionId == EditorInfo.IME_NULL && event != null)) {
                    // A blank query never reaches the server; it only swaps in the empty view and
                    // leaves the old entries in mTechDatas.
                    if (!TextUtils.isEmpty(binding.etSearch.getText().toString().trim())) {
                        technicianList(binding.etSearch.getText().toString().trim());
                    } else {
                        binding.swipeRefresh.setVisibility(View.GONE);
                        binding.llyNone.setVisibility(View.VISIBLE);
                    }
                }
                // Returning false leaves the action unconsumed, so the framework's default
                // handling for it still runs.
                return false;
            }
        });

        mTechListAdapter = new TechListAdapter(this, mTechDatas);
        mTechListAdapter.setOnItemClickListener(new TechListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClicked(TechListAdapter adapter, int position) {
                // position indexes mTechDatas directly, which lines up with the rows because the
                // adapter was built on this same list.
                TechnicianDetailActivity.startActivity(SearchTechnicianActivity.this, mTechDatas.get(position));
            }
        });

        binding.rcvList.setLayoutManager(new LinearLayoutManager(this));
        binding.rcvList.setAdapter(mTechListAdapter);
        binding.swipeRefresh.setRefreshing(false);
        binding.swipeRefresh.setColorSchemeResources(R.color.theme_color);
        binding.swipeRefresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh repeats the current query even when it is blank, unlike the
                // keyboard path, which blocks blank text.
                technicianList(binding.etSearch.getText().toString().trim());
            }
        });

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Sends the name as the "name" query parameter of a GET request; a blank name is sent as an
     * empty value.
     */
    private void technicianList(String name) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        OkHttpManager.getInstance().getRequest(SearchTechnicianActivity.this, "https://backend.example/technician/list", params, new LoadCallBack<TechnicianListResp>(SearchTechnicianActivity.this) {
            @Override
            protected void onSuccess(Call call, Response response, TechnicianListResp data) {
                // The list is cleared before the code check, so a non-200 reply also empties it
                // and shows llyNone. setRefreshing(false) stops the spinner on this path and on
                // the error path.
                mTechDatas.clear();
                if (data.getCode() == 200) {
                    mTechDatas.addAll(data.getData());
                }
                mTechListAdapter.notifyDataSetChanged();
                binding.swipeRefresh.setRefreshing(false);
                if (mTechDatas.size() > 0) {
                    binding.swipeRefresh.setVisibility(View.VISIBLE);
                    binding.llyNone.setVisibility(View.GONE);
                } else {
                    binding.swipeRefresh.setVisibility(View.GONE);
                    binding.llyNone.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, Exception e) {
                showToast("服务接口异常，请重试。");
                binding.swipeRefresh.setRefreshing(false);
                binding.swipeRefresh.setVisibility(View.GONE);
                binding.llyNone.setVisibility(View.VISIBLE);
            }
        });
    }
}
