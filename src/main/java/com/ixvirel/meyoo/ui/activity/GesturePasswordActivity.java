/*
 * Settings screen for the gesture lock. Tapping the switch opens GestureVerifyActivity, and
 * tapping the modify row opens SetGesturePasswordActivity with Type "modify_gesturePassword". Each
 * time the screen comes back, onResume reads lock_state from the inherited preferences, so a
 * change made on those screens shows up here. State "1" or "3" shows the modify row and its
 * divider and turns the switch on; any other value hides them and turns the switch off.
 */
package com.ixvirel.meyoo.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.utils.Constant;

/**
 * 手势密码设置activity
 */

public class GesturePasswordActivity extends BaseActivity {
    @BindView(R.id.view)
    View view;
    @BindView(R.id.openGesture)
    SwitchView openGesture;

    @BindView(R.id.gesturePassword)
    LinearLayout gesturePassword;
    @BindView(R.id.modify_gesturePassword)
    LinearLayout modifyGesturePassword;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_gesture_password);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        // The tap only opens the verify screen. The switch's shown state is set again from
        // lock_state in onResume.
        openGesture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(GesturePasswordActivity.this, GestureVerifyActivity.class));
            }
        });
    }

    @OnClick({R.id.modify_gesturePassword, R.id.gesturePassword})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.modify_gesturePassword:
                Intent intent = new Intent(this, SetGesturePasswordActivity.class);
                intent.putExtra(Constant.Type, "modify_gesturePassword");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (preferences.getString(Constant.lock_state, "").equals("1") || preferences.getString(Constant.lock_state, "").equals("3")) {
            modifyGesturePassword.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            openGesture.setOpened(true);
            // A stored "3" is written back as "1", so after one visit the stored state is "1" in
            // both cases.
            editor.putString(Constant.lock_state, "1");
            editor.commit();
        } else {
            modifyGesturePassword.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            openGesture.setOpened(false);
        }
    }
}
