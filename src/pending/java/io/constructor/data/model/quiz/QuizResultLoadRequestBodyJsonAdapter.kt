/*
 * Converts QuizResultLoadRequestBody to and from a JSON object whose keys are snake_case or short
 * names. fromJson reads each key, matches it against a fixed name table, and sends the value to a
 * type-specific Moshi adapter. Required properties are checked twice: once when a JSON null is
 * read, and again after the object closes in case the key never appeared. toJson writes all
 * seventeen keys back in one fixed order using the same adapters, so a body written by this class
 * can be read back by it.
 */
package io.constructor.data.model.quiz

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * The Moshi instance is used only in the property initializers to look up the delegate adapters
 * and is not kept afterwards.
 */
class QuizResultLoadRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QuizResultLoadRequestBody>() {
    /**
     * The position of each name is the index selectName returns in fromJson, so "result_count"
     * gives 5. Reordering, adding or removing a name means the when branches must be renumbered to
     * match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("quiz_id", "quiz_version_id",
            "quiz_session_id", "url", "result_page", "result_count", "result_id", "c", "i", "s",
            "key", "ui", "us", "analytics_tags", "beacon", "section", "_dt")

    /**
     * Shared by every required String property: quizId, quizVersionId, quizSessionId, url, c, i
     * and key. A JSON null it returns is turned into an error by the caller.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "quizId")

    /**
     * Shared by resultPage and resultCount; a JSON null is accepted and stored as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "resultPage")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "resultId")

    /**
     * Used only for s, the one required numeric property; a missing or null s is rejected.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "s")

    /**
     * The list itself is required, but the element type is nullable, so a value like ["x", null]
     * is accepted.
     */
    private val listOfNullableStringAdapter: JsonAdapter<List<String?>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(), "us")

    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
                    emptySet(), "analyticsTags")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "beacon")

    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "_dt")

    override fun toString(): String = "GeneratedJsonAdapter(QuizResultLoadRequestBody)"

    /**
     * Every property starts as null so the constructor call at the end can tell a required key
     * that was never seen from one that was. If a key appears twice, the later value replaces the
     * earlier one.
     */
    override fun fromJson(reader: JsonReader): QuizResultLoadRequestBody {
        var quizId: String? = null
        var quizVersionId: String? = null
        var quizSessionId: String? = null
        var url: String? = null
        var resultPage: Int? = null
        var resultCount: Int? = null
        var resultId: String? = null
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
            // The match is by exact key name. A key outside the table, such as "foo", gives -1 and
            // goes to the skip branch.
            when (reader.selectName(options)) {
                0 -> {
                    quizId = stringAdapter.fromJson(reader)
                    // This fails as soon as "quiz_id": null is read, before the rest of the object
                    // is parsed. A missing key is reported only later, by missingProperty.
                    if (quizId == null) {
                        throw Util.unexpectedNull("quizId", "quiz_id", reader)
                    }
                }
                1 -> {
                    quizVersionId = stringAdapter.fromJson(reader)
                    if (quizVersionId == null) {
                        throw Util.unexpectedNull("quizVersionId", "quiz_version_id", reader)
                    }
                }
                2 -> {
                    quizSessionId = stringAdapter.fromJson(reader)
                    if (quizSessionId == null) {
                        throw Util.unexpectedNull("quizSessionId", "quiz_session_id", reader)
                    }
                }
                3 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                }
                // Optional properties have no null check. Both a JSON null and a missing key leave
                // them null in the result.
                4 -> {
                    resultPage = nullableIntAdapter.fromJson(reader)
                }
                5 -> {
                    resultCount = nullableIntAdapter.fromJson(reader)
                }
                6 -> {
                    resultId = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    c = stringAdapter.fromJson(reader)
                    if (c == null) {
                        throw Util.unexpectedNull("c", "c", reader)
                    }
                }
                8 -> {
                    i = stringAdapter.fromJson(reader)
                    if (i == null) {
                        throw Util.unexpectedNull("i", "i", reader)
                    }
                }
                9 -> {
                    s = intAdapter.fromJson(reader)
                    if (s == null) {
                        throw Util.unexpectedNull("s", "s", reader)
                    }
                }
                10 -> {
                    key = stringAdapter.fromJson(reader)
                    if (key == null) {
                        throw Util.unexpectedNull("key", "key", reader)
                    }
                }
                11 -> {
                    ui = nullableStringAdapter.fromJson(reader)
                }
                12 -> {
                    us = listOfNullableStringAdapter.fromJson(reader)
                    if (us == null) {
                        throw Util.unexpectedNull("us", "us", reader)
                    }
                }
                13 -> {
                    analyticsTags = nullableMapOfStringStringAdapter.fromJson(reader)
                }
                14 -> {
                    beacon = nullableBooleanAdapter.fromJson(reader)
                }
                15 -> {
                    section = nullableStringAdapter.fromJson(reader)
                }
                16 -> {
                    _dt = nullableLongAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader in step, even when the
                    // unknown value is a nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // After endObject, any required property still null was never present. For example, a body
        // without "key" fails here, while one without "beacon" is built with beacon = null.
        return QuizResultLoadRequestBody(
            quizId = quizId ?: throw Util.missingProperty("quizId", "quiz_id", reader),
            quizVersionId = quizVersionId ?: throw Util.missingProperty("quizVersionId", "quiz_version_id", reader),
            quizSessionId = quizSessionId ?: throw Util.missingProperty("quizSessionId", "quiz_session_id", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader),
            resultPage = resultPage,
            resultCount = resultCount,
            resultId = resultId,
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
     * Only a non-null body is accepted. Null bodies must go through a null-safe wrapper, as the
     * exception message says.
     */
    override fun toJson(writer: JsonWriter, `value`: QuizResultLoadRequestBody?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are written in the same order as the options table. Required properties cannot
        // be null here because of their Kotlin types.
        writer.beginObject()
        writer.name("quiz_id")
        stringAdapter.toJson(writer, `value`.quizId)
        writer.name("quiz_version_id")
        stringAdapter.toJson(writer, `value`.quizVersionId)
        writer.name("quiz_session_id")
        stringAdapter.toJson(writer, `value`.quizSessionId)
        writer.name("url")
        stringAdapter.toJson(writer, `value`.url)
        // For a null optional property, the nullable adapter writes a JSON null. With Moshi's
        // default writer settings, the key is then left out of the output instead of appearing as
        // null.
        writer.name("result_page")
        nullableIntAdapter.toJson(writer, `value`.resultPage)
        writer.name("result_count")
        nullableIntAdapter.toJson(writer, `value`.resultCount)
        writer.name("result_id")
        nullableStringAdapter.toJson(writer, `value`.resultId)
        writer.name("c")
        stringAdapter.toJson(writer, `value`.c)
        writer.name("i")
        stringAdapter.toJson(writer, `value`.i)
        writer.name("s")
        intAdapter.toJson(writer, `value`.s)
        writer.name("key")
        stringAdapter.toJson(writer, `value`.key)
        writer.name("ui")
        nullableStringAdapter.toJson(writer, `value`.ui)
        writer.name("us")
        // The list is always written when present, and any null elements inside it are kept as
        // JSON nulls.
        listOfNullableStringAdapter.toJson(writer, `value`.us)
        writer.name("analytics_tags")
        nullableMapOfStringStringAdapter.toJson(writer, `value`.analyticsTags)
        writer.name("beacon")
        nullableBooleanAdapter.toJson(writer, `value`.beacon)
        writer.name("section")
        nullableStringAdapter.toJson(writer, `value`.section)
        writer.name("_dt")
        // _dt is the last key written. It is optional, so a body without it reads back with _dt =
        // null.
        nullableLongAdapter.toJson(writer, `value`._dt)
        writer.endObject()
    }
}
