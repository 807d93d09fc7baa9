// Stand-in for com.badlogic.audio.io.WaveDecoder (from badlogic's audio-analysis code, not served here).
package com.badlogic.audio.io;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the samples of a PCM WAV stream (RIFF/WAVE with a "fmt " chunk of format 1 and 8 or 16 bits
 * per sample) as mono floats in [-1, 1): the channels of a frame are averaged. The header is read by
 * the constructor, which throws IOException for anything else.
 */
public class WaveDecoder {

    private static final int FORMAT_PCM = 1;

    private final InputStream in;
    private final int channels;
    private final int bytesPerSample;
    private long bytesLeft;

    public WaveDecoder(InputStream stream) throws IOException {
        in = new BufferedInputStream(stream);
        if (!"RIFF".equals(readTag())) {
            throw new IOException("Not a RIFF file");
        }
        readInt(); // size of the rest of the file
        if (!"WAVE".equals(readTag())) {
            throw new IOException("Not a WAVE file");
        }

        int format = 0;
        int channelCount = 0;
        int bitsPerSample = 0;
        boolean haveFormat = false;
        while (true) {
            String tag = readTag();
            long size = readInt() & 0xFFFFFFFFL;
            if ("fmt ".equals(tag)) {
                format = readShort();
                channelCount = readShort();
                readInt(); // sample rate
                readInt(); // byte rate
                readShort(); // block align
                bitsPerSample = readShort();
                skip(size - 16 + (size & 1));
                haveFormat = true;
            } else if ("data".equals(tag)) {
                bytesLeft = size;
                break;
            } else {
                // chunks are padded to an even length
                skip(size + (size & 1));
            }
        }
        if (!haveFormat) {
            throw new IOException("No fmt chunk before the data chunk");
        }
        if (format != FORMAT_PCM) {
            throw new IOException("Not PCM (format " + format + ")");
        }
        if (channelCount < 1) {
            throw new IOException("No channels");
        }
        if (bitsPerSample != 8 && bitsPerSample != 16) {
            throw new IOException("Only 8 and 16 bits per sample are read, not " + bitsPerSample);
        }
        channels = channelCount;
        bytesPerSample = bitsPerSample / 8;
    }

    /**
     * Fills samples with the next frames and returns how many were read: fewer than samples.length
     * only at the end of the data (or of a stream cut short), where the rest of the array is set to 0;
     * 0 once all are read.
     */
    public int readSamples(float[] samples) throws IOException {
        int read = 0;
        while (read < samples.length && bytesLeft >= (long) channels * bytesPerSample) {
            float sum = 0;
            try {
                for (int c = 0; c < channels; c++) {
                    sum += readSample();
                }
            } catch (EOFException e) {
                // the stream is shorter than its data chunk says: its data ends here
                bytesLeft = 0;
                break;
            }
            bytesLeft -= (long) channels * bytesPerSample;
            samples[read++] = sum / channels;
        }
        for (int i = read; i < samples.length; i++) {
            samples[i] = 0;
        }
        return read;
    }

    private float readSample() throws IOException {
        if (bytesPerSample == 1) {
            // 8-bit samples are unsigned with silence at 128
            return (readByte() - 128) / 128f;
        }
        int low = readByte();
        int high = readByte();
        return (short) ((high << 8) | low) / 32768f;
    }

    private int readByte() throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new EOFException("WAV stream ended early");
        }
        return b;
    }

    private String readTag() throws IOException {
        char[] tag = new char[4];
        for (int i = 0; i < 4; i++) {
            tag[i] = (char) readByte();
        }
        return new String(tag);
    }

    private int readShort() throws IOException {
        return readByte() | (readByte() << 8);
    }

    private int readInt() throws IOException {
        return readByte() | (readByte() << 8) | (readByte() << 16) | (readByte() << 24);
    }

    private void skip(long count) throws IOException {
        for (long i = 0; i < count; i++) {
            readByte();
        }
    }
}
