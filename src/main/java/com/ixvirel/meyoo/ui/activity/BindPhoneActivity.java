/*
 * Binds a phone number to the current account after SMS verification. Tapping count_down checks
 * the number and asks SMSSDK for a code. The event handler set up in sendCode then closes the
 * loading dialog and, on success, starts a 60-second countdown. Tapping bt_enter checks the number
 * and a 4-character code, then ThirdLoginBind sends phone, RSA-encoded stored user id and code
 * through ApiMethod. On result code "0" it saves the returned profile to preferences and opens
 * Main2Activity. phoneNum and mobCode are shared by the click handlers and the request builders,
 * and setContent must bind views before setView builds the timer that uses them.
 */
package com.ixvirel.meyoo.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ixvirel.meyoo.bean.WeiXinLoginBean;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.other.Main2Activity;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.RsaUtils;
import com.ixvirel.meyoo.utils.StringCheck;
import com.ixvirel.meyoo.utils.ToastUtils;

import es.dmoral.toasty.Toasty;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import com.dyhdyh.manager.ActivityManager;

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    LinearLayout titlebar;
    @BindView(R.id.notice)
    ImageView notice;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.Linear_phone)
    LinearLayout LinearPhone;
    @BindView(R.id.et_message)
    EditText etMessage;
    @BindView(R.id.count_down)
    TextView countDown;
    @BindView(R.id.Linear_code)
    LinearLayout LinearCode;
    @BindView(R.id.bt_enter)
    Button btEnter;
    @BindView(R.id.im_back)
    ImageView imBack;
    /**
     * Built in setView, started only by a successful SMS event, and cancelled in onDestroy.
     */
    private CountDownTimer timer;
    /**
     * Filled by getCode and login from etMobile, then sent as the "phone" field.
     */
    private String phoneNum;
    /**
     * Trimmed text of etMessage, sent as "check_code".
     */
    private String mobCode;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_bind_phone);
        // Binding here, before setView, means countDown is set by the time the timer's callbacks
        // touch it.
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        // Ticks once a second for 60 seconds; the remaining time is shown in whole seconds by
        // integer division, so 45300 ms left shows 45.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Keeping the label disabled while it counts stops a new code request until
                // onFinish enables it again.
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
        // preferences, editor, loadingDialog and logout() are inherited from BaseActivity.
        LogUtils.e(preferences.getString(Constant.myId, ""));
    }


    @OnClick({R.id.count_down, R.id.bt_enter, R.id.im_back})
    public void onViewClicked(View view) {
        // One handler serves all three clickable views, so the branch is picked by view id.
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.count_down:
                getCode();
                break;
            case R.id.bt_enter:
                login();
                break;
            default:
                break;
        }
    }

    private void login() {
        mobCode = etMessage.getText().toString().trim();
        phoneNum = etMobile.getText().toString().trim();
        // The phone is checked first, so a bad number is reported even when the code is also
        // wrong.
        if (StringCheck.phoneCheck(phoneNum)) {
            // Only a code of exactly 4 characters is sent; for example "12" with a valid phone
            // gives the wrong-code toast, while an empty code gets its own prompt.
            if (mobCode.length() == 4) {
                LogUtils.e("phoneNum :" + phoneNum);
                ThirdLoginBind();
            } else if (mobCode.length() == 0) {
                Toasty.normal(this, "请输入验证码").show();
            } else {
                Toasty.normal(this, "请输入正确的验证码").show();
            }

        } else if (phoneNum.length() == 0) {
            Toasty.normal(this, "请输入手机号码").show();
        } else {
            Toasty.normal(this, "请输入正确的手机号码").show();
        }
    }


    private void ThirdLoginBind() {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("phone", phoneNum);
        // The stored user id, or an empty string if none is saved, is RSA-encoded before sending.
        String encode = RsaUtils.rsaEncode(this, preferences.getString(Constant.myId, ""));
        stringStringHashMap.put("user_id", encode);
        stringStringHashMap.put("check_code", mobCode);
        // BodyEntry.entry turns the plain fields into the request body that is passed to
        // thirdLoginBind.
        HashMap<String, String> weiXinLoginBeanMap = BodyEntry.entry(stringStringHashMap);
        // The dialog shown here is closed in both branches of onNext and in onError.
        loadingDialog.show();
        ApiMethod.getInstance().thirdLoginBind(new Observer<WeiXinLoginBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(WeiXinLoginBean json) {
                // Code "1002" calls logout(), but handling goes on, so the message toast and the
                // code check below still run.
                if (json.getCode().equals("1002")) {
                    logout();
                }
                if (json.getMsg() != null) {
                    Toasty.normal(BindPhoneActivity.this, json.getMsg()).show();
                }
                LogUtils.e(json.toString());
                // Only code "0" counts as success; every other code just closes the dialog.
                if (json.getCode().equals("0")) {
                    editor.putString(Constant.myId, json.getResults().getUserId());
                    editor.putString(Constant.Token, json.getResults().getToken());
                    editor.putString(Constant.NickeName, json.getResults().getNickname());
                    editor.putString(Constant.Phone, json.getResults().getPhone());
                    editor.putString(Constant.Sex, String.valueOf(json.getResults().getSex()));
                    editor.putString(Constant.AvatarUrl, json.getResults().getAvatarUrl());
                    editor.putString(Constant.has_pay_pass, json.getResults().getHas_pay_pass());
                    editor.putString(Constant.lock_password, json.getResults().getLock_password());
                    editor.putString(Constant.lock_state, json.getResults().getLock_state());
                    editor.putString(Constant.privacy_lock, json.getResults().getPrivacy_lock());
                    editor.putString(Constant.lock_splash_password, json.getResults().getPrivacy_password());
                    // An empty lock time is saved as "-1" so the stored value is never empty.
                    if (json.getResults().getPrivacy_lock_time().length() != 0) {
                        editor.putString(Constant.privacy_lock_time, json.getResults().getPrivacy_lock_time());
                    } else {
                        editor.putString(Constant.privacy_lock_time, "-1");
                    }
                    editor.putString(Constant.unionid, json.getResults().getUnionid());
                    // Phone search is stored as true only when the server sends exactly "1".
                    editor.putBoolean(Constant.PhoneSearch, json.getResults().getPhone_search().equals("1"));
                    // commit() writes at once, so Main2Activity reads the new id and token when it
                    // starts.
                    editor.commit();
                    loadingDialog.dismiss();
                    startActivity(new Intent(BindPhoneActivity.this, Main2Activity.class));
                    // Main2Activity is passed as the whitelist when finishing the other
                    // activities, so the back stack ends at the main screen.
                    ActivityManager.getInstance().finishAllActivityByWhitelist(Main2Activity.class);

                } else {
                    loadingDialog.dismiss();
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
        }, weiXinLoginBeanMap, this);


    }


    /**
     * Sends the same body as ThirdLoginBind to ifCustomer and picks the next screen from
     * getIs_new() in the reply.
     */
    private void ifCustomer() {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("phone", phoneNum);
        String encode = RsaUtils.rsaEncode(this, preferences.getString(Constant.myId, ""));
        stringStringHashMap.put("user_id", encode);
        stringStringHashMap.put("check_code", mobCode);
        HashMap<String, String> weiXinLoginBeanMap = BodyEntry.entry(stringStringHashMap);
        loadingDialog.show();
        ApiMethod.getInstance().ifCustomer(new Observer<WeiXinLoginBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(WeiXinLoginBean json) {
                // The dialog is closed before the reply is read, so every reply closes it.
                loadingDialog.dismiss();
                if (json.getCode().equals("1002")) {
                    logout();
                }
                if (json.getMsg() != null) {
                    Toasty.normal(BindPhoneActivity.this, json.getMsg()).show();
                }
                LogUtils.e(json.toString());
                if (json.getCode().equals("0")) {
                    // A null getIs_new() leads to the existing-account path; any other value sends
                    // the user to set a login password.
                    if (json.getResults().getIs_new() == null) {
                        editor.putString(Constant.myId, json.getResults().getUserId());
                        editor.putString(Constant.Token, json.getResults().getToken());
                        editor.putString(Constant.NickeName, json.getResults().getNickname());
                        editor.putString(Constant.Phone, json.getResults().getPhone());
                        editor.putString(Constant.Sex, String.valueOf(json.getResults().getSex()));
                        editor.putString(Constant.AvatarUrl, json.getResults().getAvatarUrl());
                        editor.putString(Constant.has_pay_pass, json.getResults().getHas_pay_pass());
                        editor.putString(Constant.lock_password, json.getResults().getLock_password());
                        editor.putString(Constant.lock_state, json.getResults().getLock_state());
                        editor.putString(Constant.privacy_lock, json.getResults().getPrivacy_lock());
                        editor.putString(Constant.lock_splash_password, json.getResults().getPrivacy_password());
                        if (json.getResults().getPrivacy_lock_time().length() != 0) {
                            editor.putString(Constant.privacy_lock_time, json.getResults().getPrivacy_lock_time());
                        } else {
                            editor.putString(Constant.privacy_lock_time, "-1");
                        }
                        editor.putString(Constant.unionid, json.getResults().getUnionid());
                        editor.putBoolean(Constant.PhoneSearch, json.getResults().getPhone_search().equals("1"));
                        // Beyond what ThirdLoginBind saves, this path also stores url and channel.
                        editor.putString(Constant.url, json.getResults().getUrl());
                        editor.putString(Constant.channel, json.getResults().getChannel());
                        editor.commit();

                        // The chat user cache is refreshed with the returned id, nickname and
                        // avatar before connecting.
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(json.getResults().getUserId(), json.getResults().getNickname(), Uri.parse(json.getResults().getAvatarUrl())));
                        // The token is read back from preferences, which works only because
                        // editor.commit() has already written it.
                        RongIM.connect(preferences.getString(Constant.Token, ""), new RongIMClient.ConnectCallback() {
                            @Override
                            public void onSuccess(String s) {
                                LogUtils.e("连接成功");
                                // Main2Activity opens only after the chat connection succeeds; on
                                // a connection error the user stays on this screen.
                                startActivity(new Intent(BindPhoneActivity.this, Main2Activity.class));
                                ActivityManager.getInstance().finishAllActivityByWhitelist(Main2Activity.class);

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                LogUtils.e("连接失败");
                                ToastUtils.showToast(R.string.toast_net_error);
                            }

                            @Override
                            public void onTokenIncorrect() {
                                LogUtils.e("onTokenIncorrect");
                                ToastUtils.showToast("token异常请重新登录");
                                loadingDialog.dismiss();
                                // A rejected token closes this screen instead of retrying.
                                finish();
                            }
                        });

                    } else {
                        // The entered number is saved under TempThirdPhone, and this activity
                        // finishes once the password screen is started.
                        editor.putString(Constant.TempThirdPhone, phoneNum);
                        editor.commit();
                        startActivity(new Intent(BindPhoneActivity.this, SetLoginPasswordActivity.class));
                        finish();
                    }


                }
                // Code "1002" is checked again here after the success handling.
                if (json.getCode().equals("1002")) {
                    logout();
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
        }, weiXinLoginBeanMap, this);


    }

    private void getCode() {

        phoneNum = etMobile.getText().toString().trim();
        // The empty check comes first so an empty field gets its own prompt and is never passed to
        // phoneCheck.
        if (phoneNum.length() == 0) {
            Toasty.normal(this, "请输入手机号码").show();
        } else if (StringCheck.phoneCheck(phoneNum)) {
            // The dialog opened here is closed by the SMS event handler registered in sendCode.
            loadingDialog.show();
            // The country is fixed as "86" for every request.
            sendCode("86", phoneNum);
        } else {
            Toasty.normal(this, "请输入正确的手机号码").show();
        }


    }

    /**
     * Each call replaces the event handler registered before it.
     */
    public void sendCode(final String country, final String phone) {
        // Clearing handlers first means only this request's callback reacts to the result.
        SMSSDK.unregisterAllEventHandler();
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // -1 means the code request completed
                if (result == SMSSDK.RESULT_COMPLETE) {
                    LogUtils.e("请求验证码成功");
                    loadingDialog.dismiss();
                    // The countdown starts only after a completed request, so a failed send leaves
                    // count_down enabled for another try.
                    timer.start();
                } else {
                    LogUtils.e("请求验证码失败");
                    loadingDialog.dismiss();
                }
            }
        });
        // The request uses the SMS template id stored in Constant.MobSmsTempCode.
        SMSSDK.getVerificationCode(country, phone, Constant.MobSmsTempCode,
                new OnSendMessageHandler() {
                    @Override
                    public boolean onSendMessage(String country, String phone) {
                        return false;
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the SMS handlers and cancelling the timer stops later callbacks from touching
        // this activity's views after it is destroyed.
        SMSSDK.unregisterAllEventHandler();
        timer.cancel();
    }
}
