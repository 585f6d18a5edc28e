/*
 * Lists user evaluations: every row has the same default avatar, a masked phone number or an
 * anonymous label, a star bar and a one-decimal score, the review text and a yyyy-MM-dd date.
 * onCreateViewHolder inflates a data-bound row and attaches its click handler once.
 * onBindViewHolder fills every field from the entry at that position. Row taps go to the single
 * listener set through setOnItemClickListener, with the row's position at tap time.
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
import com.telvomex.yirenanmo.databinding.ItemEvalListBinding;
import com.telvomex.yirenanmo.models.resp.ServerDetailResp;
import com.telvomex.yirenanmo.utils.PhoneUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class EvalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<ServerDetailResp.DataBean.ItemValuationsBean> mDatas;
    /**
     * One SimpleDateFormat is shared by every bind. That is fine only while binds run on one
     * thread, because SimpleDateFormat keeps internal state between calls. It formats in the
     * device's default time zone.
     */
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

    private OnRecyclerViewItemClickListener listener;

    public EvalListAdapter(Context context, ArrayList<ServerDetailResp.DataBean.ItemValuationsBean> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ItemEvalListBinding itemEvalListBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_eval_list, parent, false);
        return new EvalListHolder(itemEvalListBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ServerDetailResp.DataBean.ItemValuationsBean bean = mDatas.get(position);
        EvalListHolder evalListHolder = (EvalListHolder) holder;

        // The avatar is always the bundled default drawable. No per-user image is read from the
        // entry.
        Glide.with(mContext)
                .load(R.drawable.default_eval_header)
                .into(evalListHolder.binding.ivHeader);
        // A null or empty phone number shows "匿名用户". Any other number goes through
        // PhoneUtils.phoneEncrypt before display.
        evalListHolder.binding.tvName.setText(TextUtils.isEmpty(bean.getPhoneNo()) ? "匿名用户" : PhoneUtils.phoneEncrypt(bean.getPhoneNo()));
        // The star bar takes the raw score, while the text beside it shows the formatted value.
        evalListHolder.binding.startBar.setStarMark(bean.getValuScore());
        // String concatenation turns the score into text so it can pass through getValueOfNumStr.
        // A score of 4 becomes "4" and then "4.0".
        evalListHolder.binding.tvScore.setText(getValueOfNumStr(bean.getValuScore()+""));
        evalListHolder.binding.tvContent.setText(bean.getValuDetail());
        // DateFormat.format(Object) accepts either a Date or a Number of epoch milliseconds and
        // prints only the day, for example "2020-01-31".
        evalListHolder.binding.tvDate.setText(formatter.format(bean.getCreateDate()));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    private class EvalListHolder extends RecyclerView.ViewHolder {

        ItemEvalListBinding binding;

        private EvalListHolder(ItemEvalListBinding itemEvalListBinding) {
            super(itemEvalListBinding.getRoot());
            this.binding = itemEvalListBinding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken when the tap happens, so it stays right after list
                    // changes that have not rebound this row.
                    listener.onItemClicked(EvalListAdapter.this, getAdapterPosition());
                }
            });
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClicked(EvalListAdapter adapter, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * 把数字字符串格式化为一位小数，解析失败时返回"0"
     */
    private String getValueOfNumStr(String numStr) {
        // A null input is parsed as "0" and comes out as "0.0". Text that cannot be parsed, such
        // as "abc", returns the bare "0" with no decimal.
        try {
            float num = Float.parseFloat(numStr == null ? "0" : numStr);
            // The pattern always prints one integer digit and exactly one fraction digit, rounding
            // half-even. So 5 gives "5.0", 4.56 gives "4.6" and 4.25 gives "4.2".
            DecimalFormat fnum = new DecimalFormat("0.0");
            return fnum.format(num);
        } catch (Exception e) {
            return "0";
        }
    }
}
