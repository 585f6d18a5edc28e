/*
 * Lists VIP packages, each row showing its period in months and its fee, with a select or unselect
 * icon marking one chosen row. The chosen row is the index field, which starts at 0, so the first
 * package shows as selected, and it changes only through setIndex. Row clicks only report the
 * position to the listener; they do not move the selection themselves.
 */
package com.telvomex.yirenanmo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.databinding.ItemVipFeeBinding;
import com.telvomex.yirenanmo.models.resp.VipFeesResp;

import java.util.ArrayList;

/**
 * @Description : vip套餐列表适配器
 */
public class VipFeeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;

    private Context mContext;

    private ArrayList<VipFeesResp.DataBean> mDatas;

    /**
     * No bounds check: a value outside the list simply leaves every icon unselected.
     */
    private int index = 0;


    public VipFeeAdapter(Context context, ArrayList<VipFeesResp.DataBean> datas) {
        this.mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VipFeeHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_vip_fee, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        VipFeesResp.DataBean data = mDatas.get(position);
        VipFeeHolder holder = (VipFeeHolder) viewHolder;

        if(index == position){
            holder.binding.ivIcon.setImageResource(R.drawable.select);
        }else{
            holder.binding.ivIcon.setImageResource(R.drawable.unselect);
        }
        //周期
        holder.binding.tvMonth.setText(data.getCalStand() + "个月");
        //费用
        holder.binding.tvFee.setText("¥" + data.getVipFee());
    }



    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    private OnRecyclerViewItemClickListener listener;
    public interface OnRecyclerViewItemClickListener {
        void onItemClicked(VipFeeAdapter adapter, int pos);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setIndex(int index){
        this.index = index;
        // Rebinding every visible row both clears the old selected icon and sets the new one.
        notifyDataSetChanged();
    }

    private class VipFeeHolder extends RecyclerView.ViewHolder {

        ItemVipFeeBinding binding;

        private VipFeeHolder(ItemVipFeeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClicked(VipFeeAdapter.this, getAdapterPosition());
                }
            });
        }
    }

}
