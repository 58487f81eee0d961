// Stand-in for com.yanzhenjie:fragment 1.0.1 (a dependency of the album library, not served here):
// an activity that shows a stack of NoFragments, one at a time, in its fragmentLayoutId() container.
package com.yanzhenjie.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class CompatActivity extends AppCompatActivity {
    private final List<NoFragment> stack = new ArrayList<>();

    protected abstract int fragmentLayoutId();

    public <T extends NoFragment> T fragment(Class<T> cls, Bundle args) {
        return cls.cast(Fragment.instantiate(this, cls.getName(), args));
    }

    public <T extends NoFragment> void startFragment(T fragment) {
        startFragment(null, fragment, 0);
    }

    /** Shows {@code to} over the current fragment; its result goes back to {@code from}. */
    void startFragment(NoFragment from, NoFragment to, int requestCode) {
        to.requester = from;
        to.requestCode = requestCode;
        android.support.v4.app.FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        if (!stack.isEmpty()) t.hide(stack.get(stack.size() - 1));
        t.add(fragmentLayoutId(), to).commitAllowingStateLoss();
        stack.add(to);
    }

    /** Closes the top fragment and hands its result to the one that started it; false when only the first is left. */
    public boolean onBackStackFragment() {
        if (stack.size() < 2) return false;
        NoFragment top = stack.remove(stack.size() - 1);
        getSupportFragmentManager().beginTransaction().remove(top).show(stack.get(stack.size() - 1)).commitAllowingStateLoss();
        if (top.requester != null) top.requester.onFragmentResult(top.requestCode, top.resultCode, top.result);
        return true;
    }
}
