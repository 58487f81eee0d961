/*
 * Runs a pattern-lock screen in one of four modes chosen by the Type intent extra. In "open" mode
 * the same pattern must be drawn twice; it is then sent RSA-encoded to the server, and its MD5 is
 * stored locally. The "verify", "privacy_lock_verify" and "splashVerify" modes compare the MD5 of
 * a drawn pattern with that stored hash. setView installs a different PatternLockerView listener
 * for each mode, and the verify modes share an attempts counter kept in preferences; when it
 * reaches zero the view locks, a timestamp is saved and a popup appears. onResume lifts that lock
 * once 600000 ms have passed, and forgotPassword hands off to GestureVerifyActivity.
 */
package com.ixvirel.meyoo.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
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
import com.ixvirel.meyoo.other.Main2Activity;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.RsaUtils;
import com.ixvirel.meyoo.utils.StringToMD5;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.ixvirel.meyoo.widget.MeyooTitleBar;
import com.dyhdyh.manager.ActivityManager;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.github.ihsg.patternlocker.OnPatternChangeListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SetSplashGesturePasswordActivity  extends BaseActivity{
    /**
     * Remaining wrong attempts in the verify modes, loaded from preferences with a default of 5
     * and written back after every failure.
     */
    private int count;
    /**
     * Holds the drawn cell indices joined into one string; it is rebuilt by each verify listener
     * and by GesturePassword.
     */
    private StringBuffer gesturePassword;
    /**
     * listOne holds the first accepted drawing in open mode and listTwo holds the confirmation
     * drawing; they are compared by equalList.
     */
    private List<Integer> listOne = new ArrayList<>();
    private List<Integer> listTwo = new ArrayList<>();
    /**
     * Counts accepted drawings in the current open-mode round: 0 waits for the first drawing and 1
     * waits for the confirmation. It is reset to 0 after a short pattern, a mismatch or a failed
     * server call.
     */
    private int num;
    @BindView(R.id.Linear_content)
    LinearLayout Linear_content;
    private TranslateAnimation animation;
    private PopupWindow popupWindow;
    @BindView(R.id.title_bar)
    MeyooTitleBar titleBar;
    @BindView(R.id.lock_view)
    PatternLockerView lockView;
    @BindView(R.id.tv_gestureNotice)
    TextView tvGestureNotice;
    @BindView(R.id.tv_forgotGesture)
    TextView tvForgotGesture;
    @Override
    public void setContent() {
        setContentView(R.layout.activity_set_splash_gesture_password);
        // Binding has to follow setContentView so the annotated views exist in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        // Reading the saved count means failures from earlier visits carry over; for example,
        // three earlier failures leave 2 attempts.
        count = preferences.getInt(Constant.lock_splash_defaultCount,5);
        // Builds a shake of 5 pixels to the left. With three repeats in REVERSE mode it plays four
        // 150 ms passes (600 ms) and ends back at its start position.
        animation = new TranslateAnimation(0, -5, 0,0);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(150);
        animation.setRepeatCount(3);
        animation.setRepeatMode(Animation.REVERSE);
        // Each mode check re-reads the extra. If Type is missing or unmatched, no listener is
        // installed, so no code here reacts to drawings.
        if(getIntent().getStringExtra(Constant.Type)!=null&&getIntent().getStringExtra(Constant.Type).equals("open")){
            titleBar.setBackHide();
            lockView.setOnPatternChangedListener(new OnPatternChangeListener() {
                @Override
                public void onStart(PatternLockerView patternLockerView) {

                }

                @Override
                public void onChange(PatternLockerView patternLockerView, List<Integer> list) {

                }

                @Override
                public void onComplete(PatternLockerView patternLockerView, List<Integer> list) {
                    // A pattern shorter than four cells resets the whole round, so a short
                    // confirmation drawing also throws away the accepted first drawing.
                    if (list.size() < 4) {
                        tvGestureNotice.startAnimation(animation);
                        lockView.updateStatus(true);
                        tvGestureNotice.setText("\u81f3\u5c11\u8fde\u63a54\u4e2a\u70b9\uff0c\u8bf7\u91cd\u65b0\u7ed8\u5236");
                        tvGestureNotice.setTextColor(Color.parseColor("#FF0000"));
                        num = 0;
                        listOne.clear();
                        listTwo.clear();
                    }
                    // For example, a first 5-cell drawing raises num to 1 and is stored in
                    // listOne; the next valid drawing raises it to 2 and is compared.
                    if (list.size() >= 4) {
                        num++;
                        if(num == 1){
                            listOne.addAll(list);
                            tvGestureNotice.setText("\u518d\u6b21\u8f93\u5165\u4ee5\u786e\u8ba4 ");
                            tvGestureNotice.setTextColor(Color.parseColor("#333333"));
                        }
                        if(num==2){
                            listTwo.addAll(list);
                            // Only a match submits the password. num stays at 2 while the request
                            // runs, so a further drawing makes it 3 and matches neither branch
                            // until the callback resets the round.
                            if(equalList(listOne,listTwo)){
                                setSplashGesturePassword();
                            }else {
                                tvGestureNotice.startAnimation(animation);
                                num = 0;
                                listOne.clear();
                                listTwo.clear();
                                tvGestureNotice.setText("\u5bc6\u7801\u4e0d\u4e00\u81f4\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
                                tvGestureNotice.setTextColor(Color.parseColor("#FF0000"));
                            }

                        }
                    }
                }

                @Override
                public void onClear(PatternLockerView patternLockerView) {



                }
            });
        }
        if(getIntent().getStringExtra(Constant.Type)!=null&&getIntent().getStringExtra(Constant.Type).equals("verify")){
            tvForgotGesture.setVisibility(View.VISIBLE);
            tvGestureNotice.setText("\u8bf7\u8f93\u5165\u624b\u52bf\u5bc6\u7801");
            titleBar.setTitleTv("\u9a8c\u8bc1\u624b\u52bf\u5bc6\u7801");
            lockView.setOnPatternChangedListener(new OnPatternChangeListener() {
                @Override
                public void onStart(PatternLockerView patternLockerView) {

                }

                @Override
                public void onChange(PatternLockerView patternLockerView, List<Integer> list) {

                }

                @Override
                public void onComplete(PatternLockerView patternLockerView, List<Integer> list) {
                        // The pattern becomes a string by joining cell indices, so cells 0,4,8,5
                        // give "0485". The MD5 of that string is compared with the hash that
                        // setSplashGesturePassword stored.
                        gesturePassword = new StringBuffer();
                        for (int code : list) {
                            gesturePassword.append(code);
                        }
                        if (preferences.getString(Constant.lock_splash_password, "").equals(StringToMD5.stringToMD5(gesturePassword.toString()))) {
                            // On success the activity relaunches itself in open mode and finishes,
                            // so a correct verification leads straight to setting a new pattern.
                            Intent intent = new Intent(SetSplashGesturePasswordActivity.this, SetSplashGesturePasswordActivity.class);
                            intent.putExtra(Constant.Type, "open");
                            startActivity(intent);
                            finish();
                        } else {
                            tvGestureNotice.startAnimation(animation);
                            // The counter is clamped at zero so the stored value never goes
                            // negative.
                            count--;
                            if(count<=0){
                                count=0;
                            }
                            lockView.updateStatus(true);
                            tvGestureNotice.setText("\u5bc6\u7801\u9519\u8bef\uff0c\u4f60\u8fd8\u53ef\u4ee5\u8f93\u5165"+count+"\u6b21");
                            tvGestureNotice.setTextColor(Color.parseColor("#FF0000"));
                            // commit writes the counter at once, so leaving and reopening the
                            // screen does not restore the used attempts.
                            editor.putInt(Constant.lock_splash_defaultCount,count);
                            editor.commit();
                            // When attempts run out, the flag and start time that onResume uses to
                            // time the lockout are recorded alongside the locked view.
                            if(count==0){
                                ErrorPop();
                                tvGestureNotice.setText("\u591a\u6b21\u8f93\u5165\u9519\u8bef\uff0c\u8bf710\u5206\u949f\u540e\u518d\u8bd5");
                                lockView.setLocked(true);
                                editor.putBoolean(Constant.timeSplashStampCount,true);
                                editor.putLong(Constant.timeSplashStamp,System.currentTimeMillis());
                                editor.commit();
                            }
                        }
                }

                @Override
                public void onClear(PatternLockerView patternLockerView) {

                }
            });
        }
        // Applies the same check and failure handling as "verify", but a correct pattern only
        // finishes this screen and returns to the caller.
        if(getIntent().getStringExtra(Constant.Type)!=null&&getIntent().getStringExtra(Constant.Type).equals("privacy_lock_verify")){
            tvForgotGesture.setVisibility(View.VISIBLE);
            tvGestureNotice.setText("\u8bf7\u8f93\u5165\u624b\u52bf\u5bc6\u7801");
            titleBar.setTitleTv("\u9a8c\u8bc1\u624b\u52bf\u5bc6\u7801");
            lockView.setOnPatternChangedListener(new OnPatternChangeListener() {
                @Override
                public void onStart(PatternLockerView patternLockerView) {

                }

                @Override
                public void onChange(PatternLockerView patternLockerView, List<Integer> list) {

                }

                @Override
                public void onComplete(PatternLockerView patternLockerView, List<Integer> list) {
                    gesturePassword = new StringBuffer();
                    for (int code : list) {
                        gesturePassword.append(code);
                    }
                    if (preferences.getString(Constant.lock_splash_password, "").equals(StringToMD5.stringToMD5(gesturePassword.toString()))) {
                        finish();
                    } else {
                        tvGestureNotice.startAnimation(animation);
                        count--;
                        if(count<=0){
                            count=0;
                        }
                        lockView.updateStatus(true);
                        tvGestureNotice.setText("\u5bc6\u7801\u9519\u8bef\uff0c\u4f60\u8fd8\u53ef\u4ee5\u8f93\u5165"+count+"\u6b21");
                        tvGestureNotice.setTextColor(Color.parseColor("#FF0000"));
                        editor.putInt(Constant.lock_splash_defaultCount,count);
                        editor.commit();
                        if(count==0){
                            ErrorPop();
                            tvGestureNotice.setText("\u591a\u6b21\u8f93\u5165\u9519\u8bef\uff0c\u8bf710\u5206\u949f\u540e\u518d\u8bd5");
                            lockView.setLocked(true);
                            editor.putBoolean(Constant.timeSplashStampCount,true);
                            editor.putLong(Constant.timeSplashStamp,System.currentTimeMillis());
                            editor.commit();
                        }

                    }
                }

                @Override
                public void onClear(PatternLockerView patternLockerView) {

                }
            });
        }
        // In splash mode the back button is hidden, and the three listed activities are closed
        // through ActivityManager before the listener is set.
        if(getIntent().getStringExtra(Constant.Type)!=null&&getIntent().getStringExtra(Constant.Type).equals("splashVerify")){
            tvForgotGesture.setVisibility(View.VISIBLE);
            tvGestureNotice.setText("\u8bf7\u8f93\u5165\u624b\u52bf\u5bc6\u7801");
            titleBar.setTitleTv("\u9a8c\u8bc1\u624b\u52bf\u5bc6\u7801");
            titleBar.setBackHide();
            ActivityManager.getInstance().finishActivity(PersonInformationActivity.class);
            ActivityManager.getInstance().finishActivity(AddFriendsDetailActivity.class);
            ActivityManager.getInstance().finishActivity(AddFriendsStartChatActivity.class);
            lockView.setOnPatternChangedListener(new OnPatternChangeListener() {
                @Override
                public void onStart(PatternLockerView patternLockerView) {

                }

                @Override
                public void onChange(PatternLockerView patternLockerView, List<Integer> list) {

                }

                @Override
                public void onComplete(PatternLockerView patternLockerView, List<Integer> list) {
                    gesturePassword = new StringBuffer();
                    for (int code : list) {
                        gesturePassword.append(code);
                    }
                    if (preferences.getString(Constant.lock_splash_password, "").equals(StringToMD5.stringToMD5(gesturePassword.toString()))) {
                        // When the flag is set, the screen only finishes and clears the flag.
                        // Otherwise it opens Main2Activity and clears isSplashForget first.
                        if(Constant.Moblink_kouhong){
                            finish();
                            Constant.Moblink_kouhong = false;
                        }else {
                            startActivity(new Intent(SetSplashGesturePasswordActivity.this, Main2Activity.class));
                            Constant.isSplashForget = false;
                            finish();
                        }

                    } else {
                        tvGestureNotice.startAnimation(animation);
                        count--;
                        if(count<=0){
                            count=0;
                        }
                        lockView.updateStatus(true);
                        tvGestureNotice.setText("\u5bc6\u7801\u9519\u8bef\uff0c\u4f60\u8fd8\u53ef\u4ee5\u8f93\u5165"+count+"\u6b21");
                        tvGestureNotice.setTextColor(Color.parseColor("#FF0000"));
                        editor.putInt(Constant.lock_splash_defaultCount,count);
                        editor.commit();
                        if(count==0){
                            ErrorPop();
                            tvGestureNotice.setText("\u591a\u6b21\u8f93\u5165\u9519\u8bef\uff0c\u8bf710\u5206\u949f\u540e\u518d\u8bd5");
                            lockView.setLocked(true);
                            editor.putBoolean(Constant.timeSplashStampCount,true);
                            editor.putLong(Constant.timeSplashStamp,System.currentTimeMillis());
                            editor.commit();
                        }

                    }
                }

                @Override
                public void onClear(PatternLockerView patternLockerView) {

                }
            });
        }
    }

    /**
     * Sends the confirmed pattern to the server. Both password fields carry the same value because
     * GesturePassword reads only listOne, which equals listTwo at this point. BodyEntry.entry
     * turns the map into the request body handed to ApiMethod.
     */
    private void setSplashGesturePassword() {
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("rong_token",preferences.getString(Constant.Token,""));
        hashMap.put("privacy_password",RsaUtils.rsaEncode(this,GesturePassword()));
        hashMap.put("re_privacy_password",RsaUtils.rsaEncode(this,GesturePassword()));
        HashMap<String,String> date = BodyEntry.entry(hashMap);
        loadingDialog.show();
        // The loading dialog shown just before is dismissed in both onNext and onError, whichever
        // one the observer receives.
        ApiMethod.getInstance().setSplashGesturePassword(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonBean commonBean) {
                loadingDialog.dismiss();
                if(commonBean.getMsg()!=null){
                    ToastUtils.showToast(commonBean.getMsg());
                }
                // Code "0" stores the MD5 of the same joined string that the verify modes hash,
                // sets privacy_lock to "1" and moves on to SetLockTimeActivity.
                if(commonBean.getCode().equals("0")){
                    editor.putString(Constant.lock_splash_password, StringToMD5.stringToMD5(GesturePassword()));
                    editor.putString(Constant.privacy_lock,"1");
                    editor.commit();
                    startActivity(new Intent(SetSplashGesturePasswordActivity.this,SetLockTimeActivity.class));
                    finish();
                }
                // Response code "1002" logs the user out. Because it is also non-zero, the round
                // is reset below as well.
                if(commonBean.getCode().equals("1002")){
                    logout();
                }
                // Any non-success code clears the round, so both drawings must be made again.
                if(!commonBean.getCode().equals("0")){
                    num = 0;
                    listOne.clear();
                    listTwo.clear();
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                LogUtils.e(""+e.getMessage());
                LogUtils.e(""+e);
                ToastUtils.showToast(R.string.toast_net_error);
                // A failed request also resets the round, just as a rejected response does.
                num = 0;
                listOne.clear();
                listTwo.clear();
            }

            @Override
            public void onComplete() {

            }
        },date,this);
    }

    /**
     * Returns true only when the lists have the same length and the same element at every index.
     * Order matters, so the same cells drawn in a different order do not match.
     */
    public boolean  equalList(List<Integer> listOne,List<Integer>listTwo ){
        if(listOne.size()==listTwo.size()){
            for(int i=0;i<listOne.size();i++){
                if(listOne.get(i)!=listTwo.get(i)){
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Builds the password from listOne only and overwrites the shared gesturePassword field.
     */
    public String GesturePassword () {
        gesturePassword = new StringBuffer("");
        for(int i=0;i<listOne.size();i++) {
            gesturePassword.append(listOne.get(i));
        }
        return String.valueOf(gesturePassword);
    }

    /**
     * Shows a full-screen popup after the attempts run out: cancel only dismisses it, and the
     * enter button dismisses it and starts forgotPassword.
     */
    private void ErrorPop() {
        //载入popupwindow的布局文件
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_first_set_psw, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //找到布局里面的控件并动态赋值，然后添加相应的监听
        ButterKnife.bind(contentView);
        final TextView cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        final TextView enter = (TextView) contentView.findViewById(R.id.tv_enter);
        final TextView msg = (TextView) contentView.findViewById(R.id.tv_msg);
        msg.setText("\u624b\u52bf\u5bc6\u7801\u8f93\u5165\u4e0d\u6b63\u786e\uff0c\u5df2\u9519\u8bef5\u6b21\uff0c\u8bf7\u70b9\u51fb\u5fd8\u8bb0\u5bc6\u7801\u8fdb\u884c\u627e\u56de\u621610\u5206\u949f\u540e\u91cd\u8bd5");
        msg.setGravity(Gravity.CENTER);
        enter.setText("\u5fd8\u8bb0\u624b\u52bf\u5bc6\u7801");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                forgotPassword();
            }
        });
        // 0x55000000 is black with alpha 0x55 (85 of 255), which dims the screen behind the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationPreview);
        // Linear_content only supplies the window token; the popup is centered with no offset.
        popupWindow.showAtLocation(Linear_content, Gravity.CENTER , 0, 0);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume in every mode, so a lockout started in one verify mode also blocks
        // the others.
        if(preferences.getBoolean(Constant.timeSplashStampCount,false)){
            lockView.setLocked(true);
            // For example, with a lockout started at time T, any resume from T+600000 ms unlocks
            // the view and restores 5 attempts in memory and in preferences.
            if (System.currentTimeMillis() >= preferences.getLong(Constant.timeSplashStamp, 0) + 600000) {
                lockView.setLocked(false);
                tvGestureNotice.setText("\u8bf7\u8f93\u5165\u624b\u52bf\u5bc6\u7801");
                count = 5;
                editor.putInt(Constant.lock_splash_defaultCount,5);
                editor.putBoolean(Constant.timeSplashStampCount,false);
                editor.commit();
            }else {
                // The minutes left use integer division. After 250 s, (600-250)/60 gives 5
                // (rounded down), and in the last 59 seconds the notice shows 0.
                Long time = System.currentTimeMillis()-preferences.getLong(Constant.timeSplashStamp,0);
                tvGestureNotice.setTextColor(Color.parseColor("#FF0000"));
                tvGestureNotice.setText("\u591a\u6b21\u8f93\u5165\u9519\u8bef\uff0c\u8bf7"+(600-time/1000)/60+"\u5206\u949f\u540e\u518d\u8bd5");
            }
        }
        // privacy_lock_verify hides the back button here on each resume rather than in setView.
        if(getIntent().getStringExtra(Constant.Type)!=null&&getIntent().getStringExtra(Constant.Type).equals("privacy_lock_verify")){
            titleBar.setBackHide();
        }
    }
    @OnClick(R.id.tv_forgotGesture)
    public void onViewClicked() {
        forgotPassword();
    }
    /**
     * Opens GestureVerifyActivity with privacy_lock "1" and Type "open", unlocks the view and
     * resets the stored counter to 5. The lockout flag is left set, so onResume re-locks the view
     * until the ten minutes pass.
     */
    private void forgotPassword() {
        Intent intent = new Intent(this,GestureVerifyActivity.class);
        intent.putExtra(Constant.privacy_lock,"1");
        intent.putExtra(Constant.Type,"open");
        startActivity(intent);
        tvGestureNotice.setTextColor(Color.parseColor("#000000"));
        titleBar.setTitleTv("\u9a8c\u8bc1\u624b\u52bf\u5bc6\u7801");
        lockView.setLocked(false);
        lockView.updateStatus(false);
        editor.putInt(Constant.lock_splash_defaultCount,5);
        editor.commit();
        // Marks the forgot-password path; the splashVerify success branch clears this flag again.
        Constant.isSplashForget = true;
    }
    @Override
    public void onBackPressed() {
        // Back only works when Type is present and is not privacy_lock_verify, and even then it is
        // ignored while Moblink_kouhong is set. With no Type, or in privacy_lock_verify mode,
        // pressing back does nothing.
        if(getIntent().getStringExtra(Constant.Type)!=null&&!getIntent().getStringExtra(Constant.Type).equals("privacy_lock_verify")) {
            if (Constant.Moblink_kouhong) {
            } else {
                super.onBackPressed();
            }
        }
    }
}
