/*
 * Picks the writer in writeMessage: V1 calls writeLegacy with no format byte, and V2 writes 43 and
 * then calls writeFields.
 */
package com.prirevik.grunt.core;

/**
 * The body layout a message was read in, and is written back in. V1 is the inline layout (a body
 * that starts with the int marker 42, or an empty body); V2 is the tagged layout (format byte 43)
 * that every message built for sending uses.
 */
public enum GruntVersion {
    V1,
    V2
}
