/*
 * Asks a fixed list of parsers in turn and keeps the first non-null Deeplink; null means no parser
 * recognised the string.
 */
package app.deeplink;

import android.content.Context;

import app.deeplink.api.DeeplinkParser;

public class CompositeDeeplinkParser implements DeeplinkParser {
    /**
     * ExternalDeeplinkParser goes first, so ImagePickerOptions only sees strings it returned null
     * for: those with another scheme, unparseable ones, or ones with a null product, shop or
     * checkout segment.
     */
    private final DeeplinkParser[] parsers = {
            new ExternalDeeplinkParser(),
            new ImagePickerOptions()
    };

    // Returns the first result any parser produces, in order.
    @Override
    public Deeplink parse(Context context, String uriString) {
        for (DeeplinkParser parser : parsers) {
            Deeplink deeplink = parser.parse(context, uriString);
            if (deeplink != null) {
                return deeplink;
            }
        }
        return null;
    }
}
