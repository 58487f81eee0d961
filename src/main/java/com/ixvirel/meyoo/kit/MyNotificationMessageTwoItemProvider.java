/*
 * Turns a custom RongIM notification about red-packet collection and group AA payment into a
 * centred line of text in the chat list, and into the conversation summary. Both bindView and
 * getContentSummary parse the message's JSON data into a RongNoticeBean. They then pick a sentence
 * from the operation ("Collect" or "Pay") and the notice type, and choose first-person wording or
 * a third party's name by comparing user ids with the current RongIM user. Display names come from
 * local greenDAO tables through the lookup helpers, with nicknames carried in the payload as the
 * fallback. newView must run before bindView, because bindView reads the ViewHolder that newView
 * stores as the view's tag.
 */
package com.ixvirel.meyoo.kit;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvirel.meyoo.MeyooApplication;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.RongNoticeBean;
import com.ixvirel.meyoo.bean.greenDaoBean.GroupUser;
import com.ixvirel.meyoo.bean.greenDaoBean.UserInforBean;
import com.ixvirel.meyoo.bean.greendao.GroupUserDao;
import com.ixvirel.meyoo.bean.greendao.UserInforBeanDao;
import com.ixvirel.meyoo.widget.PopRedPacket;
import com.google.gson.Gson;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * The ProviderTag registers this provider for MyNotificationMessageTwo and lays rows out centred,
 * with no portrait, no progress indicator and no sender name in the summary.
 */
@ProviderTag(centerInHorizontal = true, messageContent = MyNotificationMessageTwo.class, showPortrait = false, showProgress = false, showSummaryWithName = false)
public class MyNotificationMessageTwoItemProvider extends IContainerItemProvider.MessageProvider<MyNotificationMessageTwo> {
    /**
     * Scratch result of the latest lookup-helper call. Every helper that finds a row overwrites
     * it, so its value only holds until the next lookup.
     */
    private String operatorNickname;
    private String FirstoperatorNickname;
    PopRedPacket popRedPacket;
    /**
     * Parsed payload of the message currently being bound or summarised. Each bindView and
     * getContentSummary call replaces it before reading it, so no state carries from one row to
     * the next.
     */
    private RongNoticeBean rongNoticeBean;
    private StringBuffer UserIdsName;

    /**
     * Set by newView to the context of the most recently inflated row.
     */
    Context context;

    //自定义的ViewHolder
    private static class ViewHolder {
        TextView tvStoreName;
        ImageView redpacket_bg;
        TextView extraMessage;
        TextView tvTitle;
        TextView digest;
        ImageView im_redpacket;
        FrameLayout frameLayout;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated without a parent; the list that displays the row attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_ntf_msg, null);
        ViewHolder holder = new ViewHolder();


        this.context = context;
        holder.digest = (TextView) view.findViewById(R.id.tv_msg);


        // bindView casts this tag back, so the layout must contain the tv_msg view.
        view.setTag(holder);

