/*
 * Hosts the four main fragments in a ViewPager under a row of text tabs and keeps the tab colours
 * in step with the page. A tab click and a swipe both go through initTab, which gives the selected
 * tab the theme colour and all the others the grey text colour. The fragments and tabs are matched
 * by array index, so both arrays must keep the same order and length. setCurrentTab is public, so
 * other code can switch tabs.
 */
package com.telvomex.yirenanmo.activitys;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.base.BaseActivity;
import com.telvomex.yirenanmo.databinding.ActivityMainBinding;
import com.telvomex.yirenanmo.fragments.MineFragment;
import com.telvomex.yirenanmo.fragments.OneFragment;
import com.telvomex.yirenanmo.fragments.ThreeFragment;
import com.telvomex.yirenanmo.fragments.TwoFragment;
import com.telvomex.yirenanmo.utils.StatusBarUtil;

/**
 * 主页: four tabs, 0 home, 1 technicians, 2 orders, 3 mine. Works logged out; each tab checks the
 * login itself.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private ActivityMainBinding binding;
    /**
     * Built once in initView. Index i is the page for mTabs[i].
     */
    private Fragment[] mFragments;
    private TextView[] mTabs;

    @Override
    protected void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        // MineFragment comes from its factory method; the other three use plain constructors.
        mFragments = new Fragment[]{new OneFragment(), new TwoFragment(), new ThreeFragment(), MineFragment.newInstance()};
        mTabs = new TextView[]{binding.tvOne, binding.tvTwo, binding.tvThree, binding.tvMine};
        // One listener, the activity itself, serves all four tabs. onClick tells them apart by
        // identity.
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        // The legacy behaviour calls setUserVisibleHint, which ThreeFragment uses to send a
        // logged-out user to login. A limit of 3 keeps all four views alive, so its adapter exists
        // by the time the tab is shown.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }
        });
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Recolours the tabs when the user swipes, not only when a tab is clicked.
                initTab(position);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        // Compares by reference, so only the four tab views map to an index; any other view does
        // nothing.
        for (int i = 0; i < mTabs.length; i++) {
            if (mTabs[i] == view) {
                setCurrentTab(i);
            }
        }
    }

    /**
     * 切换到第 index 个标签
     */
    public void setCurrentTab(int index) {
        binding.viewPager.setCurrentItem(index);
        // initTab is also called here directly, so the colours update whether or not the pager
        // fires onPageSelected for this move.
        initTab(index);
    }

    private void initTab(int position) {
        for (int i = 0; i < mTabs.length; i++) {
            // With position 2, only tvThree gets theme_color; the other three get txt_color_6.
            mTabs[i].setTextColor(getResources().getColor(i == position ? R.color.theme_color : R.color.txt_color_6));
        }
    }
}
