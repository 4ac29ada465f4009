package com.dornetec.controllers;
import android.database.Cursor;
import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.EncodeURL;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.gettersetter.EventGetterSetter;
import com.dornetec.models.EventNoticeboardPostModel;
import com.dornetec.views.AdminDashboardFragment;
import com.dornetec.views.EventDetailsActivity;
import com.dornetec.views.StudentDashboardFragment;
import com.dornetec.views.TeacherDashboardFragment;
import com.dornetec.views.UpcomingPastEventsFragment;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Issues server requests for events, notices and posts, and turns event responses into the local
 * table, the in-memory list and the cached detail objects. eventNoticeboardPostModel is never
 * assigned here, so it must be set before any database method runs. The delete methods catch and
 * log the resulting exception; the Cursor getters pass it to the caller.
 */
public class EventNoticeboardPostController implements HttpRequestToResponse.HttpRequestResponseListener{
	HttpRequestToResponse httpRequestToResponse = new HttpRequestToResponse(this);
	EventNoticeboardPostModel eventNoticeboardPostModel;
	public ArrayList<EventGetterSetter> eventGetterSetterArrayList;
	/**
	 * One factory is shared by every instance. Jackson factories can be reused across parsers and
	 * threads, so there is no need to build one per response.
	 */
	private static JsonFactory sJsonFactory = new JsonFactory();
	public JSONObject eventDetailsJsonObject, eventDetailsJsonObjectForUpdateEvent;

