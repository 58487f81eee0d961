/*
 * Runs the privacy settings screen, where every tap on its four bound views goes through
 * onViewClicked. Switch states are not kept in fields but re-read from preferences in onResume, so
 * changes made in the launched screens show when the user comes back. The phone-search switch
 * sends the opposite of the stored value through ApiMethod and writes the "PhoneSearch" preference
 * only when the reply code is "0". The gesture switch either shows a popup asking for a pay
 * password first or opens GestureVerifyActivity with an "open" or "close" type.
 */
package com.ixvirel.meyoo.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.CommonBean;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.ToastUtils;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class SafePrivacyActivity extends BaseActivity {


    /**
     * Shows the "PhoneSearch" preference, which reads as true when it was never written.
     */
    @BindView(R.id.sb_phone_search)
    SwitchView sbPhoneSearch;
    /**
     * Shown opened only when the privacy_lock preference equals "1".
     */
    @BindView(R.id.sb_splash_gesture)
    SwitchView sb_splash_gesture;
    /**
     * Visible only while the gesture switch is opened, as set in onResume.
     */
    @BindView(R.id.modify_gesturePassword)
    LinearLayout modify_gesturePassword;
    @BindView(R.id.linear_balck_list)
    LinearLayout linearBalckList;
    /**
     * Used only as the parent view that the pay-password popup is shown over.
     */
    @BindView(R.id.Linear)
    LinearLayout Linear;
    /**
     * Built again on every call to firstSetPayPassWord; held in a field so the button listeners
     * can dismiss it.
     */
    private PopupWindow popupWindow;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_safe_privacy);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflated.
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {

    }

    /**
     * One handler for all four ids; the generated binding attaches it to each view through a
     * debouncing listener.
     */
    @OnClick({R.id.modify_gesturePassword, R.id.linear_balck_list, R.id.sb_splash_gesture, R.id.sb_phone_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.modify_gesturePassword:
                Intent mGesturePassword = new Intent(this, SetSplashGesturePasswordActivity.class);
                mGesturePassword.putExtra(Constant.Type, "verify");
                startActivity(mGesturePassword);
                break;
            // The switch is not set here; onResume re-reads privacy_lock after the launched screen
            // returns.
            case R.id.sb_splash_gesture:
                // Only a stored "0" leads to the popup; a missing value reads as "" and goes to
                // gesture verification.
                if(preferences.getString(Constant.has_pay_pass,"").equals("0")){
                    firstSetPayPassWord();
                }else {
                    Intent intent = new Intent(this, GestureVerifyActivity.class);
                    // privacy_lock is always sent as "1"; Type is "close" when the lock is stored
                    // as "1", for example, and "open" otherwise.
                    intent.putExtra(Constant.privacy_lock, "1");
                    if (preferences.getString(Constant.privacy_lock, "").equals("1")) {
                        intent.putExtra(Constant.Type, "close");
                    } else {
                        intent.putExtra(Constant.Type, "open");
                    }
                    startActivity(intent);
                }

                break;
            case R.id.sb_phone_search:
                // Sends the opposite of the stored value: stored true, or never written, sends
                // "0"; stored false sends "1".
                if(preferences.getBoolean("PhoneSearch",true)){
                    setPhoneSearch("0");
                }else {
                    setPhoneSearch("1");
                }
                break;
            case R.id.linear_balck_list:
                startActivity(new Intent(this, BlacklistActivity.class));
                break;
        }
    }

    /**
     * ifSearch is "0" or "1"; the loading dialog shown before the call is dismissed in both onNext
     * and onError.
     */
    private void setPhoneSearch(final String ifSearch) {
        HashMap<String, String> requestJson = new HashMap<>();
        // The stored Token is sent as rong_token, or "" when none is stored.
        requestJson.put("rong_token", preferences.getString(Constant.Token, ""));
        requestJson.put("phone_search", ifSearch);
        HashMap<String, String> bodyEntity = BodyEntry.entry(requestJson);
        loadingDialog.show();
        ApiMethod.getInstance().setPhoneSearch(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonBean commonBean) {
                loadingDialog.dismiss();
                // A "1002" code calls logout, but the rest of onNext still runs afterwards.
                if (commonBean.getCode().equals("1002")) {
                    logout();
                }
                LogUtils.e(commonBean.toString());
                if (commonBean.getMsg() != null) {
                    ToastUtils.showToast(commonBean.getMsg());
                }
                // Only code "0" writes the preference: "0" stores false, and any other ifSearch
                // stores true.
                if (commonBean.getCode().equals("0")) {
                    Toasty.normal(SafePrivacyActivity.this, "").show();
                    if (ifSearch.equals("0")) {
                        editor.putBoolean("PhoneSearch", false);
                        editor.commit();
                    } else {
                        editor.putBoolean("PhoneSearch", true);
                        editor.commit();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                LogUtils.e(e.getMessage() + "");
                LogUtils.e(e + "");
                ToastUtils.showToast(R.string.toast_net_error);
                // On failure the switch is set back from the stored preference, so the screen
                // matches the last confirmed value.
                sbPhoneSearch.setOpened(preferences.getBoolean("PhoneSearch", true));
            }

            @Override
            public void onComplete() {

            }

        },bodyEntity,this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-synced on every resume, because the gesture settings are changed in other screens.
        sbPhoneSearch.setOpened(preferences.getBoolean("PhoneSearch",true));
        sb_splash_gesture.setOpened(preferences.getString(Constant.privacy_lock, "").equals("1"));
        // Reads the switch state set on the line above, so the two lines must stay in this order.
        modify_gesturePassword.setVisibility(sb_splash_gesture.isOpened() ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows a full-screen focusable popup; cancel only dismisses it, and enter dismisses it and
     * opens SetPayPasswordActivity.
     */
    private void firstSetPayPassWord() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_first_set_psw, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        ButterKnife.bind(view);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_enter = (TextView) view.findViewById(R.id.tv_enter);
        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        // Tells the user to set a pay password first for account security.
        tv_msg.setText("为了您的账号安全，请先设置支付密码");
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
                Intent intent = new Intent(SafePrivacyActivity.this, SetPayPasswordActivity.class);
                // Type names this screen for SetPayPasswordActivity.
                intent.putExtra(Constant.Type, "SafePrivacyActivity");
                startActivity(intent);
            }
        });
        // A semi-transparent black backdrop (alpha 0x55) behind the popup, which fills the whole
        // screen.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        //设置可以获取点击事件
        popupWindow.setFocusable(true);
        //设置点击外部可以关闭
        popupWindow.setOutsideTouchable(true);
        // 让popupWindow获取touch事件
        popupWindow.setTouchable(true);


        popupWindow.setAnimationStyle(R.style.AnimationPreview);
        // Centred with zero offsets, so Linear only supplies the window to attach to.
        popupWindow.showAtLocation(Linear, Gravity.CENTER, 0, 0);
    }
}
