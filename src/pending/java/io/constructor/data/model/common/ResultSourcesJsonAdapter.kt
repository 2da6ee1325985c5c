/*
 * Converts between a JSON object with keys token_match and embeddings_match and ResultSources.
 * Each value is a nested object decoded or encoded by one ResultSourcesData adapter, taken from
 * Moshi. fromJson leaves a field null when its key is absent and skips unknown keys with their
 * entire nested values. toJson writes both keys in fixed order.
 */
package io.constructor.data.model.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ResultSourcesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ResultSources>() {
    /**
     * Index 0 is tokenMatch and index 1 is embeddingsMatch. Any other name returns -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token_match", "embeddings_match")
    /**
     * Both keys share this adapter, so its field-name argument names only tokenMatch.
     */
    private val nullableResultSourcesDataAdapter: JsonAdapter<ResultSourcesData?> = moshi.adapter(
        ResultSourcesData::class.java,
        emptySet(),
        "tokenMatch",
    )

    /**
     * 21 + 13 + 1 = 35 characters, the exact length built below.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ResultSources").append(')')
    }

    /**
     * Example: {"token_match":{"count":3}} yields a tokenMatch with count 3 and a null
     * embeddingsMatch.
     */
    override fun fromJson(reader: JsonReader): ResultSources {
        var tokenMatch: ResultSourcesData? = null
        var embeddingsMatch: ResultSourcesData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> tokenMatch = nullableResultSourcesDataAdapter.fromJson(reader)
                1 -> embeddingsMatch = nullableResultSourcesDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ResultSources(
            tokenMatch = tokenMatch,
            embeddingsMatch = embeddingsMatch,
        )
    }

    /**
     * A null root value is rejected. Null nested fields are passed on to the shared adapter.
     */
    override fun toJson(writer: JsonWriter, value: ResultSources?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token_match")
        nullableResultSourcesDataAdapter.toJson(writer, value.tokenMatch)
        writer.name("embeddings_match")
        nullableResultSourcesDataAdapter.toJson(writer, value.embeddingsMatch)
        writer.endObject()
    }
}
