/*
 * Declares a public class with no fields and no methods.
 */
package com.telvoto.ThinkingTrain.model;

public class NoedModel {
}
