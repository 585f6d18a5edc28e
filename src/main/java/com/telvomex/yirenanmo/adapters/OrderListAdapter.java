/*
 * Shows a list of orders in a RecyclerView, one item_order_list row per entry of the list given to
 * the constructor. onCreateViewHolder inflates a data-bound row and wraps it in OrderListHolder.
 * The holder forwards taps on the row, the cancel label and the pay label to the one listener set
 * through setOnItemClickListener. onBindViewHolder fills the row from the order at that position:
 * the image through Glide, the name, the fee formatted by getValueOfNumStr, the appointment time
 * through the shared formatter, the quantity, and a status label that also decides whether cancel
 * and pay are shown.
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
import com.telvomex.yirenanmo.databinding.ItemOrderListBinding;
import com.telvomex.yirenanmo.models.resp.OrderListResp;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private OnRecyclerViewItemClickListener listener;
    /**
     * The caller's list itself, not a copy: count and bind read it each time, so the caller's
     * edits show once the adapter is notified.
     */
    private ArrayList<OrderListResp.DataBean>mDatas;
    /**
     * Formats epoch milliseconds as year-month-day hour:minute in the device's default time zone,
     * and one instance serves every row.
     */
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");


    public OrderListAdapter(Context mContext, ArrayList<OrderListResp.DataBean> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToParent is false because the RecyclerView adds the row view itself; the row is
        // inflated with the parent's context.
        ItemOrderListBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_order_list, parent, false);
        return new OrderListHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Reads the caller's list at bind time, so position must lie within that list's current
        // size.
        OrderListResp.DataBean data = mDatas.get(position);
        OrderListHolder orderListHolder = (OrderListHolder) holder;

        if (data != null) {
            // Line breaks are stripped from the image URL before Glide loads it. The cleaned value
            // is written back into the bean, so the list item itself is changed. Without an image
            // the row's picture is cleared.
            if (data.getItemImg() != null) {
                data.setItemImg(data.getItemImg().replace("\n", ""));
                data.setItemImg(data.getItemImg().replace("\r", ""));
            }
            if (!TextUtils.isEmpty(data.getItemImg())) {
                Glide.with(mContext).load(data.getItemImg()).into(orderListHolder.binding.ivHeader);
            } else {
                // Holders are reused, so without this clear a row whose order has no image would
                // keep the picture of the order it showed before.
                Glide.with(mContext).clear(orderListHolder.binding.ivHeader);
            }
            orderListHolder.binding.tvName.setText(data.getItemName());
            // Concatenation turns the fee into a string, so it is never null here: 12.5 becomes
            // ¥12.50, and text that does not parse as a number becomes ¥0.
            orderListHolder.binding.tvFee.setText("¥" + getValueOfNumStr(data.getTotalFee() + ""));
            // Long.valueOf yields a Long, which DateFormat.format accepts as epoch milliseconds.
            orderListHolder.binding.tvTime.setText(formatter.format(Long.valueOf(data.getAppointTime())) + "");
            // A quantity of 2 is shown as x 2 with a leading space.
            orderListHolder.binding.tvCount.setText(" x " + data.getItemQty());

            // Status is compared as a string code. "3" and "4" both display as cancelled. Codes
            // not listed here show no state and no actions.
            switch (data.getStatus()) {
                // Only status 1 shows both cancel and pay, so the cancel and pay callbacks can
                // come only from rows bound with this status.
                case "1":
                    orderListHolder.binding.tvState.setText("未支付");
                    orderListHolder.binding.tvCancel.setVisibility(View.VISIBLE);
                    orderListHolder.binding.tvPay.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    //已支付
                    orderListHolder.binding.tvState.setText("已支付");
                    orderListHolder.binding.tvCancel.setVisibility(View.GONE);
                    orderListHolder.binding.tvPay.setVisibility(View.GONE);
                    break;
                case "3":
                case "4":
                    //已取消
                    orderListHolder.binding.tvState.setText("已取消");
                    orderListHolder.binding.tvCancel.setVisibility(View.GONE);
                    orderListHolder.binding.tvPay.setVisibility(View.GONE);
                    break;
                case "6":
                    //已完成
                    orderListHolder.binding.tvState.setText("已完成");
                    orderListHolder.binding.tvCancel.setVisibility(View.GONE);
                    orderListHolder.binding.tvPay.setVisibility(View.GONE);
                    break;
                // Every branch sets both visibilities, because a recycled holder may still show
                // the buttons from an earlier status-1 order.
                default:
                    orderListHolder.binding.tvState.setText("");
                    orderListHolder.binding.tvCancel.setVisibility(View.GONE);
                    orderListHolder.binding.tvPay.setVisibility(View.GONE);
                    break;
            }

        }
        
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    //--------------interface----------------
    public interface OnRecyclerViewItemClickListener {
        void onItemClicked(OrderListAdapter adapter, int position);

        void onItemCancleClicked(OrderListAdapter adapter, int position);

        void onItemPayClicked(OrderListAdapter adapter, int position);
    }

    /**
     * Keeps the binding so bind can reach the row's views, and registers its three click handlers
     * once, when the holder is created.
     */
    private class OrderListHolder extends RecyclerView.ViewHolder {
        ItemOrderListBinding binding;

        private OrderListHolder(ItemOrderListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it follows moves since the last bind;
                    // it is RecyclerView.NO_POSITION (-1) when the holder has no current adapter
                    // position.
                    listener.onItemClicked(OrderListAdapter.this, getAdapterPosition());
                }
            });

            binding.tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemCancleClicked(OrderListAdapter.this, getAdapterPosition());
                }
            });

            binding.tvPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemPayClicked(OrderListAdapter.this, getAdapterPosition());
                }
            });
        }
    }

    /**
     * Formats a numeric string with exactly two decimals, so "3" gives 3.00. Parsing goes through
     * float, which keeps about seven significant digits: 12345678.9 becomes 12345679.00. Null is
     * treated as "0" and gives 0.00, while text that Float.parseFloat rejects lands in the catch
     * and gives a plain 0 with no decimals.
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
