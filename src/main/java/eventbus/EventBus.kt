package eventbus

import com.localytics.androidx.Localytics
import com.localytics.androidx.CallToActionListener

/**
 * Where the app registers its listeners for in-app message calls to action: they are handed on
 * to Localytics.
 */
object EventBus {
    fun register(listener: CallToActionListener) {
        Localytics.setCallToActionListener(listener)
    }
}
