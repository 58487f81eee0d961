/*
 * Shows one user's profile, taken from a serialized search result, and lets the current user ask
 * to add that user as a friend or put them on or off the blacklist. setContent binds the views and
 * registers for EventBus, and setView then reads the result list from the intent extras and starts
 * refeshFriend, which reloads the profile from the server and syncs the local greenDAO tables.
 * onResume works out the origin code in type from the "Type" extra and matches the blacklist
 * switch to RongIM's status. The add button runs a server blacklist check before opening
 * FriendsValidationActivity, and an "intoFriendDetail" EventBus event runs UserInfo, which saves
 * the contact and moves on to AddFriendsStartChatActivity. Every user lookup reads list.get(0), so
 * the list must hold at least one entry.
 */
package com.ixvirel.meyoo.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.AddFridendBean;
import com.ixvirel.meyoo.bean.CommonBean;
import com.ixvirel.meyoo.bean.CommonEvenBusBean;
import com.ixvirel.meyoo.bean.UserBean;
import com.ixvirel.meyoo.bean.greenDaoBean.BlackListBean;
import com.ixvirel.meyoo.bean.greenDaoBean.GroupUser;
import com.ixvirel.meyoo.bean.greenDaoBean.UserInforBean;
import com.ixvirel.meyoo.bean.greendao.BlackListBeanDao;
import com.ixvirel.meyoo.bean.greendao.GroupUserDao;
import com.ixvirel.meyoo.bean.greendao.UserInforBeanDao;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.other.Main2Activity;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.RsaUtils;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.ixvirel.meyoo.widget.MeyooTitleBar;
import com.ixvirel.meyoo.widget.XCRoundRectImageView;
import com.dyhdyh.manager.ActivityManager;

import io.reactivex.Observer;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.disposables.Disposable;
import es.dmoral.toasty.Toasty;

/**
 * preferences, editor, loadingDialog, logout() and the greenDAO DAOs used below are not declared
 * here and come from BaseActivity.
 */
