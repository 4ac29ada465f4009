/*
 * Activity for choosing images and videos for a board, with a photo grid and a video grid below a
 * square preview area. The selected paths and the preview widgets are held in static fields, and
 * the public static update methods refresh the pager or the player from them. onCreate wires the
 * tabs and buttons, reads the device videos straight from MediaStore, then asks MediaStoreHelper
 * for the photo folders, which arrive in a callback that builds the photo grid; onResume repeats
 * the photo load. Done, or a result from the external picker, returns the chosen paths through
 * setResult and closes the screen.
 */
package com.dornetec.views;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.dornetec.R;
import com.dornetec.adapters.BoardGalleryVideoPickerAdapter;
import com.dornetec.adapters.BoardGalleryViewAdapter;
import com.dornetec.adapters.TestBoardGalleryPickerAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.PickerManager;
import droidninja.filepicker.cursors.loadercallbacks.FileResultCallback;
import droidninja.filepicker.models.Media;
import droidninja.filepicker.models.PhotoDirectory;
import droidninja.filepicker.utils.MediaStoreHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.relex.circleindicator.CircleIndicator3;

import tcking.github.com.giraffeplayer2.VideoView;

/**
 * The two tabs share one screen: the image tab shows the pager over the photo grid, and the video
 * tab shows the VideoView over the video grid.
 */
