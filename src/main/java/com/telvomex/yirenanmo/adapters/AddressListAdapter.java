/*
 * Renders saved addresses in a RecyclerView and routes taps back to the screen that owns the list.
 * onCreateViewHolder inflates a data-bound row, and each holder attaches its click, long-click and
 * edit-click handlers once, when it is created. onBindViewHolder only fills text. Every handler
 * forwards to the single listener given through setOnItemClickListener, passing this adapter and
 * the row's position at the moment of the gesture.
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
import com.telvomex.yirenanmo.databinding.ItemAddressListBinding;
import com.telvomex.yirenanmo.models.resp.AddressListResp;

import java.util.ArrayList;

public class AddressListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Kept by reference, not copied: the caller can change this list and call notify methods on
     * the adapter to refresh the rows.
     */
    private ArrayList<AddressListResp.DataBean> mDatas;

    /**
     * Each of the three gesture handlers calls this listener directly, so it is expected to be set
     * before rows become tappable.
     */
    private OnRecyclerViewItemClickListener listener;

    public AddressListAdapter(Context context, ArrayList<AddressListResp.DataBean> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with the parent's context, so they pick up the theme of the
        // RecyclerView that hosts them.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ItemAddressListBinding addressListBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_address_list, parent, false);
        return new AddressListHolder(addressListBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AddressListResp.DataBean bean = mDatas.get(position);
        AddressListHolder addressListHolder = (AddressListHolder) holder;

        // The boolean picks the title suffix: true appends "(先生)", false appends "(女士)". For
        // example, name "Li" with true shows "Li(先生)".
        if (bean.isGender()) {
            addressListHolder.binding.tvName.setText(bean.getName() + "(先生)");
        }
        else {
            addressListHolder.binding.tvName.setText(bean.getName() + "(女士)");
        }

        addressListHolder.binding.tvAddress.setText(bean.getAddress());
        // The phone number is shown exactly as stored, with no masking.
        addressListHolder.binding.tvPhone.setText(bean.getPhoneNo());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * An inner (non-static) class, so its handlers can reach the adapter's listener field and pass
     * AddressListAdapter.this.
     */
    private class AddressListHolder extends RecyclerView.ViewHolder {

        ItemAddressListBinding binding;

        private AddressListHolder(ItemAddressListBinding addressListBinding) {
            super(addressListBinding.getRoot());
            this.binding = addressListBinding;
            // getAdapterPosition is read when the tap happens, not when the holder is bound. This
            // keeps the reported index correct after rows are inserted, removed or moved without a
            // full rebind.
            binding.tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemEditClicked(AddressListAdapter.this, getAdapterPosition());
                }
            });
            binding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClicked(AddressListAdapter.this, getAdapterPosition());
                    // Returning true consumes the long press, so on release the root's click
                    // listener does not also run.
                    return true;
                }
            });
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClicked(AddressListAdapter.this, getAdapterPosition());
                }
            });
        }
    }

    /**
     * Each callback receives the adapter along with the position, so one listener can look up the
     * tapped entry in that adapter's data.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClicked(AddressListAdapter adapter, int position);
        void onItemEditClicked(AddressListAdapter adapter, int position);
        void onItemLongClicked(AddressListAdapter adapter, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }
}
