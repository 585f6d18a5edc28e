/*
 * Checks the technician detail screen against the test server's store. The loaded() helper opens a
 * detail screen for a technician id and returns its binding once the name and four service rows
 * are shown. Each test then taps views and checks the intent that was started, the toast, or the
 * store's follow and collect sets. The tests cover navigation to the certificate, photo and
 * service screens, a technician the store lacks, follow and unfollow, sharing through a popup, and
 * logged-out taps that must lead to login.
 */
package com.telvomex.yirenanmo.jobs;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.activitys.CertificateActivity;
import com.telvomex.yirenanmo.activitys.MainActivity;
import com.telvomex.yirenanmo.activitys.PhotoViewActivity;
import com.telvomex.yirenanmo.activitys.ServerDetailActivity;
import com.telvomex.yirenanmo.activitys.TechnicianDetailActivity;
import com.telvomex.yirenanmo.activitys.base.LoginActivity;
import com.telvomex.yirenanmo.databinding.ActivityCertificateBinding;
import com.telvomex.yirenanmo.databinding.ActivityServerDetailBinding;
import com.telvomex.yirenanmo.databinding.ActivityTechnicianDetailBinding;
import com.telvomex.yirenanmo.databinding.FragmentOneBinding;
import com.telvomex.yirenanmo.fragments.OneFragment;
import com.telvomex.yirenanmo.models.resp.TechnicianListResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TechnicianJobsTest extends BrowseCase {

    /**
     * Both parts of the wait matter: the name alone can appear before the service list is filled,
     * and callers read both. A technician with other than four services never meets this
     * condition.
     */
    private static ActivityTechnicianDetailBinding loaded(int id) {
        ActivityTechnicianDetailBinding b = binding(techDetail(id));
        waitFor(() -> b.tvName.length() > 0 && b.rcvListServer.getAdapter().getItemCount() == 4);
        return b;
    }

    @Test
    public void detailShowsTechnicianItemsCertificateAndPhotos() {
        ActivityTechnicianDetailBinding b = loaded(1);
        assertEquals("李娜", b.tvName.getText().toString());
        assertEquals(server.store().technician(1).briefIntroduction, b.tvDesc.getText().toString());
        // The two rows are the technician's photos; the second one is tapped below.
        assertEquals(2, b.rcvList.getAdapter().getItemCount());
        b.llyCertificate.performClick();
        // The certificate screen is launched with the very intent the tap started, so it gets the
        // same extras, and its title must show the technician's name.
        ActivityCertificateBinding cert = binding(launch(CertificateActivity.class, started(CertificateActivity.class)));
        assertEquals("李娜", cert.tvTitle.getText().toString());
        row(b.rcvList, 1).performClick();
        Intent photo = started(PhotoViewActivity.class);
        // The default 0 differs from the expected 1, so a missing position extra also fails this
        // check.
        assertEquals(1, photo.getIntExtra("position", 0));
        assertTrue(photo.getStringArrayListExtra("urls").get(1).endsWith("/files/tech1b.png"));
        // The first service row must carry both the service id and the whole technician, as a
        // Serializable extra under "tech".
        row(b.rcvListServer, 0).performClick();
        Intent item = started(ServerDetailActivity.class);
        assertEquals(1, item.getIntExtra("id", 0));
        assertEquals(1, ((TechnicianListResp.DataBean) item.getSerializableExtra("tech")).getId());
    }

    /** Before the detail has loaded (here it never does), the certificate entry opens nothing. */
    @Test
    public void certificateWaitsForTheDetail() {
        // Only id 99 and a name are set, and the store holds no technician 99, so the screen
        // answers with the not-found toast and its detail stays unloaded.
        TechnicianListResp.DataBean gone = new Gson().fromJson("{\"id\":99,\"name\":\"赵敏\"}", TechnicianListResp.DataBean.class);
        ActivityTechnicianDetailBinding b = binding(launch(TechnicianDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TechnicianDetailActivity.class).putExtra("tech", gone)));
        waitFor(() -> "技师不存在".equals(toast()));
        b.llyCertificate.performClick();
        // Null here means the certificate tap started no activity.
        assertNull(nextStarted());
    }

    @Test
    public void followAndUnfollowChangeTheStoreMarks() {
        // The returned user id is the key of store.marks.
        String user = login("13200000012");
        ActivityTechnicianDetailBinding b = loaded(2);
        int before = Integer.parseInt(b.tvCareNum.getText().toString());
        b.ivCollect.performClick();
        waitFor(() -> icon(b.ivCollect) == R.drawable.shoucang);
        // The same set object is checked again after unfollowing, so that check relies on the
        // store changing this set in place.
        Set<Integer> marks = server.store().marks.get(user);
        assertTrue(marks.contains(2));
        // The screen is reopened so that the follow count is read again from the server.
        ActivityTechnicianDetailBinding again = loaded(2);
        // The addition is done before the string join, so a count of 5 must now read "6", not
        // "51".
        assertEquals(before + 1 + "", again.tvCareNum.getText().toString());
        again.ivCollect.performClick();
        waitFor(() -> icon(again.ivCollect) == R.drawable.shoucang_no);
        assertFalse(marks.contains(2));
    }

    @Test
    public void shareHandsTheLinkToTheShareSheet() {
        loaded(1).ivShare.performClick();
        // Robolectric keeps the popup last shown, which is the share sheet opened by the tap
        // above.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.tv_share_wx_circle).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent, which carries the link as its text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.baidu.com"));
        assertEquals("分享成功", toast());
        assertFalse(pop.isShowing());
    }

    /** Logged out, follow, collect, booking and the home shortcuts open login and send nothing. */
    @Test
    public void loggedOutTapsOpenLogin() {
        // The follow and collect sets are joined into one string so that the last line can show
        // neither set changed.
        String favourites = server.store().marks + "" + server.store().collects;
        loaded(1).ivCollect.performClick();
        started(LoginActivity.class);
        // Service item 1's detail screen holds the collect and booking buttons.
        ActivityServerDetailBinding item = binding(itemDetail(1));
        waitFor(() -> item.tvName.length() > 0);
        item.ivCollect.performClick();
        started(LoginActivity.class);
        item.btnConfirm.performClick();
        started(LoginActivity.class);
        // The home fragment holds the VIP, technician, partner and location entries, and each must
        // also lead to login.
        FragmentOneBinding home = binding(fragment(launch(MainActivity.class, null), OneFragment.class));
        for (View v : new View[]{home.llyVip, home.llyTechnician, home.llyPartner, home.tvLocation}) {
            v.performClick();
            started(LoginActivity.class);
        }
        // Null means that no activity was started beyond the login screens expected above.
        assertNull(nextStarted());
        assertEquals(favourites, server.store().marks + "" + server.store().collects);
    }
}
