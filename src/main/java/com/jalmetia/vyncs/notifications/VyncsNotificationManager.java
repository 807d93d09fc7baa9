/*
 * Builds app notifications and posts them to the system tray, picking grouped or inbox
 * presentation by Android version. The public send methods prepare click PendingIntents, most of
 * them a TaskStackBuilder intent carrying a "push_notification" screen key. They hand these to the
 * private five-argument sendNotificationInsideGroup: on N and later it posts a group summary plus
 * one child on a single background thread, and below N it keeps a shared message list under a lock
 * and redraws one inbox notification. Ids come from a shared atomic counter, or from fixed
 * constants where a post should replace the previous one. The send methods call
 * createNotificationChannel before posting so the channel exists on O and later.
 */
package com.jalmetia.vyncs.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.controllers.MainControllerActivity;
import com.jalmetia.vyncs.models.Pair;
import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class VyncsNotificationManager  {

    private static final String TAG = "VyncsNotification";
    /**
     * Public fixed id for an ongoing foreground-service notification, separate from the other
     * fixed ids 123 and 213 used here.
     */
    public static final int FOREGROUND_SERVICE_NOTIFICATION_ID = 456;
    /**
     * Channel id passed to every builder in this class and registered by
     * createNotificationChannel; the two must stay the same string, since on O and later a post to
     * an unregistered channel is not shown.
     */
    private static final String NOTIFICATION_CHANNEL = "vyncs_notifications";
    /**
     * Id used when uniqueId is false, so each such send replaces the previous one in the tray
     * instead of adding another.
     */
    private static final int DEFAULT_NOTIFICATION_ID = 123;
    /**
     * Group key shared by the N+ summary and its children so the system bundles them together.
     */
    private static final String DEFAULT_GROUP_NAME = "vyncs";
    /**
     * Fixed id of the N+ group summary, so each new summary replaces the old one rather than
     * stacking.
     */
    private static final int DEFAULT_GROUP_ID = 213;
    /**
     * Starts one above the default id and is pre-incremented, so the first generated id is 125,
     * then 126, and so on.
     */
    private static final AtomicInteger ATOMIC_ID = new AtomicInteger(DEFAULT_NOTIFICATION_ID + 1);
    /**
     * Atomic so ids stay distinct whether it is called from the executor thread or from a caller's
     * thread in the pre-N inbox path.
     */
    private static int nextNotificationId() {
        return ATOMIC_ID.incrementAndGet();
    }
    /**
     * Title/message pairs shown as lines of the pre-N inbox; it also serves as the lock that
     * guards inboxNotificationId. It is emptied whenever no app notification is visible.
     */
    private static final List<Pair<String, String>> inboxMessages = new ArrayList<>();
    /**
     * The id of the pre-N inbox notification. It is read and written only while holding the
     * inboxMessages lock.
     */
    private static int inboxNotificationId = DEFAULT_NOTIFICATION_ID + 1;
    /**
     * One worker thread, so tasks submitted here run one at a time in submission order, and a
     * summary and its child post together within one task.
     */
    private static final ExecutorService notificationExecutor = Executors.newSingleThreadExecutor();

    public static Notification getNotification(@NonNull Context context,
                                               @NonNull Class<? extends MainControllerActivity> notificationClickGoTo,
                                               @NonNull String title, @NonNull String message) {
        AndroidLogger.v(TAG, "getNotification() - title: " + title + ", message: " + message);
        // Passes the message again as the expanded text, so the collapsed and expanded views show
        // the same string.
        return getNotification(context, notificationClickGoTo, title, message, message);
    }

    /**
     * Build and return a notification that is ready to be sent
     *
     * @param context Usually getApplicationContext()
     * @param notificationClickGoTo notification click go to
     * @param title Title of the notification
     * @param message Long message of notification
     * @param pnParamJsonStr Expanded text of the notification
     * @return Notification
     */
    public static Notification getNotification(@NonNull Context context,
                                               @NonNull Class<? extends MainControllerActivity> notificationClickGoTo,
                                               @NonNull String title, @NonNull String message,
                                               String pnParamJsonStr) {

        AndroidLogger.v(TAG, "getNotification() - title: " + title + ", message: " + message + ", bigMessage: " + pnParamJsonStr);
        // FLAG_IMMUTABLE exists only from API 23 (M), hence the split; older devices get a
        // one-shot PendingIntent that works for a single tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent notificationIntent = new Intent(context, notificationClickGoTo);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.putExtra("push_notification", "home");
            // Request code 0 with an equal intent (extras are not part of the match) returns any
            // existing PendingIntent for this activity, and without an update flag that one keeps
            // the extras it was first created with.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE);
            return getNotification(context, title, message, pnParamJsonStr, pendingIntent);
        } else {
            Intent notificationIntent = new Intent(context, notificationClickGoTo);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.putExtra("push_notification", "home");
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                    PendingIntent.FLAG_ONE_SHOT);
            return getNotification(context, title, message, pnParamJsonStr, pendingIntent);
        }
    }

    public static Notification getNotification(@NonNull Context context, @NonNull String title,
                                               @NonNull String message, String pnParamJsonStr,
                                               PendingIntent pendingIntent) {

        AndroidLogger.v(TAG, "getNotification() - title: " + title + ", message: " + message + ", bigMessage: " + pnParamJsonStr);
        // On O and later the channel's sound settings take effect instead of this builder sound;
        // the builder sound matters only on older versions.
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL)
                .setSmallIcon(R.drawable.icon_notif)
                .setColor(ContextCompat.getColor(context, R.color.update_blue))
                .setSound(notificationSound)
                .setContentIntent(pendingIntent);
        builder.setContentTitle(title);
        builder.setContentText(message);
        // pnParamJsonStr becomes the expanded body, shown in place of message when the user
        // expands the notification.
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(pnParamJsonStr));
        return builder.build();
    }

    /**
     * Build and return a notification to be used for the app when it is in a foregrounded state
     *
     * @param context Usually getApplicationContext()
     * @param title Title of the notification
     * @param message Long message of notification
     * @return Notification
     */
    public static Notification getForegroundNotification(@NonNull Context context, @NonNull String title,
                                                         @NonNull String message) {
        AndroidLogger.v(TAG, "getForegroundNotification() - title: " + title + ", message: " + message);
        // Ongoing means the user cannot swipe it away. Unlike getNotification, no sound and no
        // content intent are set, so tapping it launches nothing.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL)
                .setSmallIcon(R.drawable.icon_notif)
                .setColor(ContextCompat.getColor(context, R.color.update_blue))
                .setOngoing(true);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        return builder.build();
    }

    /**
     * Same as the three-argument version except that tapping it fires the given pendingIntent.
     */
    public static Notification getForegroundNotification(@NonNull Context context, @NonNull String title, @NonNull String message, PendingIntent pendingIntent) {
        AndroidLogger.v(TAG, "getForegroundNotification() - title: " + title + ", message: " + message);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL)
                .setSmallIcon(R.drawable.icon_notif)
                .setColor(ContextCompat.getColor(context, R.color.update_blue))
                .setContentIntent(pendingIntent)
                .setOngoing(true);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        return builder.build();
    }

    /**
     * Routes through the Intent-based group sender, where both PendingIntents open the given
     * intent with push_notification=home.
     */
    public static void sendNotification(@NonNull Context context,
                                        @NonNull Intent notificationClickGoTo,
                                        @NonNull String title, @NonNull String message) {
        sendNotificationInsideGroup(context, notificationClickGoTo, title, message);
    }

    /**
     * Changes the caller's intent in place: its flags are replaced and the fill_up key is added.
     * The summary click then opens a clone with the home key, and the message click opens the
     * caller's intent through a task stack.
     */
    public static void sendFillupNotification(@NonNull Context context,
                                              @NonNull Intent notificationClickGoTo,
                                              @NonNull String title, @NonNull String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Cloned before the changes below, so the summary intent keeps the caller's original
            // extras and does not carry the fill_up key.
            Intent notificationIntent = (Intent) notificationClickGoTo.clone();
            // setFlags replaces whatever flags the caller had set, unlike the addFlags used on the
            // clone.
            notificationClickGoTo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            notificationClickGoTo.putExtra("push_notification", "fill_up");
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(notificationClickGoTo);
            // The request code is the current time in milliseconds cast to int, which keeps only
            // its low 32 bits. Each call therefore gets its own PendingIntent rather than matching
            // an earlier one that holds stale extras.
            PendingIntent pendingIntent = stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_IMMUTABLE);

            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.putExtra("push_notification", "home");
            // Request code 0, so this matches any earlier summary PendingIntent for the same
            // activity, as in getNotification.
            PendingIntent notificationPendingIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE);

            sendNotificationInsideGroup(context, title, message, notificationPendingIntent, pendingIntent);
        } else {
            // Below M one truncated timestamp serves as the request code for both PendingIntents,
            // which differ in intent so they do not match each other.
            int requestID = (int) System.currentTimeMillis();
            Intent notificationIntent = (Intent) notificationClickGoTo.clone();
            notificationClickGoTo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            notificationClickGoTo.putExtra("push_notification", "fill_up");
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(notificationClickGoTo);
            // FLAG_UPDATE_CURRENT makes a matching PendingIntent take this intent's extras instead
            // of keeping old ones.
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(requestID, PendingIntent.FLAG_UPDATE_CURRENT);

            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.putExtra("push_notification", "home");
            PendingIntent notificationPendingIntent = PendingIntent.getActivity(context, requestID, notificationIntent,
                    PendingIntent.FLAG_ONE_SHOT);
            sendNotificationInsideGroup(context, title, message, notificationPendingIntent, pendingIntent);
        }
    }

    /**
     * Same structure as sendFillupNotification, with screen key nearest_gas_stations and a
     * VEHICLE_ID extra. A null vehicleId is stored as a null extra.
     */
    public static void sendLowFuelNotification(@NonNull Context context,
                                               @NonNull Intent notificationClickGoTo,
                                               @NonNull String title, @NonNull String message,
                                               String vehicleId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent notificationIntent = (Intent) notificationClickGoTo.clone();
            notificationClickGoTo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            notificationClickGoTo.putExtra("push_notification", "nearest_gas_stations");
            notificationClickGoTo.putExtra("VEHICLE_ID", vehicleId);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(notificationClickGoTo);
            // Millisecond timestamp request code, so each low-fuel alert keeps its own VEHICLE_ID
            // instead of matching an earlier PendingIntent.
            PendingIntent pendingIntent = stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_IMMUTABLE);

            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.putExtra("push_notification", "home");
            PendingIntent notificationPendingIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE);

            sendNotificationInsideGroup(context, title, message, notificationPendingIntent, pendingIntent);
        } else {
            Intent notificationIntent = (Intent) notificationClickGoTo.clone();
            notificationClickGoTo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            notificationClickGoTo.putExtra("push_notification", "nearest_gas_stations");
            notificationClickGoTo.putExtra("VEHICLE_ID", vehicleId);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(notificationClickGoTo);
            // Below M the stack request code and the summary's request code 0 differ, unlike the
            // shared requestID in sendFillupNotification.
            PendingIntent pendingIntent = stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);

            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.putExtra("push_notification", "home");
            PendingIntent notificationPendingIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                    PendingIntent.FLAG_ONE_SHOT);
            sendNotificationInsideGroup(context, title, message, notificationPendingIntent, pendingIntent);
        }
    }

    /**
     * Same structure as sendFillupNotification, with screen key rma_history; params is passed
     * through unchanged as the "params" extra.
     */
    public static void sendRMANotification(@NonNull Context context,
                                           @NonNull Intent notificationClickGoTo,
                                           @NonNull String title, @NonNull String message,
                                           String params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent notificationIntent = (Intent) notificationClickGoTo.clone();
            notificationClickGoTo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            notificationClickGoTo.putExtra("push_notification", "rma_history");
            notificationClickGoTo.putExtra("params", params);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(notificationClickGoTo);
            PendingIntent pendingIntent = stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_IMMUTABLE);

            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.putExtra("push_notification", "home");
            PendingIntent notificationPendingIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE);

            sendNotificationInsideGroup(context, title, message, notificationPendingIntent, pendingIntent);
        } else {
            Intent notificationIntent = (Intent) notificationClickGoTo.clone();
            notificationClickGoTo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            notificationClickGoTo.putExtra("push_notification", "rma_history");
            notificationClickGoTo.putExtra("params", params);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(notificationClickGoTo);
            PendingIntent pendingIntent = stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);

            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.putExtra("push_notification", "home");
            PendingIntent notificationPendingIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                    PendingIntent.FLAG_ONE_SHOT);
            sendNotificationInsideGroup(context, title, message, notificationPendingIntent, pendingIntent);
        }
    }

    /**
     * Same structure as sendFillupNotification, with screen key shop_vyncs and no extra data.
     */
    public static void sendWishlistNotification(@NonNull Context context, @NonNull Intent notificationClickGoTo, @NonNull String title, @NonNull String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent notificationIntent = (Intent) notificationClickGoTo.clone();
            notificationClickGoTo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            notificationClickGoTo.putExtra("push_notification", "shop_vyncs");
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(notificationClickGoTo);
            PendingIntent pendingIntent = stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_IMMUTABLE);

            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.putExtra("push_notification", "home");
            PendingIntent notificationPendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

            sendNotificationInsideGroup(context, title, message, notificationPendingIntent, pendingIntent);

        } else {
            Intent notificationIntent = (Intent) notificationClickGoTo.clone();
            notificationClickGoTo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            notificationClickGoTo.putExtra("push_notification", "shop_vyncs");
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(notificationClickGoTo);
            PendingIntent pendingIntent = stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);

            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.putExtra("push_notification", "home");
            PendingIntent notificationPendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

            sendNotificationInsideGroup(context, title, message, notificationPendingIntent, pendingIntent);
        }
    }

    /**
     * Builds both PendingIntents from the caller's intent with the same CLEAR_TOP flag, home key
     * and request code 0, so the summary and the child open the same screen. It uses addFlags, so
     * flags the caller set are kept, and the caller's intent is modified.
     */
    private static void sendNotificationInsideGroup(@NonNull Context context,
                                                    @NonNull Intent notificationClickGoTo,
                                                    @NonNull String title, @NonNull String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The clone is taken before the caller's intent changes, so each PendingIntent wraps
            // its own Intent object with identical contents.
            Intent notificationIntent = (Intent) notificationClickGoTo.clone();
            notificationClickGoTo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationClickGoTo.putExtra("push_notification", "home");
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationClickGoTo,
                    PendingIntent.FLAG_IMMUTABLE);

            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.putExtra("push_notification", "home");
            PendingIntent notificationIntentPendingIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE);

            sendNotificationInsideGroup(context, title, message, notificationIntentPendingIntent, pendingIntent);

        } else {
            Intent notificationIntent = (Intent) notificationClickGoTo.clone();
            notificationClickGoTo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationClickGoTo.putExtra("push_notification", "home");
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationClickGoTo, PendingIntent.FLAG_ONE_SHOT);

            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.putExtra("push_notification", "home");
            PendingIntent notificationIntentPendingIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                    PendingIntent.FLAG_ONE_SHOT);

            sendNotificationInsideGroup(context, title, message, notificationIntentPendingIntent, pendingIntent);
        }
    }

    /**
     * Send the provided notification building blocks to the OS
     * This method will have the new notification join an inbox group.
     *
     * @param context Usually getApplicationContext()
     * @param title Title of the notification
     * @param message Long message of notification
     * @param groupClickPendingIntent Pending intent to execute when user clicks the group summary
     * @param notificationClickPendingIntent Pending intent to execute when user clicks the notification
     */
    private static void sendNotificationInsideGroup(@NonNull final Context context,
                                                    @NonNull final String title,
                                                    @NonNull final String message,
                                                    @NonNull final PendingIntent groupClickPendingIntent,
                                                    @NonNull final PendingIntent notificationClickPendingIntent) {
        // Runs before either branch, so the channel exists before the worker or the inbox path
        // posts to it.
        createNotificationChannel(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // Make separate notifications
            // Building and posting happen on the single worker, so this method returns before
            // anything appears, and posts from several calls keep their order.
            notificationExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    // The summary carries the latest title, message and group-click intent;
                    // because its id is fixed, each post replaces the previous summary.
                    Notification groupNotification =
                            new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL)
                                    .setSmallIcon(R.drawable.icon_notif)
                                    .setContentTitle(title)
                                    .setContentText(message)
                                    .setGroupSummary(true)
                                    .setGroup(DEFAULT_GROUP_NAME)
                                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                                    .setContentIntent(groupClickPendingIntent)
                                    .build();

                    // The child carries the notification-click intent and joins the same group, so
                    // the system shows it under the summary.
                    Notification messageNotification =
                            new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL)
                                    .setSmallIcon(R.drawable.icon_notif)
                                    .setContentTitle(title)
                                    .setContentText(message)
                                    .setGroup(DEFAULT_GROUP_NAME)
                                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                                    .setContentIntent(notificationClickPendingIntent)
                                    .build();

                    // Get the SystemTray notification manager
                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

                    // The summary always uses DEFAULT_GROUP_ID so only one
                    // summary exists for the group.
                    notificationManager.notify(DEFAULT_GROUP_ID, groupNotification);

                    // Send the individual notification to the system tray
                    notificationManager.notify(nextNotificationId(), messageNotification);
                }
            });
        } else { // Make an inbox notification so everything is on one screen
            // This branch runs on the caller's thread. The lock keeps the visibility check, list
            // update and post together, so two concurrent calls can neither both start a fresh
            // inbox nor drop each other's lines.
            synchronized (inboxMessages) {
                int notificationId;
                // If none of the app's notifications is showing, the user has cleared them, so a
                // new id is used and the list starts over. Otherwise the inbox's own id is reused
                // and the same inbox notification is replaced with the longer list. Below M the
                // check always returns false, so each message gets a new id and a one-line inbox.
                if (! isNotificationVisible(context)) {
                    // Example: with the tray empty the counter might return 125; the list is
                    // cleared and gets one pair. A second message while that notification shows
                    // reuses 125 and redraws it with two lines.
                    notificationId = nextNotificationId();
                    inboxNotificationId = notificationId;
                    inboxMessages.clear();
                } else {
                    notificationId = inboxNotificationId;
                }

                inboxMessages.add(new Pair<>(title, message));

                // Create the inbox style
                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                // Every line is rebuilt from the whole list, so after three messages the inbox has
                // three lines and reads "3 new notifications". Tapping it fires only the newest
                // message's click intent.
                for (Pair<String, String> pair : inboxMessages) {
                    // Both parts are HTML-escaped before the bold tag is added, so only the title
                    // is bold and markup in the text shows literally: title "A&B", message "x<y"
                    // becomes "<b>A&amp;B</b> x&lt;y" and displays as bold A&B followed by x<y.
                    inboxStyle.addLine(Html.fromHtml("<b>"+ TextUtils.htmlEncode(pair.first())+"</b> " + TextUtils.htmlEncode(pair.second())));
                }

                // Build the notification
                Notification notification =
                        new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL)
                                .setSmallIcon(R.drawable.icon_notif)
                                .setContentTitle("Vyncs")
                                .setContentText(VyncsNotificationManager.inboxMessages.size() + " new notifications")
                                .setStyle(inboxStyle)
                                .setContentIntent(notificationClickPendingIntent)
                                .build();

                // Get the system tray manager and send the notification
                NotificationManagerCompat.from(context).notify(notificationId, notification);
            }
        }
    }

    /**
     * The notification is built on the worker thread via getNotification, whose tap opens the
     * given activity with the home key. uniqueId false reuses 123 and overwrites the previous such
     * notification; true takes a fresh counter id so it stacks.
     */
    public static void sendNotification(@NonNull final Context context,
                                        @NonNull final Class<? extends MainControllerActivity> notificationClickGoTo,
                                        final boolean uniqueId, @NonNull final String title,
                                        @NonNull final String message) {
        createNotificationChannel(context);
        notificationExecutor.submit(new Runnable() {
            @Override
            public void run() {
                AndroidLogger.v(TAG, "sendNotification() - uniqueId: " + uniqueId + ", " + "title: " + title + ", message: " + message);
                Notification notification = getNotification(context, notificationClickGoTo, title, message);
                int id = uniqueId ? nextNotificationId() : DEFAULT_NOTIFICATION_ID;

                // Set the notification to the appropriate notification ID and send it to the system tray
                NotificationManagerCompat.from(context).notify(id, notification);
            }
        });
    }

    /**
     * Like the overload above, but bigMessage becomes the expanded text instead of repeating
     * message.
     */
    public static void sendNotification(@NonNull final Context context,
                                        @NonNull final Class<? extends MainControllerActivity> notificationClickGoTo,
                                        final boolean uniqueId, @NonNull final String title,
                                        @NonNull final String message, @NonNull final String bigMessage) {
        createNotificationChannel(context);
        notificationExecutor.submit(new Runnable() {
            @Override
            public void run() {
                AndroidLogger.v(TAG, "sendNotification() - uniqueId: " + uniqueId + ", " + "title: " + title + ", message: " + message + ", bigMessage: " + bigMessage);
                Notification notification = getNotification(context, notificationClickGoTo, title, message, bigMessage);
                int id = uniqueId ? nextNotificationId() : DEFAULT_NOTIFICATION_ID;

                // Set the notification to the appropriate notification ID and send it to the system tray
                NotificationManagerCompat.from(context).notify(id, notification);
            }
        });
    }

    /**
     * Uses the caller's PendingIntent as-is, with no screen key added, while still using the
     * shared id rule and ordering.
     */
    public static void sendNotification(@NonNull final Context context, final boolean uniqueId,
                                        @NonNull final String title, @NonNull final String message,
                                        @NonNull final String bigMessage,
                                        @NonNull final PendingIntent pendingIntent) {
        createNotificationChannel(context);
        notificationExecutor.submit(new Runnable() {
            @Override
            public void run() {
                AndroidLogger.v(TAG, "sendNotification() - uniqueId: " + uniqueId + ", " + "title: " + title + ", message: " + message + ", bigMessage: " + bigMessage);
                Notification notification = getNotification(context, title, message, bigMessage, pendingIntent);
                int id = uniqueId ? nextNotificationId() : DEFAULT_NOTIFICATION_ID;

                // Set the notification to the appropriate notification ID and send it to the system tray
                NotificationManagerCompat.from(context).notify(id, notification);
            }
        });
    }

    /**
     * Using {@link NotificationManager#getActiveNotifications()},
     * check if any notification of the app is currently visible.
     *
     * @param context Application context
     * @return Boolean on visibility status
     */
    public static boolean isNotificationVisible(@NonNull Context context) {
        // Reports whether any notification from this app is active, not a particular one, so a
        // foreground-service notification from this app also counts. getActiveNotifications needs
        // M, so older versions report false, and a caught exception also yields false.
        boolean found = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    // The loop exits on its first element, so found is true exactly when the
                    // active list is non-empty.
                    for (StatusBarNotification sbn : notificationManager.getActiveNotifications()) {
                        found = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            AndroidLogger.v(TAG, "Exception caught in isNotificationVisible", e);
        }
        AndroidLogger.v(TAG, "isNotificationVisible() - isVisible: " + found);
        return found;
    }

    public static void createNotificationChannel(@NonNull Context context) {
        // Each send calls this first. Registering an id that already exists keeps the existing
        // channel, whose importance the user or system may have changed, and updates only its name
        // and description.
        AndroidLogger.v(TAG, "createNotificationChannel()");
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.channel_name);
            String description = context.getString(R.string.channel_description);
            // IMPORTANCE_HIGH allows sound and heads-up display for every notification on this
            // shared channel, including the ongoing foreground ones.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL, name, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(description);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                // Register the channel with the system; you can't change the importance
                // or other notification behaviors after this
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

}
