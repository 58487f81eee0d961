/*
 * Shows the locally stored friend-verification requests and a phone-number search for adding
 * friends. onResume reloads every verification record from the local database into
 * verifyUserInforBeanList, toggles the search bar, heading, list and empty-state text, and
 * refreshes the adapter that setView built. Each row's labels and click target depend on a
 * three-day age check and on isMyFriend, which queries the local user and blacklist tables. A
 * search action in the text field runs http(), and a successful response fills list and friend and
 * reveals the result card. Tapping that card (onViewClicked) passes list to a detail or chat
 * screen, chosen by friend.
 */
package com.ixvirel.meyoo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.adapter.commonAdapter.CommonAdapter;
import com.ixvirel.meyoo.adapter.commonAdapter.adapterbase.ViewHolder;
import com.ixvirel.meyoo.bean.AddFridendBean;
import com.ixvirel.meyoo.bean.greenDaoBean.BlackListBean;
import com.ixvirel.meyoo.bean.greenDaoBean.UserInforBean;
import com.ixvirel.meyoo.bean.greenDaoBean.VerifyUserInforBean;
import com.ixvirel.meyoo.bean.greendao.BlackListBeanDao;
import com.ixvirel.meyoo.bean.greendao.UserInforBeanDao;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.CustomDecoration;
import com.ixvirel.meyoo.utils.DaoManagerTest;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.ixvirel.meyoo.widget.MeyooTitleBar;
import com.ixvirel.meyoo.widget.XCRoundRectImageView;

import es.dmoral.toasty.Toasty;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加好友新朋友
 */
public class NewFriendActivity extends BaseActivity {
    
