/*
 * Lists the city names that match a search, one per row. Like the grid adapter, it keeps a
 * reference to the caller's list, so the search code refills that list and then notifies the
 * adapter. Each holder sets one click handler when it is created. A tap gives the listener the
 * row's current adapter position, and the listener must already be set by then. The caller maps
 * that position back to a CityListResp.DataBean.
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
import com.telvomex.yirenanmo.databinding.ItemCityShowBinding;
import com.telvomex.yirenanmo.models.resp.CityListResp;

import java.util.ArrayList;

/**
 * List of the cities matching a search.
 * The caller's list is held by reference; a row tap reports its position.
 */
public class CityShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list, not a copy, so new search results need only a refill and a notify.
     */
    private ArrayList<CityListResp.DataBean> mDatas;

    private OnRecyclerViewItemClickListener listener;

    public CityShowAdapter(Context context, ArrayList<CityListResp.DataBean> datas) {
        mDatas = datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Uses the item_city_show layout, unlike the item_city rows of CityAdapter.
        ItemCityShowBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_city_show, parent, false);
        return new CityShowHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only the name is bound; the rest of the bean stays for the click handler.
        CityListResp.DataBean bean = mDatas.get(position);
        CityShowHolder cityShowHolder = (CityShowHolder) holder;
        cityShowHolder.binding.tvName.setText(bean.getName());
    }

    @Override
    public int getItemCount() {
        // A search with no matches gives an empty list and no rows.
        return mDatas.size();
    }

    private class CityShowHolder extends RecyclerView.ViewHolder {

        ItemCityShowBinding binding;

        private CityShowHolder(ItemCityShowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Added once per holder, so rebinding a recycled row does not add more handlers.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up at tap time, so it follows any changes to the list
                    // since the last bind.
                    listener.onItemClicked(CityShowAdapter.this, getAdapterPosition());
                }
            });
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClicked(CityShowAdapter adapter, int position);
    }

    /**
     * A later call overwrites the earlier listener.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }
}
