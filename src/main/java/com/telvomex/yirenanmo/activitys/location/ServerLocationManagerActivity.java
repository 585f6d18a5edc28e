/*
 * Lists the user's saved service addresses and lets them add, edit or delete entries. addressList
 * fetches the list and shows either the list or the empty view. Pulling down refetches, and
 * returning from another screen through onRestart refetches too, so edits made in
 * AddServerLoactionActivity appear here. A long press asks for confirmation, then deleteAddress
 * posts the id and reloads the list on success.
 */
package com.telvomex.yirenanmo.activitys.location;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.adapters.AddressListAdapter;
import com.telvomex.yirenanmo.base.BaseActivity;
import com.telvomex.yirenanmo.databinding.ActivityServerLocationManagerBinding;
import com.telvomex.yirenanmo.models.resp.AddAddressResp;
import com.telvomex.yirenanmo.models.resp.AddressListResp;
import com.telvomex.yirenanmo.network.LoadCallBack;
import com.telvomex.yirenanmo.network.OkHttpManager;
import com.telvomex.yirenanmo.utils.StatusBarUtil;
import com.telvomex.yirenanmo.view.AlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务地址管理
 */
public class ServerLocationManagerActivity extends BaseActivity implements View.OnClickListener {

    private ActivityServerLocationManagerBinding binding;

    private AddressListAdapter adapter;
    /**
     * Handed to the adapter, then cleared and refilled in place by addressList.
     */
    private ArrayList<AddressListResp.DataBean> mDatas = new ArrayList<>();

    @Override
    protected void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_server_location_manager);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        adapter = new AddressListAdapter(this, mDatas);
        adapter.setOnItemClickListener(new AddressListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemEditClicked(AddressListAdapter adapter, int position) {
                //编辑地址
                AddServerLoactionActivity.startActivity(ServerLocationManagerActivity.this, mDatas.get(position));
            }

            @Override
            public void onItemLongClicked(AddressListAdapter adapter, int position) {
                // The position is taken when the dialog opens, and the id at that position is read
                // only when the user confirms.
                new AlertDialog(ServerLocationManagerActivity.this).builder()
                        .setMsg("确认删除该地址？")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteAddress(mDatas.get(position).getId());
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        })
                        .show();
            }

            // A plain tap does nothing here; editing goes through onItemEditClicked.
            @Override
            public void onItemClicked(AddressListAdapter adapter, int position) {

            }
        });
        binding.rcvList.setLayoutManager(new LinearLayoutManager(this));
        binding.rcvList.setAdapter(adapter);
        // Pulling down calls addressList, and both of its callbacks stop the spinner.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_add:
                AddServerLoactionActivity.startActivity(ServerLocationManagerActivity.this, null);
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from the add or edit screen refetches, so the changes made there appear.
        addressList();
    }

    /**
     * 住址列表
     */
    private void addressList() {
        HashMap<String, String> params = new HashMap<>();
        OkHttpManager.getInstance().getRequest(ServerLocationManagerActivity.this, "https://app.service.example/address/list", params, new LoadCallBack<AddressListResp>(this) {
            @Override
            protected void onSuccess(Call call, Response response, AddressListResp addressListResp) {
                // The list is cleared before the code check. A reply other than 200 empties the
                // list but leaves the list and empty view as they were.
                mDatas.clear();
                if (addressListResp.getCode() == 200) {
                    mDatas.addAll(addressListResp.getData());
                    // With at least one address the list is shown; with none, llyNone is shown
                    // instead.
                    if (mDatas.size() > 0) {
                        binding.swipeRefresh.setVisibility(View.VISIBLE);
                        binding.llyNone.setVisibility(View.GONE);
                    } else {
                        binding.swipeRefresh.setVisibility(View.GONE);
                        binding.llyNone.setVisibility(View.VISIBLE);
                    }
                }
                adapter.notifyDataSetChanged();
                binding.swipeRefresh.setRefreshing(false);
            }

            @Override
            protected void onEror(Call call, int statusCode, Exception e) {
                showToast("服务接口异常，请重试。");
                // The spinner is stopped on failure too, so a failed pull does not keep spinning.
                binding.swipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * 删除地址
     */
    private void deleteAddress(String id) {
        // The request body is a JSON object whose only field is id.
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON body is passed as the last argument, and the reply is parsed as AddAddressResp.
        OkHttpManager.getInstance().postRequest(ServerLocationManagerActivity.this, "https://app.service.example/address/delete", "json",
                new LoadCallBack<AddAddressResp>(this) {
                    @Override
                    protected void onSuccess(Call call, Response response, AddAddressResp addAddressResp) {
                        // Only a reply with code 200 reloads the list; any other code shows the
                        // server's message, and appending an empty string turns a null message
                        // into the text null.
                        if (addAddressResp.getCode() == 200) {
                            showToast("删除成功");
                            addressList();
                        } else {
                            showToast(addAddressResp.getMsg() + "");
                        }
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, Exception e) {
                        // On failure the list is left unchanged and is not refetched.
                        showToast("服务接口异常，请重试。");
                    }
                }, object);
    }

}
