package com.jalmetia.vyncsliteservice.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.google.firebase.FirebaseApp;
import com.jalmetia.vyncs.AppTestSupport;
import com.jalmetia.vyncs.models.FamilyAccountPhone;
import com.jalmetia.vyncs.views.dialogs.GroupPhoneDialog;
import com.jalmetia.vyncsliteservice.FamilyLocatorService.JalmetiaUtilities.FamilyLocatorPersistGPS;
import com.jalmetia.vyncsliteservice.data.JalmetiaLocation;
import com.jalmetia.vyncsliteservice.FamilyLocatorService.JalmetiaUtilities.FamilyLocatorCommManager;
import com.jalmetia.vyncsliteservice.FamilyLocatorService.Services.JalmetiaLocationManagerOnDemadService;
import com.jalmetia.vyncsliteservice.FamilyLocatorService.Services.JalmetiaLocationManagerSchedulerService;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

/** Job 51: the family locator reports this phone's fixes to the server, periodically and on demand. */
@RunWith(RobolectricTestRunner.class)
public class GroupLocationManagerTest extends AppTestSupport {

    private Application app;
    private GroupLocationManager manager;

    @Before
    public void newManager() throws Exception {
        Field instance = GroupLocationManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        // at a process start Firebase's init provider does this
        FirebaseApp.initializeApp(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        startServer("{\"accounts\": [{\"username\": \"gil@example.com\", \"password\": \"pw1\", \"category\": 20,"
                + " \"familyPhones\": [{\"phoneId\": \"5001\", \"name\": \"Gil's phone\"}]}]}");
        manager = GroupLocationManager.getInstance(app);
        manager.setUserInfo("gil@example.com", "pw1", server.url());
    }

    private JSONObject reported() {
        try {
            return server.state().getJSONArray("accounts").getJSONObject(0).getJSONArray("familyPhones")
                    .getJSONObject(0).optJSONObject("location");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(8);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private void simulate(Location location) {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(location);
        idle();
    }

    @Test
    public void theScheduledJobReportsAFreshFix() {
        manager.startService(5001);
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = scheduler.getPendingJob(4019);
        assertEquals(JalmetiaLocationManagerSchedulerService.class.getName(), job.getService().getClassName());
        assertTrue(job.isPeriodic() && job.isPersisted());

        // Android runs the job: the fix it gets reaches the server
        JalmetiaLocationManagerSchedulerService service =
                Robolectric.buildService(JalmetiaLocationManagerSchedulerService.class).create().get();
        assertTrue(service.onStartJob(null));
        simulate(fix(37.25, -121.5));
        idleUntil(() -> reported() != null);
        assertEquals(37.25, reported().optDouble("latitude"), 1e-7);
        assertEquals(-121.5, reported().optDouble("longitude"), 1e-7);
        assertEquals(9, reported().optInt("cause"));

        manager.stopService();
        assertNull(scheduler.getPendingJob(4019));
    }

    @Test
    public void anOnDemandLocateReportsAFix() {
        manager.setDeviceId(5001);
        manager.onDemandLocate(null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(JalmetiaLocationManagerOnDemadService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(JalmetiaLocationManagerOnDemadService.class, started).create().startCommand(0, 1);
        simulate(fix(40.75, -73.5));
        idleUntil(() -> reported() != null);
        assertEquals(40.75, reported().optDouble("latitude"), 1e-7);
    }

    @Test
    public void withoutAPhoneIdNothingIsScheduled() {
        manager.startService(0);
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNull(scheduler.getPendingJob(4019));
    }

    @Test
    public void aReportTheServerRefusesStaysForTheNextRun() {
        manager.setDeviceId(5001);
        manager.setUserInfo("gil@example.com", "wrong", server.url());
        FamilyLocatorPersistGPS.persistGPSAnalytic(9, new JalmetiaLocation(fix(1.5, 2.5), -1, -1));
        FamilyLocatorCommManager.instance().run();
        assertNull(reported());

        manager.setUserInfo("gil@example.com", "pw1", server.url());
        FamilyLocatorCommManager.instance().run();
        assertEquals(2.5, reported().optDouble("longitude"), 1e-7);
    }

    @Test
    public void thePhoneDialogShowsUntilAPhoneOfTheAccountIsStored() {
        List<FamilyAccountPhone> phones = Collections.singletonList(new FamilyAccountPhone("Gil's phone", "5001"));
        assertTrue(GroupPhoneDialog.shouldShowSelectionDialog(manager, phones));
        manager.setDeviceId(5002);
        assertTrue(GroupPhoneDialog.shouldShowSelectionDialog(manager, phones));
        manager.setDeviceId(5001);
        assertFalse(GroupPhoneDialog.shouldShowSelectionDialog(manager, phones));
    }
}
