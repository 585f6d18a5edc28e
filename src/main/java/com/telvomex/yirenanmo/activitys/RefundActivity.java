/*
 * Screen that inflates its layout through data binding, turns off fitting the root view to system
 * windows and turns off the dark status-bar style; initData is empty, so this class puts no data
 * into the layout.
 */
package com.telvomex.yirenanmo.activitys;

import androidx.databinding.DataBindingUtil;

import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.base.BaseActivity;
import com.telvomex.yirenanmo.databinding.ActivityRefundBinding;
import com.telvomex.yirenanmo.utils.StatusBarUtil;

public class RefundActivity extends BaseActivity {

    private ActivityRefundBinding binding;

    @Override
    protected void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_refund);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
    }

    @Override
    protected void initData() {

    }
}
