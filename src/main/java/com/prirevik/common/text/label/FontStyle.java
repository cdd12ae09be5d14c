/*
 * Selects which threshold shader FontProvider.getShader returns for a label.
 */
package com.prirevik.common.text.label;

public enum FontStyle {
    NORMAL,
    SHADOW,
}
