/*
 * Shows whether the current group may be joined by QR code and sends each change to the server. A
 * tap calls http with the switch's new state. On code "0", the GroupList row and the
 * CodePermission preference take that value. On any other code or a network error, the switch
 * flips back.
 */
package com.ixvirel.meyoo.ui.activity;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.CommonBean;
import com.ixvirel.meyoo.bean.greenDaoBean.GroupList;
import com.ixvirel.meyoo.bean.greendao.GroupListDao;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.RsaUtils;
import com.ixvirel.meyoo.utils.ToastUtils;

import ch.ielse.view.SwitchView;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * Group management for the owner of Constant.groupId: the switch allows ("1") or forbids ("0")
 * joining by the group QR code. The stored CodePermission and the group's row follow the server.
 */
public class GroupJurisdiction extends BaseActivity {
    private SwitchView swQrCode;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_group_jurisdiction);
    }

    @Override
    public void setView() {
        // The switch starts on for any stored CodePermission except "0", including an empty one.
        swQrCode = findViewById(R.id.sw_qrCode);
        // ChatDetailsGroupActivity stores the group's code_permission before starting this screen.
        swQrCode.setOpened(!preferences.getString(Constant.CodePermission, "").equals("0"));
        // SwitchView flips its state before the click listener runs.
        swQrCode.setOnClickListener(v -> http(swQrCode.isOpened() ? "1" : "0"));
    }

    private void http(final String codePermission) {
        HashMap<String, String> map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        // Only the group id is RSA-encoded; the token and the "0" or "1" go as they are.
        map.put("group_id", RsaUtils.rsaEncode(this, Constant.groupId));
        map.put("code_permission", codePermission);
        // entry adds timestamp, version and sign to this same map.
        HashMap<String, String> body = BodyEntry.entry(map);
        // Dismissed again in onNext or onError, whichever ends the call.
        loadingDialog.show();
        ApiMethod.getInstance().modifyGroupQrPermission(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonBean bean) {
                loadingDialog.dismiss();
                if (bean.getMsg() != null) {
                    ToastUtils.showToast(bean.getMsg());
                }
                // A "1002" logs out, and because it is not "0" the else branch below also flips
                // the switch back.
                if (bean.getCode().equals("1002")) {
                    logout();
                }
                if (bean.getCode().equals("0")) {
                    // unique() gives null when no row has this group id; then only the preference
                    // is written.
                    GroupList groupList = groupListDao.queryBuilder().where(GroupListDao.Properties.Group_id.eq(Constant.groupId)).build().unique();
                    if (groupList != null) {
                        groupList.setCode_permission(codePermission);
                        groupListDao.update(groupList);
                    }
                    editor.putString(Constant.CodePermission, codePermission);
                    // commit writes synchronously before onNext returns.
                    editor.commit();
                } else {
                    // Refused: the switch goes back to what the server still has.
                    swQrCode.setOpened(!swQrCode.isOpened());
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                LogUtils.e(e.getMessage() + "");
                // Same rollback as a refused change, since the server never confirmed the new
                // state.
                swQrCode.setOpened(!swQrCode.isOpened());
                ToastUtils.showToast(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, body, this);
    }
}
