/*
 * Lets the user switch new-message notifications, sound and vibration on or off. setView opens the
 * "SleepMode" preferences file and sets each SwitchView from its stored flag, and every flag
 * defaults to true. Sound and vibration use preferences and editor, which are not declared in this
 * class. Each click reads the current stored flag, writes its opposite and commits synchronously,
 * so the stored value flips no matter how the switch is drawn.
 */
package com.ixvirel.meyoo.ui.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.utils.ToastUtils;

/**
 * 消息通知
 */
public class NewMessageNoticeActivity extends BaseActivity {
    @BindView(R.id.sv_newMessage)
    SwitchView svNewMessage;
    @BindView(R.id.sv_sound)
    SwitchView svSound;
    @BindView(R.id.sv_vibrate)
    SwitchView svVibrate;
    @BindView(R.id.Linear_content)
    LinearLayout Linear_content;
    /**
     * The "SleepMode" preferences holding sm_OpenDay. setView assigns this field and its editor,
     * so both must be set before any click is handled.
     */
    protected SharedPreferences preferences1;
    protected SharedPreferences.Editor editor1;
    
    @Override
    public void setContent() {
        setContentView(R.layout.activity_new_message_notice);
        ButterKnife.bind(this);
    }
    
    @Override
    public void setView() {
        preferences1 = getSharedPreferences("SleepMode", MODE_PRIVATE);
        editor1 = preferences1.edit();
        
        svNewMessage.setOpened(preferences1.getBoolean("sm_OpenDay",true));
        svSound.setOpened(preferences.getBoolean("Sound", true));
        svVibrate.setOpened(preferences.getBoolean("Vibrate",true));
    }
    
    @OnClick({R.id.sv_newMessage, R.id.sv_sound, R.id.sv_vibrate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sv_newMessage:
                // Only this switch shows a toast. With the default true, the first tap on a fresh
                // install stores false and reports that notifications are off.
                if (preferences1.getBoolean("sm_OpenDay",true)) {
                    ToastUtils.showToast("已关闭消息通知");
                    editor1.putBoolean("sm_OpenDay",false );
                    editor1.commit();
                } else {
                    ToastUtils.showToast("已开启消息通知");
                    editor1.putBoolean("sm_OpenDay",true );
                    editor1.commit();
                }
                break;
            case R.id.sv_sound:
                // Flips "Sound" in the preferences not declared here; a missing key reads as true,
                // so the first tap stores false.
                if (preferences.getBoolean("Sound",true)) {
                    editor.putBoolean("Sound", false);
                    editor.commit();
                } else {
                    editor.putBoolean("Sound", true);
                    editor.commit();
                }
                break;
            case R.id.sv_vibrate:
                // Same flip for "Vibrate", with the same default of true.
                if (preferences.getBoolean("Vibrate",true)) {
                    editor.putBoolean("Vibrate", false);
                    editor.commit();
                } else {
                    editor.putBoolean("Vibrate", true);
                    editor.commit();
                }
                break;
        }
    }
    
    @Override
    protected void onResume() {
        // The switches are not re-read here, so they keep the state set in setView.
        super.onResume();
    }
}
