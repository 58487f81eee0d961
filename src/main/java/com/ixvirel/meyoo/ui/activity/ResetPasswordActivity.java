/*
 * Resets the account password by phone. It asks SMSSDK for a verification code and shows a
 * 60-second countdown on the resend label. It then checks the form and posts the phone, both
 * password entries and the code to the fogotPassWord endpoint. On response code 0 it commits the
 * returned profile and token to preferences, connects RongIM with that token and opens
 * Main2Activity in a cleared task. SMS results arrive through the single EventHandler that
 * sendCode registers, and failures reach the UI as message 0 on handler. setView uses the views
 * bound in setContent, so it must run after setContent, and onDestroy unregisters the SMS handlers
 * and cancels the timer.
 */
package com.ixvirel.meyoo.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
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
import com.ixvirel.meyoo.bean.RegisterBean;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.other.Main2Activity;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.StringCheck;
import com.ixvirel.meyoo.utils.ToastUtils;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.HashMap;

/**
 * 忘记密码
 */
public class ResetPasswordActivity extends BaseActivity {

    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_msg_code)
    EditText etMsgCode;
    @BindView(R.id.count_down)
    TextView countDown;
    @BindView(R.id.et_psw1)
    EditText etPsw1;
    @BindView(R.id.et_psw2)
    EditText etPsw2;
    @BindView(R.id.bt_enter)
    Button btEnter;

    /**
     * Form values are captured by getCode and login and then read by http when it builds the
     * request, so http depends on login having just set them.
     */
    private String phoneNum;
    private String mobCode;
    private String password;
    private String rePass;
    /**
     * The timer is built in setView and started only when SMSSDK reports a completed request, and
     * onDestroy cancels it, so setView must have run before the activity is destroyed.
     */
    private CountDownTimer timer;
    /**
     * This is the SMSSDK callback currently registered by sendCode. It is replaced on every send,
     * so only one of these callbacks is live at a time.
     */
    private EventHandler eventHandler;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        // Ticks come every second, and the shown number is the remaining milliseconds divided by
        // 1000 and truncated. For example, 42500 ms left shows 已发送(42). The label stays disabled
        // until onFinish, so no new code can be requested during the countdown.
        timer = new CountDownTimer(60000, 1000) {        //最多发送一次验证码的时间：60秒
            @Override
            public void onTick(long millisUntilFinished) {
                countDown.setEnabled(false);
                countDown.setText("已发送(" + millisUntilFinished / 1000 + ")");
                countDown.setTextColor(getResources().getColor(R.color.bg_green1));
            }

            @Override
            public void onFinish() {
                countDown.setEnabled(true);
                countDown.setText("重新获取");
                countDown.setTextColor(getResources().getColor(R.color.black));
            }
        };
        // The filter drops an insertion only when the inserted text is exactly one space;
        // returning null keeps the input as typed. A single typed space is blocked, but pasted
        // text such as "a b" still goes through.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                if (source.subSequence(start, end).toString().equals(" "))
                    return "";
                else
                    return null;
            }
        };
        etPsw1.setFilters(new InputFilter[]{inputFilter});
        etPsw2.setFilters(new InputFilter[]{inputFilter});
    }

    /**
     * Both bound clickable views land here, and the view id picks between requesting an SMS code
     * and submitting the reset.
     */
    @OnClick({R.id.count_down, R.id.bt_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.count_down:
                getCode();
                break;
            case R.id.bt_enter:
                login();
                break;
        }
    }
    /**
     * An empty field and a number rejected by StringCheck.phoneCheck get different toasts. Only a
     * valid number shows the loading dialog, which the SMSSDK callback later dismisses.
     */
    private void getCode() {
        phoneNum = etMobile.getText().toString().trim();
        if (phoneNum.length() == 0)
            Toasty.normal(this, "请输入手机号码").show();
        else if (StringCheck.phoneCheck(phoneNum)) {
            loadingDialog.show();
            // "86" is passed as the country argument of sendCode.
            sendCode("86", phoneNum);
        } else
            Toasty.normal(this, "请输入正确的手机号码").show();
    }
    /**
     * The previous handler is unregistered before a new one is registered, so repeated taps leave
     * one callback for this screen. Then the code request is fired with the template constant from
     * Constant.
     */
    public void sendCode(String country, String phone) {
        // 注册一个事件回调，用于处理SMSSDK接口请求的结果
        if (eventHandler != null)
            SMSSDK.unregisterEventHandler(eventHandler);
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // A completed result starts the countdown. Any other result has a worker thread
                // post message 0 to handler, which shows the failure toast on the thread that owns
                // handler.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    LogUtils.e("请求验证码成功");
                    loadingDialog.dismiss();
                    timer.start();
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.what = 0;
                            handler.sendMessage(msg);
                        }
                    }).start();
                    LogUtils.e("请求验证码失败");
                    loadingDialog.dismiss();
                }
            }
        };
        SMSSDK.registerEventHandler(eventHandler);
        // 触发操作
        SMSSDK.getVerificationCode(country, phone, Constant.MobSmsTempCode, new OnSendMessageHandler() {
            @Override
            public boolean onSendMessage(String s, String s1) {
                return false;
            }
        });
    }
    /**
     * The checks run in order: phone format, then a code exactly four characters long, then both
     * passwords present, then the two passwords equal. http is called only when every check
     * passes. When phoneCheck rejects the number, an empty field gets its own toast, and a code
     * shorter than four characters gets the code toast.
     */
    private void login() {
        mobCode = etMsgCode.getText().toString().trim();
        phoneNum = etMobile.getText().toString().trim();
        password = etPsw1.getText().toString().trim();
       rePass= etPsw2.getText().toString().trim();

        if (StringCheck.phoneCheck(phoneNum))
            if (mobCode.length() == 4) {
                if (password.length() == 0||rePass.length()==0)
                    Toasty.normal(this, "请输入账号密码").show();
                else if (!password.equals(rePass))
                    Toasty.normal(this, "密码不一致，请检查").show();
                else{
                    http();
                }
            } else if (mobCode.length() < 4)
                Toasty.normal(this, "请输入正确的验证码").show();
            else
                ;
        else if (phoneNum.length() == 0)
            Toasty.normal(this, "请输入手机号码").show();
        else
            Toasty.normal(this, "请输入正确的手机号码").show();
    }
    /**
     * The four captured fields are wrapped by BodyEntry.entry and sent to fogotPassWord. The
     * loading dialog shown here is dismissed at the start of onNext and in onError, and the RongIM
     * callbacks dismiss it again.
     */
    public void http() {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phoneNum);
        map.put("password", password);
        map.put("re_pass", rePass);
        map.put("check_code", mobCode);

        HashMap<String, String> body = BodyEntry.entry(map);
        loadingDialog.show();
        ApiMethod.getInstance().fogotPassWord(new Observer<RegisterBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RegisterBean registerBean) {
                loadingDialog.dismiss();
                LogUtils.e(registerBean.toString());
                // The server message, when present, is shown whatever the response code.
                if (registerBean.getmsg() != null)
                    ToastUtils.showToast(registerBean.getmsg());

                // Code 0 is the success branch. A phone_search flag of "1" stores PhoneSearch as
                // true, and any other value stores false. commit writes synchronously, so the
                // token that RongIM.connect reads back from preferences is the one just stored.
                if (registerBean.getCode() == 0) {
                    String flag = registerBean.getResults().getPhone_search();

                    if (flag.equals("1")){
                        editor.putBoolean("PhoneSearch", true);
                    }else{
                        editor.putBoolean("PhoneSearch", false);
                    }

                    editor.putString(Constant.myId, registerBean.getResults().getUserId());
                    editor.putString(Constant.Token, registerBean.getResults().getToken());
                    editor.putString(Constant.NickeName, registerBean.getResults().getNickname());
                    editor.putString(Constant.Phone, registerBean.getResults().getPhone());
                    editor.putString(Constant.Sex, String.valueOf(registerBean.getResults().getSex()));
                    editor.putString(Constant.AvatarUrl, registerBean.getResults().getAvatarUrl());
                    editor.putString(Constant.has_pay_pass, registerBean.getResults().getHas_pay_pass());
                    editor.putString(Constant.lock_password, registerBean.getResults().getLock_password());
                    editor.putString(Constant.lock_state, registerBean.getResults().getLock_state());
                    editor.commit();
                    // The connection result decides the next step: success opens the main screen,
                    // a rejected token finishes this screen, and any other error only shows a
                    // toast.
                    RongIM.connect(preferences.getString(Constant.Token, ""), new RongIMClient.ConnectCallback() {
                        /**
                         * Token 错误
                         */
                        @Override
                        public void onTokenIncorrect() {
                            LogUtils.e("onTokenIncorrect");
                            ToastUtils.showToast("token异常请重新登录");
                            loadingDialog.dismiss();
                            finish();
                        }
                        /**
                         * 连接融云成功
                         * @param userid 当前 token 对应的用户 id
                         */
                        @Override
                        public void onSuccess(String userid) {
                            loadingDialog.dismiss();
                            LogUtils.e("连接成功");
                            Intent intent = new Intent(ResetPasswordActivity.this, Main2Activity.class);
                            // NEW_TASK together with CLEAR_TASK removes this activity and
                            // everything beneath it, so pressing back does not return to the reset
                            // form.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            LogUtils.e("连接失败");
                            ToastUtils.showToast(R.string.toast_net_error);
                            loadingDialog.dismiss();
                        }
                    });
                } else {
                    loadingDialog.dismiss();
                }
                // This check is separate from the code-0 branch; code 1002 logs out and closes
                // this screen.
                if (registerBean.getCode() == 1002) {
                    logout();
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
        }, body, this);
    }



    /**
     * Without an explicit looper, the Handler binds to the thread that constructs the activity, so
     * messages from the worker thread in sendCode are handled there. Only what == 0 is acted on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toasty.normal(ResetPasswordActivity.this, "获取失败,请检查网络").show();
                    break;
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // sendCode keeps one event handler registered at a time. This clears all of them, including
        // any registered elsewhere.
        SMSSDK.unregisterAllEventHandler();	//清除短信事件
        // Cancelling stops pending ticks, so onTick and onFinish do not update the label after
        // destruction.
        timer.cancel();
    }
}
