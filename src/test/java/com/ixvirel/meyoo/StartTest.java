/*
 * Checks where SplashActivity sends the user from three seeded states: no token, a signed-in user,
 * and a signed-in user with the privacy lock flag set. Each test seeds its state, then uses one
 * helper that lets the splash run out and follows the activity it started.
 */
package com.ixvirel.meyoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.ixvirel.meyoo.other.Main2Activity;
import com.ixvirel.meyoo.ui.activity.LoginActivity;
import com.ixvirel.meyoo.ui.activity.SetSplashGesturePasswordActivity;
import com.ixvirel.meyoo.ui.activity.SplashActivity;
import com.ixvirel.meyoo.utils.Constant;

import org.junit.Test;

import java.time.Duration;

/** The start: SplashActivity routes to the login screen, the app lock or the main screen. */
public class StartTest extends AppTest {

    /**
     * The 1300 ms idle lets the splash's delayed step on the main looper run; the screen must have
     * finished by then, so a splash still waiting fails here rather than in follow.
     */
    private Activity splashThenNext() throws Exception {
        Activity splash = AppFlow.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertTrue(splash.isFinishing());
        return AppFlow.follow(splash);
    }

    @Test
    public void withoutTokenGoesToLogin() throws Exception {
        assertEquals(LoginActivity.class, splashThenNext().getClass());
    }

    @Test
    public void withAppLockGoesToGestureVerify() throws Exception {
        signIn(user("13800000101", "pass01"));
        prefs().edit().putString(Constant.privacy_lock, "1").commit();
        Activity next = splashThenNext();
        assertEquals(SetSplashGesturePasswordActivity.class, next.getClass());
        assertEquals("splashVerify", next.getIntent().getStringExtra(Constant.Type));
    }

    @Test
    public void withTokenGoesToMainWhoseTabsSwitchThePage() throws Exception {
        signIn(user("13800000102", "pass02"));
        Activity main = splashThenNext();
        assertEquals(Main2Activity.class, main.getClass());
        ViewPager pager = main.findViewById(R.id.vPager);
        assertEquals(4, pager.getAdapter().getCount());
        int[] tabs = {R.id.communication, R.id.contacts_list, R.id.play, R.id.mine};
        // Tabs are clicked from last to first, so each click moves the pager off its current page,
        // page 0 included, and a tab that did nothing would show.
        for (int i = tabs.length - 1; i >= 0; i--) {
            AppFlow.click(main, tabs[i]);
            assertEquals(i, pager.getCurrentItem());
        }
        AppFlow.click(main, R.id.mine);
        assertTrue(AppFlow.texts(main).contains("我的"));
    }
}
