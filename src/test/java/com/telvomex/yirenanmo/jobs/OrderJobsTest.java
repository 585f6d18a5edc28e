/*
 * Runs the order screens end to end against the in-process test server. Each test logs in a fresh
 * phone number and seeds orders straight into the server's Store with putOrder. It then opens the
 * orders tab of MainActivity, the detail screen or the evaluation screens. Lists and detail
 * screens are flattened into short strings, giving name, state and the visible actions joined by
 * +, so one assertEquals checks a whole view. Activities started by a click are read back with
 * nextStarted and launched by hand. WeChat's answer is simulated by building WXPayEntryActivity
 * and calling its onResp.
 */
package com.telvomex.yirenanmo.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telvomex.yirenanmo.AppCase;
import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.activitys.EvalActivity;
import com.telvomex.yirenanmo.activitys.MainActivity;
import com.telvomex.yirenanmo.activitys.OrderDetailActivity;
import com.telvomex.yirenanmo.activitys.ServerDetailActivity;
import com.telvomex.yirenanmo.activitys.ServerEvalActivity;
import com.telvomex.yirenanmo.databinding.ActivityEvalBinding;
import com.telvomex.yirenanmo.databinding.ActivityOrderDetailBinding;
import com.telvomex.yirenanmo.databinding.ActivityServerDetailBinding;
import com.telvomex.yirenanmo.databinding.ActivityServerEvalBinding;
import com.telvomex.yirenanmo.databinding.FragmentThreeBinding;
import com.telvomex.yirenanmo.databinding.ItemEvalListBinding;
import com.telvomex.yirenanmo.databinding.ItemOrderListBinding;
import com.telvomex.yirenanmo.fragments.ThreeFragment;
import com.telvomex.yirenanmo.models.resp.OrderListResp;
import com.telvomex.yirenanmo.server.Store;
import com.telvomex.yirenanmo.utils.SPUtil;
import com.telvomex.yirenanmo.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 18-23: order list, detail, pay, cancel, refund, evaluation. */
@Config(qualifiers = "w360dp-h1600dp")
public class OrderJobsTest extends AppCase {

    /**
     * putOrder takes the user, two numbers and a status; the first number decides the item name,
     * for example 1 is 中式推拿 and 4 is 肩颈调理.
     */
    @Test
    public void orderListFiltersByState() {
        String u = login("13300000018");
        Store s = server.store();
        s.putOrder(u, 1, 1, "1");
        s.putOrder(u, 2, 1, "2");
        s.putOrder(u, 3, 2, "6");
        s.putOrder(u, 4, 2, "3");
        s.putOrder(u, 1, 2, "4");
        FragmentThreeBinding b = orders();
        // The list shows the newest order first, so the five seeded orders appear in reverse.
        // Status 4 is labelled 已取消 just like status 3, and only the unpaid row shows cancel and
        // pay.
        expect("中式推拿已取消;肩颈调理已取消;足底按摩已完成;精油开背已支付;中式推拿未支付+取消+支付;", () -> rows(b.rcvList));
        // The unpaid tab keeps status 1 only, the finished tab keeps statuses 6 and 2, and the
        // cancelled tab keeps 4 and 3.
        b.llyPay.performClick();
        expect("中式推拿未支付+取消+支付;", () -> rows(b.rcvList));
        b.llyFinish.performClick();
        expect("足底按摩已完成;精油开背已支付;", () -> rows(b.rcvList));
        b.llyCancel.performClick();
        expect("中式推拿已取消;肩颈调理已取消;", () -> rows(b.rcvList));
    }

    @Test
    public void orderDetailDialsTheTechnician() {
        server.store().putOrder(login("13300000019"), 2, 1, "2");
        FragmentThreeBinding b = orders();
        expect("精油开背已支付;", () -> rows(b.rcvList));
        b.rcvList.getChildAt(0).performClick();
        ActivityOrderDetailBinding d = binding(launch(OrderDetailActivity.class, nextStarted()));
        // The total ¥318.00 is the service fee ¥268.00 plus the car fee ¥50.00, and the
        // technician's phone appears masked.
        assertEquals("精油开背|¥318.00|李娜|139****0001|¥268.00|¥50.00", d.tvName.getText() + "|" + d.tvTotleFee.getText()
                + "|" + d.tvTechName.getText() + "|" + d.tvTechPhone.getText() + "|" + d.tvServerFee.getText() + "|" + d.tvCarFee.getText());
        d.llyCallServerPhone.performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the full, unmasked number.
        assertEquals("tel:13910000001", dial.getDataString());
    }

