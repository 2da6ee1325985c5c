package intents;

import android.content.Intent;

/**
 * Parameters of the home, search and category screens.
 */
public class HomeIntentBuilder extends IntentParams {
    public HomeIntentBuilder(Intent intent) {
        super(intent);
    }
}
