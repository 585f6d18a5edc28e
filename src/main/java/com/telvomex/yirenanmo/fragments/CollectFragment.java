/*
 * Shows the user's collected service items in a pull-to-refresh list, with an empty-state panel.
 * init() builds the adapter over mServerDatas, wires row taps and the refresh gesture, then calls
 * collectList() once. Each successful reply refills mServerDatas in place, notifies the adapter
 * and shows either the list or the empty panel. A failed request only shows a toast and stops the
 * spinner. Tapping a row opens the service detail screen by that item's id.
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
import com.telvomex.yirenanmo.activitys.ServerDetailActivity;
import com.telvomex.yirenanmo.adapters.ServerAdapter;
import com.telvomex.yirenanmo.base.BaseFragment;
import com.telvomex.yirenanmo.databinding.FragmentCollectBinding;
import com.telvomex.yirenanmo.models.resp.ItemListResp;
import com.telvomex.yirenanmo.network.LoadCallBack;
import com.telvomex.yirenanmo.network.OkHttpManager;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 关注/收藏 - 收藏项目
 */
public class CollectFragment extends BaseFragment {
    private FragmentCollectBinding mBinding;

    private ServerAdapter mServerAdapter;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place and never
     * reassigned. Otherwise the adapter's rows and the positions used in the tap handler would
     * drift apart.
     */
    private ArrayList<ItemListResp.DataBean> mServerDatas = new ArrayList<>();

    public static CollectFragment newInstance() {
        CollectFragment fragment = new CollectFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup parent) {
        // init() and the request callbacks dereference mBinding, so this must have run before
        // them.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_collect, parent, false);
        return mBinding.getRoot();
    }

    @Override
    protected void init() {
        mServerAdapter = new ServerAdapter(getActivity(), mServerDatas);
        mServerAdapter.setOnItemClickListener(new ServerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClicked(ServerAdapter adapter, int position) {
                // A null entry at the tapped position makes the tap do nothing, rather than
                // throwing on getId().
                if (mServerDatas.get(position) == null) {
                    return;
                }
                // Only the item id goes to the detail screen; the third argument is passed as
                // null.
                ServerDetailActivity.startActivity(getActivity(), mServerDatas.get(position).getId(), null);
            }
        });
        mBinding.rcvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.rcvList.setAdapter(mServerAdapter);

        mBinding.swipeRefresh.setRefreshing(false);
        mBinding.swipeRefresh.setColorSchemeResources(R.color.theme_color);
        mBinding.swipeRefresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mBinding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                collectList();
            }
        });

        // Loads once at start; after this the list changes only through the pull gesture.
        collectList();
    }

    /**
     * 收藏列表
     */
    private void collectList() {
        // The request body is an empty JSON object, so nothing sent from here narrows the list.
        JSONObject jsongObj = new JSONObject();
        OkHttpManager.getInstance().postRequest(getActivity(), "https://app.example/item/collectList",
                "json", new LoadCallBack<ItemListResp>(getActivity()) {
                    @Override
                    protected void onSuccess(Call call, Response response, ItemListResp respData) {
                        // Clearing before the code check means a non-200 reply leaves zero rows
                        // and shows the empty panel alongside the server's message.
                        mServerDatas.clear();
                        if (respData.getCode() == 200) {
                            mServerDatas.addAll(respData.getData());
                        } else {
                            showToast("" + respData.getMsg());
                        }
                        mServerAdapter.notifyDataSetChanged();
                        if (mServerDatas.size() > 0) {
                            mBinding.swipeRefresh.setVisibility(View.VISIBLE);
                            mBinding.llyNone.setVisibility(View.GONE);
                        } else {
                            mBinding.swipeRefresh.setVisibility(View.GONE);
                            mBinding.llyNone.setVisibility(View.VISIBLE);
                        }
                        // Runs after both branches of the code check, so the spinner stops whether
                        // or not rows were loaded.
                        mBinding.swipeRefresh.setRefreshing(false);
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, Exception e) {
                        // On failure the previous rows and view states stay as they were.
                        showToast("服务接口异常，请重试。");
                        mBinding.swipeRefresh.setRefreshing(false);
                    }
                }, jsongObj);
    }
}
