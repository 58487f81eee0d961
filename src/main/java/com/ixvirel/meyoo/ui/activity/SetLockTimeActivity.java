/*
 * Lets the user pick a privacy-lock time of 1, 3 or 5 and submit it to the server. The choice is
 * kept in nowCheck, and each tap immediately redraws the check marks and writes it to preferences
 * as a string under Constant.privacy_lock_time. The enter button sends the token and the choice.
 * On a "0" reply the screen either finishes, when a SafePrivacyActivity is on the activity stack,
 * or opens Main2Activity when Constant.isSplashForget is set. The back key is ignored, so this
 * flow is the only exit shown.
 */
package com.ixvirel.meyoo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.CommonBean;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.other.Main2Activity;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.ixvirel.meyoo.widget.MeyooTitleBar;
import com.dyhdyh.manager.ActivityManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.List;

public class SetLockTimeActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    MeyooTitleBar titleBar;
    @BindView(R.id.im_3)
    ImageView im3;
    @BindView(R.id.linear_3)
    LinearLayout linear3;
    @BindView(R.id.im_1)
    ImageView im1;
    @BindView(R.id.linear_1)
    LinearLayout linear1;
    @BindView(R.id.im_5)
    ImageView im5;
    @BindView(R.id.linear_5)
    LinearLayout linear5;
    @BindView(R.id.bt_enter)
    Button bt_enter;
    /**
     * Current selection; the shown code only ever assigns 1, 3 or 5, with 3 as the fallback.
     */
    int nowCheck;
    @Override
    public void setContent() {
        setContentView(R.layout.activity_set_lock_time);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        // A missing key yields "3". A stored "-1" is mapped to 3 as well, e.g. "-1" -> -1 -> 3.
        // parseInt throws if the stored string is not an integer.
        nowCheck = Integer.parseInt(preferences.getString(Constant.privacy_lock_time,"3"));
        if (nowCheck==-1)
        nowCheck=3;
        // Also writes the value back, so a stored "-1" is rewritten as "3" on first display.
        setCheckedImg();
    }

    @Override
    public void onBackPressed() {
        return;
    }

    @OnClick({R.id.linear_3, R.id.linear_1, R.id.linear_5, R.id.bt_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_enter:
                setPrivacyLockTime();
                break;
            case R.id.linear_3:
            nowCheck =3;
            setCheckedImg();
                break;
            case R.id.linear_1:
                nowCheck =1;
                setCheckedImg();
                break;
            case R.id.linear_5:
                nowCheck =5;
                setCheckedImg();
                break;
        }
    }

    /**
     * The token and the chosen time go into a map that BodyEntry.entry turns into headers for the
     * call. The loading dialog opened here is dismissed in onNext or onError.
     */
    private void setPrivacyLockTime() {
        HashMap<String, String> map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        map.put("privacy_time", String.valueOf(nowCheck));
        HashMap<String, String> headers = BodyEntry.entry(map);
        loadingDialog.show();
        ApiMethod.getInstance().setPrivacyLockTime(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CommonBean s) {
                loadingDialog.dismiss();
                // Only code "0" counts as success. Any other code just closes the dialog, with no
                // message shown.
                if (s.getCode().equals("0")) {
                    ToastUtils.showToast("设置成功");
                    // Walks the activity stack for a class whose local name contains
                    // "SafePrivacyActivity". On the first match it clears the splash flag and
                    // finishes this screen, so the check below is then skipped.
                    List<Activity> activities = ActivityManager.getInstance().getActivityStack();
                    for (Activity activity : activities) {
                        if (activity.getLocalClassName().contains("SafePrivacyActivity")){
                            Constant.isSplashForget = false;
                            finish();
                            break;
                        }

                    }
                    // Reached with the flag still set only when no such activity was found. The
                    // main screen is then started, but this activity is not finished.
                    if (Constant.isSplashForget) {
                        startActivity(new Intent(SetLockTimeActivity.this, Main2Activity.class));
                        Constant.isSplashForget = false;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                LogUtils.e("" + e.getMessage());
                LogUtils.e("" + e);
                ToastUtils.showToast(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, headers, this);
    }

    /**
     * Shows exactly one check icon and persists the choice synchronously with commit. Example:
     * nowCheck = 5 makes im5 visible, hides im3 and im1, and stores "5".
     */
    private void setCheckedImg() {
        im3.setVisibility(nowCheck == 3 ? View.VISIBLE : View.INVISIBLE);
        im1.setVisibility(nowCheck == 1 ? View.VISIBLE : View.INVISIBLE);
        im5.setVisibility(nowCheck == 5 ? View.VISIBLE : View.INVISIBLE);
        editor.putString(Constant.privacy_lock_time,String.valueOf(nowCheck));
        editor.commit();
    }
}
