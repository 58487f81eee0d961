/*
 * Robolectric tests that drive the contacts screens end to end against a backend whose store,
 * friend requests and complaints the test reads and writes directly. Each test creates users
 * through the inherited helpers and seeds friendships or requests. It then signs in through
 * contactsTab, taps rows and buttons, and takes each started screen with AppFlow.follow. Results
 * are checked on screen, as rows flattened to text, toasts, popups and started intents, and in the
 * backend maps and the IM client's messages and blacklist. The PhoneBook provider's static rows
 * must be set before it is registered, and registration must come before the screen that reads the
 * address book.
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
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvirel.meyoo.ui.activity.AddFriendsDetailActivity;
import com.ixvirel.meyoo.ui.activity.AddFriendsStartChatActivity;
import com.ixvirel.meyoo.ui.activity.BlacklistActivity;
import com.ixvirel.meyoo.ui.activity.ChatDetailsGroupActivity;
import com.ixvirel.meyoo.ui.activity.FriendVerifyDetailActivity;
import com.ixvirel.meyoo.ui.activity.FriendsValidationActivity;
import com.ixvirel.meyoo.ui.activity.NewFriendActivity;
import com.ixvirel.meyoo.ui.activity.PersonInformationActivity;
import com.ixvirel.meyoo.ui.activity.QrCodeScanActivity;
import com.ixvirel.meyoo.ui.activity.SearchFriendActivity;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.DaoManagerTest;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.ui.AlbumActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import server.Friends;
import server.Store;

/** The contacts jobs: the Contacts tab, finding and asking a user, answering a request, a friend's card, scanning a user's QR. */
public class ContactsTest extends AppTest {

    /** Signed in on the main screen's Contacts tab, connected to the IM and with the friend list loaded. */
    private Activity contactsTab(Store.User u) throws Exception {
        // Granted before, so the screens that ask (add friends, scan) start no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = main(u, R.id.contacts_list);
        // The list begins with three fixed entry rows (new friends, add friends, my groups, as the
        // first test asserts), followed by one row per friend. Waiting for 3 + friends rows
        // therefore waits for the friend list to arrive; with one friend that is at least 4 rows.
        AppFlow.await(() -> rows(main, R.id.rv_contacts).size() >= 3 + u.friends.size());
        return main;
    }

    /** The list's rows, laid out, each as its shown texts joined by "|". */
    private static List<String> rows(Activity a, int list) {
        RecyclerView rv = a.findViewById(list);
        // A list with no adapter yet has nothing to read, so a caller polling through
        // AppFlow.await gets an empty list instead of a failure while the screen still loads.
        if (rv.getAdapter() == null) return new ArrayList<>();
        // Forces a layout pass so the child views exist; only laid-out children are read below,
        // not the adapter's items.
        AppFlow.layout(rv);
        List<String> rows = new ArrayList<>();
        // As the assertions show, each text is followed by the separator, so a row with one text
        // reads like "name|".
        for (int i = 0; i < rv.getChildCount(); i++) rows.add(AppFlow.texts(rv.getChildAt(i), "|"));
        return rows;
    }

