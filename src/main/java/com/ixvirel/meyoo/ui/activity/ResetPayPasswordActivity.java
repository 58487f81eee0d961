/*
 * Changes the six-digit pay password through three entries in one PayPwdEditText: the old
 * password, the new one, and the repeat. The first entry is checked by the server in
 * getInitPassword, and only code "0" moves on to new-password entry. The two flags decide how each
 * finished entry is read. A matching repeat sends the old, new and repeated passwords, each
 * encoded by RsaUtils.rsaEncode, with the stored token under rong_token. The screen finishes on
 * code 0 or 1008.
 */
package com.ixvirel.meyoo.ui.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.CommonBean;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.RsaUtils;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.ixvirel.meyoo.widget.PayPwdEditText;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class ResetPayPasswordActivity extends BaseActivity {

    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.pped_pwd)
    PayPwdEditText ppedPwd;
    @BindView(R.id.tv_setNotice)
    TextView tv_setNotice;//密码不同的提示
    @BindView(R.id.Linear_content)
    LinearLayout LinearContent;

    /**
     * This flag turns true only after the server accepts the old password; until then every
     * six-digit entry is taken as the old password.
     */
    private Boolean firstPassWordGet = false;
    private String newPassWord = "";
    private String againNewPassWord = "";
    /**
     * When true, the next entry is compared with newPassWord. A mismatch sets it back to false, so
     * the following entry starts a new password again.
     */
    private Boolean sameNewnewPassWord = false;
    private Boolean onlyOneQuery = false;
    /**
     * The old password is kept in plain form because ModifyPayPassword encodes it again for the
     * second request.
     */
    private String initPassword;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_reset_pay_password);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        //始终显示软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Six cells match the length check in onFinish.
        ppedPwd.initStyle(R.drawable.edit_num_bg, 6
                , 0.33f, R.color.black, R.color.black, 20);
        ppedPwd.setFocus();
        ppedPwd.setFocusable(true);
        ppedPwd.setFocusableInTouchMode(true);
        ppedPwd.showKeyBord(LinearContent);
        ppedPwd.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                // Entries shorter than six are ignored and not cleared. Every six-digit entry is
                // cleared after its branch runs. For example, once the old password is accepted,
                // 123456 and then 654321 gives the mismatch toast and returns to new-password
                // entry.
                if (str.length() == 6) {
                    if (firstPassWordGet) {
                        //输入密码时
                        if (sameNewnewPassWord) {
                            //重复新密码
                            if (newPassWord.equals(str)) {
                                ModifyPayPassword(str);

                            } else {
                                sameNewnewPassWord = false;
                                Toasty.normal(ResetPayPasswordActivity.this, "密码不相同请重新输入").show();
                                tvMsg.setText("请输入新的支付密码");
                            }
                        } else {
                            //新密码
                            newPassWord = str;
                            tvMsg.setText("请再次输入新密码");
                            sameNewnewPassWord = true;
                        }
                    } else {
                        //初始密码
                        initPassword = str;
                        getInitPassword();
                    }
                    ppedPwd.clearText();
                }
            }
        });
    }

   //校验原支付密码
   private void getInitPassword() {
       // The old password is verified by calling modifyPayPassword with only rong_token and
       // old_pay_password; no loading dialog is shown for this call.
       HashMap<String, String> map = new HashMap<>();
       map.put("rong_token",preferences.getString(Constant.Token, ""));
       map.put("old_pay_password", RsaUtils.rsaEncode(this,initPassword));
       HashMap<String, String> body = BodyEntry.entry(map);
       ApiMethod.getInstance().modifyPayPassword(new Observer<CommonBean>() {
           @Override
           public void onSubscribe(Disposable d) {
           }

           @Override
           public void onNext(CommonBean bean) {
               if (bean.getMsg() != null){
               }
               // The code checks are independent ifs. "0" moves to new-password entry, while
               // "1008" shows the server message under the field and keeps the old-password state,
               // so the next entry is checked again.
               if (bean.getCode().equals("1002")) {
                   logout();
               }
               if (bean.getCode().equals("0")) {
                   ppedPwd.clearText();
                   tv_setNotice.setVisibility(View.GONE);
                   firstPassWordGet = true;
                   tvMsg.setText("请输入新的支付密码");
               } //提示密码不正确
                if (bean.getCode().equals("1008")) {
                   tv_setNotice.setText(bean.getMsg());
                   tv_setNotice.setVisibility(View.VISIBLE);
                   ppedPwd.clearText();
               }
           }

           @Override
           public void onError(Throwable e) {
               LogUtils.e(e.getMessage() + "");
               LogUtils.e(e + "");
               ToastUtils.showToast(R.string.toast_net_error);
           }

           @Override
           public void onComplete() {

           }
       }, body, this);

   }

   //修改支付密码
   private void ModifyPayPassword(String second) {
       // The repeat entry is sent as both pay_password and re_paypass, because onFinish only
       // reaches this call after the two entries matched.
       HashMap<String, String> map = new HashMap<>();
       map.put("rong_token", preferences.getString(Constant.Token, ""));
       map.put("old_pay_password", RsaUtils.rsaEncode(this,initPassword));
       map.put("pay_password", RsaUtils.rsaEncode(this,second));
       map.put("re_paypass", RsaUtils.rsaEncode(this,second));
       HashMap<String, String> body = BodyEntry.entry(map);
       loadingDialog.show();
       ApiMethod.getInstance().modifyPayPassword(new Observer<CommonBean>() {
           @Override
           public void onSubscribe(Disposable d) {

           }

           @Override
           public void onNext(CommonBean bean) {
               loadingDialog.dismiss();
               if (bean.getCode().equals("1002")) {
                   logout();
               }
               if (bean.getCode().equals("0")) {
                   Toasty.normal(ResetPayPasswordActivity.this, "支付密码修改成功").show();
                   finish();
               }
               // Code 1008 also finishes the screen, so another attempt starts over from the old
               // password.
               if (bean.getCode().equals("1008")) {
                   Toasty.normal(ResetPayPasswordActivity.this, "新密码不一致，请重新再试").show();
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



}
