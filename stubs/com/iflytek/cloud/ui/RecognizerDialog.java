// Stand-in for iFlytek MSC's RecognizerDialog (com.iflytek.cloud.ui), which is not served here: a
// dialog that runs one listening session of the plain SpeechRecognizer stand-in and hands its
// results or error to the listener, then closes.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

public class RecognizerDialog extends Dialog {
    private final SpeechRecognizer recognizer;
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
        recognizer = SpeechRecognizer.createRecognizer(context, initListener);
        // The dialog shows only a TextView of "..."; the iFlytek dialog draws its own listening
        // panel with a volume animation, while here the volume, begin and end callbacks below do
        // nothing.
        TextView text = new TextView(context);
        text.setText("...");
        setContentView(text);
    }

    public void setParameter(String key, String value) {
        recognizer.setParameter(key, value);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        recognizer.startListening(new RecognizerListener() {
            public void onVolumeChanged(int volume, byte[] data) {
            }

            public void onBeginOfSpeech() {
            }

            public void onEndOfSpeech() {
            }

            public void onResult(RecognizerResult result, boolean isLast) {
                if (listener != null) {
                    listener.onResult(result, isLast);
                }
                if (isLast) {
                    dismiss();
                }
            }

            public void onError(SpeechError error) {
                if (listener != null) {
                    listener.onError(error);
                }
                dismiss();
            }

            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }
        });
    }
}
