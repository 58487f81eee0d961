/*
 * Shows the details of one red packet, chosen by a packet id and a type string taken from the
 * launching Intent. setView reads the type, sends one detail request for "PRIVATE", "REDIRECT" or
 * "GROUP", then sets up the recipient list. Each response's code string decides which header text,
 * status line and visibility changes are applied. For a group packet whose head response has code
 * "1", a second request fills the shared list behind the RecyclerView. Tapping the draw text opens
 * the wallet or the gesture screen, depending on stored lock settings.
 */
package com.ixvirel.meyoo.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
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
import com.ixvirel.meyoo.bean.GroupRedPacketItemBean;
import com.ixvirel.meyoo.bean.RedpacketDetailBean;
import com.ixvirel.meyoo.bean.greenDaoBean.GroupUser;
import com.ixvirel.meyoo.bean.greenDaoBean.UserInforBean;
import com.ixvirel.meyoo.bean.greendao.GroupUserDao;
import com.ixvirel.meyoo.bean.greendao.UserInforBeanDao;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.ixvirel.meyoo.widget.MeyooTitleBar;
import com.ixvirel.meyoo.widget.XCRoundRectImageView;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RedPacketDetailActivity extends BaseActivity {
    @BindView(R.id.Linear_single)
    LinearLayout Linear_single;


    @BindView(R.id.Linear_money)
    LinearLayout Linear_money;


    @BindView(R.id.tv_draw)
    TextView tv_draw;


    @BindView(R.id.re_rp_list)
    RecyclerView re_rp_list;

    @BindView(R.id.tv_rp_time)
    TextView tv_rp_time;
    @BindView(R.id.tv_rp_status)
    TextView tv_rp_status;


    @BindView(R.id.tv_rp_nickName)
    TextView tv_rp_nickName;
    @BindView(R.id.tv_rp_money)
    TextView tv_rp_money;
    @BindView(R.id.my_profile_image)
    XCRoundRectImageView myProfileImage;


    @BindView(R.id.title_bar)
    MeyooTitleBar titleBar;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.tv_nickName)
    TextView tv_nickName;
    @BindView(R.id.tv_moeny)
    TextView tvMoeny;
    @BindView(R.id.profile_image)
    XCRoundRectImageView profileImage;
    private RedpacketDetailBean redpacketDetailBean = new RedpacketDetailBean();
    /**
     * Read from the Intent extra Constant.redPacketId in setView and sent as packet_id in every
     * request of this class.
     */
    private String packet_id;
    private String RedPacketCode;
    /**
     * Picks the request setView sends; only the exact strings PRIVATE, REDIRECT and GROUP lead to
     * a request.
     */
    private String RedPacketType;
    private String group_id;
    /**
     * Overwritten with the response's from_user_id by both single-packet callbacks.
     */
    private String sendId;
    private CommonAdapter<GroupRedPacketItemBean.ResultsBean> adapter;
    /**
     * Backing data for adapter; the same instance is handed to CommonAdapter, so records appended
     * in GroupRedPacketList appear after notifyDataSetChanged. It is only appended to, never
     * cleared.
     */
    private List<GroupRedPacketItemBean.ResultsBean> list = new ArrayList<>();

    @Override
    public void setContent() {
        setContentView(R.layout.activity_red_packet_detail);
        // bind must follow setContentView so the bound ids resolve against this layout's views.
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        // Both values come from getStringExtra, and the checks below call equals on the type
        // string itself.
        RedPacketType = getIntent().getStringExtra(Constant.RedPacketType);
        packet_id = getIntent().getStringExtra(Constant.redPacketId);
        // These are separate ifs, but one string can match at most one literal, so at most one
        // request goes out; any other type sends none and only the empty list is shown.
        if (RedPacketType.equals("PRIVATE")) {
            PrivateRedPacket();
        }
        if (RedPacketType.equals("REDIRECT")) {
            RedirectRedPacket();
        }
        if (RedPacketType.equals("GROUP")) {
            GroupRedPacket();
        }
        // The adapter is built after the request is issued; GroupRedPacketList, reached only from
        // a group head response, calls adapter.notifyDataSetChanged and relies on this having run.
        initRecycle();
    }


    private void initRecycle() {
        // Each row binds one ResultsBean from list to item_redpacket_detial, showing amount and
        // receive time, plus avatar and name when a local member row exists.
        adapter = new CommonAdapter<GroupRedPacketItemBean.ResultsBean>(this, R.layout.item_redpacket_detial, list) {
            @Override
            protected void convert(ViewHolder holder, GroupRedPacketItemBean.ResultsBean user, final int position) {
                holder.setText(R.id.tv_moeny, user.getMoney());
                holder.setText(R.id.tv_time, user.getReceive_time());
                // The receiver is found in the local GroupUser table by to_user_id together with
                // Constant.groupId; unique() returns null when nothing matches, and the row then
                // keeps only its amount and time.
                GroupUser unique = groupUserDao.queryBuilder().where(GroupUserDao.Properties.User_id.eq(user.getTo_user_id())).where(GroupUserDao.Properties.Group_id.eq(Constant.groupId)).build().unique();
                if (unique != null) {

                    LogUtils.e(unique);
                    holder.setImageResource(R.id.profile_image, unique.getAvatar_url());
                    holder.setText(R.id.tv_nickName, unique.getNickname());
                    // Name precedence: the nickname is set first, a non-empty herename overwrites
                    // it, and a non-empty remark overwrites that. For nickname "A", herename "H"
                    // and remark "" the row shows "H".
                    if (unique.getHerename() != null && unique.getHerename().length() > 0) {
                        holder.setText(R.id.tv_nickName, unique.getHerename());
                    }
                    if (unique.getRemark() != null && unique.getRemark().length() > 0) {
                        holder.setText(R.id.tv_nickName, unique.getRemark());
                    }
                }

            }
        };
        // LinearLayoutManager stacks the claim rows vertically, one per list entry.
        re_rp_list.setLayoutManager(new LinearLayoutManager(this));
        adapter.notifyDataSetChanged();
        re_rp_list.setAdapter(adapter);
    }


    /**
     * Fetches the claim records of a group packet as a single page: page 1 with pagesize 100, so
     * records beyond the hundredth are not requested. Called only from GroupRedPacket when the
     * head code is "1".
     */
    private void GroupRedPacketList() {
        LogUtils.e("packet_id" + packet_id);
        HashMap map = new HashMap<>();
        // rong_token comes from preferences under Constant.Token; an empty string is sent if
        // nothing is stored.
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        map.put("packet_id", packet_id);
        map.put("page", "1");
        map.put("pagesize", "100");
        LogUtils.e("-----------------------" + map);
        // The raw map goes through BodyEntry.entry, and the map it returns is what the API call
        // sends.
        HashMap<String, String> map1 = BodyEntry.entry(map);
        ApiMethod.getInstance().getGroupRedpacketDetailList(new Observer<GroupRedPacketItemBean>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(GroupRedPacketItemBean bean) {
                LogUtils.e(bean.toString());
                // Results are appended to the shared list and the adapter redrawn; calling this
                // again would add the same records a second time, since the list is never cleared.
                list.addAll(bean.getResults());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        }, map1, this);
    }
    /**
     * Loads the head of a group packet, fills sender avatar, name, amount, message and a claim
     * count, then adjusts the status line by response code.
     */
    private void GroupRedPacket() {
        LogUtils.e("packet_id" + packet_id);
        HashMap map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        map.put("packet_id", packet_id);
        LogUtils.e("-----------------------" + map);
        HashMap<String, String> map1 = BodyEntry.entry(map);
        ApiMethod.getInstance().getGroupRedpacketDetailHead(new Observer<RedpacketDetailBean>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(RedpacketDetailBean bean) {
                LogUtils.e(bean.toString());
                if (bean.getResults() != null) {
                    // The sender is resolved through the GroupUser table by from_user_id and
                    // Constant.groupId, with the same nickname, herename, remark precedence as the
                    // list rows.
                    GroupUser unique = groupUserDao.queryBuilder().where(GroupUserDao.Properties.User_id.eq(bean.getResults().getFrom_user_id())).where(GroupUserDao.Properties.Group_id.eq(Constant.groupId)).build().unique();
                    if (unique != null) {
                        Glide.with(RedPacketDetailActivity.this).load(unique.getAvatar_url()).asBitmap().into(profileImage);
                        tv_nickName.setText(unique.getNickname());
                        if (unique.getHerename() != null && unique.getHerename().length() > 0) {
                            tv_nickName.setText(unique.getHerename());
                        }
                        if (unique.getRemark() != null && unique.getRemark().length() > 0) {
                            tv_nickName.setText(unique.getRemark());
                        }
                    }
                    // Amount, message and count are set whenever results is present, even if no
                    // local member row matched.
                    tvMoeny.setText(bean.getResults().getMoney());
                    tvContent.setText(bean.getResults().getContent());
                    tv_rp_status.setVisibility(View.VISIBLE);
                    // For already_count "3" and num "5" this shows 已领取3/5个红包.
                    tv_rp_status.setText("已领取" + bean.getResults().getAlready_count() + "/" + bean.getResults().getNum() + "个红包");
                }

                // The code checks come after the results block, so their text replaces the count
                // line set just above.
                if (bean.getCode().equals("0")) {
                    tv_rp_status.setText("已存入钱包余额");
                    tv_draw.setVisibility(View.VISIBLE);
                }

                if (bean.getCode().equals("1")) {
                    // Code "1" starts the claim list request and then rewrites the status with
                    // money totals.
                    GroupRedPacketList();
                    // Totals are per-packet money times count. With money "2.5", num "4" and
                    // already_count "3", multiply is 10.0 and multiply1 is 7.5, giving 已领取3/4个红包，共
                    // 7.5/10.0元. BigDecimal keeps the decimal digits exact, so no binary rounding
                    // appears in the text.
                    BigDecimal bigDecimal = new BigDecimal(bean.getResults().getMoney());
                    BigDecimal decimal = new BigDecimal(bean.getResults().getNum());
                    BigDecimal decimal2 = new BigDecimal(bean.getResults().getAlready_count());
                    BigDecimal multiply = bigDecimal.multiply(decimal);
                    BigDecimal multiply1 = bigDecimal.multiply(decimal2);
                    tv_rp_status.setVisibility(View.VISIBLE);
                    tv_rp_status.setText("已领取" + bean.getResults().getAlready_count() + "/" + bean.getResults().getNum() + "个红包，" + "共  " + multiply1.toString() + "/" + multiply.toString() + "元");
                }
                if (bean.getCode().equals("1002")) {
                    // Code "1002" ends the session through MeyooApplication.logout.
                    MeyooApplication.getInstance().logout();
                }

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("" + e.getMessage());
                LogUtils.e("" + e);
                ToastUtils.showToast(R.string.toast_net_error);
                // Unlike the single-packet requests, a failed group head request closes this
                // screen right after the toast.
                finish();
            }

            @Override
            public void onComplete() {

            }
        }, map1, this);
    }

    /**
     * Redirect packets use the single-packet endpoint with an extra type "1". The response first
     * fills the sender header, then the code branches adjust the receiver area and status.
     */
    private void RedirectRedPacket() {
        HashMap<String, String> map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        map.put("packet_id", packet_id);
        map.put("type", "1");
        HashMap<String, String> map1 = BodyEntry.entry(map);
        ApiMethod.getInstance().getSingleRedpacketDetail(new Observer<RedpacketDetailBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RedpacketDetailBean bean) {
                LogUtils.e(bean.toString());
                // These header fields are set for every response, before any code check.
                Glide.with(RedPacketDetailActivity.this).load(bean.getResults().getFrom_user_avatar()).asBitmap().into(profileImage);
                tvMoeny.setText(bean.getResults().getMoney());
                tvContent.setText(bean.getResults().getContent());
                sendId = bean.getResults().getFrom_user_id();
                // The sender name is looked up in the UserInforBean table by from_user_id; with no
                // match the stored NickeName preference is shown.
                UserInforBean unique = userInforBeanDao.queryBuilder().where(UserInforBeanDao.Properties.User_id.eq(bean.getResults().getFrom_user_id())).build().unique();

                if (unique != null) {
                    tv_nickName.setText(unique.getNickname());
                } else {
                    tv_nickName.setText(preferences.getString(Constant.NickeName, ""));
                }

                // Each code is tested in its own if without returning, so a later branch works on
                // whatever visibility earlier lines left.
                if (bean.getCode().equals("4005")) {
                    tv_draw.setVisibility(View.VISIBLE);
                }
                if (bean.getCode().equals("4007")) {
                    tv_rp_status.setVisibility(View.VISIBLE);
                    tv_rp_status.setText("已存入钱包余额");
                    tv_rp_time.setText(bean.getResults().getCreate_time());
                    tv_rp_money.setText(bean.getResults().getMoney());
                    tv_draw.setVisibility(View.VISIBLE);

                    // The receiver is looked up by to_user_id; a remark overrides the nickname
                    // when longer than zero. The receiver avatar is loaded from to_user_avatar
                    // only when no local row matched.
                    UserInforBean unique1 = userInforBeanDao.queryBuilder().where(UserInforBeanDao.Properties.User_id.eq(bean.getResults().getTo_user_id())).build().unique();

                    if (unique1 != null) {
                        tv_rp_nickName.setText(unique1.getNickname());
                        if (unique1.getRemark().length() > 0) {
                            tv_rp_nickName.setText(unique1.getRemark());
                        }
                    } else {
                        tv_rp_nickName.setText(preferences.getString(Constant.NickeName, ""));
                        Glide.with(RedPacketDetailActivity.this).load(bean.getResults().getTo_user_avatar()).asBitmap().into(myProfileImage);
                    }
                }
                if (bean.getCode().equals("4004")) {
                    tv_rp_status.setVisibility(View.VISIBLE);
                    tv_rp_status.setText("红包金额" + bean.getResults().getMoney() + "元，等待对方领取");
                    // INVISIBLE keeps the list's space in the layout, while GONE on the money and
                    // single rows removes their space entirely.
                    re_rp_list.setVisibility(View.INVISIBLE);
                    Linear_money.setVisibility(View.GONE);
                    Linear_single.setVisibility(View.GONE);
                }

                if (bean.getCode().equals("4003")) {
                    Linear_single.setVisibility(View.VISIBLE);
                    tv_rp_status.setVisibility(View.VISIBLE);
                    tv_rp_status.setText("已领取1/1个红包");
                    Glide.with(RedPacketDetailActivity.this).load(bean.getResults().getTo_user_avatar()).asBitmap().into(myProfileImage);
                    tv_rp_time.setText(bean.getResults().getCreate_time());
                    tv_rp_money.setText(bean.getResults().getMoney());
                    Linear_money.setVisibility(View.GONE);
                    // For 4003 and 4001 the receiver is resolved through the GroupUser table with
                    // Constant.groupId, not the UserInforBean table used for 4007; with no match,
                    // the time, amount and avatar set above remain.
                    GroupUser unique3 = groupUserDao.queryBuilder().where(GroupUserDao.Properties.Group_id.eq(Constant.groupId)).where(GroupUserDao.Properties.User_id.eq(bean.getResults().getTo_user_id())).build().unique();
                    if (unique3 != null) {

                        tv_rp_nickName.setText(unique3.getNickname());
                        if (unique3.getRemark() != null && unique3.getRemark().length() > 0) {
                            tv_rp_nickName.setText(unique3.getRemark());
                        }
                    }

                }
                if (bean.getCode().equals("4001")) {
                    Linear_single.setVisibility(View.VISIBLE);

                    tv_rp_status.setText("已领取1/1个红包");
                    tv_rp_status.setVisibility(View.VISIBLE);
                    Glide.with(RedPacketDetailActivity.this).load(bean.getResults().getTo_user_avatar()).asBitmap().into(myProfileImage);
                    tv_rp_time.setText(bean.getResults().getCreate_time());
                    tv_rp_money.setText(bean.getResults().getMoney());
                    Linear_money.setVisibility(View.GONE);

                    GroupUser unique2 = groupUserDao.queryBuilder().where(GroupUserDao.Properties.Group_id.eq(Constant.groupId)).where(GroupUserDao.Properties.User_id.eq(bean.getResults().getTo_user_id())).build().unique();
                    if (unique2 != null) {
                        tv_rp_nickName.setText(unique2.getNickname());
                        if (unique2.getRemark() != null && unique2.getRemark().length() > 0) {
                            tv_rp_nickName.setText(unique2.getRemark());
                        }
                    }
                }

                if (bean.getCode().equals("4002")) {
                    tv_rp_status.setVisibility(View.VISIBLE);
                    tv_rp_status.setText("红包金额" + bean.getResults().getMoney() + "元，等待对方领取");
                    re_rp_list.setVisibility(View.INVISIBLE);
                    Linear_money.setVisibility(View.GONE);
                }

                // Code "1002" ends the session through MeyooApplication.logout.
                if (bean.getCode().equals("1002")) {
                    MeyooApplication.getInstance().logout();
                }


            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("" + e.getMessage());
                LogUtils.e("" + e);
                // Here a failure only shows the toast; the screen stays open with whatever was
                // already bound.
                ToastUtils.showToast(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, map1, this);

    }

    /**
     * Private packets use the same single-packet endpoint as redirects but send no type key, and
     * then apply their own set of code branches.
     */
    private void PrivateRedPacket() {
        HashMap<String, String> map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        map.put("packet_id", packet_id);
        HashMap<String, String> map1 = BodyEntry.entry(map);
        ApiMethod.getInstance().getSingleRedpacketDetail(new Observer<RedpacketDetailBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RedpacketDetailBean bean) {
                LogUtils.e(bean.toString());
                Glide.with(RedPacketDetailActivity.this).load(bean.getResults().getFrom_user_avatar()).asBitmap().into(profileImage);
                tvMoeny.setText(bean.getResults().getMoney());
                tvContent.setText(bean.getResults().getContent());
                sendId = bean.getResults().getFrom_user_id();
                // The header name here is looked up by Constant.userId instead of the packet's
                // from_user_id, with the NickeName preference as fallback.
                UserInforBean unique = userInforBeanDao.queryBuilder().where(UserInforBeanDao.Properties.User_id.eq(Constant.userId)).build().unique();
                if (unique != null) {
                    tv_nickName.setText(unique.getNickname());
                } else {

                    tv_nickName.setText(preferences.getString(Constant.NickeName, ""));
                }


                // 4007 and 4005 both fill the receiver time, amount and name and show the draw
                // text; only 4005 comes without a status change.
                if (bean.getCode().equals("4007")) {

                    tv_rp_time.setText((bean.getResults().getCreate_time()));
                    tv_rp_money.setText(bean.getResults().getMoney());
                    tv_draw.setVisibility(View.VISIBLE);
                    // A non-empty remark overrides the nickname; the avatar is loaded from
                    // to_user_avatar only when no local row matched.
                    UserInforBean unique1 = userInforBeanDao.queryBuilder().where(UserInforBeanDao.Properties.User_id.eq(bean.getResults().getTo_user_id())).build().unique();
                    if (unique1 != null) {
                        tv_rp_nickName.setText(unique1.getNickname());
                        if (unique1.getRemark().length() > 0) {
                            tv_rp_nickName.setText(unique1.getRemark());
                        }
                    } else {
                        tv_rp_nickName.setText(preferences.getString(Constant.NickeName, ""));
                        Glide.with(RedPacketDetailActivity.this).load(bean.getResults().getTo_user_avatar()).asBitmap().into(myProfileImage);
                    }
                }
                if (bean.getCode().equals("4005")) {

                    tv_draw.setVisibility(View.VISIBLE);
                    tv_rp_time.setText(bean.getResults().getCreate_time());
                    tv_rp_money.setText(bean.getResults().getMoney());

                    UserInforBean unique11 = userInforBeanDao.queryBuilder().where(UserInforBeanDao.Properties.User_id.eq(bean.getResults().getTo_user_id())).build().unique();
                    if (unique11 != null) {
                        tv_rp_nickName.setText(unique11.getNickname());
                        if (unique11.getRemark().length() > 0) {
                            tv_rp_nickName.setText(unique11.getRemark());
                        }
                    } else {
                        tv_rp_nickName.setText(preferences.getString(Constant.NickeName, ""));
                        Glide.with(RedPacketDetailActivity.this).load(bean.getResults().getTo_user_avatar()).asBitmap().into(myProfileImage);
                    }
                }
                if (bean.getCode().equals("4004")) {
                    tv_rp_status.setVisibility(View.VISIBLE);
                    // The waiting branches also replace the header name with the stored NickeName,
                    // overriding the name set from the lookup above.
                    tv_rp_status.setText("红包金额" + bean.getResults().getMoney() + "元，" + "等待对方领取");
                    Linear_single.setVisibility(View.INVISIBLE);
                    re_rp_list.setVisibility(View.INVISIBLE);
                    Linear_money.setVisibility(View.GONE);
                    tv_nickName.setText(preferences.getString(Constant.NickeName, ""));
                }

                // 4003 and 4001 show the single receiver row with a fixed 1/1 claimed status, its
                // avatar, time and amount, and hide the money row.
                if (bean.getCode().equals("4003")) {
                    Linear_single.setVisibility(View.VISIBLE);
                    tv_rp_status.setVisibility(View.VISIBLE);
                    tv_rp_status.setText("已领取1/1个红包");
                    Glide.with(RedPacketDetailActivity.this).load(bean.getResults().getTo_user_avatar()).asBitmap().into(myProfileImage);
                    tv_rp_time.setText(bean.getResults().getCreate_time());
                    tv_rp_money.setText(bean.getResults().getMoney());
                    Linear_money.setVisibility(View.GONE);

                    tv_nickName.setText(preferences.getString(Constant.NickeName, ""));
                    // The receiver name is taken from the UserInforBean table by to_user_id; with
                    // no match the row keeps only avatar, time and amount.
                    UserInforBean unique1 = userInforBeanDao.queryBuilder().where(UserInforBeanDao.Properties.User_id.eq(bean.getResults().getTo_user_id())).build().unique();
                    if (unique1 != null) {
                        tv_rp_nickName.setText(unique1.getNickname());
                        if (unique1.getRemark().length() > 0) {
                            tv_rp_nickName.setText(unique1.getRemark());
                        }
                    }
                }

                if (bean.getCode().equals("4001")) {
                    Linear_single.setVisibility(View.VISIBLE);
                    tv_rp_status.setVisibility(View.VISIBLE);
                    tv_rp_status.setText("已领取1/1个红包");
                    Glide.with(RedPacketDetailActivity.this).load(bean.getResults().getTo_user_avatar()).asBitmap().into(myProfileImage);
                    tv_rp_time.setText(bean.getResults().getCreate_time());
                    tv_rp_money.setText(bean.getResults().getMoney());
                    Linear_money.setVisibility(View.GONE);


                    UserInforBean unique1 = userInforBeanDao.queryBuilder().where(UserInforBeanDao.Properties.User_id.eq(bean.getResults().getTo_user_id())).build().unique();
                    if (unique1 != null) {
                        tv_rp_nickName.setText(unique1.getNickname());
                        if (unique1.getRemark().length() > 0) {
                            tv_rp_nickName.setText(unique1.getRemark());
                        }
                    }
                    // In the 4001 branch the header name is reset to NickeName after the receiver
                    // lookup; in 4003 the reset happens before it, with the same result for the
                    // header.
                    tv_nickName.setText(preferences.getString(Constant.NickeName, ""));
                }
                if (bean.getCode().equals("4002")) {
                    Linear_single.setVisibility(View.VISIBLE);
                    tv_rp_status.setVisibility(View.VISIBLE);
                    // Shows the amount with waiting text and hides the list and money row, like
                    // 4004.
                    tv_rp_status.setText("红包金额" + bean.getResults().getMoney() + "元，等待对方领取");
                    Linear_single.setVisibility(View.INVISIBLE);
                    re_rp_list.setVisibility(View.INVISIBLE);
                    Linear_money.setVisibility(View.GONE);
                    tv_nickName.setText("" + preferences.getString(Constant.NickeName, ""));
                }

            }

            @Override
            public void onError(Throwable e) {

                LogUtils.e("" + e.getMessage());
                LogUtils.e("" + e);
                ToastUtils.showToast(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, map1, this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @OnClick(R.id.tv_draw)
    public void onViewClicked() {
        // The tap does something only when lock_state is "1" or "3"; any other stored value,
        // including the "" default when nothing is stored, makes it do nothing.
        if (preferences.getString(Constant.lock_state, "").equals("1") || preferences.getString(Constant.lock_state, "").equals("3")) {
            // When isStampCountFive is false, the gesture screen opens no matter how much time has
            // passed.
            if (preferences.getBoolean(Constant.isStampCountFive, false)) {
                // still within five minutes of the last unlock: open the wallet directly
                if (System.currentTimeMillis() <= (preferences.getLong(Constant.timeStampCountFive, 0) + 5 * 60 * 1000)) {
                    // With a stored stamp of 1,000,000 ms the window ends at 1,300,000 ms: a tap
                    // at 1,300,000 opens the wallet, one at 1,300,001 opens the gesture screen. A
                    // missing stamp reads as 0, so the check then fails on any current clock.
                    startActivity(new Intent(RedPacketDetailActivity.this, WalletActivity.class));
                } else {
                    Intent intent = new Intent(RedPacketDetailActivity.this, SetGesturePasswordActivity.class);
                    // Both fallback paths start SetGesturePasswordActivity with the same Type
                    // extra "Mine".
                    intent.putExtra(Constant.Type, "Mine");
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(RedPacketDetailActivity.this, SetGesturePasswordActivity.class);
                intent.putExtra(Constant.Type, "Mine");
                startActivity(intent);
            }
        }
    }
}
