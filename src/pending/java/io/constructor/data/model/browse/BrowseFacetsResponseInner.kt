/*
 * Holds the inner part of a browse-facets reply: an optional facet list and a required total
 * result count, Java-serializable.
 */
package io.constructor.data.model.browse

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.constructor.data.model.common.FilterFacet
import java.io.Serializable

@JsonClass(generateAdapter = true)
public data class BrowseFacetsResponseInner(
    @Json(name = "facets") public val facets: List<FilterFacet>?,
    @Json(name = "total_num_results") public val resultCount: Int
) : Serializable
