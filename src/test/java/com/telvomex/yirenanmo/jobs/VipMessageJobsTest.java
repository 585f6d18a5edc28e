/*
 * Checks the system message list and the VIP purchase screen against the test server's store. The
 * message test adds a message owned by the logged-in user to the store and compares the rows the
 * list shows. The VIP tests read the fee rows through fees(), follow the pay button into the
 * WeChat pay entry screen, and use payments() to list the payment records the store holds for one
 * user. Store changes are made while holding the store's lock, and the store's fee list is put
 * back in a finally block.
 */
package com.telvomex.yirenanmo.jobs;

import android.app.Activity;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.telvomex.yirenanmo.AppCase;
import com.telvomex.yirenanmo.activitys.MessageActivity;
import com.telvomex.yirenanmo.activitys.VIPActivity;
import com.telvomex.yirenanmo.databinding.ActivityMessageBinding;
import com.telvomex.yirenanmo.databinding.ActivityVipBinding;
import com.telvomex.yirenanmo.databinding.ItemMessageBinding;
import com.telvomex.yirenanmo.databinding.ItemVipFeeBinding;
import com.telvomex.yirenanmo.server.Store;
import com.telvomex.yirenanmo.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 25 (system messages) and 26 (buy VIP). */
public class VipMessageJobsTest extends AppCase {

    @Test
    public void messagesListsOwnAndBroadcastNotices() {
        // The message is owned by the user that login returns, so only that user's list should
        // show it next to the broadcast notices.
        Store.Message m = new Store.Message();
        m.userId = login("13300000025");
        m.title = "订单提醒";
        m.type = "订单消息";
        m.detail = "技师已出发";
        m.createDate = System.currentTimeMillis();
        // Each store change in this file is made under the store object's lock, so it does not
        // interleave with other code holding that lock.
        synchronized (server.store()) {
            server.store().messages.add(m);
        }
        ActivityMessageBinding b = binding(launch(MessageActivity.class, null));
        // Each row reads "title type detail;"; the message just added is expected first, then the
        // two broadcast notices from the store.
        expect("订单提醒 订单消息 技师已出发;服务升级 平台公告 深圳、广州新增技师，欢迎预约。;欢迎使用 系统消息 感谢注册，首单可享会员价。;", () -> {
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < b.rcvList.getChildCount(); i++) {
                ItemMessageBinding r = DataBindingUtil.getBinding(b.rcvList.getChildAt(i));
                s.append(r.tvName.getText()).append(' ').append(r.tvType.getText()).append(' ').append(r.tvDesc.getText()).append(';');
            }
            return s.toString();
        });
    }

    @Test
    public void refusedRefreshClearsTheShownMessages() throws Exception {
        login("13300000027");
        ActivityMessageBinding b = binding(launch(MessageActivity.class, null));
        refusedReloadClears(() -> pull(b.swipeRefresh), b.rcvList);
    }

    @Test
    public void buyVipGoesToWeChatAndStaysUnpaid() {
        String u = login("13300000026");
        VIPActivity a = launch(VIPActivity.class, null);
        ActivityVipBinding b = binding(a);
        // Two packages are expected: 3 months at 99.00 and 12 months at 299.00.
        expect("3个月 ¥99.00;12个月 ¥299.00;", () -> fees(b.rcvList));
        waitFor(() -> "未开通".contentEquals(b.tvState.getText()));
        // The first package is selected on opening, so the amount due starts at 99.00.
        assertEquals("13300000026 需支付99.00元", b.tvPhone.getText() + " " + b.tvTotleFee.getText());
        b.rcvList.getChildAt(1).performClick();
        assertEquals("需支付299.00元", b.tvTotleFee.getText().toString());
        b.tvConfirm.performClick();
        // A one-element array lets the lambda below store the intent, since a lambda can only
        // capture effectively final locals.
        IntentForResult[] r = {null};
        waitFor(() -> (r[0] = shadowOf(a).getNextStartedActivityForResult()) != null);
        assertEquals(1001, r[0].requestCode);
        // The pay entry screen is built with the intent the VIP screen started. It must finish at
        // once with RESULT_OK and result 0.
        WXPayEntryActivity p = Robolectric.buildActivity(WXPayEntryActivity.class, r[0].intent).setup().get();
        assertTrue(p.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        assertEquals(0, shadowOf(p).getResultIntent().getIntExtra("result", -1));
        // One payment for refId 2 is left pending, and vipExpireAt stays 0, so the VIP term is not
        // granted.
        assertEquals("[vip:2:pending]", payments(u).toString());
        assertEquals(0, server.store().user(u).vipExpireAt);
    }

    // rules

    @Test
    public void vipWithoutPackagesAsksForOne() {
        String u = login("13300000033");
        Store s = server.store();
        List<Store.VipFee> fees;
        synchronized (s) {
            // The packages are copied before the list is cleared, so the finally block can restore
            // them for other tests even when an assertion fails.
            fees = new ArrayList<>(s.vipFees);
            s.vipFees.clear();
        }
        try {
            VIPActivity a = launch(VIPActivity.class, null);
            ActivityVipBinding b = binding(a);
            waitFor(() -> "未开通".contentEquals(b.tvState.getText()));
            b.tvConfirm.performClick();
            assertEquals("请选择套餐", toast());
            assertEquals(0, b.rcvList.getChildCount());
        } finally {
            synchronized (s) {
                s.vipFees.addAll(fees);
            }
        }
        // An empty list means the refused confirm made no payment record.
        assertEquals("[]", payments(u).toString());
    }

    /**
     * Only the attached child views are read, so rows scrolled out of view would be missing from
     * the string.
     */
    private static String fees(RecyclerView rv) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            ItemVipFeeBinding r = DataBindingUtil.getBinding(rv.getChildAt(i));
            s.append(r.tvMonth.getText()).append(' ').append(r.tvFee.getText()).append(';');
        }
        return s.toString();
    }

    private static List<String> payments(String userId) {
        List<String> r = new ArrayList<>();
        for (Store.Payment p : server.store().payments) {
            // Each record becomes "kind:refId:status", in the store's order, for instance
            // "vip:2:pending".
            if (p.userId.equals(userId)) r.add(p.kind + ":" + p.refId + ":" + p.status);
        }
        return r;
    }

}
