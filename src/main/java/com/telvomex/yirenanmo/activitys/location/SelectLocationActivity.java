/*
 * Lists the user's service addresses and returns the tapped one as a Serializable "address" extra
 * with RESULT_OK. Editing or adding opens AddServerLoactionActivity, and onRestart reloads the
 * list when the user comes back, so changes made there appear without a manual refresh. A long
 * press asks for confirmation and posts a delete, after which the list is fetched again.
 * addressList is the single refresh path for the first load, pull-to-refresh, returning to the
 * screen and a successful delete, and it also switches between the list and the empty view.
 */
package com.telvomex.yirenanmo.activitys.location;

import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.adapters.AddressListAdapter;
import com.telvomex.yirenanmo.base.BaseActivity;
import com.telvomex.yirenanmo.databinding.ActivitySelectLocationBinding;
import com.telvomex.yirenanmo.models.resp.AddAddressResp;
import com.telvomex.yirenanmo.models.resp.AddressListResp;
import com.telvomex.yirenanmo.network.LoadCallBack;
import com.telvomex.yirenanmo.network.OkHttpManager;
import com.telvomex.yirenanmo.utils.StatusBarUtil;
import com.telvomex.yirenanmo.view.AlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectLocationActivity extends BaseActivity implements View.OnClickListener {

    private ActivitySelectLocationBinding binding;
    /**
     * Backs the adapter by reference; addressList clears and refills this same instance.
     */
    private ArrayList<AddressListResp.DataBean> mDatas = new ArrayList<>();
    private AddressListAdapter adapter;

    @Override
    protected void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_location);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);

        adapter = new AddressListAdapter(this, mDatas);
        adapter.setOnItemClickListener(new AddressListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClicked(AddressListAdapter adapter, int position) {
                Intent intent = new Intent();
                // Cast to Serializable so putExtra stores the whole bean; the receiver reads it
                // under "address".
                intent.putExtra("address", (Serializable) mDatas.get(position));
                setResult(RESULT_OK, intent);
                onBackPressed();
            }

            @Override
            public void onItemEditClicked(AddressListAdapter adapter, int position) {
                // Passes the existing bean so that screen can edit it; the add button passes null
                // instead.
                AddServerLoactionActivity.startActivity(SelectLocationActivity.this, mDatas.get(position));
            }

            @Override
            public void onItemLongClicked(AddressListAdapter adapter, int position) {
                new AlertDialog(SelectLocationActivity.this).builder()
                        .setMsg("确认删除该地址？")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The id is read from mDatas when the user confirms, using the
                                // position from the long press.
                                deleteAddress(mDatas.get(position).getId());
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
            }
        });
        binding.rcvList.setLayoutManager(new LinearLayoutManager(this));
        binding.rcvList.setAdapter(adapter);

        // Starts without a spinner; the first load is driven by initData, not by the refresh
        // gesture.
        binding.swipeRefresh.setRefreshing(false);
        binding.swipeRefresh.setColorSchemeResources(R.color.theme_color);
        binding.swipeRefresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                addressList();
            }
        });

        binding.ivBack.setOnClickListener(this);
        binding.tvAdd.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        addressList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_add:
                // null means a new address rather than an edit.
                AddServerLoactionActivity.startActivity(this, null);
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when coming back from a stopped state, such as after
        // AddServerLoactionActivity, not on first creation, so it does not repeat initData's load.
        addressList();
    }

    /**
     * 服务地址列表
     */
    private void addressList() {
        HashMap<String, String> maps = new HashMap<>();
        // The parameter map is empty, so the request carries no query values.
        OkHttpManager.getInstance().getRequest(this, "https://api.example/address/list", maps, new LoadCallBack<AddressListResp>(this) {
            @Override
            protected void onSuccess(Call call, Response response, AddressListResp resp) {
                // Cleared before the code check: a reply whose code is not 200 empties the list
                // but leaves the visible view unchanged.
                mDatas.clear();
                if (resp.getCode() == 200) {
                    mDatas.addAll(resp.getData());
                    // Shows the list when there is at least one address and the empty view
                    // otherwise.
                    if (mDatas.size() > 0) {
                        binding.swipeRefresh.setVisibility(View.VISIBLE);
                        binding.llyNone.setVisibility(View.GONE);
                    } else {
                        binding.swipeRefresh.setVisibility(View.GONE);
                        binding.llyNone.setVisibility(View.VISIBLE);
                    }
                }
                // Notifies and stops the spinner on every success, whatever the code, so a
                // pull-to-refresh always ends.
                adapter.notifyDataSetChanged();
                binding.swipeRefresh.setRefreshing(false);
            }

            @Override
            protected void onEror(Call call, int errorNo, Exception e) {
                showToast("服务接口异常，请重试。");
                // Failure also stops the spinner; the list keeps its previous rows.
                binding.swipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * 删除服务地址
     */
    private void deleteAddress(String id) {

        JSONObject object = new JSONObject();
        try {
            // The request body carries just the address id under "id".
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The reply is parsed as AddAddressResp; only its code and msg are read here.
        OkHttpManager.getInstance().postRequest(this, "https://api.example/address/delete", "json", new LoadCallBack<AddAddressResp>(this) {
            @Override
            protected void onSuccess(Call call, Response response, AddAddressResp resp) {
                if (resp.getCode() == 200) {
                    showToast("删除成功");
                    // Reloads from the server after a delete instead of removing the row locally,
                    // so the list matches the server.
                    addressList();
                } else {
                    // Concatenating with an empty string turns a null msg into the text "null"
                    // instead of throwing.
                    showToast("" + resp.getMsg());
                }

            }

            @Override
            protected void onEror(Call call, int errorNo, Exception e) {
                // On failure nothing is reloaded, so the address stays in the list.
                showToast("服务接口异常，请重试。");
            }
        }, object);
    }
}
