package intents;

import android.content.Intent;

/**
 * Parameters of the video screens.
 */
public class VideoIntentBuilder extends IntentParams {
    public VideoIntentBuilder(Intent intent) {
        super(intent);
    }
}
