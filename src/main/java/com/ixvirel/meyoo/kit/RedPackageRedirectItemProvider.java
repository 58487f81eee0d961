/*
 * Shows RedPackageRedirectMessage items in a Rong IM conversation and handles taps on them.
 * bindView picks sent or received images and a status line, using the message's stored extra ("1"
 * for finished, "2" for timed out) and flags on the content object. A tap reads the packet id from
 * the content's JSON extra, asks the server for the packet status, shows a PopRedPacket popup and
 * acts on the returned code. The popup's open button calls openRedirectRedpacket, which claims the
 * packet, marks the message, notifies the sender and opens the detail screen. The popRedPacket
 * field links the two requests, so the open step works on the popup created by the most recent
 * status reply.
 */
package com.ixvirel.meyoo.kit;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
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
import com.ixvirel.meyoo.bean.CommonBean;
import com.ixvirel.meyoo.bean.RedpacketDetailBean;
import com.ixvirel.meyoo.bean.RongNoticeBean;
import com.ixvirel.meyoo.bean.greenDaoBean.GroupUser;
import com.ixvirel.meyoo.bean.greendao.GroupUserDao;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.ui.activity.RedPacketDetailActivity;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.DaoManagerTest;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.ixvirel.meyoo.widget.PopRedPacket;
import com.google.gson.Gson;
import com.wega.library.loadingDialog.LoadingDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.HashMap;

@ProviderTag(messageContent = RedPackageRedirectMessage.class, showReadState = true)
public class RedPackageRedirectItemProvider extends IContainerItemProvider.MessageProvider<RedPackageRedirectMessage> {
    /**
     * Set by each newView call to the context that inflated the item.
     */
    Context context;
    /**
     * Replaced on every successful status reply. openRedirectRedpacket and its callbacks animate
     * and dismiss whichever popup the field holds at that moment.
     */
    PopRedPacket popRedPacket;

    private static class ViewHolder {
        //普通红包控件的设置
        TextView tvTitle;
        TextView tvStoreName;
        /**
         * newView binds both imageView and redpacket_bg to R.id.redpacket_bg, so they point at the
         * same view.
         */
        ImageView imageView;
        TextView tvDesc2;
        TextView extraMessage;
        ImageView im_redpacket;
        TextView digest;
        ImageView redpacket_bg;

        FrameLayout frameLayout;

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_redpackage_message, null);

