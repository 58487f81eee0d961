/*
 * Feedback form. The text field is capped at 150 characters and has a live counter, and the
 * keyboard is asked for 300 ms after setup via a one-shot Timer. Submitting non-blank text sends
 * the trimmed content and the stored token through ApiMethod.AdviceFeedback, with a loading dialog
 * shown while it runs. Any server message is toasted, code "1002" logs the user out, and the
 * screen closes on completion. On error the dialog is dismissed and the form stays open.
 */
package com.ixvirel.meyoo.ui.activity;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.CommonBean;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.ToastUtils;

import es.dmoral.toasty.Toasty;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

//意见反馈
public class AdviceFeedbackActivity extends BaseActivity {

    @BindView(R.id.et_advice)
    EditText etAdvice;
    @BindView(R.id.word_count)
    TextView wordCount;
    @BindView(R.id.submit)
    Button submit;

    /**
     * The timer is scheduled once in setView. It cancels itself after its single run, and
     * onDestroy cancels it in case the screen closes first.
     */
    private Timer keyboardTimer;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_advice_feedback);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        // The length filter rejects characters past 150, so pasted text is cut short and the
        // counter tops out at 150/150.
        etAdvice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
        etAdvice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter reads length over limit, for example "42/150" after 42 characters.
                // Spaces count here even though they are trimmed on submit.
                wordCount.setText(s.length() + "/150");
            }
        });


        // Waits 300 ms before asking for the keyboard so the field is ready.
        keyboardTimer = new Timer();
        keyboardTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's own thread, not on the main thread.
                InputMethodManager inputManager = (InputMethodManager) etAdvice.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etAdvice, InputMethodManager.SHOW_FORCED);
                // Cancelling after the single run ends the Timer's thread.
                keyboardTimer.cancel();
            }
        }, 300);
    }


    @OnClick(R.id.submit)
    public void onViewClicked() {
        // Whitespace-only input counts as empty. For example, "   " trims to length 0 and only
        // shows the toast.
        if (etAdvice.getText().toString().trim().length()>0){
            http();
        }else{
            Toasty.normal(this,"反馈的问题不得为空").show();
        }
    }


    private void http() {
        // The dialog shown here is dismissed in onNext or onError, depending on how the request
        // ends.
        loadingDialog.show();
        HashMap<String, String> hashMap = new HashMap<>();
        // The token is read from Constant.Token. If it was never stored, an empty string is sent.
        hashMap.put("rong_token", preferences.getString(Constant.Token, ""));
        hashMap.put("content", etAdvice.getText().toString().trim());

        // The API receives the map returned by BodyEntry.entry, not the raw hashMap.
        HashMap<String, String> params = BodyEntry.entry(hashMap);
        ApiMethod.getInstance().AdviceFeedback(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonBean commonBean) {
                loadingDialog.dismiss();
                if (commonBean.getMsg() != null) {
                    ToastUtils.showToast(commonBean.getMsg());
                }

                // The code is compared as a string, and only "1002" triggers logout().
                if (commonBean.getCode().equals("1002")) {
                    logout();
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                ToastUtils.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {
                // finish runs only on completion. RxJava never calls both onError and onComplete,
                // so a failed request leaves the form open for a retry.
                finish();
            }
        }, params, this);
    }


    @Override
    protected void onDestroy() {
        // Cancelling here stops a keyboard request still pending if the screen closes within 300
        // ms.
        if (keyboardTimer != null) {
            keyboardTimer.cancel();
        }
        super.onDestroy();
    }

}
