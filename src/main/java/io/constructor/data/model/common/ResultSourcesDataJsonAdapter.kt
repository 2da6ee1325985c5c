/*
 * Converts between a JSON object and ResultSourcesData by reading and writing only the "count"
 * key. fromJson walks the object name by name and skips every other key; toJson writes the single
 * key back through a boxed Int adapter.
 */
package io.constructor.data.model.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ResultSourcesDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ResultSourcesData>() {
    /**
     * selectName returns 0 for "count" and -1 for any other name, which the when in fromJson
     * skips.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "count",
    )

    /**
     * Capacity 39 matches the output exactly: 21 characters of "GeneratedJsonAdapter(", 17 of
     * "ResultSourcesData" and the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ResultSourcesData").append(')')
    }

    override fun fromJson(reader: JsonReader): ResultSourcesData {
        var count: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the key is missing, count stays null; if the key repeats, the later value
                // replaces the earlier one.
                0 -> count = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ResultSourcesData(
            count = count,
        )
    }

    override fun toJson(writer: JsonWriter, value: ResultSourcesData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        nullableIntAdapter.toJson(writer, value.count)
        writer.endObject()
    }
}
