/*
 * Shows the signed-in user's profile and lets the user replace the avatar. Nickname, phone, gender
 * and avatar URL are read from `preferences`. Taps either open other screens or, for the portrait
 * row, open a popup offering camera capture or gallery pick. Whichever path is taken,
 * `imagePathList` is filled and handed to the Durban cropper under request code 200.
 * `onActivityResult` stores the cropped path in `imgPath` and calls `http()`, which uploads the
 * image as Base64. On success it saves the new avatar URL and pushes it into the RongIM user cache
 * and the local `GroupUser` rows. `setView` relies on the views that `setContent` binds, so
 * `setContent` must run first.
 */
package com.ixvirel.meyoo.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.CommonBean;
import com.ixvirel.meyoo.bean.greenDaoBean.GroupUser;
import com.ixvirel.meyoo.bean.greendao.GroupUserDao;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.other.Main2Activity;
import com.ixvirel.meyoo.utils.Base64Util;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.DurbanUtils;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.ixvirel.meyoo.widget.MeyooTitleBar;
import com.ixvirel.meyoo.widget.XCRoundRectImageView;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.durban.Controller;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;
import com.dyhdyh.manager.ActivityManager;
import com.yanzhenjie.durban.Durban;
import es.dmoral.toasty.Toasty;
import me.weyye.hipermission.HiPermission;

/**
 * Relies on members inherited from `BaseActivity` that are not declared here: `preferences`,
 * `editor`, `loadingDialog`, `groupUserDao` and `logout()`.
 */
public class PersonInformationActivity extends BaseActivity {


    @BindView(R.id.title_Bar)
    MeyooTitleBar title_Bar;
    @BindView(R.id.profile_image)
    XCRoundRectImageView profileImage;
    @BindView(R.id.linear_portrait)
    LinearLayout linearPortrait;
    @BindView(R.id.linear_nickname)
    LinearLayout linearNickname;
    @BindView(R.id.linear_qrcode)
    LinearLayout linearQrcode;
    @BindView(R.id.linear_gender)
    LinearLayout linearGender;

    /**
     * A new window is created on every `showContact` call, and the shared click listener dismisses
     * whichever one this field currently holds.
     */
    private PopupWindow popupWindow;
    private Uri imageUri;
    private File file;
    /**
     * Written by `onActivityResult` with the cropped file's path, then read twice by `http()`:
     * once to decode the bitmap for upload, and again to show the local file after a successful
     * upload.
     */
    private String imgPath;

    private static final String TAG = TakePhotoActivity.class.getName();
    private InvokeParam invokeParam;
    private TakePhoto takePhoto;

