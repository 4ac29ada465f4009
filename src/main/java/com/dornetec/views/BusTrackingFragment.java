package com.dornetec.views;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.DirectionsJSONParser;
import com.dornetec.commons.LatLngInterpolator;
import com.dornetec.commons.MarkerAnimation;
import com.dornetec.controllers.AdminController;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The fragment is its own callback for the location client's connection events, for fused location
 * updates and for the settings check, so buildGoogleApiClient, onConnected, onLocationChanged and
 * onResult all run on this instance, while the drawing code lives in static methods.
 */
public class BusTrackingFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, ResultCallback<LocationSettingsResult> {
    /**
     * Map view whose lifecycle is forwarded by hand: onCreate from onCreateView, and onResume from
     * onCreateView, setUserVisibleHint and onResult.
     */
    MapView mMapView;
    /**
     * Set by each onMapReady callback and read by the static drawing methods; until the first
     * callback it is null, and their map calls throw into catch blocks that log the exception.
     */
    private static GoogleMap googleMap;
    /**
     * Font loaded in onCreateView and applied to the text fields of the vehicle popup.
     */
    static Typeface typeFace;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 2;
    /**
     * Activity captured in onCreateView; static code uses it to load the bus bitmap, build the
     * popup dialog and start the dial and route-details intents.
     */
    private static Context context;
    /**
     * Replaced on each buildGoogleApiClient call; the settings check and the location callbacks
     * use whichever client is stored here at the time.
     */
    GoogleApiClient googleApiClient;
    /**
     * Most recent fix passed to onLocationChanged.
     */
    Location mLastLocation;
    /**
     * Zoom level that setLocation animates to after centering on the device position.
     */
    private static float currentZoom = 17.0f;
    /**
     * Device position written by onLocationChanged and read later by the runnable that setLocation
     * posts.
     */
    static double lat, longt;
    static double currentLat, currentLong;
    static Marker mCurrLocationMarker;
    static AdminController adminController;
    static String latitude = "";
    static String longitude = "";
    /**
     * Routes parsed from the Directions response: each route is a list of points, and each point
     * is a map holding "lat" and "lng" strings. setUserVisibleHint empties it and ParserTask
     * replaces it; updateBusDetailsOnGoogleMap redraws from it when it is non-empty and calls
     * getFavoriteRoutes otherwise.
     */
    static List<List<HashMap<String, String>>> favoriteRoutePathHashMap;
    /**
     * Overwritten by the last route row read in getFavoriteRoutes or updateBusDetailsOnGoogleMap,
     * and used as the titles of the start and end markers.
     */
    static String startAddress = "", endAddress = "";
    /**
     * Made visible by the refresh button and hidden at the end of updateBusDetailsOnGoogleMap,
     * whether or not the redraw succeeded.
     */
    static ProgressWheel progressWheel;
    /**
     * Built in onConnected with a 1000 ms interval and balanced accuracy;
     * buildLocationSettingsRequest adds whatever is stored here to the settings request.
     */
    LocationRequest mLocationRequest;
    /**
     * Main-looper handler created lazily by whichever method needs it first. The static redraws,
     * the popup, setLocation and the refresh loop are all posted through it, so they run one at a
     * time on the UI thread.
     */
    public static Handler handler;
    /**
     * The refresh runnable that is currently scheduled. removeCallbacks matches by instance, so
     * cancelling works only with the reference stored here.
     */
    public static Runnable refreshListRunnable;
    /**
     * Request code for the system location-settings dialog. getActivity() is passed to
     * startResolutionForResult, so the result is delivered to the activity rather than to this
     * fragment.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * Built by buildLocationSettingsRequest and sent by checkLocationSettings.
     */
    protected LocationSettingsRequest mLocationSettingsRequest;
    /**
     * True once onResult has checked the settings again for the current visible page.
     */
    private boolean locationSettingsRechecked;

