/*
 * Converts Problem_img to and from JSON objects with the keys "src" and "thumb". fromJson matches
 * each key by its index in options and reads its value with the shared String adapter. It also
 * records which keys appeared in a bit mask, then builds the object through the Kotlin
 * default-arguments constructor, so absent keys keep their empty defaults. toJson writes both keys
 * for every value.
 */
package me.sunlight.sdk.common.widget.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Problem_imgJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Problem_img>() {
  private val options: JsonReader.Options = JsonReader.Options.of("src",
      "thumb")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "src")

  @Volatile
  private var constructorRef: Constructor<Problem_img>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Problem_img").append(')')
    }

  override fun fromJson(reader: JsonReader): Problem_img {
    var src: String? = null
    var thumb: String? = null
    // Every bit starts set, meaning "use the default". Reading src clears bit 0 and reading thumb
    // clears bit 1, so JSON holding only thumb ends at 0xfffffffd and src stays "".
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here instead of falling back to the default.
          src = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("src", "src", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          thumb = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumb", "thumb",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The reflective constructor lookup is cached, and a race between threads only repeats the
    // lookup. The trailing null fills the marker parameter of the default-arguments constructor.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<Problem_img> = this.constructorRef ?:
        Problem_img::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
          src,
          thumb,
          mask0,
          null
        )
  }

  override fun toJson(writer: JsonWriter, value: Problem_img?) {
    if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

    writer.beginObject()
    writer.name("src")
    stringAdapter.toJson(writer, value.src)
    writer.name("thumb")
    stringAdapter.toJson(writer, value.thumb)
    writer.endObject()
  }
}
