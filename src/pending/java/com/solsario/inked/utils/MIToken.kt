/*
 * Checks whether a stored authorization record is still usable. The repository's JSON text is
 * decoded, and a blank token, or one created more than seven days ago, is cleared and rejected.
 */
package com.solsario.inked.utils

import com.solsario.inked.data.Authorization
import com.solsario.inked.data.MovableRepository
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

fun currentTimeMillis(): Long {
    return Calendar.getInstance().timeInMillis
}

fun isOlderThanOneWeek(tokenCreateTimeStamp: Long): Boolean {
    // Seven days is 604,800,000 ms, which still fits in an Int before it is subtracted from the
    // Long clock value.
    val oneWeekAgo = Calendar.getInstance().timeInMillis - 7 * 24 * 60 * 60 * 1000
    return tokenCreateTimeStamp < oneWeekAgo
}

suspend fun hasValidBehaviouralCredentials(repository: MovableRepository): Boolean {
    var result = false
    // The work runs on the IO dispatcher and is awaited, so the caller suspends until result is
    // set; a decoding error is rethrown by await.
    CoroutineScope(Dispatchers.IO).async {
        val authText = repository.authenticationTraits()
        result = if (authText.isNotBlank() || authText.isNotEmpty()) {
            val auth = Json.decodeFromString<Authorization>(authText)
            // An empty or expired token is removed from the repository, so later calls find empty
            // text and return false without decoding.
            if (auth.authorizationToken.isBlank() || isOlderThanOneWeek(auth.tokenCreatedAt)) {
                repository.clearAuthenticationTraits()
                false
            } else {
                true
            }
        } else {
            false
        }
    }.await()
    return result
}
