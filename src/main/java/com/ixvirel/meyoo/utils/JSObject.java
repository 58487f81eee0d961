/*
 * Bridges a WebView page to native actions: methods marked @JavascriptInterface open pay screens
 * and start image or link shares to WeChat and WeChat Moments through ShareSDK. Image sharing
 * happens in two steps. share, or gameShare with type "img", sets pendingShare and calls
 * returnBitMap, whose worker thread downloads the image into bitmap and, if pendingShare is still
 * set, posts popShare to the UI thread. popShare reads bitmap when a platform is tapped. Link
 * sharing needs no download and posts popShareLink directly, and every download failure shows a
 * toast and finishes the host activity.
 */
package com.ixvirel.meyoo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.GameChargeBean;
import com.ixvirel.meyoo.bean.GamesShareBean;
import com.ixvirel.meyoo.ui.activity.GuessHappyPayActivity;
import com.ixvirel.meyoo.ui.activity.LipstickPayActivity;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * JSBridge，这是一个给js调用客户端的方法
 */

public class JSObject {
    private Activity activity;
    private Context context;
    /**
     * Holds whichever share popup was built most recently; the click handlers dismiss it through
     * this field rather than through a local variable.
     */
    private PopupWindow popupWindow;
    /**
     * Written on the download thread and read on the UI thread, so it is volatile; it stays null
     * until a download finishes, and decodeStream also leaves it null when the data is not an
     * image.
     */
    private volatile Bitmap bitmap;
    /**
     * Set by each share request and cleared by the download thread just before it posts popShare,
     * so a finished download opens a popup only when a request asked for one.
     */
    private volatile boolean pendingShare;
    /**
     * The context must be an Activity; the cast throws ClassCastException otherwise, and the
     * Activity is needed for runOnUiThread, findViewById and finish.
     */
    public JSObject(Context context){
        this.context = context;
        activity = (Activity) context;

    }

    /**
     * js调用这个方法，进行充值
     */
    @JavascriptInterface
    public void chargeMoney(){
        Intent intent = new Intent(context, LipstickPayActivity.class);
        context.startActivity(intent);
    }

    /**
     * 当点击h5分享按钮的时候，会调用此方法，
     * @param url 分享图片的链接
     */
    @JavascriptInterface
    public void share(String url){
        // The flag must be set before the download starts, because the worker thread checks it as
        // soon as the image is decoded.
        pendingShare = true;
        returnBitMap(url);
    }

