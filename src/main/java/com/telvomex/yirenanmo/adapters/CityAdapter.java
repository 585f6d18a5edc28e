/*
 * Shows city names, one per cell. It reads the caller's list directly instead of copying it, so
 * the caller updates that list and then notifies the adapter. Each holder sets its click handler
 * once. A tap hands the row's current position to the single listener from setOnItemClickListener,
 * which has to be set before any tap.
 */
package com.telvomex.yirenanmo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.databinding.ItemCityBinding;
import com.telvomex.yirenanmo.models.resp.CityListResp;

import java.util.ArrayList;

/**
 * Grid of city names.
 * The caller's list is held by reference; a row tap reports its position.
 */
public class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the caller; later changes to it show up after a notify call.
     */
    private ArrayList<CityListResp.DataBean> mDatas;

    private OnRecyclerViewItemClickListener listener;

    public CityAdapter(Context context, ArrayList<CityListResp.DataBean> datas) {
        mDatas = datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Passing false keeps the row from being attached twice; RecyclerView attaches it.
        ItemCityBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_city, parent, false);
        return new CityHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only the name is shown; areaId stays in the bean for the listener to look up.
        CityListResp.DataBean bean = mDatas.get(position);
        CityHolder cityHolder = (CityHolder) holder;
        cityHolder.binding.tvName.setText(bean.getName());
    }

    @Override
    public int getItemCount() {
        // Zero cities means zero cells.
        return mDatas.size();
    }

    private class CityHolder extends RecyclerView.ViewHolder {

        ItemCityBinding binding;

        private CityHolder(ItemCityBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Set up once in the constructor and reused whenever the holder is recycled.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position at the time of the tap, not the one from the last bind.
                    listener.onItemClicked(CityAdapter.this, getAdapterPosition());
                }
            });
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClicked(CityAdapter adapter, int position);
    }

    /**
     * Each call replaces the previous listener.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }
}
