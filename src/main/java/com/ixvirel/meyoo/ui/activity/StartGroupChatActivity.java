/*
 * Lets the user pick contacts from the local user table, either to send one contact's business
 * card into a conversation or to create a group or add members to one through the server. setView
 * reads the launch extras, getData fills the contact list, and two adapters share selection state:
 * taps in the full list edit listTwo (and listThree), and the five-column grid renders listTwo as
 * the chosen set. The title bar's right action calls either sendBusinessCardMessage or http, and
 * both close the screen only after a send succeeds or the request completes. The launch mode comes
 * from the "Type" and StartGroupTpye extras, which the handlers reread from the intent.
 */
package com.ixvirel.meyoo.ui.activity;

import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.MeyooApplication;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.adapter.commonAdapter.CommonAdapter;
import com.ixvirel.meyoo.adapter.commonAdapter.adapterbase.ViewHolder;
import com.ixvirel.meyoo.bean.ContactsBean;
import com.ixvirel.meyoo.bean.GroupAddMemberBean;
import com.ixvirel.meyoo.bean.RongNoticeBean;
import com.ixvirel.meyoo.bean.greenDaoBean.GroupList;
import com.ixvirel.meyoo.bean.greenDaoBean.GroupUser;
import com.ixvirel.meyoo.bean.greenDaoBean.UserInforBean;
import com.ixvirel.meyoo.bean.greendao.GroupListDao;
import com.ixvirel.meyoo.bean.greendao.GroupUserDao;
import com.ixvirel.meyoo.bean.greendao.UserInforBeanDao;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.kit.BusinessCardPluginMessage;
import com.ixvirel.meyoo.kit.MyNotificationMessage;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.RsaUtils;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.ixvirel.meyoo.widget.DividerItemDecoration;
import com.ixvirel.meyoo.widget.MeyooTitleBar;
import com.google.gson.Gson;
import com.mcxtzhang.indexlib.IndexBar.helper.IIndexBarDataHelper;
import com.mcxtzhang.indexlib.IndexBar.helper.IndexBarDataHelperImpl;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import io.reactivex.Observer;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.message.GroupNotificationMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import io.reactivex.disposables.Disposable;
import es.dmoral.toasty.Toasty;

/**
 * The anonymous adapters and click listeners below read and write these fields directly, so
 * selection state lives only here and not in the adapters.
 */
public class StartGroupChatActivity extends BaseActivity {

    /**
     * Every contact from the local user table, plus an optional leading self row in business-card
     * mode. The main adapter, the index bar and the floating headers all hold this same list
     * object, so getData must fill it before they are built.
     */
    private List<ContactsBean> list = new ArrayList<>();
    /**
     * The chosen contacts shown in the grid. Taps add and remove entries. Rows for the preselected
     * user or for existing group members are added when the list first binds them, so its size can
     * include members the user cannot untick. In business-card mode each tap clears it and stores
     * the tapped contact.
     */
    private List<ContactsBean> listTwo = new ArrayList<>();
    /**
     * Only the contacts the user ticked in multi-select mode. Locked rows are disabled, so they
     * never get here. When groupUserList is non-null, http sends these as the invitees.
     */
    private List<ContactsBean> listThree = new ArrayList<>();

    @BindView(R.id.re)
    RecyclerView re;

    @BindView(R.id.re_choose)
    RecyclerView reChoose;

    @BindView(R.id.title_bar)
    MeyooTitleBar titleBar;

    /**
     * Adapter for the full contact list; its rows write into listTwo, listThree, checked and
     * UserId.
     */
    private CommonAdapter<ContactsBean> contactsBeanCommonAdapter;
    /**
     * Adapter for the chosen-contact grid over listTwo. List rows call its notifyDataSetChanged
     * after each change. It is created at the end of setView, which works because a row cannot be
     * tapped before setView returns.
     */
    private CommonAdapter<ContactsBean> contactsBeanCommonAdapterTwo;


    private SuspensionDecoration mDecoration;
    private IndexBar mIndexBar;
    private TextView mTvSideBarHint;
    private IIndexBarDataHelper mDataHelper;
    private LinearLayoutManager mManager;
    private String users;
    private List<ContactsBean> inviteMember = new ArrayList<>();
    private String inviteGroupMember;


