/*
 * Full-screen bottom popup that shows a live waveform and a transcript box while the user speaks,
 * then sends the result to a RongIM private or group conversation. The host feeds levels through
 * waveViewDraw and text through setText. It hears about the finish, send and cancel buttons
 * through the three listener interfaces. The buttons themselves only switch which of finish or
 * send is visible and whether the text box can be edited. Sending ends in sendMessage, reached
 * directly or after systemWav2Amr or convertAMR writes an AMR file. sendMessage picks the message
 * type from a preference read once in the constructor, then dismisses and empties the popup.
 */
package com.ixvirel.meyoo.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chrischen.waveview.WaveView;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.kit.NewVoiceMessage;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.DpToPx;
import com.ixvirel.meyoo.utils.ToastUtils;

import io.kvh.media.amr.AmrEncoder;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class PopSpeak extends PopupWindow {
    private onSendClickListener onSendClickListener;
    private onCancelClickListenr onCancelClickListenr;
    private onSpeakFinishClickListener onSpeakFinishClickListener;
    private Context context;
    private EditText edContent;
    private TextView tv_send, tv_cancel, tv_finish, prepare_send;
    /**
     * Send type, read once at construction from the SleepMode preferences with a default of 0.
     * sendMessage maps 0 to NewVoiceMessage, 1 to TextMessage and 2 to VoiceMessage. Any other
     * value sends nothing but still dismisses the popup.
     */
    private int nowCheck;
    private SharedPreferences preferences;
    private WaveView waveView;
    private LinearLayout linear_ed;

    @SuppressLint({"InflateParams", "WrongConstant"})
    public PopSpeak(final Activity context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_spreak, null);
        preferences = context.getSharedPreferences("SleepMode", Context.MODE_PRIVATE);
        nowCheck = preferences.getInt(Constant.SendType, 0);
        edContent = (EditText) view.findViewById(R.id.edContent);
        prepare_send = (TextView) view.findViewById(R.id.prepare_send);
        linear_ed = (LinearLayout) view.findViewById(R.id.linear_ed);
        tv_send = (TextView) view.findViewById(R.id.tv_send);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_finish = (TextView) view.findViewById(R.id.tv_finish);
        waveView = (WaveView) view.findViewById(R.id.waveView);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT); // 设置弹出窗体的宽
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 设置弹出窗体的高
        setFocusable(true); // 设置弹出窗体可获得焦点
        setOutsideTouchable(true); // 设置点击空白区域弹窗消失
        update();
        // 设置弹窗出现和退出的动画样式
        setAnimationStyle(R.style.AnimationPreview);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        edContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        edContent.setGravity(Gravity.TOP);
        edContent.setSingleLine(false);
        edContent.setHorizontallyScrolling(false);
        // The transcript box starts locked. Only the finish button unlocks it, and send or cancel
        // lock it again, so the text can be edited only between a finish tap and the next send or
        // cancel.
        edContent.setFocusable(false);
        edContent.setEnabled(false);
        edContent.setFocusableInTouchMode(false);
        // Finish and send are shown one at a time, and finish is the one shown first.
        tv_send.setVisibility(View.GONE);
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_finish.setVisibility(View.GONE);
                tv_send.setVisibility(View.VISIBLE);
                edContent.setFocusable(true);
                edContent.setEnabled(true);
                edContent.setFocusableInTouchMode(true);
                edContent.requestFocus();
                // This is called with no null check, so a listener must be registered through
                // setOnSpeakFinishClickListener before finish can be tapped.
                onSpeakFinishClickListener.onSpeakFinishClickListener();
            }
        });

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, the tap does nothing and the popup stays in edit
                // mode.
                if (onSendClickListener != null) {
                    onSendClickListener.onSendClickListener();
                    // The box is locked again only after the listener has run, so the listener
                    // still sees edContent enabled.
                    tv_finish.setVisibility(View.VISIBLE);
                    tv_send.setVisibility(View.GONE);
                    edContent.setFocusable(false);
                    edContent.setEnabled(false);
                    edContent.setFocusableInTouchMode(false);
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like finish, cancel needs its listener to be set first. It then restores the
                // same locked state that a send does.
                onCancelClickListenr.onCancelClickListenr();
                tv_finish.setVisibility(View.VISIBLE);
                tv_send.setVisibility(View.GONE);
                edContent.setFocusable(false);
                edContent.setEnabled(false);
                edContent.setFocusableInTouchMode(false);
            }
        });
        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the caret at the end after every change, including text pushed in by
                // setText.
                edContent.setSelection(s.length());
                // Once the text wraps past three lines, the box's layout params are replaced with
                // wrap-content in both directions plus a 10dp left margin. This repeats on every
                // later change while the text stays over three lines.
                if (edContent.getLineCount() > 3) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(DpToPx.dip2px(context, 10), 0, 0, 0);
                    edContent.setLayoutParams(params);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Works as a toggle: it shows the popup anchored to the bottom of the parent's window, or
     * dismisses it if it is already showing, so a second call hides it.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
        }
    }

    /**
     * Swaps the prepare_send view for the text row linear_ed. Nothing in this class switches them
     * back.
     */
    public void changeup() {
        prepare_send.setVisibility(View.GONE);
        linear_ed.setVisibility(View.VISIBLE);
    }

    public void setText(String content) {
        edContent.setText(content);
    }

    /**
     * Dismisses only if showing, but always clears the waveform and the text, so repeated calls
     * leave the popup empty for the next use.
     */
    public void popdismiss() {
        if (this.isShowing()) {
            this.dismiss();
        }
        waveView.clear();
        edContent.setText("");
    }

    public void waveViewDraw(int db) {
        waveView.putValue(db);
    }

    /**
     * Marks the waveform as finished without clearing the values already drawn.
     */
    public void waveViewStop() {
        waveView.setHasOver(true);
    }

    public void waveViewClear() {
        waveView.clear();
    }

    /**
     * Shows send instead of finish. Unlike the finish button, it leaves edContent disabled and
     * does not call the speak-finish listener.
     */
    public void popSpeakTimeOut() {
        tv_finish.setVisibility(View.GONE);
        tv_send.setVisibility(View.VISIBLE);
    }

    /**
     * 通过系统的方式转码(Amr文件的Header一定不能少)
     */
    public void systemWav2Amr(String inPath, String outPath) {
        // Transcodes by reflection through android.media.AmrInputStream, built around the input
        // stream. The shared header is written first, then every chunk read from the wrapper, then
        // sendMessage runs. Any of the caught exceptions skips sendMessage and leaves the popup
        // showing.
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(inPath);
            fos = new FileOutputStream(outPath);
            Class<?> audioFormat;
            audioFormat = Class.forName("android.media.AmrInputStream");

            // The method list is fetched once and scanned twice: once for the first three-argument
            // read and once for the first close.
            final Method[] allMethods = audioFormat.getMethods();

            // write amr Header
            fos.write(header);

            java.lang.reflect.Constructor<?> cst = audioFormat
                    .getConstructor(InputStream.class);
            Object obj = cst.newInstance(fis);

            for (Method m : allMethods) {
                Class<?>[] params = m.getParameterTypes();

                // Matches by name and argument count only, meaning read(byte[], int, int). The
                // inner loop copies 1024-byte chunks until read returns 0 or less, then the scan
                // stops.
                if ("read".equals(m.getName()) && params.length == 3) {
                    byte[] buf = new byte[1024];
                    for (int bytes; (bytes = (Integer) m.invoke(obj, buf, 0, buf.length)) > 0; )
                        fos.write(buf, 0, bytes);
                    break;
                }
            }

            for (Method m : allMethods) {
                if ("close".equals(m.getName())) {
                    // The reflective wrapper is closed before the file streams.
                    m.invoke(obj);
                    break;
                }
            }

            fos.close();
            fis.close();
            // Both streams are already closed when sendMessage runs. The later closeQuietly calls
            // in finally then close them a second time.
            sendMessage();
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
        } finally {
            closeQuietly(fis);
            closeQuietly(fos);
        }
    }

    /**
     * Closes without throwing: null is ignored and an IOException is printed rather than thrown.
     * This lets finally blocks close streams that were never opened or are already closed.
     */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Six-byte header written at the start of every AMR file produced here. getAmrDuration skips
     * exactly these six bytes before reading frames.
     */
    private static final byte[] header = new byte[]
            {0x23, 0x21, 0x41, 0x4D, 0x52, 0x0A};

    /**
     * Counts frames by hopping from one frame header to the next and returns frameCount * 20. Bits
     * 3 to 6 of each frame's first byte index packedSize, and the hop is that size plus one for
     * the header byte itself. Example: byte 0x3C gives (0x3C >> 3) & 0x0F = 7 and packedSize[7] =
     * 31, so pos advances by 32; 50 such frames return 1000.
     */
    public static long getAmrDuration(File file) throws IOException {


        long duration = 0;
        // Indices 9 to 15 map to 0, so such a byte advances pos by one and is still counted as a
        // frame.
        int[] packedSize = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "rw");
            long length = file.length();//文件的长度
            int pos = 6;//设置初始位置
            int frameCount = 0;//初始帧数
            int packedPos = -1;
            byte[] datas = new byte[1];//初始数据值
            while (pos <= length) {
                randomAccessFile.seek(pos);
                // Because the loop runs while pos <= length, a walk landing exactly on the end
                // reads nothing here. Either way the result is frameCount * 20.
                if (randomAccessFile.read(datas, 0, 1) != 1) {
                    break;
                }
                packedPos = (datas[0] >> 3) & 0x0F;
                pos += packedSize[packedPos] + 1;
                frameCount++;
            }
            // An empty file never enters the loop, and a header-only file breaks on the first
            // read, so both return 0.
            duration += frameCount * 20;//帧数*20
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
        return duration;
    }


    /**
     * Builds and sends one message from the recording at fixed external-storage paths: the WAV
     * file supplies the duration and the AMR file is the voice payload. time holds whole seconds,
     * truncated, so a 2500 ms WAV gives 2. If the WAV cannot be read, time keeps its previous
     * value, which starts at 0.
     */
    public void sendMessage() {
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(Environment.getExternalStorageDirectory() + "/record/iflytek/wavaudio.wav");
            mp.prepare();

            int duration = mp.getDuration();
            time = duration / 1000;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Released in finally so the player is freed whether or not prepare succeeded.
            mp.release();
        }

        // The bundled asset wavaudio.amr is copied into this file only when no recording exists
        // there.
        File file = new File(Environment.getExternalStorageDirectory() + "/record/iflytek/wavaudio.amr");
        if (!file.exists()) {
            InputStream is = null;
            OutputStream oss = null;
            try {
                is = context.getAssets().open("wavaudio.amr");
                oss = new FileOutputStream(file);
                //创建缓冲区
                byte[] buffer = new byte[1024];
                //将数据写入文件
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    oss.write(buffer, 0, len);
                }
                is.close();
                oss.flush();
                oss.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy ends the send only in the voice modes. In text mode (1) the file
                // is not needed, so sending continues.
                if (nowCheck != 1) {
                    popdismiss();
                    return;
                }
            } finally {
                closeQuietly(is);
                closeQuietly(oss);
            }
        }

        // Constant.FragmentType picks the conversation: "private" targets Constant.userId and
        // "group" targets Constant.groupId. Any other value sends nothing but still reaches
        // popdismiss.
        if ("private".equals(Constant.FragmentType)) {
            if (nowCheck == 0) {
                NewVoiceMessage voice = NewVoiceMessage.obtain(Uri.fromFile(file), time);
                // The transcript travels as the voice message's extra. It is read here, before
                // popdismiss at the end clears edContent.
                voice.setExtra(edContent.getText().toString());
                RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, Constant.userId, voice, "", "hello",
                        new RongIMClient.SendMessageCallback() {

                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                // A failed send only shows a toast, and onSuccess does nothing.
                                // The popdismiss at the end does not wait for either callback.
                                ToastUtils.showToast("ErrorCode");
                            }

                            @Override
                            public void onSuccess(Integer integer) {

                            }


                        });
            }
            if (nowCheck == 1) {
                // Text mode sends only the transcript; time and the AMR file are not used.
                TextMessage textmessage = new TextMessage(edContent.getText().toString());
                RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, Constant.userId, textmessage, "", "hello",
                        new RongIMClient.SendMessageCallback() {

                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                ToastUtils.showToast("ErrorCode");
                            }

                            @Override
                            public void onSuccess(Integer integer) {

                            }


                        });
            }
            if (nowCheck == 2) {

                // Same payload as mode 0, but built with the library's VoiceMessage instead of
                // NewVoiceMessage.
                VoiceMessage voice = VoiceMessage.obtain(Uri.fromFile(file), time);
                voice.setExtra(edContent.getText().toString());
                RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, Constant.userId, voice, "", "hello",
                        new RongIMClient.SendMessageCallback() {

                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                ToastUtils.showToast("ErrorCode");
                            }

                            @Override
                            public void onSuccess(Integer integer) {

                            }


                        });
            }
        }
        // Mirrors the private branch, using the GROUP type and Constant.groupId.
        if ("group".equals(Constant.FragmentType)) {
            if (nowCheck == 0) {
                NewVoiceMessage voice = NewVoiceMessage.obtain(Uri.fromFile(file), time);
                voice.setExtra(edContent.getText().toString());
                RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP, Constant.groupId, voice, "", "hello",
                        new RongIMClient.SendMessageCallback() {

                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                ToastUtils.showToast("ErrorCode");
                            }

                            @Override
                            public void onSuccess(Integer integer) {

                            }


                        });
            }
            if (nowCheck == 1) {
                TextMessage textmessage = new TextMessage(edContent.getText().toString());
                RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP, Constant.groupId, textmessage, "", "hello",
                        new RongIMClient.SendMessageCallback() {

                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                ToastUtils.showToast("ErrorCode");
                            }

                            @Override
                            public void onSuccess(Integer integer) {

                            }


                        });
            }
            if (nowCheck == 2) {
                VoiceMessage voice = VoiceMessage.obtain(Uri.fromFile(file), time);
                voice.setExtra(edContent.getText().toString());
                RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP, Constant.groupId, voice, "", "hello",
                        new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                ToastUtils.showToast("ErrorCode");
                            }

                            @Override
                            public void onSuccess(Integer integer) {

                            }

                        });
            }
        }
        // Reached on every path except the failed-copy early return, which has already called
        // popdismiss itself.
        popdismiss();
    }


    /**
     * Runs convertAMR on a new thread, so convertAMR, and the sendMessage and popdismiss it calls,
     * execute off the calling thread.
     */
    private void wav2amr(final String inpath, final String outpath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                convertAMR(inpath, outpath);
            }
        }).start();
    }

    /**
     * wav文件转amr文件
     *
     * @param inPath  原文件路径
     * @param outPath 转换后路径
     */
    private void convertAMR(String inPath, String outPath) {
        // Encodes with the AmrEncoder library. The whole input is first read into 160-sample
        // packets, then each packet is encoded in mode MR122 and appended after the header.
        // sendMessage sits outside the try, so it runs even if reading or encoding failed.
        try {
            AmrEncoder.init(0);
            File file = new File(inPath);
            List<short[]> packets = new ArrayList<short[]>();
            FileInputStream fis = new FileInputStream(file);
            FileOutputStream fos = new FileOutputStream(outPath);

            // write amr Header
            fos.write(header);
            //in byte
            byte[] buf = new byte[320];

            // Each 320-byte read becomes 160 little-endian 16-bit samples; for example, the bytes
            // 0x10, 0x00 become the sample 16.
            while (fis.read(buf, 0, buf.length) > 0) {
                //covert byte to short
                short[] s = new short[160];
                ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(s);
                packets.add(s);
            }

            for (int i = 0; i < packets.size(); i++) {
                // The output buffer is twice the sample count, 320 bytes. Frames with a length of
                // zero or less are skipped, and the copy into amr trims each frame to amrLen.
                byte[] amrData = new byte[packets.get(i).length * 2];
                int amrLen = AmrEncoder.encode(AmrEncoder.Mode.MR122.ordinal(), packets.get(i), amrData);
                if (amrLen > 0) {
                    byte[] amr = new byte[amrLen];
                    System.arraycopy(amrData, 0, amr, 0, amrLen);
                    fos.write(amr, 0, amrLen);
                }
            }

            fos.close();
            fis.close();


        } catch (Exception ex) {
            ex.printStackTrace();
        }
        sendMessage();
    }

    /**
     * Registers the send callback. Passing null makes the send button ignore taps.
     */
    public void onSendClickListener(onSendClickListener onSendClickListenerson) {
        this.onSendClickListener = onSendClickListenerson;
    }

    public interface onSendClickListener {
        void onSendClickListener();
    }

    /**
     * Must be set before cancel is tapped, because the cancel handler calls it unconditionally.
     */
    public void setOnCancelClickListenr(PopSpeak.onCancelClickListenr onCancelClickListenr) {
        this.onCancelClickListenr = onCancelClickListenr;
    }

    public interface onCancelClickListenr {
        void onCancelClickListenr();
    }

    public void setOnSpeakFinishClickListener(onSpeakFinishClickListener onSpeakFinishClickListener) {
        this.onSpeakFinishClickListener = onSpeakFinishClickListener;
    }

    public interface onSpeakFinishClickListener {
        void onSpeakFinishClickListener();
    }

    /**
     * Duration in whole seconds, set by sendMessage and passed to the voice messages it builds.
     */
    private int time = 0;
}
