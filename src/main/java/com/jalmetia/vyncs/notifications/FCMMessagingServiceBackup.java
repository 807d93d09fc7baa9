/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.jalmetia.vyncs.notifications;

public class FCMMessagingServiceBackup {
}
