/*
 * Runs SignInActivity and SignInViewModel against a site served from files, started fresh for each
 * test, with SiteConfig pointed at its address. One test seeds the credential data store and
 * installs a software AndroidKeyStore provider so that key generation works on the JVM. It then
 * steps frame by frame until the e-mail field fills and a biometric fragment appears. The other
 * test drives the view model's events through a login and collects its effects. It then signs out
 * through AuthFlowOrchestrator, checking the AccountRepository from the Hilt graph before and
 * after.
 */
package com.zennetor.android.refresh.authentication.signIn

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.form.CheckBoxFieldDataState
import app.form.FieldType
import app.form.TextFieldDataState
import app.signin.state.LoginAction
import app.signin.state.SignInEffect
import app.signin.state.SignInState
import com.zennetor.android.library.helpers.auth.AccountRepoEntryPoint
import com.zennetor.android.library.helpers.auth.AuthFlowOrchestrator
import app.cookie.SessionCookies
import config.SiteConfig
import dagger.hilt.android.EntryPointAccessors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.zennetor.android.refresh.authentication.biometric.getDataStore
import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.time.Duration
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import site.SiteStandIn
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * The sign-in screen as the app creates it: Hilt injects it and makes its view model, which signs in at the site
 * stand-in; shown with the frame clock paused, its start action fills in the saved e-mail and offers biometric sign-in.
 */
@RunWith(RobolectricTestRunner::class)
class SignInActivityTest {
    /**
     * Started before and stopped after every test, so no session carries from one test to the
     * next.
     */
    private lateinit var site: SiteStandIn

    @Before
    fun setUp() {
        site = SiteStandIn.start(0, File("stubs/site"))
        // Points the app's site address at this server, so sign-in and sign-out calls reach it.
        SiteConfig.setUrl(site.baseUrl())
    }

    @After
    fun tearDown() = site.stop()

    @Test
    @Config(qualifiers = "w411dp-h2000dp")
    fun startActionFillsTheSavedEmailAndOffersBiometricSignIn() {
        // An earlier sign-in saved the login info: the credential store holds its hint and its sealed blob.
        val app = RuntimeEnvironment.getApplication()
        // runBlocking waits until the edit is written, so the screen finds the saved values when
        // it starts.
        runBlocking {
            app.getDataStore().edit {
                it[stringPreferencesKey("cred_username_hint")] = "ann@shop.example"
                it[stringPreferencesKey("cred_blob_enc")] = "c2VhbGVk"
                it[stringPreferencesKey("cred_blob_iv")] = "aXY="
            }
        }
        // The provider must be installed before the screen starts, and it is removed in finally so
        // that later tests in the same JVM never see it.
        Security.addProvider(SoftwareKeyStore)
        try {
            signInScreenStarts()
        } finally {
            Security.removeProvider(SoftwareKeyStore.name)
        }
    }

    private fun signInScreenStarts() {
        // With the frame clock paused, frames advance only as idleFor moves the looper clock, here
        // 16 ms per step.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[SignInViewModel::class.java]
        var email = ""
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            // Until the view model reaches DefaultState the loop moves on to the next frame; it
            // stops at the first non-empty e-mail, or after 200 rounds.
            val form = viewModel.state.value as? SignInState.DefaultState ?: continue
            email = (form.fields.first { it.fieldType == FieldType.TextType.Email } as TextFieldDataState).value
            if (email.isNotEmpty()) break
            Thread.sleep(10)
        }
        assertEquals("ann@shop.example", email)
        // The biometric offer unseals the saved login with a key from the keystore and opens the system's prompt.
        for (i in 0 until 200) {
            // Biometric fragments are recognised by their package prefix among the activity's
            // fragments.
            if (activity.supportFragmentManager.fragments.any { it.javaClass.name.startsWith("androidx.biometric") }) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
        assertTrue(activity.supportFragmentManager.fragments.any { it.javaClass.name.startsWith("androidx.biometric") })
    }

    /** A software stand-in, for the host, of Android's keystore: AES keys made by its key generator, kept by alias. */
    private object SoftwareKeyStore : Provider("AndroidKeyStore", "1.0", "software keystore for the test host") {
        /**
         * Hands back the single instance if the provider is ever deserialized.
         */
        private fun readResolve(): Any = SoftwareKeyStore
        /**
         * Shared by Store and Generator, so a key the generator makes is found by the store under
         * its alias; being held by an object, it lasts for the JVM rather than for one test.
         */
        val secretKeys = HashMap<String, SecretKey>()

        init {
            // The JCA looks up these class names and creates the classes by reflection, which is
            // why Store and Generator are public nested classes with no-argument constructors.
            put("KeyStore.AndroidKeyStore", Store::class.java.name)
            put("KeyGenerator.AES", Generator::class.java.name)
        }