	/**
	 * The "response" field holds the event array as a JSON string, not as a nested array, so it is
	 * read with getString and then parsed a second time. Any missing key or non-numeric count
	 * throws, and the catch ends the whole batch. Events handled before the bad one stay in the
	 * list and the table, but no fragment is told to refresh.
	 */
	public void parseGetNewAllEvents(String result) {

		try {
			// The list is created lazily and then reused, so earlier results stay in it and new
			// events are added to the front.
			if (eventGetterSetterArrayList == null)
				eventGetterSetterArrayList = new ArrayList<>();

			JSONObject jsonObject = new JSONObject(result);

			String responseJsonData = jsonObject.getString("response");

			// i is the insert position. Starting at 0 and counting up keeps this batch in server
			// order ahead of what was already there. For example, list [A,B] plus response [X,Y]
			// gives [X,Y,A,B].
			int i = 0;
			InputStream responseStream = new ByteArrayInputStream(responseJsonData.getBytes());
			JsonParser jp = sJsonFactory.createJsonParser(responseStream);
			// This call consumes START_ARRAY. Each later nextToken in the outer loop lands on an
			// object's START_OBJECT, or on END_ARRAY when the array is done.
			jp.nextToken();
			while (jp.nextToken() != JsonToken.END_ARRAY) {
				Map<String, String> hmInfo = new HashMap<>();
				while (jp.nextToken() != JsonToken.END_OBJECT) {
					String key = jp.getCurrentName();
					jp.nextToken();

					// A value that is itself an object is flattened one level into
					// "user."-prefixed keys. For example, {"user":{"name":"x"}} becomes
					// "user.name" = "x", whatever the outer key was. Deeper nesting is not
					// handled.
					if (jp.getCurrentToken() == JsonToken.START_OBJECT) {

						while (jp.nextToken() != JsonToken.END_OBJECT) {

							String key1 = jp.getCurrentName();
							jp.nextToken();
							hmInfo.put("user." + key1, jp.getText());
						}
					} else {
						hmInfo.put(key, jp.getText());
					}
				}

				// Rows are written to the database only when one of these four event screens is
				// current. The dashboards get the in-memory list but nothing is stored.
				if (CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("UpcomingPastEventsFragment") ||
						CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("MyEventsFragment") ||
						CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("MeInterestedEventsFragment") ||
						CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("MeGoingEventsFragment")) {
					// Key names such as "descrpition" and "intrestedCount" must match the server's
					// spelling exactly, or get() returns null and toString() throws. Single quotes
					// are doubled for the text columns so they survive inside an SQL string
					// literal, e.g. O'Neil becomes O''Neil.
					eventNoticeboardPostModel.insertAllEvents(Integer.parseInt(hmInfo.get("eventID").toString()),
							CommonUtilities.convertHtmlString(hmInfo.get("title").toString()).replaceAll("'", "''"),
							CommonUtilities.convertHtmlString(hmInfo.get("descrpition").toString()).replaceAll("'", "''"),
							hmInfo.get("seenCount").toString(),
							hmInfo.get("longitude").toString(),
							hmInfo.get("location").toString().replaceAll("'", "''"),
							hmInfo.get("startTime").toString(),
							hmInfo.get("endTime").toString(),
							Integer.parseInt(hmInfo.get("categoryID").toString()),
							hmInfo.get("createdOnTime").toString(),
							hmInfo.get("coverImage").toString(),
							Integer.parseInt(hmInfo.get("isMedia").toString()),
							Integer.parseInt(hmInfo.get("intrestedCount").toString()),
							Integer.parseInt(hmInfo.get("goingCount").toString()),
							Integer.parseInt(hmInfo.get("meIntrested").toString()),
							Integer.parseInt(hmInfo.get("meGoing").toString()),
							hmInfo.get("hostID").toString(),
							hmInfo.get("hostName").toString().replaceAll("'", "''"),
							hmInfo.get("hostPic").toString(),
							Integer.parseInt(hmInfo.get("isSeen").toString()),
							hmInfo.get("eventTime").toString(),
							hmInfo.get("coHost").toString().replaceAll("'", "''"),
							hmInfo.get("ticketDetails").toString().replaceAll("'", "''"),
							hmInfo.get("canAddAlbum").toString(),
							hmInfo.get("canAddComment").toString());
				}

				// The list copy keeps the text unescaped, because only the database insert needs
				// doubled quotes.
				eventGetterSetterArrayList.add(i, new EventGetterSetter(
						CommonUtilities.convertHtmlString(hmInfo.get("title").toString()),
						hmInfo.get("eventID").toString(),
						CommonUtilities.convertHtmlString(hmInfo.get("descrpition").toString()),
						hmInfo.get("coverImage").toString(),
						hmInfo.get("startTime").toString(),
						hmInfo.get("endTime").toString(),
						hmInfo.get("location").toString(),
						hmInfo.get("latitude").toString(),
						hmInfo.get("longitude").toString(),
						hmInfo.get("createdOnTime").toString(),
						hmInfo.get("intrestedCount").toString(),
						hmInfo.get("goingCount").toString(),
						hmInfo.get("meIntrested").toString(),
						hmInfo.get("meGoing").toString(),
						hmInfo.get("categoryID").toString(),
						hmInfo.get("hostID").toString(),
						hmInfo.get("hostName").toString(),
						hmInfo.get("hostPic").toString(),
						hmInfo.get("isMedia").toString(),
						hmInfo.get("isSaved").toString(),
						hmInfo.get("coHost").toString(),
						hmInfo.get("ticketDetails").toString(),
						hmInfo.get("eventTime").toString(),
						hmInfo.get("canAddAlbum").toString(),
						hmInfo.get("canAddComment").toString(),
						hmInfo.get("isSeen").toString(),
						hmInfo.get("seenCount").toString()));
				i += 1;
			}

			// Only the screen that is current is told to reload. The four event screens share the
			// refresh in UpcomingPastEventsFragment.
			if (CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("UpcomingPastEventsFragment") ||
					CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("MyEventsFragment") ||
					CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("MeInterestedEventsFragment") ||
					CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("MeGoingEventsFragment")) {
				UpcomingPastEventsFragment.updateNewEventList();
			}

			if (CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("TeacherDashboardFragment")) {
				TeacherDashboardFragment.updateNewEventList();
			}
			// This check compares against "AdminDashboard", not "AdminDashboardFragment", so the
			// saved fragment name has to be stored in that exact form.
			if (CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("AdminDashboard")) {
				AdminDashboardFragment.updateNewEventList();
			}
			if (CommonUtilities.loadCurrentFragment(AppController.getContext()).equalsIgnoreCase("StudentDashboardFragment")) {
				StudentDashboardFragment.updateNewEventList();
			}
		} catch (Exception e) {
			// Only the line number of the top stack frame is logged, so the reported line may fall
			// inside a called helper rather than in this method.
			AppLogs.setLogException("EventNoticeboardPostController", "parseGetNewAllEvents", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	/**
	 * The response arrives through the HttpRequestResponseListener callback, tagged with
	 * CommonUtilities.getCategoryList. No result comes back from this method.
	 */
	public void getCategoryList(){
		try {
			String request = AppController.getContext().getResources().getString(R.string.service_url);
			String url = request + "events.php?method=eventCategories" + "&otherOptions=";

			httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.getCategoryList, "", "post", true, null, false );
		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController", "getCategoryList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	public Cursor getMeInterestedEvents() {
		return eventNoticeboardPostModel.getMeInterestedEvents();
	}

	public Cursor getMeGoingEvents() {
		return eventNoticeboardPostModel.getMeGoingEvents();
	}

	public Cursor getMyEvents(String userLoginID) {
		return eventNoticeboardPostModel.getMyEvents(userLoginID);
	}

	public Cursor getMyPosts(String userLoginID) {
		return eventNoticeboardPostModel.getMyPosts(userLoginID);
	}

	public Cursor getEventMediaForSelectedUser(String type, String id) {
		return eventNoticeboardPostModel.getEventMediaForSelectedUser(type, id);
	}

	public Cursor getEventMediaImageForSelectedUser(String type, String mediaImageUrl) {
		return eventNoticeboardPostModel.getEventMediaImageForSelectedUser(type, mediaImageUrl);
	}

	public Cursor getPostMediaForSelectedUser(String postID) {
		return eventNoticeboardPostModel.getPostMediaForSelectedUser(postID);
	}

	public Cursor getPostMediaImagesForSelectedUser(String postId) {
		return eventNoticeboardPostModel.getPostMediaImagesForSelectedUser(postId);
	}

	public Cursor getMyNotice(String userLoginID) {
		return eventNoticeboardPostModel.getMyNotice(userLoginID);
	}

	public Cursor getAllNotice() {
		return eventNoticeboardPostModel.getAllNotice();
	}

	/**
	 * Any database failure is logged and swallowed, so callers cannot tell whether the rows were
	 * removed.
	 */
	public void deleteAllEvents() {
		try {
			eventNoticeboardPostModel.deleteAllEvents();
		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController", "deleteAllEvents", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	public void deletePostMediaFromDownloadProcess(String table, String clmnName) {
		try {
			eventNoticeboardPostModel.deletePostMediaFromDownloadProcess(table, clmnName);
		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController", "deletePostMediaFromDownloadProcess", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	public void deleteAllNotice() {
		try {
			eventNoticeboardPostModel.deleteAllNotice();
		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController", "deleteAllNotice", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	/**
	 * eventID and the institute and login IDs are added to the URL unencoded. Only userType goes
	 * through EncodeURL, so the other values must not contain characters like '&' or '='.
	 */
	public void getEventInterestedList(String eventID){
		try {	String request = AppController.getContext().getResources().getString(R.string.service_url);
			String url = request + "events.php"
					+ "?method=intrestedList"
					+ "&EventID=" + eventID
					+ "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)
					+ "&ListById=" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID)
					+ "&ListByType=" + EncodeURL.encode(CommonUtilities.loadLoginDetails(CommonUtilities.userType))
					+ "&otherOptions=";
			httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.getEventInterestedList, "", "post", true, null, false );
		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController", "getEventInterestedList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	/**
	 * This builds the same request as getEventInterestedList apart from the method name and the
	 * response tag.
	 */
	public void getEventGoingList(String eventID){
		try {
			String request = AppController.getContext().getResources().getString(R.string.service_url);
			String url = request + "events.php"
					+ "?method=goingList"
					+ "&EventID=" + eventID
					+ "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)
					+ "&ListById=" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID)
					+ "&ListByType=" + EncodeURL.encode(CommonUtilities.loadLoginDetails(CommonUtilities.userType))
					+ "&otherOptions=";
			httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.getEventGoingList, "", "post", true, null, false );
		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController", "getEventGoingList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	/**
	 * The four getPostMedia variants send the same request. Only the tag passed to hTTPPost
	 * differs, and that tag decides which handler receives the media: the normal list, a restart
	 * reload, older media, or create-post.
	 */
	public void getPostMediaFromServer(String postID, String lastMediaTime) {
		try {
			String request = AppController.getContext().getResources().getString(R.string.service_url);
			String url = request + "posts.php"
					+ "?method=getPostAllMedia"
					+ "&postID=" + postID
					+ "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)
					+ "&ListById=" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID)
					+ "&lastMediaTime=" + EncodeURL.encode(lastMediaTime)
					+ "&otherOptions=";
			httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.postMediaList, "", "post", true, null, false );
		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController", "getPostMediaFromServer", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	public void getPostMediaFromServerOnRestart(String postID, String lastMediaTime){
		try {
			String request = AppController.getContext().getResources().getString(R.string.service_url);
			String url = request + "posts.php"
					+ "?method=getPostAllMedia"
					+ "&postID=" + postID
					+ "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)
					+ "&ListById=" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID)
					+ "&lastMediaTime=" + EncodeURL.encode(lastMediaTime)
					+ "&otherOptions=";
			httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.postMediaListOnRestart, "", "post", true, null, false );
		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController", "getPostMediaFromServer", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	public void getPostOldMediaFromServer(String postID, String lastMediaTime){

		try {
			String request = AppController.getContext().getResources().getString(R.string.service_url);
			String url = request + "posts.php"
					+ "?method=getPostAllMedia"
					+ "&postID=" + postID
					+ "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)
					+ "&ListById=" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID)
					+ "&lastMediaTime=" + EncodeURL.encode(lastMediaTime)
					+ "&otherOptions=";
			httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.postMediaOldList, "", "post", true, null, false );
		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController", "getPostOldMediaFromServer", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	/**
	 * Unlike the other variants, this one also sends "forCreatePost" as otherOptions, so the
	 * server sees a different request.
	 */
	public void getPostMediaFromServerForCreatePost(String postID, String lastMediaTime) {
		try {
			String request = AppController.getContext().getResources().getString(R.string.service_url);
			String url = request + "posts.php"
					+ "?method=getPostAllMedia"
					+ "&postID=" + postID
					+ "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)
					+ "&ListById=" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID)
					+ "&lastMediaTime=" + EncodeURL.encode(lastMediaTime)
					+ "&otherOptions=" + "forCreatePost";
			httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.postMediaListForCreatePost, "", "post", true, null, false );
		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController", "getPostMediaFromServerForCreatePost", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	/**
	 * getEventDetailsForNotification, getEventDetailsForUpdateEvent and getEventUpdatedDetails
	 * send the same eventDetails request. Callers pick one by the response tag their handler
	 * expects.
	 */
	public void getEventDetailsForNotification(String eventID) {
		try {
			String request = AppController.getContext().getResources().getString(R.string.service_url);
			String url = request + "events.php"
					+ "?method=eventDetails"
					+ "&EventID=" + eventID
					+ "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)
					+ "&ListById=" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID)
					+ "&ListByType=" + EncodeURL.encode(CommonUtilities.loadLoginDetails(CommonUtilities.userType))
					+ "&otherOptions=";
			httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.getEventDetailsForNotification, "", "post", true, null, false );
		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController", "getEventDetailsForNotification", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	public void getEventDetailsForUpdateEvent(String eventID) {
		try {
			String request = AppController.getContext().getResources().getString(R.string.service_url);
			String url = request + "events.php"
					+ "?method=eventDetails"
					+ "&EventID=" + eventID
					+ "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)
					+ "&ListById=" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID)
					+ "&ListByType=" + EncodeURL.encode(CommonUtilities.loadLoginDetails(CommonUtilities.userType))
					+ "&otherOptions=";
			httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.getEventDetailsForUpdateEvent, "", "post", true, null, false );
		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController", "getEventDetailsForUpdateEvent", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	public void getEventUpdatedDetails(String eventID) {
		try {
			String request = AppController.getContext().getResources().getString(R.string.service_url);
			String url = request + "events.php"
					+ "?method=eventDetails"
					+ "&EventID=" + eventID
					+ "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)
					+ "&ListById=" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID)
					+ "&ListByType=" + EncodeURL.encode(CommonUtilities.loadLoginDetails(CommonUtilities.userType))
					+ "&otherOptions=";
			httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.getEventUpdatedDetails, "", "post", true, null, false );
		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController", "getEventUpdatedDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	/**
	 * The parameter is named eventID but is sent as noticeID.
	 */
	public void getNoticeDetails(String eventID) {
		try {
			String request = AppController.getContext().getResources().getString(R.string.service_url);
			String url = request + "notice.php"
					+ "?method=noticeDetails"
					+ "&noticeID=" + eventID
					+ "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)
					+ "&ListById=" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID)
					+ "&ListByType=" + EncodeURL.encode(CommonUtilities.loadLoginDetails(CommonUtilities.userType))
					+ "&otherOptions=";
			httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.getNoticeDetails, "", "post", true, null, false );
		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController", "getNoticeDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	/**
	 * Unlike the other detail requests, this one sends no ListById or ListByType.
	 */
	public void getPostDetails(String postID){
		try {
			String request = AppController.getContext().getResources().getString(R.string.service_url);
			String url = request + "posts.php"
					+ "?method=postDetails"
					+ "&postID=" + postID
					+ "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)
					+ "&otherOptions=";
			httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.getPostDetails, "", "post", true, null, false );
		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController", "getPostDetails", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	public void getNoticeDetailsForNotification(String postID) {
		try {
			String request = AppController.getContext().getResources().getString(R.string.service_url);
			String url = request + "notice.php"
					+ "?method=noticeDetails"
					+ "&noticeID=" + postID
					+ "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)
					+ "&ListById=" + CommonUtilities.loadLoginDetails(CommonUtilities.loginID)
					+ "&ListByType=" + EncodeURL.encode(CommonUtilities.loadLoginDetails(CommonUtilities.userType))
					+ "&otherOptions=";
			httpRequestToResponse.hTTPPost(AppController.getContext(), url, CommonUtilities.getNoticeDetailsForNotification, "", "post", true, null, false );
		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController", "getNoticeDetailsForNotification", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	/**
	 * The field is reset first so details from an earlier event never survive this call. If the
	 * array holds several objects, only the last one is kept. If it is empty, or parsing fails
	 * after the reset, callers see an empty object.
	 */
	public void parseEventDetailsResponse(String result) {
		try {
			eventDetailsJsonObject = new JSONObject();
			JSONArray jsonArray = null;
			JSONObject jsonObject = new JSONObject(result);
			jsonArray = jsonObject.getJSONArray("response");
			for (int i = 0; i < jsonArray.length(); i++) {
				eventDetailsJsonObject = jsonArray.getJSONObject(i);
			}
		} catch (Exception e){
			AppLogs.setLogException("EventNoticeboardPostController", "parseEventDetailsResponse", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}

	/**
	 * This keeps the same last-element rule as parseEventDetailsResponse in its own field.
	 * EventDetailsActivity is told only when parsing succeeds, so a malformed response leaves the
	 * screen without a refresh.
	 */
	public void parseEventDetailsResponseForUpdateEvent(String result) {
		try {
			eventDetailsJsonObjectForUpdateEvent = new JSONObject();
			JSONArray jsonArray = null;
			JSONObject jsonObject = new JSONObject(result);
			jsonArray = jsonObject.getJSONArray("response");
			for (int i = 0; i < jsonArray.length(); i++) {
				eventDetailsJsonObjectForUpdateEvent = jsonArray.getJSONObject(i);
			}
			EventDetailsActivity.updateEventDetailsResponse();
		} catch (Exception e){
			AppLogs.setLogException("EventNoticeboardPostController", "parseEventDetailsResponseForUpdateEvent", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
		}
	}
}
