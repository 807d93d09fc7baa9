package com.jalmetia.vyncs.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.jalmetia.vyncs.repository.ServerRequests;

import org.json.JSONObject;

/**
 * The app's log. Every line goes to logcat and is appended to a log file in the app's files folder,
 * which uploadLogs sends to the server. The file's folder is learnt from the first call that passes
 * a Context; lines logged before that reach logcat only.
 */
public class AndroidLogger {
    private static final String TAG = "AndroidLogger";
    private static final String LOG_FILE_NAME = "vyncs_log.txt";
    /**
     * A file past this size is started afresh, so the log keeps about the last megabyte.
     */
    private static final long MAX_LOG_FILE_BYTES = 1024 * 1024;

    private static File logFile;

    public static void v(String tag, String message) {
        Log.v(tag, message);
        appendToFile(tag, message, null);
    }

    public static void v(String tag, String message, Exception exception) {
        Log.v(tag, message, exception);
        appendToFile(tag, message, exception);
    }

    public static void v(Context context, String tag, String message) {
        setLogFolder(context);
        v(tag, message);
    }

    public static void v(Context context, String tag, String message, Exception exception) {
        setLogFolder(context);
        v(tag, message, exception);
    }

    /**
     * Sends the log file to the server's "uploadLogFile" call on a background thread, as the form
     * fields username, password and log, and starts a new file once the server answers with a
     * success status. Nothing is reported back to the caller.
     */
    public static void uploadLogs(Context context, String username, String password, String url) {
        setLogFolder(context);
        final File file = getLogFile();
        if (file == null || !file.exists() || url == null) {
            return;
        }
        new Thread(() -> {
            try {
                byte[] data;
                synchronized (AndroidLogger.class) {
                    try (InputStream in = new FileInputStream(file)) {
                        data = ServerRequests.readAll(in);
                    }
                }
                String log = new String(data, StandardCharsets.UTF_8);
                JSONObject reply = ServerRequests.uploadLogFile(username, password, log, url);
                if ("success".equalsIgnoreCase(reply.optString("status"))) {
                    synchronized (AndroidLogger.class) {
                        dropUploaded(file, data.length);
                    }
                }
            } catch (Exception e) {
                Log.v(TAG, "uploadLogs - upload failed", e);
            }
        }).start();
    }

    private static synchronized void setLogFolder(Context context) {
        if (logFile == null && context != null) {
            File folder = context.getFilesDir();
            if (folder != null) {
                logFile = new File(folder, LOG_FILE_NAME);
            }
        }
    }

    private static synchronized File getLogFile() {
        return logFile;
    }

    private static synchronized void dropUploaded(File file, int uploaded) throws IOException {
        byte[] all;
        try (InputStream in = new FileInputStream(file)) {
            all = ServerRequests.readAll(in);
        }
        if (all.length == uploaded) {
            file.delete();
        } else if (all.length > uploaded) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(all, uploaded, all.length - uploaded);
            }
        }
    }

    private static synchronized void appendToFile(String tag, String message, Exception exception) {
        if (logFile == null) {
            return;
        }
        try {
            boolean append = logFile.length() < MAX_LOG_FILE_BYTES;
            try (PrintWriter writer = new PrintWriter(new FileWriter(logFile, append))) {
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
                writer.println(time + " " + tag + ": " + message);
                if (exception != null) {
                    StringWriter trace = new StringWriter();
                    exception.printStackTrace(new PrintWriter(trace));
                    writer.print(trace);
                }
            }
        } catch (IOException e) {
            Log.v(TAG, "Could not write to the log file", e);
        }
    }
}
