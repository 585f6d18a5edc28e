/*
 * Shows a pull-to-refresh list of technicians fetched by a parameterless GET request, with entry
 * points to search and to choose a service location. technicianList refills mTechDatas, the list
 * TechListAdapter was built on, and then notifies the adapter. It runs on swipe refresh, on every
 * onResume and from setLocation. onResume first copies the stored "address" preference into the
 * location text when that value is non-empty.
 */
package com.telvomex.yirenanmo.fragments;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.activitys.SearchTechnicianActivity;
import com.telvomex.yirenanmo.activitys.TechnicianDetailActivity;
import com.telvomex.yirenanmo.activitys.location.SelectServerLocationActivity;
import com.telvomex.yirenanmo.adapters.TechListAdapter;
import com.telvomex.yirenanmo.base.BaseFragment;
import com.telvomex.yirenanmo.databinding.FragmentTwoBinding;
import com.telvomex.yirenanmo.models.resp.TechnicianListResp;
import com.telvomex.yirenanmo.network.LoadCallBack;
import com.telvomex.yirenanmo.network.OkHttpManager;
import com.telvomex.yirenanmo.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class TwoFragment extends BaseFragment implements View.OnClickListener {
    private FragmentTwoBinding mBinding;
    private TechListAdapter mTechListAdapter;
    /**
     * Shared with TechListAdapter by reference, so it is only cleared and refilled, never
     * replaced.
     */
    private ArrayList<TechnicianListResp.DataBean> mTechDatas = new ArrayList<>();

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_two, container, false);
        return mBinding.getRoot();
    }

    @Override
    protected void init() {
        mTechListAdapter = new TechListAdapter(getActivity(), mTechDatas);
        mTechListAdapter.setOnItemClickListener(new TechListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClicked(TechListAdapter adapter, int position) {
                // position indexes mTechDatas directly, since the adapter displays this same list.
                TechnicianDetailActivity.startActivity(getActivity(), mTechDatas.get(position));
            }
        });

        mBinding.rcvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.rcvList.setAdapter(mTechListAdapter);

        mBinding.llySearch.setOnClickListener(this);

        mBinding.swipeRefresh.setRefreshing(false);
        mBinding.swipeRefresh.setColorSchemeResources(R.color.theme_color);
        mBinding.swipeRefresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mBinding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                technicianList();
            }
        });
        mBinding.tvLocation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lly_search:
                SearchTechnicianActivity.startActivity(getActivity());
                break;
            case R.id.tv_location:
                // No result is read back here; on return, onResume re-reads the "address"
                // preference and reloads the list.
                startActivity(new Intent(getActivity(), SelectServerLocationActivity.class));
                break;
        }
    }

    private void technicianList() {
        // The map is empty, so the request carries no query parameters; the chosen location is not
        // sent with it.
        HashMap<String, String> map = new HashMap<>();
        OkHttpManager.getInstance().getRequest(getActivity(), "https://app.massage-service.example/technician/list", map, new LoadCallBack<TechnicianListResp>(getActivity()) {
            @Override
            protected void onSuccess(Call call, Response response, TechnicianListResp resp) {
                // The list is cleared before the code check, so a non-200 response leaves an empty
                // list and shows no message.
                mTechDatas.clear();
                if (resp.getCode() == 200) {
                    mTechDatas.addAll(resp.getData());
                }
                mTechListAdapter.notifyDataSetChanged();
                mBinding.swipeRefresh.setRefreshing(false);
            }

            @Override
            protected void onEror(Call call, int statusCode, Exception e) {
                showToast("服务接口异常，请重试。");
                // A failure keeps the current rows and only stops the spinner.
                mBinding.swipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Updates the displayed location and reloads; the text is not written to preferences, so a
     * later onResume replaces it whenever a non-empty "address" is stored.
     */
    public void setLocation(String location) {
        mBinding.tvLocation.setText(location);
        technicianList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty or missing "address" leaves the current text, for example a value set through
        // setLocation.
        if (!TextUtils.isEmpty(SPUtil.get(getActivity(), "address", ""))) {
            mBinding.tvLocation.setText(SPUtil.get(getActivity(), "address", ""));
        }
        // Reloads on every resume, including the return from the search and location screens.
        technicianList();
    }
}
