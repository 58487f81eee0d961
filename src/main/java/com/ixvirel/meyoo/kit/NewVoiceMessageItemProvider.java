/*
 * Renders NewVoiceMessage items in a chat list and plays their audio on tap. newView builds a
 * ViewHolder that bindView and onItemClick read back from the view tag. Tap playback uses one
 * MediaPlayer held by the provider. That player is shared with a worker thread that moves the seek
 * bar, and with the completion and touch listeners. The now* and before* fields hold the last two
 * taps, so that tapping a different item stops the old audio and rebinds the old row. Playback
 * continued through AudioPlayManager reports instead to VoiceMessagePlayListener, which updates
 * the received status and the row icons.
 */
package com.ixvirel.meyoo.kit;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.utils.DpToPx;
import com.jaygoo.widget.RangeSeekBar;

import io.rong.common.RLog;
import io.rong.eventbus.EventBus;
import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.manager.AudioRecordManager;
import io.rong.imkit.manager.IAudioPlayListener;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.io.File;
import java.io.IOException;

/**
 * Registers this provider for NewVoiceMessage content, with the read state shown on the item.
 */
@ProviderTag(messageContent = NewVoiceMessage.class, showReadState = true)
public class NewVoiceMessageItemProvider extends IContainerItemProvider.MessageProvider<NewVoiceMessage> {
   /**
    * Set true only around the rebind of the previously playing row in onItemClick, so that
    * bindView posts the play icon onto that row's pause image.
    */
   boolean switVoice;
    /**
     * Loop flag for the seek-bar thread. It is cleared when playback is stopped or completes, or
     * when the UI task finds the player null, and that lets the thread exit.
     */
    boolean compelete;
    /**
     * Message id of the latest tap, -1 until the first tap. Comparing it with beforePlay tells
     * whether the tap is on a different message.
     */
    int nowPlay;
    int beforePlay;
    /**
     * Content, list message, position and row view of the current and previous tap. onItemClick
     * shifts them on each tap so that the previous row can be rebound when playback switches.
     */
    NewVoiceMessage nowContext;
    NewVoiceMessage beforeContext;
    UIMessage nowMessage;
    UIMessage beforeMessage;
    int nowPosition;
    int beforePosition;
    View nowView;
    View beforeView;
     /**
      * One player shared by all rows. It is null whenever nothing is loaded, and onItemClick uses
      * that to choose between starting new playback and toggling the current one.
      */
     MediaPlayer mediaPlayer;
     /**
      * The seek-bar updater. Its loop also checks that it is still this field's thread, so
      * assigning a new thread retires the older one.
      */
     Thread thread;

    /**
     * Both ids start at -1, so the first tap compares a real message id with -1.
     */
    public NewVoiceMessageItemProvider(Context context) {
        this.compelete = true;
        this.nowPlay = -1;
        this.beforePlay = -1;
    }

