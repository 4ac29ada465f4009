/*
 * Checks live bus tracking and the driver's log out under Robolectric. The driver's picks start a
 * trip, and a fired location alarm followed by a simulated GPS fix sends a point, which buses()
 * reads back from the server's list of running trips. A parent's map and a route screen then show
 * a trip started directly through call(). map() and marker() read what the app placed on a
 * screen's map. locationAlarm() finds the alarm that keeps points coming, so the test can see it
 * set when the trip starts and gone when it stops.
 */
package com.dornetec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import com.dornetec.AppTestBase;
import com.dornetec.R;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.AdminController;
import com.dornetec.receivers.LocationReceiver;
import com.dornetec.views.DashboardActivity;
import com.dornetec.views.DriverActivity;
import com.dornetec.views.MainActivity;
import com.dornetec.views.RouteDetailsActivity;
import com.dornetec.views.SplashActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Bus tracking and the driver's log out: a bus trip and its location points, the bus on a parent's map, a route's stops. */
public class DriverJobsTest extends AppTestBase {

    /** The map a screen's MapView hands to the app (the stand-in keeps what the app put on it). */
    static GoogleMap map(View screen) {
        // The map is expected from getMapAsync's callback before the call returns. The one-slot
        // array lets the lambda hand the map out, and the method returns null if the callback has
        // not run.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) screen.findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        return map[0];
    }

    static Marker marker(GoogleMap map, String titleOrSnippet) {
        // The first marker whose title or snippet equals the text wins. The tests find stops by
        // name and the bus by its trip id; null means no marker matches.
        for (Marker m : map.markers) if (titleOrSnippet.equals(m.getTitle()) || titleOrSnippet.equals(m.getSnippet())) return m;
        return null;
    }

    /** The running trips of the school with their last point, as the stand-in server has them. */
    static JSONArray buses() {
        try {
            // Checked exceptions are rethrown unchecked, so buses() can sit inside the waitUntil
            // lambdas.
            return new JSONObject(call("Vehicle.php?method=AllBus_LastTrackedLocation&InstituteId=1")).getJSONArray("data");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static ShadowAlarmManager.ScheduledAlarm locationAlarm(AlarmManager am) {
        // An alarm is matched by the receiver class that its PendingIntent's saved intent targets.
        // A null result means none is scheduled, which the check after stopping relies on.
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms())
            if (LocationReceiver.class.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())) return a;
        return null;
    }

    @Test
    public void driverStartsATripItsPointsAreSentAndStopEndsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Location permissions, an enabled GPS provider and a sticky battery broadcast (level 80
        // of scale 100) are all set before the hub opens, so the trip can start and any read of
        // the battery status finds an answer.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        Activity driver = ClassesJobsBase.hub("9000000005", DriverActivity.class, "Driver", null);
        View trip = page(driver, R.string.tracking_lable);
        tap(trip.findViewById(R.id.select_bus_layout));
        ClassesJobsBase.pick(driver, R.id.bus_list_view, "School Bus 1");
        tap(trip.findViewById(R.id.select_route_layout));
        ClassesJobsBase.pick(driver, R.id.route_list_view, "Kothrud - School");
        tap(trip.findViewById(R.id.select_conductor_layout));
        ClassesJobsBase.pick(driver, R.id.conductor_list_view, "Suresh Pal");
        tap(trip.findViewById(R.id.tracking_button));
        // Idling runs the work the tracking button posted, after which the button offers to stop.
        ShadowLooper.idleMainLooper();
        assertEquals(driver.getString(R.string.stop_tracking_lable), ((TextView) trip.findViewById(R.id.tracking_button)).getText().toString());
        GoogleMap map = map(trip);
        assertTrue("the route's stops on the map", waitUntil(() -> marker(map, "Karve Road") != null, LOAD));

        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNotNull("location alarm", locationAlarm(am));
        // The alarm is fired only once the trip id returned by the server is stored as digits, so
        // the point produced by the fix belongs to that trip.
        assertTrue("trip id from the server", waitUntil(() -> CommonUtilities.LoadLocationStartStatusPreferences(app, CommonUtilities.trackingID).matches("\\d+"), LOAD));
        shadowOf(am).fireAlarm(locationAlarm(am));
        ShadowLooper.idleMainLooper();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.5167);
        fix.setLongitude(73.841);
        fix.setAccuracy(8);
        fix.setTime(System.currentTimeMillis());
        // The fix at 18.5167, 73.841 must come back from the server as the trip's last point with
        // the same strings, alongside the picked bus, route and conductor.
        shadowOf(lm).simulateLocation(fix);
        assertTrue("point sent", waitUntil(() -> buses().length() == 1, LOAD));
        JSONObject bus = buses().getJSONObject(0);
        assertEquals("18.5167", bus.getString("Lat"));
        assertEquals("73.841", bus.getString("Long"));
        assertEquals("School Bus 1", bus.getString("VehicleName"));
        assertEquals("Kothrud - School", bus.getString("Route"));
        assertEquals("Suresh Pal", bus.getString("ConductorName"));

