/*
 * Lets the user build a new board post: pick images or a video, enter a title, an optional
 * description and link, and choose one to three categories, then submit. Picked files are written
 * through BoardController as sub-board and media rows under the activity's postConfirmationID.
 * updateMediaGridView reads those rows back to refresh the gallery, the counter and mediaCount.
 * The static helpers share the views, the dialog and a main-looper handler through static fields,
 * so they need onCreate to have run first. The final submit calls updatePostMediaStatus, then
 * updateSubBoardDetails, then createBoard, and a later dismissProgressbar("true") or
 * dismissProgressbar("") shows the success dialog.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dornetec.R;
import com.dornetec.adapters.BoardGalleryViewAdapter;
import com.dornetec.adapters.BoardPostMediaRecyleViewAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.BoardController;
import com.dornetec.controllers.TimeLineController;
import com.dornetec.gettersetter.BoardCategoryGetterSetter;
import com.dornetec.gettersetter.BoardPostAddMediaGetterSetter;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.vincent.filepicker.activity.ImagePickActivity;
import com.vincent.filepicker.activity.VideoPickActivity;

import java.io.File;
import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator3;

import tcking.github.com.giraffeplayer2.VideoView;

public class CreateBoardActivity extends AppCompatActivity
 {
	 /**
	  * Static like the other views so that static helpers such as updateMediaGridView can reach it
	  * without an activity reference.
	  */
	 static VideoView video_view;

	 /**
	  * Set in onCreate and used by every static helper as the context for dialogs, chips and
	  * finishing the screen.
	  */
	 public static Activity class_instance;
	 /**
	  * One dialog shared across methods: showProgressbar replaces it with a progress dialog, and
	  * dismissProgressbar later turns that same instance into the success dialog.
	  */
	 public static SweetAlertDialog sweetAlertDialog;
	 EditText title_edit_text;
	 static BoardController boardController;
	 /**
	  * Key under which all media rows of this post are stored and read back. It is regenerated in
	  * onCreate.
	  */
	 static String postConfirmationID = "";
	 static String contentWriterID = "";
	 static TextView add_more_txt, video_count_txt;
	 /**
	  * Reassigned in onCreate, then passed unchanged with every media row inserted in
	  * onActivityResult.
	  */
	 String confirmationID = String.valueOf(System.currentTimeMillis());
	 int PICK_IMAGE_MULTIPLE = 1;
	 static TimeLineController timeLineController;
	 static LinearLayout add_media_layout;
	 static RecyclerView recyclerView;
	 static String postID = "";
	 static String subBoardID;
	 static ArrayList<BoardPostAddMediaGetterSetter> postAddMediaGetterSetterArrayList;
	 static BoardPostMediaRecyleViewAdapter postMediaRecycleViewAdapter;
	 /**
	  * Number of media rows found by the last updateMediaGridView run. Submitting is refused while
	  * it is 0.
	  */
	 static int mediaCount;
	 static ChipGroup chipGroup;
	 static int progressStatus;
	 static CircleIndicator3 dots_indicator;
	 static ViewPager2 horizontal_view_pager;

	 /**
	  * Created lazily on the main looper by whichever static helper runs first, so UI work posted
	  * from any thread runs on the main thread.
	  */
	 public static Handler handler;
	 static ImageView volume_img;
	 static LinearLayout volume_img_layout;
	 
	 /**
	  * Not assigned in this class. It must hold the categories before updateBoardCategoryView
	  * runs, and its order must match the chip order in chipGroup.
	  */
	 public static ArrayList<BoardCategoryGetterSetter> boardCategoryGetterSetterArrayList;
	 
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 try {
			 super.onCreate(savedInstanceState);
			 setContentView(R.layout.activity_create_board);
			 // Stored before any static helper is used, because they all dereference
			 // class_instance.
			 class_instance = CreateBoardActivity.this;
			 
			 mediaCount = 0;

			 AppController.setCurrentActivity(CreateBoardActivity.class_instance);
			 timeLineController = TimeLineController.getInstance(this);
			 
			 sweetAlertDialog = new SweetAlertDialog(CreateBoardActivity.class_instance);
			 
			 boardController = BoardController.getInstance(this);
			 volume_img_layout = findViewById(R.id.volume_img_layout);

			 // The saved width arrives as a string. If it does not parse, the outer catch ends
			 // onCreate here and the rest of the screen is left unset.
			 int mobileWidth = Integer.parseInt(CommonUtilities.LoadMobileDimentionPreferences(AppController.getContext(),
					 CommonUtilities.mobileWidth));
			 horizontal_view_pager =

					 findViewById(R.id.horizontal_view_pager);
			 dots_indicator = findViewById(R.id.indicator);
			 video_view = findViewById(R.id.video_view);

			 // Both the pager and the video view get a square of screen width by screen width, for
			 // example 1080 by 1080.
			 LinearLayout.LayoutParams viewPagerLayoutParmas = new LinearLayout.LayoutParams(mobileWidth, mobileWidth);
			 LinearLayout.LayoutParams videoViewLayoutParmas = new LinearLayout.LayoutParams(mobileWidth, mobileWidth);

			 video_view.setLayoutParams(videoViewLayoutParmas);
			 horizontal_view_pager.setLayoutParams(viewPagerLayoutParmas);
			 
			 chipGroup = findViewById(R.id.category_chip_group);

			 add_more_txt = findViewById(R.id.add_more_txt);
			 video_count_txt = findViewById(R.id.video_count_txt);
			 add_media_layout = findViewById(R.id.add_media_layout);
			 final View view_more_partition_view = findViewById(R.id.view_more_partition_view);
			 final TextView view_more_header = findViewById(R.id.view_more_header);
			 
			 recyclerView = findViewById(R.id.recyclerView);
			 recyclerView.setLayoutManager(new GridLayoutManager(CreateBoardActivity.this, 3));
			 
			 title_edit_text = findViewById(R.id.title_edit_text);
			 final EditText event_description_edit_text = findViewById(R.id.event_description_edit_text);
			 final EditText description_edit_text = findViewById(R.id.description_edit_text);
			 // Runs before the new postConfirmationID is made and before the first grid refresh.
			 boardController.deleteUnsavedBoardPost();
			 
			 postConfirmationID = String.valueOf(System.currentTimeMillis());
			 confirmationID = String.valueOf(System.currentTimeMillis());
			 postID = "-1";
			 subBoardID = "";
			 
			 // Only posts a Runnable. Because onCreate itself runs on the main thread, the refresh
			 // happens after onCreate returns, using the new keys.
			 updateMediaGridView();
			 // If the intent has no extras, this throws and the outer catch skips all remaining
			 // setup, including the button listeners.
			 contentWriterID = getIntent().getExtras().getString("contentWriterID");
			 
			 // "0" shows the link field and its header. Any other value hides them.
			 if (getIntent().getExtras().getString("isViewMoreEnable").equalsIgnoreCase("0")) {
				 view_more_partition_view.setVisibility(View.VISIBLE);
				 event_description_edit_text.setVisibility(View.VISIBLE);
				 view_more_header.setVisibility(View.VISIBLE);
			 } else {
				 view_more_partition_view.setVisibility(View.GONE);
				 event_description_edit_text.setVisibility(View.GONE);
				 view_more_header.setVisibility(View.GONE);
			 }
			 
			 event_description_edit_text.addTextChangedListener(new TextWatcher() {
				 @Override
				 public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				 }
				 
				 @Override
				 public void onTextChanged(CharSequence s, int start, int before, int count) {
				 }
				 
				 @Override
				 public void afterTextChanged(Editable s) {
				 }
			 });
			 // Requests categories with a "width*height" string built from saved preferences, for
			 // example "1080*2160".
			 boardController.getBoardCategoryList(CommonUtilities.LoadMobileDimentionPreferences(CreateBoardActivity.class_instance, CommonUtilities.mobileWidth) + "*" + CommonUtilities.LoadMobileDimentionPreferences(CreateBoardActivity.class_instance, CommonUtilities.mobileHeight));
			 
			 LinearLayout create_board_button = findViewById(R.id.create_board_button);
			 create_board_button.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 try {
						 final ArrayList<String> boardCategoryArrayList = new ArrayList<>();
						 // Chip h is assumed to belong to boardCategoryGetterSetterArrayList entry
						 // h, which holds while chips are added only by updateBoardCategoryView in
						 // list order.
						 int count = chipGroup.getChildCount();
						 if (count != 0) {
							 for (int h = 0; h < count; h++) {
								 Chip chip = (Chip) chipGroup.getChildAt(h);
								 if (chip.isChecked()) {
									 boardCategoryArrayList.add(boardCategoryGetterSetterArrayList.get(h).getCategoryID());
								 }
							 }
						 }
						 
						 // Checks run in a fixed order and only the first failing one shows a
						 // toast: media, then title, then a category count from 1 to 3.
						 if (mediaCount == 0) {
							 Toast.makeText(class_instance, "Please select an Image/Video first", Toast.LENGTH_LONG).show();
						 } else if (title_edit_text.getText().toString().trim().equalsIgnoreCase("")) {
							 Toast.makeText(class_instance, "Title can not be left blank", Toast.LENGTH_LONG).show();
						 } else if (boardCategoryArrayList.size() == 0) {
							 Toast.makeText(class_instance, "Please select atleast one category", Toast.LENGTH_LONG).show();
						 } else if (boardCategoryArrayList.size() > 3) {
							 Toast.makeText(class_instance, "You can not select more than 3 category", Toast.LENGTH_LONG).show();
						 } else {
							 // An empty link skips URL checking. A non-empty one must match
							 // Patterns.WEB_URL, or nothing is submitted.
							 if (!event_description_edit_text.getText().toString().trim().equalsIgnoreCase("")) {
								 if (Patterns.WEB_URL.matcher(event_description_edit_text.getText().toString().trim()).matches()) {
									 showProgressbar();
									 // The title is written onto this post's media rows first,
									 // then the sub-board details, and createBoard is called last,
									 // after both updates.
									 boardController.updatePostMediaStatus(postConfirmationID, title_edit_text.getText().toString().trim());
									 // The category IDs are joined by stripping the brackets from
									 // ArrayList.toString: ["4","7"] gives "[4, 7]", which becomes
									 // "4, 7".
									 boardController.updateSubBoardDetails(
											 "-1",
											 description_edit_text.getText().toString().trim(),
											 title_edit_text.getText().toString().trim(),
											 1,
											 0,
											 0,
											 0,
											 boardCategoryArrayList.toString().replaceAll("\\[", "").replaceAll("\\]", ""),
											 "",
											 event_description_edit_text.getText().toString().trim()
									 );
									 boardController.createBoard();
								 } else {
									 Toast.makeText(class_instance, "Please enter valid URL", Toast.LENGTH_SHORT).show();
								 }
							 } else {
								 try {
									 // Playback is stopped before submitting. If the player has no
									 // video yet, the exception is caught and submission
									 // continues.
									 if (video_view.getPlayer().getVideoInfo().getUri() != null) {
										 video_view.getPlayer().stop();
									 }
								 } catch (Exception e) {
									 try {
										 e.printStackTrace();
									 } catch (Exception e2) {
										 e2.printStackTrace();
									 }
								 }

								 showProgressbar();
								 boardController.updatePostMediaStatus(postConfirmationID, title_edit_text.getText().toString().trim());
								 boardController.updateSubBoardDetails(
										 "-1",
										 description_edit_text.getText().toString().trim(),
										 title_edit_text.getText().toString().trim(),
										 1,
										 0,
										 0,
										 0,
										 boardCategoryArrayList.toString().replaceAll("\\[", "").replaceAll("\\]", ""),
										 "",
										 event_description_edit_text.getText().toString().trim()
								 );
								 boardController.createBoard();
							 }
						 }
					 } catch (Exception e) {
						 e.printStackTrace();
					 }
				 }
			 });
			 
			 MaterialRippleLayout back_img_layout = findViewById(R.id.back_img_layout);
			 back_img_layout.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 finish();
				 }
			 });
			 
			 LinearLayout select_img_layout = findViewById(R.id.select_img_layout);
			 LinearLayout video_layout = findViewById(R.id.video_layout);
			 
			 select_img_layout.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 
					 // Photo picking is routed through CallerFragmentPermissionsDispatcher instead
					 // of calling onPickPhoto directly.
					 CallerFragmentPermissionsDispatcher.onPostPickPhotoWithCheckBoard(CreateBoardActivity.this);
				 }
			 });

			 add_more_txt.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 try {
						 Intent pickerIntent = new Intent(class_instance, BoardMediaPickerActivity.class);
						 pickerIntent.putExtra("maxCount", 10);
						 // Uses the same request code 0x100 as the other pickers, so
						 // onActivityResult handles its result the same way.
						 startActivityForResult(pickerIntent, 0x100);
					 } catch (Exception e) {
						 e.printStackTrace();
					 }
				 }
			 });

			 video_layout.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 onPickVideo();
				 }
			 });
			 
			 // The media picker opens as soon as the screen is created, so the user starts by
			 // choosing media.
			 Intent pickerIntent = new Intent(class_instance, BoardMediaPickerActivity.class);
			 pickerIntent.putExtra("maxCount", 10);
			 startActivityForResult(pickerIntent, 0x100);
			 
			 volume_img = findViewById(R.id.volume_img);
			 volume_img.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 try {
						 // Toggles mute and its icon. Only muting saves a volume setting ("0").
						 if (video_view.getPlayer().isMute()) {
							 video_view.getPlayer().setMute(false);
							 volume_img.setImageResource(R.drawable.ic_volume_up_white_36dp);
						 } else {
							 video_view.getPlayer().setMute(true);
							 volume_img.setImageResource(R.drawable.ic_volume_off_white_36dp);
							 CommonUtilities.saveVideoVolumeDetails("0");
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

	 /**
	  * Posted to the main thread so it can be called from background callbacks. Only "true" and ""
	  * show the success dialog, and any other message leaves the progress dialog as it is. A null
	  * message throws inside run and is caught there.
	  */
	 public static void dismissProgressbar(final String message) {

		 try {
			 if (handler == null) {
				 handler = new Handler(Looper.getMainLooper());
			 }
			 handler.post(new Runnable() {
				 @Override
				 public void run() {
					 try {
						 if (message.equalsIgnoreCase("true")) {
							 // Converts the dialog already open from showProgressbar instead of
							 // creating a new one. It cannot be cancelled, so the confirm button
							 // is the only way out.
							 sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
							 sweetAlertDialog.setCancelable(false);
							 sweetAlertDialog.setCanceledOnTouchOutside(false);
							 sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								 @Override
								 public void onDismiss(DialogInterface dialog) {

								 }
							 });

							 sweetAlertDialog.setTitleText("Board!")
									 .setContentText("Board created successfully!")
									 .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
										 @Override
										 public void onClick(SweetAlertDialog sDialog) {
											 try {
												 // Confirming closes the screen with a slide-out
												 // animation.
												 CreateBoardActivity.class_instance.finish();
												 CreateBoardActivity.class_instance.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
											 } catch (Exception e) {
												 e.printStackTrace();
											 }
										 }
									 })
									 .show();
						 } else if (message.equalsIgnoreCase("")) {
							 sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
							 sweetAlertDialog.setCancelable(false);
							 sweetAlertDialog.setCanceledOnTouchOutside(false);
							 sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								 @Override
								 public void onDismiss(DialogInterface dialog) {

								 }
							 });

							 sweetAlertDialog.setTitleText("Board!")
									 .setContentText("Board created successfully!")
									 .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
										 @Override
										 public void onClick(SweetAlertDialog sDialog) {
											 try {
												 CreateBoardActivity.class_instance.finish();
												 CreateBoardActivity.class_instance.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
											 } catch (Exception e) {
												 e.printStackTrace();
											 }
										 }
									 })
									 .show();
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

	 /**
	  * Rebuilds the gallery, counter and visibility from the database rows for postConfirmationID,
	  * on the main thread. It does nothing until onCreate has set recyclerView.
	  */
	 public static void updateMediaGridView() {

		 try {
			 if (handler == null) {
				 handler = new Handler(Looper.getMainLooper());
			 }
			 handler.post(new Runnable() {
				 @Override
				 public void run() {
					 try {
						 if (recyclerView != null) {
							 Cursor c = boardController.getPostMediaDetails(postConfirmationID);
							 postAddMediaGetterSetterArrayList = new ArrayList<BoardPostAddMediaGetterSetter>();
							 // mediaCount is reset and recounted on each run, so it always matches
							 // the rows read in that pass.
							 mediaCount = 0;
							 String mediaType = "video";
							 ArrayList<String> mediaPathArrayList = new ArrayList<String>();
							 while (c.moveToNext()) {
								 mediaCount = mediaCount + 1;
								 // Overwritten on each row, so only the last row's type is used
								 // below. With no rows it stays "video".
								 mediaType = c.getString(c.getColumnIndex("mediaType"));
								 mediaPathArrayList.add(c.getString(c.getColumnIndex("mediaPath")));

							 }

							 try {
								 BoardGalleryViewAdapter boardGalleryViewAdapter = new BoardGalleryViewAdapter(mediaPathArrayList, 0);
								 horizontal_view_pager.setAdapter(boardGalleryViewAdapter);
								 horizontal_view_pager.setVisibility(View.VISIBLE);
								 video_view.setVisibility(View.GONE);

								 // The dots are hidden only when there is exactly one item. With
								 // zero items they are attached and shown.
								 if (mediaPathArrayList.size() != 1) {
									 dots_indicator.setViewPager(horizontal_view_pager);
									 dots_indicator.setVisibility(View.VISIBLE);
								 } else {
									 dots_indicator.setVisibility(View.INVISIBLE);
								 }

							 } catch (Exception e) {
								 e.printStackTrace();
							 }

							 if (mediaCount != 0) {
								 recyclerView.setVisibility(View.VISIBLE);
								 add_media_layout.setVisibility(View.GONE);
								 // For example, three rows show "3 media(s)".
								 video_count_txt.setText(String.valueOf(mediaCount) + " media(s)");
								 video_count_txt.setVisibility(View.VISIBLE);


								 // Adding more is offered only when the last row is an image.
								 // After a video the "add more" text is hidden.
								 if (mediaType.equalsIgnoreCase("image")) {
									 add_more_txt.setVisibility(View.VISIBLE);
								 } else {
									 add_more_txt.setVisibility(View.GONE);
								 }
							 } else {
								 // With no media, the add-media layout is hidden as well, and the
								 // pager keeps an empty adapter.
								 recyclerView.setVisibility(View.GONE);
								 add_media_layout.setVisibility(View.GONE);
								 video_count_txt.setVisibility(View.GONE);
								 add_more_txt.setVisibility(View.GONE);
							 }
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
	 
	 /**
	  * Replaces the shared dialog with a new non-cancellable progress dialog. It stays open until
	  * dismissProgressbar converts it.
	  */
	 public void showProgressbar() {
		 try {
			 if (handler == null) {
				 handler = new Handler(Looper.getMainLooper());
			 }
			 handler.post(new Runnable() {
				 public void run() {
					 try {
						 sweetAlertDialog = new SweetAlertDialog(CreateBoardActivity.class_instance, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Please wait");
						 sweetAlertDialog.show();
						 sweetAlertDialog.setContentText("");
						 sweetAlertDialog.setCancelable(false);
						 sweetAlertDialog.setCanceledOnTouchOutside(false);
						 sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							 @Override
							 public void onDismiss(DialogInterface dialog) {
							 }
						 });
						 
					 } catch (Exception e) {
						 e.printStackTrace();
					 }
				 }
			 });
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
	 }
	 
	 /**
	  * Adds one checkable chip per category in list order, on the main thread. Existing chips are
	  * not removed, so each call appends to chipGroup.
	  */
	 public static void updateBoardCategoryView() {
		 try {
			 if (handler == null) {
				 handler = new Handler(Looper.getMainLooper());
			 }
			 handler.post(new Runnable() {
				 @Override
				 public void run() {
					 try {
						 for (int i = 0; i < boardCategoryGetterSetterArrayList.size(); i++) {
							 Chip  chip = new Chip(CreateBoardActivity.class_instance);
							 chip.setChipBackgroundColorResource(R.drawable.bg_chip_state_list);
							 chip.setClickable(true);
							 chip.setCheckable(true);
							 chip.setFocusable(true);
							 
							 chip.setText(boardCategoryGetterSetterArrayList.get(i).getCategoryName());
							 chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

							 // Chip position equals list index, which the create button relies on
							 // to map checked chips to category IDs.
							 chipGroup.addView(chip);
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
	 
	 /**
	  * Opens the library image picker for up to 10 files, under the shared request code 0x100.
	  */
	 public void onPickPhoto() {
		 try {
			 Intent intent = new Intent(this, ImagePickActivity.class);
			 intent.putExtra("MaxNumber", 10);
			 startActivityForResult(intent, 0x100);
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
	 }
	 
	 public void onPickVideo() {
		 try {
			 Intent intent = new Intent(this, VideoPickActivity.class);
			 // Video picking is limited to one file and shares request code 0x100, so
			 // onActivityResult adds the video as it adds pictures.
			 intent.putExtra("MaxNumber", 1);
			 startActivityForResult(intent, 0x100);
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
	 }
	 
	 @Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
		 try {
			 super.onActivityResult(requestCode, resultCode, data);
			 // Only results for 0x100 that are RESULT_OK are handled. A cancelled pick adds
			 // nothing and does not refresh the grid.
			 if (requestCode == 0x100) {
				 if (resultCode == RESULT_OK) {
					 data.getExtras().getString("mediaType");
					 ArrayList<String> selectedMediaFiles = data.getExtras().getStringArrayList("selectedFile");

					 Log.d("selectedFile", selectedMediaFiles.toString());
					 for (int j = 0; j < selectedMediaFiles.size(); j++) {
						 // IDs come from the current time plus the loop index, so files in one
						 // batch get distinct IDs. For example, a time of 1000 gives "1000" and
						 // "1001".
						 String mediaID = String.valueOf(System.currentTimeMillis() + j);
						 String subBoardID1 = String.valueOf(System.currentTimeMillis() + j);

							 String mimeType = getMimeType(selectedMediaFiles.get(j));
						 File file = new File(selectedMediaFiles.get(j));
						 // size in MB
						 long originalSize = file.length() / 1024 / 1024;

						 if (originalSize < 200) {
							 // The new sub-board is named "P" plus the current count plus one, so
							 // with 2 sub-boards already stored it becomes "P3". It is inserted
							 // before the media row that references subBoardID1.
							 boardController.insertSubBoardDetails(
									 subBoardID1,
									 postID,
									 "P" + (boardController.getSubBoardCount(postConfirmationID) + 1),
									 "",
									 "",
									 0,
									 0,
									 0,
									 0,
									 "",
									 "",
									 ""
							 );

							 // postID is "-1" from onCreate, so every media row is stored with
							 // post number -1 until the board is created.
							 boardController.insertPostMedia(
									 postConfirmationID,
									 Integer.parseInt(postID),
									 confirmationID,
									 mimeType,
									 selectedMediaFiles.get(j),
									 "",
									 mediaID,
									 subBoardID1,
									 title_edit_text.getText().toString().trim()
							 );
						 } else {
							 // An oversized file reuses the shared dialog as an error. Its confirm
							 // button closes the whole screen, while other files in the batch are
							 // still processed.
							 sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
							 sweetAlertDialog.setCancelable(false);
							 sweetAlertDialog.setCanceledOnTouchOutside(false);
							 sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								 @Override
								 public void onDismiss(DialogInterface dialog) {

								 }
							 });

							 sweetAlertDialog.setTitleText("Error!")
									 .setContentText("File size is too large, Please select up to 200 MB")
									 .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
										 @Override
										 public void onClick(SweetAlertDialog sDialog) {
											 try {
												 sDialog.dismiss();
												 CreateBoardActivity.class_instance.finish();
											 } catch (Exception e) {
												 e.printStackTrace();
											 }
										 }
									 })
									 .show();
						 }
					 }


					 // Runs once after the whole batch so that the gallery and mediaCount reflect
					 // all new rows.
					 updateMediaGridView();
				 }
			 }
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
	 }

	 /**
	  * Classifies a path only as "image" or "video". Only the text after the last dot of the file
	  * name (folders excluded) is matched, so "a.JPG" gives "JPG" and matches "jpg" after
	  * lowercasing. Anything not matched is treated as video.
	  */
	 public static String getMimeType( String path) {
		 // Keeps only the file name. When there is no '/', lastIndexOf gives -1 and the whole
		 // string is kept.
		 path = path.substring(path.lastIndexOf('/') + 1);
		 path = path.substring(path.lastIndexOf('.') + 1);
		 // Matching uses contains, not equality, and a name with no dot is checked whole. So
		 // "/x/movie.mp4" gives "mp4" and is a video, while "scan_png" has no dot and is an image
		 // because it contains "png".
		 if (path.toLowerCase().contains("jpeg")
				 || path.toLowerCase().contains("jfif")
				 || path.toLowerCase().contains("exif")
				 || path.toLowerCase().contains("tiff")
				 || path.toLowerCase().contains("gif")
				 || path.toLowerCase().contains("bmp")
				 || path.toLowerCase().contains("png")
				 || path.toLowerCase().contains("ppm")
				 || path.toLowerCase().contains("pgm")
				 || path.toLowerCase().contains("pbm")
				 || path.toLowerCase().contains("pnm")
				 || path.toLowerCase().contains("webp")
				 || path.toLowerCase().contains("hdr")
				 || path.toLowerCase().contains("heif")
				 || path.toLowerCase().contains("bat")
				 || path.toLowerCase().contains("bpg")
				 || path.toLowerCase().contains("cgm")
				 || path.toLowerCase().contains("svg")
				 || path.toLowerCase().contains("indd")
				 || path.toLowerCase().contains("raw")
				 || path.toLowerCase().contains("eps")
				 || path.toLowerCase().contains("jpg")) {
			 return "image";
		 } else {
			 return "video";
		 }
	 }
 }
