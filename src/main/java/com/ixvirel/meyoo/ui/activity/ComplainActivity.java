/*
 * Lets the user file a complaint, either against a person or against a group, from free text of up
 * to 150 characters plus up to three preset reasons toggled by tapping rows. Each toggle flips a
 * boolean flag, swaps the row's tick image and rebuilds the text box through selectComplain, so
 * the three flags are the only selection state. On submit, the intent extra under
 * Constant.ComplaintType picks the request. "person" sends userComplain with Constant.userId, and
 * anything else sends GroupComplain with Constant.groupId. Both requests RSA-encode their fields,
 * show loadingDialog and close the screen once the server answers.
 */
package com.ixvirel.meyoo.ui.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.ixvirel.meyoo.utils.RsaUtils;
import com.ixvirel.meyoo.utils.ToastUtils;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 反馈
 */
public class ComplainActivity extends BaseActivity {
    @BindView(R.id.et_advice)
    EditText etAdvice;
    @BindView(R.id.word_count)
    TextView wordCount;
    @BindView(R.id.Linear_complain1)
    LinearLayout LinearComplain1;
    @BindView(R.id.Linear_complain2)
    LinearLayout LinearComplain2;
    @BindView(R.id.Linear_complain3)
    LinearLayout LinearComplain3;
    @BindView(R.id.submit)
    Button submit;

    private StringBuffer complain = new StringBuffer();
    private boolean complain1;
    private boolean complain2;
    private boolean complain3;
    private String complaint1 = "";
    private String complaint2 = "";
    private String complaint3 = "";
    @BindView(R.id.im_complain1)
    ImageView imComplain1;
    @BindView(R.id.im_complain2)
    ImageView imComplain2;
    @BindView(R.id.im_complain3)
    ImageView imComplain3;

