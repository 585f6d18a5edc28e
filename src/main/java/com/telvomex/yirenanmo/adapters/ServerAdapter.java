/*
 * Lists service items in a RecyclerView with the item_server row. Each bind fills the row from the
 * entry at that position. Glide loads the image when one is given, and both the regular price and
 * the VIP price go through getValueOfNumStr. The VIP flag is shown, and the service time, sales
 * count and description are written as text. Taps on a row reach the listener set through
 * setOnItemClickListener with the row's position.
 */
package com.telvomex.yirenanmo.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.databinding.ItemServerBinding;
import com.telvomex.yirenanmo.models.resp.ItemListResp;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ServerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private OnRecyclerViewItemClickListener listener;
    /**
     * The caller's list by reference; count and bind always read its current contents.
     */
    private ArrayList<ItemListResp.DataBean>mDatas;

    public ServerAdapter(Context mContext, ArrayList<ItemListResp.DataBean> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ItemServerBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_server, parent, false);
        return new ServerHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemListResp.DataBean data = mDatas.get(position);
        ServerHolder serverHolder = (ServerHolder)holder;
        if(data!=null){
            if(!TextUtils.isEmpty(data.getImg())) {
                Glide.with(mContext).load(data.getImg()).into(serverHolder.binding.ivHeader);
            }
            serverHolder.binding.tvName.setText(data.getName());
            // Prices arrive as strings: "88" shows as ¥88.00, null as ¥0.00 and a non-numeric
            // string as ¥0.
            serverHolder.binding.tvPrice.setText("¥" + getValueOfNumStr(data.getPrice()));
            serverHolder.binding.tvVipPrice.setText("¥" + getValueOfNumStr(data.getVipPrice()));
            // Made visible on every bind; nothing in this adapter hides it.
            serverHolder.binding.tvVipFlag.setVisibility(View.VISIBLE);
            // The minutes are appended as a suffix, so 60 shows as 60分钟.
            serverHolder.binding.tvTime.setText(data.getServiceTime() + "分钟");
            // The sold count follows a label, so 15 shows as 已售 15.
            serverHolder.binding.tvNum.setText("已售 " + data.getOrderQty());
            serverHolder.binding.tvDesc.setText(data.getItemDesc());
        }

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
        void onItemClicked(ServerAdapter adapter, int position);
    }

    private class ServerHolder extends RecyclerView.ViewHolder
    {
        ItemServerBinding binding;

        private ServerHolder(ItemServerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it follows moves; it is -1
                    // (RecyclerView.NO_POSITION) when the holder has no current adapter position.
                    listener.onItemClicked(ServerAdapter.this, getAdapterPosition());
                }
            });
        }
    }

    /**
     * Same two-decimal formatting as in the order list: the string is parsed as a float and
     * formatted with the pattern 0.00, null counts as "0", and a parse failure returns 0 without
     * decimals.
     */
    private String getValueOfNumStr(String numStr) {
        try {
            float v = 0;
            if (numStr == null) {
                numStr = "0";
            }
            v = Float.parseFloat(numStr);
            DecimalFormat fnum = new DecimalFormat("0.00");
            return fnum.format(v);
        } catch (Exception e) {
            return "0";
        }
    }
}
