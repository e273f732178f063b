/*
 * Describes one entry for a multi-type list adapter, where itemType selects the entry's view kind.
 */
package com.telvoto.ThinkingTrain.model

import com.chad.library.adapter.base.entity.MultiItemEntity

data class ContentModel(
    override var itemType: Int=TYPE_ME, var icon: String = "", var time: String = "", var uid: String = "",
    var is_question: String = "",var content:String=""
) : MultiItemEntity {
    companion object{
        /**
         * Default itemType, so entries built without one get this kind.
         */
        const val TYPE_ME = 2
        const val TYPE_YOU = 1
    }
}
