/*
 * Empty base that makes subclasses Serializable; it declares no serialVersionUID, so the computed
 * default applies.
 */
package com.rendalor.model;

import java.io.Serializable;

public class BaseSerializable implements Serializable {
}
