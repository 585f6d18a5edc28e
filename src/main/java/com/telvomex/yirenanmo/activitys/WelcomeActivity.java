/*
 * Runs the app's first screen: a swipeable image pager with indicator dots that leads into
 * MainActivity, plus a consent dialog shown once per app version. initView starts the base-config
 * request, and only a 200 reply builds the pages. It uses the remote welcome image URLs from the
 * config's remark JSON when any are present, and the three bundled drawables otherwise, then
 * attaches the adapter and lights the first dot. Pages in mImageList and dots in mainLinear are
 * added in the same loop, so page i matches dot child i. onPageSelected uses mNum to move the lit
 * dot. The screen is left either by tapping tv_entry or by a long right-to-left swipe on the last
 * page.
 */
package com.telvomex.yirenanmo.activitys;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.activitys.base.ComWebViewActivity;
import com.telvomex.yirenanmo.base.BaseActivity;
import com.telvomex.yirenanmo.databinding.ActivityWelcomeBinding;
import com.telvomex.yirenanmo.models.BaseConfigRemarkModel;
import com.telvomex.yirenanmo.models.resp.BaseConfigResp;
import com.telvomex.yirenanmo.network.LoadCallBack;
import com.telvomex.yirenanmo.network.OkHttpManager;
import com.telvomex.yirenanmo.utils.AppUtil;
import com.telvomex.yirenanmo.utils.LogUtil;
import com.telvomex.yirenanmo.utils.SPUtil;
import com.telvomex.yirenanmo.utils.StatusBarUtil;
import com.telvomex.yirenanmo.view.AlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class WelcomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ActivityWelcomeBinding binding;
    /**
     * Index of the page now shown, starting at 0; the swipe check reads it, and onPageSelected
     * uses it to switch off the previous dot.
     */
    private int mNum;
    private MyAdapter mAdapter;
    /**
     * Touch-down and touch-up coordinates kept between the events of one gesture; only the x
     * values decide the exit swipe.
     */
    private float x1 = 0;
    private float x2 = 0;
    private float y1 = 0;
    private float y2 = 0;

    /**
     * Pager pages; the adapter reads this list directly, so it must be filled before initAdapter
     * sets the adapter.
     */
    private ArrayList<ImageView> mImageList = new ArrayList<>();
    private int [] mPics = {R.drawable.splash1,R.drawable.splash2,R.drawable.splash3};

    private Gson gson = new Gson();

    @Override
    protected void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_welcome);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);//设置不占用状态栏高度
        StatusBarUtil.setStatusBarDarkTheme(this, true);//状态栏文字黑色

        getBaseConfig();

        binding.viewPager.addOnPageChangeListener(this);
        binding.tvEntry.setOnClickListener(this);

        // The key includes the version code, so each new app version shows the dialog again even
        // if an older version was accepted. The default of true makes a fresh install show it.
        boolean first_in = SPUtil.get(this, "first_in_v"+AppUtil.getVersionCode(this), true);
        if (first_in){
            // The dialog cannot be cancelled, so it can only be closed with a button; agreeing
            // stores false under the same versioned key.
            new AlertDialog(this).builder().setCancelable(false).
                    setTitle("用户协议和隐私政策").setMsgGravuty(Gravity.START).setMsg(getClickableSpan()).setMsgMovementMethod()
                    .setPositiveButton("同意", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SPUtil.put(WelcomeActivity.this, "first_in_v"+AppUtil.getVersionCode(WelcomeActivity.this), false);
                        }
                    })
                    .setNegativeButton("拒绝", "#666666", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Refusing opens a second dialog. Agreeing there stores the flag just
                            // like the first dialog. Its negative button only finishes this
                            // activity, so the flag stays true and the dialog appears again on the
                            // next launch.
                            new AlertDialog(WelcomeActivity.this).builder().setCancelable(false).
                                    setMsgGravuty(Gravity.START).setMsg("依据现行法规要求，使用悦康到家服务，需同意用户协议，我们将严格保护您的信息安全")
                                    .setMsgMovementMethod()
                                    .setPositiveButton("同意协议", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            SPUtil.put(WelcomeActivity.this, "first_in_v"+AppUtil.getVersionCode(WelcomeActivity.this), false);
                                        }
                                    })
                                    .setNegativeButton("退出登录", "#666666", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                        }
                                    })
                                    .show();
                        }
                    }).show();
        }
    }

    @Override
    protected void initData() {

    }

    //循环图片
    private void getData() {
        // Builds one full-background page and one 15x15 pixel dot per drawable; dots start
        // disabled, and every dot after the first gets a 15-pixel left margin.
        for (int picRes : mPics) {
            ImageView iv = new ImageView(this);
            iv.setBackgroundResource(picRes);
            mImageList.add(iv);
            //每一个小圆点
            View vPoint = new View(this);
            vPoint.setBackgroundResource(R.drawable.bg_welcome_circle);
            vPoint.setEnabled(false);
            LinearLayout.LayoutParams vParms = new LinearLayout.LayoutParams(15, 15);
            if (picRes != mPics[0]) {
                vParms.leftMargin = 15;
            }
            binding.mainLinear.addView(vPoint, vParms);
        }
    }

    /**
     * Works like the no-argument version, but each page's image is loaded from a URL through
     * Glide, so it appears only when its download finishes.
     */
    private void getData(ArrayList<String> pics) {
        for (String picUrl : pics) {
            ImageView iv = new ImageView(this);
            Glide.with(this).load(picUrl).into(iv);
            mImageList.add(iv);
            //每一个小圆点
            View vPoint = new View(this);
            vPoint.setBackgroundResource(R.drawable.bg_welcome_circle);
            vPoint.setEnabled(false);
            LinearLayout.LayoutParams vParms = new LinearLayout.LayoutParams(15, 15);
            if (picUrl != pics.get(0)) {
                vParms.leftMargin = 15;
            }
            binding.mainLinear.addView(vPoint, vParms);
        }
    }

    /**
     * count is the total number of pages, used only to recognise the last page for the swipe exit.
     */
    private void initAdapter(int count) {
        mAdapter = new MyAdapter();
        binding.viewPager.setAdapter(mAdapter);
        binding.viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    x1 = motionEvent.getX();//当判断左右滑动时，手指从右向左滑动
                    y1 = motionEvent.getY();
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    x2 = motionEvent.getX();
                    y2 = motionEvent.getY();
                    //用起始xy坐标和结束xy坐标计算位移
                    if (x1 - x2 > 100) {//判断的是从右往左侧固定距离触发方法
                        // For example, with 3 pages, a finger moving from x=500 to x=350 (150 >
                        // 100) on page index 2 opens MainActivity, while the same swipe on page 0
                        // or 1 only turns the page; left-to-right swipes never exit.
                        if (mNum == count -1) {
                            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                            finish();
                        }
                    }
                }
                // Returning false leaves the event to the ViewPager, so normal paging still works
                // alongside the swipe check.
                return false;
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LogUtil.e(""+positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // This depends on mNum still holding the old page, which is why mNum is updated only after
        // both dots are set.
        binding.mainLinear.getChildAt(mNum).setEnabled(false);
        binding.mainLinear.getChildAt(position).setEnabled(true);
        mNum = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // The entry button leaves straight away from any page, without swiping through the rest.
        if (v.getId() == R.id.tv_entry){
            startActivity(new Intent(this,MainActivity.class));
            finish();
        }
    }

    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageList.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Pages are the prebuilt views from mImageList, which are added to and removed from
            // the container rather than recreated.
            ImageView iv = mImageList.get(position);
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            ImageView iv = mImageList.get(position);
            container.removeView(iv);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is the view itself, so identity comparison is enough.
            return (view == object);
        }
    }

    private SpannableString getClickableSpan(){
        // Two-point consent text shown in the first dialog; the spans below address it by fixed
        // character offsets.
        SpannableString spanableInfo = new SpannableString("1.请你务必审慎阅读、充分理解'服务协议和隐私政策'各条款，包含但不限于向你提供查询，内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在'我的'中查看、变更、删除个人信息并管理你的授权。你可阅读《用户协议》和《隐私政策》了解详细信息。如您同意，请点击'同意'开始接受我们的服务。\n " +
                "2.为了保证您的正常使用，悦康到家可能需要获取相机、存储空间、地理位置等权限，并在需要开启对应功能时，再提醒您进行授权操作。");
        // Offsets 107–113 and 114–120 each get an underline, a click handler that opens an
        // agreement page, and the theme text colour. Any change to the text before them shifts
        // what they cover, so the offsets must be recounted whenever the wording changes.
        spanableInfo.setSpan(new UnderlineSpan(), 107, 113, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ComWebViewActivity.startActivity(WelcomeActivity.this,"用户协议","https://app.service.example/userAggrementA.html");
            }
        },107, 113, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_txt_color)), 107, 113, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new UnderlineSpan(), 114, 120, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ComWebViewActivity.startActivity(WelcomeActivity.this,"隐私政策","https://app.service.example/privateAggrementA.html");
            }
        },114, 120, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_txt_color)), 114, 120, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }
    /**
     * 基本信息
     */
    private void getBaseConfig() {

        HashMap<String, String> map = new HashMap<>();

        OkHttpManager.getInstance().getRequest(this, "https://app.service.example/config/basiciInfo", map, new LoadCallBack<BaseConfigResp>(this) {
            @Override
            protected void onSuccess(Call call, Response response, BaseConfigResp resp) {
                if (resp.getCode() == 200) {
                    // Support phone and QQ are saved to preferences with "" prepended, so a null
                    // value is stored as the text "null".
                    SPUtil.put(WelcomeActivity.this, "kefu_tel", "" + resp.getData().getTel());
                    SPUtil.put(WelcomeActivity.this, "kefu_qq", "" + resp.getData().getQq());
                    // remark is a JSON string nested in the config; Gson returns null for a null
                    // or empty string, which sends the code to the bundled images.
                    BaseConfigRemarkModel model = gson.fromJson(resp.getData().getRemark(), BaseConfigRemarkModel.class);
                    if (model != null && model.getWelcome()!= null && model.getWelcome().size()>0){
                        getData(model.getWelcome());
                        initAdapter(model.getWelcome().size());
                    }else {
                        getData();
                        initAdapter(mPics.length);
                    }
                    // Lights the first dot to match page 0; because mNum starts at 0, the first
                    // onPageSelected switches this dot off.
                    binding.mainLinear.getChildAt(0).setEnabled(true);
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, Exception e) {
                // On failure no pages, dots or swipe listener are built, so the entry button is
                // the only way forward.
                showToast("服务接口异常，请重试。");
            }
        });
    }
}
