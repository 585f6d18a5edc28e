/*
 * Personal-centre screen with a four-column grid of eight menu entries, a header with the user's
 * name, gender icon, avatar and level, and two buttons that log out. onResume re-checks login,
 * toggles the logged-in and logged-out views and, when logged in, fetches the profile into mBean.
 * The WeChat-binding entry reads mBean, starts an activity for result and sends the returned code
 * to the binding endpoint, whose reply replaces mBean and redraws the header. Logging out resets
 * the views, clears stored preferences, rebuilds the in-memory login and then writes a freshly
 * fetched review state back into preferences.
 */
package com.telvomex.yirenanmo.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.telvomex.yirenanmo.MyApp;
import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.activitys.MessageActivity;
import com.telvomex.yirenanmo.activitys.ServerEvalActivity;
import com.telvomex.yirenanmo.activitys.base.AboutActivity;
import com.telvomex.yirenanmo.activitys.base.ComWebViewActivity;
import com.telvomex.yirenanmo.activitys.base.FavoritesActivity;
import com.telvomex.yirenanmo.activitys.base.FeedBackActivity;
import com.telvomex.yirenanmo.activitys.base.LoginActivity;
import com.telvomex.yirenanmo.adapters.MenuAdapter;
import com.telvomex.yirenanmo.base.BaseFragment;
import com.telvomex.yirenanmo.databinding.FragmentMineBinding;
import com.telvomex.yirenanmo.models.MenuModel;
import com.telvomex.yirenanmo.models.resp.AndroidSwitcherResp;
import com.telvomex.yirenanmo.models.resp.LogoutResp;
import com.telvomex.yirenanmo.models.resp.UserInfoResp;
import com.telvomex.yirenanmo.network.LoadCallBack;
import com.telvomex.yirenanmo.network.OkHttpManager;
import com.telvomex.yirenanmo.utils.AppLoginUtil;
import com.telvomex.yirenanmo.utils.SPUtil;
import com.telvomex.yirenanmo.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    private FragmentMineBinding mBinding;

    private MenuAdapter          mMenuAdapter;
    /**
     * Filled in init(). The numbers given to each MenuModel are what menuClick() switches on, not
     * list positions. For example, position 2 holds code 3, the WeChat binding entry.
     */
    private ArrayList<MenuModel> menus = new ArrayList<>();

    /**
     * Ties the WeChat activity's result back to this fragment; onActivityResult() ignores every
     * other request code.
     */
    private static final int WX_LOGIN_REQUEST_CODE = 1001;

    /**
     * Replaced whole on each successful userInfo() or bindWX() reply, and read by menu code 3 to
     * decide between a toast and starting the binding flow.
     */
    private UserInfoResp.DataBean mBean;

    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup parent) {
        // init(), initUserCenter() and every request callback dereference mBinding, so this must
        // have run before them.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_mine, parent, false);
        return mBinding.getRoot();
    }

    @Override
    protected void init() {
        // Entries are appended rather than replaced, so each run of init() on this instance adds
        // another eight.
        menus.add(new MenuModel(1, "关注收藏", R.drawable.following));
        menus.add(new MenuModel(2, "服务评价", R.drawable.evaluation));
        menus.add(new MenuModel(3, "微信绑定", R.drawable.wechat));
        menus.add(new MenuModel(4, "用户反馈", R.drawable.feedback));
        menus.add(new MenuModel(5, "系统消息", R.drawable.message));
        menus.add(new MenuModel(6, "关于我们", R.drawable.about_us));
        menus.add(new MenuModel(7, "隐私协议", R.drawable.statement));
        menus.add(new MenuModel(8, "用户协议", R.drawable.agreement));
        mMenuAdapter = new MenuAdapter(getActivity(), menus);
        mMenuAdapter.setOnItemClickListener(new MenuAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClicked(MenuAdapter adapter, int position) {
                // Looks up by adapter position, then dispatches on the entry's code, so reordering
                // the adds keeps each entry's behaviour.
                menuClick(menus.get(position));
            }
        });
        // Four columns, so the eight entries fill exactly two rows.
        mBinding.rcvList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mBinding.rcvList.setAdapter(mMenuAdapter);

        // All three views share onClick() below, which tells them apart by view id.
        mBinding.ivHeader.setOnClickListener(this);
        mBinding.tvExit.setOnClickListener(this);
        mBinding.tvZhuxiao.setOnClickListener(this);
    }

    /**
     * 菜单点击
     */
    private void menuClick(MenuModel menu) {
        // Codes 1 to 5 send a logged-out user to the login screen and return without opening
        // anything. Codes 6 to 8 open with no login check, and any other code falls through doing
        // nothing.
        switch (menu.getCode()) {
            case 1:
                // 关注收藏
                if (!AppLoginUtil.hasLogin()) {
                    LoginActivity.startActivity(getActivity());
                    return;
                }
                Intent intent = new Intent(getActivity(), FavoritesActivity.class);
                startActivity(intent);
                break;
            case 2:
                // 服务评价
                if (!AppLoginUtil.hasLogin()) {
                    LoginActivity.startActivity(getActivity());
                    return;
                }
                Intent evalIntent = new Intent(getActivity(), ServerEvalActivity.class);
                startActivity(evalIntent);
                break;
            case 3:
                // 微信绑定
                if (!AppLoginUtil.hasLogin()) {
                    LoginActivity.startActivity(getActivity());
                    return;
                }
                // mBean is set only by a successful userInfo() or bindWX() reply, and this branch
                // reads it, so it does nothing before that.
                if (mBean == null) {
                    return;
                }
                if (mBean.isBindWX()) {
                    showToast("您已绑定微信,无需再次绑定");
                } else if (!mBean.isBindWX()){
                    // Started for result from the fragment, so the outcome returns to this
                    // fragment's onActivityResult() under WX_LOGIN_REQUEST_CODE.
                    Intent intentWx = new Intent(getActivity(), WXEntryActivity.class);
                    startActivityForResult(intentWx, WX_LOGIN_REQUEST_CODE);
                }
                break;
            case 4:
                // 用户反馈
                if (!AppLoginUtil.hasLogin()) {
                    LoginActivity.startActivity(getActivity());
                    return;
                }
                Intent feedbackIntent = new Intent(getActivity(), FeedBackActivity.class);
                startActivity(feedbackIntent);
                break;
            case 5:
                // 系统消息
                if (!AppLoginUtil.hasLogin()) {
                    LoginActivity.startActivity(getActivity());
                    return;
                }
                Intent msgIntent = new Intent(getActivity(), MessageActivity.class);
                startActivity(msgIntent);
                break;
            case 6:
                // 关于我们
                Intent aboutIntent = new Intent(getActivity(), AboutActivity.class);
                startActivity(aboutIntent);
                break;
            case 7:
                // 隐私协议
                ComWebViewActivity.startActivity(getActivity(), "隐私政策", "https://app.example/privateAggrementA.html");
                break;
            case 8:
                // 用户协议
                ComWebViewActivity.startActivity(getActivity(), "用户协议", "https://app.example/userAggrementA.html");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header:
                // The header only reacts for a logged-out user; a tap while logged in does
                // nothing.
                if(!AppLoginUtil.hasLogin()){
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_exit:
                logout();
                break;
            case R.id.tv_zhuxiao:
                // 注销账号
                logout();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running on every resume means coming back from login, binding or any other screen
        // re-syncs the header and refetches the profile.
        initUserCenter();
    }

    /**
     * Syncs the four login-dependent views with AppLoginUtil.hasLogin(). Only the logged-in path
     * requests the profile. The logged-out path leaves the name, level and header image as they
     * were.
     */
    private void initUserCenter() {
        if (AppLoginUtil.hasLogin()) {
            mBinding.tvUnLogin.setVisibility(View.GONE);
            mBinding.llyLogin.setVisibility(View.VISIBLE);
            mBinding.tvExit.setVisibility(View.VISIBLE);
            mBinding.tvZhuxiao.setVisibility(View.VISIBLE);
            userInfo();
        } else {
            mBinding.tvUnLogin.setVisibility(View.VISIBLE);
            mBinding.llyLogin.setVisibility(View.GONE);
            mBinding.tvExit.setVisibility(View.GONE);
            mBinding.tvZhuxiao.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the profile with an empty JSON body. On code 200 it stores the profile in mBean and
     * redraws the name, gender icon, avatar and level; any other code only shows the server's
     * message.
     */
    private void userInfo() {
        JSONObject jsongObj = new JSONObject();
        OkHttpManager.getInstance().postRequest(getActivity(), "https://app.example/login/info",
                "json", new LoadCallBack<UserInfoResp>(getActivity()) {
                    @Override
                    protected void onSuccess(Call call, Response response, UserInfoResp respData) {
                        if (respData.getCode() == 200) {
                            // Stored before the views are drawn, so menu code 3 sees the new bind
                            // state as soon as this reply lands.
                            mBean = respData.getData();
                            // WeChat-bound users show nickname, gender icon and avatar. Others
                            // show their phone number, hide the gender icon and leave the header
                            // image unchanged.
                            if (mBean.isBindWX()) {
                                mBinding.tvName.setText(mBean.getNickName());
                                mBinding.ivSex.setVisibility(View.VISIBLE);
                                // Only exactly "1" picks the male icon; any other value, including
                                // an empty string, picks the female one.
                                if (mBean.getSex().equals("1")) {
                                    mBinding.ivSex.setImageResource(R.drawable.male);
                                } else {
                                    mBinding.ivSex.setImageResource(R.drawable.female);
                                }
                                Glide.with(getActivity()).load(mBean.getAvatar()).into(mBinding.ivHeader);
                            } else {
                                mBinding.tvName.setText(mBean.getPhoneNumber());
                                mBinding.ivSex.setVisibility(View.GONE);
                            }
                            // Only exactly "0" shows the ordinary-user label; every other value
                            // shows the VIP label.
                            if (mBean.getVipFlag().equals("0")) {
                                // 普通用户
                                mBinding.tvLevel.setText("普通用户");
                            } else {
                                // VIP用户
                                mBinding.tvLevel.setText("VIP用户");
                            }
                        } else {
                            showToast("" + respData.getMsg());
                        }
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, Exception e) {
                        // On failure mBean and the header keep whatever they held before.
                        showToast("服务接口异常，请重试。");
                    }
                }, jsongObj);
    }

    /**
     * 退出登录
     */
    private void logout() {
        // Sends an empty JSON body; the stored login is touched only after a code 200 reply.
        JSONObject jsongObj = new JSONObject();
        OkHttpManager.getInstance().postRequest(getActivity(), "https://app.example/login/logout",
                "json", new LoadCallBack<LogoutResp>(getActivity()) {
                    @Override
                    protected void onSuccess(Call call, Response response, LogoutResp respData) {
                        // Any other code leaves the views, preferences and in-memory login
                        // untouched and shows the server's message.
                        if (respData.getCode() == 200) {
                            // This resets the header to the logged-out state, matching the else
                            // branch of initUserCenter(), before the stored login is wiped and
                            // the in-memory user is rebuilt from the wiped store.
                            mBinding.ivHeader.setImageResource(R.drawable.head_portrait);
                            mBinding.tvUnLogin.setVisibility(View.VISIBLE);
                            mBinding.llyLogin.setVisibility(View.GONE);
                            mBinding.tvExit.setVisibility(View.GONE);
                            mBinding.tvZhuxiao.setVisibility(View.GONE);
                            SPUtil.clear(getActivity());
                            MyApp.mUserLogin = AppLoginUtil.createLoginModel();

                            // Runs after SPUtil.clear(), so the review_state written by
                            // getReviewState() lands in the emptied store instead of being wiped
                            // with it.
                            getReviewState(); // 获取审核状态
                        } else {
                            showToast("" + respData.getMsg());
                        }
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, Exception e) {
                        showToast("服务接口异常，请重试。");
                    }
                }, jsongObj);
    }

    /**
     * 获取审核状态
     */
    private void getReviewState() {
        // GET with an empty parameter map, so the server's switch value depends on nothing sent
        // from here.
        HashMap<String, String> map = new HashMap<>();
        OkHttpManager.getInstance().getRequest(getActivity(), "https://app.example/config/androidSwitcher", map,
                new LoadCallBack<AndroidSwitcherResp>(getActivity()) {
                    @Override
                    protected void onSuccess(Call call, Response response, AndroidSwitcherResp respData) {
                        if (respData.getCode() == 200) {
                            // Stored as text through string concatenation, so any value works; for
                            // example, a null data field is stored as "null".
                            SPUtil.put(getActivity(), "review_state", "" + respData.getData());
                        }
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, Exception e) {
                        // A failure only shows a toast, and review_state is not written.
                        showToast("服务接口异常，请重试。");
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than RESULT_OK, is ignored without a message.
        if ((WX_LOGIN_REQUEST_CODE == requestCode) && (Activity.RESULT_OK == resultCode)) {
            // A missing errCode extra defaults to -1 and is treated like a cancelled
            // authorisation. Only ERR_OK proceeds to binding.
            int errCode = data.getIntExtra("errCode", -1);
            if (BaseResp.ErrCode.ERR_OK == errCode) {
                // The authorisation code from the WeChat screen, handed to bindWX() for the server
                // to exchange.
                String wxCode = data.getStringExtra("code");
                bindWX(wxCode);
            } else {
                showToast("授权取消");
            }
        }
    }

    /**
     * 微信绑定接口
     */
    private void bindWX(String code) {
        // Sends the authorisation code as the only field. The reply is a full profile in the same
        // shape as userInfo() returns.
        JSONObject jsongObj = new JSONObject();
        try {
            // With a String value, put() stores the code. If code is null, Android's org.json
            // drops the key instead, so the body goes out empty.
            jsongObj.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpManager.getInstance().postRequest(getActivity(), "https://app.example/login/bindWX",
                "json", new LoadCallBack<UserInfoResp>(getActivity()) {
                    @Override
                    protected void onSuccess(Call call, Response response, UserInfoResp respData) {
                        if (respData.getCode() == 200) {
                            showToast("绑定成功");
                            // Replacing mBean here means a later tap on menu code 3 sees the bound
                            // state without waiting for the next userInfo().
                            mBean = respData.getData();
                            // Same header drawing as userInfo()'s success branch, so a change to
                            // one should be made in both to keep the two paths consistent.
                            if (mBean.isBindWX()) {
                                mBinding.tvName.setText(mBean.getNickName());
                                mBinding.ivSex.setVisibility(View.VISIBLE);
                                if (mBean.getSex().equals("1")) {
                                    mBinding.ivSex.setImageResource(R.drawable.male);
                                } else {
                                    mBinding.ivSex.setImageResource(R.drawable.female);
                                }
                                Glide.with(getActivity()).load(mBean.getAvatar()).into(mBinding.ivHeader);
                            } else {
                                mBinding.tvName.setText(mBean.getPhoneNumber());
                                mBinding.ivSex.setVisibility(View.GONE);
                            }
                            if (mBean.getVipFlag().equals("0")) {
                                // 普通用户
                                mBinding.tvLevel.setText("普通用户");
                            } else {
                                // VIP用户
                                mBinding.tvLevel.setText("VIP用户");
                            }
                        } else {
                            showToast("" + respData.getMsg());
                        }
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, Exception e) {
                        // On failure mBean is unchanged, so the binding entry still starts the
                        // flow again on the next tap.
                        showToast("服务接口异常，请重试。");
                    }
                }, jsongObj);
    }
}
