/*
 * Shows the wallet screen, and on every resume it reloads the balance from the server and reads
 * two saved preference flags to decide which password rows are visible and what the gesture-lock
 * label says. A single click handler routes the row taps to other screens. The wallet-lock row
 * first checks the pay-password flag, and when it is "0" a centered popup sends the user to set a
 * pay password instead. The activity registers with the default EventBus in setContent and
 * unregisters in onDestroy, and it finishes itself when an event with code "0" and type
 * "FinshWalletActiviy" arrives.
 */
package com.ixvirel.meyoo.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ixvirel.meyoo.bean.CommonEvenBusBean;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletActivity extends BaseActivity {


    @BindView(R.id.tv_moeny)
    TextView tvMoeny;
    @BindView(R.id.recharge)
    LinearLayout recharge;
    @BindView(R.id.get_money)
    LinearLayout getMoney;
    @BindView(R.id.wallet_detial)
    LinearLayout walletDetial;
    @BindView(R.id.modification_psw)
    LinearLayout modificationPsw;
    @BindView(R.id.froget_password)
    LinearLayout frogetPassword;
    @BindView(R.id.draw_moeny_count)
    LinearLayout draw_moeny_count;
    @BindView(R.id.wallet_lock)
    LinearLayout wallet_lock;
    /**
     * Replaced by a new instance on each call to firstSetPayPassWord; the popup's button listeners
     * dismiss whatever instance this field holds when they run.
     */
    private PopupWindow popupWindow;
    /**
     * Anchor for showAtLocation, so the popup is placed in this layout's window.
     */
    @BindView(R.id.Linear_content)
    LinearLayout Linear_content;
    @BindView(R.id.line)
    View line;
    /**
     * Shows whether the gesture lock is on, refreshed from the lock_state preference in onResume.
     */
    @BindView(R.id.tv_gestureStatus)
    TextView tv_gestureStatus;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_wallet);
        // Views are bound before registering with EventBus, so huidiao and later callbacks can use
        // the bound fields; the registration must stay paired with the unregister in onDestroy, or
        // the bus keeps a reference to the finished activity.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

    }

    @Override
    public void setView() {

    }


    /**
     * One handler serves all seven rows and dispatches on the clicked view's id; an id not matched
     * by a case does nothing.
     */
    @OnClick({R.id.recharge, R.id.get_money, R.id.wallet_detial, R.id.modification_psw, R.id.froget_password,
            R.id.draw_moeny_count, R.id.wallet_lock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recharge:
                startActivity(new Intent(this, PayActivity.class));
                break;
            case R.id.get_money:
                startActivity(new Intent(this, EncashmentActivity.class));
                break;
            case R.id.wallet_detial:
                startActivity(new Intent(this, WalletDetailListActivity.class));
                break;
            case R.id.wallet_lock:
                // When the stored has_pay_pass is "0", the popup asking for a pay password is
                // shown first; any other value, including the "" default for a missing key, opens
                // GesturePasswordActivity directly.
                if (preferences.getString(Constant.has_pay_pass, "").equals("0")) {
                    firstSetPayPassWord();
                } else {
                    startActivity(new Intent(this, GesturePasswordActivity.class));
                }

                break;
            case R.id.modification_psw:
                startActivity(new Intent(this, ResetPayPasswordActivity.class));
                break;
            case R.id.froget_password:
                startActivity(new Intent(this, ForgotPayPasswordActivity.class));
                break;
            case R.id.draw_moeny_count:
                startActivity(new Intent(this, EncashmentAccountActivity.class));
                break;
        }
    }


    @Override
    protected void onResume() {
        // These steps run on every return to this screen, so a balance or flag changed while
        // another screen was open is picked up when the user comes back.
        baseHideInput();
        getWalletMoney();
        super.onResume();
        // This is the same "0" test as the wallet-lock click: when it matches, the change-password
        // row, its divider and the forgot-password row are hidden, and otherwise all three are
        // shown again.
        if (preferences.getString(Constant.has_pay_pass, "").equals("0")) {
            modificationPsw.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            frogetPassword.setVisibility(View.GONE);
        } else {
            modificationPsw.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            frogetPassword.setVisibility(View.VISIBLE);

        }
        // Only "1" counts as on and sets the label to 已开启 (enabled); any other value, or a missing
        // key, sets 未开启 (not enabled).
        if (preferences.getString(Constant.lock_state, "").equals("1")) {
            tv_gestureStatus.setText("已开启");
        } else {
            tv_gestureStatus.setText("未开启");
        }
    }

    /**
     * Sends the saved token, or "" if none is saved, as rong_token after BodyEntry.entry
     * transforms the map; the observer below handles the reply.
     */
    private void getWalletMoney() {
        HashMap<String, String> map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        HashMap<String, String> map1 = BodyEntry.entry(map);
        ApiMethod.getInstance().getWalletMoney(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull CommonBean commonBean) {
                // Any server message is toasted before the code is checked, so a successful reply
                // that carries a msg also shows a toast.
                if (commonBean.getMsg() != null) {
                    ToastUtils.showToast(commonBean.getMsg());
                }
                // Code "1002" calls logout(); this check is separate from the success branch
                // below.
                if (commonBean.getCode().equals("1002")) {
                    logout();
                }
                // The balance is updated only for code "0" with non-null results: the money string
                // is saved under Constant.MyBalance and shown in tvMoeny exactly as received.
                if (commonBean.getCode().equals("0") && commonBean.getResults() != null) {
                    String money = commonBean.getResults().getMoney().substring(0, commonBean.getResults().getMoney().length() - 3);
                    editor.putString(Constant.MyBalance, commonBean.getResults().getMoney());
                    editor.commit();
                    tvMoeny.setText(commonBean.getResults().getMoney());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                loadingDialog.dismiss();
                LogUtils.e("" + e.getMessage());
                LogUtils.e("" + e);
                // On any error the code only logs and toasts, so tvMoeny keeps its previous text.
                ToastUtils.showToast(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, map1, this);

    }

    /**
     * Runs on the main thread for each posted CommonEvenBusBean; it finishes the activity only
     * when the code is "0" and the type is "FinshWalletActiviy", and it ignores every other event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void huidiao(CommonEvenBusBean commonEvenBusBean) {
        if (commonEvenBusBean.getCode().equals("0") && commonEvenBusBean.getType().equals("FinshWalletActiviy")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds a full-screen, focusable popup from pop_first_set_psw on each call: cancel only
     * dismisses it, while enter dismisses it and opens SetPayPasswordActivity with Constant.Type
     * set to "WalletActivity".
     */
    private void firstSetPayPassWord() {
        View popview = LayoutInflater.from(this).inflate(R.layout.pop_first_set_psw, null);
        popupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ButterKnife.bind(popview);
        TextView cancel = popview.findViewById(R.id.tv_cancel);
        TextView enter = popview.findViewById(R.id.tv_enter);
        TextView msg = popview.findViewById(R.id.tv_msg);
        msg.setText("为了您的账号安全，请先设置支付密码");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(WalletActivity.this, SetPayPasswordActivity.class);
                intent.putExtra(Constant.Type, "WalletActivity");
                startActivity(intent);
            }
        });
        //背景透明度
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow.setFocusable(true);//获取焦点
        popupWindow.setOutsideTouchable(true);//设置点击屏幕其它地方弹出框消失
        popupWindow.setTouchable(true);//设置PopupWindow可触摸
        popupWindow.setAnimationStyle(R.style.AnimationPreview);
        // Shown centered with no offset, which requires Linear_content to be bound and attached to
        // a window.
        popupWindow.showAtLocation(Linear_content, Gravity.CENTER, 0, 0);
    }

}
