/*
 * Shows one zoomable full-screen image from EventMediaImageDetailsActivity's shared
 * eventUserMediaGetterSetterArrayList. The image is chosen by the index given to setMediaID. That
 * index is stored in the fragment arguments, and onCreateView reads it back from there. The
 * entry's URL is loaded with Glide into a TouchImageView that zooms up to four times.
 */
package com.dornetec.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.TouchImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class EventMediaFragment extends Fragment
{
    /**
     * List index into the shared media list. getMediaID returns this value, not an ID.
     */
    int position=0;
    public EventMediaFragment()
    {

    }
    public int getMediaID()
    {
        return position;
    }
    /**
     * Despite its name, this sets the list index that onCreateView reads, not an ID. The index is
     * kept in the arguments too, so a page made again after a rotation keeps it.
     */
    public void setMediaID(Integer position)
    {
        this.position=position;
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.post_media_layout, container, false);
        TouchImageView reviewImg = (TouchImageView) rootView.findViewById(R.id.image_review_layout);
        reviewImg.setMaxZoom(4f);
        try{
            // Missing arguments or an index outside the shared list throws. The catch still
            // returns the view, just without an image.
            position = getArguments().getInt("position");
            // An empty URL skips Glide altogether, so the view shows only the layout's own content
            // and not the placeholder.
            if(!EventMediaImageDetailsActivity.eventUserMediaGetterSetterArrayList.get(position).getUrl().equalsIgnoreCase("")){
                Glide.with(AppController.getContext())
                        .load(EventMediaImageDetailsActivity.eventUserMediaGetterSetterArrayList.get(position).getUrl())
                        .fitCenter()
                        .placeholder(R.drawable.add_cover)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(reviewImg);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        return rootView;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        try
        {
            super.setUserVisibleHint(isVisibleToUser);
        }catch (Exception e)
        {
            // Exceptions are logged with the line number of the top stack frame instead of being
            // passed on.
            AppLogs.setLogException("EventMediaFragment", "setUserVisibleHint",e.getStackTrace()[0].getLineNumber()+"",e);

        }
    }
}
