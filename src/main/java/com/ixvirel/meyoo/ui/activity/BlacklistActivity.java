/*
 * Shows the locally stored blacklist as a list and opens a profile screen for the tapped entry.
 * setContent inflates and binds the layout, and setView builds the RecyclerView and its adapter
 * over the list field. onResume refills that list from the blacklist table each time the screen
 * comes back, so changes made on a profile screen show on return. A tap turns the row into a
 * one-element AddFridendBean.ResultsBean list and passes it as a Serializable extra. The row's
 * friend flag decides which screen is opened.
 */
package com.ixvirel.meyoo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.adapter.commonAdapter.CommonAdapter;
import com.ixvirel.meyoo.adapter.commonAdapter.adapterbase.ViewHolder;
import com.ixvirel.meyoo.bean.AddFridendBean;
import com.ixvirel.meyoo.bean.ContactsBean;
import com.ixvirel.meyoo.bean.greenDaoBean.BlackListBean;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.CustomDecoration;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BlacklistActivity extends BaseActivity {


    @BindView(R.id.re_blackList)
    RecyclerView reBlackList;
    @BindView(R.id.linear_hide)
    LinearLayout linearHide;

    /**
     * This is the list passed to the adapter in setView. onResume clears and refills this same
     * instance and then notifies the adapter.
     */
    private List<ContactsBean> list = new ArrayList<ContactsBean>();
    /**
     * Raw rows from the blacklist table. The query result replaces this list on every resume.
     */
    private List<BlackListBean> data = new ArrayList<>();

    private CommonAdapter<ContactsBean> adapter;
    private ContactsBean contactsBean = new ContactsBean();

    private SuspensionDecoration mDecoration;       //定义分割线

    private AddFridendBean.ResultsBean resultsBean = new AddFridendBean.ResultsBean();
    /**
     * Shared by every tap. It is cleared and given exactly one entry before each launch, so the
     * extra carries only the tapped person.
     */
    private List<AddFridendBean.ResultsBean> resultsBeanList = new ArrayList<>();
    private AddFridendBean.ResultsBean resultsBeaNotFriend = new AddFridendBean.ResultsBean();

    @Override
    public void setContent() {
        setContentView(R.layout.activity_blacklist);
        // ButterKnife.bind must follow setContentView, because it looks up the annotated views in
        // the layout that was just inflated.
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {

        // A vertical list with a drawable divider between rows.
        reBlackList.setLayoutManager(new LinearLayoutManager(this));
        reBlackList.addItemDecoration(new CustomDecoration(this, 1, R.drawable.recycleview_item_decoration, 20));
        adapter = new CommonAdapter<ContactsBean>(this, R.layout.item_blacklist, list) {
            @Override
            protected void convert(ViewHolder holder, ContactsBean contactsBean, final int position) {
                // The name and avatar come from the row at this position in the list field.
                holder.setText(R.id.tv_name, list.get(position).getName());

                holder.setImageResource(R.id.profile_image, list.get(position).getImageUrl());

                holder.setOnClickListener(R.id.content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final Bundle bundle = new Bundle();

                        // Here contactsBean is the convert parameter, which shadows the field of
                        // the same name.
                        LogUtils.e(contactsBean.toString());
                        // The flag is compared as the string "0". Any other value is handled as a
                        // friend.
                        if (contactsBean.getFriend().equals("0")){
                            //如果不是好友
                            Intent intent = new Intent(BlacklistActivity.this, AddFriendsDetailActivity.class);
                            resultsBeaNotFriend.setUser_id(contactsBean.getUserId());
                            resultsBeaNotFriend.setAvatar_url(contactsBean.getImageUrl());
                            resultsBeaNotFriend.setNickname(contactsBean.getName());
                            resultsBeaNotFriend.setFriend("0");
                            resultsBeanList.clear();
                            resultsBeanList.add(resultsBeaNotFriend);
                            // Only this branch adds the "Type" extra, with the value "BlackList".
                            intent.putExtra("Type","BlackList");
                            bundle.putSerializable(Constant.SearchData, (Serializable) resultsBeanList);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            //如果是好友
                            resultsBean.setUser_id(list.get(position).getUserId());
                            resultsBean.setPhone(list.get(position).getPhone());
                            resultsBean.setNickname(list.get(position).getName());
                            resultsBean.setSex(list.get(position).getSex());
                            resultsBean.setPhone_search("");
                            resultsBean.setRemark(list.get(position).getRemark());
                            resultsBean.setAvatar_url(list.get(position).getImageUrl());
                            resultsBean.setFriend(list.get(position).getFriend());
                            resultsBeanList.clear();
                            resultsBeanList.add(resultsBean);

                            Intent intent = new Intent(BlacklistActivity.this, AddFriendsStartChatActivity.class);
                            bundle.putSerializable(Constant.SearchData, (Serializable) resultsBeanList);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }


                    }
                });
            }
        };
        adapter.notifyDataSetChanged();
        reBlackList.setAdapter(adapter);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both lists are cleared first, so a resume never shows rows twice.
        list.clear();
        data.clear();
        // Every blacklist row is read, with no filter or ordering, and the result replaces data.
        data = blackListBeanDao.queryBuilder().build().list();
        // Each table row becomes one ContactsBean. For example, three rows give three list entries
        // and one adapter refresh. This step needs the adapter that setView has already created.
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                ContactsBean contactsBean = new ContactsBean();
                contactsBean.setUserId(data.get(i).getUser_id());
                contactsBean.setPhone(data.get(i).getPhone());
                contactsBean.setName(data.get(i).getNickname());
                contactsBean.setSex(data.get(i).getSex());
                contactsBean.setPhone_search("");
                contactsBean.setRemark(data.get(i).getRemark());
                contactsBean.setImageUrl(data.get(i).getAvatar_url());
                contactsBean.setFriend(data.get(i).getFriend());
                list.add(contactsBean);
            }
            adapter.notifyDataSetChanged();
        }
        // An empty table makes the placeholder view linearHide visible.
        if (data.size() == 0) {
            linearHide.setVisibility(View.VISIBLE);

        }
    }
}
