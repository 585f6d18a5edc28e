/*
 * Wraps a plain Dialog around an inflated alert layout. builder() must run first, since it creates
 * the views and the Dialog that every setter and show() use. Each button configured through
 * setButton becomes visible. When clicked, it runs the caller's listener and then dismisses the
 * dialog.
 */
package com.telvomex.yirenanmo.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.telvomex.yirenanmo.R;

/**
 * 提示对话框: new AlertDialog(ctx).builder().setMsg(..).setPositiveButton(..).show()
 */
public class AlertDialog {

    private final Context context;
    /**
     * These fields stay null until builder() runs, so a setter called before it throws
     * NullPointerException.
     */
    private Dialog dialog;
    private TextView tvTitle;
    private TextView tvMsg;
    private TextView btnNeg;
    private TextView btnPos;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        // Inflated without a parent, so the root's XML layout params are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
        tvTitle = view.findViewById(R.id.tv_alert_title);
        tvMsg = view.findViewById(R.id.tv_alert_msg);
        btnNeg = view.findViewById(R.id.btn_alert_neg);
        btnPos = view.findViewById(R.id.btn_alert_pos);
        dialog = new Dialog(context);
        // Must come before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        return this;
    }

    public AlertDialog setTitle(String title) {
        tvTitle.setText(title);
        // setTitle makes the title visible.
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Accepts a CharSequence so spans in the message, such as ClickableSpan, are kept.
     */
    public AlertDialog setMsg(CharSequence msg) {
        tvMsg.setText(msg);
        return this;
    }

    /**
     * Takes a Gravity value, for example Gravity.LEFT to left-align a long message.
     */
    public AlertDialog setMsgGravuty(int gravity) {
        tvMsg.setGravity(gravity);
        return this;
    }

    //让消息中的ClickableSpan可点击
    public AlertDialog setMsgMovementMethod() {
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        // false blocks both the back key and outside taps from closing the dialog.
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(btnPos, text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(btnNeg, text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, String color, View.OnClickListener listener) {
        // Color.parseColor accepts forms like #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException otherwise. The colour is set before the button text.
        btnNeg.setTextColor(Color.parseColor(color));
        return setNegativeButton(text, listener);
    }

    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // Each call replaces the button's earlier click listener.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it can still read the dialog's views.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