    /**
     * The row's pay button opens the detail, whose own pay button starts WXPayEntryActivity for
     * result with request code 1001. That activity finishes at once with result extra 0, and the
     * detail stays unpaid while the server records a pending order payment. Only the later onResp
     * with errCode 0 yields RESULT_OK. Delivering that result switches the detail to paid, while
     * the store's order keeps status 1.
     */
    @Test
    public void payLeavesOrderUnpaidUntilWeChatAnswers() {
        Store.Order o = server.store().putOrder(login("13300000020"), 3, 2, "1");
        FragmentThreeBinding b = orders();
        expect("足底按摩未支付+取消+支付;", () -> rows(b.rcvList));
        row(b.rcvList, 0).tvPay.performClick();
        OrderDetailActivity a = launch(OrderDetailActivity.class, nextStarted());
        ActivityOrderDetailBinding d = binding(a);
        d.tvPay.performClick();
        // A one-element array lets the polling lambda hand the matched result out.
        IntentForResult[] r = {null};
        // earlier plain starts are listed too (request code -1)
        waitFor(() -> (r[0] = shadowOf(a).getNextStartedActivityForResult()) != null && r[0].requestCode == 1001);
        IntentForResult f = r[0];
        // setup() takes the activity through create, start and resume with the intent the detail
        // sent.
        WXPayEntryActivity p = Robolectric.buildActivity(WXPayEntryActivity.class, f.intent).setup().get();
        assertTrue(p.isFinishing());
        // Hands the detail the first result, given before any answer arrives, so the screen must
        // still show the unpaid actions.
        shadowOf(a).receiveResult(f.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        assertEquals(0, shadowOf(p).getResultIntent().getIntExtra("result", -1));
        assertEquals("未支付+取消+支付", actions(d));
        assertEquals("order:" + o.orderId + ":pending", payment(o.userId));
        // WeChat's part: it reports the payment done
        PayResp ok = new PayResp();
        ok.errCode = 0;
        p.onResp(ok);
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        shadowOf(a).receiveResult(f.intent, Activity.RESULT_OK, shadowOf(p).getResultIntent());
        assertEquals("已支付+投诉", actions(d));
        assertEquals("1", o.status);
    }

    @Test
    public void cancelUnpaidOrder() {
        Store.Order o = server.store().putOrder(login("13300000021"), 4, 3, "1");
        FragmentThreeBinding b = orders();
        expect("肩颈调理未支付+取消+支付;", () -> rows(b.rcvList));
        b.rcvList.getChildAt(0).performClick();
        ActivityOrderDetailBinding d = binding(launch(OrderDetailActivity.class, nextStarted()));
        // Cancelling asks for confirmation first; confirm presses the dialog's positive button,
        // and only then does the store's order move to status 3.
        d.llyCancel.performClick();
        confirm("是否取消订单？");
        waitFor(() -> "取消成功".equals(toast()));
        assertEquals("已取消", actions(d));
        assertEquals("3", o.status);
    }

    @Test
    public void refundPaidOrderInReviewMode() {
        Store.Order o = server.store().putOrder(login("13300000022"), 1, 4, "2");
        // The review flag is on only while the orders tab loads. That is long enough for the app
        // to save review_state 1, which keeps the refund action visible on a paid detail after the
        // finally block resets the server's flag.
        server.store().config.reviewState = "1";
        try {
            FragmentThreeBinding b = orders();
            expect("中式推拿已支付;", () -> rows(b.rcvList));
            waitFor(() -> "1".equals(SPUtil.get(RuntimeEnvironment.getApplication(), "review_state", "")));
            b.rcvList.getChildAt(0).performClick();
        } finally {
            server.store().config.reviewState = "0";
        }
        ActivityOrderDetailBinding d = binding(launch(OrderDetailActivity.class, nextStarted()));
        // With review_state 1 a paid order shows refund next to complaint; without it (see
        // detailActionsFollowStatus) status 2 shows only 已支付+投诉.
        assertEquals("已支付+退款+投诉", actions(d));
        d.tvRefund.performClick();
        confirm("是否取消订单并退款？");
        waitFor(() -> "取消成功".equals(toast()));
        assertEquals("已取消", actions(d));
        // A refund leaves status 4, which the list labels 已取消.
        assertEquals("4", o.status);
    }

    @Test
    public void evaluateFinishedOrderShowsOnItem() {
        Store.Order o = server.store().putOrder(login("13300000023"), 4, 1, "6");
        ServerEvalActivity list = launch(ServerEvalActivity.class, null);
        ActivityServerEvalBinding lb = binding(list);
        expect("肩颈调理已完成;", () -> rows(lb.rcvList));
        // A finished order in this list opens EvalActivity rather than the detail.
        lb.rcvList.getChildAt(0).performClick();
        Intent i = nextStarted();
        assertEquals(EvalActivity.class.getName(), i.getComponent().getClassName());
        EvalActivity e = launch(EvalActivity.class, i);
        ActivityEvalBinding eb = binding(e);
        assertEquals("肩颈调理", eb.tvName.getText().toString());
        // obtain(downTime, eventTime, action, x, y, metaState): a press at the horizontal middle
        // of the rating bar, which the server later lists as score 3.0.
        eb.startBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, eb.startBar.getWidth() / 2f, 1, 0));
        eb.etContent.setText("手法到位 t3");
        eb.tvConfirm.performClick();
        waitFor(e::isFinishing);
        assertEquals("评价成功", toast());
        // id 4 is the same first number the order was seeded with. The new evaluation shows there
        // with the user's phone masked.
        ActivityServerDetailBinding sd = binding(launch(ServerDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ServerDetailActivity.class).putExtra("id", 4)));
        waitFor(() -> rows(sd.rcvList, (ItemEvalListBinding v) -> v.tvName.getText() + " " + v.tvScore.getText() + " " + v.tvContent.getText())
                .contains("133****0023 3.0 手法到位 t3;"));
        // Evaluating does not change the order's status.
        assertEquals("6", o.status);
    }

    // rules

    @Test
    public void detailActionsFollowStatus() {
        String u = login("13300000030");
        // Pairs of status and expected detail text: statuses 4 and 6 give no state text and no
        // actions. Each detail is opened from the "order" extra built by bean, not from a list
        // click.
        String[] want = {"1", "未支付+取消+支付", "2", "已支付+投诉", "3", "已取消", "4", "", "6", ""};
        for (int i = 0; i < want.length; i += 2) {
            Intent in = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                    .putExtra("order", bean(server.store().putOrder(u, 2, 2, want[i])));
            // The status is the assertion message, so a failure names the case.
            assertEquals(want[i], want[i + 1], actions(binding(launch(OrderDetailActivity.class, in))));
        }
    }

    @Test
    public void listRowsOpenDetailOrEvalAndCancel() {
        String u = login("13300000031");
        Store s = server.store();
        Store.Order one = s.putOrder(u, 1, 1, "1");
        Store.Order two = s.putOrder(u, 2, 1, "1");
        s.putOrder(u, 3, 1, "6");
        FragmentThreeBinding b = orders();
        // Newest first: child 0 is the finished order, child 1 is two, and child 2 is one.
        expect("足底按摩已完成;精油开背未支付+取消+支付;中式推拿未支付+取消+支付;", () -> rows(b.rcvList));
        b.rcvList.getChildAt(0).performClick();
        assertEquals(EvalActivity.class.getName(), nextStarted().getComponent().getClassName());
        b.rcvList.getChildAt(1).performClick();
        // A row that is not finished opens the detail with its DataBean as the "order" extra.
        assertEquals(two.orderId, ((OrderListResp.DataBean) nextStarted().getSerializableExtra("order")).getOrderId());
        row(b.rcvList, 1).tvCancel.performClick();
        confirm("是否取消订单？");
        expect("足底按摩已完成;精油开背已取消;中式推拿未支付+取消+支付;", () -> rows(b.rcvList));
        assertEquals("取消成功", toast());
        assertEquals("3", two.status);
        // paid meanwhile (WeChat's notice): the server refuses and the row stays as it was
        synchronized (s) {
            one.status = "2";
        }
        row(b.rcvList, 2).tvCancel.performClick();
        confirm("是否取消订单？");
        waitFor(() -> "该订单不能取消".equals(toast()));
        // After the refusal the list is not reloaded, so the row still shows unpaid while the
        // store holds 2.
        assertEquals("足底按摩已完成;精油开背已取消;中式推拿未支付+取消+支付;", rows(b.rcvList));
        assertEquals("2", one.status);
    }

    /** A row shows no state or actions of its own for a status it does not know, and takes an order without a picture. */
    @Test
    public void unknownStatusRowKeepsNoEarlierState() {
        String u = login("13300000034");
        server.store().putOrder(u, 1, 1, "1");
        Store.Order odd = server.store().putOrder(u, 2, 1, "5");
        synchronized (server.store()) {
            odd.itemImg = null;
        }
        FragmentThreeBinding b = orders();
        // The unpaid tab is loaded first so that a row has shown unpaid state before the all tab
        // binds the status 5 order. That order must come out as its name alone, with no state text
        // or buttons.
        b.llyPay.performClick();
        expect("中式推拿未支付+取消+支付;", () -> rows(b.rcvList));
        b.llyAll.performClick();
        expect("精油开背;中式推拿未支付+取消+支付;", () -> rows(b.rcvList));
    }

    @Test
    public void evalRefusesEmptyText() {
        Store.Order o = server.store().putOrder(login("13300000032"), 3, 3, "6");
        // The count of stored evaluations before the attempt; it must be unchanged after the
        // refusal.
        int before = server.store().valuations.size();
        EvalActivity e = launch(EvalActivity.class, new Intent(RuntimeEnvironment.getApplication(), EvalActivity.class)
                .putExtra("order", bean(o)));
        ActivityEvalBinding eb = binding(e);
        eb.etContent.setText("   ");
        eb.tvConfirm.performClick();
        assertEquals("请输入评价内容", toast());
        assertFalse(e.isFinishing());
        assertEquals(before, server.store().valuations.size());
    }

    // helpers

    /** MainActivity on its orders tab. */
    private static FragmentThreeBinding orders() {
        MainActivity m = launch(MainActivity.class, null);
        // Index 2 is the third tab; its fragment's binding is then found through the fragment's
        // root view.
        m.setCurrentTab(2);
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            if (f instanceof ThreeFragment) {
                return DataBindingUtil.getBinding(f.getView());
            }
        }
        // Fails the test when no ThreeFragment is attached after switching tabs.
        throw new AssertionError("no orders tab");
    }

    private static ItemOrderListBinding row(RecyclerView rv, int i) {
        // Uses the laid-out child at index i, so it can only reach rows currently attached to the
        // list.
        return DataBindingUtil.getBinding(rv.getChildAt(i));
    }

    private static String rows(RecyclerView rv) {
        // An unpaid 中式推拿 row gives 中式推拿未支付+取消+支付. isShown also requires every parent to be
        // visible, so a button inside a hidden container counts as absent.
        return rows(rv, (ItemOrderListBinding r) -> r.tvName.getText() + "" + r.tvState.getText()
                + (r.tvCancel.isShown() ? "+取消" : "") + (r.tvPay.isShown() ? "+支付" : ""));
    }

    private static <B extends ViewDataBinding> String rows(RecyclerView rv, Function<B, String> f) {
        // Ends each row's text with ';', so an empty list gives an empty string.
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            s.append(f.apply(DataBindingUtil.getBinding(rv.getChildAt(i)))).append(';');
        }
        return s.toString();
    }

    private static String actions(ActivityOrderDetailBinding d) {
        // The state text followed by each visible action: llyCancel adds 取消, tvPay adds 支付,
        // llyRefund adds 退款 and llyPaySuccess adds 投诉.
        return d.tvState.getText() + (d.llyCancel.isShown() ? "+取消" : "") + (d.tvPay.isShown() ? "+支付" : "")
                + (d.llyRefund.isShown() ? "+退款" : "") + (d.llyPaySuccess.isShown() ? "+投诉" : "");
    }

    /** Waits for the value, then reports it when it never came. */

    private static void confirm(String msg) {
        // Takes the most recently shown dialog, checks its message, then presses its positive
        // button so the screen goes on with the cancel or refund.
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(msg, ((TextView) d.findViewById(R.id.tv_alert_msg)).getText().toString());
        d.findViewById(R.id.btn_alert_pos).performClick();
    }

    private static String payment(String userId) {
        String r = "";
        for (Store.Payment p : server.store().payments) {
            // Keeps overwriting r, so the user's last recorded payment wins; with no payment the
            // result is the empty string.
            if (p.userId.equals(userId)) r = p.kind + ":" + p.refId + ":" + p.status;
        }
        return r;
    }

    /** The order as the list hands it to a screen. */
    private static OrderListResp.DataBean bean(Store.Order o) {
        Gson g = new Gson();
        // Round-trips the store's order through JSON, so Gson fills the DataBean fields whose
        // names match, the same shape the screens receive as "order".
        return g.fromJson(g.toJson(o), OrderListResp.DataBean.class);
    }
}
