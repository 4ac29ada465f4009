/*
 * Shows a vertical, endlessly loading feed of boards for one user, with autoplaying videos, a
 * banner area and an interstitial ad. onCreate looks up the views and stores them in static
 * fields, takes the list, target board, user id and type from the intent extras, and calls
 * updateBoardList to build the adapter on the main thread. Reaching the end of the list runs
 * getOldAllBoardListTask, which asks TimeLineController for items older than the last one.
 * updateOldBoardList, a public entry point, redraws the list or reports that nothing new arrived.
 * After each list update, on restart and on every scroll-state change, a visibility pass starts
 * the video of rows more than 59 percent visible and records it as AppController.ijkMediaPlayer.
 */
package com.dornetec.views;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.adapters.BoardAdapterForUploaderUser;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.commons.TextDrawable;
import com.dornetec.controllers.LoginController;
import com.dornetec.controllers.NotificationController;
import com.dornetec.controllers.TimeLineController;
import com.dornetec.gettersetter.BoardGetterSetter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.snackbar.Snackbar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import tcking.github.com.giraffeplayer2.DefaultPlayerListener;
import tcking.github.com.giraffeplayer2.GiraffePlayer;
import tcking.github.com.giraffeplayer2.VideoView;

/**
 * Most state sits in static fields, which the static methods below read without an instance
 * reference. Each onCreate overwrites those fields, so they refer to the most recently created
 * instance of this screen.
 */
public class ContentWriterTimelineActivity extends AppCompatActivity {

    private static final String TAG = ContentWriterTimelineActivity.class.getSimpleName();
    private static final int PROFILE_SETTING = 100000;
    /**
     * The feed's backing list. It is shared by reference with the adapter built in
     * updateBoardList. onResume removes ad rows from it in place, and getOldAllBoardListTask reads
     * its last element as the paging cursor.
     */
    public static ArrayList<BoardGetterSetter> boardGetterSetterArrayList;
    public static Toolbar toolbar;
    /**
     * Main-looper handler, created lazily by updateBoardList, updateOldBoardList and
     * showProgressbar. Because of it those methods can be called from a background thread and
     * still touch views on the UI thread.
     */
    public static Handler handler;
    /**
     * Set in onCreate. Static code uses it as the Context for dialogs, the adapter, intents, fonts
     * and preference reads.
     */
    public static ContentWriterTimelineActivity class_instance;
    public static AdView adView;
    /**
     * Value of the "type" extra. getOldAllBoardListTask compares it case-insensitively with
     * "board", "saved" and "question" to pick the controller call.
     */
    static String type = "";
    /**
     * Created in onCreate with the app's interstitial unit id. onResume attaches its listener and
     * requests a load, so it must exist before the first resume.
     */
    public static InterstitialAd mInterstitialAd = null;
    static RelativeLayout timeline_layout;
    static boolean isToolBarVisible = false;
    static XRecyclerView recyclerview;
    static TimeLineController timeLineController;
    static BoardAdapterForUploaderUser boardAdapter;
    /**
     * onCreate, onLoadMore and onRestart reset boardID to "-1", and the intent extras overwrite
     * it. updateBoardList scrolls to the item whose id matches it. categoryId goes unchanged into
     * every older-board request. userUploadedUserID comes from the intent and is passed to those
     * requests.
     */
    static String boardID = "-1", categoryId = "1", selectedRadioButton = "", userUploadedUserID;
    static View sepration_view;
    static LinearLayout ads_layout, scroll_to_top_layout;
    static AlertDialog builder;
    static TextView title_txt;
    /**
     * Holds the current progress dialog. showProgressbar replaces it. updateBoardList and
     * timerDelayRemoveDialog dismiss whichever instance the field holds at the moment they run.
     */
    static SweetAlertDialog sweetAlertDialog;
    static int currentPosition = 0;
    private static View mDecorView;
    private static Animation mSlideUp;
    private static Animation mSlideDown;
    public static int currentHorizontalBoardPosition = 0;
    Runnable runnable;
    InterstitialAd interstitialAd = null;
    LoginController loginController;
    NotificationController notificationController;
    Bitmap theBitmap = null;
    Typeface typeFace;
    ImageView side_bar_img;
    private TextDrawable.IBuilder mDrawableBuilder;
    private Handler getHandler;

