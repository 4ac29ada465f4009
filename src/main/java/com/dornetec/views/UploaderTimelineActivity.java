/*
 * Shows one uploader's boards as a vertical list that loads older items when scrolled to the end,
 * and plays the video of any row that is mostly on screen. The activity keeps its views, adapter,
 * data list and dialogs in static fields, so static helpers such as updateBoardList,
 * updateOldBoardList, showProgressbar and the toolbar toggles can be called without an instance
 * and act on whatever class_instance holds. onCreate must run first, since it publishes the
 * instance, finds the views and builds the interstitial that onResume configures. Every list
 * refresh ends with a delayed visibility pass that starts players in well-visible rows and stores
 * the active one in the app controller, so later passes can pause it. onResume also strips ad rows
 * once a count limit is reached and arms an interstitial that opens the board blogs screen when
 * closed.
 */
package com.dornetec.views;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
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
 * All state that the static helpers touch is static, so it outlives a single activity instance;
 * onCreate resets part of it (currentPosition, boardID, the list) so a new instance does not start
 * from the previous one's values.
 */
public class UploaderTimelineActivity extends AppCompatActivity {

    /**
     * Set in onCreate before any listener or posted runnable can run; static methods, the paging
     * task and the listeners all use it as their context and view owner, so they act on the most
     * recently created instance.
     */
    public static UploaderTimelineActivity class_instance;
    /**
     * Holds the boards the adapter shows. The adapter is built on this same reference, so in-place
     * edits such as the ad-row removal in onResume appear after notifyDataSetChanged, while
     * assigning a new list needs updateBoardList to build a new adapter.
     */
    public static ArrayList<BoardGetterSetter> boardGetterSetterArrayList;
    public static Toolbar toolbar;
    /**
     * Created in onCreate and given its listener and load request in onResume, so onResume relies
     * on onCreate having run on this process first.
     */
    public static InterstitialAd mInterstitialAd = null;
    String type = "teacher";
    LoginController loginController;
    NotificationController notificationController;
    static BoardAdapterForUploaderUser boardAdapter;
    static TimeLineController timeLineController;
    static XRecyclerView recyclerview;
    static SweetAlertDialog sweetAlertDialog;
    static boolean isToolBarVisible = false;
    static LinearLayout ads_layout;
    static LinearLayout scroll_to_top_layout;
    static TextView title_txt;
    static String userUploadedUserID;
    /**
     * boardID picks the row updateBoardList scrolls to: the row after the board with this id. When
     * no board matches, the scroll target stays 0. categoryId is sent unchanged with every request
     * for older boards.
     */
    static String boardID = "-1",categoryId="1";
    ImageView side_bar_img;
    static View sepration_view;
    Typeface typeFace;
    Runnable runnable;
    static RelativeLayout timeline_layout;
    static int currentPosition = 0;
    private TextDrawable.IBuilder mDrawableBuilder;
    private static final int PROFILE_SETTING = 100000;
    /**
     * Main-looper handler created lazily by the static update methods; posting through it makes
     * their view work run on the main thread whichever thread calls them.
     */
    public static Handler handler;
    static String selectedRadioButton = "";
    static AlertDialog builder;
    public static AdView adView;
    Bitmap theBitmap = null;
    public static int currentHorizontalBoardPosition = 0;
    InterstitialAd interstitialAd = null;
    private static View mDecorView;
    /**
     * Loaded in onCreate before the first hideSystemUI call; mSlideUp is played on the toolbar
     * each time it is hidden.
     */
    private static Animation mSlideUp;
    private static Animation mSlideDown;
    private static final String TAG = UploaderTimelineActivity.class.getSimpleName();
    private Handler getHandler;


