/*
 * Lets the user start a group split-the-bill request. Payer and payee amounts arrive as EventBus
 * ContactsBean events, and reBack looks each user up in the local GroupUser table, tags the amount
 * with a sign and fills the list the RecyclerView shows. Tapping the linear_AA row, which is
 * enabled only after such an event, sends the request to the server through GroupAlgebraicAverage.
 * On result code "0", sendGroupAAMessage posts a directional Rong group message carrying the bill
 * as JSON to every listed member, then closes the screen. reBack writes the list, Money, the two
 * id JSON strings and the strings array, and the send path reads them.
 */
package com.ixvirel.meyoo.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.adapter.commonAdapter.CommonAdapter;
import com.ixvirel.meyoo.adapter.commonAdapter.adapterbase.ViewHolder;
import com.ixvirel.meyoo.bean.CommonBean;
import com.ixvirel.meyoo.bean.ContactsBean;
import com.ixvirel.meyoo.bean.GroupAABean;
import com.ixvirel.meyoo.bean.greenDaoBean.GroupUser;
import com.ixvirel.meyoo.bean.greendao.GroupUserDao;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.kit.GroupAlgebraicAverageMessage;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.CustomDecoration;
import com.ixvirel.meyoo.utils.RsaUtils;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description:发起群AA制
 */
public class GroupAlgebraicAverageActivity extends BaseActivity {
    @BindView(R.id.participation)
    LinearLayout participation;
    @BindView(R.id.linear_AA)
    LinearLayout linearAA;
    @BindView(R.id.rv_aa)
    RecyclerView rvAa;
    @BindView(R.id.tv_choose)
    TextView tv_choose;
    @BindView(R.id.ed_AA_message)
    EditText ed_AA_message;
    private String GroupId;
    private String groupAA_Message;
    /**
     * Holds the last payer map received, mapping user id to amount.
     */
    private Map<String, BigDecimal> payMoeny;
    private Map<String, BigDecimal> receiveMoeny;
    /**
     * JSON of the payer map, sent as pay_user_ids after RSA encoding; income_user_ids below is
     * built the same way from the payee map.
     */
    private String pay_user_ids;
    private String income_user_ids;
    /**
     * Holds the members shown in the RecyclerView and addressed by the chat message; reBack
     * rebuilds it.
     */
    private List<GroupUser> list = new ArrayList<>();
    private CommonAdapter<GroupUser> adapter;
    /**
     * Counts ContactsBean events within a pair and cycles through 1, 2 and back to 0, so the first
     * event of each pair clears the list and Money.
     */
    private int contactsBeanCount = 0;
    /**
     * Sums the payer amounts only and is sent as the money field.
     */
    private BigDecimal Money = new BigDecimal("0");

    @Override
    public void setContent() {
        setContentView(R.layout.activity_group_algebraic_average);
        ButterKnife.bind(this);
        // This registration is undone in onDestroy; reBack receives the posted events.
        EventBus.getDefault().register(this);//注册接受消息广播
    }

    @Override
    public void setView() {
        Intent intent = getIntent();
        GroupId = intent.getStringExtra("GroupId");
        // The send row starts dimmed and unclickable until reBack enables it, so no request can go
        // out before any amounts are known.
        linearAA.setAlpha((float) 0.3);
        linearAA.setClickable(false);
        rvAa.setLayoutManager(new LinearLayoutManager(this));

        adapter = new CommonAdapter<GroupUser>(GroupAlgebraicAverageActivity.this, R.layout.item_group_aa, list) {
            @Override
            protected void convert(ViewHolder holder, GroupUser aa_bill, int position) {
                holder.setText(R.id.jion_name, aa_bill.getNickname());
                // The stored amount carries its sign as the first character: "-" for payers in
                // red, "+" for payees in green. For "-12.5", substring(1) gives "12.5" and the row
                // shows "-12.5". A value with neither sign leaves tv_money untouched.
                if (aa_bill.getAA_moeny()!=null){
                    if (aa_bill.getAA_moeny().contains("-")){
                            holder.setText(R.id.tv_money,"-"+aa_bill.getAA_moeny().substring(1));
                            holder.setTextColor(R.id.tv_money,getResources().getColor(R.color.redpacket));
                    }
                    if (aa_bill.getAA_moeny().contains("+")){
                        String mTag=aa_bill.getAA_moeny().substring(1);
                        holder.setText(R.id.tv_money,mTag);
                        holder.setTextColor(R.id.tv_money,getResources().getColor(R.color.bg_green2));
                        holder.setText(R.id.tv_money,"+"+mTag);
                    }
                }

            }
        };
        rvAa.addItemDecoration(new CustomDecoration(this, 1, R.drawable.recycleview_item_decoration, 30));
        rvAa.setAdapter(adapter);
    }