    /**
     * s is JSON that Gson parses into GamesShareBean; type "link" shares a web page, type "img"
     * shares a downloaded image, any other type does nothing, and a null s is ignored.
     */
    @JavascriptInterface
    public void gameShare(String s){
        if (s != null) {
            final GamesShareBean gamesShareBean = new Gson().fromJson(s,GamesShareBean.class);
            LogUtils.e("gamesShareBean:"+gamesShareBean.toString());
            if(gamesShareBean.getType().equals("link")){
                // JavaScript interface calls arrive on a WebView thread rather than the UI thread,
                // so building the popup is posted with runOnUiThread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        popShareLink(gamesShareBean.getData().getTitle(),
                                gamesShareBean.getData().getDesc(),
                                gamesShareBean.getData().getImgUrl(),
                                gamesShareBean.getData().getLink());
                    }
                });
            }
            // Takes the same path as share: set the flag first, then download the image at
            // data.img.
            if(gamesShareBean.getType().equals("img")){
                pendingShare = true;
                returnBitMap(gamesShareBean.getData().getImg());
            }

        }

    }


    /**
     * 游戏内部充值
     */
    @JavascriptInterface
    public void gameRecharge(String s){
        // Only the game value "guess" opens GuessHappyPayActivity; other values, and a null s,
        // start nothing.
        if (s != null) {
            GameChargeBean gameChargeBean = new Gson().fromJson(s,GameChargeBean.class);
            String module = gameChargeBean.getGame();
            if(module.equals("guess")){
                Intent intent = new Intent(context, GuessHappyPayActivity.class);
                context.startActivity(intent);
            }
        }
    }





    /**
     * 弹出图片分享列表
     */
    private void popShare() {
        // The view is inflated with no parent and shown at MATCH_PARENT in both directions, so the
        // popup covers the window; the trailing true makes it focusable.
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_share, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cencel);
        LinearLayout wechat = (LinearLayout) contentView.findViewById(R.id.wechat);
        LinearLayout wechatCircle = (LinearLayout) contentView.findViewById(R.id.wechatCircle);
        LinearLayout QQ = (LinearLayout) contentView.findViewById(R.id.QQ);
        LinearLayout weibo = (LinearLayout) contentView.findViewById(R.id.weibo);
        LinearLayout pop_bg = (LinearLayout) contentView.findViewById(R.id.pop_bg);

            //微信分享
            wechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When WeChat is not installed, only a toast is shown and the popup stays
                    // open.
                    if(!CheckApps.isWeixinAvilible(context)){
                        ToastUtils.showToast("未检测到微信");
                    }else{
                        popupWindow.dismiss();
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setShareType(Platform.SHARE_IMAGE);//设置分享类型
                        // The field is read at tap time, so the image shared is the one from the
                        // most recently finished download.
                        sp.setImageData(bitmap);//设置分享的图片
                        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                        platform.share(sp);

                    }

                }
            });

            //微信朋友圈
            wechatCircle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!CheckApps.isWeixinAvilible(context)){
                        ToastUtils.showToast("未检测到微信");
                    }else{
                        popupWindow.dismiss();
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setShareType(Platform.SHARE_IMAGE);//设置分享类型
                        sp.setImageData(bitmap);//设置分享的图片
                        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
                        platform.share(sp);
                    }

                }
            });

            //隐藏QQ分享
            QQ.setVisibility(View.GONE);


        //取消按钮
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });

        //pop背景———点击消失
        pop_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });

        // These settings are applied before showAtLocation so that they take effect for this
        // showing.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationPreview);
        // The host activity's layout must contain a view with id Linear, because the popup is
        // anchored there, centred, with no offset.
        popupWindow.showAtLocation((View) activity.findViewById(R.id.Linear), Gravity.CENTER, 0, 0);

    }

    /**
     * 弹出链接分享列表
     */
    private void popShareLink(final String title, final String desc, final String imgUrl, final String link) {
        // Uses the same popup layout and dismiss handlers as popShare, but each platform shares a
        // web page built from link, title, desc and imgUrl, which the listeners capture.
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_share, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cencel);
        LinearLayout wechat = (LinearLayout) contentView.findViewById(R.id.wechat);
        LinearLayout wechatCircle = (LinearLayout) contentView.findViewById(R.id.wechatCircle);
        LinearLayout QQ = (LinearLayout) contentView.findViewById(R.id.QQ);
        LinearLayout weibo = (LinearLayout) contentView.findViewById(R.id.weibo);
        LinearLayout pop_bg = (LinearLayout) contentView.findViewById(R.id.pop_bg);

            //微信分享
            wechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!CheckApps.isWeixinAvilible(context)){
                        ToastUtils.showToast("未检测到微信");
                    }else{
                        popupWindow.dismiss();
                        Platform.ShareParams sp = new Platform.ShareParams();
                        // SHARE_WEBPAGE sends a URL with a title, text and thumbnail URL instead
                        // of image bytes.
                        sp.setShareType(Platform.SHARE_WEBPAGE);
                        sp.setUrl(link);
                        sp.setTitle(title);
                        sp.setText(desc);
                        sp.setImageUrl(imgUrl);
                        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                        platform.share(sp);

                    }

                }
            });

            //微信朋友圈
            wechatCircle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!CheckApps.isWeixinAvilible(context)){
                        ToastUtils.showToast("未检测到微信");
                    }else{
                        popupWindow.dismiss();
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setShareType(Platform.SHARE_WEBPAGE);
                        sp.setUrl(link);
                        sp.setTitle(title);
                        sp.setText(desc);
                        sp.setImageUrl(imgUrl);
                        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
                        platform.share(sp);
                    }

                }
            });

            //隐藏QQ分享
            QQ.setVisibility(View.GONE);


        //取消按钮
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });

        //pop背景———点击消失
        pop_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });

        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationPreview);
        popupWindow.showAtLocation((View) activity.findViewById(R.id.Linear), Gravity.CENTER, 0, 0);

    }

    /**
     * 在子线程中按传入的图片链接加载bitmap，立即返回当前已有的bitmap
     */
        public Bitmap returnBitMap(final String url){
            // Each call starts its own thread; when calls overlap, bitmap ends up holding the
            // image from whichever download finishes last.
            Thread getBitmap =new Thread(new Runnable() {
                @Override
                public void run() {

                    URL myFileUrl = null;
                    try {
                        myFileUrl = new URL(url);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        // A malformed URL is handled like a network error: a toast is shown and
                        // the host activity is finished.
                        ToastUtils.showToast(R.string.rc_network_error);
                        activity.finish();
                        return;
                    }
                    String protocol = myFileUrl.getProtocol();
                    // Only http and https are opened; a file: or ftp: URL, for example, stops here
                    // with the same toast and finish.
                    if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol)) {
                        ToastUtils.showToast(R.string.rc_network_error);
                        activity.finish();
                        return;
                    }
                    try {
                        HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                        conn.setDoInput(true);
                        conn.connect();
                        InputStream is = null;
                        is = conn.getInputStream();
                        // The whole response body is decoded into one Bitmap in memory before the
                        // stream is closed.
                        bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                        // The flag is checked only after a successful read, and clearing it before
                        // posting makes each request open the popup once.
                        if (pendingShare) {
                            pendingShare = false;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    popShare();
                                }
                            });
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Any connection or read failure also finishes the host activity, not just
                        // the popup flow.
                        ToastUtils.showToast(R.string.rc_network_error);
                        activity.finish();
                    }

                }
            });
            getBitmap.start();
            // This returns immediately, before the new thread has loaded anything; share and
            // gameShare ignore the value and rely on the popup that the thread posts.
            return bitmap;
        }
}
