/*
 * Converts between JSON and VariationsMap, where dtype and values are required and group_by and
 * filter_by have constructor defaults. fromJson records in a bit mask which optional keys
 * appeared. At the end it calls the ordinary constructor when both appeared. Otherwise it calls
 * Kotlin's synthetic defaults constructor, found by reflection and cached in constructorRef.
 * toJson writes all four keys in fixed order. Nested generic shapes get their own adapters, built
 * from parameterized types because the element types would otherwise be erased.
 */
package io.constructor.data.model.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VariationsMapJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VariationsMap>() {
    /**
     * Indices 2 and 3 (group_by, filter_by) match parameter positions 2 and 3 in the constructor,
     * and therefore bits 2 and 3 of the mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dtype", "values", "group_by", "filter_by")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "dtype",
    )
    private val mapOfStringMapOfStringStringAdapter: JsonAdapter<Map<String, Map<String, String>>> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
        ),
        emptySet(),
        "values",
    )
    private val nullableListOfMapOfStringStringAdapter: JsonAdapter<List<Map<String, String>>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
        ),
        emptySet(),
        "groupBy",
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "filterBy",
    )

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("VariationsMap").append(')')
    }

    /**
     * The reflective lookup result is stored here so later calls reuse it. It is volatile so a
     * value stored by one thread is visible to others; concurrent first calls may each do the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<VariationsMap>? = null

    override fun fromJson(reader: JsonReader): VariationsMap {
        var dtype: String? = null
        var values: Map<String, Map<String, String>>? = null
        var groupBy: List<Map<String, String>>? = null
        var filterBy: String? = null
        // -1 has every bit set, meaning "use the default" for every parameter. Reading an optional
        // key clears that parameter's bit.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here at once. A missing key is caught only after
                    // the object ends.
                    dtype = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dtype", "dtype", reader)
                }

                1 -> {
                    values = mapOfStringMapOfStringStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("values", "values", reader)
                }

                2 -> {
                    groupBy = nullableListOfMapOfStringStringAdapter.fromJson(reader)
                    // The mask 0xfffffffb clears bit 2 (value 4), so groupBy counts as supplied
                    // even when the JSON value is null.
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    filterBy = nullableStringAdapter.fromJson(reader)
                    // The mask 0xfffffff7 clears bit 3 (value 8), marking filterBy as supplied.
                    mask = mask and 0xfffffff7.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff3 is -1 with bits 2 and 3 cleared, so this branch runs only when both optional
        // keys appeared. For example, {"dtype":"x","values":{}} leaves the mask at -1 and takes
        // the reflective path.
        if (mask == 0xfffffff3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return VariationsMap(
                dtype = dtype ?: throw Util.missingProperty("dtype", "dtype", reader),
                values = values ?: throw Util.missingProperty("values", "values", reader),
                groupBy = groupBy,
                filterBy = filterBy,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<VariationsMap> = this.constructorRef ?: VariationsMap::class.java.getDeclaredConstructor(
                String::class.java,
                Map::class.java,
                List::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
            // The arguments follow the synthetic signature: the four fields, then the mask, then a
            // null marker. Parameters whose bits are still set get their declared defaults.
            // Missing required fields still throw before the call.
            return localConstructor.newInstance(
                dtype ?: throw Util.missingProperty("dtype", "dtype", reader),
                values ?: throw Util.missingProperty("values", "values", reader),
                groupBy,
                filterBy,
                mask,
                /* DefaultConstructorMarker */null,
            )
        }
    }

    /**
     * Unlike fromJson, this side needs no mask: the optional fields are always written, with their
     * current values.
     */
    override fun toJson(writer: JsonWriter, value: VariationsMap?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dtype")
        stringAdapter.toJson(writer, value.dtype)
        writer.name("values")
        mapOfStringMapOfStringStringAdapter.toJson(writer, value.values)
        writer.name("group_by")
        nullableListOfMapOfStringStringAdapter.toJson(writer, value.groupBy)
        writer.name("filter_by")
        nullableStringAdapter.toJson(writer, value.filterBy)
        writer.endObject()
    }
}
