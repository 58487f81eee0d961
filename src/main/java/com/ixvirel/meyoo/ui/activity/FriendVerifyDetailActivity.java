/*
 * Shows the sender of a pending friend request, loaded from local greenDAO tables, and lets the
 * user accept the request, block or unblock the sender, set a remark, view the avatar or file a
 * complaint. setView creates the list adapter, and onResume then reloads the profile and the three
 * newest verify messages for the intent's user id and syncs the blacklist label. Accepting posts
 * an add-friend request keyed by the stored phone number. When that returns code "0", it sends a
 * greeting through RongIM, writes the contact into the local friends table, opens the start-chat
 * screen and finishes. Blacklist changes go to RongIM first and touch the local BlackListBean
 * table and labels only in its success callback.
 */
package com.ixvirel.meyoo.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.adapter.commonAdapter.CommonAdapter;
import com.ixvirel.meyoo.adapter.commonAdapter.adapterbase.ViewHolder;
import com.ixvirel.meyoo.bean.AddFridendBean;
import com.ixvirel.meyoo.bean.CommonBean;
import com.ixvirel.meyoo.bean.greenDaoBean.BlackListBean;
import com.ixvirel.meyoo.bean.greenDaoBean.UserInforBean;
import com.ixvirel.meyoo.bean.greenDaoBean.VerifyMessageList;
import com.ixvirel.meyoo.bean.greenDaoBean.VerifyUserInforBean;
import com.ixvirel.meyoo.bean.greendao.BlackListBeanDao;
import com.ixvirel.meyoo.bean.greendao.VerifyMessageListDao;
import com.ixvirel.meyoo.bean.greendao.VerifyUserInforBeanDao;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.ixvirel.meyoo.widget.MeyooTitleBar;
import com.ixvirel.meyoo.widget.XCRoundRectImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FriendVerifyDetailActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    MeyooTitleBar titleBar;
    @BindView(R.id.profile_image)
    XCRoundRectImageView profileImage;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.tv_addType)
    TextView tvAddType;
    @BindView(R.id.re_verifyList)
    RecyclerView reVerifyList;
    @BindView(R.id.tv_setMark)
    TextView tvSetMark;
    @BindView(R.id.bt_agree)
    Button btAgree;
    @BindView(R.id.Linear)
    LinearLayout Linear;
    @BindView(R.id.tv_into_Blacklist)
    TextView tvIntoBlacklist;
    @BindView(R.id.tv_blackList_Notice)
    TextView tvBlackListNotice;
    @BindView(R.id.tv_complain)
    TextView tvComplain;
    /**
     * Backing list handed to the adapter once; QueryInfor clears and refills this same instance so
     * the adapter keeps seeing its contents.
     */
    private List<VerifyMessageList> messageLists = new ArrayList<>();
    private CommonAdapter<VerifyMessageList> adapter;
    private String userId;
    /**
     * Loaded in QueryInfor by userId and reloaded by intoBlacklist; stays null when no
     * VerifyUserInforBean row matches, which http and intoFriendsList check for.
     */
    private VerifyUserInforBean verifyUserInforBean;
    private TextMessage myTextMessage;
    private Message myMessage;
    /**
     * Reused list that carries a single result as a Serializable extra; both launch paths clear it
     * before adding their one entry.
     */
    private List<AddFridendBean.ResultsBean> resultsBeanList = new ArrayList<>();
    /**
     * Result passed to the start-chat screen after a successful accept, marked with friend "1".
     */
    private AddFridendBean.ResultsBean resultsBean = new AddFridendBean.ResultsBean();
    /**
     * Holds whichever popup was shown last, so the listeners of both popups dismiss through this
     * field.
     */
    private PopupWindow popupWindow;
    /**
     * Result passed by the timeout popup, marked with friend "0" because the two users are not yet
     * friends.
     */
    private AddFridendBean.ResultsBean resultsBeaNotFriend = new AddFridendBean.ResultsBean();
    /**
     * Copied from the profile row in QueryInfor and sent as the "phone" parameter of the
     * add-friend request.
     */
    private String phone;
    /**
     * Mirrors whether a local BlackListBean row exists for userId; the blacklist button uses it to
     * choose between removing directly and asking for confirmation.
     */
    private boolean isInBackList;
    /**
     * Value of Constant.userId saved before the complaint screen overwrites it; onResume puts it
     * back and clears this field.
     */
    private String userIdKey;


    @Override
    public void setContent() {
        setContentView(R.layout.activity_friend_verify_detail);
        // Binding must follow setContentView so the annotated views can be found in the inflated
        // layout.
        ButterKnife.bind(this);

    }


    @Override
    public void setView() {
        initVerifyMessageList();
    }

    private void initVerifyMessageList() {
        // Each row shows the verify text of one stored VerifyMessageList entry.
        adapter = new CommonAdapter<VerifyMessageList>(this, R.layout.item_verify_item, messageLists) {
            @Override
            protected void convert(ViewHolder holder, VerifyMessageList verifyMessageList, int position) {
                holder.setText(R.id.tv_msg, verifyMessageList.getVerifyMessage());

            }
        };
        reVerifyList.setLayoutManager(new LinearLayoutManager(this));
        reVerifyList.setAdapter(adapter);
        // The list is still empty here; onResume fills it through QueryInfor and notifies again.
        adapter.notifyDataSetChanged();

    }

    //黑名单
    private void blackListPop() {
        // Confirmation popup for blocking; only its confirm button goes on to intoBlacklist.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_black_list, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView cancel_tv = (TextView) view.findViewById(R.id.cancel_tv);//弹窗-取消按钮
        TextView contact_tv_1 = (TextView) view.findViewById(R.id.contact_tv_1);//弹窗-加入按钮

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        contact_tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                intoBlacklist();
            }
        });
        // Translucent black background dims the screen behind the full-screen popup, and outside
        // touches dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationPreview);
        // Linear only serves as the anchor window token; the popup fills the screen and enters
        // from the bottom.
        popupWindow.showAtLocation(Linear, Gravity.BOTTOM, 0, 0);
    }

    //验证超时时显示弹窗
    private void verifyTimeOut() {
        // Shown instead of the accept request when the intent's Type is "TimeOut"; confirming
        // restarts the add-friend flow from the requester's side.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_verify_time_out, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_enter = (TextView) view.findViewById(R.id.tv_enter);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        tv_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Clearing first keeps the extra to exactly one result even if this popup was
                // confirmed before.
                resultsBeanList.clear();
                Intent intent = new Intent(FriendVerifyDetailActivity.this, AddFriendsDetailActivity.class);
                Bundle bundle = new Bundle();
                resultsBeaNotFriend.setUser_id(userId);
                resultsBeaNotFriend.setAvatar_url(verifyUserInforBean.getAvatar_url());
                resultsBeaNotFriend.setNickname(verifyUserInforBean.getNickname());
                resultsBeaNotFriend.setFriend("0");
                resultsBeanList.add(resultsBeaNotFriend);
                // The detail screen receives Type "Group" and a one-element list built from the
                // cached profile.
                intent.putExtra("Type", "Group");
                bundle.putSerializable(Constant.SearchData, (Serializable) resultsBeanList);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationPreview);
        popupWindow.showAtLocation(Linear, Gravity.BOTTOM, 0, 0);
    }

    private void intoBlacklist() {
        // Re-queries the profile so the blacklist row is built from current database values.
        verifyUserInforBean = verifyUserInforBeanDao.queryBuilder().where(VerifyUserInforBeanDao.Properties.User_id.eq(userId)).build().unique();
        // First argument null leaves the key to greenDAO; the last field is fixed to "0" for rows
        // created here.
        final BlackListBean blackListBean = new BlackListBean(null, String.valueOf(verifyUserInforBean.getUser_id()), verifyUserInforBean.getPhone(),
                verifyUserInforBean.getNickname(), verifyUserInforBean.getSex(),
                verifyUserInforBean.getPhone_search(), verifyUserInforBean.getRemark(),
                verifyUserInforBean.getAvatar_url(), "0");

        RongIM.getInstance().addToBlacklist(String.valueOf(verifyUserInforBean.getUser_id()), new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                // The local row and labels change only after RongIM confirms, so a failed call
                // leaves both unchanged and shows a toast.
                blackListBeanDao.insert(blackListBean);
                tvIntoBlacklist.setText("移除黑名单");
                tvBlackListNotice.setVisibility(View.VISIBLE);
                isInBackList = true;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastUtils.showToast("添加黑名单失败");
            }
        });

    }

    private void removeBlacklist() {
        // Without a local row the method returns early and nothing is sent to RongIM.
        final BlackListBean blackListBean = blackListBeanDao.queryBuilder().where(BlackListBeanDao.Properties.User_id.eq(userId)).build().unique();
        if (blackListBean == null) {
            return;
        }
        RongIM.getInstance().removeFromBlacklist(userId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                // Deletes the same entity found above, then flips the label and flag back to the
                // not-blocked state.
                blackListBeanDao.delete(blackListBean);
                tvIntoBlacklist.setText("加入黑名单");
                isInBackList = false;
                tvBlackListNotice.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastUtils.showToast("移除失败");
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the Constant.userId value saved before the complaint screen opened, so other
        // screens see it again.
        if (userIdKey != null) {
            Constant.userId = userIdKey;
            userIdKey = null;
        }
        // QueryInfor must run before isBlackList because it sets the userId that the blacklist
        // lookup filters on.
        QueryInfor();
        isBlackList();
        adapter.notifyDataSetChanged();
    }

    private void isBlackList() {
        // State comes only from the local table: a row means blocked, so the notice shows and the
        // button offers removal.
        BlackListBean blackListBean = blackListBeanDao.queryBuilder().where(BlackListBeanDao.Properties.User_id.eq(userId)).build().unique();
        if (blackListBean != null) {
            tvBlackListNotice.setVisibility(View.VISIBLE);
            tvIntoBlacklist.setText("移除黑名单");
            isInBackList = true;
        } else {
            tvBlackListNotice.setVisibility(View.INVISIBLE);
            tvIntoBlacklist.setText("加入黑名单");
            isInBackList = false;
        }
    }

    /**
     * 查询信息
     */
    public void QueryInfor() {
        // The requester id arrives as an intent extra; without it the screen cannot show anything
        // and finishes.
        if (getIntent().getStringExtra(Constant.userId) != null) {
            userId = getIntent().getStringExtra(Constant.userId);
            verifyUserInforBean = verifyUserInforBeanDao.queryBuilder().where(VerifyUserInforBeanDao.Properties.User_id.eq(userId)).build().unique();
            if (verifyUserInforBean != null) {
                phone = verifyUserInforBean.getPhone();
                Glide.with(this).load(verifyUserInforBean.getAvatar_url()).asBitmap().into(profileImage);
                userName.setText(verifyUserInforBean.getNickname());
                // A non-empty remark replaces the nickname just set; a null or empty remark keeps
                // the nickname.
                if (verifyUserInforBean.getRemark() != null && verifyUserInforBean.getRemark().length() > 0) {
                    userName.setText(verifyUserInforBean.getRemark());
                }
                // Status codes "1" to "4" select phone search, conversation, QR scan or share as
                // the request source; any other value leaves the label unchanged.
                if (verifyUserInforBean.getStatus().equals("1")) {
                    tvAddType.setText("来自手机号搜索");
                }
                if (verifyUserInforBean.getStatus().equals("2")) {
                    tvAddType.setText("来自会话");
                }
                if (verifyUserInforBean.getStatus().equals("3")) {
                    tvAddType.setText("来自二维码扫描");
                }
                if (verifyUserInforBean.getStatus().equals("4")) {
                    tvAddType.setText("来自分享");
                }
            }

            //查询最后三条验证信息
            messageLists.clear();
            // From_UserId is numeric, so the id is parsed as a Long; sorting by ReceiveTime
            // descending with limit 3 means five stored messages yield the three newest.
            messageLists.addAll(verifyMessageListDao.queryBuilder().where(VerifyMessageListDao.Properties.From_UserId.eq(Long.valueOf(userId))).orderDesc(VerifyMessageListDao.Properties.ReceiveTime).limit(3).build().list());
            LogUtils.e("messageLists:"+messageLists.toString());
        } else {
            finish();
        }
    }


    private void http() {
        LogUtils.e("第二个请求" +phone);
        HashMap<String, String> params = new HashMap<>();
        // The stored RongIM token and the requester's phone are wrapped by BodyEntry.entry into
        // the request body.
        params.put("rong_token", preferences.getString(Constant.Token, ""));
        params.put("phone", phone);
        HashMap<String, String> body = BodyEntry.entry(params);
        // Shown before the call and dismissed in both onNext and onError, so the dialog closes on
        // either outcome.
        loadingDialog.show();
        ApiMethod.getInstance().addFriend(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(final CommonBean bean) {
                loadingDialog.dismiss();
                // Code "1002" triggers logout, yet handling of the same response continues below.
                if (bean.getCode().equals("1002")) {
                    logout();
                }

                LogUtils.e(bean.toString());
                if (bean.getMsg() != null) {
                    ToastUtils.showToast(bean.getMsg());
                }
                if (bean.getCode().equals("0")) {
                    // Greeting built from the saved nickname; the send callbacks do nothing, so
                    // navigation below does not wait for delivery.
                    myTextMessage = TextMessage.obtain("我是" + preferences.getString(Constant.NickeName, "") + "我们已经是好友了，快来聊天吧");
                    myMessage = Message.obtain(userId, Conversation.ConversationType.PRIVATE, myTextMessage);
                    RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {

                        }

                        @Override
                        public void onSuccess(Message message) {

                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                        }
                    });

                    // The contact is stored locally before the chat screen opens so the contact
                    // list can refresh from the database.
                    intoFriendsList();

                    if (verifyUserInforBean != null) {
                        Intent intent = new Intent(FriendVerifyDetailActivity.this, AddFriendsStartChatActivity.class);
                        Bundle bundle = new Bundle();
                        resultsBean.setUser_id(String.valueOf(verifyUserInforBean.getUser_id()));
                        resultsBean.setPhone(verifyUserInforBean.getPhone());
                        resultsBean.setNickname(verifyUserInforBean.getNickname());
                        resultsBean.setSex(verifyUserInforBean.getSex());
                        resultsBean.setPhone_search("");
                        resultsBean.setRemark(verifyUserInforBean.getRemark());
                        resultsBean.setAvatar_url(verifyUserInforBean.getAvatar_url());
                        resultsBean.setFriend("1");

                        resultsBeanList.clear();
                        resultsBeanList.add(resultsBean);
                        bundle.putSerializable(Constant.SearchData, (Serializable) resultsBeanList);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    // Runs for every code "0" response, including when no profile was loaded and
                    // no chat screen was started.
                    finish();
                }


            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                LogUtils.e("" + e.getMessage());
                LogUtils.e("" + e);
                ToastUtils.showToast(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {
            }
        }, body, this);
    }

    private void intoFriendsList() {
        if (verifyUserInforBean != null) {
            // Copies each profile field into a new friends-table row, taking the friend flag from
            // the verify record.
            UserInforBean userInforBean = new UserInforBean(null, String.valueOf(verifyUserInforBean.getUser_id()), verifyUserInforBean.getPhone(),
                    verifyUserInforBean.getNickname(), verifyUserInforBean.getSex(),
                    verifyUserInforBean.getPhone_search(), verifyUserInforBean.getRemark(),
                    verifyUserInforBean.getAvatar_url(), verifyUserInforBean.getFriend());
            userInforBeanDao.insert(userInforBean);
            // Posts a CommonBean carrying "RefreshContacts" so EventBus subscribers reload their
            // contact lists.
            EventBus.getDefault().post(new CommonBean("RefreshContacts"));
        }
    }

    /**
     * Dispatches taps on the avatar, remark, accept, blacklist and complaint views by view id.
     */
    @OnClick({R.id.profile_image, R.id.tv_setMark, R.id.bt_agree, R.id.tv_into_Blacklist, R.id.tv_complain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_complain:
                Intent intent = new Intent(this, ComplainActivity.class);
                intent.putExtra(Constant.ComplaintType, "person");
                // ComplainActivity receives the target id through the static Constant.userId field
                // rather than an intent extra. The key held there is restored in onResume.
                if (userIdKey == null) {
                    // Saved only when nothing is pending, so repeated complaint trips before
                    // onResume keep the first saved value.
                    userIdKey = Constant.userId;
                }
                // Overwrites the shared static with the requester's id for ComplainActivity to
                // read.
                Constant.userId = String.valueOf(verifyUserInforBean.getUser_id());
                startActivity(intent);
                break;
            case R.id.profile_image:
                Intent intent3 = new Intent(this, ChatPictrueActivity.class);
                // The avatar screen opens only when a profile was loaded, since it needs the
                // avatar URL.
                if (verifyUserInforBean != null) {
                    intent3.putExtra("url", verifyUserInforBean.getAvatar_url());
                    startActivity(intent3);
                }
                break;
            case R.id.tv_setMark:
                Intent intent2 = new Intent(this, SetRemarkActivity.class);
                // Type "notFriend" tells the remark screen the user is not a contact yet; Name
                // holds the remark when set, otherwise the nickname.
                intent2.putExtra(Constant.Type, "notFriend");
                intent2.putExtra("Name", verifyUserInforBean.getNickname());
                if (verifyUserInforBean.getRemark() != null && verifyUserInforBean.getRemark().length() > 0) {
                    intent2.putExtra("Name", verifyUserInforBean.getRemark());
                }
                intent2.putExtra("userId", String.valueOf(verifyUserInforBean.getUser_id()));
                intent2.putExtra("Avatar_url", verifyUserInforBean.getAvatar_url());

                startActivity(intent2);
                break;
            case R.id.bt_agree:
                // A "TimeOut" Type extra means the request has expired, so the popup replaces the
                // add-friend call.
                if (getIntent().getStringExtra(Constant.Type)!=null&&getIntent().getStringExtra(Constant.Type).equals("TimeOut")) {
                    verifyTimeOut();
                    break;
                }
                http();
                break;
            case R.id.tv_into_Blacklist:
                // Unblocking needs no confirmation, while blocking first shows the confirmation
                // popup.
                if (isInBackList) {
                    removeBlacklist();
                } else {
                    blackListPop();
                }
                break;
        }
    }
}