public class AddFriendsDetailActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    MeyooTitleBar titleBar;
    @BindView(R.id.profile_image)
    XCRoundRectImageView portrait;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.bt_addFrineds)
    Button btAddFrineds;
    @BindView(R.id.tv_blackList)
    TextView tvblackList;
    @BindView(R.id.sb_vibrate)
    SwitchView sbVibrate;
    @BindView(R.id.tv_addType)
    TextView tvAddType;
    @BindView(R.id.Linear)
    LinearLayout Linear;
    /**
     * Filled from the Constant.SearchData extra, and the code only ever reads index 0.
     * refeshFriend may replace the contents with a single entry built from server data, and
     * UserInfo sends the list on to AddFriendsStartChatActivity.
     */
    private List<AddFridendBean.ResultsBean> list = new ArrayList<>();
    /**
     * The original intent extras, which http() forwards unchanged. UserInfo replaces this with a
     * new bundle before starting the chat screen.
     */
    Bundle bundle;
    private PopupWindow popupWindow;
    /**
     * Stays "" until refeshFriend's response arrives. http() sends it as the "phone" field, so a
     * request sent before then carries an empty phone.
     */
    private String phone = "";
    /**
     * Built by refeshFriend with friend set to "0" and id left null, then written to the local
     * contacts table by http() when the add succeeds.
     */
    private UserInforBean userInforBean = new UserInforBean();
    /**
     * The origin code handed to FriendsValidationActivity. onResume sets it again each time, so
     * the starting "0" never reaches the validation screen.
     */
    private String type = "0";
    /**
     * Hold the greeting that http() builds and sends after a successful add. Nothing else reads
     * them.
     */
    private Message myMessage;
    private TextMessage myTextMessage;
    private android.app.AlertDialog dialog;

    @Override
    public void setContent() {
        // ButterKnife.bind has to run after setContentView, because it looks up the @BindView ids
        // in the layout that was just inflated.
        setContentView(R.layout.activity_add_friends_detail);
        ButterKnife.bind(this);
        // Registration is what lets intoFriendDetail receive events. onDestroy undoes it.
        EventBus.getDefault().register(this);

    }

    @Override
    public void setView() {

        // getExtras() returns null when the intent carries no extras, so callers must always pass
        // a bundle that contains Constant.SearchData.
        bundle = getIntent().getExtras();
        // The cast is unchecked: whatever list was stored under SearchData is trusted to hold
        // AddFridendBean.ResultsBean items.
        list = (List<AddFridendBean.ResultsBean>) bundle.getSerializable(Constant.SearchData);
        // Must come after list is assigned, because the request body reads
        // list.get(0).getUser_id().
        refeshFriend();
        LogUtils.e("AddFriendsDetailActivity  list :" + list.toString());

        // Repeats the deep-link handling in onBackPressed, but finishes only on the non-deep-link
        // branch.
        titleBar.setOnBackClickListener(new MeyooTitleBar.OnBackClickListener() {
            @Override
            public void onBackClick() {
                //判断是否需要深度链接跳转
                if (preferences.getString(Constant.MoblinkJump, "").equals("1")) {
                    editor.putString(Constant.MobLinkId, null);
                    editor.putString(Constant.MoblinkJump, "0");
                    Constant.TempMoblinkId = "";
                    editor.commit();
                    Intent intent = new Intent(AddFriendsDetailActivity.this, Main2Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    finish();
                }
            }
        });
        // The search result gives an immediate nickname. refeshFriend's response overwrites it
        // later, and a null nickname leaves the layout's default text.
        if (list.get(0).getNickname() != null) {
            userName.setText(list.get(0).getNickname());
        }

        // DiskCacheStrategy.ALL caches both the source image and the centre-cropped result. The
        // placeholder shows while loading and whenever the URL is null.
        Glide.with(this).load(list.get(0).getAvatar_url())
                .asBitmap()
                .placeholder(R.mipmap.profile_photo)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .centerCrop()
                .into(portrait);

    }


    /**
     * 获取用户信息
     */
    private void refeshFriend() {
        // The request body is the stored token plus the target id, RSA-encoded by RsaUtils and
        // wrapped by BodyEntry.entry. isInBlackList and UserInfo build theirs the same way.
        HashMap<String, String> map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        map.put("user_id", RsaUtils.rsaEncode(this, list.get(0).getUser_id()));
        HashMap<String, String> map1 = BodyEntry.entry(map);
        // onNext or onError dismisses the dialog again. onComplete does not touch it.
        loadingDialog.show();
        ApiMethod.getInstance().userInformation(new Observer<UserBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserBean userBean) {
                loadingDialog.dismiss();
                // Code "1002" calls logout(), but the method carries on. The "0" check that
                // follows is a separate if, not an else.
                if (userBean.getCode().equals("1002")) {
                    logout();
                }
                if (userBean.getCode().equals("0")) {
                    // A view holds only one OnClickListener, so this replaces the one ButterKnife
                    // attached for R.id.profile_image. From now on a tap opens the server's avatar
                    // URL instead of the one from the search result.
                    portrait.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(AddFriendsDetailActivity.this, ChatPictrueActivity.class);
                            intent.putExtra("url", userBean.getResults().getAvatar_url());
                            startActivity(intent);
                        }
                    });

                    userName.setText(userBean.getResults().getNickname());
                    Glide.with(AddFriendsDetailActivity.this).load(userBean.getResults().getAvatar_url())
                            .asBitmap()
                            .placeholder(R.mipmap.profile_photo)
                            .into(portrait);

                    // Until this runs, http() would send an empty phone.
                    phone = userBean.getResults().getPhone();

                    // A null id lets greenDAO assign a new key when http() inserts this bean.
                    userInforBean.setId(null);
                    userInforBean.setUser_id(userBean.getResults().getUser_id());
                    userInforBean.setPhone(userBean.getResults().getPhone());
                    userInforBean.setNickname(userBean.getResults().getNickname());
                    userInforBean.setSex(userBean.getResults().getSex());
                    userInforBean.setPhone_search("");
                    userInforBean.setRemark(userBean.getResults().getRemark());
                    userInforBean.setAvatar_url(userBean.getResults().getAvatar_url());
                    userInforBean.setFriend("0");//非好友

                    // The "QrCode", "Search" and "MobShare" origins return here. So does "BZCard"
                    // when Constant.conversationType is "private". Each of these skips both the
                    // list rebuild and the group-member sync below. A "BZCard" from any other
                    // conversation type falls through.
                    if (getIntent().getStringExtra("Type") != null) {
                        if (getIntent().getStringExtra("Type").equals("QrCode") ||
                                getIntent().getStringExtra("Type").equals("Search") ||
                                getIntent().getStringExtra("Type").equals("MobShare")) {
                            return;
                        }else if (getIntent().getStringExtra("Type").equals("BZCard")){
                            if (Constant.conversationType.equals("private")) {
                                LogUtils.e("私聊的名片啦啦啦");
                                return;
                            }else{
                                LogUtils.e("qun聊的名片啦啦啦");
                            }

                        }
                    }

                    // For "NotFriend", the list becomes a single entry copied from the server
                    // profile, so every later list.get(0) sees server values with friend "0".
                    if (getIntent().getStringExtra("Type") != null && getIntent().getStringExtra("Type").equals("NotFriend")) {
                        //插入一条通讯好友
                        list.clear();
                        AddFridendBean.ResultsBean bean2 = new AddFridendBean.ResultsBean();
                        bean2.setUser_id(userInforBean.getUser_id());
                        bean2.setPhone(userInforBean.getPhone());
                        bean2.setNickname(userInforBean.getNickname());
                        bean2.setSex(userInforBean.getSex());
                        bean2.setPhone_search("");
                        bean2.setRemark(userInforBean.getRemark());
                        bean2.setAvatar_url(userInforBean.getAvatar_url());
                        bean2.setFriend(userInforBean.getFriend());
                        list.add(bean2);
                    }

                    // The row is looked up by both Constant.groupId and the user id. unique()
                    // gives null when no row matches, and in that case nothing is written.
                    GroupUser user = (GroupUser) groupUserDao.queryBuilder().where(GroupUserDao.Properties.Group_id.eq(Constant.groupId))
                            .where(GroupUserDao.Properties.User_id.eq(userBean.getResults().getUser_id())).build().unique();
                    // An existing group-member row has its profile fields replaced with the server
                    // values, and the update keeps its group id.
                    if (user != null) {
                        user.setNickname(userBean.getResults().getNickname());
                        user.setPhone(userBean.getResults().getPhone());
                        user.setSex(userBean.getResults().getSex());
                        user.setNickname(userBean.getResults().getNickname());
                        user.setAvatar_url(userBean.getResults().getAvatar_url());
                        user.setFriend(userBean.getResults().getFriend());
                        user.setRemark(userBean.getResults().getRemark());
                        user.setGroup_id(user.getGroup_id());
                        groupUserDao.update(user);
                    } else if (user != null) {
                        GroupUser user1 = new GroupUser();
                        user1.setId(null);
                        user1.setNickname(userBean.getResults().getNickname());
                        user1.setPhone(userBean.getResults().getPhone());
                        user1.setSex(userBean.getResults().getSex());
                        user1.setNickname(userBean.getResults().getNickname());
                        user1.setAvatar_url(userBean.getResults().getAvatar_url());
                        user1.setFriend(userBean.getResults().getFriend());
                        user1.setRemark(userBean.getResults().getRemark());
                        user1.setGroup_id(user.getGroup_id());
                        groupUserDao.insert(user1);
                    }


                }

            }

            @Override
            public void onError(Throwable e) {
                // On a network failure the toast appears and the screen finishes 1000 ms later.
                // The Handler is created on the main thread, so the delayed finish() runs there.
                loadingDialog.dismiss();
                LogUtils.e(e.getMessage() + "");
                LogUtils.e(e + "");
                ToastUtils.showToast("更新失败，请检查网络");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);

            }

            @Override
            public void onComplete() {

            }
        }, map1, this);
    }


    /**
     * 添加好友的弹窗
     */
    private void addFrinedPop() {
        // Builds a full-screen dialog-style popup. Cancel only dismisses it, and Enter dismisses
        // it and then calls http().
        View v = LayoutInflater.from(this).inflate(R.layout.pop_add_friend, null);
        popupWindow = new PopupWindow(v, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        ButterKnife.bind(v);
        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
        TextView tvEnter = (TextView) v.findViewById(R.id.tv_enter);
        EditText tv_myName = (EditText) v.findViewById(R.id.et_myName);
        // The greeting is pre-filled with the saved nickname. http() never reads this EditText.
        tv_myName.setText("你好，我是" + preferences.getString(Constant.NickeName, ""));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                http();

            }
        });

        // 0x55000000 is black at alpha 0x55, which is 85/255 or about 33% opacity, so the screen
        // behind is dimmed. With outside-touchable set, a tap outside the content dismisses the
        // popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationPreview);
        // Anchored to the root Linear layout and centred, with no offset.
        popupWindow.showAtLocation(Linear, Gravity.CENTER, 0, 0);

    }

    /**
     * 添加好友
     */
    private void http() {
        // Adds the friend by phone number, using the phone that refeshFriend saved.
        LogUtils.e("第二个请求" + phone);
        //请求第二个接口
        HashMap<String, String> map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        map.put("phone", phone);
        HashMap<String, String> map1 = BodyEntry.entry(map);
        loadingDialog.show();
        ApiMethod.getInstance().addFriend(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonBean commonBean) {
                loadingDialog.dismiss();
                // The server's msg is shown as a toast whatever the code is, and even after
                // logout() has been called.
                if (commonBean.getCode().equals("1002")) {
                    logout();
                }
                LogUtils.e(commonBean.toString());
                if (commonBean.getMsg() != null) {
                    ToastUtils.showToast(commonBean.getMsg());
                }
                // Only code "0" counts as success. Any other code leaves the local tables alone
                // and keeps this screen open.
                if (commonBean.getCode().equals("0")) {

                    //发一条消息
                    myTextMessage = TextMessage.obtain("我是" + preferences.getString(Constant.NickeName, "") + "我们已经是好友了，快来聊天吧");
                    // The greeting goes to list.get(0) as a private conversation. All three send
                    // callbacks are empty, so whether the send works has no effect on what
                    // follows.
                    myMessage = Message.obtain(list.get(0).getUser_id(), Conversation.ConversationType.PRIVATE, myTextMessage);
                    RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {
                            //消息保存到本地数据库的回调
                        }

                        @Override
                        public void onSuccess(Message message) {
                            //消息发送成功的回调
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            //消息发送失败的回调
                        }
                    });

                    if (userInforBean != null) {
                        LogUtils.e(userInforBean.toString());
                        // Inserts userInforBean with a null id, so each call adds a new contacts
                        // row.
                        userInforBeanDao.insert(userInforBean);
                    }

                    //如果已经有数据在黑名单表中，那么把好友字段更新为“1”
                    BlackListBean bean = (BlackListBean) blackListBeanDao.queryBuilder().where
                            (BlackListBeanDao.Properties.User_id.eq(userInforBean.getUser_id())).build().unique();
                    if (bean != null) {
                        bean.setFriend("1");
                        blackListBeanDao.update(bean);
                    }
                    Intent intent = new Intent(AddFriendsDetailActivity.this, AddFriendsStartChatActivity.class);
                    // The original extras are forwarded as received, so
                    // AddFriendsStartChatActivity sees the same SearchData list, unlike the
                    // rebuilt bundle in UserInfo.
                    intent.putExtras(bundle);
                    startActivity(intent);
                    //判断是否需要深度链接跳转,需要的话，这个不能finish()
                    if (!preferences.getString(Constant.MoblinkJump, "").equals("1")) {
                        finish();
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
        }, map1, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // "1" is the default origin and the checks below override it. Each check compares the same
        // extra, so at most one matches. For example, Type "QrCode" gives type "3" and the QR-scan
        // label, while "Group" or "BlackList" give "2", and "BZCard" or "MobShare" give "4".
        type = "1";

        if (getIntent().getStringExtra("Type") != null && getIntent().getStringExtra("Type").equals("Group")) {
            tvAddType.setText("来自会话");
            type = "2";
        }
        if (getIntent().getStringExtra("Type") != null && getIntent().getStringExtra("Type").equals("BlackList")) {
            tvAddType.setText("来自会话");
            type = "2";

        }
        if (getIntent().getStringExtra("Type") != null && getIntent().getStringExtra("Type").equals("BZCard")) {
            tvAddType.setText("来自分享");
            type = "4";
        }
        if (getIntent().getStringExtra("Type") != null && getIntent().getStringExtra("Type").equals("QrCode")) {
            tvAddType.setText("来自二维码扫描");
            type = "3";
        }
        if (getIntent().getStringExtra("Type") != null && getIntent().getStringExtra("Type").equals("MobShare")) {
            tvAddType.setText("来自分享");
            type = "4";
        }
        // Asks RongIM for list.get(0)'s blacklist status on every resume. A status value of 0
        // turns the switch on and changes the label. If the local BlackListBean table has no row
        // for the user yet, one is inserted so it stays in step with RongIM. Any other value
        // leaves the switch as it is.
        RongIM.getInstance().getBlacklistStatus(list.get(0).getUser_id(), new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {

            @Override
            public void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {

                if (blacklistStatus.getValue() == 0) {
                    sbVibrate.setOpened(true);
                    tvblackList.setText("移除黑名单");
                    BlackListBean blackListBean2 = (BlackListBean) blackListBeanDao.queryBuilder().where(BlackListBeanDao.
                            Properties.User_id.eq(list.get(0).getUser_id())).build().unique();
                    if (blackListBean2 == null) {
                        Log.e("---RY网", "blackListBean2==null");
                        // The blacklist row takes its fields from list.get(0), with id null for a
                        // generated key and "" in the phone-search slot.
                        BlackListBean bean = new BlackListBean(null,
                                list.get(0).getUser_id(),
                                list.get(0).getPhone(),
                                list.get(0).getNickname(),
                                list.get(0).getSex(),
                                "",
                                list.get(0).getRemark(),
                                list.get(0).getAvatar_url(),
                                list.get(0).getFriend());

                        blackListBeanDao.insert(bean);

                    } else {
                        Log.e("---RY网", "blackListBean2!=null(那就不用插)");
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.e("错误"+errorCode.getValue());
            }
        });
        // setOnClickListener replaces the previous listener, so attaching it on each resume does
        // not pile up handlers.
        blackListListener();
    }

    private void blackListListener() {
        sbVibrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the switch reads opened, a confirmation dialog asks first and only its
                // positive button calls addBlackList. Otherwise deleteBlackList runs straight
                // away.
                if (sbVibrate.isOpened()) {
                    dialog = new android.app.AlertDialog.Builder(AddFriendsDetailActivity.this)
                            .setTitle("提示")
                            .setMessage(getResources().getString(R.string.add_blackList_notice))
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    addBlackList();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    sbVibrate.setOpened(false);

                                }
                            })
                            .show();
                    //延时500之后，使得switchView恢复默认状态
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the temporary deep-link id and the stored MobLinkId, so a later launch does not
        // reuse them.
        Constant.TempMoblinkId = "";
        editor.putString(Constant.MobLinkId, null);
        editor.commit();
        // Matches the register call in setContent. Without it, EventBus would keep a reference to
        // this finished activity.
        EventBus.getDefault().unregister(this);
        ActivityManager.getInstance().removeActivity(this);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes the screen first. When MoblinkJump is "1", Main2Activity
        // is then started in a cleared task and the flag is set back to "0".
        super.onBackPressed();
        //判断是否需要深度链接跳转
        if (preferences.getString(Constant.MoblinkJump, "").equals("1")) {
            editor.putString(Constant.MobLinkId, null);
            editor.putString(Constant.MoblinkJump, "0");
            Constant.TempMoblinkId = "";
            editor.commit();
            Intent intent = new Intent(AddFriendsDetailActivity.this, Main2Activity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * The profile_image case only runs until refeshFriend's success replaces the avatar's click
     * listener.
     */
    @OnClick({R.id.profile_image, R.id.bt_addFrineds})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.profile_image:
                Intent intent = new Intent(this, ChatPictrueActivity.class);
                // Shows the avatar URL from the search result in ChatPictrueActivity.
                intent.putExtra("url", list.get(0).getAvatar_url());
                startActivity(intent);
                break;
            case R.id.bt_addFrineds:
                //判断对方是否把自己拉入黑名单了
                isInBlackList();

                break;
        }
    }

    /**
     * Calls the server check and branches on results.isBlack: "0" opens FriendsValidationActivity
     * with the user id and the type worked out in onResume, and "1" shows the refusal popup. Any
     * other value does neither.
     */
    private void isInBlackList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        map.put("user_id", RsaUtils.rsaEncode(this, list.get(0).getUser_id()));
        HashMap<String, String> map1 = BodyEntry.entry(map);
        loadingDialog.show();
        ApiMethod.getInstance().isInBlackList(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonBean commonBean) {
                loadingDialog.dismiss();
                // isBlack is read before the code is checked, so the response must always include
                // results with a non-null isBlack, even when the code is "1002".
                if (commonBean.getResults().getIsBlack().equals("0")) {
                    //好友验证界面
                    Intent intent = new Intent(AddFriendsDetailActivity.this, FriendsValidationActivity.class);
                    intent.putExtra(Constant.userId, list.get(0).getUser_id());
                    intent.putExtra(Constant.Type, type);
                    startActivity(intent);
                }
                if (commonBean.getResults().getIsBlack().equals("1")) {
                    inBlackListPop();
                }
                if (commonBean.getCode().equals("1002")) {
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
        }, map1, this);
    }


    /**
     * 在黑名单中的pop
     */
    private void inBlackListPop() {
        // Reuses the pop_first_set_psw layout as a one-button notice. Cancel is hidden and Enter
        // only dismisses it.
        View v = LayoutInflater.from(this).inflate(R.layout.pop_first_set_psw, null);
        popupWindow = new PopupWindow(v, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        ButterKnife.bind(v);
        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
        TextView tvEnter = (TextView) v.findViewById(R.id.tv_enter);
        TextView tv_msg = (TextView) v.findViewById(R.id.tv_msg);
        tv_msg.setText("发送失败，对方拒绝你的消息");
        tvCancel.setVisibility(View.GONE);
        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationPreview);
        popupWindow.showAtLocation(Linear, Gravity.CENTER, 0, 0);
    }

    /**
     * 加入黑名单
     */
    private void addBlackList() {
        // Asks RongIM to blacklist list.get(0). On success the switch goes on and a local row is
        // inserted. On failure a toast appears and the switch is set back to closed.
        RongIM.getInstance().addToBlacklist(list.get(0).getUser_id(), new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                //改状态为true
                sbVibrate.setOpened(true);
                tvblackList.setText("移除黑名单");
                // The fields come from list.get(0), with a null id so greenDAO generates the key.
                BlackListBean bean = new BlackListBean(null,
                        list.get(0).getUser_id(),
                        list.get(0).getPhone(),
                        list.get(0).getNickname(),
                        list.get(0).getSex(),
                        "",
                        list.get(0).getRemark(),
                        list.get(0).getAvatar_url(),
                        list.get(0).getFriend());
                blackListBeanDao.insert(bean);

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.e(errorCode.getMessage());
                Toasty.normal(AddFriendsDetailActivity.this, getResources().getString(R.string.add_blackList_notice5)).show();
                sbVibrate.setOpened(false);
            }
        });


    }

    /**
     * 从黑名单中移除
     */
    private void deleteBlackList() {
        // Asks RongIM to remove list.get(0) from the blacklist. On success the switch goes off and
        // any matching local row is deleted by its key. On failure the switch is set back to open.
        RongIM.getInstance().removeFromBlacklist(list.get(0).getUser_id(), new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                //改状态为false
                sbVibrate.setOpened(false);
                tvblackList.setText("加入黑名单");
                BlackListBean bean = (BlackListBean) blackListBeanDao.queryBuilder().
                        where(BlackListBeanDao.Properties.User_id.eq(list.get(0).getUser_id())).build().unique();
                // The success toast appears only when a local row existed. If RongIM succeeded but
                // there was no local row, the user sees only the switch and label change.
                if (bean != null) {
                    blackListBeanDao.deleteByKey(bean.getId());
                    Log.e("----从黑名单列表成功删除了", "");
                    Toasty.normal(AddFriendsDetailActivity.this, "移除黑名单成功").show();
                }

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.e(errorCode.getMessage());
                Toasty.normal(AddFriendsDetailActivity.this, getResources().getString(R.string.del_blackList_notice4)).show();
                sbVibrate.setOpened(true);
            }
        });
    }

    /**
     * Runs on the main thread. Only events whose type is "intoFriendDetail" act, and they reload
     * the displayed user through UserInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void intoFriendDetail(CommonEvenBusBean bean) {
        if (bean.getType().equals("intoFriendDetail")) {
            UserInfo(list.get(0).getUser_id());
        }
    }

    /**
     * 重新获取用户信息，并刷新好友列表的数据
     */
    public void UserInfo(final String userId) {
        // Unlike refeshFriend, this request shows no loading dialog and only logs errors.
        HashMap<String, String> map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        map.put("user_id", RsaUtils.rsaEncode(this, userId));
        HashMap<String, String> map1 = BodyEntry.entry(map);
        ApiMethod.getInstance().userInformation(new Observer<UserBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserBean bean) {
                // The contact is inserted only when no local row exists for the returned user id.
                // A new row also posts "RefreshContacts" and marks any blacklist row as a friend.
                // An existing row is left untouched.
                if (bean.getCode().equals("0")) {
                    //添加通讯录好友数据进数据里
                    UserInforBean ubean = (UserInforBean) userInforBeanDao.queryBuilder().where(UserInforBeanDao.Properties.User_id.eq(bean.getResults().getUser_id())).build().unique();
                    if (ubean == null) {
                        UserInforBean bean1 = new UserInforBean();
                        // The stored user id is the userId argument, not the id in the response.
                        bean1.setUser_id(userId);
                        bean1.setPhone(bean.getResults().getPhone());
                        bean1.setNickname(bean.getResults().getNickname());
                        bean1.setSex(bean.getResults().getSex());
                        bean1.setRemark(bean.getResults().getRemark());
                        bean1.setAvatar_url(bean.getResults().getAvatar_url());
                        bean1.setFriend(bean.getResults().getFriend());
                        userInforBeanDao.insert(bean1);
                        EventBus.getDefault().post(new CommonBean("RefreshContacts"));
                        //把这个人从黑名单的好友字段改为1
                        BlackListBean bean2 = (BlackListBean) blackListBeanDao.queryBuilder()
                                .where(BlackListBeanDao.Properties.User_id.eq(userId)).build().unique();
                        if (bean2 != null) {
                            bean2.setFriend("1");
                            blackListBeanDao.update(bean2);
                        }
                    }

                    // getRemark() must not be null. An empty remark means RongIM caches the
                    // nickname, otherwise the remark. For example, remark "" and nickname "N"
                    // cache "N", while remark "R" caches "R", each with the same avatar URI.
                    if (bean.getResults().getRemark().length() == 0) {//没有备注名

                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, bean.getResults().getNickname(),
                                Uri.parse(bean.getResults().getAvatar_url())));
                    } else {//有备注名
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, bean.getResults().getRemark(),
                                Uri.parse(bean.getResults().getAvatar_url())));

                    }
                    Intent intent = new Intent(AddFriendsDetailActivity.this, AddFriendsStartChatActivity.class);
                    bundle = new Bundle();
                    // Setting friend to "1" before the list is serialized means the next screen
                    // receives this user as a friend.
                    list.get(0).setFriend("1");//改变好友状态
                    // The cast works only if the runtime list object is Serializable, which holds
                    // for the ArrayList this field starts with.
                    bundle.putSerializable(Constant.SearchData, (Serializable) list);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();

                }
                // Checked after the "0" branch. A "1002" code still calls logout(), even though
                // this screen stays open.
                if (bean.getCode().equals("1002")) {
                    logout();
                }

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(e.getMessage() + "");
                LogUtils.e(e + "");
            }

            @Override
            public void onComplete() {

            }
        }, map1, this);


    }


}
