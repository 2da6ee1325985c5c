package intents;

import android.content.Intent;

/**
 * Parameters of the product video screen.
 */
public class ProductVideoIntentBuilder extends IntentParams {
    public ProductVideoIntentBuilder(Intent intent) {
        super(intent);
    }

    /** An intent for the video with the given id. */
    public static Intent createVideoLink(String videoId) {
        Intent intent = new Intent();
        new ProductVideoIntentBuilder(intent).setVideoId(videoId);
        return intent;
    }
}
