/*
 * Shows the details and settings screen for the group conversation whose id is held in
 * Constant.groupId. It builds a grid of member avatars from the local greenDAO tables, offers
 * do-not-disturb and pin switches, and opens other screens from its rows. onResume rebuilds the
 * grid and labels from the database each time, and owner-only controls depend on whether the
 * current RongIM user id equals the group's main id. Quitting or dissolving goes through
 * ApiMethod, then deletes the local rows and the RongIM conversation and posts an EventBus event
 * before finishing. A "kicked" event flags the group so that onDestroy purges its local rows.
 */
package com.ixvirel.meyoo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.adapter.commonAdapter.CommonAdapter;
import com.ixvirel.meyoo.adapter.commonAdapter.adapterbase.ViewHolder;
import com.ixvirel.meyoo.bean.AddFridendBean;
import com.ixvirel.meyoo.bean.CommonBean;
import com.ixvirel.meyoo.bean.CommonEvenBusBean;
import com.ixvirel.meyoo.bean.ContactsBean;
import com.ixvirel.meyoo.bean.greenDaoBean.GroupList;
import com.ixvirel.meyoo.bean.greenDaoBean.GroupUser;
import com.ixvirel.meyoo.bean.greenDaoBean.UserInforBean;
import com.ixvirel.meyoo.bean.greendao.GroupListDao;
import com.ixvirel.meyoo.bean.greendao.GroupUserDao;
import com.ixvirel.meyoo.bean.greendao.UserInforBeanDao;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.DialogUtils;
import com.ixvirel.meyoo.utils.RsaUtils;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.ixvirel.meyoo.widget.MeyooTitleBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群聊信息
 */

