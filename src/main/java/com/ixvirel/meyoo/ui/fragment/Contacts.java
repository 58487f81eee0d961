/*
 * Shows the contacts screen as one RecyclerView list: three fixed rows (new friends, add friend,
 * my group chats) followed by every user stored in the greenDAO UserInforBean table, with an
 * IndexBar side index and a suspension-header decoration. onCreateView binds the views and builds
 * the row adapter in init, and onResume reloads the list through Refesh, wraps the adapter, and
 * fills row 0 with the newest pending friend request. The field list is shared by the decoration,
 * the IndexBar and the adapter, so it is cleared and refilled in place. EventBus events either
 * rewrite row 0 or rerun onResume, and tapping row 0 marks every pending request as seen through
 * ClearDateBase.
 */
package com.ixvirel.meyoo.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.MeyooApplication;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.adapter.commonAdapter.CommonAdapter;
import com.ixvirel.meyoo.adapter.commonAdapter.adapterbase.ViewHolder;
import com.ixvirel.meyoo.adapter.commonAdapter.wrapper.HeaderAndFooterWrapper;
import com.ixvirel.meyoo.bean.AddFridendBean;
import com.ixvirel.meyoo.bean.CommonBean;
import com.ixvirel.meyoo.bean.ContactsBean;
import com.ixvirel.meyoo.bean.greenDaoBean.UserInforBean;
import com.ixvirel.meyoo.bean.greenDaoBean.VerifyMessageList;
import com.ixvirel.meyoo.bean.greenDaoBean.VerifyUserInforBean;
import com.ixvirel.meyoo.bean.greendao.UserInforBeanDao;
import com.ixvirel.meyoo.bean.greendao.VerifyMessageListDao;
import com.ixvirel.meyoo.bean.greendao.VerifyUserInforBeanDao;
import com.ixvirel.meyoo.ui.activity.AddFriendsActivity;
import com.ixvirel.meyoo.ui.activity.AddFriendsStartChatActivity;
import com.ixvirel.meyoo.ui.activity.NewFriendActivity;
import com.ixvirel.meyoo.ui.activity.SaveGroupActivity;
import com.ixvirel.meyoo.ui.activity.SearchContactsActivity;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.DaoManagerTest;
import com.ixvirel.meyoo.utils.GetAdapters;
import com.ixvirel.meyoo.widget.DividerItemDecoration;
import com.ixvirel.meyoo.widget.XCRoundRectImageView;
import com.mcxtzhang.indexlib.IndexBar.helper.IIndexBarDataHelper;
import com.mcxtzhang.indexlib.IndexBar.helper.IndexBarDataHelperImpl;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Contacts extends Fragment {

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.search_rl)
    RelativeLayout searchRl;
    @BindView(R.id.rv_contacts)
    RecyclerView rvContacts;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.addfriends)
    XCRoundRectImageView addfriends;
    @BindView(R.id.tv_addfriend)
    TextView tvAddfriend;
    @BindView(R.id.linear_addfriend)
    LinearLayout linearAddfriend;
    @BindView(R.id.profile_image)
    XCRoundRectImageView profileImage;
    @BindView(R.id.tv_group)
    TextView tvGroup;
    @BindView(R.id.Linear_saveGroip)
    LinearLayout LinearSaveGroip;
    private SuspensionDecoration mDecoration;
    private LinearLayoutManager mManager;
    /**
     * Backing list shared by the decoration, the IndexBar and adapter2. Indices 0 to 2 always hold
     * newFriend, addFriend and myGroup after Refesh, and contacts start at index 3.
     */
    private List<ContactsBean> list = new ArrayList<>();
    private IIndexBarDataHelper mDataHelper;
    private CommonAdapter<ContactsBean> adapter2;
    Unbinder unbinder;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private UserInforBeanDao userInforBeanDao;
    /**
     * One instance is reused for every contact tap. Each tap overwrites its fields and sends it as
     * the single element of resultsBeanList.
     */
    private  AddFridendBean.ResultsBean resultsBean = new AddFridendBean.ResultsBean();
    private List<AddFridendBean.ResultsBean> resultsBeanList = new ArrayList<>();
    private List<UserInforBean> data = new ArrayList<>();
    private static Contacts contacts;
    /**
     * The fixed-row beans live as long as the fragment and are re-added on each Refesh. Name,
     * avatar and notice written into row 0 by onResume or an event therefore stay until
     * ClearDateBase resets them.
     */
    private  ContactsBean newFriend = new ContactsBean();
    private  ContactsBean addFriend = new ContactsBean();
    private  ContactsBean myGroup = new ContactsBean();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so setContactsBack only runs while
        // the view exists.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_contacts, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * Sets up the fixed rows, the layout manager, the decorations and adapter2. It does not attach
     * an adapter to the RecyclerView; Refesh does that, so init must run before it.
     */
    private void init() {
        // All three fixed rows are flagged as top entries and share the ↑ index tag, so they are
        // not indexed by a letter of their names.
        newFriend.setname("新的朋友");
        newFriend.setTop(true);
        newFriend.setBaseIndexTag("↑");

        addFriend.setname("添加好友");
        addFriend.setTop(true);
        addFriend.setBaseIndexTag("↑");

        myGroup.setname("我的群聊");
        myGroup.setTop(true);
        myGroup.setBaseIndexTag("↑");

        // The manager is kept in a field because Refesh hands it to the IndexBar for scrolling.
        rvContacts.setLayoutManager(mManager = new LinearLayoutManager(getContext()));
        // The decoration holds the same list reference, so later clear and add calls in Refesh
        // reach it without a new decoration.
        mDecoration = new SuspensionDecoration(getActivity(), list);
        rvContacts.addItemDecoration(mDecoration);
        //如果add两个，那么按照先后顺序，依次渲染。
        rvContacts.addItemDecoration(new DividerItemDecoration(getActivity(), 1));

        mDataHelper = new IndexBarDataHelperImpl();
        adapter2 = new CommonAdapter<ContactsBean>(getContext(), R.layout.item_contacts_list, list) {

            @Override
            protected void convert(ViewHolder holder, ContactsBean contactsBean, int position) {
                // Rows are recycled, so tv_extra is hidden first and shown again only for row 0
                // when it has a notice.
                holder.setVisible(R.id.tv_extra,false);
                holder.setText(R.id.tv_name, contactsBean.getName());
                holder.setImageResource(R.id.profile_image,contactsBean.getImageUrl());
                // Positions 0, 1 and 2 are the fixed rows that Refesh adds first. Row 0 keeps the
                // new_friends icon unless a verify notice is set; then the requester's image,
                // notice text and count replace it. After ClearDateBase empties the notice, the
                // icon returns on the next bind.
                if(position==0)
                {
                    holder.setImage(R.id.profile_image,R.mipmap.new_friends);
                    holder.setVisible(R.id.tv_unreadCount,false);
                    if(contactsBean.getVerifyNotice()!=null&&contactsBean.getVerifyNotice().length()>0)
                    {
                        holder.setImageResource(R.id.profile_image,contactsBean.getImageUrl());
                        holder.setVisible(R.id.tv_extra,true);
                        holder.setVisible(R.id.tv_unreadCount,true);
                        holder.setText(R.id.tv_extra, contactsBean.getVerifyNotice());
                        holder.setText(R.id.tv_unreadCount,contactsBean.getVerifyNoticeCount());
                    }

                }
                if(position==1)
                {
                    holder.setImage(R.id.profile_image,R.mipmap.add_friends);
                }
                if(position==2)
                {
                    holder.setImage(R.id.profile_image,R.mipmap.group);
                }
                holder.setOnClickListener(R.id.content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Runs for every row, including the fixed ones, so Constant.userId is
                        // overwritten by whatever user id the tapped bean holds.
                        MeyooApplication.getInstance().setPrivateChatExtensionModule();
                        Constant.userId = contactsBean.getUserId();
                        if(position==0)
                        {
                            startActivity(new Intent(getActivity(), NewFriendActivity.class));
                            // Clears the pending counts and hides the badge at once, without
                            // waiting for the row to be bound again.
                            ClearDateBase();
                            holder.setVisible(R.id.tv_unreadCount,false);
                        }else  if(position==1)
                        {
                            startActivity(new Intent(getActivity(), AddFriendsActivity.class));
                        }else if(position==2)
                        {
                            startActivity(new Intent(getActivity(), SaveGroupActivity.class));
                        }
                        else
                        {
                            // Contact rows copy their fields into resultsBean, with phone search
                            // blanked. They pass it as a one-element list under
                            // Constant.SearchData to AddFriendsStartChatActivity.
                            Intent i = new Intent(getActivity(), AddFriendsStartChatActivity.class);
                            Bundle bundle = new Bundle();
                            resultsBean.setUser_id(contactsBean.getUserId());
                            resultsBean.setPhone(contactsBean.getPhone());
                            resultsBean.setNickname(contactsBean.getName());
                            resultsBean.setSex(contactsBean.getSex());
                            resultsBean.setPhone_search("");
                            resultsBean.setRemark(contactsBean.getRemark());
                            resultsBean.setAvatar_url(contactsBean.getImageUrl());
                            resultsBean.setFriend(contactsBean.getFriend());
                            // Clearing first keeps the list at exactly one element across repeated
                            // taps.
                            resultsBeanList.clear();
                            resultsBeanList.add(resultsBean);
                            bundle.putSerializable(Constant.SearchData,(Serializable)resultsBeanList);
                            i.putExtras(bundle);

                            startActivity(i);
                        }


                    }
                });
            }
        };
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the register in onCreateView. unbind then nulls every
        // bound view field.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();

    }


    /**
     * Tapping the search bar opens the contact search screen.
     */
    @OnClick(R.id.search_rl)

    public void onViewClicked() {
        Intent i = new Intent(getActivity(), SearchContactsActivity.class);
        startActivity(i);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The DAO manager is initialised before any session is requested, here and in
        // ClearDateBase.
        DaoManagerTest.getInstance().init(getActivity());

    try {
            // Refesh must come first. It rebuilds the list and creates headerAndFooterWrapper,
            // which the notify below uses.
            Refesh();
            userInforBeanDao = DaoManagerTest.getInstance().getDaoSession().getUserInforBeanDao();
            VerifyUserInforBeanDao verifyUserInforBeanDao = DaoManagerTest.getInstance().getDaoSession().getVerifyUserInforBeanDao();
            VerifyMessageListDao verifyMessageListDao = DaoManagerTest.getInstance().getDaoSession().getVerifyMessageListDao();
            // Pending requests are rows whose Count equals "1", newest Time first. ClearDateBase
            // sets Count to 0, which removes them from this query.
            List<VerifyUserInforBean> verifyUserInforBeanList= verifyUserInforBeanDao.queryBuilder().where(VerifyUserInforBeanDao.Properties.Count.eq("1")).orderDesc(VerifyUserInforBeanDao.Properties.Time).build().list();
            if(verifyUserInforBeanList.size()!=0)
            {
                // If the newest requester has no stored message, the notice is left empty.
                List<VerifyMessageList> verifyMessageLists= verifyMessageListDao.queryBuilder().where(VerifyMessageListDao.Properties.From_UserId.eq(String.valueOf(verifyUserInforBeanList.get(0).getUser_id()))).orderDesc(VerifyMessageListDao.Properties.ReceiveTime).build().list();
                // Row 0 shows the newest requester's avatar and nickname, and the notice count is
                // the number of pending requests; for example, three pending rows give "3".
                list.get(0).setImageUrl(verifyUserInforBeanList.get(0).getAvatar_url());
                list.get(0).setname(verifyUserInforBeanList.get(0).getNickname());
                list.get(0).setVerifyNotice(verifyMessageLists.isEmpty() ? "" : verifyMessageLists.get(0).getVerifyMessage());
                list.get(0).setVerifyNoticeCount(String.valueOf(verifyUserInforBeanList.size()));
                headerAndFooterWrapper.notifyDataSetChanged();
            }
        }catch (Exception e)
    {
        // Any failure only logs. Row 0 then keeps whatever Refesh and earlier updates left in it.
        e.printStackTrace();
        LogUtils.e("刷新异常");
    }
    }

    /**
     * Rebuilds the list in place from the database, then replaces the IndexBar data and the
     * RecyclerView adapter. It is called from onResume and, through the RefreshContacts event,
     * from setContactsBack.
     */
    public void Refesh() {
        userInforBeanDao = DaoManagerTest.getInstance().getDaoSession().getUserInforBeanDao();
        list.clear();
        // the first three rows are the fixed entries, contacts follow
        list.add(newFriend);
        list.add(addFriend);
        list.add(myGroup);
       try {
           // Loads every stored user with no ordering clause. Rows appear in query order after the
           // fixed entries.
           data = userInforBeanDao.queryBuilder().build().list();
           if (data != null) {
               for (int i = 0; i < data.size(); i++) {
                   ContactsBean contactsBean = new ContactsBean();
                   contactsBean.setUserId(data.get(i).getUser_id());
                   contactsBean.setPhone(data.get(i).getPhone());
                   // An empty or null remark falls back to the nickname.
                   if (data.get(i).getRemark() == null || data.get(i).getRemark().length() == 0) {
                       // For example, a remark of "Bob" shows Bob, while a null or empty remark
                       // shows the nickname.
                       contactsBean.setName(data.get(i).getNickname());
                   } else {
                       contactsBean.setName(data.get(i).getRemark());
                   }
                   contactsBean.setSex(data.get(i).getSex());
                   contactsBean.setPhone_search("");
                   contactsBean.setRemark(data.get(i).getRemark());
                   contactsBean.setImageUrl(data.get(i).getAvatar_url());
                   contactsBean.setFriend(data.get(i).getFriend());
                   list.add(contactsBean);
               }
           }
           // The IndexBar receives the hint view, the layout manager and the refilled list, so its
           // letters follow the current rows.
           mIndexBar.setmPressedShowTextView(mTvSideBarHint).setNeedRealIndex(true).setmLayoutManager(mManager).setmSourceDatas(list).invalidate();
           // A new wrapper is built on each refresh with the contact count, excluding the three
           // fixed rows. For example, five stored users give a list of 8 and pass 5.
           headerAndFooterWrapper = GetAdapters.getFootAdapter(getActivity(), adapter2, list.size() - 3);
           mDataHelper = new IndexBarDataHelperImpl();
           rvContacts.setAdapter(headerAndFooterWrapper);
       }catch (Exception e)
       {
           // On failure the list still holds the fixed rows, but the adapter from this call is not
           // attached.
           e.printStackTrace();
       }
    }

    /**
     * Marks every pending request as seen by setting Count to 0 and updating each row. It then
     * posts an AddFriendCount event with code 0 and resets row 0's name and notice. Row 0's image
     * URL and count are left as they were; the caller hides the badge itself.
     */
    private void ClearDateBase() {
        DaoManagerTest.getInstance().init(getActivity());
        VerifyUserInforBeanDao verifyUserInforBeanDao = DaoManagerTest.getInstance().getDaoSession().getVerifyUserInforBeanDao();
        List<VerifyUserInforBean> verifyUserInforBeans = verifyUserInforBeanDao.queryBuilder().where(VerifyUserInforBeanDao.Properties.Count.eq("1")).build().list();
        if(verifyUserInforBeans.size()!=0)
        {
         for(int i =0;i<verifyUserInforBeans.size();i++)
         {
             VerifyUserInforBean verifyUserInforBean = verifyUserInforBeans.get(i);
             verifyUserInforBean.setCount(0);
             verifyUserInforBeanDao.update(verifyUserInforBean);
         }
        }
        CommonBean commonBean = new CommonBean();
        commonBean.setMsg("AddFriendCount");
        commonBean.setCode("0");
        // This fragment also receives the event. setContactsBack ignores it because the message is
        // neither RefreshContact nor RefreshContacts.
        EventBus.getDefault().post(commonBean);
        list.get(0).setname("新的朋友");
        list.get(0).setVerifyNotice("");
        headerAndFooterWrapper.notifyDataSetChanged();
    }


    /**
     * Handles the add-friend and group shortcut views outside the list. The group views open
     * SaveGroupActivity and the add-friend views open AddFriendsActivity.
     */
    @OnClick({R.id.profile_image, R.id.linear_addfriend, R.id.Linear_saveGroip, R.id.tv_group, R.id.addfriends, R.id.tv_addfriend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.profile_image:
                startActivity(new Intent(getActivity(), SaveGroupActivity.class));
                break;
            case R.id.linear_addfriend:
                startActivity(new Intent(getActivity(), AddFriendsActivity.class));
                break;
            case R.id.addfriends:
                startActivity(new Intent(getActivity(), AddFriendsActivity.class));
                break;
            case R.id.tv_addfriend:
                startActivity(new Intent(getActivity(), AddFriendsActivity.class));
                break;
            case R.id.Linear_saveGroip:
                startActivity(new Intent(getActivity(), SaveGroupActivity.class));
                break;
            case R.id.tv_group:
                startActivity(new Intent(getActivity(), SaveGroupActivity.class));
                break;
        }
    }

    /**
     * Delivered on the main thread. A null message is ignored. RefreshContact copies the event's
     * avatar, name, notice and count into row 0, and RefreshContacts reloads everything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setContactsBack(CommonBean commonBean) {
        if (commonBean.getMsg() != null) {
            if (commonBean.getMsg().equals("RefreshContact")) {
                LogUtils.e(list.toString());
                list.get(0).setImageUrl(commonBean.getAvatar_url());
                list.get(0).setname(commonBean.getName());
                list.get(0).setVerifyNotice(commonBean.getVerifyNotice());
                list.get(0).setVerifyNoticeCount(commonBean.getSetVerifyNoticeCount());
                headerAndFooterWrapper.notifyDataSetChanged();
            }
            if(commonBean.getMsg().equals("RefreshContacts"))
            {
                // Reruns the whole onResume path, so the list, adapter and row 0 are rebuilt from
                // the database.
                onResume();
            }
        }
    }

}