    @BindView(R.id.title_bar)
    MeyooTitleBar titleBar;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.et_search)
    EditText etsearch;
    @BindView(R.id.im_clear)
    ImageView imClear;
    @BindView(R.id.Rl_search)
    RelativeLayout RlSearch;
    @BindView(R.id.profile_image)
    XCRoundRectImageView profileImage;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.Linear_friend)
    LinearLayout LinearFriend;
    @BindView(R.id.re_friendList)
    RecyclerView reFriendList;
    @BindView(R.id.tv_newFriend)
    TextView tv_newFriend;
    @BindView(R.id.tv_noFriends)
    TextView tv_noFriends;
    
    /**
     * Trimmed text of the search field at the last search; http() checks its length before sending
     * anything.
     */
    private String phone;
    //数据模型
    private List<AddFridendBean.ResultsBean> list = new ArrayList<>();
    /**
     * Friend flag of the latest successful search result. onViewClicked compares it with "0" to
     * pick the target screen, and it stays null until a search succeeds.
     */
    private String friend;
    //RecyclerView适配器
    private CommonAdapter<VerifyUserInforBean> adapter;
    private List<VerifyUserInforBean> verifyUserInforBeanList = new ArrayList<>();//验证信息数据库查询好友的直接入口
    private List<AddFridendBean.ResultsBean> resultsBeanList = new ArrayList<>();//验证信息数据库查询好友的直接入口对接详情的数据源
    /**
     * One shared instance that is overwritten on every click of an already-added row, then placed
     * alone into resultsBeanList for the chat screen.
     */
    private AddFridendBean.ResultsBean resultsBean = new AddFridendBean.ResultsBean();
    /**
     * Kept so that searchInit can remove the previous watcher before adding a new one. searchInit
     * runs on every onResume, so without the removal each resume would stack another watcher.
     */
    private TextWatcher searchWatcher;
    
    
    @Override
    public void setContent() {
        setContentView(R.layout.activity_new_friend);
        // Binding must follow setContentView so that the annotated views already exist when they
        // are looked up.
        ButterKnife.bind(this);
    }
    
    @Override
    public void setView() {
        titleBar.setOnRightClickListener(new MeyooTitleBar.OnRightTextClickListener() {
            @Override
            public void onRightClick() {
                // The title bar's right action opens the screen for searching and adding friends.
                startActivity(new Intent(NewFriendActivity.this, AddFriendsActivity.class));
            }
        });
        
        //RecyclerView ListView的初始化
        adapter = new CommonAdapter<VerifyUserInforBean>(this, R.layout.item_verify_list, verifyUserInforBeanList) {
            @Override
            protected void convert(ViewHolder holder, VerifyUserInforBean verifyUserInforBean, int position) {
                holder.setText(R.id.tv_name, verifyUserInforBean.getNickname());
                // The remark replaces the nickname only when it is non-null and non-empty;
                // otherwise the nickname set above stays.
                if (verifyUserInforBean.getRemark() != null) {
                    if (verifyUserInforBean.getRemark().length() > 0) {
                        holder.setText(R.id.tv_name, verifyUserInforBean.getRemark());
                    }
                }
                holder.setImageResource(R.id.profile_image, verifyUserInforBean.getAvatar_url());
                //处理时间
                Long nowTime = System.currentTimeMillis();
                Long receive = verifyUserInforBean.getTime();
                // 259200000 ms is 3 × 24 × 3600 × 1000, i.e. three days. A request received at
                // time T counts as fresh while now < T + 259200000, e.g. received at 1000 ms, it
                // is fresh until 259201000 ms.
                if (nowTime < (receive + 259200000)) {
                    //受到好友邀请未超过3天
                    holder.setVisible(R.id.tv_open, true);
                    holder.setVisible(R.id.tv_timeOut, false);
                    // In both age branches an existing friend hides tv_open and shows "已添加" in
                    // tv_timeOut, overriding the age-based label.
                    if (isMyFriend(String.valueOf(verifyUserInforBean.getUser_id()))) {
                        //已经是我的好友
                        holder.setVisible(R.id.tv_open, false);
                        holder.setVisible(R.id.tv_timeOut, true);
                        holder.setText(R.id.tv_timeOut, "已添加");
                    }
                } else {
                    //超过3天不用展开超过三天的提示信息
                    holder.setVisible(R.id.tv_timeOut, true);
                    holder.setVisible(R.id.tv_open, false);
                    if (isMyFriend(String.valueOf(verifyUserInforBean.getUser_id()))) {
                        //已经是我的好友
                        holder.setVisible(R.id.tv_open, false);
                        holder.setVisible(R.id.tv_timeOut, true);
                        holder.setText(R.id.tv_timeOut, "已添加");
                    }
                }
                // A friend opens chat with a one-entry list built from this row. Anyone else opens
                // the verify-detail screen with the user id, plus a "TimeOut" type when the
                // request is older than three days. That age check reuses nowTime from when the
                // row was bound, not the time of the click.
                holder.setOnClickListener(R.id.content, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isMyFriend(String.valueOf(verifyUserInforBean.getUser_id()))) {
                            //已经是我的好友, 跳转到聊天界面
                            Intent intent = new Intent(NewFriendActivity.this, AddFriendsStartChatActivity.class);
                            Bundle bundle = new Bundle();
                            resultsBean.setUser_id(String.valueOf(verifyUserInforBean.getUser_id()));
                            resultsBean.setPhone(verifyUserInforBean.getPhone());
                            resultsBean.setNickname(verifyUserInforBean.getNickname());
                            resultsBean.setSex(verifyUserInforBean.getSex());
                            resultsBean.setPhone_search("");
                            resultsBean.setRemark(verifyUserInforBean.getRemark());
                            resultsBean.setAvatar_url(verifyUserInforBean.getAvatar_url());
                            // Marks the bean with friend "1", the same non-"0" case that
                            // onViewClicked also routes to AddFriendsStartChatActivity.
                            resultsBean.setFriend("1");
                            // Clearing first keeps the passed list at exactly this one bean, even
                            // after earlier clicks.
                            resultsBeanList.clear();
                            resultsBeanList.add(resultsBean);
                            bundle.putSerializable(Constant.SearchData, (Serializable) resultsBeanList);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            //不是我的好友, 跳转到验证添加详情界面
                            Intent intent = new Intent(NewFriendActivity.this, FriendVerifyDetailActivity.class);
                            intent.putExtra(Constant.userId, String.valueOf(verifyUserInforBean.getUser_id()));
                            if (nowTime >= (receive + 259200000)) {
                                //超过3天不用展开超过三天的提示信息
                                intent.putExtra(Constant.Type, "TimeOut");
                            }
                            startActivity(intent);
                        }
                    }
                });
            }
        };
        // Vertical scrolling is disabled on the layout manager, so the RecyclerView never scrolls
        // on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        reFriendList.setLayoutManager(layoutManager);
        // Adds a drawable divider between the vertically laid-out rows.
        reFriendList.addItemDecoration(new CustomDecoration(this, OrientationHelper.VERTICAL, R.drawable.recycleview_item_decoration, 20));
        reFriendList.setAdapter(adapter);
        // The list may still be empty here; onResume fills it and notifies again.
        adapter.notifyDataSetChanged();
        
    }
    
    
    /**
     * 按钮监听事件
     */
    private void searchInit() {
        // Starts with the clear icon hidden; the watcher then shows it only while the field holds
        // text.
        imClear.setVisibility(View.GONE);
        //文本框显示隐藏
        etsearch.removeTextChangedListener(searchWatcher);
        etsearch.addTextChangedListener(searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    imClear.setVisibility(View.VISIBLE);
                } else {
                    imClear.setVisibility(View.GONE);
                }
            }
        });
        //键盘监听事件
        etsearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the search action is handled here. Any other action returns false, so the
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //关闭键盘
                    ((InputMethodManager) etsearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            NewFriendActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // The old result is dropped and the card hidden before the request, so a stale
                    // result is neither shown nor passed on if the new search fails or is
                    // rejected.
                    list.clear();
                    LinearFriend.setVisibility(View.GONE);
                    http();
                    flag = true;
                }
                return flag;
            }
        });
    }
    
    /**
     * 网络请求
     */
    private void http() {
        // Builds the request map first, then validates it. Input shorter than 11 characters only
        // shows a toast and sends nothing; for example, "1380013" (7 characters) is rejected. Any
        // text of 11 or more characters is sent as it is.
        phone = etsearch.getText().toString().trim();
        HashMap<String, String> params = new HashMap<>();
        // The stored token, or an empty string when none is saved.
        params.put("rong_token", preferences.getString(Constant.Token, ""));
        params.put("search", "");
        params.put("phone", phone);  //具体查询的信息
        HashMap<String, String> map = BodyEntry.entry(params);
        if (phone.length() < 11) {
            Toasty.normal(this, "请输入正确的手机号").show();
            return;
        }
        // The loading dialog is shown only after validation passes; onNext and onError both
        // dismiss it.
        loadingDialog.show();
        ApiMethod.getInstance().searchFriend(new Observer<AddFridendBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            
            }
            
            @Override
            public void onNext(AddFridendBean bean) {
                loadingDialog.dismiss();
                LogUtils.e(bean.toString());
                if (bean.getMsg() != null)
                    ToastUtils.showToast(bean.getMsg());
                // Codes are compared as strings. "1002" logs out, "1003" passes the message to
                // Toasty.normal, and "0" fills the result card. Any other code only gets the toast above.
                if (bean.getCode().equals("1002")) {
                    logout();
                }
                if (bean.getCode().equals("1003")) {
                    Toasty.normal(NewFriendActivity.this, bean.getMsg()).show();
                }
                // Only code "0" adds the result to list, stores its friend flag, and shows the
                // card with the avatar loaded as a bitmap and the nickname.
                if (bean.getCode().equals("0")) {
                    LogUtils.e(bean.toString());
                    list.add(bean.getResults());
                    friend = bean.getResults().getFriend();
                    LinearFriend.setVisibility(View.VISIBLE);
                    Glide.with(NewFriendActivity.this).load(bean.getResults().getAvatar_url())
                            .asBitmap()
                            .into(profileImage);
                    tvNickname.setText(bean.getResults().getNickname());
                    LogUtils.e(list);
                }
            }
            
            @Override
            public void onError(Throwable e) {
                // On a transport failure the dialog closes and a generic network-error toast
                // appears. list stays empty, so the card stays hidden.
                loadingDialog.dismiss();
                LogUtils.e("" + e.getMessage());
                LogUtils.e("" + e);
                ToastUtils.showToast(R.string.toast_net_error);
            }
            
            @Override
            public void onComplete() {
            
            }
        }, map, this);
    }
    
    /**
     * 是否是我的好友
     *
     * @param userId 要查找的用户Id
     * @return true(是)or (false)否
     */
    private Boolean isMyFriend(String userId) {
        // The database manager is initialised on every call before its session is used.
        DaoManagerTest.getInstance().init(this);
        UserInforBeanDao userDao = DaoManagerTest.getInstance().getDaoSession().getUserInforBeanDao();
        BlackListBeanDao blackDao = DaoManagerTest.getInstance().getDaoSession().getBlackListBeanDao();
        UserInforBean userInforBean = (UserInforBean) userDao.queryBuilder().where(UserInforBeanDao.Properties.User_id.eq(userId))
                .build().unique();
        BlackListBean unique = (BlackListBean) blackDao.queryBuilder().where(BlackListBeanDao.Properties.Friend.eq("1"))
                .where(BlackListBeanDao.Properties.User_id.eq(userId))
                .build().unique();//该好友已经在黑名单
        if (userInforBean == null && unique == null) {
            return false;
        } else {
            return true;
        }
    }
    
    @OnClick({R.id.im_clear, R.id.Linear_friend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_clear:
                // Clearing the field also drops the result and hides the card, so the card cannot
                // be tapped with an old result.
                etsearch.setText("");
                list.clear();
                LinearFriend.setVisibility(View.GONE);
                break;
            case R.id.Linear_friend:
                // friend "0" opens the add-friend detail screen; any other value opens the chat
                // screen. Both receive Type "Search" and list under Constant.SearchData.
                if (friend.equals("0")) {
                    Intent intent = new Intent(this, AddFriendsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("Type", "Search");
                    LogUtils.e(list.toString());
                    bundle.putSerializable(Constant.SearchData, (Serializable) list);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, AddFriendsStartChatActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("Type", "Search");
                    bundle.putSerializable(Constant.SearchData, (Serializable) list);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        searchInit();
        LinearFriend.setVisibility(View.GONE);
        list.clear();
        verifyUserInforBeanList.clear();
        verifyUserInforBeanList.addAll(
                verifyUserInforBeanDao.queryBuilder().build().list());
        // With no records, the search bar, heading and list are hidden and the no-friends text is
        // shown.
        if (verifyUserInforBeanList.size() == 0) {
            RlSearch.setVisibility(View.GONE);
            tv_newFriend.setVisibility(View.GONE);
            reFriendList.setVisibility(View.GONE);
            tv_noFriends.setVisibility(View.VISIBLE);
        } else {
            RlSearch.setVisibility(View.VISIBLE);
            tv_newFriend.setVisibility(View.VISIBLE);
            reFriendList.setVisibility(View.VISIBLE);
        }
        // Relies on setView having created the adapter before the first resume.
        adapter.notifyDataSetChanged();
    }
}