public class ChatDetailsGroupActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    MeyooTitleBar titleBar;
    @BindView(R.id.re_portrait)
    RecyclerView rePortrait;
    @BindView(R.id.tv_groupName)
    TextView tvgroupName;

    @BindView(R.id.tv_quit)
    TextView tvquit;
    @BindView(R.id.tv_isGroupNotice)
    TextView tv_isGroupNotice;

    @BindView(R.id.sb_vibrate)
    SwitchView sbVibrate;
    @BindView(R.id.sb_topMessage)
    SwitchView sbTopMessage;
    @BindView(R.id.group_manager)
    LinearLayout groupManager;
    @BindView(R.id.separate_Group)
    LinearLayout separateGroup;
    @BindView(R.id.group_Name)
    LinearLayout groupName;
    @BindView(R.id.group_nickName)
    LinearLayout groupNickName;
    @BindView(R.id.group_QrCode)
    LinearLayout groupQrCode;
    @BindView(R.id.group_notice)
    LinearLayout groupNotice;
    @BindView(R.id.Chat_file)
    LinearLayout ChatFile;
    @BindView(R.id.Top_Message)
    LinearLayout TopMessage;
    @BindView(R.id.complain)
    LinearLayout complain;
    @BindView(R.id.Message_silence)
    LinearLayout MessageSilence;
    @BindView(R.id.Clean_Message)
    LinearLayout CleanMessage;
    @BindView(R.id.tv_groupNotice)
    TextView tvgroupNotice;
    @BindView(R.id.tv_myNickNameInGroup)
    TextView tvmyNickNameInGroup;

    private boolean isRefresh;
    CommonAdapter<GroupUser> adapter;
    /**
     * Backing list for the avatar grid: the member rows of Constant.groupId followed by one or two
     * placeholder rows whose sex field is "++" or "--". It is cleared and refilled on every
     * onResume.
     */
    private List<GroupUser> list = new ArrayList<>();
    private String nickName = "";
    private String hereName = "";

    private SuspensionDecoration mDecoration;

    /**
     * Group row loaded in initRecycle. Its main id decides the owner-only controls and which
     * action separate_Group runs. It is null until the first onResume.
     */
    private GroupList groupLists;

    /**
     * One bean reused for every member tap. It is overwritten with the tapped member's fields and
     * becomes the only entry of resultsBeanList before being put into the Bundle.
     */
    private AddFridendBean.ResultsBean resultsBean = new AddFridendBean.ResultsBean();
    private List<AddFridendBean.ResultsBean> resultsBeanList = new ArrayList<>();
    private List<ContactsBean> listTwo = new ArrayList<>();
    /**
     * Name returned by GroupNickNameActivity with result code 2. Once it is set, onResume shows it
     * in place of the stored herename.
     */
    private String myGroupName;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_chat_details_group);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Appends the members of Constant.groupId to list, then the placeholder cells, and installs a
     * new adapter on the grid. It only appends, so onResume clears list first; without that,
     * members and placeholders would be duplicated on every return.
     */
    private void initRecycle() {
        List<GroupUser> groupUserLists = groupUserDao.queryBuilder().where(GroupUserDao.Properties.Group_id.eq(Constant.groupId)).list();
        if (groupUserLists != null) {
            list.addAll(groupUserLists);
        }
        // A group row for Constant.groupId must exist here, because groupLists is dereferenced
        // right below without a check.
        groupLists = groupListDao.queryBuilder().where(GroupListDao.Properties.Group_id.eq(Constant.groupId)).build().unique();

        // 列表末尾的加号/减号按钮，用 sex 字段 "++"/"--" 标记
        if (RongIM.getInstance().getCurrentUserId().equals(groupLists.getGroup_main_id())) {
            // Owner case adds both the add and remove placeholders and sets the quit_Group text.
            // Example: an owner of a three-member group sees five cells (three avatars, add,
            // remove), while a non-owner sees four and the group manager row is hidden.
            GroupUser groupUser = new GroupUser();
            groupUser.setSex("++");
            groupUser.setNickname("");

            GroupUser groupUser1 = new GroupUser();
            groupUser1.setSex("--");
            groupUser1.setNickname("");
            list.add(groupUser);
            list.add(groupUser1);
            tvquit.setText(getResources().getString(R.string.quit_Group));
        } else {
            groupManager.setVisibility(View.GONE);
            GroupUser groupUser = new GroupUser();
            groupUser.setSex("++");
            groupUser.setNickname("");
            list.add(groupUser);
        }

        // Five columns per row. Nested scrolling is turned off so the grid does not run its own
        // nested scroll with an enclosing scrolling view.
        GridLayoutManager manager = new GridLayoutManager(this, 5);
        rePortrait.setLayoutManager(manager);
        rePortrait.setNestedScrollingEnabled(false);
        adapter = new CommonAdapter<GroupUser>(this, R.layout.item_portrait, list) {
            @Override
            protected void convert(ViewHolder holder, final GroupUser groupUser, int i) {
                holder.setImageResource(R.id.profile_image, groupUser.getAvatar_url());
                holder.setVisibleNotGone(R.id.tv_nickname, true);

                // Only position 0 gets the host badge, so the badge follows whatever row order the
                // member query returned.
                if (i == 0) {
                    holder.setVisibleNotGone(R.id.group_host, true);
                }
                holder.setText(R.id.tv_nickname, groupUser.getNickname());
                String name1 = groupUser.getNickname();
                String nickNameOne = name1.length() > 4 ? name1.substring(0, 4) + "..." : name1;
                holder.setText(R.id.tv_nickname, nickNameOne);

                if (groupUser.getHerename() != null && groupUser.getHerename().length() > 0) {
                    String name0 = groupUser.getHerename();
                    String nickNameZero = name0.length() > 4 ? name0.substring(0, 4) + "..." : name0;
                    holder.setText(R.id.tv_nickname, nickNameZero);
                }

                // Placeholder cells have no user id, so they skip the remark lookup. For real
                // members, a remark in the user info table wins over both nickname and herename.
                if (groupUser.getUser_id() != null) {
                    UserInforBean userInforBean = userInforBeanDao.queryBuilder().where(UserInforBeanDao.Properties.User_id.eq(groupUser.getUser_id())).build().unique();
                    if (userInforBean != null && userInforBean.getRemark() != null && userInforBean.getRemark().length() > 0) {
                        String rename = userInforBean.getRemark();
                        String nickName = rename.length() > 4 ? rename.substring(0, 4) + "..." : rename;
                        holder.setText(R.id.tv_nickname, nickName);
                    }
                }

                // Default tap handler for a member cell. The current user opens their own profile
                // screen. Anyone else is copied into resultsBean and routed by the friend flag.
                // Placeholder cells replace this listener further down.
                holder.setOnClickListener(R.id.content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (RongIM.getInstance().getCurrentUserId().equals(groupUser.getUser_id())) {
                            startActivity(new Intent(ChatDetailsGroupActivity.this, PersonInformationActivity.class));
                        } else {
                            Intent intent = new Intent(ChatDetailsGroupActivity.this, AddFriendsDetailActivity.class);
                            Intent intentTwo = new Intent(ChatDetailsGroupActivity.this, AddFriendsStartChatActivity.class);
                            Bundle bundle = new Bundle();
                            resultsBean.setUser_id(groupUser.getUser_id());
                            resultsBean.setPhone(groupUser.getPhone());
                            resultsBean.setNickname(groupUser.getNickname());
                            resultsBean.setSex(groupUser.getSex());
                            resultsBean.setPhone_search("");
                            resultsBean.setRemark(groupUser.getRemark());
                            resultsBean.setAvatar_url(groupUser.getAvatar_url());
                            resultsBean.setFriend(groupUser.getFriend());

                            // Clearing first makes the Bundle carry exactly one bean, the tapped
                            // member, even though resultsBeanList lives across taps.
                            resultsBeanList.clear();
                            resultsBeanList.add(resultsBean);
                            bundle.putSerializable(Constant.SearchData, (Serializable) resultsBeanList);
                            intentTwo.putExtras(bundle);
                            intent.putExtras(bundle);
                            // Friend value "0" opens AddFriendsDetailActivity with Type "Group";
                            // any other value opens AddFriendsStartChatActivity. Both intents
                            // carry the same Bundle.
                            if (groupUser.getFriend().equals("0")) {
                                intent.putExtra("Type", "Group");
                                startActivity(intent);
                            } else {
                                startActivity(intentTwo);
                            }
                        }
                    }
                });

                // Placeholders are recognised by their sex marker. This listener overwrites the
                // member listener set above, so the member listener has to be attached first. The
                // add cell passes the whole list, placeholders included, as SelectUser.
                if (groupUser.getSex().equals("++")) {
                    holder.setImage(R.id.profile_image, R.mipmap.increase);
                    holder.setOnClickListener(R.id.content, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ChatDetailsGroupActivity.this, StartGroupChatActivity.class);
                            intent.putExtra(Constant.StartGroupTpye, "Group");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(Constant.SelectUser, (Serializable) list);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                }
                // The remove cell passes only the group id as "delGroupId" to
                // DeleteGroupMemberActivity.
                if (groupUser.getSex().equals("--")) {
                    holder.setImage(R.id.profile_image, R.mipmap.delete);
                    holder.setOnClickListener(R.id.content, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ChatDetailsGroupActivity.this, DeleteGroupMemberActivity.class);
                            intent.putExtra("delGroupId", Constant.groupId);
                            startActivity(new Intent(intent));
                        }
                    });
                }
            }
        };
        adapter.notifyDataSetChanged();
        // A new adapter is built on every call, so the grid always shows the list that was just
        // rebuilt.
        rePortrait.setAdapter(adapter);
    }

    @Override
    public void setView() {
        // The preference keys are not combined with the group id, so one stored value seeds these
        // switches for every group.
        sbVibrate.setOpened(preferences.getBoolean("Vibrate", false));
        sbTopMessage.setOpened(preferences.getBoolean("GroupMessage", false));
    }

    @OnClick({R.id.sb_vibrate, R.id.Chat_file, R.id.sb_topMessage, R.id.complain, R.id.Clean_Message, R.id.group_Name, R.id.group_nickName, R.id.group_QrCode, R.id.group_notice, R.id.group_manager, R.id.separate_Group})
    public void onViewClicked(View view) {
        // Dispatches taps on the bound rows and switches by view id. Several branches rely on
        // Constant.groupId and on groupLists having been loaded by onResume.
        switch (view.getId()) {
            //静音
            case R.id.sb_vibrate:
                // The stored flag, not the switch's visual state, decides the direction. If the
                // flag is false, it stores true and requests DO_NOT_DISTURB; otherwise it stores
                // false and requests NOTIFY. The flag is committed before RongIM replies, and
                // onError leaves it as written.
                if (preferences.getBoolean("Vibrate", false) == false) {
                    editor.putBoolean("Vibrate", true);
                    editor.commit();
                    RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, Constant.groupId, Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                            Toasty.normal(ChatDetailsGroupActivity.this, "").show();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {

                        }
                    });
                } else {
                    editor.putBoolean("Vibrate", false);
                    editor.commit();
                    RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, Constant.groupId, Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                            Toasty.normal(ChatDetailsGroupActivity.this, "").show();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {

                        }
                    });
                }
                break;
            //聊天文件
            case R.id.Chat_file:
                // The "type" extra tells ChatFilesActivity that the files come from a group
                // conversation.
                Intent fileIntent = new Intent(ChatDetailsGroupActivity.this, ChatFilesActivity.class);
                fileIntent.putExtra("type", "Group");
                startActivity(fileIntent);
                break;
            //置顶聊天
            case R.id.sb_topMessage:
                // Same pattern as mute: the stored "GroupMessage" flag is flipped and committed
                // first, then RongIM is asked to pin or unpin. Both success and error show a
                // toast, and the flag stays changed either way.
                if (preferences.getBoolean("GroupMessage", false) == false) {
                    editor.putBoolean("GroupMessage", true);
                    editor.commit();
                    RongIM.getInstance().setConversationToTop(Conversation.ConversationType.GROUP, Constant.groupId, true, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            Toasty.normal(ChatDetailsGroupActivity.this, "").show();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                            Toasty.normal(ChatDetailsGroupActivity.this, "").show();
                        }
                    });
                } else {
                    editor.putBoolean("GroupMessage", false);
                    editor.commit();
                    RongIM.getInstance().setConversationToTop(Conversation.ConversationType.GROUP, Constant.groupId, false, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            Toasty.normal(ChatDetailsGroupActivity.this, "").show();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                            Toasty.normal(ChatDetailsGroupActivity.this, "").show();
                        }
                    });
                }
                break;
            //投诉按钮
            case R.id.complain:
                Intent intent = new Intent(this, ComplainActivity.class);
                intent.putExtra(Constant.ComplaintType, "group");
                startActivity(intent);
                break;
            //清除聊天记录
            case R.id.Clean_Message:
                // After confirmation, clears the server-side history up to the current time and
                // the local messages. The two calls run independently, and only the local clear
                // shows a toast.
                DialogUtils.getInstance().showDialog(this, "", new DialogUtils.DialogCallBack() {
                    @Override
                    public void exectEvent() {
                        RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.GROUP, Constant.groupId, System.currentTimeMillis(), new RongIMClient.OperationCallback() {
                            @Override
                            public void onSuccess() {
                                LogUtils.e("lallalal");
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
                        RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, Constant.groupId, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                Toasty.normal(ChatDetailsGroupActivity.this, "").show();
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode e) {

                            }
                        });
                    }
                });
                break;
            //群名称
            case R.id.group_Name:
                // Renaming the group opens GroupNickNameActivity without a type extra. The
                // nickname row below passes "group_nickName" and request code 1, and its result
                // comes back in onActivityResult.
                startActivity(new Intent(ChatDetailsGroupActivity.this, GroupNickNameActivity.class));
                break;
            //我在本群中的名称
            case R.id.group_nickName:
                Intent intentNickName = new Intent(ChatDetailsGroupActivity.this, GroupNickNameActivity.class);
                intentNickName.putExtra("type", "group_nickName");
                startActivityForResult(intentNickName, 1);
                break;
            //群二维码
            case R.id.group_QrCode:
                startActivity(new Intent(ChatDetailsGroupActivity.this, CommonQrActivity.class));
                break;
            //群公告
            case R.id.group_notice:
                startActivity(new Intent(ChatDetailsGroupActivity.this, GroupNoticeShowActivity.class));
                break;
            //群管理
            case R.id.group_manager:
                startActivity(new Intent(ChatDetailsGroupActivity.this, GroupJurisdiction.class));
                break;
            //群主解散群，其他成员退出群
            case R.id.separate_Group:
                // The owner dissolves the group straight away. Other members must first confirm in
                // a dialog and then quit. groupLists must already be loaded by onResume.
                if (RongIM.getInstance().getCurrentUserId().equals(groupLists.getGroup_main_id())) {
                    disMissGroup();
                } else {
                    DialogUtils.getInstance().showDialog(this, "确定退出群聊吗？", new DialogUtils.DialogCallBack() {
                        @Override
                        public void exectEvent() {
                            quitGroup();
                        }
                    });
                }
                break;
        }
    }

    private void disMissGroup() {
        // The request carries the session token from preferences and the RSA-encoded group id,
        // wrapped by BodyEntry.entry. A loading dialog is shown until onNext or onError closes it.
        HashMap<String, String> param = new HashMap<>();
        param.put("rong_token", preferences.getString(Constant.Token, ""));
        param.put("group_id", RsaUtils.rsaEncode(ChatDetailsGroupActivity.this, Constant.groupId));
        HashMap<String, String> params = BodyEntry.entry(param);
        loadingDialog.show();
        ApiMethod.getInstance().dismissGroup(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonBean value) {
                loadingDialog.dismiss();
                // Everything after this point, including local cleanup on code "0" and logout on
                // "1002", sits inside the msg check. A reply without msg only hides the dialog.
                if (value.getMsg() != null) {
                    ToastUtils.showToast(value.getMsg());
                    if (value.getCode().equals("0")) {
                        // Local cleanup deletes the group row, then each member row, then removes
                        // the RongIM conversation.
                        GroupList groupList = groupListDao.queryBuilder().where(GroupListDao.Properties.Group_id.eq(Constant.groupId)).build().unique();
                        if (groupList != null) {
                            groupListDao.delete(groupList);
                        }
                        List<GroupUser> groupUserList = groupUserDao.queryBuilder().where(GroupUserDao.Properties.Group_id.eq(Constant.groupId)).build().list();
                        for (int i = 0; i < groupUserList.size(); i++) {
                            groupUserDao.delete(groupUserList.get(i));
                        }
                        // Both callbacks post the same code "0" FinshConversationActivity event
                        // and finish. Failing to remove the conversation still closes this screen
                        // and notifies subscribers.
                        RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, Constant.groupId, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                CommonEvenBusBean bean = new CommonEvenBusBean("0", "FinshConversationActivity");
                                EventBus.getDefault().post(bean);
                                finish();
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                CommonEvenBusBean bean = new CommonEvenBusBean("0", "FinshConversationActivity");
                                EventBus.getDefault().post(bean);
                                finish();
                            }
                        });
                    }
                    if (value.getCode().equals("1002")) {
                        logout();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                LogUtils.e(e.getMessage() + "");
                LogUtils.e(e + "");
                ToastUtils.showToast(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, params, this);
    }

    private void quitGroup() {
        // Builds the same request as disMissGroup, but it calls quitGroup. Here the code checks
        // run whether or not msg is present.
        HashMap<String, String> param = new HashMap<>();
        param.put("rong_token", preferences.getString(Constant.Token, ""));
        param.put("group_id", RsaUtils.rsaEncode(ChatDetailsGroupActivity.this, Constant.groupId));
        HashMap<String, String> params = BodyEntry.entry(param);
        loadingDialog.show();
        ApiMethod.getInstance().quitGroup(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonBean value) {
                loadingDialog.dismiss();
                if (value.getMsg() != null) {
                    ToastUtils.showToast(value.getMsg());
                }
                if (value.getCode().equals("0")) {
                    LogUtils.e("退群请求成功");
                    LogUtils.e("" + Constant.groupId);
                    GroupList groupList = groupListDao.queryBuilder().where(GroupListDao.Properties.Group_id.eq(Constant.groupId)).build().unique();
                    if (groupList != null) {
                        groupListDao.delete(groupList);
                    }
                    // This local variable hides the groupLists field. It is only read for logging
                    // the rows that remain after the delete.
                    List<GroupList> groupLists = groupListDao.queryBuilder().build().list();
                    LogUtils.e("看看删除了没有   删除的ID是" + Constant.groupId + "--" + groupLists.toString());

                    List<GroupUser> groupUserList = groupUserDao.queryBuilder().where(GroupUserDao.Properties.Group_id.eq(Constant.groupId)).build().list();
                    for (int i = 0; i < groupUserList.size(); i++) {
                        groupUserDao.delete(groupUserList.get(i));
                    }
                    LogUtils.e("" + groupUserDao.queryBuilder().where(GroupUserDao.Properties.Group_id.eq(Constant.groupId)).build().list().toString());
                    // Like the dissolve path, success and failure both post the finish event and
                    // close the screen.
                    RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, Constant.groupId, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            CommonEvenBusBean bean = new CommonEvenBusBean("0", "FinshConversationActivity");
                            EventBus.getDefault().post(bean);
                            finish();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            CommonEvenBusBean bean = new CommonEvenBusBean("0", "FinshConversationActivity");
                            EventBus.getDefault().post(bean);
                            finish();
                        }
                    });
                }
                if (value.getCode().equals("1002")) {
                    logout();
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                LogUtils.e(e.getMessage() + "");
                LogUtils.e(e + "");
                ToastUtils.showToast(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, params, this);
    }

    @Override
    protected void onResume() {
        // Rebuilds all state from the database on every return, so changes made in screens opened
        // from here appear when coming back. list.clear() must come before initRecycle, which only
        // appends.
        super.onResume();
        list.clear();
        initRecycle();
        // The group name is shown only when is_rename is "1". The code permission and group name
        // are copied to preferences and the portrait to a static field, for other screens to read.
        GroupList groupList = groupListDao.queryBuilder().where(GroupListDao.Properties.Group_id.eq(Constant.groupId)).build().unique();
        if (groupList != null) {
            if (groupList.getIs_rename().equals("1")) {
                tvgroupName.setText(groupList.getGroup_name());
            }

            editor.putString(Constant.CodePermission, groupList.getCode_permission());
            editor.putString(Constant.groupName, groupList.getGroup_name());
            Constant.GroupPortrait = groupList.getGroupAvatars();
            editor.commit();

            if (groupList.getNickname().length() > 0) {
                tvmyNickNameInGroup.setText(groupList.getNickname());
            }
        }
        // An empty notice hides the notice text. A non-empty one shows it and makes
        // tv_isGroupNotice INVISIBLE, which keeps that view's layout space.
        if (groupList != null && groupList.getGroup_notice() != null) {
            if (groupList.getGroup_notice().length() == 0) {
                tvgroupNotice.setVisibility(View.GONE);
            } else {
                LogUtils.e("" + groupList.getGroup_notice());
                tvgroupNotice.setText(groupList.getGroup_notice());
                tvgroupNotice.setVisibility(View.VISIBLE);
                tv_isGroupNotice.setVisibility(View.INVISIBLE);
            }
        }

        //我在群中的昵称
        GroupUser groupUser = groupUserDao.queryBuilder().where(GroupUserDao.Properties.Group_id.eq(Constant.groupId))
                .where(GroupUserDao.Properties.User_id.eq(RongIM.getInstance().getCurrentUserId())).build().unique();
        // Runs only when the current user's member row has a non-empty herename. That herename is
        // saved as MyGoupHereName, but a name returned by onActivityResult still overrides it on
        // screen.
        if (groupUser != null && groupUser.getHerename() != null && groupUser.getHerename().length() > 0) {
            editor.putString(Constant.MyGoupHereName, groupUser.getHerename());
            editor.commit();

            tvmyNickNameInGroup.setText(groupUser.getHerename());
            if (myGroupName != null) {
                tvmyNickNameInGroup.setText(myGroupName);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The purge branch runs only after reBack has flagged a kick. It stores the member count
        // if the group was never renamed, pushes each member into RongIM's group user cache before
        // deleting that row, deletes the group row, and resets the flag.
        super.onDestroy();
        if (Constant.chatDetailGroup) {
            Constant.groupListData = false;
            GroupList groupList = groupListDao.queryBuilder().where(GroupListDao.Properties.Group_id.eq(Constant.groupId)).build().unique();
            List<GroupUser> groupUserList = groupUserDao.queryBuilder().where(GroupUserDao.Properties.Group_id.eq(Constant.groupId)).build().list();
            if (groupList != null && groupList.getIs_rename().equals("0")) {
                // The member count is stored under the group id itself as the key. Example: group
                // "g1" with six member rows stores the int 6 under "g1".
                editor.putInt(String.valueOf(Constant.groupId), groupUserList.size());
                editor.commit();
            }
            for (int i = 0; i < groupUserList.size(); i++) {
                // The cache is refreshed with the stored nickname before the row is deleted, so
                // RongIM keeps member names after the local rows are gone.
                RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(Constant.groupId, groupUserList.get(i).getUser_id(), groupUserList.get(i).getNickname()));
                groupUserDao.delete(groupUserList.get(i));
            }
            if (groupList != null) {
                groupListDao.delete(groupList);
            }
            Constant.chatDetailGroup = false;
        }
        // Clears the flag that onStart set, and unregisters the EventBus subscription made in
        // setContent.
        editor.putBoolean("ChatDetailsGroup", false);
        editor.commit();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reBack(CommonEvenBusBean bean) {
        if (bean.getCode().equals("1")) {
            if (bean.getType().equals("kicked") && Constant.groupId.equals(bean.getGroupId())) {
                Constant.chatDetailGroup = true;
                GroupList groupList = groupListDao.queryBuilder().where(GroupListDao.Properties.Group_id.eq(Constant.groupId)).build().unique();
                groupList.setCode_permission("delete");
                groupListDao.update(groupList);
                return;
            }
        }
    }

    @Override
    protected void onStart() {
        // "ChatDetailsGroup" stays true from here until onDestroy clears it. onStop does not reset
        // it.
        super.onStart();
        editor.putBoolean("ChatDetailsGroup", true);
        editor.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2) {
            myGroupName = data.getStringExtra("myGroupName");
            editor.putString(Constant.MyGoupHereName, myGroupName);
            editor.commit();
        }
    }
}
