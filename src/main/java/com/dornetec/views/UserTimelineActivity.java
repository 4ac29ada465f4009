/*
 * Shows a vertical list of boards passed in by the launching intent, starts the video of rows that
 * are mostly on screen, fetches older boards when the list reaches its end, and runs a banner, an
 * interstitial ad and a blocking progress dialog. The list, adapter, recycler view, dialog,
 * handler and the activity itself are kept in static fields. The static entry points therefore
 * reach this screen from anywhere, but they only work once onCreate has filled those fields. Data
 * flows from the intent into boardGetterSetterArrayList, then through updateBoardList into a new
 * adapter. A delayed pass then measures how much of each row is visible to decide which player to
 * start or pause. The same visibility pass is repeated after a scroll stops, after an older page
 * arrives, and after the activity restarts.
 */
package com.dornetec.views;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import static com.dornetec.commons.AppController.ijkMediaPlayer;
import static com.dornetec.commons.AppLogs.setLogException;

public class UserTimelineActivity extends AppCompatActivity {
    private static final String TAG = UserTimelineActivity.class.getSimpleName();
    /**
     * Created in onCreate with the stored ad unit ID; onResume attaches its close listener and
     * starts a load only when it is neither loading nor already loaded.
     */
    public static InterstitialAd mInterstitialAd = null;
    public static Toolbar toolbar;
    static boolean isToolBarVisible = false;
    /**
     * Rebuilt from scratch on every updateBoardList call over the current list object, so a list
     * replaced afterwards is not seen by the adapter until the next rebuild.
     */
    static BoardAdapterForUploaderUser boardAdapter;
    /**
     * Starts as an empty list in onCreate and is replaced by the intent's serialized list when
     * extras are present; onResume removes "ads" rows from it in place.
     */
    public static ArrayList<BoardGetterSetter> boardGetterSetterArrayList;
    /**
     * ID of the board to scroll to; "-1" is the reset value written on create, load-more and
     * restart, and matching against board IDs ignores case.
     */
    static String boardID = "-1";
    static int currentPosition = 0;
    public static int currentHorizontalBoardPosition = 0;
    static TextView title_txt;
    /**
     * Created lazily on the main looper by the static update methods, so those methods can be
     * called from a background thread and still touch views safely.
     */
    public static Handler handler;
    static XRecyclerView recyclerview;
    /**
     * Assigned in onCreate and used as the Context by every static method; before that assignment
     * those methods throw inside their own catch blocks.
     */
    public static UserTimelineActivity class_instance;
    static TimeLineController timeLineController;
    private static View mDecorView;
    static LinearLayout scroll_to_top_layout;
    static RelativeLayout timeline_layout;
    private static Animation mSlideUp;
    private static Animation mSlideDown;
    /**
     * Dismissed on every resume when it is non-null.
     */
    static AlertDialog builder;
    Runnable runnable;
    ImageView side_bar_img;
    Typeface typeFace;
    NotificationController notificationController;
    static String selectedRadioButton = "";
    public static AdView adView;
    static View sepration_view;
    /**
     * Replaced by each showProgressbar call; whichever instance is current is what updateBoardList
     * and the delayed timer dismiss.
     */
    static SweetAlertDialog sweetAlertDialog;
    Bitmap theBitmap = null;
    private TextDrawable.IBuilder mDrawableBuilder;
    LoginController loginController;
    String type = "teacher";
    private Handler getHandler;
    static LinearLayout ads_layout;

