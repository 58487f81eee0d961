/*
 * Screen that only inflates activity_group_someone_get; setView adds no behavior to the layout.
 */
package com.ixvirel.meyoo.ui.activity;

import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;

public class GroupSomeoneGetActivity extends BaseActivity{
    @Override
    public void setContent() {
        setContentView(R.layout.activity_group_someone_get);
    }

    @Override
    public void setView() {

    }
}
