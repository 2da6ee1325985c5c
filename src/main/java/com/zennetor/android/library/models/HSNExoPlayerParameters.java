/*
 * Immutable holder of four playback flags: live stream, closed captions enabled, fullscreen
 * allowed and currently fullscreen. Every field is public and final and is set once in the
 * constructor.
 */
package com.zennetor.android.library.models;

public class HSNExoPlayerParameters {

    public final boolean isCCEnabled;
    public final boolean isFullscreenEnabled;
    public final boolean isFullscreen;
    public final boolean liveStream;

    /**
     * The argument order differs from the field order, with liveStream first, so positional
     * boolean arguments must follow this signature and not the field list.
     */
    public HSNExoPlayerParameters(boolean liveStream, boolean isCCEnabled, boolean isFullscreenEnabled, boolean isFullscreen){
        this.liveStream = liveStream;
        this.isCCEnabled = isCCEnabled;
        this.isFullscreenEnabled = isFullscreenEnabled;
        this.isFullscreen = isFullscreen;
    }
}
