/*
 * Fills a grid of event media tiles, one per EventMediaGetterSetter, for an event whose category
 * is fixed when the adapter is built. Each bind starts a spinner, loads the tile image with Glide
 * from a URL or a local file depending on the item's media status, and stops the spinner once the
 * image is ready. Video items get an overlay image picked by category, and a status of "0" shows a
 * second progress wheel. Tapping a tile either asks EventMediaDetailsGridViewActivity for the
 * media's user list or, with no connection, shows an error dialog that the adapter builds once and
 * reuses for every tile.
 */
package com.dornetec.adapters;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.RotateLoading;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.gettersetter.EventMediaGetterSetter;
import com.dornetec.views.EventMediaDetailsGridViewActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.File;
import java.util.ArrayList;

public class EventMediaGridViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    Activity context;
    private LayoutInflater mLayoutInflater;
    ArrayList<EventMediaGetterSetter> eventMediaGetterSetterArrayList;
    String classNameValue, eventTitle, categoryID;
    /**
     * One dialog per adapter; every offline tap rewrites its text and listeners before showing it.
     */
    SweetAlertDialog sweetAlertDialog;

    public EventMediaGridViewAdapter(Activity context,
                                     ArrayList<EventMediaGetterSetter> eventMediaGetterSetterArrayList,
                                     String eventTitle, String categoryID){

        this.context = context;
        this.eventMediaGetterSetterArrayList = eventMediaGetterSetterArrayList;
        mLayoutInflater = LayoutInflater.from(this.context);
        this.eventTitle = eventTitle;
        this.categoryID = categoryID;

        // Created once here, so taps reuse this instance rather than building a dialog each time.
        sweetAlertDialog = new SweetAlertDialog(this.context);

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.event_gridview_item_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        try {

            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // The item is captured as final so the click listener below acts on the entry bound at
            // this moment.
            final EventMediaGetterSetter getterSetter = eventMediaGetterSetterArrayList.get(position);

            // The spinner starts on every bind and is stopped only in onResourceReady below.
            itemHolder.progress_bar.start();

            // Status "1" loads getThumbnailURL; any other value loads the file at
            // getMediaLocalPath. A null status throws here, and the outer handler logs it with the
            // tile left unbound.
            if(getterSetter.getMediaStatus().equalsIgnoreCase("1")) {
                Glide.with(AppController.getContext()).load(getterSetter.getThumbnailURL())
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false lets Glide carry on with its own failure
                                // handling.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Hides and stops this row's spinner; returning false still lets
                                // Glide set the drawable into media_img.
                                itemHolder.progress_bar.setVisibility(View.GONE);
                                itemHolder.progress_bar.stop();
                                return false;
                            }
                        })
                        .into(itemHolder.media_img);
            }else{
                // Wrapping the path in a File makes Glide read from local storage instead of the
                // network.
                Glide.with(AppController.getContext()).load(new File(getterSetter.getMediaLocalPath()))
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                itemHolder.progress_bar.setVisibility(View.GONE);
                                itemHolder.progress_bar.stop();
                                return false;
                            }
                        })
                        .into(itemHolder.media_img);
            }


            // The overlay depends on the adapter-wide categoryID, not on the item, so all video
            // tiles in one grid get the same image.
            if(getterSetter.getType().equalsIgnoreCase("video")){

                // Each category ID maps to one overlay drawable; the IDs are compared as text,
                // ignoring case.
                if(categoryID.equalsIgnoreCase("1")){
                    Glide.with(AppController.getContext()).load(R.drawable.video_other)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(itemHolder.video_img);
                }else if(categoryID.equalsIgnoreCase("2")){
                    Glide.with(AppController.getContext()).load(R.drawable.video_drama)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(itemHolder.video_img);
                }else if(categoryID.equalsIgnoreCase("3")){
                    Glide.with(AppController.getContext()).load(R.drawable.video_dance)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(itemHolder.video_img);
                }else if(categoryID.equalsIgnoreCase("4")){
                    Glide.with(AppController.getContext()).load(R.drawable.video_sports)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(itemHolder.video_img);
                }else if(categoryID.equalsIgnoreCase("5")){
                    Glide.with(AppController.getContext()).load(R.drawable.video_quiz)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(itemHolder.video_img);
                }else if(categoryID.equalsIgnoreCase("7")){
                    Glide.with(AppController.getContext()).load(R.drawable.video_music)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(itemHolder.video_img);
                }else if(categoryID.equalsIgnoreCase("8")){
                    Glide.with(AppController.getContext()).load(R.drawable.video_painting)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(itemHolder.video_img);
                }else if(categoryID.equalsIgnoreCase("9")){
                    Glide.with(AppController.getContext()).load(R.drawable.video_knowledge)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(itemHolder.video_img);
                }

                // A category with no branch, such as "6", loads nothing new into video_img but
                // still makes it visible.
                itemHolder.video_img.setVisibility(View.VISIBLE);

            }else{
                // Non-video tiles hide the overlay, which matters because holders are recycled
                // between positions.
                itemHolder.video_img.setVisibility(View.GONE);
            }

            // A new listener is set on every bind, replacing the one left from the holder's
            // previous item.
            itemHolder.media_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        if (CommonUtilities.isInternetOn()) {
                            // Online taps fetch the media's user list only when the status is "1";
                            // online taps with any other status do nothing.
                            if (getterSetter.getMediaStatus().equalsIgnoreCase("1")) {
                                EventMediaDetailsGridViewActivity.getEventMediaUserList(getterSetter.getEventID(),
                                        getterSetter.getMediaID(),getterSetter.getOwnerID(), getterSetter.getOwnerType());
                            }
                        }else{
                            // The shared dialog is made non-cancelable, so its confirm button is
                            // the only way to close it; the empty dismiss listener replaces any
                            // set on an earlier tap.
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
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
                                                AppLogs.setLogException("EventMediaGridViewAdapter","onBindViewHolder",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                                            }
                                        }
                                    })
                                    .show();
                        }

                    } catch (Exception e) {
                        // Errors inside the tap are logged under onBindViewHolder as well, so log
                        // entries from a tap and from a bind share the same method name.
                        AppLogs.setLogException("EventMediaGridViewAdapter","onBindViewHolder",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }
            });

            // Status "0" shows the progress wheel and every other value hides it; a status of "2",
            // for example, loads from the local path and shows no wheel.
            if(getterSetter.getMediaStatus().equalsIgnoreCase("0")){
                itemHolder.progressWheel.setVisibility(View.VISIBLE);
            }else{
                itemHolder.progressWheel.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Logs class, method and the top stack frame's line number; the exception is not
            // rethrown, so the grid keeps drawing other tiles.
            AppLogs.setLogException("EventMediaGridViewAdapter","onBindViewHolder",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);

        }
    }
    @Override
    public int getItemCount() {
        return eventMediaGetterSetterArrayList.size();
    }

    /**
     * progress_bar is the RotateLoading spinner driven by the Glide listener, separate from
     * progressWheel, which follows the media status.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {


        ImageView media_img, video_img;
        ProgressWheel progressWheel;
        RotateLoading progress_bar;

        public ItemViewHolder(View itemView) {
            super(itemView);
            media_img = (ImageView)itemView.findViewById(R.id.media_img);
            video_img = (ImageView)itemView.findViewById(R.id.video_img);
            progressWheel = (ProgressWheel) itemView.findViewById(R.id.progressWheel);
            progress_bar = (RotateLoading) itemView.findViewById(R.id.progress_bar);
        }
    }
}
