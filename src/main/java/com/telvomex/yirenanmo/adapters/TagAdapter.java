/*
 * Shows an array of strings as tag rows in a RecyclerView, one item_tag row per element, with the
 * element's text in tvContent. onCreateViewHolder data-binds the item_tag layout and wraps it in a
 * TagHolder. The holder keeps the binding, so bind can reach the text view directly.
 */
package com.telvomex.yirenanmo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.databinding.ItemTagBinding;

public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private LayoutInflater mInflater;
    private Context mContext;
    private OnRecyclerViewItemClickListener listener;
    /**
     * An array, so the row count is fixed by its length. The caller's array is kept, and replacing
     * an element in it shows after a notify.
     */
    private String[] mDatas;

    public TagAdapter(Context mContext, String[] mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToParent is false because the RecyclerView adds the row itself.
        ItemTagBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_tag, parent, false);
        return new TagHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TagHolder tagHolder = (TagHolder)holder;
        String data = mDatas[position];
        tagHolder.binding.tvContent.setText(data);
    }

    @Override
    public int getItemCount() {
        // The count equals the array length, so three tags give three rows.
        return  mDatas.length;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    //--------------interface----------------
    public interface OnRecyclerViewItemClickListener {
        void onItemClicked(TagAdapter adapter, int position);
    }

    private class TagHolder extends RecyclerView.ViewHolder
    {
        ItemTagBinding binding;

        private TagHolder(ItemTagBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
