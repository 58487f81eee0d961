/*
 * Hosts a single RongIM chat screen. Its kind (system, group or private) and its target id come
 * from the last path segment and the query parameters of the launching Intent's data Uri. onCreate
 * wires up the views, the greenDAO tables and EventBus. ConversationListener then registers global
 * RongIM click and @-mention listeners. For group and private chats it also syncs members or
 * profile data from the server into the local database, and caches the pin and notification flags
 * in the "test" preferences. onResume rebuilds the title and the title-bar button actions from the
 * cached rows each time the screen returns, and EventBus events can close the screen or re-run
 * onResume.
 */
package com.ixvirel.meyoo.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.MeyooApplication;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.AddFridendBean;
import com.ixvirel.meyoo.bean.CommonEvenBusBean;
import com.ixvirel.meyoo.bean.GroupUserBean;
import com.ixvirel.meyoo.bean.UserBean;
import com.ixvirel.meyoo.bean.greenDaoBean.BlackListBean;
import com.ixvirel.meyoo.bean.greenDaoBean.GroupList;
import com.ixvirel.meyoo.bean.greenDaoBean.GroupUser;
import com.ixvirel.meyoo.bean.greenDaoBean.UserInforBean;
import com.ixvirel.meyoo.bean.greendao.BlackListBeanDao;
import com.ixvirel.meyoo.bean.greendao.GroupListDao;
import com.ixvirel.meyoo.bean.greendao.GroupUserDao;
import com.ixvirel.meyoo.bean.greendao.UserInforBeanDao;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.kit.MyNotificationMessage;
import com.ixvirel.meyoo.ui.fragment.SystemConversation;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.DaoManagerTest;
import com.ixvirel.meyoo.utils.RsaUtils;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.ixvirel.meyoo.widget.MeyooTitleBar;
import com.dyhdyh.manager.ActivityManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.rong.imkit.RongIM;
import io.rong.imkit.mention.IMentionedInputListener;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.weyye.hipermission.PermissionItem;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.HiPermission;

/**
 * Must be started with an Intent whose data Uri is non-null, because onCreate,
 * ConversationListener and onResume all read getIntent().getData() without a null check; the ids
 * and type found there are copied into static fields of Constant.
 */
public class ConversationActivity extends FragmentActivity {

