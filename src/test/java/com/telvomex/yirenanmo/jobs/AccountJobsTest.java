/*
 * Drives the account screens end to end against the local server and checks both the screen and
 * what the server's store recorded. WeChat authorisation is played by building the WXEntryActivity
 * the caller asked for and handing its result back to the caller. MainActivity's tab fragments are
 * reached through its fragment manager. Tests that sign in each use a different phone number, so
 * their users stay apart in the shared store. Helpers lean on AppCase's waitFor so network replies
 * land before assertions run.
 */
package com.telvomex.yirenanmo.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.telvomex.yirenanmo.AppCase;
import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.activitys.MainActivity;
import com.telvomex.yirenanmo.activitys.base.AboutActivity;
import com.telvomex.yirenanmo.activitys.base.ComWebViewActivity;
import com.telvomex.yirenanmo.activitys.base.FeedBackActivity;
import com.telvomex.yirenanmo.activitys.base.LoginActivity;
import com.telvomex.yirenanmo.activitys.location.SelectServerLocationActivity;
import com.telvomex.yirenanmo.databinding.ActivityAboutBinding;
import com.telvomex.yirenanmo.databinding.ActivityFeedBackBinding;
import com.telvomex.yirenanmo.databinding.ActivityLoginBinding;
import com.telvomex.yirenanmo.databinding.ActivityMainBinding;
import com.telvomex.yirenanmo.databinding.ActivitySelectServerLocationBinding;
import com.telvomex.yirenanmo.databinding.FragmentMineBinding;
import com.telvomex.yirenanmo.databinding.FragmentOneBinding;
import com.telvomex.yirenanmo.databinding.FragmentTwoBinding;
import com.telvomex.yirenanmo.fragments.MineFragment;
import com.telvomex.yirenanmo.fragments.OneFragment;
import com.telvomex.yirenanmo.fragments.TwoFragment;
import com.telvomex.yirenanmo.server.Store;
import com.telvomex.yirenanmo.utils.AppLoginUtil;
import com.telvomex.yirenanmo.utils.SPUtil;
import com.telvomex.yirenanmo.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4-7, 27, 28 and 30 (WeChat login and binding, the personal centre and what it opens) and their rules. */
public class AccountJobsTest extends AppCase {

