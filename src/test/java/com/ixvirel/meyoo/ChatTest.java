/*
 * Robolectric tests of the chat screens, built on AppTest's signed-in main screen and the AppFlow
 * helpers. Each test first creates users, friendships and groups in the backend store, because
 * main() waits until the app has stored exactly that many friends, groups and members. It then
 * opens a private chat through the contacts tab with chatFromContacts. Messages from the other
 * side come in through receive, which hands them to the RongIMClient singleton. The tests check
 * the client's stored messages, the texts the screens show and the Intents they start.
 */
package com.ixvirel.meyoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dyhdyh.manager.ActivityManager;
import com.iflytek.cloud.SpeechRecognizer;
import com.ixvirel.meyoo.kit.BusinessCardPluginMessage;
import com.ixvirel.meyoo.kit.PushActivity;
import com.ixvirel.meyoo.kit.MyNotificationMessage;
import com.ixvirel.meyoo.kit.MyNotificationMessageTwo;
import com.ixvirel.meyoo.kit.NewVoiceMessage;
import com.ixvirel.meyoo.ui.activity.AddFriendsDetailActivity;
import com.ixvirel.meyoo.ui.activity.AddFriendsStartChatActivity;
import com.ixvirel.meyoo.ui.activity.ConversationActivity;
import com.ixvirel.meyoo.ui.activity.SetSplashGesturePasswordActivity;
import com.ixvirel.meyoo.utils.Constant;

import ch.ielse.view.SwitchView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;
import io.rong.message.CommandMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import server.Store;

/** The chat jobs: a private chat opened from a friend, its settings, cards, voice, notices and incoming messages. */
public class ChatTest extends AppTest {
    /**
     * Shorthands for the two conversation types that receive and the message lookups pass to
     * RongIMClient.
     */
    private static final Conversation.ConversationType PRIVATE = Conversation.ConversationType.PRIVATE, GROUP = Conversation.ConversationType.GROUP;

