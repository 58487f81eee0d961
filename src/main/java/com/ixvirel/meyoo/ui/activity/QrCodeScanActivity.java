/*
 * Runs a camera QR scanner and routes each scanned or album-picked code to a personal profile, a
 * contact screen or a group chat, and also draws the current user's own code. Both
 * onScanQRCodeSuccess and DownloadTask.onPostExecute split the decoded text on "=". When the text
 * contains the expected host and has a value part, they branch on whether the key part mentions
 * "userID" or "group". A user ID is first looked up in the local contact and blocked-list tables
 * in personScan, and only then on the server in QueryInfor; a group ID goes to joingroup, which
 * calls the server and then opens the group chat. The fields UserID, GroupId, imagePath and
 * resultsBeanList carry values between these steps, and a light sensor listener shows the
 * flashlight controls in dim light.
 */
package com.ixvirel.meyoo.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.AddFridendBean;
import com.ixvirel.meyoo.bean.CommonBean;
import com.ixvirel.meyoo.bean.RongNoticeBean;
import com.ixvirel.meyoo.bean.ScanGrouopQrBean;
import com.ixvirel.meyoo.bean.UserBean;
import com.ixvirel.meyoo.bean.greenDaoBean.BlackListBean;
import com.ixvirel.meyoo.bean.greenDaoBean.GroupList;
import com.ixvirel.meyoo.bean.greenDaoBean.UserInforBean;
import com.ixvirel.meyoo.bean.greendao.BlackListBeanDao;
import com.ixvirel.meyoo.bean.greendao.GroupListDao;
import com.ixvirel.meyoo.bean.greendao.UserInforBeanDao;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.kit.MyNotificationMessage;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.RsaUtils;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.ixvirel.meyoo.widget.MeyooTitleBar;
import com.google.gson.Gson;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;
import org.greenrobot.eventbus.EventBus;
import es.dmoral.toasty.Toasty;

/**
 * 作用：二维码扫描界面
 */

public class QrCodeScanActivity extends BaseActivity implements QRCodeView.Delegate {

