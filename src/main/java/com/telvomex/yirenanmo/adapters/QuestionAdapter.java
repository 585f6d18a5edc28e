/*
 * Backs a RecyclerView with a list of strings, one item_question row per entry, and reports row
 * taps to a listener. onCreateViewHolder data-binds the item_question layout and wraps it in a
 * QuestionHolder. That holder registers its click handler once, when it is created. The row count
 * follows the current size of the list passed to the constructor, which is kept by reference.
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
import com.telvomex.yirenanmo.databinding.ItemQuestionBinding;

import java.util.ArrayList;

public class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private OnRecyclerViewItemClickListener listener;
    private ArrayList<String>mDatas;

    public QuestionAdapter(Context mContext, ArrayList<String> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToParent is false because the RecyclerView attaches the row itself.
        ItemQuestionBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_question, parent, false);
        return new QuestionHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String question = mDatas.get(position);
        QuestionHolder questionHolder = (QuestionHolder)holder;
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list on every call, so entries added to it show after the adapter is
        // notified.
        return  mDatas.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    //--------------interface----------------
    public interface OnRecyclerViewItemClickListener {
        void onItemClicked(QuestionAdapter adapter, int position);
    }

    private class QuestionHolder extends RecyclerView.ViewHolder
    {
        ItemQuestionBinding binding;

        private QuestionHolder(ItemQuestionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens; it is -1
                    // (RecyclerView.NO_POSITION) if the holder has no current adapter position.
                    listener.onItemClicked(QuestionAdapter.this, getAdapterPosition());
                }
            });
        }
    }
}
