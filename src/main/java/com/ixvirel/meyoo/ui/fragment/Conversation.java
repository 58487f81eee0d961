/*
 * Extends the Rong conversation screen with keyboard handling and a path from speech to a sent
 * message. init caches the input box, the extension bar, the stored send mode and a 60-second
 * countdown. noUI starts cloud dictation, appends each non-final result to resultBuffer and shows
 * it in the PopSpeak popup. sendMessage reads the recorded wav's length into time and makes sure
 * an amr file exists. It then sends a voice or text message to Constant.userId or
 * Constant.groupId, chosen by Constant.FragmentType and nowCheck, and ends with dismiss, which
 * tears down the recognizer and resets the popup and buffer.
 */
package com.ixvirel.meyoo.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.ixvirel.meyoo.MeyooApplication;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.bean.ResultBean;
import com.ixvirel.meyoo.kit.NewVoiceMessage;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.ToastUtils;
import com.ixvirel.meyoo.widget.PopSpeak;
import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import io.kvh.media.amr.AmrEncoder;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;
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
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class Conversation extends ConversationFragment {

    private View view;

    private PopSpeak popSpeak;
    private SpeechRecognizer mIat;
    /**
     * Recognized text for the current dictation. It is replaced with an empty buffer in
     * onBeginOfSpeech and in dismiss, and sendMessage reads it as the text message body or the
     * voice message extra.
     */
    private StringBuffer resultBuffer = new StringBuffer("");
    /**
     * Set to true when the HiPermission check calls onFinish.
     */
    private boolean accredit;
    private SharedPreferences preferences1;
    /**
     * Send mode loaded in init. 0 sends a NewVoiceMessage, 1 a TextMessage and 2 a VoiceMessage;
     * any other value sends nothing.
     */
    private int nowCheck;
    /**
     * Length in whole seconds attached to voice messages; sendMessage sets it before building any
     * message.
     */
    private int time = 0;

    RongExtension rongExtension;

    private CountDownTimer countDownTimer;

    private Long pressTime;

    private EditText editText;

    private float mLastTouchY;
    /**
     * 70 dp converted to pixels in init, for example 210 px at density 3.
     */
    private float mOffsetLimit;
    private boolean mUpDirection;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init looks up rc_edit_text and rc_extension inside this view, so it can only run once
        // the parent has built it. popSpeak is created after init, so any code that touches the
        // popup depends on onCreateView having run first.
        view = super.onCreateView(inflater, container, savedInstanceState);

        init();

        popSpeak = new PopSpeak(getActivity());

        return view;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        super.afterTextChanged(editable);

        if (editable.length() > 0) {
            String str = String.valueOf(editable);
            if (str.contains("@")) {
                editText.setCursorVisible(true);
                editText.requestFocus();
                // The keyboard is forced up only when it is not already showing and the extension
                // panel is collapsed, so text containing "@" does not disturb a panel that is
                // open.
                if (!(isKeyBoardShowing()||rongExtension.isExtensionExpanded())) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);//输入法管理器
                    imm.showSoftInput(view.findViewById(R.id.rc_edit_text), InputMethodManager.SHOW_FORCED);   //弹出软键盘
                }
            }
        }


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ListView listView = (ListView) view.findViewById(R.id.rc_list);
        // A touch-down on the message list hides the cursor, collapses the extension panel and
        // hides the keyboard. Returning false leaves the event unconsumed, so the list still
        // scrolls and handles clicks.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        editText.setCursorVisible(false);
                        if (rongExtension.isExtensionExpanded()) {
                            rongExtension.collapseExtension();
                        }
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);//输入法管理器
                        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                        break;
                }
                return false;
            }
        });
    }

    private boolean isKeyBoardShowing() {
        int height = getActivity().getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        //获取到可见区域
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The keyboard counts as shown when the visible frame ends above two thirds of the window
        // height. Example: a height of 1920 gives 1280, so a rect.bottom of 1000 returns true and
        // 1900 returns false.
        if (height * 2 / 3 > rect.bottom) {
            return true;
        }
        return false;
    }

    @Override
    public void onEmoticonToggleClick(View v, ViewGroup extensionBoard) {
        super.onEmoticonToggleClick(v, extensionBoard);
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Passes 0, as the emoticon toggle above does, because HIDE_NOT_ALWAYS does not hide a
     * keyboard raised with SHOW_FORCED, as afterTextChanged raises it.
     */
    @Override
    public void onPluginToggleClick(View v, ViewGroup extensionBoard) {
        super.onPluginToggleClick(v, extensionBoard);
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void onVoiceInputToggleTouch(View v, MotionEvent event) {
        super.onVoiceInputToggleTouch(v, event);

    }


    @Override
    public void onSwitchToggleClick(View v, ViewGroup extensionBoard) {
        super.onSwitchToggleClick(v, extensionBoard);
    }

    @Override
    public void onEditTextClick(EditText editTextView) {
        super.onEditTextClick(editTextView);
        // Restores the cursor that a touch on the list hid.
        editTextView.requestFocus();
        editTextView.setCursorVisible(true);
    }

    private void HiPermission() {
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(Manifest.permission.RECORD_AUDIO, "语音", R.mipmap.permission_3));
        permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "存储", R.mipmap.permission_1));
        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "读写", R.mipmap.permission_2));
        // Requests audio and both storage permissions in one dialog. onResume calls this, so the
        // check repeats on every resume; only onFinish changes state.
        HiPermission.create(getActivity())
                .style(R.style.PermissionBlueStyle)
                .permissions(permissionItems)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onFinish() {
                        accredit = true;
                    }

                    @Override
                    public void onDeny(String permission, int position) {

                    }

                    @Override
                    public void onGuarantee(String permission, int position) {

                    }
                });
    }

    private void noUI() {
        //1.创建SpeechRecognizer对象，第二个参数：本地听写时传InitListener
        mIat = SpeechRecognizer.createRecognizer(getActivity(), null);

        //2.设置听写参数
        mIat.setParameter("params", null);
        // Cloud dictation in Mandarin, returning JSON results that onResult parses into
        // ResultBean.
        mIat.setParameter("engine_type", "cloud");
        mIat.setParameter("result_type", "json");
        mIat.setParameter("language", "zh_cn");
        mIat.setParameter("accent", "mandarin");
        mIat.setParameter("vad_bos", "4000");
        mIat.setParameter("vad_eos", "10000");

        // The recognizer also saves the captured audio as a wav file at this path, and sendMessage
        // later reads that same file to measure its duration.
        mIat.setParameter("audio_format", "wav");
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/record/iflytek/wavaudio.wav");
        mIat.setParameter("sample_rate", "8000");
        //3.开始听写
        mIat.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int i, byte[] bytes) {
                // Forwards each volume level to the popup's wave view.
                popSpeak.waveViewDraw(i);
            }

            @Override
            public void onBeginOfSpeech() {
                // A fresh buffer per utterance keeps text from an earlier session out of the
                // message; the 60-second countdown also starts here.
                resultBuffer = new StringBuffer("");
                countDownTimer.start();
            }

            @Override
            public void onEndOfSpeech() {
                popSpeak.waveViewStop();
            }

            @Override
            public void onResult(RecognizerResult recognizerResult, boolean b) {
                // Only non-final results are parsed. The words of every cw entry in every ws entry
                // are joined in order, so ws entries holding "你" and "好" add "你好" to the buffer.
                if (!b) {
                    Gson gson = new Gson();
                    ResultBean resultBean = gson.fromJson(recognizerResult.getResultString(), ResultBean.class);
                    List<ResultBean.WsBean> list = resultBean.getWs();
                    String s = "";
                    for (int i = 0; i < list.size(); i++) {
                        List<ResultBean.WsBean.CwBean> listCw = list.get(i).getCw();
                        for (int j = 0; j < listCw.size(); j++) {
                            String word = listCw.get(j).getW();
                            s += word;
                        }
                    }
                    resultBuffer.append(s);
                    popSpeak.setText(resultBuffer.toString());
                }
            }

            @Override
            public void onError(SpeechError speechError) {
                // Error 20001 shows a network warning; every error, including that one, ends the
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
     * 初始化
     */
    private void init() {
        // The send mode comes from the "SleepMode" preferences under Constant.SendType and
        // defaults to 0, which is NewVoiceMessage.
        preferences1 = getActivity().getSharedPreferences("SleepMode", Activity.MODE_PRIVATE);
        nowCheck = preferences1.getInt(Constant.SendType, 0);
        editText = (EditText) view.findViewById(R.id.rc_edit_text);
        rongExtension = (RongExtension) view.findViewById(R.id.rc_extension);
        mOffsetLimit = getActivity().getResources().getDisplayMetrics().density * 70;
        //科大讯飞设置appid
        SpeechUtility.createUtility(MeyooApplication.getInstance(), "appid=YOUR_IFLYTEK_APPID");
        // Counts 60 seconds in 1-second ticks. Each tick with ten or fewer seconds left shows a
        // toast with the remaining whole seconds: 9800 ms left gives "9".
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished / 1000 <= 10) {
                    ToastUtils.showToast("您还可以说" + millisUntilFinished / 1000 + "秒");
                }
            }

            @Override
            public void onFinish() {

            }
        };

    }

    /**
     * 系统调用将wav转化为amr
     *
     * @param wavPath 原wav音频路径
     * @param amrPath 输出amr音频路径
     */
    public void systemWav2Amr(String wavPath, String amrPath) {
        InputStream fis = null;
        OutputStream fos = null;
        try {
            fis = new FileInputStream(wavPath);
            fos = new FileOutputStream(amrPath);

            // AmrInputStream is loaded and called entirely by reflection. The loops below pick the
            // first public method named "read" that takes three parameters, and the first method
            // named "close".
            Class cls = Class.forName("android.media.AmrInputStream");
            Method[] ms = cls.getMethods();

            //AMR 文件头 #!AMR\n
            fos.write(header);

            Constructor ctor = cls.getConstructor(InputStream.class);
            // The AMR stream wraps the wav input, and each read on it returns already encoded AMR
            // bytes.
            Object obj = ctor.newInstance(fis);
            //写完头信息，在这条方法执行时，把AMR编码
            for (Method m : ms) {
                Class[] cs = m.getParameterTypes();
                if ("read".equals(m.getName()) && cs.length == 3) {
                    byte[] buffer = new byte[1024];
                    //AmrInputStream的read(byte[], int, int)读出编码后的AMR数据
                    int len = -1;
                    // Copies until read returns 0 or -1; each pass writes only the len bytes
                    // actually filled.
                    while ((len = (Integer) m.invoke(obj, buffer, 0, buffer.length)) > 0) {
                        fos.write(buffer, 0, len);
                    }
                    break;
                }
            }
            for (Method m : ms) {
                if ("close".equals(m.getName())) {
                    m.invoke(obj);
                    break;
                }
            }
            fos.close();
            // Reached only when no exception was thrown, so a failed conversion sends nothing.
            sendMessage();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            PopSpeak.closeQuietly(fis);
            PopSpeak.closeQuietly(fos);
        }
    }


    /**
     * 读取Amr文件的时长
     *
     * @param file Amr文件
     * @return Amr文件的时长
     * @throws IOException
     */
    public static long getAmrDuration(File file) throws IOException {
        long duration = 0;
        // Payload byte count for each frame mode, indexed by the 4-bit mode taken from a frame's
        // first byte. Modes 9 to 15 map to 0, so such a frame advances the position by only its
        // single header byte.
        int[] packedSize = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "rw");
            long length = file.length();//文件的长度
            // Frame scanning starts after the six header bytes that header writes.
            int pos = 6;//设置初始位置
            int frameCount = 0;//初始帧数
            int packedPos = -1;
            byte[] datas = new byte[1];//初始数据值

            while (pos < length) {
                randomAccessFile.seek(pos);
                if (randomAccessFile.read(datas, 0, 1) != 1) {
                    // A failed read falls back to a size-based figure. Example: length 1306
                    // gives (1306 - 6) / 650 = 2.
                    return length > 0 ? ((length - 6) / 650) : 0;
                }
                // Example: a first byte of 0x3C gives (0x3C >> 3) & 0x0F = 7, so pos advances by
                // packedSize[7] + 1 = 32. Fifty frames scanned this way yield 50 * 20 = 1000 ms.
                packedPos = (datas[0] >> 3) & 0x0F;//帧头中的模式
                pos += packedSize[packedPos] + 1;//下一帧
                frameCount++;
            }
            // 每帧的时长是20毫秒
            duration += frameCount * 20;
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
        return duration;
    }

    public void sendMessage() {
        try {
            // The duration is read from the recorded wav rather than from the amr file;
            // getDuration is in milliseconds.
            MediaPlayer mediaPlayer = new MediaPlayer();

            mediaPlayer.setDataSource(Environment.getExternalStorageDirectory()
                    + "/record/iflytek/wavaudio.wav");
            mediaPlayer.prepare();

            // Whole seconds, rounded down: 2900 ms gives 2. If prepare throws, time is reset
            // to 0.
            int second = mediaPlayer.getDuration() / 1000;
            mediaPlayer.release();
            time = second;
        } catch (IOException e) {
            time = 0;
            e.printStackTrace();
        }

        // The file attached to voice messages is the converted recording at the path below. The
        // bundled asset "wavaudio.amr" is copied there only when no recording exists.
        File amrFile = new File(Environment.getExternalStorageDirectory() + "/record/iflytek/wavaudio.amr");
        if (!amrFile.exists()) {
            InputStream in = null;
            OutputStream out = null;
            try {
                AssetManager aManager = getActivity().getAssets();
                in = aManager.open("wavaudio.amr");
                out = new FileOutputStream(amrFile);
                byte[] buff = new byte[1024];
                int len = 0;
                while ((len = in.read(buff)) != -1) {
                    out.write(buff, 0, len);
                }
                in.close();
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                PopSpeak.closeQuietly(in);
                PopSpeak.closeQuietly(out);
            }
        }
        // FragmentType chooses between a private chat with Constant.userId and a group with
        // Constant.groupId. Any other value sends nothing but still reaches dismiss.
        if ("private".equals(Constant.FragmentType)) {
            if (nowCheck == 0) {
                NewVoiceMessage voiceMessage = NewVoiceMessage.obtain(Uri.fromFile(amrFile), time);
                voiceMessage.setExtra(resultBuffer.toString());
                // Success is ignored and failure only shows a toast. Sending is asynchronous, but
                // the text has already been copied into the message, so the dismiss below does not
                // change what is sent.
                RongIM.getInstance().sendMessage(io.rong.imlib.model.Conversation.ConversationType.PRIVATE,
                        Constant.userId, voiceMessage,
                        "", "hello", new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onSuccess(Integer integer) {
                            }

                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                ToastUtils.showToast("ErrorCode");
                            }
                        });
            }
            if (nowCheck == 1) {
                TextMessage textMessage = new TextMessage(resultBuffer.toString());
                RongIM.getInstance().sendMessage(io.rong.imlib.model.Conversation.ConversationType.PRIVATE,
                        Constant.userId, textMessage,
                        "", "hello", new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onSuccess(Integer integer) {
                            }

                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                ToastUtils.showToast("ErrorCode");
                            }
                        });
            }
            if (nowCheck == 2) {
                VoiceMessage voiceMessage = VoiceMessage.obtain(Uri.fromFile(amrFile), time);
                voiceMessage.setExtra(resultBuffer.toString());
                RongIM.getInstance().sendMessage(io.rong.imlib.model.Conversation.ConversationType.PRIVATE,
                        Constant.userId, voiceMessage,
                        "", "hello", new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onSuccess(Integer integer) {
                            }

                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                ToastUtils.showToast("ErrorCode");
                            }
                        });
            }
        }
        if ("group".equals(Constant.FragmentType)) {
            if (nowCheck == 0) {
                NewVoiceMessage voiceMessage = NewVoiceMessage.obtain(Uri.fromFile(amrFile), time);
                voiceMessage.setExtra(resultBuffer.toString());
                RongIM.getInstance().sendMessage(io.rong.imlib.model.Conversation.ConversationType.GROUP,
                        Constant.groupId, voiceMessage,
                        "", "hello", new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onSuccess(Integer integer) {
                            }

                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                ToastUtils.showToast("ErrorCode");
                            }
                        });
            }
            if (nowCheck == 1) {
                TextMessage textMessage = new TextMessage(resultBuffer.toString());
                RongIM.getInstance().sendMessage(io.rong.imlib.model.Conversation.ConversationType.GROUP,
                        Constant.groupId, textMessage,
                        "", "hello", new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onSuccess(Integer integer) {
                            }

                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                ToastUtils.showToast("ErrorCode");
                            }
                        });
            }
            if (nowCheck == 2) {
                VoiceMessage voiceMessage = VoiceMessage.obtain(Uri.fromFile(amrFile), time);
                voiceMessage.setExtra(resultBuffer.toString());
                RongIM.getInstance().sendMessage(io.rong.imlib.model.Conversation.ConversationType.GROUP,
                        Constant.groupId, voiceMessage,
                        "", "hello", new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onSuccess(Integer integer) {
                            }

                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                ToastUtils.showToast("ErrorCode");
                            }
                        });
            }
        }
        // This runs after every send attempt and clears resultBuffer and the popup for the next
        // dictation.
        dismiss();

    }

    @Override
    public void onResume() {
        super.onResume();

        // An open popup is closed on resume, so a session interrupted by leaving the screen does
        // not keep listening.
        HiPermission();
        if (popSpeak.isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public void dismiss() {
        // mIat is null until noUI has run, so dismiss is safe to call before any dictation has
        // started. When mIat is set, cancel, stopListening and destroy run on it in that order.
        if (mIat != null) {
            mIat.cancel();
            mIat.stopListening();
            mIat.destroy();
        }
        popSpeak.setText("");
        popSpeak.popdismiss();
        resultBuffer = new StringBuffer("");
        popSpeak.waveViewClear();
    }

    /**
     * The six bytes written at the start of each amr file produced here; the starting offset of 6
     * in getAmrDuration skips them.
     */
    private static final byte[] header = new byte[]{0x23, 0x21, 0x41, 0x4D, 0x52, 0x0A};


    private void convertAMR(String pcmFilePath, String amrFilePath) {
        try {
            // The encoder is initialized on every conversion, before any frame is encoded.
            AmrEncoder.init(0);

            File fis = new File(pcmFilePath);
            List<short[]> encodedData = new ArrayList<>();
            // 320 bytes hold one frame of 160 16-bit samples.
            byte[] buffer = new byte[160 * 2];
            FileInputStream fileInputStream = new FileInputStream(fis);
            FileOutputStream fileOutputStream = new FileOutputStream(amrFilePath);

            // 写入AMR文件头
            fileOutputStream.write(header);
            // 读取PCM数据并进行AMR编码
            while (fileInputStream.read(buffer, 0, buffer.length) > 0) {
                short[] pcmData = new short[160]; // 每帧160个采样点的PCM数据
                // Reads the bytes as little-endian 16-bit samples into a new 160-sample array for
                // each frame. The whole file is read into the list before any frame is encoded.
                ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(pcmData); // 将PCM数据转换为16位整数数组
                encodedData.add(pcmData);
            }
            // 对每帧PCM数据进行AMR编码
            for (int j = 0; j < encodedData.size(); j++) {
                // 编码前将每帧的PCM数据放入输出缓冲区
                byte[] amrFrame = new byte[encodedData.get(j).length * 2];
                // Each frame is encoded in MR122 mode into a buffer of 320 bytes.
                int amrSize = AmrEncoder.encode(AmrEncoder.Mode.MR122.ordinal(), encodedData.get(j), amrFrame);
                // Only frames that produce output are written, each trimmed to its encoded size.
                if (amrSize > 0) {
                    // 创建正确大小的数组并复制数据
                    byte[] properAmrFrame = new byte[amrSize];
                    System.arraycopy(amrFrame, 0, properAmrFrame, 0, amrSize);

                    // 将AMR帧写入文件
                    fileOutputStream.write(properAmrFrame, 0, properAmrFrame.length);
                }
            }
            fileOutputStream.close();
            fileInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits outside the try, so sendMessage runs even when the conversion threw.
        sendMessage();
    }
}
