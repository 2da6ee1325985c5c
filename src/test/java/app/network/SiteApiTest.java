/*
 * Runs the app's own request code against the site from the rule: Volley requests parsed by
 * GsonRequest, the navigation loader, UrlBuilder addresses and the customer service. Asynchronous
 * results land in an AtomicReference, and await polls it while idling the main looper so that
 * posted deliveries run. The app context is handed over before each test, ahead of any request.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zennetor.android.library.enumerator.CustomerState;
import com.zennetor.android.library.enumerator.ProductGridSortType;
import com.zennetor.android.library.helpers.navigation.TopLevelMenu;
import com.zennetor.android.library.models.bo.CustomerBO;
import com.zennetor.android.library.models.navigation.MenuSection;
import com.zennetor.android.library.models.pagelayout.PageLayout;
import com.zennetor.android.library.models.pagelayout.ProductWidget;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.context.AppContextHolder;
import app.customer.CustomerService;
import app.data.loader.NavigationLoader;
import app.request.retry.GsonRequest;
import app.urls.UrlBuilder;
import callbacks.CustomerCallback;
import config.SiteConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import site.SiteRule;

/** The app's own request code against the site stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class SiteApiTest {
    @Rule
    public final SiteRule site = new SiteRule();

    @Before
    public void setUp() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
    }

    /**
     * Polls up to 200 times, 25 ms apart, idling the main looper each round; it returns null if
     * nothing arrived, which callers then assert on.
     */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    /**
     * Queues a GsonRequest with the auth headers that parses the body into the given type and
     * stores it. A request error throws AssertionError from its delivery, failing the test instead
     * of leaving await to time out with null.
     */
    private <T> T get(String url, Class<T> type) throws InterruptedException {
        final AtomicReference<T> result = new AtomicReference<>();
        RequestQueues.getInstance(RuntimeEnvironment.getApplication()).add(new GsonRequest<T>(url, type,
                AuthHeaders.getHeaders(), new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                result.set(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                throw new AssertionError(error);
            }
        }));
        return await(result);
    }

    @Test
    public void navigationMenuListsTheDepartments() throws Exception {
        TopLevelMenu menu = get(SiteConfig.getBaseUrl() + "/api/navigation/home", TopLevelMenu.class);
        // The site's menu has five sections; the first, Kitchen, holds two entries.
        assertEquals(5, menu.menuSections.size());
        assertEquals("Kitchen", menu.menuSections.get(0).getName());
        assertEquals(2, menu.menuSections.get(0).getSubMenu().size());
    }

    @Test
    public void navigationLoaderParsesTheMenuAndRecordsAFailedFetch() {
        // loadInBackground is called directly on the test thread, so it runs to the end before the
        // checks.
        NavigationLoader loader = new NavigationLoader(RuntimeEnvironment.getApplication(), false, "HF");
        List<MenuSection> sections = loader.loadInBackground().getMenu().getMenuSections();
        assertFalse(loader.hasError());
        assertEquals(5, sections.size());
        assertEquals("Kitchen", sections.get(0).getName());
        assertEquals(2, sections.get(0).getSubMenu().size());

        // Pointing the site at a path that does not exist makes the fetch fail; the loader returns
        // null and records the error instead of throwing.
        SiteConfig.setUrl(site.baseUrl() + "/missing");
        NavigationLoader missing = new NavigationLoader(RuntimeEnvironment.getApplication(), false, "HF");
        assertNull(missing.loadInBackground());
        assertTrue(missing.hasError());
    }

    @Test
    public void pageLayoutsPageAndSortTheCatalogue() throws Exception {
        PageLayout home = get(UrlBuilder.homeLayoutUrl(), PageLayout.class);
        assertTrue(home.getHasGridPromo());
        // The home layout's second cell holds a widget with five products.
        assertEquals(5, home.getLayout().getCells().get(1).getWidget().getProductWidgets().size());

        // Take 2 from skip 0, sorted by price high to low; the product count is the department's
        // total of 14, not the page size.
        PageLayout first = get(UrlBuilder.allLayoutUrl("kitchen", 2, 0, ProductGridSortType.PriceHighToLow, null), PageLayout.class);
        assertEquals(14, first.getProductCount());
        List<ProductWidget> page = first.getProductWidgets();
        assertEquals(2, page.size());
        assertTrue(price(page.get(0)) >= price(page.get(1)));
        // Skip 12 with take 2 is the last page, since 12 + 2 = 14.
        PageLayout last = get(UrlBuilder.allLayoutUrl("kitchen", 2, 12, ProductGridSortType.PriceHighToLow, null), PageLayout.class);
        assertEquals(2, last.getProductWidgets().size());
        // The first page's second price is at least the last page's first price, so the descending
        // order holds across pages and not just within one.
        assertTrue(price(page.get(1)) >= price(last.getProductWidgets().get(0)));

        // A department that the site does not have is not found.
        assertEquals(404, ((HttpURLConnection) new URL(UrlBuilder.allLayoutUrl("garden", 12, 0, null, null)).openConnection()).getResponseCode());
    }

    private static double price(ProductWidget widget) {
        // Drops the leading character of the tier-1 price text before parsing the rest as a
        // number.
        return Double.parseDouble(widget.getPrice().getTier1().substring(1));
    }

    @Test
    public void customerOfASignedOutSessionIsCold() throws Exception {
        final AtomicReference<CustomerBO> customer = new AtomicReference<>();
        // With nobody signed in, the loaded customer is Cold with a bag count of zero.
        CustomerService.getInstance().loadCustomer(new CustomerCallback() {
            @Override
            public void onError(Exception error) {
                throw new AssertionError(error);
            }

            @Override
            public void onSuccess(CustomerBO loaded) {
                customer.set(loaded);
            }
        });
        assertNotNull(await(customer));
        assertEquals(CustomerState.Cold, customer.get().customerState);
        assertEquals(Integer.valueOf(0), customer.get().bagItemCount);
    }
}
