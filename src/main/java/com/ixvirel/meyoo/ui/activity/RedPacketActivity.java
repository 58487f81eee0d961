/*
 * Sends a red packet into a private chat, an ordinary group, or a group but aimed at one chosen
 * member, depending on the "ConversationType" intent extra that detailFrom reads. setView wires
 * two TextWatchers that keep redpacketMoney, groupMoeny and redPackNumber in step with the amount
 * and count fields. They enable the confirm button only for a nonzero amount that does not exceed
 * myMoney. Confirming opens either a first-time password prompt or a six-digit pay password popup,
 * and finishing the password calls one of three send methods. Each send method posts to the server
 * and, on code "0", sends a chat message carrying the server's results as JSON, then closes the
 * screen.
 */
package com.ixvirel.meyoo.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.CommonBean;
import com.ixvirel.meyoo.bean.greendao.GroupUserDao;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.kit.RedPackageMessage;
import com.ixvirel.meyoo.kit.RedPackageRedirectMessage;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.RsaUtils;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.ixvirel.meyoo.widget.PayPwdEditText;
import com.google.gson.Gson;

import es.dmoral.toasty.Toasty;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 发送红包页
 */

public class RedPacketActivity extends BaseActivity {

    /**
     * Holds the "ConversationType" extra. Every mode branch in this class compares it with
     * "GROUP", "PRIVATE" or "RedPacketRedirect", and any other value leaves the layout's defaults
     * and sends nothing.
     */
    private String ConversationType_2;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.Linear)
    LinearLayout Linear;
    @BindView(R.id.bt_enter)
    Button btEnter;

    @BindView(R.id.tv_typeMoeny)
    TextView tv_typeMoeny;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.ed_rp_number)
    EditText ed_rp_number;
    @BindView(R.id.ed_rp_number2)
    EditText ed_rp_number2;
    @BindView(R.id.Linear_noMoney)
    LinearLayout LinearNoMoney;
    @BindView(R.id.Linear_rp_number)
    LinearLayout Linear_rp_number;
    @BindView(R.id.im_right)
    ImageView im_right;

    @BindView(R.id.tv_rmb)
    TextView tv_rmb;

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.hint_word)
    EditText hintWord;

    @BindView(R.id.tv_selectEnd)
    TextView tv_selectEnd;
    @BindView(R.id.tv_rp_number)
    TextView tvRpNumber;
    @BindView(R.id.tv_rp_number_right)
    TextView tvRpNumberRight;
    @BindView(R.id.tv_memberNum)
    TextView tv_memberNum;

    /**
     * myMoney is the ceiling every entered amount is compared against. singleMoeny is the
     * per-packet amount sent for a group and is read from the amount text when the password is
     * finished. groupMoeny is the per-packet amount times redPackNumber. redPackNumber is parsed
     * from ed_rp_number and is null until that field first gets text.
     */
    private BigDecimal myMoney,singleMoeny,groupMoeny,redPackNumber;
    /**
     * Set only when the popup reports exactly six characters, and sent only after
     * RsaUtils.rsaEncode.
     */
    private String  payPassword;
    /**
     * Shared by the password popup and the first-time prompt; each opening replaces the reference,
     * so onDestroy dismisses whichever was opened last.
     */
    private PopupWindow popupWindow;
    /**
     * Points into the most recent password popup. The send methods write the server's message here
     * right after calling showPayPassWord, which must run first so this refers to the popup just
     * shown.
     */
    private TextView tv_payNotice;
    private TextView popMoney;
    /**
     * Title, digest and state are filled in onViewClicked before any send, and the extra is set
     * from the server response on success.
     */
    private RedPackageMessage redPackageMessage = new RedPackageMessage();
    private RedPackageRedirectMessage redPackageRedirectMessage = new RedPackageRedirectMessage();//定向红包
    /**
     * RedPacket_Message is the trimmed greeting captured on confirm. Wherever it is used, an empty
     * greeting falls back to the default blessing text.
     */
    private String RedPacket_Message,Money = "";
    /**
     * TargetId is the conversation that private and ordinary group messages go to. chooseId stays
     * null until onActivityResult gets a picked member, and the directed flow refuses to continue
     * while it is null.
     */
    private String TargetId, chooseName = "", chooseId = null;
    /**
     * In group mode the amount watcher stores the total (amount × count) here, while the count
     * watcher stores the per-packet amount, so its meaning depends on which field changed last;
     * that is why the group popup shows groupMoeny instead.
     */
    private BigDecimal  redpacketMoney = new BigDecimal("0");

    @Override
    public void setContent() {
        setContentView(R.layout.activity_red_packet);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        // Focusing the amount field first lets the keyboard timer in detailFrom target a field
        // that already has focus.
        etMoney.setFocusableInTouchMode(true);
        etMoney.setClickable(true);
        etMoney.requestFocus();
        // Gives the comparisons in the watchers a balance to use until getWalletMoney's response
        // replaces it.
        myMoney = new BigDecimal("100");
        // detailFrom must run before the watchers are used, because it sets ConversationType_2,
        // which they branch on.
        detailFrom();
        getArgs();
        // Throughout this class, alpha 0.3 with clickable false is the disabled look, and alpha 1
        // with clickable true is the enabled one.
        btEnter.setAlpha(0.3f);
        btEnter.setClickable(false);

        etMoney.setFilters(new InputFilter[]{lengthFilter});
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Caps the amount at six characters. For example, typing a seventh digit into
                // "123456" resets the text to "123456" and clamps the cursor to 6. The setText
                // call fires the watcher again, but at length six it stops there.
                if (s.length() > 6) {
                    int selectionStart = Selection.getSelectionEnd(s);
                    String name = s.toString().substring(0, 6);
                    etMoney.setText(name);
                    //新字符串的长度
                    Editable editable = etMoney.getText();
                    int newLen = editable.length();
                    if (selectionStart > newLen) {
                        selectionStart = editable.length();
                    }
                    Selection.setSelection(editable, selectionStart);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    // A lone "." is mapped to 0 because new BigDecimal(".") would throw
                    // NumberFormatException.
                    redpacketMoney = ".".equals(String.valueOf(s)) ? new BigDecimal("0") : new BigDecimal(String.valueOf(s));
                    // Pads only whole numbers: "5" shows "¥5.00", while "5.5" shows "¥5.5"
                    // unpadded.
                    if (String.valueOf(s).contains(".")) {
                        tvMoney.setText("¥" + s);
                    } else {
                        tvMoney.setText("¥" + s + ".00");
                    }

                    //根据群发包个数计算群总金额
                    if ("GROUP".equals(ConversationType_2)) {
                        // The empty-count check keeps the multiply from touching redPackNumber
                        // before the count field has ever been filled. For example, 2.5 × 4 gives
                        // 10.0 (scale 1), shown as "¥10.0", and 5 × 4 gives 20, shown as "¥20.00".
                        if (ed_rp_number.getText().toString().length()==0){
                            btEnter.setClickable(false);
                            btEnter.setAlpha(0.3f);
                        }else {
                            redpacketMoney =redpacketMoney.multiply(redPackNumber);
                            groupMoeny = redpacketMoney;
                            tvMoney.setText("¥" +redpacketMoney.toString());
                            if (redpacketMoney.toString().contains(".")) {
                                tvMoney.setText("¥" + redpacketMoney.toString());
                            } else {
                                tvMoney.setText("¥" + redpacketMoney.toString() + ".00");
                            }
                        }
                    }



                    // The three checks run in order, and the later ones override the earlier ones.
                    // Over the balance disables the button; equal or under enables it; a zero
                    // amount then disables it again even though the previous step enabled it.
                    if (redpacketMoney.compareTo(myMoney) == 1) {
                        LinearNoMoney.setVisibility(View.VISIBLE);
                        btEnter.setClickable(false);
                        btEnter.setAlpha(0.3f);
                    }

                    if (redpacketMoney.compareTo(myMoney) == 0 || redpacketMoney.compareTo(myMoney) == -1) {
                        btEnter.setAlpha(1f);
                        btEnter.setClickable(true);
                        LinearNoMoney.setVisibility(View.INVISIBLE);
                    }
                    BigDecimal b2 = new BigDecimal("0");
                    if (redpacketMoney.compareTo(b2) == 0) {
                        btEnter.setClickable(false);
                        btEnter.setAlpha(0.3f);
                    }
                    //红包个数为空时
                    if ("GROUP".equals(ConversationType_2)) {
                        if (ed_rp_number.getText().length()==0){
                            btEnter.setClickable(false);
                            btEnter.setAlpha(0.3f);
                        }
                    }

                }
                // Clearing the field resets the stored amount so the popup and the count watcher
                // do not reuse the old value.
                if (s.length() == 0) {
                    redpacketMoney = new BigDecimal("0");
                    LinearNoMoney.setVisibility(View.INVISIBLE);
                    tvMoney.setText("¥0.00");
                    btEnter.setAlpha(0.3f);
                    btEnter.setClickable(false);
                }
                // Reached only for a lone "." (lengthFilter turns a first "." into "0.");
                // redpacketMoney is already 0 from the parse above, and this keeps the button
                // unclickable.
                if (s.length() == 1) {
                    if (String.valueOf(s).contains(".")) {
                        redpacketMoney = new BigDecimal("0");
                        btEnter.setClickable(false);
                    }
                }
            }
        });

        // Count field watcher. It recomputes the group total from the current amount text, so the
        // total stays right whichever field is edited last.
        ed_rp_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // redPackNumber keeps its previous value here, but the disabled button stops it
                // being sent.
                if (s.toString().length() == 0) {
                    btEnter.setAlpha(0.3f);
                    btEnter.setClickable(false);
                    tvMoney.setText("¥0.00");
                } else {
                    redPackNumber = new BigDecimal(s.toString());
                    // A count of exactly "0" disables the button and skips the total.
                    if (s.toString().length()==1&&s.toString().equals("0")){
                        btEnter.setAlpha(0.3f);
                        btEnter.setClickable(false);
                    }else {
                        btEnter.setAlpha(1f);
                        btEnter.setClickable(true);
                        // Re-reads the amount text instead of trusting redpacketMoney, which the
                        // amount watcher may have left holding a total. For example, amount "1.5"
                        // and count "3" give groupMoeny 4.5, shown as "¥ 4.5" with a space and no
                        // padding.
                        if (etMoney.getText().toString().length()==0 || ".".equals(etMoney.getText().toString())){
                            redpacketMoney =new BigDecimal("0");
                        }else {
                            redpacketMoney = new BigDecimal(etMoney.getText().toString());
                        }
                        groupMoeny = redpacketMoney.multiply(redPackNumber);
                        tvMoney.setText("¥ "+groupMoeny.toString());

                        //当用户余额不足时，显示不足标签
                        LogUtils.e("我的余额额额额 是： "+myMoney.toString());
                        LogUtils.e("群总额额额额额 是： "+groupMoeny.toString());
                        // Compares the group total, not the per-packet amount, with the balance.
                        if (groupMoeny.compareTo(myMoney) == 1) {
                            LinearNoMoney.setVisibility(View.VISIBLE);
                            btEnter.setClickable(false);
                            btEnter.setAlpha(0.3f);
                        } else {
                            LinearNoMoney.setVisibility(View.INVISIBLE);
                            btEnter.setClickable(true);
                            btEnter.setAlpha(1f);
                        }

                        //当输入框金额为0时
                        BigDecimal b2 = new BigDecimal("0");
                        // Runs after the balance branch, so a zero per-packet amount disables the
                        // button even when the total is within the balance.
                        if (redpacketMoney.compareTo(b2) == 0) {
                            btEnter.setClickable(false);
                            btEnter.setAlpha(0.3f);
                        }
                    }
                }

            }
        });
    }


    /**
     * 弹出键盘，并按会话类型初始化界面
     */
    private void detailFrom() {

        // Reads the conversation extras and reshapes the form for the mode. It also asks for the
        // soft keyboard 300 ms later, once layout has been done.
        etMoney.setClickable(true);
        etMoney.setFocusableInTouchMode(true);
        // Runs on a Timer thread 300 ms later so the keyboard request is made after the screen has
        // been laid out.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etMoney.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etMoney, InputMethodManager.SHOW_FORCED);
                // Cancelling inside run() ends the Timer's own thread after this single task, so
                // no idle thread is left behind.
                timer.cancel();
            }
        }, 300);
        TargetId = getIntent().getStringExtra("TargetId");
        ConversationType_2 = getIntent().getStringExtra("ConversationType");
        if ("GROUP".equals(ConversationType_2)) {
            Linear_rp_number.setVisibility(View.VISIBLE);
            tv_typeMoeny.setText("单个金额");
            tv_memberNum.setVisibility(View.VISIBLE);
            // The member count comes from the local GroupUserDao rows for Constant.groupId, not
            // for TargetId.
            List list = groupUserDao.queryBuilder().where(GroupUserDao.Properties.Group_id.eq(Constant.groupId)).build().list();
            if (list != null) {
                tv_memberNum.setText("群人数"+list.size()+"人");
            }

        }

        if ("PRIVATE".equals(ConversationType_2)) {
            Linear_rp_number.setVisibility(View.GONE);
        }

        // Directed mode swaps the numeric count field for a non-focusable one that shows the
        // picked member's name. Tapping it or its row opens GroupUserAtActivity with request code
        // 1, and onActivityResult fills in the pick.
        if ("RedPacketRedirect".equals(ConversationType_2)) {
            //群定向
            LogUtils.e("我是群定向-------");
            tvRpNumber.setText("谁可以领");
            ed_rp_number.setVisibility(View.GONE);
            ed_rp_number2.setVisibility(View.VISIBLE);
            ed_rp_number2.setFocusable(false);
            tvRpNumberRight.setVisibility(View.GONE);
            im_right.setVisibility(View.VISIBLE);

            ed_rp_number2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RedPacketActivity.this, GroupUserAtActivity.class);
                    intent.putExtra(Constant.Type, "RedPacketRedirect");
                    startActivityForResult(intent, 1);
                }
            });

            Linear_rp_number.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RedPacketActivity.this, GroupUserAtActivity.class);
                    intent.putExtra(Constant.Type, "RedPacketRedirect");
                    startActivityForResult(intent, 1);
                }
            });
        }
    }

    //获取我的钱包余额
    private void getWalletMoney() {
        // Fetches the balance for the token in preferences; onResume calls this, so the ceiling is
        // refreshed on each return to the screen.
        HashMap<String, String> args = new HashMap<>();
        args.put("rong_token", preferences.getString(Constant.Token, ""));
        HashMap<String, String> entry = BodyEntry.entry(args);

        ApiMethod.getInstance().getWalletMoney(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonBean bean) {
                // Any message from the server is toasted, whatever the result code.
                if (bean.getMsg() != null) {
                    ToastUtils.showToast(bean.getMsg());
                }
                if (bean.getCode().equals("1002")) {
                    logout();
                }
                LogUtils.e(bean.toString());
                // On code "0", myMoney takes the full money string. Money drops its last three
                // characters before it is saved under Constant.MyBalance; for example, "128.50" is
                // stored as "128". The watchers do not re-run here, so the button state reflects
                // the old ceiling until the next edit.
                if (bean.getCode().equals("0") && bean.getResults() != null) {
                    myMoney = new BigDecimal(bean.getResults().getMoney());

                    Money = bean.getResults().getMoney().substring(0, bean.getResults().getMoney().length() - 3);

                    editor.putString(Constant.MyBalance, Money);
                    editor.commit();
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
        }, entry, this);
    }


    /**
     * 支付密码PopWindows
     */
    private void showPayPassWord() {
        // Builds a new full-screen focusable popup for the six-digit pay password each time it is
        // called, including when a send method reopens it after code "1008".
        LogUtils.e("redpacketMoney" +redpacketMoney.toString() );
        View contentView = LayoutInflater.from(RedPacketActivity.this).inflate(R.layout.pop_pay, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popMoney = (TextView) contentView.findViewById(R.id.tv_money);
        LinearLayout Linear_close = (LinearLayout) contentView.findViewById(R.id.Linear_close);
        TextView tv_money = (TextView) contentView.findViewById(R.id.tv_money);
        PayPwdEditText ppe_pwd = (PayPwdEditText) contentView.findViewById(R.id.ppe_pwd);
        tv_payNotice = (TextView) contentView.findViewById(R.id.tv_payNotice);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow.setAnimationStyle(R.style.AnimationPreview);
        popupWindow.showAtLocation(Linear, Gravity.BOTTOM, 0, 0);
        ppe_pwd.initStyle(R.drawable.edit_num_bg, 6, 0.33f, R.color.black, R.color.black, 20);
        ppe_pwd.setFocus();
        ppe_pwd.setFocusable(true);
        ppe_pwd.setFocusableInTouchMode(true);
        ppe_pwd.showKeyBord(contentView);

        Linear_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Only a full six-character entry triggers sending. The popup is dismissed first, and then
        // exactly one send method runs, chosen by mode.
        ppe_pwd.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                if (str.length() == 6) {
                    payPassword = str;
                    popupWindow.dismiss();

                    if ("PRIVATE".equals(ConversationType_2)) {
                        //单聊红包
                        sendPrivateRedpacket();
                    }

                    if ("GROUP".equals(ConversationType_2)) {
                        //群发红包
                        singleMoeny = new BigDecimal(etMoney.getText().toString());
                        sendGroupRedpacket();
                    }

                    if ("RedPacketRedirect".equals(ConversationType_2)) {
                        //群定向红包
                        LogUtils.e("群红包宝贝----");
                        sendGroupRedpacketRedirect();
                    }
                }
            }
        });

        // Shows the single amount, padded with ".00" when there is no decimal point. Group mode
        // overwrites it with groupMoeny, because redpacketMoney may hold either the per-packet or
        // the total figure.
        if (redpacketMoney.toString().contains(".")) {
            popMoney.setText("¥" + redpacketMoney);
        } else {
            popMoney.setText("¥" + redpacketMoney + ".00");
        }

        if ("GROUP".equals(ConversationType_2)) {
            popMoney.setText("¥" +groupMoeny.toString());
        }

    }

    //发单聊红包
    private void sendPrivateRedpacket() {
        // The recipient id and password are RSA-encoded; money and content go as plain strings.
        // The server recipient is Constant.userId, while the chat message goes to TargetId.
        HashMap<String, String> args = new HashMap<>();
        args.put("rong_token", preferences.getString(Constant.Token, ""));
        args.put("to_user_id", RsaUtils.rsaEncode(RedPacketActivity.this, Constant.userId));
        args.put("money", redpacketMoney.toString());
        args.put("pay_password", RsaUtils.rsaEncode(RedPacketActivity.this, payPassword));
        args.put("content", RedPacket_Message.length() > 0 ? RedPacket_Message : "恭喜发财，大吉大利");

        LogUtils.e(RongIM.getInstance().getCurrentUserId() + "---", Constant.userId);
        HashMap<String, String> entry = BodyEntry.entry(args);
        loadingDialog.show();
        ApiMethod.getInstance().sendPrivateRedpacket(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CommonBean bean) {
                loadingDialog.dismiss();
                LogUtils.e(bean.toString());
                // finish() runs straight after sendMessage is called, without waiting for its
                // callback, so a chat send failure only shows a toast from a closing screen.
                if (bean.getCode().equals("0")) {
                    redPackageMessage.setExtra(new Gson().toJson(bean.getResults()));
                    RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, TargetId, redPackageMessage, "[红包]" + (RedPacket_Message.length() > 0 ? RedPacket_Message : "恭喜发财，大吉大利"),
                            "hello", new RongIMClient.SendMessageCallback() {
                                @Override
                                public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                    ToastUtils.showToast("ErrorCode");
                                }

                                @Override
                                public void onSuccess(Integer integer) {

                                }
                            });
                    finish();
                }
                // Code "1008" reopens the password popup and puts the server's message in its
                // notice line; the call order matters because tv_payNotice is assigned inside
                // showPayPassWord.
                if (bean.getCode().equals("1008")) {
                    showPayPassWord();
                    tv_payNotice.setText(bean.getMsg());
                }
                if (bean.getCode().equals("1002")) {
                    logout();
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                LogUtils.e("" + e.getMessage());
                LogUtils.e("" + e);
                // Network failures show a dialog whose confirm button only closes it; the screen
                // and its entered values stay, so the user can retry.
                AlertDialog.Builder builder = new AlertDialog.Builder(RedPacketActivity.this);
                builder.setMessage("网络异常，请检查网络").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }

            @Override
            public void onComplete() {
            }
        }, entry, this);
    }

    //发送普通群红包
    private void sendGroupRedpacket() {
        // Sends Constant.groupId (encrypted) to the server with the per-packet amount and count,
        // while the chat message is addressed to TargetId as a GROUP conversation.
        HashMap<String, String> args = new HashMap<>();
        args.put("rong_token", preferences.getString(Constant.Token, ""));
        args.put("group_id", RsaUtils.rsaEncode(RedPacketActivity.this, Constant.groupId));
        args.put("money", singleMoeny.toString());
        args.put("num", redPackNumber.toString());
        args.put("pay_password", RsaUtils.rsaEncode(RedPacketActivity.this, payPassword));
        args.put("content", RedPacket_Message.length() > 0 ? RedPacket_Message : "恭喜发财，大吉大利");
        HashMap<String, String> entry = BodyEntry.entry(args);
        loadingDialog.show();
        ApiMethod.getInstance().sendGroupRedpacket(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CommonBean bean) {
                LogUtils.e(bean.toString());
                loadingDialog.dismiss();
                if (bean.getCode().equals("1008")) {
                    showPayPassWord();
                    tv_payNotice.setText(bean.getMsg());
                }
                // Handled after the "1008" check, mirroring the private flow: the results JSON
                // becomes the message extra, then the screen closes without waiting for delivery.
                if (bean.getCode().equals("0")) {
                    redPackageMessage.setExtra(new Gson().toJson(bean.getResults()));
                    RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP, TargetId, redPackageMessage, "[红包]" + (RedPacket_Message.length() > 0 ? RedPacket_Message : "恭喜发财，大吉大利"), "hello",
                            new RongIMClient.SendMessageCallback() {
                                @Override
                                public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                    Log.e("+++++++++++", errorCode + "");
                                }

                                @Override
                                public void onSuccess(Integer integer) {
                                    Log.e("+++++++++++", "成功" + integer.toString());
                                    ToastUtils.showToast("成功");
                                }
                            });
                    finish();
                }
                if (bean.getCode().equals("1002")) {
                    logout();
                }

            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                LogUtils.e("" + e.getMessage());
                LogUtils.e("" + e);
                AlertDialog.Builder builder = new AlertDialog.Builder(RedPacketActivity.this);
                builder.setMessage("网络异常，请检查网络").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }

            @Override
            public void onComplete() {
            }
        }, entry, this);
    }

    //发送群定向红包
    private void sendGroupRedpacketRedirect() {
        // Directed packets send redpacketMoney as a single amount with no count, plus the picked
        // member's id, encrypted.
        HashMap<String, String> args = new HashMap<>();
        args.put("rong_token", preferences.getString(Constant.Token, ""));
        args.put("group_id", RsaUtils.rsaEncode(RedPacketActivity.this, Constant.groupId));
        args.put("to_user_id", RsaUtils.rsaEncode(RedPacketActivity.this, chooseId));
        args.put("money", redpacketMoney.toString());
        args.put("pay_password", RsaUtils.rsaEncode(RedPacketActivity.this, payPassword));
        args.put("content", RedPacket_Message.length() > 0 ? RedPacket_Message : "恭喜发财，大吉大利");
        HashMap<String, String> entry = BodyEntry.entry(args);
        loadingDialog.show();
        ApiMethod.getInstance().sendGroupRedirectRedpacket(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CommonBean bean) {
                loadingDialog.dismiss();
                if (bean.getCode().equals("1008")) {
                    showPayPassWord();
                    tv_payNotice.setText(bean.getMsg());
                }
                LogUtils.e(bean.toString());
                if (bean.getCode().equals("0")) {
                    redPackageRedirectMessage.setExtra(new Gson().toJson(bean.getResults()));
                    // The recipient array holds only chooseId, so the directional send limits
                    // delivery inside Constant.groupId to that one member.
                    String[] ss = {chooseId + ""};
                    RongIM.getInstance().sendDirectionalMessage(Conversation.ConversationType.GROUP,
                            Constant.groupId, redPackageRedirectMessage, ss,
                            "[红包]" + (RedPacket_Message.length() > 0 ? RedPacket_Message : "恭喜发财，大吉大利"),
                            "xxxxxxx", new IRongCallback.ISendMessageCallback() {
                                @Override
                                public void onAttached(Message message) {
                                    LogUtils.e("onAttached" + message);
                                }

                                @Override
                                public void onSuccess(Message message) {
                                    LogUtils.e("Message" + message);
                                }

                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                    LogUtils.e("onError" + message);
                                    LogUtils.e("onError" + errorCode);
                                }
                            });
                    finish();
                }
                if (bean.getCode().equals("1002")) {
                    logout();
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                LogUtils.e("" + e.getMessage());
                LogUtils.e("" + e);
                AlertDialog.Builder builder = new AlertDialog.Builder(RedPacketActivity.this);
                builder.setMessage("网络异常，请检查网络").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();

            }

            @Override
            public void onComplete() {

            }
        }, entry, this);
    }

    /**
     * Handles confirm, the top-up link and two taps that move the amount cursor to the end of the
     * text.
     */
    @OnClick({R.id.tv_pay, R.id.bt_enter, R.id.tv_selectEnd, R.id.tv_rmb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_enter:
                // The greeting is captured here and is used by every later send, both in the
                // message digest and in the request content.
                RedPacket_Message = String.valueOf(hintWord.getText().toString().trim());
                redPackageMessage.setTitle("红包");
                redPackageMessage.setdigest(RedPacket_Message.length() > 0 ? RedPacket_Message : "恭喜发财，大吉大利");
                redPackageMessage.setstate("查看红包");
                // Only the exact stored value "0" leads to the first-time prompt; a missing
                // preference reads as "" and goes on to the password popup.
                if (preferences.getString(Constant.has_pay_pass,"").equals("0")){
                    firstSetPayPassWord();
                }else {
                    if ("RedPacketRedirect".equals(ConversationType_2)) {
                        redPackageRedirectMessage.setTitle("红包");
                        redPackageRedirectMessage.setdigest(RedPacket_Message.length() > 0 ? RedPacket_Message : "恭喜发财，大吉大利");
                        redPackageRedirectMessage.setDesc2("查看红包");
                        if (chooseId == null) {
                            Toasty.normal(this, "请选择好友").show();
                        }else {
                            // The popup opens 10 ms later through a Handler on the main thread
                            // rather than inside this click.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    showPayPassWord();
                                }

                            }, 10);
                        }
                    }else {
                        //普通包，判断红包个数是否大于最大包数
                        if ("GROUP".equals(ConversationType_2)) {
                            // Blocks counts above Constant.max_group_pack_num, which getArgs fills
                            // from the server; until that response arrives, the check uses
                            // whatever Constant already holds.
                            if (redPackNumber.compareTo(new BigDecimal(Constant.max_group_pack_num))==1){
                                Toasty.normal(this, "红包个数不得大于"+Constant.max_group_pack_num+"个").show();
                                return;
                            }
                        }
                        showPayPassWord();
                    }

                }
                break;
            case R.id.tv_pay:
                startActivity(new Intent(RedPacketActivity.this, PayActivity.class));
                break;
            case R.id.tv_selectEnd:
                etMoney.setSelection(etMoney.getText().length());
                break;
            case R.id.tv_rmb:
                etMoney.setSelection(etMoney.getText().length());
                break;
        }
    }

    //第一次需要设置密码
    private void firstSetPayPassWord() {
        // Centered prompt: cancel just dismisses it, and confirm dismisses it and opens
        // SetPayPasswordActivity. Tapping outside also closes it, because it has a background and
        // outside touches are enabled.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_first_set_psw, null);
        popupWindow  = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        ButterKnife.bind(view);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_enter = (TextView) view.findViewById(R.id.tv_enter);
        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_msg.setText("为了您的账号安全，请先设置支付密码");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                startActivity(new Intent(RedPacketActivity.this, SetPayPasswordActivity.class));
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationPreview);
        popupWindow.showAtLocation(Linear, Gravity.CENTER, 0, 0);
    }

    /**
     * Returning null accepts the edit, and returning "" rejects it. A first "." typed into an
     * empty field becomes "0.". Once the existing text has two digits after the point, every
     * insertion is rejected wherever the cursor is; for example, "12.34" refuses a "5", while
     * "12.3" accepts one.
     */
    private InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String disableClicable = null;
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            }
            String[] str = dest.toString().split("\\.");
            if (str.length > 1 && str[1].length() == 2) {
                disableClicable = "";
            }
            return disableClicable;

        }
    };


    /**
     * Hides the keyboard and dismisses any popup still showing, so it does not outlive the
     * activity's window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        baseHideInput();
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Only resultCode 2 is handled, and requestCode is not checked. The chosen id unlocks the
     * directed send, and the name is shown in the non-focusable field.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2) {
            chooseId = data.getStringExtra("chooseId");
            chooseName = data.getStringExtra("chooseName");
            ed_rp_number2.setText(chooseName);
            LogUtils.e(chooseId);
        }
    }

    /**
     * Refreshing on every resume picks up balance changes made elsewhere, such as after returning
     * from PayActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getWalletMoney();

    }

    @Override
    protected void onPause() {
        super.onPause();
        baseHideInput();
    }

    /**
     * Hides the keyboard twice: once through the focused view's window token with HIDE_NOT_ALWAYS,
     * and again through the decor view's token, which still works when nothing has focus.
     */
    @Override
    public void baseHideInput() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
    //获取参数大小
    private void getArgs() {
        // Sends an empty body. On code "0", five server limits are copied into static Constant
        // fields, which onViewClicked reads for the group count check. Errors are ignored, so
        // earlier values remain.
        HashMap<String, String> entity = new HashMap<>();
        HashMap<String, String> entry = BodyEntry.entry(entity);
        ApiMethod.getInstance().getArgs
                (new Observer<CommonBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonBean bean) {
                        LogUtils.e(bean.toString());
                        if (bean.getCode().equals("0")) {
                            Constant.max_group_pack_num = bean.getResults().getMax_group_pack_num();
                            Constant.max_aa_num = bean.getResults().getMax_aa_num();
                            Constant.lowest_withdraw_money = bean.getResults().getLowest_withdraw_money();
                            Constant.withdraw_text = bean.getResults().getWithdraw_text();
                            Constant.lowest_recharge_money = bean.getResults().getLowest_recharge_money();
                        }
                        if (bean.getCode().equals("1002")) {
                            logout();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }, entry, this);
    }

}
