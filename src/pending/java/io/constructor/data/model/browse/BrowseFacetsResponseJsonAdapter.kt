/*
 * Reads and writes the top-level browse-facets reply as a JSON object with Moshi, with four
 * optional fields: the nested response object, result_id, the echoed request map and rawData.
 * Decoding hands the response object to the adapter Moshi supplies for BrowseFacetsResponseInner,
 * so that adapter's rules, such as the required total_num_results, apply inside it. Every field
 * here may be absent or null, so decoding never fails for a missing key, and a repeated key keeps
 * its last value.
 */
package io.constructor.data.model.browse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class BrowseFacetsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BrowseFacetsResponse>() {
  /**
   * Unlike the other keys, rawData is matched under its camelCase spelling; the index order here
   * fixes the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("response", "result_id", "request", "rawData")

  private val nullableBrowseFacetsResponseInnerAdapter: JsonAdapter<BrowseFacetsResponseInner?> =
      moshi.adapter(BrowseFacetsResponseInner::class.java, emptySet(), "response")

  /**
   * One String adapter serves both result_id and rawData.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "resultId")

  /**
   * Values typed Any decode to Moshi's generic forms (maps, lists, strings, booleans, Doubles for
   * every number), so an integer such as 5 in the request comes back as 5.0.
   */
  private val nullableMapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(),
      "request")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("BrowseFacetsResponse").append(')')
    }

  public override fun fromJson(reader: JsonReader): BrowseFacetsResponse {
    var response: BrowseFacetsResponseInner? = null
    var resultId: String? = null
    var request: Map<String, Any?>? = null
    var rawData: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> response = nullableBrowseFacetsResponseInnerAdapter.fromJson(reader)
        1 -> resultId = nullableStringAdapter.fromJson(reader)
        2 -> request = nullableMapOfStringNullableAnyAdapter.fromJson(reader)
        3 -> rawData = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BrowseFacetsResponse(
        response = response,
        resultId = resultId,
        request = request,
        rawData = rawData
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BrowseFacetsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("response")
    nullableBrowseFacetsResponseInnerAdapter.toJson(writer, value_.response)
    writer.name("result_id")
    nullableStringAdapter.toJson(writer, value_.resultId)
    writer.name("request")
    nullableMapOfStringNullableAnyAdapter.toJson(writer, value_.request)
    writer.name("rawData")
    nullableStringAdapter.toJson(writer, value_.rawData)
    writer.endObject()
  }
}
