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

/**
 * Fetches a content writer's question boards and hands them to ContentWriterProfileActivity
 * through static state.
 */
public class TimeLineController implements HttpRequestToResponse.HttpRequestResponseListener
{
	public ArrayList<BoardGetterSetter> contentWriterQuestionBoardList = null;
	
	/**
	 * Sends the request asynchronously; results arrive in contentWriterQuestionBoardList on the
	 * Volley callback.
	 */
	public void getUserUploadedQuestionBoardList(String userId, String lastUpdateDate, String resolution, String categoryId)
	{
		try
		{
			// A fresh list is created on each call; a response from an earlier call still fills
			// the list that existed when it was sent.
			contentWriterQuestionBoardList = new ArrayList<BoardGetterSetter>();
			
			//Category "1" is sent as an empty category.
			if(categoryId.equalsIgnoreCase("1"))
				categoryId = "";
			
			// Stays 0 when the package lookup fails, and the request is still sent.
			int versionCode = 0;
			try {
				PackageInfo pInfo = AppController.getContext().getPackageManager().getPackageInfo(AppController.getContext().getPackageName(), 0);
				versionCode = pInfo.versionCode;
			
			} catch (Exception e) {
				e.printStackTrace();
			}
			JSONObject otherOptions = new JSONObject();
			otherOptions.put("language", CommonUtilities.loadLanguagePreferences());
			otherOptions.put("versionCode",versionCode);
			otherOptions.put("token", CommonUtilities.LoadFCMRegistrationIDPreferences(AppController.getContext()));
			
			// Only the board time, resolution and otherOptions are URL-encoded; username,
			// categoryId and userId go in as given.
			String serviceURL = AppController.getContext().getResources().getString(R.string.service_url)+"contWriterBoardService.php?method=boardServiceAskAquestion"
			+"&username="+CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName)
			+"&lastBoardTime="+EncodeURL.encode(lastUpdateDate)
			+"&resolution="+EncodeURL.encode(resolution)
			+"&categoryId="+categoryId
			+"&contentWriterId="+userId
			+"&otherOptions="+EncodeURL.encode(otherOptions.toString());
			
 			Log.d("serviceURL", serviceURL);
			
			// A new request queue is created on every call.
			RequestQueue queue = Volley.newRequestQueue(AppController.getContext());
			StringRequest strReq = new StringRequest(Request.Method.GET,serviceURL,
					new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					try
					{
						JSONObject jobj = new JSONObject(response);
						
						// The total count is stored before "result" is checked, so it updates even
						// when the server reports no boards.
						ContentWriterProfileActivity.questionCount = jobj.getString("boardTotalCount");
						
						String result = jobj.getString("result");
						
					if(result.equalsIgnoreCase("true"))
					{
						JSONArray boardDetailsArray = jobj.getJSONArray("response");
						
						for(int i=0; i<boardDetailsArray.length(); i++)
						{
							JSONObject boardJSONObj = boardDetailsArray.getJSONObject(i);
							
							JSONArray englishOptionsArray = new JSONArray(boardJSONObj.getString("englishOptions"));
							
							String englishOptionsResult = "", englishOptionsIds="", englishOptionsUrl="";
							for(int englishOption = 0; englishOption<englishOptionsArray.length(); englishOption++)
							{
								JSONObject englishOptionObj = englishOptionsArray.getJSONObject(englishOption);
								// Single quotes are doubled, so "it's" is stored as "it''s".
								englishOptionsResult = englishOptionsResult + englishOptionObj.getString("options").replaceAll("'", "''");//escape single quotes
								englishOptionsIds = englishOptionsIds + englishOptionObj.getString("optionsID");
								englishOptionsUrl = englishOptionsUrl + englishOptionObj.getString("optionUrl");
								
								// The index never equals the array length inside this loop, so
								// every option, the last included, is followed by "@,"; two
								// options A and B give "A@,B@," and likewise for the ids and URLs.
								if(englishOption != englishOptionsArray.length())
								{
									englishOptionsResult = englishOptionsResult+"@,";
									englishOptionsIds = englishOptionsIds+"@,";
									englishOptionsUrl = englishOptionsUrl+"@,";
								}
							}
							
							JSONArray hindiOptionsArray = new JSONArray(boardJSONObj.getString("hindiOptions"));
							
							String hindiOptionsResult = "", hindiOptionsIds="";
							
							for(int hindiOption=0; hindiOption<hindiOptionsArray.length(); hindiOption++)
							{
								JSONObject hindiOptionObj = hindiOptionsArray.getJSONObject(hindiOption);
								hindiOptionsResult = hindiOptionsResult + hindiOptionObj.getString("options").replaceAll("'", "''");//escape single quotes
								hindiOptionsIds = hindiOptionsIds + hindiOptionObj.getString("optionsID");
								
								// As with the English options, each Hindi option and id always
								// gets a trailing "@,".
								if(hindiOption != hindiOptionsArray.length())
								{
									hindiOptionsResult = hindiOptionsResult+"@,";
									hindiOptionsIds = hindiOptionsIds+"@,";
								}
							}
							
							String correctOptionID = "";
							
							// A missing or unparsable correctOption leaves the id empty.
							try{
								JSONObject correctOptionObj = new JSONObject(boardJSONObj.getString("correctOption"));
							
								correctOptionID = correctOptionObj.getString("correctoptionID");
							}catch(Exception e){
								
							}
							
							String yourAnswerOptionID	=	"";
							
							try{
								JSONArray yourAnswerOptionObjArray = new JSONArray(boardJSONObj.getString("yourAnswer"));
								
								if(yourAnswerOptionObjArray.length() != 0)
								{
									for(int yourAnswer=0; yourAnswer<yourAnswerOptionObjArray.length(); yourAnswer++){
										
										JSONObject yourAnswerOptionObj = yourAnswerOptionObjArray.getJSONObject(yourAnswer);
										// When several answers are present, only the last entry's
										// BoardOptionId is kept.
										yourAnswerOptionID	=	yourAnswerOptionObj.getString("BoardOptionId");
									}
								}
								
							}catch(Exception e){
								e.printStackTrace();
							}
							
							String pollTotalCount = "";
							String pollOptionCount = "";
							String pollOptionIds = "";
							String pollOptionPercentage = "" ;
							try{
							// Poll fields stay empty for non-POLL boards or when the poll block
							// fails to parse.
							if(boardJSONObj.getString("boardType").equalsIgnoreCase("POLL"))
							{
								JSONObject pollJSON = new JSONObject(boardJSONObj.getString("poll"));
								pollTotalCount = pollJSON.getString("totalCount");
								JSONArray pollJSONArray = new JSONArray(pollJSON.getString("result"));
								
								ArrayList<String> pollPercentage = new ArrayList<String>();
								ArrayList<String> pollIds = new ArrayList<String>();
								ArrayList<String> pollCount = new ArrayList<String>();
								
								if(pollJSONArray.length() != 0)
								{
									for(int i2=0; i2<pollJSONArray.length();i2++)
									{
										JSONObject polldetail = pollJSONArray.getJSONObject(i2);
										pollPercentage.add(polldetail.getString("questionPercent"));
										pollIds.add(polldetail.getString("optionID"));
										pollCount.add(polldetail.getString("optinCount"));
									}
									//delete the list's square brackets - '[]'
									pollOptionPercentage = pollPercentage.toString().replaceAll("\\[", "").replaceAll("\\]", "");
									// Once the brackets are removed, values stay joined by ", ";
									// percentages 10 and 20 become "10, 20". An empty poll result
									// leaves all three strings empty.
									pollOptionIds = pollIds.toString().replaceAll("\\[", "").replaceAll("\\]", "");
									pollOptionCount = pollCount.toString().replaceAll("\\[", "").replaceAll("\\]", "");
								}
							}
							}catch(Exception e){
								e.printStackTrace();
							}
							
							String mediaTime = "";
							String mediaURL = "";
							String mediaType = "";
							String hindiMedia_url="";
							
							// If any media field is missing, the values read before it are kept
							// and the rest stay empty.
							try{
								if(boardJSONObj.getString("mediaType").equalsIgnoreCase("video")){
									mediaURL = boardJSONObj.getString("mediaUrl").toString();
									mediaType = boardJSONObj.getString("mediaType").toString();
									hindiMedia_url =boardJSONObj.getString("hindiMediaUrl").toString();
									// An empty thumbnailLink is replaced with "test", so this
									// field is never empty when parsing succeeds.
									mediaTime = boardJSONObj.getString("thumbnailLink").toString().equalsIgnoreCase("") ? "test" : boardJSONObj.getString("thumbnailLink").toString();
								}else {
									mediaURL = boardJSONObj.getString("mediaUrl").toString();
									mediaType = boardJSONObj.getString("mediaType").toString();
									hindiMedia_url =boardJSONObj.getString("hindiMediaUrl").toString();
									mediaTime = boardJSONObj.getString("thumbnailLink").toString().equalsIgnoreCase("") ? "test" : boardJSONObj.getString("thumbnailLink").toString();
								}
								
							}catch(Exception e){
								e.printStackTrace();
							}
							
							try{
								// Any missing field throws here and drops only this board; the
								// other boards are still added.
								BoardGetterSetter _boardGetterSetter = new BoardGetterSetter(boardJSONObj.getString("boardID").toString(), boardJSONObj.getString("description").toString(), 
									boardJSONObj.getString("mediaTime").toString(), mediaURL,
									mediaType,
									boardJSONObj.getString("isSeen"), boardJSONObj.getString("isMeLiked"), boardJSONObj.getString("likedTotal"),
									boardJSONObj.getString("seenCount"), boardJSONObj.getString("commentTotal"), boardJSONObj.getString("isVideo"),
									boardJSONObj.getString("videoURL"), boardJSONObj.getString("boardCategories"), boardJSONObj.getString("boardTag"),
									boardJSONObj.getString("blogURL"),
									hindiMedia_url,
									boardJSONObj.getString("englishQuestion").replaceAll("'", "''"),
									boardJSONObj.getString("hindiQuestion").replaceAll("'", "''"), englishOptionsResult, hindiOptionsResult, englishOptionsIds,
									hindiOptionsIds,boardJSONObj.getString("boardType"), boardJSONObj.getString("categoryImage"), correctOptionID, yourAnswerOptionID,
									boardJSONObj.getString("questionID"),
									boardJSONObj.getString("englishHeading"),boardJSONObj.getString("hindiHeading"), boardJSONObj.getString("totalAttempt"),
									boardJSONObj.getString("totalCorrectAnswer"),
									boardJSONObj.getString("isSaved"),
									"",
									"",
									"",
									"",
									"",
									pollOptionCount, pollTotalCount, englishOptionsUrl, 
									mediaTime,//thumbnailLink
									boardJSONObj.getString("themeName"), pollOptionPercentage,pollOptionIds,
									boardJSONObj.getString("contentWriterName"), boardJSONObj.getString("contentWriterId"),
									boardJSONObj.getString("contentWriterImage"),
									boardJSONObj.getString("isFollowed"), boardJSONObj.getString("isAskAQuestion"),
									boardJSONObj.getString("isLayer"),boardJSONObj.getString("lastCommentTxt"),
									boardJSONObj.getString("commentProfileName"), boardJSONObj.getString("commentProfileImage"));
								contentWriterQuestionBoardList.add(_boardGetterSetter);
								
							}catch(Exception e){
								e.printStackTrace();
							}
						}
						
					}
					
					// The grid refresh runs whether or not result was "true", but not if parsing
					// failed before this point.
					ContentWriterProfileActivity.updateQuestionBoardGridViewDetails();
					
					}catch(Exception e){
						e.printStackTrace();
					}
					
			}}, new Response.ErrorListener() {
				
				// Errors are only printed, so the list stays empty and the grid is not refreshed.
				@Override
				public void onErrorResponse(VolleyError error) {
					error.printStackTrace();
				}
			});
			
			// Uses a 30 second timeout with one retry, and the backoff multiplier of 1.0 keeps the
			// timeout the same on retry.
			strReq.setRetryPolicy(new DefaultRetryPolicy(
					30000,
					1,
					1.0F));
			queue.add(strReq);
			
		}catch(Exception e){
			
			e.printStackTrace();
		}
		
	}

}
