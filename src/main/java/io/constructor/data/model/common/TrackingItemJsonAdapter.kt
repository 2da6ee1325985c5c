/*
 * Converts between a JSON object with four snake_case keys and TrackingItem, whose fields are all
 * nullable strings. fromJson matches each name against a fixed option list and fills local
 * variables, so absent keys stay null. It builds the item only after endObject. toJson writes the
 * same four keys in the same order through one shared String adapter.
 */
package io.constructor.data.model.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TrackingItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TrackingItem>() {
    /**
     * The option indices 0 to 3 follow this key order and must stay in step with the branches in
     * fromJson's when.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("item_id", "variation_id", "sl_campaign_id", "sl_campaign_owner")
    /**
     * All four fields reuse this one adapter, so its field-name argument names only itemId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "itemId",
    )

    /**
     * 21 + 12 + 1 = 34 characters, the exact length of the string built below.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("TrackingItem").append(')')
    }

    /**
     * Example: {"item_id":"a","extra":[1,2]} yields itemId "a" and the other three fields null.
     * The whole "extra" array is skipped.
     */
    override fun fromJson(reader: JsonReader): TrackingItem {
        var itemId: String? = null
        var variationId: String? = null
        var slCampaignId: String? = null
        var slCampaignOwner: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> itemId = nullableStringAdapter.fromJson(reader)
                1 -> variationId = nullableStringAdapter.fromJson(reader)
                2 -> slCampaignId = nullableStringAdapter.fromJson(reader)
                3 -> slCampaignOwner = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TrackingItem(
            itemId = itemId,
            variationId = variationId,
            slCampaignId = slCampaignId,
            slCampaignOwner = slCampaignOwner,
        )
    }

    /**
     * Each key is written even when its value is null; whether null entries appear in the output
     * depends on the writer's null-serialization setting.
     */
    override fun toJson(writer: JsonWriter, value: TrackingItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("item_id")
        nullableStringAdapter.toJson(writer, value.itemId)
        writer.name("variation_id")
        nullableStringAdapter.toJson(writer, value.variationId)
        writer.name("sl_campaign_id")
        nullableStringAdapter.toJson(writer, value.slCampaignId)
        writer.name("sl_campaign_owner")
        nullableStringAdapter.toJson(writer, value.slCampaignOwner)
        writer.endObject()
    }
}