    /** Runs the main looper, its clock too (screens act after a short delay), until the condition holds. */
    private static void awaitTimed(java.util.function.BooleanSupplier condition) throws InterruptedException {
        AppFlow.await(() -> {
            // Each poll moves the main looper's clock on by 200 ms so that posts delayed by the
            // screens run. Plain idling only runs tasks already due, so a screen that finishes
            // after a delay would never be seen finishing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }

    /** The friend's card as the contact list opens it. */
    private Activity friendsCard(Store.User me, Store.User friend) throws Exception {
        // The friendship is made in the backend before signing in, so the friend is among the rows
        // contactsTab waits for.
        backend.store.befriend(me, friend);
        Activity main = contactsTab(me);
        // Taps the content view of the row that shows the friend's nickname; the screen the tap
        // started is taken with AppFlow.follow.
        AppFlow.tapRow(main.findViewById(R.id.rv_contacts), friend.nickname, R.id.content);
        Activity card = AppFlow.follow(main);
        assertEquals(AddFriendsStartChatActivity.class, card.getClass());
        return card;
    }

    /**
     * With no origin screen, the search screen is launched directly; otherwise it is the screen
     * the origin just started, as after the add-friends hub's search row. The IME search action
     * fires the lookup, so results arrive later and callers must await them.
     */
    private static Activity search(Activity from, String phone) throws Exception {
        Activity search = from == null ? AppFlow.launch(SearchFriendActivity.class, new Intent()) : AppFlow.follow(from);
        EditText box = search.findViewById(R.id.et_search);
        box.setText(phone);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    @Test
    public void contactsTabListsFriendsAndTheCardStartsAChat() throws Exception {
        Store.User me = user("13800020001", "pass01"), friend = user("13800020002", "pass02");
        backend.store.befriend(me, friend);
        Activity main = contactsTab(me);
        // The first four rows are the three fixed entries, each a single text, then the only
        // friend.
        assertEquals("[新的朋友|, 添加好友|, 我的群聊|, " + friend.nickname + "|]", rows(main, R.id.rv_contacts).subList(0, 4).toString());
        AppFlow.tapRow(main.findViewById(R.id.rv_contacts), friend.nickname, R.id.content);
        Activity card = AppFlow.follow(main);
        AppFlow.await(() -> AppFlow.texts(card).contains(friend.nickname));
        AppFlow.click(card, R.id.start_chat);
        // The chat is started by a URI intent, not an explicit class: its path names a private
        // conversation and targetId carries the friend's id.
        Uri chat = shadowOf(card).getNextStartedActivity().getData();
        assertEquals("/conversation/private", chat.getPath());
        assertEquals(friend.id, chat.getQueryParameter("targetId"));
    }

    @Test
    public void requestsAreRefusedByBlacklistPrivacyAndForFriendsOrSelf() throws Exception {
        Store.User me = user("13800020021", "pass01"), blocker = user("13800020022", "pass02"),
                hidden = user("13800020023", "pass03"), friend = user("13800020024", "pass04");
        // The blocker blacklisted me in the app, through the IM.
        RongIMClient.connect(backend.store.issueToken(blocker), null);
        // Connecting with the blocker's token makes the blacklist entry the blocker's own, so the
        // blocker refuses me and not the other way round.
        RongIMClient.getInstance().addToBlacklist(me.id, null);
        // With phoneSearch set to "0", the search answers this user as not existing, as the first
        // case below shows.
        hidden.phoneSearch = "0";
        backend.store.befriend(me, friend);
        // Only signs me in; the searches below run under my session and start from their own
        // screens.
        contactsTab(me);
        // A user who blacklisted me: the card's add button tells so, and asks nothing.
        Activity found = search(null, blocker.phone);
        AppFlow.await(() -> found.findViewById(R.id.Linear_friend).isShown());
        AppFlow.click(found, R.id.Linear_friend);
        Activity card = AppFlow.follow(found);
        AppFlow.click(card, R.id.bt_addFrineds);
        AppFlow.await(() -> AppFlow.popup() != null);
        View pop = AppFlow.popup().getContentView();
        assertEquals("发送失败，对方拒绝你的消息", ((TextView) pop.findViewById(R.id.tv_msg)).getText().toString());
        // Requests are keyed by the asked user's id, so no entry for the blocker means no request
        // was stored.
        assertNull(Friends.of(backend).requests.get(blocker.id));
        // Searching someone who hides from phone search, and myself.
        String[][] cases = {{hidden.phone, "该用户不存在"}, {me.phone, "不能添加自己为好友"}};
        // Each case runs a fresh search, expects its toast and leaves the result row hidden.
        for (String[] c : cases) {
            Activity search = search(null, c[0]);
            AppFlow.awaitToast(c[1]);
            assertFalse(search.findViewById(R.id.Linear_friend).isShown());
        }
        // A friend can't be asked again.
        Activity ask = AppFlow.launch(FriendsValidationActivity.class, new Intent().putExtra(Constant.userId, friend.id));
        AppFlow.click(ask, R.id.mtb_right_text);
        AppFlow.awaitToast("你们已经是好友了");
        assertFalse(ask.isFinishing());
    }

    @Test
    public void aRequestSentFromTheAppShowsInTheOtherAccountsNewFriendsAndAcceptingMakesFriendsOnBoth() throws Exception {
        Store.User asker = user("13800020031", "pass01"), me = user("13800020032", "pass02");
        // The asker signs in first and sends the request from their own app.
        Activity theirs = contactsTab(asker);
        AppFlow.tapRow(theirs.findViewById(R.id.rv_contacts), "添加好友", R.id.content);
        Activity hub = AppFlow.follow(theirs);
        AppFlow.click(hub, R.id.Rl_search);
        // Passing the hub makes search take the search screen the hub's search row started,
        // instead of launching one.
        Activity search = search(hub, me.phone);
        AppFlow.await(() -> search.findViewById(R.id.Linear_friend).getVisibility() == View.VISIBLE);
        AppFlow.click(search, R.id.Linear_friend);
        Activity card = AppFlow.follow(search);
        AppFlow.click(card, R.id.bt_addFrineds);
        // The add button starts the request screen only after a wait, so the test waits for a
        // started intent before following it.
        AppFlow.await(() -> shadowOf(card).peekNextStartedActivity() != null);
        Activity ask = AppFlow.follow(card);
        AppFlow.type(ask, R.id.ed_verify, "我是老同学");
        AppFlow.click(ask, R.id.mtb_right_text);
        // The request screen closes after a delay, hence the timed wait; sending alone must not
        // make them friends.
        awaitTimed(ask::isFinishing);
        assertTrue(asker.friends.isEmpty());
        // The asker signs out so that the other account can sign in within the same test.
        signOut(theirs);

        Activity main = contactsTab(me);
        // The request shows as the top row of my contacts: the asker's nickname, the message and
        // "1", each followed by the separator.
        AppFlow.await(() -> rows(main, R.id.rv_contacts).get(0).equals(asker.nickname + "|我是老同学|1|"));
        AppFlow.tapRow(main.findViewById(R.id.rv_contacts), "我是老同学", R.id.content);
        Activity news = AppFlow.follow(main);
        assertEquals(NewFriendActivity.class, news.getClass());
        AppFlow.tapRow(news.findViewById(R.id.re_friendList), asker.nickname, R.id.content);
        Activity detail = AppFlow.follow(news);
        assertEquals(FriendVerifyDetailActivity.class, detail.getClass());
        // The detail shows the request's source as phone search, which the search flow gave it.
        assertTrue(AppFlow.texts(detail).contains("来自手机号搜索"));
        AppFlow.click(detail, R.id.bt_agree);
        awaitTimed(detail::isFinishing);
        // A friend without a remark maps to an empty string, so these two checks also prove that
        // both entries exist.
        assertEquals("", me.friends.get(asker.id));
        assertEquals("", asker.friends.get(me.id));
        AppFlow.await(() -> rows(main, R.id.rv_contacts).contains(asker.nickname + "|"));
        // After accepting, the detail screen goes on to the new friend's card.
        assertEquals(AddFriendsStartChatActivity.class, AppFlow.follow(detail).getClass());
        // Exactly one private message with the asker exists after accepting.
        assertEquals(1, RongIMClient.getInstance().getMessages(Conversation.ConversationType.PRIVATE, asker.id).size());
        // Accepting again, with no request left, is refused.
        Activity again = AppFlow.launch(FriendVerifyDetailActivity.class, new Intent().putExtra(Constant.userId, asker.id));
        AppFlow.click(again, R.id.bt_agree);
        AppFlow.awaitToast("你们已经是好友了");
        signOut(main);

        // The asker signs in again and finds me in their list with no further step.
        Activity back = contactsTab(asker);
        assertTrue(rows(back, R.id.rv_contacts).contains(me.nickname + "|"));
    }

    @Test
    public void complainAboutAndRemarkARequesterWhoseRemarkStaysOnceFriends() throws Exception {
        Store.User me = user("13800020041", "pass01"), asker = user("13800020042", "pass02");
        // Seeds a request from the asker to me directly in the backend, with a message and the
        // source "1", skipping the asker's app flow.
        Friends.of(backend).request(asker, me, "你好", "1");
        Activity main = contactsTab(me);
        AppFlow.await(() -> rows(main, R.id.rv_contacts).get(0).contains("你好"));
        Activity detail = AppFlow.launch(FriendVerifyDetailActivity.class, new Intent().putExtra(Constant.userId, asker.id));
        AppFlow.click(detail, R.id.tv_complain);
        Activity complain = AppFlow.follow(detail);
        // Picking a reason fills the advice box; its text is read back so that the check below
        // does not depend on the wording.
        AppFlow.click(complain, R.id.Linear_complain1);
        String text = ((EditText) complain.findViewById(R.id.et_advice)).getText().toString().trim();
        AppFlow.click(complain, R.id.submit);
        awaitTimed(complain::isFinishing);
        // Complaints about a user are stored as "<complainer> user:<target>:<text>".
        assertTrue(Friends.of(backend).complaints.contains(me.id + " user:" + asker.id + ":" + text));
        // The remark is set while the request is still pending, before they are friends.
        AppFlow.click(detail, R.id.tv_setMark);
        Activity remark = AppFlow.follow(detail);
        AppFlow.type(remark, R.id.ed_nickName, "老王");
        AppFlow.click(remark, R.id.mtb_right_text);
        awaitTimed(remark::isFinishing);
        AppFlow.click(detail, R.id.bt_agree);
        awaitTimed(detail::isFinishing);
        // On acceptance, the remark set during the pending request becomes the friend entry's
        // value.
        assertEquals("老王", me.friends.get(asker.id));
    }

    @Test
    public void complainAboutAGroupFromItsSettings() throws Exception {
        Store.User me = user("13800020121", "pass01"), owner = user("13800020122", "pass02");
        Store.Group g = group("球友群", owner, me);
        contactsTab(me);
        // Waits until both members are in the local group-user table before the settings screen
        // opens.
        AppFlow.await(() -> DaoManagerTest.getInstance().getDaoSession().getGroupUserDao().count() == 2);
        // The settings screen takes its group from the static Constant.groupId, not from the
        // intent, so it is set before launch.
        Constant.groupId = g.id;
        Activity settings = AppFlow.launch(ChatDetailsGroupActivity.class, new Intent());
        AppFlow.click(settings, R.id.complain);
        Activity complain = AppFlow.follow(settings);
        AppFlow.click(complain, R.id.Linear_complain2);
        String text = ((EditText) complain.findViewById(R.id.et_advice)).getText().toString().trim();
        AppFlow.click(complain, R.id.submit);
        awaitTimed(complain::isFinishing);
        // Complaints about a group use "group:" in place of "user:", with the same layout.
        assertTrue(Friends.of(backend).complaints.contains(me.id + " group:" + g.id + ":" + text));
    }

    @Test
    public void setARemarkOnAFriendsCard() throws Exception {
        Store.User me = user("13800020051", "pass01"), friend = user("13800020052", "pass02");
        Activity card = friendsCard(me, friend);
        AppFlow.click(card, R.id.set_nickName);
        Activity remark = AppFlow.follow(card);
        AppFlow.type(remark, R.id.ed_nickName, "表哥");
        AppFlow.click(remark, R.id.mtb_right_text);
        awaitTimed(remark::isFinishing);
        assertEquals("表哥", me.friends.get(friend.id));
        // The remark also replaces the name the IM kit gives for the friend.
        assertEquals("表哥", RongIM.getInstance().getUserInfo(friend.id).getName());
    }

    @Test
    public void deleteAFriendFromTheCard() throws Exception {
        Store.User me = user("13800020061", "pass01"), friend = user("13800020062", "pass02");
        Activity card = friendsCard(me, friend);
        AppFlow.click(card, R.id.deleteFriend);
        // Confirms the delete dialog's positive button; the friendship is then removed on both
        // sides.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitTimed(card::isFinishing);
        assertTrue(me.friends.isEmpty() && friend.friends.isEmpty());
    }

    @Test
    public void blacklistAFriendFromTheCardAndFindThemInTheBlacklist() throws Exception {
        Store.User me = user("13800020071", "pass01"), friend = user("13800020072", "pass02");
        Activity card = friendsCard(me, friend);
        // The blacklist switch asks for confirmation first.
        AppFlow.click(card, R.id.sb_vibrate);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the blacklisting posted to the main looper before checking its effect.
        shadowOf(Looper.getMainLooper()).idle();
        // A private text from the blacklisted friend is no longer accepted by the IM client.
        assertFalse(RongIMClient.getInstance().receive(Message.obtain(friend.id, Conversation.ConversationType.PRIVATE, TextMessage.obtain("在吗"))));
        Activity list = AppFlow.launch(BlacklistActivity.class, new Intent());
        AppFlow.tapRow(list.findViewById(R.id.re_blackList), friend.nickname, R.id.content);
        // A blacklisted user's row still opens their card.
        assertEquals(AddFriendsStartChatActivity.class, AppFlow.follow(list).getClass());
    }

    @Test
    public void scanningAUsersQrOpensMyProfileAFriendsCardOrAStrangersCard() throws Exception {
        Store.User me = user("13800020091", "pass01"), friend = user("13800020092", "pass02"), stranger = user("13800020093", "pass03");
        backend.store.befriend(me, friend);
        contactsTab(me);
        // Index by index: scanning my own code opens my profile, a friend's opens the friend card,
        // and a stranger's opens the add-friend detail.
        Class<?>[] expected = {PersonInformationActivity.class, AddFriendsStartChatActivity.class, AddFriendsDetailActivity.class};
        Store.User[] who = {me, friend, stranger};
        for (int i = 0; i < 3; i++) {
            QrCodeScanActivity scan = AppFlow.launch(QrCodeScanActivity.class, new Intent());
            // The scanner is handed the decoded text directly, skipping the camera; only the
            // userID parameter names the user.
            scan.onScanQRCodeSuccess("https://qr.example/download/index.html?userID=" + who[i].id);
            awaitTimed(scan::isFinishing);
            assertEquals(expected[i], AppFlow.follow(scan).getClass());
        }
    }

    @Test
    public void aFriendsQrPickedFromTheAlbumOpensTheirCard() throws Exception {
        Store.User me = user("13800020131", "pass01"), friend = user("13800020132", "pass02");
        backend.store.befriend(me, friend);
        contactsTab(me);
        // The album pick will point at this file in the app's cache dir.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "friend-qr.png");
        try (FileOutputStream out = new FileOutputStream(png)) { // the friend's code as their QR screen shows it
            // The encoded text names a different page than the scan test's, yet still opens the
            // card, so the userID parameter decides; 300 is the bitmap's size in pixels.
            QRCodeEncoder.syncEncodeQRCode("https://qr.example/download/download.html?userID=" + friend.id, 300)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        QrCodeScanActivity scan = AppFlow.launch(QrCodeScanActivity.class, new Intent());
        AppFlow.click(scan, R.id.mtb_right_text);
        // The title button opens the album picker, checked by class name.
        assertEquals(AlbumActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        AlbumFile picked = new AlbumFile();
        picked.setPath(png.getPath());
        // Hands the pick straight to the picker's static result callback, as the album screen
        // would on confirm.
        AlbumActivity.sResult.onAction(5, new ArrayList<>(List.of(picked)));
        awaitTimed(scan::isFinishing);
        assertEquals(AddFriendsStartChatActivity.class, AppFlow.follow(scan).getClass());
    }

    @Test
    public void searchMyContactsByPinyinInitialsOfTheRemark() throws Exception {
        Store.User me = user("13800020101", "pass01"), cousin = user("13800020102", "pass02"), other = user("13800020103", "pass03");
        backend.store.befriend(me, other);
        backend.store.befriend(me, cousin);
        // The remark is put on the friend entry directly, so the search must match the remark and
        // not the nickname.
        me.friends.put(cousin.id, "表哥");
        Activity main = contactsTab(me);
        AppFlow.click(main, R.id.search_rl);
        Activity search = AppFlow.follow(main);
        // "bg" are the pinyin initials of the remark 表哥; the other friend does not match.
        AppFlow.type(search, R.id.et_search, "bg");
        assertEquals("[表哥|]", rows(search, R.id.re).toString());
        AppFlow.tapRow(search.findViewById(R.id.re), "表哥", R.id.content);
        // Tapping the result starts the private chat with the cousin.
        assertEquals(cousin.id, shadowOf(search).getNextStartedActivity().getData().getQueryParameter("targetId"));
    }

    /** The phone's address book: display name, number, photo id, contact id rows. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Set by the test before the provider is registered; each row is filled into the
         * projection's columns by position, in the order display name, number, photo id, contact
         * id. A row whose length differs from the projection makes addRow throw.
         */
        static Object[][] rows;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes whatever columns were asked for; uri, selection, args and order are
            // ignored, so every query sees all rows.
            MatrixCursor c = new MatrixCursor(projection);
            for (Object[] r : rows) c.addRow(r);
            return c;
        }

        /**
         * Writes are no-ops and type lookups return null; only query returns data.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void phoneContactsAreMatchedAndTheChosenOnesAsked() throws Exception {
        Store.User me = user("13800020111", "pass01"), li = user("13800020112", "pass02"), zhao = user("13800020113", "pass03"),
                friend = user("13800020114", "pass04");
        backend.store.befriend(me, friend);
        // The rows hold a registered number written with a space and a dash, a plain registered
        // number, an unregistered number, an existing friend's number and a short number with
        // dots.
        PhoneBook.rows = new Object[][]{{"小李", "138 0002-0112", 0L, 1L}, {"小赵", zhao.phone, 0L, 2L},
                {"老张", "13800020199", 0L, 3L}, {"好友", friend.phone, 0L, 4L}, {"某某", "138.0002.01", 0L, 5L}};
        // Registered under the contacts authority so that the app's address-book queries reach the
        // stub.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        Activity main = contactsTab(me);
        AppFlow.tapRow(main.findViewById(R.id.rv_contacts), "添加好友", R.id.content);
        Activity hub = AppFlow.follow(main);
        AppFlow.click(hub, R.id.invite_Phone);
        Activity book = AppFlow.follow(hub);
        awaitTimed(() -> book.findViewById(R.id.re_content).getVisibility() == View.VISIBLE);
        // The friend and the short number are left out; the two registered numbers are marked as
        // registered users and the unregistered one carries no mark.
        assertEquals("[小李|已注册觅友|, 小赵|已注册觅友|, 老张|]", rows(book, R.id.re).toString());
        AppFlow.click(book, R.id.tv_contactMore);
        Activity select = AppFlow.follow(book);
        // Tapping the second registered contact on the selection screen leaves only the first one
        // asked, as the checks below show.
        AppFlow.tapRow(select.findViewById(R.id.re), "小赵", R.id.Linear_content);
        AppFlow.click(select, R.id.bt_invFrined);
        Activity ask = AppFlow.follow(select);
        AppFlow.click(ask, R.id.mtb_right_text);
        awaitTimed(ask::isFinishing);
        // The default request message is "我是" followed by my nickname, stored under the asked
        // user's id and then the asker's id.
        assertEquals("我是" + me.nickname, Friends.of(backend).requests.get(li.id).get(me.id));
        assertNull(Friends.of(backend).requests.get(zhao.id));
    }
}
