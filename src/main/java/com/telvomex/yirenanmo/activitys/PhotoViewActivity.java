package com.telvomex.yirenanmo.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.viewpager.widget.ViewPager;

import com.telvomex.yirenanmo.adapters.MyImageAdapter;
import com.telvomex.yirenanmo.base.BaseActivity;

import java.util.ArrayList;

/**
 * Full-screen photo pager over URLs, opened at the tapped photo. A tap on a page closes it
 * (MyImageAdapter finishes the activity). It has no data-binding layout; the pager is built here.
 */
public class PhotoViewActivity extends BaseActivity {

    private ViewPager mViewPager;

    public static void startActivity(Context context, ArrayList<String> urls, int position) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void initBinding() {
        mViewPager = new ViewPager(this);
        mViewPager.setBackgroundColor(Color.BLACK);
        setContentView(mViewPager);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mViewPager.setAdapter(new MyImageAdapter(getIntent().getStringArrayListExtra("urls"), this));
        mViewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
