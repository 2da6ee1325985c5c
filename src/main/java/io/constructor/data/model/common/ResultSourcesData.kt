package io.constructor.data.model.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * The type of the [ResultSources] data.
 */
@JsonClass(generateAdapter = true)
data class ResultSourcesData(
    @Json(name = "count")
    val count: Int?,
) : Serializable
