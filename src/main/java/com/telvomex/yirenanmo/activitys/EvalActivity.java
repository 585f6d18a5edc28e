/*
 * Lets the user review one order: it shows the item's image and name, takes a star score and a
 * text, then posts them to the valuation endpoint. The order arrives as a Serializable "order"
 * extra and is read in initData, after the views are wired in initView. The touch listener updates
 * mScore, and valuation sends it. A 200 reply closes the screen; any other code, or a failed
 * request, only shows a toast.
 */
package com.telvomex.yirenanmo.activitys;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.base.BaseActivity;
import com.telvomex.yirenanmo.databinding.ActivityEvalBinding;
import com.telvomex.yirenanmo.models.resp.ComResp;
import com.telvomex.yirenanmo.models.resp.OrderListResp;
import com.telvomex.yirenanmo.network.LoadCallBack;
import com.telvomex.yirenanmo.network.OkHttpManager;
import com.telvomex.yirenanmo.utils.StatusBarUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价: rates a finished order (status "6") with one to five stars and a text, then closes.
 */
public class EvalActivity extends BaseActivity {

    private ActivityEvalBinding binding;
    /**
     * Read from the intent in initData. valuation later uses its orderId and itemId.
     */
    private OrderListResp.DataBean mOrder;
    /**
     * Starts at five stars; a touch on the bar picks the star under the finger.
     */
    private float mScore = 5;

    /**
     * Works because OrderListResp.DataBean is Serializable.
     */
    public static void startActivity(Context context, OrderListResp.DataBean dataBean) {
        Intent intent = new Intent(context, EvalActivity.class);
        intent.putExtra("order", dataBean);
        context.startActivity(intent);
    }

    @Override
    protected void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_eval);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        binding.tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Shows the starting five stars before the first touch.
        binding.startBar.setStarMark(mScore);
        binding.startBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each fifth of the width is one star, clamped to 1..5.
                mScore = Math.max(1, Math.min(5, (int) (event.getX() * 5 / v.getWidth()) + 1));
                binding.startBar.setStarMark(mScore);
                // Returning true consumes the whole gesture, so every move event re-scores. For a
                // 500-pixel bar, x = 230 gives (int)(2.3) + 1 = 3 stars; x = 520 gives 6, which is
                // clamped to 5; x = -40 gives 0 + 1 = 1.
                return true;
            }
        });
        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A text made only of spaces counts as empty, so it is refused before any request
                // is made.
                if (TextUtils.isEmpty(binding.etContent.getText().toString().trim())) {
                    showToast("请输入评价内容");
                    return;
                }
                valuation();
            }
        });
    }

    @Override
    protected void initData() {
        // An intent without this extra gives null here, and the next two lines would then fail.
        mOrder = (OrderListResp.DataBean) getIntent().getSerializableExtra("order");
        Glide.with(mContext).load(mOrder.getItemImg()).into(binding.ivImg);
        binding.tvName.setText(mOrder.getItemName());
    }

    /**
     * Builds the JSON body and posts it. A JSONException is only printed, so the request still
     * goes out with whatever keys were put before the failure.
     */
    private void valuation() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", mOrder.getOrderId());
            jsonObject.put("itemId", mOrder.getItemId());
            // Sent as the float score, for example 3.0.
            jsonObject.put("valuScore", mScore);
            // Trimmed the same way as the emptiness check in initView.
            jsonObject.put("content", binding.etContent.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpManager.getInstance().postRequest(this, "https://app.example/item/valuation", "json", new LoadCallBack<ComResp>(this) {
            @Override
            protected void onSuccess(Call call, Response response, ComResp resp) {
                // Only code 200 counts as success. Only then does the screen close, so a failed
                // submit leaves the typed text in place for another try.
                if (resp.getCode() == 200) {
                    showToast("评价成功");
                    finish();
                } else {
                    // Prefixing with "" turns a null message into the text "null" rather than
                    // throwing.
                    showToast("" + resp.getMsg());
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, Exception e) {
                showToast("服务接口异常，请重试。");
            }
        }, jsonObject);
    }
}
