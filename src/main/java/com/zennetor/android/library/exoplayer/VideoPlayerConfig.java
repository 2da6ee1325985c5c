/*
 * Fixed buffering thresholds for the video player; the playback start threshold is the lowest.
 */
package com.zennetor.android.library.exoplayer;

public class VideoPlayerConfig {
    public static final int MIN_BUFFER_DURATION = 3000;
    public static final int MAX_BUFFER_DURATION = 5000;
    public static final int MIN_PLAYBACK_START_BUFFER = 1500;
    public static final int MIN_PLAYBACK_RESUME_BUFFER = 5000;
}
