package com.jalmetia.vyncsliteservice.experts.state;

import android.content.BroadcastReceiver;

/**
 * Holds the Bluetooth state receiver while it is registered, so that the sensor manager can
 * unregister it on shutdown.
 */
public class BluetoothStateExpert {

	public static BroadcastReceiver mReceiver = null;

	public static boolean isRegistered = false;
}
