/*
 * Adds a voice-input chat-extension button that records speech through the iFlytek cloud
 * recognizer, shows live volume and recognized text in a PopSpeak popup, and sends the recording
 * as a NewVoiceMessage that carries the text. obtainDrawable builds the popup and a 60-second
 * timer, so it must run before onClick, which starts recognition through noUI and wires up the
 * popup buttons. The recognizer saves an 8 kHz wav file. Pressing send stops it, convertAMR
 * re-encodes the wav to AMR, sendMessage measures it and posts it to the private or group
 * conversation named in Constant, and dismiss then tears the session down.
 */
package com.ixvirel.meyoo.kit.Plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.widget.PopupWindow;

import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.ResultBean;
import com.ixvirel.meyoo.kit.NewVoiceMessage;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.ixvirel.meyoo.widget.PopSpeak;
import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerListener;

import io.kvh.media.amr.AmrEncoder;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述	      语音识别转语音
 */
public class NewVoiceMessagePlugin implements IPluginModule {
    /**
     * Set by obtainDrawable and obtainTitle. It is used to create the recognizer, is cast to
     * Activity for the popup, and opens assets in sendMessage.
     */
    Context context;

    @Override
    public Drawable obtainDrawable(Context context) {
        this.context = context;
        // The popup is built once per obtainDrawable call and reused by every onClick, which
        // requires the context to be an Activity.
        popSpeak = new PopSpeak((Activity)context);
        // Counts down 60 s in 1 s ticks from the moment speech begins. dismiss also calls its
        // onFinish directly.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Warns only in the last ten seconds: with 9500 ms left, integer division gives 9
                // and the toast says 9 seconds remain.
                if (millisUntilFinished / 1000 <= 10) {
                    ToastUtils.showToast("您还可以说" + millisUntilFinished / 1000 + "秒");
                }
            }

