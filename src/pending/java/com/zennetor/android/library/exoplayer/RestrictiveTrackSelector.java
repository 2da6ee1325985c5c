/*
 * Limits which track types the default selector may pick. Audio and text are picked only when
 * allowed at construction, other non-video types never, and video is left to the base class. A
 * null selection leaves that renderer without a track.
 */
package com.zennetor.android.library.exoplayer;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;

public class RestrictiveTrackSelector extends DefaultTrackSelector {

    /**
     * Fixed at construction, so the allowed types cannot change afterwards.
     */
    private final boolean isAudioAllowed;
    private final boolean isCCAllowed;

    public RestrictiveTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory, boolean isAudioAllowed, boolean isCCAllowed) {
        super(adaptiveTrackSelectionFactory);
        this.isAudioAllowed = isAudioAllowed;
        this.isCCAllowed = isCCAllowed;


    }

    @Override
    protected TrackSelection selectAudioTrack(TrackGroupArray groups, int[][] formatSupport, Parameters params, TrackSelection.Factory adaptiveTrackSelectionFactory) throws ExoPlaybackException {
        return isAudioAllowed ? super.selectAudioTrack(groups, formatSupport, params, adaptiveTrackSelectionFactory) : null;
    }

    @Override
    protected TrackSelection selectTextTrack(TrackGroupArray groups, int[][] formatSupport, Parameters params) throws ExoPlaybackException {
        return isCCAllowed ? super.selectTextTrack(groups, formatSupport, params) : null;
    }

    @Override
    protected TrackSelection selectOtherTrack(int trackType, TrackGroupArray groups, int[][] formatSupport, Parameters params) throws ExoPlaybackException {
        // Types other than video, audio and text always get no track.
        return null;
    }

}
