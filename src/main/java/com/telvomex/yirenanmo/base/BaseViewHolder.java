/*
 * RecyclerView holder wrapping a row view, with a protected Context field for subclasses.
 */
package com.telvomex.yirenanmo.base;

import android.content.Context;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    protected Context mContext;

    public BaseViewHolder(Context context, View itemView, ViewDataBinding binding) {
        super(itemView);
    }

}
