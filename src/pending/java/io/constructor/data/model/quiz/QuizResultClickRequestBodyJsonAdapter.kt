/*
 * Converts QuizResultClickRequestBody to and from a flat JSON object with snake_case and short
 * keys, using one Moshi adapter per value type and not one per field. Reading matches each key
 * against the options table, keeps the last value seen for each field and skips keys it does not
 * know. It then builds the body, failing if a required field is absent. Writing emits all 21 keys
 * in a fixed order. Both directions rely on the same wire names.
 */
package io.constructor.data.model.quiz

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * The Moshi instance is only used during construction to look up the delegate adapters, which the
 * class then reuses for every read and write.
 */
class QuizResultClickRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<QuizResultClickRequestBody>() {

  /**
   * selectName returns a position in this list, and each position is a branch in fromJson's when,
   * so reordering, inserting or removing a name would send values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("quiz_id",
      "quiz_version_id",
      "quiz_session_id", "result_page", "result_count",
      "num_results_per_page", "result_position_on_page",
      "result_id", "item_id", "item_name", "variation_id",
      "c", "i", "s", "key", "ui", "us", "analytics_tags",
      "beacon", "section", "_dt")
  /**
   * One adapter serves every required string field, not just quizId, and the label passed with
   * each lookup only names it in Moshi's error reporting.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "quizId")
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "resultPage")
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "resultId")
  /**
   * It uses the primitive Int class, unlike nullableIntAdapter, which uses the boxed type, and
   * only the required s field reads or writes through it.
   */
  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, emptySet(), "s")
  /**
   * The element type allows null entries, but fromJson still requires the list itself to be
   * present and non-null.
   */
  private val listOfNullableStringAdapter: JsonAdapter<List<String?>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "us")
  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
          String::class.java), emptySet(), "analyticsTags")
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "beacon")
  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "_dt")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("QuizResultClickRequestBody").append(')')
    }

  /**
   * Every field starts as null so that, after the loop, null means the key never appeared;
   * duplicate keys simply overwrite the earlier value.
   */
  override fun fromJson(reader: JsonReader): QuizResultClickRequestBody {
    var quizId: String? = null
    var quizVersionId: String? = null
    var quizSessionId: String? = null
    var resultPage: Int? = null
    var resultCount: Int? = null
    var numResultsPerPage: Int? = null
    var resultPositionOnPage: Int? = null
    var resultId: String? = null
    var itemId: String? = null
    var itemName: String? = null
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
      // A result of -1 means the name is not in options. The name and its whole value, including
      // nested objects or arrays, are consumed so the reader stays aligned for the next key.
      when (reader.selectName(options)) {
          -1 -> { 
            reader.skipName()
            reader.skipValue()
          }
          0 -> {
            // A required key given an explicit JSON null fails here at once with unexpectedNull,
            // which is a separate error from the missingProperty raised later when the key is
            // absent altogether.
            quizId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quizId",
                "quiz_id", reader)
          }
          1 -> {
            quizVersionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quizVersionId",
                "quiz_version_id", reader)
          }
          2 -> {
            quizSessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quizSessionId",
                "quiz_session_id", reader)
          }
          // Optional fields accept a JSON null and store it, which looks the same as an absent key
          // once the object is built.
          3 -> resultPage = nullableIntAdapter.fromJson(reader)
          4 -> resultCount = nullableIntAdapter.fromJson(reader)
          5 -> numResultsPerPage = nullableIntAdapter.fromJson(reader)
          6 -> resultPositionOnPage = nullableIntAdapter.fromJson(reader)
          7 -> resultId = nullableStringAdapter.fromJson(reader)
          8 -> {
            itemId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemId",
                "item_id", reader)
          }
          9 -> itemName = nullableStringAdapter.fromJson(reader)
          10 -> variationId = nullableStringAdapter.fromJson(reader)
          11 -> {
            c = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("c", "c", reader)
          }
          12 -> {
            i = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("i", "i", reader)
          }
          13 -> {
            s = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("s", "s", reader)
          }
          14 -> {
            key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                reader)
          }
          15 -> ui = nullableStringAdapter.fromJson(reader)
          16 -> {
            us = listOfNullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("us",
                "us", reader)
          }
          17 -> analyticsTags = nullableMapOfStringStringAdapter.fromJson(reader)
          18 -> beacon = nullableBooleanAdapter.fromJson(reader)
          19 -> section = nullableStringAdapter.fromJson(reader)
          20 -> _dt = nullableLongAdapter.fromJson(reader)
      }
    }
    // endObject must follow the loop so the reader is positioned after the closing brace for
    // whoever reads next.
    reader.endObject()
    // Nine fields are required here: quiz_id, quiz_version_id, quiz_session_id, item_id, c, i, s,
    // key and us. For example, an object lacking item_id throws missingProperty naming itemId and
    // item_id. The other twelve pass through as null when they are absent.
    return QuizResultClickRequestBody(
        quizId = quizId ?: throw Util.missingProperty("quizId", "quiz_id", reader),
        quizVersionId = quizVersionId ?: throw Util.missingProperty("quizVersionId",
            "quiz_version_id", reader),
        quizSessionId = quizSessionId ?: throw Util.missingProperty("quizSessionId",
            "quiz_session_id", reader),
        resultPage = resultPage,
        resultCount = resultCount,
        numResultsPerPage = numResultsPerPage,
        resultPositionOnPage = resultPositionOnPage,
        resultId = resultId,
        itemId = itemId ?: throw Util.missingProperty("itemId", "item_id", reader),
        itemName = itemName,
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

  /**
   * A null body is refused rather than written as JSON null, so callers that may hold null must
   * use the nullSafe wrapper of this adapter.
   */
  override fun toJson(writer: JsonWriter, value_: QuizResultClickRequestBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("quiz_id")
    stringAdapter.toJson(writer, value_.quizId)
    writer.name("quiz_version_id")
    stringAdapter.toJson(writer, value_.quizVersionId)
    writer.name("quiz_session_id")
    stringAdapter.toJson(writer, value_.quizSessionId)
    // Optional fields are passed to their adapters even when null. Whether the key is then written
    // with null or dropped depends on the writer's serializeNulls setting.
    writer.name("result_page")
    nullableIntAdapter.toJson(writer, value_.resultPage)
    writer.name("result_count")
    nullableIntAdapter.toJson(writer, value_.resultCount)
    writer.name("num_results_per_page")
    nullableIntAdapter.toJson(writer, value_.numResultsPerPage)
    writer.name("result_position_on_page")
    nullableIntAdapter.toJson(writer, value_.resultPositionOnPage)
    writer.name("result_id")
    nullableStringAdapter.toJson(writer, value_.resultId)
    writer.name("item_id")
    stringAdapter.toJson(writer, value_.itemId)
    writer.name("item_name")
    nullableStringAdapter.toJson(writer, value_.itemName)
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
    nullableLongAdapter.toJson(writer, value_._dt)
    // Keys are written in the same order as the options list, and every key uses the same spelling
    // that fromJson matches, so writing a body and reading it back gives the same values.
    writer.endObject()
  }
}
