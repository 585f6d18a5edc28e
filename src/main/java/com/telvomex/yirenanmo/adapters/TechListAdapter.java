/*
 * Fills a RecyclerView with technician rows from a list of TechnicianListResp.DataBean. Each bind
 * loads the avatar with Glide and fills in the name, star mark, one-decimal score, introduction,
 * order count, tags, hot flag and serviceable label through the holder's data binding. A click on
 * a row's root view goes to the listener given to setOnItemClickListener, which must be set before
 * the first click.
 */
package com.telvomex.yirenanmo.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.databinding.ItemTechListBinding;
import com.telvomex.yirenanmo.models.resp.TechnicianListResp;
import com.telvomex.yirenanmo.utils.SPUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * @Description : 技师列表适配器
 */
public class TechListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;

    private Context mContext;

    /**
     * Held by reference, so getItemCount and onBindViewHolder read the caller's list, and the
     * caller must notify the adapter after changing it.
     */
    private ArrayList<TechnicianListResp.DataBean> mDatas;

    public TechListAdapter(Context context, ArrayList<TechnicianListResp.DataBean> datas) {
        this.mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TechListHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_tech_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        TechnicianListResp.DataBean data = mDatas.get(position);
        TechListHolder holder = (TechListHolder) viewHolder;

        //当前技师头像
        Glide.with(mContext)
                .load(data.getPortrait())
                .into(holder.binding.ivHeader);

        //技师名字
        holder.binding.tvName.setText(data.getName());

        //技师平均星数
        holder.binding.startBar.setStarMark(data.getValuScore());

        // An empty or null label hides the tag list with GONE so it takes no space; otherwise each
        // comma-separated piece becomes one tag, e.g. "A,B" gives two tags.
        if(TextUtils.isEmpty(data.getLabel())){
            holder.binding.rcvTag.setVisibility(View.GONE);
        }else{
            holder.binding.rcvTag.setVisibility(View.VISIBLE);

            //设置label标签
            String[] labels = data.getLabel().split(",");
            // A new TagAdapter and horizontal layout manager are set on every bind, so a recycled
            // row never keeps the previous technician's tags.
            TagAdapter tagAdapter = new TagAdapter(mContext, labels);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            holder.binding.rcvTag.setLayoutManager(layoutManager);
            holder.binding.rcvTag.setAdapter(tagAdapter);
        }

        //redCard=true样式
        if(data.isRedCard()){
            holder.binding.tvHotFlag.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the flag's space, so the row lays out the same with
            // or without it.
            holder.binding.tvHotFlag.setVisibility(View.INVISIBLE);
        }


        // Only the exact string "0" means not serviceable; any other value shows 可服务.
        // getServiceAvl() must not return null here.
        if (data.getServiceAvl().equals("0")) {//0不可服务
            holder.binding.tvServerFlag.setText("不可服务");
        } else {//可服务
            holder.binding.tvServerFlag.setText("可服务");
        }

        // e.g. a score of 4.67 shows as "4.7" and 5 as "5.0".
        holder.binding.tvScore.setText(getValueOfNumStr(String.valueOf(data.getValuScore())));
        holder.binding.tvDesc.setText(data.getBriefIntroduction());
        holder.binding.tvOrderNum.setText("已接" + data.getOrderQty() + "单");
        //是否开启审核
        String reviewState = SPUtil.get(mContext, "review_state", "");
        if(!TextUtils.isEmpty(reviewState) && reviewState.equals("1")){
            holder.binding.llyBtnList.setVisibility(View.VISIBLE);
        }else{
            holder.binding.llyBtnList.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    private OnRecyclerViewItemClickListener listener;
    public interface OnRecyclerViewItemClickListener {
        void onItemClicked(TechListAdapter adapter, int pos);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * The click listener is attached once per holder and reads getAdapterPosition() at click time,
     * so it reports the row's current place after inserts or removals, or RecyclerView.NO_POSITION
     * while a removal is pending.
     */
    private class TechListHolder extends RecyclerView.ViewHolder {

        ItemTechListBinding binding;

        private TechListHolder(ItemTechListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClicked(TechListAdapter.this, getAdapterPosition());
                }
            });
        }
    }

    /**
     * double float转string 保留一位小数
     */
    private String getValueOfNumStr(String price) {
        // A null input is treated as "0" and gives "0.0"; text that fails to parse gives "0" with
        // no decimal.
        String result = "";
        try {
            if (price == null) {
                price = "0";
            }
            float f_price = Float.parseFloat(price);
            DecimalFormat df = new DecimalFormat("0.0");
            result = df.format(f_price);
        } catch (Exception e) {
            result = "0";
        }
        return result;
    }

}
