/*
 * Runs the main screen as a chain of callbacks. setView builds the pager and opens the database,
 * then getGroupList asks for the groups, starts one groupDetail request per group and calls
 * connect. A successful connect opens the remaining tables, sets the contacts badge and calls
 * getFriendList, while a refused token leads once to renewToken, which connects again with the new
 * token. Afterwards onEvent reacts to EventBus messages by updating a badge, reloading the friends
 * or one group, or storing a friend request through addVerify. Every server callback checks code
 * 1002 for logout and writes data only on code 0.
 */
package com.ixvirel.meyoo.other;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.MeyooApplication;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.CommonBean;
import com.ixvirel.meyoo.bean.GroupDetailBean;
import com.ixvirel.meyoo.bean.GroupListBean;
import com.ixvirel.meyoo.bean.MyFriendListBean;
import com.ixvirel.meyoo.bean.UserBean;
import com.ixvirel.meyoo.bean.greenDaoBean.GroupList;
import com.ixvirel.meyoo.bean.greenDaoBean.GroupUser;
import com.ixvirel.meyoo.bean.greenDaoBean.UserInforBean;
import com.ixvirel.meyoo.bean.greenDaoBean.VerifyMessageList;
import com.ixvirel.meyoo.bean.greenDaoBean.VerifyUserInforBean;
import com.ixvirel.meyoo.bean.greendao.GroupUserDao;
import com.ixvirel.meyoo.bean.greendao.VerifyMessageListDao;
import com.ixvirel.meyoo.bean.greendao.VerifyUserInforBeanDao;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.ui.fragment.Contacts;
import com.ixvirel.meyoo.ui.fragment.Meyoo;
import com.ixvirel.meyoo.ui.fragment.Mine;
import com.ixvirel.meyoo.ui.fragment.Play;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.DaoManagerTest;
import com.ixvirel.meyoo.utils.RsaUtils;
import com.ixvirel.meyoo.widget.MeyooTitleBar;
import com.ixvirel.meyoo.widget.NoScrollViewPager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen: four tabs (chats, contacts, play, me) in a pager that does not swipe. It connects
 * RongIM with the stored token (asking the server for a new one if RongIM refuses it), then fills
 * the friend table from the server and keeps the two tab badges. The group and group-member tables
 * are filled first: what RongIM hands over as it connects updates those rows.
 * Its requests run side by side, so only the first 1002 answer logs out (logout finishes this screen).
 */
public class Main2Activity extends BaseActivity {
    /**
     * These views are filled by ButterKnife.bind in setContent and are null before it runs.
     */
    @BindView(R.id.vPager)
    NoScrollViewPager vPager;
    @BindView(R.id.nav_meyoo)
    ImageView navMeyoo;
    @BindView(R.id.meyoo_text)
    TextView meyooText;
    @BindView(R.id.contacts_list)
    RelativeLayout contactsList;
    @BindView(R.id.nav_addresslist)
    ImageView navAddresslist;
    @BindView(R.id.address_text)
    TextView addressText;
    @BindView(R.id.communication)
    RelativeLayout communication;
    @BindView(R.id.nav_about)
    ImageView navAbout;
    @BindView(R.id.im_play)
    ImageView im_play;
    @BindView(R.id.mine_text)
    TextView mineText;
    @BindView(R.id.play_text)
    TextView play_text;
    @BindView(R.id.tv_unreadCount)
    TextView tv_unreadCount;
    @BindView(R.id.tv_contactCount)
    TextView tv_contactCount;
    @BindView(R.id.mine)
    RelativeLayout mine;
    @BindView(R.id.play)
    RelativeLayout play;
    @BindView(R.id.meyoo_title)
    MeyooTitleBar meyooTitle;

