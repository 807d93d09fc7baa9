package com.jalmetia.vyncsliteservice.data.io;

import java.io.Closeable;
import java.io.IOException;

/**
 * Every written byte is also fed into a checksum. Implementations differ in the byte order of
 * multi-byte values.
 */
public interface ChecksumOutputStream extends Closeable {

    public void close() throws IOException;

    public void flush() throws IOException;

    public long getChecksum();

    public long getActualChecksum();

    public void write(int b) throws IOException;

    public void write(byte[] b) throws IOException;

    public void write(byte[] b, int off, int len) throws IOException;

    /**
     * Write an integer to the stream.
     */
    public void writeInt(int val) throws IOException;

    /**
     * Write a long to the stream.
     */
    public void writeLong(long val) throws IOException;

    /**
     * Write a short to the stream.
     */
    public void writeShort(short val) throws IOException;

    /**
     * Write a byte to the stream.
     */
    public void writeByte(byte val) throws IOException;

    /**
     * Write a float to the stream.
     */
    public void writeFloat(float val) throws IOException;

    /**
     * Implementations write an int length prefix followed by the string's bytes. A null string is
     * written as length 0.
     */
    public void writeString(String value) throws IOException;
}
