/*
 * Handles notification clicks that arrive as uris with the rong scheme. Both onCreate and
 * onNewIntent pass the intent to getPushMessage. That method returns early when the intent or its
 * data is null or the scheme differs. Otherwise it reads the pushContent, pushId and extra query
 * parameters, reports the click for pushId to RongIMClient and logs all three values. The
 * activity's layout has no view setup of its own.
 */
package com.ixvirel.meyoo.kit;

import android.content.Intent;
import android.os.Bundle;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;

import io.rong.imlib.RongIMClient;

public class PushActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPushMessage(getIntent());
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_push);
    }

    @Override
    public void setView() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getPushMessage(intent);
    }

    private void getPushMessage(Intent intent) {
        if (intent == null){
            return;
        }
        if (intent.getData() == null){
            return;
        }
        if (!intent.getData().getScheme().equals("rong")){
            return;
        }
        // A parameter that is missing from the uri comes back as null and is still passed along
        // and logged.
        String pushContent = intent.getData().getQueryParameter("pushContent");//推送消息体内容
        String pushId = intent.getData().getQueryParameter("pushId");//推送消息id
        String extra = intent.getData().getQueryParameter("extra");//自定义的键值对（若存在）
        RongIMClient.getInstance().recordNotificationEvent(pushId);//记录消息点击打开事件。
        LogUtils.e("TestPushActivity", "--content:"+pushContent+"--id:"+pushId+"---extra:"+extra);
    }
}
