/*
 * Converts GenericResultClickRequestBody to and from a JSON object with Moshi, mapping snake_case
 * and short keys such as "item_name", "c" and "_dt" onto the class's properties. The delegate
 * adapters for each value type are fetched from the Moshi instance once, at construction, and both
 * directions share them. Reading gathers each known key into a local, skips unknown keys, and
 * builds the object only after the whole JSON object is consumed. That ordering is what lets
 * required fields be checked for presence. Writing emits all thirteen keys in one fixed order.
 */
package io.constructor.data.model.tracking

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class GenericResultClickRequestBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GenericResultClickRequestBody>() {
  /**
   * The position of each name here is the index selectName returns in fromJson, so "key" is 6 and
   * "_dt" is 12; inserting or reordering names means renumbering the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("item_name", "item_id",
      "variation_id", "c", "i", "s", "key", "ui", "us", "analytics_tags", "beacon", "section",
      "_dt")

  /**
   * This one adapter serves every required string property (item_name, item_id, c, i, key), even
   * though it was requested under the name "itemName".
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "itemName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "variationId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "s")

  /**
   * Elements of the list may be null, but fromJson still treats the list itself as required.
   */
  private val listOfNullableStringAdapter: JsonAdapter<List<String?>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "us")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "analyticsTags")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.java,
      emptySet(), "beacon")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.java, emptySet(),
      "_dt")

  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("GenericResultClickRequestBody").append(')') }

  /**
   * Every local starts as null, so a key that is absent and a key not yet seen look the same; if a
   * key appears twice, the later value wins.
   */
  public override fun fromJson(reader: JsonReader): GenericResultClickRequestBody {
    var itemName: String? = null
    var itemId: String? = null
    var variationId: String? = null
    var c: String? = null
    var i: String? = null
    var s: Int? = null
    var key: String? = null
    var ui: String? = null
    var us: List<String?>? = null
    var analyticsTags: Map<String, String>? = null
    var beacon: Boolean? = null
    var section: String? = null
    var _dt: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required key fails right away, and the error names both the Kotlin
        // property and the JSON key.
        0 -> itemName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemName",
            "item_name", reader)

        1 -> itemId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemId",
            "item_id", reader)

        // For optional keys, an explicit null and a missing key both leave the value null.
        2 -> variationId = nullableStringAdapter.fromJson(reader)
        3 -> c = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("c", "c", reader)
        4 -> i = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("i", "i", reader)
        5 -> s = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("s", "s", reader)
        6 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        7 -> ui = nullableStringAdapter.fromJson(reader)
        8 -> us = listOfNullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("us",
            "us", reader)

        9 -> analyticsTags = nullableMapOfStringStringAdapter.fromJson(reader)
        10 -> beacon = nullableBooleanAdapter.fromJson(reader)
        11 -> section = nullableStringAdapter.fromJson(reader)
        12 -> _dt = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked only here, after endObject. For example, {"item_name":"x"} gets through
    // the loop but then throws missingProperty for itemId.
    return GenericResultClickRequestBody(
        itemName = itemName ?: throw Util.missingProperty("itemName", "item_name", reader),
        itemId = itemId ?: throw Util.missingProperty("itemId", "item_id", reader),
        variationId = variationId,
        c = c ?: throw Util.missingProperty("c", "c", reader),
        i = i ?: throw Util.missingProperty("i", "i", reader),
        s = s ?: throw Util.missingProperty("s", "s", reader),
        key = key ?: throw Util.missingProperty("key", "key", reader),
        ui = ui,
        us = us ?: throw Util.missingProperty("us", "us", reader),
        analyticsTags = analyticsTags,
        beacon = beacon,
        section = section,
        _dt = _dt
        )
  }

  public override fun toJson(writer: JsonWriter, value_: GenericResultClickRequestBody?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys go out in the same order as the options list, so output from toJson reads back through
    // the index branches in order.
    writer.beginObject()
    writer.name("item_name")
    stringAdapter.toJson(writer, value_.itemName)
    writer.name("item_id")
    stringAdapter.toJson(writer, value_.itemId)
    writer.name("variation_id")
    nullableStringAdapter.toJson(writer, value_.variationId)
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
    listOfNullableStringAdapter.toJson(writer, value_.us)
    writer.name("analytics_tags")
    nullableMapOfStringStringAdapter.toJson(writer, value_.analyticsTags)
    writer.name("beacon")
    nullableBooleanAdapter.toJson(writer, value_.beacon)
    writer.name("section")
    nullableStringAdapter.toJson(writer, value_.section)
    writer.name("_dt")
    // Whether null optional values show up as "key":null or are left out depends on the writer's
    // serializeNulls setting.
    nullableLongAdapter.toJson(writer, value_._dt)
    writer.endObject()
  }
}