    public View newView(Context context, ViewGroup viewGroup) {
        // Inflated without a parent. The holder stored as the tag is what bindView and onItemClick
        // cast back on every call.
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_voice_message, (ViewGroup)null);
        NewVoiceMessageItemProvider.ViewHolder holder = new NewVoiceMessageItemProvider.ViewHolder();
        holder.textContent = (AutoLinkTextView)view.findViewById(R.id.textContent);
        holder.Linear_pause=(LinearLayout)view.findViewById(R.id.Linear_pause);
        holder.Linear_play=(LinearLayout)view.findViewById(R.id.Linear_play);
        holder.im_pause=(ImageView)view.findViewById(R.id.im_pause);
        holder.im_play=(ImageView)view.findViewById(R.id.im_play);
        holder.im_wave=(ImageView)view.findViewById(R.id.im_wave);
        holder.rangeSeekBar=(RangeSeekBar)view.findViewById(R.id.rangeSeekBar);
        view.setTag(holder);
        return view;
    }

    /**
     * Refreshes one row. If continuePlayAudio is set and this uri is not the one playing, it
     * starts playback through AudioPlayManager. If the flag is not set, it syncs the animation,
     * and when this uri is the one playing it also reattaches the listener. After that it styles
     * the bubble by direction, hides the seek bar and chooses a waveform image once layout has
     * run.
     */
    public void bindView(final View view, int i, final NewVoiceMessage data, final UIMessage message) {
        final NewVoiceMessageItemProvider.ViewHolder holder = (NewVoiceMessageItemProvider.ViewHolder)view.getTag();
        int voiceColor;

        if(message.continuePlayAudio) {
            Uri message1 = AudioPlayManager.getInstance().getPlayingUri();
            if(message1 != null && message1.equals(data.getUri())) {
                ;
            } else {
                // The listened flag is read here, before the listener's onStart marks the message
                // as listened.
                voiceColor = message.getMessage().getReceivedStatus().isListened()?1:0;
                AudioPlayManager.getInstance().startPlay(view.getContext(), data.getUri(), new VoiceMessagePlayListener(view.getContext(), message, holder, voiceColor != 0));
            }
        }


        else {
            Uri e = AudioPlayManager.getInstance().getPlayingUri();

            if(e != null && e.equals(data.getUri())) {



                // This uri is the one AudioPlayManager is playing, so the animation is started and
                // the manager's listener is replaced with one that updates this holder.
                this.setLayout(view.getContext(), holder, message, true);
                voiceColor = message.getMessage().getReceivedStatus().isListened()?1:0;
                AudioPlayManager.getInstance().setPlayListener(new NewVoiceMessageItemProvider.VoiceMessagePlayListener(view.getContext(), message, holder, voiceColor != 0));
            } else {
                this.setLayout(view.getContext(), holder, message, false);

            }
        }
        holder.textContent.setText(data.getExtra());
        // Sent messages get the right bubble. Received ones get the left bubble, a left-side
        // background, and a 5dp left and -10dp top margin on both the pause and the play layouts.
        if(message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.textContent.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            holder.im_play.setImageResource(R.mipmap.chat_box_r_play);
        } else {
            holder.textContent.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            holder.im_play.setImageResource(R.mipmap.chat_box_l_play);
            holder.Linear_pause.setBackground(view.getResources().getDrawable(R.drawable.shape_new_message_l));
            LinearLayout.LayoutParams  params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(DpToPx.dip2px(view.getContext(),5),DpToPx.dip2px(view.getContext(),-10),
                    0,0);
            holder.Linear_pause.setLayoutParams(params);
            holder.Linear_play.setLayoutParams(params);

        }
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0,3,DpToPx.dip2px(view.getContext(),6),3);
        // The seek bar becomes visible only in onItemClick, while playback runs.
        holder.rangeSeekBar.setVisibility(View.INVISIBLE);
        // Posted to the looper so that the text width is read after this bind returns. The width
        // in px chooses the waveform: 100 gives wave7, 150 gives wave1, and 300 or 600 gives wave.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                // Widths of exactly 125, 170 or 500 match no branch, which leaves whatever image
                // the view already had.
                if(holder.textContent.getWidth()<125) {
                    holder.im_wave.setImageResource(R.mipmap.wave7);
                }if (holder.textContent.getWidth()>125&&holder.textContent.getWidth()<170){
                    holder.im_wave.setImageResource(R.mipmap.wave1);
                }
                if (holder.textContent.getWidth()>170&&holder.textContent.getWidth()<500){
                    holder.im_wave.setImageResource(R.mipmap.wave);
                }
                if (holder.textContent.getWidth()>500){
                    holder.im_wave.setImageResource(R.mipmap.wave);
                }
                // With no width yet, the length of the extra text decides: 2 characters give
                // wave7, 4 give wave8 and 8 give wave. Lengths 3 and 6 match no branch.
                if (holder.textContent.getWidth()==0){
                    if (data.getExtra().length()<=2){
                        holder.im_wave.setImageResource(R.mipmap.wave7);
                    }if (data.getExtra().length()>3&&data.getExtra().length()<6){
                        holder.im_wave.setImageResource(R.mipmap.wave8);
                    }
                    if (data.getExtra().length()>6){
                        holder.im_wave.setImageResource(R.mipmap.wave);
                    }
                }
            }
        });

        // True only during the rebind that onItemClick does for the row whose playback it just
        // stopped. The posted change returns that row's pause image to the play icon.
        if (switVoice==true){
            LogUtils.e(message.getMessageId());
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if(message.getMessageDirection() == Message.MessageDirection.SEND) {
                        holder.im_pause.setImageResource(R.mipmap.chat_box_r_play);
                    } else {
                        holder.im_pause.setImageResource(R.mipmap.chat_box_l_play);

                    }
                }
            });

        }

    }

    /**
     * Toggles playback of the tapped item through the shared MediaPlayer. If the player is null,
     * it prepares and starts a new player and a seek-bar thread. If the player is playing, it
     * stops and releases it. Otherwise it calls start on the existing player. A tap on a different
     * message while audio plays first releases the old player, so the new item starts from the
     * null branch.
     */
    @SuppressLint("WrongConstant")
    public void onItemClick(final View view, final int position, final NewVoiceMessage content, final UIMessage message) {


        final NewVoiceMessageItemProvider.ViewHolder holder = (NewVoiceMessageItemProvider.ViewHolder)view.getTag();
        // Each of these pairs moves the current tap into before* ahead of the new values. The
        // rebind below reads the before* values.
        beforePlay=nowPlay;
        nowPlay=message.getMessageId();

        beforeContext=nowContext;
        nowContext=content;

        beforeMessage=nowMessage;
        nowMessage=message;

        beforePosition=nowPosition;
        nowPosition=position;

        beforeView=nowView;
        nowView=view;

        // Keeps bindView's icon branch off for any bind other than the rebind below.
        switVoice=false;

        // The pause icon is shown at once. The stop branch below posts a task that turns it back
        // into the play icon.
        if(message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.im_pause.setImageResource(R.mipmap.chat_box_r_pause);
        } else {
            holder.im_pause.setImageResource(R.mipmap.chat_box_l_pause);

        }
        holder.Linear_pause.setVisibility(View.VISIBLE);
        holder.Linear_play.setVisibility(View.GONE);


        // compelete=false lets the old updater stop. Even after compelete is set true again below,
        // the old thread exits, because the thread field no longer refers to it.
        if(nowPlay!=beforePlay) {
            if (mediaPlayer!=null){
                if(mediaPlayer.isPlaying()){
                    compelete = false;
                    mediaPlayer.pause();
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    switVoice=true;
                    this.bindView(beforeView, beforePosition, beforeContext, beforeMessage);
                    switVoice=false;

                }
            }

        }
        // Reset to true so that the new updater's loop runs.
        if(mediaPlayer==null){
            compelete=true;
            mediaPlayer=new MediaPlayer();
            try{
                mediaPlayer.setDataSource(content.getUri().toString());
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // prepare() blocks until ready. An IOException is logged, the player is released
                // and the tap ends.
                mediaPlayer.prepare();
            }catch (IOException e){
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer=null;
                return;
            }
            mediaPlayer.start();
            holder.rangeSeekBar.setVisibility(View.VISIBLE);
            // The row's context must be an Activity, because updates from the worker thread are
            // sent through runOnUiThread.
            final Activity activity = (Activity) view.getContext();
            // Captured so that each UI update applies only while this same instance is still the
            // current player.
            final MediaPlayer player = mediaPlayer;

            // Keeps the seek bar in step with the playback position
            thread= new Thread(new Runnable() {
                @Override
                public void run() {
                    // The loop below never sleeps and posts one UI update per pass; the thread ends
                    // with it.
                    while (compelete && thread == Thread.currentThread()){

                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // A null player means playback was stopped elsewhere, so the loop
                                // flag is cleared from the UI thread.
                                if(mediaPlayer==null){
                                    compelete=false;

                                }else if(mediaPlayer==player){
                                    final int time=mediaPlayer.getCurrentPosition();
                                    final float all=mediaPlayer.getDuration();
                                    final float now=(float)time;
                                    // The value is a percent: at 1500 ms of a 6000 ms clip the bar
                                    // is set to 25.
                                    holder.rangeSeekBar.setValue(now/all*100);
                                }

                            }
                        });

                    }
                }
            });

            thread.start();
        }
        else {
            // A tap on the item that is playing stops and releases the player, ends the updater,
            // and posts a reset of the icon and of the bar to 0.
            if (mediaPlayer.isPlaying()){
                holder.rangeSeekBar.setVisibility(View.INVISIBLE);
                compelete=false;
                mediaPlayer.pause();
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer=null;
                thread.interrupt();
                thread=null;
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if(message.getMessageDirection() == Message.MessageDirection.SEND) {
                            holder.im_pause.setImageResource(R.mipmap.chat_box_r_play);
                        } else {
                            holder.im_pause.setImageResource(R.mipmap.chat_box_l_play);
                        }
                        holder.rangeSeekBar.setValue(0);

                    }
                });
            }
               else {
                    // The player exists but is not playing, so playback resumes on the same
                    // instance.
                    mediaPlayer.start();
                }
        }
        if(mediaPlayer!=null){
            // Set again after each tap that leaves a player. On completion it hides the bar,
            // restores the play icon, and tears down the player and the thread the same way a
            // manual stop does.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    holder.rangeSeekBar.setVisibility(View.INVISIBLE);
                    if(message.getMessageDirection() == Message.MessageDirection.SEND) {
                        holder.im_pause.setImageResource(R.mipmap.chat_box_r_play);
                    } else {
                        holder.im_pause.setImageResource(R.mipmap.chat_box_l_play);

                    }
                    compelete=false;
                    mediaPlayer.pause();
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer=null;
                    thread.interrupt();
                    thread=null;
                }
            });
        }
        // Seeking happens only on touch-down while playing. The touch x as a fraction of the bar
        // width scales the duration: x 150 on a 300px bar of a 10000 ms clip seeks to 5000 ms.
        // Returning true consumes every event, so the bar's own touch handling never runs.
        holder.rangeSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                int test=motionEvent.getAction();
                switch (test){
                    case MotionEvent.ACTION_DOWN:
                        if(mediaPlayer!=null){
                            if (mediaPlayer.isPlaying()){
                                int total=mediaPlayer.getDuration();
                                float percent= motionEvent.getX()/holder.rangeSeekBar.getWidth()*total;
                                mediaPlayer.seekTo((int)percent);
                            }

                        }break;


                }
                return true;
            }
        });



    }

    /**
     * Chooses rc_an_voice_sent or rc_an_voice_receive by message direction, then starts the
     * drawable when layout is true and stops it otherwise.
     */
    @SuppressLint("WrongConstant")
    private void setLayout(Context context, final ViewHolder holder, UIMessage message, boolean layout) {
        NewVoiceMessage voice = (NewVoiceMessage)message.getContent();
        AnimationDrawable animationDrawable = null;
        int voiceDuration = AudioRecordManager.getInstance().getMaxVoiceDuration();
        if(message.getMessageDirection() == Message.MessageDirection.SEND) {

            animationDrawable = (AnimationDrawable)context.getResources().getDrawable(R.drawable.rc_an_voice_sent);

            if(layout) {
                if(animationDrawable != null) {
                    animationDrawable.start();
                }
            } else if(animationDrawable != null) {
                animationDrawable.stop();
            }
        } else {

            animationDrawable = (AnimationDrawable)context.getResources().getDrawable(R.drawable.rc_an_voice_receive);
            if(layout) {
                if(animationDrawable != null) {
                    animationDrawable.start();
                }
            } else if(animationDrawable != null) {
                animationDrawable.stop();
            }

        }

    }

    /**
     * Returns null. The overload that takes a Context gives the voice summary text.
     */
    public Spannable getContentSummary(NewVoiceMessage data) {
        return null;
    }

    public Spannable getContentSummary(Context context, NewVoiceMessage data) {
        return new SpannableString(context.getString(R.string.rc_message_content_voice));
    }

    /**
     * Requests transient audio focus (STREAM_MUSIC, AUDIOFOCUS_GAIN_TRANSIENT) or abandons it.
     * Returns true only when the system grants the request. A null context or API below 8
     * gives false.
     */
    @TargetApi(8)
    private boolean muteAudioFocus(Context context, boolean bMute) {
        boolean result = false;
        if(context == null) {
            RLog.d("NewVoiceMessageItemProvider", "muteAudioFocus context is null.");
            return false;
        } else if(Build.VERSION.SDK_INT < 8) {
            RLog.d("NewVoiceMessageItemProvider", "muteAudioFocus Android 2.1 and below can not stop music");
            return false;
        } else {
            AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
            if(bMute) {
                result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            } else {
                result = am.abandonAudioFocus(null) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            }

            RLog.d("NewVoiceMessageItemProvider", "muteAudioFocus pauseMusic bMute=" + bMute + " result=" + result);
            return result;
        }
    }

    class MyThread extends Thread{

        @Override
        public void run() {
            super.run();
        }
    }
    /**
     * AudioPlayManager callbacks for one row, bound to the context, holder and message they were
     * created with. bindView creates one for playback that the manager starts or continues.
     */
    private class VoiceMessagePlayListener implements IAudioPlayListener {
        private Context context;
        private ViewHolder holder;
        private UIMessage message;
        private boolean listened;

        public VoiceMessagePlayListener(Context context, UIMessage message, ViewHolder holder, boolean listened) {
            this.context = context;
            this.message = message;
            this.holder = holder;
            this.listened = listened;
        }

        /**
         * Clears continuePlayAudio, so that a later bindView will not start this audio again, then
         * marks the message as listening and listened.
         */
        public void onStart(Uri uri) {
            this.message.continuePlayAudio = false;
            this.message.setListening(true);
            this.message.getReceivedStatus().setListened();
            // The received status is saved with no callback, so the outcome of the save is not
            // observed here.
            RongIMClient.getInstance().setMessageReceivedStatus(this.message.getMessageId(), this.message.getReceivedStatus(), (RongIMClient.ResultCallback)null);
            NewVoiceMessageItemProvider.this.setLayout(this.context, this.holder, this.message, true);

            EventBus.getDefault().post(new Event.AudioListenedEvent(this.message.getMessage()));
        }

        /**
         * Listening state and animation are reset only for NewVoiceMessage content, but the play
         * icon is restored in every case.
         */
        public void onStop(Uri uri) {
            if(this.message.getContent() instanceof NewVoiceMessage) {
                this.message.setListening(false);
                NewVoiceMessageItemProvider.this.setLayout(this.context, this.holder, this.message, false);
            }
            if(message.getMessageDirection() == Message.MessageDirection.SEND) {
                holder.im_pause.setImageResource(R.mipmap.chat_box_r_play);
            } else {
                holder.im_pause.setImageResource(R.mipmap.chat_box_l_play);
            }
            LogUtils.e("---onStop");
        }

        /**
         * Continuous play is requested only for a received message that is still listening and
         * only when the rc_play_audio_continuous resource is true. In that case a PlayAudioEvent
         * carrying this message id is posted. A missing resource is logged and leaves continuously
         * at its obtained value.
         */
        public void onComplete(Uri uri) {
            Event.PlayAudioEvent playAudioEvent = Event.PlayAudioEvent.obtain();
            playAudioEvent.messageId = this.message.getMessageId();

            if(this.message.isListening() && this.message.getMessageDirection().equals(Message.MessageDirection.RECEIVE)) {
                try {
                    playAudioEvent.continuously = this.context.getResources().getBoolean(R.bool.rc_play_audio_continuous);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

            if(playAudioEvent.continuously) {
                EventBus.getDefault().post(playAudioEvent);
            }

            this.message.setListening(false);
            NewVoiceMessageItemProvider.this.setLayout(this.context, this.holder, this.message, false);
            if(message.getMessageDirection() == Message.MessageDirection.SEND) {
                holder.im_pause.setImageResource(R.mipmap.chat_box_r_play);
            } else {
                holder.im_pause.setImageResource(R.mipmap.chat_box_l_play);
            }
            LogUtils.e("---onComplete");

        }
    }

    /**
     * Child views of one row, looked up once in newView.
     */
    private static class ViewHolder {
        AutoLinkTextView textContent;
        LinearLayout Linear_pause;
        LinearLayout Linear_play;
        ImageView im_pause;
        ImageView im_play;
        ImageView im_wave;
        RangeSeekBar rangeSeekBar;

    }
    /**
     * Maps a uri to a File. For a file uri it decodes the path and looks it up among external
     * MediaStore images. For a content uri it reads the DATA column of the first row. Other
     * schemes, a file uri with no path, and a content uri with no rows give null.
     */
    public static File uriToFile(Uri uri, Context context) {
        String path = null;
        if ("file".equals(uri.getScheme())) {
            path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA }, buff.toString(), new String[] { path }, null);
                int index = 0;
                int dataIdx = 0;
                // With several matches the last row's DATA wins. With none, path keeps its decoded
                // value and index stays 0.
                for(cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = cur.getString(dataIdx);
                }
                cur.close();
                // A found id only leads to a content uri being built and printed. The returned
                // File comes from path.
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            if (path != null) {
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = context.getContentResolver().query(uri, proj,
                    null, null, null);
            if (cursor.moveToFirst()) {
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(column_index);
            }
            cursor.close();

            return path != null ? new File(path) : null;
        }
        return null;
    }
}
