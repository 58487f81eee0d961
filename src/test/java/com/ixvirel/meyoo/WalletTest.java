/*
 * Exercises the wallet's jobs end to end against the backend Store under Robolectric: WeChat and
 * Alipay top-ups, withdrawals, linking payout accounts, the bills list, setting, changing and
 * recovering the pay password, and the wallet's gesture lock. Each test seeds a signed-in user
 * with a balance and an optional pay password, opens the wallet or a screen under it, and drives
 * it with AppFlow. The payment providers are played by the test: WeChat answers go in through its
 * entry activities, Alipay's through a PayTask switch, and orders are settled with
 * Wallet.markPaid.
 */
package com.ixvirel.meyoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ixvirel.meyoo.ui.activity.ChooseDrawMoenyAccountActivity;
import com.ixvirel.meyoo.ui.activity.EncashmentAccountActivity;
import com.ixvirel.meyoo.ui.activity.EncashmentActivity;
import com.ixvirel.meyoo.ui.activity.GesturePasswordActivity;
import com.ixvirel.meyoo.ui.activity.PayActivity;
import com.ixvirel.meyoo.ui.activity.SetGesturePasswordActivity;
import com.ixvirel.meyoo.ui.activity.WalletActivity;
import com.ixvirel.meyoo.ui.activity.WalletDetailListActivity;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.StringToMD5;
import com.ixvirel.meyoo.wxapi.WXEntryActivity;
import com.ixvirel.meyoo.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import server.Store;
import server.Wallet;

/** The wallet jobs, from the wallet screen: top-ups, withdrawals, accounts, bills, pay password, gesture lock. */
public class WalletTest extends AppTest {

    /** A signed-in user with a balance and (if not null) a pay password, as the login answer stores the flags. */
    private Store.User user(String phone, String balance, String payPass) {
        // The password is "pw" plus the digits after the seventh, e.g. 13800060101 gives pw0101;
        // lock_state starts at "0" here, and only the gesture-lock test overrides it.
        Store.User u = user(phone, "pw" + phone.substring(7));
        u.balance = new BigDecimal(balance);
        u.setPayPassword(payPass);
        signIn(u);
        prefs().edit().putString(Constant.has_pay_pass, payPass == null ? "0" : "1").putString(Constant.lock_state, "0").commit();
        return u;
    }

    private static Activity wallet(String balance) throws Exception {
        Activity w = AppFlow.launch(WalletActivity.class, new Intent());
        // Waits until the balance label reads the formatted amount, e.g. balance 5 shows "5.00",
        // which also proves the wallet's request was answered.
        AppFlow.await(() -> balance.equals(text(w, R.id.tv_moeny)));
        return w;
    }

