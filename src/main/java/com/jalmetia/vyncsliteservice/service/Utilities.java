/*
 * Static helpers for the sensor service: appending text and stack traces to files under the
 * external-storage log directory, restarting the service, probing nearby Bluetooth and Wi-Fi,
 * estimating from a tiny map image whether a coordinate lies on water, and formatting times. Every
 * file write builds its path the same way, external storage plus
 * ConfigurableConstants.LOG_DIRECTORY plus a file name, and appends under the shared locker
 * monitor. setBluetooth writes CarMakes.txt, and the receiver installed by searchNetwork later
 * reads it to turn discovered addresses into labels in Makes.txt. Scans and pings report through
 * shared static lists, flags and service fields rather than return values, because their work
 * finishes later on receivers, timers or background threads.
 */
package com.jalmetia.vyncsliteservice.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelUuid;
import android.util.Log;

import com.jalmetia.vyncsliteservice.analytic.BatteryVoltageAnalytic;
import com.jalmetia.vyncsliteservice.analytic.PhoneStatusAnalytic;
import com.jalmetia.vyncsliteservice.communication.ServerRequests;
import com.jalmetia.vyncsliteservice.data.ConfigurableConstants;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class Utilities {

	/**
	 * Single monitor guarding every log append, so lines from different threads are not
	 * interleaved inside one file; Java monitors are reentrant, which lets logException(Throwable)
	 * hold it while the two-argument overload takes it again.
	 */
	public static final Object locker = new Object();
	public static final String DEFAULT_EXCEPTION_FILE = "Exception_";
	/**
	 * Filled by the receiver that scanForNearbyWifi registers and cleared at the start of each
	 * such scan; each scan-results broadcast appends its whole list, so an access point can appear
	 * more than once if several broadcasts arrive between calls.
	 */
	public static LinkedList<ScanResult> wiFiResults = new LinkedList<ScanResult>();
	/**
	 * Epoch milliseconds of the last exception file sent to the server; starting at 0 lets the
	 * first logged exception be sent.
	 */
	public static long lastLoggedExceptionTimestamp = 0;
	private static long lastTimeUploadedFiles = 0;

	public static void CreateAndLogFile(String fileName, String toFile) {
		CreateAndLogFile(fileName, toFile, true);
	}

	/**
	 * Set once the found-device receiver of searchNetwork is registered, so later calls do not
	 * register a second one.
	 */
	private static boolean hasReceiverBeenRegistered = false;
	/**
	 * Same one-time guard for the Wi-Fi scan-results receiver of scanForNearbyWifi.
	 */
	private static boolean hasRegisteredWifIScanResults = false;

	public static boolean isDebuggingEnabled() {
		// The stored debug timestamp is read but debugging is always on.
		if (JalmetiaSensorManager.instance != null) {
			// The preferences lookup needs a running service instance; when
			// JalmetiaSensorManager.instance is null it is skipped and the return value does not
			// change.
			JalmetiaSensorManager.instance.getSharedPreferences(
					"JALMETIA_PREFERANCES.txt", Context.MODE_PRIVATE).getLong(
					"DEBUG_ENABLED_TIMESTAMP_KEY", 0);
		}

		return true;
	}

	/**
	 * Appends toFile plus a newline to the named log file while isDebuggingEnabled holds; missing
	 * parent directories are created first, and any exception is printed and swallowed rather than
	 * passed to the caller.
	 */
	public static void CreateAndLogFile(String fileName, String toFile,
			boolean toServer) {
		if (isDebuggingEnabled()) {

			try {
				synchronized (locker) {
					
					try {
						// Battery monitoring is switched on with each debug write, inside the
						// lock; its failures are ignored so they cannot stop the write.
						BatteryVoltageAnalytic.turnOnBatteryMonitoring();						
					} catch (Exception ex) {
						
					}

					File logFile = new File(Environment
							.getExternalStorageDirectory(),
							ConfigurableConstants.LOG_DIRECTORY + fileName);
					logFile.getParentFile().mkdirs();

					// The true argument opens in append mode, so repeated calls accumulate lines
					// instead of replacing the file.
					FileOutputStream writer = new FileOutputStream(logFile,
							true);
					try {
						writer.write(toFile.getBytes());
						writer.write(("\n").getBytes());

						writer.flush();
					} finally {
						// Closing in finally releases the file handle even when a write throws.
						writer.close();
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			
			try {
				BatteryVoltageAnalytic.stopListeningForBattery();						
			} catch (Exception ex) {
				
			}
			
			
		}

	}

	public static void CreateAndLogFileAlways(String fileName, String toFile) {
		CreateAndLogFileAlways(fileName, toFile, true);
	}

	/**
	 * Performs the same append as CreateAndLogFile but skips the debugging check and the battery
	 * call, so it writes regardless of the debug setting; the Bluetooth and car-label files are
	 * written this way.
	 */
	public static void CreateAndLogFileAlways(String fileName, String toFile,
			boolean toServer) {
		try {
			synchronized (locker) {

				File logFile = new File(Environment
						.getExternalStorageDirectory(),
						ConfigurableConstants.LOG_DIRECTORY + fileName);
				logFile.getParentFile().mkdirs();

				FileOutputStream writer = new FileOutputStream(logFile,
						true);
				try {
					writer.write(toFile.getBytes());
					writer.write(("\n").getBytes());

					writer.flush();
				} finally {
					writer.close();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void sendMessageToGUI(String key, String message) {
		sendMessageToGUI(key, message, true);

	}

	/**
	 * Delivers message under key to the GUI through JalmetiaSensorManager.resultReceiver with
	 * result code 37; nothing is sent when toast is false or no receiver is set, and the
	 * two-argument form passes true.
	 */
	public static void sendMessageToGUI(String key, String message,
			boolean toast) {
		// send the message to GUI thread for toast.
		if (toast && JalmetiaSensorManager.resultReceiver != null) {
			Bundle bundle = new Bundle();
			bundle.putString(key, message);
			JalmetiaSensorManager.resultReceiver.send(37, bundle);
		}
	}

	public static void logException(Throwable throwable) {
		synchronized (locker) {
			// The name comes from the current time, so a call at millisecond 1234 writes
			// Exception_1234.txt, and exceptions logged at different milliseconds land in separate
			// files.
			String fileName = DEFAULT_EXCEPTION_FILE
					+ System.currentTimeMillis() + ".txt";
			Utilities.logException(fileName, throwable);
		}
	}
	
	public static void uploadAllLogFilesWithMinimumSize(long minimumSize) {
		// Uploading is disabled; only the log directory is checked.
		new File(Environment.getExternalStorageDirectory(),
				ConfigurableConstants.LOG_DIRECTORY).exists();
	}

	/**
	 * Appends the stack trace of throwable to logFileName while debugging is enabled, then sends
	 * that file to the server at most once per rate-limit window.
	 */
	public static void logException(String logFileName, Throwable throwable) {

		try {
			if (isDebuggingEnabled()) {
				synchronized (locker) {

					File logFile = new File(Environment
							.getExternalStorageDirectory(),
							ConfigurableConstants.LOG_DIRECTORY + logFileName);
					logFile.getParentFile().mkdirs();

					FileOutputStream writer = new FileOutputStream(logFile,
							true);

					// Closing the PrintWriter also closes the FileOutputStream it wraps, so no
					// separate close of writer is needed.
					PrintWriter printWriter = new PrintWriter(writer);
					throwable.printStackTrace(printWriter);

					printWriter.flush();
					printWriter.close();

					// only 1 transmission to the server for a 5 minute time span
					if (System.currentTimeMillis()
							- Utilities.lastLoggedExceptionTimestamp > 300000L) {
						// With a send at time T, an exception at T + 120000 is written to disk but
						// not sent, while one at T + 300001 is sent and restarts the window; the
						// timestamp only advances after updateLogFile returns, so a throwing
						// upload leaves the window open.
						ServerRequests.updateLogFile(logFile,
								JalmetiaSensorManager.deviceId);
						Utilities.lastLoggedExceptionTimestamp = System
								.currentTimeMillis();
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts the service again after a one second delay.
	 * 
	 * @param manager
	 */
	public static void startBackgroundService(final JalmetiaSensorManager manager,
			final String reason) {
		// Each call creates its own Timer; after 1000 ms the task builds an explicit intent for
		// JalmetiaSensorManager carrying the shared result receiver and the reason, and starts the
		// service through manager.
		new Timer().schedule(new TimerTask() {

			@Override
			public void run() {
				Intent restartService = new Intent(manager,
						JalmetiaSensorManager.class);
				restartService.putExtra("receiver",
						JalmetiaSensorManager.resultReceiver);
				restartService.putExtra("reason", reason);
				manager.startService(restartService);
			}
		}, 1000);

	}

	/**
	 * Rebuilds CarMakes.txt from the bonded devices: switches the adapter on if it was off,
	 * deletes the old file, appends one line per recognised device, and switches the adapter back
	 * off only if this call turned it on.
	 */
	public static void setBluetooth() {
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		boolean wasEnabled = false;
		if (mBluetoothAdapter.isEnabled()) {
			wasEnabled = true;
		} else {
			mBluetoothAdapter.enable();
		}
		Set<BluetoothDevice> pairedDevices = mBluetoothAdapter
				.getBondedDevices();
		if (pairedDevices.size() > 0) {

			File makeFile = new File(Environment
					.getExternalStorageDirectory(),
					ConfigurableConstants.LOG_DIRECTORY + "CarMakes.txt");
			// Deleting first makes the file reflect only the current bonded set, because
			// CreateAndLogFileAlways appends.
			if (makeFile.exists()) {
				makeFile.delete();
			}

			for (BluetoothDevice device : pairedDevices) {
				// Lowercasing and trimming make matching case-insensitive and blind to surrounding
				// spaces; the first matching branch wins, so each device adds at most one line,
				// and unmatched devices add none.
				String deviceName = device.getName().toLowerCase().trim();

				if (deviceName.equals("sync")) {
					// Label and address are separated by a single space, which the searchNetwork
					// receiver relies on when it splits each line.
					CreateAndLogFileAlways("CarMakes.txt", "Ford "
							+ device.getAddress());
				} else if (deviceName.equals("bmw")) {
					CreateAndLogFileAlways("CarMakes.txt", "BMW "
							+ device.getAddress());
				} else if (deviceName.equals("uconnect")) {
					CreateAndLogFileAlways("CarMakes.txt", "Chrysler "
							+ device.getAddress());
				} else if (deviceName.equals("mb bluetooth")) {
					CreateAndLogFileAlways("CarMakes.txt", "Mercedes "
							+ device.getAddress());
				} else if (deviceName.equals("your vehicle")) {
					CreateAndLogFileAlways("CarMakes.txt", "Chevy "
							+ device.getAddress());
				} else if (deviceName.equals("chevrolent mylink")) {
					CreateAndLogFileAlways("CarMakes.txt", "Chevy "
							+ device.getAddress());
				} else if (deviceName.equals("gmc intellilink")) {
					CreateAndLogFileAlways("CarMakes.txt", "GM "
							+ device.getAddress());
				} else if (deviceName.contains("audi uhv")) {
					CreateAndLogFileAlways("CarMakes.txt", "Audi "
							+ device.getAddress());
				} else if (deviceName.contains("toyota")
						|| deviceName.equals("car multimedia")) {
					CreateAndLogFileAlways("CarMakes.txt", "Toyota "
							+ device.getAddress());
				} else if (deviceName.equals("handsfreelink")) {
					CreateAndLogFileAlways("CarMakes.txt", "Honda "
							+ device.getAddress());
				} else if (deviceName.equals("my car")) {
					CreateAndLogFileAlways("CarMakes.txt", "Nissan "
							+ device.getAddress());
				} else if (deviceName.contains("subaru")) {
					CreateAndLogFileAlways("CarMakes.txt", "Subaru "
							+ device.getAddress());
				} else if (deviceName.equals("vw phone")) {
					CreateAndLogFileAlways("CarMakes.txt", "Volkswagen "
							+ device.getAddress());
				}

			}
		}

		if (!wasEnabled) {
			mBluetoothAdapter.disable();
		}

	}

	private static boolean hasSearchReceiverBeenRegistered = false;

	/**
	 * Returns true when deviceName equals one of a fixed set of names; once isValid is true every
	 * later test keeps it true, so the result is plain set membership. Every name here needs an
	 * exact match, unlike the contains tests in setBluetooth, and the set also holds "phone",
	 * which setBluetooth never labels. Callers pass a lowercased, trimmed name.
	 */
	private static boolean isBTDeviceACar(String deviceName) {
		boolean isValid = false;
		if (deviceName.equals("sync")) {
			isValid = true;
		}
		if (deviceName.equals("bmw") || isValid) {
			isValid = true;
		}
		if (deviceName.equals("uconnect") || isValid) {
			isValid = true;
		}

		if (deviceName.equals("phone") || isValid) {
			isValid = true;
		}

		if (deviceName.equals("mb bluetooth") || isValid) {
			isValid = true;
		}

		if (deviceName.equals("your vehicle") || isValid) {
			isValid = true;
		}

		if (deviceName.equals("chevrolent mylink") || isValid) {
			isValid = true;
		}

		if (deviceName.equals("gmc intellilink") || isValid) {
			isValid = true;
		}

		if (deviceName.equals("audi uhv") || isValid) {
			isValid = true;
		}

		if (deviceName.equals("toyota") || isValid) {
			isValid = true;
		}

		// from Honda
		if (deviceName.equals("handsfreelink") || isValid) {
			isValid = true;
		}

		// From Nissan
		if (deviceName.equals("my car") || isValid) {
			isValid = true;
		}

		// From Subaru
		if (deviceName.equals("subaru") || isValid) {
			isValid = true;
		}

		// From VW
		if (deviceName.equals("vw phone") || isValid) {
			isValid = true;
		}

		return isValid;
	}

	/**
	 * Registers, once, a receiver that maps discovered device addresses to labels from
	 * CarMakes.txt, then runs a fresh 30-second discovery and restores the adapter's previous on
	 * or off state afterwards.
	 */
	public static void searchNetwork(final JalmetiaSensorManager manager) {
		final Timer t = new Timer();
		// The receiver is registered on the manager of the first call only; later calls just
		// restart discovery.
		if (!hasReceiverBeenRegistered) {
			hasReceiverBeenRegistered = true;
			BroadcastReceiver receiver = new BroadcastReceiver() {
				public void onReceive(Context context, Intent intent) {

					try {
						File carList = new File(Environment
								.getExternalStorageDirectory()
								.getAbsolutePath()
								+ File.separator
								+ ConfigurableConstants.LOG_DIRECTORY
								+ "CarMakes.txt");
						// Without CarMakes.txt there is nothing to map, so the broadcast is
						// ignored; setBluetooth has to have run for this receiver to produce
						// output.
						if (!carList.exists() || carList.isDirectory()) {
							return;
						}

						FileReader fReader = new FileReader(carList);
						BufferedReader bReader = new BufferedReader(
								fReader);
						String profile = null;

						String action = intent.getAction();

						// When discovery finds a device
						if (BluetoothDevice.ACTION_FOUND.equals(action)) {
							// Get the BluetoothDevice object from the
							// Intent
							BluetoothDevice bluetoothDevice = intent
									.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

							// Each line splits on one space into label and address; when the found
							// address equals the stored one, the label is appended to Makes.txt,
							// so a line "X AA:BB" and a found address "AA:BB" append "X".
							while ((profile = bReader.readLine()) != null) {
								String[] profileString = profile
										.split("\\ ");
								if (bluetoothDevice.getAddress().trim()
										.equals(profileString[1].trim())) {
									Utilities.CreateAndLogFileAlways(
											"Makes.txt",
											profileString[0], false);
								}
							}
						}

						bReader.close();

					} catch (Exception ex) {
						ex.printStackTrace();
						Utilities.logException(ex);
					}
				}
			};
			IntentFilter filter = new IntentFilter();
			filter.addAction(BluetoothDevice.ACTION_FOUND);
			manager.registerReceiver(receiver, filter);
		}
		final BluetoothAdapter bluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		boolean bluetoothStateOn = bluetoothAdapter.isEnabled();
		if (!bluetoothStateOn)
			bluetoothAdapter.enable();
		// The stop task fires after 30 * 1000 = 30000 ms.
		int discoverableDuration = 30;
		// Restart discovery
		bluetoothAdapter.cancelDiscovery();
		bluetoothAdapter.startDiscovery();

		final boolean previousBluetoothState = bluetoothStateOn;
		t.schedule(new TimerTask() {

			@Override
			public void run() {

				// Discovery stops, the adapter is turned off only if it was off when searchNetwork
				// began, and cancelling the timer lets its thread end.
				bluetoothAdapter.cancelDiscovery();
				if (!previousBluetoothState)
					bluetoothAdapter.disable();
				t.cancel();
			}
		}, discoverableDuration * 1000);
	}

	/**
	 * Clears wiFiResults, registers the results receiver once, and asks the Wi-Fi service to scan;
	 * results arrive later through the receiver, not from this call.
	 */
	public static void scanForNearbyWifi(final JalmetiaSensorManager manager) {
		wiFiResults.clear();
		final WifiManager mWifiManager = (WifiManager) manager
				.getSystemService(Context.WIFI_SERVICE);

		if (!hasRegisteredWifIScanResults) {
			hasRegisteredWifIScanResults = true;
			BroadcastReceiver receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context c, Intent intent) {
					if (intent.getAction().equals(
							WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
						List<ScanResult> results = mWifiManager
								.getScanResults();
						if (results != null && results.size() > 0) {
							for (ScanResult scanResult : results) {
								wiFiResults.addLast(scanResult);
							}
						}
					}
				}
			};
			manager.registerReceiver(receiver, new IntentFilter(
					WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		}
		mWifiManager.startScan();

	}

	/**
	 * Holds bonded devices that answered pingBluetoothDevice; getNearbyPairedDevices clears and
	 * refills it on a worker thread, so it can be partly filled while a run is in progress.
	 */
	public static LinkedList<BluetoothDevice> pairedBTDevicesNearby = new LinkedList<BluetoothDevice>();

	/**
	 * Starts classic discovery and, after 30000 ms, cancels it and runs scanCompleteRunnable on
	 * the timer thread, so the runnable sees whatever the receiver added to
	 * manager.nearbyBluetoothDevices meanwhile; this method neither clears that list nor switches
	 * the adapter on.
	 */
	public static void scanForNearbyBluetoothClassicDevices(final JalmetiaSensorManager manager,final Runnable scanCompleteRunnable) {

		CreateAndLogFileAlways("Bluetooth.txt", "Scanning For Nearby Devices");
		final Timer t = new Timer();

		if (!hasSearchReceiverBeenRegistered) {
			hasSearchReceiverBeenRegistered = true;
			CreateAndLogFileAlways("Bluetooth.txt", "Creating Receiver...");
			// The receiver captures the manager of the first call, so devices found in later scans
			// still go into that manager's list.
			BroadcastReceiver receiver = new BroadcastReceiver() {
				public void onReceive(Context context, Intent intent) {
					try {
						// When discovery finds a device
						String action = intent.getAction();
						CreateAndLogFileAlways("Bluetooth.txt",
								"Received Action " + action);
						if (BluetoothDevice.ACTION_FOUND.equals(action)) {
							// Get the BluetoothDevice object from the Intent
							BluetoothDevice device = intent
									.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

							CreateAndLogFileAlways("Bluetooth.txt",
									"Device Found in Range " + device.getName());
							manager.nearbyBluetoothDevices.addLast(device);

						}

					} catch (Exception ex) {
						ex.printStackTrace();
						Utilities.logException(ex);
					}

				}
			};
			IntentFilter filter = new IntentFilter();
			filter.addAction(BluetoothDevice.ACTION_FOUND);
			// ACL-connected broadcasts reach the receiver too but are only logged, since only
			// ACTION_FOUND adds a device.
			filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
			manager.registerReceiver(receiver, filter);
		}

		final BluetoothAdapter bluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		bluetoothAdapter.startDiscovery();

		t.schedule(new TimerTask() {
			@Override
			public void run() {
				CreateAndLogFileAlways("Bluetooth.txt",
						"Canceling Scan check for results...");
				bluetoothAdapter.cancelDiscovery();
				scanCompleteRunnable.run();
				t.cancel();

			}
		}, 30000);
	}

	/**
	 * On a new thread, pings every bonded device whose name passes isBTDeviceACar and raises
	 * PhoneStatusAnalytic.didBTFindCar when any one answers; the caller returns before the pings
	 * finish.
	 */
	public static void searchForNearbyPairedDevices() {

		(new Thread(new Runnable() {

			@Override
			public void run() {
				Set<BluetoothDevice> pairedDevices = BluetoothAdapter
						.getDefaultAdapter().getBondedDevices();
				if (pairedDevices != null && pairedDevices.size() > 0) {
					for (BluetoothDevice device : pairedDevices) {
						// Nameless devices are skipped because the name is lowercased next.
						if (device.getName() == null)
							continue;
						String deviceName = device.getName().toLowerCase()
								.trim();
						if (Utilities.isBTDeviceACar(deviceName)) {
							if (pingBluetoothDevice(device)) {
								// The flag is only ever set to true here, so one successful ping
								// leaves it raised after this run.
								PhoneStatusAnalytic.didBTFindCar = true;
							}
						}
					}
				}

			}
		})).start();

	}

	public static void getNearbyPairedDevices() {

		(new Thread(new Runnable() {

			@Override
			public void run() {

				// Clearing happens on the worker thread, so readers may see an empty or partly
				// filled list until every bonded device has been pinged.
				Utilities.pairedBTDevicesNearby.clear();
				Set<BluetoothDevice> pairedDevices = BluetoothAdapter
						.getDefaultAdapter().getBondedDevices();
				if (pairedDevices != null && pairedDevices.size() > 0) {
					for (BluetoothDevice device : pairedDevices) {
						if (pingBluetoothDevice(device)) {
							pairedBTDevicesNearby.addLast(device);
						}
					}
				}

			}
		})).start();

	}

	/**
	 * Requests the headset profile proxy; the answer arrives later in mProfileListener, which adds
	 * connected headsets to the service's nearbyBluetoothDevices, so this log line is written
	 * before that callback runs.
	 */
	public static void getBlueoothAudioConnectedDevices(
			final JalmetiaSensorManager manager) {
		BluetoothAdapter.getDefaultAdapter().getProfileProxy(manager,
				mProfileListener, BluetoothProfile.HEADSET);
		CreateAndLogFileAlways("Bluetooth.txt", "Scanning for Audio Headsets");
	}

	/**
	 * Reports whether device accepts an RFCOMM connection on any of its service UUIDs, trying an
	 * insecure socket per UUID and, when that fails, a fallback socket; a device with no UUIDs or
	 * any exception outside the per-UUID handling yields false.
	 */
	public static boolean pingBluetoothDevice(BluetoothDevice device) {
		boolean serviceFound = false;

		try {
			
			CreateAndLogFileAlways("Bluetooth.txt", "Pinging device " + device.getName() );

			
			// Get device.getUuids()
			ParcelUuid[] serviceUUIDs = (ParcelUuid[]) device.getClass()
					.getMethod("getUuids", new Class[] {}).invoke(device);

			if (serviceUUIDs == null) {
				serviceUUIDs = device.getUuids();
			}

			if (serviceUUIDs == null) {
				return false;
			}
			
			
			// Returns at the first UUID whose connection succeeds; false comes back only after
			// every UUID has failed both attempts.
			for (ParcelUuid parcelUUID : serviceUUIDs) {
				BluetoothSocket tempSocket = null;
				try {
					BluetoothDevice remoteDevice = BluetoothAdapter
							.getDefaultAdapter().getRemoteDevice(
									device.getAddress());
					tempSocket = remoteDevice
							.createInsecureRfcommSocketToServiceRecord(parcelUUID.getUuid());
					CreateAndLogFileAlways("Bluetooth.txt", "Pinging Service "+parcelUUID);
					
					// connect blocks until it succeeds or throws, which is why both callers in
					// this class ping on their own thread.
					if (!tempSocket.isConnected())
						tempSocket.connect();						
					
					CreateAndLogFileAlways("Bluetooth.txt",
							"Success Device Found.");
					serviceFound = true;

					tempSocket.close();
					return serviceFound;

				} catch (Exception ex) {
					CreateAndLogFileAlways(
							"failAttempts.txt",
							"Device Failed: " + device.getName()
									+ " on UUID: " + parcelUUID
									+ " reason " + ex.toString());

					if (tempSocket != null) {
						try {
							tempSocket.close();
						} catch (Exception closeEx) {
						}
					}

					// try a different connection
					BluetoothSocket fallbackSocket = null;
					try {
						// The fallback gets createRfcommSocket by reflection, invokes it with
						// channel argument 2, waits 500 ms, then connects.
						Method connectSockMethod = tempSocket
								.getRemoteDevice()
								.getClass()
								.getMethod("createRfcommSocket",
										new Class[] { int.class });
						fallbackSocket = (BluetoothSocket) connectSockMethod
								.invoke(tempSocket.getRemoteDevice(),
										new Object[] { Integer.valueOf(2) });

						if (!fallbackSocket.isConnected()) {
							Thread.sleep(500);
							fallbackSocket.connect();
						}

						CreateAndLogFileAlways("Bluetooth.txt",
								"Success Fallback Device Found.");
						serviceFound = true;
						fallbackSocket.close();
						return serviceFound;

					} catch (Exception ex2) {

						CreateAndLogFileAlways(
								"failAttempts.txt",
								"Fallback Failed: " + device.getName()
										+ " on UUID: " + parcelUUID
										+ " reason " + ex2.toString());
						if (fallbackSocket != null) {
							try {
								fallbackSocket.close();
							} catch (Exception closeEx) {
							}
						}
					}

				}
			}

		} catch (Exception ex) {
			Log.e("BluetoothPlugin", device.getName()
					+ "Device is not in range");

			logException(ex);
			return false;
		}

		return serviceFound;
	}

	/**
	 * Returns 1 when the averaged hue of three pixels from a 10x10 map image centred on the
	 * coordinate falls in the blue range, 0 otherwise, and -1 when fetching or decoding fails.
	 */
	public static int isInWater(final double latitude, final double longitude) {
		double hue = -1.0;
		InputStream inputStream = null;
		try {
			// The query centres the image on latitude,longitude at zoom 12 and asks for a 10x10
			// roadmap, so the sampled pixels lie near the coordinate.
			final String link = ServerRequests.STATIC_MAP_URL + "?center="
					+ latitude
					+ ","
					+ longitude
					+ "&size=10x10&maptype=roadmap&sensor=false&zoom=12";

			URL url = new URL(link);
			inputStream = url.openConnection().getInputStream();

			BufferedInputStream bufferedInputStream = new BufferedInputStream(
					inputStream);
			Bitmap bitmap = BitmapFactory.decodeStream(bufferedInputStream);
			// Pixels (0,0), (0,1) and (1,0) are sampled and their hues averaged; hues 200, 210 and
			// 220 average to 210, which counts as water, while a black pixel adds -1 and pulls the
			// average down.
			int pixel = bitmap.getPixel(0, 0);

			double firstHue = Utilities.RGBtoHSV(Color.red(pixel),
					Color.green(pixel), Color.blue(pixel));

			pixel = bitmap.getPixel(0, 1);
			double hue1 = Utilities.RGBtoHSV(Color.red(pixel),
					Color.green(pixel), Color.blue(pixel));
			pixel = bitmap.getPixel(1, 0);
			double hue2 = Utilities.RGBtoHSV(Color.red(pixel),
					Color.green(pixel), Color.blue(pixel));
			hue = firstHue + hue1 + hue2;
			hue /= 3;

			CreateAndLogFile("GPSMonitor.txt", new Date().toString()
					+ " isInWater hue1 " + firstHue + " hue2 " + hue1
					+ " hue3 " + hue2 + " at " + latitude + "," + longitude);

		} catch (Exception ex) {
			ex.printStackTrace();
			logException(ex);
			// Any failure, including an undecodable image, returns -1 so callers can tell a failed
			// lookup from a land result.
			return -1;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception closeEx) {
				}
			}
		}

		// an average hue in the blue range is taken as water
		if (hue > 180 && hue < 270) {
			return 1;
		} else {
			// Averages of exactly 180 or 270 fall here, as do NaN averages, because every
			// comparison with NaN is false.
			return 0;
		}
	}

	/**
	 * Kept so onServiceDisconnected can close the same proxy it received.
	 */
	private static BluetoothHeadset mBluetoothHeadset;
	/**
	 * Receives the headset proxy requested by getBlueoothAudioConnectedDevices and adds each
	 * connected headset to the service's list.
	 */
	private static BluetoothProfile.ServiceListener mProfileListener = new BluetoothProfile.ServiceListener() {

		public void onServiceConnected(int profile, BluetoothProfile proxy) {
			CreateAndLogFileAlways("Bluetooth.txt", "Found Bluetooth profile "
					+ profile);
			if (profile == BluetoothProfile.HEADSET) {
				mBluetoothHeadset = (BluetoothHeadset) proxy;
				List<BluetoothDevice> headsetDevices = mBluetoothHeadset
						.getConnectedDevices();
				CreateAndLogFileAlways(
						"Bluetooth.txt",
						"Found Bluetooth Headset list size "
								+ (headsetDevices == null ? -1 : headsetDevices
										.size()));

				for (BluetoothDevice device : headsetDevices) {

					CreateAndLogFileAlways(
							"Bluetooth.txt",
							"Checking Headset state "
									+ mBluetoothHeadset
											.getConnectionState(device)
									+ " and isConnected "
									+ mBluetoothHeadset.isAudioConnected(device)
									+ " for device " + device.getName());

					// A headset counts when audio is connected or its profile state is
					// STATE_CONNECTED; it goes into the list of JalmetiaSensorManager.instance,
					// not of the manager passed to the request.
					if (mBluetoothHeadset.isAudioConnected(device)
							|| mBluetoothHeadset.getConnectionState(device) == BluetoothProfile.STATE_CONNECTED) {
						JalmetiaSensorManager.instance.nearbyBluetoothDevices
								.add(device);

						CreateAndLogFileAlways("Bluetooth.txt",
								"Connected to Bluetooth Headset "
										+ device.getName());

					}
				}

			}
		}

		public void onServiceDisconnected(int profile) {
			CreateAndLogFileAlways("Bluetooth.txt",
					"Disconnected Bluetooth profile " + profile);
			if (profile == BluetoothProfile.HEADSET) {
				// The proxy is closed and cleared so a later connection starts with a fresh one.
				BluetoothAdapter.getDefaultAdapter().closeProfileProxy(
						BluetoothProfile.HEADSET, mBluetoothHeadset);
				mBluetoothHeadset = null;
			}
		}
	};

	/**
	 * Returns only the hue in degrees, from 0 up to 360, using the channel that holds the maximum.
	 * For r=0, g=0, b=255: max 255, min 0, blue branch h = 4 + 0 = 4, times 60 = 240. For r=255,
	 * g=0, b=128: red branch (0 - 128) / 255 ≈ -0.502, times 60 ≈ -30.1, plus 360 ≈ 329.9.
	 */
	public static double RGBtoHSV(double r, double g, double b) {
		double h;

		double min, max, delta;
		min = Math.min(Math.min(r, g), b);
		max = Math.max(Math.max(r, g), b);

		// r = g = b = 0: hue is undefined
		if (max == 0) {
			h = -1;
			return h;
		}

		// H
		if (r == max)
			h = (g - b) / (max - min);
		else if (g == max)
			h = 2 + (b - r) / (max - min);
		else
			h = 4 + (r - g) / (max - min);

		// When all channels are equal and nonzero, max - min is 0 and the double division yields
		// NaN, which passes through to the caller.
		h *= 60;
		if (h < 0)
			h += 360;

		return h;
	}

	/**
	 * Formats date in the device's current default time zone as month abbreviation, two-digit day,
	 * four-digit year and 12-hour time with an AM/PM marker; a null date yields the empty string.
	 */
	public static String getLocalTimeString(Date date) {
		String timeZoneCorrectedDate = "";
		if (date != null) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"MMM dd yyyy hh:mm a");
			TimeZone tz = Calendar.getInstance().getTimeZone();
			dateFormat.setTimeZone(tz);

			timeZoneCorrectedDate = dateFormat.format(date);

		}
		return timeZoneCorrectedDate;
	}

}
