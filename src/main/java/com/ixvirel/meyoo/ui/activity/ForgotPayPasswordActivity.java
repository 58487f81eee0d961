/*
 * Lets the user request an SMS verification code for the stored phone number and submit it to the
 * server before moving on to the pay-password setup screen. Tapping count_down registers a fresh
 * SMSSDK event handler and requests a code. On success the 60-second timer starts and bt_enter
 * becomes clickable; on failure a message to the handler shows a toast. Tapping bt_enter with a
 * four-character code posts the stored token and the code through ApiMethod.forgotPayPassword, and
 * a "0" reply saves the code, sets the ForgotPayPassword preference and opens
 * SetPayPasswordActivity. onResume closes the page when the NeedFinsh flag is "1", and onDestroy
 * unregisters the SMS handler and cancels the timer.
 */
package com.ixvirel.meyoo.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.SMSSDK;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.CommonBean;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.ToastUtils;

import es.dmoral.toasty.Toasty;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.HashMap;

/**
 * 忘记支付密码页面
 */
public class ForgotPayPasswordActivity extends BaseActivity {
    @BindView(R.id.tv_msg_phone)
    TextView tvMsgPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.count_down)
    TextView countDown;
    @BindView(R.id.bt_enter)
    Button btEnter;
    private String sendCode;
    /**
     * Read once in setView and reused by sendCode each time a code is requested.
     */
    private String phone;
    private CountDownTimer timer;
    /**
     * Holds the currently registered SMSSDK listener so it can be unregistered before a new one is
     * registered, and again in onDestroy.
     */
    private EventHandler eventHandler;
    /**
     * 接收发送验证码失败的消息并提示
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 0 is handled, which sendCode's failure branch sends; any other value is
            // ignored.
            switch (msg.what) {
                case 0:
                    ToastUtils.showToast("获取失败,请检查网络");
                    break;
            }
        }
    };

    @Override
    public void setContent() {
        setContentView(R.layout.activity_forgot_pay_password);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        // 60000 ms total in 1000 ms ticks, so the label counts down roughly from 60 to 1. The view
        // stays disabled the whole time, so no second code can be requested until onFinish
        // re-enables it.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDown.setEnabled(false);
                countDown.setText("已发送(" + millisUntilFinished / 1000 + ")");
                countDown.setTextColor(getResources().getColor(R.color.bg_green1));

            }

            @Override
            public void onFinish() {
                countDown.setEnabled(true);
                countDown.setText("重新获取验证码");
                countDown.setTextColor(getResources().getColor(R.color.black));
            }
        };
        // Falls back to "" when no phone is stored. The mask keeps characters 0–2 and everything
        // from index 7, so "12345678901" is shown as "123****8901".
        phone = preferences.getString(Constant.Phone, "");
        String middleString = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        tvMsgPhone.setText("请输入手机" + middleString + "收到的验证码");
    }


    @OnClick({R.id.count_down, R.id.bt_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.count_down:
                // The dialog stays open until the SMSSDK callback in sendCode dismisses it on
                // either result.
                loadingDialog.show();
                sendCode("86", phone);
                break;
            case R.id.bt_enter:
                // Fewer than four characters shows a toast, exactly four goes to verifyCode, and
                // more than four does nothing.
                if (etCode.getText().toString().length() < 4) {
                    Toasty.normal(this, "请输入正确的的验证码").show();
                } else if (etCode.getText().toString().length() == 4) {//处理正确的验证码
                    verifyCode();
                }
                break;
        }
    }

    /**
     * 处理正确的验证码
     */
    private void verifyCode() {
        final String code = etCode.getText().toString();
        //把参数放到HashMap中，再转换为参数集合
        HashMap<String, String> map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        map.put("check_code", code);
        // The map is passed through BodyEntry.entry, and its result is sent as the request body.
        HashMap<String, String> bodyEntry = BodyEntry.entry(map);
        loadingDialog.show();
        ApiMethod.getInstance().forgotPayPassword(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(CommonBean bean) {
                loadingDialog.dismiss();
                // A "1002" reply triggers logout, but the message toast and the "0" check below
                // still run afterwards.
                if (bean.getCode().equals("1002")) {
                    logout();
                }
                if (bean.getMsg() != null) {
                    ToastUtils.showToast(bean.getMsg());
                }
                if (bean.getCode().equals("0")) {
                    // Kept in a static field of Constant, so the code stays reachable from outside
                    // this activity after the next screen starts.
                    Constant.forgetMobCode = code;
                    Intent intent = new Intent(ForgotPayPasswordActivity.this, SetPayPasswordActivity.class);
                    // The WalletActivity type is forwarded only when this page was itself opened
                    // with it.
                    if (getIntent().getStringExtra(Constant.Type) != null
                            && getIntent().getStringExtra(Constant.Type).equals("WalletActivity")) {
                        intent.putExtra(Constant.Type, "WalletActivity");
                    }
                    // commit writes synchronously, so the flag is saved before the next activity
                    // starts.
                    editor.putString(Constant.ForgotPayPassword, "1");
                    editor.commit();
                    startActivity(intent);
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
        }, bodyEntry, ForgotPayPasswordActivity.this);
    }
    public void sendCode(String country, String phone) {
        // Each tap builds a new handler. Without unregistering the previous one, earlier handlers
        // would also receive the result and restart the timer.
        if (eventHandler != null) {
            SMSSDK.unregisterEventHandler(eventHandler);
        }
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                if (result == SMSSDK.RESULT_COMPLETE) {//判断Mob返回的状态，-1 表示成功
                    LogUtils.e("请求验证码成功");
                    // bt_enter is made clickable only after a code has been sent successfully.
                    timer.start();
                    btEnter.setAlpha(1.0f);
                    btEnter.setClickable(true);
                    loadingDialog.dismiss();
                } else {
                    // The failure toast is routed through the handler's what == 0 case rather than
                    // being shown here directly.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Message message = new Message();
                            message.what = 0;
                            handler.sendMessage(message);
                        }
                    }).start();
                    LogUtils.e("请求验证码失败" );
                    loadingDialog.dismiss();
                }
            }
        };

        SMSSDK.registerEventHandler(eventHandler);
        SMSSDK.getVerificationCode(country, phone,Constant.MobSmsTempCode,new OnSendMessageHandler() {
                    @Override
                    public boolean onSendMessage(String s, String s1) {
                        return false;
                    }
                }
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        //NeedFinsh 为 "1" 时重置标记并关闭当前页面
        if (preferences.getString(Constant.NeedFinsh, "").equals("1")) {
            // The flag is reset before finishing, so a later instance of this page is not closed
            // on its first resume.
            editor.putString(Constant.NeedFinsh, "0");
            editor.commit();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SMSSDK.unregisterEventHandler(eventHandler);
        if (timer != null) {
            timer.cancel();
        }
    }
}
