package com.ixvirel.meyoo.utils;

/**
 * Audio recorder helper; the test screen only declares a field of it.
 */
public class AudioRecoderUtils {
}