    private List<GroupUser> groupUserList = new ArrayList<>();
    /**
     * User id from the "userId" extra; its row is shown ticked and locked and is added to listTwo
     * once bound.
     */
    private String choosedId;
    /**
     * Target of the final notification and group-cache refresh: Constant.groupId when members are
     * added, or the id the server returns when a group is created.
     */
    private String startGroupId = "";
    /**
     * BZExtra is the "Extra" launch value; when it is "Private" the card goes to BZPrivateId.
     * UserId is the contact picked in business-card mode. BZPrivateId is the user id of the grid
     * item bound last.
     */
    private String BZExtra, Type, UserId, BZPrivateId;
    private GroupNotificationMessage groupNotificationMessage;
    /**
     * Filled from listThree in http and carried in the Add notice as the invited ids and their
     * nicknames.
     */
    private List<String> targetUserIds = new ArrayList<>();
    private List<String> targetUserDisplayNames = new ArrayList<>();
    private String groupNoticeData;
    /**
     * Adapter position of the single contact picked in business-card mode, -1 until a tap.
     * Positions stay valid because list is not changed after setup.
     */
    private int checked = -1;
    private MyNotificationMessage myNotificationMessage;
    /**
     * Name handed to Rong's group cache; stays empty if an existing group has no local GroupList
     * row.
     */
    private String groupNickName = "";
    private List<String> insertGroupMember = new ArrayList<>();


