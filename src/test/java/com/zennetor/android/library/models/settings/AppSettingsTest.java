/*
 * Pins two rules of AppSettings.parseJSON. Overrides are keyed by upper-cased URL and dropped when
 * they have no type. An unreadable flag stops parsing, so every field after it keeps its default.
 */
package com.zennetor.android.library.models.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zennetor.android.library.enumerator.CMSLinkType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The rules by which the site's settings JSON becomes the app's settings. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    @Test
    public void overridesAreKeyedByUpperCasedUrlAndNeedAType() throws Exception {
        AppSettings settings = AppSettings.parseJSON(new JSONObject(
                "{\"SessionTimeout\": 0, \"overrides\": [{\"url\": \"/sale\", \"type\": \"storefront\", \"nav\": \"n1\"}, {\"url\": \"/untyped\"}]}"));
        Map<String, UrlOverride> overrides = settings.getMissingGAPOverrides();
        assertEquals(1, overrides.size());
        // "/sale" is stored as "/SALE", and "/untyped" has no type and is dropped, which leaves 1
        // entry.
        assertEquals(CMSLinkType.StoreFront, overrides.get("/SALE").getType());
        assertEquals("n1", overrides.get("/SALE").getNav());
        // A timeout of zero cannot switch the timeout off.
        assertEquals(15, settings.getSessionTimeout());
    }

    @Test
    public void unreadableFlagEndsParsingAndLaterFieldsKeepTheirDefaults() throws Exception {
        AppSettings settings = AppSettings.parseJSON(new JSONObject(
                "{\"MinVersionMessage\": \"Update\", \"LessmanExperienceEnabled\": \"maybe\", \"SessionTimeout\": 30, \"overrides\": []}"));
        assertEquals("Update", settings.getMinVersionMessage());
        // "maybe" does not read as a boolean, so SessionTimeout 30 is never read and stays at 15,
        // and the overrides stay null rather than empty.
        assertEquals(15, settings.getSessionTimeout());
        assertNull(settings.getMissingGAPOverrides());
    }
}