    /**
     * Flips the toolbar based on isShown(), which is also false when an ancestor is hidden, so a
     * toolbar inside a hidden parent is treated as hidden and shown again.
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
            // The reported line is the one in the top frame of the exception's stack trace, not
            // the line of this catch block.
            setLogException("TimelineActivity", "toolBarShowHideAnimation", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    private static void hideBottomNavigation() {
    }

    /**
     * Only redraws the existing adapter; if updateBoardList has not yet built one, the resulting
     * NullPointerException is caught and printed.
     */
    public static void updateBoardDetails() {
        try {
            boardAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All work is posted to the main looper, so callers on worker threads get the view changes on
     * the UI thread after this method has already returned.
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
                        int scroll_position = 0;
                        try {
                            // Keeps the last matching index, so with duplicate IDs the later board
                            // wins; with no match the scroll target stays at position 0.
                            for (int i = 0; i < boardGetterSetterArrayList.size(); i++) {
                                if (boardID.equalsIgnoreCase(boardGetterSetterArrayList.get(i).getBoardID())) {
                                    // The scroll target is one past the list index; for example,
                                    // boardID matching index 2 scrolls to position 3.
                                    scroll_position = i + 1;
                                }
                            }
                            // A fresh adapter is built each time instead of notifying the old one,
                            // so the recycler view drops every row it had bound before.
                            boardAdapter = new BoardAdapterForUploaderUser(class_instance, boardGetterSetterArrayList, class_instance.getSupportFragmentManager());

                            // refreshComplete is called after the adapter swap so the
                            // XRecyclerView loading indicator is cleared together with the new
                            // data.
                            recyclerview.setAdapter(boardAdapter);
                            recyclerview.refreshComplete();

                            // The null check is needed because the intent extra may carry no list;
                            // in that case, as with an empty list, the whole recycler view is
                            // removed with GONE.
                            if (boardGetterSetterArrayList != null && boardGetterSetterArrayList.size() != 0) {
                                recyclerview.setVisibility(View.VISIBLE);
                                recyclerview.scrollToPosition(scroll_position);
                            } else {
                                recyclerview.setVisibility(View.GONE);
                            }

                            // The banner and its separator are hidden when the stored banner
                            // setting for boards is an empty string and shown for any other value.
                            // adView is set in onCreate after this method is called, which works
                            // only because this code runs later from the posted runnable.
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





                        // Waits one second so the new adapter's rows are laid out before their
                        // on-screen sizes are measured; measured earlier, the layout manager has
                        // no visible positions yet.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerview.getLayoutManager();
                                    int last = layoutManager.findLastVisibleItemPosition();

                                    Rect scrollBounds = new Rect();
                                    recyclerview.getGlobalVisibleRect(scrollBounds);

                                    boolean videoStarted = false;
                                    // Visible positions come from the layout manager, so they can
                                    // include rows that XRecyclerView adds around the data items,
                                    // not only board rows.
                                    for (int i = layoutManager.findFirstVisibleItemPosition(); i <= last; i++) {

                                        Rect rowRect = new Rect();
                                        layoutManager.findViewByPosition(i).getGlobalVisibleRect(rowRect);
                                        int percentFirst;
                                        // getGlobalVisibleRect clips the row to the screen, so a
                                        // row cut off at the bottom gets its visible height
                                        // measured from its top. For example, list bounds
                                        // 200..1800, row height 600 clipped to 1500..1800:
                                        // 300*100/600 = 50, too low to play.
                                        if (rowRect.bottom >= scrollBounds.bottom) {
                                            int rowHeightVisibleHalf = scrollBounds.bottom - rowRect.top;
                                            percentFirst = (rowHeightVisibleHalf * 100) / layoutManager.findViewByPosition(i).getHeight();
                                        } else {

                                            // For every other row the height is measured from the
                                            // list's top edge, which overshoots for rows fully
                                            // inside. For example, row 600..1200 gives 1200-200 =
                                            // 1000, so 1000*100/600 = 166, which the clamp below
                                            // caps at 100.
                                            int rowHeightVisibleHalf = rowRect.bottom - scrollBounds.top;
                                            percentFirst = (rowHeightVisibleHalf * 100) / layoutManager.findViewByPosition(i).getHeight();
                                        }

                                        if (percentFirst > 100) {
                                            percentFirst = 100;
                                        }

                                        // 60% is the least that counts, since integer division
                                        // already rounded the percentage down.
                                        if (percentFirst > 59) {
                                            VideoView view = layoutManager.findViewByPosition(i).findViewById(R.id.video_view);
                                            ImageView volume_img = layoutManager.findViewByPosition(i).findViewById(R.id.volume_img);
                                            if (view != null) {

                                                // More than one row can pass the threshold, so
                                                // several players may be started in one pass;
                                                // ijkMediaPlayer ends up holding the last one
                                                // started.
                                                view.getPlayer().start();
                                                videoStarted = true;
                                                ijkMediaPlayer = view.getPlayer();
                                                // Looping and mute are applied in onPrepared, not
                                                // here, because they are set on a prepared player.
                                                // The stored volume setting "0" means muted with the
                                                // volume-off icon; any other value unmutes.
                                                view.getPlayer().setPlayerListener(new DefaultPlayerListener() {
                                                    @Override
                                                    public void onPrepared(GiraffePlayer giraffePlayer) {
                                                        try {
                                                            super.onPrepared(giraffePlayer);
                                                            view.getPlayer().setLooping(true);
                                                            if (CommonUtilities.loadVideoVolumeDetails().equalsIgnoreCase("0")) {
                                                                view.getPlayer().setMute(true);
                                                                volume_img.setImageResource(R.drawable.ic_volume_off_white_36dp);
                                                            } else {
                                                                view.getPlayer().setMute(false);
                                                                volume_img.setImageResource(R.drawable.ic_volume_up_white_36dp);
                                                            }

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });

                                            } else {
                                                // A row with no video that is at least 60% visible
                                                // pauses the shared player, but only if no video was
                                                // started earlier in this pass. Rows below the
                                                // threshold never pause anything.
                                                if (ijkMediaPlayer != null && !videoStarted) {
                                                    ijkMediaPlayer.pause();
                                                }
                                            }

                                        }

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }, 1000);

                        // Closes any progress dialog opened by showProgressbar once the list is in
                        // place; the 30 second timer stays as a fallback.
                        if (sweetAlertDialog != null) {
                            sweetAlertDialog.dismiss();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            setLogException("TimelineActivity", "updateBoardList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * result is compared to "false" ignoring case. That value turns load-more off for good, and
     * any other value, including null after the post, is handled in the catch or by redrawing.
     */
    public static void updateOldBoardList(final String result) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Ends the load-more spinner before either branch so it stops whether or
                        // not more boards arrived.
                        recyclerview.refreshComplete();

                        if (result.equalsIgnoreCase("false")) {
                            // Once disabled, nothing in this class turns load-more back on, so
                            // later scrolls to the end do not fetch again.
                            recyclerview.setLoadingMoreEnabled(false);

                            // This Handler binds to the current thread's looper, which is the main
                            // looper here because this code runs inside the posted runnable; the
                            // 600 ms delay lets the loading footer finish before the snackbar
                            // shows.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(recyclerview, "No unread Board", Snackbar.LENGTH_SHORT)
                                            .show();
                                }
                            }, 600);

                        } else {
                            // Redraws the existing adapter so rows added to the shared list since
                            // it was built appear without resetting the scroll position.
                            boardAdapter.notifyDataSetChanged();
                        }

                        // Same one second visibility pass as in updateBoardList, so a video in a
                        // newly loaded row can start without the user scrolling.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerview.getLayoutManager();
                                    int last = layoutManager.findLastVisibleItemPosition();

                                    Rect scrollBounds = new Rect();
                                    recyclerview.getGlobalVisibleRect(scrollBounds);

                                    boolean videoStarted = false;
                                    for (int i = layoutManager.findFirstVisibleItemPosition(); i <= last; i++) {

                                        Rect rowRect = new Rect();
                                        layoutManager.findViewByPosition(i).getGlobalVisibleRect(rowRect);
                                        int percentFirst;
                                        if (rowRect.bottom >= scrollBounds.bottom) {
                                            int rowHeightVisibleHalf = scrollBounds.bottom - rowRect.top;
                                            percentFirst = (rowHeightVisibleHalf * 100) / layoutManager.findViewByPosition(i).getHeight();
                                        } else {

                                            int rowHeightVisibleHalf = rowRect.bottom - scrollBounds.top;
                                            percentFirst = (rowHeightVisibleHalf * 100) / layoutManager.findViewByPosition(i).getHeight();
                                        }

                                        if (percentFirst > 100) {
                                            percentFirst = 100;
                                        }

                                        if (percentFirst > 59) {
                                            VideoView view = layoutManager.findViewByPosition(i).findViewById(R.id.video_view);
                                            ImageView volume_img = layoutManager.findViewByPosition(i).findViewById(R.id.volume_img);
                                            if (view != null) {

                                                view.getPlayer().start();
                                                videoStarted = true;
                                                ijkMediaPlayer = view.getPlayer();
                                                view.getPlayer().setPlayerListener(new DefaultPlayerListener() {
                                                    @Override
                                                    public void onPrepared(GiraffePlayer giraffePlayer) {
                                                        try {
                                                            super.onPrepared(giraffePlayer);
                                                            view.getPlayer().setLooping(true);
                                                            if (CommonUtilities.loadVideoVolumeDetails().equalsIgnoreCase("0")) {
                                                                view.getPlayer().setMute(true);
                                                                volume_img.setImageResource(R.drawable.ic_volume_off_white_36dp);
                                                            } else {
                                                                view.getPlayer().setMute(false);
                                                                volume_img.setImageResource(R.drawable.ic_volume_up_white_36dp);
                                                            }

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });

                                            } else {
                                                if (ijkMediaPlayer != null && !videoStarted) {
                                                    ijkMediaPlayer.pause();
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
                        setLogException("TimelineActivity", "updateOldBoardList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            setLogException("TimelineActivity", "updateOldBoardList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

        }
    }

    /**
     * Slides the scroll-to-top bar down by its own height plus its bottom margin so it ends fully
     * below its resting spot; the acceleration factor 2 makes it speed up as it leaves.
     */
    private static void hideViews() {
        try {
            scroll_to_top_layout.animate().
                    translationY(scroll_to_top_layout.getHeight() + ((RelativeLayout.LayoutParams) scroll_to_top_layout.getLayoutParams()).bottomMargin).
                    setInterpolator(new AccelerateInterpolator(2)).start();

            int margin = ((RelativeLayout.LayoutParams) scroll_to_top_layout.getLayoutParams()).bottomMargin;
        } catch (Exception e) {
            setLogException("TimelineActivity", "hideViews", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    public static void showViews() {

        try {
            // Returning translationY to 0 undoes hideViews regardless of how far that slide got,
            // with deceleration so it settles gently.
            scroll_to_top_layout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
        } catch (Exception e) {
            setLogException("TimelineActivity", "showViews", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    private static void hideSystemUI() {

        try {
            if (toolbar != null) {
                // Visibility is set to GONE before the slide-up animation starts, so the animation
                // plays on a view that no longer takes layout space.
                toolbar.setVisibility(View.GONE);
                toolbar.startAnimation(mSlideUp);
            }
        } catch (Exception e) {
            setLogException("TimelineActivity", "hideSystemUI", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    private static void showSystemUI() {
        try {
            if (toolbar != null) {
                // Shows the toolbar immediately with no animation, unlike the hide path.
                toolbar.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            setLogException("TimelineActivity", "showSystemUI", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        try {
            super.onWindowFocusChanged(hasFocus);
        } catch (Exception e) {
            setLogException("TimelineActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Pulses side_bar_img between normal size and 120% size; REVERSE with INFINITE repeats makes
     * each full grow-and-shrink cycle last 620 ms.
     */
    private void manageBlinkEffect() {
        try {
            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(side_bar_img,
                    PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                    PropertyValuesHolder.ofFloat("scaleY", 1.2f));
            anim.setDuration(310);
            anim.setRepeatCount(ObjectAnimator.INFINITE);
            anim.setRepeatMode(ObjectAnimator.REVERSE);
            anim.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            AppController.setCurrentActivity(this);
            // Both receivers are started with class_instance. That is this activity unless another
            // instance of this class has run onCreate since this one did.
            CommonUtilities.startBackgroundReceiver(class_instance);
            CommonUtilities.startEventBackgroundReceiver(class_instance);
            String version = AppController.getContext().getPackageManager().
                    getPackageInfo(AppController.getContext().getPackageName(), 0).versionName;
            try {
                if (builder != null) {
                    builder.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String currentTime = CommonUtilities.getCurrentDateTimeIn24FormatWithSecond();
                // The second argument is the stored last-ads time plus 60*1000*120 ms, which is
                // 7,200,000 ms or two hours.
                String dynamicTime = CommonUtilities.getCurrentDateTimeIn24FormatWithDynamicAddedTime(60 * 1000 * 120,
                        CommonUtilities.loadAdsPreference(CommonUtilities.adsLastTime));

                boolean isBigger = CommonUtilities.checkIsSecondDateIsBig(currentTime, dynamicTime);
                if (!isBigger) {
                    // When the check returns false, the stored ads time is set to now and the
                    // shown-ads count is set to 0.
                    CommonUtilities.saveAdsPreference(CommonUtilities.getCurrentDateTimeIn24FormatWithSecond(), String.valueOf(0));
                }

                // At four or more shown ads, every row whose media type is "ads" is removed.
                // parseInt throws on a missing or non-numeric count, and that exception is caught
                // below, skipping the removal.
                if (Integer.parseInt(CommonUtilities.loadAdsPreference(CommonUtilities.showedAdsCount)) >= 4) {
                    for (int k = 0; k < boardGetterSetterArrayList.size(); k++) {
                        if (boardGetterSetterArrayList.get(k).getMediaType().equalsIgnoreCase("ads")) {
                            boardGetterSetterArrayList.remove(k);
                            // Stepping k back re-examines the index the next item just shifted
                            // into. For example, in [a, ads, ads, b], removing index 1 moves the
                            // second "ads" to index 1, and it is checked again instead of being
                            // skipped.
                            k--;
                        }
                    }
                    updateBoardDetails();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                // Reapplies the saved language on every resume, so a language changed on another
                // screen takes effect here when the user returns.
                String languageToLoad = CommonUtilities.loadLanguagePreferences();
                Locale locale = new Locale(languageToLoad);
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());


            } catch (Exception e) {
                e.printStackTrace();
            }

            // A new listener replaces the old one on each resume; closing the interstitial opens
            // BoardBlogsActivity. Nothing here calls show(), so this screen only prepares the ad.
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
                        Intent boards_intent = new Intent(class_instance, BoardBlogsActivity.class);
                        startActivity(boards_intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // Skipping the request while a load is pending or an ad is already cached keeps
            // repeated resumes from stacking ad requests.
            if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
                final AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
        } catch (Exception e) {
            setLogException("TimelineActivity", "onResume", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }

    private static final int PROFILE_SETTING = 100000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The locale is set before super.onCreate and setContentView so the layout inflated below
        // picks up strings for the chosen language.
        try {
            String languageToLoad = CommonUtilities.loadLanguagePreferences();
            Locale locale = new Locale(languageToLoad);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            try {
                AppController.getInstance().trackScreenView("Board");
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onCreate(savedInstanceState);
            mDecorView = getWindow().getDecorView();

            mSlideUp = AnimationUtils.loadAnimation(this,
                    R.anim.toolbar_slide_up);

            mSlideDown = AnimationUtils.loadAnimation(this,
                    R.anim.toolbar_slide_down);
            // toolbar here still holds whatever an earlier instance left in the static field; it
            // is null on first launch, which hideSystemUI checks. The toolbar of this layout is
            // made visible further down.
            try {
                hideSystemUI();
            } catch (Exception e) {
                setLogException("TimelineActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }

            setContentView(R.layout.activity_timeline_for_uploader);

            // The static fields outlive any one instance, so the current instance and default
            // positions are written again on each creation.
            class_instance = this;
            currentPosition = 0;
            boardID = "-1";
            Log.d("method", "onCreate");

            toolbar = (Toolbar) findViewById(R.id.toolbar);
            title_txt = (TextView) findViewById(R.id.title_txt);
            ads_layout = (LinearLayout) findViewById(R.id.ads_layout);
            sepration_view = findViewById(R.id.sepration_view);


            MobileAds.initialize(class_instance, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            mInterstitialAd = new InterstitialAd(class_instance);
            mInterstitialAd.setAdUnitId(CommonUtilities.intrentialAdsID);

            CommonUtilities.startEventBackgroundReceiver(this);
            timeLineController = timeLineController.getInstance(this);

            recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);

            // Only load-more is active. Reaching the end of the list fires onLoadMore, and since
            // pull-to-refresh is turned off, onRefresh is not triggered by a pull.
            recyclerview.setLoadingMoreEnabled(true);
            recyclerview.setPullRefreshEnabled(false);
            recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {

                @Override
                public void onRefresh() {
                }

                @Override
                public void onLoadMore() {
                    try {
                        boardID = "-1";
                        // The task runs on the shared thread pool instead of the default serial
                        // executor, so it does not wait behind other AsyncTasks.
                        new getOldAllBoardListTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // The vertical LinearLayoutManager is required: every visibility pass in this class
            // casts the layout manager to LinearLayoutManager.
            LinearLayoutManager llm = new LinearLayoutManager(class_instance);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerview.setLayoutManager(llm);


            recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    try {
                        super.onScrolled(recyclerView, dx, dy);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    try {
                        super.onScrollStateChanged(recyclerView, newState);

                        // The check runs on every scroll state change, including when scrolling
                        // begins, not only when it settles.
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerview.getLayoutManager();
                        int last = layoutManager.findLastVisibleItemPosition();

                        Rect scrollBounds = new Rect();
                        recyclerView.getGlobalVisibleRect(scrollBounds);

                        // Start the video of every row that is more than 59% visible
                        boolean videoStarted = false;
                        for (int i = layoutManager.findFirstVisibleItemPosition(); i <= last; i++) {

                            Rect rowRect = new Rect();
                            layoutManager.findViewByPosition(i).getGlobalVisibleRect(rowRect);
                            int percentFirst;
                            if (rowRect.bottom >= scrollBounds.bottom) {
                                int rowHeightVisibleHalf = scrollBounds.bottom - rowRect.top;
                                percentFirst = (rowHeightVisibleHalf * 100) / layoutManager.findViewByPosition(i).getHeight();
                            } else {

                                int rowHeightVisibleHalf = rowRect.bottom - scrollBounds.top;
                                percentFirst = (rowHeightVisibleHalf * 100) / layoutManager.findViewByPosition(i).getHeight();
                            }

                            if (percentFirst > 100) {
                                percentFirst = 100;
                            }

                            if (percentFirst > 59) {
                                VideoView view = layoutManager.findViewByPosition(i).findViewById(R.id.video_view);
                                ImageView volume_img = layoutManager.findViewByPosition(i).findViewById(R.id.volume_img);
                                if (view != null) {
                                    view.getPlayer().start();
                                    videoStarted = true;
                                    ijkMediaPlayer = view.getPlayer();
                                    view.getPlayer().setPlayerListener(new DefaultPlayerListener() {
                                        @Override
                                        public void onPrepared(GiraffePlayer giraffePlayer) {
                                            try {
                                                super.onPrepared(giraffePlayer);
                                                view.getPlayer().setLooping(true);
                                                if (CommonUtilities.loadVideoVolumeDetails().equalsIgnoreCase("0")) {
                                                    view.getPlayer().setMute(true);
                                                    volume_img.setImageResource(R.drawable.ic_volume_off_white_36dp);
                                                } else {
                                                    view.getPlayer().setMute(false);
                                                    volume_img.setImageResource(R.drawable.ic_volume_up_white_36dp);
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                } else {
                                    if (ijkMediaPlayer != null && !videoStarted) {
                                        ijkMediaPlayer.pause();
                                    }
                                }
                            }


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });

            notificationController = notificationController.getInstance(this);

            try {
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A plain dialog is created so the static field is not null before any progress dialog
            // exists; showProgressbar replaces it.
            sweetAlertDialog = new SweetAlertDialog(this);
            typeFace = Typeface.createFromAsset(class_instance.getAssets(), class_instance.getString(R.string.light_font));
            side_bar_img = (ImageView) findViewById(R.id.side_bar_img);
            // A fresh list per creation, so an instance opened without extras shows nothing rather
            // than the previous instance's boards.
            boardGetterSetterArrayList = new ArrayList<>();

            initViewPager();

            loginController = loginController.getInstance(this);

            mDrawableBuilder = TextDrawable.builder()
                    .roundRect(10); // radius in px
            LinearLayout side_menu_layout = (LinearLayout) findViewById(R.id.side_menu_layout);

            try {
                if (getIntent().getExtras() != null) {
                    // The intent supplies the list under "boardGetterSetterList" and the starting
                    // board under "boardID"; a missing key leaves the list or boardID null.
                    boardGetterSetterArrayList = (ArrayList<BoardGetterSetter>) getIntent().getSerializableExtra("boardGetterSetterList");
                    boardID = getIntent().getExtras().getString("boardID");
                }
                // Called even without extras; it then runs with the empty list, hides the recycler
                // view and still clears the progress dialog.
                updateBoardList();
            } catch (Exception e) {
                e.printStackTrace();
            }
            adView = findViewById(R.id.adView);
            LinearLayout search_view_layout = (LinearLayout) findViewById(R.id.search_view_layout);

            search_view_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent boards_intent = new Intent(class_instance, BoardSearchActivity.class);
                        startActivity(boards_intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            side_menu_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The side menu button closes this screen instead of opening a menu.
                        class_instance.finish();
                    } catch (Exception e) {
                        setLogException("TimelineActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            timeline_layout = (RelativeLayout) findViewById(R.id.timeline_layout);


            toolbar.setVisibility(View.VISIBLE);


            // Only write access to external storage is checked; when it is not granted, the
            // permission popup flow starts at once during creation.
            if (CallerFragmentPermissionsDispatcher.getPermissionStatus(class_instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            } else {
                try {
                    allowPermissionPopup();
                } catch (Exception e) {
                    setLogException("TimelineActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        } catch (Exception e) {
            setLogException("TimelineActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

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
     * A static nested class holds no implicit reference to the activity and reaches it only
     * through the static fields.
     */
    private static class getOldAllBoardListTask extends android.os.AsyncTask<Context, Void, String> {
        @Override
        protected String doInBackground(Context... params) {

            try {

                // The last board's time is the paging cursor for older boards; an empty list makes
                // get(-1) throw, which is caught and turned into "exception caught".
                BoardGetterSetter boardGetterSetter = boardGetterSetterArrayList.get(boardGetterSetterArrayList.size() - 1);

                // The screen size is sent as width and height joined by "*"; for example, stored
                // values 1080 and 1920 give "1080*1920".
                timeLineController.getUserLikedOldBoardList(boardGetterSetter.getTime(), CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileWidth) + "*" + CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileHeight));
            } catch (Exception e) {
                setLogException("TimelineActivity", "getOldAllBoardListTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                return "exception caught";
            }

            return "executed";

        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(String result) {

        }
    }


    /**
     * Binds to the calling thread's looper, which must have one. When the delay ends it dismisses
     * whichever dialog the static field holds, which may be a newer one than was showing when the
     * timer was set.
     */
    public static void timerDelayRemoveDialog(long time) {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (sweetAlertDialog != null) {
                            sweetAlertDialog.dismiss();
                        }

                    } catch (Exception e) {
                        setLogException("TimelineActivity", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            }, time);
        } catch (Exception e) {
            setLogException("TimelineActivity", "timerDelayRemoveDialog", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    @Override
    protected void onRestart() {
        try {
            super.onRestart();
            // Clears the scroll target and marks the player state as playing before the rows are
            // redrawn and measured again.
            boardID = "-1";
            AppController.playerCurrentState = true;
            try {
                boardAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sets the adapter's shared isScroll flag back to true when the activity returns.
            BoardAdapterForUploaderUser.isScroll = true;
            Log.d("method", "onRestart");
            // Same one second visibility pass as after loading, so a video restarts on its own
            // when the user comes back to this screen.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerview.getLayoutManager();
                        int last = layoutManager.findLastVisibleItemPosition();

                        Rect scrollBounds = new Rect();
                        recyclerview.getGlobalVisibleRect(scrollBounds);

                        boolean videoStarted = false;
                        for (int i = layoutManager.findFirstVisibleItemPosition(); i <= last; i++) {

                            Rect rowRect = new Rect();
                            layoutManager.findViewByPosition(i).getGlobalVisibleRect(rowRect);
                            int percentFirst;
                            if (rowRect.bottom >= scrollBounds.bottom) {
                                int rowHeightVisibleHalf = scrollBounds.bottom - rowRect.top;
                                percentFirst = (rowHeightVisibleHalf * 100) / layoutManager.findViewByPosition(i).getHeight();
                            } else {

                                int rowHeightVisibleHalf = rowRect.bottom - scrollBounds.top;
                                percentFirst = (rowHeightVisibleHalf * 100) / layoutManager.findViewByPosition(i).getHeight();
                            }

                            if (percentFirst > 100) {
                                percentFirst = 100;
                            }

                            if (percentFirst > 59) {
                                VideoView view = layoutManager.findViewByPosition(i).findViewById(R.id.video_view);
                                ImageView volume_img = layoutManager.findViewByPosition(i).findViewById(R.id.volume_img);
                                if (view != null) {

                                    view.getPlayer().start();
                                    videoStarted = true;
                                    ijkMediaPlayer = view.getPlayer();
                                    view.getPlayer().setPlayerListener(new DefaultPlayerListener() {
                                        @Override
                                        public void onPrepared(GiraffePlayer giraffePlayer) {
                                            try {
                                                super.onPrepared(giraffePlayer);
                                                view.getPlayer().setLooping(true);
                                                if (CommonUtilities.loadVideoVolumeDetails().equalsIgnoreCase("0")) {
                                                    view.getPlayer().setMute(true);
                                                    volume_img.setImageResource(R.drawable.ic_volume_off_white_36dp);
                                                } else {
                                                    view.getPlayer().setMute(false);
                                                    volume_img.setImageResource(R.drawable.ic_volume_up_white_36dp);
                                                }

                                                // After each row's player is prepared, it becomes
                                                // the shared player and is paused again if
                                                // playerCurrentState was set to false between the
                                                // restart and preparation.
                                                ijkMediaPlayer = view.getPlayer();
                                                if (!AppController.playerCurrentState) {
                                                    ijkMediaPlayer.pause();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                } else {
                                    if (ijkMediaPlayer != null && !videoStarted) {
                                        ijkMediaPlayer.pause();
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
            setLogException("TimelineActivity", "onRestart", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

        }


    }


    protected void initViewPager() {

        try {

            scroll_to_top_layout = (LinearLayout) findViewById(R.id.scroll_to_top_layout);
            // INVISIBLE keeps the bar in layout with a measured height, which hideViews needs to
            // compute how far to slide it.
            scroll_to_top_layout.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            setLogException("TimelineActivity", "initViewPager", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }


    /**
     * Any dialog the permissions dispatcher is still showing is dismissed first, so the new
     * request does not stack on top of an old one.
     */
    public static void allowPermissionPopup() {
        try {
            try {
                if (CallerFragmentPermissionsDispatcher.builder != null) {
                    CallerFragmentPermissionsDispatcher.builder.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                CallerFragmentPermissionsDispatcher.onPickPhotoUserTimeline(class_instance);
            } catch (Exception e) {
                e.printStackTrace();
            }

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


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
            // The bundle is emptied after the super call stores view and fragment state, so a
            // recreated activity receives nothing to restore.
            outState.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call from any thread: creation and showing are posted to the main looper, since a
     * dialog must be built on the UI thread.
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
                        sweetAlertDialog = new SweetAlertDialog(class_instance,
                                SweetAlertDialog.PROGRESS_TYPE)
                                .setTitleText(class_instance.getResources().getString(R.string.please_wait_lable));
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        // The dialog can be closed neither by back nor by an outside touch, so it
                        // stays until updateBoardList dismisses it or the timer fires.
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
                        // Thirty seconds (30000 ms) is the longest the dialog stays, even if the
                        // list never arrives.
                        UserTimelineActivity.timerDelayRemoveDialog(30000);
                    } catch (Exception e) {
                        setLogException("CreateEventActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            setLogException("CreateEventActivity", "showProgressbar", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

    }
}
