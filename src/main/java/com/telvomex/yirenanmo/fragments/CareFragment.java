/*
 * Shows the list of technicians the user follows, with pull-to-refresh and an empty-state panel.
 * init() builds the adapter over mTechDatas, wires row taps and the refresh gesture, then fires
 * the first markList() request. Each successful reply refills mTechDatas in place, notifies the
 * adapter and shows either the list or the empty panel. A failed request only shows a toast and
 * stops the spinner. Tapping a row opens the technician detail screen with that row's entry.
 */
package com.telvomex.yirenanmo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.activitys.TechnicianDetailActivity;
import com.telvomex.yirenanmo.adapters.TechListAdapter;
import com.telvomex.yirenanmo.base.BaseFragment;
import com.telvomex.yirenanmo.databinding.FragmentCareBinding;
import com.telvomex.yirenanmo.models.resp.TechnicianListResp;
import com.telvomex.yirenanmo.network.LoadCallBack;
import com.telvomex.yirenanmo.network.OkHttpManager;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 关注/收藏 - 技师
 */
public class CareFragment extends BaseFragment {
    private FragmentCareBinding mBinding;

    private TechListAdapter mTechListAdapter;
    /**
     * The adapter holds this same list object, so it must only be cleared and refilled in place.
     * Assigning a new list would leave the adapter drawing the old one.
     */
    private ArrayList<TechnicianListResp.DataBean> mTechDatas      = new ArrayList<>();

    public static CareFragment newInstance() {
        CareFragment fragment = new CareFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup parent) {
        // init() and both request callbacks dereference mBinding, so this must have run before
        // them.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_care, parent, false);
        return mBinding.getRoot();
    }

    @Override
    protected void init() {
        mTechListAdapter = new TechListAdapter(getActivity(), mTechDatas);
        mTechListAdapter.setOnItemClickListener(new TechListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClicked(TechListAdapter adapter, int position) {
                // position indexes mTechDatas directly, which matches the adapter's rows only
                // because the adapter was built on this same list.
                TechnicianDetailActivity.startActivity(getActivity(), mTechDatas.get(position));
            }
        });
        mBinding.rcvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.rcvList.setAdapter(mTechListAdapter);

        // The spinner starts off, so the first markList() call runs without it and only a user
        // pull turns it on.
        mBinding.swipeRefresh.setRefreshing(false);
        mBinding.swipeRefresh.setColorSchemeResources(R.color.theme_color);
        mBinding.swipeRefresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mBinding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                markList();
            }
        });

        markList();
    }

    /**
     * 关注
     */
    private void markList() {
        // The request body is an empty JSON object, so nothing sent from here narrows the list.
        JSONObject jsongObj = new JSONObject();
        OkHttpManager.getInstance().postRequest(getActivity(), "https://app.example/technician/markList",
                "json", new LoadCallBack<TechnicianListResp>(getActivity()) {
                    @Override
                    protected void onSuccess(Call call, Response response, TechnicianListResp respData) {
                        // Clearing before the code check means any code other than 200 ends with
                        // zero rows and the empty panel showing, not the previous list.
                        mTechDatas.clear();
                        if (respData.getCode() == 200) {
                            mTechDatas.addAll(respData.getData());
                        } else {
                            showToast("" + respData.getMsg());
                        }
                        mTechListAdapter.notifyDataSetChanged();
                        // After each successful reply, exactly one of the refresh layout and the
                        // empty panel is visible.
                        if (mTechDatas.size() > 0) {
                            mBinding.swipeRefresh.setVisibility(View.VISIBLE);
                            mBinding.llyNone.setVisibility(View.GONE);
                        } else {
                            mBinding.swipeRefresh.setVisibility(View.GONE);
                            mBinding.llyNone.setVisibility(View.VISIBLE);
                        }
                        mBinding.swipeRefresh.setRefreshing(false);
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, Exception e) {
                        // On failure mTechDatas and both views stay as they were; only the spinner
                        // is stopped.
                        showToast("服务接口异常，请重试。");
                        mBinding.swipeRefresh.setRefreshing(false);
                    }
                }, jsongObj);
    }
}
