/*
 * Runs the withdrawal screen: it loads the user's withdrawal accounts, lets the user pick one in
 * ChooseDrawMoenyAccountActivity, checks the typed amount against the cached balance, and then
 * asks for a six-digit pay password in a popup before posting the withdrawal. The selected account
 * is kept in checkNow and mirrored in the DrawMoneyCheck preference. withdrawAccount writes that
 * preference, and onResume and onActivityResult read it back to redraw the account icon. The
 * amount is parsed into Money on the confirm click, and withdrawMoney later sends that same value,
 * so a withdrawal can only follow a confirm click whose checks pass. In each request, server code
 * 0 means success and 1002 triggers logout.
 */
package com.ixvirel.meyoo.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.CommonBean;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.RsaUtils;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.ixvirel.meyoo.widget.PayPwdEditText;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Describe：提现
 */

public class EncashmentActivity extends BaseActivity {
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.tv_choose_account)
    TextView tvChooseAccount;
    @BindView(R.id.im_icon)
    ImageView imIcon;
    @BindView(R.id.et_Money)
    EditText etMoney;
    @BindView(R.id.tv_myBalance)
    TextView tvMyBalance;
    @BindView(R.id.tv_drawAllMoney)
    TextView tv_drawAllMoney;
    @BindView(R.id.tv_drawNotice)
    TextView tv_drawNotice;
    @BindView(R.id.bt_enter)
    Button btEnter;
    @BindView(R.id.im_arrow)
    ImageView im_arrow;
    @BindView(R.id.Linear_account)
    LinearLayout LinearAccount;
    /**
     * Holds whichever popup was shown last; each popup method overwrites it, and each close or
     * confirm handler dismisses through this field.
     */
    private PopupWindow popupWindow;//弹窗
    private String payPassword;//支付密码
    /**
     * Read by the confirm click, where 0 blocks the withdrawal, and mapped to the server's type
     * code in withdrawMoney.
     */
    private int checkNow = 0;//判断被选中的账户 0为没有选择 1为被选中支付宝 2为微信
    /**
     * Set from the input on each confirm click before any popup opens; withdrawMoney sends it and
     * subtracts it from the cached balance on success.
     */
    private BigDecimal Money;//最终提现
    /**
     * Replaced with the server's account result when withdrawAccount gets code 0, and passed as
     * extras to each launch of the account chooser; until then it is empty.
     */
    private Bundle bundle = new Bundle();//提现账户数据
    /**
     * Reassigned from the password popup's layout each time that popup opens.
     */
    private TextView tv_payNotice;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_encashment);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        // Starts the account request, shows the cached balance string and limits the amount field
        // to two decimal places.
        withdrawAccount();
        tvMyBalance.setText(preferences.getString(Constant.MyBalance, ""));
        etMoney.setFilters(new InputFilter[]{lengthFilter});
    }


    //获取提现账户
    private void withdrawAccount() {
        HashMap<String, String> entity = new HashMap<>();
        entity.put("rong_token", preferences.getString(Constant.Token, ""));
        HashMap<String, String> map = BodyEntry.entry(entity);
        // The dialog is dismissed in both onNext and onError, so it does not stay up after a
        // response or failure.
        loadingDialog.show();
        ApiMethod.getInstance().withdrawAccount(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonBean commonBean) {
                loadingDialog.dismiss();
                LogUtils.e(commonBean.toString());
                // Code 1002 logs out and then falls through to the next check, where any non-zero
                // code returns early without touching the views.
                if (commonBean.getCode().equals("1002")) {
                    logout();
                }
                if (commonBean.getCode().equals("0")) {
                    // A fresh Bundle replaces the old one, so the chooser receives only the latest
                    // result under the DrawMoney key.
                    bundle = new Bundle();
                    bundle.putSerializable("DrawMoney", commonBean.getResults());

                } else {
                    return;
                }
                if (commonBean.getResults().getAlipay_is_auth().equals("1")) {
                    Glide.with(EncashmentActivity.this)
                            .load(R.mipmap.ail)
                            .into(imIcon);
                    imIcon.setVisibility(View.VISIBLE);
                    tvChooseAccount.setVisibility(View.INVISIBLE);
                    im_arrow.setVisibility(View.VISIBLE);
                    checkNow = 1;
                    editor.putString(Constant.DrawMoneyCheck, String.valueOf(checkNow));
                    editor.commit();
                }
                // The WeChat check runs after the Alipay one, so when both flags are "1" the
                // WeChat icon and checkNow 2 win; each branch commits the choice to preferences so
                // onResume can read it back.
                if (commonBean.getResults().getWx_is_auth().equals("1")) {
                    imIcon.setVisibility(View.VISIBLE);
                    Glide.with(EncashmentActivity.this)
                            .load(R.mipmap.wechat)
                            .into(imIcon);
                    tvChooseAccount.setVisibility(View.INVISIBLE);
                    im_arrow.setVisibility(View.VISIBLE);
                    checkNow = 2;
                    editor.putString(Constant.DrawMoneyCheck, String.valueOf(checkNow));
                    editor.commit();
                }
                // The selection is cleared to 0 and the prompt shown only when both flags are "0";
                // a flag value other than "0" or "1" changes nothing here.
                if (commonBean.getResults().getWx_is_auth().equals("0") && commonBean.getResults().getAlipay_is_auth().equals("0")) {
                    tvChooseAccount.setVisibility(View.VISIBLE);
                    checkNow = 0;
                    editor.putString(Constant.DrawMoneyCheck, String.valueOf(checkNow));
                    editor.commit();
                    imIcon.setVisibility(View.GONE);
                    tvChooseAccount.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                LogUtils.e(e.getMessage() + "");
                LogUtils.e(e + "");
                ToastUtils.showToast(R.string.toast_net_error);
                // Without the account list the screen cannot go on, so a network error closes it.
                finish();
            }

            @Override
            public void onComplete() {

            }
        }, map, EncashmentActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the stored choice on every resume; the default "0" keeps parseInt from failing
        // when nothing has been saved yet.
        checkNow = Integer.parseInt(preferences.getString(Constant.DrawMoneyCheck, "0"));
        // Only "1" and "2" redraw the icon; "0" leaves the views as they are.
        if (preferences.getString(Constant.DrawMoneyCheck, "").equals("1")) {
            Glide.with(this)
                    .load(R.mipmap.ail)
                    .into(imIcon);
            imIcon.setVisibility(View.VISIBLE);
            tvChooseAccount.setVisibility(View.INVISIBLE);
            im_arrow.setVisibility(View.VISIBLE);

        }
        if (preferences.getString(Constant.DrawMoneyCheck, "").equals("2")) {
            imIcon.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(R.mipmap.wechat)
                    .into(imIcon);
            tvChooseAccount.setVisibility(View.INVISIBLE);
            im_arrow.setVisibility(View.VISIBLE);

        }
        // getArgs refreshes the static Constant values, and the next line shows the cached text.
        // The response handler sets the same field again, so the notice always matches
        // Constant.withdraw_text, whichever runs last.
        getArgs();
        tv_drawNotice.setText(Constant.withdraw_text);
    }

    //输入框限制小数点两位
    private InputFilter lengthFilter = new InputFilter() {

        //source：代表即将输入的字符串；
        //start：代表即将输入的字符串的开始位置；
        //end：代表即将输入的字符串的结束位置；
        //dest：代表输入该文字的输入框中原来已有的字符串；
        //dstart：代表即将输入的字符在原字符串中的开始位置
        //dend：代表即将输入的字符在原字符串中的结束位置。
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning null keeps the typed text, returning "" drops it, and any other value
            // replaces it.
            String amount;
            // A lone point typed into an empty field becomes "0.", so the field still parses as a
            // number.
            if (dest.length() == 0 && source.equals(".")) {
                amount = "0.";
                return amount;
            }
            String inputPrice = dest.toString();
            // The check looks at the existing text, not the cursor position. "3.45" splits into
            // "3" and "45", and with two decimals present every further character is dropped. "3."
            // splits to just "3", because split drops the trailing empty part, so decimals can
            // still be typed.
            String[] pricearr = inputPrice.split("\\.");
            if (pricearr.length > 1 && pricearr[1].length() == 2) {
                return "";
            }
            return null;
        }
    };

    @OnClick({R.id.bt_enter, R.id.tv_choose_account, R.id.im_icon, R.id.tv_drawAllMoney, R.id.im_arrow, R.id.Linear_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //确认提现按钮
            case R.id.bt_enter:
                // Checks run in order: empty input, zero amount, amount above the cached balance,
                // then no account selected; each failure shows a toast and stops.
                String input = etMoney.getText().toString();
                if (input.length() == 0) {
                    Toasty.normal(this, "").show();
                } else {
                    // Money is assigned before the checks, so it keeps the last parsed amount even
                    // when a check then fails.
                    Money = new BigDecimal(input);
                    if (new BigDecimal(input).compareTo(new BigDecimal("0")) == 0) {

                        Toasty.normal(this, "").show();

                    } else if (Money.compareTo(new BigDecimal(preferences.getString(Constant.MyBalance, ""))) == 1) {
                        Toasty.normal(this, "").show();
                    } else if (checkNow == 0) {

                        Toasty.normal(this, "").show();
                    } else {
                        //判断支付密码是否设置
                        if (preferences.getString(Constant.has_pay_pass, "").equals("0")) {
                            firstSetPayPassWord();//设置支付密码
                        } else if (preferences.getString(Constant.has_pay_pass, "").equals("1")) {
                            showPayPassWord();//输入支付密码
                        }
                    }
                }
                break;
            //选择账户
            case R.id.tv_choose_account:
                // Request code 1 is what onActivityResult matches on; the bundle carries the
                // account data from withdrawAccount.
                Intent tvintent = new Intent(EncashmentActivity.this, ChooseDrawMoenyAccountActivity.class);
                tvintent.putExtras(bundle);
                startActivityForResult(tvintent, 1);
                break;
            //选择账户
            case R.id.im_icon:
                Intent imIntent = new Intent(EncashmentActivity.this, ChooseDrawMoenyAccountActivity.class);
                imIntent.putExtras(bundle);
                startActivityForResult(imIntent, 1);
                break;
            //全部提现
            case R.id.tv_drawAllMoney:
                // Fills the field with the cached balance string and puts the cursor after its
                // last character.
                etMoney.setText(preferences.getString(Constant.MyBalance, ""));
                etMoney.setSelection(preferences.getString(Constant.MyBalance, "").length());
                break;
            //选择账户
            case R.id.im_arrow:
                Intent arrowIntent = new Intent(EncashmentActivity.this, ChooseDrawMoenyAccountActivity.class);
                arrowIntent.putExtras(bundle);
                startActivityForResult(arrowIntent, 1);
                break;


        }
    }

    //提现请求
    private void withdrawMoney(String password) {
        HashMap<String, String> entity = new HashMap<>();
        entity.put("rong_token", preferences.getString(Constant.Token, ""));
        //支付宝传2，微信传1，未选传0
        entity.put("type", String.valueOf(checkNow == 1 ? 2 : checkNow == 2 ? 1 : 0));
        entity.put("money", Money.toString());
        // The raw password goes through RsaUtils.rsaEncode before it enters the body.
        entity.put("pay_pass", RsaUtils.rsaEncode(this, password));
        HashMap<String, String> map = BodyEntry.entry(entity);
        loadingDialog.show();
        ApiMethod.getInstance().withdrawMoney(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonBean commonBean) {
                loadingDialog.dismiss();
                LogUtils.e(commonBean.toString());
                // The server message is toasted for every response that has one, success included.
                if (commonBean.getMsg() != null) {
                    ToastUtils.showToast(commonBean.getMsg());
                }
                if (commonBean.getCode().equals("1008")) {
                    // Code 1008 opens ErrorPop with the server message, and that popup offers the
                    // forgot-password screen.
                    ErrorPop(commonBean.getMsg());
                }
                if (commonBean.getCode().equals("0")) {
                    // The new balance is computed locally: a cached "100.00" minus a Money of
                    // 12.34 stores "87.66", and then the screen closes.
                    BigDecimal money = new BigDecimal(preferences.getString(Constant.MyBalance, "")).subtract(Money);
                    tvMyBalance.setText(money.toString());
                    editor.putString(Constant.MyBalance, money.toString());
                    editor.commit();
                    finish();
                }
                if (commonBean.getCode().equals("1002")) {
                    logout();
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                LogUtils.e(e.getMessage() + "");
                LogUtils.e(e + "");
                // Unlike the account request, a failed withdrawal keeps the screen open so the
                // user can try again.
                ToastUtils.showToast(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, map, EncashmentActivity.this);
    }

    //选择账户后返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 marks a finished choice; the choice must already be stored in
        // DrawMoneyCheck, since only the preference is read back here.
        if (requestCode == 1 && resultCode == 2) {
            LogUtils.e("胡来了啊啊啊啊");
            checkNow = Integer.parseInt(preferences.getString(Constant.DrawMoneyCheck, "0"));
            if (preferences.getString(Constant.DrawMoneyCheck, "").equals("1")) {
                Glide.with(this)
                        .load(R.mipmap.ail)
                        .into(imIcon);
                imIcon.setVisibility(View.VISIBLE);
                tvChooseAccount.setVisibility(View.INVISIBLE);
                im_arrow.setVisibility(View.VISIBLE);

            }
            if (preferences.getString(Constant.DrawMoneyCheck, "").equals("2")) {
                imIcon.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(R.mipmap.wechat)
                        .into(imIcon);
                tvChooseAccount.setVisibility(View.INVISIBLE);
                im_arrow.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * 首次没有设置支付密码
     */
    private void firstSetPayPassWord() {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_first_set_psw, null);
        // Each call inflates a new popup and replaces popupWindow, so the cancel handler dismisses
        // this one.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ButterKnife.bind(popView);
        TextView tvCancel = (TextView) popView.findViewById(R.id.tv_cancel);
        TextView tvEnter = (TextView) popView.findViewById(R.id.tv_enter);
        TextView tvMsg = (TextView) popView.findViewById(R.id.tv_msg);
        tvMsg.setText("为了您的账号安全，请先设置支付密码");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Passes "EncashmentActivity" under Constant.Type to the setup screen, and this
                // screen stays open underneath.
                Intent intent = new Intent(EncashmentActivity.this, SetPayPasswordActivity.class);
                intent.putExtra(Constant.Type, "EncashmentActivity");
                startActivity(intent);
            }
        });
        // With a background set and outside touch enabled, a tap outside the popup closes it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationPreview);
        //居中显示
        popupWindow.showAtLocation(linear, Gravity.CENTER, 0, 0);
    }

    /**
     * 提现确定弹起输入密码
     */
    private void showPayPassWord() {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_withdraw, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        LinearLayout close_layout = (LinearLayout) popView.findViewById(R.id.Linear_close);
        TextView tvMoney = (TextView) popView.findViewById(R.id.tv_money);
        TextView tvType = (TextView) popView.findViewById(R.id.tv_type);
        TextView tvWithdraw = (TextView) popView.findViewById(R.id.tv_withdraw);
        PayPwdEditText edp = (PayPwdEditText) popView.findViewById(R.id.ppe_pwd);
        tv_payNotice = (TextView) popView.findViewById(R.id.tv_payNotice);
        tvType.setText("");
        // Rounds the amount up to a whole unit and takes one hundredth of it: 12.34 becomes 13 and
        // then 0.13 for tvWithdraw, and 12.34 minus 0.13, which is 12.21, goes in tvMoney.
        BigDecimal bigDecimal = new BigDecimal(etMoney.getText().toString()).setScale(0, BigDecimal.ROUND_CEILING).multiply(new BigDecimal("0.01"));
        tvWithdraw.setText(bigDecimal + "");
        tvMoney.setText(new BigDecimal(etMoney.getText().toString()).subtract(bigDecimal).toString());
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow.setAnimationStyle(R.style.AnimationPreview);
        // The constructor's last argument already makes this popup focusable, so the password
        // field can take keyboard input.
        popupWindow.showAtLocation(linear, Gravity.BOTTOM, 0, 0);
        // Sets up six cells for the password; the finish listener below acts only when all six
        // characters are entered.
        edp.initStyle(R.drawable.edit_num_bg, 6, 0.33f, R.color.black, R.color.black, 20);
        edp.setFocus();
        edp.setFocusable(true);
        edp.setFocusableInTouchMode(true);
        edp.showKeyBord(popView);
        close_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        edp.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                // Shorter strings are ignored; a full entry dismisses the popup and sends the
                // withdrawal with the amount already held in Money.
                if (str.length() == 6) {
                    payPassword = str;
                    popupWindow.dismiss();
                    withdrawMoney(str);
                }
            }
        });
    }

    /**
     * Reuses the setup-prompt layout to show the server's message for code 1008. Confirming opens
     * ForgotPayPasswordActivity and closes this screen; cancel only closes the popup.
     */
    private void ErrorPop(String msg) {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_first_set_psw, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ButterKnife.bind(popView);
        TextView tvCancel = (TextView) popView.findViewById(R.id.tv_cancel);
        TextView tvEnter = (TextView) popView.findViewById(R.id.tv_enter);
        TextView tvMsg = (TextView) popView.findViewById(R.id.tv_msg);
        tvMsg.setText(msg);
        tvMsg.setGravity(Gravity.CENTER);
        tvEnter.setText("");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();

            }
        });
        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Intent intent = new Intent(EncashmentActivity.this, ForgotPayPasswordActivity.class);
                // Passes "WalletActivity" as the Type extra, unlike the "EncashmentActivity" value
                // used by the setup prompt.
                intent.putExtra(Constant.Type, "WalletActivity");
                startActivity(intent);
                finish();

            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationPreview);
        //居中显示
        popupWindow.showAtLocation(linear, Gravity.CENTER, 0, 0);
    }

    /**
     * Fetches global settings with an empty body and copies them into static Constant fields,
     * which outlive this screen; network errors are ignored and the previous values stay.
     */
    private void getArgs() {
        HashMap<String, String> entity = new HashMap<>();
        HashMap<String, String> map = BodyEntry.entry(entity);

        ApiMethod.getInstance().getArgs(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonBean commonBean) {
                if (commonBean.getCode().equals("0")) {
                    Constant.max_group_pack_num = commonBean.getResults().getMax_group_pack_num();
                    Constant.max_aa_num = commonBean.getResults().getMax_aa_num();
                    Constant.lowest_withdraw_money = commonBean.getResults().getLowest_withdraw_money();
                    Constant.withdraw_text = commonBean.getResults().getWithdraw_text();
                    Constant.lowest_recharge_money = commonBean.getResults().getLowest_recharge_money();
                    tv_drawNotice.setText(Constant.withdraw_text);

                }
                if (commonBean.getCode().equals("1002")) {
                    logout();
                }

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        }, map, EncashmentActivity.this);
    }

}
