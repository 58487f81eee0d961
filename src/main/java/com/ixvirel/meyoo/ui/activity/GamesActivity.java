/*
 * Hosts a web game. setView shows the loading dialog and asks the server for a play URL, and on
 * code "0" init loads that URL into the WebView and records its host and scheme. Links on the same
 * host (https, or http only when the first page was http) load inside the WebView; every other
 * link is handed to an outside app through ACTION_VIEW. Two seconds after loading, if the stored
 * channel is "1", the activity calls isNewLipstickUser, which then opens a gift popup; claiming
 * the gift sets the channel to "3". The back button and back icon walk the WebView history first,
 * and cookies are wiped in onDestroy.
 */
package com.ixvirel.meyoo.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.MeyooApplication;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.CommonBean;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.other.Main2Activity;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.DialogUtils;
import com.ixvirel.meyoo.utils.JSObject;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.ixvirel.meyoo.widget.ProgressView;
import com.dyhdyh.manager.ActivityManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.HashMap;

public class GamesActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.Linear)
    LinearLayout Linear;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.progressView)
    ProgressView progressView;
    private PopupWindow popupWindow;

    /**
     * Set only in init, so they stay null if the play URL request fails; onDestroy checks for
     * that.
     */
    private CookieManager cookieManager;
    private CookieSyncManager cookieSyncManager;
    /**
     * Taken from the first URL loaded. isGameUrl compares every later navigation against them.
     */
    private String gameHost;
    private String gameScheme;

    /**
     * Example: if the first page was https on host H, an https link to H passes, an http link to H
     * fails and an https link to any other host fails. The host comparison ignores case, and a
     * link with no host fails because getHost returns null.
     */
    private boolean isGameUrl(String url) {
        if (url == null || gameHost == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Plain http only while the first page came over http too, so an https game never loads a plain page.
        return ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme) && "http".equalsIgnoreCase(gameScheme))
                && gameHost.equalsIgnoreCase(uri.getHost());
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_games);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        // The dialog stays up until getPlayUrl's onNext or onError dismisses it.
        loadingDialog.show();
        getPlayUrl();
    }

    private void getPlayUrl() {
        HashMap<String, String> map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        HashMap<String, String> params = BodyEntry.entry(map);
        ApiMethod.getInstance().getPlayUrl(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonBean commonBean) {
                loadingDialog.dismiss();
                // Any code other than "0" leaves the WebView empty, because init is never called.
                if (commonBean.getCode().equals("0")) {
                    init(commonBean.getResults().getUrl());
                }
                if (commonBean.getCode().equals("1002")) {
                    logout();
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                LogUtils.e("" + e.getMessage());
                LogUtils.e("" + e);
                ToastUtils.showToast(R.string.toast_net_error);
                // After a network failure the only choice offered leads away: it opens
                // Main2Activity, then calls ActivityManager.getInstance().finishAllActivity().
                DialogUtils.getInstance().showDialog(GamesActivity.this, "网络异常请重新加载", new DialogUtils.DialogCallBack() {
                    @Override
                    public void exectEvent() {
                        startActivity(new Intent(GamesActivity.this, Main2Activity.class));
                        ActivityManager.getInstance().finishAllActivity();
                    }
                });
            }

            @Override
            public void onComplete() {

            }
        }, params, this);
    }

    private void popShow() {
        // The channel becomes "2" as soon as the popup opens, so init's check for "1" does not
        // show it again on a later load.
        editor.putString(Constant.channel, "2");
        editor.commit();
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_lipstick, null);
        // A focusable popup of full size takes touches and key input, so the back key closes it
        // rather than the activity.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        final ImageView im_got = (ImageView) popView.findViewById(R.id.im_got);
        final ImageView im_get = (ImageView) popView.findViewById(R.id.im_get);
        ImageView closeView = (ImageView) popView.findViewById(R.id.im_close);
        popView.findViewById(R.id.im_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = new HashMap<>();
                map.put("rong_token", preferences.getString(Constant.Token, ""));
                HashMap<String, String> params = BodyEntry.entry(map);
                loadingDialog.show();
                ApiMethod.getInstance().getLipstickGift(new Observer<CommonBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonBean commonBean) {
                        loadingDialog.dismiss();
                        // On success the claim image is swapped for the claimed image, and the
                        // channel is set to "3".
                        if (commonBean.getCode().equals("0")) {
                            ToastUtils.showToast(commonBean.getMsg());
                            im_got.setVisibility(View.VISIBLE);
                            im_get.setVisibility(View.GONE);
                            im_got.setClickable(false);
                            editor.putString(Constant.channel, "3");
                            editor.commit();
                        }
                        if (commonBean.getCode().equals("1002")) {
                            logout();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        ToastUtils.showToast(R.string.toast_net_error);
                    }

                    @Override
                    public void onComplete() {

                    }
                }, params, GamesActivity.this);
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow.setFocusable(true);
        // 如果希望点击周围空白处时隐藏掉PopupWindow，需要下面两行代码
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationPreview);
        // Anchored under the WebView with no offset.
        popupWindow.showAsDropDown(webView, 0, 0);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Click callbacks already arrive on the main thread, so runOnUiThread runs this
                // block at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The check avoids dismissing a popup that is already gone, for example
                        // after an outside touch.
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            popupWindow.update();
                        }
                    }
                });
            }
        });
    }

    private void isNewLipstickUser() {
        HashMap<String, String> map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        HashMap<String, String> params = BodyEntry.entry(map);
        loadingDialog.show();
        ApiMethod.getInstance().isNewLipstickUser(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonBean commonBean) {
                loadingDialog.dismiss();
                if (commonBean.getCode().equals("0")) {
                }
                if (commonBean.getCode().equals("1002")) {
                    logout();
                }
                // The popup opens after any response code, including after logout on "1002"; only
                // a network error skips it.
                popShow();
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                ToastUtils.showToast(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, params, this);
    }

    private void init(String url) {
        // The isFinishing guard skips the request if the user left the screen during the
        // two-second wait.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && preferences.getString(Constant.channel, "0").equals("1")) {
                    isNewLipstickUser();
                }
            }
        }, 2000);
        // Host and scheme of the first URL, which all later navigations are checked against. A null
        // url leaves them null, so isGameUrl rejects every link.
        gameHost = url == null ? null : Uri.parse(url).getHost();
        gameScheme = url == null ? null : Uri.parse(url).getScheme();
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; below 100 it shows the current percentage in the
                // bg_green1 color.
                if (newProgress == 100) {
                    progressView.setVisibility(View.GONE);
                } else {
                    progressView.setProgress(newProgress);
                    progressView.setColor(getResources().getColor(R.color.bg_green1));
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true in every case means the WebView never navigates on its own.
                // Same-host links are reloaded explicitly, and others go to an outside app.
                if (isGameUrl(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        LogUtils.e("" + e);
                    }
                }
                return true;
            }
        });
        // Lets the game start audio or video without waiting for a tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(true);

        // Scripts in the loaded pages can reach JSObject under the name jsBridge, which works
        // because JavaScript is enabled above.
        webView.addJavascriptInterface(new JSObject(this), "jsBridge");


        cookieSyncManager = CookieSyncManager.createInstance(webView.getContext());
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // An empty stored url logs the user out through the application, and the press-feedback
        // listeners below are then never installed.
        if (preferences.getString(Constant.url, "").length() == 0) {
            MeyooApplication.getInstance().logout();
        } else {
            imgBack.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Dims the icon to 0.3 on down and move and restores it on up. Returning false
                    // lets the click still reach onViewClicked.
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            imgBack.setAlpha(0.3f);
                            break;
                        case MotionEvent.ACTION_UP:
                            imgBack.setAlpha(1f);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            imgBack.setAlpha(0.3f);
                            break;
                    }
                    return false;
                }
            });
            imgClose.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            imgClose.setAlpha(0.3f);
                            break;
                        case MotionEvent.ACTION_UP:
                            imgClose.setAlpha(1f);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            imgClose.setAlpha(0.3f);
                            break;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes session and persistent cookies, so the next game session starts without them.
        if (cookieManager != null) {
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (Constant.Moblink_kouhong) {
            Constant.Moblink_kouhong = false;
            startActivity(new Intent(this, Main2Activity.class));
            ActivityManager.getInstance().finishAllActivity();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.img_back, R.id.img_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // Mirrors onBackPressed, except that the last fallback simply finishes this
                // activity.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else if (Constant.Moblink_kouhong) {
                    Constant.Moblink_kouhong = false;
                    startActivity(new Intent(this, Main2Activity.class));
                    ActivityManager.getInstance().finishAllActivity();
                } else {
                    finish();
                }
                break;
            case R.id.img_close:
                // Close ignores the WebView history and leaves at once.
                finish();
                break;
        }
    }
}
