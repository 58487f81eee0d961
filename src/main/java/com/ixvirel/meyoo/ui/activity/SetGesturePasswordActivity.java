/*
 * Screen for checking or setting a pattern lock, chosen by the Type extra and the stored
 * lock_state value, with each listener installed in setView. Check flows hash the drawn node
 * indices with MD5 and compare them with the stored lock_password, counting failures down from a
 * stored limit and locking input for ten minutes at zero. Set flows need two equal patterns of at
 * least four nodes, then send the pattern RSA-encoded to the server and store its MD5 locally on
 * success. onResume reloads the remaining attempt count and lifts or shows the timed lock, so it
 * shares the listCount, timestamp and flag preferences with the listeners and the forgot-pattern
 * paths.
 */
package com.ixvirel.meyoo.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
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
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.RsaUtils;
import com.ixvirel.meyoo.utils.StringToMD5;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.ixvirel.meyoo.widget.MeyooTitleBar;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.github.ihsg.patternlocker.OnPatternChangeListener;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SetGesturePasswordActivity extends BaseActivity {

    @BindView(R.id.lock_view)
    PatternLockerView lockView;
    @BindView(R.id.tv_gestureNotice)
    TextView tvGestureNotice;
    @BindView(R.id.Linear_content)
    LinearLayout Linear_content;
    @BindView(R.id.tv_forgotGesture)
    TextView tvForgotGesture;
    @BindView(R.id.title_bar)
    MeyooTitleBar titleBar;
    /**
     * Node indices of the first accepted pattern in a set flow; GesturePassword builds the saved
     * password from this list alone.
     */
    private List<Integer> listOne = new ArrayList<>();
    /**
     * Node indices of the confirming second pattern, compared against listOne.
     */
    private List<Integer> listTwo = new ArrayList<>();
    private List<Integer> listThree = new ArrayList<>();
    /**
     * Kept as a field so the button listeners inside ErrorPop can dismiss the same window.
     */
    private PopupWindow popupWindow;
    private TranslateAnimation animation;
    /**
     * Number of accepted (four or more node) patterns in the current set attempt: 1 after the
     * first, 2 after the confirmation. Any larger value matches neither branch, so further
     * drawings do nothing until a reset puts it back to 0.
     */
    private int num;
    private StringBuffer gesturePassword;
    /**
     * Attempts left in a check flow, loaded in onResume from lock_defaultCount (default 5) and
     * written back after every failure.
     */
    private int count;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_set_gesture_password);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        // Shake effect for the notice text: a 5 px move left for 150 ms, repeated 3 more times in
        // reverse, so it swings back and forth over about 600 ms.
        animation = new TranslateAnimation(0, -5, 0, 0);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(150);
        animation.setRepeatCount(3);
        animation.setRepeatMode(Animation.REVERSE);
        // The Mine entry checks the pattern to open the wallet. Every other entry is steered by
        // lock_state: "1" checks the old pattern, while "0" and "3" set a new one. Only one
        // lock_state branch can match, since each compares the same stored string.
        if (getIntent().getStringExtra(Constant.Type) != null && getIntent().getStringExtra(Constant.Type).equals("Mine")) {
            tvGestureNotice.setText("请输入手势密码");
            titleBar.setTitleTv("");
            tvForgotGesture.setVisibility(View.VISIBLE);
            lockView.setOnPatternChangedListener(new OnPatternChangeListener() {
                @Override
                public void onStart(PatternLockerView lock) {

                }

                @Override
                public void onChange(PatternLockerView lock, List<Integer> records) {

                }

                @Override
                public void onComplete(PatternLockerView lock, List<Integer> records) {
                    // Joins the node indices into one digit string, e.g. nodes 0,4,8,5 give
                    // "0485", which is the form hashed and compared with the stored lock_password.
                    gesturePassword = new StringBuffer();
                    for (int item : records) {
                        gesturePassword.append(item);
                    }
                    if (preferences.getString(Constant.lock_password, "").equals(StringToMD5.stringToMD5((gesturePassword.toString())))) {
                        startActivity(new Intent(SetGesturePasswordActivity.this, WalletActivity.class));
                        // On a match, the unlock time and flag are stored under the
                        // timeStampCountFive keys and the attempt limit is reset to 5 before this
                        // screen closes.
                        editor.putLong(Constant.timeStampCountFive, System.currentTimeMillis());
                        editor.putBoolean(Constant.isStampCountFive, true);
                        editor.putInt(Constant.lock_defaultCount, 5);
                        editor.commit();
                        finish();
                    } else {
                        tvGestureNotice.startAnimation(animation);//左右抖动
                        // Counts down one attempt and clamps at zero, so repeated failures after
                        // the limit keep count at 0 instead of going negative.
                        count--;
                        if (count <= 0) {
                            count = 0;
                        }
                        // Marks the drawn pattern as wrong in the lock view.
                        lockView.updateStatus(true);
                        tvGestureNotice.setText("密码错误，你还可以输入" + (count + ""));
                        tvGestureNotice.setTextColor(Color.parseColor(""));
                        // The remaining count is committed at once so that a restart of the screen
                        // reads the same value in onResume.
                        editor.putInt(Constant.lock_defaultCount, count);
                        editor.commit();
                        //第五次，限制10分钟输入
                        if (count == 0) {
                            ErrorPop();
                            tvGestureNotice.setText("多次输入错误，请10分钟后再试");
                            lockView.setLocked(true);
                            editor.putBoolean(Constant.timeStampCount, true);
                            editor.putLong(Constant.timeStamp, System.currentTimeMillis());
                            editor.commit();
                        }
                    }
                }

                @Override
                public void onClear(PatternLockerView lock) {

                }
            });
        } else {
            // State "1" means a pattern is already stored: the user must match it before a new one
            // can be set.
            if (preferences.getString(Constant.lock_state, "").equals("1")) {
                tvGestureNotice.setText("请输入原手势密码");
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
                        for (int item : list) {
                            gesturePassword.append(item);
                        }
                        if (preferences.getString(Constant.lock_password, "").equals(StringToMD5.stringToMD5((gesturePassword.toString())))) {
                            // A correct old pattern moves lock_state to "3" and restarts this
                            // activity, which then takes the set-pattern branch with back
                            // navigation blocked.
                            editor.putString(Constant.lock_state, "3");
                            editor.putInt(Constant.lock_defaultCount, 5);
                            editor.commit();
                            startActivity(new Intent(SetGesturePasswordActivity.this, SetGesturePasswordActivity.class));
                            finish();
                        } else {
                            tvGestureNotice.startAnimation(animation);//左右抖动
                            // Same failure counting and ten-minute lock as the Mine flow, sharing
                            // the same preference keys.
                            count--;
                            if (count <= 0) {
                                count = 0;
                            }
                            lockView.updateStatus(true);
                            tvGestureNotice.setText("密码错误，你还可以输入" + (count + ""));
                            tvGestureNotice.setTextColor(Color.parseColor(""));
                            editor.putInt(Constant.lock_defaultCount, count);
                            editor.commit();
                            //第五次，限制10分钟输入
                            if (count == 0) {
                                ErrorPop();
                                tvGestureNotice.setText("多次输入错误，请10分钟后再试");
                                lockView.setLocked(true);
                                editor.putBoolean(Constant.timeStampCount, true);
                                editor.putLong(Constant.timeStamp, System.currentTimeMillis());
                                editor.commit();
                            }
                        }

                    }

                    @Override
                    public void onClear(PatternLockerView patternLockerView) {

                    }
                });
            }
            // State "0" sets a pattern from scratch using the two-entry confirmation.
            if (preferences.getString(Constant.lock_state, "").equals("0")) {
                lockView.setOnPatternChangedListener(new OnPatternChangeListener() {
                    @Override
                    public void onStart(PatternLockerView patternLockerView) {

                    }

                    @Override
                    public void onChange(PatternLockerView patternLockerView, List<Integer> list) {

                    }

                    @Override
                    public void onComplete(PatternLockerView patternLockerView, List<Integer> list) {
                        // A pattern of fewer than four nodes is rejected and discards any first
                        // entry, so the user must start both entries again.
                        if (list.size() < 4) {
                            tvGestureNotice.startAnimation(animation);//左右抖动
                            lockView.updateStatus(true);
                            tvGestureNotice.setText("");
                            tvGestureNotice.setTextColor(Color.parseColor(""));
                            num = 0;
                            listOne.clear();
                            listTwo.clear();
                        }
                        // Second entry equal to the first sends the pattern to the server. A
                        // mismatch clears both lists and num so the next drawing counts as a new
                        // first entry.
                        if (list.size() >= 4) {
                            num++;
                            if (num == 1) {
                                listOne.addAll(list);
                                tvGestureNotice.setText("再次输入以确认 ");
                                tvGestureNotice.setTextColor(Color.parseColor(""));
                            }
                            if (num == 2) {
                                listTwo.addAll(list);
                                if (equalList(listOne, listTwo)) {
                                    setGesturePassword();
                                } else {
                                    tvGestureNotice.startAnimation(animation);//左右抖动
                                    num = 0;
                                    listOne.clear();
                                    listTwo.clear();
                                    tvGestureNotice.setText("密码不一致，请重新输入");
                                    tvGestureNotice.setTextColor(Color.parseColor(""));
                                }
                            }

                        }
                    }

                    @Override
                    public void onClear(PatternLockerView patternLockerView) {

                    }
                });
            }

            //设置手势密码
            if (preferences.getString(Constant.lock_state, "").equals("3")) {
                // State "3" is reached only after the old pattern was verified: the same two-entry
                // set flow runs, but the title bar back control is hidden and onBackPressed
                // refuses to leave.
                LogUtils.e("---3333设置手势密码---");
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
                        // Same four-node minimum and reset as the state "0" flow.
                        if (list.size() < 4) {
                            tvGestureNotice.startAnimation(animation);//左右抖动
                            lockView.updateStatus(true);
                            tvGestureNotice.setText("");
                            tvGestureNotice.setTextColor(Color.parseColor(""));
                            num = 0;
                            listOne.clear();
                            listTwo.clear();
                        }
                        if (list.size() >= 4) {
                            num++;
                            if (num == 1) {
                                listOne.addAll(list);
                                tvGestureNotice.setText("再次输入以确认 ");
                                tvGestureNotice.setTextColor(Color.parseColor(""));
                            }
                            if (num == 2) {
                                listTwo.addAll(list);
                                if (equalList(listOne, listTwo)) {
                                    setGesturePassword();
                                } else {
                                    // On a mismatch the state resets before the shake starts, the
                                    // same effect as the state "0" flow with the steps in another
                                    // order.
                                    num = 0;
                                    listOne.clear();
                                    listTwo.clear();
                                    tvGestureNotice.setText("密码不一致，请重新输入");
                                    tvGestureNotice.setTextColor(Color.parseColor(""));
                                    tvGestureNotice.startAnimation(animation);//左右抖动
                                }
                            }

                        }
                    }

                    @Override
                    public void onClear(PatternLockerView patternLockerView) {

                    }
                });
            }
        }
    }

    /**
     * Sends the confirmed pattern to the server. Both the password and its confirmation field
     * carry the same RSA-encoded value, built from listOne, so it must run only after equalList
     * has accepted listTwo.
     */
    private void setGesturePassword() {
        HashMap<String, String> map = new HashMap<>();
        // The stored login token goes with the request, with "" when none is saved.
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        map.put("lock_password", RsaUtils.rsaEncode(this, GesturePassword()));
        map.put("relock_password", RsaUtils.rsaEncode(this, GesturePassword()));
        // BodyEntry.entry turns the plain map into the request body passed to ApiMethod.
        HashMap<String, String> entry = BodyEntry.entry(map);
        loadingDialog.show();
        ApiMethod.getInstance().setGesturePassword(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonBean bean) {
                loadingDialog.dismiss();
                LogUtils.e(bean.toString());
                // Code "0" is success: the MD5 of the pattern becomes the local lock_password and
                // lock_state becomes "1", so later visits take the check-old-pattern branch. The
                // screen closes 700 ms later, leaving time for the toast.
                if (bean.getCode().equals("0")) {
                    Toasty.normal(SetGesturePasswordActivity.this, "").show();
                    editor.putString(Constant.lock_password, StringToMD5.stringToMD5((GesturePassword())));
                    editor.putString(Constant.lock_state, "1");
                    editor.commit();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            finish();
                        }
                    }, 700);
                }

                // Code "1002" triggers logout from BaseActivity.
                if (bean.getCode().equals("1002")) {
                    logout();
                }
                // Any code other than "0", including "1002", clears both entries and num so the
                // user must draw the pattern twice again.
                if (!bean.getCode().equals("0")) {
                    num = 0;
                    listOne.clear();
                    listTwo.clear();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network or parsing failure also resets the two-step entry, after hiding the
                // loading dialog and showing the network error toast.
                loadingDialog.dismiss();
                LogUtils.e("" + e.getMessage());
                LogUtils.e("" + e);
                ToastUtils.showToast(R.string.toast_net_error);
                num = 0;
                listOne.clear();
                listTwo.clear();
            }

            @Override
            public void onComplete() {

            }
        }, entry, this);
    }

    /**
     * 忘记手势
     */
    @OnClick(R.id.tv_forgotGesture)
    public void onViewClicked() {
        // The forgot-pattern screen gets a Type derived from how this screen was opened: Mine
        // stays Mine, and modify_gesturePassword becomes SetGesturePassword.
        Intent intent = new Intent(this, GestureVerifyActivity.class);
        if (getIntent().getStringExtra(Constant.Type) != null && getIntent().getStringExtra(Constant.Type).equals("Mine")) {
            intent.putExtra(Constant.Type, "Mine");
        }
        if (getIntent().getStringExtra(Constant.Type) != null && getIntent().getStringExtra(Constant.Type).equals("modify_gesturePassword")) {
            intent.putExtra(Constant.Type, "SetGesturePassword");
            // For the modify entry the timeStampCount flag is also set, so onResume puts the lock
            // view in the locked state on any later visit until ten minutes after the stored
            // timestamp.
            editor.putBoolean(Constant.timeStampCount, true);
            editor.commit();
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getIntent().getStringExtra(Constant.Type) != null && getIntent().getStringExtra(Constant.Type).equals("modify_gesturePassword")) {
            tvForgotGesture.setVisibility(View.VISIBLE);
        }
        // Runs on every resume, before the user can draw. If the timed lock flag is set, input
        // stays locked until 10 * 60 * 1000 = 600000 ms have passed since the stored timestamp.
        if (preferences.getBoolean(Constant.timeStampCount, false)) {
            lockView.setLocked(true);
            if (System.currentTimeMillis() >= (preferences.getLong(Constant.timeStamp, 0)) + (10 * 60 * 1000)) {
                // Once the wait has passed, the flag is cleared and the attempt limit goes back to
                // 5. The count is reread at the end of this method, so the new limit applies at
                // once.
                lockView.setLocked(false);
                editor.putBoolean(Constant.timeStampCount, false);
                editor.commit();
                tvGestureNotice.setText("请输入手势密码");
                editor.putInt(Constant.lock_defaultCount, 5);
                editor.commit();
            } else {
                // Minutes left use integer division: 125000 ms elapsed gives 125 s, and (600 -
                // 125) / 60 = 7, so the value shown rounds down.
                Long aLong = System.currentTimeMillis() - (preferences.getLong(Constant.timeStamp, 0));
                tvGestureNotice.setTextColor(Color.parseColor(""));
                tvGestureNotice.setText("多次输入错误，请" + ((10 * 60 - (aLong / 1000)) / 60) + "");
            }
        }
        // Each resume restarts the two-step set count and reloads the attempt count, so a first
        // entry drawn before leaving the screen no longer advances to confirmation.
        num = 0;
        count = preferences.getInt(Constant.lock_defaultCount, 5);
    }

    /**
     * Returns true only when both lists have the same size and the loop finds no index where the
     * entries differ under !=. Empty lists of equal size count as equal, but the set flows never
     * pass lists shorter than four.
     */
    public boolean equalList(List<Integer> one, List<Integer> two) {
        boolean equals = false;
        if (one.size() == two.size()) {
            for (int index = 0; index < one.size(); index++) {
                if (one.get(index) != two.get(index)) {
                    return equals;
                }
            }
            equals = true;
        }
        return equals;
    }

    /**
     * Rebuilds the digit string from listOne alone, e.g. [2,4,6,8] gives "2468". Both the RSA
     * request fields and the locally stored MD5 come from this value, so listOne must still hold
     * the first entry when the request succeeds.
     */
    public String GesturePassword() {
        gesturePassword = new StringBuffer("");
        for (int index = 0; index < listOne.size(); index++) {
            gesturePassword.append(listOne.get(index));
        }
        return String.valueOf(gesturePassword);
    }


    //错误次数弹框
    private void ErrorPop() {
        // Full-screen focusable popup shown when attempts run out. Its two buttons either just
        // dismiss it or go to the forgot-pattern screen.
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_first_set_psw, null);
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ButterKnife.bind(inflate);
        TextView tvCancel = inflate.findViewById(R.id.tv_cancel);//返回
        TextView tvEnter = inflate.findViewById(R.id.tv_enter);//忘记手势密码
        TextView msg = inflate.findViewById(R.id.tv_msg);
        msg.setText("手势密码输入不正确，已错误5次，请点击忘记密码进行找回或10分钟后重试");
        msg.setGravity(Gravity.CENTER);
        tvEnter.setText("忘记手势密码");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Same Type mapping as onViewClicked, but without setting the timeStampCount flag,
                // which the failure path has already written.
                Intent intent = new Intent(SetGesturePasswordActivity.this, GestureVerifyActivity.class);
                if (getIntent().getStringExtra(Constant.Type) != null && getIntent().getStringExtra(Constant.Type).equals("Mine")) {
                    intent.putExtra(Constant.Type, "Mine");
                }
                if (getIntent().getStringExtra(Constant.Type) != null && getIntent().getStringExtra(Constant.Type).equals("modify_gesturePassword")) {
                    intent.putExtra(Constant.Type, "SetGesturePassword");
                }
                startActivity(intent);
                finish();
            }
        });
        // Semi-transparent backdrop. With outside touches enabled, tapping outside the content
        // dismisses the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        //设置动画
        popupWindow.setAnimationStyle(R.style.AnimationPreview);
        // Anchored to the content layout and centred with no offset.
        popupWindow.showAtLocation(Linear_content, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shake animation so it does not keep running on the destroyed screen's text
        // view.
        animation.cancel();
    }

    @Override
    public void onBackPressed() {
        // In state "3" the old pattern has already been verified and lock_state has been changed,
        // so leaving would exit without a stored new pattern. Back therefore shows a prompt
        // instead of closing.
        if (preferences.getString(Constant.lock_state, "").equals("3")) {
            new AlertDialog.Builder(this).setMessage("请设置手势密码").setPositiveButton("", null).show()
                    .getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.bg_green1));
        } else {
            super.onBackPressed();
        }
    }
}
