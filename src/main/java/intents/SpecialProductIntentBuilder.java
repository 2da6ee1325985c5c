package intents;

import android.content.Intent;

/**
 * Parameters of web pages and product pages.
 */
public class SpecialProductIntentBuilder extends IntentParams {
    public SpecialProductIntentBuilder(Intent intent) {
        super(intent);
    }
}
