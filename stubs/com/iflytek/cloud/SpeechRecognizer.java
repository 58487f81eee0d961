// Stand-in for iFlytek MSC's SpeechRecognizer (com.iflytek.cloud), a cloud speech recognizer that is
// not served here. Plain: there is no microphone or cloud, so a listening session recognizes the
// words handed to speak(String) beforehand (by a test or the start), one queued entry per session,
// and reports them as the service does: onBeginOfSpeech, a volume, onEndOfSpeech, the words as a
// result in the service's JSON form ({"ws":[{"cw":[{"w":...}]}]}) and an empty last result. With
// nothing handed over it reports no speech (error 10118).
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedList;

public class SpeechRecognizer {
    private static final int ERROR_NO_SPEECH = 10118;
    private static final LinkedList<String> SPOKEN = new LinkedList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecognizerListener listener;

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        if (initListener != null) {
            initListener.onInit(0);
        }
        return new SpeechRecognizer();
    }

    /** Queues words for the next listening session, as if the user said them. */
    public static synchronized void speak(String words) {
        SPOKEN.add(words);
    }

    private static synchronized String nextWords() {
        return SPOKEN.poll();
    }

    /** The service's result JSON for the given words. */
    private static String resultJson(String words) {
        JsonArray ws = new JsonArray();
        if (words != null && !words.isEmpty()) {
            JsonObject w = new JsonObject();
            w.addProperty("w", words);
            JsonArray cw = new JsonArray();
            cw.add(w);
            JsonObject entry = new JsonObject();
            entry.add("cw", cw);
            ws.add(entry);
        }
        JsonObject result = new JsonObject();
        result.add("ws", ws);
        return result.toString();
    }

    /** The settings (language, audio format, silence timeouts...) have nothing to act on here. */
    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(final RecognizerListener l) {
        listener = l;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != l) {
                    return;
                }
                listener = null;
                String words = nextWords();
                if (words == null) {
                    l.onError(new SpeechError(ERROR_NO_SPEECH, "no speech"));
                    return;
                }
                l.onBeginOfSpeech();
                l.onVolumeChanged(10, new byte[0]);
                l.onEndOfSpeech();
                l.onResult(new RecognizerResult(resultJson(words)), false);
                l.onResult(new RecognizerResult(resultJson("")), true);
            }
        });
        return 0;
    }

    /** Ends the session; what was already said is still reported. */
    public void stopListening() {
    }

    /** Drops the session without reporting. */
    public void cancel() {
        listener = null;
    }

    public boolean destroy() {
        cancel();
        return true;
    }
}
