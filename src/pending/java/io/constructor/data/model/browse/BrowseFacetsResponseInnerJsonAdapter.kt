/*
 * Converts BrowseFacetsResponseInner to and from a JSON object with Moshi. Field names are read
 * through a prebuilt options table, and each value is handed to a typed child adapter taken from
 * the Moshi instance at construction. fromJson walks the object once, keeps the last value seen
 * for a repeated key and requires total_num_results. toJson always writes both keys in a fixed
 * order.
 */
package io.constructor.data.model.browse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import io.constructor.data.model.common.FilterFacet

public class BrowseFacetsResponseInnerJsonAdapter(moshi: Moshi) : JsonAdapter<BrowseFacetsResponseInner>() {
  /**
   * Index order here fixes the when branches below: 0 is facets, 1 is total_num_results.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("facets", "total_num_results")

  private val nullableListOfFilterFacetAdapter: JsonAdapter<List<FilterFacet>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FilterFacet::class.java), emptySet(), "facets")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "resultCount")

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("BrowseFacetsResponseInner").append(')')
    }

  public override fun fromJson(reader: JsonReader): BrowseFacetsResponseInner {
    var facets: List<FilterFacet>? = null
    var resultCount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> facets = nullableListOfFilterFacetAdapter.fromJson(reader)
        // An explicit null for total_num_results throws here; a key that never appears is caught
        // after the loop instead, and a null or absent facets value is accepted.
        1 -> resultCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultCount", "total_num_results",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BrowseFacetsResponseInner(
        facets = facets,
        resultCount = resultCount ?: throw Util.missingProperty("resultCount", "total_num_results", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BrowseFacetsResponseInner?) {
    if (value_ == null) {
      // Null objects are rejected rather than written as JSON null; callers that need that use
      // nullSafe(), as the message says.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("facets")
    nullableListOfFilterFacetAdapter.toJson(writer, value_.facets)
    writer.name("total_num_results")
    intAdapter.toJson(writer, value_.resultCount)
    writer.endObject()
  }
}
