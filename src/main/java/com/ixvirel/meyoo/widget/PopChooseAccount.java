/*
 * Builds a full-screen, focusable popup from the pop_account layout over a translucent dark
 * backdrop, and shows or hides it from an anchor view. The constructor wires all four clickable
 * areas of the layout to dismiss, so none of them passes a choice back to the caller.
 * showPopupWindow toggles: it shows the popup when hidden and dismisses it when showing.
 */
package com.ixvirel.meyoo.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixvirel.meyoo.R;

public class PopChooseAccount extends PopupWindow{
   
  /**
   * Display width in pixels, captured once at construction; showPopupWindow uses it as the
   * horizontal offset of the drop-down.
   */
  int width=0;
	
	@SuppressLint("InflateParams")  
    public PopChooseAccount(Activity context) {  
        super();
        width=context.getWindowManager().getDefaultDisplay().getWidth();
        LayoutInflater inflater = (LayoutInflater) context  
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_account, null);
        setContentView(view);  
        //设置宽度  
        setWidth(LayoutParams.MATCH_PARENT);  
        setHeight(LayoutParams.MATCH_PARENT);
        // 设置弹窗可点击  
        setFocusable(true);  
        setOutsideTouchable(true);
          
        // 刷新状态  
        update();  
        // 实例化一个ColorDrawable，并设置为半透明      
        ColorDrawable dw = new ColorDrawable(0x55000000);  
        // The colour is ARGB: alpha 0x55 over black gives a dim backdrop across the MATCH_PARENT
        // window.
        setBackgroundDrawable(dw);  
        //设置pop弹出效果  
        setAnimationStyle(R.style.AnimationPreview);  
          
        LinearLayout close = (LinearLayout) view.findViewById(R.id.linear_close);  
        LinearLayout alipay = (LinearLayout) view.findViewById(R.id.alipay);  
        LinearLayout wechat = (LinearLayout) view.findViewById(R.id.wechat);
        LinearLayout linear = (LinearLayout) view.findViewById(R.id.linear);  
  
        // Taps on the linear container dismiss the popup just as the close button does.
        linear.setOnClickListener(new OnClickListener() {
  
            @Override  
            public void onClick(View v) {  
                dismiss();  
            }  
        });  
  
        close.setOnClickListener(new OnClickListener() {  
  
            @Override  
            public void onClick(View v) {  
                dismiss();  
            }  
        });  
        alipay.setOnClickListener(new OnClickListener() {  
  
            @Override  
            public void onClick(View v) {  
                dismiss();  
            }  
        });  
        wechat.setOnClickListener(new OnClickListener() {  
  
            @Override  
            public void onClick(View v) {  
                dismiss(); 
            }  
        });  
    }  
  
    /**
     * 显示弹出窗口
     */
  
    public void showPopupWindow(View parent) {  
        // Calling this while the popup is showing closes it, so repeated calls from the same
        // trigger alternate between show and dismiss.
        if (!this.isShowing()) {  
            // Anchors below parent, shifted right by the full display width and 20 px up; on a
            // 1080 px wide display the x offset is 1080.
            this.showAsDropDown(parent, width, -20);
        } else {  
            this.dismiss();  
        }  
    }
}
