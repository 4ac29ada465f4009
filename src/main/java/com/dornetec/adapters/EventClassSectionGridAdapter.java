/*
 * Lays out the sections of one class as a grid of tappable labels, using three parallel lists
 * where one index gives a section's id, name and selected flag ("1" means selected). A tap sets
 * EventClassSectionActivity.isClassSectionChanges and flips that section's flag for classID
 * through AdminController.updateEventClassSectionIsSelected. It then calls
 * EventClassSectionActivity.updateClassSectionSelectionDetails, and the adapter itself never edits
 * its lists. Each bind styles selected labels with a blue circle and white text and restores the
 * holder's captured defaults otherwise.
 */
package com.dornetec.adapters;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppLogs;
import com.dornetec.controllers.AdminController;
import com.dornetec.views.EventClassSectionActivity;

import java.util.ArrayList;

public class EventClassSectionGridAdapter extends RecyclerView.Adapter<EventClassSectionGridAdapter.ViewHolder>{

    private Activity activity;
    /**
     * Parallel lists indexed by position that must all have the same length. getItemCount uses the
     * size of the id list.
     */
    ArrayList<String> sectionIDArrayListValue,sectionNameArrayListValue,sectionIsSelectedArrayListValue;
    String classID;
    AdminController adminController;

    public EventClassSectionGridAdapter(Activity activity, ArrayList<String> sectionIDArrayListValue, ArrayList<String> sectionNameArrayListValue, ArrayList<String> sectionIsSelectedArrayListValue,String classID) {

        this.activity = activity;
        this.sectionIDArrayListValue = sectionIDArrayListValue;
        this.sectionNameArrayListValue = sectionNameArrayListValue;
        this.sectionIsSelectedArrayListValue =sectionIsSelectedArrayListValue;
        this.classID=classID;
        adminController = AdminController.getInstance(activity);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = activity.getLayoutInflater().inflate(R.layout.event_class_section_name_grid_view_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        try {

            holder.section_name_txt.setText(sectionNameArrayListValue.get(position));

            holder.section_name_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {

                    try {

                        // The static flag is set before the update, so it stays set even if the
                        // update throws.
                        EventClassSectionActivity.isClassSectionChanges =true;

                        // The new value depends on the flag read at tap time: "1" writes 0 and
                        // anything else writes 1. The listener keeps its bind-time position, so
                        // the lists must keep this order until the item is bound again.
                        if (sectionIsSelectedArrayListValue.get(position).equalsIgnoreCase("1"))
                        {

                            adminController.updateEventClassSectionIsSelected(0, classID,sectionIDArrayListValue.get(position));

                        }
                        else
                        {

                            adminController.updateEventClassSectionIsSelected(1, classID,sectionIDArrayListValue.get(position));

                        }

                        EventClassSectionActivity.updateClassSectionSelectionDetails();

                    }

                    catch (Exception e)
                    {
                        AppLogs.setLogException("EventClassSectionGridAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);

                    }
                }
            });

            // set is selected txt color and bg

            if (sectionIsSelectedArrayListValue.get(position).equalsIgnoreCase("1"))
            {

                // Selected sections get styled. Unselected ones are reset to the layout's
                // original background and text colour.
                holder.section_name_txt.setBackgroundResource(R.drawable.blue_circle);
                holder.section_name_txt.setTextColor(Color.parseColor("#ffffff"));

            }
            else
            {

                holder.section_name_txt.setBackground(holder.defaultBackground);
                holder.section_name_txt.setTextColor(holder.defaultTextColors);

            }

        }
        catch (Exception e)
        {

            AppLogs.setLogException("EventClassSectionGridAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);

        }


        }

    @Override
    public int getItemCount() {
        return sectionIDArrayListValue.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        private TextView section_name_txt;
        private Drawable defaultBackground;
        private ColorStateList defaultTextColors;

        public ViewHolder(View view) {
            super(view);

            section_name_txt = (TextView) view.findViewById(R.id.section_name_txt);
            // Captured when the holder is created, before any bind restyles the label. These are
            // therefore the layout's own background and text colours, which reused holders need
            // for unselected sections.
            defaultBackground = section_name_txt.getBackground();
            defaultTextColors = section_name_txt.getTextColors();

        }
    }
}
