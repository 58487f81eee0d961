/*
 * Shows the profile of one contact taken from a search result passed in the launching Intent, and
 * lets the user start a private chat, set a remark, send a card, delete the friend, or toggle the
 * blacklist. Every action reads the first entry of that result list and sends it to the RongIM
 * SDK, to the app's HTTP API, or to the greenDAO tables inherited from BaseActivity. Blacklisting
 * moves a contact's row from the UserInforBean table into the BlackListBean table, and
 * unblacklisting moves it back. A server refresh updates the labels and the cached rows. A
 * shared-preferences deep-link flag decides whether leaving this screen restarts the main screen
 * in a fresh task or simply finishes.
 */
package com.ixvirel.meyoo.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.AddFridendBean;
import com.ixvirel.meyoo.bean.CommonBean;
import com.ixvirel.meyoo.bean.CommonEvenBusBean;
import com.ixvirel.meyoo.bean.UserBean;
import com.ixvirel.meyoo.bean.greenDaoBean.BlackListBean;
import com.ixvirel.meyoo.bean.greenDaoBean.GroupUser;
import com.ixvirel.meyoo.bean.greenDaoBean.UserInforBean;
import com.ixvirel.meyoo.bean.greenDaoBean.VerifyUserInforBean;
import com.ixvirel.meyoo.bean.greendao.BlackListBeanDao;
import com.ixvirel.meyoo.bean.greendao.GroupUserDao;
import com.ixvirel.meyoo.bean.greendao.UserInforBeanDao;
import com.ixvirel.meyoo.bean.greendao.VerifyUserInforBeanDao;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.other.Main2Activity;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.DialogUtils;
import com.ixvirel.meyoo.utils.RsaUtils;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.ixvirel.meyoo.widget.MeyooTitleBar;
import com.ixvirel.meyoo.widget.XCRoundRectImageView;

import es.dmoral.toasty.Toasty;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dyhdyh.manager.ActivityManager;

public class AddFriendsStartChatActivity extends BaseActivity {

