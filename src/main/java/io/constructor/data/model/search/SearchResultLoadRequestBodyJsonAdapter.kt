/*
 * Converts SearchResultLoadRequestBody to and from JSON for Moshi. The constructor gets one
 * delegate adapter per property type from the given Moshi instance, and both directions reuse
 * them. fromJson reads the object's keys in any order and matches each one against the options
 * table by index. It holds the values in locals and then builds the data class, throwing when a
 * required key is absent or null. toJson writes the fourteen keys in one fixed order through the
 * same delegates.
 */
package io.constructor.data.model.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import io.constructor.data.model.common.TrackingItem

class SearchResultLoadRequestBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SearchResultLoadRequestBody>() {
    /**
     * selectName returns a name's position in this list, from 0 for search_term up to 13 for _dt,
     * or -1 for any other name. The when branches in fromJson rely on these positions, so
     * reordering or inserting a key here shifts every branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("search_term",
            "items",
            "result_count",
            "url",
            "c",
            "i",
            "s",
            "key",
            "ui",
            "us",
            "analytics_tags",
            "beacon",
            "section",
            "_dt")

    /**
     * Shared by searchTerm, url, c, i and key, and the last argument only labels errors. It can
     * still return null for a JSON null, which fromJson turns into an unexpectedNull error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "searchTerm")

    /**
     * Built with Types.newParameterizedType so that Moshi resolves a list whose elements go
     * through the TrackingItem adapter. A JSON null is kept as null.
     */
    private val nullableListOfTrackingItemAdapter: JsonAdapter<List<TrackingItem>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TrackingItem::class.java),
            emptySet(), "items")

    /**
     * Int::class.java is the primitive int type here. This adapter is shared by resultCount and s.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "resultCount")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "ui")

    /**
     * fromJson refuses a null result from this delegate, so us must be present as a list.
     */
    private val listOfNullableStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "us")

    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java), emptySet(), "analyticsTags")

    // Boxed types so that JSON null is accepted for these optional fields
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "beacon")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "_dt")

    /**
     * Returns a fixed label naming the target class. The 49 is only the builder's starting
     * capacity.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("SearchResultLoadRequestBody").append(')') }

    override fun fromJson(reader: JsonReader): SearchResultLoadRequestBody {
        reader.beginObject()
        // Every local starts as null, so after the loop a null required field means its key never
        // appeared. For optional fields, an absent key and an explicit JSON null both end as null.
        var searchTerm: String? = null
        var items: List<TrackingItem>? = null
        var resultCount: Int? = null
        var url: String? = null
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
        // A key that occurs twice overwrites its earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown names are skipped together with their values, so extra keys never
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                // For example, search_term set to JSON null fails here with unexpectedNull, naming
                // both the property and the JSON key. Leaving the key out fails later, in
                // missingProperty.
                0 -> searchTerm = this.stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("searchTerm", "search_term", reader)

                1 -> items = this.nullableListOfTrackingItemAdapter.fromJson(reader)

                2 -> resultCount = this.intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("resultCount", "result_count", reader)

                3 -> url = this.stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("url", "url", reader)

                4 -> c = this.stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("c", "c", reader)

                5 -> i = this.stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("i", "i", reader)

                6 -> s = this.intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("s", "s", reader)

                7 -> key = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key",
                        "key", reader)

                8 -> ui = this.nullableStringAdapter.fromJson(reader)
                9 -> us = this.listOfNullableStringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("us", "us", reader)

                10 -> analyticsTags = this.nullableMapOfStringStringAdapter.fromJson(reader)
                11 -> beacon = this.nullableBooleanAdapter.fromJson(reader)
                12 -> section = this.nullableStringAdapter.fromJson(reader)
                13 -> _dt = this.nullableLongAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Required fields are checked in constructor-argument order. When several are missing, the
        // error names the first of them, so searchTerm is reported before resultCount.
        return SearchResultLoadRequestBody(
                searchTerm = searchTerm ?: throw Util.missingProperty("searchTerm", "search_term",
                reader),
                items = items,
                resultCount = resultCount ?: throw Util.missingProperty("resultCount",
                        "result_count", reader),
                url = url ?: throw Util.missingProperty("url", "url", reader),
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

    override fun toJson(writer: JsonWriter, value: SearchResultLoadRequestBody?) {
        // A null value is rejected outright, and the message points callers to nullSafe() for
        // writing nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each key name is written even when its value is null. Whether a null optional field then
        // appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("search_term")
        this.stringAdapter.toJson(writer, value.searchTerm)
        writer.name("items")
        this.nullableListOfTrackingItemAdapter.toJson(writer, value.items)
        writer.name("result_count")
        this.intAdapter.toJson(writer, value.resultCount)
        writer.name("url")
        this.stringAdapter.toJson(writer, value.url)
        writer.name("c")
        this.stringAdapter.toJson(writer, value.c)
        writer.name("i")
        this.stringAdapter.toJson(writer, value.i)
        writer.name("s")
        this.intAdapter.toJson(writer, value.s)
        writer.name("key")
        this.stringAdapter.toJson(writer, value.key)
        writer.name("ui")
        this.nullableStringAdapter.toJson(writer, value.ui)
        writer.name("us")
        this.listOfNullableStringAdapter.toJson(writer, value.us)
        writer.name("analytics_tags")
        this.nullableMapOfStringStringAdapter.toJson(writer, value.analyticsTags)
        writer.name("beacon")
        this.nullableBooleanAdapter.toJson(writer, value.beacon)
        writer.name("section")
        this.nullableStringAdapter.toJson(writer, value.section)
        writer.name("_dt")
        this.nullableLongAdapter.toJson(writer, value._dt)
        writer.endObject()
    }
}
