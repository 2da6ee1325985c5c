package app.analytics;

import static app.deeplink.DeepLinkScreensTest.follow;
import static app.deeplink.DeepLinkScreensTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adobe.marketing.mobile.MobileCore;
import com.localytics.androidx.Localytics;
import com.solsario.inked.MIClient;
import com.zennetor.android.refresh.data.model.api.user.SignInRequest;
import com.zennetor.android.library.helpers.auth.AccountRepoEntryPoint;
import com.zennetor.android.refresh.repository.account.AccountRepository;
import com.zennetor.android.library.activities.shared.PageLayoutOrGridActivity;
import com.zennetor.android.library.activities.shared.productgrid.ProductGridListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import dagger.hilt.android.EntryPointAccessors;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import io.constructor.core.ConstructorIo;
import site.SiteRule;

/** The app's trackers, as the app registers them: a signed-in customer's category link reaches each of them. */
@RunWith(RobolectricTestRunner.class)
public class TrackersTest {
    @Rule
    public final SiteRule site = new SiteRule();

    @Before
    public void setUp() throws Exception {
        MIClient.a.getEvents().clear();
        ConstructorIo.INSTANCE.getEvents().clear();
        MobileCore.getEvents().clear();
    }

    @Test
    public void aGridReachesEachRegisteredTracker() throws Exception {
        AccountRepository account = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), AccountRepoEntryPoint.class).accountRepository();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, done) -> account.signIn(new SignInRequest("ann@shop.example", "password1", false, null, null), done));
        Object grid = follow(open("hsnapp://shop/beauty"), PageLayoutOrGridActivity.class).getComponent().getClassName();
        assertEquals(ProductGridListActivity.class.getName(), grid);

        // MovableInk is told the category's layout, Constructor.io the category viewed.
        assertTrue(MIClient.a.getEvents().toString(), MIClient.a.getEvents().stream().anyMatch(e -> e.getFirst().equals("category")));
        assertTrue(ConstructorIo.INSTANCE.getEvents().toString(), ConstructorIo.INSTANCE.getEvents().stream()
                .anyMatch(e -> e.getFirst().equals("input_focus") && e.getSecond().equals(List.of("beauty"))));
        // Adobe is told the customer's identity.
        assertTrue(MobileCore.getEvents().stream().anyMatch(e -> e[1].equals("customerIdentity")
                && ((Map<?, ?>) e[2]).get("customer_id").equals("C1001")));
        // Localytics is told the signed-in customer.
        assertEquals("C1001", Localytics.customer.get("id"));
        assertEquals("C1001", Localytics.profile.get("org:hsn_customerId"));
    }
}