    @OnClick({R.id.participation, R.id.linear_AA})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.participation:
//                跳转到选择群成员的界面
                startActivity(new Intent(this, GroupAlgebraicAverageSelectActivity.class));
                break;
            case R.id.linear_AA:
                GroupAlgebraicAverage();

                break;
        }

    }

    private GroupAlgebraicAverageMessage groupAlgebraicAverageMessage = new GroupAlgebraicAverageMessage();

    private void GroupAlgebraicAverage() {
        LogUtils.e("pay_user_ids: " + pay_user_ids);
        LogUtils.e("income_user_ids: " + income_user_ids);
        LogUtils.e("Money: " + Money);
        LogUtils.e("group_id: " + Constant.groupId);
        HashMap<String, String> map = new HashMap<>();
        // The token is sent as is, while the group and user id fields pass through
        // RsaUtils.rsaEncode; BodyEntry.entry then turns the map into the request body.
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        map.put("group_id", RsaUtils.rsaEncode(this, Constant.groupId));
        map.put("pay_user_ids", RsaUtils.rsaEncode(this, pay_user_ids));
        map.put("income_user_ids", RsaUtils.rsaEncode(this, income_user_ids));
        map.put("content", "小伙伴速度来交钱");
        // num counts list entries, payers plus payees, while money is the payer total; for
        // example, payers of 10 and 5.5 give "15.5".
        map.put("num", String.valueOf(list.size()));
        map.put("money", String.valueOf(Money));
        HashMap<String, String> body = BodyEntry.entry(map);
        loadingDialog.show();
        ApiMethod.getInstance().sendGroupAA(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(CommonBean commonBean) {
                loadingDialog.dismiss();
                if (commonBean.getMsg() != null) {
                    ToastUtils.showToast(commonBean.getMsg());
                }
                // Code "1002" logs the user out; only "0" goes on to the chat message, using the
                // aa_id from the results.
                if (commonBean.getCode().equals("1002")) {
                    logout();
                }
                LogUtils.e(commonBean.toString());
                if (commonBean.getCode().equals("0")) {
                    sendGroupAAMessage(commonBean.getResults().getAa_id());
                }

            }

            @Override
            public void onError(Throwable e) {
                // Network or parse failures dismiss the dialog and show the generic network error
                // toast; nothing is retried.
                loadingDialog.dismiss();
                LogUtils.e("" + e.getMessage());
                LogUtils.e("" + e);
                ToastUtils.showToast(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, body, this);

    }

    private String[] strings;
    private GroupAABean.AaBillBean aaBillBean;
    private List<GroupAABean.AaBillBean> aaBillBeanList = new ArrayList<>();

    private void sendGroupAAMessage(String aa_id) {
        // Empty input falls back to the same default text that was sent as the server content.
        groupAA_Message = String.valueOf(ed_AA_message.getText().toString().trim());
        groupAlgebraicAverageMessage.setdigest(groupAA_Message.length() > 0 ? groupAA_Message : "小伙伴速度来交钱");
        LogUtils.e(list);
        // strings was sized to list.size() at the end of reBack, so the list must not change
        // between that event and this call.
        for (int i = 0; i < list.size(); i++) {
            strings[i] = list.get(i).getUser_id();
        }

        LogUtils.e(strings);
        GroupAABean groupAABean = new GroupAABean();
        groupAABean.setAa_id(aa_id);
        aaBillBeanList.clear();

        // Each bill entry pairs a user id with its signed amount string such as "-10"; setting the
        // same list object on every pass leaves one list on the bean.
        for (int i = 0; i < list.size(); i++) {
            aaBillBean = new GroupAABean.AaBillBean();
            aaBillBean.setUserId(list.get(i).getUser_id());
            aaBillBean.setMoney(list.get(i).getAA_moeny());
            aaBillBeanList.add(aaBillBean);
            groupAABean.setAa_bill(aaBillBeanList);
        }
        String json = new Gson().toJson(groupAABean);
        LogUtils.e("jsonjsonjson" + json);
        groupAlgebraicAverageMessage.setExtra(json);
        // Only the users in strings receive the message, and both push texts are fixed.
        RongIM.getInstance().sendDirectionalMessage(Conversation.ConversationType.GROUP, Constant.groupId, groupAlgebraicAverageMessage, strings, "发起了一笔群AA", "发起了一笔群AA",
                new IRongCallback.ISendMessageCallback() {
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
        // The activity finishes right after the send is queued; the callbacks only log, so a send
        // failure is not shown to the user.
        finish();
    }

    //子线程回调主线程的方式
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reBack(ContactsBean contactsBean) {
        contactsBeanCount++;
        // 每两次事件为一轮，每轮第一次时清空列表和金额
        if (contactsBeanCount == 1) {
            list.clear();
            Money = new BigDecimal("0");
        }
        if (contactsBeanCount == 2) {
            contactsBeanCount = 0;
        }
        // For each payer, the value is added to Money through its string form. The matching
        // GroupUser in Constant.groupId gets "-" plus the amount, is saved to the database and is
        // added to the list. Ids with no local record still count in Money but are not listed.
        if (contactsBean.isPayMoeny()) {
            payMoeny = contactsBean.getMap();
            LogUtils.e("付款" + payMoeny);
            Set<Map.Entry<String, BigDecimal>> entrySet = payMoeny.entrySet();
            for (Map.Entry<String, BigDecimal> map : entrySet) {
                LogUtils.e("key= " + map.getKey() + " and value= " + map.getValue());
                Money = Money.add(new BigDecimal(String.valueOf(map.getValue())));
                GroupUser groupUser = groupUserDao.queryBuilder().where(GroupUserDao.Properties.User_id.eq(map.getKey())).where(GroupUserDao.Properties.Group_id.eq(Constant.groupId)).build().unique();
                if (groupUser != null) {
                    LogUtils.e("数据库有这个对象的哈哈哈哈");
                    groupUser.setAA_moeny(String.valueOf("-" + map.getValue()));
                    groupUserDao.update(groupUser);
                    list.add(groupUser);
                }
            }
            // The whole map is serialized, including ids with no local record; with String keys
            // Gson writes a plain JSON object such as {"u1":10}.
            pay_user_ids = new GsonBuilder().enableComplexMapKeySerialization().create().toJson(contactsBean.getMap());
            LogUtils.e("付款的json" + pay_user_ids);
            LogUtils.e("mmmmm" + Money);
        }
        // Payees get a "+" prefix and are listed the same way, but they do not change Money.
        if (contactsBean.isReceiveMoeny()) {
            receiveMoeny = contactsBean.getMap();
            LogUtils.e("收款" + receiveMoeny);
            Set<Map.Entry<String,BigDecimal>> entrySet = receiveMoeny.entrySet();
            for (Map.Entry<String,BigDecimal> map : entrySet) {
                LogUtils.e("key= " + map.getKey() + " and value= " + map.getValue());
                GroupUser groupUser = groupUserDao.queryBuilder().where(GroupUserDao.Properties.User_id.eq(map.getKey())).where(GroupUserDao.Properties.Group_id.eq(Constant.groupId)).build().unique();
                if (groupUser != null) {
                    LogUtils.e("数据库有这个对象的哈哈哈哈");
                    groupUser.setAA_moeny(String.valueOf("+" + map.getValue()));
                    groupUserDao.update(groupUser);
                    list.add(groupUser);
                }

            }
            income_user_ids = new GsonBuilder().enableComplexMapKeySerialization().create().toJson(contactsBean.getMap());
            LogUtils.e("收款的json" + income_user_ids);
        }

        for (int i = 0; i < list.size(); i++) {
            LogUtils.e("lllllist" + list.get(i));
        }

        // Once any event arrives, the send row is enabled and the header shows the member count,
        // e.g. "3人".
        adapter.notifyDataSetChanged();
        linearAA.setAlpha((float) 1);
        linearAA.setClickable(true);
        tv_choose.setText(list.size() + "人");
        tv_choose.setTextColor(getResources().getColor(R.color.black));
        // Reallocated on every event so its length matches the list that sendGroupAAMessage copies
        // ids from.
        strings = new String[list.size()];
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setContent so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);//取消注册接受消息广播
    }
}
