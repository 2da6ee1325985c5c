/*
 * Serializable record pairing an endpoint with its token and that token's creation time.
 */
package com.solsario.inked.data

import kotlinx.serialization.Serializable

@Serializable
internal data class Authorization(
    val endpoint: String,
    val authorizationToken: String,
    val tokenCreatedAt: Long
) {
    companion object;
}
