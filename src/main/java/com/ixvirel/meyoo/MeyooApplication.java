/*
 * Starts the IM SDK and the other libraries when the process starts, registers the custom message
 * types, and sends each incoming IM message through a dispatcher that updates local greenDAO
 * tables and posts EventBus events for screens to react to. A foreground/background helper records
 * when the app leaves the foreground. When the app comes back after a configured delay, it opens
 * the gesture-password screen. The preferences file "test" holds the privacy-lock settings and
 * per-group member counts, and a separate "SleepMode" file drives the sleep-window check. The DAO
 * fields used by the dispatcher and by logout are assigned only in setDaoSession, so that method
 * must run before messages arrive or logout is called.
 */
package com.ixvirel.meyoo;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.multidex.MultiDex;
import android.view.View;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.bean.CommonBean;
import com.ixvirel.meyoo.bean.CommonEvenBusBean;
import com.ixvirel.meyoo.bean.RongNoticeBean;
import com.ixvirel.meyoo.bean.greenDaoBean.BlackListBean;
import com.ixvirel.meyoo.bean.greenDaoBean.GroupList;
import com.ixvirel.meyoo.bean.greenDaoBean.GroupUser;
import com.ixvirel.meyoo.bean.greenDaoBean.UserInforBean;
import com.ixvirel.meyoo.bean.greenDaoBean.VerifyMessageList;
import com.ixvirel.meyoo.bean.greenDaoBean.VerifyUserInforBean;
import com.ixvirel.meyoo.bean.greendao.BlackListBeanDao;
import com.ixvirel.meyoo.bean.greendao.ContactMatchBeanDao;
import com.ixvirel.meyoo.bean.greendao.DaoSession;
import com.ixvirel.meyoo.bean.greendao.GroupListDao;
import com.ixvirel.meyoo.bean.greendao.GroupUserDao;
import com.ixvirel.meyoo.bean.greendao.UserInforBeanDao;
import com.ixvirel.meyoo.bean.greendao.VerifyMessageListDao;
import com.ixvirel.meyoo.bean.greendao.VerifyUserInforBeanDao;
import com.ixvirel.meyoo.kit.BusinessCardPluginMessage;
import com.ixvirel.meyoo.kit.BusinessCardPluginMessageItemProvider;
import com.ixvirel.meyoo.kit.GroupAlgebraicAverageItemProvider;
import com.ixvirel.meyoo.kit.GroupAlgebraicAverageMessage;
import com.ixvirel.meyoo.kit.GroupExtensionModule;
import com.ixvirel.meyoo.kit.MyNotificationMessage;
import com.ixvirel.meyoo.kit.MyNotificationMessageItemProvider;
import com.ixvirel.meyoo.kit.MyNotificationMessageTwo;
import com.ixvirel.meyoo.kit.MyNotificationMessageTwoItemProvider;
import com.ixvirel.meyoo.kit.NewVoiceMessage;
import com.ixvirel.meyoo.kit.NewVoiceMessageItemProvider;
import com.ixvirel.meyoo.kit.OverideContactNotificationMessage;
import com.ixvirel.meyoo.kit.PrivateChatExtensionModule;
import com.ixvirel.meyoo.kit.RedPackageItemProvider;
import com.ixvirel.meyoo.kit.RedPackageMessage;
import com.ixvirel.meyoo.kit.RedPackageRedirectItemProvider;
import com.ixvirel.meyoo.kit.RedPackageRedirectMessage;
import com.ixvirel.meyoo.ui.activity.LoginActivity;
import com.ixvirel.meyoo.ui.activity.SetSplashGesturePasswordActivity;
import com.ixvirel.meyoo.ui.fragment.Contacts;
import com.ixvirel.meyoo.utils.AppBlockCanaryContext;
import com.ixvirel.meyoo.utils.AppFrontBackHelper;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.DaoManagerTest;
import com.ixvirel.meyoo.utils.TimeUtils;
import com.dyhdyh.manager.ActivityManager;
import com.google.gson.Gson;
import com.mob.MobSDK;
import com.mob.tools.proguard.ProtectedMemberKeeper;
import com.squareup.leakcanary.RefWatcher;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.InformationNotificationMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import com.github.moduth.blockcanary.BlockCanary;
import com.squareup.leakcanary.LeakCanary;

/**
 * Serves as the process-wide singleton: onCreate stores it in instance, and static helpers and
 * listener callbacks reach shared state through it.
 */
public class MeyooApplication extends Application implements ProtectedMemberKeeper {
    //防止内存泄露
    private RefWatcher refWatcher;
    private List<String> list = new ArrayList<>();
    /**
     * Caches the last session returned by getDaoSession; nothing else in this class reads it.
     */
    private DaoSession sDaoSession;
    /**
     * Set in onCreate, so after process start getInstance returns the object Android created
     * rather than a new one.
     */
    private static MeyooApplication instance;
    /**
     * Points at the "test" preferences file; the receive path and logout reopen it, so it is
     * reassigned many times.
     */
    protected SharedPreferences preferences;
    /**
     * Editor paired with preferences; it is replaced together with preferences, and writes only
     * persist on commit.
     */
    protected SharedPreferences.Editor editor;
    private Contacts contacts = new Contacts();
    /**
     * This and the following DAO fields stay null until setDaoSession runs; MessageWork and logout
     * dereference them without checks.
     */
    protected UserInforBeanDao userInforBeanDao;
    protected BlackListBeanDao blackListBeanDao;
    protected GroupUserDao groupUserDao;
    protected GroupListDao groupListDao;
    protected VerifyMessageListDao verifyMessageListDao;
    protected ContactMatchBeanDao contactMatchBeanDao;
    protected VerifyUserInforBeanDao verifyUserInforBeanDao;

