/*
 * Reads the device's phone contacts and keeps only 11-character numbers that don't start with 0.
 * It shows them in a RecyclerView with letter section headers and a side index bar, and filters
 * them live from a search box. Tapping a row asks for confirmation and then opens an SMS composer
 * with an invite text plus the current user id. A full copy of the contacts is kept alongside the
 * displayed list, and filtering rebuilds the displayed list in place. getPhoneContacts must fill
 * the lists before waveBar hands them to the adapter, decoration and index bar.
 */
package com.ixvirel.meyoo.ui.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.adapter.commonAdapter.CommonAdapter;
import com.ixvirel.meyoo.adapter.commonAdapter.adapterbase.ViewHolder;
import com.ixvirel.meyoo.bean.PhoneCntactsBean;
import com.ixvirel.meyoo.utils.Cn2Spell;
import com.ixvirel.meyoo.widget.DividerItemDecoration;
import com.mcxtzhang.indexlib.IndexBar.helper.IIndexBarDataHelper;
import com.mcxtzhang.indexlib.IndexBar.helper.IndexBarDataHelperImpl;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class InvitePhoneContactActivity extends BaseActivity {

    /**
     * The displayed list: the adapter, the SuspensionDecoration and the IndexBar all receive this
     * same instance, which is why the search filter clears and refills it rather than replacing
     * it.
     */
    private List<PhoneCntactsBean> list = new ArrayList<>();
    /**
     * Full set of loaded contacts, used only as the source for search filtering and never cleared.
     */
    private List<PhoneCntactsBean> list2 = new ArrayList<>();
    private IndexBar mIndexBar;//字母列表
    private TextView mTvSideBarHint;
    private SuspensionDecoration mDecoration;
    private CommonAdapter<PhoneCntactsBean> waveBarBeanCommonAdapter;
    private IIndexBarDataHelper mDataHelper;
    private LinearLayoutManager mManager;
@BindView(R.id.ed)
    EditText search;
    private Boolean select;
    @Override
    public void setContent() {
        setContentView(R.layout.activity_invite_phone_contact);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        // The Handler is created on the UI thread, so the runnable, including the contacts query,
        // runs on the UI thread about 100 ms later, after setView returns.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getPhoneContacts();
                waveBar();
            }
        }, 100);
    }

    //通讯录
    private void waveBar() {
        RecyclerView mRv = (RecyclerView) findViewById(R.id.re);
        mRv.setLayoutManager(mManager = new LinearLayoutManager(this));
        waveBarBeanCommonAdapter = new CommonAdapter<PhoneCntactsBean>(this, R.layout.item_phone_contact, list) {
            @Override
            protected void convert(ViewHolder holder, final PhoneCntactsBean phoneCntactsBean, int position) {
                // The labels are read from list by position, so they reflect the current filtered
                // contents.
                holder.setText(R.id.userName, list.get(position).getUserName());
                holder.setText(R.id.phone, list.get(position).getPhone());
                // The checkbox serves as a marker while the invite dialog is open; each way of
                // closing the dialog (confirm, cancel or dismiss) unchecks it again.
                final CheckBox checkBox = holder.getView(R.id.check);
                holder.setOnClickListener(R.id.context, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("----", checkBox.isChecked() + "");
                        // Tapping a row that is already checked only unchecks it and shows no
                        // dialog.
                        if (checkBox.isChecked()) {
                            checkBox.setChecked(false);
                        } else {
                            checkBox.setChecked(true);
                            AlertDialog.Builder builder = new AlertDialog.Builder(InvitePhoneContactActivity.this)
                                    .setMessage(getResources().getString(R.string.Invite_notice))
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // An ACTION_SENDTO intent with an smsto: URI opens a
                                            // messaging app addressed to this row's number; the
                                            // body is the invite string followed by the current
                                            // RongIM user id.
                                            Uri uri = Uri.parse("smsto:" + phoneCntactsBean.getPhone());
                                            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                                            it.putExtra("sms_body", getResources().getString(R.string.invite_msg) + RongIM.getInstance().getCurrentUserId());
                                            checkBox.setChecked(false);
                                            startActivity(it);
                                        }
                                    }).setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            checkBox.setChecked(false);
                                        }
                                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        // Dismissing with back or by touching outside also counts
                                        // as declining, so the box is cleared here too.
                                        @Override
                                        public void onCancel(DialogInterface dialogInterface) {
                                            checkBox.setChecked(false);
                                        }
                                    });
                            builder.show();
                        }
                    }
                });
            }
        };

        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);//HintTextView
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);//IndexBar

        mDataHelper = new IndexBarDataHelperImpl();
        // The decoration reads the same list to draw the floating section headers.
        mDecoration = new SuspensionDecoration(this, list);
        mRv.addItemDecoration(mDecoration);
        mRv.addItemDecoration(new DividerItemDecoration(this, 1));
        // The IndexBar is linked to the hint TextView and to the layout manager, so pressing a
        // letter can show that letter and move the list.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint).setNeedRealIndex(true).setmLayoutManager(mManager);
        mRv.setAdapter(waveBarBeanCommonAdapter);
        waveBarBeanCommonAdapter.notifyDataSetChanged();
        Log.e("---------Datas",list.toString());
        if (list != null) {
            // Gives the index bar its entries once the initial load is in place.
            mIndexBar.setmSourceDatas(list).invalidate();
            mDecoration.setmDatas(list);
        }
        search.setImeOptions(EditorInfo.IME_ACTION_DONE);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Rebuilds the displayed list from list2. An entry matches when the query is a
                // substring of the name's initials from Cn2Spell.getPinYinHeadChar, of the raw
                // name, or of the phone number passed through that same function. The test is
                // case-sensitive, so for the name "Wang" the query "an" matches but "AN" does not.
                // An empty query matches every entry, because contains("") is true.
                list.clear();
                Log.e("",""+editable);
                for (PhoneCntactsBean phoneContacts : list2) {
                    String pinName = Cn2Spell.getPinYinHeadChar(phoneContacts.getUserName());
                    String phone = Cn2Spell.getPinYinHeadChar(phoneContacts.getPhone());
                    if (pinName.contains(editable.toString()) ||phoneContacts.getUserName().contains(editable.toString())||phone.contains(editable.toString())) {
                        list.add(phoneContacts);
                        //更新右边sidebar
                        mIndexBar.setmSourceDatas(list).invalidate();

                    }
                }
                waveBarBeanCommonAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Column indexes into PHONES_PROJECTION, so reordering the projection means updating these to
     * match.
     */
    private static final int PHONES_DISPLAY_NAME = 0;
    private static final int PHONES_NUMBER = 1;
    private static final int PHONES_PHOTO_ID = 2;
    private static final int PHONES_CONTACT_ID = 3;

    private static final String[] PHONES_PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_ID, ContactsContract.CommonDataKinds.Phone.CONTACT_ID};


    //得到手机通讯录联系人
    private void getPhoneContacts() {
        ContentResolver resolver = this.getContentResolver();
        // Queries phone data rows rather than contacts, so a contact with several numbers can
        // appear several times.
        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                String phoneNumber = phoneCursor.getString(PHONES_NUMBER);
                // Rows with no number are skipped before any parsing.
                if (TextUtils.isEmpty(phoneNumber))
                    continue;
                String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME);
                Long contactid = phoneCursor.getLong(PHONES_CONTACT_ID);
                Long photoid = phoneCursor.getLong(PHONES_PHOTO_ID);
                // Removing spaces and dashes turns "138 1234-5678" into "13812345678", which has
                // 11 characters and passes the length check below.
                phoneNumber = phoneNumber.replaceAll(" ", "");
                phoneNumber = phoneNumber.replaceAll("-", "");

                // Keeps numbers whose first character is not '0'; together with the length check,
                // "01012345678" is dropped for its leading 0 and "+8613812345678" is dropped for
                // its 14 characters.
                if (phoneNumber.indexOf("0") != 0) {
                    if (phoneNumber.length() == 11) {
                        PhoneCntactsBean phoneContacts = new PhoneCntactsBean();
                        phoneContacts.setUserName(contactName);
                        phoneContacts.setPhone(phoneNumber);
                        // The same bean object goes into both lists, so a change to an entry shows
                        // in both.
                        list.add(phoneContacts);
                        list2.add(phoneContacts);
                    }

                }
            }
            // The cursor is closed only after every row has been read.
            phoneCursor.close();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
