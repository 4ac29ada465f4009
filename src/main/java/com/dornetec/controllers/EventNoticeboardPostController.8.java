package com.dornetec.controllers;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.EncodeURL;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.gettersetter.EventSeenGetterSetter;
import com.dornetec.gettersetter.PostSeenGetterSetter;
import com.dornetec.views.EventSeenListActivity;
import com.dornetec.views.PostSeenListActivity;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import okhttp3.Response;
import org.json.JSONObject;

public class EventNoticeboardPostController implements HttpRequestToResponse.HttpRequestResponseListener {
    /**
     * One parser factory is shared by every callback, which all create their own parser from it.
     */
    private static JsonFactory sJsonFactory = new JsonFactory();
    /**
     * This instance is the listener for every hTTPPost made here, so each caller must pass a
     * distinct CommonUtilities key to route its response.
     */
    HttpRequestToResponse httpRequestToResponse = new HttpRequestToResponse(this);


    /**
     * Fetches the first page of viewers of a post into PostSeenListActivity's static list.
     * lastPostSeen is URL-encoded, but postID and the institute ID are concatenated raw. Callers
     * must pass values that need no escaping.
     */
    public void getPostSeen(String postID, String lastPostSeen) {
        try {
            String urlGetPostSeen = AppController.getContext().getResources().getString(R.string.service_url) + "posts.php?method=getPostSeen&postID=" + postID + "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&lastPostSeen=" + EncodeURL.encode(lastPostSeen) + "&otherOptions=";
            // A new Volley queue is created on every call, each with its own worker threads.
            // Nothing here stops the queue after the request finishes.
            RequestQueue queueGetPostSeen = Volley.newRequestQueue(AppController.getContext());
            // Request a string response from the provided URL.
            StringRequest stringRequestGetPostSeen = new StringRequest(Request.Method.GET, urlGetPostSeen,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                // The shared static list is replaced before parsing, so this call
                                // always starts a fresh first page. If the response fails to
                                // parse, the list is left empty and no refresh is triggered.
                                PostSeenListActivity.postSeenGetterSetterArrayList = new ArrayList<>();

                                JSONObject json = new JSONObject(response);
                                // The "response" member is itself a JSON string that holds the
                                // array, so it is parsed a second time with the streaming parser.
                                // If the member is missing, or is not a string, getString throws
                                // before the list is filled.
                                String userlist = json.getString("response");

                                // getBytes() uses the platform default charset. The parser detects
                                // the encoding from those bytes, so non-ASCII names only survive
                                // if the two agree.
                                ByteArrayInputStream is = new ByteArrayInputStream(userlist.getBytes());
                                JsonParser jParser = sJsonFactory.createJsonParser(is);

                                // loop over the array
                                jParser.nextToken();
                                // The first nextToken() only steps past the opening START_ARRAY.
                                // Each pass of this loop then reads one START_OBJECT. The loop
                                // needs a well-formed array: on truncated input nextToken()
                                // returns null, which never equals END_ARRAY, so the loop would
                                // keep going until the parser throws.
                                while (jParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_ARRAY) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    // go through the fields of the current object
                                    while (jParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {

                                        String fieldname = jParser.getCurrentName();
                                        jParser.nextToken();
                                        // nested objects are flattened into "user."-prefixed keys
                                        if (jParser.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
                                            while (jParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
                                                String fieldname1 = jParser.getCurrentName();
                                                jParser.nextToken();
                                                map.put("user." + fieldname1, jParser.getText());
                                            }
                                        } else
                                            map.put(fieldname, jParser.getText());
                                    }

                                    // Only flat top-level keys are read here. Any "user."-prefixed
                                    // keys from nested objects go unused. A record missing
                                    // profileID, Name, photoUrl or createdOn makes map.get return
                                    // null, and toString() then throws. The outer catch ends
                                    // parsing at that record, so records already added stay in the
                                    // list, but the UI refresh call below never runs.
                                    PostSeenListActivity.postSeenGetterSetterArrayList.add(new PostSeenGetterSetter(map.get("profileID").toString(), map.get("Name").toString(), map.get("photoUrl").toString(), map.get("createdOn").toString()));

                                }

                                PostSeenListActivity.updatePostSeenUserList();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            }
            );
            // Set the retry policy on the request.
            stringRequestGetPostSeen.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));

            // Add the request to the RequestQueue.
            queueGetPostSeen.add(stringRequestGetPostSeen);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request as getPostSeen, with lastPostSeen acting as the paging cursor. The results are
     * appended rather than replacing the list.
     */
    public void getPostOldSeen(String postID, String lastPostSeen) {
        try {
            String urlGetPostSeen = AppController.getContext().getResources().getString(R.string.service_url) + "posts.php?method=getPostSeen&postID=" + postID + "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&lastPostSeen=" + EncodeURL.encode(lastPostSeen) + "&otherOptions=";
            RequestQueue queueGetPostSeen = Volley.newRequestQueue(AppController.getContext());
            // Request a string response from the provided URL.
            StringRequest stringRequestGetPostSeen = new StringRequest(Request.Method.GET, urlGetPostSeen,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                // Unlike getPostSeen, this appends to the existing list for
                                // load-more paging. It only creates a new list when none exists
                                // yet, so an earlier first-page call must have run for the paging
                                // to be contiguous.
                                if (PostSeenListActivity.postSeenGetterSetterArrayList == null) {
                                    PostSeenListActivity.postSeenGetterSetterArrayList = new ArrayList<>();
                                }

                                JSONObject json = new JSONObject(response);
                                String userlist = json.getString("response");

                                ByteArrayInputStream is = new ByteArrayInputStream(userlist.getBytes());
                                JsonParser jParser = sJsonFactory.createJsonParser(is);

                                // loop over the array
                                jParser.nextToken();
                                while (jParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_ARRAY) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    // go through the fields of the current object
                                    while (jParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {

                                        String fieldname = jParser.getCurrentName();
                                        jParser.nextToken();
                                        // nested objects are flattened into "user."-prefixed keys
                                        if (jParser.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
                                            while (jParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
                                                String fieldname1 = jParser.getCurrentName();
                                                jParser.nextToken();
                                                map.put("user." + fieldname1, jParser.getText());
                                            }
                                        } else
                                            map.put(fieldname, jParser.getText());
                                    }

                                    PostSeenListActivity.postSeenGetterSetterArrayList.add(new PostSeenGetterSetter(map.get("profileID").toString(), map.get("Name").toString(), map.get("photoUrl").toString(), map.get("createdOn").toString()));

                                }
                                // Load-more results go through a different refresh method than the
                                // first page. Calling updatePostSeenUserList here would use the
                                // first-page refresh path instead.
                                PostSeenListActivity.updatePostSeenLoadMoreList();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            }
            );
            // Set the retry policy on the request.
            stringRequestGetPostSeen.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));

            // Add the request to the RequestQueue.
            queueGetPostSeen.add(stringRequestGetPostSeen);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the first page of viewers of an event into EventSeenListActivity's static list. The
     * list is replaced, not appended to.
     */
    public void getEventSeen(String eventID, String lastEventSeen) {
        try {
            String urlGetEventSeen = AppController.getContext().getResources().getString(R.string.service_url) + "events.php?method=getEventSeen&eventID=" + eventID + "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&lastEventSeen=" + EncodeURL.encode(lastEventSeen) + "&otherOptions=";
            RequestQueue queueGetEventSeen = Volley.newRequestQueue(AppController.getContext());
            // Request a string response from the provided URL.
            StringRequest stringRequestGetEventSeen = new StringRequest(Request.Method.GET, urlGetEventSeen,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                // Replaced on every first-page fetch. A parse failure leaves it
                                // empty and skips the refresh.
                                EventSeenListActivity.eventSeenGetterSetterArrayList = new ArrayList<>();

                                JSONObject json = new JSONObject(response);
                                String userlist = json.getString("response");

                                ByteArrayInputStream is = new ByteArrayInputStream(userlist.getBytes());
                                JsonParser jParser = sJsonFactory.createJsonParser(is);

                                // loop over the array
                                jParser.nextToken();
                                while (jParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_ARRAY) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    // go through the fields of the current object
                                    while (jParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {

                                        String fieldname = jParser.getCurrentName();
                                        jParser.nextToken();
                                        // nested objects are flattened into "user."-prefixed keys
                                        if (jParser.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
                                            while (jParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
                                                String fieldname1 = jParser.getCurrentName();
                                                jParser.nextToken();
                                                map.put("user." + fieldname1, jParser.getText());
                                            }
                                        } else
                                            map.put(fieldname, jParser.getText());
                                    }

                                    // Fails the same way as the post parser when any of the four
                                    // keys is missing. The records parsed before that point are
                                    // kept.
                                    EventSeenListActivity.eventSeenGetterSetterArrayList.add(new EventSeenGetterSetter(map.get("profileID").toString(), map.get("Name").toString(), map.get("photoUrl").toString(), map.get("createdOn").toString()));

                                }

                                // Note the method name: this is the event activity's first-page
                                // refresh, even though it mentions posts.
                                EventSeenListActivity.updatePostSeenUserList();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            }
            );
            // Set the retry policy on the request.
            stringRequestGetEventSeen.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));

            // Add the request to the RequestQueue.
            queueGetEventSeen.add(stringRequestGetEventSeen);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The paged variant of getEventSeen. It appends to the existing static list, or creates one
     * only if none exists yet.
     */
    public void getEventOldSeen(String eventID, String lastEventSeen) {
        try {
            String urlGetEventSeen = AppController.getContext().getResources().getString(R.string.service_url) + "events.php?method=getEventSeen&eventID=" + eventID + "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&lastEventSeen=" + EncodeURL.encode(lastEventSeen) + "&otherOptions=";
            RequestQueue queueGetEventSeen = Volley.newRequestQueue(AppController.getContext());
            // Request a string response from the provided URL.
            StringRequest stringRequestGetEventSeen = new StringRequest(Request.Method.GET, urlGetEventSeen,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                // Creating a list only when none exists keeps the earlier pages
                                // when loading more.
                                if (EventSeenListActivity.eventSeenGetterSetterArrayList == null) {
                                    EventSeenListActivity.eventSeenGetterSetterArrayList = new ArrayList<>();
                                }

                                JSONObject json = new JSONObject(response);
                                String userlist = json.getString("response");

                                ByteArrayInputStream is = new ByteArrayInputStream(userlist.getBytes());
                                JsonParser jParser = sJsonFactory.createJsonParser(is);

                                // loop over the array
                                jParser.nextToken();
                                while (jParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_ARRAY) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    // go through the fields of the current object
                                    while (jParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {

                                        String fieldname = jParser.getCurrentName();
                                        jParser.nextToken();
                                        // nested objects are flattened into "user."-prefixed keys
                                        if (jParser.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
                                            while (jParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
                                                String fieldname1 = jParser.getCurrentName();
                                                jParser.nextToken();
                                                map.put("user." + fieldname1, jParser.getText());
                                            }
                                        } else
                                            map.put(fieldname, jParser.getText());
                                    }

                                    EventSeenListActivity.eventSeenGetterSetterArrayList.add(new EventSeenGetterSetter(map.get("profileID").toString(), map.get("Name").toString(), map.get("photoUrl").toString(), map.get("createdOn").toString()));

                                }
                                // Load-more results use the event activity's load-more refresh
                                // rather than the first-page one.
                                EventSeenListActivity.updateEventSeenLoadMoreList();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            }
            );
            // Set the retry policy on the request.
            stringRequestGetEventSeen.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));

            // Add the request to the RequestQueue.
            queueGetEventSeen.add(stringRequestGetEventSeen);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Records that profileID has seen the post. The response body is ignored, so the caller gets
     * no confirmation of success. Failures are only printed.
     */
    public void savePostSeen(String postID, String profileID) {
        try {
            String urlSavePostSeen = AppController.getContext().getResources().getString(R.string.service_url) + "posts.php?method=savePostSeen&postID=" + postID + "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&profileID=" + profileID + "&otherOptions=";
            RequestQueue queueSavePostSeen = Volley.newRequestQueue(AppController.getContext());
            // Request a string response from the provided URL.
            StringRequest stringRequestSavePostSeen = new StringRequest(Request.Method.GET, urlSavePostSeen,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            }
            );
            // Set the retry policy on the request.
            stringRequestSavePostSeen.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));

            // Add the request to the RequestQueue.
            queueSavePostSeen.add(stringRequestSavePostSeen);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records that profileID has seen the event. Like savePostSeen, it ignores the response and
     * only prints errors.
     */
    public void saveEventSeen(String eventID, String profileID) {
        try {
            String urlSaveEventSeen = AppController.getContext().getResources().getString(R.string.service_url) + "events.php?method=saveEventSeen&eventID=" + eventID + "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&profileID=" + profileID + "&otherOptions=";
            RequestQueue queueSaveEventSeen = Volley.newRequestQueue(AppController.getContext());
            // Request a string response from the provided URL.
            StringRequest stringRequestSaveEventSeen = new StringRequest(Request.Method.GET, urlSaveEventSeen,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            }
            );
            // Set the retry policy on the request.
            stringRequestSaveEventSeen.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));

            // Add the request to the RequestQueue.
            queueSaveEventSeen.add(stringRequestSaveEventSeen);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Notices go through the shared HttpRequestToResponse helper instead of Volley. Results come
     * back through this controller's listener, keyed by CommonUtilities.saveNoticeSeen.
     */
    public void saveNoticeSeen(String noticeID, String profileID) {
        try {
            String urlSaveNoticeSeen = AppController.getContext().getResources().getString(R.string.service_url) + "notice.php?method=saveNoticeSeen&noticeID=" + noticeID + "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&profileID=" + profileID + "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), urlSaveNoticeSeen, CommonUtilities.saveNoticeSeen, "", "post", true,null,false);
        } catch (Exception e) {
            // The logged line number comes from the top stack frame. That frame may belong to a
            // called method rather than this one.
            AppLogs.setLogException("EventNoticeboardPostController", "saveNoticeSeen", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * The first-page notice viewer fetch. The result is routed by the getNoticeSeen key, so the
     * listener can tell it apart from getNoticeOldSeen.
     */
    public void getNoticeSeen(String noticeID, String lastNoticeSeen) {
        try {
            String urlGetPostSeen = AppController.getContext().getResources().getString(R.string.service_url) + "notice.php?method=getNoticeSeen&noticeID=" + noticeID + "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&lastNoticeSeen=" + EncodeURL.encode(lastNoticeSeen) + "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), urlGetPostSeen, CommonUtilities.getNoticeSeen, "", "post", true,null,false);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "getNoticeSeen", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Sends the same URL as getNoticeSeen. Only the CommonUtilities.getNoticeOldSeen key differs,
     * and that key is what lets the response handler append instead of replace.
     */
    public void getNoticeOldSeen(String noticeID, String lastNoticeSeen) {
        try {
            String urlGetPostSeen = AppController.getContext().getResources().getString(R.string.service_url) + "notice.php?method=getNoticeSeen&noticeID=" + noticeID + "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&lastNoticeSeen=" + EncodeURL.encode(lastNoticeSeen) + "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), urlGetPostSeen, CommonUtilities.getNoticeOldSeen, "", "post", true,null,false);
        } catch (Exception e) {
            // This logs under the method name "getNoticeSeen", so log entries from the two notice
            // fetches cannot be told apart.
            AppLogs.setLogException("EventNoticeboardPostController", "getNoticeSeen", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Asks the server to send the push for an event. The query key here is "EventID", capitalized,
     * while the fetch methods use "eventID".
     */
    public void sendEventPush(String eventID) {
        try {
            String urlSendEventPush = AppController.getContext().getResources().getString(R.string.service_url) + "events.php?method=sendEventPush&EventID=" + eventID + "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), urlSendEventPush, CommonUtilities.sendEventPush, "", "post",true,null,false);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "sendEventPush", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Asks the server to send the push for a post. The response is routed by the sendPostPush key.
     */
    public void sendPostPush(String postID) {
        try {
            String urlSendPostPush = AppController.getContext().getResources().getString(R.string.service_url) + "posts.php?method=sendPostPush&postID=" + postID + "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), urlSendPostPush, CommonUtilities.sendPostPush, "", "post",true,null,false);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "sendPostPush", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Asks the server to send the push for a notice. The response is routed by the sendNoticePush
     * key.
     */
    public void sendNoticePush(String noticeID) {
        try {
            String urlSendNoticePush = AppController.getContext().getResources().getString(R.string.service_url) + "notice.php?method=sendNoticePush&noticeID=" + noticeID + "&InstituteID=" + CommonUtilities.loadLoginDetails(CommonUtilities.instituteID) + "&otherOptions=";
            httpRequestToResponse.hTTPPost(AppController.getContext(), urlSendNoticePush, CommonUtilities.sendNoticePush, "", "post",true,null,false);
        } catch (Exception e) {
            AppLogs.setLogException("EventNoticeboardPostController", "sendNoticePush", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


}
