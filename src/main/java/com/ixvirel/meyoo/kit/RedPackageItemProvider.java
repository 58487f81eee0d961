/*
 * Renders red-packet chat messages for the Rong IM kit and handles taps on them. newView inflates
 * the bubble and keeps its child views in a ViewHolder. bindView picks the images and the status
 * caption from the message direction, the sender and the message's extra string. A tap parses the
 * content's extra JSON, asks the server for the private or group packet status, and shows a
 * PopRedPacket whose behaviour depends on the returned code. Opening a claimable packet calls a
 * second endpoint, which relies on the popRedPacket field that the status call has just filled.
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
import com.ixvirel.meyoo.bean.greenDaoBean.UserInforBean;
import com.ixvirel.meyoo.bean.greendao.GroupUserDao;
import com.ixvirel.meyoo.bean.greendao.UserInforBeanDao;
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

/**
 * The annotation ties this provider to RedPackageMessage content, so the kit uses it for those
 * messages, and showReadState asks the kit to show read state on them.
 */
@ProviderTag(messageContent = RedPackageMessage.class, showReadState = true)
public class RedPackageItemProvider extends IContainerItemProvider.MessageProvider<RedPackageMessage> {

    /**
     * Set on every newView call, so it holds the context of the most recently inflated item.
     */
    Context context;
    /**
     * Popup for the last tapped packet. Each status answer replaces it, and the open methods and
     * their delayed runnables then act on whatever instance it holds at that moment.
     */
    PopRedPacket popRedPacket;

    /**
     * Holds the child views found in newView so that bindView can reach them through the view tag
     * without searching the layout again. newView fills five of the seven fields; tvTitle and
     * tvStoreName stay null.
     */
    private static class ViewHolder {

        TextView extraMessage;
        TextView digest;
        TextView tvTitle;
        TextView tvStoreName;
        FrameLayout frameLayout;
        ImageView redpacket_bg;
        ImageView im_redpacket;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        this.context = context;
        // Inflated without a parent, so the root's layout parameters are not resolved against
        // group.
        View view = LayoutInflater.from(context).inflate(R.layout.item_redpackage_message, null);
        RedPackageItemProvider.ViewHolder holder = new RedPackageItemProvider.ViewHolder();
        holder.extraMessage = (TextView) view.findViewById(R.id.red_t);
        holder.digest = (TextView) view.findViewById(R.id.red_state);
        holder.redpacket_bg = (ImageView) view.findViewById(R.id.redpacket_bg);
        holder.im_redpacket = (ImageView) view.findViewById(R.id.im_redpacket);
        holder.frameLayout = (FrameLayout) view.findViewById(R.id.ll_msg);
        // The holder is stored as the view's tag and bindView reads it back with a cast, so every
        // view handed to bindView must have been created by this method.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, RedPackageMessage content, UIMessage message) {
        // A recycled view still shows its old images and text, so every bind first sets the normal
        // background, icon and caption and only then applies the finished or timed-out overrides.
        RedPackageItemProvider.ViewHolder holder = (RedPackageItemProvider.ViewHolder) view.getTag();
        // Sent messages use the right-hand background and received ones the _l variant. The
        // envelope icon is the same in both branches.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            Glide.with(view.getContext()).load(Integer.valueOf(R.mipmap.k_redenvelope)).into(holder.redpacket_bg);
            holder.im_redpacket.setImageDrawable(view.getContext().getResources().getDrawable(R.mipmap.redenvelope));
        } else {
            Glide.with(view.getContext()).load(Integer.valueOf(R.mipmap.k_redenvelope_l)).into(holder.redpacket_bg);
            holder.im_redpacket.setImageDrawable(view.getContext().getResources().getDrawable(R.mipmap.redenvelope));
        }

