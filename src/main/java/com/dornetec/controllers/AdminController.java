/*
 * Connects the admin, driver and teacher screens to the institute web service and to the local
 * store in AdminModel. Request methods build a URL from the service_url resource and post it
 * through one shared HttpRequestToResponse. Each post is tagged with a service number, and
 * onResponse uses that number to pick a parser. Most parsers rebuild public list fields or insert
 * rows into AdminModel, then call a static update method on the screen that shows the data, so
 * screens read these fields only after that callback. Local-store queries and flag updates
 * delegate to AdminModel. getInstituteBirthdayList is the one network method that bypasses
 * onResponse: it sends a Volley GET with its own listener.
 */
package com.dornetec.controllers;

import android.content.Context;
import android.database.Cursor;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.EncodeURL;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.gettersetter.ClassDetailsGetterSetter;
import com.dornetec.gettersetter.HolidayListGetterSetter;
import com.dornetec.gettersetter.InstituteBirthdayListGetterSetter;
import com.dornetec.gettersetter.InstituteBirthdayStaffListGetterSetter;
import com.dornetec.gettersetter.InstituteBirthdayStudentListGetterSetter;
import com.dornetec.models.AdminModel;
import com.dornetec.views.AdminActivity;
import com.dornetec.views.AdminClassListFragment;
import com.dornetec.views.BusListActivity;
import com.dornetec.views.BusTrackingFragment;
import com.dornetec.views.ClassSectionListActivity;
import com.dornetec.views.DriverConductorListActivity;
import com.dornetec.views.DriverListActivity;
import com.dornetec.views.DriverRouteListActivity;
import com.dornetec.views.DriverTrackingFragment;
import com.dornetec.views.HolidayListActivity;
import com.dornetec.views.RoutesActivity;
import com.dornetec.views.SubjectListActivity;
import com.dornetec.views.TeacherActivity;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the response listener so that httpRequestToResponse, which is created with this
 * object as its callback, hands every tagged reply back to onResponse.
 */
public class AdminController implements HttpRequestToResponse.HttpRequestResponseListener  {

    /**
     * Context given to the first getInstance call. It is kept for the life of the singleton and
     * passed to AdminModel, while the request methods use AppController.getContext() instead.
     */
    private Context ctx;

    /**
     * Local store behind the class, subject, route, event-selection and last-location methods.
     * Several methods here call it and then copy its public result fields into the fields of this
     * class.
     */
    AdminModel adminModel;

    /**
     * Bus IDs and names built by parseGetBusListResponse, added in pairs so that index i of both
     * lists is the same vehicle.
     */
    public ArrayList<String> busIDist;
    public ArrayList<String> busNameList;

    /**
     * References to adminModel's subject lists, taken by getClassSubjectList after the model has
     * loaded one class and section.
     */
    public ArrayList<String> subjectNameList;
    public ArrayList<String> subjectIDList;

    /**
     * Filled by parseVehicleListResponse from a getBusList reply. The four lists grow together,
     * one entry per vehicle, so index i in each describes the same vehicle.
     */
    public ArrayList<String> vehicleIDList;
    public ArrayList<String> vehicleNameList;
    public ArrayList<String> vehicleRegistrationNumberList;
    public ArrayList<String> vehicleTypeList;

    /**
     * Route names and IDs from a getDriverRouteList reply, added in pairs by
     * parseRouteListResponse.
     */
    public ArrayList<String> driverRouteIDList;
    public ArrayList<String> driverRouteNameList;

    /**
     * Driver ID, name and photo URL, one entry of each per employee row, built by
     * parseDriverListResponse.
     */
    public ArrayList<String> driverIDList;
    public ArrayList<String> driverNameList;
    public ArrayList<String> driverImageList;

    /**
     * Conductor ID, name and photo URL, one entry of each per employee row, built by
     * parseConductorListResponse.
     */
    public ArrayList<String> conductorIDList;
    public ArrayList<String> conductorNameList;
    public ArrayList<String> conductorImageList;

    /**
     * Rebuilt by parseHolidayListResponse from the holidays array inside the data object of a
     * getHoliday reply.
     */
    public ArrayList<HolidayListGetterSetter> holidayListGetterSetterArrayList;

    /**
     * From here through vehicleRouteEndAddressList, parseAllVehicleListResponse appends exactly
     * one entry to every list for each vehicle row. All of these lists therefore share one index
     * per vehicle, and the map screen relies on that.
     */
    public ArrayList<String> vehicleDriverImageList;
    public ArrayList<String> vehicleDriverNameList;
    public ArrayList<String> vehicleDriverPhoneNumberList;

    public ArrayList<String> vehicleConductorImageList;
    public ArrayList<String> vehicleConductorNameList;
    public ArrayList<String> vehicleConductorPhoneNumberList;

    public ArrayList<String> allVehicleNameList;
    public ArrayList<String> allVehicleIDLIst;
    /**
     * Receives the literal "-" for every vehicle, so its size still matches the other per-vehicle
     * lists.
     */
    public ArrayList<String> allVehicleRegistrationNumberList;

    public ArrayList<String> vehicleRouteNameList;
    public ArrayList<String> vehicleLatitudeList;
    public ArrayList<String> vehicleLongitudeList;
    public ArrayList<String> vehicleTrackingIDList;
    public ArrayList<String> vehicleTrackTimeList;
    public ArrayList<String> vehicleRouteIDList;
    public ArrayList<String> vehicleRouteStartAddressList;
    public ArrayList<String> vehicleRouteEndAddressList;

    /**
     * Rows that parseClassStudentDetailsResponse reads from a bundled asset. Each row is a flat
     * map of field name to text.
     */
    public ArrayList<Map> classStudentList;
    public ArrayList<Map> classScheduleMapList;

    /**
     * Reset to empty by parseRouteDetailsResponse each time it runs. That method writes routes
     * into adminModel, not into this list.
     */
    public ArrayList<Map> teacherScheduleMapList;

    /**
     * Set by getVehicleLastLocationDetails from adminModel. Both are "" when nothing was loaded or
     * the lookup threw.
     */
    public String lastLatitude;
    public String lastLongitude;

    /**
     * Route endpoints stored as "lat,long" strings by parseSelectedRouteDetails. Both stay "" when
     * the reply holds no routes.
     */
    public String startLatLong;
    public String endLatLong;

    /**
     * Stop coordinates as "lat,long" and stop names, appended together so that index i of both
     * lists is the same stop.
     */
    public ArrayList<String> wayPointLocationArrayList;
    public ArrayList<String> wayPointNameArrayList;

    /**
     * Whole reply object stored by parseTeacherActivity.
     */
    public JSONObject teacherActivityJsonObject;

    /**
     * Class lists adopted from adminModel by getClassDetails.
     */
    public ArrayList<ClassDetailsGetterSetter> classDetailsGetterSetterArrayList;

    public ArrayList<String> classNameList;
    public ArrayList<String> classSectionStreamList;

    /**
     * Whole getSchoolProfile reply stored by parseSchoolProfile. It stays null until a reply
     * parses as a JSON object.
     */
    public JSONObject schoolProfileJsonObject;

    public ArrayList<String> routeNameList;
    public ArrayList<String> routeIDList;

    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static AdminController adminController;