    /**
     * Runs on every return to the foreground: re-registers this activity with the app controller
     * and receivers, closes any leftover alert dialog, enforces the ads limit, reapplies the saved
     * language and arms the interstitial. The inner blocks have their own catches so one failure
     * does not skip the next; a failure outside them ends up in the outer catch and skips the rest
     * of the method.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();

            AppController.setCurrentActivity(this);

            // Both receivers get class_instance, which onCreate set to this instance.
            CommonUtilities.startBackgroundReceiver(class_instance);
            CommonUtilities.startEventBackgroundReceiver(class_instance);
            PackageInfo pInfo = AppController.getContext().getPackageManager().getPackageInfo(AppController.getContext().getPackageName(), 0);
            String version = pInfo.versionName;
            try {
                if (builder != null) {
                    builder.dismiss();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // 7200000 ms is two hours, added to the stored last reset time before comparing it
            // with the current time; on reset, the current time becomes the new reset time and the
            // shown-ads count is saved as 0.
            try {
                // reset the shown-ads counter once two hours have passed since the last reset
                if (!CommonUtilities.checkIsSecondDateIsBig(CommonUtilities.getCurrentDateTimeIn24FormatWithSecond(), CommonUtilities.getCurrentDateTimeIn24FormatWithDynamicAddedTime(7200000L, CommonUtilities.loadAdsPreference(CommonUtilities.adsLastTime)))) {
                    CommonUtilities.saveAdsPreference(CommonUtilities.getCurrentDateTimeIn24FormatWithSecond(), String.valueOf(0));
                }
                // Once four or more ads have been shown in the period, every row whose media type
                // is "ads" (any case) is removed and the list redrawn. A non-numeric stored count
                // makes parseInt throw, which the catch swallows, so no rows are removed.
                if (Integer.parseInt(CommonUtilities.loadAdsPreference(CommonUtilities.showedAdsCount)) >= 4) {
                    for (int i = 0; i < boardGetterSetterArrayList.size(); i++) {
                        if (boardGetterSetterArrayList.get(i).getMediaType().equalsIgnoreCase("ads")) {
                            // Stepping i back after a removal re-checks the index the next row
                            // slid into. With ads at 2 and 3: removing 2 moves the old 3 to index
                            // 2, i returns to 1, and the loop's increment examines index 2 again,
                            // so adjacent ads are all removed.
                            boardGetterSetterArrayList.remove(i);
                            i--;
                        }
                    }
                    updateBoardDetails();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Reapplies the saved language to the base context's resources on every resume;
                // strings loaded after this use it, while views already inflated keep the text
                // they were given.
                String currentLanguage = CommonUtilities.loadLanguagePreferences();
                Locale locale = new Locale(currentLanguage);
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // setAdListener replaces any listener set on an earlier resume, so only one is active.
            // Load success and failure are ignored; only closing the ad has an effect.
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
                        // Uses class_instance as the launching context and starts the board blogs
                        // screen once the interstitial is dismissed.
                        Intent intent = new Intent(UploaderTimelineActivity.class_instance, BoardBlogsActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // A request is made only when no ad is loading or waiting to be shown, so repeated
            // resumes do not start parallel loads or replace an ad that is already loaded.
            if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
        } catch (Exception e) {
            // Logs the activity label, the method name and the line of the first stack frame of
            // the failure through AppLogs, the pattern used by most catches in this class.
            AppLogs.setLogException("TimelineActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

        }

    }

    /**
     * Only forwards to the superclass, with any failure logged instead of thrown.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        try {
            super.onWindowFocusChanged(hasFocus);
        } catch (Exception e) {
            AppLogs.setLogException("TimelineActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

        }
    }

    /**
     * Hides only the toolbar: it becomes GONE and then plays the slide-up animation. onCreate
     * calls this before setContentView, when toolbar is still null unless an earlier instance set
     * it; the null check makes that call a no-op on first creation.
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

    private static void hideBottomNavigation() {


    }

    /**
     * Shows the toolbar at once with no animation, the reverse of hideSystemUI.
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
     * Pulses side_bar_img by animating both scale axes together to 1.2 over 310 ms and back in
     * reverse mode, repeating without end; the animator is a local, so nothing in this class keeps
     * a handle to stop it. side_bar_img must already be found, or the animator has no view to
     * target.
     */
    private void manageBlinkEffect() {
        try {
            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(side_bar_img,
                    PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                    PropertyValuesHolder.ofFloat("scaleY", 1.2f));
            anim.setDuration(310);//duration in ms

            anim.setRepeatCount(ObjectAnimator.INFINITE);//-1 = infinte times  and 0 = one time

            anim.setRepeatMode(ObjectAnimator.REVERSE);

            anim.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Applies the saved language before super.onCreate and setContentView so the inflated layout
     * uses it, then builds the ads objects, views, list paging and autoplay listener, and finally
     * fills the list from the launch intent. The order matters: class_instance is set before any
     * listener or static helper can need it, and the list data is posted to the main handler last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            String currentLanguage = CommonUtilities.loadLanguagePreferences();
            Locale locale = new Locale(currentLanguage);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            try {
                // Reports a screen view labelled "Board" to the app's tracker; its own catch keeps
                // a tracking failure from stopping the screen setup.
                AppController.getInstance().trackScreenView("Board");
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onCreate(savedInstanceState);
            // The slide animations must be loaded before hideSystemUI, which plays mSlideUp.
            mDecorView = getWindow().getDecorView();
            mSlideUp = AnimationUtils.loadAnimation(this, R.anim.toolbar_slide_up);
            mSlideDown = AnimationUtils.loadAnimation(this, R.anim.toolbar_slide_down);
            try {
                hideSystemUI();
            } catch (Exception e) {
                AppLogs.setLogException("TimelineActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }


            setContentView(R.layout.activity_timeline_for_uploader);
            class_instance = this;
            // The static position and board id would otherwise carry the values a previous
            // instance left.
            currentPosition = 0;
            boardID = "-1";
            Log.d("method","onCreate");
            // Initialize the Mobile Ads SDK.
            MobileAds.initialize(class_instance, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            // Built here with the interstitial ad unit ID from CommonUtilities; onResume calls
            // methods on it, so it must exist before the first resume.
            mInterstitialAd = new InterstitialAd(class_instance);
            mInterstitialAd.setAdUnitId(CommonUtilities.intrentialAdsID);
            toolbar = (Toolbar) this.findViewById(R.id.toolbar);
            title_txt = (TextView) findViewById(R.id.title_txt);
            ads_layout = (LinearLayout) findViewById(R.id.ads_layout);
            sepration_view = findViewById(R.id.sepration_view);
            // The event receiver is started here and again in each onResume.
            CommonUtilities.startEventBackgroundReceiver(this);
            timeLineController = TimeLineController.getInstance(this);
            recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
            // Only bottom paging is on; pull-to-refresh is disabled and its callback is left
            // empty.
            recyclerview.setLoadingMoreEnabled(true);
            recyclerview.setPullRefreshEnabled(false);
            recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {

                }

                @Override
                public void onLoadMore() {
                    try {
                        // Clears the board the screen opened at, so a later updateBoardList scan
                        // matches nothing unless a board's id is "-1" and targets position 0.
                        boardID = "-1";

                        // Runs on the shared thread pool rather than the default serial executor,
                        // so the request does not queue behind other AsyncTasks in the app.
                        new getOldAllBoardListTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(class_instance);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerview.setLayoutManager(linearLayoutManager);
            // Each time the scroll state changes, including when scrolling settles, every visible
            // row is measured; a row that is at least 60% visible and holds a video view has its
            // player started and made the app-wide current player.
            recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                    try {
                        super.onScrollStateChanged(recyclerView, newState);
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerview.getLayoutManager();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                        Rect recyclerView_rect = new Rect();
                        recyclerView.getGlobalVisibleRect(recyclerView_rect);
                        boolean videoStarted = false;
                        // Both ends are inclusive, so the first and last partly visible rows are
                        // measured too.
                        for (int i = layoutManager.findFirstVisibleItemPosition(); i <= lastVisibleItem; i++) {

                            Rect rowRect = new Rect();
                            layoutManager.findViewByPosition(i).getGlobalVisibleRect(rowRect);
                            int percentFirst;
                            // A row cut by the list's bottom edge counts pixels from its top to
                            // the list's bottom; any other row counts from the list's top to its
                            // own bottom, which covers rows cut at the top. E.g. list spans y 200
                            // to 1400 and a 500 px row spans 1200 to 1700: (1400 - 1200) * 100 /
                            // 500 = 40%.
                            if (rowRect.bottom >= recyclerView_rect.bottom) {
                                int v_total = recyclerView_rect.bottom - rowRect.top;
                                percentFirst = (v_total * 100) / (layoutManager.findViewByPosition(i).getHeight());
                            } else {
                                int v_visible = rowRect.bottom - recyclerView_rect.top;
                                percentFirst = (v_visible * 100) / (layoutManager.findViewByPosition(i).getHeight());
                            }

                            // A row fully inside the list measures above 100 in the second case
                            // (e.g. rows at 400 to 900 give 700 * 100 / 500 = 140), so the value
                            // is capped at 100.
                            if (percentFirst > 100) {
                                percentFirst = 100;
                            }


                            // Integer percentages above 59 mean 60% or more of the row is visible.
                            if (percentFirst > 59) {

                                VideoView videoView = (VideoView) layoutManager.findViewByPosition(i).findViewById(R.id.video_view);

                                ImageView volume_img = (ImageView) layoutManager.findViewByPosition(i).findViewById(R.id.volume_img);
                                if (videoView != null) {
                                    // Playback starts at once and the player is stored in the app
                                    // controller, so a later visible row without video, or a later
                                    // pass, can pause it.
                                    videoView.getPlayer().start();
                                    videoStarted = true;
                                    AppController.ijkMediaPlayer = videoView.getPlayer();
                                    // The listener replaces any earlier one on this player; when
                                    // the player is prepared it loops the video and applies the
                                    // saved volume choice, where "0" means muted and the icon is
                                    // switched to match.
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
                                    // A mostly visible row without video pauses the stored player,
                                    // but only while no video has been started earlier in this
                                    // same pass; rows are scanned top to bottom, so a video
                                    // started lower down is not paused by the rows above it.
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

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    try {
                        super.onScrolled(recyclerView, dx, dy);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            notificationController = NotificationController.getInstance(this);

            try {
                // Initialize the Mobile Ads SDK.
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Gives sweetAlertDialog a non-null value from creation; showProgressbar later
            // replaces it with a progress dialog.
            sweetAlertDialog = new SweetAlertDialog(this);
            // The font file name comes from a string resource and the font is loaded from the
            // app's assets.
            typeFace = Typeface.createFromAsset(class_instance.getAssets(), class_instance.getString(R.string.light_font));
            side_bar_img = (ImageView) findViewById(R.id.side_bar_img);

            // Starts empty so updateBoardList has a list even without intent extras; initViewPager
            // then finds scroll_to_top_layout and leaves it invisible until showViews moves it.
            boardGetterSetterArrayList = new ArrayList<>();
            initViewPager();

            loginController = LoginController.getInstance(this);
            // Builder for text drawables with corner radius 10.
            mDrawableBuilder = TextDrawable.builder()
                    .roundRect(10);

            LinearLayout side_menu_layout = (LinearLayout) findViewById(R.id.side_menu_layout);
            try {
                // With extras, the passed serialized list replaces the empty one, along with the
                // board id to open at and the uploader whose older boards paging requests. Without
                // extras the list stays empty and updateBoardList hides the recycler view.
                if (this.getIntent().getExtras() != null) {

                    boardGetterSetterArrayList=(ArrayList)getIntent().getSerializableExtra("boardGetterSetterList");
                    boardID=this.getIntent().getExtras().getString("boardID");
                    userUploadedUserID=this.getIntent().getExtras().getString("userUploadedUserID");
                }
                // updateBoardList posts its work to the main handler, so it runs after onCreate
                // returns, once adView and the other views below have been found.
                updateBoardList();

            } catch (Exception e) {
                e.printStackTrace();
            }

            adView = (AdView) findViewById(R.id.adView);
            LinearLayout search_view_layout = (LinearLayout) findViewById(R.id.search_view_layout);
            // The search bar opens the board search screen using class_instance as context.
            search_view_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(UploaderTimelineActivity.class_instance, BoardSearchActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The side menu button closes this screen.
            side_menu_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        UploaderTimelineActivity.class_instance.finish();
                    } catch (Exception e) {
                        AppLogs.setLogException("TimelineActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

                    }
                }
            });
            timeline_layout = (RelativeLayout) findViewById(R.id.timeline_layout);

            // Shows the toolbar again at the end of setup, after the earlier hideSystemUI call.
            toolbar.setVisibility(View.VISIBLE);

            // When write-storage access is granted nothing more happens; otherwise the
            // dispatcher's permission prompt for this screen is shown.
            if (CallerFragmentPermissionsDispatcher.getPermissionStatus(class_instance, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {


            } else {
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
     * On coming back from the stopped state, marks the player state as playing, resets the opening
     * board, redraws the rows and, one second later, reruns the autoplay pass so rows have had
     * time to be laid out before they are measured.
     */
    @Override
    protected void onRestart() {
        try {
            super.onRestart();
            boardID = "-1";
            // Stays true unless changed elsewhere; the onPrepared callback below pauses a newly
            // prepared player only when this flag is false by then.
            AppController.playerCurrentState = true;
            try {
                boardAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            BoardAdapterForUploaderUser.isScroll = true;
            Log.d("method","onRestart");
            // Same visibility pass as the scroll listener, with the 60% threshold, run once on the
            // main thread after 1000 ms.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerview.getLayoutManager();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                        Rect recyclerView_rect = new Rect();
                        recyclerview.getGlobalVisibleRect(recyclerView_rect);
                        boolean videoStarted = false;
                        for (int i = layoutManager.findFirstVisibleItemPosition(); i <= lastVisibleItem; i++) {

                            Rect rowRect = new Rect();
                            layoutManager.findViewByPosition(i).getGlobalVisibleRect(rowRect);
                            int percentFirst;
                            if (rowRect.bottom >= recyclerView_rect.bottom) {
                                int v_total = recyclerView_rect.bottom - rowRect.top;
                                percentFirst = (v_total * 100) / (layoutManager.findViewByPosition(i).getHeight());
                            } else {
                                int v_visible = rowRect.bottom - recyclerView_rect.top;
                                percentFirst = (v_visible * 100) / (layoutManager.findViewByPosition(i).getHeight());
                            }

                            if (percentFirst > 100) {
                                percentFirst = 100;
                            }


                            if (percentFirst > 59) {

                                VideoView videoView = (VideoView) layoutManager.findViewByPosition(i).findViewById(R.id.video_view);

                                ImageView volume_img = (ImageView) layoutManager.findViewByPosition(i).findViewById(R.id.volume_img);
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
                                                // Unlike the other passes, on preparation this one
                                                // also stores this player as the current one and
                                                // pauses it if playerCurrentState is false.
                                                AppController.ijkMediaPlayer = videoView.getPlayer();
                                                if (!AppController.playerCurrentState) {
                                                    AppController.ijkMediaPlayer.pause();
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
            AppLogs.setLogException("TimelineActivity", "onRestart", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

        }
    }

    /**
     * After the given delay, dismisses whatever dialog sweetAlertDialog points to at that moment,
     * which may be a newer one than the dialog shown when the timer was set.
     */
    public static void timerDelayRemoveDialog(long time) {

        try {
            // new Handler() binds to the calling thread's looper; on a thread without one the
            // constructor throws and the outer catch logs it. showProgressbar calls this from the
            // main thread.
            new Handler().postDelayed(new Runnable() {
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
     * Toggles on whether the toolbar is currently shown on screen and records the new state in
     * isToolBarVisible. Hiding slides scroll_to_top_layout down out of place and hides the
     * toolbar; showing moves it back and shows the toolbar.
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
     * Static nested task, so it holds no reference to an activity instance and reaches the list,
     * controller and context through the static fields.
     */
    private static class getOldAllBoardListTask extends AsyncTask<Context, Void, String> {

        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected String doInBackground(Context... arg0) {

            try {

                // Uses the time of the last board held as the cursor for older boards. An empty
                // list makes get(-1) throw, which is logged and returns "exception caught" without
                // making a request.
                BoardGetterSetter boardGetterSetter = boardGetterSetterArrayList.get(boardGetterSetterArrayList.size() - 1);
                // Sends the uploader id, the cursor time, the screen size as width*height (e.g.
                // "1080*1920" from the saved dimensions) and the category id.
                timeLineController.getUserUploadedOldBoardList(userUploadedUserID, boardGetterSetter.getTime(), CommonUtilities.LoadMobileDimentionPreferences(class_instance,CommonUtilities.mobileWidth) + "*" + CommonUtilities.LoadMobileDimentionPreferences(class_instance,CommonUtilities.mobileHeight), categoryId);
            } catch (Exception e) {
                AppLogs.setLogException("TimelineActivity", "getOldAllBoardListTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                return "exception caught";
            }

            return "executed";
        }

        @Override
        protected void onPostExecute(String result) {

        }
    }

    /**
     * Redraws rows from the current list object without building a new adapter; before the first
     * updateBoardList the adapter is null and the catch absorbs the failure.
     */
    public static void updateBoardDetails(){
        try {
            boardAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter on the current list, scrolls to the row after the boardID match, sets
     * the list and banner visibility, dismisses the progress dialog at once and schedules the
     * autoplay pass 700 ms later. All of it runs on the main thread through the posted runnable.
     */
    public static void updateBoardList(){

        try {
            if(handler==null){
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {

                        Log.d("updateBoardList","value");
                        // The last matching board wins and the target is one past its index; a
                        // match at index 4 scrolls to position 5, no match leaves 0.
                        int new_position=0;
                        try {
                            for (int i = 0; i < boardGetterSetterArrayList.size(); i++) {
                                if (boardID.equalsIgnoreCase(boardGetterSetterArrayList.get(i).getBoardID())) {
                                    new_position = i + 1;
                                }
                            }
                            // A new adapter is made on every call, with class_instance as context
                            // and its fragment manager.
                            boardAdapter = new BoardAdapterForUploaderUser(class_instance, boardGetterSetterArrayList, class_instance.getSupportFragmentManager());
                            recyclerview.setAdapter(boardAdapter);
                            // Ends any loading indicator the list is showing.
                            recyclerview.refreshComplete();
                            if (boardGetterSetterArrayList == null || boardGetterSetterArrayList.size() == 0) {
                                recyclerview.setVisibility(View.GONE);
                            } else {
                                recyclerview.setVisibility(View.VISIBLE);
                                recyclerview.scrollToPosition(new_position);
                            }
                            // An empty stored banner ID hides the banner and its separator line;
                            // any other value shows both.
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

                        // Same visibility pass as the scroll listener, except a row must be at
                        // least 63% visible (above 62) before its video starts.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerview.getLayoutManager();
                                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                                    Rect recyclerView_rect = new Rect();
                                    recyclerview.getGlobalVisibleRect(recyclerView_rect);
                                    boolean videoStarted = false;
                                    for (int i = layoutManager.findFirstVisibleItemPosition(); i <= lastVisibleItem; i++) {

                                        Rect rowRect = new Rect();
                                        layoutManager.findViewByPosition(i).getGlobalVisibleRect(rowRect);
                                        int percentFirst;
                                        if (rowRect.bottom >= recyclerView_rect.bottom) {
                                            int v_total = recyclerView_rect.bottom - rowRect.top;
                                            percentFirst = (v_total * 100) / (layoutManager.findViewByPosition(i).getHeight());
                                        } else {
                                            int v_visible = rowRect.bottom - recyclerView_rect.top;
                                            percentFirst = (v_visible * 100) / (layoutManager.findViewByPosition(i).getHeight());
                                        }

                                        if (percentFirst > 100) {
                                            percentFirst = 100;
                                        }


                                        if (percentFirst > 62) {

                                            VideoView videoView = (VideoView) layoutManager.findViewByPosition(i).findViewById(R.id.video_view);

                                            ImageView volume_img = (ImageView) layoutManager.findViewByPosition(i).findViewById(R.id.volume_img);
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
                        }, 700);

                        // Runs right after scheduling the autoplay pass, not after it, so the
                        // progress dialog closes as soon as the list is bound.
                        if (sweetAlertDialog != null) {
                            sweetAlertDialog.dismiss();
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }});
        } catch (Exception e) {
            AppLogs.setLogException("TimelineActivity", "updateBoardList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

        }
    }


    /**
     * Finishes the loading indicator, then either shows a "No unread Board" snackbar after 600 ms
     * when result is "false" (any case), or clears cached row views and redraws. In both cases the
     * autoplay pass reruns one second later.
     */
    public static void updateOldBoardList(final String result) {

        try {
            if(handler==null){
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        recyclerview.refreshComplete();

                        // A null result makes equalsIgnoreCase throw inside the runnable, and the
                        // catch there logs it, so neither branch nor the autoplay pass runs.
                        if (result.equalsIgnoreCase("false")) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    Snackbar.make(recyclerview, "No unread Board", Snackbar.LENGTH_SHORT).show();
                                }
                            }, 600);
                        } else {

                            // Emptying the recycled view pool discards cached row views, so the
                            // redraw creates fresh rows instead of rebinding old ones.
                            recyclerview.getRecycledViewPool().clear();

                            boardAdapter.notifyDataSetChanged();

                        }
                        // Same visibility pass as the scroll listener, with the 60% threshold.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerview.getLayoutManager();
                                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                                    Rect recyclerView_rect = new Rect();
                                    recyclerview.getGlobalVisibleRect(recyclerView_rect);
                                    boolean videoStarted = false;
                                    for (int i = layoutManager.findFirstVisibleItemPosition(); i <= lastVisibleItem; i++) {

                                        Rect rowRect = new Rect();
                                        layoutManager.findViewByPosition(i).getGlobalVisibleRect(rowRect);
                                        int percentFirst;
                                        if (rowRect.bottom >= recyclerView_rect.bottom) {
                                            int v_total = recyclerView_rect.bottom - rowRect.top;
                                            percentFirst = (v_total * 100) / (layoutManager.findViewByPosition(i).getHeight());
                                        } else {
                                            int v_visible = rowRect.bottom - recyclerView_rect.top;
                                            percentFirst = (v_visible * 100) / (layoutManager.findViewByPosition(i).getHeight());
                                        }

                                        if (percentFirst > 100) {
                                            percentFirst = 100;
                                        }


                                        if (percentFirst > 59) {

                                            VideoView videoView = (VideoView) layoutManager.findViewByPosition(i).findViewById(R.id.video_view);

                                            ImageView volume_img = (ImageView) layoutManager.findViewByPosition(i).findViewById(R.id.volume_img);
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
                    }catch (Exception e) {
                        AppLogs.setLogException("TimelineActivity", "updateOldBoardList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("TimelineActivity", "updateOldBoardList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

        }
    }

    /**
     * Moves scroll_to_top_layout down by its height plus its bottom margin, so it ends just out of
     * its resting area; e.g. 48 px high with a 16 px margin moves 64 px, easing with an
     * accelerating curve. The cast requires a RelativeLayout parent; otherwise the catch logs the
     * failure.
     */
    private static void hideViews() {

        try {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scroll_to_top_layout.getLayoutParams();
            int fabBottomMargin = layoutParams.bottomMargin;
            scroll_to_top_layout.animate().translationY(scroll_to_top_layout.getHeight() + fabBottomMargin).setInterpolator(new AccelerateInterpolator(2.0f)).start();
            RelativeLayout.LayoutParams layoutParams_after = (RelativeLayout.LayoutParams) scroll_to_top_layout.getLayoutParams();
            int fabBottomMargin_after = layoutParams_after.bottomMargin;
        } catch (Exception e) {
            AppLogs.setLogException("TimelineActivity", "hideViews", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

        }
    }


    /**
     * Returns scroll_to_top_layout to its resting place with a decelerating curve, reversing
     * hideViews.
     */
    public static void showViews() {
        try {
            scroll_to_top_layout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2.0f)).start();
        } catch (Exception e) {
            AppLogs.setLogException("TimelineActivity", "showViews", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

        }
    }


    /**
     * Made INVISIBLE, not GONE, so it keeps its layout space and size while hidden.
     */
    protected void initViewPager() {
        try {
            scroll_to_top_layout = (LinearLayout) findViewById(R.id.scroll_to_top_layout);
            scroll_to_top_layout.setVisibility(View.INVISIBLE);

        } catch (Exception e) {
            AppLogs.setLogException("TimelineActivity", "initViewPager", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

        }

    }


    /**
     * Closes any dialog the permission dispatcher still has open before asking it to start the
     * photo permission flow for this screen, so two prompts do not stack; each step has its own
     * catch so a failed dismiss does not block the request.
     */
    public static void allowPermissionPopup() {
        try {
            if (CallerFragmentPermissionsDispatcher.builder != null) {
                CallerFragmentPermissionsDispatcher.builder.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            CallerFragmentPermissionsDispatcher.onPickPhotoUploaderTimeline(class_instance);
        } catch (Exception e) {
            e.printStackTrace();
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
     * Clears everything the superclass saved, including view and fragment state, so a recreated
     * activity gets an empty bundle and starts from what onCreate sets up.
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
     * Posts to the main thread, where a new non-cancellable progress dialog titled from the
     * please-wait string replaces the one in sweetAlertDialog. A 30 second dismissal timer caps
     * how long it stays open if no list update closes it first.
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
                        // Overwrites the field, so later dismiss calls reach this dialog; an
                        // earlier one still showing is no longer referenced here.
                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE).setTitleText(class_instance.getResources().getString(R.string.please_wait_lable));
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
                        // 30000 ms is 30 seconds.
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
}
