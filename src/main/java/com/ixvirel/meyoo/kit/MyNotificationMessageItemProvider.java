/*
 * Renders group-event notices (QR join, create, rename, add, kick, quit) as centred one-line text
 * in a Rong IM chat, and as conversation-list summaries. Each message's data JSON is parsed into a
 * RongNoticeBean. Names are looked up in the local GroupUser table, preferring remark, then
 * herename, then nickname, and fall back to the bean's operator or display names when no row
 * exists. bindView and getContentSummary share mutable fields for the parsed bean, the resolved
 * names and a miss counter, so each lookup overwrites what the previous call left. bindView must
 * call findDBNickName before its operation branches, because those branches read the nickname
 * fields it sets.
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

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.MeyooApplication;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.RongNoticeBean;
import com.ixvirel.meyoo.bean.greenDaoBean.GroupUser;
import com.ixvirel.meyoo.bean.greendao.GroupUserDao;
import com.ixvirel.meyoo.utils.DaoManagerTest;
import com.ixvirel.meyoo.widget.PopRedPacket;
import com.google.gson.Gson;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * The tag binds this provider to MyNotificationMessage and lays each item out centred, with no
 * portrait and no progress indicator.
 */
@ProviderTag(messageContent = MyNotificationMessage.class, showProgress = false, showSummaryWithName = false,
        showPortrait = false, centerInHorizontal = true)
public class MyNotificationMessageItemProvider extends IContainerItemProvider.MessageProvider<MyNotificationMessage> {
    PopRedPacket popRedPacket;

    Context context;

