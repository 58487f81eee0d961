/*
 * Lets the user edit either their own display name inside the current group or the group's name,
 * with one EditText and the title bar's right button serving both modes. setView runs IsGroup,
 * which reads the "type" intent extra, fills the field from the local greenDAO tables and routes
 * the right button to modifyNameInGroup or setGroupNickName. Each of those posts the token, the
 * group id passed through RsaUtils.rsaEncode and the new text via ApiMethod. On server code "0" it
 * updates the local row and sends the group a Rong message before finishing. Every lookup keys on
 * the static Constant.groupId, so that value has to be set before this screen opens.
 */
package com.ixvirel.meyoo.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.CommonBean;
import com.ixvirel.meyoo.bean.RongNoticeBean;
import com.ixvirel.meyoo.bean.greenDaoBean.GroupList;
import com.ixvirel.meyoo.bean.greenDaoBean.GroupUser;
import com.ixvirel.meyoo.bean.greendao.GroupListDao;
import com.ixvirel.meyoo.bean.greendao.GroupUserDao;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.kit.MyNotificationMessage;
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
import io.rong.imlib.model.Group;
import io.rong.message.CommandMessage;

import java.util.HashMap;

public class GroupNickNameActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    MeyooTitleBar titleBar;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.et_myGroup_NickName)
    EditText etMyGroupNickName;
    @BindView(R.id.im_close)
    ImageView imClose;
    /**
     * Holds the trimmed group name read in setGroupNickName, so the asynchronous onNext stores and
     * broadcasts exactly the submitted value.
     */
    private String groupName = "";
    private String mygroupName = "";

    @Override
    public void setContent() {
        setContentView(R.layout.activity_group_nick_name);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        // IsGroup has to run first so that the cursor placement below sees any text it prefilled.
        IsGroup();
        // Puts the cursor after the prefilled name; with an empty field the position is 0.
        etMyGroupNickName.setSelection(etMyGroupNickName.getText().length());
        imClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field does not submit anything; the right-button check then refuses
                // the empty text.
                etMyGroupNickName.setText("");
            }
        });
    }

   //群主修改了群昵称发送群聊消息告知群其他人
    private void GroupNotice(final String name) {
        // Builds the rename notice from the group id, the new name and the operator's nickname
        // from preferences, then serialises it with Gson as the content of a custom notification
        // of type "Rename".
        RongNoticeBean rongNoticeBean = new RongNoticeBean();
        rongNoticeBean.setTargetGroupId(Constant.groupId);
        rongNoticeBean.setTargetGroupName(name);
        rongNoticeBean.setOperatorNickname(preferences.getString(Constant.NickeName,""));
        MyNotificationMessage messageSend = new MyNotificationMessage(RongIM.getInstance().getCurrentUserId(), "Rename", new Gson().toJson(rongNoticeBean).toString(), "修改群名称", null);
        RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP, Constant.groupId, messageSend, null, null, new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer bodyType) {
            }

            @Override
            public void onError(Integer bodyType, RongIMClient.ErrorCode error) {
            }
        });
        // finish runs as soon as the send is queued, not inside the callback, so the screen closes
        // whether the broadcast succeeds or fails; both callbacks are empty.
        finish();
    }

    private void myNickNameInGroup() {

    }

    /*
     * 设置我在本群中的昵称
     * */
    private void setMyGroupNickName() {
        titleBar.setTitleTv("我在本群的昵称");
        tvNotice.setText("设置你在这个群里的昵称");
        // Finds the current user's membership row by both group id and user id; greenDAO's
        // unique() returns null when no row matches, which the checks below handle.
        GroupUser groupUser = groupUserDao.queryBuilder().where(GroupUserDao.Properties.Group_id.eq(Constant.groupId)).where(GroupUserDao.Properties.User_id.eq(RongIM.getInstance().getCurrentUserId())).build().unique();
        // A non-empty group-specific name (herename) wins, the account nickname is the fallback,
        // and with no row the field is left as the layout set it.
        if (groupUser != null && groupUser.getHerename() != null && groupUser.getHerename().length() > 0){//判断有没有昵称
            etMyGroupNickName.setText(groupUser.getHerename());
        }else if (groupUser != null){//没有昵称
            etMyGroupNickName.setText(groupUser.getNickname());
        }
        titleBar.setOnRightClickListener(new MeyooTitleBar.OnRightTextClickListener() {
            @Override
            public void onRightClick() {
                // Checks the untrimmed length, so "  " (length 2) passes here and is then rejected
                // by the trimmed check in modifyNameInGroup.
                if (etMyGroupNickName.getText().length() == 0) {
                    Toasty.normal(GroupNickNameActivity.this, "昵称不得为空").show();
                } else {
                    modifyNameInGroup();
                }
            }
        });
    }

    //修改我的群昵称
    private void modifyNameInGroup() {
        // Trimmed and final so that both nested callbacks capture the same value.
        final String myGroupName = etMyGroupNickName.getText().toString().trim();
        if (myGroupName.length() == 0) {
            Toasty.normal(this, "昵称不得为空").show();
        } else {
            CommonBean.ResultsBean bean = new CommonBean.ResultsBean();
            bean.setHerename(myGroupName);
            // The command is built now but sent only after the server confirms; its JSON carries
            // only the herename field.
            CommandMessage commandMessageSend = CommandMessage.obtain("ChangeHerename", new Gson().toJson(bean));
            HashMap<String, String> fieldMaps = new HashMap<>();
            fieldMaps.put("rong_token", preferences.getString(Constant.Token, ""));
            fieldMaps.put("group_id", RsaUtils.rsaEncode(this, Constant.groupId));
            fieldMaps.put("nickname", myGroupName);
            HashMap<String, String> body = BodyEntry.entry(fieldMaps);
            // The dialog is dismissed in both onNext and onError, so every server outcome closes
            // it.
            loadingDialog.show();
            ApiMethod.getInstance().setMyGroupNickName(new Observer<CommonBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(CommonBean bean) {
                    loadingDialog.dismiss();
                    if (bean.getMsg() != null) {
                        ToastUtils.showToast(bean.getMsg());
                    }
                    // Only code "0" updates the local row and broadcasts; other codes just show
                    // the server message and leave the screen open.
                    if (bean.getCode().equals("0")) {//修改群备注成功
                        GroupUser groupUser = groupUserDao.queryBuilder().where(GroupUserDao.Properties.Group_id.eq(Constant.groupId))
                                .where(GroupUserDao.Properties.User_id.eq(RongIM.getInstance().getCurrentUserId())).build().unique();
                        // Writes the new name into the local membership row, so the next time this
                        // screen opens it prefills the new value.
                        groupUser.setHerename(myGroupName);
                        groupUserDao.update(groupUser);
                        // The "ChangeHerename" command goes to the whole group; the local row has
                        // already been updated whether or not this send succeeds.
                        RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP, Constant.groupId, commandMessageSend, null, "hello", new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onSuccess(Integer integer) {
                                //成功回调
                                Intent intent = new Intent();
                                intent.putExtra("myGroupName", myGroupName);
                                // Result code 2 with the "myGroupName" extra hands the new name
                                // back to the starting screen; the preferences copy under
                                // MyGoupHereName is written in the same step.
                                setResult(2, intent);
                                editor.putString(com.ixvirel.meyoo.utils.Constant.MyGoupHereName, myGroupName);
                                editor.commit();
                                finish();
                            }

                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                // On a failed send the screen closes with a toast and without
                                // setting a result.
                                Toasty.normal(GroupNickNameActivity.this, "修改失败，请检查网络").show();
                                finish();
                            }
                        });
                    }
                    // Checked separately from "0", so code "1002" logs the user out after any
                    // server message has been shown.
                    if (bean.getCode().equals("1002")) {
                        logout();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Network or parsing failures keep the screen open with the text intact so the
                    // user can retry.
                    loadingDialog.dismiss();
                    LogUtils.e("" + e.getMessage());
                    LogUtils.e("" + e);
                    ToastUtils.showToast(R.string.toast_net_error);
                }

                @Override
                public void onComplete() {

                }
            }, body, GroupNickNameActivity.this);
        }
    }

    /*
     * 设置群名称
     * */
    private void setGroupNickName() {
        // Stored in the field rather than a local because onNext reads it later.
        groupName = etMyGroupNickName.getText().toString().trim();
        if (groupName.length() == 0) {
            Toasty.normal(this, "群名不得为空").show();
        } else {
            HashMap<String, String> fieldMaps = new HashMap<>();
            fieldMaps.put("rong_token", preferences.getString(Constant.Token, ""));
            fieldMaps.put("group_id", RsaUtils.rsaEncode(this, Constant.groupId));
            fieldMaps.put("group_name", groupName);
            HashMap<String, String> body = BodyEntry.entry(fieldMaps);
            loadingDialog.show();
            ApiMethod.getInstance().modifyGroupName(new Observer<CommonBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(CommonBean bean) {
                    loadingDialog.dismiss();
                    if (bean.getMsg() != null) {
                        ToastUtils.showToast(bean.getMsg());
                    }
                    // On success the local group row gets the new name and is_rename "1", which
                    // IsGroup later uses to decide whether to prefill.
                    if (bean.getCode().equals("0")) {
                        GroupList groupList = groupListDao.queryBuilder().where(GroupListDao.Properties.Group_id.eq(Constant.groupId)).build().unique();
                        if (groupList != null) {
                            groupList.setGroup_name(groupName);
                            groupList.setIs_rename("1");
                            groupListDao.update(groupList);
                            // Refreshes the Rong kit's cached group info with the new name and the
                            // stored avatar URI so conversation views show the rename.
                            RongIM.getInstance().refreshGroupInfoCache(new Group(Constant.groupId, groupName, Uri.parse(groupList.getGroupAvatars())));
                        }
                        // Runs even when no local row exists; it broadcasts the rename and also
                        // finishes this screen.
                        GroupNotice(groupName);
                    }
                    if (bean.getCode().equals("1002")) {
                        logout();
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
            }, body, GroupNickNameActivity.this);
        }
    }

    /*
     * 进入界面后的判断，改群名称
     * */
    private void IsGroup() {
        // Only the exact extra "group_nickName" selects own-nickname mode; any other value, or
        // none, falls through to renaming the group.
        if ("group_nickName".equals(getIntent().getStringExtra("type"))) {
            setMyGroupNickName();
        } else {
            LogUtils.e("设置群昵称");
            GroupList groupList = groupListDao.queryBuilder().where(GroupListDao.Properties.Group_id.eq(Constant.groupId)).build().unique();
            // Prefills only when the group was renamed before (is_rename "1"), and takes the text
            // from the preferences key Constant.groupName rather than from the row.
            if (groupList != null && groupList.getIs_rename().equals("1")) {
                etMyGroupNickName.setText(preferences.getString(Constant.groupName, ""));
            }
            titleBar.setOnRightClickListener(new MeyooTitleBar.OnRightTextClickListener() {
                @Override
                public void onRightClick() {
                    if (etMyGroupNickName.getText().length() == 0) {
                        Toasty.normal(GroupNickNameActivity.this, "昵称不得为空").show();
                    } else {
                        setGroupNickName();
                    }
                }
            });
        }
    }


}
