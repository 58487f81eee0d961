// Stand-in for RongCloud IMKit 2.x AudioRecordManager (not served here): only the recording limit.
package io.rong.imkit.manager;

public class AudioRecordManager {
    private static final AudioRecordManager INSTANCE = new AudioRecordManager();

    public static AudioRecordManager getInstance() {
        return INSTANCE;
    }

    /** Longest voice message, in seconds. */
    public int getMaxVoiceDuration() {
        return 60;
    }
}