    /** From the contacts tab: the friend's card, then "send message", which opens the chat through RongIM. */
    private ActivityController<? extends Activity> chatFromContacts(Activity main, Store.User friend) throws Exception {
        // Switches the main screen to its contacts tab so that rv_contacts is filled and shown.
        AppFlow.click(main, R.id.contacts_list);
        RecyclerView rv = main.findViewById(R.id.rv_contacts);
        // Waits until the adapter holds more than three items before looking for the friend's row;
        // if it never gets there, AppFlow.await fails after its 15-second limit.
        AppFlow.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 3);
        // Taps the content view of the friend's row, which starts the friend's card screen that
        // follow then launches.
        AppFlow.tapRow(rv, friend.nickname, R.id.content);
        Activity card = AppFlow.follow(main);
        AppFlow.click(card, R.id.start_chat);
        // The started Intent is taken as it is rather than through follow, so its data URI can be
        // checked: the targetId query parameter must be the friend's id.
        Intent chat = shadowOf(card).getNextStartedActivity();
        assertEquals(friend.id, chat.getData().getQueryParameter("targetId"));
        // Builds ConversationActivity from that Intent on purpose, so the chat is a controller the
        // caller can pause, stop and destroy, as the first test does.
        ActivityController<ConversationActivity> c = Robolectric.buildActivity(ConversationActivity.class, chat).setup();
        // A condition that always holds makes await idle the main looper exactly once, so work
        // posted during setup has run before the chat is returned.
        AppFlow.await(() -> true);
        return c;
    }

    /** Taps the bubble (the message's own view, below the sender's name) of the chat row showing this text. */
    private static void tapMessage(Activity conv, String text) {
        // Finds the row in rc_list by laying the list out and matching its text, so a message
        // counts only once it has been drawn into a row.
        ViewGroup row = AppFlow.row(conv.findViewById(R.id.rc_list), text);
        // Treats the row's last child as the bubble; if the row layout put another view last, this
        // would tap that view instead.
        row.getChildAt(row.getChildCount() - 1).performClick();
        // Idles so the click's posted work has run and any started Intent is queued before the
        // caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The chat tab's unread badge (the contacts rows have views of the same id). */
    private static String badge(Activity main) {
        // Looks up tv_unreadCount inside the chat tab's view only, since a search from the
        // screen's root could find a contacts row first.
        TextView t = main.findViewById(R.id.communication).findViewById(R.id.tv_unreadCount);
        // A hidden badge reads as "", so callers compare against "" to mean no unread messages.
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    /**
     * Scans the client's conversation list for the one whose target is f; returns null when f has
     * no conversation yet.
     */
    private static Conversation conversation(Store.User f) {
        for (Conversation c : RongIMClient.getInstance().getConversationList()) if (c.getTargetId().equals(f.id)) return c;
        return null;
    }

    /** The other side sends: the IM cloud delivers a message from f. */
    private static void receive(Store.User f, MessageContent content) {
        // In a private chat the target id is the sender's own id, so f.id fills both arguments.
        AppFlow.receive(f.id, PRIVATE, f.id, content);
    }

    @Test
    public void chatWithFriendSendReceiveUnreadOnListTabAndTheFriendGetsItOnSignIn() throws Exception {
        Store.User me = user("13800030101", "pass01"), f = user("13800030102", "pass02");
        backend.store.befriend(me, f);
        Activity main = main(me, 0);
        ActivityController<? extends Activity> chat = chatFromContacts(main, f);
        Activity conv = chat.get();
        AppFlow.type(conv, R.id.rc_edit_text, "你好");
        // Sends by tapping the view whose text contains "发送" in the extension bar, as a user does,
        // rather than calling the IM client.
        AppFlow.tap(conv.findViewById(R.id.rc_extension), "发送");
        List<Message> sent = RongIMClient.getInstance().getMessages(PRIVATE, f.id);
        assertEquals("你好", ((TextMessage) sent.get(0).getContent()).getContent());
        assertEquals(me.id, sent.get(0).getSenderUserId());
        assertTrue(AppFlow.texts(conv).contains("你好"));

        // While the chat is open, the incoming text shows at once and is not counted as unread.
        receive(f, TextMessage.obtain("在吗"));
        assertTrue(AppFlow.texts(conv).contains("在吗"));
        // Destroying the chat makes the next message arrive with no screen showing it, so it is
        // counted as unread.
        chat.pause().stop().destroy();
        receive(f, TextMessage.obtain("晚上见"));
        AppFlow.click(main, R.id.communication);
        String list = AppFlow.texts(main);
        // "(1)" counts only "晚上见": "在吗" arrived while the chat was open.
        assertTrue(list, list.contains(f.nickname + " (1) | 晚上见"));
        assertEquals("1", badge(main));

        // The friend signs in on this device: the text sent from the chat screen has reached them.
        signOut(main);
        // main(f, 0) waits for f's IM connection and data, so the row checked next reflects what
        // the backend delivered to f.
        Activity theirs = main(f, 0);
        AppFlow.click(theirs, R.id.communication);
        assertTrue(AppFlow.texts(theirs), AppFlow.texts(theirs).contains(me.nickname + " (1) | 你好"));
        assertTrue(AppFlow.texts(AppFlow.openFromList(theirs, "你好")).contains(me.nickname + " | 你好"));
    }

    @Test
    public void privateChatSettingsDoNotDisturbPinAndClearHistory() throws Exception {
        Store.User me = user("13800030111", "pass01"), f = user("13800030112", "pass02"), f2 = user("13800030113", "pass03");
        backend.store.befriend(me, f);
        backend.store.befriend(me, f2);
        Activity main = main(me, 0);
        Activity conv = chatFromContacts(main, f).get();
        receive(f, TextMessage.obtain("旧消息"));
        AppFlow.click(conv, R.id.mtb_right_image);
        Activity details = AppFlow.follow(conv);
        assertTrue(AppFlow.texts(details).contains(f.nickname));
        // sb_vibrate switches the conversation to do-not-disturb and sb_topMessage pins it; both
        // are read back from the IM client below.
        AppFlow.click(details, R.id.sb_vibrate);
        AppFlow.click(details, R.id.sb_topMessage);
        Conversation c = conversation(f);
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, c.getNotificationStatus());
        assertTrue(c.isTop());
        AppFlow.click(main, R.id.communication);
        String list = AppFlow.texts(main);
        // A pinned conversation's row starts with the "[置顶] " prefix before the nickname.
        assertTrue(list, list.contains("[置顶] " + f.nickname + " | 旧消息"));

        // Clearing history asks first; pressing the dialog's positive button empties both the
        // stored messages and the open chat's list.
        AppFlow.click(details, R.id.Clean_Message);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RongIMClient.getInstance().getMessages(PRIVATE, f.id).isEmpty());
        assertFalse(AppFlow.texts(conv).contains("旧消息"));
        // A second tap of the same switch turns notifications back to NOTIFY.
        AppFlow.click(details, R.id.sb_vibrate);
        assertEquals(Conversation.ConversationNotificationStatus.NOTIFY, conversation(f).getNotificationStatus());

        // Another friend's chat, which has none yet, is not shown pinned.
        Activity other = chatFromContacts(main, f2).get();
        AppFlow.click(other, R.id.mtb_right_image);
        // f2 has no conversation yet, so the settings screen must open with the pin switch off
        // rather than carry over f's state.
        assertFalse(((SwitchView) AppFlow.follow(other).findViewById(R.id.sb_topMessage)).isOpened());
    }

    @Test
    public void chatImagesShowsTheImagesOfTheChat() throws Exception {
        Store.User me = user("13800030121", "pass01"), f = user("13800030122", "pass02");
        backend.store.befriend(me, f);
        Activity conv = chatFromContacts(main(me, 0), f).get();
        // One image and one text arrive; the grid must hold only the image, which is the count of
        // 1 checked below.
        receive(f, ImageMessage.obtain(Uri.parse("http://127.0.0.1/a.jpg")));
        receive(f, TextMessage.obtain("看图"));
        AppFlow.click(conv, R.id.mtb_right_image);
        Activity details = AppFlow.follow(conv);
        AppFlow.click(details, R.id.Chat_file);
        Activity files = AppFlow.follow(details);
        RecyclerView grid = files.findViewById(R.id.re_pictrue);
        assertEquals(1, grid.getAdapter().getItemCount());
        // Lays the grid out so that findViewHolderForAdapterPosition has a bound holder to return.
        AppFlow.layout(grid);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        // Tapping the thumbnail starts a viewer whose "url" extra is the image message's URI.
        assertEquals("http://127.0.0.1/a.jpg", shadowOf(files).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void sendBusinessCardAndTapReceivedCards() throws Exception {
        Store.User me = user("13800030131", "pass01"), f = user("13800030132", "pass02");
        Store.User g = user("13800030133", "pass03"), stranger = user("13800030134", "pass04");
        backend.store.befriend(me, f);
        backend.store.befriend(me, g);
        Activity conv = chatFromContacts(main(me, 0), f).get();
        // The "名片" plugin opens the picker, which the Intent's "Type" extra marks as a
        // business-card pick.
        AppFlow.plugin(conv, "名片");
        Activity pick = AppFlow.follow(conv);
        assertEquals("BusinessCard", pick.getIntent().getStringExtra("Type"));
        AppFlow.tapRow(pick.findViewById(R.id.re), g.nickname, R.id.content);
        // Confirming the selection sends the card and finishes the picker.
        AppFlow.click(pick, R.id.mtb_right_text);
        assertTrue(pick.isFinishing());
        List<Message> sent = RongIMClient.getInstance().getMessages(PRIVATE, f.id);
        // The card is the last message stored for f; its extra carries the carded user's id.
        BusinessCardPluginMessage card = (BusinessCardPluginMessage) sent.get(sent.size() - 1).getContent();
        assertEquals(g.id, card.getExtra());
        assertEquals(g.nickname, card.getnickname());
        assertTrue(AppFlow.texts(conv).contains(g.nickname));

        // A card of a friend opens the friend's card; a stranger's card the add-friend screen.
        BusinessCardPluginMessage strangerCard = new BusinessCardPluginMessage();
        strangerCard.setExtra(stranger.id);
        strangerCard.setnickname(stranger.nickname);
        strangerCard.setAvatarUrl("");
        receive(f, strangerCard);
        // A card of a friend (g) opens AddFriendsStartChatActivity; a stranger's card opens
        // AddFriendsDetailActivity with Type "BZCard".
        tapMessage(conv, g.nickname);
        Intent next = shadowOf(conv).getNextStartedActivity();
        assertEquals(AddFriendsStartChatActivity.class.getName(), next.getComponent().getClassName());
        tapMessage(conv, stranger.nickname);
        next = shadowOf(conv).getNextStartedActivity();
        assertEquals(AddFriendsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("BZCard", next.getStringExtra("Type"));
    }

    @Test
    public void voiceMessageCarriesTheRecognizedWords() throws Exception {
        Store.User me = user("13800030141", "pass01"), f = user("13800030142", "pass02");
        backend.store.befriend(me, f);
        Activity conv = chatFromContacts(main(me, 0), f).get();
        // Sets the words the recognizer will hand back for the next recording.
        SpeechRecognizer.speak("明天见");
        // What the recognizer records (8 kHz wav at its audio path) and how long the player finds it.
        File wav = new File(Environment.getExternalStorageDirectory(), "record/iflytek/wavaudio.wav");
        wav.getParentFile().mkdirs();
        // The file only has to exist at the path the recognizer records to; its length plays no
        // part in the duration checked below.
        Files.write(wav.toPath(), new byte[44 + 16000]);
        // The player is told this file lasts 3000 ms, which the voice message stores as a duration
        // of 3 seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        AppFlow.plugin(conv, "语音输入");
        View pop = AppFlow.popup().getContentView();
        assertEquals("明天见", ((TextView) pop.findViewById(R.id.edContent)).getText().toString());
        // Finish stops the recording and send then posts it; the idle afterwards lets the send
        // complete before the store is read.
        pop.findViewById(R.id.tv_finish).performClick();
        pop.findViewById(R.id.tv_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Message> sent = RongIMClient.getInstance().getMessages(PRIVATE, f.id);
        NewVoiceMessage voice = (NewVoiceMessage) sent.get(sent.size() - 1).getContent();
        // The voice message carries the recognized words in its extra, and the chat shows them.
        assertEquals("明天见", voice.getExtra());
        assertEquals(3, voice.getDuration());
        assertTrue(AppFlow.texts(conv).contains("明天见"));
    }

    @Test
    public void plusOpensThePluginsWhileNothingHasFocus() throws Exception {
        Store.User me = user("13800030181", "pass01"), f = user("13800030182", "pass02");
        backend.store.befriend(me, f);
        Activity conv = chatFromContacts(main(me, 0), f).get();
        // Unlike AppFlow.plugin, which gives focus to the edit text, this clears focus to check
        // that "+" still opens the board.
        shadowOf(conv).setCurrentFocus(null);
        AppFlow.tap(conv.findViewById(R.id.rc_extension), "+");
        assertTrue(AppFlow.texts(conv).contains("语音输入"));
    }

    @Test
    public void groupAndRedPacketNoticesShowTheirLines() throws Exception {
        Store.User me = user("13800030151", "pass01"), f = user("13800030152", "pass02");
        backend.store.befriend(me, f);
        // f owns the group and me is a member, so main(me, 0) waits for this group and its members
        // as well.
        Store.Group g = group("旧群名", f, me);
        Activity main = main(me, 0);
        Activity conv = chatFromContacts(main, f).get();
        MyNotificationMessageTwo collected = new MyNotificationMessageTwo();
        collected.setOperatorUserId(f.id);
        collected.setOperation("Collect");
        // senderUserId is me, so the notice reads as f collecting my red packet.
        collected.setData("{\"type\":\"RedEnvelop\",\"operatorNickname\":\"某人\",\"senderUserId\":\"" + me.id + "\"}");
        receive(f, collected);
        assertTrue(AppFlow.texts(conv).contains(f.nickname + "领取了你的红包"));

        // The owner renames the group: the group's row on the list tab takes the new name, and its chat shows the line.
        AppFlow.await(() -> RongIM.getInstance().getGroupInfo(g.id) != null);
        AppFlow.receive(f.id, GROUP, g.id, new MyNotificationMessage(f.id, "Rename",
                "{\"operatorNickname\":\"" + f.nickname + "\",\"targetGroupId\":\"" + g.id + "\",\"targetGroupName\":\"周末群\"}", "", ""));
        Store.User h = user("13800030153", "pass03");
        // h joins only on the server, after the main screen stored the members, so the local cache
        // lacks h until the chat loads the members again.
        g.members.put(h.id, "");
        Activity group = AppFlow.openFromList(main, "周末群");
        AppFlow.await(() -> AppFlow.texts(group).contains(f.nickname + "修改群名为周末群"));

        // The chat caches the members (h joined after the main screen loaded them); a member's new group nickname then names their messages.
        AppFlow.await(() -> MeyooApplication.getInstance().getDaoSession().getGroupUserDao().count() == 3);
        // A command message from h sets h's group nickname; the text h sends next is then labelled
        // "小H".
        AppFlow.receive(h.id, GROUP, g.id, CommandMessage.obtain("ChangeHerename", "{\"herename\":\"小H\"}"));
        AppFlow.receive(h.id, GROUP, g.id, TextMessage.obtain("大家好"));
        assertTrue(AppFlow.texts(group).contains("小H | 大家好"));
    }

    @Test
    public void friendDeletingMeClosesTheChatAndDropsThemLocally() throws Exception {
        Store.User me = user("13800030161", "pass01"), f = user("13800030162", "pass02");
        backend.store.befriend(me, f);
        Activity main = main(me, 0);
        Activity conv = chatFromContacts(main, f).get();
        receive(f, TextMessage.obtain("再见"));
        // The friendship is removed on the server before the command arrives, so anything the app
        // fetches afterwards no longer lists f.
        me.friends.remove(f.id);
        f.friends.remove(me.id);
        // The DeleteFriend command closes the open chat, clears f's messages and removes f from
        // the contacts tab.
        receive(f, CommandMessage.obtain("DeleteFriend", ""));
        assertTrue(conv.isFinishing());
        assertTrue(RongIMClient.getInstance().getMessages(PRIVATE, f.id).isEmpty());
        AppFlow.click(main, R.id.contacts_list);
        assertFalse(AppFlow.texts(main).contains(f.nickname));
    }

    @Test
    public void pushClickOpensThePushScreenUnlessTheLockScreenIsUp() throws Exception {
        ActivityManager.getInstance().getActivityStack().clear(); // screens earlier tests left open (a new process has none)
        // The broadcast the push library sends when a notification is tapped, limited to this
        // app's package and carrying a message with id "p1".
        Intent click = new Intent(PushMessageReceiver.ACTION_CLICKED).setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("message", new PushNotificationMessage("p1", "你有一条新消息", ""));
        RuntimeEnvironment.getApplication().sendBroadcast(click);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PushActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);
        // The push id reaches PushActivity as the pushId query parameter of its data URI.
        assertEquals("p1", AppFlow.launch(PushActivity.class, next).getIntent().getData().getQueryParameter("pushId"));

        signIn(user("13800030171", "pass01"));
        // With a session stored, the gesture screen in "splashVerify" mode is the lock screen
        // being up.
        AppFlow.launch(SetSplashGesturePasswordActivity.class, new Intent().putExtra(Constant.Type, "splashVerify"));
        // Drops the Intents already queued, so the null check below sees only what the second
        // click starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        RuntimeEnvironment.getApplication().sendBroadcast(click);
        shadowOf(Looper.getMainLooper()).idle();
        // While the lock screen is up, the same click starts no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
