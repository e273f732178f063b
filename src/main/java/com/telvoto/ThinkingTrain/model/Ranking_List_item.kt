/*
 * Holds one ranking row; Moshi generates its adapter, and defaults fill absent fields with empty
 * strings or zero sort.
 */
package com.telvoto.ThinkingTrain.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Ranking_List_item(
    var uid: String = "",
    var sid: String = "",
    var num: String = "",
    var username: String = "",
    var icon: String = "",
    var sort: Int = 0

)
