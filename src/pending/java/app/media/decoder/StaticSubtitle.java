/*
 * Serves one fixed list of cues through a single event at time 0.
 */
package app.media.decoder;

import java.util.Collections;
import java.util.List;

import text.Subtitle;

import util.Assertions;

/**
 * A {@link Subtitle} whose cues are shown from time zero onward and never end.
 */
final class StaticSubtitle implements Subtitle {

    @Override
    public long getEventTime(int index) {
        Assertions.checkArgument(index == 0);
        return 0;
    }

    @Override
    public List getCues(long timeUs) {
        // Negative times return an empty list; from 0 on, the same list is returned.
        return timeUs >= 0 ? cues : Collections.emptyList();
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // Before time 0, the only event (index 0) is still ahead; from 0 on there is no next
        // event, signalled by -1.
        return (timeUs < 0) ? 0 : -1;
    }

    private final List cues;

    public StaticSubtitle(List cues) {
        this.cues = cues;
    }

}
