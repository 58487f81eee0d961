/*
 * Lets the user pick members of a group and remove them. setView reads the group id from the
 * "delGroupId" extra, and initRecycle fills an indexed list from locally stored GroupUser rows,
 * leaving out the current user. Tapping a row toggles that member in listTwo, whose avatars appear
 * in a five-column grid. The title bar's right action calls delGroupMember, which sends the chosen
 * ids. On code "0" it deletes those members from the local table, updates the stored group name
 * and refreshes RongIM's caches before closing.
 */
package com.ixvirel.meyoo.ui.activity;

import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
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
import com.ixvirel.meyoo.bean.CommonBean;
import com.ixvirel.meyoo.bean.ContactsBean;
import com.ixvirel.meyoo.bean.RongNoticeBean;
import com.ixvirel.meyoo.bean.greenDaoBean.GroupList;
import com.ixvirel.meyoo.bean.greenDaoBean.GroupUser;
import com.ixvirel.meyoo.bean.greendao.GroupListDao;
import com.ixvirel.meyoo.bean.greendao.GroupUserDao;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.kit.MyNotificationMessage;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.RsaUtils;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.ixvirel.meyoo.widget.DividerItemDecoration;
import com.ixvirel.meyoo.widget.MeyooTitleBar;
import com.google.gson.Gson;
import com.mcxtzhang.indexlib.IndexBar.helper.IIndexBarDataHelper;
import com.mcxtzhang.indexlib.IndexBar.helper.IndexBarDataHelperImpl;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.model.Group;
import io.rong.message.GroupNotificationMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 删除群成员
 */