    @Override
    public void setContent() {
        setContentView(R.layout.activity_start_group_chat);
        // Binding must follow setContentView so the annotated views resolve against the inflated
        // layout; setView uses them right away.
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        // choosedId is assigned only when the extra exists; otherwise it stays null and the
        // bind-time lock for it is skipped.
        if (getIntent().getStringExtra("userId") != null) {
            choosedId = getIntent().getStringExtra("userId");
        }

        if (getIntent().getStringExtra("Type") != null) {
            //Type  BusinessCard  从名片界面进来的
            Type = getIntent().getStringExtra("Type");
            // BZExtra is read here, before getData runs below, because getData adds the self row
            // only when BZExtra is still null.
            if (getIntent().getStringExtra("Extra") != null) {
                //从个人聊天界面发送名片需要传递的extra
                BZExtra = getIntent().getStringExtra("Extra");
            }
            if (Type.equals("BusinessCard")) {
                // BusinessCard  名片消息推送标识
                titleBar.setTitleTv("选择好友");
            }
        }
        //用来接收从群内传递过来的已有的成员
        try {
            // If the intent has no extras bundle, getExtras returns null and the call throws; the
            // catch absorbs it and the initial empty list is kept. If the bundle lacks the key,
            // groupUserList becomes null instead. http treats these cases differently: only a
            // non-null list makes it collect listThree and send a group id.
            groupUserList = (List<GroupUser>) getIntent().getExtras().getSerializable(Constant.SelectUser);//获得传值
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (groupUserList != null) {
            LogUtils.e("groupUserList  " + groupUserList.toString());
        }
        // In business-card mode the done action sends the card. Every other mode calls http, but
        // first requires at least two chosen contacts when StartGroupTpye is "index" or "Private";
        // "Group" mode and a missing StartGroupTpye skip that check. The two outer branches run
        // the same checks and differ only in whether a Type extra was given.
        titleBar.setOnRightClickListener(new MeyooTitleBar.OnRightTextClickListener() {
            @Override
            public void onRightClick() {
                if (getIntent().getStringExtra("Type") != null) {
                    //名片消息的情况
                    if (Type.equals("BusinessCard")) {
                        sendBusinessCardMessage();
                    } else {
                        // Example: launched from the home screen with StartGroupTpye "index" and
                        // one contact ticked, listTwo.size() is 1, so a toast is shown and no
                        // request is made.
                        if (getIntent().getStringExtra(Constant.StartGroupTpye) != null) {

                            if (getIntent().getStringExtra(Constant.StartGroupTpye).equals("index")) {
                                //主页开启消息   最少两人
                                if (listTwo.size() < 2) {
                                    Toasty.normal(StartGroupChatActivity.this, "最少选择2个人").show();
                                    return;
                                }
                            }
                            if (getIntent().getStringExtra(Constant.StartGroupTpye).equals("Private")) {
                                //个人会话开启消息   最少两人
                                if (listTwo.size() < 2) {
                                    Toasty.normal(StartGroupChatActivity.this, "最少选择2个人").show();
                                    return;
                                }
                            }
                        }
                        http();
                    }
                } else {
                    if (getIntent().getStringExtra(Constant.StartGroupTpye) != null) {

                        if (getIntent().getStringExtra(Constant.StartGroupTpye).equals("index")) {
                            //主页开启消息   最少两人
                            if (listTwo.size() < 2) {
                                Toasty.normal(StartGroupChatActivity.this, "最少选择2个人").show();
                                return;
                            }
                        }
                        if (getIntent().getStringExtra(Constant.StartGroupTpye).equals("Private")) {
                            //个人会话开启消息   最少两人
                            if (listTwo.size() < 2) {
                                Toasty.normal(StartGroupChatActivity.this, "最少选择2个人").show();
                                return;
                            }
                        }
                    }
                    http();
                }

            }
        });
        // Hidden at start; the row click handlers show it and keep its count label up to date.
        titleBar.setRightTexVisible(false);

        // getData must fill list before the adapter, decoration and index bar below are given that
        // list.
        getData();

        re.setLayoutManager(mManager = new LinearLayoutManager(this));
        contactsBeanCommonAdapter = new CommonAdapter<ContactsBean>(this, R.layout.item_invitefriend, list) {
            @Override
            protected void convert(ViewHolder holder, ContactsBean contactsBean, int position) {

                holder.setText(R.id.tv_name, contactsBean.getName());
                holder.setImageResource(R.id.profile_image, contactsBean.getImageUrl());

                // Every bind resets the row: the checkbox is display-only and the container is
                // re-enabled. Recycled views may still carry the locked state that the code
                // further down set for another contact.
                CheckBox checkBox = (CheckBox) holder.getView(R.id.check);
                checkBox.setClickable(false);
                checkBox.setEnabled(false);
                LinearLayout view = holder.getView(R.id.content);
                view.setEnabled(true);
                // Business-card mode is single-select, tracked by position in checked, so each
                // rebind ticks only that one row.
                if (getIntent().getStringExtra("Type") != null && Type.equals("BusinessCard")) {
                    LogUtils.e("----名片过来的");
                    if (checked == position) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                    holder.setOnClickListener(R.id.content, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping the already-picked row does nothing, so a pick can be
                            // changed but not cleared. notifyDataSetChanged redraws every row, so
                            // the previous pick loses its tick.
                            if (checked != position) {
                                checked = position;// 记录当前选中的位置
                                notifyDataSetChanged();
                                titleBar.setRightTexVisible(true);
                                titleBar.setRightText("完成(1)");
                                // Clearing first keeps exactly the new pick in the grid. UserId
                                // records whom sendBusinessCardMessage will look up.
                                listTwo.clear();
                                listTwo.add(contactsBean);
                                UserId = contactsBean.getUserId();
                                contactsBeanCommonAdapterTwo.notifyDataSetChanged();
                            }
                        }
                    });
                } else {
                    //从群内和主页过来的
                    checkBox.setChecked(listTwo.contains(contactsBean));
                    holder.setOnClickListener(R.id.content, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Local members of group Constant.groupId with Friend "1". This local
                            // list hides the contact-list field inside the handler and is used
                            // only to subtract existing members from the count shown in "Group"
                            // mode.
                            List<GroupUser> list = groupUserDao.queryBuilder()
                                    .where(GroupUserDao.Properties.Friend.eq("1"))
                                    .where(GroupUserDao.Properties.Group_id.eq(Constant.groupId))
                                    .build()
                                    .list();
                            // The checkbox state, not listTwo, decides whether this tap adds or
                            // removes, so the tick set during binding has to match listTwo.
                            if (!checkBox.isChecked()) {
                                checkBox.setChecked(true);
                                listTwo.add(contactsBean);
                                contactsBeanCommonAdapterTwo.notifyDataSetChanged();
                                // Outside "Group" mode the count label appears once two contacts
                                // are chosen. In "Group" mode it shows only the new picks. If the
                                // query returns 3 members and listTwo holds those 3 plus one
                                // tapped contact, the size is 4 and the label reads 完成(1).
                                if (listTwo.size() >= 2) {
                                    titleBar.setRightTexVisible(true);
                                    titleBar.setRightText("完成(" + listTwo.size() + ")");
                                }
                                if (getIntent().getStringExtra(Constant.StartGroupTpye).equals("Group")) {
                                    //群聊
                                    titleBar.setRightTexVisible(true);
                                    titleBar.setRightText("完成(" + (listTwo.size() - list.size()) + ")");
                                }
                                // listThree records only user taps, so http can invite just the
                                // newly picked people even though listTwo also holds locked
                                // members.
                                listThree.add(contactsBean);
                            } else {
                                checkBox.setChecked(false);
                                listTwo.remove(contactsBean);
                                contactsBeanCommonAdapterTwo.notifyDataSetChanged();
                                // On untick with two or more still chosen, the label keeps the
                                // full count. In "Group" mode it shows the new-pick count instead
                                // and is hidden when that reaches zero.
                                if (listTwo.size() >= 2) {
                                    titleBar.setRightTexVisible(true);
                                    titleBar.setRightText("完成(" + listTwo.size() + ")");

                                    if (getIntent().getStringExtra(Constant.StartGroupTpye).equals("Group")) {
                                        //群聊
                                        titleBar.setRightTexVisible(true);
                                        titleBar.setRightText("完成(" + (listTwo.size() - list.size()) + ")");
                                        if (listTwo.size() - list.size() == 0) {
                                            titleBar.setRightTexVisible(false);
                                        }
                                    }
                                    listThree.remove(contactsBean);
                                } else {
                                    // With fewer than two left, the label shows the raw count and
                                    // is hidden only when nothing remains.
                                    listThree.remove(contactsBean);
                                    if (listTwo.size() == 0) {
                                        titleBar.setRightTexVisible(false);
                                    }
                                    titleBar.setRightText("完成(" + listTwo.size() + ")");
                                }
                            }
                        }
                    });
                }

