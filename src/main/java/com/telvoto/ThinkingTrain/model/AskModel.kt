/*
 * Holds one record as mutable string fields plus a list of ContentModel entries; every parameter
 * has a default, so it can be built with no arguments.
 */
package com.telvoto.ThinkingTrain.model

import java.util.ArrayList

data class AskModel(
    var id: String = "",
    var exam_id: String = "",
    var uid: String = "",
    var learn_records_id:String="",
    var case_bank_id:String="",
    var first_question:String="",
    var content: ArrayList<ContentModel> = arrayListOf(),
    var status: String = "",
    var create_time: String = "",
    var chief_complaint: String = "",
    var age: String = "",
    var sex: String = "",
    var age_type: String = "",
    var img: String = "",
    var jump_url: String = ""
)
