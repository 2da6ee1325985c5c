package com.solsario.inked.data

import android.net.UrlQuerySanitizer
import com.solsario.inked.InkedSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class MIUHandler(private val url: String) {

    companion object {
        private val repository: MovableRepository = InkedSdk.MovableRepositoryProvider.provideRepository()

        /**
         * Saves the given MIU in the MovableRepository on a background coroutine.
         * An MIU set by the user is stored separately from one found in a URL.
         */
        fun saveUserMIU(value: String, fromUser: Boolean = false) {
            // The call returns before the save finishes, and callers cannot wait for it.
            CoroutineScope(Dispatchers.IO).launch {
                if (fromUser) {
                    repository.saveUserSetMIU(value)
                } else {
                    repository.updateMIUList(value)
                }
            }
        }
    }

    /**
     * Creating a handler saves the URL's "mi_u" value at once; a URL without it saves nothing.
     */
    init {
        saveMiuFromUrl()
    }

    private fun saveMiuFromUrl() {
        extractMiu()?.let { saveUserMIU(it) }
    }

    private fun extractMiu(): String? {
        return UrlQuerySanitizer()
            .also {
                // Without this, parseUrl drops parameters that were not registered, so "mi_u"
                // would never be found.
                it.allowUnregisteredParamaters = true
                it.parseUrl(url)
            }
            .getValue("mi_u")
    }
}
