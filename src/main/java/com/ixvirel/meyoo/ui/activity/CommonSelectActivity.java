/*
 * Shows the activity_common_select layout and sets up nothing else.
 */
package com.ixvirel.meyoo.ui.activity;

import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;

/*
公用选择界面
*/

public class CommonSelectActivity extends BaseActivity {

    @Override
    public void setContent() {
        setContentView(R.layout.activity_common_select);
    }

    @Override
    public void setView() {


    }


}