        ViewHolder holder = new ViewHolder();
        holder.extraMessage = (TextView) view.findViewById(R.id.red_t);
        holder.digest = (TextView) view.findViewById(R.id.red_state);
        holder.imageView = (ImageView) view.findViewById(R.id.redpacket_bg);
        holder.redpacket_bg = (ImageView) view.findViewById(R.id.redpacket_bg);
        holder.im_redpacket = (ImageView) view.findViewById(R.id.im_redpacket);
        holder.frameLayout = (FrameLayout) view.findViewById(R.id.ll_msg);
        // The holder is attached with setTag so that bindView can reach the child views through
        // getTag without looking them up again.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(final View v, int position, final RedPackageRedirectMessage data, final UIMessage message) {
        final ViewHolder holder = (ViewHolder) v.getTag();
        //设定红包的不同提示文本
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            // Sent items use the k_redenvelope background and received ones the _l variant. Both
            // start with the full redenvelope icon before any status dims them.
            Glide.with(v.getContext()).load(R.mipmap.k_redenvelope).into(holder.redpacket_bg);
            holder.im_redpacket.setImageDrawable(v.getContext().getResources().getDrawable(R.mipmap.redenvelope));
        } else {
            Glide.with(v.getContext()).load(R.mipmap.k_redenvelope_l).into(holder.redpacket_bg);
            holder.im_redpacket.setImageDrawable(v.getContext().getResources().getDrawable(R.mipmap.redenvelope));

        }
        holder.digest.setText(data.getdigest());

        // The message extra is the local status that setMessageExtra stores in the request
        // callbacks: "1" sets the finished flag and "2" the timed-out flag on the content object.
        // Any other value, or null, leaves the flags unchanged. Nothing here clears a flag, so
        // once set it stays for every later bind of the same object.
        if (message.getExtra() != null) {
            if (message.getExtra().equals("1")) {
                data.setFinish(true);

            } else if (message.getExtra().equals("2")) {
                data.setTimeOut(true);
            }
        }

        // Finished packets get the _50 images on both sides. The text depends on who sent the
        // packet: the sender sees "红包已领完" and everyone else sees "红包已领取".
        if (data.getFinish()) {
            //根据红包的不同状态，设置红包本身的显示状态
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                holder.im_redpacket.setImageDrawable(v.getContext().getResources().getDrawable(R.mipmap.redenvelope_c_50));
                Glide.with(v.getContext()).load(R.mipmap.k_redenvelope_50).into(holder.redpacket_bg);

                //判断是否是自己发的红包
                if (message.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())) {
                    holder.digest.setText("红包已领完");
                } else {
                    holder.digest.setText("红包已领取");
                }
            } else {
                holder.im_redpacket.setImageDrawable(v.getContext().getResources().getDrawable(R.mipmap.redenvelope_c_50));
                Glide.with(v.getContext()).load(R.mipmap.k_redenvelope_l_50).into(holder.redpacket_bg);
                //判断是否是自己发的红包
                if (message.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())) {
                    holder.digest.setText("红包已领完");
                } else {
                    holder.digest.setText("红包已领取");
                }
            }
        }
        // This block runs after the finished block, so when both flags are set the dimmed images
        // are applied again and "红包已超时" replaces the finished text.
        if (data.getTimeOut()) {
            //根据红包的不同状态，设置红包本身的显示状态
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                holder.im_redpacket.setImageDrawable(v.getContext().getResources().getDrawable(R.mipmap.redenvelope_c_50));
                Glide.with(v.getContext()).load(R.mipmap.k_redenvelope_50).into(holder.redpacket_bg);
                //设置红包文字描述
                holder.digest.setText("红包已超时");

            } else {
                holder.im_redpacket.setImageDrawable(v.getContext().getResources().getDrawable(R.mipmap.redenvelope_c_50));
                Glide.with(v.getContext()).load(R.mipmap.k_redenvelope_l_50).into(holder.redpacket_bg);
                //设置红包文字描述
                holder.digest.setText("红包已超时");
            }


        }


    }

    @Override
    public Spannable getContentSummary(RedPackageRedirectMessage data) {

        // For example, a digest of "恭喜发财" gives the summary "[红包]恭喜发财".
        return new SpannableString("[红包]" + data.getdigest());
    }

    @Override
    public void onItemClick(final View v, final int position, final RedPackageRedirectMessage data, final UIMessage message) {
        //获取扩展字段，普通的群定向, Gson解析数据

        final CommonBean.ResultsBean results = new Gson().fromJson(data.getExtra(), CommonBean.ResultsBean.class);
        // Only the direct group packet id is used; when it is absent, the tap does nothing and no
        // request is made.
        if (results.getDirect_group_packet_id() != null) {

            getRedirectRedpacketStatus(results.getDirect_group_packet_id(), v, position, data, message);
        }
    }

    @Override
    public void onItemLongClick(final View v, int position, final RedPackageRedirectMessage data, final UIMessage message) {
        String[] items = new String[]{
                v.getContext().getResources().getString(R.string.rc_dialog_item_message_copy),
                v.getContext().getResources().getString(R.string.rc_dialog_item_message_delete)
        };

        OptionsPopupDialog dialog = OptionsPopupDialog.newInstance(v.getContext(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                // Option 0 writes to the system clipboard. Option 1 deletes only this message, by
                // its id, with no callback for the result.
                if (which == 0) {
                    // 将内容复制到剪切板
                    ClipboardManager myClipboard;
                    myClipboard = (ClipboardManager) v.getContext().getSystemService(
                            Context.CLIPBOARD_SERVICE);
                    myClipboard.setText("hello");

                } else if (which == 1) {
                    RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);

                }
            }
        });
        dialog.show();
    }

    //判断群定向红包单独的逻辑
    private void getRedirectRedpacketStatus(final String direct_group_packet_id, final View view, final int position, final RedPackageRedirectMessage redirectMessage, final UIMessage uiMessage) {
        //自定义加载动画
        final LoadingDialog materialDialog = new LoadingDialog(view.getContext());
        final SharedPreferences settings = view.getContext().getSharedPreferences(
                "test", Context.MODE_PRIVATE);
        settings.edit();

        // The request carries the token saved under Constant.Token in the "test" preferences (an
        // empty string if there is none), the packet id and type "1". BodyEntry.entry turns this
        // map into the body that is actually sent.
        HashMap<String, String> entry = new HashMap<>();
        entry.put("rong_token", settings.getString(Constant.Token, ""));
        entry.put("packet_id", direct_group_packet_id);
        entry.put("type", "1"); //这是群组

        HashMap<String, String> commonEncrypt = BodyEntry.entry(entry);

        // The loading dialog is shown before the call and dismissed first thing in both onNext and
        // onError, so it closes on either outcome.
        materialDialog.loading();
        ApiMethod.getInstance().getSingleRedpacketStatus(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(final CommonBean value) {

                materialDialog.dismiss();
                // The popup is anchored to the tapped item and needs the view's context to be an
                // Activity, as does the last argument passed to the request.
                popRedPacket = new PopRedPacket((Activity) view.getContext());
                popRedPacket.showPopupWindow(view);
                popRedPacket.setContent(redirectMessage.getdigest());
                // Digests longer than 17 characters move the open image up: an 18-character digest
                // triggers setOpenImageTop, while a 17-character one does not.
                if (redirectMessage.getdigest().length() > 17) {
                    popRedPacket.setOpenImageTop();
                }
                //初始化head这些字段
                DaoManagerTest.getInstance().init(view.getContext());
                // The sender is looked up by user id, and by the conversation's target id as the
                // group id. unique() gives null when no row matches, and then no head or name is
                // set on the popup.
                GroupUser groupUser = DaoManagerTest.getInstance().getDaoSession().getGroupUserDao().queryBuilder()
                        .where(GroupUserDao.Properties.User_id.eq(uiMessage.getSenderUserId()))
                        .where(GroupUserDao.Properties.Group_id.eq(uiMessage.getTargetId()))
                        .build()
                        .unique();

                if (groupUser != null) {
                    popRedPacket.setHeadPortrait(groupUser.getAvatar_url());
                    popRedPacket.setSentNickName(groupUser.getNickname());

                    // The name shown follows this priority: remark, then herename, then nickname,
                    // because each later non-empty value overwrites the earlier one. For nickname
                    // "A", herename "B" and an empty remark, the popup shows "B".
                    if (groupUser.getHerename() != null && groupUser.getHerename().length() > 0) {
                        popRedPacket.setSentNickName(groupUser.getHerename());
                    }

                    if (groupUser.getRemark() != null && groupUser.getRemark().length() > 0) {
                        popRedPacket.setSentNickName(groupUser.getRemark());
                    }
                }

                // The same detail intent serves every code below; it is opened either straight
                // away or from the popup's detail click.
                final Intent intent = new Intent(view.getContext(), RedPacketDetailActivity.class);
                intent.putExtra(Constant.RedPacketType, "REDIRECT");
                intent.putExtra(Constant.redPacketId, direct_group_packet_id);

                // For "4004" and "4007" the popup is closed and the detail screen opened at once.
                // A code that matches none of the checks leaves the popup open with only its
                // content and sender set.
                if (value.getCode().equals("4004")) {
                    popRedPacket.dismiss();
                    view.getContext().startActivity(intent);
                }
                if (value.getCode().equals("4003")) {
                    // For "4003", the stored extra "1" makes later binds show the finished look.
                    // setFinish and the direct bindView call redraw the tapped item at once.
                    RongIMClient.getInstance().setMessageExtra(uiMessage.getMessageId(), "1", null);
                    redirectMessage.setFinish(true);
                    bindView(view, position, redirectMessage, uiMessage);
                    popRedPacket.dismiss();
                    view.getContext().startActivity(intent);
                }
                if (value.getCode().equals("4001")) {
                    // "4001" switches the popup to its time-out state, stores extra "2" and
                    // redraws the item. It opens the details only when the popup's detail link is
                    // clicked.
                    popRedPacket.SendTimeOut();
                    RongIMClient.getInstance().setMessageExtra(uiMessage.getMessageId(), "2", null);
                    redirectMessage.setTimeOut(true);
                    bindView(view, position, redirectMessage, uiMessage);
                    popRedPacket.SetOnMoneytDetailClickListener(new PopRedPacket.OnMoneytDetailClickListener() {
                        @Override
                        public void onMoneytDetailClickClick() {
                            popRedPacket.dismiss();
                            view.getContext().startActivity(intent);
                        }
                    });
                }

                if (value.getCode().equals("4002")) {
                    // "4002" shows the same popup state as "4001", but it does not mark or redraw
                    // the message.
                    popRedPacket.SendTimeOut();
                    popRedPacket.SetOnMoneytDetailClickListener(new PopRedPacket.OnMoneytDetailClickListener() {
                        @Override
                        public void onMoneytDetailClickClick() {
                            popRedPacket.dismiss();
                            view.getContext().startActivity(intent);
                        }
                    });
                }
                if (value.getCode().equals("0")) {

                    // With code "0" nothing is claimed yet; the request to open the packet is sent
                    // only when the user presses the popup's open button.
                    popRedPacket.SetonOpenClickListener(new PopRedPacket.OnOpenClickListener() {
                        @Override
                        public void OnOpenClickListener() {
                            openRedirectRedpacket(direct_group_packet_id, view, position, redirectMessage, uiMessage);
                        }
                    });
                }

                if (value.getCode().equals("4007")) {
                    popRedPacket.dismiss();
                    view.getContext().startActivity(intent);

                }
                if (value.getCode().equals("4005")) {
                    popRedPacket.getTimeOut();
                }
                if (value.getCode().equals("4005")) {
                    popRedPacket.getTimeOut();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures close the loading dialog and show the network error toast; no popup has
                // been created for this tap.
                materialDialog.dismiss();
                LogUtils.e("" + e.getMessage());
                LogUtils.e("" + e);
                ToastUtils.showToast(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }


        }, commonEncrypt, (Activity) view.getContext());
    }

    //群定向红包点开红包的逻辑
    private void openRedirectRedpacket(final String direct_group_packet_id, final View view, final int position, final RedPackageRedirectMessage redirectMessage, final UIMessage uiMessage) {
        final SharedPreferences settings = view.getContext().getSharedPreferences(
                "test", Context.MODE_PRIVATE);
        settings.edit();

        // Uses the same token lookup as the status request, but without the type entry.
        HashMap<String, String> entry = new HashMap<>();
        entry.put("rong_token", settings.getString(Constant.Token, ""));
        entry.put("packet_id", direct_group_packet_id);

        HashMap<String, String> commonEncrypt = BodyEntry.entry(entry);

        //打开红包的动画
        popRedPacket.startAnim();

        // The animation started just above is stopped after the delay on code 0 and at once on
        // any other code or error.
        ApiMethod.getInstance().openRedirectRedpacket(new Observer<RedpacketDetailBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RedpacketDetailBean value) {
                LogUtils.e(value.toString());

                // Code "0" stores extra "1" and redraws the item as finished before anything else,
                // so the item stays marked even if sending the notice below fails.
                if (value.getCode().equals("0")) {
                    RongIMClient.getInstance().setMessageExtra(uiMessage.getMessageId(), "1", null);

                    redirectMessage.setFinish(true);
                    bindView(view, position, redirectMessage, uiMessage);
                    LogUtils.e("8888uiMessage" + uiMessage.toString());
                    //红包被领取，如果是群定向，由融云服务器发送公告
                    RongNoticeBean myRongNoticeBean = new RongNoticeBean();
                    // The notice names the packet's sender by their local group nickname (empty if
                    // not found) and the current user by the nickname saved in preferences, with
                    // type "GroupDirectRedEnvelop".
                    myRongNoticeBean.setSenderUserId(uiMessage.getSenderUserId());
                    String groupNickName = findDBGroupNickNameReturn(uiMessage.getTargetId(), uiMessage.getSenderUserId());
                    myRongNoticeBean.setTargetGroupId(uiMessage.getTargetId());
                    myRongNoticeBean.setSenderNickname(groupNickName);
                    myRongNoticeBean.setOperatorNickname(settings.getString(Constant.NickeName, ""));
                    myRongNoticeBean.setType("GroupDirectRedEnvelop");

                    MyNotificationMessageTwo myNotificationMessage2 = new MyNotificationMessageTwo(RongIM.getInstance().getCurrentUserId(), "Collect", new Gson().toJson(myRongNoticeBean).toString(), "群定向红包", null);
                    // The notice goes to group Constant.groupId, with only the packet's sender as
                    // recipient. Send failures are only logged and do not affect the rest of the
                    // flow.
                    RongIM.getInstance().sendDirectionalMessage(Conversation.ConversationType.GROUP, Constant.groupId, myNotificationMessage2, new String[]{"" + uiMessage.getSenderUserId()}, "", "xxxxxxx", new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {

                        }

                        @Override
                        public void onSuccess(Message message) {

                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                            LogUtils.e("onError" + message);
                            LogUtils.e("onError" + errorCode);

                        }
                    });
                    final Intent intent = new Intent(view.getContext(), RedPacketDetailActivity.class);
                    intent.putExtra(Constant.RedPacketType, "REDIRECT");
                    intent.putExtra(Constant.redPacketId, direct_group_packet_id);
                    //延时后再跳转到新的界面
                    Handler handler = new Handler();
                    // After 600 ms the opening animation stops, the detail screen starts and the
                    // popup closes, in that order.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //dismiss动画
                            popRedPacket.stopAnim();
                            view.getContext().startActivity(intent);
                            popRedPacket.dismiss();
                        }
                    }, 600);

                } else {
                    popRedPacket.stopAnim();
                    popRedPacket.dismiss();
                }
                // This check is separate from the if/else above, so "1002" first closes the popup
                // through the else branch and then logs the user out.
                if (value.getCode().equals("1002")) {
                    MeyooApplication.getInstance().logout();

                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("" + e.getMessage());
                LogUtils.e("" + e);
                ToastUtils.showToast(R.string.toast_net_error);
                popRedPacket.stopAnim();
                popRedPacket.dismiss();
            }

            @Override
            public void onComplete() {

            }


        }, commonEncrypt, (Activity) view.getContext());
    }


    //从本地数据库查询群成员的昵称，查不到时返回空字符串
    private String findDBGroupNickNameReturn(String senderGroupId, String senderUserID) {
        // Reads the app-wide DaoSession from MeyooApplication, whereas the status flow uses
        // DaoManagerTest. The first argument is matched as the group id, and the caller passes the
        // conversation's target id.
        String returnNickName = "";

        GroupUser groupUser = MeyooApplication.getInstance().getDaoSession().getGroupUserDao().queryBuilder().where(GroupUserDao.Properties.Group_id.eq(senderGroupId)).where(GroupUserDao.Properties.User_id.eq(senderUserID)).build().unique();

        if (groupUser != null) {

            // For a matching row with nickname "A" the result is "A"; with no match it is "".
            returnNickName = groupUser.getNickname();

        }


        return returnNickName;
    }

}
