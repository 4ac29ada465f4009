package com.dornetec.controllers;

import com.dornetec.R;
import com.dornetec.adapters.PostMediaAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.EncodeURL;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.commons.SpinnerData;
import com.dornetec.gettersetter.EventMediaCommentGetterSetter;
import com.dornetec.gettersetter.EventMediaGetterSetter;
import com.dornetec.gettersetter.EventMediaLikesGetterSetter;
import com.dornetec.models.EventNoticeboardPostModel;
import com.dornetec.views.CreateNoticeActivity;
import com.dornetec.views.CreatePostActivity;
import com.dornetec.views.EventDetailsActivity;
import com.dornetec.views.EventMediaActivity;
import com.dornetec.views.EventMediaCommentsActivity;
import com.dornetec.views.EventMediaDetailsGridViewActivity;
import com.dornetec.views.EventMediaImageDetailsActivity;
import com.dornetec.views.EventMediaImagePreviewActivity;
import com.dornetec.views.EventMediaLikesActivity;
import com.dornetec.views.PostMediaDetailsActivity;
import com.dornetec.views.PostMediaImageDetailsActivity;
import com.dornetec.views.RecyclerViewFragment;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class EventNoticeboardPostController implements HttpRequestToResponse.HttpRequestResponseListener {

	public ArrayList<SpinnerData> spinnerDataArrayList = new ArrayList<SpinnerData>();
	public ArrayList<EventMediaGetterSetter> eventMediaGetterSetterArrayList;
	public ArrayList<EventMediaLikesGetterSetter> eventMediaLikesGetterSetterArrayList;
	public ArrayList<EventMediaCommentGetterSetter> eventMediaTopCommentGetterSetterArrayList;
	public ArrayList<EventMediaCommentGetterSetter> eventMediaLatestCommentGetterSetterArrayList;

	private static JsonFactory sJsonFactory = new JsonFactory();
	EventNoticeboardPostModel eventNoticeboardPostModel;
	HttpRequestToResponse httpRequestToResponse = new HttpRequestToResponse(this);

	// parse the fetched category list response
	public void parseGetCategoryListResponse(String response) {

		try {

			spinnerDataArrayList = new ArrayList<>();

			JSONObject getRegisteredUserList = new JSONObject(response);
			String getData = getRegisteredUserList.getString("data");

			ByteArrayInputStream in = new ByteArrayInputStream(getData.getBytes());
			JsonParser parser = sJsonFactory.createJsonParser(in);

			// Skips the opening START_ARRAY so that each later token in the outer loop is the
			// START_OBJECT of one record. The "data" string has to be a JSON array of flat objects
			// or the loops lose step.
			parser.nextToken();

			while (parser.nextToken() != JsonToken.END_ARRAY) {

				Map<String, String> map = new HashMap<String, String>();

				while (parser.nextToken() != JsonToken.END_OBJECT) {

					String name = parser.getCurrentName();

					parser.nextToken();
					// A nested object value is flattened one level, with its keys stored under a
					// "user." prefix. A deeper object or array inside it only keeps its opening
					// token text, and its contents break the pairing of names with values.
					if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
						while (parser.nextToken() != JsonToken.END_OBJECT) {

							name = parser.getCurrentName();
							parser.nextToken(); // move to value, or
												// START_OBJECT/START_ARRAY
							map.put("user." + name, parser.getText());
						}
					} else {
						// Arrays and scalars are stored as the text of their current token, so an
						// array value gives "[" and its elements are then read as field names of
						// the record.
						map.put(name, parser.getText());
					}

				}

				// "ID" and "Category_Name" must exist in each record: a missing key makes
				// toString() throw a NullPointerException, and a non-numeric ID throws
				// NumberFormatException. Either one ends the parse and skips the rest of the
				// records, but rows already inserted stay in the model.
				eventNoticeboardPostModel.insertEventCategoryList(
						Integer.parseInt(map.get("ID").toString()), map
								.get("Category_Name").toString());
			}

		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController",
					"parseGetCategoryListResponse",
					"" + e.getStackTrace()[0].getLineNumber(), e);
		}
	}

	// parsing event media from server
	public void parseGetEventMedia(String response) {

		try {
			// A full load always replaces the list, so any earlier batches from the latest and old
			// loaders are dropped.
			eventMediaGetterSetterArrayList = new ArrayList<>();

			JSONObject object = new JSONObject(response);

			String eventID = object.getString("EventID");
			String response_ = object.getString("response");
			String mediaCount = object.getString("mediaCount");

			ByteArrayInputStream in = new ByteArrayInputStream(response_
					.getBytes());
			JsonParser parser = sJsonFactory.createJsonParser(in);

			parser.nextToken();

			while (parser.nextToken() != JsonToken.END_ARRAY) {

				Map<String, String> map = new HashMap<String, String>();

				while (parser.nextToken() != JsonToken.END_OBJECT) {

					String name = parser.getCurrentName();

					parser.nextToken();
					if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
						while (parser.nextToken() != JsonToken.END_OBJECT) {

							name = parser.getCurrentName();
							parser.nextToken();
							map.put("user." + name, parser.getText());
						}
					} else {
						map.put(name, parser.getText());
					}

				}

				// Every key read here must be present in the record, or toString() throws and the
				// grid update below is skipped. The empty strings and "1" are fixed values for
				// constructor arguments that the response does not carry.
				eventMediaGetterSetterArrayList
						.add(new EventMediaGetterSetter(map.get("MediaID")
								.toString(), map.get("thumbnailURL")
								.toString(), map.get("url").toString(), "", map
								.get("loginID").toString(), map.get("type")
								.toString(), "", "1", eventID, map.get(
								"userType").toString(), map.get("mediaTime")
								.toString()));
			}

			// This runs only after the whole array has been parsed; any exception above means the
			// grid is never told to refresh.
			EventMediaDetailsGridViewActivity.updateMediaGridView(mediaCount);

		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController",
					"parseGetEventMedia",
					"" + e.getStackTrace()[0].getLineNumber(), e);
		}

	}

	// parsing latest event media from server
	public void parseGetEventLatestMedia(String response) {

		try {
			// Unlike the full load, the existing list is kept and only created when absent,
			// because this batch is added on top of media already shown.
			if (eventMediaGetterSetterArrayList == null) {
				eventMediaGetterSetterArrayList = new ArrayList<>();
			}

			JSONObject object = new JSONObject(response);

			String eventID = object.getString("EventID");
			String response_ = object.getString("response");
			String mediaCount = object.getString("mediaCount");

			ByteArrayInputStream in = new ByteArrayInputStream(response_.getBytes());
			JsonParser parser = sJsonFactory.createJsonParser(in);

			// Insert position for the next entry of this batch; it starts at 0 on every call so
			// the batch is placed ahead of what the list already holds.
			int count = 0;

			parser.nextToken();

			while (parser.nextToken() != JsonToken.END_ARRAY) {

				Map<String, String> map = new HashMap<String, String>();

				while (parser.nextToken() != JsonToken.END_OBJECT) {

					String name = parser.getCurrentName();

					parser.nextToken();
					if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
						while (parser.nextToken() != JsonToken.END_OBJECT) {

							name = parser.getCurrentName();
							parser.nextToken();
							map.put("user." + name, parser.getText());
						}
					} else {
						map.put(name, parser.getText());
					}

				}

				// newer media goes to the front, keeping server order
				eventMediaGetterSetterArrayList.add(count,
						new EventMediaGetterSetter(map.get("MediaID")
								.toString(), map.get("thumbnailURL")
								.toString(), map.get("url").toString(), "", map
								.get("loginID").toString(), map.get("type")
								.toString(), "", "1", eventID, map.get(
								"userType").toString(), map.get("mediaTime")
								.toString()));

				count = count + 1;
			}

			EventMediaDetailsGridViewActivity.updateLatestMediaGridView(mediaCount);

		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController",
					"parseGetEventLatestMedia",
					"" + e.getStackTrace()[0].getLineNumber(), e);
		}

	}

	// parsing old event media from server
	public void parseGetEventOldMedia(String response) {

		try {
			// The existing list is kept so older media can be added after what is already loaded;
			// it is only created when absent.
			if (eventMediaGetterSetterArrayList == null) {
				eventMediaGetterSetterArrayList = new ArrayList<>();
			}

			JSONObject object = new JSONObject(response);

			String eventID = object.getString("EventID");
			String response_ = object.getString("response");
			String mediaCount = object.getString("mediaCount");

			ByteArrayInputStream in = new ByteArrayInputStream(response_
					.getBytes());
			JsonParser parser = sJsonFactory.createJsonParser(in);

			parser.nextToken();

			while (parser.nextToken() != JsonToken.END_ARRAY) {

				Map<String, String> map = new HashMap<String, String>();

				while (parser.nextToken() != JsonToken.END_OBJECT) {

					String name = parser.getCurrentName();

					parser.nextToken();
					if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
						while (parser.nextToken() != JsonToken.END_OBJECT) {

							name = parser.getCurrentName();
							parser.nextToken();
							map.put("user." + name, parser.getText());
						}
					} else {
						map.put(name, parser.getText());
					}

				}

				// Older media is added to the end, in the order the server sends it.
				eventMediaGetterSetterArrayList
						.add(new EventMediaGetterSetter(map.get("MediaID")
								.toString(), map.get("thumbnailURL")
								.toString(), map.get("url").toString(), "", map
								.get("loginID").toString(), map.get("type")
								.toString(), "", "1", eventID, map.get(
								"userType").toString(), map.get("mediaTime")
								.toString()));

			}

			EventMediaDetailsGridViewActivity.updateOldMediaGridView(mediaCount);

		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController",
					"parseGetEventOldMedia",
					"" + e.getStackTrace()[0].getLineNumber(), e);
		}

	}

	// getting event media top likes from server
	public void getEventMediaLikesList(String eventID, String MediaID,
			String lastLikeTime) {

		try {
			String url = AppController
					.getContext()
					.getResources()
					.getString(R.string.service_url)
					+ "events.php?method=eventMediaTopLikeList&EventID="
					+ eventID
					+ "&MediaID="
					+ MediaID
					+ "&InstituteID="
					+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)
					+ "&lastLikeTime="
					+ EncodeURL.encode(lastLikeTime)
					+ "&ListById="
					+ CommonUtilities.loadLoginDetails(CommonUtilities.loginID)
					+ "&ListByType="
					+ EncodeURL.encode(CommonUtilities.loadLoginDetails(CommonUtilities.userType))
					+ "&otherOptions=";

			// Its reply arrives through the listener under the getEventMediaLike key and is
			// expected to be handled by parseGetEventMediaLikes.
			httpRequestToResponse.hTTPPost(AppController.getContext(), url,
					CommonUtilities.getEventMediaLike, "", "post", true, null,false);

		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController",
					"getEventMediaLikesList",
					"" + e.getStackTrace()[0].getLineNumber(), e);
		}
	}

	// parsing event media likes from server
	public void parseGetEventMediaLikes(String response) {

		try {
			// The like list is rebuilt from scratch on each reply, so a load-more result replaces
			// the list if it is parsed here as well.
			eventMediaLikesGetterSetterArrayList = new ArrayList<>();

			JSONObject object = new JSONObject(response);

			String response_ = object.getString("response");
			String likeCount = object.getString("likeCount");
			String isMeLike = object.getString("isMeLike");

			ByteArrayInputStream in = new ByteArrayInputStream(response_.getBytes());
			JsonParser parser = sJsonFactory.createJsonParser(in);

			parser.nextToken();

			while (parser.nextToken() != JsonToken.END_ARRAY) {

				Map<String, String> map = new HashMap<String, String>();

				while (parser.nextToken() != JsonToken.END_OBJECT) {

					String name = parser.getCurrentName();
					parser.nextToken();

					if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
						while (parser.nextToken() != JsonToken.END_OBJECT) {
							name = parser.getCurrentName();
							parser.nextToken();
							map.put("user." + name, parser.getText());
						}
					} else {
						map.put(name, parser.getText());
					}

				}

				eventMediaLikesGetterSetterArrayList
						.add(new EventMediaLikesGetterSetter(map.get(
								"userImage").toString(), map.get("userName")
								.toString(), map.get("likeTime").toString(), map
								.get("loginID").toString()));

			}

			// Each screen is refreshed only while its static instance is set, so this reply can
			// update either screen, both, or neither.
			if (EventMediaLikesActivity.class_instance!=null)
			{

			EventMediaLikesActivity.updateEventMediaLikeList(likeCount,
					isMeLike);

			}
			
			if (EventMediaImagePreviewActivity.class_instance!=null)
			{
				EventMediaImagePreviewActivity.updateEventMediaLikeList(likeCount, isMeLike);
			}

		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController",
					"parseGetEventMediaLikes",
					"" + e.getStackTrace()[0].getLineNumber(), e);
		}

	}

	// getting more event media likes from server
	public void getEventMediaLikesLoadMoreList(String eventID, String MediaID,
			String lastLikeTime) {

		try {
			String url = AppController
					.getContext()
					.getResources()
					.getString(R.string.service_url)
					+ "events.php?method=eventMediaLikeList&EventID="
					+ eventID
					+ "&MediaID="
					+ MediaID
					+ "&InstituteID="
					+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)
					+ "&lastLikeTime=" + EncodeURL.encode(lastLikeTime)
					+ "&otherOptions=";

			httpRequestToResponse.hTTPPost(AppController.getContext(), url,
					CommonUtilities.getEventMediaLoadMoreLike, "", "post", true,
					null,false);

		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController",
					"getEventMediaLikesLoadMoreList",
					"" + e.getStackTrace()[0].getLineNumber(), e);
		}
	}

	// delete event media
	public void deleteEventMedia(String eventID, String MediaID) {

		try {
			String url = AppController
					.getContext()
					.getResources()
					.getString(R.string.service_url)
					+ "events.php?method=deleteEventMedia&EventID="
					+ eventID
					+ "&MediaID="
					+ MediaID
					+ "&InstituteID="
					+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)
					+ "&otherOptions=";

			httpRequestToResponse.hTTPPost(AppController.getContext(), url,
					CommonUtilities.deleteEventMedia, "", "post", true, null,false);

		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController",
					"deleteEventMedia",
					"" + e.getStackTrace()[0].getLineNumber(), e);
		}

	}

	// delete post media
	public void deletePostMedia(String postID, String MediaID) {

		try {
			String url = AppController
					.getContext()
					.getResources()
					.getString(R.string.service_url)
					+ "posts.php?method=deletePostMedia&postID="
					+ postID
					+ "&MediaID="
					+ EncodeURL.encode(MediaID)
					+ "&InstituteID="
					+ CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)
					+ "&otherOptions=";

			httpRequestToResponse.hTTPPost(AppController.getContext(), url,
					CommonUtilities.deletePostMedia, "", "post", true, null,false);

		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController",
					"deletePostMedia",
					"" + e.getStackTrace()[0].getLineNumber(), e);
		}

	}

	// parse deleted media
	public void parseDeleteEventMediaResponse(String response) {

		try {
			JSONObject object = new JSONObject(response);

			String Result = object.getString("result");
			String mediaID = object.getString("MediaID");

			// Each UI step has its own try block so that one failing or closed screen does not
			// stop the later refreshes.
			try {
				// Local media details are removed only when the server reports "true", in any
				// letter case. The progress bars are dismissed either way.
				if (Result.equalsIgnoreCase("true")) {
					deleteEventSelectedMediaDetailsTable(mediaID);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if (EventMediaImageDetailsActivity.class_instance != null) {
					EventMediaImageDetailsActivity
							.dismissProgressbar("true");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				RecyclerViewFragment.dismissProgressBar();
			} catch (Exception e) {
				AppLogs.setLogException("EventNoticeboardPostController",
						"parseDeleteEventMediaResponse",
						"" + e.getStackTrace()[0].getLineNumber(), e);
			}

			try {
				EventMediaActivity.updateEventMediaList();
			}catch(Exception e)
			{
				e.printStackTrace();
			}

		}catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController",
					"parseDeleteEventMediaResponse",
					"" + e.getStackTrace()[0].getLineNumber(), e);
		}
	}

	// parsing latest media comment from server
	public void parseGetLatestEventMediaComment(String response) {

		try {
			// Rebuilt on every reply, so this list only ever holds the latest batch sent by the
			// server.
			eventMediaLatestCommentGetterSetterArrayList = new ArrayList<>();

			JSONObject object = new JSONObject(response);

			String response_ = object.getString("response");

			ByteArrayInputStream in = new ByteArrayInputStream(response_
					.getBytes());
			JsonParser parser = sJsonFactory.createJsonParser(in);

			parser.nextToken();

			while (parser.nextToken() != JsonToken.END_ARRAY) {

				Map<String, String> map = new HashMap<String, String>();

				while (parser.nextToken() != JsonToken.END_OBJECT) {

					String name = parser.getCurrentName();

					parser.nextToken();
					if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
						while (parser.nextToken() != JsonToken.END_OBJECT) {

							name = parser.getCurrentName();
							parser.nextToken();
							map.put("user." + name, parser.getText());
						}
					} else {
						map.put(name, parser.getText());
					}

				}

				eventMediaLatestCommentGetterSetterArrayList
						.add(new EventMediaCommentGetterSetter(map.get(
								"userImage").toString(), map.get("userName")
								.toString(), map.get("description").toString(),
								map.get("commentTime").toString(), map.get(
										"loginID").toString(), map.get(
										"commentID").toString(), "web"));

			}

			EventMediaCommentsActivity.updateMessageList();

		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController",
					"parseGetLatestEventMediaComment",
					"" + e.getStackTrace()[0].getLineNumber(), e);
		}

	}

	// parse deleted event
	public void parseDeleteEventResponse(String response) {

		try {
			JSONObject object = new JSONObject(response);

			String Result = object.getString("result");
			// Reads EventID only so that a reply lacking it throws before the local event data is
			// cleared.
			object.getString("EventID");

			EventDetailsActivity.dismissProgressbar(Result);

			// All cached events are dropped and fetched again from the earliest possible
			// timestamp, so the whole list is reloaded, not just the deleted entry.
			deleteAllEvents();
			getAllEvents("0000-00-00 00:00:00");

		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController",
					"parseDeleteEventResponse",
					"" + e.getStackTrace()[0].getLineNumber(), e);
		}
	}

	// parse deleted post
	public void parseDeletePostResponse(String response) {

		try {
			JSONObject object = new JSONObject(response);

			// These reads only check that the keys are present. The post list is reloaded whatever
			// the result value is.
			object.getString("result");
			object.getString("postID");

			getAllPost("0000-00-00 00:00:00");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// parse deleted post media
	public void parseDeletePostMediaResponse(String response) {

		try {
			JSONObject object = new JSONObject(response);

			object.getString("result");
			String mediaID = object.getString("MediaID");
			String postID = object.getString("postID");

			deletePostMediaFromDownloadProcess(postID, mediaID);

			// The media details screen is closed because the media it shows has just been deleted.
			if (PostMediaDetailsActivity.class_instance!=null)
			{
				PostMediaDetailsActivity.class_instance.finish();
			}
			
			if (CreatePostActivity.class_instance!=null)
			{
				CreatePostActivity.getPostMediaFromServer();
			}
			

			if (PostMediaImageDetailsActivity.class_instance != null) {
				PostMediaImageDetailsActivity.dismissProgressbar("true");
			}

			PostMediaAdapter.dismissProgressbar();

		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController",
					"parseDeletePostMediaResponse",
					"" + e.getStackTrace()[0].getLineNumber(), e);
		}
	}

	// parse deleted notice
	public void parseDeleteNoticeResponse(String response) {

		try {
			JSONObject object = new JSONObject(response);

			// The result value is not checked, so the notices are cleared and reloaded even when
			// the server reports a failure.
			object.getString("result");
			object.getString("noticeID");

			CreateNoticeActivity.dismissProgressbar("notice delete");

			// The notice cache is wiped first so that the full reload from the earliest timestamp
			// does not leave the deleted notice behind.
			deleteAllNotice();
			getAllNotice("0000-00-00 00:00:00");

		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController",
					"parseDeleteNoticeResponse",
					"" + e.getStackTrace()[0].getLineNumber(), e);
		}
	}

	// parsing top comment from server
	public void parseGetTopEventMediaComment(String response) {

		try {
			// The top comment list is replaced on each reply. The count and the own-comment flag
			// are passed on as strings, without parsing.
			eventMediaTopCommentGetterSetterArrayList = new ArrayList<>();

			JSONObject object = new JSONObject(response);

			String response_ = object.getString("response");
			String isMeComment = object.getString("isMeComment");
			String commentCount = object.getString("commentCount");

			ByteArrayInputStream in = new ByteArrayInputStream(response_
					.getBytes());
			JsonParser parser = sJsonFactory.createJsonParser(in);

			parser.nextToken();

			while (parser.nextToken() != JsonToken.END_ARRAY) {

				Map<String, String> map = new HashMap<String, String>();

				while (parser.nextToken() != JsonToken.END_OBJECT) {

					String name = parser.getCurrentName();

					parser.nextToken();
					if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
						while (parser.nextToken() != JsonToken.END_OBJECT) {

							name = parser.getCurrentName();
							parser.nextToken();
							map.put("user." + name, parser.getText());
						}
					} else {
						map.put(name, parser.getText());
					}

				}

				eventMediaTopCommentGetterSetterArrayList
						.add(new EventMediaCommentGetterSetter(map.get(
								"userImage").toString(), map.get("userName")
								.toString(), map.get("description").toString(),
								map.get("commentTime").toString(), map.get(
										"loginID").toString(), map.get(
										"commentID").toString(), "web"));

			}

			EventMediaImagePreviewActivity.updateMessageList(isMeComment,
					commentCount);

		} catch (Exception e) {
			AppLogs.setLogException("EventNoticeboardPostController",
					"parseGetTopEventMediaComment",
					"" + e.getStackTrace()[0].getLineNumber(), e);
		}

	}

}
