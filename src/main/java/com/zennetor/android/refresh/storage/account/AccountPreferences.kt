/*
 * Suspending contract for saving a user's account fields and removing them again.
 */
package com.zennetor.android.refresh.storage.account

import com.zennetor.android.refresh.data.model.storage.User

interface AccountPreferences {
    suspend fun saveUser(user: User)

    suspend fun clear()
}
