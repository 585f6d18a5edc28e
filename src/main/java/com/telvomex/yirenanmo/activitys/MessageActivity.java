/*
 * Shows a message list fetched from the server. The first load from initData and each pull-down
 * refresh both call msgList, which sends a request with no parameters and, on success, refills
 * mDatas, the list the adapter was built with, before notifying the adapter. Both the success and
 * the error callback turn the refresh spinner off, so the two entry points behave the same once a
 * reply arrives.
 */
package com.telvomex.yirenanmo.activitys;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.adapters.MessageAdapter;
import com.telvomex.yirenanmo.base.BaseActivity;
import com.telvomex.yirenanmo.databinding.ActivityMessageBinding;
import com.telvomex.yirenanmo.models.resp.MessageListResp;
import com.telvomex.yirenanmo.network.LoadCallBack;
import com.telvomex.yirenanmo.network.OkHttpManager;
import com.telvomex.yirenanmo.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 消息
 */
public class MessageActivity extends BaseActivity {

    private ActivityMessageBinding binding;
    /**
     * The adapter is built from this same instance, and msgList clears and refills it in place and
     * then calls notifyDataSetChanged. Assigning a new list to this field would leave the adapter
     * holding the old one.
     */
    private ArrayList<MessageListResp.DataBean> mDatas = new ArrayList<>();
    private MessageAdapter mAdapter;

    @Override
    protected void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_message);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);

        mAdapter = new MessageAdapter(this, mDatas);
        mAdapter.setOnItemClickListener(new MessageAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClicked(MessageAdapter adapter, int position) {

            }
        });
        binding.rcvList.setLayoutManager(new LinearLayoutManager(this));
        binding.rcvList.setAdapter(mAdapter);

        // The spinner starts off, so the first load from initData shows no refresh indicator. Only
        // a pull-down gesture shows it until a callback resets it.
        binding.swipeRefresh.setRefreshing(false);
        binding.swipeRefresh.setColorSchemeResources(R.color.theme_color);
        binding.swipeRefresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                msgList();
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
        msgList();
    }

    /**
     * 获取消息列表
     */
    private void msgList() {
        HashMap<String, String> map = new HashMap<>();

        OkHttpManager.getInstance().getRequest(this, "https://api.service.example/msg/list", map, new LoadCallBack<MessageListResp>(this) {

            @Override
            protected void onSuccess(Call call, Response response, MessageListResp resp) {
                // The list is emptied even when the code is not 200, and the adapter is told
                // either way.
                mDatas.clear();
                // Data is added only for code 200. Any other code leaves the list empty, and the
                // cleared list is shown after the notify below.
                if(resp.getCode() == 200){
                    mDatas.addAll(resp.getData());
                }
                mAdapter.notifyDataSetChanged();
                binding.swipeRefresh.setRefreshing(false);
            }

            @Override
            protected void onEror(Call call, int statusCode, Exception e) {
                // On a failed request the list keeps whatever it held before, and only the spinner
                // is stopped.
                showToast("服务接口异常，请重试。");
                binding.swipeRefresh.setRefreshing(false);
            }
        });
    }
}
