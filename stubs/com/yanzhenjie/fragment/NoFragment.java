// Stand-in for com.yanzhenjie:fragment 1.0.1 (a dependency of the album library, not served here):
// a fragment of a CompatActivity's stack, with its own toolbar and a result for the fragment that started it.
package com.yanzhenjie.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

public class NoFragment extends Fragment {
    NoFragment requester;
    int requestCode;
    int resultCode = Activity.RESULT_CANCELED;
    Bundle result;
    private Toolbar toolbar;

    private CompatActivity host() {
        return (CompatActivity) getActivity();
    }

    public <T extends NoFragment> T fragment(Class<T> cls, Bundle args) {
        return host().fragment(cls, args);
    }

    public void startFragmentForResult(NoFragment fragment, int requestCode) {
        host().startFragment(this, fragment, requestCode);
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle result) {
    }

    public void setResult(int resultCode) {
        setResult(resultCode, null);
    }

    public void setResult(int resultCode, Bundle result) {
        this.resultCode = resultCode;
        this.result = result;
    }

    /** Closes this fragment; the first one closes the activity. */
    public void finish() {
        if (!host().onBackStackFragment()) host().finish();
    }

    /** The fragment's menu goes on the toolbar; its navigation button goes back as the back key does. */
    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        onCreateOptionsMenu(toolbar.getMenu(), host().getMenuInflater());
        toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected);
        toolbar.setNavigationOnClickListener(v -> host().onBackPressed());
    }

    public void displayHomeAsUpEnabled(int icon) {
        toolbar.setNavigationIcon(icon);
    }

    public void displayHomeAsUpEnabled(Drawable icon) {
        toolbar.setNavigationIcon(icon);
    }
}
