/*
 * Checks the app's first screens. launcher() resolves the package's launch intent, asserts that it
 * points at WelcomeActivity, and opens that screen with it. The tests cover the agreement dialog
 * and the stored choice, welcome pages built from the server config, and a swipe past the last
 * page that leads to the main screen. They also cover a BaseActivity subclass that hides the
 * status bar, the splash delay, and the privacy link opening a page served by the test server.
 */
package com.telvomex.yirenanmo.jobs;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telvomex.yirenanmo.AppCase;
import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.activitys.MainActivity;
import com.telvomex.yirenanmo.activitys.SplashActivity;
import com.telvomex.yirenanmo.activitys.WelcomeActivity;
import com.telvomex.yirenanmo.activitys.base.ComWebViewActivity;
import com.telvomex.yirenanmo.base.BaseActivity;
import com.telvomex.yirenanmo.databinding.ActivityComWebViewBinding;
import com.telvomex.yirenanmo.databinding.ActivityWelcomeBinding;
import com.telvomex.yirenanmo.utils.AppUtil;
import com.telvomex.yirenanmo.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1, 2 and 29: the launcher's agreement dialog and pages, the splash, the agreement pages. */
public class WelcomeJobsTest extends AppCase {

    private static WelcomeActivity launcher() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // This proves the manifest makes WelcomeActivity the launcher entry.
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
        return launch(WelcomeActivity.class, intent);
    }

    @Test
    public void agreeingStoresTheChoiceAndThePagesLeadToMain() {
        WelcomeActivity activity = launcher();
        ActivityWelcomeBinding b = binding(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("用户协议和隐私政策", ((TextView) dialog.findViewById(R.id.tv_alert_title)).getText().toString());
        dialog.findViewById(R.id.btn_alert_pos).performClick();
        assertFalse(dialog.isShowing());
        // The key holds the app's version code, for instance "first_in_v3" for version 3. The
        // default is true, so false shows the choice was saved.
        assertFalse(SPUtil.get(activity, "first_in_v" + AppUtil.getVersionCode(activity), true));

        waitFor(() -> b.viewPager.getAdapter() != null);
        // The customer-service phone and QQ from the server config are stored in preferences once
        // the config loads.
        assertEquals(server.store().config.tel, SPUtil.get(activity, "kefu_tel", ""));
        assertEquals(server.store().config.qq, SPUtil.get(activity, "kefu_qq", ""));
        int pages = server.store().config.welcome.size();
        assertEquals(pages, b.viewPager.getAdapter().getCount());
        // There is one indicator per welcome page, and the enabled one marks the current page.
        assertEquals(pages, b.mainLinear.getChildCount());
        assertTrue(b.mainLinear.getChildAt(0).isEnabled());

        // Without smooth scrolling the page change takes effect at once, so the indicators can be
        // checked on the next line.
        b.viewPager.setCurrentItem(pages - 1, false);
        assertTrue(b.mainLinear.getChildAt(pages - 1).isEnabled());
        assertFalse(b.mainLinear.getChildAt(0).isEnabled());
        // A drag from x 400 to x 200 over 10 ms on the last page is a leftward swipe past the end,
        // which must start main and finish the screen.
        b.viewPager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 100, 0));
        b.viewPager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 200, 100, 0));
        started(MainActivity.class);
        assertTrue(activity.isFinishing());

        // the stored choice is read back: no dialog on the next launch; the entry button leads on too
        WelcomeActivity again = launcher();
        // The same dialog object as before means the second launch showed no new dialog.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        ((ActivityWelcomeBinding) binding(again)).tvEntry.performClick();
        started(MainActivity.class);
        assertTrue(again.isFinishing());
    }

    /** A screen of the base that hides the status bar. */
    public static class FullScreenActivity extends BaseActivity {
        /**
         * Passing false to setShowStatusBar is what the test below checks for the full-screen
         * flag.
         */
        @Override
        protected void initSys() {
            setShowStatusBar(false);
        }

        @Override
        protected void initBinding() {
            // A bare view is enough content, since this screen needs no layout binding.
            setContentView(new View(this));
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void initData() {
        }
    }

    @Test
    public void hiddenStatusBarMakesTheScreenFullScreenAndStillTouchable() {
        // Robolectric's setup runs the activity through create, start and resume, so the window
        // flags set during start-up are in place.
        int flags = Robolectric.buildActivity(FullScreenActivity.class).setup().get().getWindow().getAttributes().flags;
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Neither the not-touchable flag nor the not-focusable flag may come with full screen.
        assertEquals(0, flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE));
    }

    @Test
    public void splashOpensMainAfterItsDelay() {
        SplashActivity activity = launch(SplashActivity.class, null);
        // Right after launch nothing has been started yet, so main waits for the splash's delay.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        waitFor(activity::isFinishing);
        started(MainActivity.class);
    }

    @Test
    public void agreementLinkOpensItsWebPage() throws Exception {
        launcher();
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_msg);
        Spanned text = (Spanned) msg.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The message has two links, and the second one is the privacy policy.
        assertEquals(2, links.length);
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        links[1].onClick(msg);
        // The web screen is launched with the intent the link started, so its title and URL come
        // from that intent's extras.
        ComWebViewActivity page = launch(ComWebViewActivity.class, started(ComWebViewActivity.class));
        ActivityComWebViewBinding b = binding(page);
        assertEquals("隐私政策", b.tvTitle.getText().toString());
        String url = shadowOf(b.comWeb).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "/privateAggrementA.html", url);
        // The page is fetched over HTTP from the test server to show that the URL serves real
        // HTML, not only that it was loaded.
        HttpURLConnection html = (HttpURLConnection) new URL(url).openConnection();
        assertTrue(html.getContentType().startsWith("text/html"));
        assertTrue(new String(html.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("<h1>隐私政策</h1>"));
        // The page's WebView must run JavaScript.
        assertTrue(b.comWeb.getSettings().getJavaScriptEnabled());
    }
}
