// Stand-in for TakePhoto's TakePhotoActivity (com.jph.takephoto.app), which is not served here. The
// camera is a device: plain.
package com.jph.takephoto.app;

import android.app.Activity;

public class TakePhotoActivity extends Activity {
}
