package com.jalmetia.vyncsliteservice.data.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Multi-byte values are written least significant byte first, and every byte updates the checksum.
 */
public class ChecksumOutputStreamLittleEndian extends FilterOutputStream implements ChecksumOutputStream {

    private final JalmetiaChecksum checksum;

    public ChecksumOutputStreamLittleEndian(OutputStream out, JalmetiaChecksum checksum) {
        super(out);
        this.checksum = checksum;
    }

    @Override
    public long getChecksum() {
        return checksum.getValue();
    }

    @Override
    public long getActualChecksum() {
        return checksum.getActualValue();
    }

    @Override
    public final void write(int b) throws IOException {
        super.write(b);
        // The checksum sees the same 0..255 byte that reaches the stream.
        checksum.update(b & 0xFF);
    }

    @Override
    public final void write(byte[] b) throws IOException {
        // Goes through the three-argument write so that every byte reaches write(int).
        write(b, 0, b.length);
    }

    // FilterOutputStream writes each byte through write(int), which updates the checksum
    @Override
    public final void write(byte[] b, int off, int len) throws IOException {
        super.write(b, off, len);
    }

    /**
     * Write an integer to the stream.
     */
    @Override
    public final void writeInt(int val) throws IOException {
        byte[] iBuf = new byte[4];
        BinaryUtils.writeIntToBufferLittleEndian(iBuf, 0, val);
        write(iBuf);
    }

    /**
     * Write a long to the stream.
     */
    @Override
    public final void writeLong(long val) throws IOException {
        byte[] lBuf = new byte[8];
        BinaryUtils.writeLongToBufferLittleEndian(lBuf, 0, val);
        write(lBuf);
    }

    /**
     * Write a short to the stream.
     */
    @Override
    public final void writeShort(short val) throws IOException {
        byte[] sBuf = new byte[2];
        BinaryUtils.writeShortToBufferLittleEndian(sBuf, 0, val);
        write(sBuf);
    }

    @Override
    public final void writeByte(byte val) throws IOException {
        // write(int) keeps only the low byte, so a negative byte is written and summed as 0..255.
        write(val);
    }

    /**
     * Write a float to the stream.
     */
    @Override
    public final void writeFloat(float val) throws IOException {
        byte[] fBuf = new byte[4];
        // Produces the same bytes as writeInt(Float.floatToIntBits(val)), low byte first.
        BinaryUtils.writeIntToBufferLittleEndian(fBuf, 0, Float.floatToIntBits(val));
        write(fBuf);
    }

    @Override
    public void writeString(String value) throws IOException {
        // The prefix is the encoded byte count in little-endian order, and null or empty writes 0 with no
        // payload. getBytes uses the platform default charset.
        byte[] bytes = (value == null) ? new byte[0] : value.getBytes();
        int size = bytes.length;
        writeInt(size);
        if (size > 0) {
            write(bytes, 0, size);
        }
    }
}
