/*
 * Launches the sign-in and sign-up screens for a result and turns what comes back into a Result
 * for the caller. A start method stores the caller's callback in a single slot. The host must then
 * forward onActivityResult, which maps the request code to a flow and clears the slot. It then
 * reports success or cancellation, cookies parsed from the cookie store and an optional web path.
 * hasSession becomes true only after loadCustomerAfterAuth has run on this instance and a
 * non-blank session id exists. signOut runs in the background scope.
 */
package com.zennetor.android.library.helpers.auth

import app.analytics.Analytics2
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.webkit.CookieManager
import androidx.fragment.app.Fragment
import callbacks.CustomerCallback
import com.zennetor.android.library.helpers.gapcommand.models.DorvaLiaCustomerData
import com.zennetor.android.library.models.bo.CustomerBO
import com.zennetor.android.refresh.authentication.signIn.SignInActivity
import com.zennetor.android.refresh.authentication.signUp.SignUpActivity
import com.zennetor.android.refresh.repository.account.AccountRepository
import com.zennetor.android.refresh.shared.CheckoutType
import config.SiteConfig
import app.cookie.SessionCookies
import app.customer.CustomerService
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.Logger
import recorder.Recorder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Orchestrates the sign-in and sign-up flows.
 * Host apps provide context/activity and listen to [Result].
 */
