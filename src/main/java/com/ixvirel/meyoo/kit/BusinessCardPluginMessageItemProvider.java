/*
 * Renders the business card message inside a Rong IM chat and reacts to taps on it. newView
 * inflates the card layout and stores its views in a ViewHolder tag; bindView then fills in the
 * nickname and avatar and picks a background by message direction. A tap looks up the card's user
 * id, kept in extra, in the local greenDAO friend and blacklist tables. It then opens a chat
 * screen or the add-friend detail screen, passing a one-element list of ResultsBean under
 * Constant.SearchData. A long press offers copy and delete options.
 */
package com.ixvirel.meyoo.kit;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.AddFridendBean;
import com.ixvirel.meyoo.bean.greenDaoBean.BlackListBean;
import com.ixvirel.meyoo.bean.greenDaoBean.UserInforBean;
import com.ixvirel.meyoo.bean.greendao.BlackListBeanDao;
import com.ixvirel.meyoo.bean.greendao.GroupUserDao;
import com.ixvirel.meyoo.bean.greendao.UserInforBeanDao;
import com.ixvirel.meyoo.ui.activity.AddFriendsDetailActivity;
import com.ixvirel.meyoo.ui.activity.AddFriendsStartChatActivity;
import com.ixvirel.meyoo.ui.activity.PersonInformationActivity;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.DaoManagerTest;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers this provider for BusinessCardPluginMessage, and showReadState asks the chat view to
 * show read status for these items.
 */
@ProviderTag(messageContent = BusinessCardPluginMessage.class,
        showReadState = true)
public class BusinessCardPluginMessageItemProvider extends IContainerItemProvider.MessageProvider<BusinessCardPluginMessage> {
    /**
     * Overwritten by every newView call, so it holds the context of the most recently created item
     * view.
     */
    Context context;

    /**
     * These beans and the list are reused across clicks: each branch clears the list and
     * overwrites the bean's fields before adding it, so the list holds one entry when it is put
     * into the Bundle.
     */
    private AddFridendBean.ResultsBean resultsBean = new AddFridendBean.ResultsBean();
    private AddFridendBean.ResultsBean resultsBeaNotFriend = new AddFridendBean.ResultsBean();
    private List<AddFridendBean.ResultsBean> resultsBeanList = new ArrayList<>();

    /**
     * 好友
     */
    protected UserInforBeanDao userInforBeanDao;
    /**
     * 黑名单
     */
    protected BlackListBeanDao blackListBeanDao;

    /**
     * 群聊用户管理表
     */
    protected GroupUserDao groupUserDao;

    @Override
    public View newView(Context context, ViewGroup group) {
        this.context = context;
        // Inflated with a null parent, so the view is returned unattached for the caller to place.
        View view = LayoutInflater.from(context).inflate(R.layout.item_business_card, null);
        ViewHolder holder = new ViewHolder();
        holder.nickname = (TextView) view.findViewById(R.id.red_t);
        holder.imageView = (ImageView) view.findViewById(R.id.redpacket_bg);
        holder.avatar = (ImageView) view.findViewById(R.id.profile_image);
        holder.frameLayout = (FrameLayout) view.findViewById(R.id.ll_msg);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, BusinessCardPluginMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // Sent and received cards get different background images.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.imageView.setBackgroundResource(R.mipmap.k_namecard);
        } else {
            holder.imageView.setBackgroundResource(R.mipmap.k_name_card_l);
        }

