/*
 * Renders and handles the chat bubble for a group AA bill message. newView inflates the layout and
 * caches its views in a ViewHolder. bindView rebuilds the bubble from three inputs: the message's
 * direction, the state code stored in the UIMessage extra, and the bill JSON carried in the
 * content's extra. A tap asks the server for the bill's status. Depending on the reply, it marks
 * the message timed out or ended, stores a matching code with setMessageExtra, rebinds, and opens
 * the detail screen. A long press offers copy and delete.
 */
package com.ixvirel.meyoo.kit;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.ixvirel.meyoo.MeyooApplication;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.GroupAABean;
import com.ixvirel.meyoo.bean.GroupAAStatusBean;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.ui.activity.GroupAlgebraicAverageDetailActivity;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.ixvirel.meyoo.widget.LoadingDialog;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.HashMap;

/**
 * @Description: 群聊AA
 */

@ProviderTag(messageContent = GroupAlgebraicAverageMessage.class, showReadState = true)
public class GroupAlgebraicAverageItemProvider extends IContainerItemProvider.MessageProvider<GroupAlgebraicAverageMessage> {

    /**
     * Built once per inflated view in newView and attached with setTag. bindView reads it back
     * with getTag, so it must only be given views that came from newView.
     */
    private static class ViewHolder {
        TextView digest;
        TextView describe;
        TextView tvTitle;
        TextView tvStoreName;
        ImageView groupAA_bg;
        ImageView im_sign;
        FrameLayout frameLayout;
    }

    /**
     * Created eagerly when the class loads and handed out by getInstance.
     */
    private static GroupAlgebraicAverageItemProvider instance = new GroupAlgebraicAverageItemProvider();
    protected SharedPreferences.Editor editor;
    /**
     * Reassigned on every tap from the private "test" preferences file. The request token is read
     * from it under Constant.Token, and "" is used when nothing is stored.
     */
    protected SharedPreferences preferences;
    /**
     * Rebuilt on every tap as a non-cancelable dialog. It is closed only in onNext or onError, so
     * a request that never reports keeps it on screen.
     */
    protected LoadingDialog loadingDialog;
    /**
     * Holds the signed amount string from the last bill row that matched the current user. It is
     * shared across every bind on this instance.
     */
    private String Money;