    /**
     * ButterKnife.bind looks the annotated views up in the inflated layout, so it has to come
     * after setContentView; every bound field is null before that.
     */
    @Override
    public void setContent() {
        setContentView(R.layout.activity_complain);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        // The LengthFilter caps the box at 150 characters, matching the "/150" counter below. The
        // watcher fires for typed text and for the preset text written by selectComplain, so the
        // counter follows both.
        etAdvice.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(150)
        });
        etAdvice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                wordCount.setText(s.length() + "/150");
            }
        });
    }


    /**
     * Taps on the three reason rows and on the submit button all arrive here through the listeners
     * set up in ComplainActivity_ViewBinding.
     */
    @OnClick({R.id.Linear_complain1, R.id.Linear_complain2, R.id.Linear_complain3, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // Only an empty box blocks submission. Preset reasons count as content, because
                // selectComplain writes them into the box.
                if (etAdvice.getText().length() < 1) {
                    Toasty.normal(this, "请选择或输入反馈的意见").show();
                } else if (getIntent().getStringExtra(Constant.ComplaintType) != null && getIntent().getStringExtra(Constant.ComplaintType).equals("person")) {
                    ComplainPerson();
                } else {
                    http();
                }
                break;
            // Each row toggles its flag and tick image, then rebuilds the whole box from the
            // flags, so text typed before the tap is replaced.
            case R.id.Linear_complain1:
                if (!complain1) {
                    complain1 = true;
                    imComplain1.setImageDrawable(getResources().getDrawable(R.mipmap.btn_tick));
                    selectComplain();
                } else {
                    imComplain1.setImageDrawable(getResources().getDrawable(R.mipmap.btn_untick));
                    complain1 = false;
                    selectComplain();
                }

                break;
            case R.id.Linear_complain2:
                if (!complain2) {
                    complain2 = true;
                    imComplain2.setImageDrawable(getResources().getDrawable(R.mipmap.btn_tick));
                    selectComplain();

                } else {
                    complain2 = false;
                    imComplain2.setImageDrawable(getResources().getDrawable(R.mipmap.btn_untick));
                    selectComplain();
                }

                break;
            case R.id.Linear_complain3:
                if (!complain3) {
                    complain3 = true;
                    imComplain3.setImageDrawable(getResources().getDrawable(R.mipmap.btn_tick));
                    selectComplain();

                } else {
                    complain3 = false;
                    imComplain3.setImageDrawable(getResources().getDrawable(R.mipmap.btn_untick));
                    selectComplain();
                }

                break;
        }
    }

    /**
     * Sends the complaint against the user in Constant.userId. The session token goes in plain,
     * while the text and the target id are each RSA-encoded before the map passes through
     * BodyEntry.entry.
     */
    private void ComplainPerson() {
        HashMap<String, String> map = new HashMap();
        map.put("rong_token", preferences.getString(Constant.Token, ""));

        map.put("content", RsaUtils.rsaEncode(this, etAdvice.getText().toString()));
        map.put("complain_id", RsaUtils.rsaEncode(this, Constant.userId));

        HashMap<String, String> TT = BodyEntry.entry(map);
        loadingDialog.show();
        ApiMethod.getInstance().userComplain(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonBean commonBean) {
                loadingDialog.dismiss();
                // Code "1002" triggers logout(). The server message is still shown, and finish()
                // runs whatever the code was.
                if (commonBean.getCode().equals("1002")) {
                    logout();
                }
                if (commonBean.getMsg() != null) {
                    ToastUtils.showToast(commonBean.getMsg());
                }
                LogUtils.e(commonBean.toString());
                finish();
            }

            // On a network failure the dialog closes but the screen stays open, with the typed
            // text still in the box.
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
        }, TT, this);

    }

    /**
     * Rewrites the box from the three flags. The checks run in sequence and each setText
     * overwrites the one before, so the last matching check decides. Only reason 2 gives complain2
     * plus a newline; reasons 1 and 2 give both strings, each followed by a newline; reasons 1 and
     * 3 give complain1, a newline, then complain3. All three end as the three strings joined by
     * newlines, with no trailing newline. With no flag set, the box is emptied.
     */
    private void selectComplain() {
        if (!complain1 && !complain2 && !complain3) {
            etAdvice.setText("");
        }
        if (complain1 && complain2 && complain3) {
            etAdvice.setText(getResources().getString(R.string.complain1) + "\n"
                    + getResources().getString(R.string.complain2) + "\n"
                    + getResources().getString(R.string.complain3));
        }
        if (complain1) {
            etAdvice.setText(getResources().getString(R.string.complain1) + "\n");
        }
        if (complain2) {
            etAdvice.setText(getResources().getString(R.string.complain2) + '\n');
        }
        if (complain3) {
            etAdvice.setText( getResources().getString(R.string.complain3) + '\n');
        }
        if (complain1 && complain2) {
            etAdvice.setText(getResources().getString(R.string.complain1) + "\n" +
                    getResources().getString(R.string.complain2) + "\n");
        }
        if (complain2 && complain3) {
            etAdvice.setText(getResources().getString(R.string.complain2) + '\n'+
                    getResources().getString(R.string.complain3));
            if (complain1 && complain2 && complain3) {
                etAdvice.setText(getResources().getString(R.string.complain1) + "\n"
                        + getResources().getString(R.string.complain2) + "\n"
                        + getResources().getString(R.string.complain3));
            }
        }
        if (complain1 && complain3) {
            etAdvice.setText(getResources().getString(R.string.complain1) + "\n"
                    + getResources().getString(R.string.complain3));
            if (complain1 && complain2 && complain3) {
                etAdvice.setText(getResources().getString(R.string.complain1) + "\n"
                        + getResources().getString(R.string.complain2) + "\n"
                        + getResources().getString(R.string.complain3));
            }
        }

    }

    /**
     * Same flow as ComplainPerson, but against the group endpoint: the group id from
     * Constant.groupId replaces the user id, and the response handling is identical.
     */
    private void http() {

        HashMap<String, String> map = new HashMap();
        map.put("rong_token", preferences.getString(Constant.Token, ""));

        map.put("content", RsaUtils.rsaEncode(this, etAdvice.getText().toString()));
        map.put("group_id", RsaUtils.rsaEncode(this, Constant.groupId));

        HashMap<String, String> TT = BodyEntry.entry(map);
        loadingDialog.show();
        ApiMethod.getInstance().GroupComplain(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonBean commonBean) {
                loadingDialog.dismiss();
                if (commonBean.getCode().equals("1002")) {
                    logout();
                }
                if (commonBean.getMsg() != null) {
                    ToastUtils.showToast(commonBean.getMsg());
                }
                LogUtils.e(commonBean.toString());
                finish();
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
        }, TT, this);

    }
}
