/*
 * Shows one contact's nickname and phone number from intent extras and offers two actions, each
 * behind a confirm dialog from DialogUtils. Tapping the number asks for CALL_PHONE through
 * HiPermission and then dials it. Tapping invite opens an SMS composer for that number, with the
 * invite text followed by the current RongIM user id. Both actions read the phone from the intent
 * extra again, not from the TextView.
 */
package com.ixvirel.meyoo.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.DialogUtils;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class InviteContactActivity extends BaseActivity {

    @BindView(R.id.userName)
    TextView userName;

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.bt_invFrined)
    Button btInvFrined;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_invite_contact);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        userName.setText(getIntent().getStringExtra(Constant.NickeName));
        // The phone arrives as a long extra; if it is missing, the default 0 is shown.
        tvPhone.setText(String.valueOf(getIntent().getLongExtra(Constant.Phone, 0)));
    }

    @OnClick({R.id.tv_phone, R.id.bt_invFrined})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_phone:
                DialogUtils.getInstance().showDialog(this, "呼叫该号码？", new DialogUtils.DialogCallBack() {
                    @Override
                    public void exectEvent() {
                        HiPermission();
                    }
                });
                break;
            case R.id.bt_invFrined:
                DialogUtils.getInstance().showDialog(this, getResources().getString(R.string.Invite_notice),
                        new DialogUtils.DialogCallBack() {
                            @Override
                            public void exectEvent() {
                                // ACTION_SENDTO with a smsto: URI limits the chooser to messaging
                                // apps and fills in the recipient; the sms_body extra pre-fills
                                // the message text.
                                Uri uri = Uri.parse("smsto:" + String.valueOf(getIntent().getLongExtra(Constant.Phone, 0)));
                                Intent intent_phone = new Intent(Intent.ACTION_SENDTO, uri);
                                // The current RongIM user id is appended directly after the invite
                                // string, with no separator added here.
                                intent_phone.putExtra("sms_body", getResources().getString(R.string.invite_msg) + RongIM.getInstance().getCurrentUserId());
                                startActivity(intent_phone);
                            }
                        });
                break;
        }
    }

    /**
     * Java keeps method names and type names apart, so HiPermission.create below still resolves to
     * the library class and not to this method.
     */
    private void HiPermission() {
        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
        // A one-item list drives the library's styled permission screen; the label and icon given
        // here are what that screen shows.
        permissionItems.add(new PermissionItem(Manifest.permission.CALL_PHONE, "电话", R.mipmap.permission_ic_contacts));
        HiPermission.create(this)
                .style(R.style.PermissionBlueStyle)
                .permissions(permissionItems)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onFinish() {
                        // The call is started from onFinish while onGuarantee is left empty, so
                        // dialing depends on when the library invokes onFinish.
                        Intent intent_call =new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+String.valueOf(getIntent().getLongExtra(Constant.Phone, 0))));
                        startActivity(intent_call);
                    }

                    @Override
                    public void onDeny(String permssion, int position) {


                    }

                    @Override
                    public void onGuarantee(String permisson, int position) {

                    }
                });
    }
}
