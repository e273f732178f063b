/*
 * Pairs an immutable string id with its content text.
 */
package com.telvoto.ThinkingTrain.model

data class PopListModel(val id: String, val content: String)
