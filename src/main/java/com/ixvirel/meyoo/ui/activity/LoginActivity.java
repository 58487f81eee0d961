/*
 * Shows the entry screen with WeChat login, account login and registration, and turns a WeChat
 * authorization code into a stored session. A click on the WeChat button sends a SendAuth request
 * through the IWXAPI created in setContent. The result comes back as a WeiXin event over EventBus,
 * and its code is passed to wxLogin along with the device id that the permission callback
 * collects. wxLogin posts both to the server. It then either saves the returned profile through
 * the inherited editor and opens Main2Activity, or, for a new user, saves only the id and opens
 * BindPhoneActivity. onDestroy undoes the EventBus and WeChat registrations made in setContent.
 */
package com.ixvirel.meyoo.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.MeyooApplication;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.CommonEvenBusBean;
import com.ixvirel.meyoo.bean.WeiXin;
import com.ixvirel.meyoo.bean.WeiXinLoginBean;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.other.Main2Activity;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.CheckApps;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import me.weyye.hipermission.PermissionCallback;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.login_wechat)
    Button loginWechat;
    @BindView(R.id.login_account)
    TextView loginAccount;
    @BindView(R.id.register)
    TextView register;
    /**
     * Created and registered in setContent, used by onViewClicked to send the auth request, and
     * unregistered and detached in onDestroy, so setContent must run before any of those.
     */
    private IWXAPI iwxapi;
    /**
     * Set to 1 once the dialog for the "show" extra has been displayed, so later onResume calls on
     * this instance return early instead of showing it again.
     */
    private int count = 0;
    /**
     * Sent as device_id by wxLogin; it stays empty if the permission flow never reaches onFinish
     * or no id is available.
     */
    private String imei = "";

    @Override
    public void setView() {
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Subscribes this activity for the onEventMainThread handlers below. The matching
        // EventBus.getDefault().unregister(this) call runs in onDestroy.
        EventBus.getDefault().register(this);
        // The client is created on the application instance and registered under the same app id
        // that sendReq later relies on.
        iwxapi = WXAPIFactory.createWXAPI(MeyooApplication.getInstance(),
                Constant.WXAppId, true);
        iwxapi.registerApp(Constant.WXAppId);
    }

    @OnClick({R.id.login_wechat, R.id.login_account, R.id.register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_wechat:
                // Without WeChat installed no request is sent and the button stays clickable.
                if (!CheckApps.isWeixinAvilible(this)) {
                    ToastUtils.showToast("未检测到微信");
                } else {
                    // The scope asks for user info, and the state string is returned unchanged
                    // with the response so the reply can be matched to this request.
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "meyoo_wx_login";
                    iwxapi.sendReq(req);
                    // Blocks a second request while one is pending; onEventMainThread(WeiXin)
                    // re-enables the button for every incoming event, success or not.
                    loginWechat.setClickable(false);
                }
                break;
            case R.id.login_account:
                startActivity(new Intent(this, AccountLoginActivity.class));
                break;
            case R.id.register:
                startActivity(new Intent(this,RegisterActivity.class));
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(WeiXin event) {
        loginWechat.setClickable(true);
        // Type 1 carries a login result and type 2 a share result; errCode 0 marks success.
        if (event.getType() == 1) {
            if (event.getErrCode() == 0) {
                final String code = event.getCode();
                // The handler binds to the looper of the thread delivering the event, so wxLogin
                // runs on a later pass of that looper rather than inside the subscriber call.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        wxLogin(code);
                    }
                });

            } else {
                ToastUtils.showToast("取消微信登录");
            }
        } else if (event.getType() != 3 && event.getType() == 2) {
            if (event.getErrCode() == 0) {
                String code = event.getCode();
            } else {
                ToastUtils.showToast("分享失败");
            }
        }
        // Checked after the type branches, so a FinishLoginActivity code closes the screen
        // whatever the event type.
        if (event.getCode().equals("FinishLoginActivity")) {
            finish();
        }
    }

    @Subscribe
    public void onEventMainThread(CommonEvenBusBean bean) {
        // Lets other screens close this one by posting code "0" with type "FinishLogin".
        if (bean.getCode().equals("0") && bean.getType().equals("FinishLogin")) {
            finish();
        }
    }

    /**
     * Puts the WeChat code and imei into a map, passes it through BodyEntry.entry, shows the
     * loading dialog, and hands the body to ApiMethod.wxLogin. The observer below handles the
     * reply.
     */
    private void wxLogin(String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("device_id", imei);
        HashMap<String, String> body = BodyEntry.entry(map);
        loadingDialog.show();
        ApiMethod.getInstance().wxLogin(new Observer<WeiXinLoginBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(WeiXinLoginBean value) {
                // A null is_new takes the full login path. A non-null value only dismisses the
                // dialog, and only "1" leads on to phone binding; any other value leaves the user
                // on this screen.
                if (value.getResults().getIs_new() == null) {
                    editor.putString(Constant.myId, value.getResults().getUserId());
                    editor.putString(Constant.Token, value.getResults().getToken());
                    editor.putString(Constant.NickeName, value.getResults().getNickname());
                    editor.putString(Constant.Phone, value.getResults().getPhone());
                    editor.putString(Constant.Sex, String.valueOf(value.getResults().getSex()));
                    editor.putString(Constant.AvatarUrl, value.getResults().getAvatarUrl());
                    editor.putString(Constant.has_pay_pass, value.getResults().getHas_pay_pass());
                    editor.putString(Constant.lock_password, value.getResults().getLock_password());
                    editor.putString(Constant.lock_state, value.getResults().getLock_state());
                    editor.putString(Constant.privacy_lock, value.getResults().getPrivacy_lock());
                    editor.putString(Constant.lock_splash_password, value.getResults().getPrivacy_password());
                    // An empty lock time is stored as "-1"; for example, "" becomes "-1" while
                    // "30" is stored as "30".
                    if (value.getResults().getPrivacy_lock_time().length() != 0) {
                        editor.putString(Constant.privacy_lock_time, value.getResults().getPrivacy_lock_time());
                    } else {
                        editor.putString(Constant.privacy_lock_time, "-1");
                    }
                    editor.putString(Constant.unionid, value.getResults().getUnionid());
                    // Stored as a boolean that is true only when the server sends exactly "1".
                    editor.putBoolean(Constant.PhoneSearch, value.getResults().getPhone_search().equals("1"));
                    editor.putString(Constant.url, value.getResults().getUrl());
                    editor.putString(Constant.channel, value.getResults().getChannel());
                    // The commit runs before the next screen starts, so Main2Activity can read
                    // these values.
                    editor.commit();
                    startActivity(new Intent(LoginActivity.this, Main2Activity.class));
                    finish();
                } else {
                    loadingDialog.dismiss();
                    // Only the user id is saved here; BindPhoneActivity continues the sign-up
                    // while this screen stays open.
                    if (value.getResults().getIs_new().equals("1")) {
                        editor.putString(Constant.myId, value.getResults().getUserId());
                        editor.commit();
                        startActivity(new Intent(LoginActivity.this, BindPhoneActivity.class));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // The button was already re-enabled when the WeiXin event arrived, so the user can
                // retry after this toast.
                loadingDialog.dismiss();
                LogUtils.e("" + e.getMessage());
                LogUtils.e("" + e);
                ToastUtils.showToast(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, body, this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reverses the registrations from setContent; both are made there and undone only here.
        EventBus.getDefault().unregister(this);
        iwxapi.unregisterApp();
        iwxapi.detach();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The dialog is shown only when the extra equals "1", and at most once per instance
        // because count then stays 1.
        if (getIntent().getStringExtra("show") != null) {
            if (count == 1) {
                return;
            } else {
                if (getIntent().getStringExtra("show").equals("1")) {
                    count = 1;
                    new AlertDialog.Builder(this).setMessage("您的账号已在其他设备登录")
                            .setPositiveButton("确定", null).show();
                }
            }

        }

        Handler handler = new Handler();
        // Waits 500 ms so the window is attached. The token check skips hiding the keyboard when
        // the decor view has no window yet.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null && getWindow().getDecorView().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }
        }, 500);
        // Runs on every resume, so the permission flow, and with it the imei lookup, repeats each
        // time the screen returns.
        HiPermission();
    }


    /**
     * Lint is silenced because the API 26 call is guarded by the version check and the phone-state
     * permission is requested in this same flow before onFinish reads the id.
     */
    @SuppressLint({"NewApi", "MissingPermission"})
    private void HiPermission() {
        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
        permissionItems.add(new PermissionItem(Manifest.permission.RECORD_AUDIO, "语音", R.mipmap.permission_3));
        permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "存储", R.mipmap.permission_1));
        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "读写", R.mipmap.permission_2));
        // This permission is what lets onFinish read the device id.
        permissionItems.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE));
        HiPermission.create(this)
                .style(R.style.PermissionBlueStyle)
                .permissions(permissionItems)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onFinish() {
                        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                        // imei is assigned only here. getImei exists only from API 26; older
                        // releases give the same id through getDeviceId.
                        String id = null;
                        if (tm != null) {
                            id = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
                        }
                        // The id is trimmed before storing; a null id leaves imei at its previous
                        // value.
                        if (id != null) {
                            imei = id.trim();
                        }
                    }

                    @Override
                    public void onDeny(String permission, int position) {

                    }

                    @Override
                    public void onGuarantee(String permission, int position) {

                    }
                });
    }

}
