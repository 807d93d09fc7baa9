package com.jalmetia.vyncsliteservice.groups;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.jalmetia.vyncsliteservice.FamilyLocatorService.JalmetiaUtilities.FamilyLocatorCommManager;
import com.jalmetia.vyncsliteservice.FamilyLocatorService.JalmetiaUtilities.FamilyLocatorPersistGPS;
import com.jalmetia.vyncsliteservice.FamilyLocatorService.Services.JalmetiaLocationManagerOnDemadService;
import com.jalmetia.vyncsliteservice.FamilyLocatorService.Services.JalmetiaLocationManagerSchedulerService;
import com.jalmetia.vyncsliteservice.FamilyLocatorService.Services.JalmetiaLocationManagerService;
import com.jalmetia.vyncsliteservice.logging.AndroidLogger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.ref.WeakReference;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

/**
 * Helper class responsible for choosing which Service is the right one to start <br/>
 * and starting/stopping it at the appropriate times.<br/>
 * In order to use it, access the singleton instance using {@link  GroupLocationManager#getInstance(Context)} method and start the service by using<br/>
 * {@link #startService(long)} method with a valid deviceId as a parameter.<br/>
 * i.e.:<br/>
 * GroupLocationManager chooser = GroupLocationManager.getInstance(context); <br/>
 * chooser.startService(long); <br/>
 * <br/>
 * When location services are no longer needed, stop the service by calling {@link #stopService()} method.<br/>
 * i.e.:<br/>
 * chooser.stopService();<br/>
 */
public class GroupLocationManager {

    private static final String TAG = "FamilyServiceChooser";
    // The push manager host is a setting (system property "vyncs.pushmanager.host"), so that a run
    // points it at this machine.
    private static final String PUSH_MANAGER_IP = System.getProperty("vyncs.pushmanager.host", "127.0.0.1");
    private static final int PUSH_MANAGER_PORT = 23456;

    private static final String TOKEN_SEND_TIMESTAMP = "chooser_token_send_millis";
    private static final long TOKEN_SEND_DELTA = 43200000; // 12 hours in millis

    private static final int TIMEOUT = 10000;
    private static final int ANDROID_PHONE_TYPE = 1;
    static private GroupLocationManager instance;
    private final int JOB_ID = 4019;
    private Context ctx;
    private JalmetiaLocationManagerService mService;
    private Intent mIntent;
    private JalmetiaLocationManagerSchedulerService mScheduleService;
    private JobInfo info;
    private BroadcastReceiver locationEnabledListener;
    private GroupLocationManager(Context ctx){
        this.ctx = ctx;

        // Only one path is initialised: info and mScheduleService on SDK 21 and above, mService
        // and mIntent below it. Every start, stop and running check branches on the same SDK test.
        if (Build.VERSION.SDK_INT >= 21) {
            mScheduleService = new JalmetiaLocationManagerSchedulerService(ctx);
            ComponentName componentName = new ComponentName(ctx, mScheduleService.getClass());
            // The job ID is what stopJobSchedulerService() cancels and what
            // isJobSchedulerServiceOn() looks for. 15 * 60 * 1000 = 900000 ms, which is the
            // minimum periodic interval on newer platforms. setPersisted(true) requires the
            // RECEIVE_BOOT_COMPLETED permission.
            info = new JobInfo.Builder(JOB_ID, componentName)
                    .setPersisted(true)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPeriodic(15 * 60 * 1000)
                    .build();
        } else {
            mService = new JalmetiaLocationManagerService(ctx);
            mIntent = new Intent(ctx, mService.getClass());
        }
        // The uploader reads the saved account through this context, also after a process restart.
        FamilyLocatorCommManager.instance().setContext(ctx);
        AndroidLogger.v(TAG,"FamilyLocatorServiceChooser() - new instance created", android.os.Process.myTid(), Thread.currentThread().getId());
    }