class AuthFlowOrchestrator(
    private val baseUrlForCookieRead: String,
    private val appContext: Context
) {
    /**
     * The flow is chosen in onActivityResult from the request code, not from anything in the
     * returned Intent.
     */
    enum class AuthFlowType { SignIn, SignUp }

    /**
     * OpenWebView is the only variant and is built only for result code AUTH_RESULT_NEXT_WEB when
     * the path extra is present.
     */
    sealed class NextStep {
        data class OpenWebView(override val path: String) : NextStep()
        abstract val path: String
    }

    /**
     * For a result code that is neither OK nor CANCELED, both flags are false. For example, 24001
     * gives success=false, cancelled=false with nextStep possibly set.
     */
    data class Result(
        val flow: AuthFlowType,
        val success: Boolean,
        val cancelled: Boolean,
        val cookies: Map<String, String>,
        val nextStep: NextStep?
    )

    fun interface ResultCallback { fun onResult(result: Result) }
    interface CompletionListener { fun onComplete() }
    interface ErrorListener { fun onError(error: Throwable) }

    /**
     * Set only by loadCustomerAfterAuth and cleared nowhere in this class, including signOut.
     */
    private var authRequested = false
    /**
     * Holds one callback. Starting a second flow before the first result replaces it, so only the
     * latest caller is notified.
     */
    private var pendingCallback: ResultCallback? = null
    /**
     * SupervisorJob keeps one failed signOut coroutine from cancelling the scope for later calls.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Resolved through the Hilt entry point on first use, which is the first signOut.
     */
    private val accountRepository: AccountRepository by lazy {
        EntryPointAccessors.fromApplication(
            appContext.applicationContext,
            AccountRepoEntryPoint::class.java
        ).accountRepository()
    }

    /**
     * Initializes the recorder once with the API host before an auth screen is started.
     */
    private fun initRecorder(context: Context) {
        // The flag lives in the companion object, so it is shared by all instances. A caller that
        // loses the compareAndSet returns at once, even while another caller is still
        // initializing.
        if (!recorderInitialized.compareAndSet(false, true)) return

        runCatching {
            val app = context.applicationContext as? Application
                ?: throw IllegalStateException("Application context is not an Application")
            val recorderHostName = SiteConfig.getHSNApiUrl()
                .trim()
                .removeSuffix("/")
            Recorder.initialize(app, recorderHostName)
            Recorder.setLevel(5)
        }.onFailure {
            // Allow retry on next attempt if initialization failed
            recorderInitialized.set(false)
        }
    }

    /**
     * The callback is stored before the screen launches so that onActivityResult can find it.
     */
    fun startSignIn(host: Activity, callback: ResultCallback, source: CheckoutType) {
        pendingCallback = callback
        initRecorder(host.applicationContext)
        host.startActivityForResult(
            Intent(host, SignInActivity::class.java)
                .putExtra(EXTRA_AUTH_SOURCE, source.name),
            AUTH_REQUEST_CODE_SIGN_IN
        )
    }

    fun startSignInFromFragment(host: Fragment, callback: ResultCallback, source: CheckoutType) {
        pendingCallback = callback
        // A detached fragment has no activity, so nothing is launched.
        val activity = host.activity ?: return
        initRecorder(activity.applicationContext)
        host.startActivityForResult(
            Intent(activity, SignInActivity::class.java)
                .putExtra(EXTRA_AUTH_SOURCE, source.name),
            AUTH_REQUEST_CODE_SIGN_IN
        )
    }

    fun startSignUp(host: Fragment, callback: ResultCallback, source: CheckoutType, isBackEnabled: Boolean) {
        pendingCallback = callback
        val activity = host.activity ?: return
        initRecorder(activity.applicationContext)
        host.startActivityForResult(
            Intent(activity, SignUpActivity::class.java)
                .putExtra(EXTRA_AUTH_SOURCE, source.name)
                .putExtra("IS_BACK_ENABLED", isBackEnabled),
            AUTH_REQUEST_CODE_SIGN_UP
        )
    }

    /**
     * Any exception from the cookie helpers yields false instead of propagating.
     */
    fun hasSession(): Boolean {
        return runCatching {
            SessionCookies.initCookieManager()
            val mscssid = SessionCookies.getMscssid()
            !mscssid.isNullOrBlank() && authRequested
        }.getOrDefault(false)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val flow = when (requestCode) {
            AUTH_REQUEST_CODE_SIGN_IN -> AuthFlowType.SignIn
            AUTH_REQUEST_CODE_SIGN_UP -> AuthFlowType.SignUp
            else -> return false
        }
        // The slot is cleared before the callback runs, so a result with no stored callback
        // returns true but reports nothing.
        val callback = pendingCallback
        pendingCallback = null
        val success = resultCode == Activity.RESULT_OK
        val cancelled = resultCode == Activity.RESULT_CANCELED
        // A missing path extra leaves nextStep null even for the web result code.
        val nextStep = if (resultCode == AUTH_RESULT_NEXT_WEB) {
            data?.getStringExtra(EXTRA_CHECKOUT_WEB_PATH)?.let { NextStep.OpenWebView(it) }
        } else null
        // readSessionCookies can block the calling thread for up to 1500 ms while cookies load.
        callback?.onResult(Result(flow, success, cancelled, readSessionCookies(), nextStep))
        return true
    }

    fun loadCustomerAfterAuth(callback: CustomerCallback?) {
        // The flag is set before the load, so it stays true even if the load fails.
        authRequested = true
        loadCustomer(callback)
    }

    private fun loadCustomer(callback: CustomerCallback?) {
        CustomerService.getInstance().loadCustomer(object : CustomerCallback {
            override fun onError(exception: Exception?) {
                callback?.onError(exception)
                Logger.error("loadCustomerData", "Customer Load call returned an error", exception)
            }

            override fun onSuccess(customerCO: CustomerBO?) {
                // The caller is notified before the analytics event is tracked. A null customer
                // still tracks an event with null fields.
                callback?.onSuccess(customerCO)
                val eventData = DorvaLiaCustomerData()
                eventData.setCustID(customerCO?.customerId)
                eventData.setCustEmail(customerCO?.email)
                eventData.setCustFirstName(customerCO?.name)
                eventData.setNextUrl("")
                Analytics2.getInstance().trackEvent("logged in", eventData)
            }
        })
    }

    fun signOut(onComplete: CompletionListener?, onError: ErrorListener?) {
        // Listeners are invoked on a Dispatchers.Default thread, not the main thread.
        scope.launch {
            // The steps run in order, and the first exception skips the rest. For example, a throw
            // from clearCookies means logout never runs and onError is called.
            runCatching {
                Analytics2.getInstance().onSignOut()
                SessionCookies.clearCookies()
                accountRepository.logout()
            }.onSuccess {
                onComplete?.onComplete()
            }.onFailure { error ->
                onError?.onError(error)
            }
        }
    }

    /**
     * Any Throwable during the load or parsing yields an empty map.
     */
    private fun readSessionCookies(): Map<String, String> {
        return try {
            SessionCookies.initCookieManager()
            awaitCookies(SessionCookies.loadCookiesAsync(baseUrlForCookieRead))
            // The first non-null source wins: the helper's manager, then the last cookies the
            // helper saw, then the WebView CookieManager.
            val rawCookie =
                SessionCookies.getCookieManager()?.getCookie(baseUrlForCookieRead)
                    ?: SessionCookies.getLastCookies()
                    ?: CookieManager.getInstance().getCookie(baseUrlForCookieRead)
                ?: return emptyMap()
            // "a=1; b=x=y; =z; c" yields a->1 and b->"x=y". "=z" has '=' at index 0 and "c" has
            // none, so both are dropped. A repeated name keeps its last value.
            val cookieMap = rawCookie.split(";")
                .mapNotNull { part ->
                    val trimmed = part.trim()
                    val idx = trimmed.indexOf('=')
                    if (idx <= 0) return@mapNotNull null
                    val name = trimmed.substring(0, idx).trim()
                    val value = trimmed.substring(idx + 1).trim()
                    if (name.isEmpty()) null else name to value
                }
                .toMap()
                .toMutableMap()
            // These keys are added alongside the parsed cookies, and a non-blank helper value
            // replaces any same-named entry.
            SessionCookies.getMscssid()?.takeIf { it.isNotBlank() }?.let { cookieMap["m.Mscssid"] = it }
            SessionCookies.getCustomerEmail()?.takeIf { it.isNotBlank() }?.let { cookieMap["m.CustomerEmail"] = it }
            cookieMap
        } catch (_: Throwable) {
            emptyMap()
        }
    }

    // Waits a bounded time for the asynchronous cookie load; failures are ignored.
    private fun awaitCookies(latch: CountDownLatch?) {
        // Continues whether the latch counted down or timed out. A null latch skips the wait.
        runCatching { latch?.await(1500, TimeUnit.MILLISECONDS) }
    }

    companion object {
        /**
         * The two request codes map to the flows; any other code makes onActivityResult return
         * false for the host to handle.
         */
        private const val AUTH_REQUEST_CODE_SIGN_IN = 9101
        private const val AUTH_REQUEST_CODE_SIGN_UP = 9102
        private const val AUTH_RESULT_NEXT_WEB = 24001
        private const val EXTRA_AUTH_SOURCE = "com.zennetor.auth.EXTRA_AUTH_SOURCE"
        private const val EXTRA_CHECKOUT_WEB_PATH = "com.zennetor.auth.EXTRA_CHECKOUT_WEB_PATH"

        /**
         * A static flag, so the Recorder is set up at most once per process unless an attempt
         * fails and resets it.
         */
        private val recorderInitialized = AtomicBoolean(false)
    }
}
