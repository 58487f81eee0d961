/*
 * Searches the local friend records as the user types. setView loads every UserInforBean row into
 * list2 as a ContactsBean, using the remark as the name when it is set and the nickname otherwise.
 * It leaves the adapter's list empty, so nothing shows until text is typed. Each text change
 * refills list from list2 by matching the text against the name or the Cn2Spell initials of the
 * remark and phone, and empty text empties it. Tapping a result starts a private chat, and
 * onResume toggles the soft keyboard after a short delay.
 */
package com.ixvirel.meyoo.ui.activity;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.adapter.commonAdapter.CommonAdapter;
import com.ixvirel.meyoo.adapter.commonAdapter.adapterbase.ViewHolder;
import com.ixvirel.meyoo.bean.ContactsBean;
import com.ixvirel.meyoo.bean.greenDaoBean.UserInforBean;
import com.ixvirel.meyoo.bean.greendao.UserInforBeanDao;
import com.ixvirel.meyoo.utils.Cn2Spell;
import com.ixvirel.meyoo.utils.CustomDecoration;
import com.ixvirel.meyoo.utils.DaoManagerTest;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class SearchContactsActivity extends BaseActivity {

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.et_search)
    EditText search;
    @BindView(R.id.im_clear)
    ImageView imClear;
    @BindView(R.id.Rl_search)
    RelativeLayout RlSearch;
    @BindView(R.id.re)
    RecyclerView re;
    @BindView(R.id.indexBar)
    IndexBar indexBar;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;
    private CommonAdapter<ContactsBean> adapter;
    /**
     * The adapter's backing list; it is refilled in place and followed by notifyDataSetChanged
     * rather than replaced.
     */
    private List<ContactsBean> list = new ArrayList<>();
    /**
     * The full set of contacts, filled once in setView and never filtered.
     */
    private List<ContactsBean> list2 = new ArrayList<>();
    private UserInforBeanDao userInforBeanDao;
    private List<UserInforBean> data = new ArrayList<>();
    private ContactsBean contactsBean = new ContactsBean();
    @Override
    public void setContent() {
        setContentView(R.layout.activity_search_contacts);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        // Must run before getDaoSession on the next line.
        DaoManagerTest.getInstance().init(this);
        userInforBeanDao = DaoManagerTest.getInstance().getDaoSession().getUserInforBeanDao();
        data = userInforBeanDao.queryBuilder().build().list();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                ContactsBean contactsBean = new ContactsBean();
                contactsBean.setUserId(data.get(i).getUser_id());
                contactsBean.setPhone(data.get(i).getPhone());
                // An empty or null remark falls back to the nickname; for example, remark "" and
                // nickname "Amy" give "Amy".
                if (data.get(i).getRemark() == null || data.get(i).getRemark().length() == 0) {
                    contactsBean.setName(data.get(i).getNickname());
                } else {
                    contactsBean.setName(data.get(i).getRemark());
                }

                contactsBean.setSex(data.get(i).getSex());
                // Every entry gets an empty phone_search value.
                contactsBean.setPhone_search("");
                contactsBean.setRemark(data.get(i).getRemark());
                contactsBean.setImageUrl(data.get(i).getAvatar_url());
                contactsBean.setFriend(data.get(i).getFriend());
                list.add(contactsBean);
            }
            // Copies everything into list2, then empties list so the screen starts with no
            // results.
            list2.addAll(list);
            list.clear();
        }
        re.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<ContactsBean>(this, R.layout.item_blacklist, list) {
            @Override
            protected void convert(ViewHolder holder, final ContactsBean contactsBean, int position) {
                // Name and avatar are read from list at this position.
                holder.setText(R.id.tv_name, list.get(position).getName());
                holder.setImageResource(R.id.profile_image, list.get(position).getImageUrl());
                holder.setOnClickListener(R.id.content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the remark, not the display name, as the chat title.
                        RongIM.getInstance().startPrivateChat(SearchContactsActivity.this, contactsBean.getUserId(), contactsBean.getRemark());
                    }
                });

            }
        };
        // Adds a divider decoration between the result rows.
        re.addItemDecoration(new CustomDecoration(SearchContactsActivity.this, 1, R.drawable.recycleview_item_decoration, 30));
        re.setAdapter(adapter);
        imClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with empty text, which empties the
                // results.
                search.setText("");
            }
        });

        // Shows a Done action on the keyboard.
        search.setImeOptions(EditorInfo.IME_ACTION_DONE);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                    // Rebuilds the results from the full list2 on every change, so deleting
                    // characters widens the match again.
                    list.clear();
                    for(ContactsBean bean:list2){
                        String nameunicode= Cn2Spell.getPinYinHeadChar(bean.getRemark());
                        String phonUnicode=Cn2Spell.getPinYinHeadChar(bean.getPhone());
                        // Case-sensitive substring checks; for example, typing "zs" keeps an entry
                        // whose remark initials contain "zs".
                        if (nameunicode.contains(s.toString())||bean.getName().contains(s.toString())||phonUnicode.contains(s.toString()))
                        {
                            list.add(bean);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // contains("") is true for every entry, so empty text would list everyone;
                    // this clears the list to show nothing instead.
                    if (s.length() == 0) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }


            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs 100 ms after resume on the main thread; toggleSoftInput shows the keyboard if it is
        // hidden and hides it if it is showing.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);     //设置多久后执行
    }
}
