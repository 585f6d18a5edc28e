/*
 * Lists Baidu map points of interest in a RecyclerView using the item_poi row, with each entry's
 * name and address. The adapter keeps the caller's list by reference and takes its row count from
 * the list's current size. Each PoiHolder registers one click handler when it is created. That
 * handler reports the adapter and the tapped row's position to the listener set through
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

import com.baidu.mapapi.search.core.PoiInfo;
import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.databinding.ItemPoiBinding;

import java.util.ArrayList;

public class PoiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private LayoutInflater mInflater;
    private Context mContext;
    private OnRecyclerViewItemClickListener listener;
    /**
     * Shared with the caller, not copied: edits to it appear once the adapter is notified.
     */
    private ArrayList<PoiInfo> mDatas;

    public PoiAdapter(Context mContext, ArrayList<PoiInfo> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToParent is false because the RecyclerView adds the row view itself.
        ItemPoiBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_poi, parent, false);
        return new PoiHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PoiInfo data = mDatas.get(position);
        PoiHolder poiHolder = (PoiHolder)holder;
        // Name and address are set on every bind, so a reused holder never keeps text from the
        // place it showed before.
        poiHolder.binding.tvName.setText(data.getName());
        poiHolder.binding.tvAddress.setText(data.getAddress());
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
        void onItemClicked(PoiAdapter adapter, int position);
    }

    private class PoiHolder extends RecyclerView.ViewHolder
    {
        ItemPoiBinding binding;

        private PoiHolder(ItemPoiBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken when the tap happens, so it follows moves; it is -1
                    // (RecyclerView.NO_POSITION) if the holder currently has no adapter position.
                    listener.onItemClicked(PoiAdapter.this, getAdapterPosition());
                }
            });
        }
    }
}
