/*
 * Shows one route, chosen by the "routeID" intent extra, as a list of stops with times, the
 * vehicle and staff details with tap-to-dial phone numbers, and a map with markers and a drawn
 * path. onCreate reads the route's rows from AdminController, splits the packed waypoint strings
 * into lists, fills the list adapter, and once the MapView reports ready adds markers and starts
 * DownloadTask with a Directions API URL. DownloadTask fetches the JSON off the UI thread and
 * hands it to ParserTask, which turns it into points, draws a polyline and hides the progress
 * wheel. The map, progress wheel, controller and start/end addresses live in static fields so
 * those nested tasks and the static getFavoriteRoutes can reach them, which means
 * getFavoriteRoutes works only after onMapReady has stored the map. The favourite button marks
 * this route as favourite and closes back to the bus tracking screen.
 */
package com.dornetec.views;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.adapters.RouteDetailsAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.DirectionsJSONParser;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.Utility;
import com.dornetec.controllers.AdminController;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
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


public class RouteDetailsActivity extends AppCompatActivity{

    /**
     * Static so getFavoriteRoutes can query routes without an instance; it is assigned in
     * onCreate, so it stays null until an instance has been created.
     */
    static AdminController adminController;
    /**
     * Static so the timer, ParserTask and dismissProgressbar can reach it; each onCreate replaces
     * it with the newest activity's view.
     */
    static ProgressWheel progressWheel;
    /**
     * Written by onCreate and getFavoriteRoutes and read as marker titles and list rows; whichever
     * ran last wins.
     */
    static String startAddress="",endAddress="";
    MapView mMapView;
    /**
     * Read from the "routeID" extra; without extras it stays null, and the route query and the
     * favourite update then receive null.
     */
    String routeID;
    /**
     * Both numbers come from the last cursor row in onCreate; the dial listeners read them only
     * when tapped, so they see the loaded values.
     */
    String driverPhoneNumber="";
    String conductorPhoneNumber="";
    /**
     * Set only in onMapReady; ParserTask and getFavoriteRoutes draw on it, so both need a map
     * callback to have run first.
     */
    private static GoogleMap googleMap;


