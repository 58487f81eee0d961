/*
 * Settings screen for one private chat. It shows the other person's avatar and name, toggles
 * do-not-disturb and pinning, and opens the files, complaint, group-chat and profile screens.
 * setView reads the person's id from the intent and looks them up first in the user info table,
 * then among blacklist rows flagged as friends. What it finds is stored as a one-element list,
 * which the avatar click forwards to the profile screen. The two switches keep their state in
 * preferences and push each change to the RongIM conversation settings. The activity is registered
 * on EventBus from setContent until onDestroy, so a matching event can close it.
 */
package com.ixvirel.meyoo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.ixvirel.meyoo.bean.CommonEvenBusBean;
import com.ixvirel.meyoo.bean.greenDaoBean.BlackListBean;
import com.ixvirel.meyoo.bean.greenDaoBean.UserInforBean;
import com.ixvirel.meyoo.bean.greendao.BlackListBeanDao;
import com.ixvirel.meyoo.bean.greendao.UserInforBeanDao;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.DaoManagerTest;
import com.ixvirel.meyoo.utils.DialogUtils;
import com.ixvirel.meyoo.widget.MeyooTitleBar;
import com.ixvirel.meyoo.widget.XCRoundRectImageView;

import es.dmoral.toasty.Toasty;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChatDetailsActivity extends BaseActivity {


    @BindView(R.id.Chat_file)
    LinearLayout ChatFile;
    @BindView(R.id.sb_topMessage)
    SwitchView sbTopMessage;
    @BindView(R.id.sb_vibrate)
    SwitchView sbVibrate;
    @BindView(R.id.complain)
    LinearLayout complain;
    @BindView(R.id.Clean_Message)
    LinearLayout CleanMessage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.start_groupChat)
    ImageView startGroupChat;
    @BindView(R.id.profile_image)
    XCRoundRectImageView profileImage;
    @BindView(R.id.title_bar)
    MeyooTitleBar titleBar;
    @BindView(R.id.Message_silence)
    LinearLayout MessageSilence;

    /**
     * The other person's id, read from the "uerId" intent extra.
     */
    private String userId;
    private UserInforBeanDao userInforBeanDao;

    /**
     * Filled once in setView. If the person is in neither table it stays empty, and the profile
     * click then sends an empty list.
     */
    private AddFridendBean.ResultsBean resultsBean = new AddFridendBean.ResultsBean();
    private List<AddFridendBean.ResultsBean> resultsBeanList = new ArrayList<>();
    /**
     * One bundle is reused by every profile click. putSerializable overwrites the same key each
     * time, so repeated clicks do not add entries.
     */
    private Bundle bundle = new Bundle();

    @Override
    public void setContent() {
        setContentView(R.layout.activity_chat_details);
        ButterKnife.bind(this);
        // This registration pairs with the unregister in onDestroy. reBack only receives events
        // while the activity is registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setView() {

        // The extra key is spelled "uerId". Callers must use that exact key, or userId is null.
        userId = getIntent().getStringExtra("uerId");
        // The preference keys do not include the user id, so these switch states are shared by
        // every private chat opened through this screen.
        sbVibrate.setOpened(preferences.getBoolean("Vibrate", false));
        sbTopMessage.setOpened(preferences.getBoolean("TopMessage", false));
        // The DAO session is initialised before its user info DAO is fetched from it.
        DaoManagerTest.getInstance().init(this);
        userInforBeanDao= DaoManagerTest.getInstance().getDaoSession().getUserInforBeanDao();
        // unique() expects at most one row per user id.
        UserInforBean userInforBean = userInforBeanDao.queryBuilder().where(UserInforBeanDao.Properties.User_id.eq(userId)).build().unique();
        if (userInforBean!=null){
            Glide.with(ChatDetailsActivity.this).load(userInforBean.getAvatar_url()).asBitmap().into(profileImage);
            // A null or empty remark falls back to the nickname; otherwise the remark is shown.
            if (userInforBean.getRemark() == null || userInforBean.getRemark().length() == 0 ){
                tvName.setText(userInforBean.getNickname());
            }else {
                tvName.setText(userInforBean.getRemark());
            }
            resultsBean.setUser_id(userInforBean.getUser_id());
            resultsBean.setPhone(userInforBean.getPhone());
            resultsBean.setNickname(userInforBean.getNickname());
            resultsBean.setSex(userInforBean.getSex());
            resultsBean.setPhone_search("");
            resultsBean.setRemark(userInforBean.getRemark());
            resultsBean.setAvatar_url(userInforBean.getAvatar_url());
            resultsBean.setFriend(userInforBean.getFriend());
            resultsBeanList.add(resultsBean);
        }else {
            // This is the fallback lookup. Only blacklist rows with Friend equal to "1" and a
            // matching id are considered.
            BlackListBean blackListBean = blackListBeanDao.queryBuilder().where(BlackListBeanDao.Properties.Friend.eq("1")).where(BlackListBeanDao.Properties.User_id.eq(userId)).build().unique();
            if (blackListBean!=null){
                Glide.with(ChatDetailsActivity.this).load(blackListBean.getAvatar_url()).asBitmap().into(profileImage);
                // This branch shows the remark alone, without the nickname fallback used above.
                tvName.setText(blackListBean.getRemark());
                resultsBean.setUser_id(blackListBean.getUser_id());
                resultsBean.setPhone(blackListBean.getPhone());
                resultsBean.setNickname(blackListBean.getNickname());
                resultsBean.setSex(blackListBean.getSex());
                resultsBean.setPhone_search("");
                resultsBean.setRemark(blackListBean.getRemark());
                resultsBean.setAvatar_url(blackListBean.getAvatar_url());
                resultsBean.setFriend(blackListBean.getFriend());
                resultsBeanList.add(resultsBean);
            }
        }
        // Opens group creation with this person's id and the start type "Private".
        startGroupChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChatDetailsActivity.this, StartGroupChatActivity.class);
                intent.putExtra("userId",userId);
                intent.putExtra(Constant.StartGroupTpye,"Private");

                startActivity(intent);

            }
        });

    }


    /**
     * One handler serves the six views wired up in the binding class, and the view id selects the
     * branch.
     */
    @OnClick({R.id.Chat_file, R.id.sb_topMessage, R.id.sb_vibrate, R.id.complain, R.id.Clean_Message, R.id.profile_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.profile_image://用户信息界面
                Intent intent = new Intent(this, AddFriendsStartChatActivity.class);
                // Sends whatever profile data setView collected, which may be an empty list.
                bundle.putSerializable(Constant.SearchData, (Serializable) resultsBeanList);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.sb_vibrate://免打扰
                // The stored flag drives the switch, not the view's own state. When the flag is
                // false, do-not-disturb is turned on; when it is true, it is turned off. The flag
                // is written before the RongIM call returns.
                if (!preferences.getBoolean("Vibrate", false)) {

                    editor.putBoolean("Vibrate", true);
                    editor.commit();
                    //免打扰设置
                    RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, Constant.userId, Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                            Toasty.normal(ChatDetailsActivity.this, "").show();

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {

                        }
                    });
                } else {


                    editor.putBoolean("Vibrate", false);
                    editor.commit();

                    //关闭免打扰
                    RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, Constant.userId, Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                            Toasty.normal(ChatDetailsActivity.this, "").show();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {

                        }
                    });
                }
                break;
            case R.id.Chat_file://文件信息界面
                Intent intent2 = new Intent(this, ChatFilesActivity.class);
                intent2.putExtra("type","Private");
                startActivity(intent2);
                break;
            case R.id.sb_topMessage:
                // This follows the same pattern as the vibrate case. The stored flag decides
                // whether to pin or unpin, and it is flipped before the result arrives.
                if (!preferences.getBoolean("TopMessage", false)) {

                    editor.putBoolean("TopMessage", true);
                    editor.commit();


                    // Pins the conversation. Both success and error show a toast.
                    RongIM.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, Constant.userId, true, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {

                            Toasty.normal(ChatDetailsActivity.this, "").show();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                            Toasty.normal(ChatDetailsActivity.this, "").show();
                        }
                    });
                } else {


                    editor.putBoolean("TopMessage", false);
                    editor.commit();
                    RongIM.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, Constant.userId, false, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            Toasty.normal(ChatDetailsActivity.this, "").show();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {

                            Toasty.normal(ChatDetailsActivity.this, "").show();
                        }
                    });
                }
                break;
            case R.id.complain://投诉页面
                Intent intent3 = new Intent(this, ComplainActivity.class);
                // Tells the complaint screen that the target is a person.
                intent3.putExtra(Constant.ComplaintType,"person");
                startActivity(intent3);
                break;
            case R.id.Clean_Message://清空聊天记录
                // Nothing is cleared until the user confirms the dialog.
                DialogUtils.getInstance().showDialog(this, "", new DialogUtils.DialogCallBack() {
                    @Override
                    public void exectEvent() {

                        Toasty.normal(ChatDetailsActivity.this, "").show();
                        // Local messages are cleared first. Then the server history is removed up
                        // to the current time, which covers every message sent before the
                        // confirmation.
                        RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, Constant.userId);
                        RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.PRIVATE, Constant.userId, System.currentTimeMillis(), new RongIMClient.OperationCallback() {
                            @Override
                            public void onSuccess() {
                                LogUtils.e("lallalal");
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The event is delivered on the main thread, so finish() can be called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reBack(CommonEvenBusBean commonEvenBusBean) {
        // Both the code "0" and the type "FinshConversationActivity" must match; other events are
        // ignored. A null code or type would throw at equals.
        if (commonEvenBusBean.getCode().equals("0") && commonEvenBusBean.getType().equals("FinshConversationActivity")) {
            finish();
        }
    }

}
