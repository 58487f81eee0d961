/*
 * Shows a splash layout, then after 1300 ms sends the user to the gesture-password check, the main
 * screen or login, depending on the stored token and privacy-lock setting. A launch carrying
 * FLAG_ACTIVITY_BROUGHT_TO_FRONT only finishes the splash and starts nothing. Before starting the
 * gesture or main screen, it scans the activity stack, and if one is already open it just
 * finishes, so no second copy is started.
 */
package com.ixvirel.meyoo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.other.Main2Activity;
import com.ixvirel.meyoo.utils.Constant;
import com.dyhdyh.manager.ActivityManager;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {

    /**
     * Read in setView; a length above 1 counts as logged in, so an empty or one-character value
     * leads to login.
     */
    private String token;

    @Override
    public void setContent() {
        if (getIntent() != null) {
            //判断是否是点击通知栏时启动的APP
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                finish();
            } else {
                setContentView(R.layout.activity_splash);
            }

        }
    }

    @Override
    public void setView() {
        token = preferences.getString(Constant.Token, "");
        // The Handler posts to the thread that creates it, and the runnable keeps the activity
        // reachable until the delay ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (token.length() > 1) {
                    //有令牌 可能有两种情况,启动|手势(通知或主面板)
                    // 判断是否是点击通知栏时启动的APP
                    if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                        LogUtils.e("FLAG_ACTIVITY_BROUGHT_TO_FRONT!=0");
                        finish();
                    } else {
                        // 正常
                        //判断锁屏开关是否打开  打开每次进入都要登录手势
                        if (preferences.getString(Constant.privacy_lock, "").equals("1")) {
                            // Matches by substring of the local class name, so any activity whose
                            // name contains this text counts as already open.
                            for (Activity activity : ActivityManager.getInstance().getActivityStack()) {
                                if (activity.getLocalClassName().contains("SetSplashGesturePasswordActivity")) {
                                    finish();
                                    return;
                                }
                            }
                            // The "splashVerify" type tells the gesture screen it was opened for
                            // verification at launch.
                            startActivity(new Intent(SplashActivity.this, SetSplashGesturePasswordActivity.class).putExtra(Constant.Type, "splashVerify"));
                        } else {
                            for (Activity activity : ActivityManager.getInstance().getActivityStack()) {
                                if (activity.getLocalClassName().contains("Main2Activity")) {
                                    finish();
                                    return;
                                }
                            }
                            startActivity(new Intent(SplashActivity.this, Main2Activity.class));
                        }
                        // Reached after either startActivity call, so the splash is removed from
                        // the back stack.
                        finish();
                    }

                } else {
                    //没有 去登陆
                    // 判断是否是点击通知栏时启动的APP
                    if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                        LogUtils.e("FLAG_ACTIVITY_BROUGHT_TO_FRONT!=0");
                        finish();
                    } else {
                        // 正常
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        // Finishes so that pressing back from login does not return to the splash.
                        finish();
                    }
                }
            }
        }, 1300);


    }

}
