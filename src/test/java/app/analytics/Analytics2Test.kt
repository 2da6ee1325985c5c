/*
 * Checks how the Analytics2 hub routes calls among its registered trackers. The trackers are JDK
 * dynamic proxies that record each call as name.method(args) in one shared list. The test
 * registers trackers of two kinds plus a disabled one and asserts which tracker receives which
 * call. It also asserts that nothing is recorded while setActive(false) is in effect.
 */
package app.analytics

import app.tracking.AnalyticsBase
import app.tracking.PageEventTracker
import app.tracking.SessionListener
import button.ButtonId
import com.zennetor.android.library.models.bo.CustomerBO
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

class Analytics2Test {
    private val calls = mutableListOf<String>()

    /** A tracker of the given kinds that records each call it gets. */
    private fun tracker(name: String, vararg kinds: Class<*>, enabled: Boolean = true): AnalyticsBase {
        // isEnabled and getSessionCount are answered without being recorded, so the list holds
        // only the calls under test. Every other method returns null, which fits only methods that
        // return void or an object.
        val handler = InvocationHandler { _, method, args ->
            when (method.name) {
                "isEnabled" -> enabled
                "getSessionCount" -> 0
                else -> { calls.add("$name.${method.name}(${args?.joinToString() ?: ""})"); null }
            }
        }
        return Proxy.newProxyInstance(javaClass.classLoader, kinds, handler) as AnalyticsBase
    }

    @Test
    fun eventsReachOnlyRegisteredEnabledTrackersOfTheirKind() {
        val hub = Analytics2.getInstance()
        hub.register(tracker("page", PageEventTracker::class.java))
        hub.register(tracker("session", SessionListener::class.java))
        // This tracker is registered with enabled set to false, so its absence from the recorded
        // calls shows that disabled trackers are skipped.
        hub.register(tracker("off", PageEventTracker::class.java, enabled = false))

        hub.trackButton(null, ButtonId.BUTTON_APPLY, "x")
        hub.setOptOut(true)
        assertEquals(listOf("page.trackEvent(BUTTON_APPLY, x)", "session.setOptedOut(true)"), calls)

        calls.clear()
        hub.setCustomer(CustomerBO("c1", "a@b.example", "Ann", null, false, false, 0, 3, null))
        assertEquals(3, hub.getBagCount())
        assertEquals(2, calls.size)

        calls.clear()
        hub.setActive(false)
        hub.trackEvent("RE:menu", "account", "enablepush")
        hub.setActive(true)
        assertEquals(emptyList<String>(), calls)
    }
}
