/*
 * Lets the user pick which linked account, Alipay or WeChat, receives withdrawals, and links
 * either account when it is not yet authorized. Each onResume calls withdrawAccount, which shows
 * the server's link status for both accounts and then restores the saved choice from preferences
 * under Constant.DrawMoneyCheck. Alipay linking runs in this order: alipayAuth, then toAliPayAuth
 * on a worker thread, then mHandler back on the main thread, then AliAuthSuceess. WeChat linking
 * sends an SDK request whose reply arrives as a WeiXin EventBus event and continues in wxLogin. A
 * successful link stores the new choice, sets result code 2 and finishes.
 */
package com.ixvirel.meyoo.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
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

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChooseDrawMoenyAccountActivity extends BaseActivity {

    /**
     * WeChat API handle, created and registered in setView and detached in onDestroy; its sendReq
     * starts the WeChat authorization request.
     */
    private IWXAPI iwxapi;
    private CommonBean.ResultsBean data;
    /**
     * Selected payout account: 0 for none, 1 for Alipay, 2 for WeChat; setChecked stores it as a
     * string under Constant.DrawMoneyCheck, and the link callbacks write the same 1 and 2
     * directly.
     */
    private int checkNow = 0;
    @BindView(R.id.tv_ali_account)
    TextView tv_ali_account;
    @BindView(R.id.tv_ali_account_status)
    TextView tv_ali_account_status;
    @BindView(R.id.ali_check)
    CheckBox ali_check;
    @BindView(R.id.Linear_ali)
    LinearLayout LinearAli;
    @BindView(R.id.tv_we_account)
    TextView tv_we_account;
    @BindView(R.id.tv_we_account_status)
    TextView tv_we_account_status;
    @BindView(R.id.we_check)
    CheckBox we_check;
    @BindView(R.id.Linear_wechat)
    LinearLayout LinearWechat;
    @BindView(R.id.Linear_ali_check)
    LinearLayout Linear_ali_check;
    @BindView(R.id.Linear_we_check)
    LinearLayout Linear_we_check;
    @Override
    public void setContent() {
        setContentView(R.layout.activity_choose_draw_moeny_account);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        // Registration is paired with unregister in onDestroy; it is what lets onEventMainThread
        // receive the WeiXin reply.
        EventBus.getDefault().register(this);
        iwxapi = WXAPIFactory.createWXAPI(MeyooApplication.getInstance(), Constant.WXAppId, true);
//        注册到微信

        iwxapi.registerApp(Constant.WXAppId);

    }

    /**
     * Makes the two check boxes mirror checkNow so at most one is checked, e.g. 2 checks we_check
     * and clears ali_check, while 0 clears both; it then persists the value so withdrawAccount can
     * restore it.
     */
    private void setChecked() {
        ali_check.setChecked(checkNow == 1);
        we_check.setChecked(checkNow == 2);

        editor.putString(Constant.DrawMoneyCheck, String.valueOf(checkNow));
        editor.commit();
    }

    @OnClick({R.id.tv_we_account_status, R.id.tv_ali_account_status ,R.id.Linear_we_check, R.id.Linear_ali_check, R.id.ali_check, R.id.Linear_ali, R.id.we_check, R.id.Linear_wechat})
    public void onViewClicked(View view) {
        // Tapping a check box toggles it before this runs; the checkNow assignment and setChecked
        // then force it back to checked, so a tap can only select an account, never leave both
        // boxes empty.
        switch (view.getId()) {
            case R.id.tv_we_account_status:
                if (!CheckApps.isWeixinAvilible(this)) {
                    ToastUtils.showToast("未检测到微信");
                    return;
                } else {
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "meyoo_wx_login";
                    iwxapi.sendReq(req);
                    // Both entry points stay disabled until onEventMainThread handles the WeChat
                    // reply, so a second request cannot be sent while one is pending.
                    LinearWechat.setClickable(false);
                    tv_we_account_status.setClickable(false);


                }



                break;
            case R.id.Linear_we_check:
                this.checkNow = 2;
                setChecked();
                break;
            case R.id.we_check:
                this.checkNow = 2;
                setChecked();
                break;
            case R.id.Linear_ali_check:
                this.checkNow = 1;
                setChecked();
                break;
            case R.id.ali_check:
                this.checkNow = 1;
                setChecked();
                break;
            // Unlinked Alipay: signed parameters are fetched from the server first, and the SDK
            // step follows in alipayAuth's callback.
            case R.id.tv_ali_account_status:
                alipayAuth();
                break;

        }

    }


    /**
     * Loads link status for both accounts; an authorized account shows its nickname in brackets,
     * hides its status button and shows its check box. A network error toasts and closes the
     * screen.
     */
    private void withdrawAccount() {

        HashMap<String, String> map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));

        HashMap<String, String> map1 = BodyEntry.entry(map);
        loadingDialog.show();
        ApiMethod.getInstance().withdrawAccount(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonBean value) {
                loadingDialog.dismiss();

                // Each branch checks its box here, but onComplete then overwrites both boxes from
                // the saved choice, so the saved value decides the final state.
                if (value.getResults().getAlipay_is_auth().equals("1")){

                    tv_ali_account.setText("(" + value.getResults().getAlipay_nickname() + ")");
                    tv_ali_account_status.setVisibility(View.INVISIBLE);
                    ali_check.setVisibility(View.VISIBLE);
                    ali_check.setChecked(true);
                }else{
                    tv_ali_account_status.setVisibility(View.VISIBLE);
                }

                if (value.getResults().getWx_is_auth().equals("1")){
                    tv_we_account.setText("(" + value.getResults().getWx_nickname() + ")");
                    tv_we_account_status.setVisibility(View.INVISIBLE);
                    we_check.setVisibility(View.VISIBLE);
                    we_check.setChecked(true);
                }else {
                    tv_we_account_status.setVisibility(View.VISIBLE);
                }

                // Code 1002 calls logout() after the views above have been updated.
                if (value.getCode().equals("1002")) {

                    logout();

                }



            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                LogUtils.e(e.getMessage() + "");
                LogUtils.e(e + "");

                ToastUtils.showToast(R.string.toast_net_error);

                finish();

            }

            @Override
            public void onComplete() {

                // Falls back to "0" when nothing is saved, which leaves both boxes unchecked.
                checkNow = Integer.parseInt(preferences.getString(Constant.DrawMoneyCheck, "0"));
                setChecked();

            }
        }, map1, this);
    }

    /**
     * First step of Alipay linking: posts the token with auth_sign "1" and turns the returned
     * fields into the auth string handed to toAliPayAuth.
     */
    private void alipayAuth() {
        HashMap<String, String> map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        map.put("auth_sign", "1");


        HashMap<String, String> map1 = BodyEntry.entry(map);
        loadingDialog.show();
        ApiMethod.getInstance().alipayAuth(new Observer<ALiLoginBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ALiLoginBean value) {
                loadingDialog.dismiss();
                LogUtils.e(value.toString());
                // Builds key=value pairs joined by &, in this fixed order with sign last; the
                // values are inserted exactly as returned, without encoding.
                authInfo = "apiname=" + value.getResults().getApiname() + "&"
                        + "method=" + value.getResults().getMethod() + "&"
                        + "app_id=" + value.getResults().getApp_id() + "&"
                        + "app_name=" + value.getResults().getApp_name() + "&"
                        + "biz_type=" + value.getResults().getBiz_type() + "&"
                        + "pid=" + value.getResults().getPid() + "&"
                        + "product_id=" + value.getResults().getProduct_id() + "&"
                        + "scope=" + value.getResults().getScope() + "&"
                        + "target_id=" + value.getResults().getTarget_id() + "&"
                        + "auth_type=" + value.getResults().getAuth_type() + "&"
                        + "sign_type=" + value.getResults().getSign_type() + "&"
                        + "sign=" + value.getResults().getSign();
                LogUtils.e(authInfo);
                toAliPayAuth(authInfo);


            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                LogUtils.e(e.getMessage() + "");
                LogUtils.e(e + "");

                ToastUtils.showToast(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {


            }
        }, map1, this);

    }
    /**
     * Message.what tag that marks a result from the Alipay auth thread.
     */
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Last auth string built in alipayAuth, plus the auth_code and result_code parsed from the
     * most recent SDK result.
     */
    private String authInfo;
    private String auth_code;
    private String result_code;
    /**
     * Runs the Alipay SDK authorization off the main thread, since authV2 blocks until the user
     * finishes in Alipay, then posts the result map to mHandler.
     */
    private void toAliPayAuth(final String orderInfo) {

        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(ChooseDrawMoenyAccountActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                // The Handler was created with the activity on the main thread, so handleMessage
                // runs there and may touch views.
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();

    }
    /**
     * Receives the auth thread's result on the main thread; a result that arrives after the
     * activity is destroyed is dropped, so no toast or request is made.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {

                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AliPayResults aliPayResults = new AliPayResults((Map<String, String>) msg.obj);
                    String resultInfo = aliPayResults.getResult();
                    String resultStatus = aliPayResults.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    LogUtils.e("resultStatus :" + resultStatus);
                    String[] split = resultInfo.split("&");

                    // Scans every &-separated part; substring(10) drops the 10 characters of
                    // "auth_code=" and substring(12) drops the 12 of "result_code=".
                    for (int i = 0; i <split.length ; i++) {

                        // 去掉 "auth_code=" 前缀
                        if (split[i].contains("auth_code")){
                            auth_code=  split[i].substring(10);
                        }
                        // 去掉 "result_code=" 前缀
                        if (split[i].contains("result_code")){
                            result_code=split[i].substring(12);
                            LogUtils.e("result_code "+result_code);

                        }

                    }


                    // Success needs both values: resultStatus "9000" and result_code "200";
                    // anything else only shows the failure toast.
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(result_code, "200")) {
                        Toast.makeText(ChooseDrawMoenyAccountActivity.this,
                                "授权成功", Toast.LENGTH_SHORT).show();
                        AliAuthSuceess(auth_code);

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(ChooseDrawMoenyAccountActivity.this,
                                "授权失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * Second Alipay step: sends the auth_code to the same alipayAuth endpoint. When code is "0"
     * and a nickname is returned, it saves Alipay (1) as the choice and closes with result 2;
     * other replies show nothing.
     */
    private void AliAuthSuceess(String auth_code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        map.put("auth_code", auth_code);


        HashMap<String, String> map1 = BodyEntry.entry(map);
        loadingDialog.show();
        ApiMethod.getInstance().alipayAuth(new Observer<ALiLoginBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ALiLoginBean value) {
                loadingDialog.dismiss();
                LogUtils.e(value.toString());

                if (value.getCode().equals("0")&&value.getResults().getAlipay_nickname()!=null){
                    tv_ali_account.setText("(" + value.getResults().getAlipay_nickname() + ")");
                    editor.putString(Constant.DrawMoneyCheck, "1");
                    editor.commit();
                    Intent intent=new Intent();

                    setResult( 2 , intent);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                LogUtils.e(e.getMessage() + "");
                LogUtils.e(e + "");

                ToastUtils.showToast(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {


            }
        }, map1, this);
    }

    /**
     * Handles the WeChat reply delivered through EventBus; the clickable flags are restored first
     * so the user can retry whatever the outcome. Only type 1 is acted on: errCode 0 passes the
     * code to wxLogin, and any other errCode shows a cancel toast.
     */
    @Subscribe
    public void onEventMainThread(WeiXin weiXin) {
        LinearWechat.setClickable(true);
        tv_we_account_status.setClickable(true);
        if (weiXin.getType() == 1) {
            if (weiXin.getErrCode() == 0) {
                wxLogin(weiXin.getCode());
            } else {
                ToastUtils.showToast("取消微信登录");
            }
        } else if (weiXin.getType() == 3) {


        } else if (weiXin.getType() == 2) {


        }

    }

    /**
     * Sends the WeChat code together with the current RongIM user id passed through
     * RsaUtils.rsaEncode. Success needs code "0" and a non-empty nickname; it then saves WeChat
     * (2), sets result 2 and finishes. Code 1002 calls logout().
     */
    private void wxLogin(String code) {

        HashMap<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("user_id", RsaUtils.rsaEncode(this, RongIM.getInstance().getCurrentUserId()));
        HashMap<String, String> map1 = BodyEntry.entry(map);
        loadingDialog.show();
        ApiMethod.getInstance().wxLogin(new Observer<WeiXinLoginBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(WeiXinLoginBean value) {
                loadingDialog.dismiss();
                LogUtils.e(value.toString());
                if (value.getCode().equals("0")&&value.getResults().getWx_nickname()!=null&&value.getResults().getWx_nickname().length()>0){
                        tv_we_account.setText("(" + value.getResults().getWx_nickname() + ")");
                        editor.putString(Constant.DrawMoneyCheck, "2");
                        editor.commit();
                        Intent intent=new Intent();
                        setResult( 2 , intent);
                    finish();

                    }
                   if (value.getCode().equals("1002")) {

                       logout();

                   }


            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                LogUtils.e(e.getMessage() + "");
                LogUtils.e(e + "");

                ToastUtils.showToast(R.string.toast_net_error);

            }

            @Override
            public void onComplete() {


            }
        }, map1, this);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();


        EventBus.getDefault().unregister(this);

        // Detaching after unregisterApp releases the WeChat API created in setView.
        iwxapi.unregisterApp();
        iwxapi.detach();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes on every resume, so returning from WeChat, Alipay or another screen redraws
        // the link status and the saved choice.
        withdrawAccount();



    }


}