    /**
     * The five view fields below are filled by the generated binding when ButterKnife.bind runs in
     * setContent, so they are null before that call.
     */
    @BindView(R.id.zxingview)
    ZXingView zxingview;
    @BindView(R.id.im_Qrcode)
    ImageView imQrcode;
    @BindView(R.id.title_Bar)
    MeyooTitleBar titleBar;
    @BindView(R.id.tv_light)
    TextView tvLight;
    @BindView(R.id.im_light)
    ImageView imLight;
    /**
     * True while the flashlight is on. Only onViewClicked changes it, and the light listener reads
     * it so the controls stay visible once the flash itself brightens the scene.
     */
    private boolean isopen;
    /**
     * Path of the album image chosen in photo(), read by DownloadTask on a background thread.
     */
    private String imagePath;
    /**
     * Second "="-separated part of the last accepted code: text ending in "userID=42" gives "42".
     * It is used by personScan and QueryInfor.
     */
    private String UserID;
    /**
     * Second "="-separated part of a group code, read by joingroup and its callbacks, including
     * the delayed chat launch.
     */
    private String GroupId;
    /**
     * Reused holder for a locally known user. Each match in personScan overwrites its fields and
     * appends this same instance to resultsBeanList.
     */
    private AddFridendBean.ResultsBean resultsBean = new AddFridendBean.ResultsBean();
    /**
     * Passed as a Serializable extra under Constant.SearchData to the next screen. Entries are
     * appended and never replaced.
     */
    private List<AddFridendBean.ResultsBean> resultsBeanList = new ArrayList<>();
    /**
     * Holder for a user found only through the server in QueryInfor; its friend flag is set to
     * "0".
     */
    private AddFridendBean.ResultsBean resultsBeaNotFriend = new AddFridendBean.ResultsBean();
    // 光照强度低于此值时显示手电筒按钮
    private int Tag = 20;
    /**
     * For TYPE_LIGHT, event.values[0] is the ambient light in lux. A reading below Tag (20), such
     * as 5, shows the label and icon. A reading such as 300 hides them, unless isopen is true.
     */
    SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.values[0] < Tag) {
                tvLight.setVisibility(View.VISIBLE);
                imLight.setVisibility(View.VISIBLE);
            } else {
                if (!isopen) {
                    tvLight.setVisibility(View.GONE);
                    imLight.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Inflates the layout, binds the views and registers this activity as the scan delegate, so
     * decoded results arrive in onScanQRCodeSuccess.
     */
    @Override
    public void setContent() {
        setContentView(R.layout.activity_qr_code_scan);
        ButterKnife.bind(this);
        zxingview.setDelegate(this);
    }

    /**
     * Requests permissions, points the title bar's right action at the album picker, starts
     * building the user's own QR image and registers the light listener.
     */
    @Override
    public void setView() {
        HiPermission();
        titleBar.setOnRightClickListener(new MeyooTitleBar.OnRightTextClickListener() {
            @Override
            public void onRightClick() {
                photo();
            }
        });
        // Encoding runs off the main thread in QrCode, and the bitmap is set in its onPostExecute.
        new QrCode().execute();
        // The listener is registered with rate 3, Android's SENSOR_DELAY_NORMAL value, and removed
        // in onDestroy.
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // 返回值为boolean类型, true为sensor获取传感器的数据成功,
        // false为获取传感器的数据失败, 可根据返回值来处理获取失败(没有这种传感器)的情况
        sensorManager.registerListener(listener, lightSensor, 3);
    }

    /**
     * 运行时权限
     */
    private void HiPermission() {
        // Camera access is needed for live scanning and storage access for reading album images in
        // DownloadTask.
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "", R.drawable.permission_ic_camera));
        permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "", R.drawable.permission_ic_memory));
        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "", R.drawable.permission_ic_memory));
        HiPermission.create(this)
                .permissions(permissionItems)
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

                    // Calls onStart again when a permission is granted, so the camera, scan frame
                    // and decoding restart with access in place. The other callbacks do nothing.
                    @Override
                    public void onGuarantee(String permission, int position) {
                        onStart();
                    }
                });
    }

    /**
     * Example: text ending in "index.html?userID=42" splits into two parts; the first contains
     * "userID", so UserID becomes "42". With more than one "=", only the second part is used. A
     * code for the current user opens PersonInformationActivity, and any other user goes to
     * personScan.
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        LogUtils.e(result);
        vibrate();
        // String.split drops trailing empty parts, so text ending in "=" yields one part and falls
        // to the rejection branch.
        List<String> list = Arrays.asList(result.split("="));
        LogUtils.e(list.toString());
        if (result.contains("qr.example") && list.size() > 1) {
            if (list.get(0).contains("userID")) {
                UserID = list.get(1);
                if (UserID.equals(RongIM.getInstance().getCurrentUserId())) {
                    startActivity(new Intent(QrCodeScanActivity.this, PersonInformationActivity.class));
                    finish();
                } else {
                    personScan();
                }
            } else if (list.get(0).contains("group")) {
                GroupId = list.get(1);
                joingroup();
            } else {
                // A code from the expected host whose key has neither "userID" nor "group" shows a
                // toast, vibrates again and closes the screen.
                Toasty.normal(QrCodeScanActivity.this, "").show();
                vibrate();
                finish();
            }
        } else {
            // Text without the expected host or without a value after "=" ends here in the same
            // way.
            Toasty.normal(QrCodeScanActivity.this, "").show();
            vibrate();
            finish();
        }
    }

    /**
     * 群二维码扫描后的请求
     */
    private void joingroup() {
        if (GroupId == null) {
            Toasty.normal(QrCodeScanActivity.this, "").show();
            finish();
        }
        // The stored token and the RSA-encoded group ID are wrapped by BodyEntry.entry before
        // sacnGroupQr sends them with this activity.
        HashMap<String, String> map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        map.put("group_id", RsaUtils.rsaEncode(QrCodeScanActivity.this, GroupId));
        HashMap<String, String> stringStringHashMap = BodyEntry.entry(map);
        loadingDialog.show();
        ApiMethod.getInstance().sacnGroupQr(new Observer<ScanGrouopQrBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(final ScanGrouopQrBean scanGrouopQrBean) {
                LogUtils.e(scanGrouopQrBean.toString());
                if (scanGrouopQrBean.getCode().equals("0")) {
                    // Code "0" with null results opens the chat at once. It takes the title from
                    // the local GroupList row if one exists, and uses an empty title otherwise.
                    if (scanGrouopQrBean.getResults() == null) {
                        loadingDialog.dismiss();
                        GroupList unique = groupListDao.queryBuilder().where(GroupListDao.Properties.Group_id.eq(GroupId)).build().unique();
                        String nickname;
                        if (unique != null) {
                            nickname = unique.getGroup_name();
                        } else {
                            nickname = "";
                        }
                        RongIM.getInstance().startGroupChat(QrCodeScanActivity.this, GroupId, nickname);
                        finish();
                    } else {
                        // With results present, an EventBus event with msg "refresh" and the group
                        // ID as code is posted for other subscribers. The group row is then saved,
                        // and a "QrAdd" notification carrying the user's nickname is sent to the
                        // group.
                        CommonBean commonBean = new CommonBean();
                        commonBean.setMsg("refresh");
                        commonBean.setCode(GroupId);
                        EventBus.getDefault().post(commonBean);
                        GroupList groupList = new GroupList(String.valueOf(scanGrouopQrBean.getResults().getGroup_id()),
                                scanGrouopQrBean.getResults().getGroup_name(),
                                scanGrouopQrBean.getResults().getIs_rename(),
                                String.valueOf(scanGrouopQrBean.getResults().getGroup_main_id()),
                                String.valueOf(scanGrouopQrBean.getResults().getGroup_notice()),
                                scanGrouopQrBean.getResults().getNickname(),
                                preferences.getString(Constant.CodePermission, ""),
                                scanGrouopQrBean.getResults().getGroupAvatars()
                        );
                        // insertOrReplace overwrites any existing row with the same key, so
                        // scanning the same group again updates it instead of adding a duplicate.
                        groupListDao.insertOrReplace(groupList);
                        RongNoticeBean rongNoticeBean = new RongNoticeBean();
                        rongNoticeBean.setTargetGroupId(GroupId);
                        rongNoticeBean.setOperatorNickname(preferences.getString(Constant.NickeName, ""));
                        // 发送消息
                        MyNotificationMessage myNotificationMessage =
                                new MyNotificationMessage(RongIM.getInstance().getCurrentUserId(),
                                "QrAdd", new Gson().toJson(rongNoticeBean).toString(), "", null);
                        // The send is asynchronous. A failure only shows a toast and logs the
                        // error code; it does not stop the chat from opening.
                        RongIM.getInstance().sendMessage(io.rong.imlib.model.Conversation.ConversationType.GROUP, GroupId, myNotificationMessage,
                                null, "hello",
                                new RongIMClient.SendMessageCallback() {
                                    @Override
                                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                        ToastUtils.showToast("ErrorCode");
                                        LogUtils.e(errorCode);
                                    }

                                    @Override
                                    public void onSuccess(Integer integer) {
                                    }
                                });
                        // The loading dialog stays up for 500 ms, then the chat opens and this
                        // screen closes. The title here comes from the server response, not the
                        // local table.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                                RongIM.getInstance().startGroupChat(QrCodeScanActivity.this, GroupId,
                                        scanGrouopQrBean.getResults().getGroup_name());
                                finish();
                            }
                        }, 500);//500ms
                    }
                } else {
                    // Any code other than "0" only hides the dialog, and the screen stays open.
                    loadingDialog.dismiss();
                }
                // Code "1002" triggers logout. It is checked separately from the "0" branch.
                if (scanGrouopQrBean.getCode().equals("1002")) {
                    logout();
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
        }, stringStringHashMap, this);
    }

    /**
     * 扫码个人信息
     */
    private void personScan() {
        // Looks up the scanned ID in the local user table, and in blocked-list rows whose Friend
        // is "1". unique() returns null when no row matches and expects at most one.
        UserInforBean unique = userInforBeanDao.queryBuilder().where(UserInforBeanDao.Properties.User_id.eq(UserID)).build().unique();
        BlackListBean unique_black = blackListBeanDao.queryBuilder().where(BlackListBeanDao.Properties.Friend.eq("1")).where(BlackListBeanDao.Properties.User_id.eq(UserID)).build().unique();
        // A local contact is copied into resultsBean, with its remark used as the nickname, and
        // sent to AddFriendsStartChatActivity.
        if (unique != null) {
            Intent intent = new Intent(QrCodeScanActivity.this, AddFriendsStartChatActivity.class);
            Bundle bundle = new Bundle();
            resultsBean.setUser_id(unique.getUser_id());
            resultsBean.setPhone(unique.getPhone());
            resultsBean.setNickname(unique.getRemark());
            resultsBean.setSex(unique.getSex());
            resultsBean.setPhone_search("");
            resultsBean.setRemark(unique.getRemark());
            resultsBean.setAvatar_url(unique.getAvatar_url());
            resultsBean.setFriend(unique.getFriend());
            resultsBeanList.add(resultsBean);
            bundle.putSerializable(Constant.SearchData, (Serializable) resultsBeanList);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
        // A blocked-list match fills the same shared resultsBean from that row and opens the same
        // screen.
        if (unique_black != null) {
            Intent intent = new Intent(QrCodeScanActivity.this, AddFriendsStartChatActivity.class);
            Bundle bundle = new Bundle();
            resultsBean.setUser_id(unique_black.getUser_id());
            resultsBean.setPhone(unique_black.getPhone());
            resultsBean.setNickname(unique_black.getRemark());
            resultsBean.setSex(unique_black.getSex());
            resultsBean.setPhone_search("");
            resultsBean.setRemark(unique_black.getRemark());
            resultsBean.setAvatar_url(unique_black.getAvatar_url());
            resultsBean.setFriend(unique_black.getFriend());
            resultsBeanList.add(resultsBean);
            bundle.putSerializable(Constant.SearchData, (Serializable) resultsBeanList);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
        // The server is asked only when neither table has the user.
        if (unique == null && unique_black == null) {
            QueryInfor(UserID);
        }
    }

    /**
     * 查询用户信息
     */
    private void QueryInfor(String UserId) {
        // Sends the token and the RSA-encoded user ID through userInformation, using the same
        // BodyEntry wrapping as joingroup.
        HashMap<String, String> map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        map.put("user_id", RsaUtils.rsaEncode(QrCodeScanActivity.this, UserId));
        HashMap<String, String> stringStringHashMap = BodyEntry.entry(map);
        loadingDialog.show();
        // onStop calls zxingview.stopCamera, so no further frames are decoded while the request is
        // pending.
        onStop();
        ApiMethod.getInstance().userInformation(new Observer<UserBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(UserBean dialogTipBean) {
                LogUtils.e(dialogTipBean.toString());
                loadingDialog.dismiss();
                // Code "0" builds a non-friend entry from the server's ID, avatar and nickname. It
                // then opens AddFriendsDetailActivity with the extra Type set to "QrCode".
                if (dialogTipBean.getCode().equals("0")) {
                    Intent intent = new Intent(QrCodeScanActivity.this, AddFriendsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    resultsBeaNotFriend.setUser_id(dialogTipBean.getResults().getUser_id());
                    resultsBeaNotFriend.setAvatar_url(dialogTipBean.getResults().getAvatar_url());
                    resultsBeaNotFriend.setNickname(dialogTipBean.getResults().getNickname());
                    resultsBeaNotFriend.setFriend("0");
                    resultsBeanList.add(resultsBeaNotFriend);
                    intent.putExtra("Type", "QrCode");
                    bundle.putSerializable(Constant.SearchData, (Serializable) resultsBeanList);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
                if (dialogTipBean.getCode().equals("1002")) {
                    logout();
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                ToastUtils.showToast("");
                LogUtils.e("验证好友获取失败");
                LogUtils.e("" + e.getMessage());
                LogUtils.e("" + e);
                QrCodeScanActivity.this.finish();
            }

            @Override
            public void onComplete() {
            }
        }, stringStringHashMap, this);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
    }

    /**
     * The camera is released whenever the activity stops. onStart restarts it, and the permission
     * callback also calls onStart directly.
     */
    @Override
    protected void onStop() {
        zxingview.stopCamera();
        super.onStop();
    }

    /**
     * startSpot begins decoding frames. Results come back through the delegate set in setContent.
     */
    @Override
    protected void onStart() {
        super.onStart();
        zxingview.startCamera();
        zxingview.showScanRect();
        zxingview.startSpot();
    }

    /**
     * Releases the scanner and removes the light listener, so no sensor callbacks reach the views
     * after destruction.
     */
    @Override
    protected void onDestroy() {
        zxingview.onDestroy();
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(listener);
        super.onDestroy();
    }

    /**
     * Vibrates for 200 ms. It runs on every live scan, and a rejected code triggers it again.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    /**
     * 选取相册中的二维码
     **/
    private void photo() {
        // Styles the album picker with white status, tool and navigation bars and white buttons.
        Widget widget = Widget.newLightBuilder(this)
                .title("")
                .statusBarColor(Color.WHITE)
                .toolBarColor(Color.WHITE)
                .navigationBarColor(Color.WHITE)
                .mediaItemCheckSelector(Color.BLUE, Color.GREEN)
                .bucketItemCheckSelector(Color.RED, Color.YELLOW)
                .buttonStyle(
                        Widget.ButtonStyle.newLightBuilder(this)
                                .setButtonSelector(Color.WHITE, Color.WHITE)
                                .build())

                .build();
        // Limits the picker to one image with no camera entry. Picking an image stores its path
        // and decodes it in DownloadTask; cancelling does nothing.
        Album.image(this)
                .multipleChoice()
                .widget(widget)
                .requestCode(5)
                .camera(false)
                .columnCount(4)
                .selectCount(1)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
                        // Because selectCount is 1, the chosen image is at index 0. The loading
                        // dialog shown here is dismissed when the decoded text is accepted.
                        imagePath = result.get(0).getPath().toString();
                        loadingDialog.show();
                        new DownloadTask().execute();
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, @NonNull String result) {
                    }
                })
                .start();
    }

    /**
     * Encodes the download link followed by "userID=" and the current user's ID into a square
     * bitmap, 150 dp converted to pixels. A live scan of it routes to that user.
     */
    class QrCode extends AsyncTask<Void, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Void... params) {
            return QRCodeEncoder.syncEncodeQRCode("https://qr.example/download/index.html?userID=" +
                    RongIM.getInstance().getCurrentUserId(), BGAQRCodeUtil.dp2px(QrCodeScanActivity.this, 150));
        }

        protected void onPostExecute(Bitmap bitmap) {
            // A null bitmap means encoding failed, and a toast replaces the image.
            if (bitmap != null) {
                imQrcode.setImageBitmap(bitmap);
            } else {
                Toast.makeText(QrCodeScanActivity.this, "生成中文二维码失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Decodes the image at imagePath off the main thread. It then applies the same routing as
     * onScanQRCodeSuccess, without the initial vibration.
     */
    class DownloadTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            return QRCodeDecoder.syncDecodeQRCode(imagePath);
        }

        @Override
        protected void onPostExecute(String result) {
            // An empty or null decode means no code was found in the image, and the screen closes.
            if (TextUtils.isEmpty(result)) {
                Toast.makeText(QrCodeScanActivity.this, "未发现二维码", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                List<String> list = Arrays.asList(result.split("="));
                LogUtils.e(list.toString());
                if (result.contains("qr.example") && list.size() > 1) {
                    loadingDialog.dismiss();
                    if (list.get(0).contains("userID")) {
                        UserID = list.get(1);
                        if (UserID.equals(RongIM.getInstance().getCurrentUserId())) {
                            startActivity(new Intent(QrCodeScanActivity.this, PersonInformationActivity.class));
                            finish();
                        } else {
                            personScan();
                        }
                    } else if (list.get(0).contains("group")) {
                        GroupId = list.get(1);
                        joingroup();
                    } else {
                        Toasty.normal(QrCodeScanActivity.this, "").show();
                        vibrate();
                        finish();
                    }
                } else {
                    Toasty.normal(QrCodeScanActivity.this, "").show();
                    vibrate();
                    finish();
                }
            }
        }
    }

    /**
     * The label and the icon toggle the flash identically. isopen tracks the state, and the icon
     * switches between light_on and light_off.
     */
    @OnClick({R.id.tv_light, R.id.im_light})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_light:
                if (!isopen) {
                    isopen = true;
                    zxingview.openFlashlight();
                    imLight.setImageDrawable(getResources().getDrawable(R.mipmap.light_on));
                } else {
                    zxingview.closeFlashlight();
                    isopen = false;
                    imLight.setImageDrawable(getResources().getDrawable(R.mipmap.light_off));
                }
                break;
            case R.id.tv_light:
                if (!isopen) {
                    isopen = true;
                    zxingview.openFlashlight();
                    imLight.setImageDrawable(getResources().getDrawable(R.mipmap.light_on));
                } else {
                    zxingview.closeFlashlight();
                    isopen = false;
                    imLight.setImageDrawable(getResources().getDrawable(R.mipmap.light_off));
                }
                break;
        }
    }
}
