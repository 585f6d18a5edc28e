/*
 * Lists technicians in a RecyclerView with the item_tech_home row: a portrait loaded through
 * Glide, the name, and an order count. The list passed to the constructor is kept by reference and
 * read on each count and bind. Each TechHomeHolder registers one click handler when it is created.
 * That handler passes the adapter and the tapped position to the listener set through
 * setOnItemClickListener.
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
import com.telvomex.yirenanmo.databinding.ItemTechHomeBinding;
import com.telvomex.yirenanmo.models.resp.TechnicianListResp;

import java.util.ArrayList;

public class TechHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private LayoutInflater mInflater;
    private Context mContext;
    private OnRecyclerViewItemClickListener listener;
    /**
     * The caller's list, not a copy; changes show after the adapter is notified.
     */
    private ArrayList<TechnicianListResp.DataBean> mDatas;

    public TechHomeAdapter(Context mContext, ArrayList<TechnicianListResp.DataBean> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ItemTechHomeBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_tech_home, parent, false);
        return new TechHomeHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TechnicianListResp.DataBean data = mDatas.get(position);
        TechHomeHolder techHomeHolder = (TechHomeHolder)holder;
        // Glide ties the load to the adapter's context, and loading into the same ImageView
        // replaces any request left from the row the holder showed before.
        Glide.with(mContext).load(data.getPortrait()).into(techHomeHolder.binding.ivHeader);
        techHomeHolder.binding.tvName.setText(data.getName());
        // The count is wrapped in a label, so 12 shows as 已接12单.
        techHomeHolder.binding.tvNum.setText("已接" + data.getOrderQty() + "单");
    }

    @Override
    public int getItemCount() {
        return  mDatas.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    //--------------interface----------------
    public interface OnRecyclerViewItemClickListener {
        void onItemClicked(TechHomeAdapter adapter, int position);
    }

    private class TechHomeHolder extends RecyclerView.ViewHolder
    {
        ItemTechHomeBinding binding;

        private TechHomeHolder(ItemTechHomeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time; it is -1 (RecyclerView.NO_POSITION) when
                    // the holder has no current adapter position.
                    listener.onItemClicked(TechHomeAdapter.this, getAdapterPosition());
                }
            });
        }
    }
}