        // Glide shows profile_photo until the avatar URL loads; the target view is looked up again
        // by id rather than taken from holder.avatar.
        Glide.with(v.getContext()).load(content.getAvatarUrl()).asBitmap().placeholder(R.mipmap.profile_photo).into((ImageView) v.findViewById(R.id.profile_image));
        holder.nickname.setText(content.getnickname());
    }

    @Override
    public Spannable getContentSummary(BusinessCardPluginMessage content) {
        // Returned as the text summary for this message type, the same for every card regardless
        // of its fields.
        return new SpannableString("[名片]");
    }

    @Override
    public void onItemClick(View view, int position, BusinessCardPluginMessage content, UIMessage message) {
        // extra holds the card's user id; a card for the signed-in user opens the own-profile
        // screen instead of any table lookup.
        if (content.getExtra().equals(RongIM.getInstance().getCurrentUserId())) {
            view.getContext().startActivity(new Intent(view.getContext(), PersonInformationActivity.class));
        } else {
            // The DAO manager is initialised with the view's context on every tap before its
            // session hands out the DAOs.
            DaoManagerTest.getInstance().init(view.getContext());//上下文
            userInforBeanDao = DaoManagerTest.getInstance().getDaoSession().getUserInforBeanDao();
            blackListBeanDao = DaoManagerTest.getInstance().getDaoSession().getBlackListBeanDao();
            groupUserDao = DaoManagerTest.getInstance().getDaoSession().getGroupUserDao();
            // greenDAO's unique returns null when no row matches the user id, and that null is
            // what selects the branches below.
            UserInforBean userInforBean = userInforBeanDao.queryBuilder().where(UserInforBeanDao.Properties.User_id.eq(content.getExtra())).build().unique();
            if (userInforBean != null) {
                LogUtils.e("好友表不是null");
                resultsBeanList.clear();
                //进入聊天界面 传值
                Intent intent = new Intent(view.getContext(), AddFriendsStartChatActivity.class);
                Bundle bundle = new Bundle();
                resultsBean.setUser_id(userInforBean.getUser_id());
                resultsBean.setPhone(userInforBean.getPhone());
                resultsBean.setNickname(userInforBean.getNickname());
                resultsBean.setSex(userInforBean.getSex());
                resultsBean.setPhone_search("");
                resultsBean.setRemark(userInforBean.getRemark());
                resultsBean.setAvatar_url(userInforBean.getAvatar_url());
                resultsBean.setFriend(userInforBean.getFriend());
                resultsBeanList.add(resultsBean);
                bundle.putSerializable(Constant.SearchData, (Serializable) resultsBeanList);
                intent.putExtras(bundle);
                view.getContext().startActivity(intent);
            }
            // Only blacklist rows whose Friend column equals "1" match; this check runs whether or
            // not the friend lookup found a row.
            BlackListBean blackListBean = blackListBeanDao.queryBuilder().where(BlackListBeanDao.Properties.Friend.eq("1")).where(BlackListBeanDao.Properties.User_id.eq(content.getExtra())).build().unique();
            if (blackListBean != null) {
                LogUtils.e("黑名单不是null");
                resultsBeanList.clear();
                //进入聊天界面 传值
                Intent intent = new Intent(view.getContext(), AddFriendsStartChatActivity.class);
                Bundle bundle = new Bundle();
                // Reuses the same resultsBean as the friend branch, overwriting every field it
                // sets.
                resultsBean.setUser_id(blackListBean.getUser_id());
                resultsBean.setPhone(blackListBean.getPhone());
                resultsBean.setNickname(blackListBean.getNickname());
                resultsBean.setSex(blackListBean.getSex());
                resultsBean.setPhone_search("");
                resultsBean.setRemark(blackListBean.getRemark());
                resultsBean.setAvatar_url(blackListBean.getAvatar_url());
                resultsBean.setFriend(blackListBean.getFriend());
                resultsBeanList.add(resultsBean);
                bundle.putSerializable(Constant.SearchData, (Serializable) resultsBeanList);
                intent.putExtras(bundle);
                view.getContext().startActivity(intent);
            }
            // Reached only when the user is in neither table: the detail screen gets a bean built
            // from the card itself, with friend set to "0" and the extra Type "BZCard".
            if (userInforBean == null && blackListBean == null) {
                LogUtils.e("黑名单 和 好友表 都是 null");
                resultsBeanList.clear();
                //进入添加好友详情界面 传值
                Intent intent = new Intent(view.getContext(), AddFriendsDetailActivity.class);
                Bundle bundle = new Bundle();
                resultsBeaNotFriend.setUser_id(content.getExtra());
                resultsBeaNotFriend.setAvatar_url(content.getAvatarUrl());
                resultsBeaNotFriend.setNickname(content.getnickname());
                resultsBeaNotFriend.setFriend("0");
                resultsBeanList.add(resultsBeaNotFriend);
                intent.putExtra("Type", "BZCard");
                bundle.putSerializable(Constant.SearchData, (Serializable) resultsBeanList);
                intent.putExtras(bundle);
                view.getContext().startActivity(intent);
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position, BusinessCardPluginMessage content, UIMessage message) {
        final UIMessage uiMessage = message;
        // The option order here fixes the indices tested below: 0 is copy, 1 is delete.
        String[] items = {view.getContext().getResources().getString(R.string.rc_dialog_item_message_copy), view.getContext().getResources().getString(R.string.rc_dialog_item_message_delete)};
        OptionsPopupDialog.newInstance(view.getContext(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                if (which == 0) {
                    ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText("hello");
                } else if (which == 1) {
                    // Deletes by the message's local id with no callback, so the outcome is not
                    // reported back here.
                    RongIM.getInstance().deleteMessages(new int[]{uiMessage.getMessageId()}, null);
                }
            }
        }).show();
    }


    /**
     * Caches the item's child views on the view tag so bindView can reach them without searching;
     * only the fields assigned in newView are set.
     */
    private static class ViewHolder {
        ImageView avatar;
        TextView tvDesc1;
        TextView tvDesc2;
        TextView nickname;
        ImageView imageView;
        TextView tvStoreName;
        FrameLayout frameLayout;
    }
}
