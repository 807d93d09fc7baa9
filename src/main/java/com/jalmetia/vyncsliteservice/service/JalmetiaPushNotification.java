/*
 * Two-method contract for sending and dismissing a notification.
 */
package com.jalmetia.vyncsliteservice.service;

public interface JalmetiaPushNotification {

	public void sendNotification();

	public void dismissNotification();

}
