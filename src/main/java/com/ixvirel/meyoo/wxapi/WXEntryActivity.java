package com.ixvirel.meyoo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixvirel.meyoo.bean.WeiXin;
import com.ixvirel.meyoo.utils.Constant;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat calls back here after a login (SendAuth) or a share, and to WXPayEntryActivity after a
 * payment. The answer is posted as a WeiXin event: type 1 with the auth code for a login, type 2
 * for a share, type 3 for a payment, with WeChat's errCode.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iwxapi = WXAPIFactory.createWXAPI(this, Constant.WXAppId, false);
        if (!iwxapi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        WeiXin weiXin = new WeiXin();
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            weiXin.setType(1);
            weiXin.setCode(((SendAuth.Resp) baseResp).code);
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            weiXin.setType(2);
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            weiXin.setType(3);
        }
        weiXin.setErrCode(baseResp.errCode);
        EventBus.getDefault().post(weiXin);
        finish();
    }
}