    /**
     * Get the singleton instance of this class.
     * @param context Application's context
     * @return  Family Locator Service Chooser instance
     */
    static public GroupLocationManager getInstance(Context context) {
        // The first non-null context creates the instance, and contexts passed in later calls are
        // ignored. A null context before creation returns null. The stored context is kept for the
        // life of the process.
        if (instance == null && context != null)
            instance = new GroupLocationManager(context);
        return instance;
    }

    /**
     * Starts the JobScheduler service if sdk version >= 21.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startJobSchedulerService(){
        AndroidLogger.v(TAG,"startJobSchedulerService()", android.os.Process.myTid(), Thread.currentThread().getId());
        JobScheduler jobScheduler = (JobScheduler) ctx.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(info);
    }

    /**
     * Stops the JobScheduler Service if sdk version >= 21.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void stopJobSchedulerService(){
        AndroidLogger.v(TAG,"stopJobSchedulerService()", android.os.Process.myTid(), Thread.currentThread().getId());
        JobScheduler jobScheduler = (JobScheduler) ctx.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.cancel(JOB_ID);
    }

    /**
     * Starts a background service, see {@link JalmetiaLocationManagerService#onStartCommand(Intent, int, int)}
     * Only meant for sdk versions < 21 (LOLLIPOP)
     */
    private void startBackgroundService(){
        AndroidLogger.v(TAG,"startBackgroundService()", android.os.Process.myTid(), Thread.currentThread().getId());
        ctx.startService(mIntent);
    }

    /**
     * Stops the background service, see {@link JalmetiaLocationManagerService#onDestroy()}
     * Only meant for sdk versions < 21 (LOLLIPOP)
     */
    private void stopBackgroundService(){
        AndroidLogger.v(TAG,"stopBackgroundService()", android.os.Process.myTid(), Thread.currentThread().getId());
        ctx.stopService(mIntent);
    }

    /**
     * Starts the appropriate Service depending on the sdk version of the mobile <br>
     * using a default deviceId (obtained from {@link #getDeviceId()} method)
     */
    public void startService() {

        AndroidLogger.v(TAG,"startService()", android.os.Process.myTid(), Thread.currentThread().getId());
        long cachedDeviceId = getDeviceId();
        startService(cachedDeviceId);
    }

