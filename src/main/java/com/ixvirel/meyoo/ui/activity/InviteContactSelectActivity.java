/*
 * Lets the user choose which contacts already registered in the app to send friend requests to.
 * The choice is stored in the database: each ContactMatchBean with IfMacth "1" carries IsCheck "1"
 * or "0", and every change is written through contactMatchBeanDao. After a change, returnChecked
 * reads the database again and recomputes the count text, the select-all box, the invite button's
 * look and the comma-joined phones string sent to FriendsValidationActivity. Registered must run
 * after initRecycle, because it fills the list the adapter already holds and then notifies the
 * adapter.
 */
package com.ixvirel.meyoo.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.adapter.commonAdapter.CommonAdapter;
import com.ixvirel.meyoo.adapter.commonAdapter.adapterbase.ViewHolder;
import com.ixvirel.meyoo.bean.greenDaoBean.ContactMatchBean;
import com.ixvirel.meyoo.bean.greendao.ContactMatchBeanDao;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.CustomDecoration;

import java.util.ArrayList;
import java.util.List;

public class InviteContactSelectActivity extends BaseActivity {

    @BindView(R.id.Rl_search)
    RelativeLayout RlSearch;
    @BindView(R.id.et_search)
    TextView etSearch;
    @BindView(R.id.check)
    CheckBox checkAll;
    @BindView(R.id.Linear)
    LinearLayout Linear;
    @BindView(R.id.bt_invFrined)
    Button btInvFrined;
    @BindView(R.id.tv_contactCount)
    TextView tvContactCount;
    @BindView(R.id.re)
    RecyclerView re;

    /**
     * Comma-joined PhoneIds of the checked rows, rebuilt by returnChecked; it is an empty string
     * when no row is checked.
     */
    private String phones;
    private CommonAdapter<ContactMatchBean> commonAdapter;
    /**
     * The adapter's data; its size is the denominator in the count text.
     */
    private List<ContactMatchBean> list = new ArrayList<>();

    @Override
    public void setContent() {
        setContentView(R.layout.activity_invite_contact_select);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        initRecycle();
        Registered();
    }


