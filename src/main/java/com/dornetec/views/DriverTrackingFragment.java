/*
 * Lets a driver or conductor pick a vehicle, a route and the other crew member, start and stop a
 * tracked trip, and watch their position and the route on a Google map. Choices come back from
 * list activities through onActivityResult into static fields. The tracking button saves them
 * through CommonUtilities when a trip starts, and onCreateView restores them; a saved status of
 * "1" marks a running trip. Position fixes come from a GoogleApiClient that delivers one fix and
 * disconnects, or from navigateToCurrentLocation, and both go to setLocation. setLocation clears
 * and recentres the map on the main thread, then getFavoriteRoutes draws the route markers and
 * starts DownloadTask, which hands its result to ParserTask to draw the polyline. The map, handler
 * and selections are static and shared with the static helpers, and googleMap is set only once the
 * onMapReady callback registered in setMenuVisibility has run.
 */
package com.dornetec.views;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.DirectionsJSONParser;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.AdminController;
import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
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
 * Acts as its own connection callback, failure listener and location listener, so
 * buildGoogleApiClient and onConnected can pass this and the fix arrives in onLocationChanged.
 */
public class DriverTrackingFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, com.google.android.gms.location.LocationListener {
    private static Context context;
    /**
     * tracking_setting_layout holds the selectors and map_layout holds the map; each place that
     * switches them sets one visible and the other gone together, on restore, start and stop.
     */
    LinearLayout tracking_setting_layout;
    RelativeLayout map_layout;
    /**
     * Static so the static helpers and both setup paths, onCreateView and setMenuVisibility, reach
     * the same map view; it is replaced each time onCreateView inflates a new layout.
     */
    static MapView mMapView;
    /**
     * Assigned only in the onMapReady callback that setMenuVisibility registers; setLocation,
     * getFavoriteRoutes, ParserTask and the tracking button all draw on it, so they rely on that
     * callback having already run.
     */
    private static GoogleMap googleMap;
    TextView select_bus_txt, select_route_txt, name_text_img, driver_name_text_img, select_conductor_txt, select_driver_txt;
    static AdminController adminController;
    /**
     * Current trip selection. An empty string means nothing is chosen, and the tracking button
     * will not start while the vehicle, the route or the other crew member's id is empty. Being
     * static, the values outlive a fragment instance and are reset only by the stop popups.
     */
    static String routeID = "", conductorID = "", vehicleID = "", driverID = "", latitude = "", longitude = "", vehicleName =
            "", routeName = "", conductorName = "", conductorImage = "", driverName = "", driverImage = "", startAddress = "",
            endAddress = "";
    Button tracking_button;
    /**
     * lat and longt are the point setLocation centres on; onLocationChanged and
     * navigateToCurrentLocation write currentLat and currentLong alongside them.
     */
    static double lat, longt, currentLat, currentLong;
    /**
     * Built fresh on every onConnected.
     */
    LocationRequest mLocationRequest;
    Location mLastLocation;
    /**
     * Removed in onLocationChanged before a new fix is handled; googleMap.clear in setLocation
     * also removes every marker.
     */
    static Marker mCurrLocationMarker;
    /**
     * Replaced by every buildGoogleApiClient call; onRequestPermissionsResult builds one only
     * while it is still null.
     */
    static GoogleApiClient googleApiClient;
    /**
     * Zoom level that setLocation animates to after each recentring.
     */
    private static float currentZoom = 17.0f;
    /**
     * One dialog instance shared by the internet error and the location-provider error.
     */
    static SweetAlertDialog sweetAlertDialog;
    /**
     * Request code shared by checkLocationPermission, the tracking button and
     * onRequestPermissionsResult, which matches on it.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 2;
    /**
     * Created lazily on the main looper by whichever method posts first, then reused by every
     * later post.
     */
    public static Handler handler;
    public static Runnable refreshListRunnable;
    de.hdodenhof.circleimageview.CircleImageView conductor_img, driver_img;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.driver_tracking_fragment_layout, container, false);
        LinearLayout select_bus_layout = view.findViewById(R.id.select_bus_layout);
        LinearLayout select_route_layout = view.findViewById(R.id.select_route_layout);
        LinearLayout select_conductor_layout = view.findViewById(R.id.select_conductor_layout);
        LinearLayout select_driver_layout = view.findViewById(R.id.select_driver_layout);
        tracking_setting_layout = view.findViewById(R.id.tracking_setting_layout);
        map_layout = view.findViewById(R.id.map_layout);
        mMapView = view.findViewById(R.id.mapView);
        // MapView needs the host lifecycle forwarded to it by hand; onCreate receives the saved
        // state here, and onResume is called before the view is returned.
        mMapView.onCreate(savedInstanceState);
        sweetAlertDialog = new SweetAlertDialog(getActivity());
        // Shared controller for the start, stop and route-detail requests; its startLatLong,
        // endLatLong and waypoint lists are what getFavoriteRoutes draws from.
        adminController = AdminController.getInstance(getActivity());
        select_conductor_txt = (TextView) view.findViewById(R.id.select_conductor_txt);
        select_driver_txt = (TextView) view.findViewById(R.id.select_driver_txt);
        select_route_txt = (TextView) view.findViewById(R.id.select_route_txt);
        select_bus_txt = (TextView) view.findViewById(R.id.select_bus_txt);
        name_text_img = (TextView) view.findViewById(R.id.name_text_img);
        driver_name_text_img = (TextView) view.findViewById(R.id.driver_name_text_img);
        conductor_img = (de.hdodenhof.circleimageview.CircleImageView) view.findViewById(R.id.conductor_img);
        driver_img = (de.hdodenhof.circleimageview.CircleImageView) view.findViewById(R.id.driver_img);
        // A non-empty saved route id means the tracking button saved a selection, so the saved
        // texts, ids and image URLs are restored into the selectors and static fields.
        if (!CommonUtilities.loadTrackingDetails(CommonUtilities.routeID).equalsIgnoreCase("")) {
            // Removing "amp;" turns an HTML-escaped "&amp;" back into "&". For example, "Bus A
            // &amp; B" is shown as "Bus A & B".
            select_bus_txt.setText(CommonUtilities.loadTrackingDetails(CommonUtilities.vehiceName).replaceAll("amp;", ""));
            routeID = CommonUtilities.loadTrackingDetails(CommonUtilities.routeID);
            vehicleID = CommonUtilities.loadTrackingDetails(CommonUtilities.vehicleID);
            select_route_txt.setText(CommonUtilities.loadTrackingDetails(CommonUtilities.routeName).replaceAll("amp;", ""));
            select_conductor_txt.setText(CommonUtilities.loadTrackingDetails(CommonUtilities.conductorName).replaceAll("amp;",
                    ""));
            conductorID = CommonUtilities.loadTrackingDetails(CommonUtilities.conductorID);
            conductorImage = CommonUtilities.loadTrackingDetails(CommonUtilities.conductorImage);
            select_driver_txt.setText(CommonUtilities.loadTrackingDetails(CommonUtilities.driverName).replaceAll("amp;", ""));
            driverID = CommonUtilities.loadTrackingDetails(CommonUtilities.driverID);
            driverImage = CommonUtilities.loadTrackingDetails(CommonUtilities.driverImage);
            // Shows the conductor's photo when an image URL is saved, and otherwise hides the
            // photo view and shows the name's initials; any failure, such as an empty name, is
            // only printed.
            if (conductorID != null && !conductorID.equalsIgnoreCase("")) {
                try {
                    if (conductorImage != null && !conductorImage.equalsIgnoreCase("")) {
                        // Glide loads the URL asynchronously into the circle view, with no fade
                        // animation and no transformation.
                        Glide.with(AppController.getContext()).load(conductorImage).dontAnimate().dontTransform().into(conductor_img);
                        conductor_img.setVisibility(View.VISIBLE);
                        name_text_img.setVisibility(View.GONE);
                    } else {
                        conductor_img.setVisibility(View.GONE);
                        name_text_img.setVisibility(View.VISIBLE);
                        // Initials rule: a name containing a space gives the upper-cased first
                        // letters of its first two words, so "Alpha Beta" shows "AB"; a single
                        // word gives its first character unchanged, so "alpha" shows "a".
                        if (CommonUtilities.loadTrackingDetails(CommonUtilities.conductorName).trim().contains(" ")) {
                            String[] name = CommonUtilities.loadTrackingDetails(CommonUtilities.conductorName).split("\\s+");
                            name_text_img.setText(String.valueOf(name[0].toUpperCase().charAt(0)) + String.valueOf(name[1].toUpperCase().charAt(0)));
                        } else {
                            name_text_img.setText(String.valueOf(CommonUtilities.loadTrackingDetails(CommonUtilities.conductorName).charAt(0)));
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Same photo-or-initials choice as above, made for the driver from the saved driver
            // details.
            if (driverID != null && !driverID.equalsIgnoreCase("")) {
                try {
                    if (driverImage != null && !driverImage.equalsIgnoreCase("")) {
                        Glide.with(AppController.getContext()).load(driverImage).dontAnimate().dontTransform().into(driver_img);
                        driver_img.setVisibility(View.VISIBLE);
                        driver_name_text_img.setVisibility(View.GONE);
                    } else {
                        driver_img.setVisibility(View.GONE);
                        driver_name_text_img.setVisibility(View.VISIBLE);
                        if (CommonUtilities.loadTrackingDetails(CommonUtilities.driverName).trim().contains(" ")) {
                            String[] name = CommonUtilities.loadTrackingDetails(CommonUtilities.driverName).split("\\s+");
                            driver_name_text_img.setText(String.valueOf(name[0].toUpperCase().charAt(0)) + String.valueOf(name[1].toUpperCase().charAt(0)));
                        } else {
                            driver_name_text_img.setText(String.valueOf(CommonUtilities.loadTrackingDetails(CommonUtilities.driverName).charAt(0)));
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        tracking_button = (Button) view.findViewById(R.id.tracking_button);
        // Saved status "1" means a trip is running: the map is shown instead of the selectors and
        // the button offers to stop.
        if (CommonUtilities.LoadLocationStartStatusPreferences(getActivity(), CommonUtilities.locationStatus).equalsIgnoreCase("1")) {
            tracking_button.setText(getResources().getString(R.string.stop_tracking_lable));
            map_layout.setVisibility(View.VISIBLE);
            tracking_setting_layout.setVisibility(View.GONE);
        } else {
            map_layout.setVisibility(View.GONE);
            tracking_setting_layout.setVisibility(View.VISIBLE);
            tracking_button.setText(getResources().getString(R.string.start_tracking_lable));
        }

        // Each selector opens a list activity with its own request code, which onActivityResult
        // uses to tell the answers apart: 1 bus, 2 route, 3 conductor, 4 driver.
        select_bus_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Starting from the fragment rather than the activity routes the result to
                    // this fragment's onActivityResult.
                    Intent intent = new Intent(getActivity(), BusListActivity.class);
                    startActivityForResult(intent, 1);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        select_conductor_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(getActivity(), DriverConductorListActivity.class);
                    startActivityForResult(intent, 3);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        select_driver_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(getActivity(), DriverListActivity.class);
                    startActivityForResult(intent, 4);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        select_route_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(getActivity(), DriverRouteListActivity.class);
                    startActivityForResult(intent, 2);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // A logged-in driver picks a conductor and any other user type picks a driver, so only the
        // matching selector is shown.
        if (DriverActivity.driverConductorType.equalsIgnoreCase("driver")) {
            select_driver_layout.setVisibility(View.GONE);
            select_conductor_layout.setVisibility(View.VISIBLE);
        } else {
            select_driver_layout.setVisibility(View.VISIBLE);
            select_conductor_layout.setVisibility(View.GONE);
        }
        // Checks run in this order: internet, then the selections for this user type, then whether
        // a trip is already running, which opens the stop popup instead, then location providers
        // and permission, and only after all of them the trip start.
        tracking_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (CommonUtilities.isInternetOn()) {
                        // Driver branch: a vehicle, a route and a conductor must be chosen; the
                        // first empty one is named in a toast and nothing else happens.
                        if (DriverActivity.driverConductorType.equalsIgnoreCase("driver")) {
                            if (vehicleID.equalsIgnoreCase(""))
                                Toast.makeText(getActivity(), getResources().getString(R.string.select_vehicle_alert_lable),
                                        Toast.LENGTH_SHORT).show();
                            else if (routeID.equalsIgnoreCase(""))
                                Toast.makeText(getActivity(), getResources().getString(R.string.select_route_alert_lable),
                                        Toast.LENGTH_SHORT).show();
                            else if (conductorID.equalsIgnoreCase(""))
                                Toast.makeText(getActivity(), getResources().getString(R.string.select_conductor_alert_lable),
                                        Toast.LENGTH_SHORT).show();
                            else {
                                // Either the GPS provider or the network provider being enabled is
                                // enough to continue.
                                LocationManager service = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                                boolean isLocationGps = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                boolean isLocationNetwork = service.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                                // Pressing the button during a running trip does not start a new
                                // one; it asks for confirmation to stop the current one.
                                if (CommonUtilities.LoadLocationStartStatusPreferences(getActivity(),
                                        CommonUtilities.locationStatus).equalsIgnoreCase("1"))
                                    showConductorStopTrackingAlertPopup();
                                else {
                                // With both providers off, only an error dialog is shown and
                                // tracking is not started.
                                if (!isLocationGps && !isLocationNetwork) {
                                    sweetAlertDialog.changeAlertType(0);
                                    sweetAlertDialog.setCancelable(false);
                                    sweetAlertDialog.setCanceledOnTouchOutside(false);
                                    sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                        }
                                    });
                                    sweetAlertDialog.setTitleText("Error!")
                                            .setContentText("Please enable Location provider First")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    try {
                                                        sDialog.dismiss();
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }
                                                }
                                            })
                                            .show();
                                } else {
                                    // From Android 6.0 (API 23) fine location is a runtime
                                    // permission, so it is checked first; on older versions the
                                    // start sequence runs directly.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        if (checkLocationPermission()) {
                                            // Start sequence: connect the location client, show
                                            // the map, switch the button to stop, save the running
                                            // flag, open the trip on the server, start the
                                            // location receiver, save the selection for later
                                            // restoring, and fetch the route details for drawing.
                                            buildGoogleApiClient();
                                            // Enabling the location layer needs googleMap, which
                                            // exists only after onMapReady in setMenuVisibility.
                                            googleMap.setMyLocationEnabled(true);
                                            map_layout.setVisibility(View.VISIBLE);
                                            tracking_setting_layout.setVisibility(View.GONE);
                                            tracking_button.setText(getResources().getString(R.string.stop_tracking_lable));
                                            // The "1" is stored under the locationStatus key that
                                            // onCreateView and the button check. The trip id is a
                                            // placeholder until parseStartTrackingRespose saves
                                            // the one the server returns.
                                            CommonUtilities.SaveLocationStartStatusPreferences("1", getActivity(), CommonUtilities.trackingID);
                                            // For a driver, the login id goes in the fourth
                                            // position and conductorID in the fifth; the conductor
                                            // branch passes driverID fourth and the login id
                                            // fifth.
                                            adminController.startTracking(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), vehicleID, CommonUtilities.getCurrentDateTime(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID), conductorID, routeID);
                                            // Paired with stopLocationReceiver, which the stop
                                            // popups call first when a trip ends.
                                            CommonUtilities.startLocationReceiver(getActivity());
                                            // Saved so that onCreateView can restore this
                                            // selection while the trip is running.
                                            CommonUtilities.saveTrackingDetails(routeID, routeName, conductorID, conductorName, vehicleID,
                                                    vehicleName, conductorImage, driverID, driverName, driverImage);
                                            // Route details are requested for the chosen route;
                                            // getFavoriteRoutes later draws from the route fields
                                            // kept on AdminController.
                                            adminController.getSelectedRouteDetails(CommonUtilities.loadLoginDetails(CommonUtilities
                                                    .instituteID), routeID);
                                        } else {
                                            // The result is handled in
                                            // onRequestPermissionsResult. A grant there
                                            // enables the location layer but does not start
                                            // tracking, so the user must press the button again.
                                            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
                                        }
                                    } else {
                                        // Pre-6.0 path: the same start sequence, with no runtime
                                        // permission check.
                                        buildGoogleApiClient();
                                        googleMap.setMyLocationEnabled(true);
                                        map_layout.setVisibility(View.VISIBLE);
                                        tracking_setting_layout.setVisibility(View.GONE);
                                        tracking_button.setText(getResources().getString(R.string.stop_tracking_lable));
                                        CommonUtilities.SaveLocationStartStatusPreferences("1", getActivity(), CommonUtilities.trackingID);
                                        adminController.startTracking(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), vehicleID, CommonUtilities.getCurrentDateTime(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID), conductorID, routeID);
                                        CommonUtilities.startLocationReceiver(getActivity());
                                        CommonUtilities.saveTrackingDetails(routeID, routeName, conductorID, conductorName, vehicleID,
                                                vehicleName, conductorImage, driverID, driverName, driverImage);
                                        adminController.getSelectedRouteDetails(CommonUtilities.loadLoginDetails(CommonUtilities
                                                .instituteID), routeID);
                                    }
                                }
                            }}
                        } else {
                            // Conductor branch: a vehicle, a route and a driver must be chosen,
                            // checked in that order, before anything starts.
                            if (vehicleID.equalsIgnoreCase(""))
                                Toast.makeText(getActivity(), getResources().getString(R.string.select_vehicle_alert_lable),
                                        Toast.LENGTH_SHORT).show();
                            else if (routeID.equalsIgnoreCase(""))
                                Toast.makeText(getActivity(), getResources().getString(R.string.select_route_alert_lable),
                                        Toast.LENGTH_SHORT).show();
                            else if (driverID.equalsIgnoreCase(""))
                                Toast.makeText(getActivity(), getResources().getString(R.string.select_driver_lable),
                                        Toast.LENGTH_SHORT).show();
                            else {
                                LocationManager service = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                                boolean isLocationGps = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                boolean isLocationNetwork = service.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                                // A running trip here opens the popup that restores the driver
                                // selection, since this user type picks a driver.
                                if (CommonUtilities.LoadLocationStartStatusPreferences(getActivity(),
                                        CommonUtilities.locationStatus).equalsIgnoreCase("1"))
                                    showDriverStopTrackingAlertPopup();
                                else {
                                if (!isLocationGps && !isLocationNetwork) {
                                    sweetAlertDialog.changeAlertType(0);
                                    sweetAlertDialog.setCancelable(false);
                                    sweetAlertDialog.setCanceledOnTouchOutside(false);
                                    sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                        }
                                    });
                                    sweetAlertDialog.setTitleText("Error!")
                                            .setContentText("Please enable Location provider First")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    try {
                                                        sDialog.dismiss();
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }
                                                }
                                            })
                                            .show();
                                } else {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        if (checkLocationPermission()) {
                                            buildGoogleApiClient();
                                            googleMap.setMyLocationEnabled(true);
                                            map_layout.setVisibility(View.VISIBLE);
                                            tracking_setting_layout.setVisibility(View.GONE);
                                            tracking_button.setText(getResources().getString(R.string.stop_tracking_lable));
                                            CommonUtilities.SaveLocationStartStatusPreferences("1", getActivity(), CommonUtilities.trackingID);
                                            // Here driverID is the fourth argument and the login
                                            // id the fifth, the reverse of the driver branch.
                                            adminController.startTracking(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), vehicleID, CommonUtilities.getCurrentDateTime(), driverID, CommonUtilities.loadLoginDetails(CommonUtilities.loginID), routeID);
                                            CommonUtilities.startLocationReceiver(getActivity());
                                            CommonUtilities.saveTrackingDetails(routeID, routeName, conductorID, conductorName, vehicleID,
                                                    vehicleName, conductorImage, driverID, driverName, driverImage);
                                            adminController.getSelectedRouteDetails(CommonUtilities.loadLoginDetails(CommonUtilities
                                                    .instituteID), routeID);
                                        } else {
                                            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
                                        }
                                    } else {
                                        buildGoogleApiClient();
                                        googleMap.setMyLocationEnabled(true);
                                        map_layout.setVisibility(View.VISIBLE);
                                        tracking_setting_layout.setVisibility(View.GONE);
                                        tracking_button.setText(getResources().getString(R.string.stop_tracking_lable));
                                        CommonUtilities.SaveLocationStartStatusPreferences("1", getActivity(), CommonUtilities.trackingID);
                                        adminController.startTracking(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), vehicleID, CommonUtilities.getCurrentDateTime(), driverID, CommonUtilities.loadLoginDetails(CommonUtilities.loginID), routeID);
                                        CommonUtilities.startLocationReceiver(getActivity());
                                        CommonUtilities.saveTrackingDetails(routeID, routeName, conductorID, conductorName, vehicleID,
                                                vehicleName, conductorImage, driverID, driverName, driverImage);
                                        adminController.getSelectedRouteDetails(CommonUtilities.loadLoginDetails(CommonUtilities
                                                .instituteID), routeID);
                                    }
                                }
                            }}
                        }
                    } else {
                        // Without internet only an error dialog appears; no selection or location
                        // check runs.
                        sweetAlertDialog.changeAlertType(0);
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
                        sweetAlertDialog.setTitleText("Error!")
                                .setContentText("Internet unavailable")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        try {
                                            sDialog.dismiss();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                })
                                .show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Resuming here lets the map view draw; the GoogleMap object itself is obtained later in
        // setMenuVisibility.
        mMapView.onResume();
        try {
            // Initializes the Maps SDK so factories such as BitmapDescriptorFactory and
            // CameraUpdateFactory can be used; a failure is only printed.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return view;
    }

    /**
     * Stores each picked item in its selector text and in the static fields that the tracking
     * button checks. A result other than RESULT_OK keeps the previous choice. The extra keys must
     * match the ones the list activities put in their result intents.
     */
    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Request codes match those given by the selector listeners in onCreateView.
            switch (requestCode) {
                case 1: {// selected bus
                    if (resultCode == Activity.RESULT_OK) {
                        select_bus_txt.setText(data.getStringExtra("busName"));
                        // The id, not the displayed text, is what the tracking button checks
                        // before starting.
                        vehicleID = data.getStringExtra("busID");
                        vehicleName = data.getStringExtra("busName");
                    }
                }
                break;
                case 2: {// selected route
                    if (resultCode == Activity.RESULT_OK) {
                        select_route_txt.setText(data.getStringExtra("routeName"));
                        routeID = data.getStringExtra("routeID");
                        routeName = data.getStringExtra("routeName");
                    }
                }
                break;
                case 3: {// selected conductor
                    if (resultCode == Activity.RESULT_OK) {
                        select_conductor_txt.setText(data.getStringExtra("conductorName"));
                        conductorID = data.getStringExtra("conductorID");
                        conductorName = data.getStringExtra("conductorName");
                        conductorImage = data.getStringExtra("conductorImage");
                        // Conductor photo or initials, chosen as in onCreateView but read from the
                        // intent extras rather than the saved details.
                        if (conductorImage != null && !conductorImage.equalsIgnoreCase("")) {
                            Glide.with(AppController.getContext()).load(conductorImage).dontAnimate().dontTransform().into(conductor_img);
                            conductor_img.setVisibility(View.VISIBLE);
                            name_text_img.setVisibility(View.GONE);
                        } else {
                            conductor_img.setVisibility(View.GONE);
                            name_text_img.setVisibility(View.VISIBLE);
                            // Same initials rule: two or more words give two upper-cased letters,
                            // one word gives its first character as typed.
                            if (data.getStringExtra("conductorName").trim().contains(" ")) {
                                String[] name = data.getStringExtra("conductorName").split("\\s+");
                                name_text_img.setText(String.valueOf(name[0].toUpperCase().charAt(0)) + String.valueOf(name[1].toUpperCase()
                                        .charAt(0)));
                            } else {
                                name_text_img.setText(String.valueOf(data.getStringExtra("conductorName").charAt(0)));
                            }
                        }
                    }
                }
                break;
                case 4: {// selected driver
                    if (resultCode == Activity.RESULT_OK) {
                        select_driver_txt.setText(data.getStringExtra("driverName"));
                        driverID = data.getStringExtra("driverID");
                        driverName = data.getStringExtra("driverName");
                        driverImage = data.getStringExtra("driverImage");
                        // Driver photo or initials, read from the returned extras in the same way.
                        if (driverImage != null && !driverImage.equalsIgnoreCase("")) {
                            Glide.with(AppController.getContext()).load(driverImage).dontAnimate().dontTransform().into(driver_img);
                            driver_img.setVisibility(View.VISIBLE);
                            driver_name_text_img.setVisibility(View.GONE);
                        } else {
                            driver_img.setVisibility(View.GONE);
                            driver_name_text_img.setVisibility(View.VISIBLE);
                            if (data.getStringExtra("driverName").trim().contains(" ")) {
                                String[] name = data.getStringExtra("driverName").split("\\s+");
                                driver_name_text_img.setText(String.valueOf(name[0].toUpperCase().charAt(0)) + String.valueOf(name[1].toUpperCase()
                                        .charAt(0)));
                            } else {
                                driver_name_text_img.setText(String.valueOf(data.getStringExtra("driverName").charAt(0)));
                            }
                        }
                    }
                }
                break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a Directions API request URL from an origin, a destination and via points given as
     * "lat,lng" strings, trimmed and joined with "|". Example: origin 12.9,77.5, destination
     * 13.0,77.6 and one waypoint "12.95, 77.55" give the query
     * origin=12.9,77.5&destination=13.0,77.6&sensor=false&waypoints=12.95,77.55. With no waypoints
     * the query ends in "sensor=false&". Any error returns "".
     */
    private static String getDirectionsUrl(LatLng origin,LatLng dest, ArrayList<String> wayPoint){
        String url="";
        try {
        String waypoints = "";
        // Origin of route
        String str_origin = "origin="+origin.latitude+","+origin.longitude;
        // Destination of route
        String str_dest = "destination="+dest.latitude+","+dest.longitude;
        // Index 0 starts the "waypoints=" prefix; every entry except the last one gets a trailing
        // "|".
        for(int i=0;i<wayPoint.size();i++){
            String[] latString = wayPoint.get(i).split(",");
            if(i==0)
                waypoints = "waypoints=";
            if(i==wayPoint.size()-1)
                waypoints = waypoints + latString[0].trim()+","+latString[1].trim();
            else
                waypoints = waypoints + latString[0].trim()+","+latString[1].trim()+"|";
        }
        String sensor = "sensor=false&";

        // Building the parameters to the web service
        String parameters = str_origin+"&"+str_dest+"&"+sensor+waypoints;
        // Output format
        String output = "json";
        // Building the url to the web service
        url = "https://maps.googleapis.com/maps/api/directions/"+output+"?"+parameters;
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        return url;
    }

    /**
     * Blocking HTTP GET that returns the whole response body as one string. It must run off the
     * main thread, which is why only DownloadTask calls it. A read error is logged and "" is
     * returned.
     */
    private static String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try{
            URL url = new URL(strUrl);
            // Creating an http connection to communicate with url
            urlConnection = (HttpURLConnection) url.openConnection();
            // Connecting to url
            urlConnection.connect();
            // Reading data from url
            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
            StringBuffer sb  = new StringBuffer();
            String line = "";
            // Lines are appended without separators, so a body of two lines "{" and "}" becomes
            // "{}", which still parses as JSON.
            while( ( line = br.readLine())  != null){
                sb.append(line);
            }
            data = sb.toString();
            br.close();
        }catch(Exception e){
            Log.d("downloadUrl", e.toString());
        }finally{
            iStream.close();
            urlConnection.disconnect();
        }
        return data;
    }

    /**
     * Runs map setup each time the fragment becomes visible: sets the activity title, resumes the
     * map view and asks for the GoogleMap. The callback stores the map, configures its controls,
     * connects the location client when permission allows and, if a route is chosen, requests its
     * details again.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        try {
            super.setMenuVisibility(menuVisible);
            if (menuVisible) {
                if (DriverActivity.title_txt != null)
                    DriverActivity.title_txt.setText(getResources().getString(R.string.tracking_lable));
                mMapView.onResume();
                try {
                    MapsInitializer.initialize(getActivity().getApplicationContext());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // getMapAsync calls back on the main thread once the map is ready; every
                // visibility change registers a new callback, and each one reassigns googleMap.
                mMapView.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap mMap) {
                        try {
                            googleMap = mMap;
                            googleMap.getUiSettings().setMapToolbarEnabled(false);
                            googleMap.getUiSettings().setZoomControlsEnabled(true);
                            // Padding in pixels, 10 on three sides and 150 at the bottom, which
                            // shifts the map's controls and its visual centre upward.
                            googleMap.setPadding(10, 10, 10, 150);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // checkLocationPermission also issues the permission request when
                                // it is missing, so a first visit can bring up the system prompt.
                                if (checkLocationPermission()) {
                                    buildGoogleApiClient();
                                    googleMap.setMyLocationEnabled(true);
                                }
                            } else {
                                buildGoogleApiClient();
                                googleMap.setMyLocationEnabled(true);
                            }
                            googleMap.setMyLocationEnabled(true);
                            // Same route-detail request the tracking button makes after a trip
                            // starts; nothing is requested while no route is chosen.
                            if (routeID != null && !routeID.equalsIgnoreCase("")) {
                                adminController.getSelectedRouteDetails(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), routeID);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true only when fine location is already granted. When it is not, it also issues the
     * permission request as a side effect and returns false; the user's answer arrives later in
     * onRequestPermissionsResult.
     */
    public boolean checkLocationPermission() {
        boolean availableFlag = false;
        if (ContextCompat.checkSelfPermission(AppController.getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    MY_PERMISSIONS_REQUEST_LOCATION);
        } else {
            availableFlag = true;
        }
        return availableFlag;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        // Only MY_PERMISSIONS_REQUEST_LOCATION is handled; any other request code falls through
        // and is ignored.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                try {
                    // If request is cancelled, the result arrays are empty.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // permission was granted, enable the location layer
                        if (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.ACCESS_FINE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED) {
                            // Keeps an existing client instead of replacing it, unlike the
                            // tracking button and setMenuVisibility, which build a new one each
                            // time.
                            if (googleApiClient == null) {
                                buildGoogleApiClient();
                            }
                            googleMap.setMyLocationEnabled(true);
                        }
                    } else {
                        String permission_denied = "permission denied";
                        Toast.makeText(getActivity(), permission_denied, Toast.LENGTH_LONG).show();
                    }
                    return;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Creates a new location client on the activity AppController reports as current, registers
     * this fragment for connection callbacks and connects. connect returns immediately;
     * onConnected then requests location updates, and onLocationChanged receives the first fix.
     */
    protected synchronized void buildGoogleApiClient() {
        try {
            // The builder uses AppController's current activity as its context, not this
            // fragment's getActivity.
            googleApiClient = new GoogleApiClient.Builder(AppController.getCurrentActivity())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
            googleApiClient.connect();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Asks the fused provider for updates at balanced accuracy, but only when fine location is
     * granted; without the permission the client stays connected and no fix arrives.
     */
    @Override
    public void onConnected(Bundle bundle) {
        try {
            mLocationRequest = new LocationRequest();
            // Both intervals are 1000 ms, but onLocationChanged disconnects after the first fix,
            // so at most one update is used per connection.
            mLocationRequest.setInterval(1000);
            mLocationRequest.setFastestInterval(1000);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, mLocationRequest, this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Handles one fix: stores it in the position fields, redraws through setLocation, then removes
     * updates and disconnects. Further map updates come only from another connect or from
     * navigateToCurrentLocation.
     */
    @Override
    public void onLocationChanged(final Location location) {
        try {
            mLastLocation = location;
            if (mCurrLocationMarker != null) {
                mCurrLocationMarker.remove();
            }
            lat = location.getLatitude();
            longt = location.getLongitude();
            currentLat = location.getLatitude();
            currentLong = location.getLongitude();
            // setLocation posts its work to the main thread, so the redraw can run after this
            // method has already disconnected.
            setLocation();
            //stop location updates
            if (googleApiClient != null && googleApiClient.isConnected()) {
                // Updates are removed before disconnecting so that no further callbacks reach this
                // listener.
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
                googleApiClient.disconnect();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Parses Directions JSON in the background with DirectionsJSONParser into a list of routes,
     * each a list of points stored as maps with "lat" and "lng" strings, and then draws a polyline
     * on the main thread.
     */
    private static class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {
        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {
            JSONObject jObject;
            List<List<HashMap<String, String>>> routes = null;
            try{
                // If the text is not valid JSON, for example the "" left by a failed download, the
                // exception is printed and routes stays null.
                jObject = new JSONObject(jsonData[0]);
                DirectionsJSONParser parser = new DirectionsJSONParser();
                // Starts parsing data
                routes = parser.parse(jObject);
            }catch(Exception e){
                e.printStackTrace();
            }
            return routes;
        }
        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            try {
                // lineOptions is rebuilt for each route, so the options passed to addPolyline
                // after the loop hold the points of the last route in the list, drawn 15 pixels
                // wide in blue. Each point string is converted with Double.parseDouble.
                ArrayList<LatLng> points = null;
                PolylineOptions lineOptions = null;
                MarkerOptions markerOptions = new MarkerOptions();
                for(int i=0;i<result.size();i++){
                    points = new ArrayList<LatLng>();
                    lineOptions = new PolylineOptions();
                    List<HashMap<String, String>> path = result.get(i);
                    for(int j=0;j<path.size();j++){
                        HashMap<String,String> point = path.get(j);
                        double lat = Double.parseDouble(point.get("lat"));
                        double lng = Double.parseDouble(point.get("lng"));
                        LatLng position = new LatLng(lat, lng);
                        points.add(position);
                    }
                    lineOptions.addAll(points);
                    lineOptions.width(15);
                    lineOptions.color(Color.BLUE);
                }
                googleMap.addPolyline(lineOptions);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Fetches the directions URL off the main thread and, in onPostExecute, hands the text to a
     * new ParserTask, so the download and the parse run one after the other; each task instance is
     * executed only once.
     */
    private static class DownloadTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... url) {
            String data = "";
            try {
                // A failure leaves data as "", which ParserTask then cannot parse into JSON.
                data = downloadUrl(url[0]);
            } catch(Exception e){
                Log.d("Background Task",e.toString());
            }
            return data;
        }
        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);
                try {
                    // Started from onPostExecute, which runs on the main thread, where
                    // AsyncTask.execute has to be called.
                    ParserTask parserTask = new ParserTask();
                    // Invokes the thread for parsing the JSON data
                    parserTask.execute(result);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Redraws the map around lat and longt on the main thread: clears it, moves the camera there,
     * animates to currentZoom, then redraws the route through getFavoriteRoutes. Because clear
     * removes every marker and polyline, the route has to be drawn again after every fix.
     */
    public static void setLocation() {
        try {
            // Lazily created on the main looper so callers on any thread can post map work, since
            // GoogleMap may only be used from the main thread.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        googleMap.clear();
                        // This uses lat and longt, the latest fix, not currentLat and
                        // currentLong.
                        LatLng latLng = new LatLng(lat, longt);
                        MarkerOptions options = new MarkerOptions();
                        options.position(latLng);
                        options.title("");
                        options.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                        // moveCamera jumps to the fix at once, and the animated zoom then starts
                        // from there.
                        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                        googleMap.animateCamera(CameraUpdateFactory.zoomTo(currentZoom));
                        // Posts another runnable, which runs after this one completes and so after
                        // the clear and camera move.
                        getFavoriteRoutes();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Draws the chosen route from AdminController's state: a start marker, an end marker, one
     * marker per waypoint, and a directions polyline fetched by DownloadTask. Nothing is drawn
     * while startLatLong is null or empty.
     */
    public static void getFavoriteRoutes() {
        try {
            if(handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (adminController.startLatLong != null && !adminController.startLatLong.equalsIgnoreCase("")) {
                            // Both endpoints are "lat,lng" strings; "12.9,77.5" splits into 12.9
                            // and 77.5.
                            String[] startLatLong = adminController.startLatLong.split(",");
                            String[] endLatLong = adminController.endLatLong.split(",");
                            LatLng startLatLng = new LatLng(Double.parseDouble(startLatLong[0]), Double.parseDouble(startLatLong[1]));
                            LatLng endLatLng = new LatLng(Double.parseDouble(endLatLong[0]), Double.parseDouble(endLatLong[1]));
                            // One MarkerOptions serves both endpoints: it is added with the start
                            // values, then its position, icon and title are changed and it is
                            // added again for the end.
                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.position(startLatLng);
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.start_location));
                            markerOptions.title(startAddress);
                            googleMap.addMarker(markerOptions);
                            markerOptions.position(endLatLng);
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.end_location));
                            markerOptions.title(endAddress);
                            googleMap.addMarker(markerOptions);
                            String url = getDirectionsUrl(startLatLng, endLatLng, adminController.wayPointLocationArrayList);
                            DownloadTask downloadTask = new DownloadTask();
                            // The download and parse run asynchronously, so the route line appears
                            // after the markers are already on the map.
                            downloadTask.execute(url);
                            // Waypoint k takes its coordinates from wayPointLocationArrayList and
                            // its title from wayPointNameArrayList at the same index, so both
                            // lists must have equal length. Square brackets are stripped first, so
                            // "[12.95, 77.55]" yields 12.95 and 77.55, as parseDouble ignores the
                            // surrounding spaces.
                            for (int k = 0; k < adminController.wayPointLocationArrayList.size(); k++) {
                                MarkerOptions markerOptions1 = new MarkerOptions();
                                String[] arraylist_lat = adminController.wayPointLocationArrayList.get(k).replaceAll("\\[|\\]", "").split(",");
                                markerOptions1.position(new LatLng(Double.parseDouble(arraylist_lat[0]), Double.parseDouble(arraylist_lat[1])));
                                markerOptions1.icon(BitmapDescriptorFactory.fromResource(R.mipmap.start_location));
                                markerOptions1.title(adminController.wayPointNameArrayList.get(k).replaceAll("\\[|\\]", ""));
                                googleMap.addMarker(markerOptions1);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Asks for confirmation before stopping a trip for a user who picks a driver. The dialog is
     * built on the main thread from a custom layout, with no title and no dismissal by back or
     * outside touch; Yes stops the trip and resets the selectors, and Cancel only closes it.
     */
    public void showDriverStopTrackingAlertPopup() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Inflated with a null parent because the dialog provides its own window
                        // to host the view.
                        View alertLayout = LayoutInflater.from(getActivity()).inflate(R.layout.schedule_alert_popup_layout, null);
                        final LinearLayout cancel_layout = (LinearLayout) alertLayout.findViewById(R.id.cancel_layout);
                        final LinearLayout yes_layout = (LinearLayout) alertLayout.findViewById(R.id.yes_layout);
                        TextView message_txt = (TextView) alertLayout.findViewById(R.id.message_txt);
                        TextView schedule_time = (TextView) alertLayout.findViewById(R.id.schedule_time);
                        message_txt.setText(getResources().getString(R.string.stop_tracking_alert_lable));
                        schedule_time.setText(getResources().getString(R.string.tracking_lable));
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                        alertDialog.setView(alertLayout);
                        final AlertDialog alert = alertDialog.create();
                        // The no-title feature is requested before show, as a window feature has
                        // to be.
                        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alert.setCancelable(false);
                        alert.setCanceledOnTouchOutside(false);
                        // Transparent window background so only the inflated layout is drawn.
                        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alert.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                        alert.show();
                        alert.setCanceledOnTouchOutside(false);
                        yes_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // Stop order: the location receiver stops first, then the
                                    // server is told to stop the trip whose id
                                    // parseStartTrackingRespose saved, and then the saved start
                                    // flag is set to "0" and the id cleared. After that, the saved
                                    // and in-memory trip details are cleared.
                                    CommonUtilities.stopLocationReceiver(getActivity());
                                    tracking_button.setText(getResources().getString(R.string.start_tracking_lable));
                                    // The trip id is read from the saved preferences before the
                                    // next line replaces it with "", so these two calls must stay
                                    // in this order.
                                    adminController.stopTracking(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), CommonUtilities.LoadLocationStartStatusPreferences(getActivity(), CommonUtilities.trackingID), CommonUtilities.getCurrentDateTime());
                                    CommonUtilities.SaveLocationStartStatusPreferences("0", getActivity(), "");
                                    CommonUtilities.saveTrackingDetails("", "", "", "", "", "", "", "", "", "");
                                    routeID = "";
                                    routeName = "";
                                    conductorID = "";
                                    conductorName = "";
                                    conductorImage = "";
                                    vehicleID = "";
                                    vehicleName = "";
                                    driverName = "";
                                    driverID = "";
                                    driverImage = "";
                                    // Returns to the selection view: the map is hidden and the
                                    // selectors are shown.
                                    map_layout.setVisibility(View.GONE);
                                    tracking_setting_layout.setVisibility(View.VISIBLE);
                                    // The restore branch runs only if a route id is still saved
                                    // after the clearing above; otherwise the driver, bus and
                                    // route selectors go back to their prompt texts and the
                                    // default driver image.
                                    if (!CommonUtilities.loadTrackingDetails(CommonUtilities.routeID).equalsIgnoreCase("")) {
                                        select_bus_txt.setText(CommonUtilities.loadTrackingDetails(CommonUtilities.vehiceName));
                                        select_route_txt.setText(CommonUtilities.loadTrackingDetails(CommonUtilities.routeName));
                                        select_driver_txt.setText(CommonUtilities.loadTrackingDetails(CommonUtilities.driverName));
                                        driverID = CommonUtilities.loadTrackingDetails(CommonUtilities.driverID);
                                        routeID = CommonUtilities.loadTrackingDetails(CommonUtilities.routeID);
                                        vehicleID = CommonUtilities.loadTrackingDetails(CommonUtilities.vehicleID);
                                        driverImage = CommonUtilities.loadTrackingDetails(CommonUtilities.driverImage);
                                        if (driverID != null && !driverID.equalsIgnoreCase("")) {
                                            try {
                                                if (driverImage != null && !driverImage.equalsIgnoreCase("")) {
                                                    Glide.with(AppController.getContext()).load(driverImage).dontAnimate().dontTransform().into(driver_img);
                                                    driver_img.setVisibility(View.VISIBLE);
                                                    driver_name_text_img.setVisibility(View.GONE);
                                                } else {
                                                    driver_img.setVisibility(View.GONE);
                                                    driver_name_text_img.setVisibility(View.VISIBLE);
                                                    if (CommonUtilities.loadTrackingDetails(CommonUtilities.driverName).trim().contains(" ")) {
                                                        String[] name = CommonUtilities.loadTrackingDetails(CommonUtilities.driverName).split("\\s+");
                                                        driver_name_text_img.setText(String.valueOf(name[0].toUpperCase().charAt(0)) + String.valueOf(name[1].toUpperCase().charAt(0)));
                                                    } else {
                                                        driver_name_text_img.setText(String.valueOf(CommonUtilities.loadTrackingDetails(CommonUtilities.driverName).charAt(0)));
                                                    }
                                                }
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    } else {
                                        driver_img.setImageResource(R.mipmap.driver);
                                        select_driver_txt.setText(getResources().getString(R.string.select_driver_lable));
                                        select_bus_txt.setText(getResources().getString(R.string.select_bus_lable));
                                        select_route_txt.setText(getResources().getString(R.string.select_route_lable));
                                    }
                                    // The dialog closes only after the whole reset; if a step
                                    // throws, it stays open and the error is printed.
                                    alert.dismiss();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                        // Cancel leaves the trip running and the saved state untouched.
                        cancel_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    alert.dismiss();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same confirmation and stop sequence as showDriverStopTrackingAlertPopup, but for a logged-in
     * driver, so the conductor selector, conductor id and conductor image are the ones restored or
     * reset.
     */
    public void showConductorStopTrackingAlertPopup() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        View alertLayout = LayoutInflater.from(getActivity()).inflate(R.layout.schedule_alert_popup_layout, null);
                        final LinearLayout cancel_layout = (LinearLayout) alertLayout.findViewById(R.id.cancel_layout);
                        final LinearLayout yes_layout = (LinearLayout) alertLayout.findViewById(R.id.yes_layout);
                        TextView message_txt = (TextView) alertLayout.findViewById(R.id.message_txt);
                        TextView schedule_time = (TextView) alertLayout.findViewById(R.id.schedule_time);
                        message_txt.setText(getResources().getString(R.string.stop_tracking_alert_lable));
                        schedule_time.setText(getResources().getString(R.string.tracking_lable));
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                        alertDialog.setView(alertLayout);
                        final AlertDialog alert = alertDialog.create();
                        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alert.setCancelable(false);
                        alert.setCanceledOnTouchOutside(false);
                        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alert.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                        alert.show();
                        alert.setCanceledOnTouchOutside(false);
                        yes_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // Stop order: the location receiver stops first, then the
                                    // server is told to stop the trip whose id
                                    // parseStartTrackingRespose saved, and then the saved start
                                    // flag is set to "0" and the id cleared. After that, the saved
                                    // and in-memory trip details are cleared.
                                    CommonUtilities.stopLocationReceiver(getActivity());
                                    tracking_button.setText(getResources().getString(R.string.start_tracking_lable));
                                    // Reads the saved trip id before the next line replaces it
                                    // with "", so the order of these calls matters.
                                    adminController.stopTracking(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID), CommonUtilities.LoadLocationStartStatusPreferences(getActivity(), CommonUtilities.trackingID), CommonUtilities.getCurrentDateTime());
                                    CommonUtilities.SaveLocationStartStatusPreferences("0", getActivity(), "");
                                    CommonUtilities.saveTrackingDetails("", "", "", "", "", "", "", "", "", "");
                                    routeID = "";
                                    routeName = "";
                                    conductorID = "";
                                    conductorName = "";
                                    conductorImage = "";
                                    vehicleID = "";
                                    vehicleName = "";
                                    driverName = "";
                                    driverID = "";
                                    driverImage = "";
                                    map_layout.setVisibility(View.GONE);
                                    tracking_setting_layout.setVisibility(View.VISIBLE);
                                    // As in the driver popup, restoring happens only if a route id
                                    // survived the clearing; otherwise the conductor, bus and
                                    // route prompts and the default conductor image come back.
                                    if (!CommonUtilities.loadTrackingDetails(CommonUtilities.routeID).equalsIgnoreCase("")) {
                                        select_bus_txt.setText(CommonUtilities.loadTrackingDetails(CommonUtilities.vehiceName));
                                        select_route_txt.setText(CommonUtilities.loadTrackingDetails(CommonUtilities.routeName));
                                        select_conductor_txt.setText(CommonUtilities.loadTrackingDetails(CommonUtilities.conductorName));
                                        conductorID = CommonUtilities.loadTrackingDetails(CommonUtilities.conductorID);
                                        routeID = CommonUtilities.loadTrackingDetails(CommonUtilities.routeID);
                                        vehicleID = CommonUtilities.loadTrackingDetails(CommonUtilities.vehicleID);
                                        conductorImage = CommonUtilities.loadTrackingDetails(CommonUtilities.conductorImage);
                                        if (conductorID != null && !conductorID.equalsIgnoreCase("")) {
                                            try {
                                                if (conductorImage != null && !conductorImage.equalsIgnoreCase("")) {
                                                    Glide.with(AppController.getContext()).load(conductorImage).dontAnimate().dontTransform().into(conductor_img);
                                                    conductor_img.setVisibility(View.VISIBLE);
                                                    name_text_img.setVisibility(View.GONE);
                                                } else {
                                                    conductor_img.setVisibility(View.GONE);
                                                    name_text_img.setVisibility(View.VISIBLE);
                                                    if (CommonUtilities.loadTrackingDetails(CommonUtilities.conductorName).trim().contains(" ")) {
                                                        String[] name = CommonUtilities.loadTrackingDetails(CommonUtilities.conductorName).split("\\s+");
                                                        name_text_img.setText(String.valueOf(name[0].toUpperCase().charAt(0)) + String.valueOf(name[1].toUpperCase().charAt(0)));
                                                    } else {
                                                        name_text_img.setText(String.valueOf(CommonUtilities.loadTrackingDetails(CommonUtilities.conductorName).charAt(0)));
                                                    }
                                                }
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    } else {
                                        conductor_img.setImageResource(R.mipmap.conductor1);
                                        select_conductor_txt.setText(getResources().getString(R.string.select_conductor_lable));
                                        select_bus_txt.setText(getResources().getString(R.string.select_bus_lable));
                                        select_route_txt.setText(getResources().getString(R.string.select_route_lable));
                                    }
                                    alert.dismiss();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                        // Closes the dialog without stopping anything.
                        cancel_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    alert.dismiss();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Takes a position supplied by a caller rather than by this fragment's location client. On the
     * main thread it checks CommonUtilities.isAppForeground and, only when that is true, stores
     * the point and redraws through setLocation; otherwise the point is dropped.
     */
    public static void navigateToCurrentLocation(final double lat, final double longitude) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        boolean isAppOnForeground = CommonUtilities.isAppForeground();
                        if (isAppOnForeground) {
                            // These parameters set currentLat and currentLong, and also lat and
                            // longt, which setLocation places its marker from.
                            currentLat = lat;
                            currentLong = longitude;
                            // The class name is needed here because the parameter lat hides the
                            // static field of the same name.
                            DriverTrackingFragment.lat = lat;
                            longt = longitude;
                            setLocation();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
