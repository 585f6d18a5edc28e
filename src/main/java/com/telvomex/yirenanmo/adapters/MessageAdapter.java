/*
 * Lists messages in a RecyclerView, one row each for title, type, detail and a yyyy-MM-dd creation
 * date. onCreateViewHolder inflates a data-bound row and attaches its click handler once.
 * onBindViewHolder fills the fields from the entry at that position, or blanks them when the entry
 * is null. Row taps go to the single listener set through setOnItemClickListener, together with
 * the position at tap time.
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
import com.telvomex.yirenanmo.databinding.ItemMessageBinding;
import com.telvomex.yirenanmo.models.resp.MessageListResp;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<MessageListResp.DataBean> mDatas;
    /**
     * One SimpleDateFormat is reused for every row. This works because binds happen on one thread;
     * the class keeps state between format calls. It prints in the device's default time zone.
     */
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

    private OnRecyclerViewItemClickListener listener;

    public MessageAdapter(Context context, ArrayList<MessageListResp.DataBean> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ItemMessageBinding messageBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_message, parent, false);
        return new MessageHolder(messageBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageListResp.DataBean bean = mDatas.get(position);
        MessageHolder messageHolder = (MessageHolder) holder;
        // A null entry still occupies a row and counts in getItemCount; its fields are blank.
        if (bean != null) {
            messageHolder.binding.tvName.setText(bean.getTitle());
            // DateFormat.format(Object) takes either a Date or a Number of epoch milliseconds, and
            // only the date part is printed.
            messageHolder.binding.tvTime.setText(formatter.format(bean.getCreateDate()));
            messageHolder.binding.tvType.setText(bean.getType());
            messageHolder.binding.tvDesc.setText(bean.getDetail());
        } else {
            // Holders are recycled, so the fields are cleared explicitly. Otherwise a null row
            // would keep the text of whatever message that holder showed last.
            messageHolder.binding.tvName.setText("");
            messageHolder.binding.tvTime.setText("");
            messageHolder.binding.tvType.setText("");
            messageHolder.binding.tvDesc.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    private class MessageHolder extends RecyclerView.ViewHolder {

        ItemMessageBinding binding;

        private MessageHolder(ItemMessageBinding messageBinding) {
            super(messageBinding.getRoot());
            this.binding = messageBinding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, so it follows the row after
                    // inserts or removals.
                    listener.onItemClicked(MessageAdapter.this, getAdapterPosition());
                }
            });
        }
    }

    /**
     * Receives the adapter as well as the position, so the handler can fetch the tapped entry from
     * it.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClicked(MessageAdapter adapter, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }
}
