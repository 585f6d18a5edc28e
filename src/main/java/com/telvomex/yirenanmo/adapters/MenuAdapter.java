/*
 * Fills the menu grid of the personal centre with icon-and-title cells taken from MenuModel
 * entries. The list is the caller's own object, read live, so changes show after the caller
 * notifies the adapter. A click handler is attached once per holder and gives the listener the
 * tapped cell's current position. The listener can then read that entry's code to decide what to
 * do.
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
import com.telvomex.yirenanmo.databinding.ItemMenuBinding;
import com.telvomex.yirenanmo.models.MenuModel;

import java.util.ArrayList;

/**
 * Menu grid of the personal centre: icon and title.
 * The caller's list is held by reference; a row tap reports its position.
 */
public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list by reference. The adapter never changes it.
     */
    private ArrayList<MenuModel> mDatas;

    private OnRecyclerViewItemClickListener listener;

    public MenuAdapter(Context context, ArrayList<MenuModel> datas) {
        mDatas = datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot false lets RecyclerView own where the cell is attached.
        ItemMenuBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_menu, parent, false);
        return new MenuHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MenuModel bean = mDatas.get(position);
        MenuHolder menuHolder = (MenuHolder) holder;
        // getIconRes must be a drawable resource id, because setImageResource treats it as one.
        menuHolder.binding.ivIcon.setImageResource(bean.getIconRes());
        menuHolder.binding.tvTitle.setText(bean.getTitle());
    }

    @Override
    public int getItemCount() {
        // No menu entries give an empty grid.
        return mDatas.size();
    }

    private class MenuHolder extends RecyclerView.ViewHolder {

        ItemMenuBinding binding;

        private MenuHolder(ItemMenuBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // One handler per holder, created here rather than in onBindViewHolder.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Gives the position current at tap time; the entry's code is looked up by the
                    // caller.
                    listener.onItemClicked(MenuAdapter.this, getAdapterPosition());
                }
            });
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClicked(MenuAdapter adapter, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        // Only the last listener set is kept.
        this.listener = listener;
    }
}
