package com.telvomex.yirenanmo.wxapi;

import android.app.Activity;
import android.content.Intent;

import androidx.databinding.DataBindingUtil;

import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.base.BaseActivity;
import com.telvomex.yirenanmo.models.resp.PayResp;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付. Sends the server's prepay order to WeChat and returns RESULT_OK with "result" 1 when
 * paid, 0 otherwise (OrderDetailActivity reads it under request code 1001).
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    /**
     * type is 1 for an order and 0 for VIP; both are paid and answered the same way.
     */
    public static void startActivity(Activity activity, PayResp.DataBean data, int type) {
        Intent intent = new Intent(activity, WXPayEntryActivity.class);
        intent.putExtra("data", data);
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    protected void initBinding() {
        DataBindingUtil.setContentView(this, R.layout.pay);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        String appId = getString(R.string.wx_app_id);
        api = WXAPIFactory.createWXAPI(this, appId, true);
        // WeChat comes back through this activity with its reply in the intent.
        if (api.handleIntent(getIntent(), this)) {
            return;
        }
        PayResp.DataBean data = (PayResp.DataBean) getIntent().getSerializableExtra("data");
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageValue();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = String.valueOf(data.getTimestamp());
        req.sign = data.getSign();
        // Without WeChat the payment can't start, so the order stays unpaid.
        if (!api.isWXAppInstalled() || !api.registerApp(appId) || !api.sendReq(req)) {
            finishWith(0);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        finishWith(resp.errCode == BaseResp.ErrCode.ERR_OK ? 1 : 0);
    }

    private void finishWith(int result) {
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();
    }
}
