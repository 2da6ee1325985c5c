/*
 * Converts a BrowseResultClickRequestBody to and from a JSON object whose keys are snake_case or
 * short names. The field adapters are fetched from the given Moshi instance once, at construction,
 * and shared by both directions. fromJson reads keys in any order into local nullable variables,
 * matching each key by its position in the options list. It then checks the required fields and
 * builds the body. toJson writes every field in a fixed order. The options list, the when branches
 * in fromJson and the locals must stay aligned by index.
 */
package io.constructor.data.model.browse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BrowseResultClickRequestBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BrowseResultClickRequestBody>() {
  /**
   * The position of each name here is the number the when in fromJson matches on, so
   * "sl_campaign_owner" is 17. Inserting a name would shift every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("filter_name", "filter_value",
      "item_id", "variation_id", "result_position_on_page", "c", "i", "s", "key", "ui", "us",
      "analytics_tags", "beacon", "section", "_dt", "result_id", "sl_campaign_id",
      "sl_campaign_owner")

  /**
   * Shared by the six required string fields. A JSON null reaching it makes fromJson throw instead
   * of storing null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "filterName")

  /**
   * Shared by the six optional string fields. A JSON null read here leaves that field null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "variation_id")

  /**
   * Used for both result_position_on_page and s, which are both required.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "resultPositionOnPage")

  /**
   * Reads the us array. The us property itself is required and may not be null.
   */
  private val listOfNullableStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "us")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
      emptySet(), "analyticsTags")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.java,
      emptySet(), "beacon")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.java, emptySet(),
      "_dt")

  /**
   * 50 is only the starting capacity of the builder, not a limit on the label.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("BrowseResultClickRequestBody").append(')') }

  override fun fromJson(reader: JsonReader): BrowseResultClickRequestBody {
    // Every local starts null, so after the loop null means the key never appeared. For optional
    // fields it can also mean the key held an explicit null.
    var filterName: String? = null
    var filterValue: String? = null
    var item_id: String? = null
    var variation_id: String? = null
    var resultPositionOnPage: Int? = null
    var c: String? = null
    var i: String? = null
    var s: Int? = null
    var key: String? = null
    var ui: String? = null
    var us: List<String>? = null
    var analyticsTags: Map<String, String>? = null
    var beacon: Boolean? = null
    var section: String? = null
    var _dt: Long? = null
    var resultId: String? = null
    var slCampaignId: String? = null
    var slCampaignOwner: String? = null
    reader.beginObject()
    // A key that repeats overwrites its earlier value, so the last one wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for a required field fails here at once. The error names both the
        // Kotlin and the JSON name.
        0 -> filterName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filterName",
            "filter_name", reader)
        1 -> filterValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filterValue",
            "filter_value", reader)
        2 -> item_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("item_id",
            "item_id", reader)
        3 -> variation_id = nullableStringAdapter.fromJson(reader)
        4 -> resultPositionOnPage = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("resultPositionOnPage", "result_position_on_page", reader)

        5 -> c = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("c", "c", reader)
        6 -> i = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("i", "i", reader)
        7 -> s = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("s", "s", reader)
        8 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        9 -> ui = nullableStringAdapter.fromJson(reader)
        10 -> us = listOfNullableStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("us", "us", reader)

        11 -> analyticsTags = nullableMapOfStringStringAdapter.fromJson(reader)
        12 -> beacon = nullableBooleanAdapter.fromJson(reader)
        13 -> section = nullableStringAdapter.fromJson(reader)
        14 -> _dt = nullableLongAdapter.fromJson(reader)
        15 -> resultId = nullableStringAdapter.fromJson(reader)
        16 -> slCampaignId = nullableStringAdapter.fromJson(reader)
        17 -> slCampaignOwner = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // An unknown key yields -1. Both the name and its whole value, including any nested
          // object or array, are skipped so the reader is placed at the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so a caller's reader continues after this object.
    reader.endObject()
    // Required fields are checked only after the whole object is read, because a key may appear
    // anywhere. The checks run in argument order, so {"c":"x"} fails on filterName first, and a
    // body lacking only "us" fails at us.
    return BrowseResultClickRequestBody(
        filterName = filterName ?: throw Util.missingProperty("filterName", "filter_name", reader),
        filterValue = filterValue ?: throw Util.missingProperty("filterValue", "filter_value",
            reader),
        item_id = item_id ?: throw Util.missingProperty("item_id", "item_id", reader),
        variation_id = variation_id,
        resultPositionOnPage = resultPositionOnPage ?: throw
            Util.missingProperty("resultPositionOnPage", "result_position_on_page", reader),
        c = c ?: throw Util.missingProperty("c", "c", reader),
        i = i ?: throw Util.missingProperty("i", "i", reader),
        s = s ?: throw Util.missingProperty("s", "s", reader),
        key = key ?: throw Util.missingProperty("key", "key", reader),
        ui = ui,
        us = us ?: throw Util.missingProperty("us", "us", reader),
        analyticsTags = analyticsTags,
        beacon = beacon,
        section = section,
        _dt = _dt,
        resultId = resultId,
        slCampaignId = slCampaignId,
        slCampaignOwner = slCampaignOwner
    )
  }

  override fun toJson(writer: JsonWriter, value_: BrowseResultClickRequestBody?) {
    // A null body is rejected outright. Callers that need to write null must wrap this adapter
    // with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All 18 names are written in this fixed order. For an optional field holding null, whether
    // the pair appears depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("filter_name")
    stringAdapter.toJson(writer, value_.filterName)
    writer.name("filter_value")
    stringAdapter.toJson(writer, value_.filterValue)
    writer.name("item_id")
    stringAdapter.toJson(writer, value_.item_id)
    writer.name("variation_id")
    nullableStringAdapter.toJson(writer, value_.variation_id)
    writer.name("result_position_on_page")
    intAdapter.toJson(writer, value_.resultPositionOnPage)
    writer.name("c")
    stringAdapter.toJson(writer, value_.c)
    writer.name("i")
    stringAdapter.toJson(writer, value_.i)
    writer.name("s")
    intAdapter.toJson(writer, value_.s)
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("ui")
    nullableStringAdapter.toJson(writer, value_.ui)
    writer.name("us")
    // us is always written and must be non-null, matching the check in fromJson.
    listOfNullableStringAdapter.toJson(writer, value_.us)
    writer.name("analytics_tags")
    nullableMapOfStringStringAdapter.toJson(writer, value_.analyticsTags)
    writer.name("beacon")
    nullableBooleanAdapter.toJson(writer, value_.beacon)
    writer.name("section")
    nullableStringAdapter.toJson(writer, value_.section)
    writer.name("_dt")
    nullableLongAdapter.toJson(writer, value_._dt)
    writer.name("result_id")
    nullableStringAdapter.toJson(writer, value_.resultId)
    writer.name("sl_campaign_id")
    nullableStringAdapter.toJson(writer, value_.slCampaignId)
    writer.name("sl_campaign_owner")
    nullableStringAdapter.toJson(writer, value_.slCampaignOwner)
    writer.endObject()
  }
}
