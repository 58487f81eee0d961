/*
 * Shows which Alipay and WeChat accounts are linked and lets the user link either one. On every
 * resume it asks the server for the link status and fills the two account rows. Tapping the Alipay
 * row fetches signed parameters from the server and runs the Alipay AuthTask on a worker thread.
 * The result returns to mHandler on the main thread, which posts the auth code back to the server.
 * Tapping the WeChat row sends an auth request through the WeChat API; the answer arrives as a
 * WeiXin EventBus event and goes to wxLogin. A successful link updates the labels and saves which
 * channel was linked.
 */
package com.ixvirel.meyoo.ui.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.AuthTask;
import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.MeyooApplication;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.ALiLoginBean;
import com.ixvirel.meyoo.bean.AliPayResults;
import com.ixvirel.meyoo.bean.CommonBean;
import com.ixvirel.meyoo.bean.WeiXin;
import com.ixvirel.meyoo.bean.WeiXinLoginBean;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.CheckApps;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.RsaUtils;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EncashmentAccountActivity extends BaseActivity {
    @BindView(R.id.Linear_ali)
    LinearLayout LinearAli;
    @BindView(R.id.Linear_wechat)
    LinearLayout LinearWechat;

    @BindView(R.id.tv_ali_account)
    TextView tv_ali_account;
    @BindView(R.id.tv_we_account)
    TextView tv_we_account;
    @BindView(R.id.tv_ali_account_status)
    TextView tv_ali_account_status;
    @BindView(R.id.tv_we_account_status)
    TextView tv_we_account_status;

    /**
     * These are fields, not locals, and are set only when the matching segment appears in a
     * result, so otherwise they keep the value from an earlier attempt.
     */
    private String result_code;
    private String auth_code;
    /**
     * Created and registered in setView, released in onDestroy, and used for every WeChat auth
     * request.
     */
    private IWXAPI iwxapi;
    /**
     * The '&'-joined parameter string built in alipayAuth and handed to AuthTask.
     */
    private String authInfo;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // The result can arrive after the activity is destroyed; returning here keeps it from
            // touching views that are gone.
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                // 2 is the what-code that toAliPayAuth gives the Alipay result message.
                case 2:
                    AliPayResults aliPayResults = new AliPayResults((Map<String, String>) msg.obj);

                    String resultInfo = aliPayResults.getResult();
                    String resultStatus = aliPayResults.getResultStatus();
                    LogUtils.e("resultInfo :" + resultInfo + " resultStatus :" + resultStatus);
                    // The result string is split on '&' into key=value segments, which are scanned
                    // in order.
                    String[] pay_result = resultInfo.split("&");
                    for (int i = 0; i < pay_result.length; i++) {
                        if (pay_result[i].contains("auth_code")) {
                            // substring(10) removes the 10 characters of 'auth_code='; for example
                            // 'auth_code=abc' yields 'abc'. Likewise substring(12) below removes
                            // the 12 characters of 'result_code='.
                            auth_code = pay_result[i].substring(10);
                            LogUtils.e("auth_code received");
                        }
                        if (pay_result[i].contains("result_code")) {
                            result_code = pay_result[i].substring(12);
                            LogUtils.e("result_code " + result_code);
                        }
                    }

                    // Only resultStatus '9000' together with result_code '200' leads to the server
                    // call; any other pair shows the failure toast.
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(result_code, "200")) {
                        Toast.makeText(EncashmentAccountActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
                        //调用支付宝授权登录接口
                        AliAuthSuceess(auth_code);
                    } else {
                        Toast.makeText(EncashmentAccountActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                    }
            }
        }
    };

    /**
     * Posts the auth code and the stored token to the same alipayAuth endpoint that alipayAuth()
     * uses, but with auth_code instead of auth_sign. On code '0' with a non-null nickname it shows
     * the nickname, switches the status label to the change-account text and records '1' under
     * DrawMoneyCheck.
     */
    private void AliAuthSuceess(String auth_code) {
        HashMap<String, String> hashMap = new HashMap<>();
        // When no token is stored, an empty string is sent.
        hashMap.put("rong_token", preferences.getString(Constant.Token, ""));
        hashMap.put("auth_code", auth_code);
        // The map returned by BodyEntry.entry, not the raw map, is what gets passed to the API
        // call.
        HashMap<String, String> entry = BodyEntry.entry(hashMap);
        loadingDialog.show();
        ApiMethod.getInstance().alipayAuth(new Observer<ALiLoginBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ALiLoginBean value) {
                loadingDialog.dismiss();
                LogUtils.e(value.toString());
                if (value.getCode().equals("0")) {
                    if (value.getResults().getAlipay_nickname() != null) {
                        LogUtils.e("hhhhhhhh阿里阿里哦成功");
                        tv_ali_account.setText("(" + value.getResults().getAlipay_nickname() + ")");
                        tv_ali_account_status.setText("更换账号");
                        // Alipay stores '1' here and wxLogin stores '2', so the key holds
                        // whichever channel was linked last.
                        editor.putString(Constant.DrawMoneyCheck, "1");
                        editor.commit();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failure only dismisses the dialog, logs the error and shows the network-error
                // toast; the labels keep their previous text.
                loadingDialog.dismiss();
                LogUtils.e("" + e.getMessage());
                LogUtils.e("" + e);
                ToastUtils.showToast(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, entry, EncashmentAccountActivity.this);
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_encashment_account);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        // Pairs with unregister in onDestroy; without it, the WeiXin event never reaches
        // onEventMainThread.
        EventBus.getDefault().register(this);
        iwxapi = WXAPIFactory.createWXAPI(MeyooApplication.getInstance(), Constant.WXAppId, true);
        // Registers the app id with the WeChat API before any sendReq is made from onViewClicked.
        iwxapi.registerApp(Constant.WXAppId);
    }

    /**
     * Refreshes both account rows from the server; onResume calls it each time. Each row changes
     * only when its is_auth flag is '1', otherwise the layout's text stays.
     */
    private void withdrawAccount() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("rong_token", preferences.getString(Constant.Token, ""));
        HashMap<String, String> entry = BodyEntry.entry(hashMap);
        loadingDialog.show();
        ApiMethod.getInstance().withdrawAccount(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonBean value) {
                loadingDialog.dismiss();
                LogUtils.e(value.toString());
                // The Alipay and WeChat flags are checked separately, so both rows, one row or
                // neither may change.
                if (value.getResults().getAlipay_is_auth().equals("1")) {
                    tv_ali_account.setText("(" + value.getResults().getAlipay_nickname() + ")");
                    tv_ali_account_status.setText("更换账号");
                }
                if (value.getResults().getWx_is_auth().equals("1")) {
                    tv_we_account.setText("(" + value.getResults().getWx_nickname() + ")");
                    tv_we_account_status.setText("更换账号");
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                LogUtils.e("" + e.getMessage());
                LogUtils.e("" + e);
                ToastUtils.showToast(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, entry, this);
    }

    @OnClick({R.id.Linear_ali, R.id.Linear_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Linear_ali:
                //支付宝授权
                alipayAuth();
                break;
            case R.id.Linear_wechat:
                //微信授权
                if (!CheckApps.isWeixinAvilible(this)) {
                    ToastUtils.showToast("未检测到微信");
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // state is a fixed string; onEventMainThread dispatches on the event type and
                // never compares this value.
                req.state = "meyoo_wx_login";
                iwxapi.sendReq(req);
                // The row stays unclickable until onEventMainThread receives a WeiXin event, which
                // blocks a second request while one is pending.
                LinearWechat.setClickable(false);
                break;
        }
    }

    /**
     * First step of the Alipay flow. The request carries auth_sign=1 instead of an auth code, and
     * the response fields are joined into authInfo for toAliPayAuth.
     */
    private void alipayAuth() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("rong_token", preferences.getString(Constant.Token, ""));
        hashMap.put("auth_sign", "1");
        HashMap<String, String> entry = BodyEntry.entry(hashMap);
        loadingDialog.show();
        ApiMethod.getInstance().alipayAuth(new Observer<ALiLoginBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ALiLoginBean value) {
                loadingDialog.dismiss();
                LogUtils.e(value.toString());
                // Fields are joined as key=value pairs separated by '&' in this fixed order,
                // ending with sign. A null field becomes the text 'null' through string
                // concatenation.
                authInfo = "apiname=" + value.getResults().getApiname() + "&" +
                        "method=" + value.getResults().getMethod() + "&" +
                        "app_id=" + value.getResults().getApp_id() + "&" +
                        "app_name=" + value.getResults().getApp_name() + "&" +
                        "biz_type=" + value.getResults().getBiz_type() + "&" +
                        "pid=" + value.getResults().getPid() + "&" +
                        "product_id=" + value.getResults().getProduct_id() + "&" +
                        "scope=" + value.getResults().getScope() + "&" +
                        "target_id=" + value.getResults().getTarget_id() + "&" +
                        "auth_type=" + value.getResults().getAuth_type() + "&" +
                        "sign_type=" + value.getResults().getSign_type() + "&" +
                        "sign=" + value.getResults().getSign();
                LogUtils.e(authInfo);
                toAliPayAuth(authInfo);
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                LogUtils.e("" + e.getMessage());
                LogUtils.e("" + e);
                ToastUtils.showToast(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, entry, EncashmentAccountActivity.this);
    }

    /**
     * authV2 returns its result only when it finishes, so it runs on a new thread. The result map
     * is sent to mHandler rather than used here, because views may be touched only on the main
     * thread.
     */
    private void toAliPayAuth(final String authInfo) {
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                AuthTask authTask = new AuthTask(EncashmentAccountActivity.this);
                Map<String, String> result = authTask.authV2(authInfo, true);
                // what=2 selects the branch in mHandler, and obj carries the raw result map that
                // AliPayResults wraps.
                Message msg = new Message();
                msg.what = 2;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    @Subscribe
    public void onEventMainThread(WeiXin weiXin) {
        // The row is re-enabled for every event type, whether or not the auth succeeded.
        LinearWechat.setClickable(true);
        // Only type 1 is acted on. errCode 0 passes the code to wxLogin, and any other errCode
        // shows the cancel toast. Types 2 and 3 are received and ignored.
        if (weiXin.getType() == 1) {
            if (weiXin.getErrCode() == 0) {
                String code = weiXin.getCode();
                LogUtils.e("code------ received");
                wxLogin(code);
            } else {
                ToastUtils.showToast("取消微信登录");
            }
        } else if (weiXin.getType() == 3) {
        } else if (weiXin.getType() == 2) {
        }
    }

    //微信登入接口
    private void wxLogin(String code) {
        // Sends the WeChat code and the current RongIM user id, run through RsaUtils.rsaEncode, to
        // the server. On code '0' with a non-empty nickname it fills the WeChat row and stores '2'
        // under DrawMoneyCheck. A null or empty nickname leaves the row unchanged.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("code", code);
        hashMap.put("user_id", RsaUtils.rsaEncode(this, RongIM.getInstance().getCurrentUserId()));
        HashMap<String, String> entry = BodyEntry.entry(hashMap);
        loadingDialog.show();
        ApiMethod.getInstance().wxLogin(new Observer<WeiXinLoginBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(WeiXinLoginBean value) {
                loadingDialog.dismiss();
                LogUtils.e(value.toString());
                if (value.getCode().equals("0")) {
                    if (value.getResults().getWx_nickname() != null
                            && value.getResults().getWx_nickname().length() > 0) {
                        LogUtils.e("hhhhhhhh微信成功");
                        tv_we_account.setText("(" + value.getResults().getWx_nickname() + ")");
                        tv_we_account_status.setText("更换账号");
                        editor.putString(Constant.DrawMoneyCheck, "2");
                        editor.commit();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                LogUtils.e("" + e.getMessage());
                LogUtils.e("" + e);
                ToastUtils.showToast(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, entry, EncashmentAccountActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message, so an Alipay result still queued is never
        // handled after destruction.
        mHandler.removeCallbacksAndMessages(null);
        // Matches the register in setView, so the destroyed activity stops receiving WeiXin
        // events.
        EventBus.getDefault().unregister(this);
        // Releases the WeChat API object created in setView.
        iwxapi.unregisterApp();
        iwxapi.detach();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen re-reads the link status from the
        // server.
        withdrawAccount();
    }
}
