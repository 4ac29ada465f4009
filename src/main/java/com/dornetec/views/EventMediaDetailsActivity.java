/*
 * Shows one event media item and keeps its like and comment figures current. onCreate reads the
 * media and event ids from the intent, loads the item's row through the controller (link, own-like
 * flag, counts, type, thumbnail), fills the cover and counters, and wires the like, comment, share
 * and cover buttons. Views, ids, the dialog and this activity are kept in static fields so the
 * static update methods can reach the screen from outside an instance. Each of those methods posts
 * its work onto a lazily created main-looper handler. onResume, getEventMediaLikeList and
 * getEventMediaComments ask the controller for fresh data. The static fields are filled only by
 * onCreate, so the update methods depend on it having run; until then their posted work throws and
 * the exception is only logged.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.gettersetter.EventMediaCommentGetterSetter;
import com.dornetec.gettersetter.EventMediaLikesGetterSetter;
import com.dornetec.gettersetter.MyModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tabassum.shimmerRecyclerView.ShimmerRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Because views and ids are static, each onCreate overwrites them, and every later update goes to
 * the most recently created screen.
 */
public class EventMediaDetailsActivity extends AppCompatActivity {
	/**
	 * Media link from the cursor's url column. The cover click opens it, and a share with no
	 * bitmap sends it as text. It stays empty when no row matches mediaID.
	 */
	String url = "";
	public static Activity class_instance;
	/**
	 * Holds 1 when the cursor's isMeLike column says the current user likes the item. It picks the
	 * icon once in onCreate and goes to the likes screen as a string. The static like updaters
	 * change only the icon, never this field.
	 */
	Integer isLike = 0;

	public static final String  EXTRA_IMAGE_URL = "detailImageUrl";
	public static final String  IMAGE_TRANSITION_NAME = "transitionImage";

	public static final String HEAD1_TRANSITION_NAME = "head1";
	public static final String HEAD2_TRANSITION_NAME = "head2";
	public static final String HEAD3_TRANSITION_NAME = "head3";
	public static final String HEAD4_TRANSITION_NAME = "head4";

	public static final String likeImg = "like_img";
	public static final String shareImg = "share_img";
	public static final String commentImg = "comment_img";

	/**
	 * Transition names for the host images of the first four comment rows. Rows from index 4 on
	 * get none.
	 */
	public static final String[] headStrs = new String[]{
			HEAD1_TRANSITION_NAME, HEAD2_TRANSITION_NAME,HEAD3_TRANSITION_NAME,HEAD4_TRANSITION_NAME
	};

	public static String filepath="https://media.example//ws//uploads//Events//videos//EventMediaVideoFile_3_1521619984.mp4";

	static SweetAlertDialog sweetAlertDialog;
	private final List<MyModel> modelList = new ArrayList<>();
	static TextView comment_count_txt,like_count_txt;
	static ImageView comment_img,like_img,cover_img;
	static ShimmerRecyclerView rvImages;
	static NestedScrollView message_scroll_view;
	static LinearLayout comment_list_container,no_comment_img_layout;
	/**
	 * Static, so a new instance that gets no extras keeps the ids of the previous one.
	 */
	static String eventID ="",eventTitle ="",mediaID = "";
	/**
	 * Created on first use by whichever method needs it first. Work posted here runs on the main
	 * thread, whatever thread the static updaters are called from.
	 */
	public static Handler handler;
	static EventNoticeboardPostController eventNoticeboardPostController;


	static RequestOptions options = new RequestOptions();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try
		{
			super.onCreate(savedInstanceState);

			setContentView(R.layout.activity_event_media_details);

			// The same controller instance whose comment and like lists the static updaters read.
			eventNoticeboardPostController = EventNoticeboardPostController.getInstance(this);

			// Set before any listener is built, because the listeners and the static methods all
			// use it as their context.
			class_instance = this;
			// This dialog is reused for the offline alerts. The share path replaces it with a
			// progress dialog.
			sweetAlertDialog = new SweetAlertDialog(this);

			// Allows network access on the main thread
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}
			// Bundle.getString returns null for a missing key, so when extras exist but one is
			// absent, that id becomes null rather than empty.
			if (getIntent().getExtras() != null) {
				mediaID = getIntent().getExtras().getString("mediaID");
				eventID = getIntent().getExtras().getString("eventID");
				eventTitle = getIntent().getExtras().getString("eventTitle");
			}

