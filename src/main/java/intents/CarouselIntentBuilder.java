package intents;

import android.content.Intent;

/**
 * Parameters of the carousel screen.
 */
public class CarouselIntentBuilder extends IntentParams {
    public CarouselIntentBuilder(Intent intent) {
        super(intent);
    }
}
