/*
 * Shows the about screen: setContent inflates the layout and binds tvVersion, then setView writes
 * Constant.appVersion into it, so setView must run after setContent.
 */
package com.ixvirel.meyoo.ui.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.utils.Constant;

//关于
public class AboutActivity extends BaseActivity {

	@BindView(R.id.tv_version)
	TextView tvVersion;

	@Override
	public void setContent() {
		setContentView(R.layout.activity_about);
		ButterKnife.bind(this);
	}

	@Override
	public void setView() {
		tvVersion.setText(Constant.appVersion);
	}
}