    /**
     * Each time the screen comes back, this refreshes the app-wide current activity and receivers,
     * enforces the ad-row rule, reapplies the language and prepares the interstitial. Each step
     * has its own catch, so one failing step does not skip the later ones. The outer catch only
     * covers the remaining lines.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();
            // Registers this as the current activity and starts both background receivers with
            // class_instance. onCreate has already set class_instance to this instance before the
            // first resume.
            AppController.setCurrentActivity(this);
            CommonUtilities.startBackgroundReceiver(class_instance);
            CommonUtilities.startEventBackgroundReceiver(class_instance);
            PackageInfo pInfo = AppController.getContext().getPackageManager().getPackageInfo(AppController.getContext().getPackageName(), 0);
            String version = pInfo.versionName;
            try {
                // Closes the static AlertDialog if a dialog is still held in it. A failure here is
                // only printed.
                if (builder != null) {
                    builder.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String currentTime = CommonUtilities.getCurrentDateTimeIn24FormatWithSecond();
                // The helper receives the constant offset and the stored last-ads time and returns
                // a time string. checkIsSecondDateIsBig compares that string with the current
                // time. When the result is false, the stored time is replaced by now and the
                // stored value by "0".
                String adsTimer = CommonUtilities.getCurrentDateTimeIn24FormatWithDynamicAddedTime(7200000L, CommonUtilities.loadAdsPreference(CommonUtilities.adsLastTime));
                boolean adsTime = CommonUtilities.checkIsSecondDateIsBig(currentTime, adsTimer);
                if (!adsTime) {
                    CommonUtilities.saveAdsPreference(CommonUtilities.getCurrentDateTimeIn24FormatWithSecond(), String.valueOf(0));
                }
                // Once the stored shown-ads count reaches 4, every row whose media type is "ads"
                // is dropped from the shared list and the adapter is redrawn. If the count is not
                // numeric, Integer.parseInt throws and the catch below leaves the rows untouched.
                if (Integer.parseInt(CommonUtilities.loadAdsPreference(CommonUtilities.showedAdsCount)) >= 4) {
                    for (int imgIndex = 0; imgIndex < boardGetterSetterArrayList.size(); imgIndex++) {
                        if (boardGetterSetterArrayList.get(imgIndex).getMediaType().equalsIgnoreCase("ads")) {
                            // Stepping the index back re-examines the same slot, because the next
                            // element has shifted into it. For example, [post, ads, ads, post]
                            // removes index 1, steps back, then removes the second ads now at
                            // index 1, leaving [post, post].
                            boardGetterSetterArrayList.remove(imgIndex);
                            imgIndex--;
                        }
                    }
                    updateBoardDetails();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Reapplies the stored language through the base context's resources on every
                // resume. Strings read from then on follow the current preference, not the one in
                // force at creation.
                String lang = CommonUtilities.loadLanguagePreferences();
                Locale locale = new Locale(lang);
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config,
                        getBaseContext().getResources().getDisplayMetrics());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A new listener replaces the previous one on each resume. Load success and failure
            // are ignored, and only closing the ad does anything.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdClosed() {
                    try {
                        // Closing the interstitial starts BoardBlogsActivity from this screen.
                        // Showing the ad is not done anywhere in this class.
                        Intent intent = new Intent(class_instance, BoardBlogsActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // A new ad is requested only when none is loading and none is ready. This keeps
            // repeated resumes from stacking requests or replacing an ad that has already loaded.
            if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }

        } catch (Exception e) {
            AppLogs.setLogException("TimelineActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        try {
            super.onWindowFocusChanged(hasFocus);
        } catch (Exception e) {
            AppLogs.setLogException("TimelineActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Hides the toolbar and plays the slide-up animation on it. It does nothing while toolbar is
     * still null.
     */
    private static void hideSystemUI() {
        try {
            if (toolbar != null) {
                toolbar.setVisibility(View.GONE);
                toolbar.startAnimation(mSlideUp);
            }
        } catch (Exception e) {
            AppLogs.setLogException("TimelineActivity", "hideSystemUI", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Makes the toolbar visible again, without any animation, when it has been looked up.
     */
    private static void showSystemUI() {
        try {
            if (toolbar != null) {
                toolbar.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            AppLogs.setLogException("TimelineActivity", "showSystemUI", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Builds the screen in a fixed order: locale, super.onCreate, layout, static view fields, ads,
     * list, listeners, then the intent data and the permission check. A failure anywhere after the
     * locale block jumps to the outer catch, and the remaining setup steps are skipped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The stored language is applied before super.onCreate and setContentView. The layout
            // inflated below therefore already uses the localized resources.
            String lang = CommonUtilities.loadLanguagePreferences();
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config,
                    getResources().getDisplayMetrics());
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                AppLogs.setLogException("TimelineActivity", "onCreate", String.valueOf(e1.getStackTrace()[0].getLineNumber()), e1);
                // onCreate returns early only if printing the first exception also throws.
                // Otherwise setup continues with whatever locale state was reached.
                return;
            }
        }
        try {
            try {
                AppController.getInstance().trackScreenView("Board");
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onCreate(savedInstanceState);
            mDecorView = getWindow().getDecorView();

            /*animation*/
            mSlideUp = AnimationUtils.loadAnimation(this, R.anim.toolbar_slide_up);
            mSlideDown = AnimationUtils.loadAnimation(this, R.anim.toolbar_slide_down);
            try {
                // This runs before setContentView. At this point toolbar may still hold a view
                // from an earlier instance or be null, and hideSystemUI skips the null case.
                hideSystemUI();
            } catch (Exception e) {
                AppLogs.setLogException("TimelineActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
            setContentView(R.layout.activity_timeline_for_uploader);
            // From here on, static code refers to this instance. currentPosition and boardID are
            // reset so values left in the static fields by a previous instance do not carry over.
            class_instance = this;
            currentPosition = 0;
            boardID = "-1";
            Log.d("method", "onCreate");
            toolbar = findViewById(R.id.toolbar);
            title_txt = findViewById(R.id.title_txt);
            ads_layout = findViewById(R.id.ads_layout);
            sepration_view = findViewById(R.id.sepration_view);
            // Initializes the Mobile Ads SDK with a completion callback that does nothing. The
            // same call is made again further down with this, which is the same object.
            MobileAds.initialize(class_instance, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            // A fresh interstitial is created for every creation. onResume dereferences it without
            // a null check, and that code sits inside its outer catch.
            mInterstitialAd = new InterstitialAd(class_instance);
            mInterstitialAd.setAdUnitId(CommonUtilities.intrentialAdsID);
            CommonUtilities.startEventBackgroundReceiver(this);
            timeLineController = TimeLineController.getInstance(this);

            recyclerview = findViewById(R.id.recyclerview);
            // Only load-more at the bottom is enabled. Pull-to-refresh is off, so the empty
            // onRefresh below is not reached by a pull gesture.
            recyclerview.setLoadingMoreEnabled(true);
            recyclerview.setPullRefreshEnabled(false);

            recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                }

                @Override
                public void onLoadMore() {
                    try {
                        // Clears the scroll target, then fetches older items on the thread pool.
                        // Tasks started by quick repeated load-more events can therefore run at
                        // the same time, each reading the list's last item as the cursor.
                        boardID = "-1";
                        new getOldAllBoardListTask().executeOnExecutor(AsyncTask
                                .THREAD_POOL_EXECUTOR);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // Despite the variable name, the manager is set to vertical orientation, matching the
            // feed.
            LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(class_instance);
            horizontalLayoutManagaer.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerview.setLayoutManager(horizontalLayoutManagaer);

            recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView mRecyclerView, int newState) {
                    try {
                        super.onScrollStateChanged(mRecyclerView, newState);
                        // This reads the layout manager of the static recyclerview. The listener
                        // is attached to that same view, so it is the view passed in as
                        // mRecyclerView.
                        LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerview.getLayoutManager();
                        int lastVisibleitem = mLayoutManager.findLastVisibleItemPosition();

                        Rect localRect = new Rect();
                        int cp;
                        // localRect is the list's visible area in screen coordinates. Each row's
                        // visible rectangle is measured against it.
                        mRecyclerView.getGlobalVisibleRect(localRect);

                        // cp is the visible percentage of each row; rows shown over 59% get their video played
                        boolean videoStarted = false;
                        for (int i = mLayoutManager.findFirstVisibleItemPosition(); i <= lastVisibleitem; i++) {
                            Rect CompleteRowItem = new Rect();
                            mLayoutManager.findViewByPosition(i).getGlobalVisibleRect(CompleteRowItem);
                            // A row reaching the list's bottom is measured from its top down to
                            // the list's bottom. With list bottom 1000, row top 700 and height
                            // 400, that gives (1000-700)*100/400 = 75, and the video plays. Any
                            // other row is measured from the list's top to its own bottom. With
                            // list top 200, row bottom 400 and height 400, that gives 50, and the
                            // row is left alone. Integer division truncates, so 59.9 percent
                            // becomes 59 and fails the test.
                            if (CompleteRowItem.bottom >= localRect.bottom) {
                                cp = ((localRect.bottom - CompleteRowItem.top) * 100) / mLayoutManager.findViewByPosition(i).getHeight();
                            } else {
                                cp = ((CompleteRowItem.bottom - localRect.top) * 100) / mLayoutManager.findViewByPosition(i).getHeight();
                            }
                            // The formula can exceed 100 for a row lying wholly inside the list,
                            // so the value is capped. Only the threshold test below reads it.
                            if (cp > 100)
                                cp = 100;

                            if (cp > 59) {
                                VideoView videoView = mLayoutManager.findViewByPosition(i).findViewById(R.id.video_view);
                                ImageView volume_img = mLayoutManager.findViewByPosition(i).findViewById(R.id.volume_img);
                                // Code to play the current View

                                if (videoView != null && videoView.getVideoInfo().getUri() != null) {
                                    videoView.getPlayer().start();
                                    videoStarted = true;
                                    AppController.ijkMediaPlayer = videoView.getPlayer();
                                    // The listener is set after start. When the player is
                                    // prepared, it loops the clip and applies the saved volume
                                    // setting. A value of "0" mutes it and shows the off icon; any
                                    // other value unmutes it and shows the on icon.
                                    videoView.getPlayer().setPlayerListener(new DefaultPlayerListener() {
                                        @Override
                                        public void onPrepared(GiraffePlayer giraffePlayer) {
                                            try {
                                                super.onPrepared(giraffePlayer);

                                                videoView.getPlayer().setLooping(true);
                                                if (CommonUtilities.loadVideoVolumeDetails().equalsIgnoreCase("0")) {
                                                    videoView.getPlayer().setMute(true);
                                                    volume_img.setImageResource(R.drawable.ic_volume_off_white_36dp);
                                                } else {
                                                    videoView.getPlayer().setMute(false);
                                                    volume_img.setImageResource(R.drawable.ic_volume_up_white_36dp);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    });
                                } else if (!videoStarted) {
                                    new Handler(getMainLooper())
                                            .post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        if (AppController.ijkMediaPlayer != null) {
                                                            AppController.ijkMediaPlayer.pause();
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });

                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // onScrolled only forwards to super. The visibility pass runs on scroll-state
                // changes, not on every scroll offset.
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    try {
                        super.onScrolled(recyclerView, dx, dy);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            notificationController = NotificationController.getInstance(this);

            try {
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            sweetAlertDialog = new SweetAlertDialog(this);
            // Loads the light font from assets, using the file name kept in a string resource.
            // Typeface.createFromAsset throws when the asset is missing, which sends the rest of
            // onCreate into the outer catch.
            typeFace = Typeface.createFromAsset(class_instance.getAssets(), class_instance.getString(R.string.light_font));
            side_bar_img = findViewById(R.id.side_bar_img);
            // An empty list is created first. It is replaced below by the "boardGetterSetterList"
            // extra whenever the intent carries any extras, and that list is used as the object
            // the intent returns.
            boardGetterSetterArrayList = new ArrayList<>();
            // initViewPager must run before hideViews or showViews, because both move
            // scroll_to_top_layout through the static field it sets.
            initViewPager();
            loginController = LoginController.getInstance(this);
            mDrawableBuilder = TextDrawable.builder()
                    .roundRect(10);
            LinearLayout side_menu_layout = findViewById(R.id.side_menu_layout);
            try {
                if (getIntent().getExtras() != null) {
                    // All four values are read from the same extras. updateBoardList then posts
                    // its work to the main looper, so the adapter is built after onCreate has
                    // returned.
                    boardGetterSetterArrayList = (ArrayList) getIntent().getSerializableExtra("boardGetterSetterList");
                    boardID = getIntent().getExtras().getString("boardID");
                    userUploadedUserID = getIntent().getExtras().getString("userUploadedUserID");
                    type = getIntent().getExtras().getString("type");
                }
                updateBoardList();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // adView is assigned only after updateBoardList was posted. The posted runnable reads
            // it later, once this method has finished.
            adView = findViewById(R.id.adView);

            LinearLayout search_view_layout = findViewById(R.id.search_view_layout);
            // Tapping the search area opens BoardSearchActivity on top of this screen.
            search_view_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(class_instance, BoardSearchActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // The side-menu control finishes this screen and returns to the one below it.
            side_menu_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        class_instance.finish();
                    } catch (Exception e) {
                        AppLogs.setLogException("TimelineActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }

                }
            });
            timeline_layout = findViewById(R.id.timeline_layout);
            // Shows the toolbar found above. hideSystemUI ran earlier, before this view was looked
            // up.
            toolbar.setVisibility(View.VISIBLE);
            // Checks the external-storage write permission through
            // CallerFragmentPermissionsDispatcher. When it is not granted, allowPermissionPopup is
            // called, and in this class that only dismisses the dispatcher's existing dialog.
            int permissionCheck = CallerFragmentPermissionsDispatcher.getPermissionStatus(class_instance,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                try {
                    allowPermissionPopup();
                } catch (Exception e) {
                    AppLogs.setLogException("TimelineActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        } catch (Exception e) {
            AppLogs.setLogException("TimelineActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public void finish() {
        try {
            super.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the screen returns from being stopped, this marks the player state as true, redraws the
     * rows, and one second later runs the same visibility pass as the scroll listener.
     */
    @Override
    protected void onRestart() {
        try {
            super.onRestart();
            // The onPrepared handler below pauses the prepared player when this flag is false.
            // Setting it true here lets playback continue unless other code clears the flag before
            // preparation ends.
            AppController.playerCurrentState = true;
            boardID = "-1";
            try {
                boardAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            BoardAdapterForUploaderUser.isScroll = true;
            Log.d("method", "onRestart");
            // The pass runs one second later on the main looper. It measures whichever rows are
            // laid out at that moment.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerview.getLayoutManager();
                        int lastVisibleitem = mLayoutManager.findLastVisibleItemPosition();

                        Rect localRect = new Rect();
                        int cp;
                        recyclerview.getGlobalVisibleRect(localRect);

                        boolean videoStarted = false;
                        for (int i = mLayoutManager.findFirstVisibleItemPosition(); i <= lastVisibleitem; i++) {
                            Rect CompleteRowItem = new Rect();
                            mLayoutManager.findViewByPosition(i).getGlobalVisibleRect(CompleteRowItem);
                            if (CompleteRowItem.bottom >= localRect.bottom) {
                                cp = ((localRect.bottom - CompleteRowItem.top) * 100) / mLayoutManager.findViewByPosition(i).getHeight();
                            } else {
                                cp = ((CompleteRowItem.bottom - localRect.top) * 100) / mLayoutManager.findViewByPosition(i).getHeight();
                            }
                            if (cp > 100)
                                cp = 100;

                            if (cp > 59) {
                                VideoView videoView = mLayoutManager.findViewByPosition(i).findViewById(R.id.video_view);
                                ImageView volume_img = mLayoutManager.findViewByPosition(i).findViewById(R.id.volume_img);
                                // Code to play the current View
                                if (videoView != null) {

                                    videoView.getPlayer().start();
                                    videoStarted = true;
                                    AppController.ijkMediaPlayer = videoView.getPlayer();
                                    videoView.getPlayer().setPlayerListener(new DefaultPlayerListener() {
                                        @Override
                                        public void onPrepared(GiraffePlayer giraffePlayer) {
                                            try {
                                                super.onPrepared(giraffePlayer);

                                                videoView.getPlayer().setLooping(true);
                                                if (CommonUtilities.loadVideoVolumeDetails().equalsIgnoreCase("0")) {
                                                    videoView.getPlayer().setMute(true);
                                                    volume_img.setImageResource(R.drawable.ic_volume_off_white_36dp);
                                                } else {
                                                    videoView.getPlayer().setMute(false);
                                                    volume_img.setImageResource(R.drawable.ic_volume_up_white_36dp);
                                                }
                                                // After preparation the player is recorded again as
                                                // the shared one. It is paused if
                                                // AppController.playerCurrentState is false at that
                                                // moment.
                                                AppController.ijkMediaPlayer = videoView.getPlayer();
                                                if (AppController.playerCurrentState == false) {
                                                    AppController.ijkMediaPlayer.pause();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    });
                                } else {
                                    // The pause runs inline here, because this runnable is already
                                    // on the main looper. It applies only before any video has
                                    // started in this pass.
                                    if (AppController.ijkMediaPlayer != null && !videoStarted) {
                                        AppController.ijkMediaPlayer.pause();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, 1000);

        } catch (Exception e) {
            AppLogs.setLogException("TimelineActivity", "onRestart", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Dismisses the dialog in sweetAlertDialog after time milliseconds. The field is read when the
     * timer fires, so a newer dialog created in the meantime is the one dismissed. new Handler()
     * binds to the calling thread's looper, so callers must be on a looper thread; showProgressbar
     * calls it from a main-looper runnable.
     */
    public static void timerDelayRemoveDialog(long time) {
        try {
            Handler handlers = new Handler();
            handlers.postDelayed(new Runnable() {
                public void run() {
                    try {
                        if (sweetAlertDialog != null) {
                            sweetAlertDialog.dismiss();
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("TimelineActivity", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }

                }
            }, time);
        } catch (Exception e) {
            AppLogs.setLogException("TimelineActivity", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * The toggle follows the toolbar's current visibility. A shown toolbar is hidden together with
     * the scroll-to-top button, and isToolBarVisible is cleared. Otherwise both are shown and the
     * flag is set. A null toolbar throws, and the exception is logged.
     */
    public static void toolBarShowHideAnimation() {
        try {
            if (toolbar.isShown()) {
                isToolBarVisible = false;
                hideViews();
                hideSystemUI();
            } else {
                isToolBarVisible = true;
                showViews();
                showSystemUI();
            }
        } catch (Exception e) {
            AppLogs.setLogException("TimelineActivity", "toolBarShowHideAnimation", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Redraws all rows from the shared list without replacing the adapter. It throws and prints
     * the error if updateBoardList has not yet built an adapter.
     */
    public static void updateBoardDetails() {
        try {
            boardAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter from the current static list on the main looper. It sets list and
     * banner visibility, scrolls to boardID, closes the progress dialog, and one second later
     * starts the most visible video.
     */
    public static void updateBoardList() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {

                    try {
                        Log.d("updateBoardList", "value");
                        int scroll_to_position = 0;

                        try {
                            for (int i = 0; i < boardGetterSetterArrayList.size(); i++) {
                                // The last item whose id matches boardID wins, and the target is
                                // its index plus one. A match at index 2 gives position 3; no
                                // match leaves 0.
                                if (boardID.equalsIgnoreCase(boardGetterSetterArrayList.get(i).getBoardID())) {
                                    scroll_to_position = i + 1;
                                }
                            }
                            // A new adapter is created on every call. It wraps the same list
                            // object that onResume and other code change in place.
                            boardAdapter = new BoardAdapterForUploaderUser(class_instance, boardGetterSetterArrayList, class_instance.getSupportFragmentManager());
                            recyclerview.setAdapter(boardAdapter);

                            // Ends any load-more indicator, then decides visibility. An empty list
                            // hides the list view instead of showing empty rows.
                            recyclerview.refreshComplete();
                            if (boardGetterSetterArrayList != null && boardGetterSetterArrayList.size() != 0) {
                                recyclerview.setVisibility(View.VISIBLE);
                                recyclerview.scrollToPosition(scroll_to_position);
                            } else {
                                recyclerview.setVisibility(View.GONE);
                            }
                            // The banner and its separator are visible only when loadAdsDetails
                            // returns a non-empty string for the board banner key.
                            if (CommonUtilities.loadAdsDetails(CommonUtilities.boardBannerID).equalsIgnoreCase("")) {
                                adView.setVisibility(View.GONE);
                                sepration_view.setVisibility(View.GONE);
                            } else {
                                adView.setVisibility(View.VISIBLE);
                                sepration_view.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This dismissal sits outside the inner try, so the progress dialog closes
                        // even when the adapter setup above failed.
                        if (sweetAlertDialog != null) {
                            sweetAlertDialog.dismiss();
                        }
                        // The visibility pass is delayed by one second after the new adapter is
                        // set. It follows the same rules as the pass in onRestart.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerview.getLayoutManager();
                                    int lastVisibleitem = mLayoutManager.findLastVisibleItemPosition();

                                    Rect localRect = new Rect();
                                    int cp;
                                    recyclerview.getGlobalVisibleRect(localRect);

                                    boolean videoStarted = false;
                                    for (int i = mLayoutManager.findFirstVisibleItemPosition(); i <= lastVisibleitem; i++) {
                                        Rect CompleteRowItem = new Rect();
                                        mLayoutManager.findViewByPosition(i).getGlobalVisibleRect(CompleteRowItem);
                                        if (CompleteRowItem.bottom >= localRect.bottom) {
                                            cp = ((localRect.bottom - CompleteRowItem.top) * 100) / mLayoutManager.findViewByPosition(i).getHeight();
                                        } else {
                                            cp = ((CompleteRowItem.bottom - localRect.top) * 100) / mLayoutManager.findViewByPosition(i).getHeight();
                                        }
                                        if (cp > 100)
                                            cp = 100;

                                        if (cp > 59) {
                                            final VideoView videoView = mLayoutManager.findViewByPosition(i).findViewById(R.id.video_view);
                                            final ImageView volume_img = mLayoutManager.findViewByPosition(i).findViewById(R.id.volume_img);
                                            // Code to play the current View
                                            if (videoView != null) {

                                                videoView.getPlayer().start();
                                                videoStarted = true;
                                                AppController.ijkMediaPlayer = videoView.getPlayer();
                                                videoView.getPlayer().setPlayerListener(new DefaultPlayerListener() {
                                                    @Override
                                                    public void onPrepared(GiraffePlayer giraffePlayer) {
                                                        try {
                                                            super.onPrepared(giraffePlayer);
                                                            videoView.getPlayer().setLooping(true);
                                                            if (CommonUtilities.loadVideoVolumeDetails().equalsIgnoreCase("0")) {
                                                                videoView.getPlayer().setMute(true);
                                                                volume_img.setImageResource(R.drawable.ic_volume_off_white_36dp);
                                                            } else {
                                                                videoView.getPlayer().setMute(false);
                                                                volume_img.setImageResource(R.drawable.ic_volume_up_white_36dp);
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                    }
                                                });
                                            } else {
                                                if (AppController.ijkMediaPlayer != null && !videoStarted) {
                                                    AppController.ijkMediaPlayer.pause();
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }, 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("TimelineActivity", "updateBoardList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * A value equal to "false", in any case, ends the load-more indicator after 600 ms and shows a
     * snackbar. Any other value first redraws the adapter and then ends the indicator after 600
     * ms. A null value throws inside the runnable, and the exception is logged.
     */
    public static void updateOldBoardList(final String value) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (value.equalsIgnoreCase("false")) {
                            // This Handler is created inside a runnable already on the main
                            // looper, so the no-argument constructor binds it to the main looper.
                            new android.os.Handler().postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            recyclerview.refreshComplete();
                                            Snackbar.make(recyclerview, "No unread Board", Snackbar.LENGTH_SHORT).show();
                                        }
                                    },
                                    600);

                        } else {
                            boardAdapter.notifyDataSetChanged();
                            try {
                                new android.os.Handler().postDelayed(
                                        new Runnable() {
                                            public void run() {
                                                recyclerview.refreshComplete();
                                            }
                                        },
                                        600);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        // The visibility pass runs one second after the post, which is 400 ms
                        // after the loading indicator has ended.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerview.getLayoutManager();
                                    int lastVisibleitem = mLayoutManager.findLastVisibleItemPosition();

                                    Rect localRect = new Rect();
                                    int cp;
                                    recyclerview.getGlobalVisibleRect(localRect);

                                    boolean videoStarted = false;
                                    for (int i = mLayoutManager.findFirstVisibleItemPosition(); i <= lastVisibleitem; i++) {
                                        Rect CompleteRowItem = new Rect();
                                        mLayoutManager.findViewByPosition(i).getGlobalVisibleRect(CompleteRowItem);
                                        if (CompleteRowItem.bottom >= localRect.bottom) {
                                            cp = ((localRect.bottom - CompleteRowItem.top) * 100) / mLayoutManager.findViewByPosition(i).getHeight();
                                        } else {
                                            cp = ((CompleteRowItem.bottom - localRect.top) * 100) / mLayoutManager.findViewByPosition(i).getHeight();
                                        }
                                        if (cp > 100)
                                            cp = 100;

                                        if (cp > 59) {
                                            VideoView videoView = mLayoutManager.findViewByPosition(i).findViewById(R.id.video_view);
                                            final ImageView volume_img = mLayoutManager.findViewByPosition(i).findViewById(R.id.volume_img);
                                            // Code to play the current View
                                            if (videoView != null) {

                                                videoView.getPlayer().start();
                                                videoStarted = true;
                                                AppController.ijkMediaPlayer = videoView.getPlayer();
                                                videoView.getPlayer().setPlayerListener(new DefaultPlayerListener() {
                                                    @Override
                                                    public void onPrepared(GiraffePlayer giraffePlayer) {
                                                        try {
                                                            super.onPrepared(giraffePlayer);
                                                            videoView.getPlayer().setLooping(true);
                                                            if (CommonUtilities.loadVideoVolumeDetails().equalsIgnoreCase("0")) {
                                                                videoView.getPlayer().setMute(true);
                                                                volume_img.setImageResource(R.drawable.ic_volume_off_white_36dp);
                                                            } else {
                                                                videoView.getPlayer().setMute(false);
                                                                volume_img.setImageResource(R.drawable.ic_volume_up_white_36dp);
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                    }
                                                });
                                            } else {
                                                if (AppController.ijkMediaPlayer != null && !videoStarted) {
                                                    AppController.ijkMediaPlayer.pause();
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }, 1000);

                    } catch (Exception e) {
                        AppLogs.setLogException("TimelineActivity", "updateOldBoardList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }

                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("TimelineActivity", "updateOldBoardList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Slides the scroll-to-top button down by its bottom margin plus its height, so it ends fully
     * below its resting place. A 16 px margin and 48 px height give translationY 64. The cast
     * requires RelativeLayout parameters; any other type throws, and the exception is logged.
     */
    private static void hideViews() {
        try {
            RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) scroll_to_top_layout.getLayoutParams();
            int costomeMarginBottom = mLayoutParams.bottomMargin;


            scroll_to_top_layout.animate().translationY(costomeMarginBottom + scroll_to_top_layout.getHeight()).setInterpolator(new AccelerateInterpolator(2)).start();
            RelativeLayout.LayoutParams parameter = (RelativeLayout.LayoutParams)
                    scroll_to_top_layout.getLayoutParams();

            int margin = parameter.bottomMargin;
        } catch (Exception e) {
            AppLogs.setLogException("TimelineActivity", "hideViews", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    /**
     * Moves the button back to its laid-out position with a decelerating motion. Only translation
     * changes, so a button left INVISIBLE by initViewPager stays invisible.
     */
    public static void showViews() {
        try {
            scroll_to_top_layout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
        } catch (Exception e) {
            AppLogs.setLogException("TimelineActivity", "showViews", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    /**
     * Looks up scroll_to_top_layout into the static field used by hideViews and showViews, and
     * starts it invisible.
     */
    protected void initViewPager() {
        try {
            scroll_to_top_layout = findViewById(R.id.scroll_to_top_layout);
            scroll_to_top_layout.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            AppLogs.setLogException("TimelineActivity", "initViewPager", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Dismisses the dispatcher's existing dialog when one is held. No permission is requested
     * here.
     */
    public static void allowPermissionPopup() {
        try {
            if (CallerFragmentPermissionsDispatcher.builder != null) {
                CallerFragmentPermissionsDispatcher.builder.dismiss();
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the bundle after super has filled it, so none of the state super saved, view state
     * included, is handed back on recreation. onCreate then rebuilds the screen from the intent
     * extras alone.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
            outState.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call from any thread, because the dialog is built in a main-looper runnable. It uses
     * class_instance as the context, so onCreate must have run first. The dialog cannot be
     * cancelled by the user and closes when updateBoardList dismisses it or when the timer fires.
     */
    public static void showProgressbar() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        sweetAlertDialog = new SweetAlertDialog(class_instance, 5)
                                .setTitleText(class_instance.getResources().getString(R.string.please_wait_lable));

                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
                        // 30000 ms passed to postDelayed means the dialog held in the field is
                        // dismissed 30 seconds later, if nothing has closed it first.
                        timerDelayRemoveDialog(30000);
                    } catch (Exception e) {
                        AppLogs.setLogException("CreateEventActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

        } catch (Exception e) {
            AppLogs.setLogException("CreateEventActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Fetches older feed items in the background. As a static nested class it keeps no reference
     * to an activity and reads only the static fields.
     */
    private static class getOldAllBoardListTask extends AsyncTask<Context, Void, String> {

        @Override
        protected String doInBackground(Context... context) {
            try {
                // The paging cursor is the time of the last list item. An empty list makes get(-1)
                // throw, so the error is logged, no request is sent and "exception caught" is
                // returned.
                BoardGetterSetter getterSetter = boardGetterSetterArrayList.get(boardGetterSetterArrayList.size() - 1);
                if (type.equalsIgnoreCase("board")) {
                    // The screen size is sent as the stored width, "*" and the stored height. A
                    // type matching none of the three values sends no request but still returns
                    // "executed".
                    timeLineController.getUserUploadedWithOUtQuestionOldBoardList(userUploadedUserID, getterSetter.getTime(), CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileWidth) + "*" + CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileHeight),categoryId);
                } else if (type.equalsIgnoreCase("saved")) {
                    timeLineController.getUserSavedOldBoardList(userUploadedUserID, getterSetter.getTime(), CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileWidth) + "*" + CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileHeight),categoryId);
                } else if (type.equalsIgnoreCase("question")) {
                    timeLineController.getUserUploadedQuestionOldBoardList(userUploadedUserID, getterSetter.getTime(), CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileWidth) + "*" + CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileHeight),categoryId);
                }
                return "executed";
            } catch (Exception e) {
                AppLogs.setLogException("TimelineActivity", "getOldAllBoardListTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                return "exception caught";
            }
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * onPostExecute is empty, so the returned string is not used.
         */
        @Override
        protected void onPostExecute(String s) {

        }
    }

}
