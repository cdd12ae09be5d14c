/*
 * Frames a connection's byte stream. Outgoing data is deflated into chunks of at most 512 bytes,
 * each preceded by its length written with GruntCodec.writeInt, and every byte of the result is
 * XORed with a key stream. Incoming data is XORed back and its length-prefixed chunks are
 * inflated. Each direction keeps its own key and index, which change with every byte and persist
 * across calls, so both ends must process exactly the same bytes in the same order, and calls in
 * one direction must not overlap.
 */
package com.prirevik.dragonslayer.network;

import com.prirevik.net.core.DataWrapper;
import com.prirevik.grunt.core.io.GruntCodec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class ZlibCipher implements DataWrapper {
    private static final Logger logger = Logger.getLogger(ZlibCipher.class.getName());
    private byte[] deflateBuffer;
    private final Deflater deflater;
    private int encodeIndex;
    private byte[] encodeKey;
    private int decodeIndex;
    private byte[] decodeKey;
    private byte[] inflateBuffer;
    private final Inflater inflater;
    private Exception inputClosedAt = null;
    private Exception outputClosedAt = null;

    /**
     * Both keys are 8 bytes and must start equal to the peer's opposite key, decodeKey to its
     * encodeKey and the reverse; both indices start at 0.
     */
    public ZlibCipher() {
        // placeholder key
        this.decodeKey = new byte[]{(byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0};
        // placeholder key
        this.encodeKey = new byte[]{(byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0};
        this.inflater = new Inflater();
        this.deflater = new Deflater();
        this.inflateBuffer = new byte[512];
        this.deflateBuffer = new byte[512];
    }

    @Override
    public byte[] wrapIn(byte[] data) throws IOException {
        try {
            int i = 0;
            while (true) {
                if (i >= data.length) {
                    break;
                }
                // Decodes in place, so the caller's array is changed.
                data[i] = decodeByte(data[i]);
                i++;
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // The inflater is reset once per call, not once per chunk, because the chunks of one
            // wrapOut call are consecutive pieces of a single deflate stream.
            this.inflater.reset();
            int offset = 0;
            while (offset < data.length) {
                // Each chunk starts with a 4-byte little-endian length
                int pos = offset;
                // For example, the bytes 0x10 0x00 0x00 0x00 give a length of 16: the chunk is the
                // next 16 bytes, and offset moves past them to the next length.
                int length = data[pos++] & 255;
                length = (data[pos++] << 8) + length;
                length = length + (data[pos++] << 16);
                length = length + (data[pos++] << 24);
                this.inflater.setInput(data, pos, length);
                offset = length + pos;
                int read;
                do {
                    try {
                        read = this.inflater.inflate(this.inflateBuffer, 0, this.inflateBuffer.length);
                        byteArrayOutputStream.write(this.inflateBuffer, 0, read);
                    } catch (DataFormatException e) {
                        throw new IOException("Problem inflating data");
                    }
                } while (read != 0);
            }
            this.inflater.reset();
            return byteArrayOutputStream.toByteArray();
        } catch (IllegalStateException e) {
            // If closeInput already ran, the stack recorded at close is logged so the failure can
            // be traced to where the input was closed; the error still propagates as an
            // IOException.
            if (this.inputClosedAt != null) {
                logger.log(Level.WARNING, "Error when wraping in, but connection already closed", this.inputClosedAt);
            }
            throw new IOException(e);
        } catch (IOException e) {
            if (this.inputClosedAt != null) {
                logger.log(Level.WARNING, "Error when wraping in, but connection already closed", this.inputClosedAt);
            }
            throw e;
        } catch (RuntimeException e) {
            if (this.inputClosedAt != null) {
                logger.log(Level.WARNING, "Error when wraping in, but connection already closed", this.inputClosedAt);
            }
            throw e;
        }
    }

    @Override
    public byte[] wrapOut(byte[] data) throws IOException {
        byte[] result;
        try {
            this.deflater.reset();
            this.deflater.setInput(data);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            while (true) {
                // Without finish, deflate returns 0 once it has taken all input into its internal
                // state; each non-zero result is written out as one length-prefixed chunk.
                int deflate = this.deflater.deflate(this.deflateBuffer);
                if (deflate == 0) {
                    // finish then drains the buffered compressed data in chunks of at most 512
                    // bytes until the stream is complete.
                    this.deflater.finish();
                    while (!this.deflater.finished()) {
                        deflate = this.deflater.deflate(this.deflateBuffer);
                        if (deflate == 0) {
                            break;
                        }
                        GruntCodec.writeInt(byteArrayOutputStream, deflate);
                        byteArrayOutputStream.write(this.deflateBuffer, 0, deflate);
                    }
                    this.deflater.reset();
                    result = byteArrayOutputStream.toByteArray();
                    for (int i = 0; i < result.length; i++) {
                        result[i] = encodeByte(result[i]);
                    }
                    return result;
                }
                GruntCodec.writeInt(byteArrayOutputStream, deflate);
                byteArrayOutputStream.write(this.deflateBuffer, 0, deflate);
            }
        } catch (IOException e) {
            if (this.outputClosedAt != null) {
                logger.log(Level.WARNING, "Error when wraping in, but connection already closed", this.outputClosedAt);
            }
            throw e;
        } catch (NullPointerException e) {
            // A NullPointerException is logged and null is returned instead of being thrown, so
            // callers must handle a null result.
            logger.log(Level.WARNING, "Null pointer exception on connection close");
            result = null;
        } catch (RuntimeException e) {
            if (this.outputClosedAt != null) {
                logger.log(Level.WARNING, "Error when wraping in, but connection already closed", this.outputClosedAt);
            }
            throw e;
        }
        return result;
    }

    /**
     * Advances the key stream by one byte. key[i] is XORed with key[i+1] (wrapping at the end) and
     * rotated left one bit, the index steps back one (from 0 to the last index), and the byte is
     * XORed with the key byte at the new index. For example, key[0]=0x81 and key[1]=0x01 give
     * 0x80, which rotates to 0x01, and the index moves from 0 to 7.
     */
    private byte decodeByte(byte b) {
        byte[] key = this.decodeKey;
        int index = this.decodeIndex;
        key[index] = (byte) (key[index] ^ this.decodeKey[((this.decodeIndex + 1) % this.decodeKey.length)]);
        if ((this.decodeKey[this.decodeIndex] & Byte.MIN_VALUE) == Byte.MIN_VALUE) {
            key = this.decodeKey;
            index = this.decodeIndex;
            key[index] = (byte) (key[index] << 1);
            key = this.decodeKey;
            index = this.decodeIndex;
            key[index] = (byte) (key[index] | 1);
        } else {
            key = this.decodeKey;
            index = this.decodeIndex;
            key[index] = (byte) (key[index] << 1);
        }
        this.decodeIndex = ((this.decodeIndex + this.decodeKey.length) - 1) % this.decodeKey.length;
        return (byte) (this.decodeKey[this.decodeIndex] ^ b);
    }

    /**
     * Same transform as decodeByte, applied to the encode state; XOR is its own inverse, so a peer
     * whose decode state matches this encode state gets the original byte back.
     */
    private byte encodeByte(byte b) {
        byte[] key = this.encodeKey;
        int index = this.encodeIndex;
        key[index] = (byte) (key[index] ^ this.encodeKey[((this.encodeIndex + 1) % this.encodeKey.length)]);
        if ((this.encodeKey[this.encodeIndex] & Byte.MIN_VALUE) == Byte.MIN_VALUE) {
            key = this.encodeKey;
            index = this.encodeIndex;
            key[index] = (byte) (key[index] << 1);
            key = this.encodeKey;
            index = this.encodeIndex;
            key[index] = (byte) (key[index] | 1);
        } else {
            key = this.encodeKey;
            index = this.encodeIndex;
            key[index] = (byte) (key[index] << 1);
        }
        this.encodeIndex = ((this.encodeIndex + this.encodeKey.length) - 1) % this.encodeKey.length;
        return (byte) (this.encodeKey[this.encodeIndex] ^ b);
    }

    @Override
    public void closeInput() {
        // A fresh Exception captures the stack at close time for the warnings in wrapIn and
        // wrapOut; end releases zlib's native memory, after which the inflater cannot be used.
        this.inputClosedAt = new Exception();
        this.inflater.end();
    }

    @Override
    public void closeOutput() {
        this.outputClosedAt = new Exception();
        this.inflater.end();
        this.deflater.end();
    }
}
