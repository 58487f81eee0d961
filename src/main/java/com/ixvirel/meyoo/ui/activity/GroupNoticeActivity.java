/*
 * Edits the current group's notice. The right title-bar button calls setGroupNotice, which posts
 * the token, the encoded group id and the text via ApiMethod. On code "0" it stores the notice in
 * the local GroupList row, sends the group a "GroupNotice" command and a visible @all text
 * message, and then finishes. onResume prefills the field from that row, and setView opens the
 * keyboard after a short delay. All lookups key on the static Constant.groupId.
 */
package com.ixvirel.meyoo.ui.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.CommonBean;
import com.ixvirel.meyoo.bean.greenDaoBean.GroupList;
import com.ixvirel.meyoo.bean.greendao.GroupListDao;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.RsaUtils;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.ixvirel.meyoo.widget.MeyooTitleBar;
import com.google.gson.Gson;

import es.dmoral.toasty.Toasty;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.message.CommandMessage;
import io.rong.message.TextMessage;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class GroupNoticeActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    MeyooTitleBar titleBar;
    @BindView(R.id.ed_groupNotice)
    EditText edGroupNotice;
    /**
     * Holds the text read at submit time so onNext saves and sends exactly the value that was
     * posted.
     */
    private String groupNotice;
    @Override
    public void setContent() {
        setContentView(R.layout.activity_group_notice);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        titleBar.setOnRightClickListener(new MeyooTitleBar.OnRightTextClickListener() {
            @Override
            public void onRightClick() {
                setGroupNotice();
            }
        });
        // Opens the keyboard for the notice field once, 300 ms after setup, from the Timer's
        // background thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) edGroupNotice.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edGroupNotice, InputMethodManager.SHOW_FORCED);
                // Cancelling ends the Timer's thread, which would otherwise outlive the single
                // task.
                timer.cancel();
            }
        }, 300);
    }
    /*
     * 设置群公告
     * */
    private void setGroupNotice() {
        // The notice is not trimmed, so whitespace counts: " " has length 1 and is accepted, while
        // only a truly empty field is rejected.
        groupNotice = edGroupNotice.getText().toString().toString();
        if (groupNotice.length() == 0){
            Toasty.normal(this,"群公告不得为空").show();
        }else {
            HashMap<String, String> fieldMaps = new HashMap<>();
            fieldMaps.put("rong_token",preferences.getString(Constant.Token,""));
            fieldMaps.put("group_id",RsaUtils.rsaEncode(this,Constant.groupId));
            fieldMaps.put("notice",groupNotice);
            HashMap<String, String> body = BodyEntry.entry(fieldMaps);
            // Both onNext and onError dismiss this dialog.
            loadingDialog.show();
            ApiMethod.getInstance().modifyGroupNotice(new Observer<CommonBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(CommonBean bean) {
                    loadingDialog.dismiss();
                    if (bean.getMsg() != null){
                        ToastUtils.showToast(bean.getMsg());
                    }
                    // Code "1002" logs out; it is tested before the success branch but neither
                    // test excludes the other.
                    if(bean.getCode().equals("1002")){
                        logout();
                    }
                    if (bean.getCode().equals("0")){
                        GroupList groupList = groupListDao.queryBuilder().where(GroupListDao.Properties.Group_id.eq(Constant.groupId)).build().unique();
                        // With no local row the notice is not cached here, but the group messages
                        // below are still sent.
                        if (groupList != null){
                            groupList.setGroup_notice(groupNotice);
                            groupListDao.update(groupList);
                        }
                        // MentionedType.ALL with no user list tags the message as mentioning every
                        // member, matching the "@所有人 " prefix on the visible text.
                        MentionedInfo mentionedInfo = new MentionedInfo(MentionedInfo.MentionedType.ALL,null,null);
                        TextMessage textMessage = new TextMessage("@所有人 "+ groupNotice);
                        textMessage.setMentionedInfo(mentionedInfo);
                        CommonBean.ResultsBean bean1 = new CommonBean.ResultsBean();
                        bean1.setGroupNotice(groupNotice);
                        // The command carries the notice as Gson JSON, separate from the
                        // human-readable text message sent next.
                        CommandMessage commandMessageSend = CommandMessage.obtain("GroupNotice", new Gson().toJson(bean1));
                        RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP, Constant.groupId, commandMessageSend, null, "hello", new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onSuccess(Integer integer) {

                            }

                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

                            }
                        });
                        RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP, Constant.groupId,textMessage, null, "hello", new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onSuccess(Integer integer) {

                            }

                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

                            }
                        });
                        // Both sends have empty callbacks and the screen closes right after
                        // queuing them, so a failed send goes unreported.
                        finish();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // On a network or parsing failure the screen stays open with the typed notice
                    // intact.
                    loadingDialog.dismiss();
                    LogUtils.e(""+e.getMessage());
                    LogUtils.e(""+e);
                    ToastUtils.showToast(R.string.toast_net_error);
                }

                @Override
                public void onComplete() {

                }
            },body,GroupNoticeActivity.this);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, but a stored non-empty notice fills the field only while it is
        // empty, so a draft typed before leaving the app stays.
        GroupList  groupList = groupListDao.queryBuilder().where(GroupListDao.Properties.Group_id.eq(Constant.groupId)).build().unique();
        if (groupList != null && groupList.getGroup_notice() != null && groupList.getGroup_notice().length() != 0 && edGroupNotice.length() == 0){
            edGroupNotice.setText(groupList.getGroup_notice());
        }
    }


}
