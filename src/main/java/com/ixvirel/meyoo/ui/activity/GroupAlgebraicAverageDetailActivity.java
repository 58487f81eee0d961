/*
 * Shows the detail screen for one group AA. GroupAADetail parses the status JSON passed in the
 * intent into groupAAStatusBean and shows or hides the header widgets by type, flag, status and
 * remaining time. GroupAAdeatailList then loads the member rows into an adapter that labels each
 * payment. The pay button either collects (type "2" with flag 1) or opens a six-digit password
 * popup; if no pay password is set, it shows a set-password prompt instead. A successful pay or
 * collect sends a directed Rong group notification, sets the card message's extra to "2" and
 * closes the screen after 800 ms. Rows are coloured using TimeOut and paidTimeOut, which the
 * header pass sets, and the current AA and group come from Constant.Group_AA_Id and
 * Constant.groupId.
 */
package com.ixvirel.meyoo.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.ixvirel.meyoo.MeyooApplication;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.adapter.commonAdapter.CommonAdapter;
import com.ixvirel.meyoo.adapter.commonAdapter.adapterbase.ViewHolder;
import com.ixvirel.meyoo.bean.CommonBean;
import com.ixvirel.meyoo.bean.GroupAADetailLitsBean;
import com.ixvirel.meyoo.bean.GroupAAStatusBean;
import com.ixvirel.meyoo.bean.RongNoticeBean;
import com.ixvirel.meyoo.bean.greenDaoBean.GroupUser;
import com.ixvirel.meyoo.bean.greendao.GroupUserDao;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.kit.MyNotificationMessageTwo;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.RsaUtils;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.ixvirel.meyoo.widget.PayPwdEditText;
import com.ixvirel.meyoo.widget.XCRoundRectImageView;
import com.google.gson.Gson;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 群代数平均
 */
public class GroupAlgebraicAverageDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_finish)
    TextView tv_finish;
    @BindView(R.id.tv_refund)
    TextView tv_refund;
    @BindView(R.id.tv_gathering)
    TextView tv_gathering;
    @BindView(R.id.tv_timeOut)
    TextView tv_timeOut;
    @BindView(R.id.tv_money_status)
    TextView tv_money_status;
    @BindView(R.id.tv_money_status2)
    TextView tv_money_status2;

    @BindView(R.id.profile_image)
    XCRoundRectImageView profile_image;
    @BindView(R.id.tv_countdown)
    TextView tv_countdown;
    @BindView(R.id.tv_need_pay)
    TextView tv_need_pay;
    @BindView(R.id.coin_number)
    TextView coin_number;
    @BindView(R.id.Linear_money)
    LinearLayout Linear_money;
    @BindView(R.id.Linear_time_out)
    LinearLayout Linear_time_out;
    @BindView(R.id.Linear_no_money)
    LinearLayout Linear_no_money;
    @BindView(R.id.bt_pay)
    Button bt_pay;
    @BindView(R.id.re_List)
    RecyclerView re_aa_List;

    @BindView(R.id.Linear_content)
    LinearLayout Linear_content;

    /**
     * Holds whichever popup was built last, either the password entry or the set-password prompt.
     * The close, cancel and finish listeners dismiss through this field, so building a new popup
     * replaces the reference.
     */
    private PopupWindow popupWindow;
    /**
     * Amount string from the status bean. showPayPassWord adds ".00" when it has no decimal point,
     * so "25" shows as "¥25.00" and "25.5" as "¥25.5".
     */
    private String Money;
    /**
     * Group used to look up nicknames for the rows. It is the results' group_id, except for type
     * "3", where Constant.groupId is used instead.
     */
    private String GroupId;
    /**
     * Set to true when rest_time is 0. GroupAADetail never sets it back to false, so it stays true
     * for the life of the screen. The adapter reads it to turn unpaid or uncollected rows red.
     */
    private boolean TimeOut;
    /**
     * Set only in the normal (flag not 1) type "1" branch when the user has paid and rest_time is
     * 0. While true, every type "1" row shows "已退款", whatever its own status.
     */
    private boolean paidTimeOut;
    /**
     * Parsed status of this AA. The pay button reads its type and flag, and both success paths
     * read its message id to update that message's extra.
     */
    private GroupAAStatusBean groupAAStatusBean;
    /**
     * Six digits typed into the popup. groupAAPay RSA-encodes it before it leaves the device.
     */
    private String payPassWord;

    /**
     * Backing list shared with the adapter. GroupAAdeatailList only appends to it, so onResume
     * clears it before fetching again to avoid duplicate rows.
     */
    private List<GroupAADetailLitsBean.ResultsBean> list = new ArrayList<>();
    private CommonAdapter<GroupAADetailLitsBean.ResultsBean> adapter;
    /**
     * Notice line inside the most recent password popup. groupAAPay writes the server message here
     * on code 1008, after reopening the popup.
     */
    private TextView tv_payNotice;

    @Override
    public void setContent() {
        // The layout must be set before ButterKnife.bind, or the @BindView fields would find no
        // views to bind.
        setContentView(R.layout.activity_group_algebraic_average_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        // The header pass runs first because it sets TimeOut and paidTimeOut, which convert reads
        // once the list response arrives.
        GroupAADetail(getIntent().getStringExtra(Constant.Group_AA_Deatil));
        re_aa_List.setLayoutManager(new LinearLayoutManager(GroupAlgebraicAverageDetailActivity.this));
        // Each row's text is overwritten step by step, so the last matching check wins. For
        // example, type "1" with status "0" and TimeOut true shows "待付款" in red. Status "1" shows
        // "已付款" in green, and paidTimeOut then replaces it with "已退款". Type "2" follows the same
        // pattern with the collect wording and has no refund case.
        adapter = new CommonAdapter<GroupAADetailLitsBean.ResultsBean>(this, R.layout.item_group_aa_pay, list) {
            @Override
            protected void convert(ViewHolder holder, GroupAADetailLitsBean.ResultsBean resultsBean, int position) {
                holder.setImageResource(R.id.profile_image, resultsBean.getAvatar_url());
                if (resultsBean.getType().equals("1")) {
                    holder.setText(R.id.tv_money, "待付款" + resultsBean.getMoney() + "元");
                    if (resultsBean.getStatus().equals("1")) {
                        holder.setText(R.id.tv_money, "已付款" + resultsBean.getMoney() + "元");
                        holder.setTextColor(R.id.tv_money, getResources().getColor(R.color.bg_green1));
                    }
                    if (resultsBean.getStatus().equals("0") && TimeOut == true) {
                        holder.setTextColor(R.id.tv_money, getResources().getColor(R.color.redpacket));
                    }
                    if (paidTimeOut) {
                        holder.setText(R.id.tv_money, "已退款" + resultsBean.getMoney() + "元");
                        holder.setTextColor(R.id.tv_money, getResources().getColor(R.color.bg_green1));
                    }
                }
                if (resultsBean.getType().equals("2")) {
                    holder.setText(R.id.tv_money, "待收款" + resultsBean.getMoney() + "元");
                    if (resultsBean.getStatus().equals("1")) {
                        holder.setText(R.id.tv_money, "已收款" + resultsBean.getMoney() + "元");
                        holder.setTextColor(R.id.tv_money, getResources().getColor(R.color.bg_green1));
                    }
                    if (resultsBean.getStatus().equals("0") && TimeOut == true) {
                        holder.setTextColor(R.id.tv_money, getResources().getColor(R.color.redpacket));
                    }
                }
                LogUtils.e("6666666"+GroupId);
                // Queries greenDAO for this group and user on every bind. The nickname is set only
                // when a member row exists, and a non-empty remark replaces it; herename is only
                // logged. unique() throws if the query matches more than one row.
                GroupUser groupUser = groupUserDao.queryBuilder().where
                        (GroupUserDao.Properties.Group_id.eq(GroupId)).
                        where(GroupUserDao.Properties.User_id.eq(resultsBean.getUser_id())).
                        build().unique();
                if (groupUser != null) {
                    holder.setText(R.id.tv_nickName, groupUser.getNickname());
                    if (groupUser.getHerename() != null && groupUser.getHerename().length() > 0) {
                        LogUtils.e("groupUser.getHerename()");
                    }
                    if (groupUser.getRemark() != null && groupUser.getRemark().length() > 0) {
                        LogUtils.e("groupUser.getRemark()");
                        holder.setText(R.id.tv_nickName, groupUser.getRemark());
                    }
                }
            }
        };
        // The list is still empty here. The rows appear once GroupAAdeatailList appends the server
        // results and notifies the adapter.
        adapter.notifyDataSetChanged();
        re_aa_List.setAdapter(adapter);

        GroupAAdeatailList();
    }

    private void GroupAAdeatailList() {
        // Asks for page "0" with pagesize "500", so every member is expected in a single response.
        // The params go through BodyEntry.entry before the request.
        HashMap<String, String> params = new HashMap<>();
        params.put("rong_token", preferences.getString(Constant.Token, ""));
        params.put("aa_id", Constant.Group_AA_Id);
        params.put("page", "0");
        params.put("pagesize", "500");
        HashMap<String, String> para = BodyEntry.entry(params);
        loadingDialog.show();
        ApiMethod.getInstance().getGroupAADetailList(new Observer<GroupAADetailLitsBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(GroupAADetailLitsBean groupAADetailLitsBean) {
                loadingDialog.dismiss();
                // Code "0" appends the results and redraws the list; "1002" logs out. Any other
                // code only closes the loading dialog, and a network error finishes the screen.
                if (groupAADetailLitsBean.getCode().equals("0")) {
                    LogUtils.e("群AA明细List详情：" + groupAADetailLitsBean.toString());
                    list.addAll(groupAADetailLitsBean.getResults());
                    adapter.notifyDataSetChanged();
                }
                if (groupAADetailLitsBean.getCode().equals("1002")) {
                    MeyooApplication.getInstance().logout();
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                LogUtils.e("" + e.getMessage());
                LogUtils.e("" + e);
                ToastUtils.showToast(R.string.toast_net_error);
                finish();
            }

            @Override
            public void onComplete() {
            }
        }, para, GroupAlgebraicAverageDetailActivity.this);
    }

    private void GroupAADetail(String json) {
        // Checks the intent extra, not the json argument. So a refresh through
        // GroupAADetailRefresh only updates the layout when the screen was opened with that extra.
        if (getIntent().getStringExtra(Constant.Group_AA_Deatil) != null) {
            tv_title.setText("“小伙伴速来交钱...”");
            groupAAStatusBean = new Gson().fromJson(json, GroupAAStatusBean.class);
            LogUtils.e(groupAAStatusBean.toString());
            GroupId = groupAAStatusBean.getResults().getGroup_id();
            if(groupAAStatusBean.getResults().getType().equals("3")){
                GroupId=Constant.groupId;
            }

            Glide.with(this).load(groupAAStatusBean.getResults().getCreater_avatar()).asBitmap().into(profile_image);
            coin_number.setText(groupAAStatusBean.getResults().getMoney());
            Money = groupAAStatusBean.getResults().getMoney();
            // For example, complete_num 3 and num 5 give "已有3/5完成了群AA".
            tv_finish.setText("已有" + groupAAStatusBean.getResults().getComplete_num() + "/" + groupAAStatusBean.getResults().getNum() + "完成了群AA");
            tv_gathering.setVisibility(groupAAStatusBean.getResults().getType().equals("2") ? View.VISIBLE : View.GONE);

            if (groupAAStatusBean.getResults().getRest_time() == 0) {
                TimeOut = true;
            }
            // Flag 1 is the finished layout. It hides the pay, balance and countdown widgets and
            // shows a green "群AA已完成啦~" with a per-type line in tv_timeOut.
            if (groupAAStatusBean.getResults().getFlag() == 1) {
                Linear_money.setVisibility(TextView.GONE);
                tv_need_pay.setVisibility(TextView.GONE);
                tv_gathering.setVisibility(TextView.GONE);
                bt_pay.setVisibility(TextView.GONE);
                Linear_no_money.setVisibility(TextView.GONE);
                tv_countdown.setVisibility(TextView.GONE);
                tv_money_status2.setVisibility(TextView.GONE);
                Linear_time_out.setVisibility(TextView.VISIBLE);
                tv_timeOut.setVisibility(TextView.VISIBLE);
                tv_timeOut.setTextColor(getResources().getColor(R.color.bg_green2));
                tv_money_status.setTextColor(getResources().getColor(R.color.bg_green2));
                tv_money_status.setText("群AA已完成啦~");
                tv_money_status.setVisibility(TextView.VISIBLE);
                if (groupAAStatusBean.getResults().getType().equals("1")) {
                    tv_timeOut.setText("已付款" + groupAAStatusBean.getResults().getMoney() + "元");
                }
                if (groupAAStatusBean.getResults().getType().equals("2")) {
                    // A collector whose status is still "0" and who has time left gets the "立即收款"
                    // button. This is the case onViewClicked sends to GroupAAGathering. The early
                    // return skips the countdown text below.
                    if (groupAAStatusBean.getResults().getStatus().equals("0") && groupAAStatusBean.getResults().getRest_time() > 0) {
                        tv_timeOut.setText("已完成");
                        bt_pay.setVisibility(TextView.VISIBLE);
                        bt_pay.setText("立即收款");
                        return;
                    } else {
                        tv_timeOut.setText("已收款" + groupAAStatusBean.getResults().getMoney() + "元");
                    }
                }
                if (groupAAStatusBean.getResults().getType().equals("3")) {
                    tv_timeOut.setText("已完成");
                }

                if (groupAAStatusBean.getResults().getRest_time() == 0) {

                }
                // Pads a one-digit rest_time with a zero: 7 gives " 剩余时间 00:07" and 42 gives "
                // 剩余时间 00:42". The three normal branches below repeat the same formatting.
                if (String.valueOf(groupAAStatusBean.getResults().getRest_time()).length() == 1) {
                    tv_countdown.setText(" 剩余时间 00:0" + groupAAStatusBean.getResults().getRest_time());
                } else {
                    tv_countdown.setText(" 剩余时间 00:" + groupAAStatusBean.getResults().getRest_time());
                }
            } else {

                /*>>>>>>>>>>>>>>>>>>>>>>>>>>>..正常明细界面逻辑开始.....<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<*/

                if (groupAAStatusBean.getResults().getType().equals("1")) {
                    if (String.valueOf(groupAAStatusBean.getResults().getRest_time()).length() == 1) {
                        tv_countdown.setText(" 剩余时间 00:0" + groupAAStatusBean.getResults().getRest_time());
                    } else {
                        tv_countdown.setText(" 剩余时间 00:" + groupAAStatusBean.getResults().getRest_time());
                    }

                    // Type "1" is the payer view. It shows the pay button and amount, and shows
                    // Linear_no_money when enough_money is 0.
                    bt_pay.setVisibility(TextView.VISIBLE);
                    Linear_money.setVisibility(TextView.VISIBLE);
                    coin_number.setText(groupAAStatusBean.getResults().getMoney());
                    if (groupAAStatusBean.getResults().getEnough_money() == 0) {
                        Linear_no_money.setVisibility(TextView.VISIBLE);
                    } else {
                        Linear_no_money.setVisibility(TextView.GONE);
                    }
                    // Status "1" means already paid, so the pay controls give way to "已付款". If
                    // rest_time is also 0, the text becomes "已超时" with a refund line, and
                    // paidTimeOut is set so every payer row reads as refunded.
                    if (groupAAStatusBean.getResults().getStatus().equals("1")) {

                        Linear_money.setVisibility(TextView.GONE);
                        bt_pay.setVisibility(TextView.GONE);
                        Linear_time_out.setVisibility(TextView.VISIBLE);
                        tv_timeOut.setVisibility(TextView.VISIBLE);
                        tv_timeOut.setText("已付款" + groupAAStatusBean.getResults().getMoney() + "元");
                        tv_timeOut.setTextColor(getResources().getColor(R.color.bg_green1));
                        if (groupAAStatusBean.getResults().getRest_time() == 0) {
                            tv_timeOut.setText("已超时");
                            tv_timeOut.setTextColor(getResources().getColor(R.color.redpacket));
                            Linear_time_out.setVisibility(TextView.VISIBLE);
                            tv_refund.setVisibility(TextView.VISIBLE);
                            tv_refund.setText("已退款" + groupAAStatusBean.getResults().getMoney() + "元");
                            paidTimeOut = true;
                        }
                    }
                    // Unpaid and out of time: the pay controls and countdown are hidden and "已超时"
                    // is shown in red.
                    if (groupAAStatusBean.getResults().getStatus().equals("0") && groupAAStatusBean.getResults().getRest_time() == 0) {
                        bt_pay.setVisibility(TextView.GONE);
                        Linear_money.setVisibility(TextView.GONE);
                        Linear_time_out.setVisibility(TextView.VISIBLE);
                        tv_timeOut.setText("已超时");
                        tv_timeOut.setTextColor(getResources().getColor(R.color.redpacket));
                        tv_money_status.setVisibility(TextView.VISIBLE);
                        tv_countdown.setVisibility(TextView.GONE);
                    }
                }
                // Type "2" is the collector view. It shows the amount to receive with no pay
                // button, and switches to "已超时" and hides the countdown when rest_time is 0.
                if (groupAAStatusBean.getResults().getType().equals("2")) {

                    if (String.valueOf(groupAAStatusBean.getResults().getRest_time()).length() == 1) {
                        tv_countdown.setText(" 剩余时间 00:0" + groupAAStatusBean.getResults().getRest_time());
                    } else {
                        tv_countdown.setText(" 剩余时间 00:" + groupAAStatusBean.getResults().getRest_time());
                    }
                    tv_need_pay.setVisibility(TextView.GONE);
                    tv_gathering.setVisibility(TextView.VISIBLE);
                    Linear_money.setVisibility(TextView.VISIBLE);
                    coin_number.setText(groupAAStatusBean.getResults().getMoney());
                    bt_pay.setVisibility(TextView.GONE);
                    Linear_no_money.setVisibility(TextView.GONE);
                    tv_money_status.setVisibility(TextView.GONE);
                    if (groupAAStatusBean.getResults().getRest_time() == 0) {
                        Linear_time_out.setVisibility(TextView.VISIBLE);
                        Linear_money.setVisibility(TextView.GONE);
                        Linear_time_out.setVisibility(TextView.VISIBLE);
                        tv_timeOut.setVisibility(TextView.VISIBLE);
                        tv_timeOut.setText("已超时");
                        tv_gathering.setVisibility(TextView.GONE);
                        tv_countdown.setVisibility(TextView.GONE);
                        tv_money_status.setVisibility(TextView.VISIBLE);
                    }
                }

                /*>>>>>>>>>>>>>>>>>>>>>>>>>>>..正常明细界面逻辑结束.....<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<*/

                if (groupAAStatusBean.getResults().getType().equals("3")) {
                    // Type "3" shows "未完成" in green with the countdown and no payment controls.
                    // When TimeOut is set, it switches to a red "已超时" and hides the countdown.
                    if (String.valueOf(groupAAStatusBean.getResults().getRest_time()).length() == 1) {
                        tv_countdown.setText(" 剩余时间 00:0" + groupAAStatusBean.getResults().getRest_time());
                    } else {
                        tv_countdown.setText(" 剩余时间 00:" + groupAAStatusBean.getResults().getRest_time());
                    }
                    Linear_time_out.setVisibility(TextView.VISIBLE);
                    tv_refund.setVisibility(TextView.GONE);
                    tv_timeOut.setVisibility(TextView.VISIBLE);
                    tv_timeOut.setTextColor(getResources().getColor(R.color.bg_green2));
                    tv_timeOut.setText("未完成");
                    bt_pay.setVisibility(View.GONE);
                    tv_countdown.setVisibility(View.VISIBLE);
                    tv_need_pay.setVisibility(View.GONE);
                    tv_gathering.setVisibility(View.VISIBLE);
                    tv_money_status2.setText("收到的钱直接存入钱包");
                    Linear_no_money.setVisibility(TextView.GONE);
                    tv_money_status.setVisibility(TextView.GONE);
                    Linear_money.setVisibility(TextView.GONE);
                    tv_gathering.setVisibility(TextView.GONE);
                    if (TimeOut == true) {
                        tv_timeOut.setTextColor(getResources().getColor(R.color.redpacket));
                        tv_timeOut.setText("已超时");
                        tv_countdown.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @OnClick({R.id.bt_pay, R.id.tv__charge})
    public void onViewClicked(View view) {
        // bt_pay collects only for type "2" with flag 1. For every other case it asks for the pay
        // password, or first prompts to set one when has_pay_pass is "0". tv__charge opens
        // PayActivity.
        switch (view.getId()) {
            case R.id.bt_pay:
                if (groupAAStatusBean.getResults().getType().equals("2") && groupAAStatusBean.getResults().getFlag() == 1) {
                    GroupAAGathering();
                } else {
                    if (preferences.getString(Constant.has_pay_pass, "").equals("0")) {
                        firstSetPayPassWord();
                    } else {
                        showPayPassWord();
                    }
                }
                break;
            case R.id.tv__charge:
                Intent intent = new Intent(this, PayActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void showPayPassWord() {
        // Builds a new popup on every call, which is why groupAAPay can reopen it after a wrong
        // password and then write into the new tv_payNotice.
        View contentView = LayoutInflater.from(GroupAlgebraicAverageDetailActivity.this).inflate(R.layout.pop_pay, null, false);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ImageView im_close = (ImageView) contentView.findViewById(R.id.im_close);
        TextView tv_money = (TextView) contentView.findViewById(R.id.tv_money);
        TextView tv_type = (TextView) contentView.findViewById(R.id.tv_type);
        tv_payNotice = (TextView) contentView.findViewById(R.id.tv_payNotice);

        PayPwdEditText pwdEditText = (PayPwdEditText) contentView.findViewById(R.id.ppe_pwd);
        pwdEditText.initStyle(R.drawable.edit_num_bg, 6, 0.33f, R.color.black, R.color.black, 20);
        pwdEditText.setFocus();
        pwdEditText.showKeyBord(contentView);
        tv_type.setText("群AA付款");
        im_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        pwdEditText.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                // Pays only when exactly six characters were entered. The popup is dismissed
                // before the request starts.
                if (str.length() == 6) {
                    payPassWord = str;
                    popupWindow.dismiss();
                    groupAAPay();
                }
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));//设置背景颜色 这里半透明
        popupWindow.setFocusable(true);//设置PopupWindow可获得焦点
        popupWindow.setOutsideTouchable(true);//设置可触摸弹出框以外的区域
        popupWindow.setTouchable(true);//设置窗口里的控件可以点击
        popupWindow.setAnimationStyle(R.style.AnimationPreview);
        // Anchored to the bottom of Linear_content, so the popup needs the activity's views to be
        // attached already.
        popupWindow.showAtLocation(Linear_content, Gravity.BOTTOM, 0, 0);
        // Money is shown as received. It only gets ".00" when it contains no decimal point.
        if (Money.contains(".")) {
            tv_money.setText("¥" + Money);
        } else {
            tv_money.setText("¥" + Money + ".00");
        }

    }

    /******************************************群AA支付接口******************************************/
    private void groupAAPay() {
        // Sends the session token, the RSA-encoded password and the current AA id. The request
        // keeps the loading dialog shown until a response is handled.
        HashMap<String, String> params = new HashMap<>();
        params.put("rong_token", preferences.getString(Constant.Token, ""));
        params.put("pay_password", RsaUtils.rsaEncode(this, payPassWord));
        params.put("aa_id", Constant.Group_AA_Id);
        HashMap<String, String> para = BodyEntry.entry(params);
        loadingDialog.show();
        ApiMethod.getInstance().groupAAPay(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CommonBean commonBean) {
                // 1002 logs out, 1008 reopens the password popup with the server message, and 1001
                // shows the message as a toast. Only "0" goes on to notify and close the screen.
                if (commonBean.getCode().equals("1002")) {
                    loadingDialog.dismiss();
                    logout();
                }
                if (commonBean.getCode().equals("1008")) {
                    loadingDialog.dismiss();
                    showPayPassWord();
                    tv_payNotice.setText(commonBean.getMsg());
                }
                if (commonBean.getCode().equals("1001")) {
                    loadingDialog.dismiss();
                    Toasty.normal(GroupAlgebraicAverageDetailActivity.this, commonBean.getMsg()).show();
                }
                LogUtils.e(commonBean.toString());
                if (commonBean.getCode().equals("0")) {
                    // Builds a notice naming the AA creator (from_user_id) as sender and the
                    // current user as operator. The creator's nickname comes from the local member
                    // table and is empty when not found.
                    RongNoticeBean noticeBean = new RongNoticeBean();
                    noticeBean.setSenderUserId(commonBean.getResults().getFrom_user_id());
                    String SendnickName = findDBGroupNickNameReturn(Constant.groupId, commonBean.getResults().getFrom_user_id());
                    noticeBean.setTargetGroupId(Constant.groupId);
                    noticeBean.setSenderNickname(SendnickName);
                    noticeBean.setOperatorNickname(preferences.getString(Constant.NickeName, ""));
                    noticeBean.setType("GroupAA");
                    LogUtils.e("GroupAA  noticeBean" + noticeBean.toString());
                    // The notice bean is turned into JSON and used as the content of a
                    // MyNotificationMessageTwo with operation "Pay". It is sent to the group as a
                    // directed message.
                    MyNotificationMessageTwo messageContent = new MyNotificationMessageTwo(RongIM.getInstance().getCurrentUserId(), "Pay", new Gson().toJson(noticeBean).toString(), "群普通红包", null);
                    String[] userIds = {commonBean.getResults().getFrom_user_id() + ""};
                    // The userIds array holds only from_user_id, so only the creator receives this
                    // group message. The callbacks only log the result.
                    RongIM.getInstance().sendDirectionalMessage(Conversation.ConversationType.GROUP, Constant.groupId, messageContent, userIds, "", "xxxxxxx", new IRongCallback.ISendMessageCallback() {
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
                    // Sets the originating AA card message's extra to "2" in the local Rong store,
                    // using the message id carried in the status bean.
                    RongIMClient.getInstance().setMessageExtra(groupAAStatusBean.getMessageId(), "2", null);
                    baseHideInput();
                    // Waits 800 ms with the loading dialog still shown, then closes the screen
                    // after the keyboard has been hidden.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            finish();
                        }
                    }, 800);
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
        }, para, GroupAlgebraicAverageDetailActivity.this);
    }

    private void GroupAADetailRefresh() {
        // Fetches the current status for Constant.Group_AA_Id and turns it back into JSON. That
        // JSON goes through GroupAADetail, so a refresh uses the same layout code as the first
        // screen. Here the code is compared as a number, while the other responses compare
        // strings.
        HashMap<String, String> params = new HashMap<>();
        params.put("rong_token", preferences.getString(Constant.Token, ""));
        params.put("aa_id", Constant.Group_AA_Id);
        HashMap<String, String> para = BodyEntry.entry(params);
        ApiMethod.getInstance().getGroupAADetail(new Observer<GroupAAStatusBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(GroupAAStatusBean groupAAStatusBean) {
                if (groupAAStatusBean.getCode() == 0) {
                    GroupAADetail(new Gson().toJson(groupAAStatusBean));
                }
                if (groupAAStatusBean.getCode() == 1002) {
                    logout();
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                LogUtils.e("" + e.getMessage());
                LogUtils.e("" + e);
                ToastUtils.showToast(R.string.toast_net_error);
                finish();
            }

            @Override
            public void onComplete() {
            }
        }, para, GroupAlgebraicAverageDetailActivity.this);
    }

    private void GroupAAGathering() {
        // Collecting needs no password; the same token and AA id are the whole request. This is
        // reached only for type "2" with flag 1.
        HashMap<String, String> params = new HashMap<>();
        params.put("rong_token", preferences.getString(Constant.Token, ""));
        params.put("aa_id", Constant.Group_AA_Id);
        HashMap<String, String> para = BodyEntry.entry(params);
        loadingDialog.show();
        ApiMethod.getInstance().groupAAGathering(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CommonBean commonBean) {
                if (commonBean.getCode().equals("1002")) {
                    loadingDialog.dismiss();
                    logout();
                }
                // Any non-null server message is shown as a toast, on success as well as on
                // failure.
                if (commonBean.getMsg() != null) {
                    Toasty.normal(GroupAlgebraicAverageDetailActivity.this, commonBean.getMsg()).show();
                }
                if (commonBean.getCode().equals("0")) {
                    // Unlike the pay path, the message extra is set to "2" before the notice is
                    // sent. The notice uses operation "Collect" and is again delivered only to
                    // from_user_id.
                    RongIMClient.getInstance().setMessageExtra(groupAAStatusBean.getMessageId(), "2", null);
                    RongNoticeBean noticeBean = new RongNoticeBean();
                    noticeBean.setSenderUserId(commonBean.getResults().getFrom_user_id());
                    String SendnickName = findDBGroupNickNameReturn(Constant.groupId, commonBean.getResults().getFrom_user_id());
                    noticeBean.setTargetGroupId(Constant.groupId);
                    noticeBean.setSenderNickname(SendnickName);
                    noticeBean.setOperatorNickname(preferences.getString(Constant.NickeName, ""));
                    noticeBean.setType("GroupAA");
                    LogUtils.e("GroupAA  noticeBean" + noticeBean.toString());
                    MyNotificationMessageTwo messageContent = new MyNotificationMessageTwo(RongIM.getInstance().getCurrentUserId(), "Collect", new Gson().toJson(noticeBean).toString(), "群AA收款", null);
                    String[] userIds = {commonBean.getResults().getFrom_user_id() + ""};
                    RongIM.getInstance().sendDirectionalMessage(Conversation.ConversationType.GROUP, Constant.groupId, messageContent, userIds, "", "xxxxxxx", new IRongCallback.ISendMessageCallback() {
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
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            finish();
                        }
                    }, 800);
                } else {
                    // Every code other than "0" closes the dialog here, including 1002 after the
                    // logout above.
                    loadingDialog.dismiss();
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
        }, para, GroupAlgebraicAverageDetailActivity.this);
    }

    /*************************************从数据库里查询群成员昵称返回值*******************************************/
    private String findDBGroupNickNameReturn(String groupId, String userId) {
        // Returns the nickname from the local member table for this group and user, or an empty
        // string when there is no matching row. Remarks are not considered here, unlike in the
        // list rows.
        String nickName = "";
        GroupUser user = groupUserDao.queryBuilder().where(GroupUserDao.Properties.Group_id.eq(groupId)).where(GroupUserDao.Properties.User_id.eq(userId)).build().unique();
        if (user != null) {
            nickName = user.getNickname();
        }
        return nickName;
    }

    @Override
    protected void onResume() {
        // Refetches the rows only when some are already shown. On the first resume the list is
        // still empty while the initial request is running, so no duplicate request is made.
        // Coming back from PayActivity or SetPayPasswordActivity reloads the list, but not the
        // header.
        super.onResume();
        if (!list.isEmpty()) {
            list.clear();
            adapter.notifyDataSetChanged();
            GroupAAdeatailList();
        }
    }

    private void firstSetPayPassWord() {
        // Centred prompt shown when no pay password exists. Confirming dismisses it and opens
        // SetPayPasswordActivity; after returning, the user has to press pay again.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_first_set_psw, null, false);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ButterKnife.bind(contentView);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView tv_enter = (TextView) contentView.findViewById(R.id.tv_enter);
        TextView tv_msg = (TextView) contentView.findViewById(R.id.tv_msg);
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
                Intent intent = new Intent(GroupAlgebraicAverageDetailActivity.this, SetPayPasswordActivity.class);
                startActivity(intent);
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));//设置背景颜色 这里半透明
        popupWindow.setFocusable(true);//设置PopupWindow可获得焦点
        popupWindow.setOutsideTouchable(true);//设置可触摸弹出框以外的区域
        popupWindow.setTouchable(true);//设置窗口里的控件可以点击
        popupWindow.setAnimationStyle(R.style.AnimationPreview);
        popupWindow.showAtLocation(Linear_content, Gravity.CENTER, 0, 0);
    }
}
