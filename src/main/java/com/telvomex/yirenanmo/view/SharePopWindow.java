/*
 * Bottom share popup. Its two share rows pass the hosting Activity to an OnShareClickListener; its
 * cancel row dismisses it. The popup is full width and as tall as its content.
 */
package com.telvomex.yirenanmo.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.telvomex.yirenanmo.R;

/**
 * 分享弹窗: 微信好友 / 朋友圈
 */
public class SharePopWindow extends PopupWindow {

    private OnShareClickListener mListener;

    public SharePopWindow(final Activity activity) {
        // focusable true lets the popup take key events, so back dismisses it.
        super(LayoutInflater.from(activity).inflate(R.layout.pop_share, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is what lets outside taps dismiss a PopupWindow on older
        // platforms; white also fills the popup.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Taps outside the popup's bounds close it.
        setOutsideTouchable(true);
        View view = getContentView();
        view.findViewById(R.id.tv_share_wx_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set any time before a row is
                // tapped. The share rows do not dismiss the popup.
                mListener.onWxUserClicked(activity);
            }
        });
        view.findViewById(R.id.tv_share_wx_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onWxCircleClicked(activity);
            }
        });
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        mListener = listener;
    }

    public interface OnShareClickListener {
        /**
         * Receives the Activity passed to the constructor, as a Context.
         */
        void onWxUserClicked(Context context);

        void onWxCircleClicked(Context context);
    }
}
