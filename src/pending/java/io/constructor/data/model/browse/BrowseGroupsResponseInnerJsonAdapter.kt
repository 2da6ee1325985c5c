/*
 * Converts BrowseGroupsResponseInner to and from a one-key JSON object with Moshi, passing the
 * list to a List<FilterGroup> adapter obtained once at construction. Decoding never fails for an
 * absent or null groups key; it just leaves groups null, and a repeated key keeps its last value.
 */
package io.constructor.data.model.browse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.constructor.data.model.common.FilterGroup

public class BrowseGroupsResponseInnerJsonAdapter(moshi: Moshi) : JsonAdapter<BrowseGroupsResponseInner>() {
  /**
   * With a single-name table, selectName returns 0 for groups and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("groups")

  private val nullableListOfFilterGroupAdapter: JsonAdapter<List<FilterGroup>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FilterGroup::class.java), emptySet(), "groups")

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("BrowseGroupsResponseInner").append(')')
    }

  public override fun fromJson(reader: JsonReader): BrowseGroupsResponseInner {
    var groups: List<FilterGroup>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> groups = nullableListOfFilterGroupAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BrowseGroupsResponseInner(
        groups = groups
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BrowseGroupsResponseInner?) {
    // Null objects are refused instead of being written as JSON null; wrap with nullSafe() for
    // that.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("groups")
    nullableListOfFilterGroupAdapter.toJson(writer, value_.groups)
    writer.endObject()
  }
}
