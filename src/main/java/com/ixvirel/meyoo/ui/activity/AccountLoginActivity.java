/*
 * Lets a user sign in with a mobile number and a four-character SMS code. Tapping the countdown
 * label validates the number and asks SMSSDK to send a code. The registered EventHandler then
 * either starts a 60-second CountDownTimer or sends a failure message to handler. Tapping enter
 * validates both inputs and calls newLogin, which posts the phone and code. On result code 0 it
 * saves the returned account fields through editor, opens Main2Activity and finishes the
 * activities tracked by ActivityManager. setView must run before sendCode's callback fires or
 * onDestroy runs, since both use timer.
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
import android.widget.ImageView;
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

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.HashMap;
import com.dyhdyh.manager.ActivityManager;

/**
 * 手机号 + 验证码登录
 */
public class AccountLoginActivity extends BaseActivity {
    @BindView(R.id.et_mobile)
     EditText etMobile;
    @BindView(R.id.et_password)
     EditText etPassword;
    @BindView(R.id.bt_enter)
     Button btEnter;
    @BindView(R.id.forget_password)
     TextView forgetPassword;
    @BindView(R.id.im_back)
     ImageView imBack;
    @BindView(R.id.count_down)
     TextView countDown;
    /**
     * account and password hold the trimmed inputs captured by login and read by newLogin;
     * password carries the SMS code typed into etPassword.
     */
    private String account;
    private String password;
    /**
     * The SMSSDK callback registered most recently, kept so it can be unregistered before it is
     * replaced and again in onDestroy.
     */
    private EventHandler eventHandler;
    /**
     * Created in setView, started on a successful code request, and nulled in onDestroy.
     */
    private CountDownTimer timer;


