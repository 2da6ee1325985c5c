package intents;

import android.content.Intent;

/**
 * Parameters of the product image zoom screen.
 */
public class ZoomIntentBuilder extends IntentParams {
    public ZoomIntentBuilder(Intent intent) {
        super(intent);
    }
}
