/*
 * Fetches a student's syllabus over HTTP with Volley and turns the JSON reply into
 * SyllabusGetterSetter items for SyllabusListActivity. It also passes local inserts and media-path
 * lookups to a SyllabusModel. The reply must be a JSON object whose "result" is "true" and whose
 * "response" field holds a JSON array of subject objects. That array is streamed token by token
 * through Jackson. There is one shared instance, and the Context given on the first getInstance
 * call is the one used.
 */
package com.dornetec.controllers;

import android.content.Context;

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
import com.dornetec.gettersetter.SyllabusGetterSetter;
import com.dornetec.models.SyllabusModel;
import com.dornetec.views.SyllabusListActivity;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SyllabusController {

	SyllabusModel syllabusModel;
	private static SyllabusController syllabusController;
	private static JsonFactory sJsonFactory = new JsonFactory();

	private SyllabusController(Context ctx) {
		syllabusModel = new SyllabusModel(ctx);
	}

	public static SyllabusController getInstance(Context ctx) {
		if (syllabusController == null) {
			syllabusController = new SyllabusController(ctx);
		}
		return syllabusController;
	}
	
	/**
	 * Builds a GET URL from the service_url resource, the saved institute ID and the three
	 * arguments, each appended as given. Queues the request and returns at once; the list reaches
	 * the screen later, from the listener.
	 */
	public void getSyllabus(String classId, String studentId, String sectionId)
	{
		 try
         {
             String URL = AppController.getContext().getResources().getString(R.string.service_url) + "classSyllabus.php?method=syllabus&instituteId="+CommonUtilities.loadLoginDetails(CommonUtilities.instituteID)+"&studentId="+studentId+"&classId="+classId+"&sectionId="+sectionId+"&otherOptions=";

			 System.out.println(URL);

             // A new Volley queue is created on each call, unlike the shared queue used by the
             // chat controller.
             RequestQueue queue = Volley.newRequestQueue(AppController.getContext());

             StringRequest sr = new StringRequest(Request.Method.GET,URL, new Response.Listener<String>() {
                 @Override
                 public void onResponse(String response) {
                	 
                	 try
                     {
                		 
                		 ArrayList<SyllabusGetterSetter> syllabusGetterSetterArrayList = new ArrayList<SyllabusGetterSetter>();
            			 JSONObject jsonObject = new JSONObject(response);
                		 // If result is anything other than "true", the list stays empty and is
                		 // still handed to the screen below.
                		 if(jsonObject.getString("result").equalsIgnoreCase("true"))
          	             {
            				 String datastring = jsonObject.getString("response");
            					// getBytes uses the platform's default charset, and Jackson then
            					// detects the encoding from those bytes.
            					InputStream inputStream = new ByteArrayInputStream(datastring.getBytes());
            					JsonParser jsonParser = sJsonFactory.createJsonParser(inputStream);

            					// skip the opening array token
            					JsonToken nextToken = jsonParser.nextToken();

            					// Each pass starts at one element's START_OBJECT and reads that
            					// element. The loop stops at the array's END_ARRAY or when input
            					// runs out.
            					while ((nextToken = jsonParser.nextToken()) != JsonToken.END_ARRAY && nextToken != null) {

            						Map<String, String> syllabusMap = new HashMap<>();
            						// The current token here is a FIELD_NAME. Its name is read
            						// first, and the next token is its value.
            						while (((nextToken = jsonParser.nextToken()) != JsonToken.END_OBJECT) && nextToken != null) {
            							String fieldname = jsonParser.getCurrentName();
            							String fieldvalue = "";
            							nextToken = jsonParser.nextToken();
            							// A nested object's fields are stored with a "user."
            							// prefix and the outer field's name is dropped. For
            							// example, {"teacher":{"name":"A"}} yields the key
            							// "user.name" with the value "A".
            							if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {

            								while (((nextToken = jsonParser.nextToken()) != JsonToken.END_OBJECT)) {

            									String subfieldname = jsonParser.getCurrentName();
            									String subfieldvalue = "";
            									nextToken = jsonParser.nextToken();
            									subfieldvalue = jsonParser.getText();
            									syllabusMap.put("user." + subfieldname, subfieldvalue);
            								}
            							} else {
            								// For a scalar value, getText returns its text, so
            								// numbers and booleans are also stored as strings.
            								fieldvalue = jsonParser.getText();
            								syllabusMap.put(fieldname, fieldvalue);
            							}
            						}
            						// All four keys must be present. If an element lacks, say,
            						// attachmentPath, get returns null and toString throws. The
            						// catch then drops the whole list, so updateSyllabusList is
            						// not called for that reply.
            						SyllabusGetterSetter syllabusGetterSetter = new SyllabusGetterSetter(syllabusMap.get("subjectId").toString(), syllabusMap.get("subjectName").toString(), syllabusMap.get("attachmentType").toString(), syllabusMap.get("attachmentPath").toString());
            						syllabusGetterSetterArrayList.add(syllabusGetterSetter);
            					}
            				 
          	             }
                		 
                		 SyllabusListActivity.updateSyllabusList(syllabusGetterSetterArrayList);
                     }
                     catch(Exception ex)
                     {
                         ex.printStackTrace();
                     }
                 }
             },
           new Response.ErrorListener() {
             @Override
             public void onErrorResponse(VolleyError error) {
               try
               {
                 error.printStackTrace();
               }
               catch (Exception ex)
               {
            	   ex.printStackTrace();
               }
             }
           });
           // Volley's policy here sets a 30000 ms timeout with one retry. A backoff multiplier of
           // 1.0 adds the current timeout to itself, so the retry waits up to 60000 ms.
           sr.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
           queue.add(sr);
         }
         catch(Exception ex)
         {
        	 ex.printStackTrace();
         }
	}

	/**
	 * Failures from the model are printed and swallowed, so callers cannot tell whether the row
	 * was stored.
	 */
	public void insertSyllabusDetails(String subjectName, String attachmentType, String attachmentPath) {
		try {
			syllabusModel.insertSyllabusDetails(subjectName, attachmentType, attachmentPath);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public String getSyllabusMediaPath(String attachmentPath) {
		return syllabusModel.getSyllabusMediaPath(attachmentPath);
	}

}