    /**
     * Private, so instances come only from getInstance. The AdminModel is built here with the same
     * context.
     */
    private AdminController(Context ctx){
        this.ctx = ctx;
        adminModel = new AdminModel(ctx);
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards. The ctx
     * given on any later call is ignored, so the context of the first caller is the one kept.
     */
    public static AdminController getInstance(Context ctx) {
        if(adminController == null) {
            adminController = new AdminController(ctx);
        }
        return adminController;
    }
    /**
     * One Jackson factory shared by all the parsers here. Each parse creates its own JsonParser
     * from it, so parsers do not share parser state.
     */
    private static JsonFactory sJsonFactory = new JsonFactory();
    /**
     * Created during field initialization with this object as the listener, so every hTTPPost call
     * in this class reports back to onResponse.
     */
    HttpRequestToResponse httpRequestToResponse = new HttpRequestToResponse(this);

    /**
     * Dispatches on the service number that the request method passed to hTTPPost. A number with
     * no branch here, such as stopTracking, addTrackoints or getStudentAndClassHomework, has its
     * reply ignored. The parsers catch their own exceptions, so this catch logs only what escapes
     * the dispatch itself.
     */
    @Override
    public void onResponse(int serviceNumber, int code, String response) {
        try {
            if (serviceNumber == CommonUtilities.getAllTeachers) {
                parseTeacherListResponse(response);
            } else if (serviceNumber == CommonUtilities.getAllClasses) {
                parseClassSectionResponse(response);
            } else if (serviceNumber == CommonUtilities.getSchoolProfile) {
                parseSchoolProfile(response);
            } else if (serviceNumber == CommonUtilities.getAllSubjects) {
                parseAllSubjectDetailsResponse(response);
            } else if (serviceNumber == CommonUtilities.getRouteDetails) {
                parseRouteDetailsResponse(response);
            } else if (serviceNumber == CommonUtilities.getBusList) {
                // getBusList replies are read by parseVehicleListResponse; parseGetBusListResponse
                // is not reached from here.
                parseVehicleListResponse(response);
            } else if (serviceNumber == CommonUtilities.getDriverRouteList) {
                parseRouteListResponse(response);
            } else if (serviceNumber == CommonUtilities.getConductorList) {
                parseConductorListResponse(response);
            } else if (serviceNumber == CommonUtilities.startTracking) {
                parseStartTrackingRespose(response);
            } else if (serviceNumber == CommonUtilities.getAllVehiclePosition) {
                parseAllVehicleListResponse(response);
            } else if (serviceNumber == CommonUtilities.getSelectedRouteDetails) {
                parseSelectedRouteDetails(response);
            } else if (serviceNumber ==  CommonUtilities.getDriverList) {
                parseDriverListResponse(response);
            } else if (serviceNumber == CommonUtilities.getHoliday) {
                parseHolidayListResponse(response);
            }
        } catch (Exception e) {
            // Logs the class, the method and the line number of the top stack frame, so the log
            // points at the statement that threw.
            AppLogs.setLogException("AdminController", "onResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Requests the route list of an institute; the reply comes back through onResponse to
     * parseRouteDetailsResponse. The institute ID is appended without encoding, so it must already
     * be safe to place in a URL.
     */
    public void getRouteDetails(String instituteID) {
        try {
            // The base URL is the service_url string resource. The endpoint method and every
            // argument are carried in the query string.
            String serviceURL = AppController.getContext().getResources().getString(R.string.service_url)+"List.php?method=RouteList&InstituteId="+instituteID+"&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), serviceURL, CommonUtilities.getRouteDetails, "", "post", true, null, false);
        } catch (Exception e) {
            e.printStackTrace();AppLogs.setLogException("AdminController", "getRouteDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Requests the vehicles of an institute. The reply fills the four vehicle lists through
     * parseVehicleListResponse and refreshes BusListActivity if it is open.
     */
    public void getBusList(String instituteID) {
        try {
            String serviceURL = AppController.getContext().getResources().getString(R.string.service_url)+"List.php?method=VehicleList&InstituteId="+instituteID+"&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), serviceURL, CommonUtilities.getBusList, "", "post", true, null, false);
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "getBusList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Requests the routes offered to drivers; parseRouteListResponse fills driverRouteNameList and
     * driverRouteIDList from the reply.
     */
    public void getDriverRouteList(String instituteID) {
        try {
            String serviceURL = AppController.getContext().getResources().getString(R.string.service_url)+"List.php?method=DriverRouteList&InstituteId="+instituteID+"&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), serviceURL, CommonUtilities.getDriverRouteList, "", "post", true, null, false);
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "getDriverRouteList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Requests the stops of one route. parseSelectedRouteDetails turns the reply into endpoints
     * and waypoint lists, then refreshes DriverTrackingFragment.
     */
    public void getSelectedRouteDetails(String instituteID, String routeID) {
        try {
            String serviceURL = AppController.getContext().getResources().getString(R.string.service_url)+"Vehicle.php?method=RouteStopage&InstituteId="+instituteID+"&RouteId="+ routeID+"&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), serviceURL, CommonUtilities.getSelectedRouteDetails, "", "post", true, null, false);
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "getSelectedRouteDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Uses the shared employee-list endpoint with Designation=Conductor. getDriverList calls the
     * same endpoint with Driver, so the two replies are told apart only by their service numbers.
     */
    public void getConductorList(String instituteId) {
        try {
            String serviceURL = AppController.getContext().getResources().getString(R.string.service_url)+"List.php?method=employeelist&InstituteId="+instituteId+"&Designation=Conductor&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), serviceURL, CommonUtilities.getConductorList, "", "post", true, null, false);
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "getConductorList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Requests holidays. parseHolidayListResponse expects data in the reply to be an object that
     * holds a holidays array.
     */
    public void getHolidayList(String instituteId) {
        try {
            String serviceURL = AppController.getContext().getResources().getString(R.string.service_url)+"List.php?method=HolidayList&InstituteId="+instituteId+"&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), serviceURL, CommonUtilities.getHoliday, "", "post", true, null, false);
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "getHolidayList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Same endpoint as getConductorList but with Designation=Driver. The reply fills the driver
     * lists and refreshes DriverListActivity.
     */
    public void getDriverList(String instituteId) {
        try {
            String serviceURL = AppController.getContext().getResources().getString(R.string.service_url)+"List.php?method=employeelist&InstituteId="+instituteId+"&Designation=Driver&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), serviceURL, CommonUtilities.getDriverList, "", "post", true, null, false);
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "getDriverList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Returns adminModel's cursor as it is; no rows are read here.
     */
    public Cursor getEventClassDetails() {
        return adminModel.getEventClassDetails();
    }

    public Cursor getEventSectionDetails(String classID) {
        return adminModel.getEventSectionDetails(classID);
    }

    public Cursor getSelectedEventClassSectionDetails() {  return adminModel.getSelectedEventClassSectionDetails(); }

    /**
     * Selection checks for the event class picker, answered directly by adminModel.
     */
    public boolean checkIsEventClassSelectionIsSelected(String classID) {  return adminModel.checkIsEventClassSelectionIsSelected(classID); }

    public boolean checkIsClassSectionExist() { return adminModel.checkIsClassSectionExist(); }

    public boolean checkIsEventAllClassSelectionIsSelected() {  return adminModel.checkIsEventAllClassSelectionIsSelected(); }

    /**
     * Rebuilds the stop lists and route endpoints from a RouteStopage reply, then tells
     * DriverTrackingFragment to reload. The lists are replaced before the loop. If a row fails,
     * the lists keep the stops added before it, and getFavoriteRoutes is not called.
     */
    public void parseSelectedRouteDetails(String response){
        try {
            JSONObject obj = new JSONObject(response);
            JSONArray dataArray = obj.getJSONArray("data");
            wayPointLocationArrayList = new ArrayList<>();
            wayPointNameArrayList = new ArrayList<>();
            // Cleared so that a reply with an empty data array leaves "" instead of the previous
            // route's points.
            startLatLong = "";
            endLatLong = "";
            for (int i=0; i<dataArray.length(); i++) {
                JSONObject objectInArray = dataArray.getJSONObject(i);
                // Overwritten on every pass, so when data holds several routes the points of the
                // last one remain. For example, StartPointLat 12.9 and StartPointLong 77.5 give
                // "12.9,77.5".
                startLatLong = objectInArray.getString("StartPointLat") + "," + objectInArray.getString("StartPointLong");
                endLatLong = objectInArray.getString("EndPointLat") + "," + objectInArray.getString("EndPointLong");
                // Read as a string first. An empty string means the route has no stops, while an
                // array comes back as its JSON text and is then read properly as an array below.
                String stopAges = objectInArray.getString("Stopage");
                String instituteID = CommonUtilities.loadLoginDetails(CommonUtilities.instituteID);
                ArrayList routes = new ArrayList<>();
                if(!stopAges.equalsIgnoreCase("")) {
                    JSONArray stopageArray = objectInArray.getJSONArray("Stopage");
                    for (int j=0; j<stopageArray.length(); j++) {
                        JSONObject innerObjectInArray = stopageArray.getJSONObject(j);
                        // The stop's Lat and LONG fields, the latter in upper case, are joined in
                        // the same "lat,long" form as the endpoints.
                        wayPointLocationArrayList.add(innerObjectInArray.getString("Lat")+","+innerObjectInArray.getString("LONG"));
                        wayPointNameArrayList.add(innerObjectInArray.getString("StopageName"));
                    }
                }
            }
            // Runs once, after every route has been read, so the fragment sees the complete
            // waypoint lists.
            DriverTrackingFragment.getFavoriteRoutes();
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "parseSelectedRouteDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Asks adminModel to load the subjects of one class and section, then takes references to its
     * result lists. If the model throws, the lists from the previous call stay in place.
     */
    public void getClassSubjectList(String class_id, String section_id) {
        try {
            adminModel.getSubjectDetails(class_id, section_id);
            subjectNameList = adminModel.subjectNameList;
            subjectIDList = adminModel.subjectIDList;
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "getClassSubjectList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Replaces the logged-in institute's stored classes with those in a classlist reply, then
     * refreshes the class screens. The delete runs before the reply is parsed, so a reply that
     * fails to parse leaves the table empty or partly refilled, and the refresh calls below are
     * skipped.
     */
    public void parseClassSectionResponse(String response) {
        try {
            adminModel.deleteClassTableData(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID));
            JSONObject obj = new JSONObject(response);
            JSONArray dataArray = obj.getJSONArray("data");
            for (int i=0; i<dataArray.length(); i++) {
                JSONObject objectInArray = dataArray.getJSONObject(i);
                String Class_Id = objectInArray.getString("ClassId");
                // Trimmed, with each single quote doubled as in SQL string literals. For example,
                // "St. Mary's" becomes "St. Mary''s"; Section below gets the same treatment.
                String Class = objectInArray.getString("Class").trim().replaceAll("'", "''");
                String Section_Id = objectInArray.getString("SectionId");
                String Section = objectInArray.getString("Section").trim().replaceAll("'", "''");
                String Stream_Id = objectInArray.getString("StreamId");
                String Stream = objectInArray.getString("Stream");
                String totalStudents = objectInArray.getString("totalStudents");
                String lastUpdatedOn = objectInArray.getString("ClassLastUpdatedOn");
                String instituteID = CommonUtilities.loadLoginDetails(CommonUtilities.instituteID);
                // Details is either "" when the class has no teachers, or an array of objects that
                // each carry a Teacher field.
                String Details = objectInArray.getString("Details");
                ArrayList<String> teacherList = new ArrayList<>();
                if(!Details.equalsIgnoreCase("")) {
                    JSONArray teacherArray = objectInArray.getJSONArray("Details");
                    for (int j=0; j<teacherArray.length(); j++) {
                        JSONObject teacherObject = teacherArray.getJSONObject(j);
                        teacherList.add(teacherObject.getString("Teacher").replaceAll("'", "''"));
                    }
                }
                // The teacher names are flattened with list toString and bracket stripping: names
                // A and B give "[A, B]" and then "A, B", and an empty list gives "". A non-numeric
                // institute ID makes parseInt throw, which ends the loop at that row.
                adminModel.insertClassDetailsData(Class_Id, Class, Section_Id, Section, teacherList.toString().replaceAll("\\[","").replaceAll("\\]",""), lastUpdatedOn, "01/01/1900", Integer.parseInt(instituteID), Stream_Id, Stream, totalStudents);
            }
            // ClassSectionListActivity is refreshed only while an instance exists, but
            // AdminClassListFragment is refreshed every time.
            if(ClassSectionListActivity.class_instance != null) {
                ClassSectionListActivity.updateClassList();
            }
            AdminClassListFragment.updateClassList();
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "parseClassSectionResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Loads class_student_list.json from the app's assets and reads the array in its response
     * string into classStudentList. Nothing here comes from the network, and onResponse never
     * calls this method.
     */
    public void parseClassStudentDetailsResponse() {
        try {
            classStudentList = new ArrayList<>();
            String jsonResp = CommonUtilities.loadJSONFromAsset("class_student_list.json");
            JSONObject obj = new JSONObject(jsonResp);
            String dataObject = obj.getString("response");
            // The string is walked with Jackson's streaming parser. The first nextToken moves onto
            // START_ARRAY, each outer pass consumes one START_OBJECT, and each inner pass reads
            // one field name and its value.
            InputStream is = new ByteArrayInputStream(dataObject.getBytes());
            JsonParser jp = sJsonFactory.createJsonParser(is);
            jp.nextToken();
            // The loop ends at the array's closing bracket, so an empty array [] gives an empty
            // classStudentList.
            while (jp.nextToken() != JsonToken.END_ARRAY) {
                Map map = new HashMap();
                while(jp.nextToken() != JsonToken.END_OBJECT){
                    String fieldName = jp.getCurrentName();
                    jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY
                    // A nested object is flattened one level deep, with each of its keys prefixed
                    // by user. For example, {"id":"7","user":{"name":"Ann"}} gives id -> "7" and
                    // user.name -> "Ann". Any other value, numbers included, is stored as its
                    // text.
                    if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                        while(jp.nextToken() != JsonToken.END_OBJECT){
                            String subFieldName = jp.getCurrentName();
                            jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY
                            String prefixedFieldName = "user." + subFieldName;
                            map.put(prefixedFieldName, jp.getText());
                        }
                    }else{
                        map.put(fieldName,jp.getText());
                    }
                }
                // A new map is made for every object, so rows never share state.
                classStudentList.add(map);
            }
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "parseClassStudentDetailsResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Resets the three class lists, asks adminModel to load the institute's classes, then adopts
     * the model's lists. The resets mean that a failure inside the model leaves empty lists rather
     * than the previous data.
     */
    public void getClassDetails(String instituteID) {
        try {
            classNameList = new ArrayList<>();
            classSectionStreamList = new ArrayList<>();
            classDetailsGetterSetterArrayList = new ArrayList<>();
            adminModel.getClassDetails(instituteID);
            classDetailsGetterSetterArrayList = adminModel.classDetailsGetterSetterArrayList;
            classNameList = adminModel.classNameList;
            classSectionStreamList = adminModel.classSectionStreamList;
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "getClassDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Stores each route from a RouteList reply in adminModel unless its RouteId is already stored,
     * then refreshes RoutesActivity if it is open. A missing field or a non-numeric ID throws and
     * stops the loop. Rows inserted before the failure stay, and the refresh is skipped.
     */
    public void parseRouteDetailsResponse(String response) {
        try {
            teacherScheduleMapList = new ArrayList<>();
            JSONObject jsonResponse = new JSONObject(response);
            // getString returns an array's JSON text, which the streaming parser below walks
            // object by object, using the same flattening as parseClassStudentDetailsResponse.
            String data = jsonResponse.getString("data");
            InputStream is = new ByteArrayInputStream(data.getBytes());
            JsonParser jp = sJsonFactory.createJsonParser(is);
            jp.nextToken();
            while (jp.nextToken() != JsonToken.END_ARRAY) {
                Map map = new HashMap();
                while(jp.nextToken() != JsonToken.END_OBJECT){
                    String fieldName = jp.getCurrentName();
                    jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY
                    if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                        while(jp.nextToken() != JsonToken.END_OBJECT){
                            String subFieldName = jp.getCurrentName();
                            jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY
                            String prefixedFieldName = "user." + subFieldName;
                            map.put(prefixedFieldName, jp.getText());
                        }
                    }else{
                        map.put(fieldName,jp.getText());
                    }
                }
                // Checked first so that a repeated RouteList reply does not insert the same route
                // twice. A route that is already stored keeps its existing row.
                if(!isRouteExist(map.get("RouteId").toString())) {
                    // Endpoints are joined as "lat,long" strings. Name, description and address
                    // fields are trimmed and have single quotes doubled. IDs and seating capacity
                    // go through parseInt, and the institute ID comes from the saved login
                    // details.
                    adminModel.insertRouteDetails(Integer.parseInt(map.get("RouteId").toString()), map.get("Route").toString().trim().replaceAll("'", "''"), "", map.get("StartPointLat").toString() + "," + map.get("StartPointLong").toString(), map.get("EndPointLat").toString() + "," + map.get("EndPointLong").toString(), map.get("RouteWayPointsLatLong").toString(), map.get("RouteWayPointsNames").toString(), map.get("RouteWayTiming").toString(), Integer.parseInt(map.get("VehicleId").toString()), map.get("VehicleRegNo").toString(), map.get("VehicleName").toString().trim().replaceAll("'", "''"), map.get("VehicleType").toString(), Integer.parseInt(map.get("SeatingCapacity").toString()), map.get("Description").toString().replaceAll("'", "''"), Integer.parseInt(map.get("ConductorId").toString()), map.get("conductorName").toString().trim().replaceAll("'", "''"), map.get("conductorContactNo").toString(), map.get("conductorImage").toString(), map.get("conductorAddress").toString().trim().replaceAll("'", "''"), 0, Integer.parseInt(CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)), map.get("StartPoint").toString(), map.get("EndPoint").toString(), map.get("DriverId").toString(), map.get("driverName").toString().trim().replaceAll("'", "''"), map.get("driverImage").toString(), map.get("driverAddress").toString().trim().replaceAll("'", "''"), map.get("driverContactNo").toString(), map.get("StartTime").toString(), map.get("EndTime").toString());
                }
            }
            // The bus page fetches the routes too, when no route list is open.
            if (RoutesActivity.class_instance != null) {
                RoutesActivity.updateRouteDetailsList();
            }
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "parseRouteDetailsResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void parseTeacherListResponse(String response) {

    }

    /**
     * Posts the institute, section, class and date to get_homework_by_class_section, tagging the
     * request with getStudentAndClassHomework. A failure while building or posting is printed
     * rather than sent to AppLogs.
     */
    public void getAvailableTeachers(String instituteID, String sectionID, String classID, String date) {
        try {
            // The date is appended without encoding, so it must not contain spaces or other
            // characters that need escaping in a URL.
            String serviceURL = AppController.getContext().getResources().getString(R.string.service_url)+"get_homework_by_class_section?InstituteID=" + instituteID + "&SectionID=" + sectionID + "&ClassID=" + classID + "&HomeworkDate=" + date;
            httpRequestToResponse.hTTPPost(AppController.getContext(), serviceURL, CommonUtilities.getStudentAndClassHomework, "", "post", true, null, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports that a trip has started. The reply goes to parseStartTrackingRespose, which saves
     * the returned data. Only startTime is URL-encoded, since a time string can hold spaces and
     * colons; the IDs are sent as given.
     */
    public void startTracking(String instituteID, String vehicleID, String startTime, String driverID, String conductorID, String routeID) {
        try {
            String serviceURL = AppController.getContext().getResources().getString(R.string.service_url)+"DML.php?method=StartTracking&SecurityToeken=T001&InstituteId="+instituteID+"&VehicleId="+vehicleID+"&DriverId="+driverID+"&ConductorId="+conductorID+"&RouteId="+routeID+"&StartTime="+EncodeURL.encode(startTime)+"&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), serviceURL, CommonUtilities.startTracking, "", "post", true, null, false);
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "startTracking", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Reports that the trip with trackID has ended. The reply is tagged stopTracking, which
     * onResponse does not read.
     */
    public void stopTracking(String instituteID, String trackID, String endTime) {
        try {
            String serviceURL = AppController.getContext().getResources().getString(R.string.service_url)+"DML.php?method=StopTracking&SecurityToeken=T001&InstituteId="+instituteID+"&TrackId="+trackID+"&StartTime="+EncodeURL.encode(endTime)+"&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), serviceURL, CommonUtilities.stopTracking, "", "post", true, null, false);
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "stopTracking", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Sends one tracked position for trackId, then appends a line to the log file. The log line is
     * written right after hTTPPost is called, not when a reply arrives.
     */
    public void addTrackPoints(String instituteId, String trackId, String time, String latitude, String longitude, String geocode, String locationTime, String altitude, String provider, String accuracy, String batteryLevel) {
        try {
            // Geocode and the location time are URL-encoded because they can hold spaces and
            // punctuation. LocationTime is filled from CommonUtilities.getCurrentDateTime() when
            // the URL is built. Latitude, longitude, altitude, accuracy, provider and battery
            // level are sent as given.
            String serviceURL = AppController.getContext().getResources().getString(R.string.service_url)+"DML.php?method=AddTrackedPoint&SecurityToeken=T001&InstituteId="+instituteId +"&TrackingId="+trackId +"&Lat="+latitude +"&LONG="+longitude+"&Altitude="+altitude+"&GeoCode="+EncodeURL.encode(geocode) +"&LocationTime="+EncodeURL.encode(CommonUtilities.getCurrentDateTime())+"&Accuracy="+accuracy +"&Provider="+provider+"&BatteryLevel="+batteryLevel+"&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), serviceURL, CommonUtilities.addTrackoints, "", "post", true, null, false);
            Calendar c = Calendar.getInstance();
            // A new formatter is made on each call. With its zone set to UTC, the stamp shows a
            // two-digit day, short month name, four-digit year and 24-hour time in UTC, whatever
            // the device's time zone.
            SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            CommonUtilities.writeLogDataIntoFile("location sent at " + df.format(c.getTime()));
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "addTrackPoints", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Requests the class list and sends the time stored in the model as ClassLastUpdatedOn,
     * URL-encoded. parseClassSectionResponse then rewrites the local class table from the reply.
     */
    public void getAllClasses(String instituteID) {
        try {
            String serviceURL = AppController.getContext().getResources().getString(R.string.service_url)+"List.php?method=classlist&InstituteId="+instituteID+"&ClassLastUpdatedOn="+EncodeURL.encode(adminModel.getClassLastUpdatedOnTime())+"&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), serviceURL, CommonUtilities.getAllClasses, "", "post", true, null, false);
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "getAllClasses", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * The favourite flags of routes live in adminModel. This method and the next two only forward
     * to it.
     */
    public int getRouteISFavoriteStatus(String route_id) {
        return adminModel.getRouteISFavoriteStatus(route_id);
    }

    public void updateRouteFavoriteStatus(Integer routerID,String isFavoriteStatus) {
        adminModel.updateRouteFavoriteStatus(routerID, isFavoriteStatus);
    }

    public void updateAllRouteUnFavoriteStatus(Integer instituteID) {
        adminModel.updateAllRouteUnFavoriteStatus(instituteID);
    }

    /**
     * Overload of getRouteDetails: this Integer version returns stored routes from adminModel,
     * while the String version above sends a network request.
     */
    public Cursor getRouteDetails(Integer instituteID) {
        return adminModel.getRouteDetails(instituteID);
    }

    /**
     * Requests subjects and sends the model's SubjectLastUpdatedOn time, URL-encoded. The reply is
     * inserted row by row by parseAllSubjectDetailsResponse.
     */
    public void getAllSubjects(String instituteID) {
        try {
            String serviceURL = AppController.getContext().getResources().getString(R.string.service_url)+"List.php?method=ClassSubjectList&InstituteId="+instituteID+"&SubjectLastUpdatedOn="+EncodeURL.encode(adminModel.getSubjectLastUpdatedOnTime())+"&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), serviceURL, CommonUtilities.getAllSubjects, "", "post", true, null, false);
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "getAllSubjects", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Saves the data string of a StartTracking reply through SaveLocationStartStatusPreferences,
     * passing along the locationStatus value it has just loaded. Package-private, unlike the other
     * parsers, and reached only through onResponse.
     */
    void parseStartTrackingRespose(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            String data = obj.getString("data");
            CommonUtilities.SaveLocationStartStatusPreferences(CommonUtilities.LoadLocationStartStatusPreferences(AppController.getContext(), CommonUtilities.locationStatus), AppController.getContext(), data);
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "parseStartTrackingRespose", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Returns the same value that getAllSubjects sends as SubjectLastUpdatedOn.
     */
    public String getSubjectLastUpdatedOnTime() {
        return adminModel.getSubjectLastUpdatedOnTime();
    }

    /**
     * Inserts every subject object from a ClassSubjectList reply into adminModel, then refreshes
     * SubjectListActivity if it is open. A missing field or a non-numeric ID throws at that row.
     * Earlier rows stay inserted, and the refresh is skipped.
     */
    public void parseAllSubjectDetailsResponse(String response) {
        try {
            JSONObject jsonResponse = new JSONObject(response);
            String data = jsonResponse.getString("data");
            InputStream is = new ByteArrayInputStream(data.getBytes());
            JsonParser jp = sJsonFactory.createJsonParser(is);
            jp.nextToken();
            while (jp.nextToken() != JsonToken.END_ARRAY) {
                Map map = new HashMap();
                while(jp.nextToken() != JsonToken.END_OBJECT){
                    String fieldName = jp.getCurrentName();
                    jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY
                    if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                        while(jp.nextToken() != JsonToken.END_OBJECT){
                            String subFieldName = jp.getCurrentName();
                            jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY
                            String prefixedFieldName = "user." + subFieldName;
                            map.put(prefixedFieldName, jp.getText());
                        }
                    }else{
                        map.put(fieldName,jp.getText());
                    }
                }
                // Four IDs are parsed as ints, and the names are trimmed and quote-doubled.
                // InstituteId is taken from each row here, not from the login details.
                adminModel.insertSubjectDetails(Integer.parseInt(map.get("SubjectId").toString()), map.get("Subject").toString().trim().replaceAll("'", "''"), Integer.parseInt(map.get("ClassId").toString()), map.get("Class").toString().trim().replaceAll("'", "''"), Integer.parseInt(map.get("SectionId").toString()), map.get("Section").toString().trim().replaceAll("'", "''"), map.get("SubjectLastUpdatedOn").toString(), Integer.parseInt(map.get("InstituteId").toString()));
            }

            if(SubjectListActivity.class_instance != null) {
                SubjectListActivity.updateSubjectList();
            }
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "parseAllSubjectDetailsResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Rebuilds the four vehicle lists from a VehicleList reply, then refreshes BusListActivity if
     * it is open. The lists are replaced before parsing, so a failure midway leaves only the
     * vehicles read so far.
     */
    public void parseVehicleListResponse(String response) {
        try {
            vehicleIDList = new ArrayList<>();
            vehicleNameList = new ArrayList<>();
            vehicleRegistrationNumberList = new ArrayList<>();
            vehicleTypeList = new ArrayList<>();
            JSONObject jsonResponse = new JSONObject(response);
            String data = jsonResponse.getString("data");
            InputStream is = new ByteArrayInputStream(data.getBytes());
            JsonParser jp = sJsonFactory.createJsonParser(is);
            jp.nextToken();
            while (jp.nextToken() != JsonToken.END_ARRAY) {
                Map map = new HashMap();
                while(jp.nextToken() != JsonToken.END_OBJECT){
                    String fieldName = jp.getCurrentName();
                    jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY
                    if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                        while(jp.nextToken() != JsonToken.END_OBJECT){
                            String subFieldName = jp.getCurrentName();
                            jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY
                            String prefixedFieldName = "user." + subFieldName;
                            map.put(prefixedFieldName, jp.getText());
                        }
                    }else{
                        map.put(fieldName,jp.getText());
                    }
                }
                // All four appends happen only after the whole object is read, so a missing key
                // throws before any of these lists grows and index alignment holds for the rows
                // already added.
                vehicleTypeList.add(map.get("VehicleType").toString());
                vehicleNameList.add(map.get("VehicleName").toString().trim().replaceAll("'", "''"));
                vehicleIDList.add(map.get("VehicleId").toString());
                vehicleRegistrationNumberList.add(map.get("VehicleRegNo").toString());
            }

            if(BusListActivity.class_instance != null) {
                BusListActivity.updateBusList();
            }
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "parseVehicleListResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Rebuilds the driver route lists from a DriverRouteList reply. The name key is routeName, in
     * lower camel case, while the ID key is RouteId.
     */
    public void parseRouteListResponse(String response) {
        try {
            driverRouteIDList = new ArrayList<>();
            driverRouteNameList = new ArrayList<>();
            JSONObject jsonResponse = new JSONObject(response);
            String data = jsonResponse.getString("data");
            InputStream is = new ByteArrayInputStream(data.getBytes());
            JsonParser jp = sJsonFactory.createJsonParser(is);
            jp.nextToken();
            while (jp.nextToken() != JsonToken.END_ARRAY) {
                Map map = new HashMap();
                while(jp.nextToken() != JsonToken.END_OBJECT){
                    String fieldName = jp.getCurrentName();
                    jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY
                    if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                        while(jp.nextToken() != JsonToken.END_OBJECT){
                            String subFieldName = jp.getCurrentName();
                            jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY
                            String prefixedFieldName = "user." + subFieldName;
                            map.put(prefixedFieldName, jp.getText());
                        }
                    }else{
                        map.put(fieldName,jp.getText());
                    }
                }
                driverRouteNameList.add(map.get("routeName").toString());
                driverRouteIDList.add(map.get("RouteId").toString());
            }
            // Refreshes only while the route list screen exists.
            if(DriverRouteListActivity.class_instance != null) {
                DriverRouteListActivity.updateDriverRouteList();
            }
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "parseRouteListResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Reads Id, NAME and PhotoUrl from each employee row into the conductor lists. The lists are
     * reset first, so a failure midway leaves only the rows before it and skips the screen
     * refresh.
     */
    public void parseConductorListResponse(String response) {
        try {
            conductorIDList = new ArrayList<>();
            conductorNameList = new ArrayList<>();
            conductorImageList = new ArrayList<>();
            JSONObject jsonResponse = new JSONObject(response);
            String data = jsonResponse.getString("data");
            InputStream is = new ByteArrayInputStream(data.getBytes());
            JsonParser jp = sJsonFactory.createJsonParser(is);
            jp.nextToken();
            while (jp.nextToken() != JsonToken.END_ARRAY) {
                Map map = new HashMap();
                while(jp.nextToken() != JsonToken.END_OBJECT){
                    String fieldName = jp.getCurrentName();
                    jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY
                    if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                        while(jp.nextToken() != JsonToken.END_OBJECT){
                            String subFieldName = jp.getCurrentName();
                            jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY
                            String prefixedFieldName = "user." + subFieldName;
                            map.put(prefixedFieldName, jp.getText());
                        }
                    }else{
                        map.put(fieldName,jp.getText());
                    }
                }
                conductorIDList.add(map.get("Id").toString());
                conductorNameList.add(map.get("NAME").toString());
                conductorImageList.add(map.get("PhotoUrl").toString());
            }
            if(DriverConductorListActivity.class_instance != null) {
                DriverConductorListActivity.updateDriverConductorList();
            }
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "parseConductorListResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Same parsing as parseConductorListResponse, but for the driver lists. DriverListActivity is
     * refreshed through its updateDriverConductorList method.
     */
    public void parseDriverListResponse(String response) {
        try {
            driverIDList = new ArrayList<>();
            driverNameList = new ArrayList<>();
            driverImageList = new ArrayList<>();
            JSONObject jsonResponse = new JSONObject(response);
            String data = jsonResponse.getString("data");
            InputStream is = new ByteArrayInputStream(data.getBytes());
            JsonParser jp = sJsonFactory.createJsonParser(is);
            jp.nextToken();
            while (jp.nextToken() != JsonToken.END_ARRAY) {
                Map map = new HashMap();
                while(jp.nextToken() != JsonToken.END_OBJECT){
                    String fieldName = jp.getCurrentName();
                    jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY
                    if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                        while(jp.nextToken() != JsonToken.END_OBJECT){
                            String subFieldName = jp.getCurrentName();
                            jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY
                            String prefixedFieldName = "user." + subFieldName;
                            map.put(prefixedFieldName, jp.getText());
                        }
                    }else{
                        map.put(fieldName,jp.getText());
                    }
                }
                driverIDList.add(map.get("Id").toString());
                driverNameList.add(map.get("NAME").toString());
                driverImageList.add(map.get("PhotoUrl").toString());
            }
            if(DriverListActivity.class_instance != null) {
                DriverListActivity.updateDriverConductorList();
            }
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "parseDriverListResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Here data is an object and the array sits under its holidays key. getJSONObject throws if
     * data is a string or an array, which leaves the new, empty holiday list in place.
     */
    public void parseHolidayListResponse(String response) {
        try {
            holidayListGetterSetterArrayList = new ArrayList<>();
            JSONObject jsonResponse = new JSONObject(response);
            JSONObject dataObject = jsonResponse.getJSONObject("data");
            String data = dataObject.getString("holidays");
            InputStream is = new ByteArrayInputStream(data.getBytes());
            JsonParser jp = sJsonFactory.createJsonParser(is);
            jp.nextToken();
            while (jp.nextToken() != JsonToken.END_ARRAY) {
                Map map = new HashMap();
                while(jp.nextToken() != JsonToken.END_OBJECT){
                    String fieldName = jp.getCurrentName();
                    jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY
                    if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                        while(jp.nextToken() != JsonToken.END_OBJECT){
                            String subFieldName = jp.getCurrentName();
                            jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY
                            String prefixedFieldName = "user." + subFieldName;
                            map.put(prefixedFieldName, jp.getText());
                        }
                    }else{
                        map.put(fieldName,jp.getText());
                    }
                }
                // Each holiday is built with its name first and its date second.
                holidayListGetterSetterArrayList.add(new HolidayListGetterSetter(map.get("holidayName").toString(),map.get("holidayDate").toString()));
            }
                // Called once, after every holiday has been read.
                HolidayListActivity.updateHolidayList();
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "parseHolidayListResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Rebuilds all seventeen per-vehicle lists from an AllBus_LastTrackedLocation reply, then
     * tells BusTrackingFragment to redraw. The lists are replaced with new objects at the start,
     * so a reader still holding an old list keeps the old data.
     */
    public void parseAllVehicleListResponse(String response) {
        try {
            vehicleDriverNameList = new ArrayList<>();
            vehicleDriverImageList = new ArrayList<>();
            vehicleDriverPhoneNumberList = new ArrayList<>();
            vehicleConductorImageList = new ArrayList<>();
            vehicleConductorNameList = new ArrayList<>();
            vehicleConductorPhoneNumberList = new ArrayList<>();
            allVehicleNameList = new ArrayList<>();
            allVehicleIDLIst = new ArrayList<>();
            allVehicleRegistrationNumberList = new ArrayList<>();
            vehicleRouteNameList = new ArrayList<>();
            vehicleLatitudeList = new ArrayList<>();
            vehicleLongitudeList = new ArrayList<>();
            vehicleTrackTimeList = new ArrayList<>();
            vehicleTrackingIDList = new ArrayList<>();
            vehicleRouteIDList = new ArrayList<>();
            vehicleRouteStartAddressList = new ArrayList<>();
            vehicleRouteEndAddressList = new ArrayList<>();
            JSONObject jsonResponse = new JSONObject(response);
            String data = jsonResponse.getString("data");
            InputStream is = new ByteArrayInputStream(data.getBytes());
            JsonParser jp = sJsonFactory.createJsonParser(is);
            jp.nextToken();
            while (jp.nextToken() != JsonToken.END_ARRAY) {
                Map map = new HashMap();
                while(jp.nextToken() != JsonToken.END_OBJECT){
                    String fieldName = jp.getCurrentName();
                    jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY
                    if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                        while(jp.nextToken() != JsonToken.END_OBJECT){
                            String subFieldName = jp.getCurrentName();
                            jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY
                            String prefixedFieldName = "user." + subFieldName;
                            map.put(prefixedFieldName, jp.getText());
                        }
                    }else{
                        map.put(fieldName,jp.getText());
                    }
                }
                // Each key is read before the next append. If a later key such as RouteId is
                // missing, the lists filled earlier in this row are one entry longer than the
                // rest, and the redraw is skipped.
                vehicleDriverNameList.add(map.get("DriverName").toString());
                vehicleDriverImageList.add(map.get("DriverImage").toString());
                vehicleDriverPhoneNumberList.add(map.get("DriverContactNumber").toString());
                vehicleConductorImageList.add(map.get("ConductorImage").toString());
                vehicleConductorNameList.add(map.get("ConductorName").toString());
                vehicleConductorPhoneNumberList.add(map.get("ConductorContactNumber").toString());
                allVehicleNameList.add(map.get("VehicleName").toString());
                allVehicleRegistrationNumberList.add("-");
                vehicleRouteNameList.add(map.get("Route").toString());
                vehicleLatitudeList.add(map.get("Lat").toString());
                vehicleLongitudeList.add(map.get("Long").toString());
                vehicleTrackTimeList.add(map.get("LocationTime").toString());
                vehicleTrackingIDList.add(map.get("TrackingId").toString());
                vehicleRouteIDList.add(map.get("RouteId").toString());
                vehicleRouteStartAddressList.add(map.get("StartPoint").toString());
                vehicleRouteEndAddressList.add(map.get("EndPoint").toString());
                allVehicleIDLIst.add(map.get("VehicleId").toString());
            }

            // Runs after every list is full, so the map can draw each vehicle from one index
            // across all the lists.
            BusTrackingFragment.updateBusDetailsOnGoogleMap();

        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "parseAllVehicleListResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Clears the last position, asks adminModel to look it up for the vehicle, then copies the
     * result. If the model throws, both fields stay "" instead of holding another vehicle's
     * position.
     */
    public void getVehicleLastLocationDetails(String vehicleId) {
        try {
            lastLatitude = "";
            lastLongitude = "";
            adminModel.getVehicleLastLocationDetails(vehicleId);
            lastLatitude = adminModel.lastLatitude;
            lastLongitude = adminModel.lastLongitude;
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "getVehicleLastLocationDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Forwards the vehicle's latest position and driver to adminModel. Exceptions are logged, not
     * thrown.
     */
    public void insertVehicleLAstLocationDetails(Integer vehicleId, String latitude, String longitude, Integer driverId) {
        try {
            adminModel.insertVehicleLAstLocationDetails(vehicleId, latitude, longitude, driverId);
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "insertVehicleLAstLocationDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Clears the stored last positions through adminModel and logs any failure.
     */
    public void deleteVehicleLastLocationDetails() {
        try {
            adminModel.deleteVehicleLastLocation();
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "deleteVehicleLastLocationDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Cursor over the stored route that has the given ID, straight from adminModel.
     */
    public Cursor getRouteDetailsCorrespondingRouteID(String routeID) {
        return adminModel.getRouteDetailsCorrespondingRouteID(routeID);
    }

    /**
     * Requests the institute profile, which parseSchoolProfile keeps as one JSONObject. A failure
     * while building or posting is only printed; the nested catch is reached only if printing
     * itself throws.
     */
    public void getSchoolProfile(String instituteID) {
        try {
            String serviceURL = AppController.getContext().getResources().getString(R.string.service_url)+"Profile.php?method=InstituteProfile&InstituteId="+instituteID+"&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), serviceURL, CommonUtilities.getSchoolProfile, "", "post", true, null, false);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            }catch (Exception e1){
                AppLogs.setLogException("AdminController", "getSchoolProfile", String.valueOf(e1.getStackTrace()[0].getLineNumber()), e1);
            }

        }
    }

    /**
     * Requests the last tracked position of every bus in the institute. The reply fills the
     * per-vehicle lists through parseAllVehicleListResponse and then redraws the map.
     */
    public void getAllVehicle(String instituteID) {
        try {
            String serviceURL = AppController.getContext().getResources().getString(R.string.service_url)+"Vehicle.php?method=AllBus_LastTrackedLocation&InstituteId="+instituteID+"&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), serviceURL, CommonUtilities.getAllVehiclePosition, "", "post", true, null, false);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            }catch (Exception e1){
                AppLogs.setLogException("AdminController", "getAllVehicle", String.valueOf(e1.getStackTrace()[0].getLineNumber()), e1);
            }
        }
    }

    /**
     * Keeps the reply as one JSONObject. onResponse does not call it, and invalid JSON leaves the
     * previous object in place.
     */
    public void parseTeacherActivity(String response) {
        try {
            teacherActivityJsonObject = new JSONObject(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the whole profile reply. A parse failure is logged and leaves the previous object, or
     * null, in place.
     */
    public void parseSchoolProfile(String response) {
        try {
            schoolProfileJsonObject = new JSONObject(response);
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "parseSchoolProfile", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Event class and section selection flags are stored in adminModel. This method and the three
     * after it forward to it and log any exception instead of throwing.
     */
    public void updateEventClassSectionIsSelected(Integer isSelected, String classId, String sectionId) {
        try {
            adminModel.updateEventClassSectionIsSelected(isSelected, classId, sectionId);
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "updateEventClassSectionIsSelected", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void updateEventAllClassSectionUnSelected() {
        try {
            adminModel.updateEventAllClassSectionUnSelected();
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "updateEventAllClassSectionUnSelected", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void updateEventClassIsSelected(Integer classID, String isSelect) {
        try {
            adminModel.updateEventClassIsSelected(classID, isSelect);
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "updateEventClassIsSelected", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public void updateEventAllClassIsSelected(Integer clasID) {
        try {
            adminModel.updateEventAllClassIsSelected(clasID);
        } catch (Exception e) {
            AppLogs.setLogException("AdminController", "updateEventAllClassIsSelected", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Builds bus ID and name lists from a vehicle reply. onResponse sends getBusList replies to
     * parseVehicleListResponse, so this runs only when it is called directly. Errors are printed,
     * and the lists reset at the start keep whatever rows were added before the failure.
     */
    public void parseGetBusListResponse(String response) {
        try {
            busIDist = new ArrayList<>();
            busNameList = new ArrayList<>();
            try {
                JSONObject jsonResponse = new JSONObject(response);
                String data = jsonResponse.getString("data");
                InputStream is = new ByteArrayInputStream(data.getBytes());
                JsonParser jp = sJsonFactory.createJsonParser(is);
                jp.nextToken();
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    Map map = new HashMap();
                    while(jp.nextToken() != JsonToken.END_OBJECT){
                        String fieldName = jp.getCurrentName();
                        jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY
                        if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                            while(jp.nextToken() != JsonToken.END_OBJECT){
                                String subFieldName = jp.getCurrentName();
                                jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY
                                String prefixedFieldName = "user." + subFieldName;
                                map.put(prefixedFieldName, jp.getText());
                            }
                        }else{
                            map.put(fieldName,jp.getText());
                        }
                    }
                    busIDist.add(map.get("VehicleId").toString());
                    busNameList.add(map.get("VehicleName").toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Existence checks on the local tables, answered by adminModel.
     */
    public boolean checkSubjectListExist() {
        return adminModel.checkSubjectListExist();
    }

    public boolean checkTeacherListExist() {
        return adminModel.checkTeacherListExist();
    }

    public boolean checkClassListExist() {
        return adminModel.checkClassListExist();
    }

    /**
     * Used by parseRouteDetailsResponse to skip routes that are already stored.
     */
    public boolean isRouteExist(String routerID) {
        return adminModel.isRouteExist(routerID);
    }

    /**
     * Fetches the institute's birthdays for dateSelected into static lists on AdminActivity or
     * TeacherActivity. It uses its own Volley GET and listener instead of onResponse, so no
     * service number is involved.
     */
    public void getInstituteBirthdayList(String dateSelected, final String type) {
        try {
            // A type of "Admin", in any letter case, targets AdminActivity's lists; any other
            // value targets TeacherActivity's. The lists are replaced before the request is sent,
            // so that screen sees empty lists until the reply is parsed.
            if(type.equalsIgnoreCase("Admin")) {
                AdminActivity.instituteBirthdayStudentListGetterSetterArrayList = new ArrayList<>();
                AdminActivity.instituteBirthdayStaffListGetterSetterArrayList = new ArrayList<>();
                AdminActivity.instituteBirthdayListGetterSetterArrayList = new ArrayList<>();
            } else {
                TeacherActivity.instituteBirthdayStudentListGetterSetterArrayList = new ArrayList<>();
                TeacherActivity.instituteBirthdayStaffListGetterSetterArrayList = new ArrayList<>();
                TeacherActivity.instituteBirthdayListGetterSetterArrayList = new ArrayList<>();
            }
            // The institute comes from the saved login details. dateSelected is appended without
            // encoding, so it must be URL-safe.
            String url = AppController.getContext().getResources().getString(R.string.service_url)+"List.php?method=instituteBirthdayList&InstituteId="+
                    CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)+"&date="+dateSelected+"&otherOptions=&profileId=";
            System.out.println(url);
            // The app's shared request queue is used.
            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
            // The listener runs when the reply arrives, after this method has returned.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // Rows are read only when Result equals "true" in any letter case. Any
                        // other result leaves the lists empty.
                        if (obj.getString("Result").equalsIgnoreCase("true")) {
                            String data = obj.getString("data");
                            InputStream is = new ByteArrayInputStream(data.getBytes());
                            JsonParser jp = sJsonFactory.createJsonParser(is);
                            jp.nextToken();
                            while (jp.nextToken() != JsonToken.END_ARRAY) {
                                Map map = new HashMap();
                                while (jp.nextToken() != JsonToken.END_OBJECT) {
                                    String fieldName = jp.getCurrentName();
                                    jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY
                                    if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                                        while (jp.nextToken() != JsonToken.END_OBJECT) {
                                            String subFieldName = jp.getCurrentName();
                                            jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY
                                            String prefixedFieldName = "user." + subFieldName;
                                            map.put(prefixedFieldName, jp.getText());
                                        }
                                    } else {
                                        map.put(fieldName, jp.getText());
                                    }
                                }
                                // Each row goes into the combined list and into exactly one of the
                                // student or staff lists, chosen by Designation. For example,
                                // "student" lands in the student list and "Teacher" in the staff
                                // list. The else branch does the same for TeacherActivity.
                                if(type.equalsIgnoreCase("Admin")) {
                                    AdminActivity.instituteBirthdayListGetterSetterArrayList.add(new InstituteBirthdayListGetterSetter(map.get("name").toString(), map.get("photoUrl").toString(), map.get("email").toString(), map.get("mobileNo").toString(), map.get("Class").toString(), map.get("Section").toString(), map.get("Stream").toString(), map.get("Designation").toString()));
                                    if(map.get("Designation").toString().equalsIgnoreCase("Student")) {
                                        AdminActivity.instituteBirthdayStudentListGetterSetterArrayList.add(new InstituteBirthdayStudentListGetterSetter(map.get("name").toString(), map.get("photoUrl").toString(), map.get("email").toString(), map.get("mobileNo").toString(), map.get("Class").toString(), map.get("Section").toString(), map.get("Stream").toString()));
                                    } else {
                                        AdminActivity.instituteBirthdayStaffListGetterSetterArrayList.add(new InstituteBirthdayStaffListGetterSetter(map.get("name").toString(), map.get("photoUrl").toString(), map.get("email").toString(), map.get("mobileNo").toString()));
                                    }
                                } else {
                                    TeacherActivity.instituteBirthdayListGetterSetterArrayList.add(new InstituteBirthdayListGetterSetter(map.get("name").toString(), map.get("photoUrl").toString(), map.get("email").toString(), map.get("mobileNo").toString(), map.get("Class").toString(), map.get("Section").toString(), map.get("Stream").toString(), map.get("Designation").toString()));
                                    if(map.get("Designation").toString().equalsIgnoreCase("Student")) {
                                        TeacherActivity.instituteBirthdayStudentListGetterSetterArrayList.add(new InstituteBirthdayStudentListGetterSetter(map.get("name").toString(), map.get("photoUrl").toString(), map.get("email").toString(), map.get("mobileNo").toString(), map.get("Class").toString(), map.get("Section").toString(), map.get("Stream").toString()));
                                    } else {
                                        TeacherActivity.instituteBirthdayStaffListGetterSetterArrayList.add(new InstituteBirthdayStaffListGetterSetter(map.get("name").toString(), map.get("photoUrl").toString(), map.get("email").toString(), map.get("mobileNo").toString()));
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A missing key stops the parse at that row. The rows read before it stay
                        // in the lists.
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network errors are only printed, so the lists stay empty.
                    try {
                        error.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            int socketTimeout = 30000; // 30 seconds
            // Each attempt may wait 30000 ms; the retry count and backoff multiplier are Volley's
            // defaults.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            stringRequest.setRetryPolicy(policy);
            // Adding the request to the queue starts it. The reply is handled later by the
            // listener above.
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
