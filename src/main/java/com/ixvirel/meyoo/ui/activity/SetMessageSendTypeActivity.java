/*
 * Lets the user choose one of three message send types, numbered 0, 1 and 2, and keeps the choice
 * as an int under Constant.SendType. It uses its own "SleepMode" preferences file, not the base
 * activity's preferences. Each row tap sets nowCheck, redraws the single visible check icon and
 * commits the value at once; nothing is sent to a server.
 */
package com.ixvirel.meyoo.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.utils.Constant;

public class SetMessageSendTypeActivity extends BaseActivity {

    @BindView(R.id.im_voice_Text)
    ImageView imVoiceText;
    @BindView(R.id.Linear_voice_Text)
    LinearLayout LinearVoiceText;
    @BindView(R.id.im_Text)
    ImageView imText;
    @BindView(R.id.Linear_Text)
    LinearLayout LinearText;
    @BindView(R.id.im_voice)
    ImageView imVoice;
    @BindView(R.id.Linear_voice)
    LinearLayout LinearVoice;
    /**
     * Created in setView; setCheckedImg writes through editor1, so setView must run before any
     * click.
     */
    private SharedPreferences preferences1;
    private SharedPreferences.Editor editor1;
    int nowCheck = 0;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_set_message_send_type);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        preferences1=getSharedPreferences("SleepMode", Context.MODE_PRIVATE);
        editor1=preferences1.edit();
        // An unset key reads as 0, so the first row is checked by default.
        nowCheck=preferences1.getInt(Constant.SendType,0);
        setCheckedImg();

    }

    @OnClick({R.id.Linear_voice_Text, R.id.Linear_Text, R.id.Linear_voice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Linear_voice_Text:
                nowCheck =0;
                setCheckedImg();
                break;
            case R.id.Linear_Text:
                nowCheck = 1;
                setCheckedImg();
                break;
            case R.id.Linear_voice:
                nowCheck = 2;
                setCheckedImg();
                break;

        }
    }
    /**
     * Example: nowCheck = 2 shows only imVoice, hides the other two icons and stores 2
     * synchronously.
     */
    private void setCheckedImg() {
        imVoiceText.setVisibility(nowCheck == 0 ? View.VISIBLE : View.INVISIBLE);
        imText.setVisibility(nowCheck == 1 ? View.VISIBLE : View.INVISIBLE);
        imVoice.setVisibility(nowCheck == 2 ? View.VISIBLE : View.INVISIBLE);
        editor1.putInt(Constant.SendType,nowCheck);
        editor1.commit();
    }
}