    @BindView(R.id.profile_image)
    XCRoundRectImageView profileImage;
    @BindView(R.id.tv_detail_nickName)
    TextView tv_detail_nickName;
    @BindView(R.id.blickList)
    LinearLayout blickList;
    @BindView(R.id.sb_vibrate)
    SwitchView sbVibrate;
    @BindView(R.id.start_chat)
    Button startChat;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.title_bar)
    MeyooTitleBar titleBar;
    @BindView(R.id.set_nickName)
    LinearLayout setNickName;
    @BindView(R.id.sendCard)
    LinearLayout sendCard;
    @BindView(R.id.deleteFriend)
    LinearLayout deleteFriend;
    @BindView(R.id.tv_blackList)
    TextView tvblackList;
    private Bundle bundle;
    /**
     * Holds the search results from the Intent extras. Only element 0 is ever read, so the list
     * must have at least one entry, or every list.get(0) call throws IndexOutOfBoundsException.
     */
    private List<AddFridendBean.ResultsBean> list = new ArrayList<>();
    /**
     * Keeps a reference to the last blacklist confirmation dialog built by the switch's click
     * listener.
     */
    private AlertDialog dialog;
    private String Type = "";
    private List<AddFridendBean.ResultsBean> resultsBeanList = new ArrayList<>();
    private AddFridendBean.ResultsBean resultsBean = new AddFridendBean.ResultsBean();

    @Override
    public void setContent() {
        setContentView(R.layout.activity_add_friends_start_chat);
        // Binding must come before setView, because setView writes to the injected views straight
        // away.
        ButterKnife.bind(this);
        // Registration lets FinishFriendDetail receive posted events; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setView() {
        LogUtils.d("AddFriendsStartChatActivity");
        // The extras must be non-null and must carry a serializable list under
        // Constant.SearchData, or the next line fails with an exception.
        bundle = getIntent().getExtras();
        list = (List<AddFridendBean.ResultsBean>) bundle.getSerializable(Constant.SearchData);
        titleBar.setOnBackClickListener(new MeyooTitleBar.OnBackClickListener() {
            @Override
            public void onBackClick() {
                // A MoblinkJump value of "1" marks the deep-link flow. In that flow the flag and
                // the link ids are cleared first, so screens opened later no longer take this
                // branch.
                if (preferences.getString(Constant.MoblinkJump, "").equals("1")) {
                    Constant.TempMoblinkId = "";
                    editor.putString(Constant.MobLinkId, null);
                    editor.putString(Constant.MoblinkJump, "0");
                    editor.commit();
                    Intent intent = new Intent(AddFriendsStartChatActivity.this, Main2Activity.class);
                    // NEW_TASK together with CLEAR_TASK discards the current task, so
                    // Main2Activity becomes its only activity instead of being stacked on top of
                    // this screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    finish();
                }

            }
        });

        // Asks the RongIM SDK for the contact's blacklist status, so the local table can be
        // corrected if it missed an earlier change.
        RongIM.getInstance().getBlacklistStatus(list.get(0).getUser_id(), new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
            @Override
            public void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {
                // A status value of 0 opens the switch and sets the remove-from-blacklist label.
                // Any other value leaves the state that isBlackList set from the local table.
                if (blacklistStatus.getValue() == 0) {
                    sbVibrate.setOpened(true);
                    tvblackList.setText("移除黑名单");
                    // The local row is added only when none exists for this user id, so repeated
                    // visits do not stack duplicates.
                    if (blackListBeanDao.queryBuilder().where(BlackListBeanDao.Properties.User_id.eq(list.get(0).getUser_id())).build().unique() == null) {
                        BlackListBean bean = new BlackListBean(null, list.get(0).getUser_id(), list.get(0).getPhone(), list.get(0).getNickname(), list.get(0).getSex(), "", list.get(0).getRemark(), list.get(0).getAvatar_url(), list.get(0).getFriend());
                        blackListBeanDao.insert(bean);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Outside the deep-link flow, a status error shows a network toast and calls
                // logout(). Inside that flow, the error is ignored.
                if (!preferences.getString(Constant.MoblinkJump, "").equals("1")) {
                    LogUtils.e("错误" + errorCode.getValue());
                    ToastUtils.showToast("网络异常");
                    logout();
                }

            }
        });

        //判断这个用户是否是黑名单
        isBlackList();

        // Shows the avatar from the Intent data at once; refeshFriend replaces it with the
        // server's URL when its request succeeds.
        Glide.with(this).load(list.get(0).getAvatar_url()).asBitmap().placeholder(R.mipmap.profile_photo).into(profileImage);
        refeshFriend();
        sbVibrate.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch depends on the switch state read at click time. If it is opened, a
                // confirmation dialog is shown and addBlackList runs only on confirm. If it is
                // closed, deleteBlackList runs with no prompt.
                if (sbVibrate.isOpened() == true) {
                    dialog = new AlertDialog.Builder(AddFriendsStartChatActivity.this).setTitle("提示").setMessage(getResources().getString(R.string.add_blackList_notice)
                    ).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            addBlackList();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sbVibrate.setOpened(false);
                        }
                    }).show();

                    // Puts the switch back to closed 500 ms after the dialog appears, whatever the
                    // user picks. Only addBlackList's success callback reopens it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sbVibrate.setOpened(false);
                        }
                    }, 500);
                } else {
                    deleteBlackList();
                }
            }
        });
    }

    /**
     * Sets the initial switch and label from the local BlackListBean table alone, before the
     * asynchronous RongIM status callback arrives.
     */
    private void isBlackList() {
        if (blackListBeanDao.queryBuilder().where(BlackListBeanDao.Properties.User_id.eq(list.get(0).getUser_id())).build().unique() != null) {
            sbVibrate.setOpened(true);
            tvblackList.setText("移除黑名单");
        } else {
            sbVibrate.setOpened(false);
            tvblackList.setText("加入黑名单");
        }
    }

    @OnClick({2131820851, 2131820853, 2131820845, 2131820854, 2131820855, 2131820842})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.profile_image:
                // Opens the full-size picture viewer with the avatar URL from the Intent data.
                intent = new Intent(this, ChatPictrueActivity.class);
                intent.putExtra("url", list.get(0).getAvatar_url());
                startActivity(intent);
                break;
            case R.id.set_nickName:
                // Passes the name, id and avatar to the remark editor. onResume rereads the local
                // contact row whenever this screen comes back to the front.
                intent = new Intent(this, SetRemarkActivity.class);
                intent.putExtra("Name", list.get(0).getNickname());
                intent.putExtra("userId", list.get(0).getUser_id());
                intent.putExtra("Avatar_url", list.get(0).getAvatar_url());
                startActivity(intent);
                break;
            case R.id.sendCard:
                // Opens the contact picker in business-card mode for a private chat; no user id is
                // passed with it.
                intent = new Intent(this, StartGroupChatActivity.class);
                intent.putExtra("Type", "BusinessCard");
                intent.putExtra("Extra", "Private");
                startActivity(intent);
                break;
            case R.id.deleteFriend:
                // Deletion runs only through the confirmation dialog's callback.
                DialogUtils.getInstance().showDialog(this, getResources().getString(R.string.delete_notice), new DialogUtils.DialogCallBack() {
                    @Override
                    public void exectEvent() {
                        delete();
                    }
                });
                break;
            case R.id.start_chat:
                // The original extras bundle, which holds the search data, is forwarded to the
                // conversation screen.
                RongIM.getInstance().startConversation(AddFriendsStartChatActivity.this, Conversation.ConversationType.PRIVATE, list.get(0).getUser_id(), list.get(0).getNickname(), bundle);
                // In the deep-link flow this screen stays under the chat; otherwise it finishes
                // once the chat opens.
                if (!preferences.getString(Constant.MoblinkJump, "").equals("1")) {
                    finish();
                }
                break;
        }
    }

    private void addBlackList() {
        // Blacklists the user in RongIM first. The local tables are changed only in the success
        // callback, so a failed call leaves them untouched.
        RongIM.getInstance().addToBlacklist(list.get(0).getUser_id(), new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                sbVibrate.setOpened(true);
                tvblackList.setText("移除黑名单");
                // Inserts a new blacklist row built from the Intent data, with an empty string in
                // the sixth constructor slot.
                BlackListBean bean = new BlackListBean(null, list.get(0).getUser_id(), list.get(0).getPhone(), list.get(0).getNickname(), list.get(0).getSex(), "", list.get(0).getRemark(), list.get(0).getAvatar_url(), list.get(0).getFriend());
                blackListBeanDao.insert(bean);
                // Removes the contact from the friend table, so the user is listed in the
                // blacklist table only.
                UserInforBean userInforBean = userInforBeanDao.queryBuilder().where(UserInforBeanDao.Properties.User_id.eq(list.get(0).getUser_id())).build().unique();
                if (userInforBean != null) {
                    userInforBeanDao.deleteByKey(userInforBean.getId());
                }
                // Debug logging that dumps both whole tables after the move.
                Log.e("----看看", "UserInforBean有没有数据" + userInforBeanDao.queryBuilder().build().list().toString());
                Log.e("----看看", "UserInforBean有没有数据" + blackListBeanDao.queryBuilder().build().list().toString());

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // On failure, shows the error notice and closes the switch again, so the switch
                // keeps matching the unchanged state.
                LogUtils.e(errorCode.getMessage());
                Toasty.normal(AddFriendsStartChatActivity.this, getResources().getString(R.string.add_blackList_notice5)).show();
                sbVibrate.setOpened(false);
            }
        });
    }

    private void deleteBlackList() {
        // Unblacklists the user in RongIM, then moves the contact's row from the blacklist table
        // back into the friend table.
        RongIM.getInstance().removeFromBlacklist(list.get(0).getUser_id(), new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        sbVibrate.setOpened(false);
                        tvblackList.setText("加入黑名单");
                        // The success toast appears only when a local blacklist row existed and
                        // was deleted.
                        BlackListBean bean = blackListBeanDao.queryBuilder().where(BlackListBeanDao.Properties.User_id.eq(list.get(0).getUser_id())).build().unique();
                        if (bean != null) {
                            blackListBeanDao.delete(bean);
                            Toasty.normal(AddFriendsStartChatActivity.this, "移除黑名单成功").show();
                        }
                        Log.e("----看看list有没有数据", list.toString() + "");
                        // A friend row is rebuilt from the Intent data and inserted only if none
                        // exists for this user id, which avoids a duplicate when the row is still
                        // there.
                        UserInforBean userInforBean = new UserInforBean(null, list.get(0).getUser_id(), list.get(0).getPhone(), list.get(0).getNickname(), list.get(0).getSex(), "", list.get(0).getRemark(), list.get(0).getAvatar_url(), list.get(0).getFriend());
                        UserInforBean userInforBean1 = userInforBeanDao.queryBuilder().where(UserInforBeanDao.Properties.User_id.eq(list.get(0).getUser_id())).build().unique();
                        if (userInforBean1 == null) {
                            userInforBeanDao.insert(userInforBean);
                        }

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                // On failure, the switch is reopened, because the user is still on the blacklist.
                LogUtils.e(errorCode.getMessage());
                Toasty.normal(AddFriendsStartChatActivity.this, getResources().getString(R.string.del_blackList_notice4)).show();
                sbVibrate.setOpened(true);
                    }
                }

        );
    }

    /**
     * Deletes the friend on the server. On success it cleans up every local trace of the contact
     * and of the conversation.
     */
    private void delete() {
        HashMap<String, String> map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        // The user id is sent RSA-encoded through RsaUtils, while the token is sent as stored.
        map.put("into_id", RsaUtils.rsaEncode(this, list.get(0).getUser_id()));
        // BodyEntry.entry turns the raw map into the request body map that is actually passed to
        // deleteFriend.
        HashMap<String, String> entry = BodyEntry.entry(map);
        // The loading dialog is dismissed at the start of both onNext and onError, so it closes
        // whether the call returns a result or fails.
        loadingDialog.show();
        ApiMethod.getInstance().deleteFriend(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(CommonBean commonBean) {
                loadingDialog.dismiss();
                // Code 1002 calls logout(). Processing does not return here, so the message toast
                // below can still appear.
                if (commonBean.getCode().equals("1002"))
                    logout();
                if (commonBean.getMsg() != null)
                    Toasty.normal(AddFriendsStartChatActivity.this, commonBean.getMsg()).show();
                // Cleanup runs only when the code is "0". For any other code, only the message
                // toast is shown.
                if (commonBean.getCode().equals("0")) {
                    UserInforBean userInforBean = userInforBeanDao.queryBuilder().where(UserInforBeanDao.Properties.User_id.eq(list.get(0).getUser_id())).build().unique();
                    if (userInforBean != null)
                        userInforBeanDao.delete(userInforBean);
                    BlackListBean bean = blackListBeanDao.queryBuilder().where(BlackListBeanDao.Properties.User_id.eq(list.get(0).getUser_id())).build().unique();
                    if (bean != null) {
                        // The blacklist row is kept, with friend set to "0", so blacklisting
                        // survives the deletion.
                        bean.setFriend("0");
                        blackListBeanDao.update(bean);
                    }
                    // Every group-member row for this user is also marked as no longer a friend.
                    List<GroupUser> groupUserList = groupUserDao.queryBuilder().where(GroupUserDao.Properties.User_id.eq(list.get(0).getUser_id())).build().list();
                    if (groupUserList != null && groupUserList.size() != 0) {
                        for (int i = 0; i < groupUserList.size(); i++) {
                            groupUserList.get(i).setFriend("0");
                            groupUserDao.update(groupUserList.get(i));

                        }
                    }
                    // Removes the local private conversation. Both callbacks are empty, so a
                    // failure here goes unnoticed.
                    RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, list.get(0).getUser_id(), new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                    // Clears server-side message history for this conversation up to the current
                    // time.
                    RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.PRIVATE, list.get(0).getUser_id(), System.currentTimeMillis(), new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            LogUtils.e("清除消息成功");
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });

                    // Sends a "DeleteFriend" command message to the other user, with "hello" as
                    // the push content.
                    CommandMessage myTextMessage = CommandMessage.obtain("DeleteFriend", "");
                    RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, list.get(0).getUser_id(), myTextMessage, null, "hello", new RongIMClient.SendMessageCallback() {
                        @Override
                        public void onSuccess(Integer integer) {

                        }

                        @Override
                        public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                        }
                    });
                    // The verification table stores user ids as numbers, so the id is parsed with
                    // Long.valueOf. A non-numeric id would throw NumberFormatException at this
                    // point.
                    VerifyUserInforBean verifyUserInforBean = verifyUserInforBeanDao.queryBuilder().where(VerifyUserInforBeanDao.Properties.User_id.eq(Long.valueOf(list.get(0).getUser_id()))).build().unique();
                    if (verifyUserInforBean != null) {
                        verifyUserInforBeanDao.delete(verifyUserInforBean);
                    }

                    // Posts an event for subscribers of CommonEvenBusBean, carrying the
                    // "FinshConversationActivity" message.
                    CommonEvenBusBean commonEvenBusBean = new CommonEvenBusBean("0", "FinshConversationActivity");
                    EventBus.getDefault().post(commonEvenBusBean);
                    // Uses the same deep-link exit as the back handlers: clear the link
                    // preferences, then restart Main2Activity as the root of a new task.
                    if (preferences.getString(Constant.MoblinkJump, "").equals("1")) {
                        Constant.TempMoblinkId = "";
                        editor.putString(Constant.MobLinkId, null);
                        editor.putString(Constant.MoblinkJump, "0");
                        editor.commit();
                        Intent intent2 = new Intent(AddFriendsStartChatActivity.this, Main2Activity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent2);
                    } else {
                        finish();
                    }
                }
                // Logs the whole friend table after the deletion attempt.
                LogUtils.e(userInforBeanDao.queryBuilder().build().list().toString());
                if (commonBean.getCode().equals("0"))
                    finish();
            }

            @Override
            public void onError(Throwable t) {
                // A network failure leaves all local data unchanged and shows a failure toast.
                loadingDialog.dismiss();
                LogUtils.e("" + t.getMessage());
                LogUtils.e("" + t);
                ToastUtils.showToast("删除失败，请检查网络");


            }

            @Override
            public void onComplete() {

            }
        }, entry, this);

    }


    /**
     * Fetches the contact's current profile from the server and pushes it into the labels, the
     * existing friend row, the group-member rows and the RongIM user cache.
     */
    private void refeshFriend() {
        HashMap<String, String> map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        map.put("user_id", RsaUtils.rsaEncode(this, list.get(0).getUser_id()));
        HashMap<String, String> entry = BodyEntry.entry(map);
        ApiMethod.getInstance().userInformation(new Observer<UserBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(UserBean userBean) {
                // As in delete(), code 1002 calls logout(), and only code "0" updates anything.
                if (userBean.getCode().equals("1002"))
                    logout();
                if (userBean.getCode().equals("0")) {
                    // A View holds one click listener at a time, so this listener takes the place
                    // of any earlier one on the avatar and opens the refreshed avatar URL.
                    profileImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(AddFriendsStartChatActivity.this, ChatPictrueActivity.class);
                            intent.putExtra("url", userBean.getResults().getAvatar_url());
                            startActivity(intent);
                        }
                    });
                    Glide.with(AddFriendsStartChatActivity.this).load(userBean.getResults().getAvatar_url()).asBitmap()
                            .placeholder(R.mipmap.profile_photo)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .into(profileImage);

                    // An empty remark shows only the nickname. For example, a remark "Bob" with
                    // nickname "Robert" shows "Bob" as the title and "昵称：Robert" beneath it.
                    if (userBean.getResults().getRemark().length() == 0) {
                        tvNickname.setText(userBean.getResults().getNickname());
                        tvRemark.setVisibility(View.GONE);
                    } else {
                        tvNickname.setText(userBean.getResults().getRemark());
                        tvRemark.setText("昵称：" + userBean.getResults().getNickname());
                        tvRemark.setVisibility(View.VISIBLE);
                        tv_detail_nickName.setText(userBean.getResults().getRemark());
                        tv_detail_nickName.setVisibility(View.VISIBLE);
                    }

                    // Only an existing friend row is updated; this method never inserts a new one.
                    UserInforBean userInforBean = userInforBeanDao.queryBuilder().where(UserInforBeanDao.Properties.User_id.eq(userBean.getResults().getUser_id())).build().unique();
                    if (userInforBean != null) {
                        userInforBean.setSex(userBean.getResults().getSex());
                        userInforBean.setAvatar_url(userBean.getResults().getAvatar_url());
                        userInforBean.setFriend(userBean.getResults().getFriend());
                        userInforBean.setNickname(userBean.getResults().getNickname());
                        userInforBean.setRemark(userBean.getResults().getRemark());
                        userInforBean.setPhone(userBean.getResults().getPhone());
                        userInforBeanDao.update(userInforBean);
                    }
                    // Every group-member row for this user receives the new avatar URL, so group
                    // screens show it too.
                    List<GroupUser> groupUserList = groupUserDao.queryBuilder().where(GroupUserDao.Properties.User_id.eq(userBean.getResults().getUser_id())).build().list();

                    for (int i = 0; i < groupUserList.size(); i++) {
                        if (groupUserList == null)
                            return;
                        groupUserList.get(i).setAvatar_url(userBean.getResults().getAvatar_url());
                        groupUserDao.update(groupUserList.get(i));
                    }
                    // Refreshes RongIM's cached name and avatar for this user, so chat screens
                    // show the server values.
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(userBean.getResults().getUser_id(), userBean.getResults().getNickname(), Uri.parse(userBean.getResults().getAvatar_url())));


                }
            }

            @Override
            public void onError(Throwable t) {
                LogUtils.e("" + t.getMessage());
                LogUtils.e("" + t);
                ToastUtils.showToast("更新好友失败，请检查网络");


            }

            @Override
            public void onComplete() {

            }
        }, entry, this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Prefers the local friend row over the Intent data, because that row may have been edited
        // while this screen was in the background.
        UserInforBean userInforBean = userInforBeanDao.queryBuilder().where(UserInforBeanDao.Properties.User_id.eq(list.get(0).getUser_id())).build().unique();
        if (userInforBean != null) {
            // A null or empty remark is treated as no remark: the nickname becomes the title and
            // the secondary label is hidden.
            if (userInforBean.getRemark() == null || userInforBean.getRemark().length() == 0) {
                tvNickname.setText(userInforBean.getNickname());
                tvRemark.setVisibility(View.GONE);
            } else {
                tvNickname.setText(userInforBean.getRemark());
                tvRemark.setText("昵称：" + userInforBean.getNickname());
                tvRemark.setVisibility(View.VISIBLE);
                tv_detail_nickName.setText(userInforBean.getRemark());
                tv_detail_nickName.setVisibility(View.VISIBLE);

            }

        } else

        {
            // With no local row, the labels fall back to the Intent's remark and nickname, and
            // their visibility is left as it was.
            tvNickname.setText(list.get(0).getRemark());
            tvRemark.setText("昵称：" + list.get(0).getNickname());


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the temporary link id and the stored MobLinkId on every destroy, but leaves
        // MoblinkJump as it is.
        Constant.TempMoblinkId = "";
        editor.putString(Constant.MobLinkId, null);
        editor.commit();
        // Paired with the register call in setContent, so no events are delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        ActivityManager.getInstance().removeActivity(this);
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen first. In the deep-link flow, the link state is
        // then reset and Main2Activity is started in a fresh task.
        super.onBackPressed();
        if (preferences.getString(Constant.MoblinkJump, "").equals("1")) {
            editor.putString(Constant.MobLinkId, null);
            editor.putString(Constant.MoblinkJump, "0");
            Constant.TempMoblinkId = "";
            editor.commit();
            Intent intent = new Intent(AddFriendsStartChatActivity.this, Main2Activity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * Finishes this screen when a CommonBean event arrives on the main thread with the message
     * "FinishFriendDetail".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FinishFriendDetail(CommonBean commonBean) {
        // Events with a null message are ignored, which prevents a NullPointerException in the
        // comparison below.
        if (commonBean.getMsg() == null)
            return;
        if (commonBean.getMsg().equals("FinishFriendDetail")) {
            finish();
        }
    }

}
