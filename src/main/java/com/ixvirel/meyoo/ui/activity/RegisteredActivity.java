/*
 * Shows the phone's contacts split into rows the server matched to accounts and rows that can be
 * invited. After a short delay it reads numbers from the contacts provider, normalizes and filters
 * them, saves each one to the local ContactMatchBean table and sends the comma-joined list to the
 * match endpoint. Matched rows are updated in the table, and the screen is then rebuilt from it.
 * The shared list backs the adapter, the sticky-header decoration and the index bar, while
 * listCopy holds the invitable rows for the search filter. An EventBus handler can rerun the scan,
 * so the register call in setContent must stay paired with the unregister in onDestroy.
 */
package com.ixvirel.meyoo.ui.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.adapter.commonAdapter.CommonAdapter;
import com.ixvirel.meyoo.adapter.commonAdapter.adapterbase.ViewHolder;
import com.ixvirel.meyoo.bean.AddFridendBean;
import com.ixvirel.meyoo.bean.CommonBean;
import com.ixvirel.meyoo.bean.CommonEvenBusBean;
import com.ixvirel.meyoo.bean.PhoneMatchBean;
import com.ixvirel.meyoo.bean.greenDaoBean.ContactMatchBean;
import com.ixvirel.meyoo.bean.greenDaoBean.UserInforBean;
import com.ixvirel.meyoo.bean.greendao.ContactMatchBeanDao;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Cn2Spell;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.RsaUtils;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.ixvirel.meyoo.widget.DividerItemDecoration;
import com.mcxtzhang.indexlib.IndexBar.helper.IIndexBarDataHelper;
import com.mcxtzhang.indexlib.IndexBar.helper.IndexBarDataHelperImpl;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import io.reactivex.Observer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.disposables.Disposable;

public class RegisteredActivity extends BaseActivity {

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
    IndexBar mIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    @BindView(R.id.tv_contactCount)
    TextView tv_contactCount;
    @BindView(R.id.re_content)
    LinearLayout re_content;
    @BindView(R.id.Linear)
    LinearLayout Linear;
    @BindView(R.id.Linea_more)
    LinearLayout Linea_more;
    @BindView(R.id.tv_contactMore)
    TextView tv_contactMore;
    private LinearLayoutManager mManager;
    private CommonAdapter<ContactMatchBean> waveBarBeanCommonAdapter;
    private SuspensionDecoration mDecoration;
    private IIndexBarDataHelper mDataHelper;
    /**
     * Recreated on every scan and used to collect accepted numbers, each followed by a comma.
     */
    private StringBuffer stringBuffer;
    /**
     * Comma-separated request payload, null until the first scan finishes.
     */
    private String phones = null;
    private PopupWindow popupWindow;

    /**
     * The order of these columns defines the index constants below, so reordering one without the
     * other reads the wrong columns.
     */
    private static final String[] PHONES_PROJECTION = new String[]{
            android.provider.ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Photo.PHOTO_ID,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID};

    private static final int PHONES_DISPLAY_NAME_INDEX = 0;
    private static final int PHONES_NUMBER_INDEX = 1;
    private static final int PHONES_PHOTO_ID_INDEX = 2;
    private static final int PHONES_CONTACT_ID_INDEX = 3;
    private boolean refresh;
    /**
     * Rows currently displayed. The adapter and SuspensionDecoration are built over this same
     * instance, so it is changed in place and never reassigned.
     */
    private List<ContactMatchBean> list = new ArrayList<>();
    /**
     * Holds only unmatched rows, filled by waveBar. The search filter copies from it into list, so
     * matched rows reappear only through Registered when the query is empty.
     */
    private List<ContactMatchBean> listCopy = new ArrayList<>();
    private List<AddFridendBean.ResultsBean> resultsBeanList = new ArrayList<>();
    /**
     * One instance is reused for every tap on a matched row. It is overwritten each time and
     * becomes the only element of resultsBeanList.
     */
    private AddFridendBean.ResultsBean resultsBeaNotFriend = new AddFridendBean.ResultsBean();
    /**
     * Loaded once in setView and read by exceptFriend. Rescans started by the EventBus handler
     * reuse it without reloading.
     */
    private List<UserInforBean> userInforBeanList;


