package com.telvoto.ThinkingTrain.model

/**
 * Description: 我的提问列表
 */
data class AskListModel(
    var id: String = "",
    var exam_id: String = "",
    var uid: String = "",
    var learn_records_id: String = "",
    var first_question: String = "",
    var content: String = "",
    var status: String = "",
    var create_time: String = "",
    var icon: String = "",
    var is_read: String = "1"
)
