/*
 * Shows a full-screen red packet popup with the sender's avatar and nickname, a message, an open
 * button and a money detail line. Callers fill these through the setters, switch to a closed state
 * with setNoMoney, getTimeOut, getTimeOuttwo or SendTimeOut, and register the open and detail
 * callbacks. The frame animation on the open button is the shared state: startAnim creates it and
 * stopAnim releases it. While it exists, taps on the open button are ignored, so stopAnim must run
 * before the open callback can fire again.
 */
package com.ixvirel.meyoo.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.utils.DpToPx;

public class PopRedPacket extends PopupWindow {
    private View content;
    private OnMoneytDetailClickListener onMoneytDetailClickListener;
    private OnOpenClickListener onOpenClickListener;
    private TextView t1, Money_Detail, tv_sendNickName;
    private TextView tv_msg;
    private ImageView close, open;
    private ImageView profile_image;
    private int width = 0;
    private FrameAnimation mFrameAnimation;
    /**
     * Resource ids handed to FrameAnimation in this order; some repeat (icon 7 twice in a row,
     * icon 4 again near the end).
     */
    private int[] mImgResIds = {R.mipmap.icon_open_red_packet1, R.mipmap.icon_open_red_packet2, R.mipmap.icon_open_red_packet3, R.mipmap.icon_open_red_packet4,
            R.mipmap.icon_open_red_packet5, R.mipmap.icon_open_red_packet6, R.mipmap.icon_open_red_packet7, R.mipmap.icon_open_red_packet7, R.mipmap.icon_open_red_packet8,
            R.mipmap.icon_open_red_packet9, R.mipmap.icon_open_red_packet4, R.mipmap.icon_open_red_packet10, R.mipmap.icon_open_red_packet11};

