/*
 * Lets the user write a friend-request verification message and submit it from the title bar's
 * right-hand button. setView pops up the keyboard and installs the button handler, while onResume
 * reads the type and user id extras and prefills the text with "我是" followed by the stored
 * nickname. The button chooses a path from the Type extra. For "autoAdd", autoAddFriends sends the
 * Phone extra. Otherwise sendVerifyMessage sends the RSA-encoded target id and the type. Both
 * paths reject an empty message, show the loading dialog while the request runs, finish the screen
 * on code "0" and log out on code "1002".
 */
package com.ixvirel.meyoo.ui.activity;

import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.CommonBean;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.RsaUtils;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.ixvirel.meyoo.widget.MeyooTitleBar;

import es.dmoral.toasty.Toasty;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class FriendsValidationActivity extends BaseActivity {
    @BindView(R.id.ed_verify)
    EditText edVerify;
    @BindView(R.id.im_clear)
    ImageView imClear;
    @BindView(R.id.title_bar)
    MeyooTitleBar titleBar;
    /**
     * Both values are filled from the intent in onResume, so they are read again each time the
     * screen comes back to the foreground.
     */
    private String targetId;
    private String type;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_friends_validation);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        popKeyboard();
        titleBar.setOnRightClickListener(new MeyooTitleBar.OnRightTextClickListener() {
            @Override
            public void onRightClick() {
                // The null check comes before equals, so a missing Type extra takes the
                // verification-message path instead of throwing.
                if (getIntent().getStringExtra(Constant.Type) != null && getIntent().getStringExtra(Constant.Type).equals("autoAdd")) {
                    autoAddFriends();
                } else {
                    sendVerifyMessage();
                }
            }
        });
    }

    private void sendVerifyMessage() {
        String edText = edVerify.getText().toString();
        // Only a zero-length message is rejected; text made only of spaces is still sent.
        if (edText.length() == 0) {
            Toasty.normal(this, "验证消息不得为空").show();
        } else {
            final HashMap<String, String> map = new HashMap<>();
            map.put("rong_token", preferences.getString(Constant.Token, ""));
            map.put("message", edText);
            // The target user id is passed through RsaUtils.rsaEncode before it goes into the
            // request map, while the message and type are sent as they are.
            map.put("into_id", RsaUtils.rsaEncode(FriendsValidationActivity.this, targetId));
            map.put("extra", type);
            // Log without the session token
            HashMap<String, String> logMap = new HashMap<>(map);
            logMap.remove("rong_token");
            LogUtils.e("---" + logMap.toString());
            // The request goes out as the map returned by BodyEntry.entry, not as map itself.
            HashMap<String, String> params = BodyEntry.entry(map);
            // The dialog is dismissed in both onNext and onError, so every response or failure
            // closes it.
            loadingDialog.show();
            ApiMethod.getInstance().sendVerifyMessage(new Observer<CommonBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(final CommonBean commonBean) {
                    loadingDialog.dismiss();
                    // The server message is shown for every response code, including success and
                    // "1002".
                    Toasty.normal(FriendsValidationActivity.this, commonBean.getMsg()).show();
                    if (commonBean.getCode().equals("0")) {
                        // On success the screen closes 100 ms later, posted through a Handler on
                        // the main looper.
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 100);
                    }
                    // Codes other than "0" and "1002" leave the screen open with the toast, so the
                    // user can edit the message and try again.
                    if (commonBean.getCode().equals("1002")) {
                        logout();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    loadingDialog.dismiss();
                    LogUtils.e("" + e.getMessage());
                    LogUtils.e("" + e);
                    // A network failure keeps the screen open and shows a generic error toast.
                    ToastUtils.showToast(R.string.toast_net_error);
                }

                @Override
                public void onComplete() {

                }
            }, params, this);
        }
    }

    private void autoAddFriends() {
        String edText = edVerify.getText().toString();
        if (edText.length() == 0) {
            Toasty.normal(this, "验证消息不得为空").show();
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("rong_token", preferences.getString(Constant.Token, ""));
            // The Phone extra is sent under the key "phones" with extra fixed to "1"; no user id
            // or type is used on this path.
            map.put("phones", getIntent().getStringExtra(Constant.Phone));
            map.put("message", edText);
            map.put("extra", "1");
            // Log without the session token
            HashMap<String, String> logMap = new HashMap<>(map);
            logMap.remove("rong_token");
            LogUtils.e(logMap.toString());
            HashMap<String, String> params = BodyEntry.entry(map);
            loadingDialog.show();
            ApiMethod.getInstance().autoAddFriends(new Observer<CommonBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(CommonBean commonBean) {
                    loadingDialog.dismiss();
                    // Unlike sendVerifyMessage, this path shows a toast only when the response
                    // carries a message.
                    if (commonBean.getMsg() != null) {
                        ToastUtils.showToast(commonBean.getMsg());
                    }
                    if (commonBean.getCode().equals("1002")) {
                        logout();
                    }
                    if (commonBean.getCode().equals("0")) {
                        // Success closes the screen immediately, with no delay.
                        finish();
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
            }, params, this);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The soft keyboard is hidden whenever the screen loses the foreground.
        baseHideInput();
    }

    @Override
    protected void onResume() {
        super.onResume();
        type = getIntent().getStringExtra(Constant.Type);
        targetId = getIntent().getStringExtra(Constant.userId);
        // This overwrites whatever the user had typed each time the activity resumes, for example
        // after coming back from another app.
        edVerify.setText("我是" + preferences.getString(Constant.NickeName, ""));

        // Puts the cursor after the prefilled text, so typing continues the greeting.
        edVerify.setSelection(edVerify.getText().length());
    }

    public void popKeyboard() {
        // Waits 300 ms before requesting the soft keyboard. The timer cancels itself after its one
        // run, which ends the timer's thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) edVerify.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edVerify, InputMethodManager.SHOW_FORCED);
                timer.cancel();
            }
        }, 300);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