    /**
     * Registers this activity with AppController, forwards resume to the MapView, and records a
     * "Route Details" screen view; any failure is logged with the line number of the frame that
     * threw.
     */
    @Override
    protected void onResume() {
        try{
            super.onResume();
            AppController.setCurrentActivity(this);
            if(mMapView != null)
            {
                mMapView.onResume();
            }

            AppController.getInstance().trackScreenView("Route Details");
        }
        catch(Exception e)
        {
            AppLogs.setLogException("RouteDetailsActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * MapView must receive the host's lifecycle calls; this and the overrides below forward them,
     * with null checks for an onCreate that failed before mMapView was set.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(mMapView != null)
        {
            mMapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        if(mMapView != null)
        {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if(mMapView != null)
        {
            mMapView.onLowMemory();
        }
    }

    /**
     * Shows the wheel and schedules a forced hide after 30000 ms (30 s), so it disappears even
     * when the download or parsing fails before dismissProgressbar runs.
     */
    public void showProgressbar() {
        try {
            progressWheel.setVisibility(View.VISIBLE);
            timerDelayRemoveDialog(30000);


        } catch (Exception e) {
            AppLogs.setLogException("RouteDetailsActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Static so ParserTask, which holds no activity reference, can hide the wheel after drawing; a
     * null wheel throws and is only logged.
     */
    public static void dismissProgressbar() {
        try {
            progressWheel.setVisibility(View.GONE);

        } catch (Exception e) {
            AppLogs.setLogException("RouteDetailsActivity", "dismissProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    /**
     * Handler() binds to the calling thread's Looper, so this must run on a thread that has one;
     * its caller onMapReady runs on the main thread.
     */
    public void timerDelayRemoveDialog(long time) {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(progressWheel!=null)
                        {
                            progressWheel.setVisibility(View.GONE);
                        }


                    } catch (Exception e) {
                        AppLogs.setLogException("RouteDetailsActivity", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            }, time);
        } catch (Exception e) {
            AppLogs.setLogException("RouteDetailsActivity", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
    /**
     * Order matters: the MapView gets onCreate before getMapAsync, and the cursor values are read
     * before the lists and LatLngs are built from them. Any exception here, such as a bad start or
     * end location, skips the rest of setup and is only logged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_route_details2);

            mMapView=(MapView)findViewById(R.id.mapView);
            // Passes the saved state so the map view can restore itself.
            mMapView.onCreate(savedInstanceState);

            adminController = AdminController.getInstance(this) ;

            // Without extras routeID stays null and the query below runs with it.
            if(getIntent().getExtras()!=null){
                routeID = getIntent().getExtras().getString("routeID");
            }

            MaterialRippleLayout back_img_layout=(MaterialRippleLayout)findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        RouteDetailsActivity.this.finish();
                    }
                    catch(Exception e)
                    {
                        AppLogs.setLogException("RouteDetailsActivity","onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }
            });

            progressWheel=(ProgressWheel)findViewById(R.id.progressWheel);
            ListView waypointsListView=(ListView)findViewById(R.id.way_points_list_view);
            CommonUtilities.setListViewHeightBasedOnChildren(waypointsListView);

            final TextView vehicleName=(TextView)findViewById(R.id.vehicle_name);
            final TextView vehicleRegistrationNumber=(TextView)findViewById(R.id.vehicle_registration_number);
            final TextView driverName=(TextView)findViewById(R.id.driver_name);
            final TextView driverPhoneNumberTextView=(TextView)findViewById(R.id.driver_phone_number);
            final TextView conductorName=(TextView)findViewById(R.id.conductor_name);
            final TextView conductorPhoneNumberTextView=(TextView)findViewById(R.id.conductor_phone_number);
            LinearLayout driver_phone_layout=(LinearLayout)findViewById(R.id.driver_phone_layout);
            LinearLayout conductor_phone_layout=(LinearLayout)findViewById(R.id.conductor_phone_layout);
            MaterialRippleLayout favorite_route_set_layout=(MaterialRippleLayout)findViewById(R.id.favorite_route_set_layout);
            Button favorite_route_set_button=(Button)findViewById(R.id.favorite_route_set_button);

            // Making this route the favourite clears every route's flag with 0 before setting 1
            // for routeID, so the later call wins for this route; then both this screen and the
            // routes list close, "busTracking" is saved as the current fragment and
            // BusTrackingFragment is told to reload its favourite route.
            favorite_route_set_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        adminController.updateAllRouteUnFavoriteStatus(0);
                        adminController.updateRouteFavoriteStatus(1,routeID);
                        RouteDetailsActivity.this.finish();
                        // class_instance is a static reference to the routes list screen; it is
                        // null when that screen was never opened, hence the check.
                        if (RoutesActivity.class_instance != null) {
                            RoutesActivity.class_instance.finish(); //finish activity
                        }
                        CommonUtilities.saveCurrentFragment("busTracking", RouteDetailsActivity.this);

                        BusTrackingFragment.changeFavoriteRouteDetails();
                    }
                    catch(Exception e)
                    {
                        AppLogs.setLogException("RouteDetailsActivity","onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }
            });


            // Each pass of the loop below overwrites the locals and views, so only the last row's
            // values remain; with no rows they all stay empty and the location parsing later
            // throws.
            Cursor cursor = adminController.getRouteDetailsCorrespondingRouteID(routeID);

            String wayPointsName = "";
            String wayPointsTime="";
            String wayPointsLocation= "";

            String startTime="";
            String startLocation="";
            String endTime="";
            String endLocation="";
            try {
            while (cursor.moveToNext()) {

                // Removes the "amp;" left from HTML-escaped "&amp;", so "&amp;" shows as "&". Any
                // column that holds a null throws here.
                wayPointsName = cursor.getString(cursor.getColumnIndex("routeWayPointsName")).replaceAll("amp;","");
                wayPointsTime = cursor.getString(cursor.getColumnIndex("routeWayPointsTime"));

                vehicleRegistrationNumber.setText(cursor.getString(cursor.getColumnIndex("busNo")).replaceAll("amp;",""));

                driverName.setText(cursor.getString(cursor.getColumnIndex("driverName")).replaceAll("amp;",""));

                conductorPhoneNumberTextView.setText(cursor.getString(cursor.getColumnIndex("busStaffContactNumber")));


                vehicleName.setText(cursor.getString(cursor.getColumnIndex("busName")).replaceAll("amp;",""));
                conductorName.setText(cursor.getString(cursor.getColumnIndex("busStaffName")).replaceAll("amp;",""));
                driverPhoneNumber = cursor.getString(cursor.getColumnIndex("driverContactNumber"));
                conductorPhoneNumber = cursor.getString(cursor.getColumnIndex("busStaffContactNumber"));

                driverPhoneNumberTextView.setText(cursor.getString(cursor.getColumnIndex("driverContactNumber")));
                startAddress = cursor.getString(cursor.getColumnIndex("routeStartAddress"));
                endAddress = cursor.getString(cursor.getColumnIndex("routeEndAddress"));


                startTime = cursor.getString(cursor.getColumnIndex("startTime"));
                endTime = cursor.getString(cursor.getColumnIndex("endTime"));

                // Coordinates arrive packed as bracketed "lat,lng" pairs and are split apart
                // below.
                wayPointsLocation = cursor.getString(cursor.getColumnIndex("routeWayPoints"));
                startLocation = cursor.getString(cursor.getColumnIndex("routeStartLocation"));
                endLocation = cursor.getString(cursor.getColumnIndex("routeEndLocation"));
                conductorPhoneNumberTextView.setText(cursor.getString(cursor.getColumnIndex("busStaffContactNumber")));

            }
            } finally {
                // Closed in finally so that a null column throwing mid-loop still releases the
                // cursor.
                cursor.close();
            }
            
            // ACTION_DIAL opens the dialer with the number prefilled and needs no call permission;
            // an empty number shows a toast instead, and a null one throws and is logged.
            driver_phone_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        if (!driverPhoneNumber.equalsIgnoreCase("")) {
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                            dialIntent.setData(Uri.parse("tel:" + driverPhoneNumber));
                            startActivity(dialIntent);
                        } else {
                            Toast.makeText(RouteDetailsActivity.this, "No number to dial", Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch(Exception e)
                    {
                        AppLogs.setLogException("RouteDetailsActivity","onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }
            });
            
            conductor_phone_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        if (!conductorPhoneNumber.equalsIgnoreCase("")) {
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                            dialIntent.setData(Uri.parse("tel:" + conductorPhoneNumber));
                            startActivity(dialIntent);
                        } else {
                            Toast.makeText(RouteDetailsActivity.this, "No number to dial", Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch(Exception e)
                    {
                        AppLogs.setLogException("RouteDetailsActivity","onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }
            });


            // Example: names "Stop A@#Stop B", times "[9:10,9:20]" and locations
            // "[12.9,77.6],[13.0,77.7]" split into Stop A, Stop B; "[9:10", "9:20]"; "[12.9,77.6",
            // "[13.0,77.7]", and the loops below strip the brackets to give 9:10, 9:20 and
            // "12.9,77.6", "13.0,77.7". An empty string splits into one empty element.
            final String[] waypointsNameReq = wayPointsName.split("@#");
            String[] waypointsTimeReq = wayPointsTime.split(",");
            final String[] waypointsLocationReq = wayPointsLocation.split("],");
// Holds the start location, each waypoint, then the end location; getDirectionsUrl sends this
// whole list as the waypoints parameter.
final ArrayList<String>    wayPointsLocationArrayList = new ArrayList();

            final ArrayList<String> timeList = new ArrayList<>();

            ArrayList<String> routeAddressList = new ArrayList<>();


            // Rows run start address, each waypoint name, end address, and the time list follows
            // the same start, waypoints, end order, so index i of both describes one stop when the
            // counts match.
            routeAddressList.add(startAddress);
            timeList.add(startTime);

            wayPointsLocationArrayList.add(startLocation);
            for (int i=0; i < waypointsNameReq.length; i++) {
                routeAddressList.add(waypointsNameReq[i].replaceAll("\\[|\\]", ""));
            }

            for (int i=0; i < waypointsTimeReq.length; i++) {
                timeList.add(waypointsTimeReq[i].replaceAll("\\[|\\]", ""));
            }

            for (int i=0; i < waypointsLocationReq.length; i++) {
                wayPointsLocationArrayList.add(waypointsLocationReq[i].replaceAll("\\[|\\]", ""));
            }
            routeAddressList.add(endAddress);
            timeList.add(endTime);
            wayPointsLocationArrayList.add(endLocation);

            RouteDetailsAdapter routeDetailsAdapter = new RouteDetailsAdapter(this,routeAddressList,timeList);
            waypointsListView.setAdapter(routeDetailsAdapter);

            // Sizes the list view to its rows now that the adapter has supplied them.
            Utility.setListViewHeightBasedOnChildren(waypointsListView);
            try{
                // Initializes the Maps SDK so BitmapDescriptorFactory can build marker icons in
                // onMapReady; a failure is logged and setup continues.
                MapsInitializer.initialize(this);
            }catch(Exception e)
            {
                AppLogs.setLogException("RouteDetailsActivity","onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
            }


            // A location such as "12.9,77.6" splits into latitude then longitude; an empty or
            // malformed value throws here and the map is never requested.
            String[] startLocationArray = startLocation.split(",");
            String[] endLocationArray = endLocation.split(",");


          final LatLng startLatLng = new LatLng(Double.parseDouble(startLocationArray[0]),Double.parseDouble(startLocationArray[1]));
          final LatLng endLatLng = new LatLng(Double.parseDouble(endLocationArray[0]),Double.parseDouble(endLocationArray[1]));

            // Runs once the map is ready: stores it in the static field, adds start and end
            // markers, starts the directions download, centres on the start and adds waypoint
            // markers.
            mMapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap mMap) {
                    try{

                        googleMap=mMap;

                        googleMap.getUiSettings().setMapToolbarEnabled(false);

                        googleMap.getUiSettings().setZoomControlsEnabled(true);
                        // Leaves 150 px clear at the bottom of the map and 10 px on the other
                        // sides.
                        googleMap.setPadding(10, 10, 10, 150);

                        MarkerOptions markerOptions = new MarkerOptions();

                        //  Setting the position for the start marker
                        markerOptions.position(startLatLng);
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.start_location));

                        markerOptions.title(startAddress);

                        googleMap.addMarker(markerOptions);

                        //  Setting the position for the end marker

                        markerOptions.position(endLatLng);
                        // The same MarkerOptions is reused: addMarker has already built the start
                        // marker, so changing position, icon and title here only shapes the end
                        // marker.
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.end_location));
                        markerOptions.title(endAddress);
                        googleMap.addMarker(markerOptions);

                        // Getting URL to the Google Directions API
                        String url = getDirectionsUrl(startLatLng, endLatLng, wayPointsLocationArrayList);

                        // Shown before the download starts; ParserTask hides it on success,
                        // otherwise the 30 s timer does.
                        showProgressbar();

                        DownloadTask downloadTask = new DownloadTask();

                        // Start downloading json data from Google Directions API
                        downloadTask.execute(url);

                        // Jumps to the start point, then animates to zoom level 12.
                        googleMap.moveCamera(CameraUpdateFactory.newLatLng(startLatLng));
                        googleMap.animateCamera(CameraUpdateFactory.zoomTo(12));

                        // One marker per waypoint with the start icon, titled by the name at the
                        // same index; an entry without a comma or a shorter name array throws at
                        // that index, keeping the markers already added.
                        for (int i=0; i < waypointsLocationReq.length; i++) {
                            wayPointsLocationArrayList.add(waypointsLocationReq[i].replaceAll("\\[|\\]", ""));
                            MarkerOptions markerOptions1 = new MarkerOptions();
                            String[] waypointLocations = waypointsLocationReq[i].replaceAll("\\[|\\]", "").split(",");

                            //  Setting the position for the waypoint marker
                            markerOptions1.position(new LatLng(Double.parseDouble(waypointLocations[0]),Double.parseDouble(waypointLocations[1])));
                            markerOptions1.icon(BitmapDescriptorFactory.fromResource(R.mipmap.start_location));

                            markerOptions1.title(waypointsNameReq[i].replaceAll("\\[|\\]", ""));

                            googleMap.addMarker(markerOptions1);
                        }



                    }catch(Exception e)
                    {
                        AppLogs.setLogException("RouteDetailsActivity","onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }
            });
        }
        catch(Exception e)
        {
            AppLogs.setLogException("RouteDetailsActivity","onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Example: origin (12.9, 77.6), destination (13.0, 77.7) and list ["12.9,77.6", " 12.95 ,
     * 77.65", "13.0,77.7"] give
     * "origin=12.9,77.6&destination=13.0,77.7&sensor=false&waypoints=12.9,77.6|12.95,77.65|13.0,77.7"
     * plus the key. Each entry's halves are trimmed; an entry without a comma throws
     * ArrayIndexOutOfBoundsException. An empty list leaves way_points empty, so the parameters end
     * in "&".
     */
    private static String getDirectionsUrl(LatLng origin,LatLng dest,ArrayList<String> waypointsLatLngList){

        // Origin of route
        String str_origin = "origin="+origin.latitude+","+origin.longitude;

        // Destination of route
        String str_dest = "destination="+dest.latitude+","+dest.longitude;

        // Sensor parameter
        String sensor = "sensor=false";
        String way_points="";
        for(int i=0;i<waypointsLatLngList.size();i++)
        {
            String waypoint[]=waypointsLatLngList.get(i).split(",");
            // The "waypoints=" prefix is written only for the first entry, and only the last entry
            // gets no "|" after it.
            if(i==0)
                way_points="waypoints=";
            if(i == waypointsLatLngList.size()-1)
                way_points+=waypoint[0].trim()+","+waypoint[1].trim();
            else
                way_points+=waypoint[0].trim()+","+waypoint[1].trim()+"|";

        }

        // Building the parameters to the web service
        String parameters = str_origin+"&"+str_dest+"&"+sensor+"&"+way_points;

        // Output format
        String output = "json";

        // Building the url to the web service
        String url = "https://maps.googleapis.com/maps/api/directions/"+output+"?"+parameters+"&key=YOUR_API_KEY";


        return url;
    }

    /** A method to download json data from url */
    private static String downloadUrl(String strUrl) throws IOException{
        // Returns "" when opening or reading fails, because those exceptions are caught and only
        // logged; only an IOException from close in finally reaches the caller.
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
            // readLine drops the line breaks, which does not affect the JSON that follows.
            while( ( line = br.readLine())  != null){
                sb.append(line);
            }

            data = sb.toString();

            br.close();

        }catch(Exception e){
            Log.d("downloadUrl", e.toString());
        }finally{
            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }

    /** A class to download data from Google Directions URL */
    private static class DownloadTask extends AsyncTask<String, Void, String> {

        // Downloading data in non-ui thread
        @Override
        protected String doInBackground(String... url) {

            // For storing data from web service
            String data = "";
            // downloadUrl already absorbs most failures, so a failed fetch usually yields "" here
            // rather than an exception.
            try {
                // Fetching the data from web service

                data = downloadUrl(url[0]);
            } catch (Exception e) {
                AppLogs.setLogException("RouteDetailsActivity", "DownloadTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
            return data;
        }

        // Executes in UI thread, after the execution of
        // doInBackground()
        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);

                // Parsing is done in a second AsyncTask started here, since onPostExecute runs on
                // the UI thread where execute must be called.
                ParserTask parserTask = null;
                try {
                    parserTask = new ParserTask();


                    // Invokes the thread for parsing the JSON data
                    parserTask.execute(result);
                } catch (
                        Exception e) {
                    AppLogs.setLogException("RouteDetailsActivity", "DownloadTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            } catch (Exception e) {
                AppLogs.setLogException("RouteDetailsActivity", "DownloadTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }
    }


    /** A class to parse the Google Directions in JSON format */
    private static class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>> > {

        // Parsing the data in non-ui thread
        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {

            JSONObject jObject;
            // Each route is a list of points, each point a map whose "lat" and "lng" values are
            // strings, as returned by DirectionsJSONParser.
            List<List<HashMap<String, String>>> routes = null;

            try{
                // The "" from a failed download makes the JSONObject constructor throw, so routes
                // stays null.
                jObject = new JSONObject(jsonData[0]);
                DirectionsJSONParser parser = new DirectionsJSONParser();

                // Starts parsing data
                routes = parser.parse(jObject);
            }catch(Exception e){
                AppLogs.setLogException("RouteDetailsActivity", "ParserTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
            return routes;
        }

        // Executes in UI thread, after the parsing process
        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            // A null result throws at result.size() and is only logged, leaving the wheel to the
            // 30 s timer.
            try {
                ArrayList<LatLng> points;
                PolylineOptions lineOptions = null;
                MarkerOptions markerOptions = new MarkerOptions();

                // Traversing through all the routes
                for (int i = 0; i < result.size(); i++) {
                    // A fresh point list and PolylineOptions are made per route, so each pass
                    // replaces the previous route's line options.
                    points = new ArrayList<LatLng>();
                    lineOptions = new PolylineOptions();

                    // Fetching i-th route
                    List<HashMap<String, String>> path = result.get(i);

                    // Fetching all the points in i-th route
                    for (int j = 0; j < path.size(); j++) {
                        HashMap<String, String> point = path.get(j);

                        // Each value is parsed from its string; a missing "lat" or "lng" key
                        // throws and nothing is drawn.
                        double lat = Double.parseDouble(point.get("lat"));
                        double lng = Double.parseDouble(point.get("lng"));
                        LatLng position = new LatLng(lat, lng);

                        points.add(position);
                    }

                    // Adding all the points in the route to LineOptions
                    lineOptions.addAll(points);
                    lineOptions.width(15);
                    lineOptions.color(Color.parseColor("#17b0f1"));


                }

// Drawing the polyline of the last route in the Google Map
                googleMap.addPolyline(lineOptions);

                // Hidden only after the polyline was added, so the wheel covers the whole download
                // and parse.
                dismissProgressbar();
            } catch (Exception e) {
                AppLogs.setLogException("RouteDetailsActivity", "ParserTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }

        }
    }


    /**
     * Redraws the favourite route on the shared map without an instance: loads it with
     * getRouteDetails(1), the same 1 the favourite click stores, then adds start, end and waypoint
     * markers, requests directions and moves the camera as onMapReady does. Needs adminController
     * and googleMap already set by an earlier instance, or the exception is printed and nothing is
     * drawn. No progress wheel is shown, and names keep any "amp;".
     */
    public static void getFavoriteRoutes() {

        try {
            Cursor routeCursor = adminController.getRouteDetails(1);

            String wayPointsName = "";
            String wayPointsTime="";
            String wayPointsLocation= "";

            String startTime="";
            String startLocation="";
            String endTime="";
            String endLocation="";
            try {
            // As in onCreate, only the last row's values remain after the loop.
            while (routeCursor.moveToNext()) {

                wayPointsName = routeCursor.getString(routeCursor.getColumnIndex("routeWayPointsName"));
                wayPointsTime = routeCursor.getString(routeCursor.getColumnIndex("routeWayPointsTime"));

                startAddress = routeCursor.getString(routeCursor.getColumnIndex("routeStartAddress"));
                endAddress = routeCursor.getString(routeCursor.getColumnIndex("routeEndAddress"));


                startTime = routeCursor.getString(routeCursor.getColumnIndex("startTime"));
                endTime = routeCursor.getString(routeCursor.getColumnIndex("endTime"));

                wayPointsLocation = routeCursor.getString(routeCursor.getColumnIndex("routeWayPoints"));
                startLocation = routeCursor.getString(routeCursor.getColumnIndex("routeStartLocation"));
                endLocation = routeCursor.getString(routeCursor.getColumnIndex("routeEndLocation"));
            }
            } finally {
                routeCursor.close();
            }

            // Splits names by "@#" and locations by "]," exactly as onCreate does, with brackets
            // stripped in the loops below.
            String[] waypointsNameReq = wayPointsName.split("@#");
            final String[] waypointsLocationReq = wayPointsLocation.split("],");
            final ArrayList<String>    wayPointsLocationArrayList = new ArrayList();

            final ArrayList<String> timeList = new ArrayList<>();

            ArrayList<String> routeAddressList = new ArrayList<>();


            timeList.add(startTime);

            wayPointsLocationArrayList.add(startLocation);
            for (int i=0; i < waypointsNameReq.length; i++) {
                routeAddressList.add(waypointsNameReq[i].replaceAll("\\[|\\]", ""));
            }

            for (int i=0; i < waypointsLocationReq.length; i++) {
                wayPointsLocationArrayList.add(waypointsLocationReq[i].replaceAll("\\[|\\]", ""));
            }
            routeAddressList.add(endAddress);
            timeList.add(endTime);
            wayPointsLocationArrayList.add(endLocation);

            String[] startLocationArray = startLocation.split(",");
            String[] endLocationArray = endLocation.split(",");


            final LatLng startLatLng = new LatLng(Double.parseDouble(startLocationArray[0]),Double.parseDouble(startLocationArray[1]));
            final LatLng endLatLng = new LatLng(Double.parseDouble(endLocationArray[0]),Double.parseDouble(endLocationArray[1]));

            MarkerOptions markerOptions = new MarkerOptions();

            //  Setting the position for the start marker
            markerOptions.position(startLatLng);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.start_location));

            markerOptions.title(startAddress);

            googleMap.addMarker(markerOptions);

            //  Setting the position for the end marker

            markerOptions.position(endLatLng);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.end_location));
            markerOptions.title(endAddress);
            googleMap.addMarker(markerOptions);

            // Getting URL to the Google Directions API
            String url = getDirectionsUrl(startLatLng, endLatLng, wayPointsLocationArrayList);


            // The download and parse run as in onCreate's path, ending with ParserTask drawing on
            // the static map.
            DownloadTask downloadTask = new DownloadTask();

            // Start downloading json data from Google Directions API
            downloadTask.execute(url);

            googleMap.moveCamera(CameraUpdateFactory.newLatLng(startLatLng));
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(12));

            // Waypoint markers as in onMapReady; fewer names than locations throws at that index
            // and the remaining markers are skipped.
            for (int i = 0; i < waypointsLocationReq.length; i++) {
                wayPointsLocationArrayList.add(waypointsLocationReq[i].replaceAll("\\[|\\]", ""));
                MarkerOptions markerOptions1 = new MarkerOptions();
                String[] waypointLocations = waypointsLocationReq[i].replaceAll("\\[|\\]", "").split(",");

                //  Setting the position for the waypoint marker
                markerOptions1.position(new LatLng(Double.parseDouble(waypointLocations[0]), Double.parseDouble(waypointLocations[1])));
                markerOptions1.icon(BitmapDescriptorFactory.fromResource(R.mipmap.start_location));

                markerOptions1.title(waypointsNameReq[i].replaceAll("\\[|\\]", ""));

                googleMap.addMarker(markerOptions1);
            }

        }
        catch (Exception e){
            // Failures here are printed to the stack trace output instead of going to AppLogs.
            e.printStackTrace();
        }
    }

}
