package com.ixvirel.meyoo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixvirel.meyoo.bean.WeiXin;
import com.ixvirel.meyoo.utils.Constant;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat calls back here after a payment (PayReq). The answer is posted as a WeiXin event of
 * type 3 with WeChat's errCode (0 paid, -2 cancelled), which the pay screens wait for.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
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
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WeiXin weiXin = new WeiXin();
            weiXin.setType(3);
            weiXin.setErrCode(baseResp.errCode);
            EventBus.getDefault().post(weiXin);
        }
        finish();
    }
}
