package io.constructor.data.model.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Variations map config
 *
 * @property dtype Data type of the variation values.
 * @property values The relevant values for a data type.
 * @property groupBy Grouping of the variations.
 * @property filterBy Filter applied to the variations.
 */
@JsonClass(generateAdapter = true)
data class VariationsMap(
    @Json(name = "dtype")
    val dtype: String,
    @Json(name = "values")
    val values: Map<String, Map<String, String>>,
    @Json(name = "group_by")
    val groupBy: List<Map<String, String>>? = null,
    @Json(name = "filter_by")
    var filterBy: String? = null,
) : Serializable
