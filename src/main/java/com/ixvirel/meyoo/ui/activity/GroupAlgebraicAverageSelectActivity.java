/*
 * Reads the group's members from the local greenDAO table into list and shows them in a checkable
 * list. Each tap adds the member to selected or drops it, and the title bar's right button sends
 * selected on. The activity registers with EventBus in setContent and unregisters in onDestroy,
 * which lets reBack close it from the next screen.
 */
package com.ixvirel.meyoo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.adapter.commonAdapter.CommonAdapter;
import com.ixvirel.meyoo.adapter.commonAdapter.adapterbase.ViewHolder;
import com.ixvirel.meyoo.bean.CommonEvenBusBean;
import com.ixvirel.meyoo.bean.ContactsBean;
import com.ixvirel.meyoo.bean.greenDaoBean.GroupUser;
import com.ixvirel.meyoo.bean.greendao.GroupUserDao;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.ixvirel.meyoo.widget.DividerItemDecoration;
import com.ixvirel.meyoo.widget.MeyooTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Picks the members of group Constant.groupId who take part in an AA bill (at most
 * Constant.max_aa_num), then opens GroupAlgebraicAverageBeforeActivity with them under the Bundle
 * key "GroupAlgebraicAverage". Closes when that screen posts its CommonEvenBusBean("0").
 */
public class GroupAlgebraicAverageSelectActivity extends BaseActivity {
    private MeyooTitleBar titleBar;
    /**
     * One ContactsBean per stored member, built once in setView. The adapter renders this same
     * list.
     */
    private List<ContactsBean> list = new ArrayList<>();
    /**
     * Picks in tap order. It holds the same objects as list, so the adapter's contains and remove
     * calls compare against the row's bean.
     */
    private ArrayList<ContactsBean> selected = new ArrayList<>();

    @Override
    public void setContent() {
        setContentView(R.layout.activity_group_algebraic_average_select);
        // Registration lasts until onDestroy; without it reBack would never receive the closing
        // event.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setView() {
        titleBar = findViewById(R.id.title_bar);
        // If no member is stored for Constant.groupId, the list stays empty and the right button
        // only shows the pick-someone toast.
        List<GroupUser> data = groupUserDao.queryBuilder().where(GroupUserDao.Properties.Group_id.eq(Constant.groupId)).build().list();
        for (int i = 0; i < data.size(); i++) {
            ContactsBean contactsBean = new ContactsBean();
            contactsBean.setUserId(data.get(i).getUser_id());
            contactsBean.setPhone(data.get(i).getPhone());
            // Shown name: remark, else name in the group, else nickname.
            contactsBean.setName(data.get(i).getNickname());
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
            list.add(contactsBean);
        }
        RecyclerView re = findViewById(R.id.re_select);
        re.setLayoutManager(new LinearLayoutManager(this));
        re.addItemDecoration(new DividerItemDecoration(this, 1));
        re.setAdapter(new CommonAdapter<ContactsBean>(this, R.layout.item_invitefriend, list) {
            @Override
            protected void convert(ViewHolder holder, ContactsBean contactsBean, int position) {
                holder.setImageResource(R.id.profile_image, contactsBean.getImageUrl());
                holder.setText(R.id.tv_name, contactsBean.getName());
                // The box is set from selected on every bind, because a recycled row would
                // otherwise keep another member's tick.
                holder.setChecked(R.id.check, selected.contains(contactsBean));
                holder.setOnClickListener(R.id.content, v -> {
                    if (selected.contains(contactsBean)) {
                        selected.remove(contactsBean);
                    } else if (selected.size() >= Integer.parseInt(Constant.max_aa_num)) {
                        ToastUtils.showToast("最多选择" + Constant.max_aa_num + "人");
                        return;
                    } else {
                        selected.add(contactsBean);
                    }
                    ((CheckBox) holder.getView(R.id.check)).setChecked(selected.contains(contactsBean));
                    // The count goes into the button text, for example 确定(3) after three picks.
                    titleBar.setRightText("确定(" + selected.size() + ")");
                });
            }
        });
        titleBar.setOnRightClickListener(() -> {
            // With nothing picked, no screen is opened.
            if (selected.size() == 0) {
                ToastUtils.showToast("请选择参与人");
                return;
            }
            Intent intent = new Intent(this, GroupAlgebraicAverageBeforeActivity.class);
            Bundle bundle = new Bundle();
            // selected is an ArrayList, so it fits putSerializable; the next screen reads it under
            // this key.
            bundle.putSerializable("GroupAlgebraicAverage", selected);
            intent.putExtras(bundle);
            // This screen stays open underneath and closes only through reBack.
            startActivity(intent);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reBack(CommonEvenBusBean bean) {
        // GroupAlgebraicAverageBeforeActivity posts CommonEvenBusBean("0") just before it hands the
        // amounts back and finishes.
        if ("0".equals(bean.getCode()) && bean.getType() == null) {
            // Beans with another code, or with a type set, are ignored, so other CommonEvenBusBean
            // posts leave this screen open.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the bus would keep a reference to the finished activity and could still
        // call reBack.
        EventBus.getDefault().unregister(this);
    }
}
