/*
 * Shows one service item's detail page and lets the user pick a technician and an appointment time
 * before handing off to OrderConfirmActivity. initData reads the item id and an optional
 * technician from the launching Intent, then serverDetail posts the id and fills the labels, the
 * evaluation list and the image banner from the response. mServer, mTech and orderTime are the
 * state the confirm button checks: mTech can be replaced by the result of TechnicianListActivity,
 * and orderTime is set by the time picker. The collect icon and isCollect start from the loaded
 * item and change only after a collect request succeeds.
 */
package com.telvomex.yirenanmo.activitys;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.activitys.base.LoginActivity;
import com.telvomex.yirenanmo.adapters.EvalListAdapter;
import com.telvomex.yirenanmo.base.BaseActivity;
import com.telvomex.yirenanmo.databinding.ActivityServerDetailBinding;
import com.telvomex.yirenanmo.models.resp.ComResp;
import com.telvomex.yirenanmo.models.resp.ServerDetailResp;
import com.telvomex.yirenanmo.models.resp.TechnicianListResp;
import com.telvomex.yirenanmo.network.LoadCallBack;
import com.telvomex.yirenanmo.network.OkHttpManager;
import com.telvomex.yirenanmo.utils.AppLoginUtil;
import com.telvomex.yirenanmo.utils.SPUtil;
import com.telvomex.yirenanmo.utils.StatusBarUtil;
import com.telvomex.yirenanmo.view.SharePopWindow;
import com.telvomex.yirenanmo.weight.ImgBanner;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Transformer;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerDetailActivity extends BaseActivity implements View.OnClickListener {
    private ActivityServerDetailBinding binding;

    private EvalListAdapter mAdapter;
    /**
     * Backing list handed to mAdapter; it is cleared and refilled in place on each load so the
     * adapter keeps working on the same list object.
     */
    private ArrayList<ServerDetailResp.DataBean.ItemValuationsBean> mEvalDatas = new ArrayList<>();
    /**
     * Null until serverDetail gets a 200 response; the collect tap returns early while it is null,
     * and it is passed as it is to OrderConfirmActivity.
     */
    private ServerDetailResp.DataBean mServer;
    private int serverId;
    /**
     * Mirrors the collected state shown by ivCollect and decides whether the next tap sends 0
     * (remove) or 1 (add).
     */
    private boolean isCollect = false;
    /**
     * Epoch milliseconds of the chosen appointment; 0 means nothing has been picked yet, which the
     * confirm button rejects.
     */
    private long orderTime;
    private TechnicianListResp.DataBean mTech;
    /**
     * Turns the picked time into the label text, e.g. 15 March at 14:30 becomes "03-15 14:30"; no
     * year is shown.
     */
    private DateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * The id extra is read back in initData, and the tech extra is read with getSerializableExtra,
     * so the technician bean must travel as a Serializable; passing null leaves no technician
     * preselected.
     */
    public static void startActivity(Context context, int id, TechnicianListResp.DataBean technician) {
        Intent intent = new Intent(context, ServerDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("tech", technician);
        context.startActivity(intent);
    }

    @Override
    protected void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_server_detail);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        mAdapter = new EvalListAdapter(this, mEvalDatas);
        binding.rcvList.setLayoutManager(new LinearLayoutManager(this));
        binding.rcvList.setHasFixedSize(true);
        // The list does not handle nested scrolling itself, and the fixed-size flag lets it skip
        // relayout of its own bounds when items change.
        binding.rcvList.setNestedScrollingEnabled(false);
        binding.rcvList.setAdapter(mAdapter);

        binding.ivBack.setOnClickListener(this);
        binding.llyTechnician.setOnClickListener(this);
        binding.llyTime.setOnClickListener(this);
        binding.btnConfirm.setOnClickListener(this);
        binding.ivShare.setOnClickListener(this);
        binding.ivCollect.setOnClickListener(this);
        String review_state = SPUtil.get(mContext, "review_state", "");
        if (!TextUtils.isEmpty(review_state) && review_state.equals("1")) {
            binding.ivShare.setVisibility(View.VISIBLE);
        } else {
            binding.ivShare.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        // A missing extra yields 0, which is still sent as the item id.
        serverId = getIntent().getIntExtra("id", 0);
        // A technician chosen on an earlier screen is shown at once, so the user can confirm
        // without opening the technician picker.
        if (getIntent().getSerializableExtra("tech") != null) {
            mTech = (TechnicianListResp.DataBean) getIntent().getSerializableExtra("tech");
            binding.tvTechnician.setText(mTech.getName());
            Glide.with(this).load(mTech.getPortrait()).into(binding.ivTechnician);
        }
        // Runs after the binding exists because the success callback writes straight into the
        // views.
        serverDetail(serverId);
    }

    private void serverDetail(int id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // LoadCallBack parses the body into ServerDetailResp; any code other than 200 shows the
        // server's message, and a failed call shows a fixed retry toast.
        OkHttpManager.getInstance().postRequest(this, "https://app.example/item/detail", "json", new LoadCallBack<ServerDetailResp>(this) {
            @Override
            protected void onSuccess(Call call, Response response, ServerDetailResp resp) {
                if (resp.getCode() == 200) {
                    mServer = resp.getData();
                    binding.tvName.setText(mServer.getName());
                    // The price is concatenated to a String first, then normalised to two decimals
                    // by getValueOfNumStr.
                    binding.tvPrice.setText("¥" + getValueOfNumStr(mServer.getPrice() + ""));
                    binding.tvServerTime.setText(mServer.getServiceTime() + "分钟");
                    binding.tvNum.setText("已售 " + mServer.getOrderQty() + " 单");
                    binding.tvVipPrice.setText("¥" + getValueOfNumStr(mServer.getVipPrice() + ""));
                    binding.tvDesc.setText(mServer.getNotice());
                    // The total label starts at the regular price, not the VIP price.
                    binding.tvTotlePrice.setText("¥" + getValueOfNumStr(mServer.getPrice() + ""));

                    // Seeds the toggle state so the first tap on ivCollect sends the opposite of
                    // what the server reported.
                    isCollect = mServer.isCollect();
                    if (mServer.isCollect()) {
                        binding.ivCollect.setImageResource(R.drawable.shoucang);
                    } else {
                        binding.ivCollect.setImageResource(R.drawable.shoucang_no);
                    }
                    mEvalDatas.clear();
                    mEvalDatas.addAll(mServer.getItemValuations());
                    mAdapter.notifyDataSetChanged();

                    // Image URLs keep the server's order, which becomes the banner's slide order.
                    ArrayList<String> imgUrls = new ArrayList<>();
                    for (ServerDetailResp.DataBean.ItemImgsBean bean : mServer.getItemImgs()) {
                        imgUrls.add(bean.getUrl());
                    }
                    binding.banner.setImages(imgUrls)
                            .setImageLoader(new ImgBanner())
                            .setBannerStyle(1)//设置banner样式
                            .setBannerAnimation(Transformer.Default)//设置banner动画效果
                            .isAutoPlay(true)//设置为自动轮播
                            .setDelayTime(5000)//设置轮播时间
                            .start();
                } else {
                    showToast(resp.getMsg() + "");
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, Exception e) {
                showToast("服务接口异常，请重试。");
            }
        }, jsonObject);
    }

    /**
     * Parses the text as a float and formats it with pattern 0.00: "12.5" gives "12.50" and "8"
     * gives "8.00"; null is treated as "0" and gives "0.00", while unparsable text such as "abc"
     * falls into the catch and returns plain "0".
     */
    private String getValueOfNumStr(String money) {
        // 对价格进行保留两位小数
        try {
            float priceFloat = Float.parseFloat(money == null ? "0" : money);
            DecimalFormat df = new DecimalFormat("0.00");
            money = df.format(priceFloat);
        } catch (Exception ex) {
            money = "0";
        }
        return money;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.lly_technician:
                // Request code 1001 is the one onActivityResult matches to read the chosen
                // technician.
                startActivityForResult(new Intent(this, TechnicianListActivity.class), 1001);
                break;
            case R.id.lly_time:
                showTimeDialog();
                break;
            case R.id.btn_confirm:
                // Login is checked first, so a logged-out user goes to LoginActivity even if
                // technician and time are already set.
                if (AppLoginUtil.hasLogin()) {
                    if (mTech == null) {
                        showToast("请选择技师");
                        return;
                    }

                    // Zero is the unset marker, since the picker callback is the only place that
                    // assigns orderTime.
                    if (orderTime == 0) {
                        showToast("请选择预约时间");
                        return;
                    }
                    OrderConfirmActivity.startActivity(this, mServer, mTech, orderTime);
                } else {
                    LoginActivity.startActivity(this);
                }
                break;
            case R.id.iv_collect:
                if (AppLoginUtil.hasLogin()) {
                    // Nothing to collect until the item has loaded.
                    if (mServer == null) {
                        return;
                    }
                    // The request sends the opposite of the current state; isCollect itself
                    // changes only in collect's success callback.
                    if (isCollect) {
                        collect(mServer.getId(), 0);
                    } else {
                        collect(mServer.getId(), 1);
                    }
                } else {
                    LoginActivity.startActivity(this);
                }
                break;
            case R.id.iv_share:
                showSharePopWindows();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picker results are ignored, leaving the current technician in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                if (data.getSerializableExtra("tech") != null) {
                    mTech = (TechnicianListResp.DataBean) data.getSerializableExtra("tech");
                    binding.tvTechnician.setText(mTech.getName());
                    Glide.with(this).load(mTech.getPortrait()).into(binding.ivTechnician);
                }
            }
        }
    }

    /***
     * 设置时间
     */
    private void showTimeDialog() {
        // The picker opens on the current moment, and the range starts at the same moment, so
        // earlier times are not offered.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 12 rolls over in a lenient Calendar to 1
        // January of the next year, which becomes the range end.
        endDate.set(endDate.get(Calendar.YEAR), 12, 1);

        // 时间选择器
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Stores the full timestamp for the order while the label shows only the formatted
                // month, day, hour and minute.
                orderTime = date.getTime();
                String time = formatter.format(date.getTime());
                binding.tvTime.setText(time);
            }
        })
                //年月日时分秒
                .setType(new boolean[]{false, true, true, true, true, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(15)//滚轮文字大小
                .setTitleSize(15)//标题文字大小
                .setSubCalSize(14)
                .setTitleText("选择预约时间")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(getResources().getColor(R.color.txt_color_3))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.theme_txt_color))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.txt_color_6))//取消按钮文字颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("", "月", "日", "", "", "")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvTime.show();
    }

    //收藏
    private void collect(int id, int collect) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("isCollect", collect);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpManager.getInstance().postRequest(this, "https://app.example/item/collect", "json", new LoadCallBack<ComResp>(this) {
            @Override
            protected void onSuccess(Call call, Response response, ComResp resp) {
                if (resp.getCode() == 200) {
                    if (collect == 1) {
                        isCollect = true;
                        binding.ivCollect.setImageResource(R.drawable.shoucang);
                    } else {
                        isCollect = false;
                        binding.ivCollect.setImageResource(R.drawable.shoucang_no);
                    }
                } else {
                    showToast(resp.getMsg() + "");
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, Exception e) {
                showToast("服务接口异常，请重试。");
            }
        }, jsonObject);
    }

    private void showSharePopWindows() {
        // One web share object is built per popup and reused by both share buttons.
        UMWeb web = new UMWeb("https://www.baidu.com");
        web.setTitle("伊人上门按摩");//标题
        web.setDescription("伊人上门按摩");//描述

        SharePopWindow win = new SharePopWindow(this);
        // Undoes the dimming applied right after the popup is shown, whichever way the popup is
        // closed.
        win.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1);
            }
        });
        win.setOnShareClickListener(new SharePopWindow.OnShareClickListener() {
            @Override
            public void onWxUserClicked(Context context) {
                //微信用户
                new ShareAction(ServerDetailActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                        .withMedia(web)
                        .setCallback(umShareListener)//回调监听器
                        .share();
                // The popup closes right after the share request is made; the outcome arrives
                // later through umShareListener.
                win.dismiss();
            }

            @Override
            public void onWxCircleClicked(Context context) {
                //微信圈子
                new ShareAction(ServerDetailActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                        .withMedia(web)
                        .setCallback(umShareListener)//回调监听器
                        .share();
                win.dismiss();
            }
        });
        // The popup is anchored to the bottom of the root layout, and the window is dimmed to half
        // alpha while it is open.
        win.showAtLocation(binding.llyParent, Gravity.BOTTOM, 0, 0);
        setBackgroundAlpha(0.5f);
    }

    /**
     * Reports the share result as a toast; the start callback is left empty.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            showToast("分享取消");
        }
    };
}