    /**
     * Starts the appropriate Service depending on the sdk version of the mobile <br>
     * using the provided deviceId
     */
    public void startService(final long deviceId) {
        AndroidLogger.v(TAG,"startService() - deviceId: " + deviceId, android.os.Process.myTid(), Thread.currentThread().getId());

        // Zero means no id is stored, and it is also what getDeviceId() returns by default.
        // Returning here skips persisting, token sending and scheduling, so onServiceCheck() does
        // nothing until an id has been set.
        if (deviceId == 0)
            return;

        //the check is done before persisting the new deviceId passed as a parameter
        final boolean persistDeviceIdAndPhoneToken = shouldSendPhoneIdAndToken(deviceId);
        // The id is stored before the token callback runs, because the background task reads it
        // back through getInstanceDeviceId(). apply() updates the in-memory preferences at once,
        // so that later read already sees the new value.
        setDeviceId(deviceId);

        if (persistDeviceIdAndPhoneToken) {
            //first, retrieve the token from Firebase
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task<String> task) {
                    try {
                        //complete the actual task in a background thread
                        if (task.getResult() != null) {
                            String token = task.getResult();
                            // onComplete runs on the main thread, so the UDP send is moved to an
                            // AsyncTask.
                            new SendPhoneIdAndTokenTask(ctx).execute(token);
                        }
                    }
                    catch (Exception e) {
                        AndroidLogger.v(TAG,"Exception caught while sending token and device information", e);
                    }
                }
            });
        }
        // This check keeps an existing job from being rescheduled, because JobScheduler.schedule()
        // with the same ID replaces the pending job and restarts its periodic timing.
        if (!isFamilyServiceRunning()) {
            if (Build.VERSION.SDK_INT >= 21) {
                startJobSchedulerService();
            } else {
                startBackgroundService();
            }
        }
    }

    /**
     * Helper method to check if Location Services are enabled on the device
     * @return true if Location services in the device's system settings are enabled
     */
    public boolean isGPSEnabled() {
        LocationManager locationManager = (LocationManager) instance.ctx.getSystemService(Context.LOCATION_SERVICE);
        // When no LocationManager is available, GPS is reported as enabled.
        if (locationManager != null) return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return true;
    }

    /**
     * Stops the background/job service
     */
    public void stopService(){
        AndroidLogger.v(TAG,"stopService()", android.os.Process.myTid(), Thread.currentThread().getId());
        // The else belongs to the inner if. Nothing is stopped when no running service or job is
        // detected.
        if (isFamilyServiceRunning())
            if (Build.VERSION.SDK_INT >= 21){
                stopJobSchedulerService();
            }
            else
                stopBackgroundService();
    }

    /**
     * Get the deviceId from Persistent Storage.
     * @return true if deviceId is not zero and the key is present in shared preferences
     */
    public boolean hasDeviceId(){
        boolean hasId = false;
        SharedPreferences appSharedPrefs = instance.ctx.getSharedPreferences("JALMETIA_PREFERANCES.txt", Context.MODE_PRIVATE);
        if (appSharedPrefs != null) {
            hasId = appSharedPrefs.contains("DEVICE_ID");
            long deviceId = appSharedPrefs.getLong("DEVICE_ID", 0);
            // A stored zero or negative id counts as absent.
            hasId &= (deviceId > 0);
        }
        AndroidLogger.v(TAG,"hasDeviceId() - result: " + hasId, android.os.Process.myTid(), Thread.currentThread().getId());
        return hasId;
    }

    /**
     * Get the deviceId from Persistent Storage.
     * @return deviceId, a long value. Zero or positive value, depending on the storage
     */
    public long getDeviceId() {
        long deviceId =0;
        //retrieve deviceId from shared preferences
        SharedPreferences appSharedPrefs = ctx.getSharedPreferences("JALMETIA_PREFERANCES.txt", Context.MODE_PRIVATE);
        if (appSharedPrefs != null)
            deviceId = appSharedPrefs.getLong("DEVICE_ID", 0);

        AndroidLogger.v(TAG,"getDeviceId() - deviceId: " +deviceId, android.os.Process.myTid(), Thread.currentThread().getId());
        return deviceId;
    }

    /**
     * Get the deviceId from Persistent Storage.
     * @return deviceId, a long value. Zero or positive depending on the storage
     */
    public static long getInstanceDeviceId(){
        long deviceId = 0;
        if (instance != null)
            deviceId = instance.getDeviceId();
        AndroidLogger.v(TAG,"getInstanceDeviceId() - deviceId: " +deviceId, android.os.Process.myTid(), Thread.currentThread().getId());

        return deviceId;
    }

    /**
     * Set the deviceId in Persistent Storage
     * @param deviceId the deviceId to be saved
     */
    public void setDeviceId(long deviceId) {
        AndroidLogger.v(TAG,"setDeviceId() - deviceId: " + deviceId, android.os.Process.myTid(), Thread.currentThread().getId());

        FamilyLocatorPersistGPS.setDeviceId(deviceId);

        SharedPreferences appSharedPrefs = ctx.getSharedPreferences("JALMETIA_PREFERANCES.txt", Context.MODE_PRIVATE);
        if (appSharedPrefs != null) {
            appSharedPrefs.edit().putLong("DEVICE_ID", deviceId).apply();
        }
    }

    /**
     * Set the account that the location reports are sent for, see {@link FamilyLocatorCommManager}
     * @param username the logged in user's name
     * @param password the logged in user's password
     * @param url the web service address of the user
     */
    public void setUserInfo(String username, String password, String url) {
        AndroidLogger.v(TAG,"setUserInfo() - username: " + username + ", url: " + url, android.os.Process.myTid(), Thread.currentThread().getId());
        FamilyLocatorCommManager.instance().setUserInfo(username, password, url);
    }

    private boolean shouldSendPhoneIdAndToken(long newDeviceId) {
        // the token is always sent
        return true;
    }

    private boolean hasDeviceIdChanged(long newDeviceId) {
        boolean deviceIdChanged = true;
        long deviceId = getDeviceId();

        // Negative and zero deviceIds are invalid.
        // If there is stored deviceId in the pref and it's the same as the one coming in, it hasn't changed.
        if (deviceId != 0 && (newDeviceId <= 0 || newDeviceId == deviceId))
            deviceIdChanged = false;

        AndroidLogger.v(TAG,"hasDeviceIdChanged() - result: " + deviceIdChanged, android.os.Process.myTid(), Thread.currentThread().getId());
        return deviceIdChanged;
    }

    /**
     * Returns true if there is a running service for Family Locator
     * @return true if the corresponding service is running
     */
    static private boolean isFamilyServiceRunning(){
        boolean serviceRunning = false;
        if (instance != null)
            if (Build.VERSION.SDK_INT >= 21)
                serviceRunning = isJobSchedulerServiceOn();
            else
                serviceRunning = isBackgroundServiceRunning(instance.mService.getClass());

        AndroidLogger.v(TAG,"isFamilyServiceRunning() - result: " + serviceRunning, android.os.Process.myTid(), Thread.currentThread().getId());
        return serviceRunning;
    }

    /**
     * Helper method used to check if the background Service is running or not using the ActivityManager.
     * @param serviceClass Service class of the Service whose status is to be checked.
     * @return true if a service with the received class name is running, false otherwise
     */
    static private boolean isBackgroundServiceRunning(Class<?> serviceClass) {
        boolean isServiceRunning = false;
        if (instance != null) {
            ActivityManager manager = (ActivityManager) instance.ctx.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null)
                for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                    isServiceRunning |= serviceClass.getName().equals(service.service.getClassName());
                }
        }

        AndroidLogger.v(TAG,"isBackgroundServiceRunning() - result: " + isServiceRunning, android.os.Process.myTid(), Thread.currentThread().getId());
        return isServiceRunning;
    }

    /**
     * Helper method used to check if the Job Scheduler Service is running or not.
     * @return true if there is a job with an ID matching to the JOB_ID associated with the Service.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    static private boolean isJobSchedulerServiceOn(){
        boolean isServiceRunning = false;
        if (instance != null && Build.VERSION.SDK_INT >= 21) {
            JobScheduler scheduler = (JobScheduler) GroupLocationManager.instance.ctx.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // Pending jobs include a scheduled periodic job between runs, so "running" here means
            // scheduled, not currently executing.
            for (JobInfo jobInfo : scheduler.getAllPendingJobs()) {
                isServiceRunning |= (jobInfo.getId() == instance.JOB_ID);
            }
        }

        AndroidLogger.v(TAG,"isJobSchedulerServiceOn() - result: " + isServiceRunning, android.os.Process.myTid(), Thread.currentThread().getId());
        return isServiceRunning;
    }

    public void onServiceCheck() {
        AndroidLogger.v(TAG,"onServiceCheck()", android.os.Process.myTid(), Thread.currentThread().getId());

        // With no persisted id this returns early inside startService(long).
        startService();  //starts with already persisted deviceID, if any
    }

    /**
     * Starts the on-demand location service in the foreground unless it is already running.
     * @param initialNotification Notification provided to the started service in order to run as a foreground service
     */
    public void onDemandLocate(Notification initialNotification) {
        AndroidLogger.v(TAG,"onDemandLocate() - notification provided: " + (initialNotification != null), android.os.Process.myTid(), Thread.currentThread().getId());

        JalmetiaLocationManagerOnDemadService.setNotification(initialNotification);
        Intent serviceIntent = new Intent(ctx, JalmetiaLocationManagerOnDemadService.class);
        // The notification is set before the check, even when the service is already running.
        // startForegroundService obliges the service to call startForeground shortly after
        // starting, which is why the notification is handed over first.
        if (!isBackgroundServiceRunning(JalmetiaLocationManagerOnDemadService.class))
            ContextCompat.startForegroundService(ctx, serviceIntent);
    }

    /**
     * Task in charge of sending the received phoneId and Token to the server.
     */
    private static class SendPhoneIdAndTokenTask extends AsyncTask<String, Void, Void> {
        /**
         * A weak reference keeps the task from holding the context alive. If the context is
         * collected, nothing is sent and no timestamp is stored.
         */
        WeakReference<Context> context;
        SendPhoneIdAndTokenTask(Context context) {
            AndroidLogger.v(TAG,"SendPhoneIdAndTokenTask()", android.os.Process.myTid(), Thread.currentThread().getId());

            this.context = new WeakReference<>(context);
        }

        @Override
        protected Void doInBackground(String... params) {
            AndroidLogger.v(TAG,"SendPhoneIdAndTokenTask - doInBackground()", android.os.Process.myTid(), Thread.currentThread().getId());

            if (context.get() != null && params != null && params.length > 0)
                sendTokenAndLocationToServer(params);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            AndroidLogger.v(TAG,"SendPhoneIdAndTokenTask - onPostExecute()", android.os.Process.myTid(), Thread.currentThread().getId());

            if (context.get() != null) {
                //store timestamp when pushToken is sent
                SharedPreferences prefs = context.get().getSharedPreferences("JALMETIA_PREFERANCES.txt", Context.MODE_PRIVATE);
                if (prefs != null) {
                    // The timestamp is written even when the send failed, because
                    // sendTokenAndLocationToServer() catches and only logs its exceptions.
                    prefs.edit().putLong(TOKEN_SEND_TIMESTAMP, System.currentTimeMillis()).apply();
                }
            }
        }

        /**
         * Send the token to server through UDP Packet.
         * The message holds phoneType, latitude, longitude, speed, azimuth, deviceId, pushToken, package name and pushType.
         */
        private void sendTokenAndLocationToServer(String[] params){
            AndroidLogger.v(TAG, "sendTokenAndLocationToServer()");

            try {
                String packageName = context.get().getPackageName();
                String deviceToken = params[0];

                InetAddress host = InetAddress.getByName(PUSH_MANAGER_IP);
                byte phoneType = (byte) ANDROID_PHONE_TYPE;
                // The location fields are always written as 0.0 in this message.
                double latitude = 0.0;
                double longitude = 0.0;
                double speed = 0.0;
                double azimuth = 0.0;

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(baos);

                // This is 0 when no instance exists or no id is stored.
                long deviceId = GroupLocationManager.getInstanceDeviceId();
                int pushType = 0;

                //write all information to byte buffer
                dos.writeByte(phoneType);
                dos.writeDouble(latitude);
                dos.writeDouble(longitude);
                dos.writeDouble(speed);
                dos.writeDouble(azimuth);
                dos.writeLong(deviceId);
                dos.writeUTF(deviceToken);
                dos.writeUTF(packageName);
                dos.writeInt(pushType);

                byte[] message = baos.toByteArray();

                //prepare UDP Message
                DatagramSocket socket = new DatagramSocket();
                try {
                DatagramPacket sendPacket = new DatagramPacket(message, message.length, host, PUSH_MANAGER_PORT);
                AndroidLogger.v(TAG, "sendTokenAndLocationToServer() - sending device id: " + deviceId);

                //send token
                socket.send(sendPacket);

                //wait for a little while to get a server response
                socket.setSoTimeout(TIMEOUT);

                //receive server response
                byte[] receiveData = new byte[64];
                // A reply longer than the 64-byte buffer is truncated to 64 bytes.
                DatagramPacket recvPacket = new DatagramPacket(receiveData, receiveData.length);
                String msg = "";
                try {
                    socket.receive(recvPacket);

                    msg = "Received data :: ";
                    for (int i = 0; i < recvPacket.getLength(); i++)
                        msg += String.format("%02X ", receiveData[i]);
                    AndroidLogger.v(TAG, "server response: " + msg);
                } catch (SocketTimeoutException ste) {
                    AndroidLogger.v(TAG, "SocketTimeoutException caught while sending token to server" + ste);
                }

                } finally {
                //close used resources
                socket.close();
                }
            }
            catch (Exception e)
            {
                AndroidLogger.v(TAG,"Exception caught in sendTokenAndLocationToServer", e);

            }

        }
    }
}