        class Store : KeyStoreSpi() {
            /**
             * Only secret keys are kept: certificate lookups return null, and raw-key or
             * certificate entries throw.
             */
            override fun engineGetKey(alias: String, password: CharArray?): Key? = secretKeys[alias]
            override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
            override fun engineGetCertificate(alias: String): Certificate? = null
            override fun engineGetCreationDate(alias: String): Date? = null
            override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) {
                secretKeys[alias] = key as SecretKey
            }
            override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) = throw UnsupportedOperationException()
            override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
            override fun engineDeleteEntry(alias: String) { secretKeys.remove(alias) }
            override fun engineAliases(): Enumeration<String> = Collections.enumeration(secretKeys.keys)
            override fun engineContainsAlias(alias: String) = secretKeys.containsKey(alias)
            override fun engineSize() = secretKeys.size
            override fun engineIsKeyEntry(alias: String) = secretKeys.containsKey(alias)
            override fun engineIsCertificateEntry(alias: String) = false
            override fun engineGetCertificateAlias(cert: Certificate): String? = null
            /**
             * Nothing is persisted, because load and store do nothing, so the store lives only in
             * memory.
             */
            override fun engineStore(stream: OutputStream?, password: CharArray?) {}
            override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        }

        class Generator : KeyGeneratorSpi() {
            private var alias = ""
            override fun engineInit(random: SecureRandom?) {}
            /**
             * The alias comes from the KeyGenParameterSpec the caller passes, and any other kind
             * of spec throws ClassCastException.
             */
            override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
                alias = (params as KeyGenParameterSpec).keystoreAlias
            }
            override fun engineInit(keysize: Int, random: SecureRandom?) {}
            /**
             * Makes a real 256-bit AES key with the JDK's SunJCE provider and records it under the
             * alias from the last spec-based init; the other inits leave the alias as it was,
             * empty at first.
             */
            override fun engineGenerateKey(): SecretKey =
                KeyGenerator.getInstance("AES", "SunJCE").apply { init(256) }.generateKey().also { secretKeys[alias] = it }
        }
    }

    @Test
    fun signingInThenOutThroughTheGraph() {
        // Only create() is run, which is enough for the activity to be injected and its view model
        // made without showing it.
        val activity = Robolectric.buildActivity(SignInActivity::class.java).create().get()
        assertNotNull(activity.credentialManager)
        val viewModel = ViewModelProvider(activity)[SignInViewModel::class.java]
        val effects = mutableListOf<SignInEffect>()
        // Collecting on Dispatchers.Unconfined starts at once on this thread, so the collector is
        // already running when the login emits.
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.effects.collect { effects.add(it) } }
        // form() reads the current state on every call, since each event can replace the state and
        // its field objects.
        fun form() = viewModel.state.value as SignInState.DefaultState
        fun text(type: FieldType.TextType) = form().fields.first { it.fieldType == type } as TextFieldDataState
        viewModel.onEvent(LoginAction.TextFieldValueChanged("ann@shop.example", text(FieldType.TextType.Email)))
        viewModel.onEvent(LoginAction.TextFieldValueChanged("password1", text(FieldType.TextType.Password)))
        val rememberMe = form().fields.first { it is CheckBoxFieldDataState } as CheckBoxFieldDataState
        viewModel.onEvent(LoginAction.FieldValidated(false, rememberMe))
        viewModel.onEvent(LoginAction.Login)
        // Waits up to 200 rounds of 25 ms for the first effect; exactly one SignInSuccess is
        // expected.
        for (i in 0 until 200) {
            if (effects.isNotEmpty()) break
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf(SignInEffect.SignInSuccess), effects)

        // The graph's one repository, as the sign-in flow's entry point hands it out, sees that session; signing out
        // through the flow ends it.
        val repository = EntryPointAccessors.fromApplication(activity, AccountRepoEntryPoint::class.java).accountRepository()
        // accountStatus is a suspend call, so runBlocking waits for its result, which must be
        // non-null while signed in.
        assertEquals("ann@shop.example", runBlocking { repository.accountStatus() }!!.email)
        val signedOut = CountDownLatch(1)
        // By the time a user signs out, the app's web pages have set up the cookie manager that sign-out clears.
        SessionCookies.getCookieManager()
        // signOut reports through the two listeners; an error is only printed, so a failure shows
        // up as the latch never reaching zero.
        AuthFlowOrchestrator(SiteConfig.getAuthUrl(), activity).signOut(
            object : AuthFlowOrchestrator.CompletionListener { override fun onComplete() = signedOut.countDown() },
            object : AuthFlowOrchestrator.ErrorListener { override fun onError(error: Throwable) = error.printStackTrace() })
        // Each round waits 25 ms on the latch and then drains the main looper, in case completion
        // is posted to the main thread.
        for (i in 0 until 200) {
            if (signedOut.await(25, TimeUnit.MILLISECONDS)) break
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(0, signedOut.count)
        // Once signed out, the same repository reports no account status.
        assertNull(runBlocking { repository.accountStatus() })
    }
}
