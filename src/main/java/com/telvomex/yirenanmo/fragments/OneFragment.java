/*
 * Runs the home screen: it wires a horizontal technician list, a vertical service-item list and an
 * image banner, each shown from a list field that the network callbacks refill. The review switch
 * is fetched once during init. On each resume the banner images, technicians and items are
 * requested again, and each callback updates only its own list and view. The tap handlers send a
 * user who is not logged in to the login screen, except for the customer-service and
 * more-recruitment taps. Every method touches mBinding, so the view must be inflated by
 * initBinding before any of them runs.
 */
package com.telvomex.yirenanmo.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telvomex.yirenanmo.MyApp;
import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.activitys.MainActivity;
import com.telvomex.yirenanmo.activitys.ServerDetailActivity;
import com.telvomex.yirenanmo.activitys.TeamworkActivity;
import com.telvomex.yirenanmo.activitys.TechRecruitmentActivity;
import com.telvomex.yirenanmo.activitys.TechnicianDetailActivity;
import com.telvomex.yirenanmo.activitys.VIPActivity;
import com.telvomex.yirenanmo.activitys.base.LoginActivity;
import com.telvomex.yirenanmo.activitys.location.SelectServerLocationActivity;
import com.telvomex.yirenanmo.adapters.ServerAdapter;
import com.telvomex.yirenanmo.adapters.TechHomeAdapter;
import com.telvomex.yirenanmo.base.BaseFragment;
import com.telvomex.yirenanmo.databinding.FragmentOneBinding;
import com.telvomex.yirenanmo.db.User;
import com.telvomex.yirenanmo.models.resp.AndroidSwitcherResp;
import com.telvomex.yirenanmo.models.resp.ItemListResp;
import com.telvomex.yirenanmo.models.resp.SlideshowImgsResp;
import com.telvomex.yirenanmo.models.resp.TechnicianListResp;
import com.telvomex.yirenanmo.network.LoadCallBack;
import com.telvomex.yirenanmo.network.OkHttpManager;
import com.telvomex.yirenanmo.utils.AppLoginUtil;
import com.telvomex.yirenanmo.utils.SPUtil;
import com.telvomex.yirenanmo.view.ActionSheet;
import com.telvomex.yirenanmo.weight.ImgBanner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class OneFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in initBinding and read by every other method; it stays null until the view is inflated.
     */
    private FragmentOneBinding mBinding;
    private ActionSheet actionSheet;
    private ServerAdapter mServerAdapter;
    private TechHomeAdapter mTechHomeAdapter;
    private User user;

    /**
     * Kept in step with mHomeBannerUrl: slot i of each holds the same slide, because both are
     * cleared and refilled together in slideshowImgs.
     */
    private ArrayList<SlideshowImgsResp.DataBean> mBanners = new ArrayList<>();
    private ArrayList<String> mHomeBannerUrl = new ArrayList<>();
    /**
     * The same list object is handed to TechHomeAdapter, so clearing or filling it here changes
     * what the adapter shows once notifyDataSetChanged runs.
     */
    private ArrayList<TechnicianListResp.DataBean> mTechDatas = new ArrayList<>();
    /**
     * Shared with ServerAdapter in the same way as mTechDatas, and filled by itemList.
     */
    private ArrayList<ItemListResp.DataBean> mServerDatas = new ArrayList<>();

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the root is returned for the host to attach, not added to
        // container here.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_one, container, false);
        return mBinding.getRoot();
    }

    @Override
    protected void init() {

        user = MyApp.mUserLogin;

        // The click position indexes mTechDatas directly, so the adapter must show this list in
        // the same order for a tap to open the matching technician.
        mTechHomeAdapter = new TechHomeAdapter(getActivity(), mTechDatas);
        mTechHomeAdapter.setOnItemClickListener(new TechHomeAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClicked(TechHomeAdapter adapter, int postion) {
                TechnicianDetailActivity.startActivity(getActivity(), mTechDatas.get(postion));
            }
        });
        // The horizontal orientation makes the technicians a sideways strip, while the service
        // list below keeps the default vertical layout.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mBinding.rcvList.setLayoutManager(manager);
        mBinding.rcvList.setAdapter(mTechHomeAdapter);

        mServerAdapter = new ServerAdapter(getActivity(), mServerDatas);
        mServerAdapter.setOnItemClickListener(new ServerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClicked(ServerAdapter adapter, int postion) {
                // Only the id of the tapped item is passed on, looked up by position in
                // mServerDatas.
                ServerDetailActivity.startActivity(getActivity(), mServerDatas.get(postion).getId(), null);
            }
        });
        mBinding.rcvListServer.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.rcvListServer.setAdapter(mServerAdapter);

        //设置图片被点击时监听
        mBinding.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });

        // The review switch is requested once per init, whereas the banner and lists are refetched
        // on every onResume.
        getReviewState();

        // All these views share this fragment as their listener, and onClick tells them apart by
        // view id.
        mBinding.llyCallCustomer.setOnClickListener(this);  //点击联系客服
        mBinding.llyVip.setOnClickListener(this);  //点击成为会员
        mBinding.llyTechnician.setOnClickListener(this);  //点击招聘场景
        mBinding.llyPartner.setOnClickListener(this);  //点击合作伙伴
        mBinding.llyTechnicianMore.setOnClickListener(this);  //点击更多招聘
        mBinding.tvLocation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.lly_call_customer:  //呼叫客服
                showCallDialog();
                break;

            case R.id.lly_vip:  //点击成为会员
                // Pattern repeated below: without a login, open LoginActivity and return before
                // the target screen is started.
                if (!AppLoginUtil.hasLogin()) {
                    LoginActivity.startActivity(getActivity());
                    return;
                }
                startActivity(new Intent(getActivity(), VIPActivity.class));
                break;

            case R.id.lly_technician:  //点击招聘场景
                if (!AppLoginUtil.hasLogin()) {
                    LoginActivity.startActivity(getActivity());
                    return;
                }
                TechRecruitmentActivity.startActivity(getActivity());
                break;

            case R.id.lly_partner:  //点击合作伙伴
                if (!AppLoginUtil.hasLogin()) {
                    LoginActivity.startActivity(getActivity());
                    return;
                }
                TeamworkActivity.startActivity(getActivity());
                break;

            // The cast requires the host to be MainActivity; any other host throws
            // ClassCastException here. Tab 1 is selected without a login check.
            case R.id.lly_technician_more:  //点击更多招聘
                ((MainActivity) getActivity()).setCurrentTab(1);
                break;

            case R.id.tv_location:
                if (!AppLoginUtil.hasLogin()) {
                    LoginActivity.startActivity(getActivity());
                    return;
                }
                startActivity(new Intent(getActivity(), SelectServerLocationActivity.class));
                break;

        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // The stored address replaces the label only when it is non-empty; otherwise the text from
        // the layout or from setLocation stays.
        if (!TextUtils.isEmpty(SPUtil.get(getActivity(), "address", ""))) {
            mBinding.tvLocation.setText(SPUtil.get(getActivity(), "address", ""));
        }
        // The three requests are independent, since each callback writes only its own list and
        // adapter or banner.
        slideshowImgs();
        technicianList();
        itemList();

    }

    //获取 图片轮播
    private void slideshowImgs() {

        HashMap<String, String> map = new HashMap<>();
        // The map is empty, so the request carries no query parameters.
        OkHttpManager.getInstance().getRequest(getActivity(), "https://app.backend.example/config/slideshowImgs", map, new LoadCallBack<SlideshowImgsResp>(getActivity()) {
            @Override
            protected void onSuccess(Call call, Response response, SlideshowImgsResp resp) {
                // A reply without images (an error code) keeps the current slides.
                if (resp.getData() == null) {
                    return;
                }
                // Both lists are cleared together so the URL list never holds images from an
                // earlier reply.
                mBanners.clear();
                mHomeBannerUrl.clear();

                mBanners.addAll(resp.getData());
                for (SlideshowImgsResp.DataBean dataBean : mBanners) {
                    mHomeBannerUrl.add(dataBean.getImgUrl());
                }

                // The banner is rebuilt from the fresh URLs on every successful reply and then
                // plays automatically, 5000 ms per slide.
                mBinding.banner.setImages(mHomeBannerUrl)
                        .setImageLoader(new ImgBanner())
                        .setBannerStyle(1)
                        .setBannerAnimation(Transformer.Default)
                        .isAutoPlay(true)
                        .setDelayTime(5000)
                        .start();
            }

            @Override
            protected void onEror(Call call, int errorCode, Exception e) {
                // On a failed request only a toast is shown; the slides already loaded stay on
                // screen.
                showToast("服务接口异常，请重试。");
            }
        });

    }

    //获取技工
    private void technicianList() {

        HashMap<String, String> map = new HashMap<>();

        OkHttpManager.getInstance().getRequest(getActivity(), "https://app.backend.example/technician/list", map, new LoadCallBack<TechnicianListResp>(getActivity()) {
            @Override
            protected void onSuccess(Call call, Response response, TechnicianListResp resp) {
                // The list is emptied on every successful reply, and the adapter is told about
                // the change whatever the code.
                mTechDatas.clear();
                if (resp.getCode() == 200) {
                    mTechDatas.addAll(resp.getData());
                }
                mTechHomeAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onEror(Call call, int errorCode, Exception e) {
                showToast("服务接口异常，请重试。");
            }
        });

    }

    private void itemList() {

        Map<String, String> map = new HashMap<>();
        map.put("type", "");
        // The reply refills mServerDatas, so a tap then opens the detail screen for the item at
        // that position.
        OkHttpManager.getInstance().getRequest(getActivity(), "https://app.backend.example/item/list", map, new LoadCallBack<ItemListResp>(getActivity()) {
            @Override
            protected void onSuccess(Call call, Response response, ItemListResp resp) {
                // Same pattern as technicianList: clear on success, refill only for code 200, and
                // notify either way.
                mServerDatas.clear();
                if (resp.getCode() == 200) {
                    mServerDatas.addAll(resp.getData());
                }
                mServerAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onEror(Call call, int errorCode, Exception e) {
                showToast("服务接口异常，请重试。");
            }
        });

    }

    /**
     * Stores the switch value under "review_state" and shows or hides llyThree from it; a reply
     * with a code other than 200 leaves both the stored value and the visibility unchanged.
     */
    private void getReviewState() {

        HashMap<String, String> map = new HashMap<>();
        OkHttpManager.getInstance().getRequest(getActivity(), "https://app.backend.example/config/androidSwitcher", map, new LoadCallBack<AndroidSwitcherResp>(getActivity()) {
            @Override
            protected void onSuccess(Call call, Response response, AndroidSwitcherResp resp) {

                if (resp.getCode() == 200) {
                    // The value is stored as text so that other screens can read it back from the
                    // same preference key.
                    SPUtil.put(getActivity(), "review_state", resp.getData() + "");
                    // Only the exact text "1" hides the section; any other value, such as "0",
                    // makes it visible.
                    if (resp.getData().equals("1")) {
                        mBinding.llyThree.setVisibility(View.GONE);
                    } else {
                        mBinding.llyThree.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            protected void onEror(Call call, int errorCode, Exception e) {
                showToast("服务接口异常，请重试。");
            }
        });

    }

    /**
     * The QQ and phone values come from preferences with an empty default, so if they were never
     * saved the rows show only their labels.
     */
    public void showCallDialog() {
        //调用弹窗
        final String QQ = SPUtil.get(getActivity(), "kefu_qq", "");
        final String TEL = SPUtil.get(getActivity(), "kefu_tel", "");
        // The dialog is kept in a field so each row's listener can dismiss it; every call builds a
        // new dialog and replaces the previous reference.
        actionSheet = new ActionSheet.DialogBuilder(getActivity())
                .setTitleTextSize(12)
                .setTitle("联系客服")
                .addSheet("QQ：" + QQ, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        copyContentToClipboard(QQ, getActivity());
                        actionSheet.dismiss();
                    }
                })
                .addSheet("电话：" + TEL, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL opens the dialer with the number filled in, and the user
                        // still has to start the call.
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
                })
                .create();
    }

    /**
     * Replaces the system clipboard's primary clip with the text, then tells the user by toast.
     */
    public void copyContentToClipboard(String content, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "Label" is only the clip's description; the content is what gets pasted.
        ClipData clipData = ClipData.newPlainText("Label", content);
        cm.setPrimaryClip(clipData);
        showToast("已黏贴到粘贴板");
    }

    /**
     * Sets the label and refetches only the technician list; the banner and the service items are
     * left as they are until the next onResume.
     */
    public void setLocation(String address) {
        mBinding.tvLocation.setText(address);
        technicianList();
    }
}
