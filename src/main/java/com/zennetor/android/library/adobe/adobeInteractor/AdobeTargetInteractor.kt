package com.zennetor.android.library.adobe.adobeInteractor

/**
 * Prefetches Adobe Target locations (marketing boxes) by name.
 */
interface AdobeTargetInteractor {
    fun prefetch(vararg marketingBoxNames: String)
}
