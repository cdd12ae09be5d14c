/*
 * The three outcomes of reading a field tag; a tagged body reader reads, skips or stops on each.
 */
package com.prirevik.grunt.core;

/**
 * What a tagged reader does with the next field, as {@link GruntMessage#nextField} decides it from
 * the tag byte: READ its value, SKIP it (the writer marked it absent, no value follows), or RETURN
 * (an unknown tag: the rest of the body is not read).
 */
public enum FieldAction {
    READ,
    SKIP,
    RETURN
}
