/*
 * Displays a list of image references as RecyclerView rows and reports row taps to one listener.
 * onCreateViewHolder inflates a data-bound row and attaches its click handler once.
 * onBindViewHolder only starts a Glide load of the string at that position into the row's
 * ImageView. The handler passes this adapter and the row's current position to the listener set
 * through setOnItemClickListener.
 */
package com.telvomex.yirenanmo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.databinding.ItemCertificatePhotoBinding;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CertificatePhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Each string is given straight to Glide, which accepts URLs, file paths and URIs in string
     * form.
     */
    private ArrayList<String> mDatas;

    private OnRecyclerViewItemClickListener listener;

    public CertificatePhotoAdapter(Context context, ArrayList<String> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ItemCertificatePhotoBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_certificate_photo, parent, false);
        return new CertificatePhotoHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CertificatePhotoHolder certificatePhotoHolder = (CertificatePhotoHolder) holder;

        // Glide cancels any earlier request bound to the same ImageView when a new one starts. A
        // recycled row therefore ends with the image for its new position, not a late result from
        // its previous one.
        Glide.with(mContext)
                .load(mDatas.get(position))
                .into(certificatePhotoHolder.binding.ivImg);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    private class CertificatePhotoHolder extends RecyclerView.ViewHolder {

        ItemCertificatePhotoBinding binding;

        private CertificatePhotoHolder(ItemCertificatePhotoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Attached once per holder. The index is read at tap time, so it follows the row if
            // the list shifts, and this handler calls the listener directly.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClicked(CertificatePhotoAdapter.this, getAdapterPosition());
                }
            });
        }
    }

    /**
     * The adapter instance is passed along so a shared listener can tell which list was tapped.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClicked(CertificatePhotoAdapter adapter, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * 把数字字符串格式化为一位小数，解析失败时返回"0"
     */
    private String getValueOfNumStr(String numStr) {
        try {
            float num = Float.parseFloat(numStr == null ? "0" : numStr);
            DecimalFormat fnum = new DecimalFormat("0.0");
            return fnum.format(num);
        } catch (Exception e) {
            return "0";
        }
    }
}
