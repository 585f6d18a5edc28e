/*
 * Shows the signed-in user's orders in a pull-to-refresh list filtered by a status tab, and lets
 * the user open an order, cancel it after confirmation, or contact customer service. Each tab
 * click stores a status string in mOrderStatus. Every reload (tab click, swipe refresh, onResume,
 * successful cancel) passes that field to orderList, so the list follows the last chosen tab.
 * orderList refills mOrderDatas in place, and the adapter reads that same list. The click and
 * lifecycle paths use mBinding from initBinding and mOrderListAdapter from init, so both must
 * already be set when they run.
 */
package com.telvomex.yirenanmo.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.activitys.EvalActivity;
import com.telvomex.yirenanmo.activitys.OrderDetailActivity;
import com.telvomex.yirenanmo.activitys.base.LoginActivity;
import com.telvomex.yirenanmo.adapters.OrderListAdapter;
import com.telvomex.yirenanmo.base.BaseFragment;
import com.telvomex.yirenanmo.databinding.FragmentThreeBinding;
import com.telvomex.yirenanmo.models.resp.ComResp;
import com.telvomex.yirenanmo.models.resp.OrderListResp;
import com.telvomex.yirenanmo.models.resp.PayResp;
import com.telvomex.yirenanmo.network.LoadCallBack;
import com.telvomex.yirenanmo.network.OkHttpManager;
import com.telvomex.yirenanmo.utils.AppLoginUtil;
import com.telvomex.yirenanmo.utils.SPUtil;
import com.telvomex.yirenanmo.view.ActionSheet;
import com.telvomex.yirenanmo.view.AlertDialog;
import com.telvomex.yirenanmo.wxapi.WXPayEntryActivity;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so that one onClick switch handles the customer-service row and the
 * four tab rows registered at the end of init.
 */
public class ThreeFragment extends BaseFragment implements View.OnClickListener {
    private FragmentThreeBinding mBinding;

    /**
     * The adapter is built on this exact list instance, so it must only be changed in place
     * (clear/addAll); reassigning it would leave the adapter showing the old list.
     */
    private ArrayList<OrderListResp.DataBean> mOrderDatas = new ArrayList<>();
    private OrderListAdapter mOrderListAdapter;

    /**
     * Kept as a field because the sheet's own click listeners need to dismiss it; it is assigned
     * when create() returns, before any of those listeners can fire.
     */
    private ActionSheet actionSheet;

