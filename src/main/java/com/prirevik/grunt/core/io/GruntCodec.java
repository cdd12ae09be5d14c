/*
 * Static encoders and decoders used by message bodies and by the stream framing; every multi-byte
 * value goes through readInt or writeInt, so the byte order is fixed in one place, and the readers
 * throw EOFException at the end of the data instead of returning a value.
 */
package com.prirevik.grunt.core.io;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Field values on the wire: int and long little-endian, float and double as their IEEE bits,
 * boolean as one byte, String as its UTF-8 byte count (-1 for null) and then the bytes.
 */
public final class GruntCodec {
    private GruntCodec() {
    }

    private static int readByte(InputStream in) throws IOException {
        int b = in.read();
        // End of stream is an error here, never a -1 folded into a number.
        if (b < 0) throw new EOFException();
        return b;
    }

    public static int readInt(InputStream in) throws IOException {
        // Java evaluates the operands left to right, so the first byte read is the lowest; bytes
        // 01 02 00 00 give 513.
        return readByte(in) | readByte(in) << 8 | readByte(in) << 16 | readByte(in) << 24;
    }

    public static long readLong(InputStream in) throws IOException {
        // The low half is masked so its sign bits do not spread over the high half; without the
        // mask a low int of -1 would make the whole long -1.
        return (readInt(in) & 0xffffffffL) | (long) readInt(in) << 32;
    }

    public static float readFloat(InputStream in) throws IOException {
        return Float.intBitsToFloat(readInt(in));
    }

    public static double readDouble(InputStream in) throws IOException {
        return Double.longBitsToDouble(readLong(in));
    }

    public static boolean readBoolean(InputStream in) throws IOException {
        return readByte(in) != 0;
    }

    public static String readString(InputStream in) throws IOException {
        int length = readInt(in);
        // A negative length is what writeString writes for null.
        if (length < 0) return null;
        // Checked before allocating, so a bad length cannot ask for a huge array; available() is
        // taken as the bytes left, which is how GruntInputStream gives it.
        if (length > in.available()) throw new IOException("String length " + length + " past the end of the data");
        byte[] bytes = new byte[length];
        // A read may return fewer bytes than asked, so it loops until the array is filled.
        for (int off = 0; off < length; ) {
            int n = in.read(bytes, off, length - off);
            if (n < 0) throw new EOFException();
            off += n;
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** Reads a whole string and gives at most its first maxLength characters. */
    public static String readString(InputStream in, int maxLength) throws IOException {
        String s = readString(in);
        return s != null && s.length() > maxLength ? s.substring(0, maxLength) : s;
    }

    public static void writeInt(OutputStream out, int v) throws IOException {
        // OutputStream.write keeps only the low 8 bits, so four writes of shifted copies give the
        // bytes lowest first: 513 gives 01 02 00 00.
        out.write(v);
        out.write(v >>> 8);
        out.write(v >>> 16);
        out.write(v >>> 24);
    }

    public static void writeLong(OutputStream out, long v) throws IOException {
        writeInt(out, (int) v);
        writeInt(out, (int) (v >>> 32));
    }

    public static void writeFloat(OutputStream out, float v) throws IOException {
        writeInt(out, Float.floatToIntBits(v));
    }

    public static void writeDouble(OutputStream out, double v) throws IOException {
        writeLong(out, Double.doubleToLongBits(v));
    }

    public static void writeBoolean(OutputStream out, boolean v) throws IOException {
        out.write(v ? 1 : 0);
    }

    public static void writeString(OutputStream out, String v) throws IOException {
        if (v == null) {
            writeInt(out, -1);
            return;
        }
        byte[] bytes = v.getBytes(StandardCharsets.UTF_8);
        // The count is in UTF-8 bytes, not characters: "é" is written with length 2.
        writeInt(out, bytes.length);
        out.write(bytes);
    }

    /**
     * The write overloads choose the encoding by the static type of the argument.
     */
    public static void write(OutputStream out, int v) throws IOException {
        writeInt(out, v);
    }

    public static void write(OutputStream out, long v) throws IOException {
        writeLong(out, v);
    }

    public static void write(OutputStream out, float v) throws IOException {
        writeFloat(out, v);
    }

    public static void write(OutputStream out, double v) throws IOException {
        writeDouble(out, v);
    }

    public static void write(OutputStream out, boolean v) throws IOException {
        writeBoolean(out, v);
    }

    public static void write(OutputStream out, String v) throws IOException {
        writeString(out, v);
    }
}
