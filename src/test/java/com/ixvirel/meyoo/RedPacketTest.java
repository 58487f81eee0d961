/*
 * Robolectric tests for money sent through the IM chat: private, group and directed red packets
 * and group AA bills, each checked against balances on the backend's Store.User objects. A sender
 * from rich opens a chat with chat, sends through a plugin and the pay popup, and the message is
 * picked up with last. deliver then connects the IM client as the recipient so that the same
 * message shows up in their conversation, and tapDelivered with open, or aaDetail, drives the
 * recipient's taps. Each user's step connects with that user's token before opening their chat,
 * and settle drains pending main-looper work after every test.
 */
package com.ixvirel.meyoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvirel.meyoo.ui.activity.ConversationActivity;
import com.ixvirel.meyoo.ui.activity.GroupAlgebraicAverageDetailActivity;
import com.ixvirel.meyoo.ui.activity.RedPacketActivity;
import com.ixvirel.meyoo.ui.activity.RedPacketDetailActivity;
import com.ixvirel.meyoo.utils.Constant;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import server.RedPackets;
import server.Store;

/** Red packets and group AA bills, from the chat screens' plugins and bubbles. */
public class RedPacketTest extends AppTest {
    /**
     * Short names for the two conversation types used by the tests and helpers.
     */
    private static final Conversation.ConversationType PRIVATE = Conversation.ConversationType.PRIVATE;
    private static final Conversation.ConversationType GROUP = Conversation.ConversationType.GROUP;

    /** A user with 100 in the wallet and pay password 123456. */
    private Store.User rich(String phone) {
        Store.User u = user(phone, "pass00");
        // The balance is set with scale 2, so tests compare it with compareTo: BigDecimal.equals
        // would also compare the scale.
        u.balance = new BigDecimal("100.00");
        u.setPayPassword("123456");
        return u;
    }

    /** Signed in and connected as {@code me}, in the chat the conversation list opens. */
    private Activity chat(Store.User me, String type, String target) {
        signIn(me);
        // Marks a pay password as set on the phone, to match the setPayPassword on the server
        // side.
        prefs().edit().putString(Constant.has_pay_pass, "1").commit();
        // Connects with the user's current token and passes no callback, so no result is reported.
        RongIM.connect(me.token, null);
        // open later reads this URI back: the last path segment ("group" or "private") gives the
        // type, and targetId gives the chat.
        Uri uri = Uri.parse("rong://" + RuntimeEnvironment.getApplication().getPackageName() + "/conversation/" + type + "?targetId=" + target);
        return AppFlow.launch(ConversationActivity.class, new Intent(Intent.ACTION_VIEW, uri));
    }

