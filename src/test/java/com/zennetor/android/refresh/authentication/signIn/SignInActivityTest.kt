package com.zennetor.android.refresh.authentication.signIn

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.form.CheckBoxFieldDataState
import app.form.FieldType
import app.form.TextFieldDataState
import app.signin.state.LoginAction
import app.signin.state.SignInEffect
import app.signin.state.SignInState
import config.SiteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import site.SiteStandIn
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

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
    fun signingInSucceeds() {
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
    }
}