    /**
     * Filter sent as "orderStatus" in every order-list request; the all tab sets the empty string,
     * and the pay, finish and cancel tabs set "1", "2" and "3".
     */
    private String mOrderStatus = "";

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment framework attaches the returned root view
        // itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_three, container, false);
        return mBinding.getRoot();
    }

    @Override
    protected void init() {
        mOrderListAdapter = new OrderListAdapter(getActivity(), mOrderDatas);
        mOrderListAdapter.setOnItemClickListener(new OrderListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClicked(OrderListAdapter adapter, int position) {
                // position indexes mOrderDatas directly, which is valid because the adapter was
                // built on this list; status "6" opens EvalActivity, and any other status,
                // including null, opens the detail screen.
                OrderListResp.DataBean dataBean = mOrderDatas.get(position);
                if (dataBean.getStatus() != null && dataBean.getStatus().equals("6")) {
                    EvalActivity.startActivity(getActivity(), dataBean);
                } else {
                    OrderDetailActivity.startActivity(getActivity(), dataBean);
                }
            }

            @Override
            public void onItemCancleClicked(OrderListAdapter adapter, int position) {
                OrderListResp.DataBean dataBean = mOrderDatas.get(position);
                // Nothing is sent here; the cancel request goes out only if the user confirms in
                // the dialog.
                showCancelConfirmDialog(dataBean.getOrderId());
            }

            @Override
            public void onItemPayClicked(OrderListAdapter adapter, int position) {
                OrderListResp.DataBean dataBean = mOrderDatas.get(position);
                // The pay button only opens the detail screen, the same as a normal item tap; no
                // payment request is made from this list.
                OrderDetailActivity.startActivity(getActivity(), dataBean);
            }
        });
        mBinding.rcvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.rcvList.setAdapter(mOrderListAdapter);

        mBinding.swipeRefresh.setRefreshing(false);
        mBinding.swipeRefresh.setColorSchemeResources(R.color.theme_color);
        mBinding.swipeRefresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mBinding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads with the current tab's filter rather than resetting to
                // all orders.
                orderList(mOrderStatus);
            }
        });

        mBinding.llyCallCustomer.setOnClickListener(this);
        mBinding.llyAll.setOnClickListener(this);
        mBinding.llyPay.setOnClickListener(this);
        mBinding.llyFinish.setOnClickListener(this);
        mBinding.llyCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lly_call_customer:
                showCallDialog();
                break;
            case R.id.lly_all:
                // Each tab branch checks login first; when logged out it only opens LoginActivity,
                // leaving mOrderStatus and the tab styles unchanged. In all four branches the
                // chosen tab gets the white bordered background with theme text, and the other
                // three get the theme background with white text, so adding a tab means updating
                // every branch.
                if (AppLoginUtil.hasLogin()) {
                    mOrderStatus = "";
                    mBinding.tvAll.setBackgroundResource(R.drawable.bg_white_theme_border);
                    mBinding.tvPay.setBackgroundResource(R.drawable.bg_theme_r25);
                    mBinding.tvFinish.setBackgroundResource(R.drawable.bg_theme_r25);
                    mBinding.tvCancel.setBackgroundResource(R.drawable.bg_theme_r25);

                    mBinding.tvAll.setTextColor(getActivity().getResources().getColor(R.color.theme_color));
                    mBinding.tvPay.setTextColor(getActivity().getResources().getColor(R.color.white));
                    mBinding.tvFinish.setTextColor(getActivity().getResources().getColor(R.color.white));
                    mBinding.tvCancel.setTextColor(getActivity().getResources().getColor(R.color.white));
                    orderList(mOrderStatus);
                } else {
                    toLogin();
                }
                break;
            case R.id.lly_pay:
                if (AppLoginUtil.hasLogin()) {
                    mOrderStatus = "1";
                    mBinding.tvAll.setBackgroundResource(R.drawable.bg_theme_r25);
                    mBinding.tvPay.setBackgroundResource(R.drawable.bg_white_theme_border);
                    mBinding.tvFinish.setBackgroundResource(R.drawable.bg_theme_r25);
                    mBinding.tvCancel.setBackgroundResource(R.drawable.bg_theme_r25);

                    mBinding.tvAll.setTextColor(getActivity().getResources().getColor(R.color.white));
                    mBinding.tvPay.setTextColor(getActivity().getResources().getColor(R.color.theme_color));
                    mBinding.tvFinish.setTextColor(getActivity().getResources().getColor(R.color.white));
                    mBinding.tvCancel.setTextColor(getActivity().getResources().getColor(R.color.white));
                    orderList(mOrderStatus);
                } else {
                    toLogin();
                }
                break;
            case R.id.lly_finish:
                if (AppLoginUtil.hasLogin()) {
                    mOrderStatus = "2";
                    mBinding.tvAll.setBackgroundResource(R.drawable.bg_theme_r25);
                    mBinding.tvPay.setBackgroundResource(R.drawable.bg_theme_r25);
                    mBinding.tvFinish.setBackgroundResource(R.drawable.bg_white_theme_border);
                    mBinding.tvCancel.setBackgroundResource(R.drawable.bg_theme_r25);

                    mBinding.tvAll.setTextColor(getActivity().getResources().getColor(R.color.white));
                    mBinding.tvPay.setTextColor(getActivity().getResources().getColor(R.color.white));
                    mBinding.tvFinish.setTextColor(getActivity().getResources().getColor(R.color.theme_color));
                    mBinding.tvCancel.setTextColor(getActivity().getResources().getColor(R.color.white));
                    orderList(mOrderStatus);
                } else {
                    toLogin();
                }
                break;
            case R.id.lly_cancel:
                if (AppLoginUtil.hasLogin()) {
                    mOrderStatus = "3";

                    mBinding.tvAll.setBackgroundResource(R.drawable.bg_theme_r25);
                    mBinding.tvPay.setBackgroundResource(R.drawable.bg_theme_r25);
                    mBinding.tvFinish.setBackgroundResource(R.drawable.bg_theme_r25);
                    mBinding.tvCancel.setBackgroundResource(R.drawable.bg_white_theme_border);

                    mBinding.tvAll.setTextColor(getActivity().getResources().getColor(R.color.white));
                    mBinding.tvPay.setTextColor(getActivity().getResources().getColor(R.color.white));
                    mBinding.tvFinish.setTextColor(getActivity().getResources().getColor(R.color.white));
                    mBinding.tvCancel.setTextColor(getActivity().getResources().getColor(R.color.theme_color));
                    orderList(mOrderStatus);
                } else {
                    toLogin();
                }
                break;
        }
    }

    /**
     * Opens the login screen; onResume reloads the list once the user comes back logged in.
     */
    private void toLogin() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    /**
     * Posts {"orderStatus": orderStatus} as a JSON body. For example, on the finish tab the body
     * is {"orderStatus":"2"}. If put throws, the error is printed and the request is still sent
     * with the body built so far.
     */
    private void orderList(String orderStatus) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderStatus", orderStatus);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        OkHttpManager.getInstance().postRequest(getActivity(), "https://app.massage-service.example/item/orderList", "json", new LoadCallBack<OrderListResp>(getActivity()) {
            @Override
            protected void onSuccess(Call call, Response response, OrderListResp resp) {
                // Only code 200 replaces the list; any other code shows the server message and
                // keeps the previous rows.
                if (resp.getCode() == 200) {
                    mOrderDatas.clear();
                    mOrderDatas.addAll(resp.getData());
                    mOrderListAdapter.notifyDataSetChanged();
                    // An empty result hides the whole swipe layout and shows llyNone.
                    // Pull-to-refresh then cannot be used until a tab click or onResume loads rows
                    // again.
                    if (mOrderDatas.size() > 0) {
                        mBinding.llyNone.setVisibility(View.GONE);
                        mBinding.swipeRefresh.setVisibility(View.VISIBLE);
                    } else {
                        mBinding.llyNone.setVisibility(View.VISIBLE);
                        mBinding.swipeRefresh.setVisibility(View.GONE);
                    }
                } else {
                    showToast("" + resp.getMsg());
                }
                // The refresh spinner is stopped in both the success and the error-code branch.
                mBinding.swipeRefresh.setRefreshing(false);
            }

            @Override
            protected void onEror(Call call, int statusCode, Exception e) {
                // On a network or parse failure the list keeps its current rows; the error path
                // stops the spinner too.
                showToast("服务接口异常，请重试。");
                mBinding.swipeRefresh.setRefreshing(false);
            }
        }, jsonObject);
    }

    public void showCallDialog() {

        // Both values are read again from SPUtil each time the sheet is built, defaulting to ""
        // when nothing is stored, so a row can show just its label.
        final String QQ = SPUtil.get(getActivity(), "kefu_qq", "");
        final String TEL = SPUtil.get(getActivity(), "kefu_tel", "");
        actionSheet = new ActionSheet.DialogBuilder(getActivity())
                .setTitleTextSize(12)
                .setTitle("联系客服")
                .addSheet("QQ：" + QQ, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This row copies the stored kefu_qq value to the clipboard instead of
                        // launching anything.
                        copyContentToClipboard(QQ, getActivity());
                        actionSheet.dismiss();
                    }
                })
                .addSheet("电话：" + TEL, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL only opens the dialer with the number filled in, so no call
                        // permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + TEL));
                        startActivity(intent);
                        actionSheet.dismiss();
                    }
                })
                .addCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionSheet.dismiss();
                    }
                }).create();
    }

    /**
     * orderId is captured by the positive-button listener; the negative button does nothing beyond
     * closing the dialog.
     */
    private void showCancelConfirmDialog(long orderId) {
        new AlertDialog(getActivity()).builder()
                .setMsg("是否取消订单？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        appointCancel(orderId);
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * 复制内容到剪切板
     */
    public void copyContentToClipboard(String copyContent, Context context) {
        // Puts copyContent on the system clipboard as plain text under the label "Label" and then
        // shows a toast to confirm.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText("Label", copyContent);
        clipboardManager.setPrimaryClip(myClip);
        showToast("已黏贴到粘贴板");
    }

    /**
     * Posts {"orderId": orderId}. On code 200 it reloads with mOrderStatus so the cancelled
     * order's new state shows under the current tab. Any other code or a failure only shows a
     * toast and leaves the list as it was.
     */
    private void appointCancel(long orderId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderId);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        OkHttpManager.getInstance().postRequest(getActivity(), "https://app.massage-service.example/item/appointCancel", "json", new LoadCallBack<ComResp>(getActivity()) {
            @Override
            protected void onSuccess(Call call, Response response, ComResp resp) {
                if (resp.getCode() == 200) {
                    showToast("取消成功");
                    orderList(mOrderStatus);
                } else {
                    showToast("" + resp.getMsg());
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, Exception e) {
                showToast("服务接口异常，请重试。");
            }
        }, jsonObject);
    }

    /**
     * Posts orderId with payWayTpe 1. On code 200 it passes resp.getData() and the value 1 to
     * WXPayEntryActivity; otherwise it shows the server message.
     */
    private void itemPay(long orderId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderId);
            jsonObject.put("payWayTpe", 1);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        OkHttpManager.getInstance().postRequest(getActivity(), "https://app.massage-service.example/item/pay", "json", new LoadCallBack<PayResp>(getActivity()) {
            @Override
            protected void onSuccess(Call call, Response response, PayResp resp) {
                if (resp.getCode() == 200) {
                    WXPayEntryActivity.startActivity(getActivity(), resp.getData(), 1);
                } else {
                    showToast("" + resp.getMsg());
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, Exception e) {
                showToast("服务接口异常，请重试。");
            }
        }, jsonObject);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume while logged in, so changes made on the detail, evaluation or
        // login screens appear on return. When logged out it only empties the list and leaves the
        // llyNone and swipe-layout visibility as the last load set it.
        if (AppLoginUtil.hasLogin()) {
            orderList(mOrderStatus);
        } else {
            mOrderDatas.clear();
            mOrderListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only when the fragment becomes visible. A logged-out user's list is cleared and the
        // login screen is opened every time this tab is shown.
        if (isVisibleToUser) {   //如果不可见，什么也不做
            if (!AppLoginUtil.hasLogin()) {
                mOrderDatas.clear();
                mOrderListAdapter.notifyDataSetChanged();
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        }
    }
}
