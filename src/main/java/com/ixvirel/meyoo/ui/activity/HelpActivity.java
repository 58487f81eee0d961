/*
 * Shows a fixed list of nine help questions and lets the user open one or phone a support line.
 * setView pairs each question title with the answer text at the same index of the Constant array,
 * wraps each pair in a HelpBean, and hands the list to a CommonAdapter whose row click starts
 * HelpDetailActivity with both strings as extras. The callPhone row opens a full-screen confirm
 * popup. Confirming dismisses the popup and asks for CALL_PHONE through HiPermission before
 * dialing.
 */
package com.ixvirel.meyoo.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.adapter.commonAdapter.CommonAdapter;
import com.ixvirel.meyoo.adapter.commonAdapter.adapterbase.ViewHolder;
import com.ixvirel.meyoo.bean.HelpBean;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.CustomDecoration;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

public class HelpActivity extends BaseActivity {
    @BindView(R.id.callPhone)
    LinearLayout callPhone;
    @BindView(R.id.linear)
    LinearLayout linear;
    private RecyclerView recyclerView;
    /**
     * Backing list for the adapter. It is filled only by the loop in setView and is never cleared,
     * so each run of setView appends another nine rows.
     */
    private List<HelpBean> data = new ArrayList<>();
    private CommonAdapter<HelpBean> myadpter;
    /**
     * Kept as a field so the cancel and enter listeners can dismiss the popup they belong to; each
     * popCall replaces it with a new one.
     */
    private PopupWindow popupWindow;
    private HelpBean helpBean;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        // Titles and answers are paired by index, so both arrays must keep the same length and
        // order; a shorter answer array would throw ArrayIndexOutOfBoundsException in the loop
        // below.
        String question[] = {"觅友如何开启或关闭新消息提醒？", "如何快速添加邀请人和群聊？", "如何加群？", "如何添加好友？", "如何发红包？", "如何发定向红包？", "如何向钱包充值？", "如何提现？", "可以多台设备同时登录一个觅友账号吗？"};
        String question_content[] = {Constant.QuestionContent1, Constant.QuestionContent2, Constant.QuestionContent3,
                Constant.QuestionContent4, Constant.QuestionContent5, Constant.QuestionContent6,
                Constant.QuestionContent7, Constant.QuestionContent8, Constant.QuestionContent9};
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new CustomDecoration(this,
                1, R.drawable.recycleview_item_decoration, 30));
        for (int i = 0; i < question.length; i++) {
            // A new bean is made per row; reusing one instance would leave every list entry
            // pointing at the last question.
            helpBean = new HelpBean();
            helpBean.setQuestion(question[i]);
            helpBean.setQuestionContent(question_content[i]);
            data.add(helpBean);
        }
        myadpter = new CommonAdapter<HelpBean>(this, R.layout.item_help, data) {
            @Override
            protected void convert(ViewHolder holder, final HelpBean helpBean, int position) {
                // Row text is read from data by position while the click uses the bound bean; both
                // refer to the same element of data here.
                holder.setText(R.id.tv_question, data.get(position).getQuestion());
                holder.setOnClickListener(R.id.question, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The extra keys Question and QuestionContent must match the keys
                        // HelpDetailActivity reads in onResume.
                        startActivity(new Intent(HelpActivity.this, HelpDetailActivity.class)
                        .putExtra("Question",helpBean.getQuestion()).putExtra("QuestionContent",helpBean.getQuestionContent()));
                    }
                });
            }
        };
        recyclerView.setAdapter(myadpter);
    }


    @OnClick(R.id.callPhone)
    public void onViewClicked() {
        popCall();
    }

    private void popCall() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_call, null);
        // The last argument makes the popup focusable so it receives touches and the back key; the
        // full-screen size lets the translucent background dim the whole activity.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ButterKnife.bind(view);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvEnter = (TextView) view.findViewById(R.id.tv_enter);
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The popup is dismissed before the permission check, so it is gone whatever the
                // permission outcome.
                call("055501230000");
            }
        });
        // Semi-transparent black backdrop; on older Android versions a PopupWindow needs a
        // background drawable before outside touches can dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationPreview);
        // linear only supplies the window token; Gravity.CENTER with zero offsets centers the
        // popup in the window.
        popupWindow.showAtLocation(linear, Gravity.CENTER, 0, 0);
    }

    private void call(final String phone) {
        // Dialing happens only in onGuarantee, when CALL_PHONE has been granted; onClose, onFinish
        // and onDeny do nothing.
        HiPermission.create(this).checkSinglePermission(
                Manifest.permission.CALL_PHONE,
                new PermissionCallback() {
                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onDeny(String permssion, int position) {

                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                        // ACTION_CALL places the call directly without the dialer's confirm step,
                        // which is why CALL_PHONE must be granted first.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }
                });
    }
}
