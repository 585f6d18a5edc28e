/*
 * Wraps a TextView. The constructor captures its current text. Each tick disables the view and
 * shows the remaining seconds. Finish restores the text, re-enables the view and notifies the
 * optional listener.
 */
package com.telvomex.yirenanmo.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时: 计时中显示剩余秒数并不可点击
 */
public class CountDownTimerUtil extends CountDownTimer {

    private final TextView mTextView;
    private final CharSequence mText;
    private OnFinishedListener mListener;

    public CountDownTimerUtil(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        // Captured at construction, so the label must already be set before the timer is created.
        mText = textView.getText();
    }

    public void setOnFinishedListener(OnFinishedListener listener) {
        mListener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        // Adding 500 rounds to the nearest second: 59600 ms gives 60100/1000 = 60, shown as "60s",
        // while 59400 ms shows "59s".
        mTextView.setText((millisUntilFinished + 500) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mTextView.setText(mText);
        mTextView.setEnabled(true);
        // The listener is optional; finish still restores the view when none is set.
        if (mListener != null) {
            mListener.onFinish();
        }
    }

    public interface OnFinishedListener {
        void onFinish();
    }
}
