/*
 * Abstract generic base holding only a private item type, without accessors.
 */
package com.telvoto.ThinkingTrain.model;

public abstract class SectionMultiEntity<T> {

	private int itemType;

}