        // The bubble text is the content digest, the same string getContentSummary puts after the
        // prefix.
        holder.extraMessage.setText(content.getdigest());
        // The caption follows whether the current user is the sender, not the message direction:
        // the sender sees 查看红包 and everyone else sees 领取红包.
        if (message.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())) {
            holder.digest.setText("查看红包");
        }else {
            holder.digest.setText("领取红包");
        }


        // The message extra is the stored status. The status and open callbacks write "1" together
        // with setIsFinish and "2" together with setTimeOut, so a reopened chat shows the faded
        // state again. Null or any other value leaves the content flags as they were.
        if (message.getExtra() != null) {
            if (message.getExtra().equals("1")) {
                content.setIsFinish(true);
            }
            if (message.getExtra().equals("2")) {
                content.setTimeOut(true);  //是否过期
            }
        }
        // A finished packet switches to the faded _50 images on the side that matches the
        // direction. The caption again depends on the sender: the sender sees 红包已领完 and a receiver
        // sees 红包已领取.
        if (content.getIsFinish()) {
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {


                holder.im_redpacket.setImageDrawable(view.getContext().getResources().getDrawable(R.mipmap.redenvelope_c_50));
                Glide.with(view.getContext()).load(Integer.valueOf(R.mipmap.k_redenvelope_50)).into(holder.redpacket_bg);
                if (message.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())) {
                    holder.digest.setText("红包已领完");
                } else {
                    holder.digest.setText("红包已领取");
                }

            } else {

                holder.im_redpacket.setImageDrawable(view.getContext().getResources().getDrawable(R.mipmap.redenvelope_c_50));
                Glide.with(view.getContext()).load(Integer.valueOf(R.mipmap.k_redenvelope_l_50)).into(holder.redpacket_bg);
                if (message.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())) {
                    holder.digest.setText("红包已领完");
                } else {
                    holder.digest.setText("红包已领取");
                }
            }
        }

        // This check runs after the finished block, so when both flags are true the timeout
        // caption replaces the finished one. The images are the same faded ones.
        if (content.getTimeOut()) {
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {


                holder.im_redpacket.setImageDrawable(view.getContext().getResources().getDrawable(R.mipmap.redenvelope_c_50));
                Glide.with(view.getContext()).load(Integer.valueOf(R.mipmap.k_redenvelope_50)).into(holder.redpacket_bg);
                holder.digest.setText("红包已超时");
            } else {

                holder.im_redpacket.setImageDrawable(view.getContext().getResources().getDrawable(R.mipmap.redenvelope_c_50));
                Glide.with(view.getContext()).load(Integer.valueOf(R.mipmap.k_redenvelope_l_50)).into(holder.redpacket_bg);
                holder.digest.setText("红包已超时");
            }
        }
    }

    @Override
    public Spannable getContentSummary(RedPackageMessage data) {
        // Example: the digest 恭喜发财 gives the summary [红包]恭喜发财.
        return new SpannableString("[红包]" + data.getdigest());
    }

    @Override
    public void onItemClick(View view, int position, RedPackageMessage content, final UIMessage message) {

        // content.getExtra() is the content's JSON string, which is separate from
        // message.getExtra() that bindView reads as the local status. The parsed bean supplies
        // either single_packet_id for the private path or packet_id for the group path.
        CommonBean.ResultsBean resultsBean = new Gson().fromJson(content.getExtra(),CommonBean.ResultsBean.class);

        // The two checks are independent. Content carrying both ids starts both status requests
        // and creates two popups, and the later answer takes the popRedPacket field.
        if (resultsBean.getSingle_packet_id()!=null){

           getPrivateRedpacketStatus(resultsBean.getSingle_packet_id(),view,position,content,message);
        }

        if (resultsBean.getPacket_id()!=null){
     LogUtils.e("我是群普通红包  id是"+resultsBean.getPacket_id());
            getGroupRedpacketStatus(resultsBean.getPacket_id(),view,position,content,message);

        }

        // Rebinds at once with the current flags. The status callbacks rebind again if the server
        // answer changes those flags.
        bindView(view,position,content,message);

    }

    @Override
    public void onItemLongClick(View view, int position, final RedPackageMessage content, final UIMessage message) {
        // Option 0 copies a fixed greeting rather than the digest. Option 1 deletes the message by
        // its local message id.
        String[] items;
        items = new String[] {view.getContext().getResources().getString(R.string.rc_dialog_item_message_copy),
                view.getContext().getResources().getString(R.string.rc_dialog_item_message_delete)};
        OptionsPopupDialog.newInstance(view.getContext(), items).setOptionsPopupDialogListener(
                new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int which) {
                        if (which == 0) {
                            ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard.setText("恭喜发财，大吉大利");
                        } else if (which == 1) {
                            // With a null callback, the result of the deletion is not reported
                            // here.
                            RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);

                        }
                    }
                }

        ).show();


    }

    /**
     * Asks the server for the private packet status. The popup is only built inside onNext, once
     * the server answers, so a failed request shows nothing but a toast.
     */
    private void getPrivateRedpacketStatus(String packet_id,View view,int position, RedPackageMessage content,final UIMessage message) {

        final LoadingDialog loadingDialog = new LoadingDialog(view.getContext());


        // The token and the fallback avatar come from the preferences file named test. A missing
        // token is sent as an empty string.
        SharedPreferences sp = view.getContext().getSharedPreferences("test", Context.MODE_PRIVATE);
        sp.edit();

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("rong_token", sp.getString(Constant.Token, ""));
        paramsMap.put("packet_id",packet_id);

        // The raw parameters go through BodyEntry.entry before being handed to ApiMethod. All four
        // request methods here build the same two keys this way.
        HashMap<String, String> objectMap = BodyEntry.entry(paramsMap);

        // The dialog is dismissed in both onNext and onError, so it closes whatever the request's
        // outcome.
        loadingDialog.show();

        ApiMethod.getInstance().getSingleRedpacketStatus(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable b) {

            }

            @Override
            public void onNext(CommonBean getPrivateRedpacketbean) {
                loadingDialog.dismiss();

                // The cast needs the view's context to be an Activity. The same cast is passed to
                // ApiMethod as the request's host.
                popRedPacket = new PopRedPacket((Activity) view.getContext());
                // 显示窗口
                popRedPacket.showPopupWindow(view);

                popRedPacket.setContent(content.getdigest());

                // A digest over 17 characters, for example 18, calls setOpenImageTop. A digest of
                // 17 or fewer keeps the default layout.
                if (content.getdigest().length()>17){
                    popRedPacket.setOpenImageTop();
                }
                // init runs before every lookup. The query matches the sender's user_id, and
                // unique() yields null when no row matches.
                DaoManagerTest.getInstance().init(view.getContext());
                UserInforBean userInfor=DaoManagerTest.getInstance().getDaoSession().getUserInforBeanDao().queryBuilder()
                        .where(UserInforBeanDao.Properties.User_id.eq(message.getSenderUserId()))
                        .build().unique();

                if (userInfor!=null){
                    popRedPacket.setHeadPortrait(userInfor.getAvatar_url());
                    popRedPacket.setSentNickName(userInfor.getNickname());

                }else {
                    // With no stored sender, the popup falls back to the avatar saved in
                    // preferences and no nickname is set.
                    popRedPacket.setHeadPortrait(sp.getString(Constant.AvatarUrl, ""));
                }


                // The detail intent is built once and shared by every code branch and click
                // listener below.
                Intent intent = new Intent(view.getContext(), RedPacketDetailActivity.class);
                intent.putExtra(Constant.RedPacketType,"PRIVATE");
                intent.putExtra(Constant.redPacketId,packet_id);

                // Each code is tested with its own if rather than else-if, so only the branches
                // whose string matches run. An unmatched code leaves the popup open with none of
                // the listeners below set.
                if (getPrivateRedpacketbean.getCode().equals("4004")) {//查看其他人领取的个人红包
                    popRedPacket.dismiss();
                    view.getContext().startActivity(intent);
                }

                // Stores extra "1" and sets the finished flag on the content, then rebinds so the
                // bubble fades before the detail screen opens.
                if (getPrivateRedpacketbean.getCode().equals("4003")) {//查看其他人领取的个人红包

                    RongIMClient.getInstance().setMessageExtra(message.getMessageId(),"1",null);
                    content.setIsFinish(true);


                    bindView(view,position,content,message);
                    popRedPacket.dismiss();
                    view.getContext().startActivity(intent);

                }
                // Stores extra "2" and the timeout flag, then rebinds. The popup switches to its
                // timeout layout and opens the detail screen only when its detail link is clicked.
                if (getPrivateRedpacketbean.getCode().equals("4001")) {//单聊红包过期了
                    popRedPacket.SendTimeOut();
                    RongIMClient.getInstance().setMessageExtra(message.getMessageId(),"2",null);
                    content.setTimeOut(true);

                    bindView(view,position,content,message);
                    popRedPacket.SetOnMoneytDetailClickListener(new PopRedPacket.OnMoneytDetailClickListener() {
                        @Override
                        public void onMoneytDetailClickClick() {
                            popRedPacket.dismiss();
                            view.getContext().startActivity(intent);
                        }
                    });
                }
                // Shows the same timeout layout and link as 4001, but leaves the message extra and
                // the content flags unchanged.
                if (getPrivateRedpacketbean.getCode().equals("4002")) {//单聊红包过期了
                    popRedPacket.SendTimeOut();
                    popRedPacket.SetOnMoneytDetailClickListener(new PopRedPacket.OnMoneytDetailClickListener() {
                        @Override
                        public void onMoneytDetailClickClick() {
                            popRedPacket.dismiss();
                            view.getContext().startActivity(intent);
                        }
                    });
                }

                // Only this code sets the open button's listener. The click disables the button
                // before the request starts, so a second tap cannot start a second open call.
                if (getPrivateRedpacketbean.getCode().equals("0")) {//可领取
                    popRedPacket.SetonOpenClickListener(new PopRedPacket.OnOpenClickListener() {
                        @Override
                        public void OnOpenClickListener() {

                            // Disabling first also means a failed open leaves the button disabled
                            // until a new popup is built on the next tap.
                            popRedPacket.setOpenClickable(false);
                            openPrivateRedpacket(packet_id,view,position,content,message);
                        }
                    });

                }
                // Closes the popup straight away and goes to the detail screen, as code 4004 does,
                // without touching the stored status.
                if (getPrivateRedpacketbean.getCode().equals("4007")) {//是自己发的 已过期
                    popRedPacket.dismiss();
                    view.getContext().startActivity(intent);
                }
                if (getPrivateRedpacketbean.getCode().equals("4005")) {//自己发的
                    // Codes 4005 and 4006 both call getTimeOut and keep the popup on screen.
                    popRedPacket.getTimeOut();
                }

                if (getPrivateRedpacketbean.getCode().equals("4006")) {//自己发的
                    popRedPacket.getTimeOut();
                }

                if (getPrivateRedpacketbean.getCode().equals("1002")) {//token过期
                    // Logs the user out through the application object. The popup built above is
                    // still created and shown first.
                    MeyooApplication.getInstance().logout();
                }



            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();

                // No popup exists yet on this path, so only the loading dialog is closed and a
                // network toast is shown.
                ToastUtils.showToast(R.string.toast_net_error);

            }

            @Override
            public void onComplete() {

            }
        }, objectMap, (Activity) view.getContext());


    }

