/*
 * Lets each group member in a list passed through the intent get an amount marked as paid or as
 * received, keeps running totals of both sides, and posts the split over EventBus once the totals
 * match. The shared state is two maps keyed by user id: map holds pay amounts and map_payment
 * holds receive amounts. The adapter's click, touch and text handlers write into these maps, and
 * rental() and payment() then re-sum them into tempPayMoney and gatheringPayMoney and show the
 * totals. The title bar's right button runs ifEquality(), rejects rows whose two sides are equal,
 * strips zero entries, posts the result and finishes.
 */
package com.ixvirel.meyoo.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.adapter.commonAdapter.CommonAdapter;
import com.ixvirel.meyoo.adapter.commonAdapter.adapterbase.ViewHolder;
import com.ixvirel.meyoo.bean.CommonEvenBusBean;
import com.ixvirel.meyoo.bean.ContactsBean;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.ixvirel.meyoo.widget.MeyooTitleBar;

import es.dmoral.toasty.Toasty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GroupAlgebraicAverageBeforeActivity extends BaseActivity {
    @BindView(R.id.re_payment)
    RecyclerView rePayment;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_proceeds)
    TextView tvProceeds;
    @BindView(R.id.tv_not_equal)
    TextView tv_not_equal;
    @BindView(R.id.title_bar)
    MeyooTitleBar titleBar;
    private CommonAdapter<ContactsBean> waveBarBeanCommonAdapter;
    private List<ContactsBean> data = new ArrayList<>();
    private LinearLayoutManager mManager;
    private Boolean Pay;
    private Boolean select;
    private ContactsBean rental;
    /**
     * Result of the last ifEquality() call; the title-bar handler submits only when it is true.
     */
    private boolean isEqual;
    private ContactsBean payment;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_group_algebraic_average_before);
        ButterKnife.bind(this);
    }

    private int payMoney = 0;
    /**
     * Running sum of pay amounts, rewritten by rental(). The click and text handlers also use it
     * as a scratch value just before calling rental(), which replaces it.
     */
    private BigDecimal tempPayMoney = new BigDecimal("0");
    /**
     * Running sum of receive amounts, rewritten by payment(), with the same scratch use before
     * payment() runs.
     */
    private BigDecimal gatheringPayMoney = new BigDecimal("0");

    /**
     * Pay amount per user id. From setView() on it holds one zero entry per distinct member, and a
     * member counts on one side only when the other side holds zero.
     */
    private Map<String, BigDecimal> map = new HashMap<String, BigDecimal>();
    /**
     * Receive amount per user id, kept in step with map and seeded the same way.
     */
    private Map<String, BigDecimal> map_payment = new HashMap<String, BigDecimal>();

    @Override
    public void setView() {
        Bundle bundle = getIntent().getExtras();

        // If reading the extras throws, for example when there are none, data stays the empty list
        // it was created as and no rows are shown.
        try {
            data = (List<ContactsBean>) bundle.getSerializable("GroupAlgebraicAverage");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Seeds both maps with zero for every member so rental() and payment() find a value for
        // each row from the start. One zero instance can back every entry because BigDecimal is
        // immutable.
        for (int i = 0; i < data.size(); i++) {

            map.put(String.valueOf(data.get(i).getUserId()), tempPayMoney);
            map_payment.put(String.valueOf(data.get(i).getUserId()), tempPayMoney);

        }

        mManager = new LinearLayoutManager(this);
        rePayment.setLayoutManager(mManager);


        // Binds one row per member. It runs again whenever a row view is reused for another
        // member, so every listener is created against that row's ContactsBean.
        waveBarBeanCommonAdapter = new CommonAdapter<ContactsBean>(GroupAlgebraicAverageBeforeActivity.this, R.layout.item_group_list, data) {

            @Override
            protected void convert(final ViewHolder holder, final ContactsBean contactsBean, int position) {
                EditText ed_money = holder.getView(R.id.ed_money);


                holder.setText(R.id.userName, contactsBean.getName());
                holder.setImageResource(R.id.profile_image, contactsBean.getImageUrl());
                // Each bind starts both toggles gray; a side is highlighted only by the click or
                // touch handlers below.
                holder.setBackgroundRes(R.id.Linear_pay, R.drawable.bg_group_aa_gray_right);
                holder.setBackgroundRes(R.id.Linear_proceeds, R.drawable.bg_group_aa_gray_right);
                // Limits typing to two decimals through lengthFilter.
                ed_money.setFilters(new InputFilter[]{lengthFilter});

                holder.setOnClickListener(R.id.Linear_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.setVisibleNotGone(R.id.tv_countSign, true);
                        contactsBean.setExtra_Pay(true);
                        holder.setVisibleNotGone(R.id.v_left_green, false);
                        holder.setBackgroundRes(R.id.Linear_pay, R.drawable.bg_group_aa_red_right);
                        holder.setBackgroundRes(R.id.Linear_proceeds, R.drawable.bg_group_aa_gray_right);
                        holder.setTextColor(R.id.tv_countSign, getResources().
                                getColor(R.color.redpacket));
                        holder.setText(R.id.tv_countSign, "-");
                        ed_money.setTextColor(getResources().getColor(R.color.redpacket));


                        // Moves an amount already typed from the receive map to the pay map; with
                        // an empty field only the flag and colors change. For example, 30 typed on
                        // a receiving row becomes pay 30 and receive 0, and both totals are
                        // re-summed.
                        if (ed_money.getText().toString().length() != 0) {
                            gatheringPayMoney = new BigDecimal("0");
                            map_payment.put(contactsBean.getUserId(), gatheringPayMoney);

                            payment();
                            tempPayMoney = new BigDecimal(ed_money.getText().toString());
                            map.put(contactsBean.getUserId(), tempPayMoney);

                            rental();
                        }

                    }
                });
                // Mirror of the pay click: marks the row as receiving and, when an amount is
                // typed, zeroes its pay entry and stores the amount as received.
                holder.setOnClickListener(R.id.Linear_proceeds, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        contactsBean.setExtra_Pay(false);
                        holder.setVisibleNotGone(R.id.tv_countSign, true);
                        holder.setVisibleNotGone(R.id.v_left_green, true);
                        holder.setBackgroundRes(R.id.Linear_proceeds, R.drawable.bg_group_aa_green_right);
                        holder.setBackgroundRes(R.id.Linear_pay, R.drawable.bg_group_aa_gray_right);
                        ed_money.setTextColor(getResources().getColor(R.color.bg_green2));
                        holder.setTextColor(R.id.tv_countSign, getResources().getColor(R.color.bg_green2));
                        holder.setText(R.id.tv_countSign, "+");

                        if (ed_money.getText().toString().length() != 0) {
                            tempPayMoney = new BigDecimal("0");
                            map.put(contactsBean.getUserId(), tempPayMoney);
                            rental();
                            gatheringPayMoney = new BigDecimal(ed_money.getText().toString());
                            map_payment.put(contactsBean.getUserId(), gatheringPayMoney);

                            payment();
                        }
                    }
                });
                final EditText view = (EditText) holder.getView(R.id.ed_money);
                view.setOnTouchListener(new View.OnTouchListener() {
                    // Returning false lets the EditText still take focus and place the cursor
                    // after the default below is applied.
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // 未选择付款/收款时，默认按付款处理
                        if (contactsBean.getExtra_Pay() == null) {
                            holder.setText(R.id.tv_countSign, "-");
                            holder.setTextColor(R.id.tv_countSign, getResources().
                                    getColor(R.color.redpacket));
                            holder.setVisibleNotGone(R.id.tv_countSign, true);
                            holder.setVisibleNotGone(R.id.v_left_green, false);
                            holder.setBackgroundRes(R.id.Linear_pay, R.drawable.bg_group_aa_red_right);
                            holder.setBackgroundRes(R.id.Linear_proceeds, R.drawable.bg_group_aa_gray_right);
                            ed_money.setTextColor(getResources().getColor(R.color.redpacket));

                            // Set here so the row is shown as paying before any text arrives.
                            contactsBean.setExtra_Pay(true);
                        }
                        return false;
                    }
                });
                // Row views are recycled, so the watcher added on an earlier bind is removed
                // first. Otherwise, text changes would also be written under the previous member's
                // user id.
                TextWatcher oldWatcher = (TextWatcher) view.getTag(R.id.ed_money);
                if (oldWatcher != null) {
                    view.removeTextChangedListener(oldWatcher);
                }
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                        // Cuts input to six characters. setText re-enters this watcher with the
                        // shortened text, and the cursor goes back where it was, or to the end if
                        // that lies past the new length.
                        if (s.length() > 6) {
                            int selEndIndex;
                            //记录最后一个光标
                            selEndIndex = Selection.getSelectionEnd(s);
                            //然后将输入的字符修改
                            String newStr = s.toString().substring(0, 6);
                            // 设置EditText的字符
                            ed_money.setText(newStr);
                            //获得改变后的字符
                            CharSequence cs = ed_money.getText();
                            //如果光标位置超出改变后的字符长度
                            if (selEndIndex > cs.length()) {
                                //让光标选中改变后的字符末尾
                                selEndIndex = cs.length();
                            }
                            //把刚获得的最后一个光标选中
                            Selection.setSelection((Spannable) cs, selEndIndex);
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        LogUtils.e(s + "");
                        // Text longer than six characters was already replaced in onTextChanged,
                        // whose nested call stored the truncated value.
                        if (s.length() > 6) {
                            return;
                        }
                        // A flag not yet set counts as paying, like the touch listener default.
                        if (contactsBean.getExtra_Pay() == null || contactsBean.getExtra_Pay()) {
                            // An emptied field is stored as zero rather than parsed, since
                            // BigDecimal rejects an empty string.
                            if (s.length() == 0) {
                                tempPayMoney = new BigDecimal("0");
                                map.put(contactsBean.getUserId(), tempPayMoney);
                            } else {
                                BigDecimal bigDecimal = new BigDecimal(String.valueOf(s));
                                map.put(contactsBean.getUserId(), bigDecimal);
                            }
                            // Both totals are recomputed whichever map changed.
                            rental();
                            payment();
                        } else {
                            // Receiving row: the amount goes into map_payment instead, with the
                            // same empty-means-zero rule.
                            if (s.length() == 0) {
                                tempPayMoney = new BigDecimal("0");
                                map_payment.put(contactsBean.getUserId(), tempPayMoney);
                            } else {
                                BigDecimal bigDecimal_ = new BigDecimal(String.valueOf(s));
                                map_payment.put(contactsBean.getUserId(), bigDecimal_);
                            }
                            rental();
                            payment();
                        }


                        LogUtils.e(contactsBean.getExtra_Pay());
                    }
                };
                view.addTextChangedListener(watcher);
                view.setTag(R.id.ed_money, watcher);

            }
        };
        rePayment.setAdapter(waveBarBeanCommonAdapter);
        waveBarBeanCommonAdapter.notifyDataSetChanged();

        // The right title action submits the split.
        titleBar.setOnRightClickListener(new MeyooTitleBar.OnRightTextClickListener() {
            @Override
            public void onRightClick() {
                ifEquality();

                if (isEqual) {

                    // Rejects the split if any user's pay and receive amounts are equal, for
                    // example a member left at zero on both sides.
                    for (int i = 0; i < data.size(); i++) {
                        if (map.get(data.get(i).getUserId()).compareTo(map_payment.get(data.get(i).getUserId())) == 0) {
                            LogUtils.e("说明是有相同的");
                            Toasty.info(GroupAlgebraicAverageBeforeActivity.this, "单个群AA金额不得为0").show();
                            return;
                        }

                    }

                    LogUtils.e("付款" + map.toString());
                    LogUtils.e("收款" + map_payment.toString());
                    // Drops users whose amount is zero, so only non-zero entries are
                    // posted.
                    Iterator it = map.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        BigDecimal bigDecimal = (BigDecimal) entry.getValue();
                        if (bigDecimal.signum() == 0) {
                            it.remove();
                        }//如果当前键值对的值为0，那就删除当前键值对
                    }
                    //map_payment
                    Iterator it2 = map_payment.entrySet().iterator();
                    while (it2.hasNext()) {
                        Map.Entry entry = (Map.Entry) it2.next();
                        BigDecimal bigDecimal = (BigDecimal) entry.getValue();
                        if (bigDecimal.signum() == 0) {
                            it2.remove();
                        }//如果当前键值对的值为0，那就删除当前键值对
                    }
                    LogUtils.e("迭代后：付款" + map.toString());

                    LogUtils.e("迭代后：收款" + map_payment.toString());

                    // Posts a CommonEvenBusBean carrying "0" first, then the pay bean, then the
                    // receive bean, in that order.
                    CommonEvenBusBean commonEvenBusBean = new CommonEvenBusBean("0");

                    EventBus.getDefault().post(commonEvenBusBean);
                    // Pay side: flagged as paying and carrying the pay amounts left after zero
                    // entries were removed.
                    ContactsBean contactsBean = new ContactsBean();
                    contactsBean.setPayMoeny(true);
                    contactsBean.setReceiveMoeny(false);
                    contactsBean.setMap(map);
                    // Receive side: flagged as receiving and carrying the filtered map_payment.
                    ContactsBean contactsBean_ = new ContactsBean();
                    contactsBean_.setPayMoeny(false);
                    contactsBean_.setReceiveMoeny(true);
                    contactsBean_.setMap(map_payment);
                    EventBus.getDefault().post(contactsBean);
                    EventBus.getDefault().post(contactsBean_);

                    finish();

                }


            }
        });


    }

    /**
     * Sets isEqual and the mismatch label from the two totals. compareTo ignores scale, so pay
     * 50.0 and receive 50 count as equal, while pay 40.0 and receive 50.0 show the label and a
     * toast.
     */
    private void ifEquality() {
        // The text test matches only a total printed exactly as "0", such as the starting fields
        // before rental() or payment() has run. Those methods start their sums from "0.0", so
        // after any edit a zero total prints "0.0" and goes on to the compareTo check.
        if (tempPayMoney.toString().equals("0") && gatheringPayMoney.toString().equals("0")) {
            tv_not_equal.setVisibility(View.VISIBLE);
            isEqual = false;
            ToastUtils.showToast("请输入付款金额");


            return;
        }
        if (tempPayMoney.compareTo(gatheringPayMoney) == 0) {
            tv_not_equal.setVisibility(View.INVISIBLE);
            isEqual = true;

        } else {
            tv_not_equal.setVisibility(View.VISIBLE);
            isEqual = false;
            ToastUtils.showToast("金额不相等");

        }

    }

    // 过滤输入小数点后两位
    private InputFilter lengthFilter = new InputFilter() {
        // Returning null keeps the typed text and returning "" drops it. A "." typed into an empty
        // field becomes "0.". Otherwise the current text is split at the point: with "12.34" the
        // part after it has two digits, so a further "5" is refused, while "12.3" or "12." accept
        // it. The check reads the whole text, not the cursor position, so once two decimals exist
        // even digits typed before the point are refused; deletions pass because their source is
        // already empty.
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            String disableClickStr = null;

            if (dest.length() == 0 && source.equals(".")) {

                return "0.";
            }
            String[] str = dest.toString().split("\\.");
            if (str.length > 1) {
                // 小数点后的数字
                String decimalNumber = str[1];
                if (decimalNumber.length() == 2) {// 限制两位小数

                    disableClickStr = "";
                }
            }
            return disableClickStr;
        }

    };

    /**
     * Re-sums receive amounts by walking data by index and looking up each user id in map_payment,
     * so it relies on map_payment having one entry per row. Starting from "0.0" gives the sum at
     * least one decimal place: receive 12 and 3.5 show as "¥15.5", and a lone 12 shows as "¥12.0".
     */
    private void payment() {
        gatheringPayMoney = new BigDecimal("0.0");
        for (int i = 0; i < map_payment.size(); i++) {
            BigDecimal bigDecimal = map_payment.get(data.get(i).getUserId());

            gatheringPayMoney = gatheringPayMoney.add(bigDecimal);
        }
        tvProceeds.setText("¥" + gatheringPayMoney);
    }

    /**
     * Same index walk over data for pay amounts from map, stored in tempPayMoney and shown in
     * tvPay with the same one-decimal minimum.
     */
    private void rental() {
        tempPayMoney = new BigDecimal("0.0");
        for (int i = 0; i < map.size(); i++) {
            BigDecimal bigDecimal = map.get(data.get(i).getUserId());
            tempPayMoney = tempPayMoney.add(bigDecimal);
        }

        tvPay.setText("¥" + tempPayMoney);
    }
}
