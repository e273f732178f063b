/*
 * Wraps a nested reply: an outer code and message hold Data1, whose own status and errorMessage
 * sit beside a list of Data2 entries.
 */
package com.telvoto.ThinkingTrain.model

//平台消息
data class PlatformMegResponse(
    var code: String?,
    var `data`: Data1?,
    var message: String?
) {
    data class Data1(
        var `data`: List<Data2>?,
        var errorMessage: String?,
        var status: String?
    ) {
        /**
         * One message entry; every field is a nullable String var, so callers must null-check each
         * one before use.
         */
        data class Data2(
            var head_icon: String?,
            var cate_name: String?,
            var app_content: String?,
            var app_img_url: String?,
            var app_mark_key: String?,
            var app_title: String?,
            var push_id: String?,
            var push_type: String?,
            var real_push_time: String?,
            var system: String?,
            var web_jump_url: String?,
            var url: String?,
            var exam_id:String?
        )
    }
}