    private static Activity open(Activity from, int id) throws Exception {
        AppFlow.click(from, id);
        return AppFlow.follow(from);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Installs WeChat's package, so the app's check finds it. */
    private static void installWeChat(Activity a) {
        PackageInfo p = new PackageInfo();
        p.packageName = "com.tencent.mm";
        p.signatures = new Signature[]{new Signature("00")};
        shadowOf(a.getPackageManager()).installPackage(p);
    }

    private static PayResp payResp(int errCode) {
        PayResp r = new PayResp();
        r.errCode = errCode;
        return r;
    }

    @Test
    public void weChatTopUpCreditsTheWalletOnlyOncePaid() throws Exception {
        Store.User u = user("13800060101", "5", "123456");
        Activity pay = open(wallet("5.00"), R.id.recharge);
        assertTrue(pay instanceof PayActivity);
        installWeChat(pay);
        AppFlow.type(pay, R.id.et_money, "20");
        AppFlow.click(pay, R.id.Linear_we);
        // The order appears on the backend once the app has asked for it, before WeChat answers;
        // the cancel answer (-2) must leave the balance at 5.
        AppFlow.await(() -> Wallet.lastOrder(backend, u) != null);
        AppFlow.wechatAnswers(WXPayEntryActivity.class, payResp(-2));
        AppFlow.awaitToast(pay.getString(R.string.toast_wx_cancel));
        assertEquals(new BigDecimal("5"), u.balance);

        // Only after the backend marks the order paid does the success answer (0) finish the
        // screen; the wallet then shows 5 + 20 = 25.00.
        Wallet.markPaid(backend, Wallet.lastOrder(backend, u));
        AppFlow.wechatAnswers(WXPayEntryActivity.class, payResp(0));
        assertTrue(pay.isFinishing());
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        wallet("25.00");
    }

    @Test
    public void alipayTopUpStaysUnpaidUntilPaidThenShowsInTheBills() throws Exception {
        Store.User u = user("13800060201", "0", "123456");
        Activity pay = AppFlow.launch(PayActivity.class, new Intent());
        AppFlow.await(() -> pay.findViewById(R.id.tv_myBalance).getVisibility() == View.VISIBLE);
        AppFlow.type(pay, R.id.et_money, "0.5");
        AppFlow.click(pay, R.id.Linear_ali);
        // 0.5 is refused on the screen before any request, so the toast is already there without
        // waiting.
        assertEquals("充值金额不得小于1元", ShadowToast.getTextOfLatestToast());
        AppFlow.type(pay, R.id.et_money, "30");
        AppFlow.click(pay, R.id.Linear_ali);
        AppFlow.awaitToast(pay.getString(R.string.toast_wx_cancel));
        assertEquals(0, u.balance.signum());

        // The PayTask switch is reset in finally so a failure here can't leave later tests with a
        // paying Alipay.
        PayTask.answerPaidForTest(true);
        try {
            AppFlow.click(pay, R.id.Linear_ali);
            AppFlow.await(pay::isFinishing);
        } finally {
            PayTask.answerPaidForTest(false);
        }
        // The backend order is marked paid here, and the wallet and bills below read the credited
        // 30.
        Wallet.markPaid(backend, Wallet.lastOrder(backend, u));
        assertEquals(new BigDecimal("30"), u.balance);

        Activity bills = open(wallet("30.00"), R.id.wallet_detial);
        assertTrue(bills instanceof WalletDetailListActivity);
        // A bill row reads as type, time and signed amount, joined with bars by AppFlow.texts; the
        // time part is matched only loosely.
        AppFlow.await(() -> AppFlow.texts(bills).matches(".*\\| 充值 \\| [-0-9: ]+ \\| \\+30\\.00 \\|.*"));
        ViewGroup list = bills.findViewById(R.id.re_walletDetail);
        list.getChildAt(0).findViewById(R.id.content).performClick();
        Activity record = AppFlow.follow(bills);
        AppFlow.await(() -> AppFlow.texts(record).contains("充值金额 | 30.00 | 当前状态 | 支付成功 | 充值方式 | 支付宝"));
    }

    @Test
    public void withdrawToANewlyLinkedAlipayAccount() throws Exception {
        Store.User u = user("13800060301", "50", "123456");
        Activity enc = open(wallet("50.00"), R.id.get_money);
        // The withdrawal screen writes DrawMoneyCheck "0" once loaded; linking Alipay on the
        // accounts screen turns it to "1".
        AppFlow.await(() -> "0".equals(prefs().getString(Constant.DrawMoneyCheck, null)));
        Activity choose = open(enc, R.id.tv_choose_account);
        AppFlow.await(() -> choose.findViewById(R.id.tv_ali_account_status).getVisibility() == View.VISIBLE);
        AppFlow.click(choose, R.id.tv_ali_account_status);
        AppFlow.await(choose::isFinishing);
        assertEquals("1", prefs().getString(Constant.DrawMoneyCheck, null));
        // Result code 2 is handed to the withdrawal screen directly, as the accounts screen's
        // answer to its request.
        shadowOf(enc).receiveResult(choose.getIntent(), 2, new Intent());

        // Each row is amount, PIN and expected toast: 5 is under the 10 minimum, 111111 is the
        // wrong pay password, and only the third withdraws, leaving 50 - 20 = 30.
        String[][] tries = {{"5", "123456", "提现金额不得小于10元"}, {"20", "111111", "支付密码错误"}, {"20", "123456", "提现成功"}};
        for (String[] t : tries) {
            AppFlow.type(enc, R.id.et_Money, t[0]);
            AppFlow.click(enc, R.id.bt_enter);
            AppFlow.pin(AppFlow.popup().getContentView().findViewById(R.id.ppe_pwd), t[1]);
            AppFlow.awaitToast(t[2]);
        }
        assertTrue(enc.isFinishing());
        assertEquals(new BigDecimal("30"), u.balance);

        backend.store.issueToken(u); // the session has gone stale: the accounts answer 1002, with no results
        List<Throwable> crashes = new ArrayList<>();
        // Crashes on the test thread are collected rather than thrown, and the handler is cleared
        // in finally so later tests don't inherit it; the empty list checked below means the stale
        // answer broke nothing.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            Activity stale = AppFlow.launch(EncashmentActivity.class, new Intent());
            AppFlow.click(stale, R.id.tv_choose_account); // before or after the answer, the accounts screen opens
            assertEquals(ChooseDrawMoenyAccountActivity.class.getName(), shadowOf(stale).getNextStartedActivity().getComponent().getClassName());
            // The default "x" keeps the wait going until the token is actually written as empty,
            // which the stale answer causes.
            AppFlow.await(() -> "".equals(prefs().getString(Constant.Token, "x")));
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void linkWeChatAndAlipayForWithdrawals() throws Exception {
        Store.User u = user("13800060401", "0", "123456");
        RongIM.connect(u.token, null);
        Activity acc = open(wallet("0.00"), R.id.draw_moeny_count);
        assertTrue(acc instanceof EncashmentAccountActivity);
        installWeChat(acc);
        AppFlow.click(acc, R.id.Linear_wechat);
        // The auth code comes in through WXEntryActivity as WeChat's callback would; the label
        // then shows the nickname the backend stored for the user.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-0401";
        AppFlow.wechatAnswers(WXEntryActivity.class, resp);
        AppFlow.await(() -> text(acc, R.id.tv_we_account).equals("(微信用户)"));
        AppFlow.click(acc, R.id.Linear_ali);
        AppFlow.await(() -> text(acc, R.id.tv_ali_account).equals("(支付宝用户)"));
        assertEquals("微信用户", u.wxNickname);
        // A fresh screen loads the links from the backend, so both status labels prove the links
        // were stored, not just shown.
        Activity again = AppFlow.launch(EncashmentAccountActivity.class, new Intent());
        AppFlow.await(() -> text(again, R.id.tv_ali_account_status).equals("更换账号")
                && text(again, R.id.tv_we_account_status).equals("更换账号"));
    }

    @Test
    public void setPayPasswordFromTheWalletPrompt() throws Exception {
        Store.User u = user("13800060501", "0", null);
        Activity w = wallet("0.00");
        AppFlow.click(w, R.id.wallet_lock);
        AppFlow.popup().getContentView().findViewById(R.id.tv_enter).performClick();
        Activity set = AppFlow.follow(w);
        AppFlow.pin(set.findViewById(R.id.pped_pwd), "123456");
        // A second PIN that differs from the first is refused and entry starts over, which is why
        // the next two PINs agree.
        AppFlow.pin(set.findViewById(R.id.pped_pwd), "654321");
        assertEquals("密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        AppFlow.pin(set.findViewById(R.id.pped_pwd), "123456");
        AppFlow.pin(set.findViewById(R.id.pped_pwd), "123456");
        AppFlow.await(set::isFinishing);
        assertTrue(u.checkPayPassword("123456"));
        assertEquals("1", prefs().getString(Constant.has_pay_pass, null));
    }

    @Test
    public void changePayPasswordNeedsTheOldOne() throws Exception {
        Store.User u = user("13800060601", "0", "123456");
        Activity reset = open(wallet("0.00"), R.id.modification_psw);
        AppFlow.pin(reset.findViewById(R.id.pped_pwd), "000000");
        // The wrong old PIN keeps the screen on the old-password step with a notice; the right one
        // moves it to asking for the new password, entered twice.
        AppFlow.await(() -> text(reset, R.id.tv_setNotice).equals("原支付密码错误"));
        AppFlow.pin(reset.findViewById(R.id.pped_pwd), "123456");
        AppFlow.await(() -> text(reset, R.id.tv_msg).equals("请输入新的支付密码"));
        AppFlow.pin(reset.findViewById(R.id.pped_pwd), "222222");
        AppFlow.pin(reset.findViewById(R.id.pped_pwd), "222222");
        AppFlow.awaitToast("支付密码修改成功");
        assertTrue(u.checkPayPassword("222222"));
    }

    @Test
    public void forgotPayPasswordTakesTheSmsCode() throws Exception {
        Store.User u = user("13800060701", "0", "123456");
        Activity forgot = open(wallet("0.00"), R.id.froget_password);
        AppFlow.type(forgot, R.id.et_code, "9999");
        AppFlow.click(forgot, R.id.bt_enter);
        AppFlow.awaitToast("验证码错误");
        // The code the backend last sent is read back from it, so the test doesn't depend on its
        // value; the accepted code starts the set-password screen.
        AppFlow.type(forgot, R.id.et_code, backend.getSmsCode());
        AppFlow.click(forgot, R.id.bt_enter);
        AppFlow.await(() -> shadowOf(forgot).peekNextStartedActivity() != null);
        Activity set = AppFlow.follow(forgot);
        AppFlow.pin(set.findViewById(R.id.pped_pwd), "333333");
        AppFlow.pin(set.findViewById(R.id.pped_pwd), "333333");
        AppFlow.await(set::isFinishing);
        assertTrue(u.checkPayPassword("333333"));
    }

    @Test
    public void walletGestureLockOpensTheWalletAndClosesAfterThePayPassword() throws Exception {
        Store.User u = user("13800060801", "0", "123456");
        u.lockState = "1";
        u.lockPassword = StringToMD5.stringToMD5("0125");
        prefs().edit().putString(Constant.lock_state, u.lockState).putString(Constant.lock_password, u.lockPassword).commit(); // as the login answer stores them
        // Starting below five tries lets the test see the right pattern restore the count to 5.
        prefs().edit().putInt(Constant.lock_defaultCount, 2).commit(); // two tries left after wrong patterns

        Activity back = AppFlow.launch(SetGesturePasswordActivity.class, new Intent().putExtra(Constant.Type, "Mine"));
        // On the "Mine" lock screen back simply leaves, unlike the app-start re-lock.
        back.onBackPressed();
        assertTrue(back.isFinishing());
        Activity unlock = AppFlow.launch(SetGesturePasswordActivity.class, new Intent().putExtra(Constant.Type, "Mine"));
        AppFlow.draw(unlock, 0, 1, 2, 5);
        assertTrue(AppFlow.follow(unlock) instanceof WalletActivity);
        assertEquals(5, prefs().getInt(Constant.lock_defaultCount, 0)); // the right pattern gives all tries back

        // openGesture on the gesture settings screen opens a pay-password check; a wrong PIN shows
        // an error popup, and the right one closes the wallet lock on the backend and in prefs
        // alike.
        Activity close = open(AppFlow.launch(GesturePasswordActivity.class, new Intent()), R.id.openGesture);
        AppFlow.pin(close.findViewById(R.id.pped_pwd), "000000");
        AppFlow.await(() -> AppFlow.popup() != null);
        assertEquals("支付密码错误", ((TextView) AppFlow.popup().getContentView().findViewById(R.id.tv_msg)).getText().toString());
        AppFlow.pin(close.findViewById(R.id.pped_pwd), "123456");
        AppFlow.await(close::isFinishing);
        assertEquals("0", u.lockState);
        assertEquals("0", prefs().getString(Constant.lock_state, null));
    }
}