            @Override
            public void onFinish() {
                // Only the popup is told about the timeout; this method does not touch the
                // recognizer.
                popSpeak.popSpeakTimeOut();
            }
        };
        return context.getResources().getDrawable(R.mipmap.voice_input);
    }

    @Override
    public String obtainTitle(Context context) {
        this.context = context;
        return "语音输入";
    }

    @Override
    public void onClick(Fragment fragment, final RongExtension extension) {
        popSpeak.showPopupWindow(extension.getRootView());
        popSpeak.changeup();
        // Collapsing the extension panel leaves just the popup visible while noUI starts a fresh
        // recognizer session.
        extension.collapseExtension();
        noUI();
        popSpeak.onSendClickListener(new PopSpeak.onSendClickListener() {
            @Override
            public void onSendClickListener() {
                // Recognition is ended before the wav that the recognizer wrote at ASR_AUDIO_PATH
                // is read. convertAMR then chains into sendMessage, which finishes with dismiss.
                mIat.cancel();
                mIat.stopListening();
                convertAMR(Environment.getExternalStorageDirectory() + "/record/iflytek/wavaudio.wav", Environment.getExternalStorageDirectory() + "/record/iflytek/wavaudio.amr");
            }
        });
        popSpeak.setOnCancelClickListenr(new PopSpeak.onCancelClickListenr() {
            @Override
            public void onCancelClickListenr() {
                dismiss();
            }
        });
        popSpeak.setOnSpeakFinishClickListener(new PopSpeak.onSpeakFinishClickListener() {
            @Override
            public void onSpeakFinishClickListener() {
                // Ends recording without sending; the popup is not closed here and keeps the text
                // recognized so far.
                mIat.cancel();
                mIat.stopListening();
                popSpeak.waveViewStop();
            }
        });
        // Closing the popup by any route runs dismiss, which destroys the recognizer and resets
        // the buffer and the timer.
        popSpeak.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    /**
     * 语音识别无界面
     */
    private com.iflytek.cloud.SpeechRecognizer mIat;
    /**
     * Accumulates the recognized text that the popup shows and that is sent as the message extra.
     * It is reset at the start of speech and in dismiss.
     */
    private StringBuffer resultBuffer = new StringBuffer("");
    private PopSpeak popSpeak;
    private CountDownTimer countDownTimer;
    /**
     * Recording length in whole seconds, set from the wav duration in sendMessage. It keeps its
     * previous value if measuring fails.
     */
    private int time = 0;

    /**
     * Creates a new recognizer on every call, configures cloud Mandarin dictation with JSON
     * results, and starts listening with a listener that feeds the popup and resultBuffer.
     */
    private void noUI() {
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = com.iflytek.cloud.SpeechRecognizer.createRecognizer(context, null);

        //设置听写参数
        //清空参数
        mIat.setParameter(com.iflytek.cloud.SpeechConstant.PARAMS, null);
        //设置听写引擎
        mIat.setParameter(com.iflytek.cloud.SpeechConstant.ENGINE_TYPE, com.iflytek.cloud.SpeechConstant.TYPE_CLOUD);
        //设置返回结果格式
        mIat.setParameter(com.iflytek.cloud.SpeechConstant.RESULT_TYPE, "json");
        //设置语言
        mIat.setParameter(com.iflytek.cloud.SpeechConstant.LANGUAGE, "zh_cn");
        //设置语言区域
        mIat.setParameter(com.iflytek.cloud.SpeechConstant.ACCENT, "mandarin");

        // Leading-silence limit of 4000 ms, the counterpart to the end-of-speech limit below.
        mIat.setParameter(com.iflytek.cloud.SpeechConstant.VAD_BOS, "4000");

        //设置语音后端点:后端点静音检测时间，单位ms，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(com.iflytek.cloud.SpeechConstant.VAD_EOS, "10000");

        // 设置音频保存路径，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter(com.iflytek.cloud.SpeechConstant.AUDIO_FORMAT, "wav");
        // convertAMR and sendMessage read this same path, so all three places must name the same
        // file.
        mIat.setParameter(com.iflytek.cloud.SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/record/iflytek/wavaudio.wav");
        // At 8000 Hz, each 160-sample chunk in convertAMR covers 20 ms.
        mIat.setParameter(com.iflytek.cloud.SpeechConstant.SAMPLE_RATE, "8000");
        mIat.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int i, byte[] bytes) {
                popSpeak.waveViewDraw(i);
            }

            @Override
            public void onBeginOfSpeech() {
                // Each new utterance starts with an empty buffer and restarts the 60-second
                // countdown.
                resultBuffer = new StringBuffer("");
                countDownTimer.start();
            }

            @Override
            public void onEndOfSpeech() {
                popSpeak.waveViewStop();
            }

            @Override
            public void onResult(com.iflytek.cloud.RecognizerResult recognizerResult, boolean b) {
                // Only callbacks whose last-result flag is false are used; the final callback,
                // flagged true, adds nothing.
                if (!b) {
                    Gson gson = new Gson();
                    ResultBean ib = gson.fromJson(recognizerResult.getResultString(), ResultBean.class);
                    // Each ws entry holds a cw list, and every cw's w string is joined in order:
                    // two entries with w 你 and 好 give 你好.
                    List<ResultBean.WsBean> ws = ib.getWs();
                    String text = "";
                    for (int i = 0; i < ws.size(); i++) {
                        List<ResultBean.WsBean.CwBean> cw = ws.get(i).getCw();
                        for (int j = 0; j < cw.size(); j++) {
                            text += (cw.get(j).getW());
                        }
                    }
                    resultBuffer.append(text);
                    popSpeak.setText(resultBuffer.toString());
                }
            }

            @Override
            public void onError(com.iflytek.cloud.SpeechError speechError) {
                // Error 20001 gets a network hint, and every error, whatever its code, closes the
                // session through dismiss.
                if (speechError.getErrorCode() == 20001) {
                    ToastUtils.showToast("请检查网络是否正常");
                }
                dismiss();
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {
            }
        });
    }

    /**
     * Ends one recording session: it stops and destroys the recognizer, clears and hides the
     * popup, empties resultBuffer and stops the timer, so the next onClick starts a new recognizer
     * through noUI.
     */
    public void dismiss() {
        mIat.cancel();
        mIat.stopListening();
        if (null != mIat) {
            // 退出时释放连接
            mIat.destroy();
        }
        popSpeak.setText("");
        popSpeak.popdismiss();
        resultBuffer = new StringBuffer("");
        popSpeak.waveViewClear();
        // Calling onFinish directly puts the popup into its timeout state before cancel stops
        // further ticks.
        countDownTimer.onFinish();
        countDownTimer.cancel();
    }


    /**
     * wav转amr
     * @param pathname
     * @param amrpath
     */
    private void convertAMR(String pathname, String amrpath) {

        // Writes the AMR header, reads the wav samples in 320-byte chunks, encodes each chunk at
        // MR122 and appends the frames. A failure is only printed, and sendMessage runs afterwards
        // either way.
        try {
            AmrEncoder.init(0);
            File path = new File(pathname);
            List<short[]> list = new ArrayList<short[]>();
            FileInputStream in = new FileInputStream(path);
            FileOutputStream out = new FileOutputStream(amrpath);
            out.write(header, 0, header.length);
            // Skips the 44-byte canonical wav header so only samples are encoded.
            in.skip(44);
            // 320 bytes are 160 little-endian 16-bit samples, one AMR frame's worth of input.
            byte[] buffer = new byte[160 * 2];
            int read;
            while ((read = in.read(buffer, 0, buffer.length)) > 0) {
                // A short final read is zero-padded: after reading 100 bytes, bytes 100 to 319
                // become silence. Because the buffer is reused, stale bytes from the previous
                // chunk would otherwise be encoded.
                Arrays.fill(buffer, read, buffer.length, (byte) 0);
                short[] data = new short[buffer.length / 2];
                ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(data);
                list.add(data);
            }
            for (int i = 0; i < list.size(); i++) {
                // The output buffer holds 320 bytes, more than one encoded frame needs. Only the
                // len bytes the encoder reports are written, and frames with len 0 or less are
                // skipped.
                byte[] encoded = new byte[list.get(i).length * 2];
                int len = AmrEncoder.encode(AmrEncoder.Mode.MR122.ordinal(), list.get(i), encoded);
                if (len > 0) {
                    byte[] retorno = new byte[len];
                    System.arraycopy(encoded, 0, retorno, 0, len);
                    out.write(retorno, 0, retorno.length);
                }
            }
            out.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendMessage();
    }

    /**
     * Six-byte magic that starts an AMR file. sendMessage treats a file no longer than this as
     * holding no audio.
     */
    private static final byte[] header = new byte[] { '#', '!', 'A', 'M', 'R', '\n' };

    /**
     * Measures the recording and makes sure the AMR file has content. It then sends the file with
     * the recognized text as extra to the conversation chosen by Constant.FragmentType and ends
     * with dismiss.
     */
    public void sendMessage() {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(Environment.getExternalStorageDirectory() + "/record/iflytek/wavaudio.wav");
            mediaPlayer.prepare();
            mediaPlayer.getDuration();
            // Duration is truncated to whole seconds, so 3500 ms becomes 3.
            time = mediaPlayer.getDuration() / 1000;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mediaPlayer.release();
        }
        // The .amr path is filled with the bundled asset wavaudio.amr only when no converted audio exists.
        File file = new File(Environment.getExternalStorageDirectory() + "/record/iflytek/wavaudio.amr");
        // A missing file has length 0, so it also takes this branch.
        if (file.length() <= header.length) {
            try {
                InputStream is = context.getAssets().open("wavaudio.amr");
                OutputStream os = new FileOutputStream(file);
                byte[] bytes = new byte[1024];
                int len = 0;
                while ((len = is.read(bytes)) != -1) {
                    os.write(bytes, 0, len);
                }
                is.close();
                os.flush();
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Only the values private and group send anything. Any other FragmentType skips sending
        // but still dismisses.
        if ("private".equals(Constant.FragmentType)) {
            NewVoiceMessage myVoiceMessage = NewVoiceMessage.obtain(Uri.fromFile(file), time);
            myVoiceMessage.setExtra(resultBuffer.toString());
            RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, Constant.userId, myVoiceMessage, "", "hello", new RongIMClient.SendMessageCallback() {
                @Override
                public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                    ToastUtils.showToast("ErrorCode");
                }

                @Override
                public void onSuccess(Integer integer) {
                }
            });
        }
        if ("group".equals(Constant.FragmentType)) {
            NewVoiceMessage myVoiceMessage = NewVoiceMessage.obtain(Uri.fromFile(file), time);
            myVoiceMessage.setExtra(resultBuffer.toString());
            RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP, Constant.groupId, myVoiceMessage, "", "hello", new RongIMClient.SendMessageCallback() {
                @Override
                public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                    ToastUtils.showToast("ErrorCode");
                }

                @Override
                public void onSuccess(Integer integer) {
                }
            });
        }
        // Runs once the send has been started, not after its callback, so resultBuffer has already
        // been read above when dismiss clears it.
        dismiss();
    }
}
