package com.ixvirel.meyoo.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvirel.meyoo.R;

/**
 * The screens' title bar: back arrow, centred title, and a right text or icon. In a layout,
 * android:text sets the title, android:hint the right text and android:src the right icon.
 * Back finishes the hosting Activity unless an OnBackClickListener is set.
 */
public class MeyooTitleBar extends LinearLayout {
    private View topView;
    private ImageView back;
    private TextView title;
    private TextView rightText;
    private ImageView rightImage;
    private OnBackClickListener onBackClickListener;
    private OnRightTextClickListener onRightClickListener;

    public MeyooTitleBar(Context context) {
        this(context, null);
    }

    public MeyooTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        LayoutInflater.from(context).inflate(R.layout.meyoo_title_bar, this, true);
        topView = findViewById(R.id.mtb_top);
        back = (ImageView) findViewById(R.id.mtb_back);
        title = (TextView) findViewById(R.id.mtb_title);
        rightText = (TextView) findViewById(R.id.mtb_right_text);
        rightImage = (ImageView) findViewById(R.id.mtb_right_image);
        // obtainStyledAttributes needs the ids in ascending order: src, text, hint.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text, android.R.attr.hint});
        Drawable img = a.getDrawable(0);
        if (img != null) {
            rightImage.setImageDrawable(img);
            rightImage.setVisibility(VISIBLE);
        }
        title.setText(a.getText(1));
        if (a.getText(2) != null) {
            setRightText(a.getText(2).toString());
            setRightTexVisible(true);
        }
        a.recycle();
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBackClickListener != null) {
                    onBackClickListener.onBackClick();
                } else if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        OnClickListener right = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRightClickListener != null) {
                    onRightClickListener.onRightClick();
                }
            }
        };
        rightText.setOnClickListener(right);
        rightImage.setOnClickListener(right);
    }

    public void setTitleTv(String text) {
        title.setText(text);
    }

    /**
     * Shows a spacer as tall as the status bar above the bar, for screens drawn under a
     * translucent status bar.
     */
    public void setTopView() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        topView.getLayoutParams().height = height;
        topView.setVisibility(VISIBLE);
        // A bar given a fixed height in its layout grows by the spacer.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += height;
            setLayoutParams(lp);
        }
    }

    public void setChatImage() {
        setRightImage(R.drawable.ui_person);
    }

    public void setGroupImage() {
        setRightImage(R.mipmap.group);
    }

    public void setShareImage() {
        setRightImage(R.drawable.ui_share);
    }

    private void setRightImage(int res) {
        rightImage.setImageResource(res);
        rightImage.setVisibility(VISIBLE);
    }

    /**
     * Size of the right icon in dp.
     */
    public void setRightImgSize(int width, int height) {
        float d = getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams lp = rightImage.getLayoutParams();
        lp.width = (int) (width * d);
        lp.height = (int) (height * d);
        rightImage.setLayoutParams(lp);
    }

    /**
     * Shows or hides the right icon and the right text together.
     */
    public void setRightVisiable(boolean visible) {
        rightImage.setVisibility(visible ? VISIBLE : GONE);
        rightText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    public void setRightTexVisible(boolean visible) {
        rightText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBackHide() {
        back.setVisibility(GONE);
    }

    public void setOnBackClickListener(OnBackClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
    }

    public void setOnRightClickListener(OnRightTextClickListener onRightClickListener) {
        this.onRightClickListener = onRightClickListener;
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface OnRightTextClickListener {
        void onRightClick();
    }
}
