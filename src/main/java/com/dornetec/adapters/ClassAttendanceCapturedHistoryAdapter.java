/*
 * Lists past attendance captures, one row per entry of presentCountList, each showing present,
 * absent and leave counts with the name and the photo or initials of the person who took it. Rows
 * are built from parallel string lists read at the same position, so every list must hold at least
 * as many entries as presentCountList. getView reuses the convertView when one is given but looks
 * up its child views on every call.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class ClassAttendanceCapturedHistoryAdapter extends BaseAdapter {

   RequestOptions options = new RequestOptions();
    public ArrayList<String> presentCountList;
    public ArrayList<String> absentCountList;
    public ArrayList<String> leaveCountList;
    public ArrayList<String> takenByNameList, takenByPicList;
    Context ctx;

    public ClassAttendanceCapturedHistoryAdapter(Context ctx,ArrayList<String> presentList,ArrayList<String> absentList,
                                                 ArrayList<String> leaveList, ArrayList<String> takenByNameList,
                                                 ArrayList<String> takenByPicList)
    {
        this.presentCountList=presentList;
        this.absentCountList=absentList;
        this.leaveCountList=leaveList;
        this.takenByNameList=takenByNameList;
        this.takenByPicList=takenByPicList;
        this.ctx=ctx;
    }

    @Override
    public int getCount() {

        // The row count comes from presentCountList alone; a shorter absent, leave, name or
        // picture list throws IndexOutOfBoundsException in getView.
        return presentCountList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the row's data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Inflates only when no recycled row is offered; every row uses the same layout, so any
        // recycled row fits.
        if (convertView == null) {
            final LayoutInflater vi = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.class_attendance_captured_history, parent, false);
        }
        RelativeLayout class_section_layout= (RelativeLayout)view .findViewById(R.id.class_section_layout);
        // The font is loaded from assets on each bind and is applied only to the subject text.
        Typeface typeFace= Typeface.createFromAsset(ctx.getAssets(), AppController.getContext().getString(R.string.light_font));
        TextView class_section_name_text = (TextView)view .findViewById(R.id.class_section_name_text);
        TextView subject_name_text = (TextView)view .findViewById(R.id.subject_name_text);
        TextView present_text = (TextView)view .findViewById(R.id.present_text);
        TextView leave_text = (TextView)view .findViewById(R.id.leave_text);
        TextView absent_text = (TextView)view .findViewById(R.id.absent_text);
        ImageView teacher_img=(ImageView)view.findViewById(R.id.teacher_img);
        TextView name_text_img=(TextView)view.findViewById(R.id.name_text_img);

         subject_name_text.setTypeface(typeFace);
         // The counts are shown as the given strings, with no parsing or formatting.
         present_text.setText(presentCountList.get(position));
         absent_text.setText(absentCountList.get(position));
         leave_text.setText(leaveCountList.get(position));
        class_section_name_text.setText(takenByNameList.get(position));

        // Both branches set the visibility of both views, so a recycled row that last showed
        // initials gets the photo back, and the other way round.
        if (takenByPicList.get(position) != null && !takenByPicList.get(position).equalsIgnoreCase(""))
        {
            Glide.with(AppController.getContext()).load(takenByPicList.get(position)).thumbnail(0.5f)
                    .apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(teacher_img);
            teacher_img.setVisibility(View.VISIBLE);
            name_text_img.setVisibility(View.GONE);
        }
        else
        {
            teacher_img.setVisibility(View.GONE);
            name_text_img.setVisibility(View.VISIBLE);
            // "mary jones" gives "MJ"; a single word shows only its first character, not
            // upper-cased, and an empty name shows nothing.
            if (takenByNameList.get(position).trim().contains(" ")) {
                // Trimming before the split keeps leading spaces from producing an empty first
                // part.
                String[] parts = takenByNameList.get(position).trim().split("\\s+");
                name_text_img.setText(String.valueOf(parts[0].toUpperCase().charAt(0))+String.valueOf(parts[1].toUpperCase().charAt(0)));
            }else
            {
                name_text_img.setText(takenByNameList.get(position).isEmpty() ? "" : String.valueOf(takenByNameList.get(position).charAt(0)));
            }

        }

        return view;
    }
}
