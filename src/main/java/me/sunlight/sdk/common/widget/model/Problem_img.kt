/*
 * Pairs an image's source and thumbnail strings, both empty by default, for Moshi JSON mapping.
 */
package me.sunlight.sdk.common.widget.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Problem_img(
    @Json(name = "src")
    var src: String = "",
    @Json(name = "thumb")
    var thumb: String = ""
)
