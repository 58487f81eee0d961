/*
 * Shows the details of one wallet record. setView reads the record passed in the intent and sends
 * its id with the stored token to getWalletItemDetail. onNext then fills up to six label/value
 * rows, and the record's type decides which labels, values and rows appear. Red-packet types turn
 * one value into a link to RedPacketDetailActivity. Group AA types link to GroupAAStatus, which
 * fetches the AA detail and passes it as JSON to GroupAlgebraicAverageDetailActivity. Both paths
 * also write static fields on Constant (groupId, Group_AA_Id) that other screens share. The views
 * the callbacks touch are bound in setContent, so that must run before a response arrives.
 */
package com.ixvirel.meyoo.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.MeyooApplication;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.CommonBean;
import com.ixvirel.meyoo.bean.GroupAAStatusBean;
import com.ixvirel.meyoo.bean.WalletDetailBean;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class WalletDetailMessageActivity extends BaseActivity {
    /**
     * Each numbered row is a label view tvN, a value view tvContentN and the layout that holds
     * them; rows five and six, with the separators V6 and V7, are hidden for the types that use
     * fewer rows.
     */
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv_content1)
    TextView tvContent1;
    @BindView(R.id.Linear_One)
    LinearLayout LinearOne;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv_content2)
    TextView tvContent2;
    @BindView(R.id.Linear_Two)
    LinearLayout LinearTwo;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv_content3)
    TextView tvContent3;
    @BindView(R.id.Three)
    LinearLayout Three;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv_content4)
    TextView tvContent4;
    @BindView(R.id.Four)
    LinearLayout Four;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv_content5)
    TextView tvContent5;
    @BindView(R.id.Five)
    LinearLayout Five;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.tv_content6)
    TextView tvContent6;
    @BindView(R.id.Six)
    LinearLayout Six;
    @BindView(R.id.V5)
    View V5;
    @BindView(R.id.V6)
    View V6;
    @BindView(R.id.V7)
    View V7;
    /**
     * Copied from the passed record in setView and sent as the "id" request parameter.
     */
    private String WalletDetailId;
    /**
     * Starts as an empty instance but is replaced in setView; its type string picks the layout in
     * onNext and the red-packet kind in the click handlers.
     */
    private WalletDetailBean.ResultsBean walletDetailBean = new WalletDetailBean.ResultsBean();

    @Override
    public void setContent() {
        setContentView(R.layout.activity_wallet_detail_message);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        // The intent must carry a serializable ResultsBean under Constant.WalletDetailBean; if the
        // intent has no extras at all, getExtras() returns null and this line throws.
        walletDetailBean = (WalletDetailBean.ResultsBean) getIntent().getExtras().getSerializable(Constant.WalletDetailBean);
        LogUtils.e(walletDetailBean.toString());
        WalletDetailId = walletDetailBean.getId();
        // The request starts as soon as the id is known, so the screen first shows the layout's
        // default texts until onNext fills them.
        WalletItemDetail();
    }


    private void WalletItemDetail() {

        LogUtils.e(WalletDetailId);


        // The token falls back to an empty string when none is stored; BodyEntry.entry turns the
        // two parameters into the map that is actually sent.
        HashMap<String, String> map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        map.put("id", WalletDetailId);
        HashMap<String, String> signedMap = BodyEntry.entry(map);

        // Shown before the request; onNext and onError both dismiss it, so any new exit path has
        // to dismiss it too.
        loadingDialog.show();
        ApiMethod.getInstance().getWalletItemDetail(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(final CommonBean commonBean) {
                loadingDialog.dismiss();
                LogUtils.e(commonBean.toString());
                // The layout of the rows depends on the wallet record type
                if (commonBean.getCode().equals("0")) {
                    // Types are compared as strings, and each branch below is a separate if. The
                    // value sets are disjoint (1; 2; 5, 8, 11, 14; 3, 6, 9; 4, 7, 10; 12; 13), so
                    // at most one branch runs, and a type outside all of them leaves the layout's
                    // defaults.
                    if (commonBean.getResults() != null) {
                        // Four rows: row five, row six and separator V6 are hidden.
                        if (walletDetailBean.getType().equals("1")) {                                     //充值
                            V6.setVisibility(View.GONE);
                            Five.setVisibility(View.GONE);
                            Six.setVisibility(View.GONE);
                            tv1.setText("充值金额");
                            tvContent1.setText(commonBean.getResults().getMoney());
                            tv2.setText("当前状态");
                            tvContent2.setText(commonBean.getResults().getStatus());
                            tv3.setText("充值方式");
                            tvContent3.setText(commonBean.getResults().getPay_type());
                            tv4.setText("充值时间");
                            tvContent4.setText(commonBean.getResults().getPay_time());
                        }
                        // Uses all six rows and changes no visibility, so it relies on the layout
                        // showing every row by default.
                        if (walletDetailBean.getType().equals("2")) {                                     //提现
                            tv1.setText("提现金额");
                            tvContent1.setText(commonBean.getResults().getMoney());
                            tv2.setText("服务费");
                            tvContent2.setText(commonBean.getResults().getService_fee());
                            tv3.setText("到账金额");
                            tvContent3.setText(commonBean.getResults().getReal_money());
                            tv4.setText("当前状态");
                            tvContent4.setText(commonBean.getResults().getStatus());
                            tv5.setText("提现方式");
                            tvContent5.setText(commonBean.getResults().getType());
                            tv6.setText("提现时间");
                            tvContent6.setText(commonBean.getResults().getCreate_time());
                        }

                        // Four rows again; this branch also hides V7.
                        if (walletDetailBean.getType().equals("5") || walletDetailBean.getType().equals("8") || walletDetailBean.getType().equals("11") || walletDetailBean.getType().equals("14")) {       //退款
                            V6.setVisibility(View.GONE);
                            V7.setVisibility(View.GONE);
                            Five.setVisibility(View.GONE);
                            Six.setVisibility(View.GONE);
                            tv1.setText("退款金额");
                            tvContent1.setText(commonBean.getResults().getMoney());
                            tv2.setText("退款状态");
                            tvContent2.setText(commonBean.getResults().getStatus());
                            tv3.setText("退款方式");
                            tvContent3.setText(commonBean.getResults().getType());
                            tv4.setText("退款时间");
                            tvContent4.setText(commonBean.getResults().getCreate_time());

                        }
                        // Receipt of a red packet. Row five's value becomes a blue "view" link;
                        // row six and V7 are hidden.
                        if (walletDetailBean.getType().equals("3") || walletDetailBean.getType().equals("6") || walletDetailBean.getType().equals("9")) {

                            tv1.setText("收款金额");
                            tvContent1.setText(commonBean.getResults().getMoney());
                            tv2.setText("当前状态");
                            tvContent2.setText(commonBean.getResults().getStatus());
                            tv3.setText("收款时间");
                            tvContent3.setText(commonBean.getResults().getReceive_time());
                            tv4.setText("红包类型 ");
                            tvContent4.setText(commonBean.getResults().getType());
                            tv5.setText("红包详情");
                            tvContent5.setText("查看");
                            tvContent5.setTextColor(getResources().getColor(R.color.blue));
                            Six.setVisibility(View.GONE);
                            V7.setVisibility(View.GONE);
                            // The handler reads the captured commonBean when it is tapped. Type 3
                            // maps to PRIVATE, 6 to REDIRECT and 9 to GROUP. For 6 and 9 it also
                            // overwrites the static Constant.groupId before the launch.
                            tvContent5.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(WalletDetailMessageActivity.this, RedPacketDetailActivity.class);
                                    intent.putExtra(Constant.redPacketId, commonBean.getResults().getPacket_id());
                                    if (walletDetailBean.getType().equals("3")) {
                                        intent.putExtra(Constant.RedPacketType, "PRIVATE");
                                    }
                                    if (walletDetailBean.getType().equals("6")) {
                                        intent.putExtra(Constant.RedPacketType, "REDIRECT");
                                        Constant.groupId = commonBean.getResults().getGroup_id();

                                    }
                                    if (walletDetailBean.getType().equals("9")) {
                                        intent.putExtra(Constant.RedPacketType, "GROUP");
                                        Constant.groupId = commonBean.getResults().getGroup_id();

                                    }
                                    startActivity(intent);
                                }
                            });
                        }

                        // Payment of a red packet, the mirror of the receipt branch. All six rows
                        // are used and row six's value is the link.
                        if (walletDetailBean.getType().equals("4") || walletDetailBean.getType().equals("7") || walletDetailBean.getType().equals("10")) {
                            tv1.setText("付款金额");
                            tvContent1.setText(commonBean.getResults().getMoney());
                            tv2.setText("当前状态");
                            tvContent2.setText(commonBean.getResults().getStatus());
                            tv3.setText("支付方式");
                            tvContent3.setText(commonBean.getResults().getPay_type());
                            tv4.setText("支付时间");
                            tvContent4.setText(commonBean.getResults().getCreate_time());
                            tv5.setText("红包类型");
                            tvContent5.setText(commonBean.getResults().getType());
                            tv6.setText("红包详情");
                            tvContent6.setText("查看");
                            tvContent6.setTextColor(getResources().getColor(R.color.blue));
                            // Type 4 maps to PRIVATE, 7 to REDIRECT and 10 to GROUP. As above, the
                            // last two also set Constant.groupId.
                            tvContent6.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(WalletDetailMessageActivity.this, RedPacketDetailActivity.class);
                                    intent.putExtra(Constant.redPacketId, commonBean.getResults().getPacket_id());

                                    if (walletDetailBean.getType().equals("4")) {
                                        intent.putExtra(Constant.RedPacketType, "PRIVATE");
                                    }
                                    if (walletDetailBean.getType().equals("7")) {
                                        intent.putExtra(Constant.RedPacketType, "REDIRECT");
                                        Constant.groupId = commonBean.getResults().getGroup_id();
                                    }
                                    if (walletDetailBean.getType().equals("10")) {
                                        intent.putExtra(Constant.RedPacketType, "GROUP");
                                        Constant.groupId = commonBean.getResults().getGroup_id();
                                    }
                                    startActivity(intent);
                                }
                            });
                        }
                        // Group AA receipt. Rows five and six are hidden, and row four's value is
                        // a link that fetches the AA detail by aa_id instead of opening a screen
                        // directly.
                        if (walletDetailBean.getType().equals("12")) {
                            V6.setVisibility(View.GONE);
                            Five.setVisibility(View.GONE);
                            Six.setVisibility(View.GONE);
                            tv1.setText("收款金额");
                            tvContent1.setText(commonBean.getResults().getMoney());
                            tv2.setText("当前状态");
                            tvContent2.setText(commonBean.getResults().getStatus());
                            tv3.setText("收款时间");
                            tvContent3.setText(commonBean.getResults().getComplete_time());
                            tv4.setText("群AA详情");
                            tvContent4.setText("查看");
                            tvContent4.setTextColor(getResources().getColor(R.color.blue));
                            tvContent4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    GroupAAStatus(commonBean.getResults().getAa_id());

                                }
                            });
                        }
                        // Group AA payment. Row five is set visible explicitly and its value is
                        // the same AA-detail link; row six is hidden.
                        if (walletDetailBean.getType().equals("13")) {
                            V6.setVisibility(View.GONE);
                            Five.setVisibility(View.VISIBLE);
                            Six.setVisibility(View.GONE);
                            tv1.setText("付款金额");
                            tvContent1.setText(commonBean.getResults().getMoney());
                            tv2.setText("当前状态");
                            tvContent2.setText(commonBean.getResults().getStatus());
                            tv3.setText("支付方式");
                            tvContent3.setText(commonBean.getResults().getPay_type());
                            tv4.setText("支付时间");
                            tvContent4.setText(commonBean.getResults().getComplete_time());
                            tv5.setText("群AA线详情");
                            tvContent5.setText("查看");
                            tvContent5.setTextColor(getResources().getColor(R.color.blue));
                            tvContent5.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    GroupAAStatus(commonBean.getResults().getAa_id());
                                }
                            });
                        }

                    }
                }
                // Checked independently of the "0" branch. For any other code the dialog is
                // dismissed and the response is logged, but nothing else happens.
                if (commonBean.getCode().equals("1002")) {
                    MeyooApplication.getInstance().logout();

                }


            }

            @Override
            public void onError(Throwable e) {
                // A network failure here closes the screen, since there is nothing to show;
                // GroupAAStatus's onError keeps the screen open instead.
                loadingDialog.dismiss();
                LogUtils.e(e.getMessage() + "");
                LogUtils.e(e + "");
                ToastUtils.showToast(R.string.toast_net_error);
                finish();
            }

            @Override
            public void onComplete() {

            }
        }, signedMap, this);
    }

    /**
     * Fetches one group AA record and opens its detail screen. The id is stored in the static
     * Constant.Group_AA_Id before the request, so it is set even when the request fails.
     */
    private void GroupAAStatus(String AaId) {

        HashMap<String, String> map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        map.put("aa_id", AaId);
        HashMap<String, String> signentry = BodyEntry.entry(map);
        loadingDialog.show();
        Constant.Group_AA_Id = AaId;
        ApiMethod.getInstance().getGroupAADetail(new Observer<GroupAAStatusBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(GroupAAStatusBean bean) {
                loadingDialog.dismiss();
                // Unlike CommonBean, this bean's code is compared as an int, so 0 means success
                // and 1002 means logout.
                if (bean.getCode() == 0) {
                    LogUtils.e("群AA明细详情：" + bean.toString());
                    Intent intent = new Intent(WalletDetailMessageActivity.this, GroupAlgebraicAverageDetailActivity.class);
                    // The whole response is serialised with Gson into a single string extra, and
                    // the next screen gets all of it, not just the id.
                    intent.putExtra(Constant.Group_AA_Deatil, new Gson().toJson(bean));
                    startActivity(intent);

                }

                if (bean.getCode() == 1002) {

                    MeyooApplication.getInstance().logout();
                }


            }

            @Override
            public void onError(Throwable e) {
                // Only shows a toast; the user stays on the wallet detail and can tap the link
                // again.
                loadingDialog.dismiss();
                LogUtils.e(e.getMessage() + "");
                LogUtils.e(e + "");
                ToastUtils.showToast(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, signentry, this);
    }


}
