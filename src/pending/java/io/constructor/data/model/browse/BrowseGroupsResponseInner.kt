/*
 * Wraps the optional list of filter groups found under the groups key of a browse-groups reply.
 */
package io.constructor.data.model.browse

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.constructor.data.model.common.FilterGroup
import java.io.Serializable

@JsonClass(generateAdapter = true)
public data class BrowseGroupsResponseInner(
    @Json(name = "groups") public val groups: List<FilterGroup>?
) : Serializable
