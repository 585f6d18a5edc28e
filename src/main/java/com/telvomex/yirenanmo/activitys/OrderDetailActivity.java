/*
 * Shows one order passed in through the intent and lets the user cancel it, pay for it, ask for a
 * refund or phone about it. startActivity puts the order under the "order" key, and initData reads
 * it back into mOrder, fills the labels and picks which action rows to show from the status
 * string. Clicks are routed through onClick. Cancel, refund and pay each post a JSON body through
 * OkHttpManager, and on a 200 code cancel and refund change the visibility flags in place instead
 * of reloading the order. Payment hands off to WXPayEntryActivity, and onActivityResult switches
 * the screen to the paid layout when a result of 1 comes back.
 */
package com.telvomex.yirenanmo.activitys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.base.BaseActivity;
import com.telvomex.yirenanmo.databinding.ActivityOrderDetailBinding;
import com.telvomex.yirenanmo.models.resp.ComResp;
import com.telvomex.yirenanmo.models.resp.OrderListResp;
import com.telvomex.yirenanmo.models.resp.PayResp;
import com.telvomex.yirenanmo.network.LoadCallBack;
import com.telvomex.yirenanmo.network.OkHttpManager;
import com.telvomex.yirenanmo.utils.PhoneUtils;
import com.telvomex.yirenanmo.utils.SPUtil;
import com.telvomex.yirenanmo.utils.StatusBarUtil;
import com.telvomex.yirenanmo.view.AlertDialog;
import com.telvomex.yirenanmo.wxapi.WXPayEntryActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in initBinding; every later label update and visibility change in this class goes
     * through it.
     */
    private ActivityOrderDetailBinding binding;

    /**
     * Order read from the intent in initData and assigned nowhere else; onClick and the request
     * methods read its order id, record id and phone number from here.
     */
    private OrderListResp.DataBean mOrder;

    /**
     * Stores the order under "order", the key initData reads back with getSerializableExtra, so
     * the two keys must stay identical.
     */
    public static void startActivity(Context context, OrderListResp.DataBean dataBean) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("order", dataBean);
        context.startActivity(intent);
    }

    @Override
    protected void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_detail);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
    }

    @Override
    protected void initData() {
        SPUtil.get(this, "kefu_qq", "");
        // Customer-service number from shared preferences, or "" when none is stored; it is the
        // fallback whenever the order has no technician phone.
        String phoneNo = SPUtil.get(this, "kefu_tel", "");

        // If the activity is launched without the "order" extra, this yields null and the next
        // line throws.
        mOrder = (OrderListResp.DataBean) getIntent().getSerializableExtra("order");
        Glide.with(mContext).load(mOrder.getItemImg()).into(binding.ivDesc);
        binding.tvName.setText(mOrder.getItemName());
        binding.tvTotleFee.setText("¥" + mOrder.getTotalFee());
        binding.tvTechName.setText(mOrder.getTechnicianName());
        // Uses the technician phone when present and otherwise the service number, always passed
        // through PhoneUtils.phoneEncrypt; the dial button in onClick uses the same fallback
        // without that call.
        binding.tvTechPhone.setText(TextUtils.isEmpty(mOrder.getTechPhoneNo()) ? PhoneUtils.phoneEncrypt(phoneNo) : PhoneUtils.phoneEncrypt(mOrder.getTechPhoneNo()));
        binding.tvUserName.setText(mOrder.getContactPersonName());
        binding.tvPhone.setText(mOrder.getPhoneNo());
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Long.valueOf turns the appointment time into a Long, so DateFormat.format treats it as
        // epoch milliseconds, formatted in the device's default time zone.
        binding.tvTime.setText(dateFormat.format(Long.valueOf(mOrder.getAppointTime())));
        binding.tvAddress.setText(mOrder.getAddress());
        // The travel mode label is fixed to taxi for every order.
        binding.tvTechWay.setText("出租车");
        binding.tvCarFee.setText("¥" + mOrder.getTransportFee());
        binding.tvServerFee.setText("¥" + mOrder.getItemFee());
        binding.tvAllFee.setText("¥" + mOrder.getTotalFee());

        // Status "1" (unpaid) offers cancel and pay, "2" (paid) shows the paid section and
        // possibly refund, and "3" (cancelled) hides every action. Any other value keeps the
        // layout's default visibilities, and a null status throws NullPointerException in this
        // string switch.
        switch (mOrder.getStatus()) {
            case "1":
                binding.tvState.setText("未支付");
                binding.llyCancel.setVisibility(View.VISIBLE);
                binding.tvPay.setVisibility(View.VISIBLE);
                binding.llyRefund.setVisibility(View.GONE);
                binding.llyPaySuccess.setVisibility(View.GONE);
                break;
            case "2":
                binding.tvState.setText("已支付");
                binding.llyCancel.setVisibility(View.GONE);
                binding.tvPay.setVisibility(View.GONE);
                // Refund is offered only when the stored review_state is exactly "1";
                // onActivityResult repeats this same check after a successful payment.
                String review_state = SPUtil.get(mContext, "review_state", "");
                if (!TextUtils.isEmpty(review_state) && review_state.equals("1")) {
                    binding.llyRefund.setVisibility(View.VISIBLE);
                } else {
                    binding.llyRefund.setVisibility(View.GONE);
                }
                binding.llyPaySuccess.setVisibility(View.VISIBLE);
                break;
            case "3":
                binding.tvState.setText("已取消");
                binding.llyCancel.setVisibility(View.GONE);
                binding.tvPay.setVisibility(View.GONE);
                binding.llyRefund.setVisibility(View.GONE);
                binding.llyPaySuccess.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        binding.ivBack.setOnClickListener(this);
        binding.llyCancel.setOnClickListener(this);
        binding.tvPay.setOnClickListener(this);
        binding.llyCallServerPhone.setOnClickListener(this);
        binding.tvAppeal.setOnClickListener(this);
        binding.tvRefund.setOnClickListener(this);
        binding.kefuTel.setText(phoneNo);
    }

    @Override
    public void onClick(View v) {
        // Cancel and pay send getOrderId, while refund sends getId, so each request gets a
        // different identifier from the order.
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.lly_cancel:
                showCancelConfirmDialog(mOrder.getOrderId());
                break;
            case R.id.tv_pay:
                itemPay(mOrder.getOrderId());
                break;
            case R.id.lly_call_server_phone:
                SPUtil.get(this, "kefu_qq", "");
                String phoneNo = SPUtil.get(this, "kefu_tel", "");
                // Dials the raw technician number, falling back to the service number. ACTION_DIAL
                // only opens the dialer with the number filled in, so no call permission is
                // needed.
                String phone = TextUtils.isEmpty(mOrder.getTechPhoneNo()) ? phoneNo : mOrder.getTechPhoneNo();
                Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + phone));
                startActivity(intent);
                break;
            case R.id.tv_appeal:
                // Appeal always dials the service number and ignores the technician's phone.
                Intent intent_s = new Intent(Intent.ACTION_DIAL);
                intent_s.setData(Uri.parse("tel:" + SPUtil.get(this, "kefu_tel", "")));
                startActivity(intent_s);
                break;
            case R.id.tv_refund:
                // refundCancel runs only from the positive button; the negative button's listener
                // does nothing further.
                new AlertDialog(OrderDetailActivity.this).builder()
                        .setMsg("是否取消订单并退款？")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                refundCancel(mOrder.getId());
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
                break;
            default:
                break;
        }
    }

    /**
     * orderId is final so the anonymous listener can capture it; the cancel request is sent only
     * after the user confirms.
     */
    private void showCancelConfirmDialog(final long orderId) {
        new AlertDialog(OrderDetailActivity.this).builder()
                .setMsg("是否取消订单？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        appointCancel(orderId);
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    /**
     * Posts {"orderId": id}. On code 200 it hides pay and cancel and marks the order cancelled,
     * but leaves the refund and paid rows as they were. Other codes toast the server message,
     * where "" + turns a null message into the text "null".
     */
    private void appointCancel(long orderId) {
        JSONObject params = new JSONObject();
        try {
            params.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpManager.getInstance().postRequest(OrderDetailActivity.this, "https://backend.example/item/appointCancel", "json", new LoadCallBack<ComResp>(OrderDetailActivity.this) {
            @Override
            protected void onSuccess(Call call, Response response, ComResp data) {
                if (data.getCode() == 200) {
                    showToast("取消成功");
                    binding.tvPay.setVisibility(View.GONE);
                    binding.llyCancel.setVisibility(View.GONE);
                    binding.tvState.setText("已取消");
                } else {
                    showToast("" + data.getMsg());
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, Exception e) {
                showToast("服务接口异常，请重试。");
            }
        }, params);
    }

    /**
     * Posts {"id": id}. On success it hides all four action areas, because the refunded order is
     * then shown as cancelled.
     */
    private void refundCancel(long id) {
        JSONObject params = new JSONObject();
        try {
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpManager.getInstance().postRequest(OrderDetailActivity.this, "https://backend.example/item/refund", "json", new LoadCallBack<ComResp>(OrderDetailActivity.this) {
            @Override
            protected void onSuccess(Call call, Response response, ComResp data) {
                if (data.getCode() == 200) {
                    showToast("取消成功");
                    binding.tvState.setText("已取消");
                    binding.llyCancel.setVisibility(View.GONE);
                    binding.tvPay.setVisibility(View.GONE);
                    binding.llyRefund.setVisibility(View.GONE);
                    binding.llyPaySuccess.setVisibility(View.GONE);
                } else {
                    showToast("" + data.getMsg());
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, Exception e) {
                showToast("服务接口异常，请重试。");
            }
        }, params);
    }

    /**
     * Requests payment data with payWayTpe fixed at 1 and, on code 200, passes it to
     * WXPayEntryActivity with 1 as the last argument. The paid layout is not shown here; it
     * appears only once onActivityResult sees the outcome.
     */
    private void itemPay(long id) {
        JSONObject params = new JSONObject();
        try {
            params.put("orderId", id);
            params.put("payWayTpe", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpManager.getInstance().postRequest(OrderDetailActivity.this, "https://backend.example/item/pay", "json", new LoadCallBack<PayResp>(OrderDetailActivity.this) {
            @Override
            protected void onSuccess(Call call, Response response, PayResp data) {
                if (data.getCode() == 200) {
                    WXPayEntryActivity.startActivity(OrderDetailActivity.this, data.getData(), 1);
                } else {
                    showToast("" + data.getMsg());
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, Exception e) {
                showToast("服务接口异常，请重试。");
            }
        }, params);
    }

    /**
     * Only a RESULT_OK reply with request code 1001 and an int extra "result" of 1 counts as paid.
     * A missing extra reads as 0 and leaves the screen unchanged, and the visibility changes
     * mirror the "2" branch of initData.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1001) {
            int result = data.getIntExtra("result", 0);
            if ((result) == 1) {
                binding.tvPay.setVisibility(View.GONE);
                binding.llyPaySuccess.setVisibility(View.VISIBLE);
                binding.llyCancel.setVisibility(View.GONE);
                String review_state = SPUtil.get(mContext, "review_state", "");
                if (!TextUtils.isEmpty(review_state) && review_state.equals("1")) {
                    binding.llyRefund.setVisibility(View.VISIBLE);
                } else {
                    binding.llyRefund.setVisibility(View.GONE);
                }
                binding.tvState.setText("已支付");
            }
        }
    }
}
