/*
 * Converts RecommendationResultClickRequestBody to and from JSON with Moshi. The constructor asks
 * the Moshi instance for one delegate adapter per value type, and both directions route every
 * field through the delegate that matches its type and nullability. fromJson matches names by
 * index against a fixed options table, so the table order and the when-branch numbers must stay in
 * step. Eight fields (pod_id, strategy_id, item_id, c, i, s, key, us) are required and fail on an
 * explicit JSON null or when absent; the rest stay null when missing.
 */
package io.constructor.data.model.recommendations

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [RecommendationResultClickRequestBody].
 */
public class RecommendationResultClickRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<RecommendationResultClickRequestBody>() {
   /**
    * selectName returns a name's position in this list, so "result_id" yields 4 and lands in
    * branch 4. Reordering or inserting names without renumbering the branches writes values into
    * the wrong fields.
    */
   private val options: JsonReader.Options =
      JsonReader.Options.of("pod_id", "strategy_id", "item_id", "variation_id", "result_id",
      "num_results_per_page", "result_page", "result_count", "result_position_on_page", "c", "i", "s",
      "key", "ui", "us", "analytics_tags", "beacon", "section", "_dt")

  /**
   * Serves every required string field. The elvis-throws after its reads turn a JSON null into an
   * unexpectedNull error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "podId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "variationId")

  /**
   * javaObjectType asks for the boxed Integer adapter, so a JSON null comes back as Kotlin null.
   * This adapter is shared by the four optional paging and position counts.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "numResultsPerPage")

  /**
   * The primitive int type is used only for s, which is required, so a null read from it is
   * rejected at the call site.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "s")

  /**
   * Individual elements may be null, but the list itself is required under key "us".
   */
  private val listOfNullableStringAdapter: JsonAdapter<List<String?>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "us")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "analyticsTags")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "beacon")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "_dt")

  /**
   * The 58 is only a starting capacity for the builder; the resulting text is fixed.
   */
  public override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("RecommendationResultClickRequestBody").append(')') }

  public override fun fromJson(reader: JsonReader): RecommendationResultClickRequestBody {
    // Each local starts null so the end of the loop can tell which keys never appeared. For
    // optional fields, an absent key and an explicit null end up the same. If a key repeats, the
    // later value overwrites the earlier one.
    var podId: String? = null
    var strategyId: String? = null
    var itemId: String? = null
    var variationId: String? = null
    var resultId: String? = null
    var numResultsPerPage: Int? = null
    var resultPage: Int? = null
    var resultCount: Int? = null
    var resultPositionOnPage: Int? = null
    var c: String? = null
    var i: String? = null
    var s: Int? = null
    var key: String? = null
    var ui: String? = null
    var us: List<String?>? = null
    var analyticsTags: Map<String, String>? = null
    var beacon: Boolean? = null
    var section: String? = null
    var dt: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // With {"pod_id": null}, the adapter returns null and the elvis throws unexpectedNull,
          // naming both the property podId and the JSON key pod_id.
          podId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("podId", "pod_id",
              reader)
        }
        1 -> {
          strategyId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("strategyId",
              "strategy_id", reader)
        }
        2 -> {
          itemId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemId", "item_id",
              reader)
        }
        3 -> {
          variationId = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          resultId = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          numResultsPerPage = nullableIntAdapter.fromJson(reader)
        }
        6 -> {
          resultPage = nullableIntAdapter.fromJson(reader)
        }
        7 -> {
          resultCount = nullableIntAdapter.fromJson(reader)
        }
        8 -> {
          resultPositionOnPage = nullableIntAdapter.fromJson(reader)
        }
        9 -> {
          c = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("c", "c", reader)
        }
        10 -> {
          i = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("i", "i", reader)
        }
        11 -> {
          // A JSON null for s is rejected just like a missing s. The Int? local exists only to
          // detect absence.
          s = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("s", "s", reader)
        }
        12 -> {
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        }
        13 -> {
          ui = nullableStringAdapter.fromJson(reader)
        }
        14 -> {
          // An empty array is accepted; only null or a missing "us" fails.
          us = listOfNullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("us",
              "us", reader)
        }
        15 -> {
          analyticsTags = nullableMapOfStringStringAdapter.fromJson(reader)
        }
        16 -> {
          beacon = nullableBooleanAdapter.fromJson(reader)
        }
        17 -> {
          section = nullableStringAdapter.fromJson(reader)
        }
        18 -> {
          dt = nullableLongAdapter.fromJson(reader)
        }
      }
    }
    // Consumes the closing brace, so trailing content inside the object is not left unread.
    reader.endObject()
    // Required properties that never arrived throw missingProperty here, after the whole object
    // has been read, and this is the first missing one in argument order. Optional values pass
    // through as null.
    return RecommendationResultClickRequestBody(
        podId = podId ?: throw Util.missingProperty("podId", "pod_id", reader),
        strategyId = strategyId ?: throw Util.missingProperty("strategyId", "strategy_id", reader),
        itemId = itemId ?: throw Util.missingProperty("itemId", "item_id", reader),
        variationId = variationId,
        resultId = resultId,
        numResultsPerPage = numResultsPerPage,
        resultPage = resultPage,
        resultCount = resultCount,
        resultPositionOnPage = resultPositionOnPage,
        c = c ?: throw Util.missingProperty("c", "c", reader),
        i = i ?: throw Util.missingProperty("i", "i", reader),
        s = s ?: throw Util.missingProperty("s", "s", reader),
        key = key ?: throw Util.missingProperty("key", "key", reader),
        ui = ui,
        us = us ?: throw Util.missingProperty("us", "us", reader),
        analyticsTags = analyticsTags,
        beacon = beacon,
        section = section,
        _dt = dt
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RecommendationResultClickRequestBody?):
      Unit {
    // This adapter rejects a null body. Callers that need null output must use the nullSafe
    // wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written in a fixed order that matches the options table. Whether null optional
    // values come out as JSON null or are dropped depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("pod_id")
    stringAdapter.toJson(writer, value_.podId)
    writer.name("strategy_id")
    stringAdapter.toJson(writer, value_.strategyId)
    writer.name("item_id")
    stringAdapter.toJson(writer, value_.itemId)
    writer.name("variation_id")
    nullableStringAdapter.toJson(writer, value_.variationId)
    writer.name("result_id")
    nullableStringAdapter.toJson(writer, value_.resultId)
    writer.name("num_results_per_page")
    nullableIntAdapter.toJson(writer, value_.numResultsPerPage)
    writer.name("result_page")
    nullableIntAdapter.toJson(writer, value_.resultPage)
    writer.name("result_count")
    nullableIntAdapter.toJson(writer, value_.resultCount)
    writer.name("result_position_on_page")
    nullableIntAdapter.toJson(writer, value_.resultPositionOnPage)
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
    // The property _dt is written under the key "_dt", the same key fromJson reads into the local
    // dt.
    nullableLongAdapter.toJson(writer, value_._dt)
    writer.endObject()
  }
}
