/*
 * Binds saved addresses into rows that show a name, phone number and address. The list it holds is
 * the caller's own object, so the caller changes its contents and then calls the adapter's notify
 * methods. Each holder sets its click listener once when it is created. A tap sends the holder's
 * current adapter position to the listener registered with setOnItemClickListener, which must be
 * set before the first tap.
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
import com.telvomex.yirenanmo.databinding.ItemAddressBinding;
import com.telvomex.yirenanmo.models.resp.AddressListResp;

import java.util.ArrayList;

/**
 * Saved service addresses: name, phone and address.
 * The caller's list is held by reference; a row tap reports its position.
 */
public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list itself; getItemCount and onBindViewHolder read it live.
     */
    private ArrayList<AddressListResp.DataBean> mDatas;

    private OnRecyclerViewItemClickListener listener;

    public AddressAdapter(Context context, ArrayList<AddressListResp.DataBean> datas) {
        mDatas = datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        ItemAddressBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_address, parent, false);
        return new AddressHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Position comes from RecyclerView, so it is always below getItemCount.
        AddressListResp.DataBean bean = mDatas.get(position);
        AddressHolder addressHolder = (AddressHolder) holder;
        addressHolder.binding.tvName.setText(bean.getName());
        addressHolder.binding.tvPhone.setText(bean.getPhoneNo());
        addressHolder.binding.tvAddress.setText(bean.getAddress());
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return mDatas.size();
    }

    private class AddressHolder extends RecyclerView.ViewHolder {

        ItemAddressBinding binding;

        private AddressHolder(ItemAddressBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Attached once per holder rather than on every bind, so recycling does not stack up
            // listeners.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time, so the position stays right after
                    // items above the row are inserted or removed.
                    listener.onItemClicked(AddressAdapter.this, getAdapterPosition());
                }
            });
        }
    }

    /**
     * Passes the adapter back too, so one listener could serve several adapters.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClicked(AddressAdapter adapter, int position);
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }
}
