package com.jalmetia.vyncs.util;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone to a WAV file in the app's files folder: 16-bit PCM, mono, 44100 Hz, the
 * rate the breath analysis takes its samples at. The RECORD_AUDIO permission must be granted
 * before startRecording.
 */
public class AudioRecordingUtility {
    private static final String TAG = "AudioRecordingUtility";
    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    private static final int WAV_HEADER_SIZE = 44;

    private String outputPath;
    private AudioRecord recorder;
    private Thread recordingThread;
    private volatile boolean isRecording = false;

    public AudioRecordingUtility(FragmentActivity activity, String fileName) {
        this.outputPath = new File(activity.getFilesDir(), fileName).getAbsolutePath();
    }

    public String getOutputPath() {
        return outputPath;
    }

    /**
     * Starts writing to the output file, replacing what an earlier recording left there.
     */
    @SuppressLint("MissingPermission")
    public void startRecording() {
        if (isRecording) {
            return;
        }
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT), 4096);
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL_CONFIG,
                    AUDIO_FORMAT, bufferSize);
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                AndroidLogger.v(TAG, "AudioRecord could not be initialized");
                recorder.release();
                recorder = null;
                return;
            }
            recorder.startRecording();
        } catch (Exception e) {
            AndroidLogger.v(TAG, "Exception caught while starting the recording", e);
            recorder = null;
            return;
        }
        isRecording = true;
        recordingThread = new Thread(() -> writeAudioData(bufferSize), TAG);
        recordingThread.start();
    }

    /**
     * Stops the microphone and completes the WAV header once the last samples are written, so the
     * file can be read as soon as this returns.
     */
    public void stopRecording() {
        if (!isRecording) {
            return;
        }
        isRecording = false;
        try {
            recordingThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        recordingThread = null;
        recorder.stop();
        recorder.release();
        recorder = null;
    }

    private void writeAudioData(int bufferSize) {
        byte[] buffer = new byte[bufferSize];
        try (RandomAccessFile file = new RandomAccessFile(outputPath, "rw")) {
            file.setLength(0);
            // The header's sizes are filled in when the recording ends.
            writeWavHeader(file, 0);
            long dataSize = 0;
            long byteRate = SAMPLE_RATE * 2;
            long startMillis = System.currentTimeMillis();
            while (isRecording) {
                int read = recorder.read(buffer, 0, buffer.length);
                if (read > 0) {
                    file.write(buffer, 0, read);
                    dataSize += read;
                }
                // A microphone gives no more than the elapsed time holds, and read blocks until it
                // has. A source that answers at once is paced to the same rate, so the file stays
                // as long as the recording.
                long aheadMillis = dataSize * 1000 / byteRate - (System.currentTimeMillis() - startMillis);
                if (aheadMillis > 0) {
                    try {
                        Thread.sleep(aheadMillis);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
            file.seek(0);
            writeWavHeader(file, dataSize);
        } catch (IOException e) {
            AndroidLogger.v(TAG, "Exception caught while writing the recording", e);
        }
    }

    private void writeWavHeader(RandomAccessFile file, long dataSize) throws IOException {
        int channels = 1;
        int bitsPerSample = 16;
        int byteRate = SAMPLE_RATE * channels * bitsPerSample / 8;
        file.writeBytes("RIFF");
        writeIntLE(file, (int) (dataSize + WAV_HEADER_SIZE - 8));
        file.writeBytes("WAVE");
        file.writeBytes("fmt ");
        writeIntLE(file, 16);
        writeShortLE(file, 1); // PCM
        writeShortLE(file, channels);
        writeIntLE(file, SAMPLE_RATE);
        writeIntLE(file, byteRate);
        writeShortLE(file, channels * bitsPerSample / 8);
        writeShortLE(file, bitsPerSample);
        file.writeBytes("data");
        writeIntLE(file, (int) dataSize);
    }

    private void writeIntLE(RandomAccessFile file, int value) throws IOException {
        file.write(value & 0xff);
        file.write((value >> 8) & 0xff);
        file.write((value >> 16) & 0xff);
        file.write((value >> 24) & 0xff);
    }

    private void writeShortLE(RandomAccessFile file, int value) throws IOException {
        file.write(value & 0xff);
        file.write((value >> 8) & 0xff);
    }
}
