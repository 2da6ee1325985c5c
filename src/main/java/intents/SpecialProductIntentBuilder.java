package intents;

import android.content.Intent;

/**
 * Parameters of web pages and product pages. Today's special is named by its openers under other
 * names for the same values: the drawer gives its page as the source and its address as the
 * title, a search its page as the slug, a deep link its page as the path and its address as the
 * url; each is kept under the one key that the screen reads.
 */
public class SpecialProductIntentBuilder extends IntentParams {
    public SpecialProductIntentBuilder(Intent intent) {
        super(intent);
    }

    @Override
    public void setSource(String value) {
        setPath(value);
    }

    @Override
    public void setSlug(String value) {
        setPath(value);
    }

    @Override
    public void setTitle(String value) {
        setUrl(value);
    }
}