    private void initRecycle() {
        commonAdapter = new CommonAdapter<ContactMatchBean>(this, R.layout.item_auto_add, list) {

            @Override
            protected void convert(final ViewHolder holder, final ContactMatchBean contactMatchBean, int position) {
                holder.setImageResource(R.id.profile_image, contactMatchBean.getAvatar_url());
                // A bound row shows its stored IsCheck, so a rebind keeps each row's own pick.
                holder.setChecked(R.id.check, "1".equals(contactMatchBean.getIsCheck()));
                holder.setText(R.id.tv_contactName, contactMatchBean.getContactName());
                holder.setText(R.id.tv_nickName, "觅友昵称：" + contactMatchBean.getNickname());
                final CheckBox checkBox = (CheckBox) holder.getView(R.id.check);
                // A click anywhere on the row flips the checkbox and then stores the new state, so
                // the screen and the database agree before returnChecked recounts.
                holder.setOnClickListener(R.id.Linear_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkBox.isChecked()) {
                            holder.setChecked(R.id.check, false);
                            checkOrNot(false, contactMatchBean.getPhoneId());
                        } else {
                            holder.setChecked(R.id.check, true);
                            checkOrNot(true, contactMatchBean.getPhoneId());
                        }
                    }
                });
            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        re.setLayoutManager(linearLayoutManager);
        re.addItemDecoration(new CustomDecoration(this,
                1, R.drawable.recycleview_item_decoration, 20));
        re.setAdapter(commonAdapter);
    }


    private void Registered() {
        List<ContactMatchBean> Registeredlist = contactMatchBeanDao.queryBuilder().where(ContactMatchBeanDao.Properties.IfMacth.eq("1")).build().list();
        // Marks every registered contact as checked. This runs before list is filled, so inside
        // returnChecked list.size() is still 0: with 3 registered contacts the text reads (3/0)
        // and select-all is unchecked, and the lines below overwrite both.
        clearAllSelect(true);
        list.addAll(Registeredlist);
        if (list != null) {
            // Shows n/n because every registered contact was just checked, e.g. (3/3).
            tvContactCount.setText("以下联系人已注册觅友" + "(" + list.size() + "/" + list.size() + ")");
            checkAll.setChecked(true);
        }
        commonAdapter.notifyDataSetChanged();
    }


    @OnClick({R.id.check, R.id.bt_invFrined, R.id.et_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check:
                commonAdapter.notifyDataSetChanged();
                // The select-all box has already toggled itself when this runs, so its new state
                // decides whether every row is selected or cleared.
                if (!checkAll.isChecked()) {
                    btInvFrined.setAlpha(0.4f);
                    btInvFrined.setClickable(false);
                    clearAllSelect(false);
                } else {
                    btInvFrined.setAlpha(1);
                    btInvFrined.setClickable(true);
                    clearAllSelect(true);
                }
                break;
            case R.id.bt_invFrined:
                // phones was set by returnChecked during setView, so it is non-null here; an empty
                // string means no row is checked.
                if(phones.length()!=0){
                    startActivity(new Intent(this,FriendsValidationActivity.class)
                            .putExtra(Constant.Type,"autoAdd")
                            .putExtra(Constant.Phone,phones));
                }
                break;
            case R.id.et_search:
                startActivity(new Intent(this, SearchFriendActivity.class));
                break;
        }
    }


    private void clearAllSelect(boolean ifchecked) {
        List<ContactMatchBean> list;
        // Queries the database again instead of using the adapter's list, so every registered row
        // is updated even if the displayed list differs.
        list = contactMatchBeanDao.queryBuilder().where(ContactMatchBeanDao.Properties.IfMacth.eq("1")).build().list();

        for (ContactMatchBean contactMatchBean : list) {
            if (!ifchecked) {
                contactMatchBean.setIsCheck("0");
                contactMatchBeanDao.update(contactMatchBean);
            } else {
                contactMatchBean.setIsCheck("1");
                contactMatchBeanDao.update(contactMatchBean);
            }
        }
        returnChecked();
    }

    private void checkOrNot(Boolean ifChecked, Long PhoneId) {
        // Finds the registered contact with this PhoneId. greenDAO's unique() throws if more than
        // one row matches; a null result leaves the database and the counters unchanged.
        ContactMatchBean contactMatch = contactMatchBeanDao.queryBuilder().where(ContactMatchBeanDao.Properties.PhoneId.eq(PhoneId))
                .where(ContactMatchBeanDao.Properties.IfMacth.eq("1")).build().unique();
        if (contactMatch != null) {
            if (ifChecked) {
                contactMatch.setIsCheck("1");
                contactMatchBeanDao.update(contactMatch);
            } else {
                contactMatch.setIsCheck("0");
                contactMatchBeanDao.update(contactMatch);
            }
            returnChecked();
        }
    }

    private String returnChecked() {
        List<ContactMatchBean> selectCheck;
        selectCheck = contactMatchBeanDao.queryBuilder().where(ContactMatchBeanDao.Properties.IfMacth.eq("1"))
                .where(ContactMatchBeanDao.Properties.IsCheck.eq("1")).build().list();
        // The button looks enabled and is clickable only while at least one row is checked.
        if (selectCheck.size() != 0) {
            btInvFrined.setAlpha(1.0f);
            btInvFrined.setClickable(true);
        } else {
            btInvFrined.setAlpha(0.4f);
            btInvFrined.setClickable(false);
        }
        tvContactCount.setText("以下联系人已注册觅友" + "(" + selectCheck.size() + "/" + list.size() + ")");
        // Select-all shows as checked only when every listed contact is checked: 3 of 3 checks it,
        // and 2 of 3 unchecks it.
        checkAll.setChecked(selectCheck.size() != list.size() ? false : true);
        StringBuffer buffer;
        buffer = new StringBuffer();
        phones = "";
        if(selectCheck!=null&&selectCheck.size()!=0){
            for (int i = 0; i < selectCheck.size(); i++) {
                buffer.append(selectCheck.get(i).getPhoneId()).append(",");
            }
            // Each id is followed by a comma and the final comma is cut off, so PhoneIds 5 and 8
            // give "5,8".
            phones = String.valueOf(buffer).substring(0, buffer.length() - 1);
        }
        return phones;
    }
}