    /**
     * These four fields are filled only in the timed-out branch of onNext, and refresh reads them
     * later to repeat that update.
     */
    UIMessage Ui_message;
    int position;
    View clickedView;
    GroupAlgebraicAverageMessage groupAAmessage;

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflates with a null parent, so no parent layout parameters are applied to the root
        // view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_group_aa_message, null);
        ViewHolder holder = new ViewHolder();
        holder.digest = (TextView) view.findViewById(R.id.digest);
        holder.describe = (TextView) view.findViewById(R.id.describe);
        holder.groupAA_bg = (ImageView) view.findViewById(R.id.groupAA_bg);
        holder.im_sign = (ImageView) view.findViewById(R.id.im_sign);
        holder.frameLayout = (FrameLayout) view.findViewById(R.id.ll_msg);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, GroupAlgebraicAverageMessage groupAlgebraicAverageMessage, UIMessage uiMessage) {


        ViewHolder holder = (ViewHolder) view.getTag();

        // Sent bubbles and received bubbles start from different backgrounds. The state branches
        // below may swap in the shared "click" background.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND){
            Glide.with(view.getContext()).load(R.mipmap.k_godutch).into(holder.groupAA_bg);
        }else {
            Glide.with(view.getContext()).load(R.mipmap.k_godutch_l).into(holder.groupAA_bg);
        }
        // The UIMessage extra is the persisted state code written by onItemClick or refresh. It
        // maps back onto the content flags, because encode() does not store those flags. For
        // example, "1" restores timeOut and "2" restores finished. Both "3" and "4" set gathering.
        if (uiMessage.getExtra()!=null){
            if (uiMessage.getExtra().equals("1")){
                groupAlgebraicAverageMessage.setTimeOut(true);
            }
            if (uiMessage.getExtra().equals("2")){
                groupAlgebraicAverageMessage.setFinished(true);
            }
            if (uiMessage.getExtra().equals("3")){
                groupAlgebraicAverageMessage.setGathering(true);
            }
            if (uiMessage.getExtra().equals("4")){
                groupAlgebraicAverageMessage.setGathering(true);
            }
        }


        LogUtils.e("++++++++"+groupAlgebraicAverageMessage.getExtra());
        // The content's extra is GroupAABean JSON.
        if (groupAlgebraicAverageMessage.getExtra() != null) {
            // Gson maps the bill JSON onto GroupAABean. The aa_bill list is then scanned for the
            // row that belongs to the signed-in user.
            GroupAABean groupAABean = new Gson().fromJson(groupAlgebraicAverageMessage.getExtra(), GroupAABean.class);
            // This is the default text. It stays in place when no bill row matches the current
            // user, or when the matching amount has neither "+" nor "-".
            holder.describe.setText("我发起了一笔群AA");
            for (int j = 0; j < groupAABean.getAa_bill().size(); j++) {
                if (RongIM.getInstance().getCurrentUserId().equals(groupAABean.getAa_bill().get(j).getUserId())) {
                    Money = groupAABean.getAa_bill().get(j).getMoney();
                    // The first character is taken to be the sign and is dropped for display. For
                    // example, "+12.50" shows "您可收款12.50元" and "-8" shows "您需付款8元".
                    if (Money.contains("+")) {
                        holder.describe.setText("您可收款" + Money.substring(1) + "元");
                    }
                    if (Money.contains("-")) {
                        holder.describe.setText("您需付款" + Money.substring(1) + "元");
                    }

                }

            }
        }
        holder.digest.setText(groupAlgebraicAverageMessage.getdigest());
        // Views are recycled, so the status icon is cleared before the state checks. Otherwise an
        // icon left from an earlier message could remain.
        holder.im_sign.setImageDrawable(null);
        // The flags are checked in this order and each one overwrites describe. If a message is
        // both timed out and finished, the later "已完成" text wins, but the timeout icon stays.
        if (groupAlgebraicAverageMessage.getTimeOut()) {
            holder.describe.setText("已超时");
            if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND){
                holder.im_sign.setImageDrawable(view.getContext().getResources().getDrawable(R.mipmap.icon_chaoshi));
                Glide.with(view.getContext()).load(R.mipmap.k_godutch_click_l).into(holder.groupAA_bg);
            }else {
                holder.im_sign.setImageDrawable(view.getContext().getResources().getDrawable(R.mipmap.icon_chaoshi));
                Glide.with(view.getContext()).load(R.mipmap.k_godutch_click_l).into(holder.groupAA_bg);
            }

        }
        // The finished, gathering and end states all render the same "已完成" text and the same
        // background in either direction.
        if (groupAlgebraicAverageMessage.getFinished()) {
            holder.describe.setText("已完成");
            if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND){
                Glide.with(view.getContext()).load(R.mipmap.k_godutch_click_l).into(holder.groupAA_bg);
            }else {
                Glide.with(view.getContext()).load(R.mipmap.k_godutch_click_l).into(holder.groupAA_bg);
            }
        }
        if (groupAlgebraicAverageMessage.getGathering()){
            holder.describe.setText("已完成");
            if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND){
                Glide.with(view.getContext()).load(R.mipmap.k_godutch_click_l).into(holder.groupAA_bg);
            }else {
                Glide.with(view.getContext()).load(R.mipmap.k_godutch_click_l).into(holder.groupAA_bg);
            }
        }
        if (groupAlgebraicAverageMessage.getEnd()){
            holder.describe.setText("已完成");
            if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND){
                Glide.with(view.getContext()).load(R.mipmap.k_godutch_click_l).into(holder.groupAA_bg);
            }else {
                Glide.with(view.getContext()).load(R.mipmap.k_godutch_click_l).into(holder.groupAA_bg);
            }
        }
    }

    @Override
    public Spannable getContentSummary(GroupAlgebraicAverageMessage groupAlgebraicAverageMessage) {

        // The conversation list shows this fixed label no matter what the message contains.
        return new SpannableString("[觅友群AA]");
    }

    @Override
    public void onItemClick(View view, final int position, GroupAlgebraicAverageMessage groupAlgebraicAverageMessage, final UIMessage uiMessage) {
        // This requires the content extra to hold the bill JSON. Gson returns null for a null
        // string, and the getAa_id call below would then fail.
        GroupAABean groupAABean = new Gson().fromJson(groupAlgebraicAverageMessage.getExtra(), GroupAABean.class);
        preferences = view.getContext().getSharedPreferences("test", Context.MODE_PRIVATE);
        editor = preferences.edit();

        loadingDialog = new LoadingDialog.Builder(view.getContext())
                .setCancelable(false)
                .setMessage("正在加载")
                .create();

        HashMap<String, String> groupAAbasemap = new HashMap<>();
        groupAAbasemap.put("rong_token", preferences.getString(Constant.Token, ""));
        groupAAbasemap.put("aa_id", groupAABean.getAa_id());

        // The request body is whatever BodyEntry.entry builds from the token and aa_id pair.
        final HashMap<String, String> RongTokenmap = BodyEntry.entry(groupAAbasemap);

        // The dialog is shown before the call is made. The last argument casts the view's context
        // to Activity, so this throws ClassCastException when the bubble is hosted outside an
        // Activity.
        loadingDialog.show();
        ApiMethod.getInstance().getGroupAADetail(new Observer<GroupAAStatusBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(GroupAAStatusBean groupAAStatusBean) {

                loadingDialog.dismiss();
                LogUtils.e("群AA状态详情" + groupAAStatusBean.toString());
                // The reply is stamped with the tapped message's id, so the setMessageExtra calls
                // below update that stored message.
                groupAAStatusBean.setMessageId(uiMessage.getMessageId());

                // No time left and flag 0 counts as a timeout. The view, position, content and
                // UIMessage are kept in fields so that refresh can replay this same update later.
                if (groupAAStatusBean.getResults().getRest_time() == 0 && groupAAStatusBean.getResults().getFlag() == 0) {
                    clickedView = view;
                    GroupAlgebraicAverageItemProvider.this.position = position;
                    groupAAmessage = groupAlgebraicAverageMessage;
                    Ui_message = uiMessage;
                    groupAlgebraicAverageMessage.setTimeOut(true);
                    // The code "1" is saved against the stored message, so bindView can restore
                    // the timeout after the content is decoded again. The later bindView call
                    // redraws the bubble straight away.
                    RongIMClient.getInstance().setMessageExtra(groupAAStatusBean.getMessageId(), "1", null);
                    bindView(view, position, groupAlgebraicAverageMessage, uiMessage);
                }
                if (groupAAStatusBean.getResults().getFlag() == 1) {
                    groupAlgebraicAverageMessage.setEnd(true);
                    // The code "2" is read back by bindView as finished rather than end. Both
                    // render the same way.
                    RongIMClient.getInstance().setMessageExtra(groupAAStatusBean.getMessageId(), "2", null);
                    bindView(view, position, groupAlgebraicAverageMessage, uiMessage);
                }
                // Code 0 opens the detail screen whatever the state. The aa_id goes into a static
                // field, and the full status reply is passed as JSON in the intent.
                if (groupAAStatusBean.getCode() == 0) {
                    Constant.Group_AA_Id = groupAABean.getAa_id();
                    Intent intent = new Intent(view.getContext(), GroupAlgebraicAverageDetailActivity.class);
                    intent.putExtra(Constant.Group_AA_Deatil, new Gson().toJson(groupAAStatusBean));
                    view.getContext().startActivity(intent);
                }
                // Code 1002 logs the user out of the whole application instead of showing details.
                if (groupAAStatusBean.getCode() == 1002){
                    MeyooApplication.getInstance().logout();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On a network or parse failure, the dialog is closed and a toast is shown. The
                // message state is left unchanged.
                loadingDialog.dismiss();
                LogUtils.e(e.getMessage() + "");
                LogUtils.e(e + "");
                ToastUtils.showToast(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, RongTokenmap, (Activity) view.getContext());

        // This runs right after the async request starts, before any reply arrives, so it redraws
        // from the current flags only.
        bindView(view, position, groupAlgebraicAverageMessage, uiMessage);
    }

    @Override
    public void onItemLongClick(final View view, int i, GroupAlgebraicAverageMessage groupAlgebraicAverageMessage, final UIMessage uiMessage) {
        // The option indexes follow this array: 0 is copy and 1 is delete.
        String mString[] = {view.getContext().getResources().getString(R.string.rc_dialog_item_message_copy),
                view.getContext().getResources().getString(R.string.rc_dialog_item_message_delete)};

        OptionsPopupDialog.newInstance(view.getContext(), mString).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                if (which == 0) {
                    ClipboardManager cmb = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText("hello");
                } else if (which == 1) {
                    // Deletes only this message by its id. A null callback means the result is not
                    // observed.
                    RongIM.getInstance().deleteMessages(new int[]{uiMessage.getMessageId()}, null);
                }
            }
        }).show();
    }

    /**
     * Returns the eagerly built static instance.
     */
    public static GroupAlgebraicAverageItemProvider getInstance() {
        return instance;
    }

    /**
     * Precondition: the timed-out branch of onNext must already have run on this same instance. If
     * it has not, the four saved fields are null and this throws. It then writes the code "1" and
     * redraws the last clicked view.
     */
    public void refresh() {

        groupAAmessage.setTimeOut(true);
        RongIMClient.getInstance().setMessageExtra(Ui_message.getMessageId(), "1", null);
        bindView(clickedView, position, groupAAmessage, Ui_message);
    }
}
