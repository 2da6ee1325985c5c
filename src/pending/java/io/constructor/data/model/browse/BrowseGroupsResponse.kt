/*
 * Holds the top-level browse-groups reply: the nested groups payload, result_id, the echoed
 * request map and a mutable rawData string, all nullable.
 */
package io.constructor.data.model.browse

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
public data class BrowseGroupsResponse(
    @Json(name = "response") public val response: BrowseGroupsResponseInner?,
    @Json(name = "result_id") public val resultId: String?,
    @Json(name = "request") public val request: Map<String, Any?>?,
    public var rawData: String?
) : Serializable