    /**
     * Indexed by tab position, in the same order as the fragments array in setView and the icon
     * and text arrays in selectTab.
     */
    private static final String[] TITLES = {"觅友", "通讯录", "玩转", "我的"};
    /**
     * Set once a new token has been fetched, so a refused new token is not renewed again.
     */
    private boolean tokenRenewed;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_main2);
        ButterKnife.bind(this);
        // bind must come after setContentView, since the views are looked up in the inflated
        // layout. The EventBus registration made here is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setView() {
        meyooTitle.setBackHide();
        final Fragment[] fragments = {new Meyoo(), new Contacts(), new Play(), new Mine()};
        // With four fragments the limit is 3, so every tab stays alive and switching tabs never
        // recreates a fragment or reloads its data.
        vPager.setOffscreenPageLimit(fragments.length - 1);
        vPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The adapter hands out the instances held in the array, so each tab has exactly
                // one fragment for the life of this screen.
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        selectTab(0);
        // The database and both group DAOs must be ready before getGroupList, because its callback
        // writes through groupListDao and groupUserDao.
        DaoManagerTest.getInstance().init(this);
        groupListDao = DaoManagerTest.getInstance().getDaoSession().getGroupListDao();
        groupUserDao = DaoManagerTest.getInstance().getDaoSession().getGroupUserDao();
        // connect is not called here; it is started from getGroupList's callback, after the group
        // tables have been filled or the request has failed.
        getGroupList();
    }

    /**
     * Maps each bottom-bar container to its tab: communication 0, contacts_list 1, play 2, mine 3.
     * Any other id is ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.communication:
                selectTab(0);
                break;
            case R.id.contacts_list:
                selectTab(1);
                break;
            case R.id.play:
                selectTab(2);
                break;
            case R.id.mine:
                selectTab(3);
                break;
        }
    }

    private void selectTab(int index) {
        // false switches pages without the scroll animation.
        vPager.setCurrentItem(index, false);
        meyooTitle.setTitleTv(TITLES[index]);
        ImageView[] icons = {navMeyoo, navAddresslist, im_play, navAbout};
        TextView[] texts = {meyooText, addressText, play_text, mineText};
        // Only the chosen tab is drawn in bg_green1 and the other three in hint_black; for index
        // 2, im_play and play_text turn green.
        for (int i = 0; i < icons.length; i++) {
            int color = getResources().getColor(i == index ? R.color.bg_green1 : R.color.hint_black);
            icons[i].setSelected(i == index);
            icons[i].setColorFilter(color);
            texts[i].setSelected(i == index);
            texts[i].setTextColor(color);
        }
    }

    private void connect(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                LogUtils.e("连接成功");
                // The other tables belong to the connected user, so they are opened only now.
                initDataBase();
                MeyooApplication.getInstance().setDaoSession();
                MeyooApplication.getInstance().UnreadCount();
                // Counts the pending requests whose count is 1, which are the unread ones, and
                // shows that number on the contacts badge.
                showCount(tv_contactCount, String.valueOf(verifyUserInforBeanDao.queryBuilder()
                        .where(VerifyUserInforBeanDao.Properties.Count.eq("1")).count()));
                // getFriendList writes to the friend table, so it runs only after initDataBase
                // above.
                getFriendList();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // The error is only logged, so the badges and the friend list are not loaded on
                // this path.
                LogUtils.e("连接失败" + errorCode);
            }

            @Override
            public void onTokenIncorrect() {
                LogUtils.e("onTokenIncorrect");
                // The first refusal fetches a new token; if that token is refused too, the flag
                // stops a second renewal and the connect attempts end there.
                if (!tokenRenewed) {
                    tokenRenewed = true;
                    renewToken();
                }
            }
        });
    }

    /**
     * Asks user/new-token for a new RongIM token (answered in results.msg), stores it as the
     * login token and connects with it.
     */
    private void renewToken() {
        HashMap<String, String> map = new HashMap<>();
        // Every request in this screen sends the stored token under rong_token.
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        ApiMethod.getInstance().reconnect_Rongtoken(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonBean bean) {
                // The two checks are independent: a 1002 answer arriving while the screen is
                // finishing is ignored, and codes other than 1002 and 0 do nothing.
                if (bean.getCode().equals("1002") && !isFinishing()) {
                    logout();
                }
                if (bean.getCode().equals("0")) {
                    String token = bean.getResults().getMsg();
                    editor.putString(Constant.Token, token);
                    // commit writes synchronously, so the new token is stored before connect runs
                    // and is what later requests read from preferences.
                    editor.commit();
                    connect(token);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, BodyEntry.entry(map), this);
    }

    /**
     * Replaces the local friend table with the server's friend list.
     */
    private void getFriendList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        ApiMethod.getInstance().myFriendList(new Observer<MyFriendListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MyFriendListBean bean) {
                if (bean.getCode().equals("1002") && !isFinishing()) {
                    logout();
                }
                if (bean.getCode().equals("0") && bean.getResults() != null) {
                    // The whole table is replaced, so friends dropped on the server disappear
                    // locally and an empty list clears it; a failed request or a non-zero code
                    // keeps the old rows.
                    userInforBeanDao.deleteAll();
                    for (int i = 0; i < bean.getResults().size(); i++) {
                        String userId = bean.getResults().get(i).getUser_id();
                        String nickname = bean.getResults().get(i).getNickname();
                        String remark = bean.getResults().get(i).getRemark();
                        String avatar = bean.getResults().get(i).getAvatar_url();
                        // A null id lets the autoincrement key assign the row id.
                        userInforBeanDao.insert(new UserInforBean(null, userId, bean.getResults().get(i).getPhone(), nickname,
                                bean.getResults().get(i).getSex(), bean.getResults().get(i).getPhone_search(), remark, avatar,
                                bean.getResults().get(i).getFriend()));
                        // A remark, when set, is the name the chats show.
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId,
                                remark == null || remark.length() == 0 ? nickname : remark, Uri.parse(avatar == null ? "" : avatar)));
                    }
                    // Posted once after all rows are written, so the contacts tab reloads a
                    // complete list.
                    EventBus.getDefault().post(new CommonBean("RefreshContacts"));
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, BodyEntry.entry(map), this);
    }

    /**
     * Replaces the local group table with the server's group list, then loads each group's
     * members and connects RongIM (also when the request fails).
     */
    private void getGroupList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        ApiMethod.getInstance().getGroupList(new Observer<GroupListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GroupListBean bean) {
                if (bean.getCode().equals("1002") && !isFinishing()) {
                    logout();
                }
                if (bean.getCode().equals("0") && bean.getResults() != null) {
                    groupListDao.deleteAll();
                    // Member rows of every group are cleared here and restored by the groupDetail
                    // answers, one per group.
                    groupUserDao.deleteAll();
                    for (int i = 0; i < bean.getResults().size(); i++) {
                        String groupId = bean.getResults().get(i).getGroup_id();
                        groupListDao.insertOrReplace(new GroupList(groupId, bean.getResults().get(i).getGroup_name(),
                                bean.getResults().get(i).getIs_rename(), bean.getResults().get(i).getGroup_main_id(),
                                bean.getResults().get(i).getGroup_notice(), bean.getResults().get(i).getNickname(),
                                bean.getResults().get(i).getCode_permission(), bean.getResults().get(i).getGroupAvatars()));
                        // These requests run alongside connect, and their answers can arrive in
                        // any order.
                        groupDetail(groupId);
                    }
                    EventBus.getDefault().post(new CommonBean("RefreshContacts"));
                }
                if (!isFinishing()) {
                    // connect runs whatever the answer code, so a non-zero answer still brings the
                    // user online; it is skipped only while the screen is finishing.
                    connect(preferences.getString(Constant.Token, ""));
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("" + e.getMessage());
                // A failed group request still leads to connect, so chat login does not depend on
                // the group list.
                connect(preferences.getString(Constant.Token, ""));
            }

            @Override
            public void onComplete() {

            }
        }, BodyEntry.entry(map), this);
    }

    /**
     * Stores one group and replaces its member rows with the server's.
     */
    private void groupDetail(final String groupId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        // The group id is passed through RsaUtils.rsaEncode before sending, while the token is
        // sent as stored.
        map.put("group_id", RsaUtils.rsaEncode(this, groupId));
        ApiMethod.getInstance().groupDetail(new Observer<GroupDetailBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GroupDetailBean bean) {
                if (bean.getCode().equals("1002") && !isFinishing()) {
                    logout();
                }
                if (bean.getCode().equals("0") && bean.getResults() != null) {
                    GroupDetailBean.ResultsBean group = bean.getResults();
                    // The group row is written again with the detail's values, overwriting what
                    // getGroupList stored for this id.
                    groupListDao.insertOrReplace(new GroupList(groupId, group.getGroup_name(), group.getIs_rename(),
                            group.getGroup_main_id(), group.getGroup_notice(), group.getNickname(),
                            group.getCode_permission(), group.getGroupAvatars()));
                    // Only this group's member rows are deleted before the server's are inserted,
                    // so other groups keep theirs. When users is null the group is left with no
                    // member rows.
                    List<GroupUser> old = groupUserDao.queryBuilder().where(GroupUserDao.Properties.Group_id.eq(groupId)).build().list();
                    for (int i = 0; i < old.size(); i++) {
                        groupUserDao.delete(old.get(i));
                    }
                    if (group.getUsers() != null) {
                        for (int i = 0; i < group.getUsers().size(); i++) {
                            groupUserDao.insert(new GroupUser(null, group.getUsers().get(i).getUser_id(),
                                    group.getUsers().get(i).getHerename(), group.getUsers().get(i).getPhone(),
                                    group.getUsers().get(i).getSex(), group.getUsers().get(i).getNickname(),
                                    group.getUsers().get(i).getAvatar_url(), group.getUsers().get(i).getFriend(),
                                    group.getUsers().get(i).getRemark(), groupId, null));
                        }
                    }
                    // Updates RongIM's cached name and avatar for the group; a null avatar becomes
                    // an empty Uri.
                    RongIM.getInstance().refreshGroupInfoCache(new Group(groupId, group.getGroup_name(),
                            Uri.parse(group.getGroupAvatars() == null ? "" : group.getGroupAvatars())));
                    EventBus.getDefault().post(new CommonBean("RefreshContacts"));
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, BodyEntry.entry(map), this);
    }

    /**
     * A friend request from someone who shares no group: their profile is fetched and stored as
     * a pending request, then the badge and the contacts' "new friends" row are updated.
     */
    private void addVerify(final CommonBean commonBean) {
        // The event's code carries the requester's user id, which must be numeric because
        // Long.valueOf below throws NumberFormatException otherwise.
        final String userId = commonBean.getCode();
        HashMap<String, String> map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        map.put("user_id", RsaUtils.rsaEncode(this, userId));
        ApiMethod.getInstance().userInformation(new Observer<UserBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserBean userBean) {
                if (userBean.getCode().equals("1002") && !isFinishing()) {
                    logout();
                }
                if (userBean.getCode().equals("0")) {
                    // The row is keyed by the requester's id, with an empty phone_search, the time
                    // and status taken from the event's results, and count 1 to mark it unread.
                    VerifyUserInforBean verifyUserInforBean = new VerifyUserInforBean(Long.valueOf(userId),
                            userBean.getResults().getPhone(), userBean.getResults().getNickname(), userBean.getResults().getSex(),
                            "", userBean.getResults().getRemark(), userBean.getResults().getAvatar_url(), userBean.getResults().getFriend(),
                            commonBean.getResults().getTime(), commonBean.getResults().getStatus(), 1);
                    // insertOrReplace overwrites an earlier request from the same person, so the
                    // badge counts each requester once.
                    verifyUserInforBeanDao.insertOrReplace(verifyUserInforBean);
                    // All unread requests, not just this one: with three rows at count 1 the badge
                    // shows 3.
                    List<VerifyUserInforBean> list1 = verifyUserInforBeanDao.queryBuilder().where(VerifyUserInforBeanDao.Properties.Count.eq("1")).build().list();
                    // Sorted newest first, so element 0 is the latest message from this requester.
                    List<VerifyMessageList> messages = verifyMessageListDao.queryBuilder().where(VerifyMessageListDao.Properties.From_UserId.eq(userId))
                            .orderDesc(VerifyMessageListDao.Properties.ReceiveTime).build().list();
                    CommonBean count = new CommonBean();
                    count.setMsg("AddFriendCount");
                    count.setCode(String.valueOf(list1.size()));
                    // This event returns to this activity's onEvent to set the contacts badge, and
                    // other subscribers receive it as well.
                    EventBus.getDefault().post(count);
                    CommonBean refresh = new CommonBean();
                    refresh.setMsg("RefreshContact");
                    refresh.setAvatar_url(verifyUserInforBean.getAvatar_url());
                    refresh.setName(verifyUserInforBean.getNickname());
                    // With no stored message from this requester the notice text is empty.
                    refresh.setVerifyNotice(messages.size() == 0 ? "" : messages.get(0).getVerifyMessage());
                    refresh.setSetVerifyNoticeCount(String.valueOf(list1.size()));
                    EventBus.getDefault().post(refresh);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, BodyEntry.entry(map), this);
    }

    /**
     * Events posted by MeyooApplication's message listener (and by Contacts for the badge).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonBean commonBean) {
        // Events without a message are ignored; switching on a null string would throw a
        // NullPointerException.
        if (commonBean.getMsg() == null) {
            return;
        }
        switch (commonBean.getMsg()) {
            case "UnreadCount":
                showCount(tv_unreadCount, commonBean.getCode());
                break;
            case "AddFriendCount":
                showCount(tv_contactCount, commonBean.getCode());
                break;
            case "AddFriend1":
                // Someone added this user as a friend: the friend table is reloaded.
                getFriendList();
                break;
            case "AddFriendVerify":
                addVerify(commonBean);
                break;
            case "refresh":
                // A group was created, joined or changed its members; code is the group id.
                groupDetail(commonBean.getCode());
                break;
        }
    }

    /**
     * Shows count on the badge, "99+" above 99, and hides the badge at 0.
     */
    private void showCount(TextView badge, String count) {
        // count must parse as an int: null or non-numeric text throws NumberFormatException. For
        // example, "150" shows 99+, "5" shows 5 and "0" hides the badge.
        int n = Integer.parseInt(count);
        badge.setText(n > 99 ? "99+" : count);
        badge.setVisibility(n > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in setContent; without it EventBus would keep delivering events
        // to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