public class DeleteGroupMemberActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    MeyooTitleBar titleBar;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;
    @BindView(R.id.re)
    RecyclerView re;
    @BindView(R.id.re_choose)
    RecyclerView reChoose;

    /**
     * list holds every selectable member. listTwo holds the chosen ones as the same ContactsBean
     * instances, which is what lets contains and remove in the row binder find them.
     */
    private List<ContactsBean> list = new ArrayList<>();
    private List<ContactsBean> listTwo = new ArrayList<>();
    private LinearLayoutManager mManager;
    private IIndexBarDataHelper mDataHelper;
    private SuspensionDecoration mDecoration;
    private CommonAdapter<ContactsBean> adapter;
    private CommonAdapter<ContactsBean> contactsBeanCommonAdapterTwo;
    private String groupNoticeData;
    private GroupNotificationMessage groupNotificationMessage;
    /**
     * delGroupMember fills both lists in the same order, so index i of each describes the same
     * member.
     */
    private List<String> targetUserIds = new ArrayList<>();
    private List<String> targetUserDisplayNames = new ArrayList<>();
    private MyNotificationMessage myNotificationMessage;
    /**
     * Holds the group id from the intent until delGroupMember reuses it for the comma-joined ids
     * of the members being removed.
     */
    private String delGroupId;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_delete_group_member);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        // initRecycle queries by this id, so it must be read before the list is built.
        delGroupId = getIntent().getStringExtra("delGroupId");
        LogUtils.e("删除页的groupId: " + delGroupId);
        initRecycle();
        titleBar.setOnRightClickListener(new MeyooTitleBar.OnRightTextClickListener() {
            @Override
            public void onRightClick() {
                delGroupMember();
            }
        });
    }

    /**
     * Runs from the title bar's right action. With no member chosen it returns at once, so an
     * empty selection sends no request.
     */
    private void delGroupMember() {
        //未选择成员
        if (listTwo.isEmpty()) {
            return;
        }
        List<String> delId = new ArrayList<>();
        StringBuffer data = new StringBuffer();
        // One pass builds the comma list for the request, the id list for local deletion and the
        // two notice lists, all in the order the members were tapped.
        for (int i = 0; i < listTwo.size(); i++) {
            data.append(listTwo.get(i).getUserId()).append(",");
            delId.add(listTwo.get(i).getUserId());

            targetUserIds.add(listTwo.get(i).getUserId());
            targetUserDisplayNames.add(listTwo.get(i).getName());
        }
        //群主自己踢人的通知
        RongNoticeBean rongBean = new RongNoticeBean();
        // The notice names the operator by the nickname saved in preferences and lists the removed
        // ids and names. It is serialized with Gson into groupNoticeData.
        rongBean.setOperatorNickname(preferences.getString(Constant.NickeName, ""));
        rongBean.setTargetUserIds(targetUserIds);
        rongBean.setTargetUserDisplayNames(targetUserDisplayNames);

        Gson gson = new Gson();
        groupNoticeData = gson.toJson(rongBean);

        LogUtils.e("看看群主删人的tojson  " + groupNoticeData);

        // Drops the trailing comma: ids 12 and 34 give "12,34," and then "12,34". listTwo is
        // non-empty here, so the string always has a character to cut.
        delGroupId = String.valueOf(data);
        delGroupId = delGroupId.substring(0, delGroupId.length() - 1);
        LogUtils.e("要删除的ID" + delGroupId);
        HashMap<String, String> map = new HashMap();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        // The group sent here is Constant.groupId, not the "delGroupId" extra. Both ids are
        // RSA-encoded, while the token goes in plain.
        map.put("group_id", RsaUtils.rsaEncode(this, Constant.groupId));
        map.put("user_ids", RsaUtils.rsaEncode(this, delGroupId));

        HashMap<String, String> TT = BodyEntry.entry(map);
        loadingDialog.show();
        ApiMethod.getInstance().deleteGroupMember(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonBean commonBean) {
                loadingDialog.dismiss();
                if (commonBean.getCode().equals("1002")) {
                    logout();
                }
                if (commonBean.getMsg() != null) {
                    ToastUtils.showToast(commonBean.getMsg());
                }
                // Only code "0" changes local data. Each removed id goes through dataDelete, the
                // stored group takes the name the server returns, and that name and the returned
                // avatar go into RongIM's group cache. On any other code the screen stays open
                // with the selection intact.
                if (commonBean.getCode().equals("0")) {
                    for (int i = 0; i < delId.size(); i++) {
                        dataDelete(delId.get(i));
                    }

                    GroupList unique = groupListDao.queryBuilder().where(GroupListDao.Properties.Group_id.eq(Constant.groupId)).build().unique();
                    if(unique != null){
                        unique.setGroup_name(commonBean.getResults().getGroup_name());
                        //内存中更新，然后需要更新数据库
                        groupListDao.update(unique);
                        RongIM.getInstance().refreshGroupInfoCache(new Group(Constant.groupId,commonBean.getResults().getGroup_name(), Uri.parse(commonBean.getResults().getGroupAvatars())));
                    }

                    finish();
                }
            }

            // Failures are only logged. The dialog closes and listTwo keeps the selection, so the
            // right action can be tapped again.
            @Override
            public void onError(Throwable e) {
                LogUtils.e(e);
                LogUtils.e(e.getMessage());
                loadingDialog.dismiss();
            }

            @Override
            public void onComplete() {

            }
        }, TT, this);

    }

    private void initRecycle() {
        // Members come from the local GroupUser table for the intent's group id, not from the
        // server.
        List<GroupUser> list1 = groupUserDao.queryBuilder().where(GroupUserDao.Properties.Group_id.eq(delGroupId)).build().list();
        for (int i = 0; i < list1.size(); i++) {
            ContactsBean contactsBean = new ContactsBean();
            contactsBean.setUserId(list1.get(i).getUser_id());
            contactsBean.setPhone(list1.get(i).getPhone());
            contactsBean.setname(list1.get(i).getNickname());
            // The display name starts as the nickname. A non-empty herename and then a non-empty
            // remark override it in that order, so the remark wins when both are set.
            contactsBean.setName(list1.get(i).getNickname());
            if (list1.get(i).getHerename() != null && list1.get(i).getHerename().length() > 0) {
                contactsBean.setName(list1.get(i).getHerename());
            }
            if (list1.get(i).getRemark() != null && list1.get(i).getRemark().length() > 0) {
                contactsBean.setName(list1.get(i).getRemark());
            }
            contactsBean.setSex(list1.get(i).getSex());
            contactsBean.setPhone_search("");
            contactsBean.setRemark(list1.get(i).getRemark());
            contactsBean.setImageUrl(list1.get(i).getAvatar_url());
            contactsBean.setFriend(list1.get(i).getFriend());
            contactsBean.setTop(false);
            // The signed-in Rong user is skipped, so that user can never select themselves.
            if (!RongIM.getInstance().getCurrentUserId().equals(list1.get(i).getUser_id())) {
                list.add(contactsBean);
            }
        }
        re.setLayoutManager(mManager = new LinearLayoutManager(this));
        adapter = new CommonAdapter<ContactsBean>(this, R.layout.item_invitefriend, list) {
            @Override
            protected void convert(ViewHolder holder, final ContactsBean contactsBean, int position) {
                holder.setImageResource(R.id.profile_image, contactsBean.getImageUrl());
                holder.setText(R.id.tv_name, contactsBean.getName());
                final CheckBox checkBox = holder.getView(R.id.check);
                // The checkbox is for display only. Taps land on the row's content view, whose
                // listener flips the box and adds or removes the member in listTwo before
                // refreshing the grid. The checked state is recomputed from listTwo on each bind,
                // so recycled rows show the right state.
                checkBox.setEnabled(false);
                checkBox.setClickable(false);
                checkBox.setChecked(listTwo.contains(contactsBean));
                holder.setOnClickListener(R.id.content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!checkBox.isChecked()) {
                            checkBox.setChecked(true);
                            listTwo.add(contactsBean);
                            contactsBeanCommonAdapterTwo.notifyDataSetChanged();
                        } else {
                            checkBox.setChecked(false);
                            listTwo.remove(contactsBean);
                            contactsBeanCommonAdapterTwo.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        //indexBar初始化
        mDataHelper = new IndexBarDataHelperImpl();

        //使用side bar
        mDecoration = new SuspensionDecoration(this, list);
        //如果add两个，那么按照先后顺序，依次渲染。
        re.addItemDecoration(mDecoration);
        re.addItemDecoration(new DividerItemDecoration(this, 1));

        mIndexBar
                .setmPressedShowTextView(tvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(mManager)
        ;

        re.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // init data
        mIndexBar.setmSourceDatas(list)
                .invalidate();
        mDecoration.setmDatas(list);


        // Shows the chosen members' avatars in rows of five, with the item's group_host label
        // hidden in every cell.
        reChoose.setLayoutManager(new GridLayoutManager(this, 5));
        contactsBeanCommonAdapterTwo = new CommonAdapter<ContactsBean>(this, R.layout.item_portrait, listTwo) {
            @Override
            protected void convert(ViewHolder holder, ContactsBean contactsBean, int position) {
                holder.setImageResource(R.id.profile_image, contactsBean.getImageUrl());
                TextView view = holder.getView(R.id.group_host);
                view.setVisibility(View.GONE);
            }

        };
        contactsBeanCommonAdapterTwo.notifyDataSetChanged();
        reChoose.setAdapter(contactsBeanCommonAdapterTwo);
    }


    /**
     * 成员退出从本地删除
     * @param userId
     */
    private void dataDelete(String userId) {
        // Looks the row up by Constant.groupId and the user id. If it is found, RongIM's cached
        // member info for that group is refreshed with the stored nickname before the row is
        // deleted; a missing row is only logged.
        GroupUser groupUser = groupUserDao.queryBuilder().where(GroupUserDao.Properties.Group_id.eq(Constant.groupId)).where(GroupUserDao.Properties.User_id.eq(userId)).build().unique();
        if (groupUser == null) {
            LogUtils.e("没有这个群成员：55");
        } else {
            RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(Constant.groupId,userId,groupUser.getNickname()));
            LogUtils.e("有这个群成员吗？：" + groupUser.toString());
            groupUserDao.delete(groupUser);
        }

    }




}
