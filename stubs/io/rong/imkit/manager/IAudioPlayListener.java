// Stand-in for RongCloud IMKit 2.x IAudioPlayListener (not served here).
package io.rong.imkit.manager;

import android.net.Uri;

public interface IAudioPlayListener {
    void onStart(Uri uri);

    void onStop(Uri uri);

    void onComplete(Uri uri);
}