        // Stopping asks for confirmation. After yes, the server lists no running trip, the button
        // offers to start again and the location alarm is gone.
        tap(trip.findViewById(R.id.tracking_button));
        ShadowLooper.idleMainLooper();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes_layout));
        assertTrue("trip ended", waitUntil(() -> buses().length() == 0, LOAD));
        assertEquals(driver.getString(R.string.start_tracking_lable), ((TextView) trip.findViewById(R.id.tracking_button)).getText().toString());
        assertNull("no more location ticks", locationAlarm(am));
    }

    @Test
    public void parentSeesTheBusOnTheMapAndOpensItsRoutesStops() throws Exception {
        // The trip is started and given a point through direct server calls, so the parent's map
        // has a bus without any driver screen. The returned data is the trip id the bus marker
        // carries.
        String trip = new JSONObject(call("DML.php?method=StartTracking", "InstituteId", "1", "VehicleId", "1", "DriverId", "5",
                "ConductorId", "6", "RouteId", "1")).getString("data");
        call("DML.php?method=AddTrackedPoint", "TrackingId", trip, "Lat", "18.51", "LONG", "73.83");
        Activity home = ClassesJobsBase.hub("9000000021", DashboardActivity.class, "Aarav Gupta", null);
        View page = page(home, R.string.tracking_lable);
        GoogleMap map = map(page);
        assertTrue("the bus on the map", waitUntil(() -> marker(map, trip) != null, LOAD));
        Marker bus = marker(map, trip);
        // Positions are compared within 1e-9 degrees, so the marker must sit at the point that was
        // sent.
        assertEquals(18.51, bus.getPosition().latitude, 1e-9);
        assertEquals(73.83, bus.getPosition().longitude, 1e-9);
        // The marker is clicked only once the local route table holds one route.
        assertTrue("routes stored", waitUntil(() -> AdminController.getInstance(home).getRouteDetails(0).getCount() == 1, LOAD));
        map.click(bus);
        ShadowLooper.idleMainLooper();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Ramesh Yadav", ((TextView) popup.findViewById(R.id.driver_name)).getText().toString());
        assertEquals("Kothrud - School", ((TextView) popup.findViewById(R.id.route_name)).getText().toString());
        String seen = ((TextView) popup.findViewById(R.id.last_time_value)).getText().toString();
        // The last-seen time must read as two-digit day and month, a four-digit year, then
        // two-digit hour and minute and AM or PM.
        assertTrue("last seen " + seen, seen.matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d [AP]M"));
        tap(popup.findViewById(R.id.show_details_button));
        RouteDetailsActivity details = launch(nextScreen(LOAD));
        String shown = ClassesJobsBase.shown(details.findViewById(R.id.way_points_list_view));
        assertTrue(shown, shown.contains("Karve Road") && shown.contains("07:50") && shown.contains("Deccan"));
        // The details screen's own map, reached through its decor view, must hold a marker for a
        // stop.
        assertNotNull("stop on the route's map", marker(map(details.getWindow().getDecorView()), "Deccan"));
    }

    @Test
    public void driverLogsOutFromTheSideMenu() throws Exception {
        Activity driver = ClassesJobsBase.hub("9000000005", DriverActivity.class, "Driver", null);
        // After log out the app shows MainActivity and the driver hub finishes. A fresh
        // SplashActivity then also leads to MainActivity, so the login is not kept.
        sideMenu(driver);
        click(driver, R.id.logout_layout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(driver.getString(R.string.logout_alert_title), ((TextView) confirm.findViewById(R.id.schedule_time)).getText().toString());
        tap(confirm.findViewById(R.id.yes_layout));
        assertEquals(MainActivity.class.getName(), nextScreen(LOAD).getComponent().getClassName());
        assertTrue(driver.isFinishing());
        launch(SplashActivity.class, null);
        assertEquals(MainActivity.class.getName(), nextScreen(LOAD).getComponent().getClassName());
    }
}
