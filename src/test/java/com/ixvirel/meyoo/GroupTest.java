/*
 * Robolectric tests for group management. Each test seeds users and groups in the backend store,
 * signs in through main, then drives ChatDetailsGroupActivity and the screens it starts. Those
 * screens read their group from the static Constant.groupId, so settings and groupQr need it set
 * before they build a screen. Settings is kept as an ActivityController so a test can pause and
 * resume it to make it reload after a change. Outcomes are checked in the backend group objects,
 * in the local greenDAO tables through dao(), and in the IM client's group messages, where the
 * last notification's operation names the change.
 */
package com.ixvirel.meyoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvirel.meyoo.bean.greendao.GroupUserDao;
import com.ixvirel.meyoo.kit.MyNotificationMessage;
import com.ixvirel.meyoo.ui.activity.ChatDetailsGroupActivity;
import com.ixvirel.meyoo.ui.activity.CommonQrActivity;
import com.ixvirel.meyoo.ui.activity.ConversationActivity;
import com.ixvirel.meyoo.ui.activity.DeleteGroupMemberActivity;
import com.ixvirel.meyoo.ui.activity.GroupJurisdiction;
import com.ixvirel.meyoo.ui.activity.GroupNickNameActivity;
import com.ixvirel.meyoo.ui.activity.GroupNoticeActivity;
import com.ixvirel.meyoo.ui.activity.GroupNoticeShowActivity;
import com.ixvirel.meyoo.ui.activity.QrCodeScanActivity;
import com.ixvirel.meyoo.ui.activity.SaveGroupActivity;
import com.ixvirel.meyoo.ui.activity.StartGroupChatActivity;
import com.ixvirel.meyoo.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ch.ielse.view.SwitchView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import server.Store;

/** The group jobs: create, add and remove members, settings, names, notice, QR permission, QR joining, quit, dismiss. */
public class GroupTest extends AppTest {
    private static final Conversation.ConversationType GROUP = Conversation.ConversationType.GROUP;

