package com.dornetec.views;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dornetec.R;
import com.dornetec.adapters.UserLikedBoardGridViewAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.BoardController;
import com.dornetec.controllers.LoginController;
import com.dornetec.controllers.TimeLineController;
import com.dornetec.gettersetter.BoardGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.json.JSONObject;

public class UserProfileActivity extends AppCompatActivity {
    LoginController loginController;

    public static Activity class_instance = null;
    static TextView username,about_me_text,like_count,followers_count;
    static UserLikedBoardGridViewAdapter userLikedBoardGridViewAdapter;
    static BoardController boardController;
    static ImageView user_profile_photo,cover_image;
    static SweetAlertDialog sweetAlertDialog;
    static RelativeLayout main_layout;
    static RelativeLayout about_me_layout;
    static TimeLineController timeLineController;
    public static Handler handler;
    static RequestOptions options = new RequestOptions();
    static XRecyclerView all_boards_recycle_view;
    static AlertDialog builder;
    static String image = "",name = "",aboutMe = "",coverImage = "",age = "",gender = "",location = "";
    static Button upload_button;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_user_profile);
            class_instance = this;
            loginController = LoginController.getInstance(class_instance);
            timeLineController = TimeLineController.getInstance(class_instance);
            sweetAlertDialog = new SweetAlertDialog(this);
            boardController = BoardController.getInstance(class_instance);

            username = findViewById(R.id.username);
            cover_image = findViewById(R.id.cover_image);
            about_me_text = findViewById(R.id.about_me_text);
            user_profile_photo = findViewById(R.id.user_profile_photo);
            main_layout = findViewById(R.id.main_layout);
            like_count = findViewById(R.id.like_count);
            followers_count = findViewById(R.id.followers_count);
            all_boards_recycle_view = findViewById(R.id.all_boards_recycle_view);
            GridLayoutManager layoutManager = new GridLayoutManager(class_instance, 3);
            all_boards_recycle_view.setLayoutManager(layoutManager);
            all_boards_recycle_view.setPullRefreshEnabled(false);
            all_boards_recycle_view.setLoadingMoreEnabled(true);
            upload_button = findViewById(R.id.upload_button);

            // The stored flag "0" means the user has not yet applied to become a boarder. Any
            // other value shows the applied label.
            String isApply = CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.isApply);
            if(isApply.equalsIgnoreCase("0")){
                upload_button.setText("Become a Boarder");
            }else{
                upload_button.setText("Already applied");
            }

            upload_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read again on each click because submitting the popup changes it
                    // to "1" during this screen's life.
                    String isApply = CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.isApply);
                    if(isApply.equalsIgnoreCase("0")){
                        showAlertPopup();
                    }
                }
            });

            // Style code passed straight to XRecyclerView for the load-more indicator.
            all_boards_recycle_view.setLoadingMoreProgressStyle(27);

            ImageView edit_img = findViewById(R.id.edit_img);
            edit_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(class_instance, UserProfileUpdateActivity.class);
                        intent.putExtra("name",name);
                        intent.putExtra("image",image);
                        intent.putExtra("aboutMe",aboutMe);
                        intent.putExtra("coverImage",coverImage);
                        intent.putExtra("age",age);
                        intent.putExtra("gender",gender);
                        intent.putExtra("location",location);
                        startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            MaterialRippleLayout back_layout = findViewById(R.id.back_img_layout);
            back_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            boardController.boardUserDetails();

            // The all-zero timestamp asks for the first page of liked boards. The second argument
            // is the stored screen width and height joined by "*", for example "1080*1920".
            timeLineController.getUserLikedBoardList("0000-00-00 00:00:00",CommonUtilities.LoadMobileDimentionPreferences(class_instance,CommonUtilities.mobileWidth)+"*"+
                    CommonUtilities.LoadMobileDimentionPreferences(class_instance,CommonUtilities.mobileHeight) );

            all_boards_recycle_view.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                }
                @Override
                public void onLoadMore() {
                    try {
                        // Each load-more runs on the shared thread pool. Nothing here stops a
                        // second request while one is still running.
                        new UserProfileActivity.getOldAllBoardListTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            LinearLayout follower_layout = findViewById(R.id.follower_layout);
            follower_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent in = new Intent(UserProfileActivity.this, FollowingListActivity.class);
                        startActivity(in);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
           e.printStackTrace();
        }
    }

    public static void updateContentProfileData(final JSONObject jsonObject){
        try {
            // Every static update method posts to the main looper so callbacks from network
            // threads can touch views. The handler is created lazily and then shared by all of
            // them.
            if (handler == null) handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    try {
                        // A null response leaves every field and view as it was.
                        if(jsonObject != null){
                            followers_count.setText(jsonObject.getString("totalFollowings"));
                            // Integer.valueOf throws on a non-numeric count. The catch then skips
                            // everything below, including the photo, name, dob and gender.
                            like_count.setText(CommonUtilities.prettyCount(Integer.valueOf(jsonObject.getString("saveBoardCounts"))));

                            // An empty about-me string keeps the text and the cached aboutMe from
                            // before, so a blank server value never clears them.
                            if(!jsonObject.getString("boardAboutMe").equalsIgnoreCase("")){
                                about_me_text.setText(jsonObject.getString("boardAboutMe"));
                                aboutMe = jsonObject.getString("boardAboutMe");
                            }
                            // Unlike aboutMe, the cover URL is stored even when empty, so the edit
                            // screen receives the server's current value.
                            coverImage = jsonObject.getString("boardCoverPhotoURL");

                            if(!coverImage.equalsIgnoreCase("")) {
                                Glide.with(AppController.getContext()).load(coverImage)
                                        .apply(options.centerInside())
                                        .listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                                return false;
                                            }
                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                                return false;
                                            }
                                        })
                                        .into(cover_image);
                            }

                            // With no photo URL a placeholder drawable is shown and the cached
                            // image keeps its previous value.
                            if(jsonObject.getString("boardPhotoURL")!= null && !jsonObject.getString("boardPhotoURL").equalsIgnoreCase("")) {
                                image = jsonObject.getString("boardPhotoURL");
                                Glide.with(AppController.getContext()).load(jsonObject.getString("boardPhotoURL"))
                                        .diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.circleCropTransform())
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(user_profile_photo);
                            }else{
                                user_profile_photo.setImageResource(R.drawable.selected_profile_bottom_tab);
                            }

                            username.setText(jsonObject.getString("boardName"));

                            // These statics are what the edit button passes to
                            // UserProfileUpdateActivity. Until the first profile response arrives
                            // they are empty strings.
                            name = jsonObject.getString("boardName");
                            age = jsonObject.getString("dob");
                            gender = jsonObject.getString("gender");
                            location = jsonObject.getString("location");

                            // Runs after the about-me text is set so links in the new text become
                            // clickable.
                            Linkify.addLinks(about_me_text, Linkify.ALL);
                        }
                     }
                     catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        try {
            super.onRestart();
            // Reloads the profile and the first liked-board page each time the user returns, for
            // example from the edit screen, so edits and new likes show up.
            boardController.boardUserDetails();

            timeLineController.getUserLikedBoardList("0000-00-00 00:00:00",CommonUtilities.LoadMobileDimentionPreferences(class_instance,CommonUtilities.mobileWidth)+"*"+
                    CommonUtilities.LoadMobileDimentionPreferences(class_instance,CommonUtilities.mobileHeight) );
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void updateOldBoardGridViewDetails(final String result){
        try {
            if (handler == null) handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    try {
                        // Assumes updateBoardGridViewDetails has already created the adapter. If
                        // the first page was empty, no adapter exists, the call throws, the catch
                        // swallows it, and loadMoreComplete is skipped, so the load-more footer
                        // keeps spinning.
                        userLikedBoardGridViewAdapter.notifyDataSetChanged();
                        all_boards_recycle_view.loadMoreComplete();

                        // A result of "false" means no older boards came back. The snackbar is
                        // posted 600 ms later so it shows after the load-more footer has gone.
                        if (result.equalsIgnoreCase("false")){
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar snackbar = Snackbar.make(main_layout, "No unread Board", Snackbar.LENGTH_SHORT);
                                    snackbar.show();
                                }
                            },600);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static void updateBoardGridViewDetails(){
        try {
            if (handler == null) handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    try {
                        // The adapter is rebuilt and attached only when the list has items. On an
                        // empty or null list the grid keeps whatever adapter and visibility it had
                        // before.
                        if(timeLineController.userLikedBoardGetterSetterArrayList != null && timeLineController.userLikedBoardGetterSetterArrayList.size() != 0) {
                            userLikedBoardGridViewAdapter = new UserLikedBoardGridViewAdapter(class_instance, timeLineController.userLikedBoardGetterSetterArrayList);
                            all_boards_recycle_view.setAdapter(userLikedBoardGridViewAdapter);
                            all_boards_recycle_view.setVisibility(View.VISIBLE);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Static nested class, so it holds no reference to the activity and reaches state only through
     * the static fields. onPostExecute ignores the result; the UI is updated by the controller
     * calling updateOldBoardGridViewDetails.
     */
    private static class getOldAllBoardListTask extends AsyncTask<Context, Void, String> {
        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Context... contexts) {
            try {
                // Loads only the page after the newest-known oldest entry: the time of the last
                // item in the current liked-board list is the cursor for the next page. On an
                // empty list, size() - 1 is -1, get throws, and the catch logs it and returns
                // "exception caught" without a request.
                BoardGetterSetter boardGetterSetter = timeLineController.userLikedBoardGetterSetterArrayList.get(timeLineController.userLikedBoardGetterSetterArrayList.size() - 1);
                timeLineController.getUserLikedOldBoardList(boardGetterSetter.getTime(),CommonUtilities.LoadMobileDimentionPreferences(class_instance,CommonUtilities.mobileWidth)+"*"+
                        CommonUtilities.LoadMobileDimentionPreferences(class_instance,CommonUtilities.mobileHeight) );
            }catch (Exception e){
                AppLogs.setLogException("TimelineActivity","getOldAllBoardListTask", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                return "exception caught";
            }
            return "executed";
        }

        @Override
        protected void onPostExecute(String result) {

        }
    }

    public void showAlertPopup(){
        try {
            if (handler == null) handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    try {
                        LayoutInflater layoutInflater = (LayoutInflater) class_instance.getSystemService(LAYOUT_INFLATER_SERVICE);
                        // The dialog inflates with a null parent because the AlertDialog supplies
                        // its own container.
                        View alertLayout = LayoutInflater.from(class_instance).inflate(R.layout.become_a_boarder_popup_layout, null);
                        builder = new AlertDialog.Builder(class_instance).create();
                        builder.setView(alertLayout);
                        // The title feature must be requested before show(), which comes later.
                        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        builder.setCancelable(false);
                        builder.setCanceledOnTouchOutside(false);
                        builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        builder.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                        builder.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        // Let the dialog's edit text take focus and show the keyboard
                        builder.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        builder.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        // The dialog's window flags and cancel settings are applied before show so
                        // they take effect on first display.
                        builder.show();
                        builder.setCanceledOnTouchOutside(false);

                        final EditText boarder_name_edit_Txt = alertLayout.findViewById(R.id.boarder_name_edit_Txt);
                        ImageView cross_img = alertLayout.findViewById(R.id.cross_img);
                        cross_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                builder.dismiss();
                            }
                        });
                        Button submit_btn = alertLayout.findViewById(R.id.submit_btn);
                        submit_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {

                                    // A blank or whitespace-only name is rejected before any
                                    // request is made.
                                    if (boarder_name_edit_Txt.getText().toString().trim().equalsIgnoreCase("")) {
                                        Toast.makeText(class_instance, "Boarder name can not be left blank", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // The progress dialog must exist before the request,
                                        // because updateProfileDetails turns this same
                                        // sweetAlertDialog into the success alert.
                                        showProgressBar();
                                        // The stored flag becomes "1" only when the server
                                        // accepts the request (BoardController stores it with
                                        // the new contentWriterId); updateProfileDetails then
                                        // changes the label.
                                        boardController.createABoader(boarder_name_edit_Txt.getText().toString().trim());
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
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Replaces the static sweetAlertDialog with a fresh progress dialog (PROGRESS_TYPE) and starts a
     * 20-second timeout.
     */
    void showProgressBar(){
        try {
            if (handler == null) handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    try {
                        sweetAlertDialog = new SweetAlertDialog(class_instance, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            public void onDismiss(DialogInterface dialog) { }
                        });
                        // 20000 ms is 20 seconds. After that the dialog closes only if it is still
                        // PROGRESS_TYPE, so a success alert set in the meantime stays open.
                        timerDelayRemoveDialog(20000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void timerDelayRemoveDialog(long time){
        try {
            // new Handler() binds to the calling thread's looper. It is called from the
            // main-thread runnable in showProgressBar.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        // Only dismiss if the dialog is still showing progress
                        if(sweetAlertDialog != null && sweetAlertDialog.getAlerType() == SweetAlertDialog.PROGRESS_TYPE){
                            sweetAlertDialog.dismiss();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }, time);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Called after the become-a-boarder request returns. It closes the input popup and turns the
     * progress dialog into an alert showing the server message: SUCCESS_TYPE when the request was
     * accepted (the stored flag is "1"), ERROR_TYPE when it was refused.
     */
    public static void updateProfileDetails(final String message){
        try {
            if (handler == null) handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    try {
                        // Relies on builder and sweetAlertDialog having been set by showAlertPopup
                        // and showProgressBar. If either is null, the catch swallows the error and
                        // no alert is shown.
                        final boolean applied = CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.isApply).equalsIgnoreCase("1");
                        if (applied) {
                            upload_button.setText("Already applied");
                        }
                        builder.dismiss();
                        sweetAlertDialog.changeAlertType(applied ? SweetAlertDialog.SUCCESS_TYPE : SweetAlertDialog.ERROR_TYPE);
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
                        sweetAlertDialog.setTitleText("Boarder!")
                                .setContentText(message)
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    public void onClick(SweetAlertDialog dial) {
                                        try {
                                            // A refused request only closes the alert; the user
                                            // stays here and may apply again.
                                            if (!applied) {
                                                dial.dismiss();
                                                return;
                                            }
                                            Intent timeline = new Intent(class_instance, ContentWriterProfileActivity.class);
                                            timeline.putExtra("id", CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.contentWriterId));
                                            timeline.putExtra("name", name);
                                            timeline.putExtra("image", image);
                                            // "0" is passed as the follow state for the user's own
                                            // new writer profile.
                                            timeline.putExtra("follow", "0");
                                            // FLAG_ACTIVITY_NEW_TASK is set on this intent, and
                                            // the current screen is finished right after so back
                                            // does not return to it.
                                            timeline.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            class_instance.startActivity(timeline);
                                            class_instance.finish();
                                            class_instance.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                }).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
