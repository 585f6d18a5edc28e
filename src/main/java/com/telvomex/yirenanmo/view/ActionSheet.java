/*
 * Bottom-anchored dialog assembled through DialogBuilder. The builder inflates the sheet layout
 * and sets the window to full width, bottom gravity and a transparent background. Callers then add
 * a title, rows and a cancel action, and create() shows the dialog. Rows appear in the order
 * addSheet is called.
 */
package com.telvomex.yirenanmo.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvomex.yirenanmo.R;

/**
 * 底部弹出的选项列表
 */
public class ActionSheet extends Dialog {

    public ActionSheet(Context context) {
        super(context);
    }

    public static class DialogBuilder {

        /**
         * The dialog, window and views are made once in the builder's constructor; setters only
         * change these views.
         */
        private final ActionSheet dialog;
        private final TextView tvTitle;
        private final LinearLayout llySheets;
        private final TextView tvCancel;

        public DialogBuilder(Context context) {
            // Inflated without a parent, so the root's XML layout params are dropped; the window
            // size is set below instead.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_action_sheet, null);
            tvTitle = view.findViewById(R.id.tv_sheet_title);
            llySheets = view.findViewById(R.id.lly_sheets);
            tvCancel = view.findViewById(R.id.tv_sheet_cancel);
            dialog = new ActionSheet(context);
            // Must come before setContentView, which would otherwise raise an error.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            // A transparent window background removes the default dialog frame, so the layout's
            // own background shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // Full width, with height only as tall as the title, rows and cancel text need.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        public DialogBuilder setTitleTextSize(int size) {
            tvTitle.setTextSize(size);
            return this;
        }

        public DialogBuilder setTitle(String title) {
            tvTitle.setText(title);
            // setTitle makes the title visible.
            tvTitle.setVisibility(View.VISIBLE);
            return this;
        }

        public DialogBuilder addSheet(String text, View.OnClickListener listener) {
            // Inflating against llySheets without attaching gives the row its LinearLayout params
            // from XML; addView then appends it after any earlier rows.
            TextView item = (TextView) LayoutInflater.from(dialog.getContext())
                    .inflate(R.layout.dialog_action_sheet_item, llySheets, false);
            item.setText(text);
            item.setOnClickListener(listener);
            llySheets.addView(item);
            return this;
        }

        public DialogBuilder addCancelListener(View.OnClickListener listener) {
            // Neither rows nor cancel close the sheet on their own; their listeners must call
            // dismiss.
            tvCancel.setOnClickListener(listener);
            return this;
        }

        //创建并显示
        public ActionSheet create() {
            // create() shows the dialog at once and returns it. Builder setters called afterwards
            // still change the visible views.
            dialog.show();
            return dialog;
        }
    }
}
