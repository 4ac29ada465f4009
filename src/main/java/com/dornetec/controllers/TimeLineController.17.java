package com.dornetec.controllers;
import android.util.Log;
import com.android.volley.Response;
import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.BoardUserDetailsGetterSetter;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.EncodeURL;
import com.dornetec.commons.HttpRequestToResponse;
import com.dornetec.views.BoardSearchActivity;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.json.JSONObject;

public class TimeLineController implements HttpRequestToResponse.HttpRequestResponseListener {

    /**
     * One factory is shared by every call; each response still gets its own parser.
     */
    public static JsonFactory sJsonFactory = new JsonFactory();


    //BoardSearch Method
    public void boardSearchByName(final String searchString, String language) {

        try {

            // A fresh client is built per call, so no connection pool is shared between searches.
            OkHttpClient client = new OkHttpClient();

            // Only searchString is URL-encoded; username and language go into the query as given.
            // lastBoardTime is the zero timestamp with its space already encoded as %20.
            final String boardSearchUrl = AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?"
                    + "method=boardSearchByName"
                    + "&username=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName)
                    + "&searchString=" + EncodeURL.encode(searchString)
                    + "&language=" + language
                    + "&lastBoardTime=0000-00-00%2000:00:00"
                    + "&otherOptions=";
            Request req = new Request.Builder()
                    .url(boardSearchUrl)
                    .build();

            // enqueue runs onResponse on an OkHttp worker thread, not the main thread, so
            // updateBoardSearch is reached off the UI thread.
            client.newCall(req).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failed call does no update, so the search screen is left without a result
                    // for it.
                    call.cancel();
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    try {
                        // The body can be read only once; it is kept here as a string so it can be
                        // both logged and parsed.
                        final String myResponse = response.body().string();
                        Log.d("response", myResponse);
                        ArrayList<String> tagList = new ArrayList<>();
                        ArrayList<String> subBoardIdList = new ArrayList<>();
                        ArrayList<String> mediaPathList = new ArrayList<>();
                        ArrayList<String> imageList = new ArrayList<>();
                        ArrayList<String> writerNameList = new ArrayList<>();
                        ArrayList<String> publishDateTimeList = new ArrayList<>();
                        ArrayList<BoardUserDetailsGetterSetter> boarderList = new ArrayList<>();

                        try {
                            //JSON List Parsing
                            JSONObject recommendResJsonObject = new JSONObject(myResponse);
                            // getString throws if "result" is absent, skipping the update; any
                            // value other than "true" (any case) leaves all lists empty but still
                            // calls the activity.
                            String result = recommendResJsonObject.getString("result");
                            if (result.equalsIgnoreCase("true")) {
                                JsonParser jsonParser = sJsonFactory.createJsonParser(recommendResJsonObject.getString("data"));


                                // Step onto the START_ARRAY of "data"; the loop below expects to
                                // be positioned before the first element.
                                jsonParser.nextToken();

                                // Jackson's streaming parser: each nextToken() here lands on a
                                // FIELD_NAME or on the END_ARRAY that closes "data"; an empty
                                // array leaves boarderList empty and the activity is still
                                // updated.
                                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {

                                    Map<String, String> map = new HashMap<>();
                                    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {

                                        String fieldname = jsonParser.getCurrentName();

                                        // Advance from the field name to its value; getText() then
                                        // gives the value as text, so numbers and booleans end up
                                        // as strings in the map.
                                        jsonParser.nextToken();

                                        // Only one level of nesting is flattened: a nested
                                        // object's fields go in as "user.<name>", whatever the
                                        // outer field was called. An array value is not handled
                                        // and would throw the loop off.
                                        if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
                                            while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                                                String subfieldname = jsonParser.getCurrentName();

                                                jsonParser.nextToken();

                                                map.put("user." + subfieldname, jsonParser.getText());
                                            }
                                        } else
                                            map.put(fieldname, jsonParser.getText());
                                    }


                                    // Every key must be present: map.get returns null for a
                                    // missing field and toString() throws, which drops the whole
                                    // result into the catch below, so the activity is not updated
                                    // at all.
                                    boarderList.add(new BoardUserDetailsGetterSetter(map.get("contentWriterID").toString(),
                                            map.get("name").toString(),
                                            map.get("photoUrl").toString(),
                                            map.get("isFollowed").toString()));
                                }
                            }
                            // All seven lists are passed even though only boarderList is filled
                            // here, so the activity always receives the same shape whatever the
                            // search type.
                            BoardSearchActivity.updateBoardSearch(tagList, subBoardIdList, mediaPathList, boarderList
                                    , writerNameList, imageList, publishDateTimeList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Board search by tag
    public void boardSearchByTag(final String searchString, String language) {

        try {

            OkHttpClient client = new OkHttpClient();

            final String boardSearchUrl = AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?"
                    + "method=boardSearchByTag"
                    + "&username=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName)
                    + "&searchString=" + EncodeURL.encode(searchString)
                    + "&language=" + language
                    + "&lastBoardTime=0000-00-00%2000:00:00"
                    + "&otherOptions=";
            Request req = new Request.Builder()
                    .url(boardSearchUrl)
                    .build();

            client.newCall(req).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    call.cancel();
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    try {
                        final String myResponse = response.body().string();
                        Log.d("response", myResponse);
                        ArrayList<String> tagList = new ArrayList<>();
                        ArrayList<String> subBoardIdList = new ArrayList<>();
                        ArrayList<String> mediaPathList = new ArrayList<>();
                        ArrayList<String> imageList = new ArrayList<>();
                        ArrayList<String> writerNameList = new ArrayList<>();
                        ArrayList<String> publishDateTimeList = new ArrayList<>();
                        ArrayList<BoardUserDetailsGetterSetter> boarderList = new ArrayList<>();

                        try {
                            //JSON List Parsing
                            JSONObject recommendResJsonObject = new JSONObject(myResponse);
                            String result = recommendResJsonObject.getString("result");
                            if (result.equalsIgnoreCase("true")) {
                                JsonParser jsonParser = sJsonFactory.createJsonParser(recommendResJsonObject.getString("data"));


                                jsonParser.nextToken();

                                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {

                                    Map<String, String> map = new HashMap<>();
                                    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {

                                        String fieldname = jsonParser.getCurrentName();

                                        jsonParser.nextToken();

                                        if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
                                            while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                                                String subfieldname = jsonParser.getCurrentName();

                                                jsonParser.nextToken();

                                                map.put("user." + subfieldname, jsonParser.getText());
                                            }
                                        } else
                                            map.put(fieldname, jsonParser.getText());
                                    }


                                    // All six keys must be present in each element, or toString()
                                    // on null throws and the update below is skipped; entries
                                    // already added are discarded with it.
                                    tagList.add(map.get("tag").toString());
                                    subBoardIdList.add(map.get("subBoardId").toString());
                                    mediaPathList.add(map.get("mediaPath").toString());
                                    writerNameList.add(map.get("contentWriterName").toString());
                                    imageList.add(map.get("image").toString());
                                    publishDateTimeList.add(map.get("publishDateTime").toString());

                                }


                            }
                            // boarderList is always empty for a tag search.
                            BoardSearchActivity.updateBoardSearch(tagList, subBoardIdList, mediaPathList, boarderList
                                    , writerNameList, imageList, publishDateTimeList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Board search returning both boards and boarders
    public void boardSearchList(final String searchString, String language) {

        try {

            OkHttpClient client = new OkHttpClient();

            final String boardSearchUrl = AppController.getContext().getResources().getString(R.string.service_url) + "boardService.php?"
                    + "method=boardSeach"
                    + "&username=" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName)
                    + "&searchString=" + EncodeURL.encode(searchString)
                    + "&language=" + language
                    + "&lastBoardTime=0000-00-00%2000:00:00"
                    + "&otherOptions=";
            Request req = new Request.Builder()
                    .url(boardSearchUrl)
                    .build();

            client.newCall(req).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    call.cancel();
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    try {
                        final String myResponse = response.body().string();
                        Log.d("response", myResponse);
                        ArrayList<String> tagList = new ArrayList<>();
                        ArrayList<String> subBoardIdList = new ArrayList<>();
                        ArrayList<String> mediaPathList = new ArrayList<>();
                        ArrayList<String> imageList = new ArrayList<>();
                        ArrayList<String> writerNameList = new ArrayList<>();
                        ArrayList<String> publishDateTimeList = new ArrayList<>();
                        ArrayList<BoardUserDetailsGetterSetter> boarderList = new ArrayList<>();

                        try {
                            //JSON List Parsing
                            JSONObject recommendResJsonObject = new JSONObject(myResponse);
                            String result = recommendResJsonObject.getString("result");
                            if (result.equalsIgnoreCase("true")) {
                                JsonParser jsonParser = sJsonFactory.createJsonParser(recommendResJsonObject.getString("data"));

                                jsonParser.nextToken();

                                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {

                                    Map<String, String> map = new HashMap<>();
                                    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {

                                        String fieldname = jsonParser.getCurrentName();

                                        jsonParser.nextToken();

                                        if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
                                            while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                                                String subfieldname = jsonParser.getCurrentName();

                                                jsonParser.nextToken();

                                                map.put("user." + subfieldname, jsonParser.getText());
                                            }
                                        } else
                                            map.put(fieldname, jsonParser.getText());
                                    }


                                    // Same rule as the other searches: any missing key aborts the
                                    // whole update, boarders included.
                                    tagList.add(map.get("tag").toString());
                                    subBoardIdList.add(map.get("subBoardId").toString());
                                    mediaPathList.add(map.get("mediaPath").toString());
                                    writerNameList.add(map.get("contentWriterName").toString());
                                    imageList.add(map.get("image").toString());
                                    publishDateTimeList.add(map.get("publishDateTime").toString());

                                }
                                //JSON List Parsing of the boarder array
                                JsonParser jsonParser1 = sJsonFactory.createJsonParser(recommendResJsonObject.getString("boarder"));

                                // Positions on the START_ARRAY of "boarder", as for "data" above.
                                jsonParser1.nextToken();

                                while (jsonParser1.nextToken() != JsonToken.END_ARRAY) {

                                    Map<String, String> map = new HashMap<>();
                                    while (jsonParser1.nextToken() != JsonToken.END_OBJECT) {

                                        String fieldname = jsonParser1.getCurrentName();

                                        jsonParser1.nextToken();

                                        if (jsonParser1.getCurrentToken() == JsonToken.START_OBJECT) {
                                            while (jsonParser1.nextToken() != JsonToken.END_OBJECT) {
                                                String subfieldname = jsonParser1.getCurrentName();

                                                jsonParser1.nextToken();

                                                map.put("user." + subfieldname, jsonParser1.getText());
                                            }
                                        } else
                                            map.put(fieldname, jsonParser1.getText());
                                    }


                                    boarderList.add(new BoardUserDetailsGetterSetter(map.get("contentWriterID").toString(),
                                            map.get("name").toString(),
                                            map.get("photoUrl").toString(),
                                            map.get("isFollowed").toString()));
                                }
                            }
                            BoardSearchActivity.updateBoardSearch(tagList, subBoardIdList, mediaPathList, boarderList
                                    , writerNameList, imageList, publishDateTimeList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