        return view;

    }

    @Override
    public void bindView(View view, int i, MyNotificationMessageTwo myNotificationMessageTwo, final UIMessage uiMessage) {
        // Relies on the tag set in newView; a view not created by this provider would fail the
        // cast.
        ViewHolder holder = (ViewHolder) view.getTag();
        // Cleared first because row views are reused: if the data is missing or no branch matches,
        // the row shows empty text rather than an earlier message's sentence.
        holder.digest.setText("");

        // The payload is JSON; without it, the row is left blank.
        if (null != myNotificationMessageTwo.getData()) {
            rongNoticeBean = new Gson().fromJson(myNotificationMessageTwo.getData(), RongNoticeBean.class);
        } else {
            return;
        }

        // The operation and operator id come from the message itself, while the sender, target
        // group, type and left count come from the parsed payload.
        final String opration = myNotificationMessageTwo.getOperation();
        final String operatorId = myNotificationMessageTwo.getOperatorUserId();
        String mUserId = RongIM.getInstance().getCurrentUserId();
        // The five blocks below each test a different operation/type pair, so at most one of them
        // writes text for a given message. An unrecognised pair or a null operation leaves the row
        // blank.
        if (opration != null && opration.equals("Collect") && rongNoticeBean.getType().equals("RedEnvelop")) {

            // If the current user is the operator, the sentence names the sender whose packet was
            // collected; otherwise it names the operator who collected the current user's packet.
            // The payload nickname is written first, then replaced when the private-contact lookup
            // finds the user.
            if (operatorId.equals(mUserId)) {
                String Nickname = findDBPrivateNickNameReturn(rongNoticeBean.getSenderUserId());

                holder.digest.setText("你领取了" + rongNoticeBean.getSenderNickname() + "的红包");
                if (Nickname != null)
                    holder.digest.setText("你领取了" + Nickname + "的红包");

            } else {
                String Nickname = findDBPrivateNickNameReturn(myNotificationMessageTwo.getOperatorUserId());

                holder.digest.setText(rongNoticeBean.getOperatorNickname() + "领取了你的红包");
                if (Nickname != null)
                    holder.digest.setText(Nickname + "领取了你的红包");


            }

        }

        // Group direct packet: same wording as the private case, but names are looked up among
        // members of the payload's target group.
        if (opration != null && opration.equals("Collect") && rongNoticeBean.getType().equals("GroupDirectRedEnvelop")) {

            if (operatorId.equals(mUserId)) {
                holder.digest.setText("你领取了" + rongNoticeBean.getSenderNickname() + "的红包");
                String Nickname = findDBGroupNickNameReturn(rongNoticeBean.getTargetGroupId(), rongNoticeBean.getSenderUserId());
                if (Nickname != null)
                    holder.digest.setText("你领取了" + Nickname + "的红包");

            } else {
                holder.digest.setText(rongNoticeBean.getOperatorNickname() + "领取了你的红包");
                String Nickname = findDBGroupNickNameReturn(rongNoticeBean.getTargetGroupId(), myNotificationMessageTwo.getOperatorUserId());
                if (Nickname != null)
                    holder.digest.setText(Nickname + "领取了你的红包");

            }

        }

        // Group packet: when someone else collects and leftCount is the string "0", a clause
        // saying the packet is used up is appended. For example, a found member with leftCount "0"
        // gets that suffix, while leftCount "2" or null gives only the collection sentence.
        if (opration != null && opration.equals("Collect") && rongNoticeBean.getType().equals("GroupRedEnvelop")) {

            if (operatorId.equals(mUserId)) {
                holder.digest.setText("你领取了" + rongNoticeBean.getSenderNickname() + "的红包");
                String Nickname = findDBGroupNickNameReturn(rongNoticeBean.getTargetGroupId(), rongNoticeBean.getSenderUserId());
                if (Nickname != null)
                    holder.digest.setText("你领取了" + Nickname + "的红包");
            } else {
                String Nickname = findDBGroupNickNameReturn(rongNoticeBean.getTargetGroupId(), myNotificationMessageTwo.getOperatorUserId());
                if (Nickname != null) {
                    holder.digest.setText(Nickname + "领取了你的红包");
                    if (rongNoticeBean.getLeftCount() != null && rongNoticeBean.getLeftCount().equals("0")) {
                        holder.digest.setText(Nickname + "领取了你的红包，你的红包已经被领完了");
                    }
                } else {
                    holder.digest.setText(rongNoticeBean.getOperatorNickname() + "领取了你的红包");
                    if (rongNoticeBean.getLeftCount() != null && rongNoticeBean.getLeftCount().equals("0")) {
                        holder.digest.setText(rongNoticeBean.getOperatorNickname() + "领取了你的红包，你的红包已经被领完了");
                    }
                }


            }


        }




        //群AA
        if (opration != null && opration.equals("Pay") && rongNoticeBean.getType().equals("GroupAA")) {

            // The current user paid. The sender's local or payload name is used, but when the
            // sender is also the current user the last setText switches to "you paid the AA you
            // started" in both branches.
            if (operatorId.equals(mUserId)) {
                String Nickname = findDBGroupNickNameReturn(rongNoticeBean.getTargetGroupId(), rongNoticeBean.getSenderUserId());
                if (Nickname == null) {
                    holder.digest.setText("你支付了" + rongNoticeBean.getSenderNickname() + "发起的群AA");
                    if (rongNoticeBean.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())) {
                        holder.digest.setText("你支付了你发起的群AA");
                    }
                } else {
                    holder.digest.setText("你支付了" + Nickname + "发起的群AA");
                    if (rongNoticeBean.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())) {
                        holder.digest.setText("你支付了你发起的群AA");
                    }
                }
            } else {
                // Someone else paid, so the AA is taken to be the current user's own and only the
                // payer's name varies.
                String Nickname = findDBGroupNickNameReturn(rongNoticeBean.getTargetGroupId(), myNotificationMessageTwo.getOperatorUserId());

                if (Nickname != null) {
                    holder.digest.setText(Nickname + "支付了你发起的群AA");
                } else {
                    holder.digest.setText(rongNoticeBean.getOperatorNickname() + "支付了你发起的群AA");
                }


            }


        }


        // Collect on a group AA: the self wording is set first and replaced by the sender's name
        // only when the sender is someone else.
        if (opration != null && opration.equals("Collect") && rongNoticeBean.getType().equals("GroupAA")) {

            if (operatorId.equals(mUserId)) {
                holder.digest.setText("你收取了你发起的群AA");
                if (!rongNoticeBean.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())) {
                    String Nickname = findDBGroupNickNameReturn(rongNoticeBean.getTargetGroupId(), rongNoticeBean.getSenderUserId());
                    holder.digest.setText("你收取了" + rongNoticeBean.getSenderNickname() + "发起的群AA");
                    if (Nickname != null) {
                        holder.digest.setText("你收取了" + Nickname + "发起的群AA");
                    }
                }
            } else {

                // Both the operator and the sender are looked up. Local names replace the payload
                // pair only when both are found; if, say, the operator is found but the sender is
                // not, both payload nicknames stay.
                String Nickname = findDBGroupNickNameReturn(rongNoticeBean.getTargetGroupId(), myNotificationMessageTwo.getOperatorUserId());
                String Nickname2 = findDBGroupNickNameReturn(rongNoticeBean.getTargetGroupId(), rongNoticeBean.getSenderUserId());

                holder.digest.setText(rongNoticeBean.getOperatorNickname() + "收取了" + rongNoticeBean.getSenderNickname() + "发起的群AA");

                if (Nickname != null && Nickname2 != null) {
                    if (rongNoticeBean.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())) {
                        holder.digest.setText(Nickname + "收取了你发起的群AA");
                    } else {
                        holder.digest.setText(Nickname + "收取了" + Nickname2 + "发起的群AA");
                    }

                }
            }


        }

    }


    @Override
    public Spannable getContentSummary(MyNotificationMessageTwo data) {
        if (null != data.getData()) {
            rongNoticeBean = new Gson().fromJson(data.getData(), RongNoticeBean.class);

        } else {
            return null;
        }

        // Stays null unless one of the blocks below assigns it, and is returned as is.
        Spannable spannable = null;

        final String opration = data.getOperation();

        final String operatorId = data.getOperatorUserId();
        String mUserId = RongIM.getInstance().getCurrentUserId();

        // Private packet: the contact lookup decides between the local name and the payload
        // nickname for either the sender or the operator.
        if (opration != null && opration.equals("Collect") && rongNoticeBean.getType().equals("RedEnvelop")) {

            if (operatorId.equals(mUserId)) {
                String Nickname = findDBPrivateNickNameReturn(rongNoticeBean.getSenderUserId());
                if (Nickname != null)
                    spannable = new SpannableString("你领取" + Nickname + "的红包");
                else
                    spannable = new SpannableString("你领取" + rongNoticeBean.getSenderNickname() + "的红包");

            } else {
                String Nickname = findDBPrivateNickNameReturn(data.getOperatorUserId());
                if (Nickname != null)
                    spannable = new SpannableString(Nickname + "领取了你的红包");
                else
                    spannable = new SpannableString(rongNoticeBean.getOperatorNickname() + "领取了你的红包");

            }
        }

        if (opration != null && opration.equals("Collect") && rongNoticeBean.getType().equals("GroupDirectRedEnvelop")) {

            if (operatorId.equals(mUserId)) {
                String Nickname = findDBGroupNickNameReturn(rongNoticeBean.getTargetGroupId(), rongNoticeBean.getSenderUserId());
                if (Nickname != null)
                    spannable = new SpannableString("你领取" + Nickname + "的红包");
                else
                    spannable = new SpannableString("你领取" + rongNoticeBean.getSenderNickname() + "的红包");

            } else {
                String Nickname = findDBGroupNickNameReturn(rongNoticeBean.getTargetGroupId(), data.getOperatorUserId());
                if (Nickname != null)
                    spannable = new SpannableString(Nickname + "领取了你的红包");
                else
                    spannable = new SpannableString(rongNoticeBean.getOperatorNickname() + "领取了你的红包");

            }
        }

        if (opration != null && opration.equals("Collect") && rongNoticeBean.getType().equals("GroupRedEnvelop")) {

            if (operatorId.equals(mUserId)) {
                String Nickname = findDBGroupNickNameReturn(rongNoticeBean.getTargetGroupId(), rongNoticeBean.getSenderUserId());
                if (Nickname != null)
                    spannable = new SpannableString("你领取" + Nickname + "的红包");
                else
                    spannable = new SpannableString("你领取" + rongNoticeBean.getSenderNickname() + "的红包");

            } else {
                String Nickname = findDBGroupNickNameReturn(rongNoticeBean.getTargetGroupId(), data.getOperatorUserId());
                if (Nickname != null) {


                    // The used-up suffix is added only when leftCount is exactly "0"; a null
                    // leftCount counts as not used up.
                    if (rongNoticeBean.getLeftCount() != null && rongNoticeBean.getLeftCount().equals("0")) {
                        spannable = new SpannableString(Nickname + "领取了你的红包，你的红包已经被领完了");
                    } else
                        spannable = new SpannableString(Nickname + "领取了你的红包");
                } else {
                    if (rongNoticeBean.getLeftCount() != null && rongNoticeBean.getLeftCount().equals("0")) {
                        spannable = new SpannableString(rongNoticeBean.getOperatorNickname() + "领取了你的红包，你的红包已经被领完了");
                    } else {
                        spannable = new SpannableString(rongNoticeBean.getOperatorNickname() + "领取了你的红包");
                    }

                }


            }
        }


        if (opration != null && opration.equals("Pay") && rongNoticeBean.getType().equals("GroupAA")) {

            // When the sender has no local group entry, the payload sender nickname is used and
            // the sender id is not compared with the current user; the self wording is chosen only
            // in the found branch.
            if (operatorId.equals(mUserId)) {
                String Nickname = findDBGroupNickNameReturn(rongNoticeBean.getTargetGroupId(), rongNoticeBean.getSenderUserId());
                if (Nickname == null) {
                    spannable = new SpannableString("你支付了" + rongNoticeBean.getSenderNickname() + "发起的群AA");
                } else {
                    // The "you" wording is used only when the current user also started the AA.
                    if (rongNoticeBean.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())) {
                        spannable = new SpannableString("你支付了你发起的群AA");
                    } else {
                        if (rongNoticeBean.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())) {
                            spannable = new SpannableString("你支付了你发起的群AA");
                        } else
                            spannable = new SpannableString("你支付了" + Nickname + "发起的群AA");

                    }

                }
            } else {
                String Nickname = findDBGroupNickNameReturn(rongNoticeBean.getTargetGroupId(), data.getOperatorUserId());

                if (Nickname != null) {
                    spannable = new SpannableString(Nickname + "支付了你发起的群AA");
                } else {
                    spannable = new SpannableString(rongNoticeBean.getOperatorNickname() + "支付了你发起的群AA");
                }


            }


        }
        if (opration != null && opration.equals("Collect") && rongNoticeBean.getType().equals("GroupAA")) {

            // The current user collected: the sender's name is used unless the sender is the
            // current user, in which case the self sentence is used.
            if (operatorId.equals(mUserId)) {

                if (!rongNoticeBean.getSenderUserId().equals(mUserId)) {
                    String Nickname = findDBGroupNickNameReturn(rongNoticeBean.getTargetGroupId(), rongNoticeBean.getSenderUserId());

                    if (Nickname != null) {
                        spannable = new SpannableString("你收取了" + Nickname + "发起的群AA");

                    } else {
                        spannable = new SpannableString("你收取了" + rongNoticeBean.getSenderNickname() + "发起的群AA");

                    }
                } else if (rongNoticeBean.getSenderUserId().equals(mUserId)) {
                    spannable = new SpannableString("你收取了你发起的群AA");
                }
            } else {

                String Nickname = findDBGroupNickNameReturn(rongNoticeBean.getTargetGroupId(), data.getOperatorUserId());
                String Nickname2 = findDBGroupNickNameReturn(rongNoticeBean.getTargetGroupId(), rongNoticeBean.getSenderUserId());



                // Local names are used only when both the operator and the sender are found, as in
                // bindView.
                if (Nickname != null && Nickname2 != null) {
                    if (rongNoticeBean.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())) {
                        spannable = new SpannableString(Nickname + "收取了你发起的群AA");
                    } else
                        spannable = new SpannableString(Nickname + "收取了" + Nickname2 + "发起的群AA");

                } else {
                    // Without both local names, the summary still switches to "you" when the
                    // current user started the AA, and otherwise pairs the payload operator and
                    // sender nicknames.
                    if (rongNoticeBean.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())) {
                        spannable = new SpannableString(rongNoticeBean.getOperatorNickname() + "收取了你发起的群AA");
                    } else
                        spannable = new SpannableString(rongNoticeBean.getOperatorNickname() + "收取了" + rongNoticeBean.getSenderNickname() + "发起的群AA");
                }

            }


        }

        return spannable;
    }

    @Override
    public void onItemClick(View view, int i, MyNotificationMessageTwo myNotificationMessageTwo, UIMessage uiMessage) {
        // A click only re-runs bindView on the clicked row, re-rendering its text from the same
        // message.
        bindView(view, i, myNotificationMessageTwo, uiMessage);
    }

    @Override
    public void onItemLongClick(View view, int i, MyNotificationMessageTwo myNotificationMessageTwo, UIMessage uiMessage) {

    }

    //通过userid找到对应的群昵称
    private void findDBNickName(String GroupID, String uid) {

        GroupUser temp = MeyooApplication.getInstance().getDaoSession().getGroupUserDao().queryBuilder().where(GroupUserDao.Properties.Group_id.eq(GroupID)).where(GroupUserDao.Properties.User_id.eq(uid)).build().unique();
        if (temp != null) {
            operatorNickname = temp.getNickname();
            FirstoperatorNickname = temp.getNickname();
            // length() is called on the herename and remark columns, so a found row must have them
            // non-null. Remark is checked last and so wins over herename, which wins over
            // nickname.
            if (temp.getHerename().length() > 0) {
                operatorNickname = temp.getHerename();
                FirstoperatorNickname = temp.getHerename();
            }
            if (temp.getRemark().length() > 0) {
                operatorNickname = temp.getRemark();
                FirstoperatorNickname = temp.getRemark();
            }
        }
    }

    //通过userid找到对应的群昵称
    private String findDBGroupNickNameReturn(String GroupID, String uid) {

        // The query filters on both group id and user id; unique() gives the single matching row,
        // or null when there is none.
        GroupUser temp = MeyooApplication.getInstance().getDaoSession().getGroupUserDao().queryBuilder().where(GroupUserDao.Properties.Group_id.eq(GroupID)).where(GroupUserDao.Properties.User_id.eq(uid)).build().unique();
        if (temp != null) {
            // Picks remark over herename over nickname. For example, nickname "Ann", herename
            // "Annie" and empty remark gives "Annie"; any non-empty remark would replace it.
            operatorNickname = temp.getNickname();
            if (temp.getHerename().length() > 0) {
                operatorNickname = temp.getHerename();
            }
            if (temp.getRemark().length() > 0) {
                operatorNickname = temp.getRemark();
            }
            // The result is also left in operatorNickname, overwriting whatever an earlier lookup
            // stored there.
            return operatorNickname;
        } else
            return null;

    }

    //找到个人聊天的备注名
    private String findDBPrivateNickNameReturn(String UserID) {

        UserInforBean temp = MeyooApplication.getInstance().getDaoSession().getUserInforBeanDao().queryBuilder().where(UserInforBeanDao.Properties.User_id.eq(UserID)).build().unique();
        if (temp != null) {
            operatorNickname = temp.getNickname();
            // The remark replaces the nickname only when non-empty, so an empty remark keeps the
            // nickname; the remark must be non-null for length() to run.
            if (temp.getRemark().length() > 0) {
                operatorNickname = temp.getRemark();
            }
            return operatorNickname;

        } else
            return null;
    }


}
