/*
 * Shows one technician's profile and service list, and lets the user favourite or share that
 * technician. A caller passes a technician list entry under the "tech" extra. initData reads it
 * back and fires two independent requests: technicianDetail for the profile and itemList for the
 * services, whose callbacks fill the binding and mServerDatas. The isMark flag is seeded from the
 * detail reply and then flipped only by successful techMark replies, so the collect icon and the
 * next request's mark value stay in step. Sharing goes through a bottom popup that posts a web
 * page to one of two WeChat targets.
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

import com.bumptech.glide.Glide;
import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.activitys.base.LoginActivity;
import com.telvomex.yirenanmo.adapters.ServerAdapter;
import com.telvomex.yirenanmo.adapters.TechPhotoAdapter;
import com.telvomex.yirenanmo.base.BaseActivity;
import com.telvomex.yirenanmo.databinding.ActivityTechnicianDetailBinding;
import com.telvomex.yirenanmo.models.resp.ComResp;
import com.telvomex.yirenanmo.models.resp.ItemListResp;
import com.telvomex.yirenanmo.models.resp.TechnicianDetailResp;
import com.telvomex.yirenanmo.models.resp.TechnicianListResp;
import com.telvomex.yirenanmo.network.LoadCallBack;
import com.telvomex.yirenanmo.network.OkHttpManager;
import com.telvomex.yirenanmo.utils.AppLoginUtil;
import com.telvomex.yirenanmo.utils.SPUtil;
import com.telvomex.yirenanmo.utils.StatusBarUtil;
import com.telvomex.yirenanmo.view.SharePopWindow;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 技师详情
 */
public class TechnicianDetailActivity extends BaseActivity {

    private ActivityTechnicianDetailBinding binding;

    /**
     * Backing list owned by mServerAdapter; itemList replaces its contents in place and then
     * notifies the adapter, so reassigning this field would detach it from the adapter.
     */
    private ArrayList<ItemListResp.DataBean> mServerDatas = new ArrayList<>();
    private ServerAdapter mServerAdapter;
    private TechPhotoAdapter mTechPhotoAdapter;

    /**
     * Entry read from the intent; its id drives the detail and mark requests, and it is forwarded
     * to ServerDetailActivity when a service is tapped.
     */
    private TechnicianListResp.DataBean mTech;
    /**
     * Null until a detail request answers with code 200, which is why the certificate click checks
     * it.
     */
    private TechnicianDetailResp.DataBean mTechModel;

    /**
     * Current favourite state: set from the detail reply, then from each successful mark reply;
     * the collect click sends its opposite.
     */
    private boolean isMark = false;

    /**
     * Stores the entry under the "tech" key that initData reads back with getSerializableExtra.
     */
    public static void startActivity(Context context, TechnicianListResp.DataBean data) {
        Intent intent = new Intent(context, TechnicianDetailActivity.class);
        intent.putExtra("tech", data);
        context.startActivity(intent);
    }

