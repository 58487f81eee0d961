// Stand-in for RongCloud IMKit 2.x AudioPlayManager (not served here): plays one audio uri at a time
// through MediaPlayer and reports start, stop and completion to the current listener.
package io.rong.imkit.manager;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

public class AudioPlayManager {
    private static final AudioPlayManager INSTANCE = new AudioPlayManager();
    private MediaPlayer player;
    private Uri playingUri;
    private IAudioPlayListener listener;

    public static AudioPlayManager getInstance() {
        return INSTANCE;
    }

    /** The uri now playing, null when nothing plays. */
    public Uri getPlayingUri() {
        return playingUri;
    }

    public void setPlayListener(IAudioPlayListener listener) {
        this.listener = listener;
    }

    public void startPlay(Context context, Uri uri, IAudioPlayListener listener) {
        stopPlay();
        this.listener = listener;
        playingUri = uri;
        player = new MediaPlayer();
        player.setOnCompletionListener(mp -> {
            Uri done = release();
            if (this.listener != null) this.listener.onComplete(done);
        });
        try {
            player.setDataSource(context, uri);
            player.prepare();
            player.start();
            if (listener != null) listener.onStart(uri);
        } catch (Exception e) {
            release();
            if (listener != null) listener.onStop(uri);
        }
    }

    public void stopPlay() {
        if (player == null) return;
        Uri stopped = release();
        if (listener != null) listener.onStop(stopped);
    }

    private Uri release() {
        Uri uri = playingUri;
        player.release();
        player = null;
        playingUri = null;
        return uri;
    }
}
