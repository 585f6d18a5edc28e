package com.telvomex.yirenanmo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telvomex.yirenanmo.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信授权. Started for a result (LoginActivity, MineFragment); asks WeChat for an auth code and
 * returns RESULT_OK with "errCode" (0 = granted) and "code".
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appId = getString(R.string.wx_app_id);
        api = WXAPIFactory.createWXAPI(this, appId, true);
        // WeChat comes back through this activity with its reply in the intent.
        if (!api.handleIntent(getIntent(), this)) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "yirenanmo_login";
            // Without WeChat the request can't be sent; the caller then shows "授权取消".
            if (!api.isWXAppInstalled() || !api.registerApp(appId) || !api.sendReq(req)) {
                finishWith(BaseResp.ErrCode.ERR_USER_CANCEL, null);
            }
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
        finishWith(resp.errCode, resp instanceof SendAuth.Resp ? ((SendAuth.Resp) resp).code : null);
    }

    private void finishWith(int errCode, String code) {
        Intent data = new Intent();
        data.putExtra("errCode", errCode);
        data.putExtra("code", code);
        setResult(RESULT_OK, data);
        finish();
    }
}
