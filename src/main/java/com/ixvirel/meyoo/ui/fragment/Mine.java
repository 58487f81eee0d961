/*
 * Shows the user's profile screen, filling the nickname, account line and avatar from the private
 * "test" SharedPreferences file and sending each tapped row to its activity through one click
 * handler. onCreateView must run first, because it binds the views and opens the preferences that
 * onResume and onViewClicked read. onDestroyView releases the bindings. The wallet row is gated by
 * the stored lock state and a five-minute unlock window, and otherwise routes to the gesture
 * password screen. A separate helper builds a full-screen dialog that asks the user to set a pay
 * password.
 */
package com.ixvirel.meyoo.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.ui.activity.AdviceFeedbackActivity;
import com.ixvirel.meyoo.ui.activity.CommonActivity;
import com.ixvirel.meyoo.ui.activity.HelpActivity;
import com.ixvirel.meyoo.ui.activity.PersonInformationActivity;
import com.ixvirel.meyoo.ui.activity.QrCodeScanActivity;
import com.ixvirel.meyoo.ui.activity.SafePrivacyActivity;
import com.ixvirel.meyoo.ui.activity.SetGesturePasswordActivity;
import com.ixvirel.meyoo.ui.activity.SetPayPasswordActivity;
import com.ixvirel.meyoo.ui.activity.SettingActivity;
import com.ixvirel.meyoo.ui.activity.WalletActivity;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.widget.XCRoundRectImageView;

public class Mine extends Fragment {
    /**
     * Holds the binding made in onCreateView. onDestroyView calls unbind on it, which clears every
     * bound view field below.
     */
    Unbinder unbinder;
    @BindView(R.id.im_qrode)
    ImageView imQrode;
    @BindView(R.id.linear_mine)
    LinearLayout linearMine;
    @BindView(R.id.linear_wallet)
    LinearLayout linearWallet;
    /**
     * Bound to the linear_scan row, which onViewClicked sends to QrCodeScanActivity.
     */
    @BindView(R.id.linear_scan)
    LinearLayout linearMsgSet;
    @BindView(R.id.linear_safe)
    LinearLayout linearSafe;
    @BindView(R.id.linear_common)
    LinearLayout linearCommon;
    @BindView(R.id.linear_help)
    LinearLayout linearHelp;
    @BindView(R.id.linear_advice)
    LinearLayout linearAdvice;
    @BindView(R.id.linear_set)
    LinearLayout linear_set;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.profile_image)
    XCRoundRectImageView profileImage;
    @BindView(R.id.tv_account)
    TextView tv_account;
    /**
     * Created anew on each firstSetPayPassWord call and shared with its two button listeners so
     * either one can dismiss it.
     */
    private PopupWindow popupWindow;
    /**
     * Assigned in onCreateView and null before then, so onResume and onViewClicked depend on
     * onCreateView having run.
     */
    protected SharedPreferences preferences;
    protected SharedPreferences.Editor editor;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, root);
        // Play and TestFragment open the same file name to read their token, so all three screens
        // share one store.
        preferences=getActivity().getSharedPreferences("test",Activity.MODE_PRIVATE);
        editor=preferences.edit();
        // A missing key gives an empty string, so a user with no stored nickname sees a blank
        // label rather than a crash.
        tvNickname.setText(preferences.getString(Constant.NickeName, ""));
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears the view fields and click listeners. A second unbind on the
        // same binding throws IllegalStateException.
        unbinder.unbind();
    }


    /**
     * One handler serves all nine ids, and the view passed in lets the switch branch on the id
     * that was tapped.
     */
    @OnClick({R.id.im_qrode, R.id.linear_mine, R.id.linear_wallet, R.id.linear_scan, R.id.linear_safe, R.id.linear_set, R.id.linear_common, R.id.linear_help, R.id.linear_advice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_mine:
                startActivity(new Intent(getActivity(), PersonInformationActivity.class));
                break;
            case R.id.linear_wallet:
             // With a gesture lock set, the wallet opens directly only within five minutes of the last unlock
             if(preferences.getString(Constant.lock_state,"").equals("1")||preferences.getString(Constant.lock_state,"").equals("3")){
                 // A missing flag defaults to false, so without a recorded unlock the gesture
                 // screen is shown.
                 if(preferences.getBoolean(Constant.isStampCountFive,false)){
                     // The window is 1000*60*5 = 300000 ms past the stored stamp. For example, a
                     // stamp of 1000000 allows direct entry up to 1300000 inclusive. With no
                     // stamp, the default 0 puts the limit long in the past.
                     if(System.currentTimeMillis()<=preferences.getLong(Constant.timeStampCountFive,0)+1000*60*5){
                         startActivity(new Intent(getActivity(),WalletActivity.class));
                     }else{
                         Intent intent=new Intent(getActivity(), SetGesturePasswordActivity.class);
                         // Tags the launch with the type "Mine"; both fallback branches send this
                         // same intent.
                         intent.putExtra(Constant.Type,"Mine");
                         startActivity(intent);
                     }
                 }else{
                     Intent intent=new Intent(getActivity(), SetGesturePasswordActivity.class);
                     intent.putExtra(Constant.Type,"Mine");
                     startActivity(intent);
                 }
             }else{
                 startActivity(new Intent(getActivity(),WalletActivity.class));
             }
                break;
            case R.id.linear_scan:
                startActivity(new Intent(getActivity(), QrCodeScanActivity.class));
                break;
            case R.id.linear_safe:
                startActivity(new Intent(getActivity(), SafePrivacyActivity.class));
                break;
            case R.id.linear_set:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.linear_common:
                startActivity(new Intent(getActivity(), CommonActivity.class));
                break;
            case R.id.linear_help:
                startActivity(new Intent(getActivity(), HelpActivity.class));
                break;
            case R.id.linear_advice:
                startActivity(new Intent(getActivity(), AdviceFeedbackActivity.class));
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so values changed while another activity was in front appear on
        // return.
        tvNickname.setText(preferences.getString(Constant.NickeName, ""));
        // The account line is a fixed label followed by the stored phone value, so an empty phone
        // leaves just the label.
        tv_account.setText("觅友号:  "+preferences.getString(Constant.Phone, ""));
        // The profile_photo placeholder shows while the avatar URL loads.
        Glide.with(getActivity())
                .load(preferences.getString(Constant.AvatarUrl, ""))
                .asBitmap()
                .placeholder(R.mipmap.profile_photo)
                .into(profileImage);
    }

    /**
     * Cancel only dismisses the dialog, while Enter dismisses it and then opens
     * SetPayPasswordActivity.
     */
    private void firstSetPayPassWord() {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_first_set_psw, null);
        // MATCH_PARENT on both axes with focusable true lets the translucent backdrop cover the
        // whole screen and take touches.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        ButterKnife.bind(view);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_enter = (TextView) view.findViewById(R.id.tv_enter);
        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_msg.setText("为了您的账号安全，请先设置支付密码");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                startActivity(new Intent(getActivity(), SetPayPasswordActivity.class));
            }
        });
        // ARGB colour with alpha 0x55 over black, which dims the screen behind the dialog.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationPreview);
        // Anchored to the fragment's root view, so this only works while that view exists, between
        // onCreateView and onDestroyView.
        popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
    }
}