    @SuppressLint("InflateParams")
    public PopRedPacket(Activity context) {
        super();
        width = context.getWindowManager().getDefaultDisplay().getWidth();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        content = inflater.inflate(R.layout.pop_red_packet, null);
        setContentView(content);
        // 设置宽度
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        // 设置弹窗可点击
        setFocusable(true);
        setOutsideTouchable(true);
        // 刷新状态
        update();
        // 实例化一个ColorDrawable，并设置为半透明
        ColorDrawable dw = new ColorDrawable(0x55000000);
        setBackgroundDrawable(dw);
        // 设置pop弹出效果
        setAnimationStyle(R.style.AnimationPreview);
        close = (ImageView) content.findViewById(R.id.close);
        open = (ImageView) content.findViewById(R.id.open);
        t1 = (TextView) content.findViewById(R.id.rp_t1);
        tv_sendNickName = (TextView) content.findViewById(R.id.tv_sendNickName);
        tv_msg = (TextView) content.findViewById(R.id.tv_msg);
        Money_Detail = (TextView) content.findViewById(R.id.Money_Detail);
        profile_image = (ImageView) content.findViewById(R.id.profile_image);

        open.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap between startAnim and stopAnim is dropped here, so the open listener is
                // not called while the animation object exists.
                if (mFrameAnimation != null)
                    return;
                if (onOpenClickListener != null) {
                    onOpenClickListener.OnOpenClickListener();
                }
            }
        });
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Money_Detail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMoneytDetailClickListener != null) {
                    onMoneytDetailClickListener.onMoneytDetailClickClick();
                }
            }
        });
    }

    /**
     * 显示弹出窗口
     */

    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // Gravity.TOP with zero offsets places the MATCH_PARENT popup at the top of parent's
            // window; calling this while the popup is showing dismisses it instead.
            this.showAtLocation(parent, Gravity.TOP, 0, 0);
        } else {
            this.dismiss();
        }
    }

    public void setTextone(String RetMsg) {
        t1.setText(RetMsg);
    }

    public void setContent(String content) {
        tv_msg.setText(content);
    }

    public void Money_Detail(String Money) {
        Money_Detail.setText(Money);
    }

    /**
     * Hides the open button and uses INVISIBLE rather than GONE for the detail line, so it keeps
     * its space and the layout does not shift.
     */
    public void setNoMoney() {
        open.setVisibility(View.GONE);
        tv_msg.setText("该红包已被领取");
        Money_Detail.setVisibility(View.INVISIBLE);
    }

    /**
     * The cast requires tv_msg to sit in a LinearLayout and throws ClassCastException otherwise;
     * the margins 50, 25, 20, 0 are raw pixels, while the text size 18 is in sp.
     */
    public void getTimeOut() {
        open.setVisibility(View.GONE);
        tv_msg.setText(R.string.rp_notice2);
        tv_msg.setTextSize(18);
        Money_Detail.setVisibility(View.INVISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_msg.getLayoutParams();

        layoutParams.setMargins(50, 25, 20, 0);
        tv_msg.setLayoutParams(layoutParams);
        Money_Detail.setVisibility(View.INVISIBLE);
    }

    public void getTimeOuttwo(String str) {
        open.setVisibility(View.GONE);
        // str is inserted between the fixed prefix and suffix as given: "12:00" appears verbatim,
        // and null yields the word null.
        tv_msg.setText("该红包已于" + str + "过期");
        tv_msg.setTextSize(18);
        Money_Detail.setVisibility(View.INVISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_msg.getLayoutParams();

        layoutParams.setMargins(50, 25, 20, 0);
        tv_msg.setLayoutParams(layoutParams);
        Money_Detail.setVisibility(View.INVISIBLE);
    }

    /**
     * Same layout as getTimeOut, except that the detail line stays visible.
     */
    public void SendTimeOut() {
        open.setVisibility(View.GONE);
        tv_msg.setText(R.string.rp_notice2);
        tv_msg.setTextSize(18);
        Money_Detail.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_msg.getLayoutParams();

        layoutParams.setMargins(50, 25, 20, 0);
        tv_msg.setLayoutParams(layoutParams);
    }

    public void setHeadPortrait(String logo) {
        // Logs the URL at error level, null included; a null logo skips Glide and leaves whatever
        // image was already shown.
        LogUtils.e(logo);
        if (logo != null)
            Glide.with(content.getContext()).load(logo).asBitmap().into(profile_image);
    }

    public void setSentNickName(String nickname) {
        tv_sendNickName.setText(nickname);
    }

    /**
     * 启动帧动画
     */
    public void startAnim() {
        // Builds the animation over the open view with the frame ids, 40 and true; setting the
        // field makes the open click handler return early until stopAnim runs.
        mFrameAnimation = new FrameAnimation(open, mImgResIds, 40, true);
        mFrameAnimation.setAnimationListener(new FrameAnimation.AnimationListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {

            }

            @Override
            public void onAnimationRepeat() {

            }

            @Override
            public void onAnimationPause() {
                // On pause, the open view's background goes back to the first frame image.
                open.setBackgroundResource(R.mipmap.icon_open_red_packet1);
            }
        });
    }

    /**
     * 销毁帧动画
     */
    public void stopAnim() {
        if (mFrameAnimation != null) {
            // Clearing the field after release re-enables the open click callback.
            mFrameAnimation.release();
            mFrameAnimation = null;
        }
    }

    public void setOpenClickable(boolean flag) {
        if (flag)
            open.setClickable(true);
        else
            open.setClickable(false);
    }

    public void SetOnMoneytDetailClickListener(OnMoneytDetailClickListener onMoneytDetailClickListener) {
        // Only the first listener is kept and later calls are ignored; passing null while none is
        // set leaves it unset.
        if (this.onMoneytDetailClickListener == null) {
            this.onMoneytDetailClickListener = onMoneytDetailClickListener;
        }
    }

    public void SetonOpenClickListener(OnOpenClickListener onOpenClickListener) {
        // Same rule: the first open listener set stays for the popup's lifetime.
        if (this.onOpenClickListener == null) {
            this.onOpenClickListener = onOpenClickListener;
        }
    }

    public void setOpenImageTop() {
        ImageView openimg = (ImageView) content.findViewById(R.id.open);
        // This copy constructor takes only width and height from the old params, so earlier
        // margins, gravity and weight are dropped before gravity CENTER and the top margin are
        // set.
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(openimg.getLayoutParams());
        rlp.gravity = Gravity.CENTER;
        // The top margin is 5 passed through DpToPx.dip2px with the popup's context; the other
        // margins are zero.
        rlp.setMargins(0, DpToPx.dip2px(content.getContext(), 5), 0, 0);
        openimg.setLayoutParams(rlp);
    }

    /**
     * Callback for taps on the money detail line, fired only when a listener is set.
     */
    public interface OnMoneytDetailClickListener {
        void onMoneytDetailClickClick();
    }

    /**
     * Callback for taps on the open button, fired only while no animation object exists.
     */
    public interface OnOpenClickListener {
        void OnOpenClickListener();
    }
}
