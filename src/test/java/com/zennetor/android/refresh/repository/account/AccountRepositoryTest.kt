/*
 * Builds an AccountRepositoryImpl over the OkHttp client and API service that NetworkModule's own
 * provider functions return, aimed through SiteConfig at a SiteStandIn on a free port, and checks
 * sign-in, sign-out, mailed one-time codes, password reset and account creation against it.
 * Cookies and account preferences share one Preferences DataStore file in a temporary folder.
 * Cookies set by one response are read back from cookieStorage and sent with later calls through
 * CookieInterceptor. The repository runs on Dispatchers.IO, and each test waits for it with
 * runBlocking.
 */
package com.zennetor.android.refresh.repository.account

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.context.AppContextHolder
import app.version.DomainProviderImpl
import app.version.VersionProvider
import com.zennetor.android.refresh.data.di.interceptors.CookieInterceptor
import com.zennetor.android.refresh.data.di.interceptors.DomainInterceptor
import com.zennetor.android.refresh.data.di.interceptors.HttpHeaderInterceptor
import com.zennetor.android.refresh.data.di.interceptors.SensorDataInterceptor
import com.zennetor.android.refresh.data.di.modules.NetworkModule
import com.zennetor.android.refresh.data.model.api.user.CreateAccountRequest
import com.zennetor.android.refresh.data.model.api.user.SignInRequest
import com.zennetor.android.refresh.data.model.storage.UserSessionStatus
import com.zennetor.android.refresh.repository.cookies.CookiesRepositoryImpl
import com.zennetor.android.refresh.repository.debug.DebugRepository
import com.zennetor.android.refresh.storage.account.AccountPreferencesImpl
import com.zennetor.android.refresh.storage.cookies.CookiesPreferencesImpl
import config.SiteConfig
import converter.AccountStatusConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import site.SiteStandIn
import java.io.File

/** The account repository, joined as the network and repository modules join it, against the site stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountRepositoryTest {
    /**
     * A fresh directory for each test, so every test starts with an empty DataStore file and no
     * cookies or account data from an earlier test.
     */
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var site: SiteStandIn
    /**
     * Kept as a field so that tests can read the stored cookies directly instead of through the
     * repository.
     */
    private lateinit var cookieStorage: CookiesPreferencesImpl
    private lateinit var repository: AccountRepository

    @Before
    fun setUp() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication())
        // Port 0 lets the system choose a free port; baseUrl() then gives the chosen address to
        // SiteConfig.
        site = SiteStandIn.start(0, File("stubs/site"))
        SiteConfig.setUrl(site.baseUrl())
        // Both preference classes get this one instance, because DataStore allows only one active
        // instance per file.
        val dataStore = PreferenceDataStoreFactory.create { File(folder.root, "test.preferences_pb") }
        val domain = DomainProviderImpl()
        cookieStorage = CookiesPreferencesImpl(dataStore)
        // An object with no overrides compiles only because every member of DebugRepository has a
        // default.
        val cookies = CookiesRepositoryImpl(object : DebugRepository {}, cookieStorage, Dispatchers.IO, domain)
        val client = NetworkModule.provideOkHttpClient(
            DomainInterceptor(domain), HttpHeaderInterceptor(VersionProvider()), CookieInterceptor(cookies),
            SensorDataInterceptor(), NetworkModule.provideHTTPLoggingInterceptor(),
        )
        // The base URL comes from the same domain provider that DomainInterceptor uses.
        val api = NetworkModule.provideApiService(client, NetworkModule.provideDomainUrl(domain))
        repository = AccountRepositoryImpl(api, Dispatchers.IO, cookies, AccountPreferencesImpl(dataStore), AccountStatusConverter())
    }

    @After
    fun tearDown() = site.stop()

    @Test
    fun signInReadsStatusWithStoredCookiesThenSignsOut() = runBlocking {
        assertEquals(false, repository.preSignIn().showCaptcha)
        val response = repository.signIn(SignInRequest(email = "ann@shop.example", password = "password1", rememberMe = false))
        assertTrue(response.success)
        assertEquals("C1001", response.customerId)
        // Shows that the session cookie from the sign-in response reached storage, which later
        // calls depend on.
        assertTrue(cookieStorage.getCookie()!!.any { it.startsWith("m.Mscssid=") })

        // Succeeds only if the stored cookies are sent with this request.
        val user = repository.accountStatus()!!
        assertEquals("ann@shop.example", user.email)
        assertEquals(UserSessionStatus.Authorized, user.sessionStatus)

        // The signed-in value is kept so that the check after logout can tell it apart from any
        // new m.Mscssid that the site may set.
        val signedInSession = cookieStorage.getCookie()!!.first { it.startsWith("m.Mscssid=") }
        repository.logout()
        // orEmpty() treats a null cookie list, where nothing is stored, as an empty one.
        assertFalse(cookieStorage.getCookie().orEmpty().any { it.startsWith("m.CustomerEmail=") || it == signedInSession })
        assertNull(repository.accountStatus())
    }

    @Test
    fun wrongPasswordIsRefused() = runBlocking {
        val response = repository.signIn(SignInRequest(email = "ann@shop.example", password = "nope", rememberMe = false))
        assertFalse(response.success)
        assertEquals(listOf("Invalid e-mail or password"), response.errors)
        // A refused sign-in must leave no signed-in status behind.
        assertNull(repository.accountStatus())
    }

    @Test
    fun forgotPasswordMailsAResetOnlyToAKnownAccount() = runBlocking {
        assertTrue(repository.forgotPassword("ann@shop.example"))
        assertEquals(1, site.mailsTo("ann@shop.example").size)
        // The answer is true either way; no mail goes to an address without an account.
        assertTrue(repository.forgotPassword("nobody@shop.example"))
        assertTrue(site.mailsTo("nobody@shop.example").isEmpty())
    }

    @Test
    fun mailedOneTimeCodeSignsIn() = runBlocking {
        // The repository returns the answer as the string "true", not a Boolean.
        assertEquals("true", repository.getOneTimeCode("bob@shop.example"))
        assertEquals("true", repository.resendOtp("bob@shop.example"))
        // The resend adds a second mail, so last() takes the newest one, and takeLast(6) treats
        // its final six characters as the code.
        val code = site.mailsTo("bob@shop.example").last().takeLast(6)
        // The password is left out, so sign-in rests only on the mailed code.
        val response = repository.signIn(SignInRequest(email = "bob@shop.example", rememberMe = false, emailcode = code))
        assertTrue(response.success)
        assertEquals("bob@shop.example", repository.accountStatus()!!.email)
    }

    @Test
    fun createdAccountSignsInAndItsAddressIsThenTaken() = runBlocking {
        val request = CreateAccountRequest("Cy", "Lee", "cy@shop.example", "secret9", false, false, "token")
        val created = repository.createAccount(request)
        assertEquals(true, created.success)
        // Ties creation to sign-in: the id that creation returns must match the customerId that a
        // later sign-in reports.
        assertEquals(created.CustomerId, repository.signIn(SignInRequest(email = "cy@shop.example", password = "secret9", rememberMe = false)).customerId)

        // The identical request is sent again, so the only difference is that the e-mail address
        // is now taken.
        val again = repository.createAccount(request)
        assertEquals(false, again.success)
        assertEquals("An account already uses that e-mail address", again.error)
    }
}
