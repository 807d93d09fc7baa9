/*
 * Holds one RMA record: its id, device id, current status as text and code with update time, type,
 * shipping address, contact name, email and phone, and shipment carrier, tracking number and
 * tracking link. It is filled from a JSON object or created with only an id, and it is
 * Serializable.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.io.Serializable;

import org.json.JSONObject;

public class RMA implements Serializable {
	private static final String TAG = "RMA";

	private int rmaId;
	private String deviceId;
	private String statusStr;
	private int status;
	private long statusUpdateTime;
	private String type;
	private String shippingAddress;
	private String firstName;
	private String lastName;
	private String email;
	private String phoneNo;
	private String shipmentCarrier;
	private String shipmentTracking;
	private String trackingUrl;

	/**
	 * Sets only the id; every string field stays null and the numeric ones zero, unlike the JSON
	 * constructor, which uses empty strings.
	 */
	public RMA(int rmaId) {
		this.rmaId = rmaId;
	}

	public RMA(JSONObject jsonRMA) {
		try {
			// JSON keys differ from field names: deviceId reads "oldDevice", status "lastStatus",
			// statusUpdateTime "lastUpdateMillis", email "emailAddress". Missing keys give 0 or
			// "", and a throw is only logged.
			rmaId = jsonRMA.optInt("id", 0);
			deviceId = jsonRMA.optString("oldDevice", "");
			statusStr = jsonRMA.optString("lastStatusStr", "");
			status = jsonRMA.optInt("lastStatus", 0);
			statusUpdateTime = jsonRMA.optLong("lastUpdateMillis", 0);
			type = jsonRMA.optString("type", "");
			shippingAddress = jsonRMA.optString("shippingAddress", "");
			firstName = jsonRMA.optString("firstName", "");
			lastName = jsonRMA.optString("lastName", "");
			email = jsonRMA.optString("emailAddress", "");
			phoneNo = jsonRMA.optString("phoneNumber", "");
			shipmentCarrier = jsonRMA.optString("shipmentCarrier", "");
			shipmentTracking = jsonRMA.optString("shipmentTracking", "");
			trackingUrl = jsonRMA.optString("shipmentTrackingUrl", "");

		} catch (Exception e) {
			AndroidLogger.v(TAG, "Exception caught while parsing json", e);
		}
	}

	public int getRmaId() {
		return rmaId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getStatusStr() {
		return statusStr;
	}

	public int getStatus() {
		return status;
	}

	public long getStatusUpdateTime() {
		return statusUpdateTime;
	}

	public String getType() {
		return type;
	}

	public String getShippingAddress() {
		return shippingAddress;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getEmail() {
		return email;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public String getShipmentTracking() {
		return shipmentTracking;
	}

	public String getShipmentCarrier() {
		return shipmentCarrier;
	}

	public String getTrackingUrl() {
		return trackingUrl;
	}
}
