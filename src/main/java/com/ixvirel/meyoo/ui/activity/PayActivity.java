/*
 * Recharges the wallet through Alipay or WeChat. A tap on either option checks the amount in
 * etMoney against zero and Constant.lowest_recharge_money, stores it in Money and asks the server
 * for an order. On the Alipay path the server returns an order string, PayTask runs on a worker
 * thread and its result is posted to mHandler. On the WeChat path the server returns signed
 * parameters, a PayReq goes out through iwxapi and the outcome arrives as a WeiXin EventBus event;
 * both success paths end in toSuceess. Each onResume reloads the balance and the server limits,
 * including the minimum the checks use, and onDestroy undoes what setView registers.
 */
package com.ixvirel.meyoo.ui.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.MeyooApplication;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.AliPayResults;
import com.ixvirel.meyoo.bean.CommonBean;
import com.ixvirel.meyoo.bean.WeiXin;
import com.ixvirel.meyoo.bean.WeiXinPayBean;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.http.ApiMethodString;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.CheckApps;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import es.dmoral.toasty.Toasty;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PayActivity extends BaseActivity {

    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_myBalance)
    TextView tv_myBalance;
    @BindView(R.id.Linear_ali)
    LinearLayout LinearAli;
    @BindView(R.id.Linear_we)
    LinearLayout LinearWe;
    /**
     * Holds the checked amount shared between onViewClicked and the charge methods, which put its
     * toString into the request; it is set only after all checks pass.
     */
    private BigDecimal Money;
    private IWXAPI iwxapi;
    private String authInfo;

    /**
     * The handler is built on the thread that creates the activity, so results posted from the
     * Alipay worker thread are handled there, where the toasts and finish in toSuceess run.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // msg.obj is the map returned by payV2 in toAliPay, which always sends what 1.
                    AliPayResults payResult = new AliPayResults((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        toSuceess();
                    } else {
                        // Status "6001" shows the cancel toast, and every other status that is not
                        // "9000" shows the generic Alipay error.
                        if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtils.showToast(R.string.toast_wx_cancel);
                        } else {
                            ToastUtils.showToast(R.string.toast_ali_pay_err);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    @Override
    public void setContent() {
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);

    }

    @Override
    public void setView() {
        EventBus.getDefault().register(this);
        iwxapi = WXAPIFactory.createWXAPI(MeyooApplication.getInstance(), Constant.WXAppId, true);
        iwxapi.registerApp(Constant.WXAppId);

        // The filter limits the digits after the point and the watcher below limits total length;
        // together they shape the text that onViewClicked later parses.
        etMoney.setFilters(new InputFilter[]{lengthFilter});
        etMoney.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Input longer than 6 characters is cut back to the first 6 and the cursor is
                // restored, clamped to the new length. For example, typing "7" after "123456"
                // leaves "123456" with the cursor at 6. The setText call re-enters this watcher,
                // but the text is then at most 6 long, so nothing more happens.
                if (s.length() > 6) {
                    int selectionEnd = Selection.getSelectionEnd(s);
                    s = s.toString().substring(0, 6);
                    etMoney.setText(s);
                    Editable editable = etMoney.getText();
                    int newlen = editable.length();
                    if (selectionEnd > newlen) {
                        selectionEnd = editable.length();
                    }
                    Selection.setSelection((Spannable) editable, selectionEnd);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            String disable = null;
            // Typing a point into an empty field yields "0.", so the text still starts with a
            // digit.
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            }
            String str = dest.toString();
            // Splits the current text on the point: "12.3" gives ["12","3"] and "12." gives just
            // ["12"], since split drops trailing empty strings, so only text that already has two
            // digits after the point reaches the rejection below. Returning "" discards the new
            // input and returning null keeps it; for example, typing "5" into "12.34" is dropped.
            String[] part = str.split("\\.");
            if (part.length > 1) {
                if (part[1].length() == 2) {
                    disable = "";
                }
            }
            return disable;
        }
    };

    @OnClick({R.id.Linear_ali, R.id.Linear_we})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Linear_ali:
                String stringAli = etMoney.getText().toString();
                if (stringAli.length() == 0) {
                    Toasty.normal(this, "请输入充值金额").show();
                } else {
                    BigDecimal bigDecimalAli = new BigDecimal(stringAli);
                    // The checks run in order: empty, zero, then below the minimum. compareTo
                    // ignores scale, so "0.00" counts as zero, and with a minimum of "10", "9.99"
                    // compares as -1 and is refused. The minimum is
                    // Constant.lowest_recharge_money, which getArgs refreshes on each resume.
                    if (bigDecimalAli.compareTo(new BigDecimal("0")) == 0) {
                        Toasty.normal(this, "金额不得为0").show();
                    } else if (bigDecimalAli.compareTo(new BigDecimal(Constant.lowest_recharge_money)) == -1) {
                        Toasty.normal(this, "充值金额不得小于" + Constant.lowest_recharge_money + "元").show();
                    } else {
                        Money = new BigDecimal(stringAli);
                        chargeMoeny();
                    }
                }
                break;
            // Applies the same checks as the Alipay branch, then makes the WeChat request instead.
            case R.id.Linear_we:
                String stringWe = etMoney.getText().toString();
                if (stringWe.length() == 0) {
                    Toasty.normal(this, "请输入充值金额").show();
                } else {
                    BigDecimal bigDecimalAli = new BigDecimal(stringWe);
                    if (bigDecimalAli.compareTo(new BigDecimal("0")) == 0) {
                        Toasty.normal(this, "充值金额不得为0").show();
                    } else if (bigDecimalAli.compareTo(new BigDecimal(Constant.lowest_recharge_money)) == -1) {
                        Toasty.normal(this, "充值金额不得小于" + Constant.lowest_recharge_money + "元").show();
                    } else {
                        Money = new BigDecimal(stringWe);
                        chargeMoenyWeChat();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void chargeMoenyWeChat() {
        HashMap<String, String> map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        map.put("money", Money.toString());
        // The WeChat request sends pay_type "1"; the Alipay request in chargeMoeny sends "2".
        map.put("pay_type", "1");
        HashMap<String, String> body = BodyEntry.entry(map);
        // If WeChat is not installed, no request is made and the loading dialog is never shown.
        if (!CheckApps.isWeixinAvilible(this)) {
            ToastUtils.showToast("未检测到微信");
        } else {
            loadingDialog.show();
            ApiMethod.getInstance().chargeMoenyWeChat(new Observer<WeiXinPayBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(WeiXinPayBean value) {
                    loadingDialog.dismiss();
                    // Only a reply with a non-empty appid is turned into a PayReq; otherwise the
                    // dialog closes and nothing else happens. The payment result does not come
                    // back here but through onEventMainThread.
                    if (value.getAppid() != null && value.getAppid().length() > 0) {
                        PayReq request = new PayReq();
                        request.appId = value.getAppid();
                        request.partnerId = value.getPartnerid();
                        request.prepayId = value.getPrepayid();
                        request.packageValue = value.getPackageX();
                        request.nonceStr = value.getNoncestr();
                        request.timeStamp = value.getTimestamp();
                        request.sign = value.getSign();
                        iwxapi.sendReq(request);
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
            }, body, this);
        }
    }

    private void chargeMoeny() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        map.put("money", Money.toString());
        map.put("pay_type", "2");
        HashMap<String, String> body = BodyEntry.entry(map);
        loadingDialog.show();
        // ApiMethodString delivers the raw response body, which is used unchanged as the Alipay
        // order string.
        ApiMethodString.getInstance().chargeMoeny(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String value) {
                loadingDialog.dismiss();
                LogUtils.e(value);
                toAliPay(value);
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
        }, body, this);
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands its result map
     * to mHandler as message 1 rather than touching views directly.
     */
    private void toAliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(PayActivity.this);
                new AuthTask(PayActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);

                new AuthTask(PayActivity.this);
            }
        };

        Thread payThread = new Thread(payRunnable);

        payThread.start();
    }

    /**
     * Both payment paths end here on success: a toast, then the screen closes.
     */
    private void toSuceess() {
        Toasty.normal(this, "成功").show();
        finish();
    }

    @Subscribe
    public void onEventMainThread(WeiXin weiXin) {
        if (weiXin.getType() == 3) {
            if (weiXin.getErrCode() == 0) {
                toSuceess();
            } else {
                if (weiXin.getErrCode() == -2) {
                    ToastUtils.showToast(R.string.toast_wx_cancel);
                } else {
                    ToastUtils.showToast("支付失败");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what setView registered; the EventBus unregistration pairs with the register
        // call there.
        iwxapi.unregisterApp();
        iwxapi.detach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns to the foreground, such as after the payment app
        // closes, so the balance and limits are current.
        getWalletMoney();
        getArgs();
    }


    private void getWalletMoney() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        map = BodyEntry.entry(map);
        ApiMethod.getInstance().getWalletMoney(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonBean value) {
                // Any server message is toasted first, and a "1002" code then also logs out.
                if (value.getMsg() != null)
                    ToastUtils.showToast(value.getMsg());
                if (value.getCode().equals("1002")) {
                    logout();
                }
                // On code "0" with results, the money string is saved to the MyBalance preference
                // as received and shown in tv_myBalance, which then becomes visible.
                if (value.getCode().equals("0")) {
                    if (value.getResults() != null) {
                        value.getResults().getMoney().substring(0, value.getResults().getMoney().length() - 3);
                        editor.putString(Constant.MyBalance, value.getResults().getMoney());
                        editor.commit();
                        tv_myBalance.setText("当前的余额为:" + value.getResults().getMoney() + "元");
                        tv_myBalance.setVisibility(View.VISIBLE);
                    }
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
        }, map, this);
    }

    private void getArgs() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // The request has no fields of its own before BodyEntry.entry.
        hashMap = BodyEntry.entry(hashMap);
        ApiMethod.getInstance().getArgs(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonBean value) {
                // On code "0" the server's limits overwrite the static Constant values, so the
                // next recharge check uses the new minimum.
                if (value.getCode().equals("0")) {
                    Constant.max_group_pack_num = value.getResults().getMax_group_pack_num();
                    Constant.max_aa_num = value.getResults().getMax_aa_num();
                    Constant.lowest_withdraw_money = value.getResults().getLowest_withdraw_money();
                    Constant.withdraw_text = value.getResults().getWithdraw_text();
                    Constant.lowest_recharge_money = value.getResults().getLowest_recharge_money();
                }
                if (value.getCode().equals("1002")) {
                    logout();
                }
            }

            // Failures are ignored, leaving the previous Constant values in place.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, hashMap, this);
    }
}
