/*
 * Six-digit verification screen for the gesture lock and the splash lock. When the entry box
 * reports a full six-character value, the listener in setView picks one of four request methods
 * from the launching Intent's extras and the stored lock_state. Each method RSA-encodes the entry
 * with RsaUtils, wraps it with the token through BodyEntry, shows the inherited loading dialog,
 * clears the box and sends the request through ApiMethod. Replies are told apart by their code
 * string: "1008" opens the ErrorPop dialog, "1002" calls logout(), "0" updates preferences and
 * then moves on or finishes, and any request error shows a network toast. onResume clears the box
 * and brings the keyboard back each time the screen returns.
 */
package com.ixvirel.meyoo.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.dyhdyh.manager.ActivityManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class GestureVerifyActivity extends BaseActivity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_verify)
    TextView tvVerify;
    @BindView(R.id.pped_pwd)
    PayPwdEditText ppedPwd;
    @BindView(R.id.Linear_content)
    LinearLayout Linear_content;
    /**
     * Set by ErrorPop; the popup's two buttons dismiss it through this field.
     */
    private PopupWindow popupWindow;
    @Override
    public void setContent() {
        setContentView(R.layout.activity_gesture_verify);
        ButterKnife.bind(this);
    }
    @Override
    public void setView() {
        ppedPwd.initStyle(R.drawable.edit_num_bg, 6, 0.33f, R.color.black, R.color.black, 20);
        ppedPwd.setFocus();
        ppedPwd.setFocusable(true);
        ppedPwd.setFocusableInTouchMode(true);
        ppedPwd.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                // Shorter entries are ignored, so nothing is sent until six characters are in.
                if (str.length() == 6) {
                    // If the privacy_lock extra is "1", Type "open" goes to splashGestureVerify,
                    // "close" goes to closeSplashGestureVerify, and any other Type does nothing.
                    // Otherwise, with lock_state "1", Type "Mine" or "SetGesturePassword"
                    // verifies, and anything else, including no Type at all, closes the gesture
                    // lock. With any other lock_state the entry is verified. Example: no extras
                    // with lock_state "1" leads to closeGestureVerify.
                    if (getIntent().getStringExtra(Constant.privacy_lock)!=null&&getIntent().getStringExtra(Constant.privacy_lock).equals("1")){
                        if (getIntent().getStringExtra(Constant.Type)!=null&&getIntent().getStringExtra(Constant.Type).equals("open")){
                            splashGestureVerify(str);
                        }
                        if (getIntent().getStringExtra(Constant.Type)!=null&&getIntent().getStringExtra(Constant.Type).equals("close")){
                            closeSplashGestureVerify(str);
                        }
                    }else if (preferences.getString(Constant.lock_state, "").equals("1")) {
                        if (getIntent().getStringExtra(Constant.Type)!=null&&getIntent().getStringExtra(Constant.Type).equals("Mine")){
                            gestureVerify(str);
                        }else if (getIntent().getStringExtra(Constant.Type)!=null&&getIntent().getStringExtra(Constant.Type).equals("SetGesturePassword")){
                            gestureVerify(str);
                        }else {
                            closeGestureVerify(str);
                        }
                    } else {
                        gestureVerify(str);
                    }
                }
            }
        });
    }


    /**
     * Verifies the entry with the server. On code "0" it sets lock_state to "3" when the screen
     * was opened from Mine or SetGesturePassword, resets lock_defaultCount to 5, then opens
     * SetGesturePasswordActivity and finishes.
     */
    private void gestureVerify(String str) {
        HashMap<String, String> hashMap = new HashMap<>();
        // rong_token is the stored Token, or an empty string when none is saved.
        hashMap.put("rong_token", preferences.getString(Constant.Token, ""));
        // Only the RSA-encoded form of the entry goes into the request body.
        hashMap.put("pay_pass", RsaUtils.rsaEncode(this, str));
        HashMap<String, String> stringStringHashMap = BodyEntry.entry(hashMap);
        loadingDialog.show();
        // The box is cleared right after the request is built, so a rejected entry leaves it empty
        // for the next try; str still holds the value.
        ppedPwd.clearText();
        ApiMethod.getInstance().gestureVerify(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonBean commonBean) {
                loadingDialog.dismiss();
                LogUtils.e(commonBean.toString());
                // These are separate ifs on a single code value, so at most one of them matches.
                if (commonBean.getCode().equals("1008")){
                    ErrorPop(commonBean.getMsg());
                }
                if (commonBean.getCode().equals("0")) {
                    if (getIntent().getStringExtra(Constant.Type)!=null&&getIntent().getStringExtra(Constant.Type).equals("Mine")){
                        // The Mine and SetGesturePassword blocks write the same two values:
                        // timeStampCount false and lock_state "3".
                        editor.putBoolean(Constant.timeStampCount, false);
                        editor.putString(Constant.lock_state, "3");
                        editor.commit();
                    }
                    if (getIntent().getStringExtra(Constant.Type)!=null&&getIntent().getStringExtra(Constant.Type).equals("SetGesturePassword")){
                        editor.putString(Constant.lock_state, "3");
                        editor.putBoolean(Constant.timeStampCount, false);
                        editor.commit();
                    }

                    // Runs on every success, whatever the Type.
                    editor.putInt(Constant.lock_defaultCount, 5);
                    editor.commit();
                    startActivity(new Intent(GestureVerifyActivity.this, SetGesturePasswordActivity.class));
                    finish();

                }
                if (commonBean.getCode().equals("1002")) {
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
        }, stringStringHashMap, this);
    }

    /**
     * Verifies the entry for the splash lock. Unlike gestureVerify, it toasts the server message
     * on every reply that carries one, success included. On "0" it opens
     * SetSplashGesturePasswordActivity and adds Type "open" when this screen was opened with Type
     * "open" or when timeSplashStampCount is set. The timeSplashStampCount case also clears that
     * flag and resets lock_splash_defaultCount to 5.
     */
    private void splashGestureVerify(String str) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("rong_token", preferences.getString(Constant.Token, ""));
        hashMap.put("pay_pass", RsaUtils.rsaEncode(this, str));
        HashMap<String, String> stringStringHashMap = BodyEntry.entry(hashMap);
        loadingDialog.show();
        ppedPwd.clearText();
        ApiMethod.getInstance().gestureVerify(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonBean commonBean) {
                loadingDialog.dismiss();
                if (commonBean.getCode().equals("1002")) {
                    logout();
                }
                if (commonBean.getCode().equals("1008")){
                    ErrorPop(commonBean.getMsg());
                }
                if (commonBean.getMsg()!=null){
                    ToastUtils.showToast(commonBean.getMsg());
                }
                if (commonBean.getCode().equals("0")) {
                    // Declared final so the delayed Runnable below can use it.
                    final Intent intent = new Intent(GestureVerifyActivity.this, SetSplashGesturePasswordActivity.class);
                    if (getIntent().getStringExtra(Constant.Type)!=null&&getIntent().getStringExtra(Constant.Type).equals("open")){
                        intent.putExtra(Constant.Type, "open");
                    }
                    if (preferences.getBoolean(Constant.timeSplashStampCount, false)){
                        intent.putExtra(Constant.Type, "open");
                        editor.putBoolean(Constant.timeSplashStampCount, false);
                        editor.putInt(Constant.lock_splash_defaultCount, 5);
                        editor.commit();
                    }
                    // Runs 50 ms later on the Looper of the thread that created this Handler. It
                    // starts the next screen, then finishes this one and
                    // SetSplashGesturePasswordActivity through ActivityManager.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(intent);
                            finish();
                            ActivityManager.getInstance().finishActivity(SetSplashGesturePasswordActivity.class);
                        }
                    },50);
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
        }, stringStringHashMap, this);
    }

    /**
     * Sends the entry to turn the splash lock off. On "0" it stores privacy_lock as "0" and
     * privacy_lock_time as "-1", then finishes.
     */
    private void closeSplashGestureVerify(String str) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("rong_token", preferences.getString(Constant.Token, ""));
        hashMap.put("pay_pass", RsaUtils.rsaEncode(this, str));
        HashMap<String, String> stringStringHashMap = BodyEntry.entry(hashMap);
        loadingDialog.show();
        ppedPwd.clearText();
        ApiMethod.getInstance().closeSplashGesturePassword(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonBean commonBean) {
                loadingDialog.dismiss();
                if (commonBean.getCode().equals("1008")){
                    ErrorPop(commonBean.getMsg());
                }
                if (commonBean.getMsg()!=null){
                    ToastUtils.showToast(commonBean.getMsg());
                }
                if (commonBean.getCode().equals("0")) {
                    // On success both the server message and this fixed text may be toasted.
                    ToastUtils.showToast("关闭成功");
                    editor.putString(Constant.privacy_lock_time, "-1");
                    editor.putString(Constant.privacy_lock, "0");
                    editor.commit();
                    finish();
                }
                if (commonBean.getCode().equals("1002")) {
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
        }, stringStringHashMap, this);
    }

    /**
     * Turns the gesture lock off. On "0" it empties the stored lock_password and sets lock_state
     * to "0", which GesturePasswordActivity's onResume reads to hide the modify row and turn its
     * switch off.
     */
    private void closeGestureVerify(String str) {
        // str already holds the entry, so clearing the box first does not change what is sent.
        ppedPwd.clearText();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("rong_token", preferences.getString(Constant.Token, ""));
        hashMap.put("pay_pass", RsaUtils.rsaEncode(this, str));
        HashMap<String, String> stringStringHashMap = BodyEntry.entry(hashMap);
        loadingDialog.show();
        ApiMethod.getInstance().closeGesturePassword(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonBean commonBean) {
                loadingDialog.dismiss();
                // The whole reply is logged before any code check.
                LogUtils.e(commonBean.toString());
                if (commonBean.getCode().equals("1008")){
                    ErrorPop(commonBean.getMsg());
                }
                if (commonBean.getCode().equals("0")) {
                    editor.putString(Constant.lock_password, "");
                    editor.putString(Constant.lock_state, "0");
                    editor.commit();
                    finish();
                }
                if (commonBean.getCode().equals("1002")) {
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
        }, stringStringHashMap, this);
    }

    /**
     * The back icon only closes the screen; no preferences change.
     */
    @OnClick(R.id.im_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Shows a full-screen, focusable popup with the server message. Cancel only closes the popup.
     * The second button is relabeled and opens ForgotPayPasswordActivity with Type
     * "WalletActivity", and that path also finishes this screen.
     */
    private void ErrorPop(String msg){
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_first_set_psw, null);
        popupWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ButterKnife.bind(popView);
        TextView tv_cancel = (TextView) popView.findViewById(R.id.tv_cancel);
        TextView tv_enter = (TextView) popView.findViewById(R.id.tv_enter);
        TextView tv_msg = (TextView) popView.findViewById(R.id.tv_msg);
        tv_msg.setText(msg);
        tv_msg.setGravity(Gravity.CENTER);
        tv_enter.setText("忘记密码");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(GestureVerifyActivity.this,ForgotPayPasswordActivity.class);
                intent.putExtra(Constant.Type,"WalletActivity");
                startActivity(intent);
                finish();

            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationPreview);
        // Linear_content serves as the anchor here; with CENTER and zero offsets the popup sits in
        // the middle of the screen.
        popupWindow.showAtLocation(Linear_content, Gravity.CENTER, 0, 0);
    }

    /**
     * Runs on every return to the screen, so the box is always empty and the keyboard shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ppedPwd.clearText();
        ppedPwd.showKeyBord(Linear_content);
    }
}
