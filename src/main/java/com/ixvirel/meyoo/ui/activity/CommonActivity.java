/*
 * Menu screen with three rows. The agreement and policy rows both open PolicyActivity, told apart
 * by a Constant.Type extra of 0 or 1, and the about row opens AboutActivity. Clicks are wired by
 * ButterKnife annotations, and setView has nothing to set up.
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
import com.ixvirel.meyoo.utils.Constant;

public class CommonActivity extends BaseActivity {

    @BindView(R.id.linear_agreement)
    LinearLayout linearAgreement;
    @BindView(R.id.Linear_policy)
    LinearLayout LinearPolicy;
    @BindView(R.id.linear_about)
    LinearLayout linearAbout;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_common);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {

    }

    @OnClick({R.id.linear_agreement, R.id.Linear_policy, R.id.linear_about})
    public void onViewClicked(View view) {
        // Each row starts a new activity on top of this one without finishing it, so back returns
        // to this menu.
        switch (view.getId()) {
            case R.id.linear_agreement:
                Intent i = new Intent(this, PolicyActivity.class);
                i.putExtra(Constant.Type ,0);
                startActivity(i);
                break;
            case R.id.Linear_policy:
                Intent intent = new Intent(this, PolicyActivity.class);
                intent.putExtra(Constant.Type ,1);
                startActivity(intent);
                break;
            case R.id.linear_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;


        }


    }

}