    @Override
    public void setContent() {
        setContentView(R.layout.activity_account_login);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        InputFilter inputFilter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.subSequence(start, end).toString().equals(" ")) return "";
                return null;
            }
        };
        // Caps the code field at six characters, while login accepts only a length of exactly
        // four.
        etPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        // Counts down 60 s in 1 s ticks; each tick keeps countDown disabled until onFinish
        // re-enables it and restores its label.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDown.setEnabled(false);
                // Integer division truncates the remaining time, e.g. 59,400 ms left shows
                // 已发送(59).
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
    }

    @OnClick({R.id.im_back, R.id.count_down, R.id.bt_enter, R.id.forget_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            // The number is checked here first, so no SMS request is made and no loading dialog is
            // shown for an invalid number; the country code is fixed at 86.
            case R.id.count_down:
                String phone = etMobile.getText().toString();
                if (!StringCheck.phoneCheck(phone)) {
                    Toasty.normal(this, "请输入正确的手机号码").show();
                } else {
                    loadingDialog.show();
                    sendCode("86", phone);
                }
                break;
            case R.id.bt_enter:
                login();
                break;
            case R.id.forget_password:
                startActivity(new Intent(this, ResetPasswordActivity.class));
                break;
        }
    }

    /**
     * Calls newLogin only when the number passes StringCheck.phoneCheck and the code is exactly
     * four characters, e.g. 1234 proceeds while 123 or 12345 gets 请输入正确验证密码; an empty field gets
     * its own prompt.
     */
    private void login() {
        account = etMobile.getText().toString().trim();
        password = etPassword.getText().toString().trim();
        // The button is unclickable only while this synchronous check runs and is made clickable
        // again at the end whichever branch ran; the callbacks in newLogin also set it clickable.
        btEnter.setClickable(false);
        if (StringCheck.phoneCheck(account)) {
            if (password.length() == 0) {
                Toasty.normal(this, "请输入密码").show();
            } else if (password.length() >= 4 && password.length() <= 4) {
                newLogin();
            } else {
                Toasty.normal(this, "请输入正确验证密码").show();
            }
        } else {
            if (account.length() == 0) {
                Toasty.normal(this, "请输入手机号码").show();
            } else {
                Toasty.normal(this, "请输入正确的手机号码").show();
            }
        }
        btEnter.setClickable(true);
    }

    /**
     * Each call replaces the EventHandler registered before it. onDestroy unregisters the handler
     * stored last.
     */
    public void sendCode(String country, String phone) {
        // 注册一个事件回调，用于处理发送验证码操作的结果
        if (eventHandler != null) {
            // Unregistering first keeps only one handler registered, so repeated taps do not each
            // deliver the result again.
            SMSSDK.unregisterEventHandler(eventHandler);
        }
        eventHandler = new EventHandler() {
            public void afterEvent(int event, int result, Object data) {
                // RESULT_COMPLETE means only that the request was accepted; on it the countdown
                // starts and the enter button becomes fully opaque and clickable.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    // 请注意，此时只是完成了发送验证码的请求，验证码短信还需要几秒钟之后才送达
                    LogUtils.e("请求验证码成功");
                    timer.start();
                    btEnter.setAlpha(1);
                    btEnter.setClickable(true);
                    loadingDialog.dismiss();
                } else {
                    // The failure toast is not shown here; message 0 goes to handler, whose
                    // handleMessage shows it on the thread the handler was created on.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Message message = new Message();
                            message.what = 0;
                            handler.sendMessage(message);
                        }
                    }).start();
                    LogUtils.e("请求验证码失败");
                    loadingDialog.dismiss();
                }
            }
        };
        // 注册监听器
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
     * Password-based sign-in that posts phone and password; it saves the same account fields as
     * newLogin and also stores privacy_lock_time, using -1 when the server returns an empty value.
     */
    private void Login() {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", account);
        map.put("password", password);
        HashMap<String, String> mapBody = BodyEntry.entry(map);
        loadingDialog.show();
        ApiMethod.getInstance()
                .login(new Observer<RegisterBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RegisterBean bean) {
                        btEnter.setClickable(true);
                        LogUtils.e(bean.toString());
                        if (bean.getCode() == 1002) {
                            logout();
                        }
                        if (bean.getmsg() != null) {
                            ToastUtils.showToast(bean.getmsg());
                        }
                        if (bean.getCode() == 0) {
                            String avaUrl = bean.getResults().getAvatarUrl().length() >= 10 ? bean.getResults().getAvatarUrl().substring(0, bean.getResults().getAvatarUrl().length() - 10) : bean.getResults().getAvatarUrl();
                            editor.putString(Constant.myId, bean.getResults().getUserId());
                            editor.putString(Constant.Token, bean.getResults().getToken());
                            editor.putString(Constant.NickeName, bean.getResults().getNickname());
                            editor.putString(Constant.Phone, bean.getResults().getPhone());
                            editor.putString(Constant.Sex, String.valueOf(bean.getResults().getSex()));
                            editor.putString(Constant.AvatarUrl, bean.getResults().getAvatarUrl());
                            editor.putString(Constant.has_pay_pass, bean.getResults().getHas_pay_pass());
                            editor.putString(Constant.lock_password, bean.getResults().getLock_password());
                            editor.putString(Constant.lock_state, bean.getResults().getLock_state());
                            editor.putString(Constant.privacy_lock, bean.getResults().getPrivacy_lock());
                            if (bean.getResults().getPrivacy_lock_time().length() != 0) {
                                editor.putString(Constant.privacy_lock_time, bean.getResults().getPrivacy_lock_time());
                            } else {
                                editor.putString(Constant.privacy_lock_time, "-1");
                            }
                            editor.putString(Constant.lock_splash_password, bean.getResults().getPrivacy_password());
                            editor.putBoolean(Constant.PhoneSearch, bean.getResults().getPhone_search().equals("1") ? true : false);
                            editor.commit();
                            startActivity(new Intent(AccountLoginActivity.this, Main2Activity.class));
                            loadingDialog.dismiss();
                            ActivityManager.getInstance().finishAllActivity();
                        } else {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        btEnter.setClickable(true);
                        LogUtils.e(e.getMessage() + "");
                        LogUtils.e(e + "");
                        ToastUtils.showToast(R.string.toast_net_error);
                    }

                    @Override
                    public void onComplete() {

                    }
                }, mapBody, this);
    }

    /**
     * 新的登录接口
     */
    private void newLogin() {
        // The code typed into etPassword is sent under the key code, and BodyEntry.entry builds
        // from this map the body that is passed to smsLogin along with this activity.
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", account);
        map.put("code", password);
        HashMap<String, String> mapBody = BodyEntry.entry(map);
        loadingDialog.show();
        ApiMethod.getInstance().smsLogin(new Observer<RegisterBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RegisterBean bean) {
                btEnter.setClickable(true);
                LogUtils.e(bean.toString());
                // Result 1002 calls logout, but processing continues, so the server message is
                // still toasted and the non-zero branch still dismisses the dialog.
                if (bean.getCode() == 1002) {
                    logout();
                }
                if (bean.getmsg() != null) {
                    ToastUtils.showToast(bean.getmsg());
                }
                // Only code 0 counts as success; every account field from getResults is written
                // through editor and committed before Main2Activity is started.
                if (bean.getCode() == 0) {
                    String avaUrl = bean.getResults().getAvatarUrl().length() >= 10 ? bean.getResults().getAvatarUrl().substring(0, bean.getResults().getAvatarUrl().length() - 10) : bean.getResults().getAvatarUrl();
                    editor.putString(Constant.myId, bean.getResults().getUserId());
                    editor.putString(Constant.Token, bean.getResults().getToken());
                    editor.putString(Constant.NickeName, bean.getResults().getNickname());
                    editor.putString(Constant.Phone, bean.getResults().getPhone());
                    editor.putString(Constant.Sex, String.valueOf(bean.getResults().getSex()));
                    editor.putString(Constant.AvatarUrl, bean.getResults().getAvatarUrl());
                    editor.putString(Constant.has_pay_pass, bean.getResults().getHas_pay_pass());
                    editor.putString(Constant.lock_password, bean.getResults().getLock_password());
                    editor.putString(Constant.lock_state, bean.getResults().getLock_state());
                    editor.putString(Constant.privacy_lock, bean.getResults().getPrivacy_lock());
                    editor.putString(Constant.lock_splash_password, bean.getResults().getPrivacy_password());
                    // Stored as a boolean that is true only for the string 1, e.g. 0 or an empty
                    // string gives false.
                    editor.putBoolean(Constant.PhoneSearch, bean.getResults().getPhone_search().equals("1") ? true : false);
                    editor.commit();
                    startActivity(new Intent(AccountLoginActivity.this, Main2Activity.class));
                    loadingDialog.dismiss();
                    // startActivity is issued before finishAllActivity closes the activities
                    // ActivityManager holds.
                    ActivityManager.getInstance().finishAllActivity();
                } else {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any error from the request dismisses the dialog and makes the button clickable
                // so the user can retry.
                loadingDialog.dismiss();
                btEnter.setClickable(true);
                LogUtils.e(e.getMessage() + "");
                LogUtils.e(e + "");
                ToastUtils.showToast(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, mapBody, this);
    }

    /**
     * Receives the failure signal that sendCode's worker thread sends; only what 0 is handled, and
     * other values are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toasty.normal(AccountLoginActivity.this, "获取失败，请检查网络").show();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the last handler sendCode stored, so SMSSDK stops calling into this activity
        // after it is destroyed.
        SMSSDK.unregisterEventHandler(eventHandler);
        timer.cancel();
        // cancel does not invoke onFinish, so it is called here directly to restore countDown's
        // enabled state, text and colour.
        timer.onFinish();
        timer = null;
    }
}
