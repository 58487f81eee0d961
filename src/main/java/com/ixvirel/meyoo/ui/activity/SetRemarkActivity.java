/*
 * Lets the user edit the remark (display name) shown for another user, saves it to the server and
 * updates local copies of that name. setView fills the edit box and the userId and Avatar_url
 * fields from the intent. The title bar's right action calls httpNotFriend() when the
 * Constant.Type extra is "notFriend", and http() otherwise. Both calls send the trimmed remark
 * with the encrypted user id. On code "0", the callbacks reuse the shared fields to refresh the
 * RongIM user cache and the matching local database rows, then close the screen.
 */
package com.ixvirel.meyoo.ui.activity;

import android.net.Uri;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.CommonBean;
import com.ixvirel.meyoo.bean.greenDaoBean.GroupUser;
import com.ixvirel.meyoo.bean.greenDaoBean.UserInforBean;
import com.ixvirel.meyoo.bean.greenDaoBean.VerifyUserInforBean;
import com.ixvirel.meyoo.bean.greendao.GroupUserDao;
import com.ixvirel.meyoo.bean.greendao.UserInforBeanDao;
import com.ixvirel.meyoo.bean.greendao.VerifyUserInforBeanDao;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.RsaUtils;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.ixvirel.meyoo.widget.MeyooTitleBar;

import es.dmoral.toasty.Toasty;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 设置备注(昵称)
 */

