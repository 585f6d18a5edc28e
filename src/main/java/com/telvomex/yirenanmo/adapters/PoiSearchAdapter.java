/*
 * Lists Baidu map search suggestions in a RecyclerView. It reuses the item_poi row layout, so the
 * rows look like those of PoiAdapter: the suggestion's key goes in the name field and its address
 * in the address field. The suggestion list is held by reference and read on every count and bind.
 * A tap on a row goes to the listener set through setOnItemClickListener, with the row's position
 * at tap time.
 */
package com.telvomex.yirenanmo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.databinding.ItemPoiBinding;

import java.util.ArrayList;

public class PoiSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private LayoutInflater mInflater;
    private Context mContext;
    private OnRecyclerViewItemClickListener listener;
    /**
     * The caller's list, not a copy; new suggestions placed in it show after the adapter is
     * notified.
     */
    private ArrayList<SuggestionResult.SuggestionInfo> mDatas;

    public PoiSearchAdapter(Context mContext, ArrayList<SuggestionResult.SuggestionInfo> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ItemPoiBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_poi, parent, false);
        return new PoiHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SuggestionResult.SuggestionInfo data = mDatas.get(position);
        PoiHolder poiHolder = (PoiHolder)holder;
        // getKey fills the view that PoiAdapter uses for a place name, and getAddress fills the
        // same address view.
        poiHolder.binding.tvName.setText(data.getKey());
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
        void onItemClicked(PoiSearchAdapter adapter, int position);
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
                    // The position is read at tap time, so it reflects moves; it is -1
                    // (RecyclerView.NO_POSITION) when the holder has no current adapter position.
                    listener.onItemClicked(PoiSearchAdapter.this, getAdapterPosition());
                }
            });
        }
    }
}
