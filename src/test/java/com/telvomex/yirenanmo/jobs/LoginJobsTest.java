/*
 * Drives a full SMS login against the in-process test server. It types a phone number, asks for a
 * code, waits until the server's store holds that code and enters it, ticks the agreement and
 * confirms. It then checks that the screen closes, the login state is set and the phone is saved
 * under "mobile".
 */
package com.telvomex.yirenanmo.jobs;

import com.telvomex.yirenanmo.AppCase;
import com.telvomex.yirenanmo.activitys.base.LoginActivity;
import com.telvomex.yirenanmo.databinding.ActivityLoginBinding;
import com.telvomex.yirenanmo.utils.AppLoginUtil;
import com.telvomex.yirenanmo.utils.SPUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginJobsTest extends AppCase {

    @Test
    public void smsLoginStoresTheSession() {
        LoginActivity activity = launch(LoginActivity.class, null);
        ActivityLoginBinding binding = binding(activity);
        binding.etPhone.setText("13900000001");
        binding.tvSendVcode.performClick();
        waitFor(() -> server.store().smsCode("13900000001") != null);
        binding.etCode.setText(server.store().smsCode("13900000001"));
        // The agreement row must be ticked before confirming, or the form stops with a toast
        // instead of logging in.
        binding.llyBottom.performClick();
        binding.tvConfirm.performClick();
        waitFor(activity::isFinishing);
        assertTrue(AppLoginUtil.hasLogin());
        assertEquals("13900000001", SPUtil.get(activity, "mobile", ""));
    }
}
