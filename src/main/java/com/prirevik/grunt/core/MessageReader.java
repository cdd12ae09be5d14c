/*
 * Connection calls read once per incoming frame, on a stream bounded to that frame; a null result
 * makes it drop the frame and log it.
 */
package com.prirevik.grunt.core;

import com.prirevik.grunt.core.io.GruntInputStream;

import java.io.IOException;

/**
 * Builds a message from one frame: reads the type name off the stream and lets the matching
 * class read the body. Gives null for a type name it does not know.
 */
public interface MessageReader {
    GruntMessage read(GruntInputStream in) throws IOException;
}
