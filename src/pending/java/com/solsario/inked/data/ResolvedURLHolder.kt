/*
 * Stores and reads the last resolved URL through the shared MovableRepository, with both running
 * on the IO dispatcher.
 */
package com.solsario.inked.data

import com.solsario.inked.InkedSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ResolvedURLHolder {
    private val repository: MovableRepository = InkedSdk.MovableRepositoryProvider.provideRepository()
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Returns before the save finishes, so a read made right after may still see the old value.
     */
    fun setLastResolved(url: String) {
        scope.launch {
            repository.saveLastResolvedURL(url)
        }
    }

    suspend fun getLastResolvedFlow(): String {
        return withContext(Dispatchers.IO) {
            repository.getLastResolvedURL()
        }
    }
}