                // Locks the row for choosedId: it is ticked, made unclickable and disabled, and
                // added to listTwo once. Because this happens during binding, the contact enters
                // listTwo only when its row is first bound.
                if (choosedId != null) {
                    if (choosedId.equals(contactsBean.getUserId())) {
                        checkBox.setChecked(true);
                        checkBox.setClickable(false);
                        view.setClickable(false);
                        view.setEnabled(false);
                        // The contains check stops repeat binds of the same contact from adding it
                        // twice.
                        if (!listTwo.contains(contactsBean)) {
                            listTwo.add(contactsBean);
                        }
                    }
                }


                // The same lock applies to any contact whose user id matches an existing group
                // member passed in through the extras.
                if (groupUserList != null) {
                    for (int i = 0; i < groupUserList.size(); i++) {
                        if (contactsBean.getUserId().equals(groupUserList.get(i).getUser_id())) {
                            checkBox.setChecked(true);
                            checkBox.setClickable(false);
                            view.setClickable(false);
                            view.setEnabled(false);
                            if (!listTwo.contains(contactsBean)) {
                                listTwo.add(contactsBean);
                            }
                        }
                    }
                }
            }
        };
        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);//HintTextView
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);//IndexBar
        mDataHelper = new IndexBarDataHelperImpl();

        // The section headers, the index bar and the adapter are all handed the same list object,
        // so their positions line up with the rows.
        re.addItemDecoration(mDecoration = new SuspensionDecoration(this, list));
        re.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mIndexBar.setmPressedShowTextView(mTvSideBarHint).setNeedRealIndex(true).setmLayoutManager(mManager);
        re.setAdapter(contactsBeanCommonAdapter);
        contactsBeanCommonAdapter.notifyDataSetChanged();
        mIndexBar.setmSourceDatas(list).invalidate();
        mDecoration.setmDatas(list);


        // Five avatars per row for the chosen contacts.
        reChoose.setLayoutManager(new GridLayoutManager(this, 5));
        contactsBeanCommonAdapterTwo = new CommonAdapter<ContactsBean>(this, R.layout.item_portrait, listTwo) {
            @Override
            protected void convert(ViewHolder viewHolder, ContactsBean contactsBean, int i) {
                viewHolder.setImageResource(R.id.profile_image, contactsBean.getImageUrl());
                TextView viewById = (TextView) viewHolder.getView(R.id.group_host);
                viewById.setVisibility(View.GONE);
                // Set on every bind, so it holds whichever chosen contact was bound last. When
                // listTwo holds only the business-card pick, that is the picked contact.
                // sendBusinessCardMessage then uses it as the private recipient when BZExtra is
                // "Private".
                BZPrivateId = contactsBean.getUserId();
            }

        };
        // Called on the new adapter before it is attached, so it has no visible effect; the grid
        // fills when it is laid out.
        contactsBeanCommonAdapterTwo.notifyDataSetChanged();
        reChoose.setAdapter(contactsBeanCommonAdapterTwo);
    }

    /**
     * Sends a business card for UserId. The card content comes from the contact's local row. If
     * UserId is the current user and has no row, it comes from the saved nickname and avatar
     * preferences. An unknown id that is not the current user sends nothing. Each send finishes
     * the activity only on success; errors are ignored, so the screen stays open.
     */
    private void sendBusinessCardMessage() {
        LogUtils.e(UserId);
        // unique() yields null when no local row has this id, which selects the self branch below.
        UserInforBean userInforBean = userInforBeanDao.queryBuilder().where(UserInforBeanDao.Properties.User_id.eq(UserId)).build().unique();
        // The self row built in getData carries the current Rong user id, so picking it lands here
        // when that id has no local row.
        if (userInforBean == null && RongIM.getInstance().getCurrentUserId().equals(UserId)) {
            LogUtils.e("是zj额啊啊 a");
            BusinessCardPluginMessage businessCardPluginMessage = new BusinessCardPluginMessage();
            businessCardPluginMessage.setnickname(preferences.getString(Constant.NickeName, ""));
            businessCardPluginMessage.setAvatarUrl(preferences.getString(Constant.AvatarUrl, ""));
            businessCardPluginMessage.setExtra(UserId);
            // With BZExtra "Private", the card describes Constant.userId, not UserId, is sent
            // privately to BZPrivateId, and the method returns before the conversationType checks.
            if (BZExtra != null && BZExtra.equals("Private")) {
                //私聊
                UserInforBean userInforBean1 = userInforBeanDao.queryBuilder().where(UserInforBeanDao.Properties.User_id.eq(Constant.userId)).unique();
                BusinessCardPluginMessage businessCardPluginMessage1 = new BusinessCardPluginMessage();
                businessCardPluginMessage1.setnickname(userInforBean1.getNickname());
                businessCardPluginMessage1.setAvatarUrl(userInforBean1.getAvatar_url());
                businessCardPluginMessage1.setExtra(Constant.userId);

                RongIM.getInstance().sendMessage(
                        Conversation.ConversationType.PRIVATE,
                        BZPrivateId,
                        businessCardPluginMessage1,
                        null, "hello", new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                            }

                            @Override
                            public void onSuccess(Integer integer) {
                                finish();
                            }

                        });
                return;
            }
            // Otherwise Constant.conversationType picks the target: "group" sends to
            // Constant.groupId and "private" sends to Constant.userId. Only one value can match,
            // so at most one of the two sends runs.
            if (Constant.conversationType.equals("group")) {
                RongIM.getInstance().sendMessage(
                        Conversation.ConversationType.GROUP,
                        Constant.groupId,
                        businessCardPluginMessage,
                        null, "hello", new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                            }

                            @Override
                            public void onSuccess(Integer integer) {
                                finish();
                            }

                        });
            }
            if (Constant.conversationType.equals("private")) {
                RongIM.getInstance().sendMessage(
                        Conversation.ConversationType.PRIVATE,
                        Constant.userId,
                        businessCardPluginMessage,
                        null, "hello", new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                            }

                            @Override
                            public void onSuccess(Integer integer) {
                                finish();
                            }

                        });
            }

        }
        // Same three send paths as above, with nickname and avatar taken from the contact's local
        // row.
        if (userInforBean != null) {

            BusinessCardPluginMessage businessCardPluginMessage = new BusinessCardPluginMessage();
            businessCardPluginMessage.setnickname(userInforBean.getNickname());
            businessCardPluginMessage.setAvatarUrl(userInforBean.getAvatar_url());
            businessCardPluginMessage.setExtra(UserId);
            LogUtils.e(userInforBean.toString());
            if (BZExtra != null && BZExtra.equals("Private")) {
                //私聊
                UserInforBean userInforBean1 = userInforBeanDao.queryBuilder().where(UserInforBeanDao.Properties.User_id.eq(Constant.userId)).unique();
                BusinessCardPluginMessage businessCardPluginMessage1 = new BusinessCardPluginMessage();
                businessCardPluginMessage1.setnickname(userInforBean1.getNickname());
                businessCardPluginMessage1.setAvatarUrl(userInforBean1.getAvatar_url());
                businessCardPluginMessage1.setExtra(Constant.userId);

                RongIM.getInstance().sendMessage(
                        Conversation.ConversationType.PRIVATE,
                        BZPrivateId,
                        businessCardPluginMessage1,
                        null, "hello", new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                            }

                            @Override
                            public void onSuccess(Integer integer) {
                                finish();
                            }

                        });
                return;
            }
            if (Constant.conversationType.equals("group")) {
                RongIM.getInstance().sendMessage(
                        Conversation.ConversationType.GROUP,
                        Constant.groupId,
                        businessCardPluginMessage,
                        null, "hello", new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                            }

                            @Override
                            public void onSuccess(Integer integer) {
                                finish();
                            }

                        });
            }
            if (Constant.conversationType.equals("private")) {
                RongIM.getInstance().sendMessage(
                        Conversation.ConversationType.PRIVATE,
                        Constant.userId,
                        businessCardPluginMessage,
                        null, "hello", new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                            }

                            @Override
                            public void onSuccess(Integer integer) {
                                finish();
                            }

                        });
            }
        }
    }

    /**
     * Builds the add-member request and posts it through ApiMethod.groupAddMember. user_ids is a
     * comma-joined, RSA-encoded id list. It holds the listThree ids when groupUserList is
     * non-null, followed by every listTwo id when StartGroupTpye is "Private" or "index". On code
     * "0", the response's group_id decides between adding to Constant.groupId and storing a new
     * group. Both paths then refresh Rong's group cache and post a custom notification into the
     * group.
     */
    private void http() {
        //构建请求参数
        StringBuffer id = new StringBuffer(); //ID
        StringBuffer invatiName = new StringBuffer(); //名字

        HashMap<String, String> map = new HashMap<>();
        // Invitee ids and names come from listThree. Display names are the contacts' alternate
        // names, which getData sets to the nickname rather than the remark.
        if (groupUserList != null) {
            for (int i = 0; i < listThree.size(); i++) {
                id.append(listThree.get(i).getUserId());
                id.append(",");
                invatiName.append(listThree.get(i).getName());
                invatiName.append(",");
                targetUserIds.add(listThree.get(i).getUserId());
                targetUserDisplayNames.add(listThree.get(i).getAlternateName());
            }
            // The group id is sent only with the listThree case, encoded the same way as the user
            // ids.
            map.put("group_id", RsaUtils.rsaEncode(StartGroupChatActivity.this, Constant.groupId));

            //参数
            inviteGroupMember = String.valueOf(invatiName);
            // Drops the trailing comma: names "A" and "B" build "A,B," (length 4), and
            // substring(0, 3) gives "A,B".
            inviteGroupMember = inviteGroupMember.substring(0, invatiName.length() - 1);
            //通知
            RongNoticeBean rongNoticeBean = new RongNoticeBean();
            rongNoticeBean.setOperatorNickname(preferences.getString(Constant.NickeName, ""));
            rongNoticeBean.setTargetUserIds(targetUserIds);
            rongNoticeBean.setTargetUserDisplayNames(targetUserDisplayNames);
            groupNoticeData = new Gson().toJson(rongNoticeBean);

        }
        // In "Private" and "index" modes every chosen contact is sent, including the locked
        // preselected user.
        if (getIntent().getStringExtra(Constant.StartGroupTpye).equals("Private")) {
            LogUtils.e("个人会话过来的");
            for (int i = 0; i < listTwo.size(); i++) {
                id.append(listTwo.get(i).getUserId());
                id.append(",");
            }
        }
        if (getIntent().getStringExtra(Constant.StartGroupTpye).equals("index")) {
            LogUtils.e("主页过来的");
            for (int i = 0; i < listTwo.size(); i++) {
                id.append(listTwo.get(i).getUserId());
                id.append(",");
                insertGroupMember.add(listTwo.get(i).getUserId());
            }
        }
        // Same trailing-comma trim for ids: ids "12" and "34" build "12,34," (6 chars), and
        // substring(0, 5) gives "12,34".
        users = String.valueOf(id);
        users = users.substring(0, id.length() - 1);
        String userid = RsaUtils.rsaEncode(StartGroupChatActivity.this, users);

        map.put("rong_token", preferences.getString(Constant.Token, ""));
        map.put("user_ids", userid);
        // The map is replaced by what BodyEntry.entry returns, so every key has to be put before
        // this line.
        map = BodyEntry.entry(map);
        // Dismissed again in onNext or onError.
        loadingDialog.show();
        ApiMethod.getInstance().groupAddMember(new Observer<GroupAddMemberBean>() {

            @Override
            public void onSubscribe(Disposable b) {

            }

            @Override
            public void onNext(GroupAddMemberBean groupAddMemberBean) {
                loadingDialog.dismiss();
                LogUtils.e(groupAddMemberBean.toString());
                // The server message is toasted whatever the code.
                if (groupAddMemberBean.getMsg() != null) {
                    ToastUtils.showToast(groupAddMemberBean.getMsg());
                }
                if (groupAddMemberBean.getCode().equals("0")) {
                    LogUtils.e("groupAddMemberBean" + groupAddMemberBean.toString());

                    // A null group_id in the results means members were added to the existing
                    // group Constant.groupId; a non-null one means the server created a new group.
                    if (groupAddMemberBean.getResults().getGroup_id() == null) {
                        //有群主  群已经存在

                        startGroupId = Constant.groupId;
                        // The Add notice names the group, the invited ids and nicknames, and the
                        // operator's saved nickname. It is sent only after the local tables are
                        // updated below.
                        RongNoticeBean rongNoticeBean = new RongNoticeBean();
                        rongNoticeBean.setTargetGroupId(Constant.groupId);
                        rongNoticeBean.setTargetUserIds(targetUserIds);
                        rongNoticeBean.setTargetUserDisplayNames(targetUserDisplayNames);
                        rongNoticeBean.setOperatorNickname(preferences.getString(Constant.NickeName, ""));
                        myNotificationMessage = new MyNotificationMessage(RongIM.getInstance().getCurrentUserId()
                                , "Add"
                                , new Gson().toJson(rongNoticeBean).toString(), "群主拉人",
                                null);
                        // Copies all of listTwo into the local group-member table for
                        // Constant.groupId. Users already stored for this group are skipped, so
                        // locked members are not inserted twice.
                        for (int i = 0; i < listTwo.size(); i++) {
                            UserInforBean userInforBean = userInforBeanDao.queryBuilder().where(UserInforBeanDao.Properties.User_id.eq(listTwo.get(i).getUserId())).build().unique();
                            GroupUser unique = groupUserDao.queryBuilder().where(GroupUserDao.Properties.User_id.eq(listTwo.get(i).getUserId())).where(GroupUserDao.Properties.Group_id.eq(Constant.groupId)).build().unique();
                            if (unique == null) {
                                GroupUser groupUser = new GroupUser(
                                        null,
                                        userInforBean.getUser_id(),
                                        userInforBean.getNickname(),
                                        userInforBean.getPhone(),
                                        userInforBean.getSex(),
                                        userInforBean.getNickname(),
                                        userInforBean.getAvatar_url(),
                                        userInforBean.getFriend(),
                                        userInforBean.getRemark(),
                                        startGroupId,
                                        null);
                                groupUserDao.insert(groupUser);
                            }
                        }
                        // The response's name and avatars overwrite the local group row, and the
                        // name feeds the cache refresh. Without a local row, groupNickName keeps
                        // its earlier value.
                        GroupList unique = groupListDao.queryBuilder().where(GroupListDao.Properties.Group_id.eq(Constant.groupId)).build().unique();

                        if (unique != null) {
                            unique.setGroupAvatars(groupAddMemberBean.getResults().getGroupAvatars());
                            unique.setGroup_name(groupAddMemberBean.getResults().getGroup_name());
                            groupListDao.update(unique);
                            groupNickName = unique.getGroup_name();
                        }
                    }

                    //开启会话
                    if (groupAddMemberBean.getResults().getGroup_id() != null) {
                        LogUtils.e("创建群聊");
                        startGroupId = groupAddMemberBean.getResults().getGroup_id();
                        groupNickName = groupAddMemberBean.getResults().getGroup_name();
                        //插入数据
                        GroupList groupList = new GroupList();
                        groupList.setGroup_id(startGroupId);
                        groupList.setIs_rename("0");
                        groupList.setGroup_name(groupAddMemberBean.getResults().getGroup_name());
                        groupList.setGroup_main_id(RongIM.getInstance().getCurrentUserId());
                        groupList.setNickname("");
                        groupList.setGroup_notice("");
                        groupList.setCode_permission("1");
                        groupList.setGroupAvatars(groupAddMemberBean.getResults().getGroupAvatars());
                        groupListDao.insertOrReplace(groupList);
                        //创建群的时候先存你自己 再添加其他人
                        GroupUser groupUsers = new GroupUser(
                                null,
                                RongIM.getInstance().getCurrentUserId(),
                                "",
                                preferences.getString(Constant.Phone, ""),
                                preferences.getString(Constant.Sex, ""),
                                preferences.getString(Constant.NickeName, ""),//nickname
                                preferences.getString(Constant.AvatarUrl, ""),
                                "", "",
                                startGroupId,
                                ""
                        );
                        // The current user's member row is built from the Rong session and saved
                        // preferences, not from the user table.
                        groupUserDao.insert(groupUsers);
                        for (int i = 0; i < listTwo.size(); i++) {
                            UserInforBean unique = userInforBeanDao.queryBuilder().where(UserInforBeanDao.Properties.User_id.eq(listTwo.get(i).getUserId())).build().unique();
                            // Chosen contacts with no local user row get no member row.
                            if (unique != null) {
                                GroupUser groupUser = new GroupUser(
                                        null,
                                        unique.getUser_id(),
                                        "",
                                        unique.getPhone(),
                                        unique.getSex(),
                                        unique.getNickname(),
                                        unique.getAvatar_url(),
                                        unique.getFriend(),
                                        unique.getRemark(),
                                        startGroupId,
                                        ""
                                );
                                groupUserDao.insert(groupUser);
                            }

                        }

                        //创建群多插件
                        MeyooApplication.getInstance().setGroupExtensionModule();

                        // Reassigns the same id set above, after the group extension module is set
                        // up.
                        startGroupId = groupAddMemberBean.getResults().getGroup_id();

                        //创建群聊
                        RongNoticeBean rongNoticeBean = new RongNoticeBean();
                        // The Create notice carries only the new group id and operator nickname.
                        // startGroupChat then opens the new group conversation, titled "群聊".
                        rongNoticeBean.setTargetGroupId(startGroupId);
                        rongNoticeBean.setOperatorNickname(preferences.getString(Constant.NickeName, ""));
                        myNotificationMessage = new MyNotificationMessage(RongIM.getInstance().getCurrentUserId(), "Create", new Gson().toJson(rongNoticeBean).toString(), "创建群主", null);
                        RongIM.getInstance().startGroupChat(StartGroupChatActivity.this, groupAddMemberBean.getResults().getGroup_id(), "群聊");

                    }
                    LogUtils.e(groupAddMemberBean.toString());

                    // Runs after both branches and pushes id, name and avatar into Rong's group
                    // cache. Uri.parse needs a non-null avatar string from the response.
                    RongIM.getInstance().refreshGroupInfoCache(new Group(startGroupId,
                            groupNickName, Uri.parse(groupAddMemberBean.getResults().getGroupAvatars())));

                    // Sends the Add or Create notice built above to startGroupId; the result is
                    // not checked.
                    RongIM.getInstance().sendMessage(
                            Conversation.ConversationType.GROUP,
                            startGroupId,
                            myNotificationMessage,
                            null, "hello", new RongIMClient.SendMessageCallback() {
                                @Override
                                public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                }

                                @Override
                                public void onSuccess(Integer integer) {
                                }

                            });

                }
                // Any code other than "0" and "1002" only shows the toast; "1002" logs the user
                // out.
                if (groupAddMemberBean.getCode().equals("1002")) {
                    logout();
                }
            }

            // Under RxJava's contract, onError ends the stream without onComplete. On failure the
            // dialog closes and the screen stays open with the selection intact.
            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                LogUtils.e("" + e.getMessage());
                LogUtils.e("" + e);
                ToastUtils.showToast(R.string.toast_net_error);
            }

            // Closes the screen whenever the stream completes, whatever code the response carried.
            @Override
            public void onComplete() {
                finish();
            }
        }, map, this);
    }

    /**
     * Builds list from every local user row. The display name is the remark when it is set,
     * otherwise the nickname, and the nickname is always kept as the alternate name for group
     * notices. It reads Type itself but relies on setView having already read BZExtra.
     */
    private void getData() {
        List<UserInforBean> list1 = userInforBeanDao.queryBuilder().build().list();
        if (list1 != null) {
            for (int i = 0; i < list1.size(); i++) {
                ContactsBean contactsBean = new ContactsBean();
                contactsBean.setUserId(list1.get(i).getUser_id());
                contactsBean.setPhone(list1.get(i).getPhone());
                // An empty or null remark falls back to the nickname.
                if (list1.get(i).getRemark() == null || list1.get(i).getRemark().length() == 0) {
                    contactsBean.setName(list1.get(i).getNickname());
                } else {
                    contactsBean.setName(list1.get(i).getRemark());

                }
                contactsBean.setAlternateName(list1.get(i).getNickname());
                contactsBean.setSex(list1.get(i).getSex());
                contactsBean.setPhone_search("");
                contactsBean.setRemark(list1.get(i).getRemark());
                contactsBean.setImageUrl(list1.get(i).getAvatar_url());
                contactsBean.setFriend(list1.get(i).getFriend());
                contactsBean.setTop(false);
                list.add(contactsBean);
            }
            // In business-card mode launched without an Extra, a row for the current user is added
            // so their own card can be picked.
            if (getIntent().getStringExtra("Type") != null) {
                Type = getIntent().getStringExtra("Type");
                if ((Type).equals("BusinessCard")) {
                    //BusinessCard 推送名片的类型
                    if (BZExtra == null) {
                        // The self row takes its id from the Rong session and its sex and avatar
                        // from preferences. phone_search is set twice and ends up empty.
                        ContactsBean contactsBean = new ContactsBean();
                        contactsBean.setUserId(RongIM.getInstance().getCurrentUserId());
                        contactsBean.setPhone_search(preferences.getString(Constant.Phone, ""));
                        contactsBean.setName("我");
                        contactsBean.setSex(preferences.getString(Constant.Sex, ""));
                        contactsBean.setPhone_search("");
                        contactsBean.setRemark("");
                        contactsBean.setImageUrl(preferences.getString(Constant.AvatarUrl, ""));
                        contactsBean.setFriend("");
                        contactsBean.setTop(false);
                        // Inserting at index 0 shifts every other contact down by one. This
                        // happens before any adapter exists, so positions held in checked refer to
                        // the final order.
                        list.add(0, contactsBean);
                    }
                }
            }
        }
    }


}
