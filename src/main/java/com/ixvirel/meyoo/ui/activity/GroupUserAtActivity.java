/*
 * Lists the members of the group whose id is Constant.groupId, except the current user, in an
 * indexed RecyclerView and returns a choice to the caller with result code 2. setView reads
 * GroupUser rows from the database, turns them into ContactsBean items in list, and hands that
 * list to the adapter, the floating section-header decoration and the side index bar. When the
 * Type extra is "RedPacketRedirect" the rows act as a single-choice picker confirmed by the title
 * bar's right text; otherwise tapping a row mentions that member through RongMentionManager and
 * closes the screen. setContent must run first because it binds the views setView uses.
 */
package com.ixvirel.meyoo.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.adapter.commonAdapter.CommonAdapter;
import com.ixvirel.meyoo.adapter.commonAdapter.adapterbase.ViewHolder;
import com.ixvirel.meyoo.bean.ContactsBean;
import com.ixvirel.meyoo.bean.greenDaoBean.GroupUser;
import com.ixvirel.meyoo.bean.greendao.GroupUserDao;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.widget.DividerItemDecoration;
import com.ixvirel.meyoo.widget.MeyooTitleBar;
import com.mcxtzhang.indexlib.IndexBar.helper.IIndexBarDataHelper;
import com.mcxtzhang.indexlib.IndexBar.helper.IndexBarDataHelperImpl;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import io.rong.imkit.RongIM;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.model.UserInfo;
import io.rong.message.GroupNotificationMessage;

import java.util.ArrayList;
import java.util.List;

public class GroupUserAtActivity extends BaseActivity {
    private CommonAdapter<ContactsBean> adapter;
    private CommonAdapter<ContactsBean> contactsBeanCommonAdapterTwo;
    /**
     * Rows shown by the adapter; it is filled once in setView, so adapter positions index into
     * this list, not into data.
     */
    private List<ContactsBean> list = new ArrayList<>();
    private List<ContactsBean> listTwo = new ArrayList<>();
    private List<String> targetUserIds = new ArrayList<>();
    private IIndexBarDataHelper mDataHelper;
    private List<String> targetUserDisplayNames = new ArrayList<>();
    // 右侧悬浮索引条
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;

