/*
 * Shows a three-column grid of top-up amounts loaded from the server, lets the user pick an amount
 * and a payment method, then places an order and passes it to the WeChat or Alipay SDK. setContent
 * binds views and registers with EventBus. setView builds the picker, the WeChat API handle and
 * the adapter, then calls getMoneyItem to fill the list. Tapping an amount sets check and Money,
 * the picker sets nowCheck, and the pay button dispatches on nowCheck. Alipay outcomes return
 * through mHandler and WeChat outcomes through onEventMainThread, and a successful payment on
 * either path closes the screen.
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
import com.ixvirel.meyoo.bean.GuessHappyBean;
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

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GuessHappyPayActivity extends BaseActivity {


    @BindView(R.id.title_Bar)
    MeyooTitleBar titleBar;
    @BindView(R.id.linear_select)
    LinearLayout linearSelect;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    private OptionPicker picker;


    @BindView(R.id.tv_select)
    TextView tv_select;


    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    /**
     * Renders guessHappyBeans directly, so each change to that list must be followed by
     * notifyDataSetChanged.
     */
    private CommonAdapter<GuessHappyBean.ResultsBean> adapter;
    private List<GuessHappyBean.ResultsBean> guessHappyBeans = new ArrayList<>();
    /**
     * Adapter position of the highlighted amount; -1 means nothing is selected yet, so no row
     * matches in convert.
     */
    private int check = -1;
    /**
     * Payment method code: 1 takes the WeChat path and 2 the Alipay path; setView starts it at 1,
     * so WeChat applies until the picker changes it.
     */
    private int nowCheck;
    private IWXAPI iwxapi;
    /**
     * Amount of the tapped item as text, sent as the money parameter; it stays null until an
     * amount is tapped, which the pay button checks.
     */
    private String Money;

    private InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // 首位输入小数点时补0
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            }
            String[] splitArray = dest.toString().split("\\.");
            // 小数点后已有两位则不再接受输入
            if (splitArray.length > 1 && splitArray[1].length() == 2) {
                return "";
            }
            return null;
        }
    };


    @Override
    public void setContent() {
        setContentView(R.layout.activity_lipstick_new_pay);
        ButterKnife.bind(this);
        // Registration lets onEventMainThread receive WeChat results; it must be matched by the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj is the Map returned by PayTask.payV2.
                    AliPayResults aliPayResults = new AliPayResults((Map<String, String>) msg.obj);
                    aliPayResults.getResult();
                    String resultStatus = aliPayResults.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toasty.success(GuessHappyPayActivity.this, "").show();
                        finish();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // 6001代表用户取消支付
                        ToastUtils.showToast(R.string.toast_wx_cancel);
                    } else {
                        // 其他值判断为支付失败
                        ToastUtils.showToast(R.string.toast_ali_pay_err);
                    }
                    break;
            }
        }
    };


    @Override
    public void setView() {

        // Picker index 0 maps to nowCheck 1 (WeChat) and index 1 to nowCheck 2 (Alipay); see
        // OptionPicker().
        String[] items = new String[]{getString(R.string.pay_0), getString(R.string.pay_1)};
        picker = new OptionPicker(this, items);
        iwxapi = WXAPIFactory.createWXAPI(MeyooApplication.getInstance(), Constant.WXAppId, true);
        // The app id is registered with WeChat before any PayReq can be sent by chargeMoenyWeChat.
        iwxapi.registerApp(Constant.WXAppId);
        nowCheck = 1;
        tv_select.setText("");
        recycleview.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new CommonAdapter<GuessHappyBean.ResultsBean>(this, R.layout.item_lipstick_pay, guessHappyBeans) {
            @Override
            protected void convert(ViewHolder holder, final GuessHappyBean.ResultsBean resultsBean, final int position) {
                holder.setText(R.id.tv_money, resultsBean.getChargeMoney() + "");
                // convert runs again for every visible row on each notifyDataSetChanged, so the
                // old selection is reset to the unpressed background and only position == check is
                // drawn as pressed.
                holder.setBackgroundRes(R.id.Linear, check == position ? R.drawable.shape_guess_press : R.drawable.shape_guess_unpress);
                holder.setTextColor(R.id.tv_money, check == position ? Color.parseColor("") : Color.parseColor(""));
                // getGiftMoney is a string parsed as an int; a bonus above zero shows the gift
                // icon and amount, otherwise both are hidden while keeping their space in the
                // layout.
                if (Integer.parseInt(resultsBean.getGiftMoney()) > 0) {
                    holder.setVisibleNotGone(R.id.im_send, true);
                    holder.setVisibleNotGone(R.id.tv_send, true);
                    holder.setText(R.id.tv_send, "" + resultsBean.getGiftMoney() + "");
                } else {
                    holder.setVisibleNotGone(R.id.im_send, false);
                    holder.setVisibleNotGone(R.id.tv_send, false);
                }
                holder.setOnClickListener(R.id.tv_money, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the value captured when this row was bound; after storing it
                        // and the amount, a full refresh redraws both the previous and the new
                        // highlight.
                        if (check != position)
                            check = position;
                        Money = String.valueOf(resultsBean.getChargeMoney());
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        };
        recycleview.setAdapter(adapter);
        // The list is still empty at this point; getMoneyItem fills it when the server responds.
        adapter.notifyDataSetChanged();

        getMoneyItem();
    }

    @OnClick({R.id.linear_select, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                if (nowCheck == 0) {
                    ToastUtils.showToast("请选择充值方式");
                    return;
                }
                // With no amount tapped, Money is still null, so paying stops here before any
                // request is sent.
                if (Money == null) {
                    ToastUtils.showToast("");
                    return;
                }
                // Exactly one branch runs, since nowCheck holds a single value.
                if (nowCheck == 1)
                    chargeMoenyWeChat();
                if (nowCheck == 2)
                    chargeMoenyAli();
                break;
            case R.id.linear_select:
                // Hides the soft keyboard before the picker dialog opens.
                baseHideInput();
                OptionPicker();
                break;
        }
    }

    /**
     * Restyles the single shared picker on every open and resets its selection to the first item;
     * the chosen label goes to tv_select and the index is mapped to nowCheck.
     */
    private void OptionPicker() {
        picker.setCanceledOnTouchOutside(false);
        picker.setDividerRatio(0);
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
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                tv_select.setText(item);
                if (index == 0)
                    nowCheck = 1;
                if (index == 1)
                    nowCheck = 2;
            }
        });
        picker.show();

    }


    /**
     * Builds the order request from the stored token and unionid, the chosen amount and pay_type
     * from nowCheck, which is 1 on this path, then calls the server only if WeChat is installed. A
     * reply carrying an appid becomes a PayReq sent to WeChat. The payment outcome arrives later
     * through onEventMainThread, not in this observer.
     */
    private void chargeMoenyWeChat() {
        HashMap<String, String> params = new HashMap<>();
        params.put("rong_token", preferences.getString(Constant.Token, ""));
        params.put("money", Money);
        params.put("pay_type", String.valueOf(nowCheck));
        params.put("unionid", preferences.getString(Constant.unionid, ""));
        params.put("game_type", "2");
        HashMap<String, String> stringStringHashMap = BodyEntry.entry(params);
        if (!CheckApps.isWeixinAvilible(this)) {
            ToastUtils.showToast("未检测到微信");
        } else {
            loadingDialog.show();
            ApiMethod.getInstance().chargeMoenyWeChatLip(new Observer<WeiXinPayBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(WeiXinPayBean o) {
                    // The loading dialog is dismissed first, so it closes even when no appid comes
                    // back and nothing further happens.
                    loadingDialog.dismiss();
                    LogUtils.e(o.toString());
                    //如果appid存在，表示下单成功，则进行支付
                    if (o.getAppid() != null && o.getAppid().length() > 0) {
                        PayReq request = new PayReq();
                        request.appId = o.getAppid();
                        //商户号
                        request.partnerId = o.getPartnerid();
                        //预支付订单编号
                        request.prepayId = o.getPrepayid();
                        request.packageValue = o.getPackageX();
                        //随机字符串
                        request.nonceStr = o.getNoncestr();
                        request.timeStamp = o.getTimestamp();
                        //签名
                        request.sign = o.getSign();
                        //发送订单到微信
                        iwxapi.sendReq(request);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Network or parse failures only show a toast; the screen stays open so the
                    // user can retry.
                    loadingDialog.dismiss();
                    LogUtils.e(e.getMessage() + "");
                    LogUtils.e(e + "");
                    ToastUtils.showToast(R.string.toast_net_error);
                }

                @Override
                public void onComplete() {

                }
            }, stringStringHashMap, this);
        }

    }

    /**
     * Same request fields as the WeChat path, but pay_type is fixed to 2 and the server reply is a
     * plain string holding the order info, which goes straight to toAliPay.
     */
    private void chargeMoenyAli() {
        HashMap<String, String> params = new HashMap<>();
        params.put("rong_token", preferences.getString(Constant.Token, ""));
        params.put("money", Money);
        params.put("pay_type", "2");
        params.put("unionid", preferences.getString(Constant.unionid, ""));
        params.put("game_type", "2");
        HashMap<String, String> stringStringHashMap = BodyEntry.entry(params);
        loadingDialog.show();
        ApiMethodString.getInstance().chargeMoenyAliLip(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                loadingDialog.dismiss();
                LogUtils.e(result);
                //成功则进行支付
                toAliPay(result);
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                LogUtils.e(e.getMessage() + "");
                LogUtils.e(e + "");
                ToastUtils.showToast(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, stringStringHashMap, this);


    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread; passing true asks the
     * SDK to show its loading view, and the result map is handed to mHandler as message 1.
     */
    private void toAliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(GuessHappyPayActivity.this);
                new AuthTask(GuessHappyPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
                new AuthTask(GuessHappyPayActivity.this);

            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Handles WeChat result events posted on EventBus; only type 3 is acted on. errCode 0 closes
     * the screen as a success, -2 is shown as a user cancel, and any other code shows a failure
     * toast.
     */
    @Subscribe
    public void onEventMainThread(WeiXin weiXin) {
        if (weiXin.getType() == 3) {
            if (weiXin.getErrCode() == 0) {
                Toasty.success(this, "").show();
                finish();
            } else if (weiXin.getErrCode() == -2) {
                ToastUtils.showToast(R.string.toast_wx_cancel);
            } else {
                ToastUtils.showToast("");
            }
        }

    }


    //销毁
    @Override
    protected void onDestroy() {
        // Releases the WeChat handle and the EventBus registration made in setView and setContent.
        super.onDestroy();
        iwxapi.unregisterApp();
        iwxapi.detach();
        EventBus.getDefault().unregister(this);
    }


    //获取口红充值项
    private void getMoenyList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("rong_token", preferences.getString(Constant.Token, ""));
        HashMap<String, String> stringStringHashMap = BodyEntry.entry(params);
        loadingDialog.show();
        ApiMethod.getInstance().getLipStickItemMoney(new Observer<LipStickBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(LipStickBean lipStickBean) {
                loadingDialog.dismiss();
                LogUtils.e(lipStickBean.toString());
                if (lipStickBean.getCode().equals("0")) {
                    guessHappyBeans.clear();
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
                finish();
            }

            @Override
            public void onComplete() {

            }
        }, stringStringHashMap, this);

    }


    /**
     * Loads the amount options. Code 1002 logs out, code 0 replaces the list and refreshes the
     * grid, and any other code or a network error closes the screen. Because 1002 is not 0, that
     * reply both logs out and finishes.
     */
    private void getMoneyItem() {
        HashMap<String, String> params = new HashMap<>();
        params.put("rong_token", preferences.getString(Constant.Token, ""));
        HashMap<String, String> baseBody = BodyEntry.entry(params);
        loadingDialog.show();
        ApiMethod.getInstance().guessPay(new Observer<GuessHappyBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GuessHappyBean guessHappyBean) {
                loadingDialog.dismiss();
                if (guessHappyBean.getCode().equals("1002")) {
                    logout();
                }
                if (guessHappyBean.getCode().equals("0")) {
                    // Clearing before addAll keeps a repeated load from appending duplicate
                    // amounts.
                    guessHappyBeans.clear();
                    guessHappyBeans.addAll(guessHappyBean.getResults());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast("");
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                finish();
            }

            @Override
            public void onComplete() {

            }
        }, baseBody, this);

    }
}
