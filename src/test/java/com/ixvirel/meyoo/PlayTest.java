/*
 * Robolectric tests that drive the Play and "Mine" tabs through AppFlow against the AppTest
 * backend, mostly by signing a user in, tapping a row or banner, following the started screen and
 * checking views, preferences, toasts or what the server kept. The helpers chain: game goes
 * through banner(phone, weChat), which seeds the WeChat preferences and then calls the static
 * banner(main), and it keeps the opened screen in the games field so a test can read what the
 * bridge starts next. The row helper serves the tests on the setting, help, advice and common
 * rows.
 */
package com.ixvirel.meyoo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.*;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.ixvirel.meyoo.ui.activity.*;
import com.ixvirel.meyoo.other.Main2Activity;
import com.ixvirel.meyoo.utils.*;
import com.ixvirel.meyoo.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.time.Duration;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import server.*;

/** The Play tab's games with their JS bridge and coin top-ups, and the "Mine" tab's other rows. */
public class PlayTest extends AppTest {

    /** Signed in, the screen that the "Mine" tab's row {@code row} opens. */
    private Activity row(String phone, int row) throws Exception {
        // main builds a signed-in main screen on the given tab; clicking the row starts a screen
        // that follow then returns.
        Activity main = main(user(phone, "pass"), R.id.mine);
        AppFlow.click(main, row);
        return AppFlow.follow(main);
    }

    /** Taps the Play tab's banner; a WeChat sign-in stores the unionid and url that the games need. */
    private Activity banner(String phone, boolean weChat) throws Exception {
        // commit writes synchronously, so both values are stored before the main screen is built.
        // The unionid is made from the phone, so each test gets a different one.
        if (weChat) prefs().edit().putString(Constant.unionid, "wx" + phone).putString(Constant.url, "u").commit();
        // Here main gets 0 rather than a tab id, because the static overload switches to the Play
        // tab itself.
        return banner(main(user(phone, "pass"), 0));
    }

    /** Taps the banner of the main screen's Play tab. */
    private static Activity banner(Activity main) throws Exception {
        AppFlow.click(main, R.id.play);
        RecyclerView list = main.findViewById(R.id.re_play);
        // The Play list is filled after the tab shows, so the wait holds until exactly one row is
        // bound; with no rows getChildAt(0) would give null.
        AppFlow.await(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.im_play).performClick();
        // Returns the main screen so the caller can follow the activity that the banner tap
        // started from it.
        return main;
    }

    /**
     * Set by game and read afterwards to check what the bridge starts; it only ever holds the
     * latest game screen.
     */
    private Activity games;

    /** The game screen's bridge ("jsBridge", as its page calls it), once the page's address has come from the server. */
    private JSObject game(String phone) throws Exception {
        games = AppFlow.follow(banner(phone, true));
        WebView web = games.findViewById(R.id.webView);
        // The page address reaches the WebView only after a server reply, so the test waits for
        // any load before asserting the address.
        AppFlow.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(backend.getBaseUrl() + "files/games.html", shadowOf(web).getLastLoadedUrl());
        // The cast expects a JSObject registered under that name; if none is registered the result
        // is null.
        return (JSObject) shadowOf(web).getJavascriptInterface("jsBridge");
    }

    @Test
    public void bannerWithoutWeChatSignInLogsOut() throws Exception {
        // The default "x" tells an emptied token apart from a missing key, so the assertion holds
        // only if the token was actually set to "".
        assertEquals(LoginActivity.class, AppFlow.follow(banner("13800070002", false)).getClass());
        assertEquals("", prefs().getString(Constant.Token, "x"));
    }