    @Override
    public View newView(final Context context, ViewGroup group) {
        // Keeps the context passed when the item view is created; the database lookups in bindView
        // use view.getContext() instead.
        this.context = context;
        // Inflating with a null parent drops the root's layout_ attributes, and the list supplies
        // its own params when the view is attached.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_ntf_msg, null);
        ViewHolder holder = new ViewHolder();
        holder.digest = (TextView) view.findViewById(R.id.tv_msg);
        // The holder is stored as the view's tag so bindView can reuse the cached TextView on
        // recycled views.
        view.setTag(holder);
        return view;
    }
    /**
     * Counts target users with no GroupUser row during the latest lookup loop;
     * findDBNickNameReturn also resets it to 0 and sets it to 1 on a miss.
     */
    private int notFind=0;
    private int GroupFind=0;
    private String Summary="heelo";
    @Override
    public void bindView(View view, int position, MyNotificationMessage content, final UIMessage message) {
        UserIdsName=new StringBuffer();

        final  ViewHolder holder = (ViewHolder) view.getTag();
        // A recycled view may have been hidden by a self Quit or may still hold old text, so
        // visibility and text are reset before any branch sets them.
        holder.digest.setVisibility(View.VISIBLE);
        holder.digest.setText("");
        // Resolves the sender's name into operatorNickname and FirstoperatorNickname; the Create,
        // Rename, Add and Kicked branches read these fields, so this call must come first.
        findDBNickName(message.getTargetId(),message.getSenderUserId(),view);
        // When data is null, the bean left in the field by the previous bind or summary is used
        // below.
        if (content.getData() != null) {
            rongNoticeBean = new Gson().fromJson(content.getData(), RongNoticeBean.class);
            LogUtils.e(rongNoticeBean.toString());
        }
        if(content.getOperation()!=null) {
            // Each operation has its own if rather than else-if; only one string can match, and
            // Dismiss matches but sets nothing, which leaves the text empty.
            if (content.getOperation().equals("QrAdd")) {
                if(message.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())){
                    holder.digest.setText("你通过扫描二维码加入群聊");
                }else {

                  // Besides returning the name, the lookup overwrites both nickname fields and
                  // notFind; it returns null when the operator has no row, so the bean's nickname
                  // written next stays.
                  String OperatorName=  findDBNickNameReturn(message.getTargetId(),content.getOperatorUserId());

                        holder.digest.setText(rongNoticeBean.getOperatorNickname()+"通过扫描二维码加入群聊");
                        if(OperatorName!=null){
                            holder.digest.setText(OperatorName+"通过扫描二维码加入群聊");
                    }
                }
            }
            if (content.getOperation().equals("Create")) {
                //判断操作者是不是自己
                if(message.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())){
                    holder.digest.setText("你创建了群组");
                }else {
                    //如果没处理数据库。
                    if(operatorNickname==null) {
                        // operatorNickname is null here only when findDBNickName found no row for
                        // the sender, so the bean's nickname is the only name available.
                        holder.digest.setText(rongNoticeBean.getOperatorNickname() + "创建了群组");
                    }else {
                        // Unlike QrAdd and Rename, this lookup uses the bean's target group id
                        // rather than the conversation's target id.
                        String OperatorName=  findDBNickNameReturn(rongNoticeBean.getTargetGroupId(),content.getOperatorUserId());
                        if(OperatorName!=null){
                            holder.digest.setText(OperatorName+"创建了群组");
                        }else{
                            holder.digest.setText(rongNoticeBean.getOperatorNickname()+"创建了群组");
                        }

                    }
                }
            }
            if (content.getOperation().equals("Rename")) {
                //判断操作者是不是自己
                if(message.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())){
                    holder.digest.setText("你修改群名为"+rongNoticeBean.getTargetGroupName());
                }else {
                    //如果没处理数据库。
                    if(operatorNickname==null) {
                        holder.digest.setText(rongNoticeBean.getOperatorNickname() + "修改群名为"+rongNoticeBean.getTargetGroupName());
                    }else {
                        String OperatorName=  findDBNickNameReturn(message.getTargetId(),content.getOperatorUserId());
                        // On a hit, the lookup has just set operatorNickname to the operator's
                        // resolved name; on a miss it keeps the sender's name, and the check below
                        // replaces the text with the bean's nickname.
                        holder.digest.setText(operatorNickname+"修改群名为"+rongNoticeBean.getTargetGroupName());
                        if(OperatorName==null){
                            holder.digest.setText(rongNoticeBean.getOperatorNickname()+"修改群名为"+rongNoticeBean.getTargetGroupName());
                        }
                    }
                }
            }
            if (content.getOperation().equals("Add")) {
                // The first pass builds the list from the bean's display names, so some text shows
                // even when no target is in the local table; the database pass below may replace
                // it.
                UserIdsName =new StringBuffer();
                operatorNickname=new String();
                for (int i=0;i<rongNoticeBean.getTargetUserDisplayNames().size();i++){
                    operatorNickname=rongNoticeBean.getTargetUserDisplayNames().get(i);
                        UserIdsName .append(operatorNickname+",");
                }
                UsersName=UserIdsName.toString();
                // Drops the trailing comma, so "Ann,Bob," becomes "Ann,Bob"; the display-name list
                // must be non-empty, or substring(0, -1) throws.
                UsersName=UsersName.substring(0,UsersName.length()-1);
                //判断操作者是不是自己
                if(message.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())){

                    holder.digest.setText("你邀请" + UsersName + "加入了群聊");
                }
                else {
                    //如果没处理数据库。
                    if(FirstoperatorNickname==null) {
                        holder.digest.setText(rongNoticeBean.getOperatorNickname() + "邀请" + UsersName + "加入了群聊");
                    }else {
                        holder.digest.setText(FirstoperatorNickname+"邀请" + UsersName + "加入了群聊");
                    }

                }

                // The second pass looks up each target id in this conversation's group. A found
                // user contributes remark, then herename, then nickname; a missing one adds an
                // empty entry and increments notFind.
                if(rongNoticeBean.getTargetUserIds()!=null){
                    UserIdsName= new StringBuffer();
                    notFind=0;
                    DaoManagerTest.getInstance().init(view.getContext());
                    for (int i=0;i<rongNoticeBean.getTargetUserIds().size();i++){
                        GroupUser gUser= DaoManagerTest.getInstance().getDaoSession().getGroupUserDao().queryBuilder().
                                where(GroupUserDao.Properties.Group_id.eq(message.getTargetId())).
                                where(GroupUserDao.Properties.User_id.eq(rongNoticeBean.getTargetUserIds().get(i))).build().unique();

                        // Reset so that a missing row contributes an empty name instead of the
                        // previous user's.
                        operatorNickname=new String();
                        if(gUser!=null){
                            operatorNickname=gUser.getNickname();
                            if(gUser.getHerename().equals("")){

                            }else {
                                operatorNickname=gUser.getHerename();
                            }
                            if(gUser.getRemark().equals("")){

                            }else {
                                operatorNickname=gUser.getRemark();
                            }

                        }else {
                            notFind++;
                        }
                        UserIdsName .append(operatorNickname+",");
                    }
                }


                // Database names replace display names only when every id was found; for example,
                // ids [a, b] with b missing gives notFind 1, so the first-pass text remains.
                if(notFind==0&&UserIdsName.length()>0){
                    UsersName=UserIdsName.substring(0,UserIdsName.length()-1);
                }
                //判断操作者是不是自己
                if(message.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())){
                    if(notFind==0){
                    holder.digest.setText("你邀请" + UsersName + "加入了群聊");}
                }
                else {
                    if(notFind==0){
                        //如果没处理数据库。
                        if(FirstoperatorNickname==null) {
                            holder.digest.setText(rongNoticeBean.getOperatorNickname() + "邀请" + UsersName + "加入了群聊");
                        }else {
                            holder.digest.setText(FirstoperatorNickname+"邀请" + UsersName + "加入了群聊");
                        }

                }
                }
            }
            //踢人 TargetUserIds 用户id列表
            if (content.getOperation().equals("Kicked")) {

                // Same two-pass scheme as Add: display names first, then database names if every
                // target id has a row in this group.
                UserIdsName =new StringBuffer();
                operatorNickname=new String();
                for (int i=0;i<rongNoticeBean.getTargetUserDisplayNames().size();i++){
                    operatorNickname=rongNoticeBean.getTargetUserDisplayNames().get(i);
                    UserIdsName .append(operatorNickname+",");
                }
                //判断踢人的是不是自己
                if(message.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())){
                    // UserIdsName去掉最后的逗号。

                        holder.digest.setText("你将" + UserIdsName.toString().substring(0,UserIdsName.toString().length()-1) + "移出了群聊");


                }
                else{

                    // For anyone but the operator, the text says the viewer was removed; this
                    // first write is replaced by one of the two below.
                    holder.digest.setText("你被"+ FirstoperatorNickname + "移出了群聊");
                    if(FirstoperatorNickname==null) {
                        holder.digest.setText("你被"+ rongNoticeBean.getOperatorNickname() + "移出了群聊");
                    }else {
                        holder.digest.setText("你被"+ FirstoperatorNickname + "移出了群聊");
                    }
                }


                if(rongNoticeBean.getTargetUserIds()!=null){
                    UserIdsName= new StringBuffer();
                    notFind=0;
                    DaoManagerTest.getInstance().init(view.getContext());
                    for (int i=0;i<rongNoticeBean.getTargetUserIds().size();i++){
                        GroupUser gUser= DaoManagerTest.getInstance().getDaoSession().getGroupUserDao().queryBuilder().
                                where(GroupUserDao.Properties.Group_id.eq(message.getTargetId())).
                                where(GroupUserDao.Properties.User_id.eq(rongNoticeBean.getTargetUserIds().get(i))).build().unique();

                        operatorNickname=new String();
                        if(gUser!=null){
                            operatorNickname=gUser.getNickname();
                            if(gUser.getHerename().equals("")){

                            }else {
                                operatorNickname=gUser.getHerename();
                            }
                            if(gUser.getRemark().equals("")){

                            }else {
                                operatorNickname=gUser.getRemark();
                            }

                        }else {
                            notFind++;
                        }
                        UserIdsName .append(operatorNickname+",");
                    }
                }


                //判断踢人的是不是自己
                if(message.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())){
                    if(notFind==0){
                        // UserIdsName去掉最后的逗号。
                        String KickedNames=UserIdsName.toString();
                        // An empty id list leaves KickedNames empty, so the trim is skipped and
                        // the text names nobody.
                        if(KickedNames.length()>0){
                            KickedNames=KickedNames.substring(0,KickedNames.length()-1);
                        }
                        holder.digest.setText("你将" + KickedNames + "移出了群聊");
                    }
                }
                else {
                    if(notFind==0){
                        //如果没处理数据库。
                        if(FirstoperatorNickname==null) {
                            holder.digest.setText("你被"+ rongNoticeBean.getOperatorNickname() + "移出了群聊");
                        }else {
                            holder.digest.setText("你被"+ FirstoperatorNickname + "移出了群聊");
                        }
                    }
                }

            }

            // The leaver's own copy of the notice is hidden entirely; others see the bean's
            // operator nickname, with no database lookup.
            if(content.getOperation().equals("Quit")){

                //判断退群的是不是自己
                if(message.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())){
                    holder.digest.setText("我自己退群");
                    holder.digest.setVisibility(View.GONE);
                }
                else{
                    holder.digest.setText(rongNoticeBean.getOperatorNickname()+"退出了群聊");
                }
            }
            if(content.getOperation().equals("Dismiss")){
            }
        }

    }
    /**
     * The name findDBNickName resolved for the sender, or null if it found no row;
     * findDBNickNameReturn overwrites it only when it finds a row.
     */
    private String FirstoperatorNickname;
    @Override
    public Spannable getContentSummary(MyNotificationMessage msg) {
        SpannableString spannableString = null;

        if (msg.getData() != null) {

            rongNoticeBean = new Gson().fromJson(msg.getData(), RongNoticeBean.class);
        }
        String operationType=msg.getOperation();
        String operatorUserId = msg.getOperatorUserId();
        String userId = RongIM.getInstance().getCurrentUserId();

         if(operationType.equals("QrAdd")){
        if (operatorUserId.equals(userId)) {
            spannableString = new SpannableString("你通过扫描二维码加入群聊");

        } else {
            // Lookups in this method use the bean's target group id, since only the message
            // content is passed in.
            String OperatorName=  findDBNickNameReturn(rongNoticeBean.getTargetGroupId(),msg.getOperatorUserId());

            if (OperatorName==null) {
                spannableString = new SpannableString(rongNoticeBean.getOperatorNickname()+"通过扫描二维码加入群聊");} else {
                spannableString = new SpannableString(OperatorName+"通过扫描二维码加入群聊");
            }

        }}
         if(operationType.equals("Create")){
        if (operatorUserId.equals(userId)) {
            spannableString = new SpannableString("你创建了群组");

        } else {
            String OperatorName=  findDBNickNameReturn(rongNoticeBean.getTargetGroupId(),msg.getOperatorUserId());
            LogUtils.e("---////"+OperatorName);
            if (OperatorName==null) {
                spannableString = new SpannableString(rongNoticeBean.getOperatorNickname()+"创建了群组");} else {
                spannableString = new SpannableString(OperatorName+"创建了群组");
            }

        }}
        if(operationType.equals("Rename")){
            if (operatorUserId.equals(userId)) {
                spannableString = new SpannableString("你修改群名为"+rongNoticeBean.getTargetGroupName());

            } else {
                // The name comes from the lookup's return value, which is null when no row is found.
                String OperatorName=  findDBNickNameReturn(rongNoticeBean.getTargetGroupId(),msg.getOperatorUserId());

                if (OperatorName!=null) {
                    spannableString = new SpannableString(OperatorName+"修改群名为"+rongNoticeBean.getTargetGroupName());} else {
                    spannableString = new SpannableString(rongNoticeBean.getOperatorNickname()+"修改群名为"+rongNoticeBean.getTargetGroupName());
                }
            }}
        if(operationType.equals("Add")){
            StringBuffer IdsName =new StringBuffer();
            // Loops over the display names but indexes targetUserIds with the same i, so the two
            // lists must be parallel and the id list at least as long; each slot prefers the
            // database name.
            for (int i=0;i<rongNoticeBean.getTargetUserDisplayNames().size();i++){

                String OperatorName=  findDBNickNameReturn(rongNoticeBean.getTargetGroupId(),rongNoticeBean.getTargetUserIds().get(i));

                if (OperatorName==null) {
                    IdsName .append(rongNoticeBean.getTargetUserDisplayNames().get(i)+",");
                }else {//这里已经是数据库获取的最新昵称
                    IdsName .append(OperatorName+",");
                }

            }
            UsersName=IdsName.toString();
            // Same trailing-comma trim as in bindView, and an empty target list likewise makes the
            // substring throw.
            UsersName=UsersName.substring(0,UsersName.length()-1);
            if (operatorUserId.equals(userId)) {
                spannableString = new SpannableString("你邀请"+UsersName+"加入了群聊");

            } else {

                String OperatorName=  findDBNickNameReturn(rongNoticeBean.getTargetGroupId(),msg.getOperatorUserId());

                if (OperatorName==null) {
                    spannableString = new SpannableString(rongNoticeBean.getOperatorNickname()+"邀请" +  UsersName+"加入了群聊" );} else {//这里已经是数据库获取的最新昵称
                    spannableString = new SpannableString(OperatorName+"邀请"+UsersName+"加入了群聊");
                }

            }
        }
        // Same per-target resolution as Add; for other users, the text names the operator as the
        // one who removed them.
        if(operationType.equals("Kicked")){
            StringBuffer IdsName =new StringBuffer();
            for (int i=0;i<rongNoticeBean.getTargetUserDisplayNames().size();i++){
                String OperatorName=  findDBNickNameReturn(rongNoticeBean.getTargetGroupId(),rongNoticeBean.getTargetUserIds().get(i));

                if (OperatorName==null) {
                    IdsName .append(rongNoticeBean.getTargetUserDisplayNames().get(i)+",");
                }else {//这里已经是数据库获取的最新昵称
                    IdsName .append(OperatorName+",");
                }
            }
            if (operatorUserId.equals(userId)) {
                spannableString = new SpannableString("你将"+IdsName.toString().substring(0,IdsName.toString().length()-1)+"移出了群聊");

            } else {
                String OperatorName=  findDBNickNameReturn(rongNoticeBean.getTargetGroupId(),msg.getOperatorUserId());

                if (OperatorName==null) {
                    spannableString = new SpannableString("你被"+rongNoticeBean.getOperatorNickname()+"移出了群聊" );} else {//这里已经是数据库获取的最新昵称
                    spannableString = new SpannableString("你被"+OperatorName+"移出了群聊");
                }
            }
        }
        if(operationType.equals("Quit")){
                // The Quit summary always uses the bean's nickname, even when the current user is
                // the one who left.
                spannableString = new SpannableString(rongNoticeBean.getOperatorNickname()+"退出了群聊");
        }
        return  spannableString;
    }
    /**
     * The last name resolved by any lookup; bindView also uses it as a loop temporary, so its
     * value depends on which call ran last.
     */
    private String operatorNickname;
    private String UsersName;
    /**
     * The parsed data of the most recent message handled by bindView or getContentSummary.
     */
    private RongNoticeBean rongNoticeBean;
    /**
     * Comma-joined name buffer that bindView rebuilds for each pass before trimming it into
     * UsersName.
     */
    private StringBuffer UserIdsName;

    @Override
    public void onItemClick(View view, int position, MyNotificationMessage mBean, UIMessage message) {
        // A click re-runs bindView on the same view, recomputing the text from the message and the
        // current database rows.
        bindView(view,position,mBean,message);
    }

    @Override
    public void onItemLongClick(View view, int position, MyNotificationMessage mBean, UIMessage message) {
    }

 /**
  * Uses DaoManagerTest's session, initialised with the view's context. It has no return value; the
  * result reaches callers only through the two nickname fields. When no row matches, both fields
  * are set to null.
  */
 private void findDBNickName(String groupId,String UserId,View view){
     DaoManagerTest.getInstance().init(view.getContext());
     GroupUser gUser= DaoManagerTest.getInstance().getDaoSession().getGroupUserDao().queryBuilder().
             where(GroupUserDao.Properties.Group_id.eq(groupId)).
             where(GroupUserDao.Properties.User_id.eq(UserId)).build().unique();

     if(gUser!=null){
     operatorNickname=gUser.getNickname();
         FirstoperatorNickname=gUser.getNickname();
         // Later checks override earlier ones, so remark beats herename, which beats nickname;
         // herename and remark must be non-null, since equals is called on them.
         if(gUser.getHerename().equals("")){

         }else {
             operatorNickname=gUser.getHerename();
             FirstoperatorNickname=gUser.getHerename();
         }
         if(gUser.getRemark().equals("")){

         }else{
             operatorNickname=gUser.getRemark();
             FirstoperatorNickname=gUser.getRemark();
         }
     }else{
         operatorNickname=null;
         FirstoperatorNickname=null;
     }
 }

    /**
     *  返回null没找到昵称，数据库有就返回
     */
    private String findDBNickNameReturn(String groupId,String UserId){

        // Resets the shared miss counter, so a call placed between a lookup loop and its notFind
        // check would change the outcome.
        notFind=0;
        // Uses the application's DAO session rather than DaoManagerTest, so it needs no context.
        GroupUser gUser= MeyooApplication.getInstance().getDaoSession().getGroupUserDao().queryBuilder().
                where(GroupUserDao.Properties.Group_id.eq(groupId)).
                where(GroupUserDao.Properties.User_id.eq(UserId)).build().unique();
        if(gUser!=null){
            operatorNickname=gUser.getNickname();
            FirstoperatorNickname=gUser.getNickname();
            if(gUser.getHerename().equals("")){

            }else {
                operatorNickname=gUser.getHerename();
                FirstoperatorNickname=gUser.getHerename();
            }
            if(gUser.getRemark().equals("")){

            }else{
                operatorNickname=gUser.getRemark();
                FirstoperatorNickname=gUser.getRemark();
            }
            // Example: nickname "Li", herename "", remark "Boss" returns "Boss"; with remark "" it
            // returns "Li".
            return operatorNickname;
        }
        else   {
            // On a miss, the nickname fields keep their previous values, and only the null return
            // signals the miss.
            notFind++;

                return null;

        }

    }

    /**
     * Caches per-item views; newView fills only digest, the one view bindView writes.
     */
    private static class ViewHolder {
        FrameLayout frameLayout;
        TextView digest,tvTitle,tvStoreName,extraMessage;
        ImageView im_redpacket,redpacket_bg;
    }
}
