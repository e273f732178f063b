/*
 * Converts Ranking_List_item to and from a JSON object with six keys, using one shared Moshi
 * String adapter and one Int adapter. fromJson accepts keys in any order, skips unknown ones,
 * rejects explicit nulls and records in a bitmask which keys were seen. It then builds the object
 * through Kotlin's synthetic default-argument constructor, passing the mask so that absent keys
 * take their declared defaults. That constructor is looked up by reflection once and cached.
 * toJson always writes all six keys in a fixed order.
 */
package com.telvoto.ThinkingTrain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Ranking_List_itemJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Ranking_List_item>() {
    /**
     * The key order here sets the indexes that selectName returns, so it must match cases 0 to 5
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uid", "sid", "num", "username", "icon", "sort")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "uid")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "sort")

    @Volatile
    private var constructorRef: Constructor<Ranking_List_item>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("Ranking_List_item").append(')')
    }

    override fun fromJson(reader: JsonReader): Ranking_List_item {
        var uid: String? = null
        var sid: String? = null
        var num: String? = null
        var username: String? = null
        var icon: String? = null
        // Zero is only a placeholder: if "sort" is absent its mask bit stays set and the
        // constructor uses the declared default instead.
        var sort: Int = 0

        reader.beginObject()
        // Starts with every bit set, and each key read clears its bit (uid bit 0 through sort bit
        // 5); for JSON holding only uid and sort the mask ends as 0xffffffde, which marks sid,
        // num, username and icon for defaults.
        var mask0 = -1
        while (reader.hasNext()) {
            // Returns the key's index in options, or -1 for a name not listed there.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a present key throws the exception built by
                    // Util.unexpectedNull instead of falling back to a default.
                    uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    sid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sid", "sid", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    num = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("num", "num", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
                            "username", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
                            reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    sort = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sort", "sort", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // Signature is five Strings, the Int sort, the Int mask and the marker type that selects
        // the synthetic default-argument constructor.
        val localConstructor: Constructor<Ranking_List_item>? = constructorRef
                ?: Ranking_List_item::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }
        // Absent string fields are passed as null here; the set mask bits tell the constructor to
        // replace them with defaults.
        val result = localConstructor!!.newInstance(
                uid,
                sid,
                num,
                username,
                icon,
                sort,
                mask0,
                null
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value_: Ranking_List_item?) {
        if (value_ == null) {
            // Null values are refused; callers that need null must wrap the adapter with
            // nullSafe().
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uid")
        stringAdapter.toJson(writer, value_.uid)
        writer.name("sid")
        stringAdapter.toJson(writer, value_.sid)
        writer.name("num")
        stringAdapter.toJson(writer, value_.num)
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("sort")
        intAdapter.toJson(writer, value_.sort)
        writer.endObject()
    }
}
