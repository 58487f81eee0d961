/*
 * Shows one of two bundled HTML pages in a `WebView`, chosen by the integer Type extra used as an
 * index into `urls`. The page loads 100 ms after `setView`, with JavaScript enabled.
 */
package com.ixvirel.meyoo.ui.activity;

import android.os.Handler;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.widget.MeyooTitleBar;

public class PolicyActivity extends BaseActivity {


    @BindView(R.id.title_Bar)
    MeyooTitleBar titleBar;
    @BindView(R.id.webView)
    WebView webView;

    private int type;
    private String[] urls={
            "file:///android_asset/html/protocol.html",
            "file:///android_asset/html/policy.html"
    };
    @Override
    public void setContent() {
        setContentView(R.layout.activity_policy);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        // The default 0 selects the first page. Only 0 and 1 index the two-element array, and 1
        // also changes the title.
        type=getIntent().getIntExtra(Constant.Type, 0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadUrl(urls[type]);
            }
        },100);
        if (type==1){
            titleBar.setTitleTv("");
        }
    }
}
