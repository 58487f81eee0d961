package com.ixvirel.meyoo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixvirel.meyoo.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start: the host's part under Robolectric. Starts the backend stand-in, points the settings
 * at it, launches SplashActivity as the launcher would and prints each screen it reaches.
 * Run: mvn -B -q test -Dtest=Start [-Dphone=13800000000 -Dcode=1234]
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
    }

    static void print(Activity screen) {
        System.out.println("[" + screen.getClass().getSimpleName() + "] " + AppFlow.texts(screen));
    }
}
