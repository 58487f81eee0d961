/*
 * Robolectric tests that drive the real account screens through AppFlow against a fake backend
 * whose Store holds the users. They check results both in that Store and in the preferences the
 * app saves. Most tests start at LoginActivity, type and click as a user would, follow the
 * activity each screen starts, and wait for the next one. The logout tests start from a signed-in
 * Main2Activity. backend, prefs(), user() and signIn() come from AppTest.
 */
package com.ixvirel.meyoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.ixvirel.meyoo.other.Main2Activity;
import com.ixvirel.meyoo.ui.activity.AccountLoginActivity;
import com.ixvirel.meyoo.ui.activity.BindPhoneActivity;
import com.ixvirel.meyoo.ui.activity.LoginActivity;
import com.ixvirel.meyoo.ui.activity.RegisterActivity;
import com.ixvirel.meyoo.ui.activity.ResetPasswordActivity;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import server.Store;

/** Account jobs from the login screen: register, SMS login, password reset, WeChat login, stale token. */
public class AccountTest extends AppTest {

    private static Activity login() {
        return AppFlow.launch(LoginActivity.class, new Intent());
    }

    /** Asks for the SMS code as the user does: types the phone, taps the code view. */
    private static void phoneAndCode(Activity a, int codeField, String phone, String code) {
        AppFlow.type(a, R.id.et_mobile, phone);
        AppFlow.click(a, R.id.count_down);
        AppFlow.type(a, codeField, code);
    }

    /**
     * Token, id and phone in prefs must all match the Store user. A missing key reads as "" and
     * fails unless the user's value is also "".
     */
    private void assertSession(Store.User u) {
        assertEquals(u.token, prefs().getString(Constant.Token, ""));
        assertEquals(u.id, prefs().getString(Constant.myId, ""));
        assertEquals(u.phone, prefs().getString(Constant.Phone, ""));
    }