    @Override
    protected void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_technician_detail);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);

        mServerAdapter = new ServerAdapter(this, mServerDatas);
        mServerAdapter.setOnItemClickListener(new ServerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClicked(ServerAdapter adapter, int position) {
                // Passes the tapped item's id together with mTech, the entry this screen was
                // opened with.
                ServerDetailActivity.startActivity(TechnicianDetailActivity.this, mServerDatas.get(position).getId(), mTech);
            }
        });
        binding.rcvListServer.setLayoutManager(new LinearLayoutManager(this));
        binding.rcvListServer.setAdapter(mServerAdapter);


        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        binding.ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-out users are sent to login instead; a logged-in tap sends 0 when already
                // marked and 1 otherwise, and the icon changes only once the server confirms.
                if (AppLoginUtil.hasLogin()) {
                    if (isMark) {
                        //取消收藏技师
                        techMark(mTech.getId(), 0);
                    } else {
                        //收藏技师
                        techMark(mTech.getId(), 1);
                    }
                } else {
                    LoginActivity.startActivity(TechnicianDetailActivity.this);
                }
            }
        });

        binding.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSharePopWindows();
            }
        });

        // Only a stored value of exactly "1" hides the share icon; an absent value, an empty value
        // or anything else shows it. INVISIBLE keeps the icon's layout space, and the button row
        // and certificate entry are visible either way.
        String review_state = SPUtil.get(mContext, "review_state", "");
        if (TextUtils.isEmpty(review_state) || !review_state.equals("1")) {
            binding.llyBtnList.setVisibility(View.VISIBLE);
            binding.ivShare.setVisibility(View.VISIBLE);
            binding.llyCertificate.setVisibility(View.VISIBLE);
        } else {
            binding.llyBtnList.setVisibility(View.VISIBLE);
            binding.ivShare.setVisibility(View.INVISIBLE);
            binding.llyCertificate.setVisibility(View.VISIBLE);
        }

        binding.llyCertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the name from the loaded detail model, so it opens only once technicianDetail
                // has succeeded.
                if (mTechModel != null) {
                    CertificateActivity.startActivity(TechnicianDetailActivity.this, mTechModel.getName());
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Without the extra, no request is made and only a toast is shown.
        if (getIntent().getSerializableExtra("tech") != null) {
            mTech = (TechnicianListResp.DataBean) getIntent().getSerializableExtra("tech");
            technicianDetail(mTech.getId());

            itemList();
        } else {
            showToast("技师信息错误");
        }
    }

    private void technicianDetail(int techId) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", techId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts {"id": techId} as JSON; the views are filled only when the reply code is 200,
        // otherwise the server message is toasted.
        OkHttpManager.getInstance().postRequest(this, "https://api.massage.example/technician/detail", "json", new LoadCallBack<TechnicianDetailResp>(this) {
            @Override
            protected void onSuccess(Call call, Response response, TechnicianDetailResp resp) {
                if (resp.getCode() == 200) {
                    mTechModel = resp.getData();

                    Glide.with(mContext).load(mTechModel.getPortrait()).into(binding.ivHeader);
                    binding.tvName.setText(mTechModel.getName());
                    binding.startBar.setStarMark(mTechModel.getValuScore());
                    // The score is turned into text and reformatted with one decimal, e.g. a score
                    // of 3 becomes "3.0".
                    binding.tvScore.setText(getValueOfNumStr(mTechModel.getValuScore() + ""));
                    binding.tvDesc.setText(mTechModel.getBriefIntroduction());
                    binding.tvOrderNum.setText(mTechModel.getOrderQty() + "");
                    if (mTechModel.isRedCard()) {
                        binding.tvHotFlag.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvHotFlag.setVisibility(View.INVISIBLE);
                    }
                    // An empty count shows "0".
                    binding.tvCareNum.setText(TextUtils.isEmpty(mTechModel.getMarkQty()) ? "0" : mTechModel.getMarkQty() + "");
                    // Seeds the toggle so the first collect tap sends the opposite of the server's
                    // state.
                    isMark = mTechModel.isMark();
                    if (mTechModel.isMark()) {
                        binding.ivCollect.setImageResource(R.drawable.shoucang);
                    } else {
                        binding.ivCollect.setImageResource(R.drawable.shoucang_no);
                    }

                    if (!TextUtils.isEmpty(mTechModel.getImgsIntroduction())) {
                        // Photo URLs are separated by ';', e.g. "a.jpg;b.jpg" gives two photos;
                        // String.split drops trailing empty entries, so "a.jpg;" gives one.
                        String[] imgDatas = mTechModel.getImgsIntroduction().split(";");
                        mTechPhotoAdapter = new TechPhotoAdapter(TechnicianDetailActivity.this, imgDatas);
                        mTechPhotoAdapter.setOnItemClickListener(new TechPhotoAdapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClicked(TechPhotoAdapter adapter, int position) {
                                // The viewer gets the whole set as a fresh list plus the tapped
                                // index.
                                ArrayList<String> list = new ArrayList<>();
                                list.addAll(Arrays.asList(imgDatas));
                                PhotoViewActivity.startActivity(TechnicianDetailActivity.this, list, position);
                            }
                        });
                        LinearLayoutManager layoutManager = new LinearLayoutManager(TechnicianDetailActivity.this);
                        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        binding.rcvList.setLayoutManager(layoutManager);
                        // With no photos, the list gets no adapter and stays empty.
                        binding.rcvList.setAdapter(mTechPhotoAdapter);
                    }
                } else {
                    showToast(resp.getMsg() + "");
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, Exception e) {
                // On failure only a toast is shown; the earlier views and mTechModel stay as they
                // were.
                showToast("服务接口异常，请重试。");
            }
        }, json);
    }

    /**
     * Sends {"id", "isMark"}, where mark is 1 to favourite and 0 to remove. Only a 200 reply
     * updates isMark and the icon, so a rejected or failed call keeps the old state and the next
     * tap requests the same change again.
     */
    private void techMark(int techId, int mark) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", techId);
            json.put("isMark", mark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpManager.getInstance().postRequest(this, "https://api.massage.example/technician/mark", "json", new LoadCallBack<ComResp>(this) {
            @Override
            protected void onSuccess(Call call, Response response, ComResp resp) {
                if (resp.getCode() == 200) {
                    if (mark == 1) {
                        isMark = true;
                        binding.ivCollect.setImageResource(R.drawable.shoucang);
                    } else {
                        isMark = false;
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
        }, json);
    }

    /**
     * Fetches the service list with an empty "type" query value.
     */
    private void itemList() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "");
        OkHttpManager.getInstance().getRequest(this, "https://api.massage.example/item/list", params, new LoadCallBack<ItemListResp>(this) {
            @Override
            protected void onSuccess(Call call, Response response, ItemListResp resp) {
                // Clearing before the code check means a non-200 reply empties the list, while a
                // failed call keeps the old rows.
                mServerDatas.clear();
                if (resp.getCode() == 200) {
                    mServerDatas.addAll(resp.getData());
                } else {
                    showToast(resp.getMsg() + "");
                }
                mServerAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onEror(Call call, int statusCode, Exception e) {
                showToast("服务接口异常，请重试。");
            }
        });
    }

    /**
     * Formats a number with the "0.0" pattern: "4.5" stays "4.5" and "3" becomes "3.0". Null is
     * treated as "0" and gives "0.0", while text that does not parse returns "0" with no decimal.
     */
    private String getValueOfNumStr(String numStr) {
        try {
            if (numStr == null) {
                numStr = "0";
            }
            float value = Float.parseFloat(numStr);
            DecimalFormat df1 = new DecimalFormat("0.0");
            return df1.format(value);
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Used by both share targets; onStart does nothing, and each outcome shows its own toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast("分享取消");
        }
    };

    /**
     * Builds one web-page share with a fixed title and description, shows the popup at the bottom
     * of llyParent and sets the background alpha to 0.5. The dismiss listener restores 1, and both
     * share clicks dismiss the popup after starting the share, so the alpha is reset whenever the
     * popup closes.
     */
    private void showSharePopWindows() {
        UMWeb web = new UMWeb("https://www.baidu.com");
        web.setTitle("伊人上门按摩");
        web.setDescription("伊人上门按摩");
        SharePopWindow win = new SharePopWindow(this);
        win.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        win.setOnShareClickListener(new SharePopWindow.OnShareClickListener() {
            @Override
            public void onWxUserClicked(Context context) {
                new ShareAction(TechnicianDetailActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .share();
                win.dismiss();
            }

            @Override
            public void onWxCircleClicked(Context context) {
                new ShareAction(TechnicianDetailActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .share();
                win.dismiss();
            }
        });
        win.showAtLocation(binding.llyParent, Gravity.BOTTOM, 0, 0);
        setBackgroundAlpha(0.5f);
    }
}