    @BindView(R.id.title_Bar)
    MeyooTitleBar title_Bar;
    @BindView(R.id.linear)
    LinearLayout linear;
    private String title;
    private UserInforBeanDao userInforBeanDao;
    private GroupListDao groupListDao;
    private GroupUserDao groupUserDao;
    private BlackListBeanDao blackListBeanDao;
    /**
     * Scratch list handed to the profile screens under Constant.SearchData; onUserPortraitClick
     * appends to it, while onResume and a successful group member sync clear it.
     */
    private List<AddFridendBean.ResultsBean> list = new ArrayList<>();
    /**
     * One instance reused for every portrait click; its nickname, avatar, id and friend flag are
     * overwritten before each add to list.
     */
    private AddFridendBean.ResultsBean resultsBean = new AddFridendBean.ResultsBean();
    /**
     * Holds the login token under Constant.Token, the pin flags "GroupMessage" and "TopMessage",
     * the "Vibrate" flag, and an int member count keyed by the group id.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Local group row for Constant.groupId; onResume resets it to null and reloads it, and null
     * means the group is not in the local group list.
     */
    private GroupList groupList;
    /**
     * Set true by onPause so the next onResume hides the keyboard; set false when the @-member
     * picker returns so the keyboard can be reopened instead.
     */
    private boolean popkeyboard;
    public static final MyNotificationMessage MY_NOTIFICATION_MESSAGE = new MyNotificationMessage();
    /**
     * Parsed from the Uri path in onCreate and used by the getConversation lookups in
     * ConversationListener, so it must be set before that method runs.
     */
    private Conversation.ConversationType mConversationType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, otherwise Android
        // rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The translucent status flag exists only from KitKat (API 19), so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        setContentView(R.layout.conversation);
        // Binding has to follow setContentView so that title_Bar and linear resolve to inflated
        // views.
        ButterKnife.bind(this);
        //注册EvenBus
        EventBus.getDefault().register(this);
        preferences = getSharedPreferences("test", MODE_PRIVATE);
        editor = preferences.edit();
        // The DAO session is read on the next lines, so the manager is initialised first.
        DaoManagerTest.getInstance().init(this);
        ActivityManager.getInstance().addActivity(this);
        userInforBeanDao = DaoManagerTest.getInstance().getDaoSession().getUserInforBeanDao();
        groupListDao = DaoManagerTest.getInstance().getDaoSession().getGroupListDao();
        groupUserDao = DaoManagerTest.getInstance().getDaoSession().getGroupUserDao();
        blackListBeanDao = DaoManagerTest.getInstance().getDaoSession().getBlackListBeanDao();
        // This query title is only the first value shown; onResume replaces it with data from the
        // local group or friend tables.
        String title = getIntent().getData().getQueryParameter("title");
        title_Bar.setTitleTv(title);
        title_Bar.setTopView();
        Constant.conversationType = getIntent().getData().getLastPathSegment();
        // Upper-casing with Locale.US keeps "private" from turning into a dotless-I form under a
        // Turkish locale; for example "group" becomes GROUP, and a segment that names no
        // ConversationType makes valueOf throw.
        mConversationType = Conversation.ConversationType.valueOf(this.getIntent().getData().getLastPathSegment().toUpperCase(Locale.US));
        // Runs after mConversationType and Constant.conversationType are set, because the group
        // and private branches use them.
        ConversationListener();
        // Request code 1 is also used for the @-member picker, but permission results and activity
        // results arrive through separate callbacks, so the two do not collide.
        ActivityCompat.requestPermissions(this, new String[]{
                android.Manifest.permission.WRITE_SETTINGS,
                android.Manifest.permission.MODIFY_AUDIO_SETTINGS,
        }, 1);
    }


    /**
     * 监听点击融云的ui
     */
    private void ConversationListener() {
        // The listener is stored globally on RongIM, so each newly opened conversation screen
        // replaces it, and onDestroy clears it.
        RongIM.setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {
            /**
             * 当点击用户头像时执行
             *
             * @param context 上下文。
             * @param type    会话类型。
             * @param user    被点击的用户的信息。
             * @return 如果用户自己处理了点击后的逻辑，则返回 true，否则返回 false，false 走融云默认处理方式。
             */
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user) {
                // For user id "48" the click is consumed by returning true, so neither this code
                // nor the kit opens anything.
                if (user.getUserId().equals("48")) {
                    return true;
                } else if (user.getUserId().equals(RongIM.getInstance().getCurrentUserId())) {
                    startActivity(new Intent(ConversationActivity.this, PersonInformationActivity.class));
                    return false;
                } else {
                    LogUtils.e(user.getUserId());
                    Intent intent = new Intent(ConversationActivity.this, AddFriendsStartChatActivity.class);
                    Intent intent1 = new Intent(ConversationActivity.this, AddFriendsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // Finds a local friend row for the tapped user; unique() yields null when no
                    // row matches, which selects the non-friend branches below.
                    UserInforBean userInforBean = userInforBeanDao.queryBuilder().where(UserInforBeanDao.Properties.User_id.eq(user.getUserId()))
                            .build().unique();
                    resultsBean.setNickname(user.getName());
                    resultsBean.setAvatar_url(String.valueOf(user.getPortraitUri()));
                    resultsBean.setUser_id(user.getUserId());
                    // A local friend opens the start-chat screen, with the conversation type
                    // passed as "Type" and the friend flag set to "1".
                    if (userInforBean != null) {
                        intent.putExtra("Type", String.valueOf(type));
                        resultsBean.setFriend("1");
                        list.add(resultsBean);
                        bundle.putSerializable(Constant.SearchData, (Serializable) list);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        // A blacklist row marked Friend "1" for this user is treated the same as a
                        // friend and opens the start-chat screen.
                        BlackListBean blackListBean = blackListBeanDao.queryBuilder().where(BlackListBeanDao.Properties.Friend.eq("1"))
                                .where(BlackListBeanDao.Properties.User_id.eq(user.getUserId()))
                                .build().unique();
                        if (blackListBean != null) {
                            intent.putExtra("Type", String.valueOf(type));
                            resultsBean.setFriend("1");
                            list.add(resultsBean);
                            bundle.putSerializable(Constant.SearchData, (Serializable) list);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            // Anyone else opens the detail screen as a non-friend with friend flag
                            // "0" and Type "Group", whatever the actual conversation type is.
                            resultsBean.setFriend("0");
                            list.add(resultsBean);
                            bundle.putSerializable(Constant.SearchData, (Serializable) list);
                            intent1.putExtra("Type", "Group");
                            intent1.putExtras(bundle);
                            startActivity(intent1);
                        }
                        return false;
                    }
                    return false;
                }
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo user) {

                // Long presses on portraits are consumed, so the kit's default long-press action
                // never runs.
                return true;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                // Returning false from the message callbacks leaves clicks, link clicks and long
                // presses to the kit's default handling.
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {

                return false;
            }
        });
        /*
         *设置系统消息状态
         */
        if ("system".equals(getIntent().getData().getLastPathSegment())) {
            // A system conversation shows SystemConversation in the R.id.conversation container in
            // place of the layout's chat view, and hides the right title-bar button.
            Constant.userId = getIntent().getData().getQueryParameter("targetId");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.conversation, new SystemConversation());
            transaction.commit();
            title_Bar.setRightVisiable(false);
        }
        /**
         * 设置群extension状态
         */
        if ("group".equals(getIntent().getData().getLastPathSegment())) {
            // Switches the input extensions to the group set before the chat view is used.
            MeyooApplication.getInstance().setGroupExtensionModule();
            title_Bar.setRightImgSize(40, 40);
            Constant.groupId = getIntent().getData().getQueryParameter("targetId");
            Constant.FragmentType = "group";
            // Starts the member sync; that method reads the locally stored member count first and
            // sends it to the server.
            groupUserDetail();
            List<GroupUser> groupUserList = groupUserDao.queryBuilder().where(GroupUserDao.Properties.Group_id.eq(Constant.groupId)).build().list();
            title_Bar.setGroupImage();
            // Reads the kit's stored conversation to mirror its pin and notification state into
            // preferences; onError leaves the previous stored values in place.
            RongIM.getInstance().getConversation(mConversationType, Constant.groupId, new RongIMClient.ResultCallback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    LogUtils.e(conversation);
                    if (conversation != null) {
                        if ("group".equals(conversation.getConversationType().getName())) {
                            if (conversation.isTop()) {
                                // The "GroupMessage" key holds the pin state of the open group,
                                // and is written only when the returned conversation really is of
                                // group type.
                                editor.putBoolean("GroupMessage", true);
                                editor.commit();
                            } else {
                                editor.putBoolean("GroupMessage", false);
                                editor.commit();
                            }
                        }
                        // A notification status value of 0 is stored as Vibrate true, and any
                        // other value as false. A group with no conversation yet is neither
                        // pinned nor muted; nothing is written if the lookup fails.
                        if (conversation.getNotificationStatus().getValue() == 0) {
                            editor.putBoolean("Vibrate", true);
                            editor.commit();
                        } else {
                            editor.putBoolean("Vibrate", false);
                            editor.commit();
                        }
                    } else {
                        editor.putBoolean("GroupMessage", false);
                        editor.putBoolean("Vibrate", false);
                        editor.commit();
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
        /**
         * 设置个人extension状态
         */
        if ("private".equals(getIntent().getData().getLastPathSegment())) {
            // Switches the input extensions to the private-chat set, then pulls the peer's profile
            // into the local table and the kit's user cache.
            MeyooApplication.getInstance().setPrivateChatExtensionModule();
            title_Bar.setRightImgSize(40, 40);
            Constant.FragmentType = "private";
            Constant.userId = getIntent().getData().getQueryParameter("targetId");
            RefreshUserInfor();
            title_Bar.setChatImage();
            // Same mirroring as in the group branch. "TopMessage" is written for a private
            // conversation and "GroupMessage" for a group one, and a null conversation clears
            // TopMessage and Vibrate but leaves GroupMessage as it was.
            RongIM.getInstance().getConversation(mConversationType, Constant.userId, new RongIMClient.ResultCallback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    LogUtils.e(conversation);
                    if (conversation != null) {
                        if ("private".equals(conversation.getConversationType().getName())) {
                            if (conversation.isTop()) {
                                editor.putBoolean("TopMessage", true);
                                editor.commit();
                            } else {
                                editor.putBoolean("TopMessage", false);
                                editor.commit();
                            }
                        }
                        if ("group".equals(conversation.getConversationType().getName())) {
                            if (conversation.isTop()) {
                                editor.putBoolean("GroupMessage", true);
                                editor.commit();
                            } else {
                                editor.putBoolean("GroupMessage", false);
                                editor.commit();
                            }
                        }
                        if (conversation.getNotificationStatus().getValue() == 0) {
                            editor.putBoolean("Vibrate", true);
                            editor.commit();
                        } else {
                            editor.putBoolean("Vibrate", false);
                            editor.commit();
                        }
                    } else {
                        editor.putBoolean("TopMessage", false);
                        editor.putBoolean("Vibrate", false);
                        editor.commit();
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
        /**
         *群组@成员输入监听
         */
        RongMentionManager.getInstance().setMentionedInputListener(new IMentionedInputListener() {
            // Called when an @ is typed. The keyboard is closed first, then the member picker is
            // opened for request code 1, and returning true stops the kit from showing its own
            // picker.
            @Override
            public boolean onMentionedInput(Conversation.ConversationType conversationType, String s) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                }
                // The 10 ms delay lets the hide request take effect before the new screen starts.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(ConversationActivity.this, GroupUserAtActivity.class);
                        ConversationActivity.this.startActivityForResult(intent, 1);
                    }
                }, 10);
                return true;
            }
        });
    }

    /**
     * 更新融云个人用户信息
     */
    private void RefreshUserInfor() {
        // The token defaults to an empty string when none is stored; the peer id is passed through
        // RsaUtils.rsaEncode and the whole map through BodyEntry.entry before it is sent.
        HashMap<String, String> map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        map.put("user_id", RsaUtils.rsaEncode(this, Constant.userId));
        HashMap<String, String> maps = BodyEntry.entry(map);
        ApiMethod.getInstance().userInformation(new Observer<UserBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserBean userBean) {
                // Acts only on code "0" and a friend flag other than "0"; otherwise nothing local
                // changes.
                if (userBean.getCode().equals("0")) {
                    if (!userBean.getResults().getFriend().equals("0")) {
                        List<UserInforBean> userInforBeans = userInforBeanDao.queryBuilder().build().list();
                        UserInforBean friendInforBeans = userInforBeanDao.queryBuilder()
                                .where(UserInforBeanDao.Properties.User_id.eq(userBean.getResults().getUser_id())).build().unique();
                        // A null first argument leaves the primary key for greenDAO to assign, and
                        // the empty string fills the field between sex and remark.
                        if (friendInforBeans == null) {
                            UserInforBean userInforBean = new UserInforBean(null, userBean.getResults().getUser_id(), userBean.getResults().getPhone(),
                                    userBean.getResults().getNickname(), userBean.getResults().getSex(), "",
                                    userBean.getResults().getRemark(), userBean.getResults().getAvatar_url(), userBean.getResults().getFriend());
                            userInforBeanDao.insert(userInforBean);
                        } else {
                            // Updates keep the row's id and friend flag, and refresh only
                            // nickname, remark, avatar, sex and phone.
                            friendInforBeans.setNickname(userBean.getResults().getNickname());
                            friendInforBeans.setRemark(userBean.getResults().getRemark());
                            friendInforBeans.setAvatar_url(userBean.getResults().getAvatar_url());
                            friendInforBeans.setSex(userBean.getResults().getSex());
                            friendInforBeans.setPhone(userBean.getResults().getPhone());
                            userInforBeanDao.update(friendInforBeans);
                        }
                        //更新备注融云数据
                        if (userBean.getResults().getRemark().length() == 0) {
                            RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(userBean.getResults().getUser_id(), userBean.getResults().getNickname(),
                                    Uri.parse(userBean.getResults().getAvatar_url())));
                        } else {
                            RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(userBean.getResults().getUser_id(), userBean.getResults().getRemark(),
                                    Uri.parse(userBean.getResults().getAvatar_url())));
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request is logged and a network-error toast is shown; there is no
                // retry, and the local row stays as it was.
                LogUtils.e("" + e.getMessage());
                LogUtils.e("" + e);
                ToastUtils.showToast(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, maps, this);
    }

    /**
     * 查询群用户所有信息
     */
    private void groupUserDetail() {
        // The local member count is sent as members_num; for example, 12 stored rows for this
        // group send "12", and a null list sends "0".
        List<GroupUser> groupUsers = groupUserDao.queryBuilder().where(GroupUserDao.Properties.Group_id.eq(Constant.groupId)).build().list();
        String members_num;
        if (groupUsers == null) {
            members_num = "0";
        } else {
            members_num = String.valueOf(groupUsers.size());
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        map.put("group_id", RsaUtils.rsaEncode(this, Constant.groupId));
        map.put("members_num", members_num);
        HashMap<String, String> maps = BodyEntry.entry(map);
        ApiMethod.getInstance().getGroupUser(new Observer<GroupUserBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GroupUserBean groupUserBean) {
                // On code "0" the scratch list is cleared, and with non-null results the group's
                // rows are replaced outright: all existing rows for Constant.groupId are deleted,
                // then one row is inserted per server entry, so an empty result list leaves the
                // group with no local members.
                if (groupUserBean.getCode().equals("0")) {
                    list.clear();
                    if (groupUserBean.getResults() != null) {
                        List<GroupUser> groupUser = groupUserDao.queryBuilder()
                                .where(GroupUserDao.Properties.Group_id.eq(Constant.groupId)).build().list();
                        for (int i = 0; i < groupUser.size(); i++) {
                            groupUserDao.delete(groupUser.get(i));
                        }
                        for (int i = 0; i < groupUserBean.getResults().size(); i++) {
                            // Each new row gets a null id for greenDAO to assign, the current
                            // Constant.groupId as its group, and null as the last field; remark is
                            // cast from the result's raw value to String.
                            GroupUser groupUser1 = new GroupUser(null, groupUserBean.getResults().get(i).getUser_id(), groupUserBean.getResults().get(i).getHerename(),
                                    groupUserBean.getResults().get(i).getPhone(), groupUserBean.getResults().get(i).getSex(), groupUserBean.getResults().get(i).getNickname(),
                                    groupUserBean.getResults().get(i).getAvatar_url(), groupUserBean.getResults().get(i).getFriend(), (String) groupUserBean.getResults().get(i).getRemark(),
                                    Constant.groupId, null);
                            groupUserDao.insert(groupUser1);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the previously stored members stay in place, and a network-error
                // toast is shown.
                LogUtils.e("" + e.getMessage());
                LogUtils.e("" + e);
                ToastUtils.showToast(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, maps, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts each resume with an empty scratch list and no cached group row, so data from
        // earlier clicks or an earlier resume is not reused.
        list.clear();
        groupList = null;
        // The permission check runs on every resume, including resumes triggered through reBack.
        HiPermission();
        if ("group".equals(getIntent().getData().getLastPathSegment())) {
            groupList = groupListDao.queryBuilder()
                    .where(GroupListDao.Properties.Group_id.eq(Constant.groupId)).build().unique();
            // Member counts in the title come from the rows stored when this runs, which may still
            // be from before the sync in groupUserDetail.
            List<GroupUser> groupUsers = groupUserDao.queryBuilder()
                    .where(GroupUserDao.Properties.Group_id.eq(Constant.groupId))
                    .build().list();
            // A local group row means the user is still a member, and the static
            // Constant.groupListData flag records that.
            if (groupList != null) {
                Constant.groupListData = true;
                // Is_rename "0" shows the default name with the member count, for example "群聊(5)".
                if (groupList.getIs_rename().equals("0")) {
                    title_Bar.setTitleTv("群聊" + "(" + groupUsers.size() + ")");
                } else if (groupList.getGroup_name().length() < 11) {
                    title_Bar.setTitleTv(groupList.getGroup_name() + "(" + groupUsers.size() + ")");
                } else {
                    title_Bar.setTitleTv(groupList.getGroup_name().substring(0, 9) + "..." + "(" + groupUsers.size() + ")");
                }
                // The listener reads Constant.groupListData at click time rather than the value
                // seen here, so a later change to the flag also changes what the button does.
                title_Bar.setOnRightClickListener(new MeyooTitleBar.OnRightTextClickListener() {
                    @Override
                    public void onRightClick() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        if (!Constant.groupListData) {
                            AlertDialog alertDialog = new AlertDialog.Builder(ConversationActivity.this).setMessage("您已不在此群。")
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).show();
                        } else if (!Constant.groupListData) {
                            AlertDialog alertDialog = new AlertDialog.Builder(ConversationActivity.this).setMessage("您已不在此群。")
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).show();
                        } else {
                            startActivity(new Intent(ConversationActivity.this, ChatDetailsGroupActivity.class));
                        }
                    }
                });
            } else {
                // No local group row means the user is no longer a member, so the right button
                // shows a notice and does not open the group details.
                Constant.groupListData = false;
                groupList = null;
                title_Bar.setOnRightClickListener(new MeyooTitleBar.OnRightTextClickListener() {
                    @Override
                    public void onRightClick() {
                        if (Constant.groupListData) {
                            startActivity(new Intent(ConversationActivity.this, ChatDetailsGroupActivity.class));
                        } else {
                            AlertDialog alertDialog = new AlertDialog.Builder(ConversationActivity.this).setMessage("您已不在此群。")
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).show();
                        }
                    }
                });
            }
            // A positive int stored under the group id overrides the title; for example key "1001"
            // holding 8 shows "群聊(8)", while 0 or a missing key keeps the title set above.
            int groupMessage = preferences.getInt(String.valueOf(Constant.groupId), 0);
            if (groupMessage > 0) {
                title_Bar.setTitleTv("群聊" + "(" + groupMessage + ")");
            }
        } else {
            // Covers private and system chats. The title uses the local friend row, and the remark
            // wins over the nickname when it is non-empty, while Constant.NowConversationName
            // always keeps the nickname.
            UserInforBean friendInforBeans = userInforBeanDao.queryBuilder()
                    .where(UserInforBeanDao.Properties.User_id.eq(Constant.userId)).build().unique();
            if (friendInforBeans != null) {
                title_Bar.setTitleTv(friendInforBeans.getNickname());
                Constant.NowConversationName = friendInforBeans.getNickname();
                if (friendInforBeans.getRemark() != null && friendInforBeans.getRemark().length() > 0) {
                    title_Bar.setTitleTv(friendInforBeans.getRemark());
                }
            }
            title_Bar.setOnRightClickListener(new MeyooTitleBar.OnRightTextClickListener() {
                @Override
                public void onRightClick() {
                    // When the keyboard is up it is hidden first, and the details screen opens 60
                    // ms later so the hide can finish; the extra key "uerId" carries the peer id.
                    if (isKeyBoardShowing()) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(ConversationActivity.this, ChatDetailsActivity.class);
                                intent.putExtra("uerId", Constant.userId);
                                startActivity(intent);
                            }
                        }, 60);
                    } else {
                        Intent intent = new Intent(ConversationActivity.this, ChatDetailsActivity.class);
                        intent.putExtra("uerId", Constant.userId);
                        startActivity(intent);
                    }
                }
            });

        }
        // Hides the keyboard only when returning from a pause; after the @ picker,
        // onActivityResult runs before onResume and has already cleared this flag.
        if (popkeyboard) {
            baseHideInput();
        }
        // Back goes through the same hide-then-wait-60 ms path before finish when the keyboard is
        // showing.
        title_Bar.setOnBackClickListener(new MeyooTitleBar.OnBackClickListener() {
            @Override
            public void onBackClick() {
                if (isKeyBoardShowing()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            finish();
                        }
                    }, 60);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks that the screen was paused, so the next onResume closes any keyboard the system
        // restores.
        popkeyboard = true;
        baseHideInput();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the EventBus.getDefault().register(this) call in onCreate, just as ActivityManager.getInstance().removeActivity(this) pairs with
        // ActivityManager.getInstance().addActivity(this).
        EventBus.getDefault().unregister(this);
        // The anonymous listeners capture this activity, so clearing the global RongIM and
        // mention-manager registrations here keeps them from reaching it after it is destroyed.
        RongIM.setConversationClickListener(null);
        RongIM.setConversationBehaviorListener(null);
        RongMentionManager.getInstance().setMentionedInputListener(null);
        ActivityManager.getInstance().removeActivity(this);
    }

    /**
     * 用来让键盘隐藏的方法
     */
    public void baseHideInput() {
        // Hides the keyboard at once using the decor view's window token, which works even when no
        // view has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
        }
        // Repeats the hide 200 ms later on a main-thread Handler, so a keyboard raised within that
        // window is closed as well.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                }
            }
        }, 200);

    }

    /**
     * Delivered on the main thread. Code "0" with type "FinshConversationActivity" closes the
     * screen, while "1"/"refresh" and "2"/"kicked" call onResume directly to rebuild the title,
     * flags and button actions from local data; other pairs are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reBack(CommonEvenBusBean bean) {
        if (bean.getCode().equals("0") && bean.getType().equals("FinshConversationActivity")) {
            finish();
        }

        if (bean.getCode().equals("1") && bean.getType().equals("refresh")) {
            onResume();
        }
        if (bean.getCode().equals("2") && bean.getType().equals("kicked")) {
            onResume();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e(requestCode + "--" + resultCode + "--" + data);
        // Request code 1 is the @-member picker. Clearing popkeyboard stops the coming onResume
        // from hiding the keyboard, and the 200 ms delayed toggle then reopens it for typing.
        if (requestCode == 1) {
            popkeyboard = false;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }, 200);
        }
    }


    private boolean isKeyBoardShowing() {
        // Treats the keyboard as showing when the visible frame's bottom is above two thirds of
        // the decor height; for example, a height of 1920 gives a limit of 1280, so a bottom of
        // 1100 returns true and 1800 returns false.
        int screenHeight = getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The multiplication runs before the integer division, so no precision is lost before
        // comparing.
        if (screenHeight * 2 / 3 > rect.bottom) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 权限申请
     */
    private void HiPermission() {
        // Asks for audio recording and external storage read and write, each with a label and an
        // icon shown in the HiPermission dialog.
        List<PermissionItem> data = new ArrayList<>();
        data.add(new PermissionItem(Manifest.permission.RECORD_AUDIO, "语音", R.mipmap.permission_3));
        data.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "存储", R.mipmap.permission_1));
        data.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "读写", R.mipmap.permission_2));
        HiPermission.create(this)
                .style(R.style.PermissionBlueStyle)
                .permissions(data)
                .checkMutiPermission(new PermissionCallback() {
                    // All callbacks are empty, so a granted or denied permission changes nothing
                    // in this screen.
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onDeny(String permission, int position) {
                    }

                    @Override
                    public void onGuarantee(String permission, int position) {

                    }
                });
    }
}
