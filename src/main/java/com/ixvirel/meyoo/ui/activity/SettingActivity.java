/*
 * Shows the settings menu with four rows. Three of the rows open the message-notice, sleep-mode
 * and message-send-type screens. The sign-out row opens a confirmation dialog and calls logout()
 * only after the user confirms. One click handler serves all four rows and tells them apart by
 * view id.
 */
package com.ixvirel.meyoo.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.utils.DialogUtils;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.linear_msg_set)
    LinearLayout linearMsgSet;
    @BindView(R.id.linear_out)
    LinearLayout linearOut;
    @BindView(R.id.linear_sleepMode)
    LinearLayout linearSleepMode;
    @BindView(R.id.linear_msg_send_set)
    LinearLayout linear_msg_send_set;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_setting);
        // Binding must come after setContentView, because the fields are found in the inflated
        // layout.
        ButterKnife.bind(this);
    }


    @Override
    public void setView() {

    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.linear_msg_set, R.id.linear_sleepMode, R.id.linear_out, R.id.linear_msg_send_set})
    public void onViewClicked(View view) {
        // Every bound row reaches this one handler, so the view id decides which action runs. An
        // id with no matching case does nothing.
        switch (view.getId()) {

            case R.id.linear_msg_set:  //消息设置
                startActivity(new Intent(this, NewMessageNoticeActivity.class));
                break;
            case R.id.linear_sleepMode://睡眠模式
                startActivity(new Intent(this, SleepModeNewActivity.class));
                break;
            case R.id.linear_out://退出登录
                // The dialog only shows the question. logout() runs only when the dialog invokes
                // exectEvent on the callback, so dismissing the dialog leaves the user signed in.
                DialogUtils.getInstance().showDialog(this, "确定退出吗?", new DialogUtils.DialogCallBack() {
                    @Override
                    public void exectEvent() {
                        logout();
                    }
                });
                break;
            case R.id.linear_msg_send_set: //消息发送方式设置
                startActivity(new Intent(this, SetMessageSendTypeActivity.class));
                break;

        }
    }


}