    /**
     * Runs once per process before any activity, so the SDK setup here covers every screen and
     * every background message.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MobSDK.init(MeyooApplication.this);
        // The IM SDK is initialised before message types, extension hooks and listeners are
        // registered below, and that order is kept.
        RongIM.init(MeyooApplication.this);
        //注册自定义消息类型和模板
        RongPluginMessage();
        //对融云默认聊天功能监听修改
        SelectExtensionModule();
        // Only a kick by another client triggers an action; see MyConnectionStatusListener.
        RongIM.setConnectionStatusListener(new MyConnectionStatusListener());
        //融云的OnReceiveMessageListener监听在此加入
        RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());
        //初始化Activity栈管理
        ActivityManager.getInstance().register(this);
        //初始化卡顿检测
        BlockCanary.install(this, new AppBlockCanaryContext()).start();

        //memory leak  内存泄漏检测
        if (LeakCanary.isInAnalyzerProcess((Context) this)) {
            // LeakCanary runs its heap analysis in a separate process of the same app. Returning
            // here skips leak watching, preferences and the lock helper there, so in that process
            // refWatcher, preferences and editor stay null.
            return;
        }
        refWatcher  = LeakCanary.install(this);
        // Every other path that reads the privacy-lock keys and the per-group counts uses this
        // same file name.
        preferences = getSharedPreferences("test", MODE_PRIVATE);
        editor = preferences.edit();
        //app前后台切换的工具
        AppFrontBackHelper helper = new AppFrontBackHelper();
        //注册监听之后，我们就可以在对应的回调方法里处理我们的业务逻辑了
        helper.register(this, new AppFrontBackHelper.OnAppStatusListener() {
            // On return to the foreground, the lock screen opens only if it is not already in the
            // activity stack (so it is never stacked twice) and the main screen is.
            @Override
            public void onFront() {
                //回到前台
                if (!ActivityManager.getInstance().getActivityStack().toString().contains("SetSplashGesturePasswordActivity")){
                    if(ActivityManager.getInstance().getActivityStack().toString().contains("Main2Activity")){
                        // The stored lock setting is a minute count as a string. Only "1", "3" and
                        // "5" are handled below, giving 60, 180 and 300 seconds; any other value
                        // never triggers the lock here.
                        String privacy_lock_time = preferences.getString(Constant.privacy_lock_time, "");
                        // Stored in seconds by onBack. The default 0 means that with no stored
                        // value any current time passes the check, so the lock screen opens.
                        Long PrivacytimeStamp = preferences.getLong(Constant.PrivacytimeStamp, 0);
                        // Example: setting "3" and a stored stamp of 1000 s; at 1179 s nothing
                        // happens, and at 1180 s the gesture-password screen starts in verify
                        // mode. FLAG_ACTIVITY_NEW_TASK is needed because the activity is started
                        // from the application context.
                        if (privacy_lock_time.equals("3") && System.currentTimeMillis() / 1000 >= (PrivacytimeStamp + 180)){
                            startActivity(new Intent(instance, SetSplashGesturePasswordActivity.class).putExtra(Constant.Type,"privacy_lock_verify").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                        // The one-minute case uses the same check with a 60-second window.
                        if (privacy_lock_time.equals("1") && System.currentTimeMillis() / 1000 >= (PrivacytimeStamp + 60)){
                            startActivity(new Intent(instance, SetSplashGesturePasswordActivity.class).putExtra(Constant.Type,"privacy_lock_verify").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                        // The five-minute case uses a 300-second window; the three branches are
                        // independent ifs, but the string can match only one of them.
                        if (privacy_lock_time.equals("5") && System.currentTimeMillis() / 1000 >= (PrivacytimeStamp + 300)){
                            startActivity(new Intent(instance, SetSplashGesturePasswordActivity.class).putExtra(Constant.Type,"privacy_lock_verify").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    }
                }
            }
            // Records the time the app left the foreground, but only while the main screen is in
            // the activity stack.
            @Override
            public void onBack() {
                //回到后台
                if (ActivityManager.getInstance().getActivityStack().toString().contains("Main2Activity")){
                    String privacy_lock = preferences.getString(Constant.privacy_lock, "");
                    // A value of "-1" turns the lock off. The default "" is not "-1", so the time
                    // is still stored when the setting was never written.
                    if (!privacy_lock.equals("-1")){
                        // Seconds, to match the comparison in onFront; commit writes synchronously
                        // so the value is already on disk before the process can be stopped.
                        preferences.edit().putLong(Constant.PrivacytimeStamp,System.currentTimeMillis() / 1000).commit();
                    }
                }
            }
        });
    }
    //有默认的扩展删除
    public void setGroupExtensionModule() {
        // Replaces the first registered DefaultExtensionModule with the group variant; called from
        // onConversationClick before a group chat opens.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                // The search stops at the first module of that type; any later ones stay
                // registered.
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            // If no DefaultExtensionModule is registered, for example because an earlier swap
            // removed it, the module list is left unchanged.
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                GroupExtensionModule groupDefault = new GroupExtensionModule();
                RongExtensionManager.getInstance().registerExtensionModule(groupDefault);
            }
        }
    }
    //单聊页面功能菜单修改
    public void setPrivateChatExtensionModule() {
        // Same swap as setGroupExtensionModule, but installs the private-chat module; the two
        // methods differ only in the module they register.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            // Unregistering before registering means the chosen module replaces the default
            // instead of being added next to it.
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                PrivateChatExtensionModule groupDefault = new PrivateChatExtensionModule();
                RongExtensionManager.getInstance().registerExtensionModule(groupDefault);
            }
        }
    }

    /**
     * Returns the object stored by onCreate; only when called before onCreate does it build a new
     * instance, which Android has not attached to a context.
     */
    public static MeyooApplication getInstance() {
        if (instance == null) {
            instance = new MeyooApplication();
        }
        return instance;

    }
    /**
     * The cast requires that the application context is this class; it throws ClassCastException
     * otherwise. In the LeakCanary analyzer process this returns null, because onCreate returned
     * before install.
     */
    public static RefWatcher getRefWatcher(Context context) {
        MeyooApplication application = (MeyooApplication) context.getApplicationContext();
        return application.refWatcher;
    }

