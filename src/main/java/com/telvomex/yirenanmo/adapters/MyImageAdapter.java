/*
 * Pages through image URLs in a ViewPager, showing each in a zoomable PhotoView loaded by Glide at
 * full source size with all disk caching enabled. Tapping any page finishes the hosting activity.
 * Pages are created in instantiateItem, removed in destroyItem and rebuilt on every data change
 * because getItemPosition returns POSITION_NONE.
 */
package com.telvomex.yirenanmo.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class MyImageAdapter extends PagerAdapter {

    public static final String TAG = MyImageAdapter.class.getSimpleName();

    private List<String> imageUrls;
    private Activity activity;

    public MyImageAdapter(List<String> imageUrls, Activity activity) {
        this.imageUrls = imageUrls;
        this.activity = activity;
    }


    /**
     * 按原始尺寸加载图片资源
     */
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        String imageUrl = imageUrls.get(position);
        PhotoView photoView = new PhotoView(activity);
        // SIZE_ORIGINAL stops Glide from shrinking the bitmap to the view's size, so zooming keeps
        // full detail at the cost of memory. DiskCacheStrategy.ALL caches both the downloaded data
        // and the decoded result.
        Glide.with(activity)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(photoView);

        container.addView(photoView);
        photoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: ");
                // A tap anywhere on a page closes the whole viewer activity.
                activity.finish();
            }
        });
        return photoView;
    }


    @Override
    public int getCount() {
        // A null list gives zero pages.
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
        // POSITION_NONE makes notifyDataSetChanged discard and recreate every page, so a replaced
        // URL list is shown.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page view itself is the key object returned by instantiateItem, so identity
        // comparison suffices.
        return view == object;
    }
}
