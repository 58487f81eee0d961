/*
 * Shows a QR code for either the current user or the current group, chosen by the intent's "type"
 * extra, where "mine" selects the user. setView fills the header from stored preferences or the
 * local group table. A background QrCode task then encodes a link, shows it, and renders an
 * offscreen card into shareBitmap. In user mode the title bar's right button opens a panel that
 * shares shareBitmap to WeChat, WeChat Moments, QQ or Weibo. QQ and Weibo first save it to
 * share.jpg through saveImageToGallery, which sets galleryPath. In group mode a stored code
 * permission of "0" masks the code.
 */
package com.ixvirel.meyoo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.greenDaoBean.GroupList;
import com.ixvirel.meyoo.bean.greendao.GroupListDao;
import com.ixvirel.meyoo.utils.CheckApps;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.DpToPx;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.ixvirel.meyoo.widget.MeyooTitleBar;
import com.ixvirel.meyoo.widget.XCRoundRectImageView;
import com.dyhdyh.manager.ActivityManager;

import io.rong.imkit.RongIM;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/*
公用二维码页面
*/

public class CommonQrActivity extends BaseActivity {

    /**
     * Created anew on each popShare call; every button in the panel dismisses it.
     */
    private PopupWindow popupWindow;

    @BindView(R.id.profile_image)
    XCRoundRectImageView profileImage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.im_qrode)
    ImageView imQrode;
    @BindView(R.id.forbid_qrcode)
    ImageView im_forbid_qrcode;//二维码遮罩
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.title_bar)
    MeyooTitleBar titleBar;
    @BindView(R.id.Linear)
    LinearLayout Linear;

    /**
     * shareBitmap stays null until the QR task finishes; bitmap is written only by returnBitMap's
     * thread.
     */
    private Bitmap bitmap, shareBitmap;
    /**
     * Set by saveImageToGallery; the QQ and Weibo handlers read it right after saving to build the
     * image path.
     */
    private String galleryPath;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_common_qr);
        // Binding must follow setContentView, because it looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {

        // Calling equals on the literal means a missing extra (null) falls into the group branch
        // instead of throwing.
        if ("mine".equals(getIntent().getStringExtra("type"))) {
            myQrCode();
        } else {
            // Group mode hides the right button, so the share panel can only open in user mode.
            titleBar.setRightVisiable(false);
            // unique() yields the single row whose id is Constant.groupId, or null, in which case
            // the avatar falls back to Constant.GroupPortrait.
            GroupList unique = (GroupList) groupListDao.queryBuilder().where(GroupListDao.Properties.Group_id.eq(Constant.groupId)).build().unique();
            if (unique != null) {
                String grouppic = unique.getGroupAvatars();
                Glide.with(this).load(grouppic).asBitmap().into(profileImage);
            } else {
                Glide.with(this).load(Constant.GroupPortrait).asBitmap().into(profileImage);
            }

        }

        // Encoding runs off the main thread; its result reaches the views in onPostExecute.
        new QrCode().execute();

    }

    /*
   弹出分享面板
     */
    private void popShare() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_share, null);
        // Full-screen size lets the translucent background cover the activity; the last argument
        // makes the popup focusable.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView tv_cencel = (TextView) contentView.findViewById(R.id.tv_cencel);
        LinearLayout shareWx = (LinearLayout) contentView.findViewById(R.id.wechat);
        LinearLayout shareWxCircle = (LinearLayout) contentView.findViewById(R.id.wechatCircle);
        LinearLayout shareQq = (LinearLayout) contentView.findViewById(R.id.QQ);
        LinearLayout shareWeibo = (LinearLayout) contentView.findViewById(R.id.weibo);
        LinearLayout shareBg = (LinearLayout) contentView.findViewById(R.id.pop_bg);

        shareWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without WeChat installed the user only sees a toast and the panel stays open.
                if (!CheckApps.isWeixinAvilible(CommonQrActivity.this)) {
                    ToastUtils.showToast("未检测到微信");
                } else {
                    popupWindow.dismiss();
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setShareType(Platform.SHARE_IMAGE);
                    // The WeChat targets get the bitmap in memory, so no file is written for them.
                    sp.setImageData(shareBitmap);
                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    wechat.share(sp);
                }


            }
        });
        shareWxCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CheckApps.isWeixinAvilible(CommonQrActivity.this)) {
                    ToastUtils.showToast("未检测到微信");
                } else {
                    popupWindow.dismiss();
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setShareType(Platform.SHARE_IMAGE);
                    sp.setImageData(shareBitmap);
                    Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
                    wechat.share(sp);
                }
            }
        });
        shareQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CheckApps.isQQClientAvailable(CommonQrActivity.this)) {
                    ToastUtils.showToast("未检测到QQ");
                } else {
                    popupWindow.dismiss();
                    // QQ takes a file path, so the bitmap is saved first; the path built below
                    // must match the fixed name "share.jpg" used by saveImageToGallery.
                    saveImageToGallery(CommonQrActivity.this, shareBitmap);
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setShareType(Platform.SHARE_IMAGE);
                    sp.setImagePath(galleryPath + "/" + "share.jpg");
                    Platform wechat = ShareSDK.getPlatform(QQ.NAME);
                    wechat.share(sp);
                }

            }
        });
        shareWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other targets, Weibo has no check for an installed client.
                popupWindow.dismiss();
                saveImageToGallery(CommonQrActivity.this, shareBitmap);
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_IMAGE);
                sp.setImagePath(galleryPath + "/" + "share.jpg");
                Platform wechat = ShareSDK.getPlatform(SinaWeibo.NAME);
                wechat.share(sp);
            }
        });

        tv_cencel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // A tap on the panel's background layout also closes it.
        shareBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // 0x55000000 is ARGB black at alpha 0x55 (85 of 255), so the activity shows through
        // dimmed.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationPreview);
        // Linear serves only as the anchor for the window; the panel is centred with zero offsets.
        popupWindow.showAtLocation(Linear, Gravity.CENTER, 0, 0);

    }

    /**
     * doInBackground runs on a worker thread and onPostExecute on the main thread, so the view
     * updates and the card rendering happen in onPostExecute.
     */
    class QrCode extends AsyncTask<Void, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap codeBmp;
            if ("mine".equals(getIntent().getStringExtra("type"))) {
                // The user link carries the current Rong IM user id.
                String data = "https://qr.example/download/download.html?userID=" + RongIM.getInstance().getCurrentUserId();
                // The code is 150 dp square, converted to pixels by dp2px, for example 300 px on a
                // screen with density 2.0.
                codeBmp = QRCodeEncoder.syncEncodeQRCode(data, BGAQRCodeUtil.dp2px(CommonQrActivity.this, 150));
            } else {
                // The title and the mask are views, so they are set on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setGroupQr();
                        // Only a stored value of "0" masks the code; any other value, including
                        // the empty default when the key is unset, leaves it visible. The group
                        // code is still encoded below in either case.
                        if (preferences.getString(Constant.CodePermission, "").equals("0")) {
                            imQrode.setVisibility(View.GONE);//禁止显示
                            im_forbid_qrcode.setVisibility(View.VISIBLE);//显示禁止二维码遮罩
                        }
                    }
                });
                codeBmp = QRCodeEncoder.syncEncodeQRCode("http://qr.example/?groupId=" + Constant.groupId, BGAQRCodeUtil.dp2px(CommonQrActivity.this, 150));
            }
            return codeBmp;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null result leaves the image empty and shareBitmap null, so the share button then
            // does nothing.
            if (bitmap != null) {
                imQrode.setImageBitmap(bitmap);
                // The card reuses this bitmap, adding the user's name, avatar and account number.
                shareBitmap = getViewBitmap(bitmap);

            }
        }
    }


    /*
    绘制我的二维码界面
     */
    public void myQrCode() {
        // Header text comes from preferences: nickname, avatar URL, and the phone number shown as
        // the account number.
        titleBar.setTitleTv("我的二维码");
        tvInfo.setText("扫描上面的二维码加我");
        tvTitle.setText(preferences.getString(Constant.NickeName, ""));
        String poto = preferences.getString(Constant.AvatarUrl, "");
        Glide.with(this).load(poto).asBitmap().into(profileImage);

        titleBar.setShareImage();
        titleBar.setRightImgSize(40, 40);
        tv_account.setText("觅友号:" + preferences.getString(Constant.Phone, ""));
        tv_account.setVisibility(View.VISIBLE);
        new QrCode().execute();

        // The share panel is reachable only from here, which is why it is never offered for
        // groups.
        titleBar.setOnRightClickListener(new MeyooTitleBar.OnRightTextClickListener() {
            @Override
            public void onRightClick() {
                // The panel's targets share shareBitmap, which the QR task sets when it is done.
                if (shareBitmap != null) {
                    popShare();
                }

            }
        });
    }

    /*
  绘制群二维码界面
   */
    private void setGroupQr() {

        // Same lookup as in setView; the title changes only when the stored group name is
        // non-empty, otherwise the layout's text remains.
        GroupList unique = (GroupList) groupListDao.queryBuilder().where(GroupListDao.Properties.Group_id.eq(Constant.groupId)).build().unique();
        if (unique != null) {
            String groupName = unique.getGroup_name();
            if (groupName.length() != 0) {
                tvTitle.setText(unique.getGroup_name());
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingDialog.dismiss();
        baseHideInput();
        // Removes this activity from the app-wide list kept by ActivityManager.
        ActivityManager.getInstance().removeActivity(this);
    }

    private void showShare(String embedType) {
        OnekeyShare oks = new OnekeyShare();
        // A null embedType leaves the choice of platform to the OnekeyShare panel.
        if (embedType != null) {
            oks.setPlatform(embedType);
        }
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle("hello");
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本
        oks.setText("我是分享文本");
        oks.setUrl("http://sharesdk.cn");
        // comment是我对这条分享的评论
        oks.setComment("我是测试评论文本");
        // 启动分享GUI
        oks.show(this);
    }

    //把控件转成bitmap
    public Bitmap getViewBitmap(Bitmap code) {
        // Inflated without a parent, so it has no size until it is measured and laid out by hand
        // below.
        View view = getLayoutInflater().inflate(R.layout.view_qr, null, false);
        ImageView profileImage = (ImageView) view.findViewById(R.id.im_qrode);
        ImageView im_logo = (ImageView) view.findViewById(R.id.profile_image);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_account = (TextView) view.findViewById(R.id.tv_account);
        TextView tv_info = (TextView) view.findViewById(R.id.tv_info);
        LinearLayout Linear_content = (LinearLayout) view.findViewById(R.id.Linear_content);

        // The card always uses the user's nickname, avatar and phone, whichever mode the page is
        // in.
        tv_name.setText(preferences.getString(Constant.NickeName, ""));
        String poto = preferences.getString(Constant.AvatarUrl, "");
        Glide.with(CommonQrActivity.this).load(poto).asBitmap().into(im_logo);

        profileImage.setImageBitmap(code);
        tv_account.setText("觅友号:" + preferences.getString(Constant.Phone, ""));
        tv_account.setVisibility(View.VISIBLE);
        // Width is exactly 330 dp; height takes what the content needs, up to 460 dp.
        int w = View.MeasureSpec.makeMeasureSpec(DpToPx.dip2px(profileImage.getContext(), 330), View.MeasureSpec.EXACTLY);
        int h = View.MeasureSpec.makeMeasureSpec(DpToPx.dip2px(profileImage.getContext(), 460), View.MeasureSpec.AT_MOST);
        View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        // measure then layout give the detached view real bounds; the drawing cache needs a
        // non-zero size.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // buildDrawingCache renders the laid-out view into the bitmap that getDrawingCache
        // returns.
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * 保存bitmap图片到系统相册，同时通知系统媒体库扫描，更新相册
     */
    public boolean saveImageToGallery(final Context context, Bitmap bitmap) {
        // Targets the public pictures directory on external storage, creating it and any missing
        // parents first.
        galleryPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES;
        File appDir = new File(galleryPath);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        boolean success = false;
        // The fixed name means each save overwrites the previous share.jpg.
        String fileName = "share.jpg";
        File file = new File(galleryPath, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; success reflects compress alone, and an
            // IOException leaves it false.
            success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            Uri uri = Uri.fromFile(file);
            // The media scanner broadcast makes the saved file show up in the gallery.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the file even when compress or flush throws.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hiding the keyboard is posted 10 ms later so it runs after the resume pass has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                baseHideInput();
            }
        }, 10);
    }

    public Bitmap returnBitMap(final String url) {

        // The download runs on a new thread, which stores the decoded image in the bitmap field.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return bitmap;
    }

}