//  领取个人红包
    private void openPrivateRedpacket(String packet_id, final View view, final int position, final RedPackageMessage content, final UIMessage message) {
        // Claims a private packet. It is reached only from the open-button listener set for code
        // 0, so popRedPacket already holds the popup from getPrivateRedpacketStatus.
        SharedPreferences sp = view.getContext().getSharedPreferences("test", Context.MODE_PRIVATE);
        sp.edit();


        HashMap<String, String> paramsMap = new HashMap<>();

        paramsMap.put("rong_token", sp.getString(Constant.Token, ""));
        paramsMap.put("packet_id", packet_id);
        HashMap<String, String> objectMap = BodyEntry.entry(paramsMap);

        // The open animation starts before the request and is stopped on every answer and error.
        popRedPacket.startAnim();
        ApiMethod.getInstance().openPrivateRedpacket(new Observer<RedpacketDetailBean>() {
            @Override
            public void onSubscribe(Disposable b) {

            }

            @Override
            public void onNext(RedpacketDetailBean bean) {

                LogUtils.e(bean.toString());
                // On success the message is stored as finished, a notice is sent and the detail
                // screen opens after a delay. Any other code stops the animation and closes the
                // popup, and 1002 also logs the user out.
                if (bean.getCode().equals("0")) {//领取红包成功
                    RongIMClient.getInstance().setMessageExtra(message.getMessageId(),"1",null);
                    content.setIsFinish(true);
                    bindView(view,position,content,message);


                    // The notice takes its sender id and sender name from the static Constant
                    // values for the current conversation, not from the message. The operator name
                    // is the current user's nickname from preferences.
                    RongNoticeBean noticeBean = new RongNoticeBean();
                    noticeBean.setSenderUserId(Constant.userId);     //发送人id
                    noticeBean.setSenderNickname(Constant.NowConversationName);              //发送人昵称
                    noticeBean.setOperatorNickname((sp.getString(Constant.NickeName, ""))); //操作人
                    noticeBean.setType("RedEnvelop");                                       //操作类型
                    LogUtils.e("我显示是发的 noticeBean" + noticeBean.toString());

                    // The notice JSON is wrapped in a MyNotificationMessageTwo with the action
                    // Collect. It is sent into the private conversation with Constant.userId,
                    // using fixed push content and push data and no callback.
                    MyNotificationMessageTwo myNotificationMessageTwo = new MyNotificationMessageTwo(RongIM.getInstance()
                            .getCurrentUserId(), "Collect", new Gson().toJson(noticeBean).toString(), "私人红包", null);
                    RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, Constant.userId,
                            myNotificationMessageTwo, "xxxg", "hello", null);


                    Intent intent = new Intent(view.getContext(), RedPacketDetailActivity.class);
                    intent.putExtra(Constant.RedPacketType,"PRIVATE");
                    intent.putExtra(Constant.redPacketId,packet_id);
                    // The 600 ms delay lets the open animation play. The runnable then stops the
                    // animation, starts the detail screen and finally dismisses the popup.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            popRedPacket.stopAnim();
                            view.getContext().startActivity(intent);
                            popRedPacket.dismiss();
                        }
                    }, 600);


                } else {
                    // Non-success answers close the popup with no toast, so the user sees it
                    // disappear without a message.
                    popRedPacket.stopAnim();
                    popRedPacket.dismiss();
                }

                if (bean.getCode().equals("1002")) {//token过期

                    MeyooApplication.getInstance().logout();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The error path shows a toast and dismisses the popup immediately, stops the
                // animation 600 ms later, and finishes the hosting Activity.
                LogUtils.e(e.getMessage() + "");
                LogUtils.e(e + "");
                ToastUtils.showToast(R.string.toast_net_error);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        popRedPacket.stopAnim();
                    }
                }, 600);
                popRedPacket.dismiss();
                ((Activity) view.getContext()).finish();


            }

            @Override
            public void onComplete() {

            }
        }, objectMap, (Activity) view.getContext());

    }


    /**
     * Group counterpart of the status check, with the same request shape. The sender's avatar and
     * name come from the group member table, and code 4009 plus a second 4006 branch are also
     * handled.
     */
    private void getGroupRedpacketStatus(String Packet_id, final View view, final int position, final RedPackageMessage content, final UIMessage message) {

        final LoadingDialog loadingDialog = new LoadingDialog(view.getContext());


        SharedPreferences sp = view.getContext().getSharedPreferences("test", Context.MODE_PRIVATE);
        sp.edit();

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("rong_token", sp.getString(Constant.Token, ""));
        paramsMap.put("packet_id",Packet_id );

        HashMap<String, String> objectMap = BodyEntry.entry(paramsMap);

        // This path calls loading() where the private path calls show(). In both paths the dialog
        // is dismissed on an answer and on an error.
        loadingDialog.loading();

        ApiMethod.getInstance().getGroupRedpacketStatus(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable b) {

            }

            @Override
            public void onNext(CommonBean groupRedpacketbean) {
                loadingDialog.dismiss();

                popRedPacket = new PopRedPacket((Activity) view.getContext());
                // 显示窗口
                popRedPacket.showPopupWindow(view);
                popRedPacket.setContent(content.getdigest());

                if (content.getdigest().length()>17){
                    popRedPacket.setOpenImageTop();
                }
                DaoManagerTest.getInstance().init(view.getContext());
                // Looks the sender up by this conversation's target id and the sender's user id.
                // When no row matches, the popup keeps its default avatar and name.
                GroupUser groupUser=  DaoManagerTest.getInstance().getDaoSession().getGroupUserDao().queryBuilder()
                        .where(GroupUserDao.Properties.Group_id.eq(message.getTargetId()))
                        .where(GroupUserDao.Properties.User_id.eq(message.getSenderUserId()))
                        .build().unique();

                // Precedence follows the call order: the nickname is set first, a non-empty
                // herename overwrites it, and a non-empty remark overwrites both. Example: with
                // nickname A, an empty herename and remark B, the popup shows B.
                if (groupUser!=null){
                    popRedPacket.setHeadPortrait(groupUser.getAvatar_url());
                    popRedPacket.setSentNickName(groupUser.getNickname());
                    if (groupUser.getHerename()!=null&&groupUser.getHerename().length()>0)
                    {
                        popRedPacket.setSentNickName(groupUser.getHerename());
                    }
                    if (groupUser.getRemark()!=null&&groupUser.getRemark().length()>0)
                    {
                        popRedPacket.setSentNickName(groupUser.getRemark());
                    }

                }

                Intent intent = new Intent(view.getContext(), RedPacketDetailActivity.class);
                // Same intent as the private path, except that the type extra is GROUP.
                intent.putExtra(Constant.RedPacketType,"GROUP");
                intent.putExtra(Constant.redPacketId,Packet_id);
                LogUtils.e("222----"+groupRedpacketbean.toString());
                // Codes 4004, 4003, 4001 and 4002 take the same actions as in the private status
                // handler.
                if (groupRedpacketbean.getCode().equals("4004")) {
                    popRedPacket.dismiss();
                    view.getContext().startActivity(intent);
                }

                if (groupRedpacketbean.getCode().equals("4003")) {

                    RongIMClient.getInstance().setMessageExtra(message.getMessageId(),"1",null);
                    content.setIsFinish(true);
                    bindView(view,position,content,message);
                    popRedPacket.dismiss();
                    view.getContext().startActivity(intent);

                }


                if (groupRedpacketbean.getCode().equals("4001")) {
                    popRedPacket.SendTimeOut();
                    RongIMClient.getInstance().setMessageExtra(message.getMessageId(),"2",null);
                    content.setTimeOut(true);
                    bindView(view,position,content,message);


                    popRedPacket.SetOnMoneytDetailClickListener(new PopRedPacket.OnMoneytDetailClickListener() {
                        @Override
                        public void onMoneytDetailClickClick() {
                            popRedPacket.dismiss();
                            view.getContext().startActivity(intent);
                        }
                    });
                }
                if (groupRedpacketbean.getCode().equals("4002")) {
                    popRedPacket.SendTimeOut();

                    popRedPacket.SetOnMoneytDetailClickListener(new PopRedPacket.OnMoneytDetailClickListener() {
                        @Override
                        public void onMoneytDetailClickClick() {
                            popRedPacket.dismiss();
                            view.getContext().startActivity(intent);
                        }
                    });
                }

                // As in the private path, only code 0 arms the open button, and the click disables
                // the button before calling openGroupRedpacket.
                if (groupRedpacketbean.getCode().equals("0")) {//可领取

                    popRedPacket.SetonOpenClickListener(new PopRedPacket.OnOpenClickListener() {
                        @Override
                        public void OnOpenClickListener() {
                            popRedPacket.setOpenClickable(false);
                            openGroupRedpacket(Packet_id,view,position,content,message);
                        }
                    });

                }
                if (groupRedpacketbean.getCode().equals("4007")) {//是自己发的 已过期
                    popRedPacket.dismiss();
                    view.getContext().startActivity(intent);
                }
                if (groupRedpacketbean.getCode().equals("4005")) {//自己发的
                    popRedPacket.getTimeOut();
                }

                if (groupRedpacketbean.getCode().equals("4006")) {//自己发的
                    popRedPacket.getTimeOut();
                }

                // Stores the finished status just as 4003 does, but keeps the popup open and
                // switches it to its empty state.
                if (groupRedpacketbean.getCode().equals("4009")) {//无红包

                    RongIMClient.getInstance().setMessageExtra(message.getMessageId(),"1",null);
                    content.setIsFinish(true);
                    bindView(view,position,content,message);
                    popRedPacket.setNoMoney();
                }
                // A 4006 answer matches both this check and the one above it. getTimeOut runs
                // first, then this block stores extra "2", sets the timeout flag, rebinds, and
                // passes the expiry time from the results to getTimeOuttwo.
                if (groupRedpacketbean.getCode().equals("4006")) {//自己发的

                    RongIMClient.getInstance().setMessageExtra(message.getMessageId(),"2",null);
                    content.setTimeOut(true);
                    bindView(view,position,content,message);
                    popRedPacket.getTimeOuttwo(groupRedpacketbean.getResults().getExpire_time());
                }
                if (groupRedpacketbean.getCode().equals("1002")) {//token过期

                    MeyooApplication.getInstance().logout();
                }


                }
                @Override
                public void onError(Throwable e) {
                    // Only the loading dialog and a toast are handled here, because as in the
                    // private path no popup exists yet.
                    loadingDialog.dismiss();

                    LogUtils.e(e.getMessage() + "");
                    LogUtils.e(e + "");
                    ToastUtils.showToast(R.string.toast_net_error);
                }

                @Override
                public void onComplete () {

                }
            }, objectMap, (Activity) view.getContext());


        }


    /**
     * Claims a group packet after the code-0 open click. popRedPacket is the popup built by
     * getGroupRedpacketStatus.
     */
    private void openGroupRedpacket(String packet_id, final View view, final int position,final RedPackageMessage content,final UIMessage message) {


        SharedPreferences sp = view.getContext().getSharedPreferences("test", Context.MODE_PRIVATE);
        sp.edit();


        HashMap<String, String> paramsMap = new HashMap<>();

        paramsMap.put("rong_token", sp.getString(Constant.Token, ""));
        paramsMap.put("packet_id", packet_id);
        HashMap<String, String> objectMap = BodyEntry.entry(paramsMap);
        // The animation is started before the request. Every answer and error path below stops it,
        // either at once or after 600 ms.
        popRedPacket.startAnim();

        ApiMethod.getInstance().openGroupRedpacket(new Observer<RedpacketDetailBean>() {
            @Override
            public void onSubscribe(Disposable b) {

            }

            @Override
            public void onNext(RedpacketDetailBean bean) {

                LogUtils.e(bean.toString());
                // Success follows the private flow, but the notice also carries the group id, the
                // sender's group nickname and the count returned in the results.
                if (bean.getCode().equals("0")) {//领取红包成功
                    RongIMClient.getInstance().setMessageExtra(message.getMessageId(),"1",null);
                    content.setIsFinish(true);
                    bindView(view,position,content,message);

                    RongNoticeBean noticeBean = new RongNoticeBean();

                    noticeBean.setSenderUserId(message.getSenderUserId());                 //发送人id
                    // findDBGroupNickNameReturn gives an empty string when the sender has no row
                    // in the local group table.
                    String groupNickName = findDBGroupNickNameReturn(message.getTargetId(), message.getSenderUserId());
                    noticeBean.setTargetGroupId(message.getTargetId());
                    noticeBean.setSenderNickname(groupNickName);              //发送人昵称
                    noticeBean.setOperatorNickname((sp.getString(Constant.NickeName, ""))); //操作人
                    noticeBean.setType("GroupRedEnvelop");                                       //操作类型
                    noticeBean.setLeftCount(bean.getResults().getCount());
                    LogUtils.e("我显示是发的 noticeBean" + noticeBean.toString());

                    MyNotificationMessageTwo myNotificationMessageTwo = new MyNotificationMessageTwo(RongIM.getInstance()
                            .getCurrentUserId(), "Collect", new Gson().toJson(noticeBean).toString(), "群普通红包", null);
                    // The notice is sent as a directional message into the group Constant.groupId
                    // with only the packet sender as recipient, so other members do not receive
                    // it.
                    String[]  strings=new String[]{message.getSenderUserId() + ""};

                    RongIM.getInstance().sendDirectionalMessage(Conversation.ConversationType.GROUP, Constant.groupId,
                            myNotificationMessageTwo, strings, "", "xxxxxxx", new IRongCallback.ISendMessageCallback() {
                                // The callback only logs the attach, success and error events;
                                // nothing in the UI waits on them.
                                @Override
                                public void onAttached(Message message) {
                                    LogUtils.e("onAttached" + message);
                                }

                                @Override
                                public void onSuccess(Message message) {
                                    LogUtils.e("Message" + message);
                                }

                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                    LogUtils.e("onError" + message);
                                    LogUtils.e("onError" + errorCode);
                                }
                            }

                    );

                    Intent intent = new Intent(view.getContext(), RedPacketDetailActivity.class);
                    intent.putExtra(Constant.RedPacketType, "GROUP");
                    intent.putExtra(Constant.redPacketId, packet_id);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            popRedPacket.stopAnim();
                            view.getContext().startActivity(intent);
                            popRedPacket.dismiss();
                        }
                    }, 600);


                }
                // 4009 stops the animation, keeps the popup in its empty state and stores the
                // finished status. The else-if closes the popup for every other code except 0,
                // whose delayed runnable does its own dismiss.
                if (bean.getCode().equals("4009")) {//领完的
                    popRedPacket.stopAnim();
                    popRedPacket.setNoMoney();

                    RongIMClient.getInstance().setMessageExtra(message.getMessageId(),"1",null);
                    content.setIsFinish(true);
                    bindView(view,position,content,message);
                } else if (!bean.getCode().equals("0")) {
                    popRedPacket.stopAnim();
                    popRedPacket.dismiss();
                }

                if (bean.getCode().equals("1002")) {//token过期

                    MeyooApplication.getInstance().logout();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(e.getMessage() + "");
                LogUtils.e(e + "");
                ToastUtils.showToast(R.string.toast_net_error);
                // Same error handling as the private open: a toast, an immediate dismiss, the
                // animation stopped after 600 ms, and the hosting Activity finished.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        popRedPacket.stopAnim();
                    }
                }, 600);
                popRedPacket.dismiss();
                ((Activity) view.getContext()).finish();


            }

            @Override
            public void onComplete() {

            }
        }, objectMap, (Activity) view.getContext());
    }

    //  群昵称
    private String findDBGroupNickNameReturn(String groupId, String userId) {
        // Uses the application's DAO session directly, while the status methods go through
        // DaoManagerTest.
        GroupUser groupUser = MeyooApplication.getInstance().getDaoSession().getGroupUserDao().queryBuilder()
                .where(GroupUserDao.Properties.Group_id.eq(groupId))
                .where(GroupUserDao.Properties.User_id.eq(userId))
                .build().unique();
        // Starts as an empty string, so a sender missing from the group table yields "" instead of
        // null.
        String userNickName = "";
        if (groupUser != null) {
            userNickName = groupUser.getNickname();
        }
        return userNickName;
    }
}