    CompressConfig config;
    @BindView(R.id.Linear)
    LinearLayout Linear;
    @BindView(R.id.tv_iphone)
    TextView tvIphone;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    private CropOptions cropOptions;
    CompressConfig compressConfig;
    private ArrayList<AlbumFile> mAlbumFiles;
    /**
     * Replaced with a fresh one-element list each time a photo is taken or picked, so the cropper
     * always gets exactly one input path.
     */
    private ArrayList<String> imagePathList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled, and only for code 200, the request code `cropImage`
        // gives Durban; cancelled crops and other requests fall through silently.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    // 获取画面结果。
                    LogUtils.e("" + Durban.parseResult(data));
                    // Durban returns a list of cropped paths, one per input. `cropImage` is always
                    // given a one-element list, so the first entry is the single cropped file;
                    // `String.valueOf` turns it into the path string `http()` decodes.
                    imgPath = String.valueOf(Durban.parseResult(data).get(0));
                    http();
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);


    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_person_information);
        ButterKnife.bind(this);

    }

    @Override
    public void setView() {
        // Missing preference keys fall back to the empty default, so an unset field shows blank
        // text rather than failing.
        tvNickname.setText(preferences.getString(Constant.NickeName, ""));
        tvIphone.setText(preferences.getString(Constant.Phone, ""));
        tvGender.setText(preferences.getString(Constant.Sex, ""));
        // Asks for camera and storage access up front; every callback is empty, so the outcome
        // does not change what the screen does next.
        HiPermission();
        title_Bar.setOnBackClickListener(new MeyooTitleBar.OnBackClickListener() {
            @Override
            public void onBackClick() {
                // With no Type extra, back just finishes this screen. With one, back may instead
                // start `Main2Activity` and finish every activity `ActivityManager` tracks,
                // depending on the extra's value.
                if (PersonInformationActivity.this.getIntent().getStringExtra(Constant.Type) != null) {
                    if (PersonInformationActivity.this.getIntent().getStringExtra(Constant.Type).equals("")) {
                        PersonInformationActivity.this.startActivity(new Intent(PersonInformationActivity.this, Main2Activity.class));
                        ActivityManager.getInstance().finishAllActivity();
                    }
                } else {
                    PersonInformationActivity.this.finish();
                }
            }
        });
    }

    private void init() {
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
        compressConfig = new CompressConfig.Builder()
                .enableQualityCompress(true)
                .enablePixelCompress(true)
                .enableReserveRaw(true)
                .setMaxSize(50 * 1024)
                .setMaxPixel(800)
                .create();

    }

    /**
     * Called through the debounced listeners set up by the generated binding class, one of them
     * per listed id.
     */
    @OnClick({R.id.profile_image, R.id.linear_portrait, R.id.linear_nickname, R.id.linear_qrcode, R.id.linear_gender})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.profile_image:
                Intent intent = new Intent(this, ChatPictrueActivity.class);
                // The full-size viewer gets the stored avatar URL under the "url" key; an empty
                // default is passed if none is stored.
                intent.putExtra("url", preferences.getString(Constant.AvatarUrl, ""));
                startActivity(intent);
                break;
            case R.id.linear_portrait:
                showContact();
                break;
            case R.id.linear_nickname:
                startActivity(new Intent(this, NicknameActivity.class));
                break;
            case R.id.linear_qrcode:
                intent = new Intent(this, CommonQrActivity.class);
                // `CommonQrActivity` is told under the "type" key to show the "mine" code.
                intent.putExtra("type", "mine");
                startActivity(intent);
                break;
            case R.id.linear_gender:
                startActivity(new Intent(this, SetGenderActivity.class));
                break;

        }
    }

    private void showContact() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_contact, null);
        // Both dimensions are `MATCH_PARENT` and the window is focusable, so the popup covers the
        // screen. The `pop_bg` root view catches taps beside the menu, and its case in the
        // listener dismisses the popup.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView textView = view.findViewById(R.id.contact_tv);
        TextView textView_1 = view.findViewById(R.id.contact_tv_1);
        TextView text_cancel = view.findViewById(R.id.cancel_tv);
        LinearLayout popBg = view.findViewById(R.id.pop_bg);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.pop_bg:
                        popupWindow.dismiss();
                        break;
                    case R.id.contact_tv:
                        // The capture or pick flow is started before the popup is dismissed; its
                        // result arrives later through the `Album` callbacks, not here.
                        albumTakePhoto();
                        popupWindow.dismiss();
                        break;
                    case R.id.contact_tv_1:
                        albumImage();
                        popupWindow.dismiss();
                        break;
                    case R.id.cancel_tv:
                        popupWindow.dismiss();
                        break;
                }
            }
        };
        textView.setOnClickListener(onClickListener);
        textView_1.setOnClickListener(onClickListener);
        text_cancel.setOnClickListener(onClickListener);
        popBg.setOnClickListener(onClickListener);
        // `0x55000000` is ARGB black with alpha 0x55 (85 of 255, about one third), which dims the
        // screen behind the menu.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationPreview);
        // `Linear` is only an anchor that supplies a window token; gravity BOTTOM with a zero
        // offset places the menu at the screen's bottom edge.
        popupWindow.showAtLocation(Linear, Gravity.BOTTOM, 0, 0);
    }

    private void HiPermission() {
        List<PermissionItem> data = new ArrayList<>();
        data.add(new PermissionItem(Manifest.permission.CAMERA, "", R.drawable.permission_ic_camera));
        data.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "", R.drawable.permission_ic_memory));
        data.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "", R.drawable.permission_ic_memory));
        HiPermission.create(this)
                .permissions(data)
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
        // Reloaded on every resume, so an avatar URL or nickname that changed in `preferences`
        // while another screen was on top is shown when the user returns. `placeholder` covers the
        // load and an empty URL.
        Glide.with(this)
                .load(preferences.getString(Constant.AvatarUrl, ""))
                .asBitmap()
                .placeholder(R.mipmap.profile_photo)
                .centerCrop()
                .into(profileImage);
        String Sex = preferences.getString(Constant.Sex, "");
        String nickneme = preferences.getString(Constant.NickeName, "");
        tvNickname.setText(nickneme);
        if ("1".equals(Sex)) {
            tvGender.setText("");
        } else if ("2".equals(Sex)) {
            tvGender.setText("");
        } else {
            tvGender.setText("");
        }


    }

    public void http() {
        LogUtils.e("");
        // The whole cropped file is decoded into a `Bitmap` and then Base64-encoded, so the upload
        // size follows the crop's 500 px limit and quality 90.
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        LogUtils.e(bitmap.getRowBytes());
        String encoded = Base64Util.bitmapToBase64(bitmap);
        HashMap<String, String> params = new HashMap<>();
        params.put("rong_token", preferences.getString(Constant.Token, ""));
        params.put("file", encoded);
        // `BodyEntry.entry` builds the request body from the plain parameters; the result, not
        // `params`, is what is sent.
        HashMap<String, String> beteBody = BodyEntry.entry(params);
        // The dialog is shown before the call, and both `onNext` and `onError` dismiss it, so
        // every finished request hides it.
        loadingDialog.show();
        ApiMethod.getInstance().uploadAvatar(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }


            @Override
            public void onNext(CommonBean commonBean) {
                loadingDialog.dismiss();
                // Code "1002" calls `logout()`, but handling continues: the message toast and the
                // success check below still run.
                if (commonBean.getCode().equals("1002")) {
                    logout();
                }
                LogUtils.e(commonBean.toString());
                if (commonBean.getMsg() != null) {
                    ToastUtils.showToast(commonBean.getMsg());
                }
                // Code "0" marks success. The local cropped file is displayed at once, and the
                // server's returned URL is saved. `commit` writes synchronously, so the next
                // `onResume` reads the new URL.
                if (commonBean.getCode().equals("0")) {
                    LogUtils.e(commonBean.toString());
                    Glide.with(PersonInformationActivity.this)
                            .load(imgPath)
                            .asBitmap()
                            .placeholder(R.mipmap.profile_photo)
                            .centerCrop()
                            .into(profileImage);
                    ToastUtils.showToast("");
                    editor.putString(Constant.AvatarUrl, commonBean.getResults().getAvatar_url());
                    editor.commit();

                    // Refreshes RongIM's cached `UserInfo` for the current user with the stored
                    // nickname and the new avatar URL, so chat views pick up the change.
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(RongIM.getInstance().getCurrentUserId(),
                            preferences.getString(Constant.NickeName, ""), Uri.parse(commonBean.getResults().getAvatar_url())));
                    // Every locally stored `GroupUser` row for the current user id gets the new
                    // URL and is written back one row at a time. An empty query result leaves the
                    // loop with nothing to do.
                    List<GroupUser> list = groupUserDao.queryBuilder().where(GroupUserDao.Properties.User_id.eq(RongIM.getInstance().getCurrentUserId())).build().list();
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setAvatar_url(commonBean.getResults().getAvatar_url());
                        groupUserDao.update(list.get(i));
                    }
                }
                LogUtils.e(commonBean.toString());
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                LogUtils.e("" + e.getMessage());
                LogUtils.e("" + e);
                // Any transport or parsing failure gets the same network-error toast after the
                // message is logged.
                ToastUtils.showToast(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, beteBody, this);

    }

    public void albumTakePhoto() {
        // Opens the `Album` camera for a single still image; the result is the saved file's path,
        // which goes straight to cropping.
        Album.camera(this)
                .image()
                .onResult(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, @NonNull String result) {
                        imagePathList = new ArrayList<>();
                        imagePathList.add(result);
                        cropImage(imagePathList);
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, @NonNull String result) {
                        // A cancelled capture only shows a toast; no state changes.
                        Toasty.normal(PersonInformationActivity.this, "").show();
                    }
                })
                .start();
    }

    public void albumImage() {
        // `multipleChoice` combined with `selectCount(1)` allows at most one selection, and
        // `camera(false)` hides the in-gallery camera tile.
        Album.image(this) // Image selection.
                .multipleChoice()
                .camera(false)
                .columnCount(3)
                .selectCount(1)
                .checkedList(mAlbumFiles)
                .widget(
                        Widget.newDarkBuilder(this)
                                .title("")
                                .statusBarColor(getResources().getColor(R.color.black))
                                .toolBarColor(getResources().getColor(R.color.black))
                                .navigationBarColor(getResources().getColor(R.color.black))
                                .buttonStyle(
                                        Widget.ButtonStyle.newLightBuilder(this)
                                                .setButtonSelector(getResources().getColor(R.color.black), getResources().getColor(R.color.black))
                                                .build()
                                )
                                .build()
                )
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {

                        imagePathList = new ArrayList<>();
                        // Only the first selected file is used, and its thumbnail path becomes the
                        // crop input.
                        imagePathList.add(result.get(0).getThumbPath());

                        cropImage(imagePathList);
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, @NonNull String result) {
                        Toasty.normal(PersonInformationActivity.this, "").show();
                    }
                })
                .start();
    }

    /**
     * Crop picture.
     */
    private void cropImage(ArrayList<String> pathList) {
        // Cropped output is written under the app root directory that `DurbanUtils` returns; the
        // path is logged for inspection.
        String directory = DurbanUtils.getAppRootPath(this).getAbsolutePath();
        LogUtils.e("Save directory: " + directory);
        // Crops to a 1:1 square no larger than 500×500 at quality 90. The gesture controller bar
        // is disabled. Request code 200 is what `onActivityResult` matches to pick up the result.
        Durban.with(this)
                .statusBarColor(ContextCompat.getColor(this, R.color.hint_black))
                .toolBarColor(ContextCompat.getColor(this, R.color.hint_black))
                .navigationBarColor(ContextCompat.getColor(this, R.color.hint_black))
                .inputImagePaths(pathList)
                .outputDirectory(directory)
                .maxWidthHeight(500, 500)
                .aspectRatio(1.0f, 1.0f)
                .compressFormat(0)
                .compressQuality(90)
                .gesture(1)
                .controller(Controller.newBuilder()
                        .enable(false)
                        .rotation(true)
                        .rotationTitle(true)
                        .scale(true)
                        .scaleTitle(true)
                        .build())
                .requestCode(200)
                .start();

    }

}
