package com.ixvirel.meyoo.wxapi;

/**
 * WeChat calls back here after a payment (PayReq); the answer becomes a WeiXin event of type 3,
 * which the pay screens wait for, as WXEntryActivity turns it.
 */
public class WXPayEntryActivity extends WXEntryActivity {
}
