package app.adobe

import com.zennetor.android.library.adobe.adobeInteractor.AdobeTargetInteractor

/**
 * Prefetches the Adobe Target test locations.
 */
internal class AdobeTestRunner(private val adobeTargetInteractor: AdobeTargetInteractor) {

    /**
     * Prefetches the homepage, PLP and PDP test locations.
     */
    fun runTests() {
        // The three names go to prefetch as separate vararg arguments, in this order.
        val arrayOf = arrayOf(
                "AA_Homepage_Test_Android",
                "AA_PLP_Test _Android",
                "AA_PDP_Test_Android")
        adobeTargetInteractor.prefetch(*arrayOf)
    }
}
