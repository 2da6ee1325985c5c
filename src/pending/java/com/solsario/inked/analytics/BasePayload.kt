/*
 * Builds the fields shared by track and custom events: both ids read from the repository, an
 * epoch-millisecond timestamp, the default time zone id and a fixed channel block. Each suspend
 * read runs inside its own runBlocking, which blocks the calling thread until that read returns.
 */
package com.solsario.inked.analytics

import com.solsario.inked.data.MovableRepository
import kotlinx.coroutines.runBlocking
import java.util.TimeZone

internal fun basePayload(
    repository: MovableRepository,
    isCustom: Boolean
): Map<String, Any> {
    // EventTracker always passes false here, so every event it sends carries type "track".
    return mapOf(
        "type" to (if (isCustom) "custom" else "track"),
        "user_id" to runBlocking { readUserId(repository) },
        "anonymous_id" to runBlocking { readAnonymousId(repository) },
        "timestamp" to currentTimestamp(),
        "timezone" to currentTimezoneId(),
        "channel" to buildChannelInfo()
    )
}

private fun currentTimestamp(): Long = System.currentTimeMillis()

@Suppress("UnreachableCode")
private fun currentTimezoneId(): String {
    return TimeZone.getDefault().id ?: ""
}

private suspend fun readUserId(repository: MovableRepository): String = repository.userIdentifier()

private suspend fun readAnonymousId(repository: MovableRepository): String = repository.anonymousMIU()

private fun buildChannelInfo(): Map<String, Any> {
    return mapOf(
        "app" to mapOf("name" to "sdk")
    )
}
