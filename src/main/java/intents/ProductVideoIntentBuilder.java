package intents;

import android.content.Intent;

/**
 * Parameters of the product video screen.
 */
public class ProductVideoIntentBuilder extends IntentParams {
    public ProductVideoIntentBuilder(Intent intent) {
        super(intent);
    }
}
