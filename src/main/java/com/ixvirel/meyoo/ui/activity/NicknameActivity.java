/*
 * Lets the user edit their nickname. setView fills the field from the stored preference, puts the
 * cursor at the end and opens the keyboard after a short delay, and the title bar's right button
 * checks the trimmed name and submits it. http sends the name with the stored token; only a code
 * "0" reply writes it back to preferences and closes the screen, and a "1002" reply logs out. The
 * new_name field carries the submitted value from the click to the response handler.
 */
package com.ixvirel.meyoo.ui.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.CommonBean;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.ixvirel.meyoo.widget.MeyooTitleBar;

import es.dmoral.toasty.Toasty;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class NicknameActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    MeyooTitleBar titleBar;
    @BindView(R.id.et_nickName)
    EditText nickName;
    @BindView(R.id.im_clear)
    ImageView imClear;
    /**
     * Set by the title-bar click just before http() runs and read again in onNext, so the name
     * that gets stored is exactly the one that was sent.
     */
    private String new_name;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_nickname);
        ButterKnife.bind(this);

    }

    @Override
    public void setView() {
        nickName.setText(preferences.getString(Constant.NickeName, ""));
        // Moves the cursor past the last character; for example, a stored name of 5 characters
        // gives selection 5.
        nickName.setSelection(nickName.getText().length());

        // The keyboard is requested 300 ms later on the Timer's thread, and the task cancels its
        // own Timer so that thread ends after one run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMgr = (InputMethodManager) nickName.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMgr.showSoftInput(nickName, InputMethodManager.SHOW_FORCED);
                timer.cancel();
            }
        }, 300);


        titleBar.setOnRightClickListener(new MeyooTitleBar.OnRightTextClickListener() {
            @Override
            public void onRightClick() {
                // Because of the trim, input made only of spaces becomes length 0 and is rejected
                // with a toast instead of being sent.
                new_name = nickName.getText().toString().trim();
                if (new_name.length() == 0) {
                    Toasty.normal(NicknameActivity.this, "昵称不得为空").show();
                } else {
                    http();
                }
            }
        });
    }

    @OnClick(R.id.im_clear)
    public void onViewClicked() {
        nickName.setText("");
    }


    private void http() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("rong_token", preferences.getString(Constant.Token, ""));
        hashMap.put("new_name", new_name);
        // The map returned by BodyEntry.entry replaces the raw one and is the map passed to
        // setNickName.
        hashMap = BodyEntry.entry(hashMap);
        // The dialog stays up until onNext or onError dismisses it.
        loadingDialog.show();
        ApiMethod.getInstance().setNickName(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonBean value) {
                loadingDialog.dismiss();
                if (value.getMsg() != null)
                    ToastUtils.showToast(value.getMsg());
                // A code of "1002" logs the user out after any server message has been toasted
                // above.
                if (value.getCode().equals("1002")) {
                    logout();
                }
                // Only an accepted name is stored locally and closes the screen.
                if (value.getCode().equals("0")) {
                    editor.putString(Constant.NickeName, new_name);
                    editor.commit();
                    finish();
                }

            }

            @Override
            public void onError(Throwable e) {
                // Network failures only log and toast, and the screen stays open so the user can
                // retry.
                loadingDialog.dismiss();
                LogUtils.e(e.getMessage() + "");
                LogUtils.e(e + "");
                ToastUtils.showToast(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, hashMap, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard when the screen loses focus, since setView forces it open.
        baseHideInput();
    }
}
