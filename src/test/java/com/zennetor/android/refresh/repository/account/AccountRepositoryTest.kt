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
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var site: SiteStandIn
    private lateinit var cookieStorage: CookiesPreferencesImpl
    private lateinit var repository: AccountRepository

    @Before
    fun setUp() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication())
        site = SiteStandIn.start(0, File("stubs/site"))
        SiteConfig.setUrl(site.baseUrl())
        val dataStore = PreferenceDataStoreFactory.create { File(folder.root, "test.preferences_pb") }
        val domain = DomainProviderImpl()
        cookieStorage = CookiesPreferencesImpl(dataStore)
        val cookies = CookiesRepositoryImpl(object : DebugRepository {}, cookieStorage, Dispatchers.IO, domain)
        val client = NetworkModule.provideOkHttpClient(
            DomainInterceptor(domain), HttpHeaderInterceptor(VersionProvider()), CookieInterceptor(cookies),
            SensorDataInterceptor(), NetworkModule.provideHTTPLoggingInterceptor(),
        )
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
        assertTrue(cookieStorage.getCookie()!!.any { it.startsWith("m.Mscssid=") })

        val user = repository.accountStatus()!!
        assertEquals("ann@shop.example", user.email)
        assertEquals(UserSessionStatus.Authorized, user.sessionStatus)

        val signedInSession = cookieStorage.getCookie()!!.first { it.startsWith("m.Mscssid=") }
        repository.logout()
        assertFalse(cookieStorage.getCookie().orEmpty().any { it.startsWith("m.CustomerEmail=") || it == signedInSession })
        assertNull(repository.accountStatus())
    }

    @Test
    fun wrongPasswordIsRefused() = runBlocking {
        val response = repository.signIn(SignInRequest(email = "ann@shop.example", password = "nope", rememberMe = false))
        assertFalse(response.success)
        assertEquals(listOf("Invalid e-mail or password"), response.errors)
        assertNull(repository.accountStatus())
    }
}
