/*
 * Hosts two swipeable pages under a pair of tab labels: CareFragment at index 0 and
 * CollectFragment at index 1. Tapping a label moves the ViewPager and restyles the labels. Swiping
 * fires mPageChangeListener, which restyles them as well, so the highlighted label follows the
 * visible page either way. initMenuTextColor is where the label colours and backgrounds are set.
 */
package com.telvomex.yirenanmo.activitys.base;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.base.BaseActivity;
import com.telvomex.yirenanmo.databinding.ActivityFavoritesBinding;
import com.telvomex.yirenanmo.fragments.CareFragment;
import com.telvomex.yirenanmo.fragments.CollectFragment;
import com.telvomex.yirenanmo.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class FavoritesActivity extends BaseActivity implements View.OnClickListener {

    private ActivityFavoritesBinding binding;
    CareFragment mCareFragment;
    CollectFragment mCollectFragment;
    private List<Fragment> mFragments;
    private FragmentPagerAdapter mAdapter;

    @Override
    protected void initBinding() {
        binding = DataBindingUtil.setContentView(this,R.layout.activity_favorites);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        binding.ivBack.setOnClickListener(this);
        binding.tvCare.setOnClickListener(this);
        binding.tvCollect.setOnClickListener(this);
        initViewPager();
    }

    @Override
    protected void initData() {

    }

    /**
     * The list order fixes the page indices that onClick and initMenuTextColor rely on: 0 for
     * care, 1 for collect.
     */
    private void initViewPager() {
        mFragments = new ArrayList<>(2);
        mCareFragment =  CareFragment.newInstance();
        mCollectFragment = CollectFragment.newInstance();
        mFragments.add(mCareFragment);
        mFragments.add(mCollectFragment);
        mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),mFragments);
        binding.viewPager.setAdapter(mAdapter);
        // A limit of 2 keeps both fragments alive while the other page is shown, so neither is
        // torn down and rebuilt on each switch.
        binding.viewPager.setOffscreenPageLimit(2);
        // mPageChangeListener is a field initializer, so it already exists when this runs during
        // initView.
        binding.viewPager.addOnPageChangeListener(mPageChangeListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_care:
                // The tab is restyled directly as well, because tapping the tab already on screen
                // gives the pager no page change to report.
                initMenuTextColor(0);
                binding.viewPager.setCurrentItem(0);
                break;
            case R.id.tv_collect:
                binding.viewPager.setCurrentItem(1);
                initMenuTextColor(1);
                break;

        }
    }

    /**
     * Position 0 paints the care label white on the theme left background and the collect label in
     * the theme colour on the gray right background. Position 1 swaps them. Any other position
     * leaves the labels unchanged.
     */
    private void initMenuTextColor(int position){
        switch (position){
            case 0:
                binding.tvCare.setTextColor(getResources().getColor(R.color.white));
                binding.tvCollect.setTextColor(getResources().getColor(R.color.theme_color));
                binding.tvCare.setBackgroundResource(R.drawable.bg_theme_r5_left);
                binding.tvCollect.setBackgroundResource(R.drawable.bg_gray_r5_right);
                break;
            case 1:
                binding.tvCare.setTextColor(getResources().getColor(R.color.theme_color));
                binding.tvCollect.setTextColor(getResources().getColor(R.color.white));
                binding.tvCare.setBackgroundResource(R.drawable.bg_gray_r5_left);
                binding.tvCollect.setBackgroundResource(R.drawable.bg_theme_r5_right);
                break;

        }
    }

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the labels in step when the user swipes instead of tapping.
            initMenuTextColor(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 内部类
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mList;
        public MyFragmentPagerAdapter(FragmentManager fm,List<Fragment> list) {
            super(fm);
            this.mList = list;
        }
        @Override
        public Fragment getItem(int i) {
            // A null list yields a count of 0, so the pager never asks for an item in that case.
            return mList == null ? null : mList.get(i);
        }

        @Override
        public int getCount() {
            return mList == null? 0 : mList.size();
        }
    }

}
