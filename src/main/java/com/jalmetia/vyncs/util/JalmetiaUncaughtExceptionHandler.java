package com.jalmetia.vyncs.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's default handler for uncaught exceptions. It appends a crash report to
 * "crash_report.txt" in the folder given at construction (the app's files folder): the time, the
 * last viewed screen, the username and url list given through setFields, and the stack trace.
 * It also logs the crash through AndroidLogger, then hands the exception to the handler that was
 * the default before it, so the app still stops as usual.
 */
public class JalmetiaUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "UncaughtException";
    private static final String REPORT_FILE_NAME = "crash_report.txt";

    private static String lastViewedActivity = "";
    private static String username = "";
    private static String urlList = "";

    private final String reportFolder;
    private final Thread.UncaughtExceptionHandler previousHandler;

    public JalmetiaUncaughtExceptionHandler(String reportFolder) {
        this.reportFolder = reportFolder;
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * Remembers what the next crash report names. Null values are kept as "".
     */
    public static synchronized void setFields(String lastViewedActivity, String username, String urlList) {
        JalmetiaUncaughtExceptionHandler.lastViewedActivity = lastViewedActivity == null ? "" : lastViewedActivity;
        JalmetiaUncaughtExceptionHandler.username = username == null ? "" : username;
        JalmetiaUncaughtExceptionHandler.urlList = urlList == null ? "" : urlList;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            writeReport(thread, throwable);
            AndroidLogger.v(TAG, "Uncaught exception in thread " + thread.getName() + " on " + lastViewedActivity,
                    throwable instanceof Exception ? (Exception) throwable : new Exception(throwable));
        } catch (Throwable ignored) {
            // Reporting must never hide the original crash.
        }

        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }

    private synchronized void writeReport(Thread thread, Throwable throwable) throws IOException {
        if (reportFolder == null) {
            return;
        }
        File folder = new File(reportFolder);
        folder.mkdirs();
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(folder, REPORT_FILE_NAME), true))) {
            writer.println("Time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()));
            writer.println("Thread: " + thread.getName());
            synchronized (JalmetiaUncaughtExceptionHandler.class) {
                writer.println("Last viewed activity: " + lastViewedActivity);
                writer.println("Username: " + username);
                writer.println("Url list: " + urlList);
            }
            throwable.printStackTrace(writer);
            writer.println();
        }
    }
}
