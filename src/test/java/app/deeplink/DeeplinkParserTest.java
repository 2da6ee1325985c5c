/*
 * Checks that the composite parser turns app-scheme links into typed deeplinks and accepts web
 * links only on the configured site. The context holder and the site URL are set before the parser
 * is built, and the web cases below depend on that URL.
 */
package app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import app.context.AppContextHolder;

import com.zennetor.android.library.enumerator.DeeplinkType;

import config.SiteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeeplinkParserTest {

    @Test
    public void appLinksAndSiteWebLinksAreRead() {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(context);
        SiteConfig.setUrl("https://www.shop.example");
        CompositeDeeplinkParser parser = new CompositeDeeplinkParser();

        Deeplink product = parser.parse(context, "hsnapp://product/slug/123");
        assertEquals(DeeplinkType.Product, product.getType());
        assertEquals("123", product.getUrl());
        assertEquals(DeeplinkType.Account, parser.parse(context, "hsnapp://myaccount/orders/5").getType());
        // A host the parser does not know still gives a deeplink, falling back to the PopToRoot
        // type rather than null.
        assertEquals(DeeplinkType.PopToRoot, parser.parse(context, "hsnapp://no-such-host").getType());

        Deeplink web = parser.parse(context, "https://www.shop.example/content/sale?promo=1");
        assertEquals(DeeplinkType.WebPage, web.getType());
        // The web deeplink keeps the path and query and drops the scheme and host of the
        // configured site.
        assertEquals("/content/sale?promo=1", web.getUrl());
        // Another host or a scheme that is not web gives null rather than a fallback type.
        assertNull(parser.parse(context, "https://other.example/content/sale"));
        assertNull(parser.parse(context, "mailto:someone@shop.example"));
    }
}
