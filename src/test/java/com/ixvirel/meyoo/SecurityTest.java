/*
 * Drives the safety and privacy screens under Robolectric against the backend Store, checking both
 * what the screens show and what reaches the stored user. Each test first seeds a Store.User and
 * the shared prefs, then walks the screens with AppFlow clicks, PIN entries and pattern draws,
 * following each started activity. The app-start lock is set through a pay-password check,
 * verified in modes picked by the Constant.Type extra, brought back by a delay after leaving the
 * foreground, and closed with the pay password.
 */
package com.ixvirel.meyoo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.*;
import android.view.*;
import android.widget.TextView;

import com.dyhdyh.manager.ActivityManager;
import com.ixvirel.meyoo.other.Main2Activity;
import com.ixvirel.meyoo.ui.activity.*;
import com.ixvirel.meyoo.utils.*;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import server.Store;

/** Safety and privacy: the app-start gesture lock, its re-lock delay, search by phone. */
public class SecurityTest extends AppTest {

    /** Signed in with pay password 123456, on the safety and privacy screen opened from the "Mine" tab. */
    private Activity safety(Store.User u, boolean hasPayPassword) throws Exception {
        // The backend user's pay password and the has_pay_pass flag in prefs are set separately,
        // so both agree on the branch the test wants; with false the backend user is left
        // untouched.
        if (hasPayPassword) u.setPayPassword("123456");
        prefs().edit().putString(Constant.has_pay_pass, hasPayPassword ? "1" : "0").commit();
        Activity main = main(u, R.id.mine);
        AppFlow.click(main, R.id.linear_safe);
        return AppFlow.follow(main);
    }

