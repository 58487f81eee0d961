/*
 * Shows a five-column grid of image thumbnails taken from a private or group chat's history;
 * tapping one opens ChatPictrueActivity on that image. setView chooses the conversation from the
 * "type" extra and starts an asynchronous history query for image messages. It then builds the
 * adapter over the same list that the query callback appends remote URIs to. Because the callback
 * may finish before or after the adapter exists, it refreshes only a non-null adapter. Results
 * that arrive earlier are already in the list when setAdapter first reads it.
 */
package com.ixvirel.meyoo.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.adapter.commonAdapter.CommonAdapter;
import com.ixvirel.meyoo.adapter.commonAdapter.adapterbase.ViewHolder;
import com.ixvirel.meyoo.utils.Constant;

import es.dmoral.toasty.Toasty;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatFilesActivity extends BaseActivity {
    @BindView(R.id.re_pictrue)
    RecyclerView re;
    private LinearLayoutManager mManager;
    private CommonAdapter<String> adapter;
    /**
     * Shared between the history callbacks, which append URL strings, and the adapter, which reads
     * them by position.
     */
    private List<String>list=new ArrayList<>();
    private String groupId,userId;
    @Override
    public void setContent() {
        setContentView(R.layout.activity_chat_files);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        // Only the exact values "Private" and "Group" start a query; a missing or different extra
        // leaves the grid empty.
        if("Private".equals(getIntent().getStringExtra("type"))){
            privateChat();
        }
        if("Group".equals(getIntent().getStringExtra("type"))){
            groupFile();
        }

        GridLayoutManager manager=new GridLayoutManager(this,5);
        re.setLayoutManager(manager);
        adapter=new CommonAdapter<String>(this,R.layout.item_chat_pic,list) {
            @Override
            protected void convert(ViewHolder holder, String s, final int position) {
                // Each cell shows the URL string at its own position in the shared list.
                holder.setImageResource(R.id.image,ChatFilesActivity.this.list.get(position));
                holder.setOnClickListener(R.id.image, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(ChatFilesActivity.this, ChatPictrueActivity.class);
                        // The clicked URL travels as the "url" extra that ChatPictrueActivity
                        // loads.
                        intent.putExtra("url",""+ChatFilesActivity.this.list.get(position));
                        LogUtils.e(""+ChatFilesActivity.this.list.get(position));
                        ChatFilesActivity.this.startActivity(intent);
                    }
                });
            }
        };
        re.setAdapter(adapter);
        // setAdapter already reads the current list, so any results that arrived before the
        // adapter was built are shown at this point.
        adapter.notifyDataSetChanged();
    }
    public void groupFile(){
        // Requests at most 100 messages with object name "RC:ImgMsg" from the group in
        // Constant.groupId, starting from id -1; the cast below relies on this filter returning
        // only ImageMessage content.
        RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.GROUP, Constant.groupId, "RC:ImgMsg", -1,100,new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (messages != null){
                   for(int i=0;i<messages.size();i++){
                       ImageMessage imageMessage = (ImageMessage) messages.get(i).getContent();
                       // String concatenation turns a null remote URI into the text "null", so
                       // such an entry still takes a grid cell.
                       list.add(""+imageMessage.getRemoteUri());
                   }
                   // The callback can run before setView has created the adapter; in that case the
                   // list alone is updated.
                   if (adapter != null) {
                       adapter.notifyDataSetChanged();
                   }
                }else {
                    // The toast appears only for a null result; an empty list adds nothing and
                    // shows no message.
                    Toasty.normal(ChatFilesActivity.this,"无图片记录哦！~").show();
                }
            }
            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // Failures are only logged, leaving the grid with whatever it already holds.
                Log.e("------","失败");
            }
        });
    }
    public void privateChat(){
        // Same as groupFile, but for the private conversation in Constant.userId.
        RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, Constant.userId, "RC:ImgMsg", -1,100,new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (messages != null){
                    for(int i=0;i<messages.size();i++){
                        ImageMessage imageMessage = (ImageMessage) messages.get(i).getContent();
                        list.add(""+imageMessage.getRemoteUri());
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    Toasty.normal(ChatFilesActivity.this,"无图片记录哦！~").show();
                }
            }
            @Override
            public void onError(RongIMClient.ErrorCode e) {
                Log.e("------","失败");
            }
        });
    }
}