    @Override
    public void setContent() {
        setContentView(R.layout.activity_registered);
        ButterKnife.bind(this);
        // Subscribes the RegisteredActivity(CommonEvenBusBean) handler below.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setView() {
        // Dismissed by the onNext or onError of the match request.
        loadingDialog.show();
        initRecycle();
        // Must be loaded before the scan runs, because exceptFriend reads it while filtering
        // numbers.
        userInforBeanList = userInforBeanDao.queryBuilder().build().list();
        // The scan is posted 100 ms later rather than run inline, so the recycler setup and the
        // loading dialog come first. The Runnable runs on the looper of the thread that calls
        // setView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getPhoneContacts();
            }
        }, 100);

        imClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.setText("");
            }
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // list is rebuilt from scratch on every edit.
                list.clear();
                // An empty query puts up to five matched rows back on top. For any other query
                // they drop out, because listCopy holds no matched rows.
                if(String.valueOf(s).length()==0){
                  Registered();
                }
                Log.e("", s + "");
                // A row is kept if the query appears in the Cn2Spell initials of its name, in the
                // raw name, or in the Cn2Spell form of its phone id. In Java every string contains
                // "", so an empty query keeps every row and restores the full list.
                for (ContactMatchBean it : listCopy) {
                    String name = Cn2Spell.getPinYinHeadChar(it.getContactName());
                    String PhoneId = Cn2Spell.getPinYinHeadChar(String.valueOf(it.getPhoneId()));
                    if (name.contains(s.toString()) || it.getContactName().contains(s.toString()) || PhoneId.contains(s.toString())) {
                        list.add(it);
                        // The index bar is refreshed only when some row matches, so a query with
                        // no matches leaves the bar showing its previous data.
                        mIndexBar.setmSourceDatas(list)
                                .invalidate();
                    }
                }
                waveBarBeanCommonAdapter.notifyDataSetChanged();
            }
        });

        tv_contactMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegisteredActivity.this, InviteContactSelectActivity.class));
            }
        });
    }


    /**
     * Creates the adapter over the shared list and attaches the decorations and the index bar. It
     * must run before waveBar, which uses mDecoration and the adapter.
     */
    private void initRecycle() {
        mManager = new LinearLayoutManager(this);
        re.setLayoutManager(mManager);
        waveBarBeanCommonAdapter = new CommonAdapter<ContactMatchBean>(this, R.layout.item_registered_contacts, list) {
            @Override
            protected void convert(ViewHolder holder, final ContactMatchBean contactMatchBean, int position) {
                holder.setText(R.id.tv_ConcatkName, contactMatchBean.getContactName());
                holder.setImageResource(R.id.profile_image, contactMatchBean.getAvatar_url());
                // isTop is set only by Registered. Matched rows show the name and add button,
                // while invitable rows hide them and show the placeholder image instead of an
                // avatar.
                if (contactMatchBean.isTop() == false) {
                    holder.setVisibleNotGone(R.id.tv_MeyookName, false);
                    holder.setVisibleNotGone(R.id.im_addfriend, false);
                    holder.setImage(R.id.profile_image, R.mipmap.phone_friend_s);
                } else {
                    holder.setVisibleNotGone(R.id.tv_MeyookName, true);
                    holder.setVisibleNotGone(R.id.im_addfriend, true);
                }

                // Adding a friend first asks the server about the block list. The request screen
                // opens only when the answer is "0".
                holder.setOnClickListener(R.id.im_addfriend, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isInBlackList(contactMatchBean.getUser_id());
                    }
                });

                holder.setOnClickListener(R.id.Linear_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Invitable rows open the invite screen with the number and contact name.
                        // Matched rows open the profile screen with a one-element list marked as
                        // not a friend ("0").
                        if (contactMatchBean.isTop() == false) {
                            Intent intentInvite = new Intent(RegisteredActivity.this, InviteContactActivity.class);
                            intentInvite.putExtra(Constant.Phone, contactMatchBean.getPhoneId());
                            intentInvite.putExtra(Constant.NickeName, contactMatchBean.getContactName());
                            startActivity(intentInvite);
                        } else {
                            Intent intent = new Intent(RegisteredActivity.this, AddFriendsDetailActivity.class);
                            Bundle bundle = new Bundle();
                            resultsBeaNotFriend.setUser_id(contactMatchBean.getUser_id());
                            resultsBeaNotFriend.setAvatar_url(contactMatchBean.getAvatar_url());
                            resultsBeaNotFriend.setNickname(contactMatchBean.getNickname());
                            resultsBeaNotFriend.setFriend("0");

                            // Clearing first keeps exactly one element in the list that is passed
                            // on.
                            resultsBeanList.clear();
                            resultsBeanList.add(resultsBeaNotFriend);
                            bundle.putSerializable(Constant.SearchData, (Serializable) resultsBeanList);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                });
            }
        };

        mDataHelper = new IndexBarDataHelperImpl();

        //添加分割线
        re.addItemDecoration(mDecoration = new SuspensionDecoration(this, list));
        //如果add两个，那么按照先后顺序，依次渲染。
        re.addItemDecoration(new DividerItemDecoration(this, 1));

        //使用indexBar
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(true)//设置是否可以显示气泡
                .setmLayoutManager(mManager);

        //设置适配器
        re.setAdapter(waveBarBeanCommonAdapter);
    }


    /**
     * Rebuilds the display from the database. Registered adds matched rows first, then every
     * unmatched row follows, so list order is matched rows on top and invitable rows below. Rows
     * would be duplicated unless list and listCopy were cleared first, as onNext does.
     */
    private void waveBar() {
        List<ContactMatchBean> contactMatchBeanList = contactMatchBeanDao.queryBuilder().where(ContactMatchBeanDao.Properties.IfMacth.eq("0")).build().list();
        Registered();
        list.addAll(contactMatchBeanList);
        listCopy.addAll(contactMatchBeanList);
        // list is never null, so the count and "more" views are always shown after a rebuild.
        if (list != null) {
            tv_contactMore.setVisibility(View.VISIBLE);
            tv_contactCount.setVisibility(View.VISIBLE);
            mIndexBar.setmSourceDatas(list)
                    .invalidate();
            // The decoration draws its section headers from each row's tag, including "↑" for
            // matched rows.
            mDecoration.setmDatas(list);
        }
        waveBarBeanCommonAdapter.notifyDataSetChanged();
        refresh = true;
    }

    /**
     * Appends at most five matched rows, tagged "↑" so the index bar and sticky headers group them
     * above the alphabetical sections, and flags them as top for the adapter. It appends without
     * clearing, so callers must clear list first. The "more" section is hidden when the query
     * returns no rows.
     */
    private void Registered() {
        List<ContactMatchBean> contactMatchBeanList2 = contactMatchBeanDao.queryBuilder().where(ContactMatchBeanDao.Properties.IfMacth.eq("1")).limit(5).build().list();
        for (ContactMatchBean it : contactMatchBeanList2) {
            it.setBaseIndexTag("↑");
            it.setTop(true);
            list.add(it);
        }

        if (contactMatchBeanList2.size() == 0) {
            Linea_more.setVisibility(View.GONE);
        } else {
            Linea_more.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Reads every phone row and strips spaces and dashes. Numbers that pass the filter below are
     * saved through insertOrReplace as a ContactMatchBean built from their numeric value, and are
     * then sent by matchPhone. Example: "123 4567-8901" becomes "12345678901", which has 11 digits
     * and does not start with 0, so it is kept.
     */
    private void getPhoneContacts() {
        stringBuffer = new StringBuffer();
        ContentResolver resolver = getContentResolver();
        // 获取手机联系人
        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, null,
                null, null);
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                //得到手机号码
                String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                //当手机号码为空的或者为空字段 跳过当前循环
                if (TextUtils.isEmpty(phoneNumber))
                    continue;
                //得到联系人名称
                String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
                //得到联系人ID
                Long contactid = phoneCursor.getLong(PHONES_CONTACT_ID_INDEX);
                //得到联系人头像ID
                Long photoid = phoneCursor.getLong(PHONES_PHOTO_ID_INDEX);
                phoneNumber = phoneNumber.replaceAll(" ", "");
                phoneNumber = phoneNumber.replaceAll("-", "");
                String replace = phoneNumber.replace(" ", "");
                // All three conditions must hold: not the user's own number or a friend's, not
                // starting with "0", and exactly 11 characters long, all digits.
                if (!exceptFriend(replace))
                if (replace.indexOf("0") != 0)
                if (replace.length() == 11 && TextUtils.isDigitsOnly(replace)) {
                    // The trailing comma is removed after the loop.
                    stringBuffer.append(replace).append(",");
                    ContactMatchBean contactMatchBean = new ContactMatchBean(Long.valueOf(replace), contactName, "0");
                    contactMatchBeanDao.insertOrReplace(contactMatchBean);
                }
            }
            // 去掉末尾的逗号
            if (stringBuffer.length() > 0) {
                // Drops the last comma: "a,b," becomes "a,b". When no number was kept, phones is
                // an empty string and is still sent.
                phones = String.valueOf(stringBuffer).substring(0, String.valueOf(stringBuffer).length() - 1);
            } else {
                phones = "";
            }
            // The match request below runs only when the cursor was non-null. With a null cursor
            // nothing more happens.
            phoneCursor.close();
            //*******************************匹配手机联系人******************************************
            matchPhone();
        }
    }

    /**
     * Sends the token and the phone list. On success each returned number's row is marked "1" and
     * given the server's user fields, then waveBar redraws from the table. A returned phone that
     * is not numeric makes Long.valueOf throw, and a returned number with no local row is skipped.
     * On failure the activity closes.
     */
    private void matchPhone() {
        HashMap<String, String> map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        map.put("phones", phones);
        HashMap<String, String> hasMap = BodyEntry.entry(map);
        ApiMethod.getInstance().matchPhone(new Observer<PhoneMatchBean>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(PhoneMatchBean phoneMatchBean) {
                // Both lists are cleared here because waveBar only appends.
                list.clear();
                listCopy.clear();
                for (int i = 0; i < phoneMatchBean.getResults().size(); i++) {
                    ContactMatchBean contactMatchBean = contactMatchBeanDao.queryBuilder().where(ContactMatchBeanDao.Properties.PhoneId.eq(Long.valueOf(phoneMatchBean.getResults().get(i).getPhone()))).build().unique();
                    if (contactMatchBean != null) {
                        contactMatchBean.setIfMacth("1");
                        contactMatchBean.setUser_id(phoneMatchBean.getResults().get(i).getUser_id());
                        contactMatchBean.setNickname(phoneMatchBean.getResults().get(i).getNickname());
                        contactMatchBean.setSex(phoneMatchBean.getResults().get(i).getSex());
                        contactMatchBean.setPhone_search(phoneMatchBean.getResults().get(i).getPhone_search());
                        contactMatchBean.setAvatar_url(phoneMatchBean.getResults().get(i).getAvatar_url());
                        contactMatchBeanDao.update(contactMatchBean);
                    }
                }
                loadingDialog.dismiss();
                // The content area becomes visible only after a successful match.
                re_content.setVisibility(View.VISIBLE);
                waveBar();

            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                LogUtils.e("" + e.getMessage());
                LogUtils.e("" + e);
                ToastUtils.showToast(R.string.toast_net_error);
                // Unlike a failed block-list check, a failed match closes the screen.
                finish();
            }

            @Override
            public void onComplete() {
            }
        }, hasMap, this);
    }

    /**
     * The id is sent through RsaUtils.rsaEncode, but the validation screen receives the unencoded
     * id. IsBlack "0" opens FriendsValidationActivity with type "1", "1" shows the blocked notice,
     * and any other value only dismisses the dialog.
     */
    private void isInBlackList(final String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        map.put("user_id", RsaUtils.rsaEncode(this, id));
        HashMap<String, String> hashMap = BodyEntry.entry(map);
        loadingDialog.show();
        ApiMethod.getInstance().isInBlackList(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonBean commonBean) {
                loadingDialog.dismiss();
                if (commonBean.getResults().getIsBlack().equals("0")) {
                    Intent intent = new Intent(RegisteredActivity.this, FriendsValidationActivity.class);
                    intent.putExtra(Constant.userId, id);
                    intent.putExtra(Constant.Type, "1");
                    startActivity(intent);
                }

                if (commonBean.getResults().getIsBlack().equals("1")) {
                    inBlackListPop();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The activity stays open on this failure, so the user can tap again.
                loadingDialog.dismiss();
                LogUtils.e("" + e.getMessage());
                LogUtils.e("" + e);
                ToastUtils.showToast(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {
            }
        }, hashMap, this);
    }

    //好友被黑名单pop
    private void inBlackListPop() {
        // Reuses the confirm-dialog layout as a single-button notice. The cancel button is hidden
        // and confirm only dismisses the popup.
        View popView = LayoutInflater.from(RegisteredActivity.this).inflate(R.layout.pop_first_set_psw, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ButterKnife.bind(popView);
        TextView tv_cancel = popView.findViewById(R.id.tv_cancel);
        TextView tv_enter = popView.findViewById(R.id.tv_enter);
        TextView tv_msg = popView.findViewById(R.id.tv_msg);
        tv_msg.setText("发送失败，对方拒绝你的消息");
        tv_cancel.setVisibility(View.GONE);
        tv_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The window is filled with semi-transparent black (alpha 0x55) behind the message.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationPreview);
        // Anchored to Linear only to reach its window, and centered there.
        popupWindow.showAtLocation(Linear, Gravity.CENTER, 0, 0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery so a destroyed activity no longer starts rescans.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RegisteredActivity(CommonEvenBusBean commonEvenBusBean) {
        // Either event type starts a full rescan after the same 100 ms delay as setView, with the
        // loading dialog shown. Every other type is ignored.
        if (commonEvenBusBean.getType().equals("registeredRefresh") || commonEvenBusBean.getType().equals("FinshConversationActivity")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.show();
                    getPhoneContacts();
                }
            }, 100);
        }
    }


    //********************************去除掉自己+已是好友**************************************
    private boolean exceptFriend(String phoneNumber) {
        // Returns true when the number exactly equals a stored user's phone, so the scan skips it.
        // With no stored users every number passes. Only the contact's number is normalized before
        // the comparison.
        if(userInforBeanList == null || userInforBeanList.size() == 0){
            return false;
        }else{
            for(UserInforBean userInforBean : userInforBeanList){
                if(userInforBean.getPhone().equals(phoneNumber)){
                    return true;
                }
            }
        }
        return false;
    }
}
