/*
 * Exercises voice and popup features on one screen: setContent posts a gift popup, and setView
 * wires three buttons. One runs a permission check whose finish starts cloud speech recognition;
 * that recognition saves a wav file, shows the recognized text and stores the clip length in
 * seconds in time. Another converts that wav to an AMR file through reflection. The third copies
 * an AMR asset to the same AMR path and sends it as a private voice message, using time as its
 * duration. getAmrDuration estimates an AMR file's length by walking its frame headers.
 */
package com.ixvirel.meyoo.ui.other;

import android.Manifest;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.CommonBean;
import com.ixvirel.meyoo.bean.ResultBean;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.utils.AudioRecoderUtils;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class TestActivity extends BaseActivity {
    private MediaRecorder mRecorder;
    private AudioRecoderUtils audioRecoderUtils;
    private PopupWindow popupWindow;
    /**
     * Bytes written verbatim at the start of the output in systemWav2Amr, before any converted
     * frames.
     */
    private static final byte[] header = new byte[]{0x23, 0x21, 0x41, 0x4D, 0x52, 0x0A};
    private Gson mGson;
    private EditText editText;
    private RecognizerDialog mDialog;
    private SpeechRecognizer mIat;
    /**
     * Clip length in whole seconds, set by NoUI's result handler from the recorded wav and used by
     * bt_test2 as the voice message duration; it stays 0 until a recognition result has been
     * measured.
     */
    private int time = 0;
    /**
     * Accumulates recognized text across results, so the EditText shows everything said so far and
     * not only the latest segment.
     */
    private StringBuffer resultBuffer = new StringBuffer("");
    /**
     * Listener for the dialog-based recognizer built in UI; it joins words the same way NoUI's
     * listener does, but only toasts them.
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            // Only results delivered with the flag false are handled; a call with true is ignored.
            if (!b) {
                ResultBean data = mGson.fromJson(recognizerResult.getResultString(), ResultBean.class);
                List<ResultBean.WsBean> ws = data.getWs();
                String text = "";
                // Every cw word of every ws entry is concatenated in order; for example, ws
                // [["ab"],["c"]] gives "abc".
                for (int i = 0; i < ws.size(); i++) {
                    List<ResultBean.WsBean.CwBean> cw = ws.get(i).getCw();
                    for (int j = 0; j < cw.size(); j++) {
                        text += cw.get(j).getW();
                    }
                }
                Toast.makeText(TestActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SpeechError speechError) {

        }
    };

    @Override
    public void setContent() {
        setContentView(R.layout.activity_test);
        // popShow is posted to run 500 ms later instead of being called here, so it runs after
        // setContentView has returned and the R.id.linear anchor is in the layout.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                popShow();
            }
        }, 500);
    }


    @Override
    public void setView() {
        // The speech utility is set up here, before any button tap can reach
        // SpeechRecognizer.createRecognizer in NoUI.
        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID");
        mGson = new Gson();
        editText = (EditText) findViewById(R.id.ed);
        findViewById(R.id.bt_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recognition does not start directly; it begins from the permission callback once
                // the check finishes.
                HiPermission();
            }
        });

        findViewById(R.id.bt_test3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the wav that recognition saves and writes to the same .amr path that
                // bt_test2 later overwrites with its asset copy.
                systemWav2Amr(Environment.getExternalStorageDirectory() + "/record/iflytek/" + "wavaudio.wav", Environment.getExternalStorageDirectory() + "/record/iflytek/" + "wavaudio.amr");
            }
        });
        findViewById(R.id.bt_test2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bundled asset is copied to external storage first because the voice message
                // is built from a file Uri, not from the asset.
                File tempVoiceFile = new File(Environment.getExternalStorageDirectory() + "/record/iflytek/" + "wavaudio.amr");

                try {
                    InputStream inputStream = getAssets().open("wavaudio.amr");
                    OutputStream outputStream = new FileOutputStream(tempVoiceFile);
                    byte[] bytes = new byte[1024];
                    int bytesRead = 0;
                    while ((bytesRead = inputStream.read(bytes)) != -1) {
                        outputStream.write(bytes, 0, bytesRead);
                    }
                    inputStream.close();
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    // A copy failure is only printed; the message below is still built from the
                    // path and sent.
                    e.printStackTrace();
                }
                Uri uri = Uri.fromFile(tempVoiceFile);
                // time is the duration measured by the last recognition, or 0 if none has run, not
                // the length of the copied asset.
                VoiceMessage voiceMessage = VoiceMessage.obtain(uri, time);
                // Sent as a private message to target id "10"; only a failure gives feedback,
                // through a toast.
                RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "10", voiceMessage, "", "hello", new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                        ToastUtils.showToast("ErrorCode");
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                    }
                });
            }
        });
    }

    /**
     * Requests storage, audio and camera permissions through the library's dialog; NoUI runs only
     * from onFinish, and onClose, onDeny and onGuarantee do nothing.
     */
    private void HiPermission() {
        List<PermissionItem> permissions = new ArrayList<>();
        permissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "照相机1", R.drawable.permission_ic_camera));
        permissions.add(new PermissionItem(Manifest.permission.RECORD_AUDIO, "照相机2", R.drawable.permission_ic_camera));
        permissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "照相机3", R.drawable.permission_ic_camera));
        permissions.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "照相机4", R.drawable.permission_ic_camera));
        permissions.add(new PermissionItem(Manifest.permission.CAMERA, "照相机7", R.drawable.permission_ic_camera));

        HiPermission.create(TestActivity.this)
                .permissions(permissions)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onFinish() {
                        ToastUtils.showToast("开始说话");
                        NoUI();
                    }

                    @Override
                    public void onDeny(String permission, int position) {
                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                    }
                });
    }

    /**
     * Dialog variant of recognition, with the same language, accent, wav format, output path and
     * 8000 Hz rate as NoUI, reporting through mRecognizerDialogListener.
     */
    private void UI() {
        RecognizerDialog dialog = new RecognizerDialog(this, null);
        dialog.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        dialog.setParameter(SpeechConstant.ACCENT, "mandarin");
        dialog.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        dialog.setParameter(SpeechConstant.ASR_AUDIO_PATH,
                Environment.getExternalStorageDirectory() + "/record/iflytek/" + "wavaudio.wav");
        dialog.setParameter(SpeechConstant.SAMPLE_RATE, "8000");
        dialog.setListener(mRecognizerDialogListener);
        dialog.show();
    }


    private void NoUI() {
        // A new recognizer is created on each call, replacing mIat, and starts listening at once
        // with the parameters below.
        mIat = SpeechRecognizer.createRecognizer(this, null);
        // Clears previously set parameters, so only those set after this line apply.
        mIat.setParameter(SpeechConstant.PARAMS, null);
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, "cloud");
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
        mIat.setParameter(SpeechConstant.VAD_BOS, "4000");
        mIat.setParameter(SpeechConstant.VAD_EOS, "10000");
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // Audio is saved to this wav path, which onResult opens to measure the clip and bt_test3
        // converts to AMR.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/record/iflytek/" + "wavaudio.wav");
        mIat.setParameter(SpeechConstant.SAMPLE_RATE, "8000");
        mIat.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int i, byte[] bytes) {
                LogUtils.e("onVolumeChanged");
            }

            @Override
            public void onBeginOfSpeech() {
                LogUtils.e("onBeginOfSpeech");
            }

            @Override
            public void onEndOfSpeech() {
                LogUtils.e("onEndOfSpeech()");
            }

            @Override
            public void onResult(RecognizerResult recognizerResult, boolean b) {
                // As in the dialog listener, only results with the flag false are processed; the
                // joined words are toasted, appended to resultBuffer, and the whole buffer is
                // shown in the EditText.
                if (!b) {
                    ResultBean data = mGson.fromJson(recognizerResult.getResultString(), ResultBean.class);
                    List<ResultBean.WsBean> ws = data.getWs();
                    String text = "";
                    for (int i = 0; i < ws.size(); i++) {
                        List<ResultBean.WsBean.CwBean> cw = ws.get(i).getCw();
                        for (int j = 0; j < cw.size(); j++) {
                            text += cw.get(j).getW();
                        }
                    }
                    LogUtils.e("-----好了");
                    Toast.makeText(TestActivity.this, text, Toast.LENGTH_SHORT).show();
                    resultBuffer.append(text);
                    editText.setText(resultBuffer.toString());

                    // Opens the saved wav to read its duration in milliseconds; integer division
                    // gives whole seconds (for example, 3700 ms becomes 3), and the player is
                    // released in finally even if prepare throws.
                    MediaPlayer player = new MediaPlayer();
                    try {
                        player.setDataSource(Environment.getExternalStorageDirectory() + "/record/iflytek/" + "wavaudio.wav");
                        player.prepare();
                        player.getDuration();
                        time = player.getDuration()/1000;
                        LogUtils.e("看看时长 :" + player.getDuration() / 1000);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        player.release();
                    }
                }
            }

            @Override
            public void onError(SpeechError speechError) {
                LogUtils.e("speechError() :" + speechError.toString());
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {
                LogUtils.e("onEvent");
            }
        });

    }

    /**
     * Converts the wav at rawFile to desFile: it writes header first, then streams the converter's
     * output in 1024-byte chunks.
     */
    public void systemWav2Amr(String rawFile, String desFile) {
        try {
            FileInputStream fileInput = new FileInputStream(rawFile);
            FileOutputStream fileOuput = new FileOutputStream(desFile);
            // AmrInputStream is a hidden platform class, so it is reached through reflection
            Class<?> amrinput = Class.forName("android.media.AmrInputStream");
            Method[] methodAmr = amrinput.getMethods();
            int methlen = methodAmr.length;
            fileOuput.write(header);
            // The converter wraps the raw input stream and is created only after header has been
            // written, so header always comes first in the output.
            Constructor<?> amrCon = amrinput.getConstructor(InputStream.class);
            Object object = amrCon.newInstance(fileInput);
            // Public methods are matched by name and parameter count, not by exact signature; the
            // first read taking three arguments is called as read(buffer, 0, 1024) until it
            // returns 0 or less.
            for (int i = 0; i < methlen; i++) {
                Class<?>[] classParams = methodAmr[i].getParameterTypes();
                int pLen = classParams.length;
                if ("read".equals(methodAmr[i].getName()) && pLen == 3) {
                    byte[] readBuffer = new byte[1024];
                    int length = 0;
                    while ((length = (int) methodAmr[i].invoke(object, readBuffer, 0, 1024)) > 0) {
                        fileOuput.write(readBuffer, 0, length);
                    }
                    break;
                }
            }
            // The first public method named close is invoked with no arguments to release the
            // converter.
            for (int i = 0; i < methlen; i++) {
                if ("close".equals(methodAmr[i].getName())) {
                    methodAmr[i].invoke(object);
                    break;
                }
            }
            // Only the output stream is closed here; a checked failure at any earlier step is
            // printed, and the output stops wherever writing had reached.
            fileOuput.close();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Estimates duration by walking frames from offset 6: bits 3 to 6 of each frame's first byte
     * pick a packedSize entry, pos skips that many bytes plus the first byte, and each frame adds
     * 20 to the result.
     */
    public static long getAmrDuration(File file) throws IOException {
        long duration = -1;
        // Indexed by the 4-bit value taken from a frame's first byte; indices 9 to 15 hold 0, so
        // such a frame advances pos by only 1.
        int[] packedSize = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};
        RandomAccessFile randomAccessFile = null;
        int frameCount;
        try {
            randomAccessFile = new RandomAccessFile(file, "rw");
            long length = file.length();//文件的长度
            int pos = 6;//设置初始位置
            frameCount = 0;//初始帧数
            int packedPos = -1;
            byte[] datas = new byte[1];//初始数据值
            // pos equal to length is still tried, so frames that end exactly at the file's end
            // lead to the read-failure branch; if pos overshoots length, the loop ends with
            // duration still -1.
            while (pos <= length) {
                randomAccessFile.seek(pos);
                if (randomAccessFile.read(datas, 0, 1) != 1) {
                    // On a failed read, duration is reset from the byte count before frame time is
                    // added; for example, length 38 gives (38 - 6) / 650 = 0.
                    duration = length > 0 ? ((length - 6) / 650) : 0;
                    break;
                }
                // Example: a first byte of 0x3C gives (0x3C >> 3) & 0x0F = 7 and packedSize[7] =
                // 31, so pos moves 32 bytes, from 6 to 38.
                packedPos = (datas[0] >> 3) & 0x0F;
                pos += packedSize[packedPos] + 1;
                frameCount++;
            }
        } catch (Throwable e) {
            throw e;
        } finally {
            // The file is closed whether the walk completes or throws.
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
        // Continuing the example, one frame and length 38 give 0 + 1 * 20 = 20; a loop that exits
        // by overshooting gives -1 + frameCount * 20 instead.
        duration += frameCount * 20;//帧数*20
        return duration;
    }

    /**
     * Shows a full-screen, focusable gift popup; its get image requests the gift over the network
     * and its close image dismisses it.
     */
    private void popShow() {
        View view = LayoutInflater.from(TestActivity.this).inflate(R.layout.pop_lipstick, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ImageView closeImage = (ImageView) view.findViewById(R.id.im_close);
        ImageView im_got = (ImageView) view.findViewById(R.id.im_got);
        ImageView im_get = (ImageView) view.findViewById(R.id.im_get);
        view.findViewById(R.id.im_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored token is wrapped by BodyEntry.entry into the request map; a missing
                // token is sent as an empty string.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("rong_token", preferences.getString(Constant.Token, ""));
                HashMap<String, String> map = BodyEntry.entry(hashMap);
                // The loading dialog shown here is dismissed in both onNext and onError;
                // onComplete does nothing.
                loadingDialog.show();
                ApiMethod.getInstance().getLipstickGift(new Observer<CommonBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(CommonBean bean) {
                        loadingDialog.dismiss();
                        // Code "0" shows the message and swaps the get image for the got image,
                        // hiding the get button; code "1002" logs out; any other code only closes
                        // the loading dialog.
                        if (bean.getCode().equals("0")) {
                            ToastUtils.showToast(bean.getMsg());
                            im_got.setVisibility(View.VISIBLE);
                            im_get.setVisibility(View.GONE);
                        } if (bean.getCode().equals("1002")) {
                            logout();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        ToastUtils.showToast(R.string.toast_net_error);
                    }

                    @Override
                    public void onComplete() {

                    }
                }, map, TestActivity.this);
            }
        });
        // The ARGB color 0x55000000 draws a partly transparent black backdrop behind the popup
        // content.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationPreview);
        // Centered with no offset and using R.id.linear for its window, which is why this runs
        // from the delayed post in setContent rather than during setContent.
        popupWindow.showAtLocation((View) findViewById(R.id.linear), Gravity.CENTER, 0, 0);

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }
}