public class BoardMediaPickerActivity extends AppCompatActivity {
    /**
     * Image and video selections are kept apart until Done merges them. Both are recreated in
     * onCreate, so a new instance replaces the previous instance's lists.
     */
    public static ArrayList<String> selectedFilesArrayList, selectedVideoFileArrayList;
    XRecyclerView recyclerView, video_recycle_view;
    /**
     * The static adapters outlive an instance, which is why onCreate sets both to null before
     * anything is loaded.
     */
    public static BoardGalleryVideoPickerAdapter boardGalleryVideoPickerAdapter;
    public static TestBoardGalleryPickerAdapter boardGalleryPickerAdapter;
    private RequestManager mGlideRequestManager;
    int LOADER_ID = 1009;
    /**
     * Read from the intent's "maxCount" extra and passed to both grid adapters; Bundle.getInt
     * yields 0 when the key is absent.
     */
    static int maxCount;
    private static final int SCROLL_THRESHOLD = 30;
    List<String> uriList, videoURIList;
    static ViewPager2 horizontal_view_pager;
    static BoardGalleryViewAdapter boardGalleryViewAdapter;
    static CircleIndicator3 dots_indicator;
    /**
     * 1 while the image tab is showing, 2 while the video tab is showing; set by the tab click
     * handlers.
     */
    static int isImageOrVideo = 1;
    static VideoView video_view;
    public static Handler handler;
    LinearLayout volume_img_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_board_media_picker);
            // The static mode survives from any earlier instance, so it is put back to the image
            // value at every start.
            isImageOrVideo = 1;
            mGlideRequestManager = Glide.with(this);
            selectedFilesArrayList = new ArrayList<>();
            selectedVideoFileArrayList = new ArrayList<>();
            // With both adapters null, getVideosFromGallery and updateList attach fresh adapters
            // to this instance's recycler views instead of reusing the ones bound to an older
            // activity.
            boardGalleryVideoPickerAdapter=null;
            boardGalleryPickerAdapter=null;
            volume_img_layout=findViewById(R.id.volume_img_layout);

            dots_indicator = findViewById(R.id.indicator);
            video_view = (VideoView) findViewById(R.id.video_view);
            horizontal_view_pager = (ViewPager2) findViewById(R.id.horizontal_view_pager);
            LinearLayout image_slider_layout = (LinearLayout) findViewById(R.id.image_slider_layout);

            Bundle bundle = getIntent().getExtras();

            maxCount = bundle.getInt("maxCount");

            // The width is stored in preferences as text; if it does not parse, the
            // NumberFormatException jumps to the outer catch and the rest of setup is skipped.
            int screen_width = Integer.parseInt(
                    CommonUtilities.LoadMobileDimentionPreferences(AppController.getContext(), CommonUtilities.mobileWidth));

            // Square preview areas sized to the screen width
            LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(screen_width, screen_width);
            LinearLayout.LayoutParams videoParam = new LinearLayout.LayoutParams(screen_width, screen_width);

            video_view.setLayoutParams(videoParam);
            horizontal_view_pager.setLayoutParams(imgParam);

            recyclerView = findViewById(R.id.recycle_view);
            video_recycle_view = findViewById(R.id.video_recycle_view);

            // Videos use a plain 3-column grid, while photos use a 3-span vertical staggered grid;
            // the gap strategy lets items move between spans to close gaps left by cells of uneven
            // height.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(3,
                    StaggeredGridLayoutManager.VERTICAL);
            linearLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
            video_recycle_view.setLayoutManager(gridLayoutManager);
            recyclerView.setLayoutManager(linearLayoutManager);

            LinearLayout image_picker_layout = findViewById(R.id.image_picker_layout);
            LinearLayout video_picker_layout = findViewById(R.id.video_picker_layout);
            LinearLayout gallery_picker_layout = findViewById(R.id.gallery_picker_layout);

            ImageView camera_img = findViewById(R.id.camera_img);
            ImageView video_img = findViewById(R.id.video_img);

            // Pull-to-refresh and load-more are turned off because each load puts every item in
            // the list at once; the loading listener below is left empty for the same reason.
            recyclerView.setPullRefreshEnabled(false);
            recyclerView.setLoadingMoreEnabled(false);
            recyclerView.setLoadingMoreProgressStyle(7);

            video_recycle_view.setPullRefreshEnabled(false);
            video_recycle_view.setLoadingMoreEnabled(false);
            video_recycle_view.setLoadingMoreProgressStyle(7);

            MaterialRippleLayout back_img_layout = findViewById(R.id.back_img_layout);
            // Back finishes this screen and also any open CreateBoardActivity or
            // BoardQuestionActivity, found through their static instance fields, so the whole
            // board flow closes together.
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        BoardMediaPickerActivity.this.finish();
                        if (CreateBoardActivity.class_instance != null) {
                            CreateBoardActivity.class_instance.finish();
                        }
                        if (BoardQuestionActivity.class_instance != null) {
                            BoardQuestionActivity.class_instance.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            ImageView volume_img=findViewById(R.id.volume_img);

            volume_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Toggles mute and swaps the icon. Only muting records a setting through
                        // saveVideoVolumeDetails ("0"); unmuting saves nothing.
                        if (video_view.getPlayer().isMute()) {
                            video_view.getPlayer().setMute(false);
                            volume_img.setImageResource(R.drawable.ic_volume_up_white_36dp);
                        } else {
                            video_view.getPlayer().setMute(true);
                            volume_img.setImageResource(R.drawable.ic_volume_off_white_36dp);
                            CommonUtilities.saveVideoVolumeDetails("0");
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });


            TextView done_txt = findViewById(R.id.done_txt);
            done_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        ArrayList<String> selectedFiles = new ArrayList<>();
                        selectedFiles = selectedFilesArrayList;

                        // selectedFiles is the same list object as selectedFilesArrayList, so
                        // video paths are appended to the shared image selection itself and both
                        // end up in one result list.
                        for (int i = 0; i < selectedVideoFileArrayList.size(); i++) {
                            selectedFiles.add(selectedVideoFileArrayList.get(i));
                        }

                        // With no image and no video chosen, a toast is shown and the activity
                        // stays open.
                        if (selectedFiles.size() == 0) {
                            Toast.makeText(BoardMediaPickerActivity.this, "Please select atleast one Media", Toast.LENGTH_SHORT).show();
                        } else {
                            // The caller receives every path, images followed by videos, under
                            // "selectedFile", with "mediaType" set to "image" in either case.
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("mediaType", "image");
                            returnIntent.putStringArrayListExtra("selectedFile", selectedFiles);
                            setResult(RESULT_OK, returnIntent);
                            BoardMediaPickerActivity.this.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // The image tab hides the player and the video grid, shows the pager, dots and photo
            // grid, and stops playback if it is running so sound does not continue behind the
            // images.
            image_picker_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        horizontal_view_pager.setVisibility(View.VISIBLE);
                        video_view.setVisibility(View.GONE);
                        volume_img_layout.setVisibility(View.GONE);
                        volume_img_layout.setVisibility(View.GONE);

                        camera_img.setImageResource(R.drawable.camera);
                        video_img.setImageResource(R.drawable.cinema_dark);
                        dots_indicator.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        video_recycle_view.setVisibility(View.GONE);
                        if (video_view.getPlayer().isPlaying()) {
                            video_view.getPlayer().stop();
                        }

                        isImageOrVideo = 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Hands this activity to CallerFragmentPermissionsDispatcher; any exception is only
            // logged, so a failure leaves the screen as it was.
            gallery_picker_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        CallerFragmentPermissionsDispatcher.onPickPhotoForBoard(BoardMediaPickerActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Mirror of the image tab. It starts the player, which plays whatever path
            // updateVideoGalleryView last set on the VideoView.
            video_picker_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        horizontal_view_pager.setVisibility(View.GONE);
                        video_view.setVisibility(View.VISIBLE);
                        volume_img_layout.setVisibility(View.VISIBLE);
                        volume_img_layout.setVisibility(View.VISIBLE);

                        dots_indicator.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        video_recycle_view.setVisibility(View.VISIBLE);
                        camera_img.setImageResource(R.drawable.photo_dark);
                        video_img.setImageResource(R.drawable.cinema);
                        isImageOrVideo = 2;

                        video_view.getPlayer().start();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Logs the current time just before the video query, which gives a reference point for
            // how long loading takes.
            Log.d("time", CommonUtilities.getCurrentDateTimeIn24FormatWithSecond());

            // Runs synchronously on the main thread, so the video grid is filled before the photo
            // request below is even issued.
            getVideosFromGallery();
            recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {

                }

                @Override
                public void onLoadMore() {
                }
            });


            // onResume also calls getDataFromMedia, so on first launch the photos load twice; the
            // second result reuses the adapter created by the first.
            getDataFromMedia();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            if (CreateBoardActivity.class_instance != null) {
                CreateBoardActivity.class_instance.finish();
            }
            if (BoardQuestionActivity.class_instance != null) {
                BoardQuestionActivity.class_instance.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches the adapter with an empty list first, sharing selectedVideoFileArrayList so that
     * grid taps change the same selection Done reads, then fills the list from MediaStore and
     * calls setData. If the query fails, the catch leaves the grid empty.
     */
    void getVideosFromGallery() {
        try {
            videoURIList = new ArrayList<>();

            boardGalleryVideoPickerAdapter = new BoardGalleryVideoPickerAdapter(
                    this,
                    videoURIList,
                    selectedVideoFileArrayList,
                    maxCount);
            video_recycle_view.setAdapter(boardGalleryVideoPickerAdapter);

            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            // Four columns are requested, but only the DATA column, the file path, is read from
            // each row.
            String[] projection = {MediaStore.Video.VideoColumns.DATA,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Thumbnails.DATA};

            // Newest videos first, ordered by DATE_TAKEN descending.
            String sort = MediaStore.Video.Media.DATE_TAKEN + " DESC";

            Cursor cursor = getApplicationContext().getContentResolver().query(
                    uri,         // Uri
                    projection,          // Projection
                    null,           // Selection
                    null,           // Selection args (none).
                    sort   // Sort order.
            );

            int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);

            while (cursor.moveToNext()) {
                videoURIList.add(cursor.getString(column_index_data));
            }
            boardGalleryVideoPickerAdapter.setData(videoURIList);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Refreshes the pager after the image selection changes. With exactly one image the dots are
     * hidden; otherwise the indicator is re-bound to the pager so the dot count follows the new
     * item count, e.g. 3 selected gives 3 dots. Before updateList has built the pager adapter, the
     * call throws and is only logged.
     */
    public static void updateGalleryView() {
        try {
            boardGalleryViewAdapter.notifyDataSetChanged();
            if (selectedFilesArrayList.size() == 1) {
                dots_indicator.setVisibility(View.INVISIBLE);
            } else {
                dots_indicator.setViewPager(horizontal_view_pager);
                dots_indicator.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays only the first selected video. With an empty selection get(0) throws, the exception is
     * logged and nothing plays.
     */
    public static void updateVideoGalleryView() {
        try {
            video_view.setVideoPath(selectedVideoFileArrayList.get(0));
            video_view.getPlayer().start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Requests photo folders without GIFs and without a bucket filter; MediaStoreHelper delivers
     * them later through the callback, which passes them to updateList.
     */
    private void getDataFromMedia() {
        try {

            Bundle mediaStoreArgs = new Bundle();
            mediaStoreArgs.putBoolean("SHOW_GIF", false);
            mediaStoreArgs.putString("EXTRA_BUCKET_ID", null);
            mediaStoreArgs.putInt("EXTRA_FILE_TYPE", 1);
            MediaStoreHelper.getPhotoDirs(BoardMediaPickerActivity.this, mediaStoreArgs,
                    new FileResultCallback<PhotoDirectory>() {
                        @Override
                        public void onResultCallback(List<PhotoDirectory> dirs) {
                            updateList(dirs);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Flattens all folders into one list, sorts it by descending id, then either swaps the data
     * into the existing grid adapter or creates one seeded with PickerManager's selected photos.
     * For ids 5, 12 and 9 the grid order is 12, 9, 5.
     */
    private void updateList(List<PhotoDirectory> dirs) {
        try {
            ArrayList<Media> mediaList = new ArrayList<>();
            for (int i = 0; i < dirs.size(); i++) {
                mediaList.addAll(dirs.get(i).getMedias());
            }
            // Newest media (highest id) first
            Collections.sort(mediaList, new Comparator<Media>() {
                @Override
                public int compare(Media o1, Media o2) {
                    return o2.getId() - o1.getId();
                }
            });

            if (boardGalleryPickerAdapter != null) {
                boardGalleryPickerAdapter.setData(mediaList);
                boardGalleryPickerAdapter.notifyDataSetChanged();
            } else {
                boardGalleryPickerAdapter = new TestBoardGalleryPickerAdapter(this, mediaList,
                        PickerManager.getInstance().getSelectedPhotos(), false, maxCount);
                recyclerView.setAdapter(boardGalleryPickerAdapter);
            }

            // A new pager adapter is built on every load over the current image selection, so the
            // pager returns to its first page after each reload.
            boardGalleryViewAdapter = new BoardGalleryViewAdapter(selectedFilesArrayList, 0);
            horizontal_view_pager.setAdapter(boardGalleryViewAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        try {
            super.onResume();
            // Reloads the photo grid each time the screen returns to the foreground, so media
            // added while it was hidden appears.
            getDataFromMedia();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the external picker with no preselected files, its own limit of 30 rather than
     * maxCount, no folder view, no camera, and the video picker added. PickerManager.mediaFiles is
     * replaced with an empty list first, and the chosen paths come back in onActivityResult.
     */
    public void onPickPhoto() {
        try {
            ArrayList<String> list = new ArrayList<>();

            PickerManager.mediaFiles = new ArrayList<>();

            FilePickerBuilder.getInstance()
                    .setActivityTheme(R.style.FilePickerTheme)
                    .setSelectedFiles(list)
                    .setMaxCount(30)
                    .showFolderView(false)
                    .enableCameraSupport(false)
                    .addVideoPicker()
                    .pickPhoto(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            // REQUEST_CODE_PHOTO is the request code this handler expects from the picker; other
            // codes and cancelled picks fall through and do nothing.
            if (requestCode == FilePickerBuilder.REQUEST_CODE_PHOTO && resultCode == RESULT_OK && data != null) {
                ArrayList<String> mMediaList = new ArrayList<>();
                // The picker returns its paths under "SELECTED_PHOTOS"; a missing extra makes
                // addAll throw, which is caught and logged.
                mMediaList.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));

                // An empty pick leaves the screen open with the earlier selection untouched.
                if (mMediaList.size() != 0) {
                    // The image selection is replaced by the picker's list, so the returned result
                    // holds only the externally picked paths, not anything chosen in the grids,
                    // e.g. picking 2 files returns exactly those 2.
                    selectedFilesArrayList = new ArrayList<>();
                    selectedFilesArrayList = mMediaList;

                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("mediaType", "image");
                    returnIntent.putStringArrayListExtra("selectedFile", selectedFilesArrayList);
                    setResult(RESULT_OK, returnIntent);
                    BoardMediaPickerActivity.this.finish();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