    /**
     * The page's bridge opens the coin top-ups. The top-up screens themselves can't be shown here:
     * their rows' colours are hidden strings (Color.parseColor("")), which throw when the amounts arrive.
     */
    @Test
    public void gamePageBridgeOpensTheCoinTopUps() throws Exception {
        // The bridge methods are called directly, the way the page's script would call them.
        // getNextStartedActivity removes the start it returns, so the second assertion sees only
        // the second start.
        JSObject bridge = game("13800070003");
        bridge.chargeMoney();
        assertEquals(LipstickPayActivity.class.getName(), shadowOf(games).getNextStartedActivity().getComponent().getClassName());
        bridge.gameRecharge("{\"game\":\"guess\"}");
        assertEquals(GuessHappyPayActivity.class.getName(), shadowOf(games).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNewUserGiftIsOfferedUntilClaimed() throws Exception {
        Store.User u = user("13800070004", "pass");
        // The WeChat answer below carries this openid as its code, which ties the WeChat sign-in
        // to this user.
        u.wxOpenid = "wx-0004";
        for (String visit : new String[]{"left", "offered", "claimed"}) { // signs in by WeChat and opens the games, three times
            ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.code = u.wxOpenid;
            // Hands the response to WXEntryActivity in place of a reply from the WeChat SDK.
            AppFlow.wechatAnswers(WXEntryActivity.class, resp);
            Activity main = AppFlow.next(login.get(), Main2Activity.class).get();
            // Destroying the login screen each round stops the three visits from piling up login
            // screens.
            login.destroy();
            // Keeping the latest popup from before the visit lets the assertion below tell whether
            // a new popup appeared during this visit.
            PopupWindow before = AppFlow.popup();
            Activity page = AppFlow.follow(banner(main));
            WebView web = page.findViewById(R.id.webView);
            AppFlow.await(() -> shadowOf(web).getLastLoadedUrl() != null);
            if (visit.equals("left")) page.finish(); // the user leaves before the page looks for the gift
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the page looks for the gift after 2 s
            // Waits for the loading dialog from the gift request to close before checking for a
            // popup.
            AppFlow.await(() -> !ShadowDialog.getLatestDialog().isShowing());
            // Only the middle visit shows a new popup. On the first, the page had closed before
            // its 2 s check ran; on the third, the gift had already been claimed.
            assertEquals(visit.equals("offered"), AppFlow.popup() != before);
            if (visit.equals("offered")) {
                AppFlow.popup().getContentView().findViewById(R.id.im_get).performClick();
                AppFlow.awaitToast("领取成功");
            }
        }
    }

    @Test
    public void myQrScannedOpensMyProfile() throws Exception {
        Store.User u = user("13800070201", "pass");
        Activity main = main(u, R.id.mine);
        AppFlow.click(main, R.id.linear_scan);
        // The scanner is kept from here so that its callback can be fed the decoded text later,
        // once the user's own code has been read from the profile.
        QrCodeScanActivity scan = (QrCodeScanActivity) AppFlow.follow(main);
        AppFlow.click(main, R.id.linear_mine);
        Activity profile = AppFlow.follow(main);
        AppFlow.click(profile, R.id.linear_qrcode);
        ImageView code = AppFlow.follow(profile).findViewById(R.id.im_qrode);
        // The one-element array lets the lambda hand the decoded text out to the test.
        String[] text = {null};
        // Retries until the image holds a bitmap that also decodes, because the code is drawn some
        // time after the screen opens.
        AppFlow.await(() -> code.getDrawable() instanceof BitmapDrawable
                && (text[0] = QRCodeDecoder.syncDecodeQRCode(((BitmapDrawable) code.getDrawable()).getBitmap())) != null);
        assertTrue(text[0].endsWith("?userID=" + u.id));
        scan.onScanQRCodeSuccess(text[0]); // the camera stand-in gives no frames: the decoded text as the camera would
        assertEquals(PersonInformationActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        SensorManager sensors = (SensorManager) scan.getSystemService(Context.SENSOR_SERVICE);
        // The scanner registers a light sensor listener while open, and destroying the scanner
        // must remove it again.
        assertFalse(shadowOf(sensors).getListeners().isEmpty()); // the light sensor, for the torch
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(scan);
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void notificationSwitchesSleepModeAndSendType() throws Exception {
        // Sleep-mode settings and the send type live in a separate "SleepMode" file, not in
        // prefs().
        SharedPreferences sleepMode = RuntimeEnvironment.getApplication().getSharedPreferences("SleepMode", Context.MODE_PRIVATE);
        Activity setting = row("13800070202", R.id.linear_set);
        AppFlow.click(setting, R.id.linear_msg_set);
        Activity notice = AppFlow.follow(setting);
        AppFlow.click(notice, R.id.sv_newMessage);
        assertEquals("已关闭消息通知", ShadowToast.getTextOfLatestToast());
        AppFlow.click(notice, R.id.sv_sound);
        AppFlow.click(notice, R.id.sv_vibrate);
        // All defaults are true, so a key that was never written fails the assertion just as a
        // true value would.
        assertFalse(sleepMode.getBoolean("sm_OpenDay", true) || prefs().getBoolean("Sound", true) || prefs().getBoolean("Vibrate", true));
        AppFlow.click(setting, R.id.linear_sleepMode);
        Activity sleep = AppFlow.follow(setting);
        // The start-time row stays invisible until sleep mode is switched on.
        assertEquals(View.INVISIBLE, sleep.findViewById(R.id.Linear_time_start).getVisibility());
        AppFlow.click(sleep, R.id.bt_sv);
        assertTrue(sleepMode.getBoolean("sm_Open", false));
        // texts joins the screen's texts with " | ". With sleep mode newly on, the times shown are
        // 11:00 in the evening to 8:00 in the morning.
        assertTrue(AppFlow.texts(sleep).contains("晚上 | 11:00 | 结束时间 | 早上 | 8:00"));
        AppFlow.click(sleep, R.id.Linear_time_start);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime followed by the positive button stands for the user picking 22:30. It is
        // stored in 24-hour form, while the screen shows 10:30 under the evening label.
        picker.updateTime(22, 30);
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("22:30", sleepMode.getString("sm_StartTime", ""));
        assertTrue(AppFlow.texts(sleep).contains("10:30"));
        AppFlow.click(sleep, R.id.bt_sv);
        assertFalse(sleepMode.getBoolean("sm_Open", true));
        AppFlow.click(setting, R.id.linear_msg_send_set);
        Activity type = AppFlow.follow(setting);
        AppFlow.click(type, R.id.Linear_Text);
        assertEquals(1, sleepMode.getInt(Constant.SendType, 0));
        assertEquals(View.VISIBLE, type.findViewById(R.id.im_Text).getVisibility());
    }

    @Test
    public void helpAnswersAndCallsSupport() throws Exception {
        Activity help = row("13800070203", R.id.linear_help);
        RecyclerView list = help.findViewById(R.id.recycle);
        // The help list fills asynchronously, so the test waits for at least three rows before
        // tapping the third one.
        AppFlow.await(() -> list.getChildCount() > 2);
        list.getChildAt(2).performClick();
        assertTrue(AppFlow.texts(AppFlow.follow(help)).contains("如何加群？ | " + Constant.QuestionContent3));
        // Granting CALL_PHONE lets the confirmed call go out as an ACTION_CALL intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        AppFlow.click(help, R.id.callPhone);
        AppFlow.popup().getContentView().findViewById(R.id.tv_enter).performClick();
        Intent call = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:055501230000", call.getDataString());
    }

    @Test
    public void feedbackReachesTheServerAndEmptyIsRefused() throws Exception {
        Activity advice = row("13800070204", R.id.linear_advice);
        AppFlow.click(advice, R.id.submit);
        // An empty field is refused with a toast, and nothing reaches the server.
        assertEquals("反馈的问题不得为空", ShadowToast.getTextOfLatestToast());
        // The surrounding spaces are typed on purpose: the server records the text trimmed, next
        // to the user's id.
        AppFlow.type(advice, R.id.et_advice, " 红包到账慢 ");
        AppFlow.click(advice, R.id.submit);
        AppFlow.await(advice::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new String[]{backend.store.byPhone("13800070204").id, "红包到账慢"},
                Play.feedback(backend).get(Play.feedback(backend).size() - 1));
    }

    @Test
    public void commonMenuShowsAgreementPolicyAndVersion() throws Exception {
        Activity common = row("13800070205", R.id.linear_common);
        String[] pages = {"protocol.html", "policy.html"};
        for (int i = 0; i < 2; i++) {
            AppFlow.click(common, i == 0 ? R.id.linear_agreement : R.id.Linear_policy);
            Activity page = AppFlow.follow(common);
            // Lets the WebView load that the page screen posts run before its address is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals("file:///android_asset/html/" + pages[i], shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
            // Checks that the asset behind the address exists and is not empty.
            assertTrue(page.getAssets().open("html/" + pages[i]).available() > 0);
        }
        AppFlow.click(common, R.id.linear_about);
        assertTrue(AppFlow.texts(AppFlow.follow(common)).contains(Constant.appVersion));
    }
}
