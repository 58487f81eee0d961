/*
 * Displays the current group's notice from the local GroupList row. For the group owner only,
 * setView adds a right-side "编辑" (edit) button that opens GroupNoticeActivity. Because onResume
 * re-reads the row on every return, a notice saved there shows up here without a reload.
 */
package com.ixvirel.meyoo.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.greenDaoBean.GroupList;
import com.ixvirel.meyoo.bean.greendao.GroupListDao;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.widget.MeyooTitleBar;

import io.rong.imkit.RongIM;

/*
 * 群公告查看界面
 * */
public class GroupNoticeShowActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    MeyooTitleBar titleBar;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.rl_noNotice)
    RelativeLayout rl_noNotice;
    @Override
    public void setContent() {
        setContentView(R.layout.activity_group_notice_show);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        GroupList groupList = groupListDao.queryBuilder().where(GroupListDao.Properties.Group_id.eq(Constant.groupId)).build().unique();
        if (groupList != null){
            // Ownership means the current Rong user id equals the row's group_main_id; other
            // members get no edit button, and with no row nobody does.
            if (RongIM.getInstance().getCurrentUserId().equals(groupList.getGroup_main_id())){
                titleBar.setRightText("编辑");
                titleBar.setRightTexVisible(true);
                titleBar.setOnRightClickListener(new MeyooTitleBar.OnRightTextClickListener() {
                    @Override
                    public void onRightClick() {
                        Intent intent = new Intent(GroupNoticeShowActivity.this,GroupNoticeActivity.class);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        GroupList  groupList = groupListDao.queryBuilder().where(GroupListDao.Properties.Group_id.eq(Constant.groupId)).build().unique();
        // With no row or a null notice, neither view's visibility changes, so the layout defaults
        // stay; an empty string shows the no-notice placeholder.
        if (groupList != null && groupList.getGroup_notice() != null ){
            if (groupList.getGroup_notice().length() != 0){
                tvNotice.setVisibility(View.VISIBLE);
                rl_noNotice.setVisibility(View.GONE);
                tvNotice.setText(groupList.getGroup_notice());
            }else {
                tvNotice.setVisibility(View.GONE);
                rl_noNotice.setVisibility(View.VISIBLE);
            }
        }
    }
}
