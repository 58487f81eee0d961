package com.ixvirel.meyoo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixvirel.meyoo.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The start: the host's part under Robolectric. Starts the backend stand-in, points the settings
 * at it, launches SplashActivity as the launcher would and prints each screen it reaches.
 * Run: mvn -B -q test -Dtest=Start [-Dphone=13800000000 -Dcode=1234 [-Dregister=true [-Dpassword=...]]]
 * With phone and code it goes on as a user does: LoginActivity → AccountLoginActivity (phone, get
 * code, code, enter) → Main2Activity. The backend starts empty, so the phone must be registered:
 * -Dregister=true takes LoginActivity → RegisterActivity (phone, get code, code, password twice)
 * instead, which creates the account and goes on to Main2Activity. The backend accepts code 1234.
 * A refusal (e.g. an unknown phone) is printed as the toast the app shows, and the start stops.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        AppFlow.backend();
        Activity screen = AppFlow.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        screen = AppFlow.follow(screen);
        print(screen);
        String phone = System.getProperty("phone"), code = System.getProperty("code");
        if (phone == null || code == null) {
            return;
        }
        boolean register = Boolean.getBoolean("register");
        AppFlow.click(screen, register ? R.id.register : R.id.login_account);
        screen = AppFlow.follow(screen);
        print(screen);
        AppFlow.type(screen, R.id.et_mobile, phone);
        AppFlow.click(screen, R.id.count_down);
        AppFlow.type(screen, register ? R.id.et_msg_code : R.id.et_password, code);
        if (register) {
            AppFlow.type(screen, R.id.et_psw1, System.getProperty("password", "123456"));
            AppFlow.type(screen, R.id.et_psw2, System.getProperty("password", "123456"));
        }
        int toasts = ShadowToast.shownToastCount();
        AppFlow.click(screen, R.id.bt_enter);
        AppFlow.await(() -> ShadowToast.shownToastCount() > toasts);
        System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(screen).peekNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            print(AppFlow.follow(screen));
        }
    }

    static void print(Activity screen) {
        System.out.println("[" + screen.getClass().getSimpleName() + "] " + AppFlow.texts(screen));
    }
}