			isLike=0;
			cover_img = findViewById(R.id.cover_img);
			like_img = findViewById(R.id.like_img);
			comment_img = findViewById(R.id.comment_img);
			final ImageView share_img = findViewById(R.id.share_img);
			message_scroll_view = findViewById(R.id.message_scroll_view);
			no_comment_img_layout = findViewById(R.id.no_comment_img_layout);
			comment_count_txt = findViewById(R.id.comment_count_txt);
			like_count_txt = findViewById(R.id.like_count_txt);

			MaterialRippleLayout share_img_layout = findViewById(R.id.share_img_layout);
			MaterialRippleLayout comment_img_layout = findViewById(R.id.comment_img_layout);
			MaterialRippleLayout like_img_layout = findViewById(R.id.like_img_layout);

			like_img_layout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					try {
						if (CommonUtilities.isInternetOn()) {
								// Starts the likes screen with a scene transition that shares
								// like_img under the name "likeImage". isLike is sent as "0" or
								// "1".
								ActivityOptionsCompat options =
										ActivityOptionsCompat.makeSceneTransitionAnimation(class_instance, new Pair<View, String>(like_img, "likeImage"));


								Intent intent = new Intent(class_instance, EventMediaLikesActivity.class);
								intent.putExtra("eventID", eventID);
								intent.putExtra("mediaID", mediaID);
								intent.putExtra("isLike", isLike.toString());
								ActivityCompat.startActivity(class_instance, intent, options.toBundle());
						} else {

							// Offline case: the shared dialog becomes a non-cancelable error
							// alert, and its confirm button only dismisses it.
							sweetAlertDialog.changeAlertType(0);
							sweetAlertDialog.setCancelable(false);
							sweetAlertDialog.setCanceledOnTouchOutside(false);
							sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {

								}
							});
							sweetAlertDialog.setTitleText("Error!")
									.setContentText("Internet unavailable")
									.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sweetAlertDialog) {
											try {
												sweetAlertDialog.dismiss();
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

			comment_img_layout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					try {
						if (CommonUtilities.isInternetOn()) {
							// Unlike the likes screen, the comments screen starts with no
							// shared-element transition.
							Intent intent = new Intent(class_instance, EventMediaCommentsActivity.class);
							intent.putExtra("eventID", eventID);
							intent.putExtra("mediaID", mediaID);
							startActivity(intent);
						} else {

							sweetAlertDialog.changeAlertType(0);
							sweetAlertDialog.setCancelable(false);
							sweetAlertDialog.setCanceledOnTouchOutside(false);
							sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {

								}
							});
							sweetAlertDialog.setTitleText("Error!")
									.setContentText("Internet unavailable")
									.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sweetAlertDialog) {
											try {
												sweetAlertDialog.dismiss();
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

			share_img_layout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					try
					{
						if(CommonUtilities.isInternetOn()) {

							if (handler == null) {
								handler = new Handler(Looper.getMainLooper());
							}
							handler.post(new Runnable() {
								public void run() {
									try {
										// Replaces the shared dialog with a new non-cancelable
										// "Please wait" dialog. timerDelayRemoveDialog later
										// dismisses whatever sweetAlertDialog points to after 1500
										// ms.
										sweetAlertDialog = new SweetAlertDialog(class_instance, 5).setTitleText("Please wait");
										sweetAlertDialog.show();
										sweetAlertDialog.setContentText("");
										sweetAlertDialog.setCancelable(false);
										sweetAlertDialog.setCanceledOnTouchOutside(false);
										sweetAlertDialog.showCancelButton(false);
										sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
											@Override
											public void onDismiss(DialogInterface dialog) {

											}
										});

										timerDelayRemoveDialog(1500);
										Drawable mDrawable = cover_img.getDrawable();
										// A video or other non-image item leaves cover_img with no
										// bitmap, so its link is shared as text instead.
										if (!(mDrawable instanceof BitmapDrawable)) {
											CommonUtilities.shareNoticeImage(class_instance, "", url + "\nVia Classnote Hub \n you can find app on " +
													"https://play.google.com/store/apps/details?id=com.dornetec", sweetAlertDialog);
											return;
										}
										// The image is shared as a bitmap with a fixed caption.
										// The media link is not part of this caption.
										Bitmap mBitmap = ((BitmapDrawable) mDrawable).getBitmap();
										CommonUtilities.prepareShareIntent(class_instance, mBitmap, "", "Via Classnote Hub \n you can find app on " +
												"https://play.google.com/store/apps/details?id=com.dornetec", sweetAlertDialog);
									} catch (Exception e) {
										e.printStackTrace();
										// Retries the bitmap share after any failure above. If the
										// drawable is not a BitmapDrawable, the cast throws and
										// the inner catch only logs it.
										try {
											Drawable mDrawable = cover_img.getDrawable();
											Bitmap mBitmap = ((BitmapDrawable) mDrawable).getBitmap();
											CommonUtilities.prepareShareIntent(class_instance, mBitmap, "", "Via Classnote Hub \n you can find app on " +
													"https://play.google.com/store/apps/details?id=com.dornetec", sweetAlertDialog);
										} catch (Exception e1) {
											e1.printStackTrace();
										}
									}
								}
							});
						}else
						{

							sweetAlertDialog.changeAlertType(0);
							sweetAlertDialog.setCancelable(false);
							sweetAlertDialog.setCanceledOnTouchOutside(false);
							sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {

								}
							});
							sweetAlertDialog.setTitleText("Error!")
									.setContentText("Internet unavailable")
									.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sweetAlertDialog) {
											try {
												sweetAlertDialog.dismiss();
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									})
									.show();
						}
					}catch (Exception e)
					{
						e.printStackTrace();
					}
				}});

			comment_list_container = findViewById(R.id.comment_list_container);


			// Reads the item's details from the controller by mediaID alone. The cursor is closed
			// in the finally below, even if parsing throws.
			Cursor cursor = eventNoticeboardPostController.getEventMediaDetailsForSelectedUser(mediaID);

			// With no matching row, commentCount stays empty and the comment counter shows only "
			// - ", while the like counter shows " - 0".
			String commentCount = "",likeCount = "0";

			try {
			// Each row overwrites the fields, so if several rows match, the last one wins.
			while (cursor.moveToNext()) {

				url  =  cursor.getString(cursor.getColumnIndex("url"));
				isLike =  Integer.parseInt(cursor.getString(cursor.getColumnIndex("isMeLike")));

				commentCount = cursor.getString(cursor.getColumnIndex("commentTotal"));
				likeCount = cursor.getString(cursor.getColumnIndex("likeTotal"));

				// Only the image type loads a thumbnail into the cover. Any other type hides the
				// cover, which sends sharing down the link-as-text path.
				if (cursor.getString(cursor.getColumnIndex("mediaType")).equalsIgnoreCase("image")) {
					Glide.with(AppController.getContext()).load(cursor.getString(cursor.getColumnIndex("thumbnailURL"))).diskCacheStrategy(DiskCacheStrategy.ALL).into(cover_img);

					cover_img.setVisibility(View.VISIBLE);
				} else {
					cover_img.setVisibility(View.GONE);
				}


			}
			} finally {
				cursor.close();
			}

			// The preview gets the full link, not the thumbnail that the cover shows.
			cover_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						Intent intent = new Intent(class_instance, ImagePreviewActivity.class);
						intent.putExtra("url", url);
						startActivity(intent);

					}catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});

			if (likeCount.equalsIgnoreCase("0")) {
				like_count_txt.setText(" - " + "0");
			} else {
				like_count_txt.setText(" - " + likeCount);
			}

			// Both branches produce " - " plus the count. For example, "3" gives " - 3" and "0"
			// gives " - 0".
			if (commentCount.equalsIgnoreCase("0")) {
				comment_count_txt.setText(" - " + "0");
			} else {
				comment_count_txt.setText(" - " + commentCount);
			}


			// Only a value of exactly 1 selects the liked icon.
			if(isLike==1)
			{
				like_img.setImageResource(R.mipmap.liked);
			}else
			{
				like_img.setImageResource(R.mipmap.like);
			}

			// Names the shared views so that matching shared-element transitions can pair them
			// with views on other screens.
			ViewCompat.setTransitionName(like_img, likeImg);
			ViewCompat.setTransitionName(comment_img, commentImg);
			ViewCompat.setTransitionName(share_img, shareImg);
			ViewCompat.setTransitionName(cover_img, IMAGE_TRANSITION_NAME);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The no-argument Handler binds to the calling thread's looper. Here that is the main thread,
	 * because the share runnable calls this method. When the delay ends it dismisses the dialog
	 * sweetAlertDialog references at that moment, if that reference is not null.
	 */
	public void timerDelayRemoveDialog(long time) {
		try {
			new android.os.Handler().postDelayed(
					new Runnable() {
						public void run() {
							try {
								if (sweetAlertDialog != null) {
									sweetAlertDialog.dismiss();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					},
					time);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the top-comment rows from the controller's list, then sets the comment counter, the
	 * empty state and the comment icon from the given strings.
	 */
	public static void updateMessageList(final String isMeComment,final String commentCount) {

		try {
			if (handler == null) {
				handler = new Handler(Looper.getMainLooper());
			}
			handler.post(new Runnable() {
				public void run() {
					try {

						comment_list_container.setVisibility(View.VISIBLE);

						LayoutInflater inflater = LayoutInflater.from(class_instance);
						// Old rows are removed first, so repeated calls do not add duplicate rows.
						comment_list_container.removeAllViews();

						for (int i = 0; i < eventNoticeboardPostController.eventMediaTopCommentGetterSetterArrayList.size(); i++) {
							View itemView = null;
							itemView = inflater.inflate(R.layout.media_comment_list_item_layout, null);
							comment_list_container.addView(itemView);

							ImageView host_img = itemView.findViewById(R.id.host_img);
							TextView event_user_name_text_img = itemView.findViewById(R.id.event_user_name_text_img);
							TextView username_txt = itemView.findViewById(R.id.username_txt);
							TextView comment_description_txt = itemView.findViewById(R.id.comment_description_txt);


							EventMediaCommentGetterSetter data = eventNoticeboardPostController.eventMediaTopCommentGetterSetterArrayList.get(i);

							comment_description_txt.setVisibility(View.VISIBLE);



							// Removes every "amp;" substring, so "&amp;" becomes "&". The same
							// text appearing in ordinary content is removed as well.
							comment_description_txt.setText(data.getCommentText().replaceAll("amp;", ""));
							username_txt.setText(data.getUsername().replaceAll("amp;", ""));


							try {
								// A null, empty or literal "null" image value counts as no image.
								// In that case initials are shown instead of the picture.
								if (data.getUserImage() != null && !data.getUserImage().equalsIgnoreCase("") && !data.getUserImage().equalsIgnoreCase("null")) {

									Glide.with(AppController.getContext()).load(data.getUserImage()).thumbnail(0.5f).placeholder(R.drawable.add_cover)
											.apply(RequestOptions.circleCropTransform())
											.diskCacheStrategy(DiskCacheStrategy.ALL).into(host_img);

								} else {

									host_img.setVisibility(View.GONE);
									event_user_name_text_img.setVisibility(View.VISIBLE);


									// When the trimmed name has a space, the initials are the
									// uppercased first letters of the first two words: "ab cd ef"
									// gives "AC". A single word shows its first character
									// unchanged.
									if (data.getUsername().trim().contains(" ")) {
										String[] str = data.getUsername().split("\\s+");
										event_user_name_text_img.setText(String.valueOf(str[0].toUpperCase().charAt(0)) + String.valueOf(str[1].toUpperCase().charAt(0)));
									} else {
										event_user_name_text_img.setText(String.valueOf(data.getUsername().charAt(0)));
									}

								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (i < headStrs.length) {
								ViewCompat.setTransitionName(host_img, headStrs[i]);
							}



						}

						comment_img.setImageResource(R.mipmap.comment);

						// An empty or "0" count shows " - 0" and the no-comment layout, and hides
						// the comment list.
						if (commentCount.equalsIgnoreCase("") || commentCount.equalsIgnoreCase("0"))
						{
							comment_count_txt.setText(" - " + "0");
							no_comment_img_layout.setVisibility(View.VISIBLE);
							message_scroll_view.setVisibility(View.GONE);

						}else
						{
							comment_count_txt.setText(" - " + commentCount);
							no_comment_img_layout.setVisibility(View.GONE);
							message_scroll_view.setVisibility(View.VISIBLE);
						}




						// The commented icon appears only when isMeComment is non-null, not empty,
						// not the text "null", and the count is not "0".
						if(isMeComment==null || isMeComment.equalsIgnoreCase("null") || isMeComment.equalsIgnoreCase("") || commentCount.equalsIgnoreCase("0") )
						{
							comment_img.setImageResource(R.mipmap.comment);
						}else
						{
							comment_img.setImageResource(R.mipmap.commented);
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
	 * Applies a like or unlike pushed for another user. It does nothing when loginID is the
	 * current user's, or when the event and media ids differ from the ones on screen. Status "0"
	 * removes that user's entry; any other status adds one. The counter and icon are then
	 * recomputed from the list.
	 */
	public static void updateEventMediaDetailsForNotification(final String loginID,final String name,final String userImage,final String status,final String eventIDStr,final String mediaIDStr) {

		try {
			if (handler == null) {
				handler = new Handler(Looper.getMainLooper());
			}
			handler.post(new Runnable() {
				public void run() {
					try {

						if(!loginID.equalsIgnoreCase(CommonUtilities.loadLoginDetails(CommonUtilities.loginID)))
						{
							if(eventIDStr.equalsIgnoreCase(eventID))
							{
							if(mediaIDStr.equalsIgnoreCase(mediaID))
							{
								if(status.equalsIgnoreCase("0"))
								{
									// pos ends at the last index that matches, so exactly one
									// entry is removed even if the user appears more than once.
									int pos = -1;
									for(int i=0;i<eventNoticeboardPostController.eventMediaLikesGetterSetterArrayList.size();i++)
									{
										if(eventNoticeboardPostController.eventMediaLikesGetterSetterArrayList.get(i).getLoginID().equalsIgnoreCase(loginID))
										{
											pos = i;
										}
									}

									if(pos!=-1)
									{
										eventNoticeboardPostController.eventMediaLikesGetterSetterArrayList.remove(pos);
									}
								}else
								{
									// The new like goes to the front, stamped with the current
									// time. There is no check for an existing entry, so every call
									// raises the count by one.
									eventNoticeboardPostController.eventMediaLikesGetterSetterArrayList.add(0,new EventMediaLikesGetterSetter(userImage,name, CommonUtilities.getCurrentDateTimeIn24FormatWithSecond(),loginID));
								}



								// When the list becomes empty, only the counter resets; the like
								// icon is left as it was.
								if (eventNoticeboardPostController.eventMediaLikesGetterSetterArrayList.size() == 0) {
									like_count_txt.setText(" - " + "0");
								} else {
									// The icon starts as unliked and turns liked only if the
									// current user's loginID is in the list.
									like_img.setImageResource(R.mipmap.like);
									for (int i = 0; i < eventNoticeboardPostController.eventMediaLikesGetterSetterArrayList.size(); i++) {
										if (eventNoticeboardPostController.eventMediaLikesGetterSetterArrayList.get(i).getLoginID().equalsIgnoreCase(CommonUtilities.loadLoginDetails(CommonUtilities.loginID))) {
											like_img.setImageResource(R.mipmap.liked);
										}
									}

									like_count_txt.setText(" - " + String.valueOf(eventNoticeboardPostController.eventMediaLikesGetterSetterArrayList.size()));
								}
							}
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

	@Override
	protected void onResume() {
		try {
			super.onResume();
			// Requests fresh top comments and a fresh likes list each time the screen resumes,
			// including on return from the likes and comments screens.
			eventNoticeboardPostController.getEventMediaTopComment(eventID,mediaID,"0000-00-00 00:00:00");
			eventNoticeboardPostController.getEventMediaLikesList(eventID,mediaID,"0000-00-00 00:00:00");
			AppController.getInstance().trackScreenView("Event Media Details");
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		try
		{
			super.onPause();
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Sets the like counter and icon from values handed in. An empty or "0" count shows " - 0". A
	 * null, empty, "null" or "0" isMeLike shows the unliked icon.
	 */
	public static void updateEventMediaLikeList(final String likeCount,final String isMeLike) {

		try {
			if (handler == null) {
				handler = new Handler(Looper.getMainLooper());
			}
			handler.post(new Runnable() {
				public void run() {
					try {

						if (likeCount.equalsIgnoreCase("") || likeCount.equalsIgnoreCase("0")) {
							like_count_txt.setText(" - " + "0");
						} else {
							like_count_txt.setText(" - " + likeCount);
						}

						if(isMeLike==null || isMeLike.equalsIgnoreCase("null") || isMeLike.equalsIgnoreCase("") || isMeLike.equalsIgnoreCase("0") )
						{
							like_img.setImageResource(R.mipmap.like);
						}else
						{
							like_img.setImageResource(R.mipmap.liked);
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
	 * The ids are read when the posted runnable runs, so the request uses whatever ids the latest
	 * onCreate stored.
	 */
	public static void getEventMediaLikeList() {

		try {
			if (handler == null) {
				handler = new Handler(Looper.getMainLooper());
			}
			handler.post(new Runnable() {
				public void run() {
					try {
						eventNoticeboardPostController.getEventMediaLikesList(eventID,mediaID,"0000-00-00 00:00:00");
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
	 * Like getEventMediaLikeList, but it requests top comments. The ids are read when the runnable
	 * runs.
	 */
	public static void getEventMediaComments() {

		try {
			if (handler == null) {
				handler = new Handler(Looper.getMainLooper());
			}
			handler.post(new Runnable() {
				public void run() {
					try {
						eventNoticeboardPostController.getEventMediaTopComment(eventID,mediaID,"0000-00-00 00:00:00");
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
