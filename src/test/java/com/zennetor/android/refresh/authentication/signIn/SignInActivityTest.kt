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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
 * stand-in. The screen is only created, not shown, because Robolectric never settles the spinner's endless animation.
 */
@RunWith(RobolectricTestRunner::class)
class SignInActivityTest {
    private lateinit var site: SiteStandIn

    @Before
    fun setUp() {
        site = SiteStandIn.start(0, File("stubs/site"))
        SiteConfig.setUrl(site.baseUrl())
    }

    @After
    fun tearDown() = site.stop()

    @Test
    fun signingInThenOutThroughTheGraph() {
        val activity = Robolectric.buildActivity(SignInActivity::class.java).create().get()
        assertNotNull(activity.credentialManager)
        val viewModel = ViewModelProvider(activity)[SignInViewModel::class.java]
        val effects = mutableListOf<SignInEffect>()
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.effects.collect { effects.add(it) } }
        fun form() = viewModel.state.value as SignInState.DefaultState
        fun text(type: FieldType.TextType) = form().fields.first { it.fieldType == type } as TextFieldDataState
        viewModel.onEvent(LoginAction.TextFieldValueChanged("ann@shop.example", text(FieldType.TextType.Email)))
        viewModel.onEvent(LoginAction.TextFieldValueChanged("password1", text(FieldType.TextType.Password)))
        val rememberMe = form().fields.first { it is CheckBoxFieldDataState } as CheckBoxFieldDataState
        viewModel.onEvent(LoginAction.FieldValidated(false, rememberMe))
        viewModel.onEvent(LoginAction.Login)
        for (i in 0 until 200) {
            if (effects.isNotEmpty()) break
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf(SignInEffect.SignInSuccess), effects)

        // The graph's one repository, as the sign-in flow's entry point hands it out, sees that session; signing out
        // through the flow ends it.
        val repository = EntryPointAccessors.fromApplication(activity, AccountRepoEntryPoint::class.java).accountRepository()
        assertEquals("ann@shop.example", runBlocking { repository.accountStatus() }!!.email)
        val signedOut = CountDownLatch(1)
        // By the time a user signs out, the app's web pages have set up the cookie manager that sign-out clears.
        SessionCookies.getCookieManager()
        AuthFlowOrchestrator(SiteConfig.getAuthUrl(), activity).signOut(
            object : AuthFlowOrchestrator.CompletionListener { override fun onComplete() = signedOut.countDown() },
            object : AuthFlowOrchestrator.ErrorListener { override fun onError(error: Throwable) = error.printStackTrace() })
        for (i in 0 until 200) {
            if (signedOut.await(25, TimeUnit.MILLISECONDS)) break
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(0, signedOut.count)
        assertNull(runBlocking { repository.accountStatus() })
    }
}