    //在attachBaseContext中初始化multidex
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate runs, so classes in them can be loaded
        // during SDK setup.
        MultiDex.install(base);
    }

    /**
     * 注册自定义消息类型和消息模板
     */
    private void RongPluginMessage() {
        //插件红包消息
        RongIM.registerMessageType(RedPackageMessage.class);
        // Each custom content class is registered together with the provider that renders it in
        // the chat view; the same pairing holds for the five pairs that follow.
        RongIM.registerMessageTemplate(new RedPackageItemProvider());
        RongIM.registerMessageType(RedPackageRedirectMessage.class);
        RongIM.registerMessageTemplate(new RedPackageRedirectItemProvider());
        RongIM.registerMessageType(GroupAlgebraicAverageMessage.class);
        RongIM.registerMessageTemplate(new GroupAlgebraicAverageItemProvider());
        RongIM.registerMessageType(BusinessCardPluginMessage.class);
        RongIM.registerMessageTemplate(new BusinessCardPluginMessageItemProvider());
        RongIM.registerMessageType(MyNotificationMessage.class);
        RongIM.registerMessageTemplate(new MyNotificationMessageItemProvider());
        RongIM.registerMessageType(MyNotificationMessageTwo.class);
        RongIM.registerMessageTemplate(new MyNotificationMessageTwoItemProvider());

        //联系人通知消息
        RongIM.registerMessageType(ContactNotificationMessage.class);

        //对密聊语音消息注册
        RongIM.registerMessageTemplate(new NewVoiceMessageItemProvider(this));
        // The voice provider is registered before its message type, the reverse of the other
        // pairs; the provider also receives this application as its context.
        RongIM.registerMessageType(NewVoiceMessage.class);

        //对同意加好友的extra更改方式
        RongIM.registerMessageType(OverideContactNotificationMessage.class);
    }


    /**
     * 监测连接状态的监听器
     */
    private class MyConnectionStatusListener implements RongIMClient.ConnectionStatusListener {

        /**
         * Every state except a kick by another client falls through with no action.
         */
        @Override
        public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
            switch (status) {
                case CONNECTED://连接成功。
                    break;
                case DISCONNECTED://断开连接。
                    break;
                case CONNECTING://连接中。
                    break;
                case NETWORK_UNAVAILABLE://网络不可用。
                    break;
                case KICKED_OFFLINE_BY_OTHER_CLIENT:
                    // Clears local data and goes back to the login screen when the same account
                    // signs in elsewhere.
                    logout();
                    break;
            }
        }
    }


    /**
     * Receives every IM message. Each branch below passes it to MessageWork, so sleep mode only
     * changes the boolean returned to the SDK.
     */
    private class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
        @Override
        public boolean onReceived(Message message, int left) {
            // Sleep settings come from their own "SleepMode" file, separate from "test".
            SharedPreferences sharedPreferences = getSharedPreferences("SleepMode", MODE_PRIVATE);
            sharedPreferences.edit();
            boolean isSleepMode=false;
            LogUtils.e(message.getContent());
            // Builds a "HH:mm:ss-HH:mm:ss" window from the stored start and end stamps; a missing
            // stamp defaults to 0.
            String sleepTime=TimeUtils.getDateToString(sharedPreferences.getLong("sm_StartTimeStamp",0),"HH:mm:ss")+"-"+
                    TimeUtils.getDateToString(sharedPreferences.getLong("sm_EndTimeStamp",0),"HH:mm:ss");
            // The received time is divided by 1000 before formatting, while the stored stamps
            // above are passed as stored.
            String messageTime=TimeUtils.getDateToString(message.getReceivedTime()/1000,"HH:mm:ss");
            // sm_OpenDay defaults to true, so sleep mode is reported without a time check only
            // when that key was explicitly saved as false.
            if (!sharedPreferences.getBoolean("sm_OpenDay",true)){
                isSleepMode=true;
                MessageWork(message,left);
            }else {
                 // Otherwise sleep mode applies only when sm_Open is true (default false) and
                 // isInTimeForS places the message time inside the window.
                 if (sharedPreferences.getBoolean("sm_Open",false) && TimeUtils.isInTimeForS(sleepTime,messageTime)){
                     isSleepMode=true;
                     MessageWork(message,left);
                 }else{
                     MessageWork(message,left);
                 }
            }
            // true in the two sleep cases above, false otherwise; the message itself was processed
            // in every case.
            return isSleepMode;
        }

        /**
         * Dispatches on the content type of the message. Several instanceof checks run in
         * sequence, each handles one kind of content, and each ends by posting EventBus events
         * that the screens listen for.
         */
        private void  MessageWork(Message message, int left) {
            // Reopens "test" so preferences and editor are not null here even though other paths
            // reassign them.
            preferences = getSharedPreferences("test", MODE_PRIVATE);
            editor = preferences.edit();
            // Re-registers the unread-count listener on every received message.
            UnreadCount();
            // Group QR-code permission changes arrive as information notices whose extra is split
            // on ':'.
            if (message.getContent() instanceof InformationNotificationMessage) {
                String extra = ((InformationNotificationMessage) message.getContent()).getExtra();
                LogUtils.e("群二维码开启/或者关闭"+extra);
                if (extra!=null) {
                    List<String> strings = Arrays.asList(extra.split(":"));
                    GroupList group_id = groupListDao.queryBuilder().where(GroupListDao.Properties.Group_id.eq(message.getTargetId())).build().unique();
                    // Needs a local group row and at least two parts. Example: "x:1" splits into
                    // ["x","1"] and stores code_permission "1"; "x:0" or any other second part
                    // stores "0".
                    if (group_id != null && strings.size() > 1) {
                        if (strings.get(1).equals("1")) {
                            group_id.setCode_permission("1");
                            groupListDao.update(group_id);
                            LogUtils.e("开启二维码");
                        }else{
                            LogUtils.e("关闭二维码");
                            group_id.setCode_permission("0");
                            groupListDao.update(group_id);
                        }
                    }
                }
            }
            // For this one fixed sender id, the SDK user cache is refreshed with a hard-coded
            // display name and avatar URL so the conversation list shows them.
            if (message.getTargetId().equals("48")){
                LogUtils.e("觅友小助手");
                RongIM.getInstance().refreshUserInfoCache(new UserInfo("48", "觅友小助手", Uri.parse("https://assets.example/appAvatars/48.jpeg")));
            }
            //透传消息，为了做自定义的功能
            if (message.getContent() instanceof CommandMessage) {
                // Command messages carry app-defined actions in name and JSON data; each name
                // below is checked with its own if, and data is parsed only by the branches that
                // need it.
                String name = ((CommandMessage) message.getContent()).getName();
                // Stores the new group notice on the local group row; nothing changes if the group
                // is not stored locally or the JSON parses to null.
                if (name.equals("GroupNotice")) {
                    String data = ((CommandMessage) message.getContent()).getData();
                    Gson gson = new Gson();
                    CommonBean.ResultsBean resultsBean = gson.fromJson(data, CommonBean.ResultsBean.class);
                    GroupList group = groupListDao.queryBuilder().where(GroupListDao.Properties.Group_id.eq(message.getTargetId())).unique();
                    if (group != null && resultsBean != null) {
                        group.setGroup_notice(resultsBean.getGroupNotice());
                        groupListDao.update(group);
                    }
                }
                // Handles a member removal; the JSON lists the removed user ids, and only an entry
                // equal to the current user's id causes local cleanup.
                if (name.equals("Kicked")) {
                    //被踢出群组

                    String description = ((CommandMessage) message.getContent()).getData();
                    Gson gson = new Gson();
                    RongNoticeBean rongNoticeBean = gson.fromJson(description, RongNoticeBean.class);
                    LogUtils.e(rongNoticeBean.toString());
                    //如果是被踢出群组的人是自己，则将会话界面删掉
                    for (int k = 0; k < rongNoticeBean.getTargetUserIds().size(); k++) {
                        if (RongIM.getInstance().getCurrentUserId().equals(rongNoticeBean.getTargetUserIds().get(k))) {
                            // Three cases: not in the group-settings screen and this is the
                            // current group; in group settings for this group; or any other group.
                            // The first and last clean up the same way.
                            if (!preferences.getBoolean("ChatDetailsGroup", false) && message.getTargetId().equals(Constant.groupId)){
                                //判断不在群设置里面
                                //遍历群成员删除
                                List<GroupUser> conversationCount = groupUserDao.queryBuilder().where(GroupUserDao.Properties.Group_id.eq(message.getTargetId())).build().list();
                                // The member count is taken before the deletes; it is saved later
                                // under the group id.
                                int count = conversationCount.size();
                                for (int i = 0; i < conversationCount.size(); i++) {
                                    // The SDK's member cache is refreshed with each stored
                                    // nickname before that member's row is deleted.
                                    RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(message.getTargetId(), conversationCount.get(i).getUser_id(), conversationCount.get(i).getNickname()));
                                    groupUserDao.delete(conversationCount.get(i));
                                }
                                GroupList setGroupList = groupListDao.queryBuilder().where(GroupListDao.Properties.Group_id.eq(message.getTargetId())).build().unique();
                                //判断群是否重命名过
                                if (setGroupList != null && setGroupList.getIs_rename().equals("0")) {
                                    // Saves the member count only for groups never renamed
                                    // (is_rename "0"); the Rename notification below sets it to
                                    // "1", which stops this write.
                                    editor.putInt(String.valueOf(message.getTargetId()), count);
                                    editor.commit();
                                }
                                if (setGroupList != null) {
                                    groupListDao.delete(setGroupList);
                                }
                                // Type "2" tells listeners that local data was already removed.
                                CommonEvenBusBean commonEvenBusBean=new CommonEvenBusBean("2","kicked");
                                EventBus.getDefault().post(commonEvenBusBean);
                            }else if (message.getTargetId().equals(Constant.groupId)){
                                //当前群设置中，被踢出了该群
                                CommonEvenBusBean commonEvenBusBean=new CommonEvenBusBean("1","kicked");
                                // Type "1" with the group id lets the open group-settings screen
                                // handle the removal itself; no local rows are deleted in this
                                // case.
                                commonEvenBusBean.setGroupId(message.getTargetId());
                                EventBus.getDefault().post(commonEvenBusBean);
                            }else{
                                //不是当前群，删除本地群数据
                                List<GroupUser> conversationCount = groupUserDao.queryBuilder().where(GroupUserDao.Properties.Group_id.eq(message.getTargetId())).build().list();
                                // Reached for any group other than Constant.groupId, whether or
                                // not group settings are open; the cleanup matches the first
                                // branch.
                                int count = conversationCount.size();
                                for (int i = 0; i < conversationCount.size(); i++) {
                                    RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(message.getTargetId(), conversationCount.get(i).getUser_id(), conversationCount.get(i).getNickname()));
                                    groupUserDao.delete(conversationCount.get(i));
                                }
                                GroupList setGroupList = groupListDao.queryBuilder().where(GroupListDao.Properties.Group_id.eq(message.getTargetId())).build().unique();
                                //判断群是否重命名过
                                if (setGroupList != null && setGroupList.getIs_rename().equals("0")) {
                                    editor.putInt(String.valueOf(message.getTargetId()), count);
                                    editor.commit();
                                }
                                if (setGroupList != null) {
                                    groupListDao.delete(setGroupList);
                                }
                                CommonEvenBusBean commonEvenBusBean=new CommonEvenBusBean("2","kicked");
                                EventBus.getDefault().post(commonEvenBusBean);
                            }
                        }
                    }
                    // Posted once after the loop, whether or not the current user was among those
                    // removed, so group screens reload this group.
                    CommonBean commonBean = new CommonBean();
                    commonBean.setMsg("refresh");
                    commonBean.setCode(message.getTargetId());
                    EventBus.getDefault().post(commonBean);
                }
                // Removes only the sender's membership row in this group; other members and the
                // group row stay.
                if (name.equals("Quit")) {
                    //群成员退群
                    GroupUser groupUser = groupUserDao.queryBuilder().where(GroupUserDao.Properties.Group_id.eq(message.getTargetId())).where(GroupUserDao.Properties.User_id.eq(message.getSenderUserId())).build().unique();
                    if (groupUser != null) {
                        groupUserDao.delete(groupUser);
                    }
                    CommonBean commonBean = new CommonBean();
                    commonBean.setMsg("refresh");
                    commonBean.setCode(message.getTargetId());
                    EventBus.getDefault().post(commonBean);
                }
                //对方删除了好友
                if (name.equals("DeleteFriend")) {
                    // Tells the friend-detail screen for this sender and the open conversation to
                    // close before local data is removed.
                    CommonBean commonBean = new CommonBean();
                    commonBean.setMsg("FinishFriendDetail");
                    commonBean.setCode(message.getSenderUserId());
                    EventBus.getDefault().post(commonBean);
                    CommonEvenBusBean commonEvenBusBean = new CommonEvenBusBean();
                    commonEvenBusBean.setType("FinshConversationActivity");
                    commonEvenBusBean.setCode("0");
                    EventBus.getDefault().post(commonEvenBusBean);

                    // Deletes the sender's contact row; a blacklist entry is kept but marked as no
                    // longer a friend ("0").
                    UserInforBean userInforBean = userInforBeanDao.queryBuilder().where(UserInforBeanDao.Properties.User_id.eq(message.getSenderUserId())).build().unique();
                    if (userInforBean != null) {
                        userInforBeanDao.delete(userInforBean);
                    }
                    BlackListBean blackListBean = blackListBeanDao.queryBuilder().where(BlackListBeanDao.Properties.User_id.eq(message.getSenderUserId())).build().unique();
                    if (blackListBean != null) {
                        blackListBean.setFriend("0");
                        blackListBeanDao.update(blackListBean);
                    }
                    // Both callbacks of this SDK call are empty, so a failure to remove the
                    // conversation is ignored.
                    RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE,message.getSenderUserId(), new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });

                    //清除服务器上的聊天记录
                    RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.PRIVATE, message.getSenderUserId(), System.currentTimeMillis(), new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            LogUtils.e("清除消息成功");
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                      
                        }
                    });
                    // The sender id has to parse as a long here, because Long.valueOf throws
                    // NumberFormatException otherwise.
                    VerifyUserInforBean unique = verifyUserInforBeanDao.queryBuilder().where(VerifyUserInforBeanDao.Properties.User_id.eq(Long.valueOf(message.getSenderUserId()))).build().unique();
                    if (unique!=null){
                        verifyUserInforBeanDao.delete(unique);
                    }
                }

                //我们在添加对方为好友之后和对方讲，如果处于对方前台，弹出dialog让其同意好友，如果处于后台，则正常通知栏通知
                if (name.equals("AddFriend")) {
                    // Reloads "test" before reading the MoblinkJump flag.
                    preferences = getSharedPreferences("test", MODE_PRIVATE);
                    //需要判断通讯录首页需不需要刷新和没有打开通讯录的情况
                    if (preferences.getString(Constant.MoblinkJump,"").equals("1")){
                        // When the flag is "1", listeners are told to open friend details;
                        // otherwise an AddFriend1 event carries the sender id.
                        CommonEvenBusBean commonEvenBusBean = new CommonEvenBusBean();
                        commonEvenBusBean.setType("intoFriendDetail");
                        EventBus.getDefault().post(commonEvenBusBean);
                    }else{
                        LogUtils.e("加好友");
                        CommonBean commonBean = new CommonBean();
                        commonBean.setMsg("AddFriend1");
                        commonBean.setCode(message.getSenderUserId());
                        EventBus.getDefault().post(commonBean);
                    }
                    // Posted in both cases so the registered-contacts list reloads.
                    CommonEvenBusBean commonEvenBusBean = new CommonEvenBusBean();
                    commonEvenBusBean.setType("registeredRefresh");
                    EventBus.getDefault().post(commonEvenBusBean);

                }

                //群主删除群组
                if (name.equals("Dismiss")) {
                    // Outside group settings, all member rows and the group row are deleted.
                    // Inside group settings only a type "1" kicked event is posted, without a
                    // group id.
                    if (!preferences.getBoolean("ChatDetailsGroup", false)){
                        List<GroupUser> groupUserss = groupUserDao.queryBuilder().where(GroupUserDao.Properties.Group_id.eq(message.getTargetId())).build().list();
                        for (int i = 0; i < groupUserss.size(); i++) {
                            groupUserDao.delete(groupUserss.get(i));
                        }
                        GroupList oGroup = groupListDao.queryBuilder().where(GroupListDao.Properties.Group_id.eq(message.getTargetId())).build().unique();
                        if (oGroup != null) {
                            groupListDao.delete(oGroup);
                        }
                    }else{
                        CommonEvenBusBean commonEvenBusBean=new CommonEvenBusBean("1","kicked");
                        EventBus.getDefault().post(commonEvenBusBean);
                    }
                    // The group conversation is removed in both cases, and its open screen is then
                    // told to close with code "0".
                    RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, message.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {

                        }
                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                    CommonEvenBusBean conversationActivity = new CommonEvenBusBean();
                    conversationActivity.setType("FinshConversationActivity");
                    conversationActivity.setCode("0");
                    EventBus.getDefault().post(conversationActivity);


                }

                //群内修改群昵称
                if (name.equals("ChangeHerename")) {
                    // Parses the sender's new in-group nickname from the JSON data.
                    String description = ((CommandMessage) message.getContent()).getData();
                    Gson gson = new Gson();
                    CommonBean.ResultsBean resultsBean = gson.fromJson(description, CommonBean.ResultsBean.class);
                    LogUtils.e("要改的xxxx群昵称是" + resultsBean.getHerename());
                    //本地数据同步修改操作
                    GroupUser sender_user_id = groupUserDao.queryBuilder().where(GroupUserDao.Properties.User_id.eq(message.getSenderUserId())).where(GroupUserDao.Properties.Group_id.eq(message.getTargetId())).build().unique();
                    if (sender_user_id != null) {
                        sender_user_id.setHerename(resultsBean.getHerename());
                        // The nickname is set on the row in every case, but the row is written
                        // back only when the sender is someone else.
                        if (!message.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())) {
                            groupUserDao.update(sender_user_id);
                        }
                    }
                    //判断在发送群昵称修改信息给群成员的时候，群成员没有开启备注和修改群昵称
                    if (sender_user_id != null && (sender_user_id.getRemark() == null || sender_user_id.getRemark().length() == 0)) {
                        // The cache is refreshed only when the current user has no remark for that
                        // member, so a remark keeps taking precedence over the nickname.
                        RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(message.getTargetId(), message.getSenderUserId(), resultsBean.getHerename()));
                    }
                }
                //如果是通讯录界面，那么通讯录就要刷新
                EventBus.getDefault().post(new CommonBean("RefreshContacts"));
            }
            // Group notification operations; operation is compared directly, so content without
            // one would throw here.
            if (message.getContent() instanceof MyNotificationMessage) {
                String operation = ((MyNotificationMessage) message.getContent()).getOperation();
                if (operation.equals("Create")) {
                    LogUtils.e("创建");
                    CommonBean commonBean = new CommonBean();
                    commonBean.setMsg("refresh");
                    commonBean.setCode(message.getTargetId());
                    EventBus.getDefault().post(commonBean);
                }
                if (operation.equals("Rename")) {
                    String description = ((MyNotificationMessage) message.getContent()).getData();
                    Gson gson = new Gson();
                    RongNoticeBean rongNoticeBean = gson.fromJson(description, RongNoticeBean.class);
                    LogUtils.e("重命名");
                    GroupList group_id = groupListDao.queryBuilder().where(GroupListDao.Properties.Group_id.eq(message.getTargetId())).unique();
                    if (group_id != null) {
                        group_id.setGroup_name(rongNoticeBean.getTargetGroupName());
                        // Marks the group as renamed, which turns off the member-count saving in
                        // the Kicked branch above.
                        group_id.setIs_rename("1");
                        groupListDao.update(group_id);
                        // Pushes the new name into the SDK's group cache, reusing the locally
                        // stored avatar.
                        RongIM.getInstance().refreshGroupInfoCache(new Group(message.getTargetId(),rongNoticeBean.getTargetGroupName(), Uri.parse(group_id.getGroupAvatars())));
                    }
                }
                // Same refresh as Create and QrAdd, but tagged with name "Conversation".
                if (operation.equals("Add")) {
                    LogUtils.e("群主拉人");
                    CommonBean commonBean = new CommonBean();
                    commonBean.setMsg("refresh");
                    commonBean.setName("Conversation");
                    commonBean.setCode(message.getTargetId());
                    EventBus.getDefault().post(commonBean);
                }
                if (operation.equals("QrAdd")) {
                    CommonBean commonBean = new CommonBean();
                    commonBean.setMsg("refresh");
                    commonBean.setCode(message.getTargetId());
                    EventBus.getDefault().post(commonBean);
                }
                //如果是通讯录界面，那么通讯录就要刷新
                EventBus.getDefault().post(new CommonBean("RefreshContacts"));
            }
            //红包消息
            if (message.getContent() instanceof RedPackageMessage) {
                // Red-packet, average and business-card messages are only logged; their display
                // comes from the providers registered in RongPluginMessage.
                LogUtils.e(((RedPackageMessage) message.getContent()));
                LogUtils.e(((RedPackageMessage) message.getContent()).getdigest());
                }
            if (message.getContent() instanceof GroupAlgebraicAverageMessage) {
                String extra = ((GroupAlgebraicAverageMessage) message.getContent()).getExtra();
                LogUtils.e("extra   :" + extra);
            }
            if (message.getContent() instanceof BusinessCardPluginMessage) {
                LogUtils.e(((BusinessCardPluginMessage) message.getContent()));
                String nickname = ((BusinessCardPluginMessage) message.getContent()).getnickname();
                String extra = ((BusinessCardPluginMessage) message.getContent()).getExtra();
                String avatarUrl = ((BusinessCardPluginMessage) message.getContent()).getAvatarUrl();
                LogUtils.e(nickname);
                LogUtils.e(extra);
                LogUtils.e(avatarUrl);
            }
            //根据消息的不同状态，进行对好友验证表和数据库表的处理
            if (message.getContent() instanceof ContactNotificationMessage) {
                //数据存储 好友验证表做插表操作
                VerifyMessageList verifyMessageList = new VerifyMessageList(null, message.getSenderUserId(), RongIM.getInstance().getCurrentUserId(),
                        message.getReceivedTime(), ((ContactNotificationMessage) message.getContent()).getMessage(), ((ContactNotificationMessage) message.getContent()).getExtra());
                // Each contact notification is stored in the verify-message table, whether or not
                // the sender is known locally.
                verifyMessageListDao.insertOrReplace(verifyMessageList);
                // Looks up the sender in any locally stored group, taking at most one row, to see
                // whether the two users share a group.
                List<GroupUser> list = groupUserDao.queryBuilder().where(GroupUserDao.Properties.User_id.eq(message.getSenderUserId())).limit(1).build().list();
                // When a shared group row exists, its profile fields fill a VerifyUserInforBean
                // whose last argument, 1, is the value counted below.
                if (list.size() != 0) {
                    //IM之间是陌生人，但是有共同的群   这里要做具体的表处理
                    VerifyUserInforBean verifyUserInforBean = new VerifyUserInforBean(
                            Long.valueOf(list.get(0).getUser_id()), list.get(0).getPhone(), list.get(0).getNickname(), list.get(0).getSex()
                            , "", list.get(0).getRemark(), list.get(0).getAvatar_url(), list.get(0).getFriend(), message.getReceivedTime(), String.valueOf(((ContactNotificationMessage) message.getContent()).getExtra()), 1
                    );
                    // insertOrReplace lets a repeated request overwrite the earlier row for that
                    // key.
                    verifyUserInforBeanDao.insertOrReplace(verifyUserInforBean);
                    //管理消息的红点
                    List<VerifyUserInforBean> list1 = verifyUserInforBeanDao.queryBuilder().where(VerifyUserInforBeanDao.Properties.Count.eq("1")).build().list();
                    // The badge value is the number of verify rows with Count "1", read after the
                    // insert so it includes this request.
                    CommonBean commonBean = new CommonBean();
                    commonBean.setMsg("AddFriendCount");
                    commonBean.setCode(String.valueOf(list1.size()));
                    EventBus.getDefault().post(commonBean);
                    //刷新界面信息（加好友界面）
                    CommonBean commonBean1 = new CommonBean();
                    commonBean1.setMsg("RefreshContact");
                    commonBean1.setAvatar_url(verifyUserInforBean.getAvatar_url());
                    commonBean1.setName(verifyUserInforBean.getNickname());
                    commonBean1.setVerifyNotice(String.valueOf(((ContactNotificationMessage) message.getContent()).getMessage()));
                    commonBean1.setSetVerifyNoticeCount(String.valueOf(list1.size()));
                    EventBus.getDefault().post(commonBean1);
                } else {
                    //IM和对方是陌生人，没有共同的群//这里做验证请求的数据处理和通讯录的页面刷新
                    CommonBean commonBean = new CommonBean();
                    // With no shared group there is no local profile, so only the sender id, the
                    // status from extra and the received time are posted.
                    commonBean.setMsg("AddFriendVerify");
                    commonBean.setCode(message.getSenderUserId());
                    CommonBean.ResultsBean resultsBean = new CommonBean.ResultsBean();
                    resultsBean.setStatus(String.valueOf(((ContactNotificationMessage) message.getContent()).getExtra()));
                    resultsBean.setTime(message.getReceivedTime());
                    commonBean.setResults(resultsBean);
                    EventBus.getDefault().post(commonBean);
                }
            }
        }
    }

    //获取融云消息未读数方法
    public void UnreadCount() {
        //设置需要接收未读数的会话
        Conversation.ConversationType[] conversationTypes = {
                Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP, Conversation.ConversationType.SYSTEM
        };
        // Listens for unread changes in private, group and system conversations and reposts each
        // new count as an "UnreadCount" event.
        RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new RongIM.OnReceiveUnreadCountChangedListener() {
            @Override
            public void onMessageIncreased(int count) {
                CommonBean commonBeanRong = new CommonBean();
                commonBeanRong.setMsg("UnreadCount");
                commonBeanRong.setCode(String.valueOf(count));
                EventBus.getDefault().post(commonBeanRong);
            }
        }, conversationTypes);
    }

    //会话界面监听单聊和群聊，加载添加扩展底部功能
    private void SelectExtensionModule() {
        // The three portrait and long-click hooks return false, so the SDK keeps its default
        // behaviour for them.
        RongIM.setConversationListBehaviorListener(new RongIM.ConversationListBehaviorListener() {
            @Override
            public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
                //当点击会话头像后执行。
                //conversationType	会话类型。
                //targetId	被点击的用户的 Id。
                //返回 true 拦截事件，不再执行后续操作，否则会执行 SDK 默认动作。
                return false;
            }
            @Override
            public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
                //当长按会话头像后执行。
                //conversationType	会话类型。
                //targetId	被点击的用户的 Id。
                // 返回 true 拦截事件，不再执行后续操作，否则会执行 SDK 默认动作。
                return false;
            }
            @Override
            public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
                //当点击长按会话列表后执行。
                //view	被点击的 View。
                //uiConversation	UIConversation 实体。
                //返回 true 拦截事件，不再执行后续操作，否则会执行 SDK 默认动作。
                return false;
            }
            @Override
            public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
                // The extension module is swapped before the conversation opens, so its input
                // panel matches the chat type.
                if (uiConversation.getConversationType() == Conversation.ConversationType.PRIVATE){
                    setPrivateChatExtensionModule();
                }
                if (uiConversation.getConversationType() == Conversation.ConversationType.GROUP){
                    setGroupExtensionModule();
                }
                // false lets the SDK go on and open the conversation as usual.
                return false;
            }
        });

    }
    //初始化Dao


    public void setDaoSession() {
        // Initialises the DAO manager and copies its session DAOs into the fields; this must run
        // before MessageWork or logout use them.
        DaoManagerTest.getInstance().init(this);
        userInforBeanDao = DaoManagerTest.getInstance().getDaoSession().getUserInforBeanDao();
        blackListBeanDao = DaoManagerTest.getInstance().getDaoSession().getBlackListBeanDao();
        groupUserDao = DaoManagerTest.getInstance().getDaoSession().getGroupUserDao();
        groupListDao = DaoManagerTest.getInstance().getDaoSession().getGroupListDao();
        verifyMessageListDao = DaoManagerTest.getInstance().getDaoSession().getVerifyMessageListDao();
        verifyUserInforBeanDao = DaoManagerTest.getInstance().getDaoSession().getVerifyUserInforBeanDao();
        contactMatchBeanDao = DaoManagerTest.getInstance().getDaoSession().getContactMatchBeanDao();
    }
    // 获取Application数据库实体的方式
    public DaoSession getDaoSession() {
        // Re-initialises the manager on every call before reading the session.
        DaoManagerTest.getInstance().init(MeyooApplication.this);
        sDaoSession = DaoManagerTest.getInstance().getDaoSession();
        return sDaoSession;
    }
    public void logout() {
        // Uses "test", the same file the lock and receive paths use.
        preferences = getSharedPreferences("test", MODE_PRIVATE);
        editor = preferences.edit();
        editor.putString(Constant.Token, "");
        // Android's editor applies clear before the puts at commit time regardless of call order,
        // so Token ends up stored as "" and every other key is removed.
        editor.clear();
        editor.commit();
        // After onCreate getInstance returns this object, so this fills the fields used by the
        // deleteAll calls that follow.
        MeyooApplication.getInstance().setDaoSession();
        // Contacts, blacklist, group members and groups are emptied; the verify tables are not
        // touched here.
        userInforBeanDao.deleteAll();
        blackListBeanDao.deleteAll();
        groupUserDao.deleteAll();
        groupListDao.deleteAll();
        io.rong.imkit.RongIM.getInstance().logout();
        // The database connection is closed after the deletes and the SDK logout, so any later
        // database use has to go through setDaoSession or getDaoSession again.
        DaoManagerTest.getInstance().closeConnection();
        Intent intent = new Intent(MeyooApplication.getInstance(), LoginActivity.class);
        intent.putExtra("show", "1");
        // NEW_TASK is needed because the activity is started from the application context;
        // CLEAR_TASK removes the existing screens so back navigation cannot return to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
