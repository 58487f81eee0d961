/*
 * Lets the user pick a top-up amount from a grid loaded from the server, choose WeChat or Alipay
 * in a picker, then asks the server for an order and hands it to that payment SDK. Three fields
 * carry the choice between callbacks: check is the highlighted grid position, Money is the chosen
 * amount and nowCheck is the channel (1 WeChat, 2 Alipay). setView needs the views bound in
 * setContent, so setContent must run first. Results come back by two routes: WeChat reports
 * through an EventBus WeiXin event, while Alipay's blocking call runs on a worker thread and posts
 * its result to mHandler.
 */
package com.ixvirel.meyoo.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.MeyooApplication;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.adapter.commonAdapter.CommonAdapter;
import com.ixvirel.meyoo.adapter.commonAdapter.adapterbase.ViewHolder;
import com.ixvirel.meyoo.bean.AliPayResults;
import com.ixvirel.meyoo.bean.LipStickBean;
import com.ixvirel.meyoo.bean.WeiXin;
import com.ixvirel.meyoo.bean.WeiXinPayBean;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.http.ApiMethodString;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.CheckApps;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.DpToPx;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.ixvirel.meyoo.widget.MeyooTitleBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import es.dmoral.toasty.Toasty;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LipstickPayActivity extends BaseActivity {
    @BindView(R.id.title_Bar)
    MeyooTitleBar titleBar;
    @BindView(R.id.linear_select)
    LinearLayout linearSelect;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_select)
    TextView tv_select;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    private CommonAdapter<LipStickBean> adapter;
    private List<LipStickBean> lipStickBeans = new ArrayList<LipStickBean>();
    /**
     * -1 matches no adapter position, so no cell is highlighted until the user taps one.
     */
    private int check = -1;
    private IWXAPI iwxapi;
    private OptionPicker picker;
    /**
     * Set to 1 in setView, so WeChat is the default even though the channel label starts blank;
     * the pay button rejects 0.
     */
    private int nowCheck;
    /**
     * Stays null until a grid cell is tapped, and the pay button refuses to go on while it is
     * null; it is sent as the "money" parameter.
     */
    private String Money;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_lipstick_new_pay);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        // Registration lets onEventMainThread receive WeiXin results; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Creating and registering the WeChat API here pairs with unregisterApp and detach in
        // onDestroy.
        iwxapi = WXAPIFactory.createWXAPI(MeyooApplication.getInstance(),
                Constant.WXAppId, true);
        iwxapi.registerApp(Constant.WXAppId);
        // The picker index maps to a channel in OptionPicker(): index 0 gives nowCheck 1 and index
        // 1 gives 2.
        picker = new OptionPicker(this, new String[]{
                getString(R.string.pay_0), getString(R.string.pay_1)
        });
        nowCheck = 1;
        tv_select.setText("");
        recycleview.setLayoutManager(new GridLayoutManager(this, 3));
        // Each list entry is the same bean; the item position selects the amount from its results
        adapter = new CommonAdapter<LipStickBean>(this, R.layout
                .item_lipstick_pay, lipStickBeans) {
            @Override
            protected void convert(ViewHolder holder, final LipStickBean
                    lipStickBean, final int position) {
                // Each entry is the same bean, so the position indexes into its results; with 3
                // results, getMoenyList adds 3 entries and the cells show results 0, 1 and 2.
                holder.setText(R.id.tv_money, lipStickBean.getResults().get
                        (position) + "");
                holder.setOnClickListener(R.id.tv_money, new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tap records the position and its amount, then refreshes every cell,
                        // so the old highlight is redrawn unselected.
                        if (check != position) {
                            check = position;
                        }
                        Money = lipStickBean.getResults().get(position);
                        adapter.notifyDataSetChanged();
                    }
                });
                // The background is chosen from check on every bind, so a recycled holder never
                // keeps an old highlight.
                holder.setBackgroundRes(R.id.Linear, check == position ? R
                        .drawable.shape_lipstick_press : R.drawable
                        .shape_lipstick_unpress);
                holder.setTextColor(R.id.tv_money, check == position ? Color
                        .parseColor("") : Color.parseColor(""));
            }
        };
        recycleview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The request starts after the adapter is attached, so notifyDataSetChanged in onNext
        // redraws the visible grid.
        getMoenyList();
    }

    @OnClick({R.id.tv_pay, R.id.linear_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                // Checks run in order: channel, then amount, then the branch for the chosen
                // channel.
                if (nowCheck == 0) {
                    ToastUtils.showToast("请选择充值方式");
                    return;
                }
                if (Money == null) {
                    ToastUtils.showToast("");
                    return;
                }
                if (nowCheck == 1) {
                    chargeMoenyWeChat();
                }
                if (nowCheck == 2) {
                    chargeMoenyAli();
                }
                break;
            case R.id.linear_select:
                // Hides the soft keyboard before the picker opens over it.
                baseHideInput();
                OptionPicker();
                break;
            default:
                break;
        }
    }

    /**
     * Reconfigures the picker on every open; setSelectedIndex(0) puts the wheel back on the first
     * option whatever was picked before.
     */
    private void OptionPicker() {
        picker.setCanceledOnTouchOutside(false);
        picker.setDividerRatio(0.0F);
        picker.setBackgroundColor(getResources().getColor(R.color.white));
        picker.setSelectedIndex(0);
        picker.setDividerColor(getResources().getColor(R.color.info_gray));
        picker.setTopLineVisible(false);
        picker.setCycleDisable(true);
        picker.setTextSize(16);
        picker.setOffset(3);
        picker.setTitleText("");
        picker.setTitleTextSize(16);
        picker.setTextPadding(DpToPx.dip2px(this, 20));
        picker.setTextColor(getResources().getColor(R.color.hint_black));
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener
                () {
            @Override
            public void onOptionPicked(int index, String item) {
                // The label shows the picked item and nowCheck follows the index, so the pay
                // button uses the last choice.
                tv_select.setText(item);
                if (index == 0) {
                    nowCheck = 1;
                }
                if (index == 1) {
                    nowCheck = 2;
                }
            }
        });
        picker.show();
    }

    /**
     * 微信充值金额
     */
    private void chargeMoenyWeChat() {
        // The map is passed through BodyEntry.entry, and its result is what the request sends.
        HashMap<String, String> map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        map.put("money", Money);
        map.put("pay_type", String.valueOf(nowCheck));
        map.put("unionid", preferences.getString(Constant.unionid, ""));
        map.put("game_type", "1");
        final HashMap<String, String> hashMap = BodyEntry.entry(map);
        // WeChat's presence is checked before the loading dialog and request, so nothing is sent
        // when it is missing.
        if (!CheckApps.isWeixinAvilible(this)) {
            ToastUtils.showToast("未检测到微信");
        } else {
            loadingDialog.show();
            ApiMethod.getInstance().chargeMoenyWeChatLip(new Observer<WeiXinPayBean>
                    () {

                @Override
                public void onSubscribe(Disposable disposable) {
                }

                @Override
                public void onNext(WeiXinPayBean weiXinPayBean) {
                    loadingDialog.dismiss();
                    LogUtils.e(weiXinPayBean.toString());
                    // WeChat is launched only when the reply carries a non-empty appid; otherwise
                    // the dialog closes and nothing else happens. The payment outcome arrives
                    // later in onEventMainThread, not here.
                    if (weiXinPayBean.getAppid() != null && weiXinPayBean.getAppid().length() > 0) {
                        PayReq req = new PayReq();
                        req.appId = weiXinPayBean.getAppid();
                        req.partnerId = weiXinPayBean.getPartnerid();
                        req.prepayId = weiXinPayBean.getPrepayid();
                        req.packageValue = weiXinPayBean.getPackageX();
                        req.nonceStr = weiXinPayBean.getNoncestr();
                        req.timeStamp = weiXinPayBean.getTimestamp();
                        req.sign = weiXinPayBean.getSign();
                        iwxapi.sendReq(req);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    loadingDialog.dismiss();
                    LogUtils.e("" + e.getMessage());
                    LogUtils.e("" + e);
                    // Any request failure shows the same network error toast after logging.
                    ToastUtils.showToast(R.string.toast_net_error);
                }

                @Override
                public void onComplete() {

                }
            }, hashMap, this);
        }
    }

    private void chargeMoenyAli() {
        HashMap<String, String> map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        map.put("money", Money);
        // Fixed to "2", which equals nowCheck whenever this method is reached.
        map.put("pay_type", "2");
        map.put("unionid", preferences.getString(Constant.unionid, ""));
        map.put("game_type", "1");
        final HashMap<String, String> hashMap = BodyEntry.entry(map);
        loadingDialog.show();
        ApiMethodString.getInstance().chargeMoenyAliLip(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(String s) {
                loadingDialog.dismiss();
                LogUtils.e(s);
                // The response body is handed to the Alipay SDK as the order string.
                toAliPay(s);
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
        }, hashMap, this);
    }

    private void toAliPay(final String orderInfo) {

        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and posts its result
        // map to mHandler with what = 1. Toasts and finish then run on the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(LipstickPayActivity.this);
                AuthTask authTask = new AuthTask(LipstickPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
                AuthTask task = new AuthTask(LipstickPayActivity.this);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The result map is wrapped and its status is compared as text: "9000" shows a
                    // toast and closes the screen, "6001" shows toast_wx_cancel and any other
                    // value shows toast_ali_pay_err.
                    AliPayResults payResult = new AliPayResults((Map<String,
                            String>) msg.obj);
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toasty.normal(LipstickPayActivity.this,
                                "").show();
                        finish();
                    } else {
                        if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtils.showToast(R.string.toast_wx_cancel);
                        } else {
                            ToastUtils.showToast(R.string.toast_ali_pay_err);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // Rejects further input once two decimal places exist; a leading "." becomes "0."
    private InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                Spanned dest, int dstart, int dend) {
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            }
            String[] parts = dest.toString().split("\\.");
            if (parts.length > 1 && parts[1].length() == 2) {
                return "";
            }
            return null;
        }
    };

    @Subscribe
    public void onEventMainThread(WeiXin event) {
        // Only events of type 3 are handled; all others are ignored.
        if (event.getType() == 3) {
            int code = event.getErrCode();
            // Code 0 shows a toast and closes the screen; any code other than 0 or -2 shows a
            // generic toast.
            if (code == 0) {
                Toasty.normal(LipstickPayActivity.this,
                        "").show();
                finish();
            } else if (code == -2) {
                // 用户手动取消微信支付
                ToastUtils.showToast(R.string.toast_wx_cancel);
            } else {
                ToastUtils.showToast("");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WeChat API and the EventBus subscription acquired in setView.
        iwxapi.unregisterApp();
        iwxapi.detach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads the amounts for the grid; the loading dialog is dismissed in both onNext and onError.
     */
    private void getMoenyList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        final HashMap<String, String> hashMap = BodyEntry.entry(map);
        loadingDialog.show();
        ApiMethod.getInstance().getLipStickItemMoney(new Observer<LipStickBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(LipStickBean lipStickBean) {
                loadingDialog.dismiss();
                LogUtils.e(lipStickBean.toString());
                // Code "0" refills the list; any other code shows a toast and closes the screen.
                // "1002" also triggers logout, so that case both finishes and logs out.
                if (lipStickBean.getCode().equals("0")) {
                    lipStickBeans.clear();
                    // Adds the same bean once per result so the adapter's item count equals the
                    // number of amounts.
                    for (int x = 0; x < lipStickBean.getResults().size(); x++) {
                        lipStickBeans.add(lipStickBean);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast("");
                    finish();
                }
                if (lipStickBean.getCode().equals("1002")) {
                    logout();
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                // A failed request closes the screen without a message.
                finish();
            }

            @Override
            public void onComplete() {

            }
        }, hashMap, this);
    }
}
