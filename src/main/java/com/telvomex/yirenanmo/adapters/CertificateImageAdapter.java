/*
 * Pages through a list of drawable resources in a ViewPager, each shown in a zoomable PhotoView
 * that Glide loads. Tapping any page finishes the hosting activity. Every page view is created
 * fresh in instantiateItem and removed in destroyItem.
 */
package com.telvomex.yirenanmo.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class CertificateImageAdapter extends PagerAdapter {

    public static final String TAG = CertificateImageAdapter.class.getSimpleName();

    /**
     * Integer values handed to Glide's load(Integer), which treats them as Android resource ids.
     */
    private List<Integer> imageUrls;
    private Activity activity;

    public CertificateImageAdapter(List<Integer> imageUrls, Activity activity) {
        this.imageUrls = imageUrls;
        this.activity = activity;
    }


    /**
     * 加载图片资源
     */
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Integer imageUrl = imageUrls.get(position);
        PhotoView photoView = new PhotoView(activity);
        // 图片加载
        Glide.with(activity).load(imageUrl).into(photoView);

        // The page must be attached to the container here. destroyItem later removes the same
        // view, which instantiateItem returns as the page's key object.
        container.addView(photoView);
        //图片设置点击事件
        photoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: ");
                activity.finish();
            }
        });
        return photoView;
    }


    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing.
        return imageUrls != null ? imageUrls.size() : 0;
    }


    // 销毁图片资源
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }



    /**
     * 必须重写 getItemPosition 方法，否则无法刷新图片列表
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // With POSITION_NONE, notifyDataSetChanged makes the ViewPager destroy and rebuild every
        // page, so changes in the list's contents appear.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the key, so identity comparison matches a
        // page to its view.
        return view == object;
    }

}