    /** The group's settings, as the group chat's title button opens them (the chat sets Constant.groupId). */
    private ActivityController<ChatDetailsGroupActivity> settings(Store.Group g) {
        // Set before building, because the settings screen takes its group from this static and
        // not from the intent.
        Constant.groupId = g.id;
        return Robolectric.buildActivity(ChatDetailsGroupActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatDetailsGroupActivity.class)).setup();
    }

    private static void tapAt(Activity a, int list, int position) {
        // Lays the list out first so that the holder at the position exists; for a position not
        // laid out, findViewHolderForAdapterPosition returns null.
        RecyclerView rv = AppFlow.layout(a.findViewById(list));
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.content).performClick();
    }

    /** Taps the title bar's right button and waits for the screen to close. */
    private static void done(Activity a) throws InterruptedException {
        AppFlow.click(a, R.id.mtb_right_text);
        AppFlow.await(a::isFinishing);
    }

    private static void assertChat(Intent chat, Store.Group g, String title) {
        // The chat is opened by a URI whose last segment names the conversation type, with
        // targetId and title as query parameters.
        assertEquals("group", chat.getData().getLastPathSegment());
        assertEquals(g.id, chat.getData().getQueryParameter("targetId"));
        assertEquals(title, chat.getData().getQueryParameter("title"));
    }

    private static String lastOperation(Store.Group g) {
        // Needs at least one message, with the newest being a MyNotificationMessage; an empty list
        // throws on the index, and another message type fails the cast.
        List<Message> m = RongIMClient.getInstance().getMessages(GROUP, g.id);
        return ((MyNotificationMessage) m.get(m.size() - 1).getContent()).getOperation();
    }

    /** The text of the QR code the group QR screen shows for Constant.groupId. */
    private String groupQr(Activity from) throws Exception {
        // With an origin screen, the QR screen is the one it started; otherwise it is launched,
        // and it reads Constant.groupId, which the caller must have set.
        Activity qr = from != null ? AppFlow.next(from, CommonQrActivity.class).get()
                : AppFlow.launch(CommonQrActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommonQrActivity.class));
        ImageView code = qr.findViewById(R.id.im_qrode);
        // A one-element array lets the lambda hand the decoded text out.
        String[] text = new String[1];
        // Polls until the image view's bitmap decodes to text, then keeps that text.
        AppFlow.await(() -> (text[0] = QRCodeDecoder.syncDecodeQRCode(((BitmapDrawable) code.getDrawable()).getBitmap())) != null);
        return text[0];
    }

    @Test
    public void createGroupFromPrivateChatThenOpenItFromSavedGroups() throws Exception {
        Store.User a = user("13800040101", "pass01"), b = user("13800040102", "pass02"), c = user("13800040103", "pass03"), d = user("13800040104", "pass04");
        for (Store.User f : Arrays.asList(b, c, d)) backend.store.befriend(a, f);
        // An older group owned by d that a also belongs to, so a ends up with two groups saved.
        group("老友群", d, a);
        Activity main = main(a, 0);
        // What the private chat settings' "start group chat" button opens, with the chat partner b.
        Activity pick = AppFlow.launch(StartGroupChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), StartGroupChatActivity.class)
                .putExtra("userId", b.id).putExtra(Constant.StartGroupTpye, "Private"));
        // Picks c; b comes from the private-chat extra, so the new group holds a, b and c.
        AppFlow.tapRow(pick.findViewById(R.id.re), c.nickname, R.id.content);
        done(pick);
        Store.Group g = null;
        // The new group is the one a owns; the older group is owned by d.
        for (Store.Group x : backend.store.groups.values()) if (x.ownerId.equals(a.id)) g = x;
        // Member order is checked too: the owner, then the chat partner, then the picked friend.
        assertEquals(Arrays.asList(a.id, b.id, c.id), new ArrayList<>(g.members.keySet()));
        // The new group's chat opens under the default group-chat title.
        assertChat(shadowOf(pick).getNextStartedActivity(), g, "群聊");
        assertEquals("Create", lastOperation(g));

        AppFlow.click(main, R.id.Linear_saveGroip);
        Activity saved = AppFlow.next(main, SaveGroupActivity.class).get();
        // Both groups that a belongs to are counted.
        assertEquals("2", ((TextView) saved.findViewById(R.id.tv_groupNum)).getText().toString());
        AppFlow.tapRow(saved.findViewById(R.id.re_save), g.name, R.id.content);
        Intent open = shadowOf(saved).getNextStartedActivity();
        // Opening from the saved list passes an empty title.
        assertChat(open, g, "");

        // Pinning the new group leaves the older one, which has no chat yet, unpinned.
        Activity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        AppFlow.click(chat, R.id.mtb_right_image);
        // Pins the new group's chat from its settings.
        AppFlow.click(AppFlow.follow(chat), R.id.sb_topMessage);
        AppFlow.tapRow(saved.findViewById(R.id.re_save), "老友群", R.id.content);
        Activity older = Robolectric.buildActivity(ConversationActivity.class, shadowOf(saved).getNextStartedActivity()).setup().get();
        AppFlow.click(older, R.id.mtb_right_image);
        assertFalse(((SwitchView) AppFlow.follow(older).findViewById(R.id.sb_topMessage)).isOpened());
    }

    @Test
    public void ownerAddsThenRemovesMembers() throws Exception {
        Store.User a = user("13800040201", "pass01"), b = user("13800040202", "pass02"), c = user("13800040203", "pass03");
        backend.store.befriend(a, b);
        backend.store.befriend(a, c);
        Store.Group g = group("老友群", a, b);
        Activity main = main(a, 0);
        ActivityController<ChatDetailsGroupActivity> s = settings(g);
        tapAt(s.get(), R.id.re_portrait, 2); // "+" after the two members
        Activity pick = AppFlow.next(s.get(), StartGroupChatActivity.class).get();
        AppFlow.tapRow(pick.findViewById(R.id.re), c.nickname, R.id.content);
        done(pick);
        assertEquals(Arrays.asList(a.id, b.id, c.id), new ArrayList<>(g.members.keySet()));
        assertEquals("Add", lastOperation(g));

        // Pausing and resuming makes the settings screen reload its member grid after the add.
        s.pause().resume();
        tapAt(s.get(), R.id.re_portrait, 4); // "−" after the three members and "+"
        Activity del = AppFlow.next(s.get(), DeleteGroupMemberActivity.class).get();
        AppFlow.tapRow(del.findViewById(R.id.re), b.nickname, R.id.content);
        done(del);
        assertEquals(Arrays.asList(a.id, c.id), new ArrayList<>(g.members.keySet()));
        // The removed member is also gone from the local group-user table.
        assertNull(dao().getGroupUserDao().queryBuilder().where(GroupUserDao.Properties.User_id.eq(b.id)).unique());
        // The settings screen is torn down before a signs out.
        s.pause().stop().destroy();
        signOut(main);

        // b signs in: the group's chat, which the notices brought, says b is no longer in it.
        Activity theirs = main(b, 0);
        // The group's row is found by the text of the add notice, which names c.
        Activity chat = AppFlow.openFromList(theirs, "邀请" + c.nickname);
        AppFlow.click(chat, R.id.mtb_right_text);
        // In a group that b has left, the title button shows a dialog instead of opening the
        // settings.
        assertEquals("您已不在此群。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void memberRenamesGroupAndSetsOwnNameInIt() throws Exception {
        Store.User a = user("13800040301", "pass01"), b = user("13800040302", "pass02");
        Store.Group g = group("老友群", a, b);
        main(b, 0);
        ActivityController<ChatDetailsGroupActivity> s = settings(g);
        AppFlow.click(s.get(), R.id.group_Name);
        Activity rename = AppFlow.next(s.get(), GroupNickNameActivity.class).get();
        // A name of only spaces is refused with a toast and the screen stays.
        AppFlow.type(rename, R.id.et_myGroup_NickName, "   ");
        AppFlow.click(rename, R.id.mtb_right_text);
        assertEquals("群名不得为空", ShadowToast.getTextOfLatestToast());
        // Spaces around the name are trimmed before saving, as the next check shows.
        AppFlow.type(rename, R.id.et_myGroup_NickName, " 周末爬山 ");
        done(rename);
        assertEquals("周末爬山", g.name);
        assertEquals("Rename", lastOperation(g));

        AppFlow.click(s.get(), R.id.group_nickName);
        // The request intent is captured before the nickname screen is built, so that its result
        // can be handed back later.
        Intent request = shadowOf(s.get()).peekNextStartedActivity();
        Activity mine = AppFlow.next(s.get(), GroupNickNameActivity.class).get();
        AppFlow.type(mine, R.id.et_myGroup_NickName, "领队");
        done(mine);
        assertEquals("领队", g.members.get(b.id));
        // The result is passed back to the settings screen explicitly, since the two controllers
        // are not linked.
        shadowOf(s.get()).receiveResult(request, shadowOf(mine).getResultCode(), shadowOf(mine).getResultIntent());
        s.pause().resume();
        assertEquals("周末爬山", ((TextView) s.get().findViewById(R.id.tv_groupName)).getText().toString());
        assertEquals("领队", ((TextView) s.get().findViewById(R.id.tv_myNickNameInGroup)).getText().toString());
        AppFlow.click(s.get(), R.id.group_notice);
        assertFalse(AppFlow.texts(AppFlow.next(s.get(), GroupNoticeShowActivity.class).get()).contains("编辑")); // only the owner edits it
    }

    @Test
    public void ownerPublishesNotice() throws Exception {
        Store.User a = user("13800040401", "pass01"), b = user("13800040402", "pass02");
        Store.Group g = group("老友群", a, b);
        main(a, 0);
        ActivityController<ChatDetailsGroupActivity> s = settings(g);
        AppFlow.click(s.get(), R.id.group_notice);
        ActivityController<GroupNoticeShowActivity> show = AppFlow.next(s.get(), GroupNoticeShowActivity.class);
        assertTrue(AppFlow.texts(show.get()).contains("编辑"));
        AppFlow.click(show.get(), R.id.mtb_right_text);
        Activity edit = AppFlow.next(show.get(), GroupNoticeActivity.class).get();
        AppFlow.type(edit, R.id.ed_groupNotice, "周六八点集合");
        done(edit);
        assertEquals("周六八点集合", g.notice);
        List<Message> m = RongIMClient.getInstance().getMessages(GROUP, g.id);
        // The notice is also posted to the group as a text with the mention-all prefix.
        assertEquals("@所有人 周六八点集合", ((TextMessage) m.get(m.size() - 1).getContent()).getContent());
        // The notice screen reloads on resume and shows the saved text.
        show.pause().resume();
        assertEquals("周六八点集合", ((TextView) show.get().findViewById(R.id.tv_notice)).getText().toString());
        AppFlow.click(show.get(), R.id.mtb_right_text);
        ActivityController<GroupNoticeActivity> again = AppFlow.next(show.get(), GroupNoticeActivity.class);
        AppFlow.type(again.get(), R.id.ed_groupNotice, "改到九点");
        again.pause().resume(); // the owner leaves the app and comes back: the draft stays
        assertEquals("改到九点", ((TextView) again.get().findViewById(R.id.ed_groupNotice)).getText().toString());
    }

    @Test
    public void ownerForbidsJoiningByQrCode() throws Exception {
        Store.User a = user("13800040501", "pass01"), b = user("13800040502", "pass02");
        Store.Group g = group("老友群", a, b);
        main(a, 0);
        ActivityController<ChatDetailsGroupActivity> s = settings(g);
        AppFlow.click(s.get(), R.id.group_QrCode);
        // While joining is allowed, the QR text ends with the groupId parameter.
        assertTrue(groupQr(s.get()).endsWith("?groupId=" + g.id));
        AppFlow.click(s.get(), R.id.group_manager);
        Activity manage = AppFlow.next(s.get(), GroupJurisdiction.class).get();
        // Turning the switch off stores "0", which the scan test shows to refuse joining by code.
        AppFlow.click(manage, R.id.sw_qrCode);
        AppFlow.await(() -> "0".equals(dao().getGroupListDao().load(g.id).getCode_permission()));
        assertEquals("0", g.codePermission);
        // Reloads the settings so that the QR screen reflects the new permission.
        s.pause().resume();
        AppFlow.click(s.get(), R.id.group_QrCode);
        Activity qr = AppFlow.next(s.get(), CommonQrActivity.class).get();
        AppFlow.await(() -> qr.findViewById(R.id.forbid_qrcode).getVisibility() == View.VISIBLE);
        // With joining forbidden, the code image is hidden and the forbidden view is shown
        // instead.
        assertEquals(View.GONE, qr.findViewById(R.id.im_qrode).getVisibility());
    }

    @Test
    public void memberSignedOutWhileOwnerChangedGroupSeesTheChangesOnSigningIn() throws Exception {
        Store.User a = user("13800040551", "pass01"), b = user("13800040552", "pass02");
        Store.Group g = group("老友群", a, b);
        // b has signed in once, and is signed out while the owner makes the changes below.
        signOut(main(b, 0));
        Activity main = main(a, 0);
        ActivityController<ChatDetailsGroupActivity> s = settings(g);
        AppFlow.click(s.get(), R.id.group_notice);
        ActivityController<GroupNoticeShowActivity> show = AppFlow.next(s.get(), GroupNoticeShowActivity.class);
        AppFlow.click(show.get(), R.id.mtb_right_text);
        Activity edit = AppFlow.next(show.get(), GroupNoticeActivity.class).get();
        AppFlow.type(edit, R.id.ed_groupNotice, "周六八点集合");
        done(edit);
        AppFlow.click(s.get(), R.id.group_manager);
        AppFlow.click(AppFlow.next(s.get(), GroupJurisdiction.class).get(), R.id.sw_qrCode);
        AppFlow.await(() -> "0".equals(g.codePermission));
        // Both screens are torn down before a signs out.
        show.pause().stop().destroy();
        s.pause().stop().destroy();
        signOut(main);

        main(b, 0);
        ActivityController<ChatDetailsGroupActivity> theirs = settings(g);
        // On b's next sign-in, the settings show the notice set while b was away, and the QR
        // screen shows joining forbidden.
        assertEquals("周六八点集合", ((TextView) theirs.get().findViewById(R.id.tv_groupNotice)).getText().toString());
        AppFlow.click(theirs.get(), R.id.group_QrCode);
        Activity qr = AppFlow.next(theirs.get(), CommonQrActivity.class).get();
        AppFlow.await(() -> qr.findViewById(R.id.forbid_qrcode).getVisibility() == View.VISIBLE);
    }

    @Test
    public void memberRemovedWhileSignedOutSignsInAfterTheGroupWasRenamed() throws Exception {
        Store.User a = user("13800040561", "pass01"), b = user("13800040562", "pass02");
        Store.Group g = group("老友群", a, b);
        signOut(main(b, 0));
        Activity main = main(a, 0);
        ActivityController<ChatDetailsGroupActivity> s = settings(g);
        AppFlow.click(s.get(), R.id.group_Name);
        Activity rename = AppFlow.next(s.get(), GroupNickNameActivity.class).get();
        AppFlow.type(rename, R.id.et_myGroup_NickName, "周末爬山");
        done(rename);
        tapAt(s.get(), R.id.re_portrait, 3); // "−" after the two members and "+"
        Activity del = AppFlow.next(s.get(), DeleteGroupMemberActivity.class).get();
        AppFlow.tapRow(del.findViewById(R.id.re), b.nickname, R.id.content);
        done(del);
        s.pause().stop().destroy();
        signOut(main);

        // The rename notice held for b reaches a group that b's list no longer has.
        Activity chat = AppFlow.openFromList(main(b, 0), "修改群名为周末爬山");
        AppFlow.click(chat, R.id.mtb_right_text);
        assertEquals("您已不在此群。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void scanningGroupQrCodeJoinsWhileTheOwnerAllowsIt() throws Exception {
        Store.User a = user("13800040601", "pass01"), e = user("13800040602", "pass02");
        Store.Group g = group("老友群", a);
        // Starts with joining by code forbidden.
        g.codePermission = "0";
        group("老友群", a, e); // e is in another group already
        main(e, 0);
        Constant.groupId = g.id;
        // Takes the code that the QR screen renders for g.
        String code = groupQr(null);
        QrCodeScanActivity scan = AppFlow.launch(QrCodeScanActivity.class, new Intent(RuntimeEnvironment.getApplication(), QrCodeScanActivity.class));
        scan.onScanQRCodeSuccess(code);
        // A refused scan only hides the loading dialog: e is not added and the scan screen stays
        // open.
        AppFlow.await(() -> !scan.loadingDialog.isShowing());
        assertFalse(g.members.containsKey(e.id));
        assertFalse(scan.isFinishing());

        g.codePermission = "1";
        scan.onScanQRCodeSuccess(code);
        // Waits both for the membership and for the single join notice.
        AppFlow.await(() -> g.members.containsKey(e.id) && RongIMClient.getInstance().getMessages(GROUP, g.id).size() == 1);
        assertEquals("QrAdd", lastOperation(g));
        // The chat is started after a delay, so the clock is moved on before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertChat(shadowOf(scan).getNextStartedActivity(), g, g.name);
        assertTrue(scan.isFinishing());

        // Scanning again as a member opens the chat without adding e twice, so the group keeps two
        // members.
        QrCodeScanActivity again = AppFlow.launch(QrCodeScanActivity.class, new Intent(RuntimeEnvironment.getApplication(), QrCodeScanActivity.class));
        again.onScanQRCodeSuccess(code);
        AppFlow.await(again::isFinishing);
        assertChat(shadowOf(again).getNextStartedActivity(), g, g.name);
        assertEquals(2, g.members.size());
    }

    @Test
    public void ownerMutesPinsClearsAndDismisses() throws Exception {
        Store.User a = user("13800040701", "pass01"), b = user("13800040702", "pass02");
        Store.Group g = group("老友群", a, b);
        main(a, 0);
        // A received message gives the group a conversation to mute, pin and clear.
        AppFlow.receive(b.id, GROUP, g.id, new TextMessage("hi"));
        ActivityController<ChatDetailsGroupActivity> s = settings(g);
        AppFlow.click(s.get(), R.id.sb_vibrate);
        AppFlow.click(s.get(), R.id.sb_topMessage);
        Conversation[] conv = new Conversation[1];
        // conv[0] is read right after this call, so the checks need the callback to have run by
        // then.
        RongIMClient.getInstance().getConversation(GROUP, g.id, new RongIMClient.ResultCallback<Conversation>() {
            public void onSuccess(Conversation c) {
                conv[0] = c;
            }

            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, conv[0].getNotificationStatus());
        assertTrue(conv[0].isTop());
        AppFlow.click(s.get(), R.id.Clean_Message);
        // Confirms clearing; idling then runs the posted deletion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RongIMClient.getInstance().getMessages(GROUP, g.id).isEmpty());

        // For the owner, this button dismisses the group with no dialog to confirm, unlike the
        // member's quit below.
        AppFlow.click(s.get(), R.id.separate_Group);
        AppFlow.await(s.get()::isFinishing);
        assertFalse(backend.store.groups.containsKey(g.id));
        // Dismissing also removes the group from the local group table.
        assertEquals(0, dao().getGroupListDao().count());
    }

    @Test
    public void memberQuits() throws Exception {
        Store.User a = user("13800040801", "pass01"), b = user("13800040802", "pass02");
        Store.Group g = group("老友群", a, b);
        main(b, 0);
        dao().getGroupUserDao().deleteAll(); // as before the members' list has come
        ActivityController<ChatDetailsGroupActivity> s = settings(g);
        AppFlow.click(s.get(), R.id.separate_Group);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppFlow.await(s.get()::isFinishing);
        // Only the owner stays in the backend group, and the local group-user table stays empty.
        assertEquals(Arrays.asList(a.id), new ArrayList<>(g.members.keySet()));
        assertEquals(0, dao().getGroupUserDao().count());
    }
}
