package com.dornetec.controllers;

import android.content.pm.PackageInfo;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.EncodeURL;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.gettersetter.BoardGetterSetter;
import com.dornetec.views.BoardSearchActivity;
import com.dornetec.views.FollowersListActivity;
import com.dornetec.views.FollowingListActivity;
import com.dornetec.views.UploaderTimelineWithCategoryActivity;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Issues the board-list, search-history and follower requests, parses each JSON reply on the
 * Volley callback and pushes the results into static lists or static update methods on the views.
 */
public class TimeLineController implements HttpRequestToResponse.HttpRequestResponseListener {
	/**
	 * One shared factory serves every streaming parser created below.
	 */
	public static JsonFactory sJsonFactory = new JsonFactory();

	/**
	 * Fetches the next, older page of one content writer's boards in a category and appends each
	 * parsed board to UploaderTimelineWithCategoryActivity.boardGetterSetterArrayList.
	 */
	public void getContentWriterCategoryWiseBoardsOldList(final String contentWriterId,
			final String resoultion, final String curBoardTime, final String categoryId) {

		// If the package lookup fails, versionCode stays 0 and the request is still sent.
		int versionCode = 0;
		try {
			PackageInfo packageInfo = AppController
					.getContext()
					.getPackageManager()
					.getPackageInfo(
							AppController.getContext().getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			JSONObject otherJsonObject = new JSONObject();
			otherJsonObject.put("language", CommonUtilities.loadLanguagePreferences());
			otherJsonObject.put("versionCode", versionCode);
			otherJsonObject.put("token", CommonUtilities.LoadFCMRegistrationIDPreferences(AppController.getContext()));
			// The caller passes curBoardTime as the paging cursor for the older boards.
			String urlPath = "boardService.php?method=newContentWriterCategoryWiseBoards&";

			// Only lastBoardTime, resolution and otherOptions go through EncodeURL;
			// contentWriterId, categoryId and the username are concatenated as given.
			String url = AppController.getContext().getResources()
					.getString(R.string.service_url)
					+ urlPath
					+ "username="
					+ CommonUtilities
							.loadUsernamePasswordDetails(CommonUtilities.userName)
					+ "&contentWriterId=" + contentWriterId + "&lastBoardTime="
					+ EncodeURL.encode(curBoardTime) + "&resolution="
					+ EncodeURL.encode(resoultion) + "&categoryId="
					+ categoryId + "&otherOptions="
					+ EncodeURL.encode(otherJsonObject.toString());
			System.out.println(url);
			RequestQueue queue = Volley.newRequestQueue(AppController
					.getContext());
			StringRequest sr = new StringRequest(Request.Method.GET, url,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							String result = "";
							try {
								JSONObject jsonObject = new JSONObject(response);
								result = jsonObject.getString("result");
								// Any "result" value other than "true" adds no boards, but the
								// view is still told the result further down.
								if (result.equalsIgnoreCase("true")) {
									JSONArray jsonArray = jsonObject
											.getJSONArray("response");
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject jsonObjectBoard = jsonArray
												.getJSONObject(i);
										String englishOptions = "";
										String hindiOptions = "";
										String englishOptionsID = "";
										String hindiOptionsID = "";
										String englishOptionsUrl = "";

										// Getting object of english options
										JSONArray jsonArrayEnglishOption = new JSONArray(
												jsonObjectBoard
														.getString("englishOptions"));
										for (int j = 0; j < jsonArrayEnglishOption
												.length(); j++) {
											JSONObject jsonObjectEnglishOption = jsonArrayEnglishOption
													.getJSONObject(j);

											// Single quotes are doubled in the option text, so
											// "it's" becomes "it''s"; the two question strings get
											// the same treatment.
											englishOptions = englishOptions
													+ jsonObjectEnglishOption
															.getString(
																	"options")
															.replaceAll("'",
																	"''");
											englishOptionsID = englishOptionsID
													+ jsonObjectEnglishOption
															.getString("optionsID");
											englishOptionsUrl = englishOptionsUrl
													+ jsonObjectEnglishOption
															.getString("optionUrl");

											// j is always below length() inside the loop, so this
											// check always passes and every option, the last one
											// too, is followed by "@,". Options "A" and "B" give
											// "A@,B@,".
											if (j != jsonArrayEnglishOption
													.length()) {
												englishOptions = englishOptions
														+ "@,";
												englishOptionsID = englishOptionsID
														+ "@,";
												englishOptionsUrl = englishOptionsUrl
														+ "@,";
											}
										}

										// Getting object of hindi options
										JSONArray jsonArrayHindiOption = new JSONArray(
												jsonObjectBoard
														.getString("hindiOptions"));
										for (int j = 0; j < jsonArrayHindiOption
												.length(); j++) {
											JSONObject jsonObjectHindiOption = jsonArrayHindiOption
													.getJSONObject(j);

											hindiOptions = hindiOptions
													+ jsonObjectHindiOption
															.getString(
																	"options")
															.replaceAll("'",
																	"''");
											hindiOptionsID = hindiOptionsID
													+ jsonObjectHindiOption
															.getString("optionsID");

											if (j != jsonArrayHindiOption
													.length()) {
												hindiOptions = hindiOptions
														+ "@,";
												hindiOptionsID = hindiOptionsID
														+ "@,";
											}
										}

										// getting correct option
										String correctOption = "";
										// If correctOption is missing or not a JSON object, it
										// stays "" and the board is still added.
										try {
											// Getting object correct option
											JSONObject jsonObjectCorrectOption = new JSONObject(
													jsonObjectBoard
															.getString("correctOption"));
											correctOption = jsonObjectCorrectOption
													.getString("correctoptionID");
										} catch (Exception ex) {
										}

										String your_answer = "";
										try {
											JSONArray jsonArrayOptions = new JSONArray(
													jsonObjectBoard
															.getString("yourAnswer"));
											if (jsonArrayOptions.length() != 0) {
												// Only the BoardOptionId of the last entry in
												// yourAnswer is kept.
												for (int k = 0; k < jsonArrayOptions
														.length(); k++) {
													JSONObject jsonObjectOptions = jsonArrayOptions
															.getJSONObject(k);
													your_answer = jsonObjectOptions
															.getString("BoardOptionId");
												}
											}
										} catch (Exception e) {
											e.printStackTrace();
										}

										String pollTotalCount = "";
										String pollQuestionPercent = "", pollOptionId = "", pollOptionCount = "";

										// Poll fields stay "" for non-POLL boards or when the poll
										// result array is empty.
										try {
											if (jsonObjectBoard.getString(
													"boardType").equalsIgnoreCase(
													"POLL")) {

												JSONObject jsonObjectPoll = new JSONObject(
														jsonObjectBoard
																.getString("poll"));
												pollTotalCount = jsonObjectPoll
														.getString("totalCount");

												JSONArray jsonArrayResult = new JSONArray(
														jsonObjectPoll
																.getString("result"));

												// List for poll result
												ArrayList<String> arrayListPercent = new ArrayList<String>();
												ArrayList<String> arrayListOptionId = new ArrayList<String>();
												ArrayList<String> arrayListOptionCount = new ArrayList<String>();

												if (jsonArrayResult.length() != 0) {
													for (int k = 0; k < jsonArrayResult
															.length(); k++) {
														JSONObject jsonObjectPollResult = jsonArrayResult
																.getJSONObject(k);

														arrayListPercent
																.add(jsonObjectPollResult
																		.getString("questionPercent"));
														arrayListOptionId
																.add(jsonObjectPollResult
																		.getString("optionID"));
														// The key is read as "optinCount", exactly as
														// spelled here.
														arrayListOptionCount
																.add(jsonObjectPollResult
																		.getString("optinCount"));
													}

													// List.toString() with the brackets stripped gives a
													// ", "-separated string, so ["40","60"] becomes "40,
													// 60". The three poll strings line up by position.
													pollQuestionPercent = arrayListPercent
															.toString()
															.replaceAll("\\[",
																	"")
															.replaceAll("\\]",
																	"");
													pollOptionId = arrayListOptionId
															.toString()
															.replaceAll("\\[",
																	"")
															.replaceAll("\\]",
																	"");
													pollOptionCount = arrayListOptionCount
															.toString()
															.replaceAll("\\[",
																	"")
															.replaceAll("\\]",
																	"");
												}
											}
										} catch (Exception ex) {
											ex.printStackTrace();
										}

										String boardMediaUrl = "";
										String boardMediaType = "";
										String boardHindiMediaUrl = "";
										String boardThumbnailLink = "";
										boolean isVideo = false;

										// Any failure in this block leaves the remaining media
										// fields at "" and isVideo at false, and the board is
										// still added.
										try {
											isVideo = (jsonObjectBoard
													.getString("mediaType")
													.equalsIgnoreCase("video")) ? true
													: false;

											if (isVideo) {
												boardMediaUrl = jsonObjectBoard
														.getString("mediaUrl")
														.toString();
												boardMediaType = jsonObjectBoard
														.getString("mediaType")
														.toString();
												boardHindiMediaUrl = jsonObjectBoard
														.getString(
																"hindiMediaUrl")
														.toString();
												// An empty thumbnailLink is replaced with the
												// literal "test".
												boardThumbnailLink = (jsonObjectBoard
														.getString(
																"thumbnailLink")
														.toString()
														.equalsIgnoreCase("")) ? "test"
														: jsonObjectBoard
																.getString(
																		"thumbnailLink")
																.toString();
											} else {
												boardMediaUrl = jsonObjectBoard
														.getString("mediaUrl")
														.toString();
												boardMediaType = jsonObjectBoard
														.getString("mediaType")
														.toString();
												boardHindiMediaUrl = jsonObjectBoard
														.getString(
																"hindiMediaUrl")
														.toString();
												boardThumbnailLink = (jsonObjectBoard
														.getString(
																"thumbnailLink")
														.toString()
														.equalsIgnoreCase("")) ? "test"
														: jsonObjectBoard
																.getString(
																		"thumbnailLink")
																.toString();
											}
										} catch (Exception ex) {
											ex.printStackTrace();
										}

										// Every field is read with getString, so one missing key
										// skips only this board. The rest of the page still loads.
										try {
											UploaderTimelineWithCategoryActivity.boardGetterSetterArrayList
													.add(new BoardGetterSetter(
															jsonObjectBoard
																	.getString(
																			"boardID")
																	.toString(),
															jsonObjectBoard
																	.getString(
																			"description")
																	.toString(),
															jsonObjectBoard
																	.getString(
																			"mediaTime")
																	.toString(),
															boardMediaUrl,
															boardMediaType,
															jsonObjectBoard
																	.getString("isSeen"),
															jsonObjectBoard
																	.getString("isMeLiked"),
															jsonObjectBoard
																	.getString("likedTotal"),
															jsonObjectBoard
																	.getString("seenCount"),
															jsonObjectBoard
																	.getString("commentTotal"),
															jsonObjectBoard
																	.getString("isVideo"),
															jsonObjectBoard
																	.getString("videoURL"),
															jsonObjectBoard
																	.getString("boardCategories"),
															jsonObjectBoard
																	.getString("boardTag"),
															jsonObjectBoard
																	.getString("blogURL"),
															boardHindiMediaUrl,
															jsonObjectBoard
																	.getString(
																			"englishQuestion")
																	.replaceAll(
																			"'",
																			"''"),
															jsonObjectBoard
																	.getString(
																			"hindiQuestion")
																	.replaceAll(
																			"'",
																			"''"),
															englishOptions,
															hindiOptions,
															englishOptionsID,
															hindiOptionsID,
															jsonObjectBoard
																	.getString(
																			"boardType")
																	.toString(),
															jsonObjectBoard
																	.getString(
																			"categoryImage")
																	.toString(),
															correctOption,
															your_answer,
															jsonObjectBoard
																	.getString("questionID"),
															jsonObjectBoard
																	.getString("englishHeading"),
															jsonObjectBoard
																	.getString("hindiHeading"),
															jsonObjectBoard
																	.getString("totalAttempt"),
															jsonObjectBoard
																	.getString("totalCorrectAnswer"),
															jsonObjectBoard
																	.getString("isSaved"),

															// default values for the fields not sent by this service
															"",
															"",
															"",
															"",
															"",

															pollOptionCount,
															pollTotalCount,
															englishOptionsUrl,
															boardThumbnailLink,
															jsonObjectBoard
																	.getString(
																			"themeName")
																	.toString(),

															pollQuestionPercent,
															pollOptionId,

															jsonObjectBoard
																	.getString("contentWriterName"),
															jsonObjectBoard
																	.getString("contentWriterId"),
															jsonObjectBoard.getString("contentWriterImage"), jsonObjectBoard.getString("isFollowed"), jsonObjectBoard.getString("isAskAQuestion"),

															jsonObjectBoard.getString("isLayer"),
															jsonObjectBoard.getString("lastCommentTxt"),
															jsonObjectBoard.getString("commentProfileName"),
															jsonObjectBoard.getString("commentProfileImage")));
										} catch (Exception ex) {
											ex.printStackTrace();
										}

									}
								}
							} catch (Exception ex) {
								// After a parse failure, a logged exception falls through and
								// still calls updateOldBoardList with whatever result was read,
								// possibly "". The method returns early only if the logging itself
								// throws.
								try {
									AppLogs.setLogException("TimeLineController","parseBoardList",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
								} catch (Exception e) {
									e.printStackTrace();
									return;
								}
							}

							try {
								// The update is skipped when the activity has no live instance,
								// but boards already added stay in the static list.
								if (UploaderTimelineWithCategoryActivity.class_instance != null)
									UploaderTimelineWithCategoryActivity
											.updateOldBoardList(result);
							} catch (Exception ex) {
								ex.printStackTrace();
							}

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							error.printStackTrace();
						}
					});
			// 30 s timeout with one retry and a backoff multiplier of 1.0, so the retry waits up
			// to 30000 + 30000 × 1.0 = 60000 ms.
			sr.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
			queue.add(sr);
		} catch (Exception ex) {
			// Reached only when building or queuing the request fails. Parse errors are handled
			// inside onResponse.
			AppLogs.setLogException("TimeLineController","getBoardListResponse",String.valueOf(ex.getStackTrace()[0].getLineNumber()),ex);
		}
	}
	
	/**
	 * Loads the user's past search strings and hands them to
	 * BoardSearchActivity.updateBoardSearchHistory.
	 */
	public void boardUserSearchHistory() {
		try {
			String urlPath = "boardService.php?method=boardUserSearchHistory&";

			String url = AppController.getContext().getResources()
					.getString(R.string.service_url)
					+ urlPath
					+ "username="
					+ CommonUtilities
							.loadUsernamePasswordDetails(CommonUtilities.userName)
					+ "&otherOptions=";
			System.out.println(url);
			RequestQueue queue = Volley.newRequestQueue(AppController
					.getContext());
			StringRequest sr = new StringRequest(Request.Method.GET, url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							ArrayList<String> histroyArrayList = new ArrayList<String>();
							try {
								JSONObject jsonObject = new JSONObject(response);

								// "data" holds a JSON array of objects encoded as a string and is
								// parsed as a token stream.
								JsonParser jp = sJsonFactory
										.createJsonParser(jsonObject.getString("data"));
								JsonToken current = jp.nextToken(); // START_ARRAY

								// Each pass starts on an element's START_OBJECT. The inner loop
								// reads name/value pairs until that element's END_OBJECT.
								while (jp.nextToken() != JsonToken.END_ARRAY) {
									Map<String, String> map = new HashMap<String, String>();
									while (jp.nextToken() != JsonToken.END_OBJECT) {
										String fieldName = jp.getCurrentName();
										current = jp.nextToken();
										// A nested object is flattened one level, its keys stored
										// as "user." plus the field name. Deeper nesting is not
										// expected here.
										if (current == JsonToken.START_OBJECT) {
											while (jp.nextToken() != JsonToken.END_OBJECT) {
												String fName = jp
														.getCurrentName();
												current = jp.nextToken(); // move
																			// to
																			// value,
																			// or
																			// START_OBJECT/START_ARRAY
												map.put("user." + fName,
														jp.getText());
											}
										} else {
											map.put(fieldName, jp.getText());
										}
									}
									// An element without "searchString" throws here, and the whole
									// list is dropped because the update call below is skipped.
									histroyArrayList.add(map.get("searchString")
											.toString());
								}

								BoardSearchActivity
										.updateBoardSearchHistory(histroyArrayList);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							error.printStackTrace();
						}
					});
			sr.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
			queue.add(sr);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Loads the accounts the user follows and passes name, id and photo lists to
	 * FollowingListActivity, index-aligned.
	 */
	public void followingList() {
		try {
			String urlPath = "boardService.php?method=boardUserFollowedList&";

			String url = AppController.getContext().getResources()
					.getString(R.string.service_url)
					+ urlPath
					+ "username="
					+ CommonUtilities
							.loadUsernamePasswordDetails(CommonUtilities.userName)
					+ "&otherOptions=";
			System.out.println(url);
			RequestQueue queue = Volley.newRequestQueue(AppController
					.getContext());
			StringRequest sr = new StringRequest(Request.Method.GET, url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							ArrayList<String> nameArrayList = new ArrayList<String>();
							ArrayList<String> idArrayList = new ArrayList<String>();
							ArrayList<String> imageArrayList = new ArrayList<String>();
							try {
								JSONObject jsonObject = new JSONObject(response);

								JsonParser jp = sJsonFactory
										.createJsonParser(jsonObject.getString("data"));
								JsonToken current = jp.nextToken(); // START_ARRAY

								// Same streaming walk as the search history: one flat map per
								// array element, with nested object keys prefixed by "user.".
								while (jp.nextToken() != JsonToken.END_ARRAY) {
									Map<String, String> map = new HashMap<String, String>();
									while (jp.nextToken() != JsonToken.END_OBJECT) {
										String fieldName = jp.getCurrentName();
										current = jp.nextToken();
										if (current == JsonToken.START_OBJECT) {
											while (jp.nextToken() != JsonToken.END_OBJECT) {
												String fName = jp
														.getCurrentName();
												current = jp.nextToken(); // move
																			// to
																			// value,
																			// or
																			// START_OBJECT/START_ARRAY
												map.put("user." + fName,
														jp.getText());
											}
										} else {
											map.put(fieldName, jp.getText());
										}
									}
									// All three keys must be present in every element, or the
									// exception discards the whole list. The lists stay equal in
									// length because all three are added together.
									nameArrayList.add(map.get("name")
											.toString());
									idArrayList.add(map.get("id")
											.toString());
									imageArrayList.add(map.get("photoUrl")
											.toString());
								}

								FollowingListActivity
										.updateBoardSearchHistory(nameArrayList,idArrayList,imageArrayList);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							error.printStackTrace();
						}
					});
			sr.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
			queue.add(sr);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Loads the followers of one content writer. Unlike the other calls, no username is sent, only
	 * contentWriterId, which is appended without encoding.
	 */
	public void followersList(final String contentWriterId) {
		try {
			String urlPath = "boardService.php?method=contentWriterFollowerList&";

			String url = AppController.getContext().getResources()
					.getString(R.string.service_url)
					+ urlPath
					+ "contentWriterId="+contentWriterId+"&"
					+ "otherOptions=";
			System.out.println(url);
			RequestQueue queue = Volley.newRequestQueue(AppController
					.getContext());
			StringRequest sr = new StringRequest(Request.Method.GET, url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							ArrayList<String> nameArrayList = new ArrayList<String>();
							ArrayList<String> idArrayList = new ArrayList<String>();
							ArrayList<String> imageArrayList = new ArrayList<String>();
							try {
								JSONObject jsonObject = new JSONObject(response);

								JsonParser jp = sJsonFactory
										.createJsonParser(jsonObject.getString("data"));
								JsonToken current = jp.nextToken(); // START_ARRAY

								while (jp.nextToken() != JsonToken.END_ARRAY) {
									Map<String, String> map = new HashMap<String, String>();
									while (jp.nextToken() != JsonToken.END_OBJECT) {
										String fieldName = jp.getCurrentName();
										current = jp.nextToken();
										if (current == JsonToken.START_OBJECT) {
											while (jp.nextToken() != JsonToken.END_OBJECT) {
												String fName = jp
														.getCurrentName();
												current = jp.nextToken(); // move
																			// to
																			// value,
																			// or
																			// START_OBJECT/START_ARRAY
												map.put("user." + fName,
														jp.getText());
											}
										} else {
											map.put(fieldName, jp.getText());
										}
									}
									nameArrayList.add(map.get("name")
											.toString());
									// Followers are identified by "profileId", while the following
									// list reads "id".
									idArrayList.add(map.get("profileId")
											.toString());
									imageArrayList.add(map.get("photoUrl")
											.toString());
								}

								// The result goes to FollowersListActivity through a method
								// sharing the search-history name, with name, id and image lists
								// index-aligned.
								FollowersListActivity
										.updateBoardSearchHistory(nameArrayList,idArrayList,imageArrayList);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							error.printStackTrace();
						}
					});
			sr.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
			queue.add(sr);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
