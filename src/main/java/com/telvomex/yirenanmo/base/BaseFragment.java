/*
 * Base fragment that caches its host activity and that activity's intent extras in onCreateView.
 * It then asks the subclass for its view through initBinding and calls init afterwards, so init
 * can use those views. getContext is overridden to return the cached activity. The startActivity
 * overloads build an explicit Intent with optional extras and options.
 */
package com.telvomex.yirenanmo.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.telvomex.yirenanmo.utils.ToastUtil;

public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;

    protected Bundle mBundle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.mActivity = getActivity();
        // Data comes from the host activity's intent, not from fragment arguments, and is null
        // when that intent has no extras.
        this.mBundle = mActivity.getIntent().getExtras(); //activity transfer data in fragment

        View view = initBinding(inflater, container);

        init();
        return view;
    }

    @Override
    public Context getContext() {
        return this.mActivity;
    }

    protected abstract View initBinding(LayoutInflater inflater, ViewGroup container);

    protected abstract void init();

    protected void showToast(int resId) {
        ToastUtil.showShort(this.mActivity, resId);
    }

    protected void showToast(String message) {
        ToastUtil.showShort(this.mActivity, message);
    }

    public void startActivity(Class<?> cla) {
        startActivity(cla, null);
    }

    public void startActivity(Class<?> cla, Bundle bundle) {
        startActivity(cla, bundle, null);
    }

    public void startActivity(Class<?> cla, Bundle bundle, Bundle options) {
        Intent intent = new Intent();
        intent.setClass(mActivity, cla);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent, options);
    }
}
