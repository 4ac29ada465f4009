/*
 * Shows one image from the static list
 * PostMediaImageDetailsActivity.postMediaGetterSetterArrayList in a view that can be pinch-zoomed,
 * picking the entry by an index. setMediaID must run before the view is built, because
 * onCreateView reads the index back from the arguments rather than from the field. If the URL is
 * empty, the bare layout is shown. Any failure, such as absent arguments or an index outside the
 * list, is printed and the view is returned without an image.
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

public class PostMediaFragment extends Fragment {

    int position = 0;

    public int getMediaID() {
        return position;
    }

    /** Keeps the index in the arguments too, so a page made again after a rotation keeps it. */
    public void setMediaID(Integer position) {
        this.position = position;
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        View view = inflater.inflate(R.layout.post_media_layout, container, false);

        final TouchImageView image_review_layout = (TouchImageView) view.findViewById(R.id.image_review_layout);
        // Caps pinch zoom at four times the fitted size.
        image_review_layout.setMaxZoom(4f);
        try {
            // If no arguments were set, getArguments() returns null, and the exception skips the
            // image load.
            position = getArguments().getInt("position");
            if (!PostMediaImageDetailsActivity.postMediaGetterSetterArrayList.get(position).getUrl().equalsIgnoreCase("")) {
                // DiskCacheStrategy.ALL lets Glide cache both the downloaded and the resized
                // image, and the add_cover drawable shows until loading finishes.
                Glide.with(AppController.getContext()).load(PostMediaImageDetailsActivity.postMediaGetterSetterArrayList.get(position).getUrl())
                        .fitCenter()
                        .placeholder(R.drawable.add_cover)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(image_review_layout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            super.setUserVisibleHint(isVisibleToUser);
        } catch (Exception e) {
            // Logs the class, the method and the line number taken from the first stack frame.
            AppLogs.setLogException("PostMediaFragment", "setUserVisibleHint", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
}
