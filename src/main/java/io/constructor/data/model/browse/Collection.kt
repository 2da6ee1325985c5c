/*
 * Holds one browse collection's id, display name and optional free-form data map, read from JSON.
 */
package io.constructor.data.model.browse

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Moshi uses a generated adapter; a missing "data" key yields null, while missing "display_name"
 * or "id" fails parsing.
 */
@JsonClass(generateAdapter = true)
data class Collection(
    @Json(name = "data") val data: Map<String, Any>?,
    @Json(name = "display_name") val displayName: String,
    @Json(name = "id") val id: String
) : Serializable