    /** Plays WeChat: answers the WXEntryActivity the caller started with the SDK's SendAuth.Resp (none: WeChat absent). */
    private static void wechat(Activity caller, String code) {
        // Takes the pending startActivityForResult the tap produced. It must target
        // WXEntryActivity, and its intent is reused so the result matches the caller's request.
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(WXEntryActivity.class.getName(), asked.intent.getComponent().getClassName());
        // create() runs onCreate, which here cannot reach WeChat and already finishes with the
        // cancel result. With a code, onResp then calls setResult again with errCode 0 and the
        // code, and that later result is the one read below.
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, asked.intent).create().get();
        if (code != null) {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = 0;
            resp.code = code;
            wx.onResp(resp);
        }
        assertTrue(wx.isFinishing());
        // Delivers the recorded result code and data to the caller's onActivityResult, as the
        // system would after finish.
        shadowOf(caller).receiveResult(asked.intent, shadowOf(wx).getResultCode(), shadowOf(wx).getResultIntent());
    }

    /** The binding of the tab fragment of this type in MainActivity. */
    private static <B extends ViewDataBinding> B tab(MainActivity main, Class<? extends Fragment> type) {
        // Returns the binding of the first attached fragment of the wanted type. If none is
        // attached, it fails with an AssertionError naming the type.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return DataBindingUtil.getBinding(f.getView());
            }
        }
        throw new AssertionError(type);
    }

    /** MainActivity on the mine tab, once the profile is shown (when logged in). */
    private static FragmentMineBinding mine(MainActivity main, String phone) {
        ActivityMainBinding b = binding(main);
        b.tvMine.performClick();
        // The mine tab is page index 3 of the view pager.
        assertEquals(3, b.viewPager.getCurrentItem());
        FragmentMineBinding m = tab(main, MineFragment.class);
        if (phone != null) {
            // A filled level text shows the profile reply has arrived. With no phone (signed out
            // or refused), nothing is waited for.
            waitFor(() -> m.tvLevel.getText().length() > 0);
        }
        return m;
    }

    private static void menu(FragmentMineBinding m, int code) {
        // Menu codes are 1-based, so code 3 taps the row at adapter position 2. That row must
        // already be laid out, or no view holder is found.
        m.rcvList.findViewHolderForAdapterPosition(code - 1).itemView.performClick();
    }

    private static void smsLogin(LoginActivity activity, String phone) {
        ActivityLoginBinding b = binding(activity);
        b.etPhone.setText(phone);
        b.tvSendVcode.performClick();
        waitFor(() -> server.store().smsCode(phone) != null);
        // The code the server recorded for this phone is typed in, as a user would from the SMS.
        b.etCode.setText(server.store().smsCode(phone));
        b.llyBottom.performClick();
        b.tvConfirm.performClick();
        // The login screen finishing marks a completed login.
        waitFor(activity::isFinishing);
    }

    /** Also LoadCallBack's rules: the body's code 303 (HTTP 200) reaches onResponse, and the 200 body
     *  (data an object) that does not fit WxLoginResp goes to onEror without harm. */
    @Test
    public void wechatLoginRefused_boundToAPhoneAfter303_thenLogsStraightIn() {
        String phone = "13100000004";
        LoginActivity activity = launch(LoginActivity.class, null);
        ActivityLoginBinding b = binding(activity);
        // The WeChat entry is shown while the review state allows it (see the last test).
        assertEquals(View.VISIBLE, b.llyWechatLogin.getVisibility());
        b.llyWechatLogin.performClick();
        // A null code leaves the cancel result in place, which the screen reports as a toast.
        wechat(activity, null);
        assertEquals("授权取消", toast());

        b.llyWechatLogin.performClick();
        // An unbound code leads to the body code 303, and the screen switches to binding a phone
        // instead of signing in.
        wechat(activity, "abc");
        waitFor(() -> "绑定手机号".equals(b.tvTitle.getText().toString()));
        assertEquals("请绑定手机号码", b.tvLoginTitle.getText().toString());
        assertEquals(View.GONE, b.llyWechatLogin.getVisibility());
        // No login is stored until a phone is bound.
        assertFalse(AppLoginUtil.hasLogin());

        smsLogin(activity, phone);
        Store.User user = server.store().userByPhone(phone);
        // Binding attaches a unionid to the phone's user, and the stored token maps to that user
        // in the server's token table.
        assertNotNull(user.unionid);
        assertEquals(user.userId, server.store().tokens.get(SPUtil.get(activity, "access_token", "")));
        // Clearing the preferences signs the app out, so the second pass starts from a fresh login
        // screen.
        SPUtil.clear(activity);

        LoginActivity again = launch(LoginActivity.class, null);
        ((ActivityLoginBinding) binding(again)).llyWechatLogin.performClick();
        // The same code now belongs to the bound user, so the login finishes without the phone
        // step.
        wechat(again, "abc");
        waitFor(again::isFinishing);
        assertTrue(AppLoginUtil.hasLogin());
        assertEquals(user.userId, SPUtil.get(again, "user_id", ""));
        assertEquals(user.userId, server.store().tokens.get(SPUtil.get(again, "access_token", "")));
    }

    @Test
    public void personalCentreShowsProfileAndLevel() {
        String id = login("13100000005");
        // A VIP expiry one day (86,400,000 ms) ahead makes the level read as VIP.
        server.store().user(id).vipExpireAt = System.currentTimeMillis() + 86_400_000L;
        FragmentMineBinding m = mine(launch(MainActivity.class, null), "13100000005");
        assertEquals("VIP用户", m.tvLevel.getText().toString());
        assertEquals("13100000005", m.tvName.getText().toString());
        assertEquals(View.VISIBLE, m.llyLogin.getVisibility());
        assertEquals(View.VISIBLE, m.tvExit.getVisibility());
        assertEquals(View.GONE, m.tvUnLogin.getVisibility());
        // Without a WeChat binding, the name shown is the phone and the sex icon is hidden.
        assertEquals(View.GONE, m.ivSex.getVisibility());
        m.ivHeader.performClick();
        // Tapping the avatar starts no activity.
        assertNull(nextStarted());
    }

    @Test
    public void bindWechatFromThePersonalCentre() {
        String id = login("13100000006");
        MainActivity main = launch(MainActivity.class, null);
        FragmentMineBinding m = mine(main, "13100000006");
        menu(m, 3);
        // Menu row 3 starts the WeChat authorisation, here used for binding.
        wechat(main, "def");
        waitFor(() -> "绑定成功".equals(toast()));
        Store.User user = server.store().user(id);
        assertNotNull(user.unionid);
        // After binding, the header shows the WeChat nickname and the sex icon.
        assertEquals(user.nickName, m.tvName.getText().toString());
        assertEquals(View.VISIBLE, m.ivSex.getVisibility());
        // This user has no VIP expiry set in this test, so the level reads as ordinary.
        assertEquals("普通用户", m.tvLevel.getText().toString());
        menu(m, 3);
        // A second tap is refused with a toast, and no new authorisation is started.
        assertEquals("您已绑定微信,无需再次绑定", toast());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    /** The profile never came (the server refused it): the bind menu waits for it and opens nothing. */
    @Test
    public void wechatBindWaitsForTheProfile() throws Exception {
        login("13100000008");
        // Every call in this block gets body code 500, so the profile never loads. The real server
        // address is restored when the block closes.
        try (AutoCloseable failing = failingServer()) {
            MainActivity main = launch(MainActivity.class, null);
            FragmentMineBinding m = mine(main, null);
            // The refusal's message reaches a toast before the menu is tapped.
            waitFor(() -> "系统繁忙".equals(toast()));
            menu(m, 3);
            assertNull(shadowOf(main).getNextStartedActivityForResult());
        }
    }

    @Test
    public void logoutKeepsTheLocationScreenWorking() {
        login("13100000007");
        MainActivity main = launch(MainActivity.class, null);
        FragmentMineBinding m = mine(main, "13100000007");
        String token = SPUtil.get(main, "access_token", "");
        // Logout removes the token on the server and switches the header to the signed-out view.
        m.tvExit.performClick();
        waitFor(() -> m.tvUnLogin.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, m.llyLogin.getVisibility());
        assertFalse(AppLoginUtil.hasLogin());
        assertFalse(server.store().tokens.containsKey(token));
        // Waiting until review_state matches the server's config shows the config reply has landed
        // before the location screen opens.
        waitFor(() -> server.store().config.reviewState.equals(SPUtil.get(main, "review_state", "")));

        ((ActivityMainBinding) binding(main)).tvTwo.performClick();
        ((FragmentTwoBinding) tab(main, TwoFragment.class)).tvLocation.performClick();
        // The intent the tab started is used to launch the location screen, since Robolectric only
        // records starts.
        SelectServerLocationActivity select = launch(SelectServerLocationActivity.class, started(SelectServerLocationActivity.class));
        ActivitySelectServerLocationBinding s = binding(select);
        // Typing a search shows the result panel, and the screen stays open while signed out.
        s.etSearch.setText("国贸");
        assertEquals(View.VISIBLE, s.llySearchResult.getVisibility());
        assertFalse(select.isFinishing());
    }

    @Test
    public void feedbackIsChecked_sentAndClosed() {
        String id = login("13100000027");
        menu(mine(launch(MainActivity.class, null), "13100000027"), 4);
        FeedBackActivity activity = launch(FeedBackActivity.class, started(FeedBackActivity.class));
        ActivityFeedBackBinding b = binding(activity);
        // Checks run in order: contact first, then content. Content of only spaces counts as
        // empty.
        b.tvConfirm.performClick();
        assertEquals("请输入手机号/邮箱账号", toast());
        b.etPhone.setText("13100000027");
        b.etContent.setText("  ");
        b.tvConfirm.performClick();
        assertEquals("请输入反馈内容", toast());
        b.etContent.setText("技师很准时 t1");
        b.tvConfirm.performClick();
        waitFor(activity::isFinishing);
        assertEquals("提交成功", toast());
        // Reads the feedback list while holding the store's monitor, the same lock the store is
        // synchronised on.
        synchronized (server.store()) {
            assertTrue(server.store().feedbacks.stream().anyMatch(f -> "技师很准时 t1".equals(f.get("detail").getAsString())
                    && "13100000027".equals(f.get("contackInfo").getAsString()) && id.equals(f.get("userId").getAsString())));
        }
    }

    @Test
    public void aboutOpensTheAgreementAndDialsTheStoredTel() {
        // The service tel is put into preferences here, and the about screen dials that stored
        // value.
        SPUtil.put(RuntimeEnvironment.getApplication(), "kefu_tel", server.store().config.tel);
        // No login is needed: menu row 6 opens the about screen.
        menu(mine(launch(MainActivity.class, null), null), 6);
        AboutActivity about = launch(AboutActivity.class, started(AboutActivity.class));
        ActivityAboutBinding b = binding(about);
        b.llyFwrx.performClick();
        // ACTION_DIAL only opens the dialler with the number filled in, so no call is placed.
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + server.store().config.tel, dial.getDataString());
        b.llyYhxy.performClick();
        Intent page = started(ComWebViewActivity.class);
        assertEquals("用户协议", page.getStringExtra("title"));
        // The agreement opens as a web page, with its title and URL passed as extras.
        assertTrue(page.getStringExtra("url").endsWith("/userAggrementA.html"));
    }

    @Test
    public void contactSheetCopiesQqAndDialsTel() {
        Store.Config config = server.store().config;
        MainActivity main = launch(MainActivity.class, null);
        // The contact sheet reads QQ and tel from preferences, written here after MainActivity
        // started but before the tap.
        SPUtil.put(main, "kefu_tel", config.tel);
        SPUtil.put(main, "kefu_qq", config.qq);
        FragmentOneBinding one = tab(main, OneFragment.class);
        one.llyCallCustomer.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Sheet rows: 0 is the title, 1 the QQ entry, 2 the phone entry.
        ViewGroup rows = sheet.findViewById(R.id.lly_sheets);
        assertEquals("联系客服", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("QQ：" + config.qq, ((TextView) rows.getChildAt(1)).getText().toString());
        // Tapping the QQ row copies the bare number to the clipboard and dismisses the sheet.
        rows.getChildAt(1).performClick();
        assertEquals("已黏贴到粘贴板", toast());
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(config.qq, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(sheet.isShowing());

        one.llyCallCustomer.performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lly_sheets)).getChildAt(2).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + config.tel, dial.getDataString());
    }

    @Test
    public void reviewStateHidesWechatLoginAndTheHomeRow() {
        // The review state is shared server config, so it is restored in finally for the other
        // tests.
        String before = server.store().config.reviewState;
        server.store().config.reviewState = "1";
        try {
            FragmentOneBinding one = tab(launch(MainActivity.class, null), OneFragment.class);
            // With review state 1, the home page's third row is hidden.
            waitFor(() -> one.llyThree.getVisibility() == View.GONE);
            LoginActivity login = launch(LoginActivity.class, null);
            // The login screen sees the review_state stored from the home page's config load.
            assertEquals("1", SPUtil.get(login, "review_state", ""));
            // The WeChat entry keeps its space but is hidden (INVISIBLE, not GONE).
            assertEquals(View.INVISIBLE, ((ActivityLoginBinding) binding(login)).llyWechatLogin.getVisibility());
        } finally {
            server.store().config.reviewState = before;
        }
    }
}
