/*
 * Shows the subconversation list layout in a plain FragmentActivity with no other logic.
 */
package com.ixvirel.meyoo.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ixvirel.meyoo.R;

public class Subconversationlist extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.subconversationlist);
    }
}
