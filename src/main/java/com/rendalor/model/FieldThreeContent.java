/*
 * Declares no members of its own, so everything comes from FieldOneContent.
 */
package com.rendalor.model;

public class FieldThreeContent extends FieldOneContent {
}