    private static String notice(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_gestureNotice)).getText().toString();
    }

    /**
     * Seeds prefs as if the lock were already set with the pattern 0-1-2-5, whose digest is what
     * the open test later finds stored, and launches the lock screen in the mode named by type.
     */
    private static Activity lock(String type) {
        prefs().edit().putString(Constant.lock_splash_password, StringToMD5.stringToMD5("0125")).putString(Constant.privacy_lock, "1").commit();
        return AppFlow.launch(SetSplashGesturePasswordActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SetSplashGesturePasswordActivity.class).putExtra(Constant.Type, type));
    }

    @Test
    public void openAppLockWithPayPasswordPatternTwiceAndDelay() throws Exception {
        Store.User u = user("13800070101", "pass");
        Activity safe = safety(u, true);
        AppFlow.click(safe, R.id.sb_splash_gesture);
        Activity verify = AppFlow.follow(safe);
        AppFlow.pin(verify.findViewById(R.id.pped_pwd), "123456");
        // The verify screen finishes only after main-looper time passes, so each poll moves the
        // clock 60 ms forward before checking.
        AppFlow.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
            return verify.isFinishing();
        });
        Activity set = AppFlow.follow(verify);
        assertEquals("open", set.getIntent().getStringExtra(Constant.Type));
        // Three points are refused, then 0-1-2-5 followed by 0-1-2-4 is rejected as a mismatch,
        // and only two equal draws in a row set the lock.
        AppFlow.draw(set, 0, 1, 2);
        assertEquals("至少连接4个点，请重新绘制", notice(set));
        AppFlow.draw(set, 0, 1, 2, 5);
        AppFlow.draw(set, 0, 1, 2, 4);
        assertEquals("密码不一致，请重新输入", notice(set));
        AppFlow.draw(set, 0, 1, 2, 5);
        AppFlow.draw(set, 0, 1, 2, 5);
        AppFlow.await(set::isFinishing);
        assertEquals("1", u.privacyLock);
        assertEquals(StringToMD5.stringToMD5("0125"), u.privacyPassword);
        // After the pattern is saved the app goes on to a delay picker, whose choice reaches the
        // backend user only once bt_enter is pressed.
        Activity time = AppFlow.follow(set);
        AppFlow.click(time, R.id.linear_5);
        AppFlow.click(time, R.id.bt_enter);
        AppFlow.await(time::isFinishing);
        assertEquals("5", u.privacyLockTime);
    }

    @Test
    public void appLockUnlocksOnlyWithThePattern() throws Exception {
        Activity start = lock("splashVerify");
        AppFlow.draw(start, 0, 1, 2, 4);
        assertEquals("密码错误，你还可以输入4次", notice(start));
        AppFlow.draw(start, 0, 1, 2, 5);
        // In splashVerify mode the right pattern goes straight on to the main screen.
        assertEquals(Main2Activity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        Activity modify = lock("verify");
        AppFlow.draw(modify, 0, 1, 2, 5);
        // In verify mode the right pattern instead hands on to the setting screen in open mode,
        // the same screen the open test reaches.
        assertEquals("open", shadowOf(modify).getNextStartedActivity().getStringExtra(Constant.Type));
        // Five wrong tries in all lock the pattern for ten minutes; the re-lock can't be left with back.
        Activity relock = lock("privacy_lock_verify");
        relock.onBackPressed();
        assertFalse(relock.isFinishing());
        // Four wrong draws here plus the one on the splash screen above make the five.
        for (int i = 0; i < 4; i++) {
            AppFlow.draw(relock, 3, 4, 5, 8);
        }
        assertEquals("多次输入错误，请10分钟后再试", notice(relock));
        AppFlow.draw(relock, 0, 1, 2, 5);
        assertFalse(relock.isFinishing());
    }

    @Test
    public void returningToTheForegroundAfterTheDelayLocks() throws Exception {
        // The activity stack is one per JVM: screens of earlier tests (a lock screen among them) must not count.
        ActivityManager.getInstance().getActivityStack().clear();
        signIn(user("13800070102", "pass"));
        ActivityController<Main2Activity> main = Robolectric.buildActivity(Main2Activity.class).setup();
        int[] ticks = {0};
        // The counter sits in an array because a lambda can't assign a local; the check turns true
        // only on its 51st call, which keeps await polling that long.
        AppFlow.await(() -> ++ticks[0] > 50); // the main screen's own requests answer first
        prefs().edit().putString(Constant.privacy_lock, "1").putString(Constant.privacy_lock_time, "3").commit();
        // The stamp is read and moved back after each stop, first by 10 and then by 181; the two
        // asserts below require exactly one lock screen start, so the short gap must not lock and
        // the long one must.
        for (long seconds : new long[]{10, 181}) {
            main.pause().stop();
            prefs().edit().putLong(Constant.PrivacytimeStamp, prefs().getLong(Constant.PrivacytimeStamp, 0) - seconds).commit();
            main.restart().resume();
        }
        assertEquals("privacy_lock_verify", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra(Constant.Type));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void closingTheAppLockNeedsTheRightPayPassword() throws Exception {
        Store.User u = user("13800070103", "pass");
        u.privacyLock = "1";
        prefs().edit().putString(Constant.privacy_lock, "1").commit();
        Activity safe = safety(u, true);
        AppFlow.click(safe, R.id.sb_splash_gesture);
        Activity verify = AppFlow.follow(safe);
        assertEquals("close", verify.getIntent().getStringExtra(Constant.Type));
        AppFlow.pin(verify.findViewById(R.id.pped_pwd), "654321");
        AppFlow.awaitToast("支付密码错误");
        assertEquals("1", u.privacyLock);
        AppFlow.pin(verify.findViewById(R.id.pped_pwd), "123456");
        AppFlow.await(verify::isFinishing);
        assertEquals("0", u.privacyLock);
        assertEquals("0", prefs().getString(Constant.privacy_lock, ""));
    }

    @Test
    public void phoneSearchSwitchAndPayPasswordFirst() throws Exception {
        Store.User u = user("13800070104", "pass");
        Activity safe = safety(u, false);
        AppFlow.click(safe, R.id.sb_phone_search);
        // The getBoolean default is the opposite of the awaited value, so the wait ends only once
        // the key is actually written.
        AppFlow.await(() -> !prefs().getBoolean("PhoneSearch", true));
        assertEquals("0", u.phoneSearch);
        AppFlow.click(safe, R.id.sb_phone_search);
        AppFlow.await(() -> prefs().getBoolean("PhoneSearch", false));
        assertEquals("1", u.phoneSearch);
        // With has_pay_pass "0" the lock switch opens a prompt popup instead of the verify screen,
        // and its confirm leads to setting a pay password.
        AppFlow.click(safe, R.id.sb_splash_gesture);
        View pop = AppFlow.popup().getContentView();
        assertEquals("为了您的账号安全，请先设置支付密码", ((TextView) pop.findViewById(R.id.tv_msg)).getText().toString());
        pop.findViewById(R.id.tv_enter).performClick();
        assertEquals(SetPayPasswordActivity.class.getName(), shadowOf(safe).getNextStartedActivity().getComponent().getClassName());
    }
}