public class SetRemarkActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    MeyooTitleBar titleBar;
    @BindView(R.id.ed_nickName)
    EditText edNickName;
    @BindView(R.id.im_clear)
    ImageView imClear;

    /**
     * userId and Avatar_url are set once in setView; Remark is captured at send time so the
     * success callback caches exactly the trimmed text that was sent.
     */
    private String userId, Remark, Avatar_url;
    /**
     * Only filled in the not-friend path, by the success callback's lookup.
     */
    private VerifyUserInforBean verifyUserInforBean;

    @Override
    public void setContent() {
        // The layout must be set before binding so the bound view ids can be found.
        setContentView(R.layout.activity_set_remark);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        edNickName.setText(getIntent().getStringExtra("Name"));
        userId = getIntent().getStringExtra("userId");
        Avatar_url = getIntent().getStringExtra("Avatar_url");
        // Moves the cursor to the end of the prefilled name, e.g. "Tom" puts it at index 3.
        edNickName.setSelection(edNickName.getText().length());

        // 禁止输入空格
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A typed space arrives as the one-character chunk " " and is replaced by ""
                // (nothing inserted); returning null keeps any other input unchanged.
                if (source.subSequence(start, end).toString().equals(" ")) {
                    return "";
                }
                return null;
            }
        };

        edNickName.setFilters(new InputFilter[]{filter});

        imClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edNickName.setText("");
            }
        });

        titleBar.setOnRightClickListener(new MeyooTitleBar.OnRightTextClickListener() {
            @Override
            public void onRightClick() {
                // An empty field only shows a toast and sends no request.
                if (edNickName.getText().length() < 1) {
                    Toasty.normal(SetRemarkActivity.this, "昵称不得为空").show();
                } else {
                    // The null check avoids calling equals on a missing extra; a missing or
                    // different type goes to the friend path.
                    if (getIntent().getStringExtra(Constant.Type) != null && getIntent().getStringExtra(Constant.Type).equals("notFriend")) {
                        httpNotFriend();
                    } else
                        http();
                }
            }
        });
    }


    private void http() {
        Remark = edNickName.getText().toString().trim();

        HashMap<String, String> map = new HashMap<>();
        // Falls back to "" when no token is stored.
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        map.put("remark", Remark);
        // The target id is encrypted before sending, and BodyEntry.entry turns the plain map into
        // the body that is actually posted.
        map.put("into_id", RsaUtils.rsaEncode(this, userId));
        HashMap<String, String> map1 = BodyEntry.entry(map);
        // Shown before the request; both onNext and onError dismiss it.
        loadingDialog.show();
        ApiMethod.getInstance().setFriendRemark(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(CommonBean bean) {
                loadingDialog.dismiss();

                // A "1002" code triggers logout(), but the method goes on, so the server message
                // can still be toasted.
                if (bean.getCode().equals("1002"))       // 重新登录
                    logout();
                // Any code with a message shows it, so success and failure replies alike can
                // produce a toast.
                if (bean.getMsg() != null)
                    Toasty.normal(SetRemarkActivity.this, bean.getMsg()).show();

                // Only code "0" updates caches and closes; any other code leaves the screen open
                // so the user can retry.
                if (bean.getCode().equals("0")) {
                    //刷新好友缓存信息
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, Remark, Uri.parse(Avatar_url)));
                    //刷新UserInforBean 数据库缓存

                    UserInforBean userInforBean = userInforBeanDao.queryBuilder().where(UserInforBeanDao.Properties.User_id.eq(userId)).build().unique();
                    // unique() returns null when this user has no cached row, and in that case
                    // only the RongIM cache is refreshed.
                    if (userInforBean != null) {
                        userInforBean.setRemark(Remark);
                        userInforBeanDao.update(userInforBean);
                    }

                    //刷新groupUser缓存信息
                    List<GroupUser> list = groupUserDao.queryBuilder().where(GroupUserDao.Properties.User_id.eq(userId)).build().list();
                    // Each group membership row of this user gets the remark, is saved, and is
                    // pushed to RongIM's group-user cache; a user in 3 groups gives 3 updates and
                    // 3 refreshes.
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setRemark(Remark);
                            groupUserDao.update(list.get(i));
                            RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(list.get(i).getGroup_id(), list.get(i).getUser_id(), list.get(i).getRemark()));
                        }
                    }

                    // Debug logging of the updated row and the whole user table.
                    LogUtils.e(userInforBean);
                    LogUtils.e(userInforBeanDao.queryBuilder().build().list().toString());

                    // The keyboard is hidden first, and finish() runs 50 ms later on a Handler.
                    baseHideInput();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 50);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the screen stays open with a generic network-error toast.
                loadingDialog.dismiss();
                LogUtils.e("" + e.getMessage());
                LogUtils.e("" + e);
                ToastUtils.showToast(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, map1, this);
    }

    /**
     * Builds the same request as http() but posts it to the not-friend remark endpoint.
     */
    private void httpNotFriend() {
        Remark = edNickName.getText().toString().trim();
        HashMap<String, String> map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        map.put("remark", Remark);
        map.put("into_id", RsaUtils.rsaEncode(this, userId));
        HashMap<String, String> map1 = BodyEntry.entry(map);
        loadingDialog.show();
        ApiMethod.getInstance().setVerifyFriendRemark(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(CommonBean bean) {
                loadingDialog.dismiss();

                if (bean.getCode().equals("1002"))       // 重新登录
                    logout();
                if (bean.getMsg() != null)
                    Toasty.normal(SetRemarkActivity.this, bean.getMsg()).show();

                // On success this path updates only the RongIM user cache and the
                // pending-verification row, not group rows, and closes at once.
                if (bean.getCode().equals("0")) {
                    //刷新缓存信息
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, Remark, Uri.parse(Avatar_url)));

                    verifyUserInforBean = verifyUserInforBeanDao.queryBuilder().where(VerifyUserInforBeanDao.Properties.User_id.eq(userId)).build().unique();

                    if (verifyUserInforBean != null) {
                        verifyUserInforBean.setRemark(Remark);
                        verifyUserInforBeanDao.update(verifyUserInforBean);
                    }
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                LogUtils.e("" + e.getMessage());
                LogUtils.e("" + e);
                ToastUtils.showToast(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, map1, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard on every way of leaving, including back.
        baseHideInput();
    }
}
