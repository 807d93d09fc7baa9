package com.jalmetia.vyncsliteservice.communication;

import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.jalmetia.vyncsliteservice.data.ConfigurableConstants;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;
import com.jalmetia.vyncsliteservice.service.Utilities;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

/**
 * Sends the analytic files (Vyncs/AnalyticData/*.mfr and *.mfg) to the server on a thread of its
 * own, oldest first, deleting each file once the server has taken it. notifyNewFileExists wakes
 * the thread; files that could not be sent stay and are sent again every RESEND_INTERVAL, or at
 * once on restartResending.
 */
public class CommunicationManager implements Runnable {

	/**
	 * Milliseconds between attempts to send files that are still waiting.
	 */
	public static final long RESEND_INTERVAL = 5 * 60 * 1000;

	/**
	 * Files modified within this many milliseconds may still be being written, so they wait for
	 * the next pass; each pass starts this long after it was asked for.
	 */
	public static final long SETTLE_TIME = 2000;

	private static CommunicationManager instance = null;

	private final Object lock = new Object();

	private boolean newFileExists = false;

	private volatile boolean running = false;

	private Thread sendingThread = null;

	public static synchronized CommunicationManager instance() {
		if (instance == null) {
			instance = new CommunicationManager();
		}
		return instance;
	}

	private CommunicationManager() {
	}

	/**
	 * Called after a file was written. The file is sent on the next pass.
	 */
	public void notifyNewFileExists() {
		synchronized (lock) {
			newFileExists = true;
			lock.notifyAll();
		}
	}

	/**
	 * Stops the sending thread if there is one and starts a new one, which first sends whatever
	 * is waiting.
	 */
	public void restart() {
		shutdown();

		synchronized (lock) {
			running = true;
			newFileExists = true;
			sendingThread = new Thread(this, "CommunicationManager");
			sendingThread.start();
		}
	}

	public void shutdown() {
		Thread oldThread;

		synchronized (lock) {
			running = false;
			oldThread = sendingThread;
			sendingThread = null;
			lock.notifyAll();
		}

		if (oldThread != null && oldThread != Thread.currentThread()) {
			oldThread.interrupt();
		}
	}

	/**
	 * Sends all waiting files now, starting the sending thread if it is not running.
	 */
	public void restartResending() {
		if (!running) {
			restart();
		} else {
			notifyNewFileExists();
		}
	}

	@Override
	public void run() {
		Thread me = Thread.currentThread();

		while (running && sendingThread == me) {
			try {
				synchronized (lock) {
					if (!newFileExists) {
						lock.wait(RESEND_INTERVAL);
					}
				}

				if (!running || sendingThread != me) {
					break;
				}

				Thread.sleep(SETTLE_TIME);

				synchronized (lock) {
					newFileExists = false;
				}

				sendWaitingFiles();
			} catch (InterruptedException e) {
				// shutdown
			} catch (Exception e) {
				Utilities.logException(e);
			}
		}
	}

	/**
	 * Sends the waiting files in the order they were written and stops at the first one the
	 * server does not take, so that the chunks of a message stay in order.
	 */
	private void sendWaitingFiles() {
		File directory = new File(Environment.getExternalStorageDirectory(), ConfigurableConstants.ANALYTIC_DIRECTORY);
		File[] files = directory.listFiles();

		if (files == null || files.length == 0) {
			return;
		}

		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				int byTime = Long.compare(writtenAt(a), writtenAt(b));
				return byTime != 0 ? byTime : a.getName().compareTo(b.getName());
			}
		});

		long now = System.currentTimeMillis();
		int sent = 0;

		for (File file : files) {
			// a thread replaced by restart stops after the file it was sending
			if (!running || sendingThread != Thread.currentThread()) {
				return;
			}

			String name = file.getName();

			if (!file.isFile() || !(name.endsWith(".mfr") || name.endsWith(".mfg"))) {
				continue;
			}

			if (now - file.lastModified() < SETTLE_TIME) {
				// may still be being written: the next pass, SETTLE_TIME later, takes it
				synchronized (lock) {
					newFileExists = true;
				}
				continue;
			}

			try {
				String data = Base64.encodeToString(ServerRequests.readFile(file), Base64.NO_WRAP);
				ServerRequests.uploadAnalyticFile(JalmetiaSensorManager.deviceId, name, data);
				file.delete();
				sent++;
			} catch (Exception e) {
				Log.v("CommunicationManager", "sending " + name + " failed: " + e);
				Utilities.CreateAndLogFile("Communication.txt", new Date().toString() + " Sending " + name + " failed, "
						+ sent + " files sent in this pass: " + e);
				return;
			}
		}

		if (sent > 0) {
			Utilities.CreateAndLogFile("Communication.txt", new Date().toString() + " Sent " + sent + " files");
		}
	}

	/**
	 * The millisecond time in the file name (analytic_<millis>_... or gps_<millis>_...), or the
	 * modification time when the name has none.
	 */
	private static long writtenAt(File file) {
		String[] parts = file.getName().split("_");
		if (parts.length > 1) {
			try {
				return Long.parseLong(parts[1]);
			} catch (NumberFormatException e) {
				// fall through
			}
		}
		return file.lastModified();
	}
}