    //显示指示器
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;
    // 悬浮分组标题
    private SuspensionDecoration mDecoration;
    private LinearLayoutManager mManager;
    private List<GroupUser> data = new ArrayList<>();
    @BindView(R.id.title_bar)
    MeyooTitleBar titleBar;
    @BindView(R.id.re)
    RecyclerView re;
    private String groupNoticeData;
    private GroupNotificationMessage groupNotificationMessage;
    /**
     * Adapter position of the selected row in picker mode; -1 means nothing is selected, so no
     * checkbox starts checked.
     */
    private int checked = -1;  //指示choose位置
    /**
     * chooseId and chooseName are set on each row tap in picker mode and sent back as extras; both
     * stay null if the right text is clicked before any tap.
     */
    private String chooseId;
    private String chooseName;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_group_user_at);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        // Loads every member row stored for the current group id, replacing the empty list created
        // at the field.
        data = groupUserDao.queryBuilder().where(GroupUserDao.Properties.Group_id.eq(Constant.groupId)).build().list();

        // Picker mode changes the title; the adapter repeats this check for each row to choose the
        // click behavior.
        if (getIntent().getStringExtra(Constant.Type) != null && getIntent().getStringExtra(Constant.Type).equals("RedPacketRedirect")) {
            titleBar.setTitleTv("谁可以领");
        }
        for (int i = 0; i < data.size(); i++) {
            ContactsBean contactsBean = new ContactsBean();
            contactsBean.setUserId(data.get(i).getUser_id());
            contactsBean.setPhone(data.get(i).getPhone());
            contactsBean.setName(data.get(i).getNickname());
            // Display name precedence is remark, then herename, then nickname: nickname "Ann",
            // herename "Annie" and an empty remark give "Annie"; a non-empty remark would win over
            // both.
            if (data.get(i).getHerename() != null && data.get(i).getHerename().length() > 0) {
                contactsBean.setName(data.get(i).getHerename());
            }
            if (data.get(i).getRemark() != null && data.get(i).getRemark().length() > 0) {
                contactsBean.setName(data.get(i).getRemark());
            }
            contactsBean.setSex(data.get(i).getSex());
            contactsBean.setPhone_search("");
            contactsBean.setRemark(data.get(i).getRemark());
            contactsBean.setImageUrl(data.get(i).getAvatar_url());
            contactsBean.setFriend(data.get(i).getFriend());
            contactsBean.setTop(false);
            // Skips the signed-in user, so a group of 5 yields 4 rows and list positions may
            // differ from data indexes.
            if (!RongIM.getInstance().getCurrentUserId().equals(data.get(i).getUser_id())) {
                list.add(contactsBean);
            }
        }
        mManager = new LinearLayoutManager(this);
        re.setLayoutManager(mManager);
        adapter = new CommonAdapter<ContactsBean>(this, R.layout.item_invitefriend, list) {

            @Override
            protected void convert(ViewHolder holder, ContactsBean contactsBean, final int position) {
                CheckBox checkBox = holder.getView(R.id.check);
                holder.setVisibleNotGone(R.id.check, false);
                holder.setImageResource(R.id.profile_image, contactsBean.getImageUrl());
                holder.setText(R.id.tv_name, contactsBean.getName());
                if (getIntent().getStringExtra(Constant.Type) != null && getIntent().getStringExtra(Constant.Type).equals("RedPacketRedirect")) {
                    titleBar.setTitleTv("谁可以领");
                    holder.setVisibleNotGone(R.id.check, true);
                    checkBox.setClickable(false);
                    // The checkbox state comes only from checked, because rows are recycled; the
                    // box itself is not clickable and the content view takes the tap.
                    if (checked == position) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }

                    holder.setOnClickListener(R.id.content, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Rebinds all rows only when the selection moves, which unchecks the
                            // old row; tapping the same row again just refreshes the chosen
                            // values.
                            if (checked != position) {
                                checked = position;
                                notifyDataSetChanged();
                            }
                            if (contactsBean.getRemark() != null && contactsBean.getRemark().length() > 0) {
                                chooseName = contactsBean.getRemark();
                            } else {
                                chooseName = contactsBean.getName();
                            }
                            chooseId = contactsBean.getUserId();
                            LogUtils.e("chooseName" + chooseName + "    chooseId" + chooseId);
                            // The right text appears only after a row is picked, so it serves as
                            // the confirm step.
                            titleBar.setRightText("完成");
                            titleBar.setRightTexVisible(true);
                        }
                    });
                } else {
                    holder.setOnClickListener(R.id.content, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Builds Rong user info from the row's id, display name and avatar, so
                            // the mention uses the name shown in the list.
                            UserInfo userInfo = new UserInfo(contactsBean.getUserId(), contactsBean.getName(), Uri.parse(contactsBean.getImageUrl()));

                            RongMentionManager.getInstance().mentionMember(userInfo);
                            Intent intent = new Intent();
                            // Returns code 2 with an empty intent; the mention itself is passed
                            // through RongMentionManager, not through the result.
                            setResult(2, intent);
                            GroupUserAtActivity.this.finish();
                        }
                    });
                }


            }
        };
        // 使用DecorationDecoration，顶部栏固定
        mDataHelper = new IndexBarDataHelperImpl();
        // The decoration and the index bar are given the same list as the adapter, so all three
        // describe the same rows.
        mDecoration = new SuspensionDecoration(this, list);
        re.addItemDecoration(mDecoration);
        re.addItemDecoration(new DividerItemDecoration(this, 1));
        // 使用indexBar
        mIndexBar.setmPressedShowTextView(tvSideBarHint)//SlideBar的依赖
                .setNeedRealIndex(true)//是否允许显示指示器  false，则不显示
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager
        re.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The index bar receives its data and is redrawn after the adapter is attached, and the
        // decoration's data is set again to the same list.
        mIndexBar.setmSourceDatas(list)
                .invalidate();
        mDecoration.setmDatas(list);

        // Confirms the picker choice: the caller receives chooseName and chooseId under those keys
        // with result code 2.
        titleBar.setOnRightClickListener(new MeyooTitleBar.OnRightTextClickListener() {
            @Override
            public void onRightClick() {
                Intent intent = new Intent();
                intent.putExtra("chooseName", chooseName);
                intent.putExtra("chooseId", chooseId);
                setResult(2, intent);
                finish();
            }
        });
    }
}
