package com.dornetec.controllers;
import android.annotation.SuppressLint;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.EncodeURL;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.gettersetter.BoardGetterSetter;
import com.dornetec.gettersetter.ContentWriterBoardGetterSetter;
import com.dornetec.views.ContentWriterProfileActivity;
import com.dornetec.views.UploaderProfileActivity;
import com.dornetec.views.UserProfileActivity;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Controller class take request and sent to service class and get response
 */
public class TimeLineController implements
HttpRequestToResponse.HttpRequestResponseListener{
	/**
	 * to get content writer profile details
	 * @param contentWriterOrUserId
	 */
	@SuppressLint("NewApi")
	public void contentWriterDetails(String contentWriterOrUserId) {
		try {
			// contentWriterOrUserId is added to the URL without encoding, so it must already be
			// URL-safe.
			String url = AppController.getContext().getResources()
					.getString(R.string.service_url)
					+ "boardService.php?method=contentWriterDetails"
					+ "&contentWriterId="
					+ contentWriterOrUserId
					+ "&username="
					+ CommonUtilities
					.loadUsernamePasswordDetails(CommonUtilities.userName)
					+ "&otherOptions=";
			
			// The full URL is printed to standard output.
			System.out.println(url);

			// A new request queue is created on every call.
			RequestQueue queue = Volley.newRequestQueue(AppController
					.getContext());

			StringRequest myStrReq = new StringRequest(Request.Method.GET, url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							try {

								JSONObject resultJSONObj = null;
								JSONArray jsonArray = null;
								JSONObject jsonObject = null;
								
								String isBlockUserForUser = "";
								String isTab = "";
								String isBlockBoard = "";

								jsonObject = new JSONObject(response);

								// The value of "isNotify" is passed to the uploader screen as the
								// block flag. getString throws if any of these three keys is
								// missing, and then neither screen is updated.
								isBlockUserForUser = jsonObject.getString("isNotify");
								isTab = jsonObject.getString("isTab");
								isBlockBoard = jsonObject.getString("isBlockBoard");

								jsonArray = jsonObject.getJSONArray("data");

								// Only the last element of "data" survives this loop and is passed
								// on; if the array is empty, resultJSONObj stays null and the
								// profile screens receive null.
								for (int i = 0; i < jsonArray.length(); i++) {
									resultJSONObj = jsonArray.getJSONObject(i);
								}

								// Each screen is updated only while its static class_instance is
								// set, so a response that arrives after a screen is gone is not
								// delivered to it.
								if(UploaderProfileActivity.class_instance != null)
									UploaderProfileActivity.updateContentProfileData(resultJSONObj, isBlockUserForUser);
								
								if(ContentWriterProfileActivity.class_instance != null)
									ContentWriterProfileActivity.updateContentProfileData(resultJSONObj, isTab, isBlockBoard);
								
							} catch (Exception e) {
								// Parse errors are only printed, and no screen is told that the
								// load failed.
								e.printStackTrace();
							}

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Network errors are only printed, so the screens keep whatever data
							// they already had.
							error.printStackTrace();
						}
					});
			// The timeout is 30000 ms per attempt, with Volley's default retry count and backoff
			// multiplier.
			myStrReq.setRetryPolicy(new DefaultRetryPolicy(30000,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			queue.add(myStrReq);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * to get those boards which are created by particular content writer
	 * @param lastBoardTime
	 * @param resolution
	 * @param userContentId
	 */
	@SuppressLint("NewApi")
	public static void contentWriterBoards(String lastBoardTime,
			String resolution, String userContentId) {
		try {
			// lastBoardTime and resolution are encoded here, but userContentId is added as is.
			String url = AppController.getContext().getResources()
					.getString(R.string.service_url)
					+ "boardService.php?method=contentWriterBoards"
					+ "&username="
					+ CommonUtilities
					.loadUsernamePasswordDetails(CommonUtilities.userName)
					+ "&lastBoardTime="
					+ EncodeURL.encode(lastBoardTime)
					+ "&resolution=" + EncodeURL.encode(resolution)				
					+ "&otherOptions=" + "&contentWriterId=" + userContentId;

			System.out.println(url);


			RequestQueue queue = Volley.newRequestQueue(AppController
					.getContext());

			StringRequest myStrReq = new StringRequest(Request.Method.GET, url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							try {

								// LinkedHashMap keeps categories in server order, so the keys line
								// up index by index with categoryId, boardCount and categoryName.
								LinkedHashMap<String, ArrayList<ContentWriterBoardGetterSetter>> map = new LinkedHashMap<String, ArrayList<ContentWriterBoardGetterSetter>>();

								ArrayList<ContentWriterBoardGetterSetter> contentWriterBoardGetterSetterArrayList = null;

								JSONArray jsonObject = null;
								JSONObject boardDetailsObj = null;

								ArrayList<String> categoryId = new ArrayList<String>();
								ArrayList<String> boardCount = new ArrayList<String>();
								ArrayList<String> categoryName = new ArrayList<String>();

								JSONObject jsonResObj = new JSONObject(response);

								String result = jsonResObj.getString("result");

								// Any value other than "true", compared case-insensitively, leaves
								// every collection empty.
								if (result.equalsIgnoreCase("true")) {
									jsonObject = jsonResObj
											.getJSONArray("response");

									for (int i = 0; i < jsonObject.length(); i++) {

										boardDetailsObj = jsonObject
												.getJSONObject(i);

										// A fresh list is made for each category, so every map
										// entry holds only its own boards.
										contentWriterBoardGetterSetterArrayList = new ArrayList<ContentWriterBoardGetterSetter>();

										categoryId.add(boardDetailsObj
												.getString("categoryId"));

										boardCount.add(boardDetailsObj
												.getString("boardCount"));
										categoryName.add(boardDetailsObj
												.getString("categoryName"));

										JSONArray jsonBoardList = boardDetailsObj
												.getJSONArray("boardList");

										for (int j = 0; j < jsonBoardList
												.length(); j++) {

											JSONObject boardObj = jsonBoardList
													.getJSONObject(j);
											
											ContentWriterBoardGetterSetter userLikedBoard = new ContentWriterBoardGetterSetter(
													boardObj.getString("boardID"),
													boardObj.getString("mediaUrl"));																											
											
											contentWriterBoardGetterSetterArrayList
													.add(userLikedBoard);
										}
										// If two categories share a categoryId, the later list
										// replaces the earlier one in the map, while the three
										// parallel lists still grow by one each.
										map.put(
												boardDetailsObj
														.getString("categoryId"),
												contentWriterBoardGetterSetterArrayList);
									}
								}

								// This is called even when result is not "true". In that case the
								// lists and map are empty, and the screen decides what to show
								// from result.
								UploaderProfileActivity.updateUserCategoryWiseBoard(categoryName, categoryId, boardCount, map, result);
								
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							error.printStackTrace();
						}
					});
			myStrReq.setRetryPolicy(new DefaultRetryPolicy(30000,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			queue.add(myStrReq);

		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	// Array list of user saved boards
	public ArrayList<BoardGetterSetter> userLikedBoardGetterSetterArrayList;

	// calling saved board list service
	public void getUserLikedBoardList(String lastBoardTime,
			String resolution) {
		try {

			// The list is replaced before the request is sent, so it is empty until the response
			// is parsed. A second call discards boards from the first.
			userLikedBoardGetterSetterArrayList = new ArrayList<BoardGetterSetter>();

			// versionCode stays 0 if the package info cannot be read.
			int num = 0;
			try {
				num = AppController.getContext().getPackageManager()
						.getPackageInfo(AppController.getContext().getPackageName(), 0).versionCode;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Language, version and push token go as one JSON object that is URL-encoded into
			// otherOptions.
			JSONObject otherParameters = new JSONObject();
			otherParameters.put("language", CommonUtilities
					.loadLanguagePreferences());
			otherParameters.put("versionCode", num);
			otherParameters.put("token", CommonUtilities.LoadFCMRegistrationIDPreferences(AppController.getContext()));
			
			
			// categoryId and contentWriterId are sent empty, and isIOS is fixed at 0 for this
			// client.
			String url = AppController.getContext().getResources()
					.getString(R.string.service_url)
					+ "contWriterBoardService.php?method=boardServiceSaveList"
					+ "&username="
					+ CommonUtilities
					.loadUsernamePasswordDetails(CommonUtilities.userName)
					+ "&lastBoardTime="
					+ EncodeURL.encode(lastBoardTime)
					+ "&resolution=" + EncodeURL.encode(resolution)
					+ "&categoryId=&isIOS=0&contentWriterId=&otherOptions="
					+ EncodeURL.encode(otherParameters.toString());

			// The full request URL, including the username, is written to the debug log.
			Log.d("serviceURL", url);

			RequestQueue queue = Volley.newRequestQueue(AppController
					.getContext());

			StringRequest myStrReq = new StringRequest(Request.Method.GET, url,
					new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					try {

						JSONObject jsonResObj = new JSONObject(response);

						String result = jsonResObj.getString("result");

						if (result.equalsIgnoreCase("true")) {

							JSONArray jsonArray = jsonResObj.getJSONArray("response");

							for (int i = 0; i < jsonArray.length(); i++) {

								JSONObject boardObj = jsonArray.getJSONObject(i);

								// englishOptions is a JSON array stored as a string, so it is
								// parsed a second time here.
								JSONArray jsonEnglishOptionsArrayList = new JSONArray(boardObj.getString("englishOptions"));

								String englishOptions = "";
								String englishOptionsId = "";
								String englishOptionsImageURL = "";

								for(int j = 0; j < jsonEnglishOptionsArrayList.length(); j++){
									JSONObject englishOptionsJSONObject = jsonEnglishOptionsArrayList.getJSONObject(j);

									// Single quotes are doubled, so the text can sit inside a
									// single-quoted SQL literal. For example, it's becomes it''s.
									englishOptions += englishOptionsJSONObject.getString("options").replaceAll("'", "''");
									englishOptionsId += englishOptionsJSONObject.getString("optionsID");
									englishOptionsImageURL += englishOptionsJSONObject.getString("optionUrl");

									if(j != jsonEnglishOptionsArrayList.length()){
										// Options, ids and image URLs are joined with the "@,"
										// separator, so the three strings split into parallel
										// pieces.
										englishOptions += "@,";
										englishOptionsId += "@,";
										englishOptionsImageURL += "@,";
									}
								}

								// Hindi options carry no image URLs, so only the text and ids are
								// joined.
								JSONArray jsonHindiOptionsArrayList = new JSONArray(boardObj.getString("hindiOptions"));

								String hindiOptions = "";
								String hindiOptionsId = "";

								for(int j = 0; j < jsonHindiOptionsArrayList.length(); j++){
									JSONObject hindiOptionsJSONObject = jsonHindiOptionsArrayList.getJSONObject(j);

									hindiOptions += hindiOptionsJSONObject.getString("options").replaceAll("'", "''");
									hindiOptionsId += hindiOptionsJSONObject.getString("optionsID");

									if(j != jsonHindiOptionsArrayList.length()){
										hindiOptions += "@,";
										hindiOptionsId += "@,";
									}
								}

								String correctOptionId = "";

								try {

									// A missing or malformed correctOption leaves the id empty
									// instead of dropping the board.
									JSONObject correctOptionJSONObject = new JSONObject(boardObj.getString("correctOption"));

									correctOptionId = correctOptionJSONObject.getString("correctoptionID");
								} catch (Exception e) {
									correctOptionId = "";
								}


								String yourAnswerId = "";

								try {
									// yourAnswer is also a JSON array stored as a string. A parse
									// failure only logs and leaves the id empty.
									JSONArray yourAnswerJSONArray = new JSONArray(boardObj.getString("yourAnswer"));

									if(yourAnswerJSONArray.length() != 0){
										for(int j = 0; j < yourAnswerJSONArray.length(); j++){
											JSONObject yourAnswerJSONObject = yourAnswerJSONArray.getJSONObject(j);

											// Only the last answer in yourAnswer is kept. An empty
											// array leaves the id empty.
											yourAnswerId = yourAnswerJSONObject.getString("BoardOptionId");
										}
									}

								} catch (Exception e) {
									e.printStackTrace();
								}


								String totalCount = "";
								String optionId = "";
								String optionCount = "";

								String questionPercent = "";

								try{

									// Poll data is read only for boards whose type is POLL. For
									// all other boards, totalCount, optionId, optionCount and
									// questionPercent stay empty.
									if(boardObj.getString("boardType").equalsIgnoreCase("POLL")){
										JSONObject jsonPollObject = new JSONObject(boardObj.getString("poll"));

										totalCount = jsonPollObject.getString("totalCount");

										// The poll result arrives as a JSON string nested inside
										// the poll object.
										JSONArray jsonPollResultArray = new JSONArray(jsonPollObject.getString("result"));

										ArrayList<String> answerPercentList = new ArrayList<String>();
										ArrayList<String> answerIDList = new ArrayList<String>();
										ArrayList<String> answerCountList = new ArrayList<String>();

										// With no poll results, the three strings stay empty even
										// though totalCount is set.
										if(jsonPollResultArray.length() != 0){
											for(int j = 0; j < jsonPollResultArray.length(); j++){
												JSONObject jsonPollResultObject = jsonPollResultArray.getJSONObject(j);

												answerPercentList.add(jsonPollResultObject.getString("questionPercent"));
												answerIDList.add(jsonPollResultObject.getString("optionID"));
												// The key "optinCount" is read exactly as spelled
												// here, so it must match the server field name.
												answerCountList.add(jsonPollResultObject.getString("optinCount"));
											}

											// List.toString gives "[a, b]", and stripping the
											// brackets leaves "a, b". For example, 40 and 60
											// become "40, 60".
											questionPercent = answerPercentList.toString()
													.replaceAll("\\[", "")
													.replaceAll("\\]","");
											optionId = answerIDList.toString()
													.replaceAll("\\[", "")
													.replaceAll("\\]","");
											optionCount = answerCountList.toString()
													.replaceAll("\\[", "")
													.replaceAll("\\]","");

										}
									}

								}catch (Exception e) {
									e.printStackTrace();
								}

								
								
								String boardMediaType = "";
								String boardImageURL = "";
								String hindiImageURL = ""; 
								String thumbnailURL = "";
								
								// the thumbnail is only read once every media field was read
								try{
									
									// The video and non-video branches both read mediaUrl the same
									// way. A missing media key stops this block and leaves the
									// later fields at their defaults.
									boolean isVideo = boardObj.getString("mediaType").equalsIgnoreCase("video") ? true : false;
									
									if(isVideo)
									{
										boardImageURL = boardObj.getString("mediaUrl").toString();
									}
									else
									{
										boardImageURL = boardObj.getString("mediaUrl").toString();
									}
									
									boardMediaType = boardObj.getString("mediaType").toString();
									
									hindiImageURL = boardObj.getString("hindiMediaUrl").toString();
									
									// An empty thumbnailLink is replaced by the text "test", so
									// the board always gets a non-empty thumbnail value.
									thumbnailURL = boardObj.getString("thumbnailLink").toString().equalsIgnoreCase("") ? "test" : boardObj.getString("thumbnailLink").toString();
									
								}catch (Exception e) {
									e.printStackTrace();
								}
									

								// A board with any missing key is skipped and logged, and the
								// remaining boards are still added.
								try {
									BoardGetterSetter userLikedBoard = new BoardGetterSetter(
											boardObj.getString("boardID").toString(),
											boardObj.getString("description").toString(),
											boardObj.getString("mediaTime").toString(),												
											boardImageURL, boardMediaType, boardObj.getString("isSeen"),
											boardObj.getString("isMeLiked"), 
											boardObj.getString("likedTotal"),
											boardObj.getString("seenCount"),
											boardObj.getString("commentTotal"),
											
											boardObj.getString("isVideo"),
											boardObj.getString("videoURL"),
											
											boardObj.getString("boardCategories"),
											boardObj.getString("boardTag"),
											boardObj.getString("blogURL"),
											hindiImageURL,
											
											boardObj.getString("englishQuestion").replaceAll("'", "''"),
											boardObj.getString("hindiQuestion").replaceAll("'", "''"),
											englishOptions,
											hindiOptions,
											englishOptionsId,
											hindiOptionsId,
											boardObj.getString("boardType"),
											boardObj.getString("categoryImage"),
											
											correctOptionId,
											yourAnswerId,
											boardObj.getString("questionID"),
											boardObj.getString("englishHeading"),
											boardObj.getString("hindiHeading"),
											boardObj.getString("totalAttempt"),
											boardObj.getString("totalCorrectAnswer"),
											boardObj.getString("isSaved"),
											
											"",
											"",
											"",
											"",
											"",
											
											optionCount,
											totalCount,

											englishOptionsImageURL,
											
											thumbnailURL,
											boardObj.getString("themeName"),
											questionPercent,
											optionId,
											
											boardObj.getString("contentWriterName"),
											boardObj.getString("contentWriterId"),
											boardObj.getString("contentWriterImage"),
											boardObj.getString("isFollowed"),
											boardObj.getString("isAskAQuestion"),
											boardObj.getString("isLayer"),
											
											boardObj.getString("lastCommentTxt"),
											boardObj
											.getString("commentProfileName"),
											boardObj
											.getString("commentProfileImage")
									);									
									
									userLikedBoardGetterSetterArrayList
									.add(userLikedBoard);

								} catch (Exception e) {
									e.printStackTrace();
								}

							}

						}

						// The grid refresh runs whether or not result was "true", so it also shows
						// an empty or partial list.
						UserProfileActivity.updateBoardGridViewDetails();

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					error.printStackTrace();
				}
			});
			myStrReq.setRetryPolicy(new DefaultRetryPolicy(30000,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			queue.add(myStrReq);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
