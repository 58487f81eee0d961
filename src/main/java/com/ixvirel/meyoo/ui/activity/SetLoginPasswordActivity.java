/*
 * Sets a login password for an account bound through a third-party sign-in. The password is typed
 * twice; single typed spaces are filtered out. The two entries must be non-empty and equal before
 * thirdLoginBind is called with the stored temporary phone, both passwords and the RSA-encoded
 * user id. On a "0" reply the returned profile is saved to preferences, the IM user cache is
 * refreshed, and the IM client connects with the new token. Only a successful connect opens
 * Main2Activity as a fresh task; the loading dialog stays up until a connect callback or an error
 * closes it.
 */
package com.ixvirel.meyoo.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.WeiXinLoginBean;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.other.Main2Activity;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.RsaUtils;
import com.ixvirel.meyoo.utils.ToastUtils;

import es.dmoral.toasty.Toasty;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;

public class SetLoginPasswordActivity extends BaseActivity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.titlebar)
    LinearLayout titlebar;
    @BindView(R.id.notice)
    ImageView notice;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.l3)
    LinearLayout l3;
    @BindView(R.id.et_password2)
    EditText etPassword2;
    @BindView(R.id.l4)
    LinearLayout l4;
    @BindView(R.id.bt_enter)
    Button btEnter;
    @BindView(R.id.title)
    View title;

    /**
     * Filled by getPassWoed just before ThirdLoginBind reads both values for the request.
     */
    private String Password;
    private String rePassword;

    @Override
    public void setContent() {

        setContentView(R.layout.activity_set_login_password);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        // Returning "" drops an insertion whose text is exactly one space, and null keeps input
        // unchanged. Typing "a" is kept and typing " " is dropped, but pasting "a b" is kept
        // because the chunk is not a lone space.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.subSequence(start, end).toString().equals(" "))
                    return "";
                return null;
            }
        };
        // setFilters replaces any filters declared in the layout; both fields share the one filter
        // instance.
        etPassword.setFilters(new InputFilter[]{inputFilter});
        etPassword2.setFilters(new InputFilter[]{inputFilter});
    }

    @OnClick({R.id.im_back, R.id.bt_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.bt_enter:
                getPassWoed();


                break;
        }
    }

    private void getPassWoed() {
        Password = etPassword.getText().toString();
        rePassword = etPassword2.getText().toString();
        // Fails if either entry is empty; etPassword2.length() is the text length of the second
        // field.
        if (Password.length() == 0 || etPassword2.length() == 0) {
            Toasty.normal(SetLoginPasswordActivity.this, "密码不得为空").show();
        } else {
            // On a mismatch both fields are cleared, so the user retypes both.
            if (!Password.equals(rePassword)) {
                Toasty.normal(SetLoginPasswordActivity.this, "密码不一致，请重新输入").show();
                etPassword.setText("");
                etPassword2.setText("");
            } else {
                ThirdLoginBind();
            }
        }
    }

    private void ThirdLoginBind() {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", preferences.getString(Constant.TempThirdPhone, ""));
        map.put("password", Password);
        map.put("re_pass", rePassword);
        // The stored user id is RSA-encoded with this activity as context before it is sent.
        map.put("user_id", RsaUtils.rsaEncode(SetLoginPasswordActivity.this, preferences.getString(Constant.myId, "")));
        HashMap<String, String> entry = BodyEntry.entry(map);

        loadingDialog.show();
        ApiMethod.getInstance().thirdLoginBind(new Observer<WeiXinLoginBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(final WeiXinLoginBean weiXinLoginBean) {
                // Code "1002" triggers logout(), but processing continues, so the message toast
                // below still runs.
                if (weiXinLoginBean.getCode().equals("1002")) {
                    logout();
                }
                // The server's message is shown for any code whenever it is non-null.
                if (weiXinLoginBean.getMsg() != null) {
                    Toasty.normal(SetLoginPasswordActivity.this, weiXinLoginBean.getMsg()).show();
                }
                LogUtils.e(weiXinLoginBean.toString());
                // On success the dialog is left open and is dismissed later inside the IM connect
                // callbacks.
                if (weiXinLoginBean.getCode().equals("0")) {
                    editor.putString(Constant.myId, weiXinLoginBean.getResults().getUserId());
                    editor.putString(Constant.Token, weiXinLoginBean.getResults().getToken());
                    editor.putString(Constant.NickeName, weiXinLoginBean.getResults().getNickname());
                    editor.putString(Constant.Phone, weiXinLoginBean.getResults().getPhone());
                    editor.putString(Constant.Sex, String.valueOf(weiXinLoginBean.getResults().getSex()));
                    editor.putString(Constant.AvatarUrl, weiXinLoginBean.getResults().getAvatarUrl());
                    editor.putString(Constant.has_pay_pass, weiXinLoginBean.getResults().getHas_pay_pass());
                    // Only the string "1" sets PhoneSearch to true; any other value stores false.
                    if (weiXinLoginBean.getResults().getPhone_search().equals("1")) {
                        editor.putBoolean("PhoneSearch", true);
                    } else
                        editor.putBoolean("PhoneSearch", false);

                    // Committed before connecting, because the connect call reads the token back
                    // from preferences.
                    editor.commit();

                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(weiXinLoginBean.getResults().getUserId(), weiXinLoginBean.getResults().getNickname(), Uri.parse(weiXinLoginBean.getResults().getAvatarUrl())));
                    RongIM.connect(preferences.getString(Constant.Token, ""), new RongIMClient.ConnectCallback() {
                        @Override
                        public void onTokenIncorrect() {
                            LogUtils.e("onTokenIncorrect");
                            ToastUtils.showToast("token异常请重新登录");
                            loadingDialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onSuccess(String s) {
                            loadingDialog.dismiss();
                            LogUtils.e("连接成功");
                            Intent intent = new Intent(SetLoginPasswordActivity.this, Main2Activity.class);
                            // NEW_TASK with CLEAR_TASK empties the back stack, so the main screen
                            // becomes the root of the task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                            loadingDialog.dismiss();
                            LogUtils.e("连接失败");
                            ToastUtils.showToast(R.string.toast_net_error);
                            finish();
                        }
                    });
                } else
                    loadingDialog.dismiss();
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
}
