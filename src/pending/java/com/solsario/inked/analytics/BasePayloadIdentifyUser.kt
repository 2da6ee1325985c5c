/*
 * Builds the base fields for an identify call: the same ids, timestamp and channel block as
 * basePayload, but with type "identify" and no timezone key. Its helpers repeat the ones in
 * BasePayload.kt, and because both sets are file-private the duplicate names don't clash.
 */
package com.solsario.inked.analytics

import com.solsario.inked.data.MovableRepository
import kotlinx.coroutines.runBlocking

internal fun basePayloadIdentifyUser(repository: MovableRepository): Map<String, Any> =
    mapOf(
        "type" to "identify",
        "user_id" to runBlocking { readUserId(repository) },
        "anonymous_id" to runBlocking { readAnonymousId(repository) },
        "timestamp" to currentTimestamp(),
        "channel" to buildChannelInfo()
    )

private fun currentTimestamp(): Long = System.currentTimeMillis()

private suspend fun readUserId(repository: MovableRepository): String = repository.userIdentifier()

private suspend fun readAnonymousId(repository: MovableRepository): String = repository.anonymousMIU()

private fun buildChannelInfo(): Map<String, Any> = mapOf(
    "app" to mapOf("name" to "sdk")
)