    /**
     * change the favorite route details with latest detail
     */
    public static void changeFavoriteRouteDetails() {
        // Posting the work to the main-looper handler lets callers on any thread ask for the
        // redraw, since map objects must be changed on the UI thread.
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Markers are redrawn only when the route-name list has entries. The
                        // refresh restart and getFavoriteRoutes below still run when that list is
                        // empty or null, because each sits in its own try block.
                        if (adminController.vehicleRouteNameList != null && adminController.vehicleRouteNameList.size() != 0) {
                            if (googleMap != null) {
                                // clear removes every marker and polyline, including the route's
                                // own markers, which is why getFavoriteRoutes is called again
                                // below.
                                googleMap.clear();
                            }
                            // The route-name list sets the count, but latitude, longitude and
                            // tracking ID are read at the same index, so the other three lists
                            // must be at least as long. A shorter list throws out of the loop, and
                            // the remaining vehicles get no marker. The snippet carries the
                            // tracking ID that the marker tap handler looks up.
                            for (int count = 0; count < adminController.vehicleRouteNameList.size(); count++) {
                                googleMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(adminController.vehicleLatitudeList.get(count)), Double.parseDouble(adminController.vehicleLongitudeList.get(count)))).
                                        icon(BitmapDescriptorFactory
                                                .fromResource(R.mipmap.dark_bus)).snippet(adminController.vehicleTrackingIDList.get(count)));
                            }
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("BusTrackingFragment", "changeFavoriteRouteDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }

                    try {
                        // This starts a new refresh runnable each time it runs, replacing any
                        // already pending one.
                        refreshPeriodically();
                    } catch (Exception e) {
                        AppLogs.setLogException("BusTrackingFragment", "changeFavoriteRouteDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                    try {

                        // Re-adds the start, end and waypoint markers and starts a fresh
                        // Directions download, since clear wiped them.
                        getFavoriteRoutes();
                    } catch (Exception e) {
                        AppLogs.setLogException("BusTrackingFragment", "changeFavoriteRouteDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

        } catch (Exception e) {
            AppLogs.setLogException("BusTrackingFragment", "changeFavoriteRouteDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Check if the device's location settings are adequate for the app's needs using the
     * {@link com.google.android.gms.location.SettingsApi#checkLocationSettings(GoogleApiClient,
     * LocationSettingsRequest)} method, with the results provided through a {@code PendingResult}.
     */
    protected void checkLocationSettings() {
        // The check runs asynchronously, and because this fragment is the ResultCallback the
        // outcome arrives in onResult. googleApiClient and mLocationSettingsRequest must already
        // be set, which buildLocationSettingsRequest arranges before calling this.
        try {
            PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi.checkLocationSettings(googleApiClient, mLocationSettingsRequest);
            result.setResultCallback(this);
        } catch (Exception e) {
            AppLogs.setLogException("BusTrackingFragment", "checkLocationSettings", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Uses a {@link com.google.android.gms.location.LocationSettingsRequest.Builder} to build
     * a {@link com.google.android.gms.location.LocationSettingsRequest} that is used for checking
     * if a device has the needed location settings.
     */
    protected void buildLocationSettingsRequest() {
        // Wraps the current mLocationRequest in a settings request, creates the location client if
        // none exists yet, then starts the check. setUserVisibleHint calls this once per visible
        // page, and onResult may call it once more.
        try {
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(mLocationRequest);
            mLocationSettingsRequest = builder.build();
            if (googleApiClient == null) {
                buildGoogleApiClient();
            }
            checkLocationSettings();
        } catch (Exception e) {
            AppLogs.setLogException("BusTrackingFragment", "buildLocationSettingsRequest", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * method gives you to update bus details on google map
     */
    public static void updateBusDetailsOnGoogleMap() {
        // Redraws every vehicle from AdminController's index-aligned lists (vehicle ID, latitude,
        // longitude, tracking ID), animating each one from its previous position. It then redraws
        // the route and hides the progress wheel, all on the main thread through the handler.
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // With no vehicle IDs the map is left as it is, and only the progress
                        // wheel below is hidden.
                        if (adminController.allVehicleIDLIst != null && adminController.allVehicleIDLIst.size() != 0) {

                            if (googleMap != null) {
                                googleMap.clear();
                            }
                            // The bus bitmap is decoded once per redraw and shared by every
                            // vehicle marker.
                            BitmapDrawable bitmapdraw = (BitmapDrawable) context.getResources().getDrawable(R.mipmap.dark_bus);
                            Bitmap b = Bitmap.createBitmap(bitmapdraw.getBitmap());
                            for (int count = 0; count < adminController.allVehicleIDLIst.size(); count++) {
                                // Right after this call, the controller's lastLatitude and
                                // lastLongitude are read as this vehicle's previous position. The
                                // call at the end of the loop body passes the current position
                                // back to the controller.
                                adminController.getVehicleLastLocationDetails(adminController.allVehicleIDLIst.get(count));
                                // There are three cases: a previous position whose latitude
                                // differs, a previous position with the same latitude, or no
                                // previous position. The first two place the marker at the old
                                // point and animate it to the new one; the third places it
                                // straight at the new point.
                                if (adminController.lastLatitude != null && !adminController.lastLatitude.equalsIgnoreCase("")) {
                                    LatLng startPostion = new LatLng(Double.parseDouble(adminController.lastLatitude), Double.parseDouble(adminController.lastLongitude));
                                    LatLng endPostion = new LatLng(Double.parseDouble(adminController.vehicleLatitudeList.get(count)), Double.parseDouble(adminController.vehicleLongitudeList.get(count)));
                                    // Only the latitude strings are compared. Example: previous
                                    // "1.50" and new "1.51" differ, so the flat marker is rotated
                                    // by CommonUtilities.getBearing of the old and new points.
                                    // Equal latitudes skip the rotation even when the longitude
                                    // changed.
                                    if (!adminController.lastLatitude.equalsIgnoreCase(adminController.vehicleLatitudeList.get(count))) {
                                        Marker destMarker = googleMap.addMarker(new MarkerOptions().position(startPostion).
                                                icon(BitmapDescriptorFactory
                                                        .fromBitmap(b)).snippet(adminController.vehicleTrackingIDList.get(count)).flat(true).rotation(CommonUtilities.getBearing(startPostion, endPostion)));
                                        destMarker.showInfoWindow();
                                        // Moves the marker along a spherical interpolation from
                                        // the previous position to the current one.
                                        MarkerAnimation.animateMarkerToGB(destMarker, endPostion, new LatLngInterpolator.Spherical());
                                    } else {
                                        Marker marker = googleMap.addMarker(new MarkerOptions().position(startPostion).
                                                icon(BitmapDescriptorFactory
                                                        .fromBitmap(b)).snippet(adminController.vehicleTrackingIDList.get(count)).flat(true));
                                        marker.showInfoWindow();

                                        // Same animation without rotation; when both positions are
                                        // equal, the marker ends where it started.
                                        MarkerAnimation.animateMarkerToGB(marker, endPostion, new LatLngInterpolator.Spherical());
                                    }

                                } else {
                                    // No previous position is stored, so the marker appears at the
                                    // current position without animation.
                                    Marker destMarker = googleMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(adminController.vehicleLatitudeList.get(count)), Double.parseDouble(adminController.vehicleLongitudeList.get(count)))).
                                            icon(BitmapDescriptorFactory
                                                    .fromBitmap(b)).snippet(adminController.vehicleTrackingIDList.get(count)));
                                    destMarker.showInfoWindow();

                                }

                                // Hands this vehicle's current position to the controller as its
                                // last location. The vehicle ID and institute ID are parsed as
                                // integers, so a non-numeric value throws and ends the loop for
                                // the remaining vehicles.
                                adminController.insertVehicleLAstLocationDetails(Integer.parseInt(adminController.allVehicleIDLIst.get(count)), adminController.vehicleLatitudeList.get(count), adminController.vehicleLongitudeList.get(count), Integer.parseInt(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)));

                            }
                            // Route markers get titles while bus markers get only a snippet, so
                            // only a bus tap opens the popup. Returning false keeps the map's
                            // default tap behaviour of centering on the marker and showing its
                            // info window.
                            googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                                @Override
                                public boolean onMarkerClick(Marker marker) {
                                    String vehicleID = marker.getSnippet();
                                    // A snippet that is not in vehicleTrackingIDList gives -1, and
                                    // the popup's list reads then throw and are logged.
                                    int postion = adminController.vehicleTrackingIDList.indexOf(vehicleID);
                                    String title = marker.getTitle();
                                    if (title == null || title.equalsIgnoreCase("")) {
                                        showVehicleDetails(postion);
                                    }
                                    return false;
                                }
                            });
                            // With a cached path, the route is redrawn locally without a network
                            // call; with an empty or null cache, getFavoriteRoutes fetches it
                            // again.
                            if (favoriteRoutePathHashMap != null && favoriteRoutePathHashMap.size() != 0) {
                                Cursor cursor = adminController.getRouteDetails(1);
                                String routeWayPointsName = "", routeWayPoints = "", routeWayPointsTime = "", routeStartLocation = "", routeEndLocation = "";
                                String startTime = "", endTime = "";

                                // Each row overwrites the previous values, so only the last row's
                                // route is drawn.
                                while (cursor.moveToNext()) {
                                    routeWayPointsName = cursor.getString(cursor.getColumnIndex("routeWayPointsName"));
                                    routeWayPointsTime = cursor.getString(cursor.getColumnIndex("routeWayPointsTime"));
                                    startAddress = cursor.getString(cursor.getColumnIndex("routeStartAddress"));
                                    endAddress = cursor.getString(cursor.getColumnIndex("routeEndAddress"));
                                    startTime = cursor.getString(cursor.getColumnIndex("startTime"));
                                    endTime = cursor.getString(cursor.getColumnIndex("endTime"));
                                    routeWayPoints = cursor.getString(cursor.getColumnIndex("routeWayPoints"));
                                    routeStartLocation = cursor.getString(cursor.getColumnIndex("routeStartLocation"));
                                    routeEndLocation = cursor.getString(cursor.getColumnIndex("routeEndLocation"));
                                }

                                // Example: names "[Gate]@#[Park]" split into "[Gate]" and
                                // "[Park]". Locations "[1.5,2.5],[3.5,4.5]" split on "]," into
                                // "[1.5,2.5" and "[3.5,4.5]", and stripping the brackets later
                                // leaves "1.5,2.5" and "3.5,4.5".
                                String wayPoints[] = routeWayPointsName.split("@#");
                                String wayPointLocation[] = routeWayPoints.split("],");
                                ArrayList<String> wayPointsNameList = new ArrayList<>();
                                ArrayList<String> wayPointLocationtList = new ArrayList<>();
                                ArrayList<String> wayPointsTimelList = new ArrayList<>();
                                wayPointsTimelList.add(startTime);
                                wayPointLocationtList.add(routeStartLocation);
                                for (int counter = 0; counter < wayPoints.length; counter++) {
                                    wayPointsNameList.add(wayPoints[counter].replaceAll("\\[|\\]", ""));
                                }
                                for (int counter = 0; counter < wayPointLocation.length; counter++) {
                                    wayPointLocationtList.add(wayPointLocation[counter].replaceAll("\\[|\\]", ""));
                                }

                                wayPointsNameList.add(endAddress);
                                wayPointsTimelList.add(endTime);
                                wayPointLocationtList.add(routeEndLocation);
                                String source[] = routeStartLocation.split(",");
                                String destination[] = routeEndLocation.split(",");
                                // An empty start or end location splits into a single empty
                                // string, so the markers are skipped rather than failing in
                                // parseDouble. A non-empty value must be "lat,lng", or reading
                                // index 1 throws.
                                if (!source[0].equalsIgnoreCase("") && !destination[0].equalsIgnoreCase("")) {

                                    LatLng sourceLatLng = new LatLng(Double.parseDouble(source[0]), Double.parseDouble(source[1]));
                                    LatLng destinationLatLng = new LatLng(Double.parseDouble(destination[0]), Double.parseDouble(destination[1]));
                                    MarkerOptions markerOptions = new MarkerOptions();
                                    markerOptions.position(sourceLatLng);
                                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.start_location));
                                    markerOptions.title(startAddress);
                                    googleMap.addMarker(markerOptions);
                                    markerOptions.position(destinationLatLng);
                                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.end_location));
                                    markerOptions.title(endAddress);
                                    googleMap.addMarker(markerOptions);

                                    // Waypoint locations and names are paired by index, so
                                    // wayPoints needs at least as many entries as
                                    // wayPointLocation. Empty location pieces, such as the single
                                    // one produced by an empty string, are skipped. Waypoints
                                    // reuse the start icon.
                                    for (int count = 0; count < wayPointLocation.length; count++) {
                                        if (wayPointLocation[count].isEmpty()) continue;
                                        wayPointLocationtList.add(wayPointLocation[count].replaceAll("\\[|\\]", ""));
                                        MarkerOptions markerOptionsWayPoints = new MarkerOptions();
                                        String wayPointsLatLngArray[] = wayPointLocation[count].replaceAll("\\[|\\]", "").split(",");
                                        markerOptionsWayPoints.position(new LatLng(Double.parseDouble(wayPointsLatLngArray[0]), Double.parseDouble(wayPointsLatLngArray[1])));
                                        markerOptionsWayPoints.icon(BitmapDescriptorFactory.fromResource(R.mipmap.start_location));
                                        markerOptionsWayPoints.title(wayPoints[count].replaceAll("\\[|\\]", ""));
                                        googleMap.addMarker(markerOptionsWayPoints);
                                    }
                                }
                                // A PolylineOptions is built for each route, but only the one left
                                // after the loop is added, so with several routes only the last is
                                // drawn. Here it is Color.BLUE, while ParserTask draws a fresh
                                // path in a different colour.
                                PolylineOptions lineOptions = null;

                                // Traversing through all the routes
                                for (int i = 0; i < favoriteRoutePathHashMap.size(); i++) {
                                    ArrayList<LatLng> points = new ArrayList<>();
                                    lineOptions = new PolylineOptions();

                                    // Fetching i-th route
                                    List<HashMap<String, String>> path = favoriteRoutePathHashMap.get(i);

                                    // Fetching all the points in i-th route
                                    for (int j = 0; j < path.size(); j++) {
                                        HashMap<String, String> point = path.get(j);

                                        // Coordinates arrive from the parser as strings and are
                                        // turned back into doubles.
                                        double lat = Double.parseDouble(point.get("lat"));
                                        double lng = Double.parseDouble(point.get("lng"));
                                        LatLng position = new LatLng(lat, lng);
                                        points.add(position);
                                    }


                                    // Adding all the points in the route to LineOptions
                                    lineOptions.addAll(points);
                                    lineOptions.width(15);
                                    lineOptions.color(Color.BLUE);

                                }
                                googleMap.addPolyline(lineOptions);
                            } else {
                                getFavoriteRoutes();
                            }
                            // The wheel is hidden here and again after the catch, so it also
                            // disappears when the redraw throws part way through.
                            if (progressWheel != null) {
                                progressWheel.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("BusTrackingFragment", "updateBusDetailsOnGoogleMap", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                    if (progressWheel != null) {
                        progressWheel.setVisibility(View.GONE);
                    }
                }
            });

        } catch (Exception e) {
            AppLogs.setLogException("BusTrackingFragment", "updateBusDetailsOnGoogleMap", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * method shows the specific vehicle details using vehilce position
     *
     * @param vehiclePositionID position of the vehicle in the vehicle lists
     */
    public static void showVehicleDetails(final Integer vehiclePositionID) {

        // Builds and shows a popup for the vehicle at the given index of AdminController's lists:
        // route, vehicle, driver, conductor, last tracking time, route addresses and route ID.
        // Both phone numbers are tap-to-dial, and a button opens RouteDetailsActivity. The work is
        // posted to the main thread and uses the static context from onCreateView.
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {

                        // get vehicle_location_alert_popup_layout view
                        LayoutInflater li = LayoutInflater.from(context);
                        // Inflated without a parent because the dialog supplies its own window.
                        View promptsView = li.inflate(R.layout.vehicle_location_alert_popup_layout, null);
                        LinearLayout cancelLayout = (LinearLayout) promptsView.findViewById(R.id.cancel_layout);
                        TextView routeNmae = (TextView) promptsView.findViewById(R.id.route_name);
                        TextView vehicleName = (TextView) promptsView.findViewById(R.id.vehicle_name);
                        TextView vehicleRegistrationNumber = (TextView) promptsView.findViewById(R.id.vehicle_registration_number);
                        TextView driverName = (TextView) promptsView.findViewById(R.id.driver_name);
                        TextView driverPhoneNumber = (TextView) promptsView.findViewById(R.id.driver_phone_number);
                        LinearLayout driverPhoneLayout = (LinearLayout) promptsView.findViewById(R.id.driver_phone_layout);
                        LinearLayout conductorPhoneLayout = (LinearLayout) promptsView.findViewById(R.id.conductor_phone_layout);
                        TextView conductorName = (TextView) promptsView.findViewById(R.id.conductor_name);
                        TextView conductorPhoneNumber = (TextView) promptsView.findViewById(R.id.conductor_phone_number);
                        TextView timeLabel = (TextView) promptsView.findViewById(R.id.last_time_lable);
                        TextView timeValue = (TextView) promptsView.findViewById(R.id.last_time_value);
                        TextView startAddressTv = (TextView) promptsView.findViewById(R.id.start_address);
                        TextView endAddressTv = (TextView) promptsView.findViewById(R.id.end_address);

                        Button showDetails = (Button) promptsView.findViewById(R.id.show_details_button);
                        // create alert dialog

                        final AlertDialog dialog = new AlertDialog.Builder(context).create();

                        // if button is clicked, close the custom dialog
                        cancelLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    AppLogs.setLogException("BusTrackingFragment", "showVehicleDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                        });

                        dialog.setView(promptsView);
                        // Window features must be requested before the dialog creates its content,
                        // which happens in show().
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        // Transparent window background, so only the inflated layout's own
                        // background is visible.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;


                        // The dialog is shown before the fields are filled; the text views are the
                        // same instances, so text set afterwards still appears.
                        dialog.show();
                        dialog.setCanceledOnTouchOutside(true);

                        try {
                            // Removing "amp;" turns an HTML-escaped "&amp;" into "&". Each field
                            // has its own try block so one missing entry does not blank the rest
                            // of the popup.
                            routeNmae.setText(adminController.vehicleRouteNameList.get(vehiclePositionID).replaceAll("amp;", ""));
                        } catch (Exception e) {
                            AppLogs.setLogException("BusTrackingFragment", "showVehicleDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        }
                        try {
                            vehicleName.setText(adminController.allVehicleNameList.get(vehiclePositionID).replaceAll("amp;", ""));
                        } catch (Exception e) {
                            AppLogs.setLogException("BusTrackingFragment", "showVehicleDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        }
                        try {
                        vehicleRegistrationNumber.setText(adminController.allVehicleRegistrationNumberList.get(vehiclePositionID).replaceAll("amp;", ""));
                        } catch (Exception e) {
                            AppLogs.setLogException("BusTrackingFragment", "showVehicleDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        }
                        try {
                        driverName.setText(adminController.vehicleDriverNameList.get(vehiclePositionID).replaceAll("amp;", ""));
                        } catch (Exception e) {
                            AppLogs.setLogException("BusTrackingFragment", "showVehicleDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        }
                        // These two reads have no try block of their own, so a missing driver
                        // phone or conductor name skips everything below, including the addresses,
                        // tags and tap listeners, and goes to the outer catch.
                        driverPhoneNumber.setText(adminController.vehicleDriverPhoneNumberList.get(vehiclePositionID));
                        conductorName.setText(adminController.vehicleConductorNameList.get(vehiclePositionID).replaceAll("amp;", ""));
                        try {
                        conductorPhoneNumber.setText(adminController.vehicleConductorPhoneNumberList.get(vehiclePositionID));
                        } catch (Exception e) {
                            AppLogs.setLogException("BusTrackingFragment", "showVehicleDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        }
                        try {

                            // The raw tracking time is set first, so it stays visible if the
                            // reformatting below throws.
                            timeValue.setText(adminController.vehicleTrackTimeList.get(vehiclePositionID));
                        } catch (Exception e) {
                            AppLogs.setLogException("BusTrackingFragment", "showVehicleDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        }
                        try {
                            // The tracking time is passed along with the pattern yyyy-MM-dd hh:mm
                            // a and the pattern dd-MM-yyyy hh:mm a; on success the returned string
                            // replaces the raw value.
                            String pattern = "yyyy-MM-dd hh:mm a";
                            String completeString = CommonUtilities.formateDateFromstring(pattern, "dd-MM-yyyy hh:mm a", adminController.vehicleTrackTimeList.get(vehiclePositionID));
                            timeValue.setText(completeString);
                        } catch (Exception e) {
                            AppLogs.setLogException("BusTrackingFragment", "showVehicleDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        }

                        startAddressTv.setText(adminController.vehicleRouteStartAddressList.get(vehiclePositionID));
                        endAddressTv.setText(adminController.vehicleRouteEndAddressList.get(vehiclePositionID));
                        // The route ID travels as the button's tag and is read back in its click
                        // listener.
                        showDetails.setTag(adminController.vehicleRouteIDList.get(vehiclePositionID));
                        routeNmae.setTypeface(typeFace);
                        vehicleName.setTypeface(typeFace);
                        vehicleRegistrationNumber.setTypeface(typeFace);
                        driverName.setTypeface(typeFace);
                        driverPhoneNumber.setTypeface(typeFace);
                        conductorName.setTypeface(typeFace);
                        conductorPhoneNumber.setTypeface(typeFace);
                        // Each phone layout holds its number as a tag, so the listeners below read
                        // the number from the clicked view. An empty number shows a toast instead
                        // of dialing.
                        driverPhoneLayout.setTag(adminController.vehicleDriverPhoneNumberList.get(vehiclePositionID));
                        conductorPhoneLayout.setTag(adminController.vehicleConductorPhoneNumberList.get(vehiclePositionID));
                        driverPhoneLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    if (!view.getTag().toString().equalsIgnoreCase("")) {
                                        // ACTION_DIAL opens the dialer with the number filled in;
                                        // it does not place the call and needs no call permission.
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        intent.setData(Uri.parse("tel:" + view.getTag().toString()));
                                        context.startActivity(intent);
                                    } else {
                                        Toast.makeText(context, "No number to dial", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    AppLogs.setLogException("BusTrackingFragment", "showVehicleDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                        });
                        conductorPhoneLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    if (!view.getTag().toString().equalsIgnoreCase("")) {
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        intent.setData(Uri.parse("tel:" + view.getTag().toString()));
                                        context.startActivity(intent);
                                    } else {
                                        Toast.makeText(context, "No number to dial", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    AppLogs.setLogException("BusTrackingFragment", "showVehicleDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                        });
                        showDetails.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // Opens the route's details with its ID in the "routeID"
                                    // extra, then closes the popup.
                                    String routeID = view.getTag().toString();
                                    Intent intent = new Intent(context, RouteDetailsActivity.class);
                                    intent.putExtra("routeID", routeID);
                                    context.startActivity(intent);
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    AppLogs.setLogException("BusTrackingFragment", "showVehicleDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                                }
                            }
                        });
                    } catch (Exception e) {
                        AppLogs.setLogException("BusTrackingFragment", "showVehicleDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }

            });
        } catch (Exception e) {
            AppLogs.setLogException("BusTrackingFragment", "showVehicleDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }


    }

    /**
     * Builds a Directions request URL with origin, destination and each list entry as a
     * pipe-separated waypoint, trimming spaces around both coordinates. Example: entries "1.5,2.5"
     * and " 3.5, 4.5" give "waypoints=1.5,2.5|3.5,4.5". Each entry needs a comma, or reading index
     * 1 throws; an empty list leaves waypoints empty, so the URL ends in "&".
     */
    private static String getDirectionsUrl(LatLng origin, LatLng dest, ArrayList<String> wayPointArrayList) {
        String waypoints = "";
        // Origin of route
        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;
        // Destination of route
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;

        for (int count = 0; count < wayPointArrayList.size(); count++) {
            String wayPointCordinates[] = wayPointArrayList.get(count).split(",");
            // The prefix is added with the first entry, and the separator is left off after the
            // last one.
            if (count == 0) {
                waypoints = "waypoints=";
            }
            if (count == wayPointArrayList.size() - 1) {
                waypoints = waypoints + wayPointCordinates[0].trim() + "," + wayPointCordinates[1].trim();
            } else {
                waypoints = waypoints + wayPointCordinates[0].trim() + "," + wayPointCordinates[1].trim() + "|";
            }

        }

        // Sensor parameter
        String sensor = "sensor=false";

        // The parameters are joined in the fixed order origin, destination, sensor, waypoints.
        String parameters = str_origin + "&" + str_dest + "&" + sensor + "&" + waypoints;
        // Output format
        String output = "json";

        // Building the url to the web service
        return "https://maps.googleapis.com/maps/api/directions/" + output + "?" + parameters;
    }

    /**
     * A method to download json data from url
     */
    private static String downloadUrl(String strUrl) throws IOException {
        // Fetches the URL with a plain GET and returns the body as one string. Lines are joined
        // without newlines, which does not matter for JSON.
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);

            // Creating an http connection to communicate with url
            urlConnection = (HttpURLConnection) url.openConnection();

            // Connecting to url
            urlConnection.connect();

            // Reading data from url
            iStream = urlConnection.getInputStream();

            BufferedReader br = new BufferedReader(new InputStreamReader(
                    iStream));

            StringBuffer sb = new StringBuffer();

            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            // data is assigned only after the whole body has been read, so a failure part way
            // leaves it empty rather than partial.
            data = sb.toString();

            br.close();

        } catch (Exception e) {
            // Errors here go to the debug log, not to AppLogs.
            Log.d("downloadUrl", e.toString());
        } finally {
            iStream.close();
            urlConnection.disconnect();
        }
        return data;
    }

    /**
     * Reads the stored route, adds its start and end markers, starts the
     * DownloadTask-to-ParserTask chain that draws the path polyline, and adds the waypoint
     * markers. googleMap must be ready, so this is called from the onMapReady callbacks and from
     * the static redraws.
     */
    public static void getFavoriteRoutes() {
        try {
            // Each row overwrites the previous values, so the last row wins. With no rows the
            // locations stay empty, and no marker or download follows.
            Cursor cursor = adminController.getRouteDetails(1);
            String routeWayPointsName = "", routeWayPoints = "", routeWayPointsTime = "", routeStartLocation = "", routeEndLocation = "";
            String startTime = "", endTime = "";

            while (cursor.moveToNext()) {
                routeWayPointsName = cursor.getString(cursor.getColumnIndex("routeWayPointsName"));
                routeWayPointsTime = cursor.getString(cursor.getColumnIndex("routeWayPointsTime"));
                startAddress = cursor.getString(cursor.getColumnIndex("routeStartAddress"));
                endAddress = cursor.getString(cursor.getColumnIndex("routeEndAddress"));
                startTime = cursor.getString(cursor.getColumnIndex("startTime"));
                endTime = cursor.getString(cursor.getColumnIndex("endTime"));
                routeWayPoints = cursor.getString(cursor.getColumnIndex("routeWayPoints"));
                routeStartLocation = cursor.getString(cursor.getColumnIndex("routeStartLocation"));
                routeEndLocation = cursor.getString(cursor.getColumnIndex("routeEndLocation"));
            }

            String wayPoints[] = routeWayPointsName.split("@#");
            String wayPointLocation[] = routeWayPoints.split("],");
            ArrayList<String> wayPointsNameList = new ArrayList<>();
            ArrayList<String> wayPointLocationtList = new ArrayList<>();
            ArrayList<String> wayPointsTimelList = new ArrayList<>();
            wayPointsTimelList.add(startTime);
            // The list passed to the URL starts with the route start and ends with the route end,
            // so both of them also appear as waypoints.
            wayPointLocationtList.add(routeStartLocation);
            for (int counter = 0; counter < wayPoints.length; counter++) {
                wayPointsNameList.add(wayPoints[counter].replaceAll("\\[|\\]", ""));
            }
            for (int counter = 0; counter < wayPointLocation.length; counter++) {
                // Empty pieces are skipped. Example: start "1.5,2.5", waypoints "[3.5,4.5]" and
                // end "5.5,6.5" give a three-entry list and three waypoints in the URL.
                if (!wayPointLocation[counter].isEmpty()) {
                    wayPointLocationtList.add(wayPointLocation[counter].replaceAll("\\[|\\]", ""));
                }
            }

            wayPointsNameList.add(endAddress);
            wayPointsTimelList.add(endTime);
            wayPointLocationtList.add(routeEndLocation);
            String source[] = routeStartLocation.split(",");
            String destination[] = routeEndLocation.split(",");

            // Requires both a start and an end location, each in the form "lat,lng", or
            // parseDouble on index 1 fails.
            if (!source[0].equalsIgnoreCase("") && !destination[0].equalsIgnoreCase("")) {

                LatLng sourceLatLng = new LatLng(Double.parseDouble(source[0]), Double.parseDouble(source[1]));
                LatLng destinationLatLng = new LatLng(Double.parseDouble(destination[0]), Double.parseDouble(destination[1]));
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(sourceLatLng);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.start_location));
                markerOptions.title(startAddress);
                googleMap.addMarker(markerOptions);
                markerOptions.position(destinationLatLng);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.end_location));
                markerOptions.title(endAddress);
                googleMap.addMarker(markerOptions);
                // Getting URL to the Google Directions API
                String url = getDirectionsUrl(sourceLatLng, destinationLatLng, wayPointLocationtList);

                // The download runs off the UI thread, and the parsed path arrives later in
                // ParserTask.onPostExecute, after the markers below are already on the map.
                DownloadTask downloadTask = new DownloadTask();

                // Start downloading json data from Google Directions API
                downloadTask.execute(url);
                // Each waypoint marker takes its title from the name at the same index.
                for (int count = 0; count < wayPointLocation.length; count++) {
                    wayPointLocationtList.add(wayPointLocation[count].replaceAll("\\[|\\]", ""));
                    MarkerOptions markerOptionsWayPoints = new MarkerOptions();
                    String wayPointsLatLngArray[] = wayPointLocation[count].replaceAll("\\[|\\]", "").split(",");
                    markerOptionsWayPoints.position(new LatLng(Double.parseDouble(wayPointsLatLngArray[0]), Double.parseDouble(wayPointsLatLngArray[1])));
                    markerOptionsWayPoints.icon(BitmapDescriptorFactory.fromResource(R.mipmap.start_location));
                    markerOptionsWayPoints.title(wayPoints[count].replaceAll("\\[|\\]", ""));
                    googleMap.addMarker(markerOptionsWayPoints);
                }
            }
        } catch (Exception e) {
            AppLogs.setLogException("BusTrackingFragment", "getFavoriteRoutes", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    /**
     * Cancels the pending refresh runnable; because the loop reposts itself only from inside that
     * runnable, removing it ends the loop. A refreshPeriodically call whose posted setup has not
     * run yet is not cancelled here and will still schedule a new loop.
     */
    public static void stopRefreshPeriodically() {
        try {
            if (handler != null) {
                handler.removeCallbacks(refreshListRunnable);
            }
        } catch (Exception e) {
            AppLogs.setLogException("BusTrackingFragment", "stopRefreshPeriodically", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * A class to download the directions data
     */
    private static class DownloadTask extends AsyncTask<String, Void, String> {

        // Downloading data in non-ui thread
        @Override
        protected String doInBackground(String... url) {
            // The empty string is returned when downloadUrl throws, and ParserTask then fails to
            // parse it.
            String data = "";

            try {

                data = downloadUrl(url[0]);


            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        // Executes in UI thread, after the execution of
        // doInBackground()
        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread and hands the body to ParserTask, so parsing also happens off
            // the UI thread.
            try {
                super.onPostExecute(result);
                try {
                    ParserTask parserTask = new ParserTask();

                    // Invokes the thread for parsing the JSON data
                    parserTask.execute(result);
                } catch (Exception e) {
                    AppLogs.setLogException("BusTrackingFragment", "DownloadTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            } catch (Exception e) {
                AppLogs.setLogException("BusTrackingFragment", "DownloadTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }
    }

    /**
     * A class to parse the directions data in JSON format
     */
    private static class ParserTask extends
            AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

        // Parsing the data in non-ui thread
        @Override
        protected List<List<HashMap<String, String>>> doInBackground(
                String... jsonData) {

            // Parses off the UI thread; any failure leaves routes null.
            JSONObject jObject;
            List<List<HashMap<String, String>>> routes = null;

            try {
                jObject = new JSONObject(jsonData[0]);
                DirectionsJSONParser parser = new DirectionsJSONParser();

                // Starts parsing data
                routes = parser.parse(jObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return routes;
        }

        // Executes in UI thread, after the parsing process
        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            // Caches the parsed routes and draws the path. A null result is stored first and then
            // throws at size() and is logged, so the cache ends up null and the next
            // updateBusDetailsOnGoogleMap falls back to getFavoriteRoutes.
            try {
                ArrayList<LatLng> points;
                PolylineOptions lineOptions = null;
                MarkerOptions markerOptions = new MarkerOptions();
                // The new list is replaced at once, so the cache holds the parser's own list.
                favoriteRoutePathHashMap = new ArrayList<List<HashMap<String, String>>>();
                favoriteRoutePathHashMap = result;
                // Traversing through all the routes
                for (int i = 0; i < result.size(); i++) {
                    points = new ArrayList<LatLng>();
                    lineOptions = new PolylineOptions();

                    // Fetching i-th route
                    List<HashMap<String, String>> path = result.get(i);

                    // Fetching all the points in i-th route
                    for (int j = 0; j < path.size(); j++) {
                        HashMap<String, String> point = path.get(j);

                        double lat = Double.parseDouble(point.get("lat"));
                        double lng = Double.parseDouble(point.get("lng"));
                        LatLng position = new LatLng(lat, lng);
                        points.add(position);
                    }


                    // Adding all the points in the route to LineOptions
                    lineOptions.addAll(points);
                    lineOptions.width(15);
                    // Fresh paths use this colour, while the redraw from the cache in
                    // updateBusDetailsOnGoogleMap uses Color.BLUE.
                    lineOptions.color(Color.parseColor("#17b0f1"));

                }
                googleMap.addPolyline(lineOptions);
            } catch (Exception e) {
                AppLogs.setLogException("BusTrackingFragment", "onPostExecute", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }
    }

    /**
     * Restarts the vehicle fetch loop. The setup is posted to the handler so that cancelling the
     * old runnable and storing the new one happen together on the main thread.
     */
    public static void refreshPeriodically() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handler.removeCallbacks(refreshListRunnable);
                    refreshListRunnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The loop continues only while the saved current page is
                                // "busTracking". Once another page saves its name, the runnable
                                // returns without reposting and the loop ends by itself. The name
                                // is read through AppController's context, not the fragment's.
                                String currentFragmentName = CommonUtilities.loadCurrentFragment(AppController.getContext());
                                if (currentFragmentName.equalsIgnoreCase("busTracking")) {
                                    // Fetches all vehicles for the saved institute ID, then
                                    // schedules this same runnable again 5000 ms later.
                                    adminController.getAllVehicle(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
                                    handler.postDelayed(this, 5000);
                                }
                            } catch (Exception e) {
                                AppLogs.setLogException("BusTrackingFragment", "refreshPeriodically", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                            }
                        }
                    };
                    // The first fetch runs 10 seconds after the call and then every 5 seconds.
                    // Each call builds a new runnable and overwrites refreshListRunnable, and
                    // removeCallbacks only matches the instance stored here. So the old runnable
                    // is removed above before it is overwritten.
                    handler.postDelayed(refreshListRunnable, 10000);
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("BusTrackingFragment", "refreshPeriodically", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Runs when a pager reports this page's visibility. Becoming visible resets the cached path,
     * fetches vehicles and routes, marks this page as current, restarts the refresh loop, sets up
     * the map again and checks location settings again. Becoming hidden only cancels the refresh.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            super.setUserVisibleHint(isVisibleToUser);

            if (isVisibleToUser) {
                // An empty cache makes updateBusDetailsOnGoogleMap fetch the route again until
                // ParserTask stores a new path.
                favoriteRoutePathHashMap = new ArrayList<>();
                // The controller is fetched here as well because this can run before onCreateView.
                adminController = AdminController.getInstance(getActivity());

                // Vehicles are fetched right away, because the loop started below fetches again
                // only after 10 s.
                adminController.getAllVehicle(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
                // The routes' stops and times fill the local route table that the route markers,
                // RouteDetailsActivity and RoutesActivity read.
                adminController.getRouteDetails(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
                // The refresh runnable and onCreateView's map callback compare against this saved
                // name.
                CommonUtilities.saveCurrentFragment("busTracking", getActivity());
                // Shows the normal toolbar and hides the search bar when TeacherActivity's toolbar
                // field is set.
                if (TeacherActivity.toolbar != null) {
                    TeacherActivity.searchtollbar.setVisibility(View.GONE);
                    TeacherActivity.toolbar.setVisibility(View.VISIBLE);
                }
                refreshPeriodically();

                try {
                    // mMapView is null if this runs before onCreateView; the failure is logged,
                    // and the map setup below fails the same way.
                    mMapView.onResume();
                } catch (Exception e) {
                    AppLogs.setLogException("BusTrackingFragment", "setUserVisibleHint", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
                try {
                    MapsInitializer.initialize(getActivity().getApplicationContext());
                } catch (Exception e) {
                    AppLogs.setLogException("BusTrackingFragment", "setUserVisibleHint", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
                try {
                    mMapView.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap mMap) {
                            try {

                                googleMap = mMap;

                                googleMap.getUiSettings().setMapToolbarEnabled(false);
                                googleMap.getUiSettings().setZoomControlsEnabled(true);
                                googleMap.setPadding(10, 10, 10, 150);

                                // From API 23 on, location needs a runtime grant. Without it,
                                // checkLocationPermission requests the grant and returns false,
                                // and onRequestPermissionsResult builds the client later. Older
                                // versions grant location at install, so the client is built right
                                // away.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (checkLocationPermission()) {
                                        buildGoogleApiClient();
                                        googleMap.setMyLocationEnabled(true);
                                    }
                                } else {
                                    buildGoogleApiClient();
                                    googleMap.setMyLocationEnabled(true);
                                }
                                googleMap.setMyLocationEnabled(true);

                                // Route markers and path are drawn as soon as the map is
                                // available.
                                getFavoriteRoutes();

                            } catch (Exception e) {
                                AppLogs.setLogException("BusTrackingFragment", "setUserVisibleHint", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                            }
                        }
                    });
                } catch (Exception e) {
                    AppLogs.setLogException("BusTrackingFragment", "setUserVisibleHint", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }

                // Lets onResult run one extra settings check for this visible page.
                locationSettingsRechecked = false;
                try {
                    buildLocationSettingsRequest();
                } catch (Exception e) {
                    AppLogs.setLogException("BusTrackingFragment", "setUserVisibleHint", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }

                // Sets the title on whichever dashboard activity currently has a title view
                // stored.
                if (DashboardActivity.title_txt != null) {
                    DashboardActivity.title_txt.setText(getResources().getString(R.string.tracking_lable));
                }
                if (StudentDashboardActivity.title_txt != null) {
                    StudentDashboardActivity.title_txt.setText(getResources().getString(R.string.tracking_lable));
                }
            } else {
                // A hidden page stops the refresh loop; otherwise the loop would keep fetching
                // until the saved page name changes.
                if (handler != null) {
                    handler.removeCallbacks(refreshListRunnable);
                }
            }
        } catch (Exception e) {
            AppLogs.setLogException("BusTrackingFragment", "setUserVisibleHint", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * A pager also hides the menu of pages that move off screen. This only cancels the refresh and
     * never restarts it.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        try {
            super.setMenuVisibility(menuVisible);

            if (!menuVisible) {
                if (handler != null) {
                    handler.removeCallbacks(refreshListRunnable);
                }
            }

        } catch (Exception e) {
            AppLogs.setLogException("BusTrackingFragment", "setMenuVisibility", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Inflates the map layout, stores the activity in the static context, forwards onCreate and
     * onResume to the map view, wires the refresh and routes buttons, loads the popup font and
     * sets up the map once it is ready.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager attaches the returned view
        // itself.
        View rootView = inflater.inflate(R.layout.activity_maps, container, false);
        try {
            context = getActivity();
            mMapView = (MapView) rootView.findViewById(R.id.mapView);
            // The map view must receive the saved state in its own onCreate before it is used.
            mMapView.onCreate(savedInstanceState);
            adminController = AdminController.getInstance(getActivity());
            FloatingActionButton add_new_homework = (FloatingActionButton) rootView.findViewById(R.id.add_new_homework);
            // Refresh button: fetches vehicles now, cancels the pending loop, shows the progress
            // wheel and restarts the loop, whose next fetch then comes after 10 s.
            add_new_homework.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        adminController.getAllVehicle(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
                        if (handler != null) {
                            handler.removeCallbacks(refreshListRunnable);
                        }
                        // progressWheel is assigned later in this method, but a click can only
                        // happen after the view has been returned.
                        progressWheel.setVisibility(View.VISIBLE);
                        refreshPeriodically();
                    } catch (Exception e) {
                        AppLogs.setLogException("BusTrackingFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
            add_new_homework.setColorFilter(Color.parseColor("#aaaaaa"));
            rootView.findViewById(R.id.routes_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The routes layout opens the list of routes.
                    startActivity(new Intent(getActivity(), RoutesActivity.class));
                }
            });

            // The font's asset path comes from a string resource.
            typeFace = Typeface.createFromAsset(getActivity().getAssets(), getActivity().getString(R.string.light_font));
            progressWheel = (ProgressWheel) rootView.findViewById(R.id.progressWheel);
            try {
                mMapView.onResume();
            } catch (Exception e) {
                AppLogs.setLogException("BusTrackingFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
            try {
                MapsInitializer.initialize(getActivity().getApplicationContext());
            } catch (Exception e) {
                AppLogs.setLogException("BusTrackingFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
            try {
                mMapView.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap mMap) {
                        try {

                            googleMap = mMap;

                            googleMap.getUiSettings().setMapToolbarEnabled(false);
                            googleMap.getUiSettings().setZoomControlsEnabled(true);
                            googleMap.setPadding(10, 10, 10, 150);
                            // Caps the zoom at level 19.
                            googleMap.setMaxZoomPreference(19);
                            String currentFragmentName = CommonUtilities.loadCurrentFragment(getActivity());
                            // Location setup and route drawing happen only when the saved current
                            // page is this one; otherwise the map is only configured.
                            if (currentFragmentName.equalsIgnoreCase("busTracking")) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (checkLocationPermission()) {
                                        buildGoogleApiClient();
                                        googleMap.setMyLocationEnabled(true);
                                    }
                                } else {
                                    buildGoogleApiClient();
                                    googleMap.setMyLocationEnabled(true);
                                }
                                googleMap.setMyLocationEnabled(true);

                                getFavoriteRoutes();
                            }
                        } catch (Exception e) {
                            AppLogs.setLogException("BusTrackingFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                        }
                    }
                });
            } catch (Exception e) {
                AppLogs.setLogException("BusTrackingFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        } catch (Exception e) {
            AppLogs.setLogException("BusTrackingFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
        return rootView;
    }

    /**
     * Returns true when fine location is already granted. Otherwise it requests the grant through
     * the fragment, so the answer arrives in this fragment's onRequestPermissionsResult, and
     * returns false for now.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                requestPermissions(
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);


            } else {
                // No explanation needed, we can request the permission.
                requestPermissions(
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only the location request code is handled. An empty grantResults array means the dialog
        // was dismissed, and it is treated like a denial with a toast.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                try {
                    // If request is cancelled, the result arrays are empty.
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // The grant is checked again with the platform before the my-location
                        // layer is enabled, and a new client is built only if none exists.
                        // googleMap is already set, because this class makes its permission
                        // requests from onMapReady callbacks.
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            if (googleApiClient == null) {
                                buildGoogleApiClient();
                            }
                            googleMap.setMyLocationEnabled(true);
                        }
                    } else {

                        // permission denied
                        Toast.makeText(getActivity(), "permission denied", Toast.LENGTH_LONG).show();

                    }
                    return;
                } catch (Exception e) {
                    AppLogs.setLogException("BusTrackingFragment", "onRequestPermissionsResult", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    return;
                }
            }
        }
    }

    /**
     * Creates a location services client with this fragment as its connection listener and starts
     * connecting. Connecting is asynchronous and leads to onConnected on success, and each call
     * stores a new client in googleApiClient.
     */
    protected synchronized void buildGoogleApiClient() {
        try {
            googleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
            googleApiClient.connect();
        } catch (Exception e) {
            AppLogs.setLogException("BusTrackingFragment", "buildGoogleApiClient", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Builds the location request and, if fine location is granted, subscribes this fragment to
     * updates; without the grant no updates start.
     */
    @Override
    public void onConnected(Bundle bundle) {
        try {
            mLocationRequest = new LocationRequest();
            mLocationRequest.setInterval(1000);
            mLocationRequest.setFastestInterval(1000);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Updates are delivered to onLocationChanged on this fragment.
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, mLocationRequest, this);
            }
        } catch (Exception e) {
            AppLogs.setLogException("BusTrackingFragment", "onConnected", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    @Override
    public void onConnectionSuspended(int i) {

    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Takes a single fix: stores it, centers the map on it through setLocation, then removes the
     * update subscription and disconnects, so centering again needs a new client connection.
     */
    @Override
    public void onLocationChanged(Location location) {
        try {
            mLastLocation = location;
            if (mCurrLocationMarker != null) {
                mCurrLocationMarker.remove();
            }

            // lat and longt are the fields that setLocation's posted runnable reads.
            lat = location.getLatitude();
            longt = location.getLongitude();
            currentLat = location.getLatitude();
            currentLong = location.getLongitude();

            if (googleApiClient.isConnected()) {
                setLocation();
            }
            if (googleApiClient != null) {
                if (googleApiClient.isConnected()) {
                    LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
                    googleApiClient.disconnect();
                }
            }

        } catch (Exception e) {
            AppLogs.setLogException("BusTrackingFragment", "onLocationChanged", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Centers the camera on lat and longt and animates the zoom to currentZoom, posted to the main
     * thread. clear first removes every bus and route overlay from the map.
     */
    public void setLocation() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        googleMap.clear();
                        LatLng latLng = new LatLng(lat, longt);
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(latLng);
                        markerOptions.title("");
                        // moveCamera jumps without animation, and the zoom then animates from the
                        // current level.
                        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                        googleMap.animateCamera(CameraUpdateFactory.zoomTo(currentZoom));
                    } catch (Exception e) {
                        AppLogs.setLogException("BusTrackingFragment", "setLocation", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

        } catch (Exception e) {
            AppLogs.setLogException("BusTrackingFragment", "setLocation", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    /**
     * Handles the settings check. On success the map is set up again, the client is built, the
     * route is drawn and the settings are checked once more; status codes other than SUCCESS and
     * RESOLUTION_REQUIRED are ignored.
     */
    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        try {
            final Status status = locationSettingsResult.getStatus();
            switch (status.getStatusCode()) {
                case LocationSettingsStatusCodes.SUCCESS:

                    try {
                        mMapView.onResume();
                    } catch (Exception e) {
                        AppLogs.setLogException("BusTrackingFragment", "onResult", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                    try {
                        MapsInitializer.initialize(getActivity().getApplicationContext());
                    } catch (Exception e) {
                        AppLogs.setLogException("BusTrackingFragment", "onResult", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                    try {
                        mMapView.getMapAsync(new OnMapReadyCallback() {
                            @Override
                            public void onMapReady(GoogleMap mMap) {
                                try {

                                    googleMap = mMap;

                                    googleMap.getUiSettings().setMapToolbarEnabled(false);
                                    googleMap.getUiSettings().setZoomControlsEnabled(true);
                                    googleMap.setPadding(10, 10, 10, 150);

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        if (checkLocationPermission()) {
                                            buildGoogleApiClient();
                                            googleMap.setMyLocationEnabled(true);
                                        }
                                    } else {
                                        buildGoogleApiClient();
                                        googleMap.setMyLocationEnabled(true);
                                    }
                                    googleMap.setMyLocationEnabled(true);

                                    getFavoriteRoutes();
                                    // Guards the extra check: setUserVisibleHint clears the flag,
                                    // the first success sets it and checks again, and the second
                                    // success finds it set and stops, so the checks do not repeat
                                    // forever.
                                    if (!locationSettingsRechecked) {
                                        locationSettingsRechecked = true;
                                        buildLocationSettingsRequest();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        AppLogs.setLogException("BusTrackingFragment", "onResult", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }

                    // All location settings are satisfied. The client can initialize location
                    // requests here.

                    break;
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    // Location settings are not satisfied, but this can be fixed
                    // by showing the user a dialog.
                    try {
                        // Show the dialog by calling startResolutionForResult(),
                        // and check the result in onActivityResult().
                        status.startResolutionForResult(
                                getActivity(), REQUEST_CHECK_SETTINGS);
                    } catch (Exception e) {
                        AppLogs.setLogException("BusTrackingFragment", "onResult", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                    break;
            }
        } catch (Exception e) {
            AppLogs.setLogException("BusTrackingFragment", "onResult", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

}
