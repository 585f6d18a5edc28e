/*
 * Checks the browsing screens: the home tab, the technician tab, the technician search, the
 * favourites and the tab bar. Each test seeds or reads the shared server store, launches a screen,
 * and waits for its lists to fill. Each test then checks the rows with row and byText from
 * BrowseCase. Row clicks are checked by the intent they start and the extra it carries: a
 * technician bean, or an item id.
 */
package com.telvomex.yirenanmo.jobs;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.activitys.MainActivity;
import com.telvomex.yirenanmo.activitys.SearchTechnicianActivity;
import com.telvomex.yirenanmo.activitys.ServerDetailActivity;
import com.telvomex.yirenanmo.activitys.TechnicianDetailActivity;
import com.telvomex.yirenanmo.activitys.base.FavoritesActivity;
import com.telvomex.yirenanmo.activitys.base.LoginActivity;
import com.telvomex.yirenanmo.databinding.ActivityFavoritesBinding;
import com.telvomex.yirenanmo.databinding.ActivityMainBinding;
import com.telvomex.yirenanmo.databinding.ActivitySearchTechnicianBinding;
import com.telvomex.yirenanmo.databinding.FragmentCareBinding;
import com.telvomex.yirenanmo.databinding.FragmentCollectBinding;
import com.telvomex.yirenanmo.databinding.FragmentOneBinding;
import com.telvomex.yirenanmo.databinding.FragmentTwoBinding;
import com.telvomex.yirenanmo.fragments.CareFragment;
import com.telvomex.yirenanmo.fragments.CollectFragment;
import com.telvomex.yirenanmo.fragments.OneFragment;
import com.telvomex.yirenanmo.fragments.TwoFragment;
import com.telvomex.yirenanmo.models.resp.TechnicianListResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.LinkedHashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class BrowseJobsTest extends BrowseCase {

    @Test
    public void homeShowsServerTechniciansItemsAndBanner() {
        // The home tab is OneFragment inside MainActivity, and its binding is read once the
        // fragment is attached.
        FragmentOneBinding home = binding(fragment(launch(MainActivity.class, null), OneFragment.class));
        ViewPager banner = (ViewPager) home.banner.getChildAt(0);
        // The home lists are filled asynchronously: four technicians, four items, and the banner
        // adapter once it is set.
        waitFor(() -> home.rcvList.getAdapter().getItemCount() == 4 && home.rcvListServer.getAdapter().getItemCount() == 4
                && banner.getAdapter() != null);
        // There is one banner page per slideshow entry in the server config.
        assertEquals(server.store().config.slideshow.size(), banner.getAdapter().getCount());
        assertNotNull(byText(row(home.rcvList, 1), "王芳"));
        assertNotNull(byText(row(home.rcvListServer, 2), "足底按摩"));
        // Clicking the second technician starts the detail carrying the technician bean, which has
        // id 2.
        row(home.rcvList, 1).performClick();
        assertEquals(2, ((TechnicianListResp.DataBean) started(TechnicianDetailActivity.class).getSerializableExtra("tech")).getId());
        row(home.rcvListServer, 2).performClick();
        assertEquals(3, started(ServerDetailActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void refusedHomeReloadClearsTechniciansAndItems() throws Exception {
        // The activity is built through a controller so the test can pause and resume it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        FragmentOneBinding home = binding(fragment(main.get(), OneFragment.class));
        // Resuming reloads the home lists, and a refused reload must empty both of them.
        refusedReloadClears(() -> main.pause().resume(), home.rcvList, home.rcvListServer);
    }

    @Test
    public void moreOpensTechnicianTabWithServerList() {
        MainActivity main = launch(MainActivity.class, null);
        ((FragmentOneBinding) binding(fragment(main, OneFragment.class))).llyTechnicianMore.performClick();
        // The more link switches the pager to page 1, the technician tab.
        assertEquals(1, ((ActivityMainBinding) binding(main)).viewPager.getCurrentItem());
        FragmentTwoBinding tab = binding(fragment(main, TwoFragment.class));
        waitFor(() -> tab.rcvList.getAdapter().getItemCount() == 4);
        assertNotNull(byText(row(tab.rcvList, 2), "陈静"));
        // The third technician's row shows the unavailable label.
        assertNotNull(byText(row(tab.rcvList, 2), "不可服务"));
        row(tab.rcvList, 3).performClick();
        assertEquals(4, ((TechnicianListResp.DataBean) started(TechnicianDetailActivity.class).getSerializableExtra("tech")).getId());
    }

    @Test
    public void searchFindsTechniciansByName() {
        ActivitySearchTechnicianBinding b = binding(launch(SearchTechnicianActivity.class, null));
        b.etSearch.setText("无此人");
        // The Enter key event starts the search.
        b.etSearch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // A name with no match shows the empty view.
        waitFor(() -> b.llyNone.getVisibility() == View.VISIBLE);
        b.etSearch.setText("芳");
        b.etSearch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> b.swipeRefresh.getVisibility() == View.VISIBLE);
        // Only one technician's name contains the searched character.
        assertEquals(1, b.rcvList.getAdapter().getItemCount());
        row(b.rcvList, 0).performClick();
        assertEquals("王芳", ((TechnicianListResp.DataBean) started(TechnicianDetailActivity.class).getSerializableExtra("tech")).getName());
        // the on-screen keyboard's search key comes without a key event
        b.etSearch.setText("静");
        // An IME search action with no key event must also start the search.
        b.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> byText(row(b.rcvList, 0), "陈静") != null);
    }

    @Test
    public void favouritesShowFollowedTechniciansAndCollectedItems() {
        String user = login("13200000024");
        // One followed technician and two collected items are seeded for this user. LinkedHashSet
        // keeps items 2 and 4 in that order.
        server.store().marks.put(user, new LinkedHashSet<>(Arrays.asList(3)));
        server.store().collects.put(user, new LinkedHashSet<>(Arrays.asList(2, 4)));
        FavoritesActivity fav = launch(FavoritesActivity.class, null);
        FragmentCareBinding care = binding(fragment(fav, CareFragment.class));
        FragmentCollectBinding collect = binding(fragment(fav, CollectFragment.class));
        // Both tabs load at once, so the test waits for both lists.
        waitFor(() -> care.rcvList.getAdapter().getItemCount() == 1 && collect.rcvList.getAdapter().getItemCount() == 2);
        assertNotNull(byText(row(care.rcvList, 0), "陈静"));
        assertNotNull(byText(row(collect.rcvList, 1), "肩颈调理"));
        ActivityFavoritesBinding b = binding(fav);
        b.tvCollect.performClick();
        assertEquals(1, b.viewPager.getCurrentItem());
        row(collect.rcvList, 1).performClick();
        // Row 1 of the collect list is item 4, following the seeded order.
        assertEquals(4, started(ServerDetailActivity.class).getIntExtra("id", 0));
    }

    /** Each tab marks itself and shows its page; the orders tab sends a logged-out user to login. */
    @Test
    public void tabBarSwitchesPages() {
        MainActivity main = launch(MainActivity.class, null);
        ActivityMainBinding b = binding(main);
        TextView[] tabs = {b.tvOne, b.tvTwo, b.tvThree, b.tvMine};
        // The tabs are visited out of order so each switch leaves a different tab.
        for (int i : new int[]{3, 1, 2, 0}) {
            tabs[i].performClick();
            assertEquals(i, b.viewPager.getCurrentItem());
            for (int j = 0; j < 4; j++) {
                // Only the selected tab carries the theme colour.
                assertEquals(main.getColor(i == j ? R.color.theme_color : R.color.txt_color_6), tabs[j].getCurrentTextColor());
            }
            // The orders tab sends a logged-out user to login. started consumes that intent, which
            // leaves nothing pending.
            if (i == 2) {
                started(LoginActivity.class);
            }
        }
        // No screen was started other than the login.
        assertNull(nextStarted());
        // setCurrentTab switches the pager directly, without a click.
        main.setCurrentTab(3);
        assertEquals(3, b.viewPager.getCurrentItem());
    }
}
