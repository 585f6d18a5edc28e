/*
 * Shows bundled certificate pictures twice: as a three-column thumbnail grid and as a full-size
 * pager. Both read mImages in the same order, so a grid position is also the matching pager page.
 * A grid tap makes the pager visible and jumps to that page. The caller passes the screen title as
 * the "name" extra. initBinding must run first because initView and initData both use the binding.
 */
package com.telvomex.yirenanmo.activitys;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.adapters.CertificateImageAdapter;
import com.telvomex.yirenanmo.adapters.CertificatePhotoAdapter;
import com.telvomex.yirenanmo.base.BaseActivity;
import com.telvomex.yirenanmo.databinding.ActivityCertificateBinding;
import com.telvomex.yirenanmo.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A technician's certificates: a three-column grid; a tap opens the full-size pager at that
 * picture, and a tap on a page closes the screen (CertificateImageAdapter finishes it).
 */
public class CertificateActivity extends BaseActivity {

    /**
     * Set in initBinding and used by every later step.
     */
    private ActivityCertificateBinding binding;
    /**
     * The bundled certificate pictures; the grid gets them as android.resource URIs for Glide.
     */
    private List<Integer> mImages = Arrays.asList(R.drawable.certificate1, R.drawable.certificate2);

    /**
     * The name becomes the title in initData. A null name just leaves the title empty.
     */
    public static void startActivity(Context context, String name) {
        Intent intent = new Intent(context, CertificateActivity.class);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_certificate);
    }

    @Override
    protected void initView() {
        // Clears fitsSystemWindows on the root view and picks the light status bar style.
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        binding.tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ArrayList<String> photos = new ArrayList<>();
        for (Integer id : mImages) {
            photos.add("android.resource://" + getPackageName() + "/" + id);
        }
        CertificatePhotoAdapter photoAdapter = new CertificatePhotoAdapter(this, photos);
        photoAdapter.setOnItemClickListener(new CertificatePhotoAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClicked(CertificatePhotoAdapter adapter, int position) {
                binding.viewPager.setVisibility(View.VISIBLE);
                // false jumps straight to the page with no scroll animation. Position 1 in the
                // grid opens page 1, certificate2.
                binding.viewPager.setCurrentItem(position, false);
            }
        });
        binding.rcvList.setLayoutManager(new GridLayoutManager(this, 3));
        binding.rcvList.setAdapter(photoAdapter);
        // The pager gets the raw resource ids, not the URIs. Only the shared list order keeps the
        // two views aligned.
        binding.viewPager.setAdapter(new CertificateImageAdapter(mImages, this));
    }

    @Override
    protected void initData() {
        binding.tvTitle.setText(getIntent().getStringExtra("name"));
    }
}