    @Test
    public void registerRefusesUnequalPasswordsAndWrongCodeThenCreatesTheAccount() throws Exception {
        Activity login = login();
        AppFlow.click(login, R.id.register);
        Activity reg = AppFlow.follow(login);
        assertTrue(reg instanceof RegisterActivity);
        // 9999 is deliberately a wrong code, kept for the server to reject after the password
        // check passes.
        phoneAndCode(reg, R.id.et_msg_code, "13800010101", "9999");
        AppFlow.type(reg, R.id.et_psw1, "pass0101");
        AppFlow.type(reg, R.id.et_psw2, "pass0102");
        AppFlow.click(reg, R.id.bt_enter);
        // Unequal passwords are refused on the device with a toast.
        assertEquals("密码不一致，请检查", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the request's loading dialog
        AppFlow.type(reg, R.id.et_psw2, "pass0101");
        AppFlow.click(reg, R.id.bt_enter);
        // With equal passwords the request goes out. The server rejects code 9999, so no user
        // exists for the phone.
        AppFlow.awaitToast("验证码错误");
        assertNull(backend.store.byPhone("13800010101"));

        // Retyping only the code field with the issued code lets the same form succeed.
        AppFlow.type(reg, R.id.et_msg_code, backend.getSmsCode());
        AppFlow.click(reg, R.id.bt_enter);
        Activity main = AppFlow.next(reg, Main2Activity.class).get();
        Store.User u = backend.store.byPhone("13800010101");
        assertTrue(u.checkPassword("pass0101"));
        assertSession(u);
        // Registration also finishes the LoginActivity below it, while Main2Activity stays open.
        assertTrue(login.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void smsLoginReachesMainWithTheIssuedToken() throws Exception {
        Store.User u = user("13800010201", "pass0201");
        Activity login = login();
        AppFlow.click(login, R.id.login_account);
        Activity acc = AppFlow.follow(login);
        assertTrue(acc instanceof AccountLoginActivity);
        // On this screen et_password takes the SMS code, so the login is by code rather than
        // password.
        phoneAndCode(acc, R.id.et_password, u.phone, backend.getSmsCode());
        AppFlow.click(acc, R.id.bt_enter);
        AppFlow.next(acc, Main2Activity.class);
        assertSession(u);
        assertTrue(acc.isFinishing());
    }

    @Test
    public void resetPasswordLetsTheServerAcceptTheNewOne() throws Exception {
        Store.User u = user("13800010301", "old0301");
        Activity login = login();
        AppFlow.click(login, R.id.login_account);
        Activity acc = AppFlow.follow(login);
        AppFlow.click(acc, R.id.forget_password);
        Activity reset = AppFlow.follow(acc);
        assertTrue(reset instanceof ResetPasswordActivity);
        phoneAndCode(reset, R.id.et_msg_code, u.phone, backend.getSmsCode());
        AppFlow.type(reset, R.id.et_psw1, "new0301");
        AppFlow.type(reset, R.id.et_psw2, "new0301");
        AppFlow.click(reset, R.id.bt_enter);
        AppFlow.next(reset, Main2Activity.class);
        // Checks go through the same User object u, so the test expects the Store to update it in
        // place.
        assertTrue(u.checkPassword("new0301"));
        assertFalse(u.checkPassword("old0301"));
        assertSession(u);
    }

    @Test
    public void wechatLoginOfANewUserBindsThePhone() throws Exception {
        // Every permission is granted, on a phone that has no IMEI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Activity login = login();
        AppFlow.click(login, R.id.login_wechat);
        // With no WeChat app present, the tap only shows this toast. The test then delivers
        // WeChat's answer itself.
        assertEquals("未检测到微信", ShadowToast.getTextOfLatestToast());

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-openid-0401";
        resp.state = "meyoo_wx_login";
        // The test expects the backend to create the new user under the auth code string as
        // openid, as the byOpenid lookup below shows.
        AppFlow.wechatAnswers(WXEntryActivity.class, resp);

        // A WeChat user without a phone is sent to BindPhoneActivity, and myId already holds that
        // user's id before binding.
        Activity bind = AppFlow.next(login, BindPhoneActivity.class).get();
        Store.User w = backend.store.byOpenid("wx-openid-0401");
        assertEquals(w.id, prefs().getString(Constant.myId, ""));
        phoneAndCode(bind, R.id.et_message, "13800010401", backend.getSmsCode());
        AppFlow.click(bind, R.id.bt_enter);
        AppFlow.next(bind, Main2Activity.class);
        // The phone is bound to the same Store user that the WeChat login created.
        assertEquals("13800010401", w.phone);
        assertSession(w);
    }

    @Test
    public void aStaleTokenLogsOut() throws Exception {
        Store.User u = user("13800010501", "pass0501");
        // Issuing a new token after signIn leaves the app holding the older one.
        signIn(u);
        backend.store.issueToken(u);
        // Every request that meets the stale token answers 1002; none of the answers may crash the app.
        List<Throwable> crashes = new ArrayList<>();
        // Collects uncaught exceptions from this thread instead of letting one abort the test, so
        // all of them are reported together at the end.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            Activity main = AppFlow.launch(Main2Activity.class, new Intent());
            AppFlow.next(main, LoginActivity.class);
            AppFlow.await(() -> true);
        } finally {
            // Reset in finally so later code on this thread falls back to the default handling.
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        // Comparing the list's text makes a failure print the collected exceptions.
        assertEquals("[]", crashes.toString());
        assertEquals("", prefs().getString(Constant.Token, ""));
        // The phone key must be removed, not just emptied.
        assertFalse(prefs().contains(Constant.Phone));
    }

    @Test
    public void beingKickedOfflineLogsOutAndSaysWhy() throws Exception {
        signIn(user("13800010601", "pass0601"));
        Activity main = AppFlow.launch(Main2Activity.class, new Intent());
        // Waits until the IM client has a current user, so the kick hits a connected session.
        AppFlow.await(() -> RongIM.getInstance().getCurrentUserId() != null);
        RongIMClient.getInstance().kickOffline();
        Activity login = AppFlow.follow(main);
        assertTrue(login instanceof LoginActivity);
        assertEquals("", prefs().getString(Constant.Token, ""));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The login screen shows the reason as an alert dialog.
        assertEquals("您的账号已在其他设备登录", shadowOf(dialog).getMessage().toString());
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main); // the host clears the old task
    }
}
