/*
 * Lists the groups saved in the local group table and opens a group chat when one is tapped. Each
 * onResume reloads every row from groupListDao and copies its name, ids and avatar into a
 * ContactsBean. It then shows the count and installs a new adapter, so changes made while the
 * screen was hidden appear. Tapping an item sets up the group extension module on the application,
 * starts the group chat through RongIM and finishes this screen.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.MeyooApplication;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.adapter.commonAdapter.CommonAdapter;
import com.ixvirel.meyoo.adapter.commonAdapter.adapterbase.ViewHolder;
import com.ixvirel.meyoo.bean.ContactsBean;
import com.ixvirel.meyoo.bean.greenDaoBean.GroupList;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class SaveGroupActivity extends BaseActivity {

    @BindView(R.id.re_save)
    RecyclerView reSave;
    @BindView(R.id.tv_groupNum)
    TextView tv_groupNum;
    private CommonAdapter<ContactsBean> adapter;
    /**
     * Reused across resumes and cleared before each refill, so entries are not duplicated.
     */
    private List<ContactsBean> list = new ArrayList<>();

    @Override
    public void setContent() {
        setContentView(R.layout.activity_save_group);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        list.clear();
        // A query with no conditions returns every saved group.
        final List<GroupList> data = groupListDao.queryBuilder().list();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                ContactsBean contactsBean = new ContactsBean();
                contactsBean.setname(data.get(i).getGroup_name());
                contactsBean.setGroup_id(data.get(i).getGroup_id());
                contactsBean.setGroup_main_id(data.get(i).getGroup_main_id());
                contactsBean.setGroupAvatars(data.get(i).getGroupAvatars());
                list.add(contactsBean);
            }
        }

        // The count comes from the rows read; for example, three rows display "3".
        tv_groupNum.setText(data.size() + "");
        // The layout manager and adapter are built again on each resume.
        reSave.setLayoutManager(new LinearLayoutManager(SaveGroupActivity.this));
        adapter = new CommonAdapter<ContactsBean>(SaveGroupActivity.this, R.layout.item_grouplist_save, list) {

            @Override
            protected void convert(ViewHolder holder, final ContactsBean contactsBean, int position) {
                holder.setText(R.id.group_Name, contactsBean.getName());
                holder.setImageResource(R.id.profile_image, contactsBean.getGroupAvatars());
                holder.setOnClickListener(R.id.content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Runs before startGroupChat on every tap.
                        MeyooApplication.getInstance().setGroupExtensionModule();
                        // Opens the chat with an empty title.
                        RongIM.getInstance().startGroupChat(SaveGroupActivity.this, contactsBean.getGroup_id(), "");
                        // Finishing means Back from the chat does not return to this list.
                        finish();
                    }
                });
            }
        };
        adapter.notifyDataSetChanged();
        reSave.setAdapter(adapter);
    }
}
