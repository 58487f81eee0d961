/*
 * Takes a number from the search box and queries the server when the keyboard's search action
 * fires. A reply with code "0" puts its one result into list, records its friend flag, and shows
 * the card with avatar and nickname. Searching again or clearing the box empties list and hides
 * the card first, so each search starts empty. Tapping the card passes list and the "Search" type
 * to the next screen.
 */
package com.ixvirel.meyoo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.AddFridendBean;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Finds a user by phone number (the 觅友号) as NewFriendActivity's search box does. The result
 * card opens the friend card for a friend and the add-friend card otherwise.
 */
public class SearchFriendActivity extends BaseActivity {
    private EditText etSearch;
    private ImageView imClear;
    private LinearLayout linearFriend;
    /**
     * Holds the result of the last successful search and is sent whole under Constant.SearchData.
     */
    private List<AddFridendBean.ResultsBean> list = new ArrayList<>();
    /**
     * Friend flag of that result; "0" opens AddFriendsDetailActivity and any other value
     * AddFriendsStartChatActivity. It is null until a search succeeds.
     */
    private String friend;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_search_friend);
    }

    @Override
    public void setView() {
        etSearch = findViewById(R.id.et_search);
        imClear = findViewById(R.id.im_clear);
        linearFriend = findViewById(R.id.Linear_friend);
        imClear.setVisibility(View.GONE);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the box has text.
                imClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action starts a query; returning false leaves other actions to their
            // default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                baseHideInput();
                // The old result goes before the request, so a failed search leaves no stale card.
                list.clear();
                linearFriend.setVisibility(View.GONE);
                http();
                return true;
            }
            return false;
        });
        imClear.setOnClickListener(v -> {
            etSearch.setText("");
            list.clear();
            linearFriend.setVisibility(View.GONE);
        });
        linearFriend.setOnClickListener(v -> {
            // Same extras as NewFriendActivity's result card.
            Intent intent = new Intent(this, friend.equals("0") ? AddFriendsDetailActivity.class : AddFriendsStartChatActivity.class);
            Bundle bundle = new Bundle();
            intent.putExtra("Type", "Search");
            // list is an ArrayList, which is Serializable, so the cast holds.
            bundle.putSerializable(Constant.SearchData, (Serializable) list);
            intent.putExtras(bundle);
            startActivity(intent);
        });
    }

    private void http() {
        String phone = etSearch.getText().toString().trim();
        HashMap<String, String> params = new HashMap<>();
        params.put("rong_token", preferences.getString(Constant.Token, ""));
        // search is sent empty; the lookup goes by phone.
        params.put("search", "");
        params.put("phone", phone);
        // The map is built before the length check, so a short number returns without a request or
        // a loading dialog.
        HashMap<String, String> map = BodyEntry.entry(params);
        // Only the length is checked: "1380013800" (10 characters) is refused, while any 11 or
        // more characters pass.
        if (phone.length() < 11) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }
        loadingDialog.show();
        ApiMethod.getInstance().searchFriend(new Observer<AddFridendBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AddFridendBean bean) {
                loadingDialog.dismiss();
                if (bean.getMsg() != null)
                    ToastUtils.showToast(bean.getMsg());
                // A "1002" logs out; the message, if any, was already shown above.
                if (bean.getCode().equals("1002")) {
                    logout();
                }
                if (bean.getCode().equals("0")) {
                    // One result per reply, added to the list emptied when the search began.
                    list.add(bean.getResults());
                    friend = bean.getResults().getFriend();
                    linearFriend.setVisibility(View.VISIBLE);
                    // The avatar and nickname views are found by id in the card on each success.
                    Glide.with(SearchFriendActivity.this).load(bean.getResults().getAvatar_url())
                            .asBitmap()
                            .into((ImageView) findViewById(R.id.profile_image));
                    ((TextView) findViewById(R.id.tv_nickname)).setText(bean.getResults().getNickname());
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                LogUtils.e("" + e.getMessage());
                ToastUtils.showToast(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, map, this);
    }
}
