package io.constructor.data.model.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * An item that requires tracking.
 *
 * @property itemId Unique identifier of an item.
 * @property variationId Unique identifier of a specific variation of an item.
 * @property slCampaignId Identifier of a campaign.
 * @property slCampaignOwner Owner of a campaign.
 */
@JsonClass(generateAdapter = true)
data class TrackingItem(
    @Json(name = "item_id")
    val itemId: String?,
    @Json(name = "variation_id")
    val variationId: String?,
    @Json(name = "sl_campaign_id")
    val slCampaignId: String?,
    @Json(name = "sl_campaign_owner")
    val slCampaignOwner: String?,
) : Serializable
