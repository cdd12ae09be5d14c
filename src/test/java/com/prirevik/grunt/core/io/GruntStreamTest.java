/*
 * Round-trips nested groups to check that a group's end bounds reading: inside a group the input
 * stream offers only that group's bytes, and closing a group skips whatever of it was left unread.
 */
package com.prirevik.grunt.core.io;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GruntStreamTest {

    @Test
    public void availableEndsWhereTheNestedGroupEnds() throws Exception {
        GruntOutputStream out = new GruntOutputStream();
        out.beginGroup();
        GruntCodec.writeInt(out, 7);
        out.beginGroup();
        GruntCodec.writeString(out, "inner");
        out.endGroup();
        GruntCodec.writeLong(out, 9L);
        out.endGroup();
        GruntCodec.writeBoolean(out, true);

        GruntInputStream in = new GruntInputStream(out.toByteArray());
        in.beginGroup();
        assertEquals(7, GruntCodec.readInt(in));
        in.beginGroup();
        assertEquals("inner", GruntCodec.readString(in));
        // The inner group held only the string, so its end reads as end of stream even though more
        // bytes follow.
        assertEquals(0, in.available());
        assertEquals(-1, in.read());
        in.endGroup();
        // the rest of the outer group is skipped by endGroup
        in.endGroup();
        assertEquals(1, in.available());
        assertEquals(true, GruntCodec.readBoolean(in));
    }
}
