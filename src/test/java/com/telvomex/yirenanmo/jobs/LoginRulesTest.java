/*
 * Checks the login screen's refusals and timing against the test server. Each test launches
 * LoginActivity through AppCase, works its views, and reads the toast and the server's store to
 * see what was or was not recorded. The covered cases are the send-code countdown, a wrong code,
 * the order of the form's checks, and a server address that nothing listens on.
 */
package com.telvomex.yirenanmo.jobs;

import com.telvomex.yirenanmo.AppCase;
import com.telvomex.yirenanmo.activitys.base.LoginActivity;
import com.telvomex.yirenanmo.databinding.ActivityLoginBinding;
import com.telvomex.yirenanmo.utils.AppLoginUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 3 beyond the happy path (LoginJobsTest): the code countdown, the form's rules, the server's and the network's errors. */
public class LoginRulesTest extends AppCase {

    /**
     * The toast the screen shows when a request fails; the unreachable-server test waits for
     * exactly this text.
     */
    private static final String ERROR = "服务接口异常，请重试。";

    @Test
    public void sentCodeCountsDownAndAWrongCodeShowsTheServersMessage() {
        String phone = "13100000003";
        LoginActivity activity = launch(LoginActivity.class, null);
        ActivityLoginBinding b = binding(activity);
        b.etPhone.setText(phone);
        b.tvSendVcode.performClick();
        // Once the send succeeds, the button is disabled and shows a seconds count of two digits
        // starting with 4. Idling the main looper 46 simulated seconds runs the count out, and the
        // button is enabled again with its first label.
        waitFor(() -> !b.tvSendVcode.isEnabled());
        assertTrue(b.tvSendVcode.getText().toString().matches("4\\ds"));
        ShadowLooper.idleMainLooper(46, TimeUnit.SECONDS);
        assertTrue(b.tvSendVcode.isEnabled());
        assertEquals("获取验证码", b.tvSendVcode.getText().toString());

        String code = server.store().smsCode(phone);
        // Picks a six-digit code that differs from the stored one: 000001 when the real code is
        // 000000, otherwise 000000.
        b.etCode.setText(code.equals("000000") ? "000001" : "000000");
        b.llyBottom.performClick();
        b.tvConfirm.performClick();
        waitFor(() -> "验证码错误或已过期".equals(toast()));
        assertFalse(activity.isFinishing());
        assertFalse(AppLoginUtil.hasLogin());
        // A failed attempt leaves the stored code in place.
        assertEquals(code, server.store().smsCode(phone));
    }

    @Test
    public void formRefusesBadPhoneUntickedAgreementAndEmptyCode() {
        LoginActivity activity = launch(LoginActivity.class, null);
        ActivityLoginBinding b = binding(activity);
        // Each step clears the previous refusal, which shows the order of checks. An 11-digit
        // number starting with 2 is refused at send. A good phone and code with the agreement
        // unticked hits the agreement check, and after ticking a 10-digit phone is refused. A code
        // of one space counts as empty.
        b.etPhone.setText("23100000009");
        b.tvSendVcode.performClick();
        assertEquals("请输入正确的手机号码", toast());
        b.etPhone.setText("13100000009");
        b.etCode.setText("123456");
        b.tvConfirm.performClick();
        assertEquals("请同意并勾选用户协议", toast());
        b.llyBottom.performClick();
        b.etPhone.setText("1310000009");
        b.tvConfirm.performClick();
        assertEquals("请输入正确的手机号码", toast());
        b.etPhone.setText("13100000009");
        b.etCode.setText(" ");
        b.tvConfirm.performClick();
        assertEquals("请输入验证码", toast());
        // llyBottom toggles the tick, so this second click unticks it and the agreement refusal
        // comes back.
        b.llyBottom.performClick();
        b.etCode.setText("123456");
        b.tvConfirm.performClick();
        assertEquals("请同意并勾选用户协议", toast());
    }

    @Test
    public void unreachableServerShowsTheRetryToast() throws IOException {
        int port;
        // Port 0 makes the system pick a free port; closing the socket at once leaves a port with
        // no listener, so connections to it are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        // Points the app's requests at the dead port; the finally block restores the test server's
        // URL so later tests still reach it.
        System.setProperty("yirenanmo.server", "http://127.0.0.1:" + port);
        try {
            LoginActivity activity = launch(LoginActivity.class, null);
            ActivityLoginBinding b = binding(activity);
            b.etPhone.setText("13100000010");
            b.tvSendVcode.performClick();
            waitFor(() -> ERROR.equals(toast()));
            // The failed send leaves the button usable and no code stored for the number.
            assertTrue(b.tvSendVcode.isEnabled());
            assertNull(server.store().smsCode("13100000010"));
        } finally {
            System.setProperty("yirenanmo.server", server.baseUrl());
        }
    }
}
