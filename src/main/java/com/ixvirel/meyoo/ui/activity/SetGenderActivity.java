/*
 * Ticks the stored gender and sends the tapped choice to the server through http. Only a reply
 * with code "0" stores the new value and finishes the screen. Any other reply, or a network error,
 * leaves the screen open and the preference unchanged, and "1002" also logs out.
 */
package com.ixvirel.meyoo.ui.activity;

import android.view.View;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.CommonBean;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * Gender picker: tapping 男 ("1") or 女 ("2") sends it to the server, stores it under Constant.Sex
 * once the server accepts it, and closes the screen.
 */
public class SetGenderActivity extends BaseActivity {

    @Override
    public void setContent() {
        setContentView(R.layout.activity_set_gender);
    }

    @Override
    public void setView() {
        // With no stored value, both ticks stay hidden.
        String sex = preferences.getString(Constant.Sex, "");
        // The tick marks the stored choice.
        findViewById(R.id.im_male).setVisibility("1".equals(sex) ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.im_female).setVisibility("2".equals(sex) ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.linear_male).setOnClickListener(v -> http("1"));
        findViewById(R.id.linear_female).setOnClickListener(v -> http("2"));
    }

    private void http(final String sex) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("rong_token", preferences.getString(Constant.Token, ""));
        hashMap.put("sex", sex);
        // entry adds timestamp, version and sign and returns the same map.
        hashMap = BodyEntry.entry(hashMap);
        loadingDialog.show();
        ApiMethod.getInstance().setGender(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonBean value) {
                loadingDialog.dismiss();
                if (value.getMsg() != null)
                    ToastUtils.showToast(value.getMsg());
                if (value.getCode().equals("1002")) {
                    logout();
                }
                if (value.getCode().equals("0")) {
                    editor.putString(Constant.Sex, sex);
                    editor.commit();
                    // Finishes only after the write, so after a refusal the user stays here and
                    // can pick again.
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                LogUtils.e(e.getMessage() + "");
                ToastUtils.showToast(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, hashMap, this);
    }
}
