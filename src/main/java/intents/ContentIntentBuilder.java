package intents;

import android.content.Intent;

/**
 * Parameters of content and page-layout screens.
 */
public class ContentIntentBuilder extends HomeIntentBuilder {
    public ContentIntentBuilder(Intent intent) {
        super(intent);
    }
}