    /** Taps the bubble of the chat's message {@code i}. */
    private void tapBubble(Activity chat, int i) {
        ListView list = chat.findViewById(R.id.rc_list);
        // The message names the row count, so a failure shows how many rows there were.
        assertTrue("rows " + list.getAdapter().getCount(), list.getAdapter().getCount() > i);
        // The row is built fresh from the adapter with no convertView, and its last child is taken
        // as the bubble.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
        row.getChildAt(row.getChildCount() - 1).performClick();
        // Runs the work that the bubble click posts, such as showing a popup or starting a screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the pay password into the latest pay popup. */
    private static void payPassword(String pwd) {
        AppFlow.pin(AppFlow.popup().getContentView().findViewById(R.id.ppe_pwd), pwd);
    }

    private static Message last(Conversation.ConversationType type, String target) {
        // The latest message in the local store; an empty list throws here.
        List<Message> m = RongIMClient.getInstance().getMessages(type, target);
        return m.get(m.size() - 1);
    }

    /** {@code to} signs in: the IM cloud hands over {@code sent}, held while they were away. */
    private void deliver(Message sent, Store.User to) {
        // issueToken hands out a fresh token for the recipient, and connecting with it brings them
        // the messages held for them.
        RongIM.connect(backend.store.issueToken(to), null);
        // In a private chat the recipient's copy sits under the sender's id; in a group it sits
        // under the group id. For example, a private packet from a to b is looked up under a.id.
        Message got = last(sent.getConversationType(), sent.getConversationType() == PRIVATE ? sent.getSenderUserId() : sent.getTargetId());
        assertEquals(sent.getSenderUserId(), got.getSenderUserId());
        assertEquals(sent.getObjectName(), got.getObjectName());
    }

    /** {@code u} gets {@code sent} and taps it in the chat with {@code target}; answers that chat with the packet popup up. */
    private Activity tapDelivered(Message sent, Store.User u, String type, String target) throws Exception {
        deliver(sent, u);
        Activity chat = chat(u, type, target);
        PopupWindow before = AppFlow.popup();
        tapBubble(chat, 0);
        // Waits for a popup that differs from the one seen before the tap and is showing.
        AppFlow.await(() -> AppFlow.popup() != before && AppFlow.popup().isShowing());
        return chat;
    }

    /** {@code u} taps the popup's open button; answers the detail screen the chat then starts. */
    private Activity open(Activity chat, Store.User u) throws Exception {
        AppFlow.popup().getContentView().findViewById(R.id.open).performClick();
        Uri c = chat.getIntent().getData();
        Conversation.ConversationType type = c.getLastPathSegment().equals("group") ? GROUP : PRIVATE;
        // Waits until the first message's extra becomes "1", which marks the packet as opened. The
        // expiry test checks for "2" instead.
        AppFlow.await(() -> "1".equals(RongIMClient.getInstance().getMessages(type, c.getQueryParameter("targetId")).get(0).getExtra()));
        // The detail screen starts after a delay, so the clock is moved on 700 ms before the start
        // is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        return AppFlow.next(chat, RedPacketDetailActivity.class).get();
    }

    /** Lets the screens' pending layout passes run while the app's database is still open. */
    @After
    public void settle() throws InterruptedException {
        // The real sleep gives background threads time to finish; the short idle then runs
        // whatever they posted to the main looper.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void sendPrivatePacketAndTheFriendOpensIt() throws Exception {
        Store.User a = rich("13800050101"), b = user("13800050102", "pass00");
        backend.store.befriend(a, b);
        Activity send = AppFlow.follow(AppFlow.plugin(chat(a, "private", b.id), "红包"));
        assertEquals(RedPacketActivity.class, send.getClass());
        // 12.5 taken from 100.00 leaves the 87.50 asserted below.
        AppFlow.type(send, R.id.et_money, "12.5");
        AppFlow.type(send, R.id.hint_word, "新年快乐");
        AppFlow.click(send, R.id.bt_enter);
        payPassword("123456");
        AppFlow.await(send::isFinishing);
        assertEquals(0, new BigDecimal("87.50").compareTo(a.balance));
        Message sent = last(PRIVATE, b.id);
        assertTrue(sent.getContent().getClass().getSimpleName(), sent.getContent() instanceof com.ixvirel.meyoo.kit.RedPackageMessage);

        Activity chat = tapDelivered(sent, b, "private", a.id);
        Activity detail = open(chat, b);
        assertEquals(RedPacketDetailActivity.class, detail.getClass());
        AppFlow.await(() -> AppFlow.texts(detail).contains("新年快乐"));
        assertEquals(0, new BigDecimal("12.5").compareTo(b.balance));
        // The sender-side copy in b's chat with a is marked as opened.
        assertEquals("1", RongIMClient.getInstance().getMessages(PRIVATE, a.id).get(0).getExtra());

        // Tapped again, it only shows the details: one take a user.
        while (shadowOf(chat).getNextStartedActivity() != null) ;
        tapBubble(chat, 0);
        AppFlow.started(chat, RedPacketDetailActivity.class);
        assertEquals(0, new BigDecimal("12.5").compareTo(b.balance));
    }

    @Test
    public void groupPacketGivesEachMemberOneShareUntilNoneAreLeft() throws Exception {
        Store.User a = rich("13800050201"), b = user("13800050202", "pass00"), c = user("13800050203", "pass00"), d = user("13800050204", "pass00");
        Store.Group g = group("红包群", a, b, c, d);
        Activity send = AppFlow.follow(AppFlow.plugin(chat(a, "group", g.id), "红包"));
        // Deleting the first character of "5." leaves a lone point. The later typing replaces the
        // field, so the lone point does not stop the send.
        AppFlow.type(send, R.id.et_money, "5.");
        ((TextView) send.findViewById(R.id.et_money)).getEditableText().delete(0, 1); // a lone point is left
        AppFlow.type(send, R.id.ed_rp_number, "3");
        AppFlow.type(send, R.id.et_money, "5");
        AppFlow.type(send, R.id.ed_rp_number, "2");
        AppFlow.click(send, R.id.bt_enter);
        payPassword("123456");
        AppFlow.await(send::isFinishing);
        // The amount counts per share: 2 shares × 5 = 10, and 100 − 10 = 90.
        assertEquals(0, new BigDecimal("90").compareTo(a.balance));
        Message sent = last(GROUP, g.id);

        Activity detail = open(tapDelivered(sent, b, "group", g.id), b);
        AppFlow.await(() -> AppFlow.texts(detail).contains("已存入钱包余额"));
        assertEquals(0, new BigDecimal("5").compareTo(b.balance));
        open(tapDelivered(sent, c, "group", g.id), c);
        assertEquals(0, new BigDecimal("5").compareTo(c.balance));

        // None left for d: no open button, only the details with who took what.
        Activity chat = tapDelivered(sent, d, "group", g.id);
        View pop = AppFlow.popup().getContentView();
        assertEquals(View.GONE, pop.findViewById(R.id.open).getVisibility());
        pop.findViewById(R.id.Money_Detail).performClick();
        Activity list = AppFlow.follow(chat);
        // The list of takers fills asynchronously; two rows means both shares were taken.
        AppFlow.await(() -> ((RecyclerView) list.findViewById(R.id.re_rp_list)).getAdapter().getItemCount() == 2);
        assertTrue(AppFlow.texts(list), AppFlow.texts(list).contains("已领取2/2个红包，共  10/10元"));
        assertEquals(0, d.balance.signum());
    }

    @Test
    public void directedPacketOpensOnlyForItsTarget() throws Exception {
        Store.User a = rich("13800050301"), b = user("13800050302", "pass00"), c = user("13800050303", "pass00");
        Store.Group g = group("红包群", a, b, c);
        Activity send = AppFlow.follow(AppFlow.plugin(chat(a, "group", g.id), "定向红包"));
        // The target field starts a picker for a group member, and result code 2 carries the
        // chosen id and name back.
        AppFlow.click(send, R.id.ed_rp_number2);
        Intent pick = shadowOf(send).getNextStartedActivity();
        shadowOf(send).receiveResult(pick, 2, new Intent().putExtra("chooseId", b.id).putExtra("chooseName", b.nickname));
        AppFlow.type(send, R.id.et_money, "3");
        AppFlow.click(send, R.id.bt_enter);
        // Lets the pay popup come up before the password is typed into it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        payPassword("123456");
        AppFlow.await(send::isFinishing);
        // 100 − 3 = 97 for the sender.
        assertEquals(0, new BigDecimal("97").compareTo(a.balance));
        Message sent = last(GROUP, g.id);

        RongIM.connect(backend.store.issueToken(c), null); // the cloud hands it to b only
        assertTrue(RongIMClient.getInstance().getMessages(GROUP, g.id).isEmpty());
        Activity detail = open(tapDelivered(sent, b, "group", g.id), b);
        AppFlow.await(() -> AppFlow.texts(detail).contains("已存入钱包余额"));
        assertEquals(0, new BigDecimal("3").compareTo(b.balance));
        // c gets nothing, since only b was the target.
        assertEquals(0, c.balance.signum());
    }

    /** Marks {@code u}'s row paying ("-") or receiving ("+") {@code money}. */
    private static void split(RecyclerView list, Store.User u, int side, String money) {
        // AppFlow.row finds the list row that shows the given text.
        View row = AppFlow.row(list, u.nickname);
        // side is the view id of the pay or proceeds control in that row.
        row.findViewById(side).performClick();
        ((EditText) row.findViewById(R.id.ed_money)).setText(money);
    }

    /** {@code u} gets the AA bubble {@code sent}, taps it and answers the detail screen it opens. */
    private Activity aaDetail(Message sent, Store.User u, String group) throws Exception {
        // A null message skips delivery, for when the bill's sender views their own bill.
        if (sent != null) deliver(sent, u);
        Activity chat = chat(u, "group", group);
        tapBubble(chat, 0);
        return AppFlow.next(chat, GroupAlgebraicAverageDetailActivity.class).get();
    }

    @Test
    public void aaBillPayersPayTheirSharesAndTheReceiverCollects() throws Exception {
        Store.User a = rich("13800050401"), b = rich("13800050402"), c = rich("13800050403");
        Store.Group g = group("红包群", a, b, c);
        Activity chat = chat(a, "group", g.id);
        // Waits until the three members are in the app's local database, so that the member picker
        // can list them.
        AppFlow.await(() -> MeyooApplication.getInstance().getDaoSession().getGroupUserDao().count() == 3);
        Activity aa = AppFlow.follow(AppFlow.plugin(chat, "群AA"));
        AppFlow.click(aa, R.id.participation);
        Activity select = AppFlow.follow(aa);
        RecyclerView members = select.findViewById(R.id.re_select);
        for (Store.User u : new Store.User[]{a, b, c}) AppFlow.row(members, u.nickname).performClick();
        AppFlow.click(select, R.id.mtb_right_text);
        Activity before = AppFlow.follow(select);
        RecyclerView rows = before.findViewById(R.id.re_payment);
        ((EditText) AppFlow.row(rows, b.nickname).findViewById(R.id.ed_money)).setText("5"); // before choosing a side
        split(rows, a, R.id.Linear_proceeds, "20");
        split(rows, b, R.id.Linear_pay, "10");
        split(rows, c, R.id.Linear_pay, "5");
        AppFlow.click(before, R.id.mtb_right_text);
        assertFalse(before.isFinishing()); // 10 + 5 paid against 20 received
        // With c raised to 10, payments come to 10 + 10 = 20, equal to the amount received, so the
        // split screen and the picker both close.
        split(rows, c, R.id.Linear_pay, "10");
        AppFlow.click(before, R.id.mtb_right_text);
        assertTrue(before.isFinishing() && select.isFinishing());
        // The label counts the chosen members.
        assertEquals("3人", ((TextView) aa.findViewById(R.id.tv_choose)).getText().toString());
        AppFlow.click(aa, R.id.linear_AA);
        AppFlow.await(aa::isFinishing);
        Message sent = last(GROUP, g.id);

        Activity early = aaDetail(null, a, g.id);
        assertEquals(View.GONE, early.findViewById(R.id.bt_pay).getVisibility()); // nothing to collect yet
        for (Store.User u : new Store.User[]{b, c}) {
            Activity detail = aaDetail(sent, u, g.id);
            AppFlow.click(detail, R.id.bt_pay);
            payPassword("123456");
            // Each payer goes from 100 to 90 after paying a 10 share.
            AppFlow.await(() -> u.balance.compareTo(new BigDecimal("90")) == 0);
        }
        Activity collect = aaDetail(null, a, g.id);
        assertEquals("立即收款", ((TextView) collect.findViewById(R.id.bt_pay)).getText().toString());
        AppFlow.click(collect, R.id.bt_pay);
        // Collecting the two payments takes a from 100 to 120.
        AppFlow.await(() -> a.balance.compareTo(new BigDecimal("120")) == 0);
    }

    @Test
    public void ofTwoAABillsInAChatTheTappedOneIsPaid() throws Exception {
        Store.User a = rich("13800050601"), b = rich("13800050602");
        Store.Group g = group("红包群", a, b);
        for (String money : new String[]{"5", "7"}) { // b owes a 5, then 7
            Activity chat = chat(a, "group", g.id);
            // Waits for both members to be stored locally before the AA plugin is used.
            AppFlow.await(() -> MeyooApplication.getInstance().getDaoSession().getGroupUserDao().count() == 2);
            Activity aa = AppFlow.follow(AppFlow.plugin(chat, "群AA"));
            AppFlow.click(aa, R.id.participation);
            Activity select = AppFlow.follow(aa);
            for (Store.User u : new Store.User[]{a, b}) AppFlow.row(select.findViewById(R.id.re_select), u.nickname).performClick();
            AppFlow.click(select, R.id.mtb_right_text);
            Activity split = AppFlow.follow(select);
            split(split.findViewById(R.id.re_payment), a, R.id.Linear_proceeds, money);
            split(split.findViewById(R.id.re_payment), b, R.id.Linear_pay, money);
            AppFlow.click(split, R.id.mtb_right_text);
            AppFlow.click(aa, R.id.linear_AA);
            AppFlow.await(aa::isFinishing);
        }
        Activity chat = chat(b, "group", g.id); // signing in, b gets both bills from the IM cloud
        // The bubble is found by its drawn text, so the 5 bill is chosen even though the 7 bill is
        // in the chat too.
        ViewGroup five = AppFlow.row(chat.findViewById(R.id.rc_list), "您需付款5元"); // the bubbles as drawn
        five.getChildAt(five.getChildCount() - 1).performClick();
        Activity detail = AppFlow.next(chat, GroupAlgebraicAverageDetailActivity.class).get();
        AppFlow.click(detail, R.id.bt_pay);
        payPassword("123456");
        // 100 − 5 = 95; reaching 93 or 88 would mean the wrong bill, or both bills, had been paid.
        AppFlow.await(() -> b.balance.compareTo(new BigDecimal("95")) == 0);
    }

    @Test
    public void wrongPayPasswordIsRefusedAndAnExpiredPacketGoesBackToTheSender() throws Exception {
        Store.User a = rich("13800050501"), b = user("13800050502", "pass00");
        Activity send = AppFlow.follow(AppFlow.plugin(chat(a, "private", b.id), "红包"));
        AppFlow.type(send, R.id.et_money, "30");
        AppFlow.click(send, R.id.bt_enter);
        PopupWindow first = AppFlow.popup();
        payPassword("654321");
        // A wrong password brings up a new popup with a notice, and nothing is charged.
        AppFlow.await(() -> AppFlow.popup() != first);
        assertEquals("支付密码错误", ((TextView) AppFlow.popup().getContentView().findViewById(R.id.tv_payNotice)).getText().toString());
        assertEquals(0, new BigDecimal("100").compareTo(a.balance));
        payPassword("123456");
        AppFlow.await(send::isFinishing);
        assertEquals(0, new BigDecimal("70").compareTo(a.balance));

        // Moves the server's clock 25 hours ahead so the packet counts as expired. The field is
        // static, so the finally block resets it and the skew does not carry over to other tests.
        RedPackets.clockSkew = 25 * 3600 * 1000L;
        try {
            tapDelivered(last(PRIVATE, b.id), b, "private", a.id);
            assertEquals(View.GONE, AppFlow.popup().getContentView().findViewById(R.id.open).getVisibility());
            // The extra "2" marks the packet as expired on the recipient's copy.
            assertEquals("2", RongIMClient.getInstance().getMessages(PRIVATE, a.id).get(0).getExtra());
        } finally {
            RedPackets.clockSkew = 0;
        }
        assertEquals(0, b.balance.signum());
        // The 30 goes back to the sender: 70 + 30 = 100, and b gets nothing.
        assertEquals(0, new BigDecimal("100").compareTo(a.balance));
    }
}
