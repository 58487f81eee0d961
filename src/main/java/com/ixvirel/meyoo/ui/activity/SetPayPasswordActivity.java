/*
 * Collects a six-digit payment password twice from the PayPwdEditText. When both entries match, it
 * sends them to the server as a forgotten-password reset or as a first-time setup, chosen by the
 * ForgotPayPassword preference. State moves through three fields: the first complete entry is
 * stored in passWord and sets FirstPassWordGet, the second goes into passWordTwo, and a mismatch
 * resets all three so the user starts over. Input arrives through the field's finish listener or
 * the enter button. After a successful reply, the next screen depends on the Type intent extra,
 * the activity stack and Constant.isSplashForget.
 */
package com.ixvirel.meyoo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.CommonBean;
import com.ixvirel.meyoo.bean.CommonEvenBusBean;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.RsaUtils;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.ixvirel.meyoo.widget.PayPwdEditText;
import com.dyhdyh.manager.ActivityManager;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SetPayPasswordActivity extends BaseActivity {
    @BindView(R.id.pped_pwd)
    PayPwdEditText ppedPwd;
    @BindView(R.id.Linear_content)
    LinearLayout LinearContent;
    @BindView(R.id.bt_enter)
    Button btEnter;
    /**
     * Empty until a full six-digit entry is captured; the enter button does nothing while this is
     * shorter than six characters.
     */
    private String passWord = "";
    private String passWordTwo = "";
    /**
     * False while the first entry is awaited, true while the confirmation is awaited.
     */
    private Boolean FirstPassWordGet = false;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @Override
    public void setContent() {
       setContentView(R.layout.activity_set_pay_password);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        // Both checks set the same prompt; a missing preference reads as an empty string and
        // leaves the layout's default text.
        if (preferences.getString(Constant.has_pay_pass,"").equals("0")){
            tv_msg.setText("请输入支付密码");
        }
        if (preferences.getString(Constant.ForgotPayPassword, "").equals("1")) {
            tv_msg.setText("请输入支付密码");
        }


        // Asks for the soft keyboard to be shown whenever this window takes input focus, so digits
        // can be typed at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        ppedPwd.initStyle(R.drawable.edit_num_bg, 6, 0.33f, R.color.black, R.color.black, 20);
        ppedPwd.setFocus();
        ppedPwd.setFocusable(true);
        ppedPwd.setFocusableInTouchMode(true);
        ppedPwd.showKeyBord(LinearContent);
        ppedPwd.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {


                // Entries shorter than six characters are ignored, so a partial input neither
                // advances nor clears the state.
                if (str.length() == 6) {
                    if (FirstPassWordGet==false){
                        passWord = str;
                        FirstPassWordGet = true;
                        tv_msg.setText("请再次输入支付密码");
                    }else {
                        passWordTwo = str;
                        // On mismatch the whole exchange restarts: both stored passwords are wiped
                        // and the prompt goes back to the first-entry text.
                        if (!passWord.equals(passWordTwo)) {
                            LogUtils.e("passWord and passWordTwo differ");
                            FirstPassWordGet = false;
                            passWord = "";
                            passWordTwo = "";
                            Toasty.normal(SetPayPasswordActivity.this, "密码不一致，请重新输入").show();
                            tv_msg.setText("请输入支付密码");


                        } else {
                            // With ForgotPayPassword at "1", a matching pair goes to
                            // forgotPayPassword and the flag is written back to "0" right after
                            // the request starts, without waiting for its reply.
                            if (preferences.getString(Constant.ForgotPayPassword, "").equals("1")) {
                                forgotPayPassword();
                                editor.putString(Constant.ForgotPayPassword, "0");
                                editor.commit();
                                // This return skips the clearText below, so the digits stay in the
                                // field on the reset path.
                                return;
                            } else {
                                //  首次设置支付密码
                                SetPayPassword();
                            }
                        }
                    }






                    // Runs after a first entry, after a mismatch and after a first-time setup
                    // request, emptying the field for the next input.
                    ppedPwd.clearText();
                }
            }
        });
    }

    /**
     * Does nothing until a first entry is stored. It then clears the field and moves to
     * confirmation mode; the match check and request below run only when passWordTwo already holds
     * six characters, that is after the finish listener has recorded a second entry.
     */
    @OnClick(R.id.bt_enter)
    public void onViewClicked() {
        if (passWord.length()==6 || passWord.length()==6){

        }else {
            return;
        }
        ppedPwd.clearText();
        // The prompt changes only on the first press; later presses leave it as it is.
        if (FirstPassWordGet==false){
            tv_msg.setText("请再次输入支付密码");
        }
        FirstPassWordGet =  true;
        if(passWordTwo.length()==6){
            // Same outcome as the finish listener: a mismatch restarts, and a match picks the
            // reset or the first-time request by the ForgotPayPassword preference.
            if (!passWord.equals(passWordTwo)) {
                LogUtils.e("passWord and passWordTwo differ");
                FirstPassWordGet = false;
                passWord = "";
                passWordTwo = "";
                Toasty.normal(SetPayPasswordActivity.this, "密码不一致，请重新输入").show();
                tv_msg.setText("请输入支付密码");


            } else {
                if (preferences.getString(Constant.ForgotPayPassword, "").equals("1")) {
                    forgotPayPassword();
                    editor.putString(Constant.ForgotPayPassword, "0");
                    editor.commit();
                } else {
                    //  首次设置支付密码
                    SetPayPassword();
                }
            }
        }



    }

    /**
     * Sends the matching pair as a reset request, so it must run before passWord and passWordTwo
     * are cleared. The token comes from preferences, with an empty string when absent. Both
     * passwords go through RsaUtils.rsaEncode before being placed in the map that BodyEntry.entry
     * turns into the request body.
     */
    private void forgotPayPassword() {
        HashMap<String, String> map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        map.put("pay_password", RsaUtils.rsaEncode(this,passWord));
        map.put("re_paypass", RsaUtils.rsaEncode(this,passWordTwo));
        HashMap<String, String> entry = BodyEntry.entry(map);
        // The loading dialog is dismissed in both onNext and onError, so a reply or a failure
        // closes it.
        loadingDialog.show();
        ApiMethod.getInstance().forgotPayPassword(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonBean commonBean) {
                loadingDialog.dismiss();
                // Code "1002" calls logout() but processing continues, so the message toast and
                // the success check below still run.
                if (commonBean.getCode().equals("1002")){
                    logout();
                }
                if (commonBean.getMsg()!=null){

                    ToastUtils.showToast(commonBean.getMsg());
                LogUtils.e(commonBean.getMsg());
                }
                // Code "0" means success; any other code finishes this screen without navigating.
                if (commonBean.getCode().equals("0")) {
                    // Posts an event of type "FinshWalletActiviy" on the default EventBus and
                    // stores NeedFinsh as "1" before choosing the next screen.
                    CommonEvenBusBean commonEvenBusBean = new CommonEvenBusBean();
                    commonEvenBusBean.setCode("0");
                    commonEvenBusBean.setType("FinshWalletActiviy");
                    EventBus.getDefault().post(commonEvenBusBean);

                    //  忘记密码
                    editor.putString(Constant.NeedFinsh, "1");
                    editor.commit();

                    // If any activity on the stack has a class name containing
                    // SafePrivacyActivity, the splash flag is cleared and this screen only closes.
                    for (Activity activity :ActivityManager.getInstance().getActivityStack()
                            ) {
                        if (activity.getLocalClassName().contains("SafePrivacyActivity")){
                         Constant.isSplashForget=false;
                         finish();
                            return;
                        }
                    }

                    // With isSplashForget set, opens the gesture password screen in "open" mode,
                    // sets MoblinkJump to "0" and finishes every activity tracked by
                    // ActivityManager. Without it, a Type of "WalletActivity" just closes this
                    // screen, and any other Type opens WalletActivity first.
                    if (Constant.isSplashForget) {
                        startActivity(new Intent(SetPayPasswordActivity.this, SetSplashGesturePasswordActivity.class).putExtra(Constant.Type, "open"));
                        Constant.isSplashForget = true;
                        editor.putString(Constant.MoblinkJump, "0");
                        editor.commit();
                        ActivityManager.getInstance().finishAllActivity();
                    }  else {
                        if (getIntent().getStringExtra(Constant.Type) != null
                                && getIntent().getStringExtra(Constant.Type).equals("WalletActivity")) {
                            finish();

                        } else {
                            startActivity(new Intent(SetPayPasswordActivity.this, WalletActivity.class));
                            finish();

                        }
                    }
                }else {
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any error from the request shows the generic network toast and closes the
                // screen.
                loadingDialog.dismiss();
                LogUtils.e("" + e.getMessage());
                LogUtils.e("" + e);
                ToastUtils.showToast(R.string.toast_net_error);
                finish();
            }

            @Override
            public void onComplete() {

            }
        }, entry, this);

    }

    /**
     * Builds the same request fields as forgotPayPassword but sends them as a first-time setup.
     */
    private void SetPayPassword() {
        HashMap<String, String> map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        map.put("pay_password", RsaUtils.rsaEncode(this,passWord));
        map.put("re_paypass", RsaUtils.rsaEncode(this,passWordTwo));
        HashMap<String, String> entry = BodyEntry.entry(map);
        loadingDialog.show();
        ApiMethod.getInstance().setPayPassword(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonBean commonBean) {
                loadingDialog.dismiss();
                if (commonBean.getMsg()!=null){
                    ToastUtils.showToast(commonBean.getMsg());
                }
                if (commonBean.getCode().equals("1002")){
                    logout();
                }
                if (commonBean.getCode().equals("0")) {
                    // On success has_pay_pass becomes "1", so a later visit no longer matches the
                    // "0" check in setView.
                    editor.putString(Constant.has_pay_pass,"1");
                    editor.commit();
                    // Type "SafePrivacyActivity" continues to the gesture password screen;
                    // "WalletActivity" or "EncashmentActivity" just closes; no Type opens
                    // WalletActivity; any other Type leaves this screen open.
                    if (getIntent().getStringExtra(Constant.Type)!=null){
                       if (getIntent().getStringExtra(Constant.Type).equals("SafePrivacyActivity")){
                            startActivity(new Intent(SetPayPasswordActivity.this,SetSplashGesturePasswordActivity.class).putExtra(Constant.Type,"open"));
                            finish();
                        }else  if (getIntent().getStringExtra(Constant.Type).equals("WalletActivity") || getIntent().getStringExtra(Constant.Type).equals("EncashmentActivity") ){
                            finish();
                        }
                    }else {
                        startActivity(new Intent(SetPayPasswordActivity.this, WalletActivity.class));
                        finish();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Unlike the reset path, the screen stays open here, with the entered passwords
                // still stored.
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
