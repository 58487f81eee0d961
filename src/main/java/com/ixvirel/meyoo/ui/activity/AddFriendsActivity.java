/*
 * Screen that gives the user several ways to add friends: a search screen, their own QR code, a QR
 * scanner, an invite via the phone-registration screen, and an invite web page shared into a
 * WeChat chat. setContent inflates the layout and binds the annotated views, and setView then
 * registers on the default EventBus, creates the WeChat API handle, fills the ID label from
 * preferences and requests runtime permissions. Every click reaches onViewClicked, which branches
 * on the view id. WeChat share results come back as WeiXin events to onEventMainThread. onDestroy
 * undoes the EventBus registration and releases the WeChat handle that setView created.
 */
package com.ixvirel.meyoo.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.MeyooApplication;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.WeiXin;
import com.ixvirel.meyoo.bean.greendao.UserInforBeanDao;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import me.weyye.hipermission.PermissionCallback;

public class AddFriendsActivity extends BaseActivity {

    @BindView(R.id.Rl_search)
    RelativeLayout RlSearch;
    @BindView(R.id.im_Qrcode)
    ImageView imQrcode;
    @BindView(R.id.Scan)
    LinearLayout Scan;
    @BindView(R.id.invite_Phone)
    LinearLayout invitePhone;
    @BindView(R.id.invite_Wechat)
    LinearLayout inviteWechat;
    @BindView(R.id.contact_registered)
    LinearLayout contact_registered;
    @BindView(R.id.tv_id)
    TextView tv_id;
    /**
     * WeChat API handle. It is assigned only in setView, used by the share branch of
     * onViewClicked, and released in onDestroy.
     */
    private IWXAPI iwxapi;
    private UserInforBeanDao userInforBeanDao;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_add_friends);
        // Binding must come after setContentView, because the binding looks each required id up in
        // the inflated layout and fails if one is missing.
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        // This registration is undone by EventBus.getDefault().unregister(this) in onDestroy, so keep the two calls
        // paired.
        EventBus.getDefault().register(this);
        // The handle is built on the application context, not the activity, and the last argument
        // turns on the SDK's signature check. registerApp has to run before any sendReq.
        iwxapi = WXAPIFactory.createWXAPI(MeyooApplication.getInstance(), Constant.WXAppId, true);
        iwxapi.registerApp(Constant.WXAppId);
        // The label shows the phone number stored under Constant.Phone. When nothing is stored,
        // the empty default leaves only the prefix text.
        tv_id.setText("我的觅友号:"+preferences.getString(Constant.Phone,""));
        // Permissions are requested each time setView runs. Every callback below is empty, so the
        // screen carries on whatever the user chooses.
        HiPermission();
    }

    /**
     * These seven ids all route here, and each one needs a matching case below. tv_id and
     * im_Qrcode share a branch.
     */
    @OnClick({R.id.Rl_search, R.id.tv_id,R.id.im_Qrcode, R.id.Scan, R.id.invite_Phone, R.id.invite_Wechat,R.id.contact_registered})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Rl_search:
                startActivity(new Intent(this, SearchFriendActivity.class));
                break;
            case R.id.tv_id:
            // Both the ID label and the QR icon open the QR screen with type "mine", which asks it
            // to show the user's own code.
            case R.id.im_Qrcode:
                Intent intent = new Intent(this, CommonQrActivity.class);
                intent.putExtra("type", "mine");
                startActivity(intent);
                break;
            case R.id.Scan:
                startActivity(new Intent(this, QrCodeScanActivity.class));
                break;
            case R.id.invite_Phone:
                startActivity(new Intent(this, RegisteredActivity.class));
                break;
            case R.id.invite_Wechat:
                WXWebpageObject webpage = new WXWebpageObject();
                // The invite link carries the current RongIM user id as the userID query
                // parameter, so the page can tell who sent the invite.
                webpage.webpageUrl = "https://invite.example/download/download.html?userID="+ RongIM.getInstance().getCurrentUserId();
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = "我正在使用觅友，快来加我";
                msg.description = "觅友本地同城聊天社交软件，致力于打造畅聊无限的沟通体验";
                // The thumbnail is decoded from the app resource again on every click of this row.
                Bitmap thumb = BitmapFactory.decodeResource(getResources(),R.mipmap.icon_wx);
                msg.setThumbImage(thumb);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The transaction tag is the current time in milliseconds, which gives each share
                // request its own tag.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                // WXSceneSession sends the page to a single WeChat chat rather than to Moments.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                iwxapi.sendReq(req);
                break;
            case R.id.contact_registered:
                break;
        }
    }


    // Type 2 carries the result of a WeChat share
    @Subscribe
    public void onEventMainThread(WeiXin event) {
        // Only type 2, the share result, is handled. An error code of 0 means success, and any
        // other code shows the failure toast.
        switch (event.getType()) {
            case 1:
                break;
            case 2:
                if (event.getErrCode() == 0) {
                    event.getCode();
                } else {
                    ToastUtils.showToast("分享失败");
                }
                break;
            case 3:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in setView. unregisterApp and detach then release the
        // WeChat handle built there.
        EventBus.getDefault().unregister(this);
        iwxapi.unregisterApp();
        iwxapi.detach();
    }

    private void HiPermission() {
        // Four permissions are requested: read and write contacts, camera, and external storage.
        // Only READ_CONTACTS gets a custom label and icon in the dialog.
        List<PermissionItem> permissions = new ArrayList<>();
        permissions.add(new PermissionItem(Manifest.permission.READ_CONTACTS, "联系人", R.mipmap.permission_ic_contacts));
        permissions.add(new PermissionItem(Manifest.permission.WRITE_CONTACTS));
        permissions.add(new PermissionItem(Manifest.permission.CAMERA));
        permissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        HiPermission.create(this)
                .style(R.style.PermissionBlueStyle)
                .permissions(permissions)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onDeny(String permission, int position) {

                    }

                    @Override
                    public void onGuarantee(String permission, int position) {

                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
