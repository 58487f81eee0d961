/*
 * Registers a new account from a phone number, an SMS code and a password typed twice. Tapping the
 * count-down text checks the number and asks the SMS SDK to send a code; if that succeeds, a
 * 60-second timer disables the text and shows the seconds left. Tapping enter checks the number, a
 * four-character code and two matching non-empty passwords, then posts them through ApiMethod. A
 * reply with code 0 stores the profile and token through the inherited editor, connects RongIM
 * with the token, posts a FinishLogin event and opens Main2Activity.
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
import com.ixvirel.meyoo.bean.CommonEvenBusBean;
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
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseActivity {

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
     * getCode and login capture these input values, and http() reads them to build the request.
     */
    private String mobCode;
    private String phoneNum;
    private String password;
    private String rePass;
    /**
     * The timer is created in setView, started only after a successful code request, and cancelled
     * in onDestroy.
     */
    private CountDownTimer timer;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_register);
        // Binding follows setContentView so that the views it looks up already exist.
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        // The timer runs for 60000 ms and ticks every 1000 ms. onTick gets the remaining
        // milliseconds, so 45300 ms left is shown as 45. Disabling the text on every tick blocks
        // new requests until onFinish enables it again.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                countDown.setEnabled(false);
                countDown.setText("已发送(" + l / 1000 + ")");
                countDown.setTextColor(getResources().getColor(R.color.bg_green1));
            }

            @Override
            public void onFinish() {
                countDown.setEnabled(true);
                countDown.setText("重新获取");
                countDown.setTextColor(getResources().getColor(R.color.black));
            }
        };

        //密码类 禁止输入空格
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A chunk is rejected only when it is exactly one space: returning "" drops it,
                // and null keeps the input unchanged. A pasted "a b" still passes because the
                // whole chunk is compared.
                if (source.subSequence(start, end).toString().equals(" ")) return "";
                return null;
            }
        };
        etPsw1.setFilters(new InputFilter[]{filter});
        etPsw2.setFilters(new InputFilter[]{filter});

    }

    @OnClick({R.id.count_down, R.id.bt_enter})
    public void onViewClicked(View view) {
        // Both click targets share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.count_down:
                getCode();
                break;
            case R.id.bt_enter:
                login();
                break;
        }
    }


    private void getCode() {


        //通过EditText属性获取用户输入的电话号码
        phoneNum = etMobile.getText().toString().trim();
        // There are three outcomes. An empty number shows a prompt, a number that passes
        // StringCheck.phoneCheck shows the dialog and sends the request, and anything else shows
        // an invalid-number toast.
        if (phoneNum.length() == 0) {
            Toasty.normal(RegisterActivity.this, "请输入手机号码").show();
        } else if (StringCheck.phoneCheck(phoneNum)) {

            loadingDialog.show();
            sendCode("86", phoneNum);
        } else {
            Toasty.normal(RegisterActivity.this, "请输入正确的手机号码").show();
        }
    }


    public void sendCode(final String countryCode, final String phone) {
        // 注册一个事件回调监听，用于处理验证码请求
        SMSSDK.unregisterAllEventHandler();
        SMSSDK.registerEventHandler(new EventHandler() {
            public void afterEvent(int event, int result, Object data) {
                // -1 表示请求成功
                if (result == SMSSDK.RESULT_COMPLETE) {
                    LogUtils.e("请求验证码成功");
                    loadingDialog.dismiss();
                    timer.start();
                } else {
                    // On failure, message 0 goes to handler, which was created along with the
                    // activity and shows the toast from handleMessage.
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
        });
        // 触发操作，发送验证码
        SMSSDK.getVerificationCode(countryCode, phone, Constant.MobSmsTempCode, new OnSendMessageHandler() {
            @Override
            public boolean onSendMessage(String s, String s1) {
                return false;
            }
        });

    }

    private void login() {
        // All four inputs are trimmed, so spaces around the passwords are dropped before they are
        // compared and submitted.
        mobCode = etMsgCode.getText().toString().trim();
        phoneNum = etMobile.getText().toString().trim();
        password = etPsw1.getText().toString().trim();
        rePass = etPsw2.getText().toString().trim();
        if (StringCheck.phoneCheck(phoneNum)) {
            // The code must be exactly four characters. After that, both passwords must be
            // non-empty and then equal before http() runs.
            if (mobCode.length() == 4) {
                if (password.length() != 0 && rePass.length() != 0) {
                    if (!password.equals(rePass)) {
                        Toasty.normal(this, "密码不一致，请检查").show();
                    } else {
                        http();
                    }
                } else {
                    Toasty.normal(this, "请输入账号密码").show();
                }
            } else if (mobCode.length() < 4) {
                Toasty.normal(this, "请输入正确的验证码").show();
            }

        } else if (phoneNum.length() == 0) {
            Toasty.normal(this, "请输入手机号码").show();
        } else {
            Toasty.normal(this, "请输入正确的手机号码").show();
        }


    }

    /**
     * Relies on login() having filled phoneNum, password, rePass and mobCode. The form map goes
     * through BodyEntry.entry, and that result is the body passed to register.
     */
    public void http() {
        HashMap<String, String> mapLogin = new HashMap<>();
        mapLogin.put("phone", phoneNum);
        mapLogin.put("password", password);
        mapLogin.put("re_pass", rePass);
        mapLogin.put("check_code", mobCode);
        HashMap<String, String> entry = BodyEntry.entry(mapLogin);
        loadingDialog.show();
        ApiMethod.getInstance().register(new Observer<RegisterBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(RegisterBean value) {
                LogUtils.e(value.toString());
                // The server message is shown whenever it is present, whether registration
                // succeeded or not.
                if (value.getmsg() != null) {
                    ToastUtils.showToast(value.getmsg());
                }
                // Code 0 means the registration was accepted. Any other code only dismisses the
                // dialog.
                if (value.getCode() == 0) {
                    // A phone_search value of "1" stores true, and any other value stores false.
                    if (value.getResults().getPhone_search().equals("1")) {
                        editor.putBoolean("PhoneSearch", true);//加入允许电话搜索
                    } else {
                        editor.putBoolean("PhoneSearch", false);//加入允许电话搜索
                    }
                    editor.putString(Constant.myId, value.getResults().getUserId());
                    editor.putString(Constant.Token, value.getResults().getToken());
                    editor.putString(Constant.NickeName, value.getResults().getNickname());
                    editor.putString(Constant.Phone, value.getResults().getPhone());
                    editor.putString(Constant.Sex, String.valueOf(value.getResults().getSex()));
                    editor.putString(Constant.AvatarUrl, value.getResults().getAvatarUrl());
                    // A new account starts with the payment-password flag and the lock state both
                    // set to "0".
                    editor.putString(Constant.has_pay_pass, "0");
                    editor.putString(Constant.lock_password, value.getResults().getLock_password());
                    editor.putString(Constant.lock_state, "0");//锁屏状态
                    // commit writes synchronously, so the stored token and profile are in place
                    // before RongIM connects and Main2Activity starts.
                    editor.commit();

                    // The loading dialog stays up during the connect, and each of the three
                    // callbacks dismisses it.
                    RongIM.connect(value.getResults().getToken(), new RongIMClient.ConnectCallback() {
                        @Override
                        public void onSuccess(String userId) {
                            LogUtils.e("连接成功");
                            // The event tagged FinishLogin is posted before Main2Activity opens,
                            // so any subscriber listening for that tag can react.
                            CommonEvenBusBean bean = new CommonEvenBusBean("0", "FinishLogin");
                            EventBus.getDefault().post(bean);
                            Intent intent = new Intent(RegisterActivity.this, Main2Activity.class);
                            loadingDialog.dismiss();
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            LogUtils.e("连接失败");
                            ToastUtils.showToast(R.string.toast_net_error);
                            loadingDialog.dismiss();

                        }

                        @Override
                        public void onTokenIncorrect() {
                            LogUtils.e("onTokenIncorrect");
                            ToastUtils.showToast("token异常请重新登录");
                            loadingDialog.dismiss();
                            // With an incorrect token this screen closes without opening
                            // Main2Activity.
                            finish();
                        }
                    });

                } else {
                    loadingDialog.dismiss();
                }
                // This check sits outside the code-0 branch, so code 1002 triggers the inherited
                // logout after the else branch has dismissed the dialog.
                if (value.getCode() == 1002) {
                    logout();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or parsing failures end here: the dialog is closed and a generic
                // network-error toast is shown.
                loadingDialog.dismiss();
                LogUtils.e(e.getMessage() + "");
                LogUtils.e(e + "");
                ToastUtils.showToast(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {
            }
        }, entry, this);
    }


    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Only message 0 is handled, and any other what value is ignored.
            switch (msg.what) {
                case 0:
                    Toasty.normal(RegisterActivity.this, "获取失败,请检查网络").show();
                    break;
            }

        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops a late SMS result from acting on this destroyed activity, and
        // cancelling the timer stops further updates to countDown.
        SMSSDK.unregisterAllEventHandler();
        if (timer != null) {
            timer.cancel();
        }
    }
}
