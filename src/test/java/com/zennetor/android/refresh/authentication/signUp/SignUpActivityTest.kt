package com.zennetor.android.refresh.authentication.signUp

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.zennetor.android.library.helpers.auth.AccountRepoEntryPoint
import com.zennetor.android.refresh.data.model.api.user.SignInRequest
import config.SiteConfig
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import site.SiteStandIn
import java.io.File
import java.time.Duration

/**
 * Sign-up on its Compose screen, driven through the semantics tree with the frame clock paused: each step's fields,
 * then the reCAPTCHA page's token, create the account at the site stand-in. The tall screen keeps every field of a
 * step composed, as the step's focus request expects.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class SignUpActivityTest {
    private lateinit var site: SiteStandIn

    @Before
    fun setUp() {
        site = SiteStandIn.start(0, File("stubs/site"))
        SiteConfig.setUrl(site.baseUrl())
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun tearDown() = site.stop()

    private fun frames(n: Int = 20) = repeat(n) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }

    private fun root(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { root(view.getChildAt(it)) }
        else -> null
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun labelOf(node: SemanticsNode): String = all(node).mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }.joinToString("|")

    /** The node with the action that shows the text, scrolled to from the top of the form. */
    private fun <T> find(root: ViewRootForTest, action: androidx.compose.ui.semantics.SemanticsPropertyKey<T>, text: String): SemanticsNode {
        scroll(root, -5000f)
        repeat(20) {
            all(root.semanticsOwner.unmergedRootSemanticsNode).firstOrNull { it.config.contains(action) && labelOf(it).split("|").contains(text) }?.let { return it }
            scroll(root, 150f)
        }
        throw AssertionError("no $text")
    }

    /** Types into the field labelled so. */
    private fun type(root: ViewRootForTest, label: String, text: String) {
        find(root, SemanticsActions.SetText, label).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        frames(4)
    }

    /** Taps what shows the text. */
    private fun tap(root: ViewRootForTest, text: String) {
        find(root, SemanticsActions.OnClick, text).config[SemanticsActions.OnClick].action!!.invoke()
        frames()
    }

    private fun scroll(root: ViewRootForTest, by: Float) {
        all(root.semanticsOwner.unmergedRootSemanticsNode).filter { it.config.contains(SemanticsActions.ScrollBy) }
            .forEach { it.config[SemanticsActions.ScrollBy].action!!.invoke(0f, by) }
        frames(3)
    }

    @Test
    fun signUpFromItsScreenCreatesTheAccount() {
        val activity = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
        frames()
        val root = root(activity.window.decorView)!!
        // A bad e-mail address stops the first step with the field's error.
        type(root, "Email", "carol")
        tap(root, "NEXT")
        assertEquals("Invalid input", find(root, SemanticsActions.SetText, "Email").config[SemanticsProperties.Error])
        type(root, "Email", "carol@shop.example")
        type(root, "Password", "password3")
        tap(root, "NEXT")
        type(root, "First name", "Carol")
        type(root, "Last name", "Shopper")
        tap(root, "NEXT")

        // The reCAPTCHA step loads its page, whose execute() hands the bridge a token; Robolectric runs no script, so
        // the token goes to the bridge as the page would give it.
        val web = find(activity.window.decorView, WebView::class.java)!!
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("function execute()"))
        val bridge = shadowOf(web).getJavascriptInterface("Android")
        bridge.javaClass.getMethod("token", String::class.java).invoke(bridge, "0123456789abcdef0123456789abcdef")
        repeat(200) {
            if (activity.isFinishing) return@repeat
            Thread.sleep(25)
            frames(1)
        }
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)

        // The new account signs in.
        val repository = EntryPointAccessors.fromApplication(activity, AccountRepoEntryPoint::class.java).accountRepository()
        runBlocking { repository.signIn(SignInRequest(email = "carol@shop.example", password = "password3", rememberMe = false)) }
        assertEquals("carol@shop.example", runBlocking { repository.accountStatus() }!!.email)
    }

    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }
}
