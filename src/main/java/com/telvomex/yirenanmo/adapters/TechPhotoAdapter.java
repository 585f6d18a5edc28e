/*
 * Shows an array of image strings as photo rows: each bind hands the string at that position to
 * Glide, which loads it into the row's image view. The array is kept by reference and its length
 * is the item count. A click on a row's root view goes to the listener given to
 * setOnItemClickListener, with the position read at the moment of the click.
 */
package com.telvomex.yirenanmo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.databinding.ItemTechPhotoBinding;

import java.text.DecimalFormat;

/**
 * @Description : 照片列表适配器
 */
public class TechPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;

    private Context mContext;

    private String[] mDatas;


    public TechPhotoAdapter(Context context, String[] datas) {
        this.mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TechPhotoHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_tech_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        String item = mDatas[position];
        TechPhotoHolder holder = (TechPhotoHolder) viewHolder;

        Glide.with(mContext)
                .load(item)
                .into(holder.binding.ivImg);


    }


    @Override
    public int getItemCount() {
        return mDatas.length;
    }

    private OnRecyclerViewItemClickListener listener;
    public interface OnRecyclerViewItemClickListener {
        void onItemClicked(TechPhotoAdapter adapter, int pos);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * The listener is looked up only when a click happens, so it may be set after rows exist but
     * must be set before the first click.
     */
    private class TechPhotoHolder extends RecyclerView.ViewHolder {

        ItemTechPhotoBinding binding;

        private TechPhotoHolder(ItemTechPhotoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClicked(TechPhotoAdapter.this, getAdapterPosition());
                }
            });
        }
    }

    /**
     * double float转string 保留一位小数
     */
    private String getValueOfNumStr(String price) {
        // Formats a numeric string to one decimal: "7" gives "7.0", null gives "0.0", and
        // unparseable text gives "0".
        String result = "";
        try {
            if (price == null) {
                price = "0";
            }
            float f_price = Float.parseFloat(price);
            DecimalFormat df = new DecimalFormat("0.0");
            result = df.format(f_price);
        } catch (Exception e) {
            result = "0";
        }
        return result;
    }

}
