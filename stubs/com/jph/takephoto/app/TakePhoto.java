// Stand-in for TakePhoto's TakePhoto (com.jph.takephoto.app), which is not served here. The camera is
// a device: plain.
package com.jph.takephoto.app;

public interface TakePhoto {
}
