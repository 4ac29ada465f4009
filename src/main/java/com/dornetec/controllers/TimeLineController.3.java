package com.dornetec.controllers;
import android.content.pm.PackageInfo;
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
import com.dornetec.views.ContentWriterProfileActivity;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimeLineController implements HttpRequestToResponse.HttpRequestResponseListener {

	public ArrayList<BoardGetterSetter> contentWriterBoardList;
	
	/**
	 * Fetches a content writer's boards through a GET request and, on success, fills
	 * contentWriterBoardList and refreshes the ContentWriterProfileActivity grid. The response is
	 * handled asynchronously, after this method returns.
	 */
	public void getUserUploadedWithOUtQuestionBoardList(final String contentWriterId, String lastBoardTime, String resolution,  String categoryId) {
		try {
			// The list is replaced at each call, not appended to, so each request shows only the
			// boards from its own response.
			this.contentWriterBoardList = new ArrayList<BoardGetterSetter>();
			
			String category = categoryId + "";
			
			// category "1" means no category filter
			if(categoryId.equalsIgnoreCase("1")) category = "";
			String requestURL = AppController.getContext().getResources().getString(R.string.service_url) + "contWriterBoardService.php";
			
			int versionCode = 0;
			// If the package lookup fails the request is still sent with versionCode 0.
			try {
				PackageInfo packageInfo = AppController.getContext().getPackageManager().getPackageInfo(AppController.getContext().getPackageName(), 0);
				versionCode = packageInfo.versionCode;
			} catch (Exception e) {
				e.printStackTrace();
			}
		    
		    JSONObject jsonObject = new JSONObject();
			jsonObject.put("language", CommonUtilities.loadLanguagePreferences());
			jsonObject.put("versionCode", versionCode);
			jsonObject.put("token", CommonUtilities.LoadFCMRegistrationIDPreferences(AppController.getContext()));
			
			requestURL = requestURL + 
					"?method=boardServiceWthoutAskAquestion" +
					"&username=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName) + 
					"&lastBoardTime=" + EncodeURL.encode(lastBoardTime) + 
					"&resolution=" + EncodeURL.encode(resolution) + 
					"&categoryId=" + category + 
					"&contentWriterId=" + contentWriterId + 
					"&otherOptions=" + EncodeURL.encode(jsonObject.toString());
			
			Log.d("serviceURL", requestURL);
			// A new request queue is created on every call.
			RequestQueue queue = Volley.newRequestQueue(AppController.getContext());
			
			StringRequest strReq = new StringRequest(Request.Method.GET, requestURL, 
				new Response.Listener<String>() {
					@Override
					public void onResponse(String jsonString) {
						try {
							JSONObject jsonObj = new JSONObject(jsonString);
							// The count is read before the result flag, so a response lacking
							// boardTotalCount fails before any board is parsed and the grid update
							// below is skipped.
							ContentWriterProfileActivity.boardCount = jsonObj.getString("boardTotalCount");
							if(jsonObj.getString("result").equalsIgnoreCase("true")) {
								JSONArray jsonArray = jsonObj.getJSONArray("response");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject = jsonArray.getJSONObject(i);
									
									JSONArray jsonEngArray = new JSONArray(jsonObject.getString("englishOptions"));
									String boardoptions = "";
									String boardoptionIds = "";
									String boardoptionliveurl = "";
									
									for(int j=0; j< jsonEngArray.length(); j++) {
										JSONObject djson = jsonEngArray.getJSONObject(j);
										// Single quotes are doubled, so "it's" becomes "it''s";
										// the same escaping is applied to the question text below,
										// and both must stay in step with whatever reads these
										// strings.
										boardoptions += djson.getString("options").replaceAll("'", "''");
										boardoptionIds += djson.getString("optionsID");
										boardoptionliveurl += djson.getString("optionUrl");
										// j never equals the array length inside the loop, so the
										// "@," separator is appended after every item, including
										// the last; a two-option board yields "a@,b@,". Consumers
										// that split on "@," must tolerate the trailing empty
										// piece.
										if(j != jsonEngArray.length()) {
											boardoptions += "@,";
											boardoptionIds += "@,";
											boardoptionliveurl += "@,";
										}
									}
									
									JSONArray jsonHindiArray = new JSONArray(jsonObject.getString("hindiOptions"));
									String boardHindioptions = "";
									String boardHindioptionIds = "";
									for(int j=0; j< jsonHindiArray.length(); j++) {
										JSONObject djson = jsonHindiArray.getJSONObject(j);
										boardHindioptions += djson.getString("options").replaceAll("'", "''");
										boardHindioptionIds += djson.getString("optionsID");
										// As with the English options, the separator follows every
										// Hindi option, the last one included.
										if(j != jsonHindiArray.length()) {
											boardHindioptions += "@,";
											boardHindioptionIds += "@,";
										}
									}
									JSONObject correctOptionJsonArray = null;
									String correctOption = "";
									// A missing or malformed correctOption is swallowed here,
									// leaving correctOption as "" instead of dropping the whole
									// board.
									try {
										correctOptionJsonArray = new JSONObject(jsonObject.getString("correctOption"));
										correctOption = correctOptionJsonArray.getString("correctoptionID");
									} catch (Exception e) {}
									
									JSONArray yourAnswerJsonArray = null;
									String yourAnswer = "";
									try {
										yourAnswerJsonArray = new JSONArray(jsonObject.getString("yourAnswer"));
										if(yourAnswerJsonArray != null && yourAnswerJsonArray.length() != 0) {
											for(int j=0; j<yourAnswerJsonArray.length(); j++) {
												JSONObject jsonObj2 = yourAnswerJsonArray.getJSONObject(j);
												// Only the last element's BoardOptionId survives the
												// loop; with an empty or missing array the answer
												// stays "".
												yourAnswer = jsonObj2.getString("BoardOptionId");
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									
									JSONObject pollJSON = null;
									String boardPollTotalCount = "";
									String boardPollOptionIds = "";
									String boardPollPercent = "";
									String boardPollOptionCount = "";
									try {
										if(jsonObject.getString("boardType").equalsIgnoreCase("POLL")) {
											pollJSON = new JSONObject(jsonObject.getString("poll"));
                                            boardPollTotalCount = pollJSON.getString("totalCount");
											JSONArray pollJSONArray = new JSONArray(pollJSON.getString("result"));
											ArrayList<String> boardPollOptionIdsArr = new ArrayList<String>();
											ArrayList<String> boardPollPercentArr = new ArrayList<String>();
											ArrayList<String> boardPollOptionCountArr = new ArrayList<String>();
											// With an empty result array the percent, id and count
											// strings stay "", while the total count is still set.
											if(pollJSONArray.length() != 0) {
												for(int k=0; k<pollJSONArray.length(); k++) {
													pollJSON = pollJSONArray.getJSONObject(k);
													boardPollPercentArr.add(pollJSON.getString("questionPercent"));
													boardPollOptionIdsArr.add(pollJSON.getString("optionID"));
													boardPollOptionCountArr.add(pollJSON.getString("optinCount"));
												}
												// List.toString gives "[a, b]"; stripping the
												// brackets leaves "a, b", so these poll fields are
												// joined with ", " rather than "@,". The three lists
												// are filled in the same loop and so keep the same
												// order and length.
												boardPollPercent = boardPollPercentArr.toString().replaceAll("\\[", "").replaceAll("\\]","");
												boardPollOptionIds = boardPollOptionIdsArr.toString().replaceAll("\\[", "").replaceAll("\\]","");
												boardPollOptionCount = boardPollOptionCountArr.toString().replaceAll("\\[", "").replaceAll("\\]","");
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									
									String mediaURL = "";
									String mediaType = "";
									String hindiMediaURL = "";
									String thumbnailLink = "";
									// Any missing media field aborts the rest of this block, so
									// later fields keep "" (thumbnailLink stays "", not "test").
									try {
										if(!jsonObject.getString("mediaType").equalsIgnoreCase("video")) {
											mediaURL = jsonObject.getString("mediaUrl").toString();
										} else {
											mediaURL = jsonObject.getString("mediaUrl").toString();
										}
										mediaType = jsonObject.getString("mediaType").toString();
										hindiMediaURL = jsonObject.getString("hindiMediaUrl").toString();
										thumbnailLink = jsonObject.getString("thumbnailLink").toString();
										// An empty thumbnail link is replaced by the literal
										// "test"; any other value is kept.
										if(thumbnailLink.equalsIgnoreCase("")) {
											thumbnailLink = "test";
										} else {
											thumbnailLink = jsonObject.getString("thumbnailLink").toString();
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									
									// If any required field is absent this board alone is skipped;
									// the rest of the response is still parsed.
									try {
										contentWriterBoardList.add(new BoardGetterSetter(
												jsonObject.getString("boardID").toString(), 
												jsonObject.getString("description").toString(), 
												jsonObject.getString("mediaTime").toString(),
												mediaURL, 
												mediaType,
												jsonObject.getString("isSeen"),
												jsonObject.getString("isMeLiked"), 
												jsonObject.getString("likedTotal"),
												jsonObject.getString("seenCount"),
												jsonObject.getString("commentTotal"), 
												jsonObject.getString("isVideo"),
												jsonObject.getString("videoURL"), 
												jsonObject.getString("boardCategories"),
												jsonObject.getString("boardTag"), 
												jsonObject.getString("blogURL"),
												hindiMediaURL,
												jsonObject.getString("englishQuestion").replaceAll("'", "''"),
												jsonObject.getString("hindiQuestion").replaceAll("'", "''"),
												boardoptions, 
												boardHindioptions,
												boardoptionIds, 
												boardHindioptionIds, 
												jsonObject.getString("boardType"), 
												jsonObject.getString("categoryImage"), 
												correctOption, 
												yourAnswer, 
												jsonObject.getString("questionID"), 
												jsonObject.getString("englishHeading"), 
												jsonObject.getString("hindiHeading"), 
												jsonObject.getString("totalAttempt"), 
												jsonObject.getString("totalCorrectAnswer"), 
												jsonObject.getString("isSaved"), 
												"",
												"",
												"",
												"",
												"",
												boardPollOptionCount, 
												boardPollTotalCount, 
												boardoptionliveurl, 
												thumbnailLink, 
												jsonObject.getString("themeName"), 
												boardPollPercent, 
												boardPollOptionIds,
												jsonObject.getString("contentWriterName"),
												jsonObject.getString("contentWriterId"),
												jsonObject.getString("contentWriterImage"),
												jsonObject.getString("isFollowed"),
												jsonObject.getString("isAskAQuestion"),
												jsonObject.getString("isLayer"),
												jsonObject.getString("lastCommentTxt"),
												jsonObject.getString("commentProfileName"),
												jsonObject.getString("commentProfileImage")));
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
							// Runs after parsing whether result was true or not; when it is not
							// true the list passed on is the empty one created at the start of the
							// call.
							ContentWriterProfileActivity.updateBoardGridViewDetails();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, 
				new Response.ErrorListener() {
					// Failures are only logged; the list and grid are left untouched.
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
					}
				});
			// Each attempt waits up to 30 seconds, with Volley's default retry count and backoff
			// multiplier.
			strReq.setRetryPolicy(new DefaultRetryPolicy(
						30000,
						DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
						DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			queue.add(strReq);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
