/*
 * Renders draft emails as list rows that show a sender, a time, message and description text, and
 * an avatar. getView reuses row views through a ViewHolder kept in each view's tag. It then reads
 * the draft at that position from the list passed to the constructor and fills each widget. Sender
 * name and image fields may hold several entries joined by "@#", and only the first entry is
 * shown. When that first image is unusable, the avatar becomes one or two initials taken from the
 * first name.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.DraftEmailGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class DraftEmailListAdapter extends ArrayAdapter<DraftEmailGetterSetter> {
    /**
     * The same list handed to the superclass, so positions in getView line up with the count the
     * superclass reports.
     */
    ArrayList<DraftEmailGetterSetter> draftEmailGetterSetterArrayList;
    protected LayoutInflater inflater;
    RequestOptions options = new RequestOptions();
    Context ctx;

    public DraftEmailListAdapter(Context ctx,ArrayList<DraftEmailGetterSetter> draftEmailGetterSetterArrayList)
    {
        super(ctx,0,draftEmailGetterSetterArrayList);
        this.inflater=(LayoutInflater) AppController.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.draftEmailGetterSetterArrayList=draftEmailGetterSetterArrayList;
        this.ctx=ctx;
    }

    @Override
    public int getCount()
    {
        return super.getCount();
    }

    @Override
    public long getItemId(int position)
    {
        // The row index doubles as the id, so it identifies a position rather than a particular
        // draft.
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Every row shares one view type; getView sets the visibility of both image views on each
        // row, so nothing carries over from a recycled view.
        return 0;
    }

    @Override
    public int getViewTypeCount()
    {
        // A single view type (see getItemViewType) serves every row, whatever the list size.
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // ......................... View Holder object to contain inflate view  start ......................... //

        ViewHolder viewHolder = null;
        // A null convertView means no recycled row is available. A new row is inflated without
        // attaching it to the parent, and its child views are cached in a ViewHolder stored as the
        // tag, so later reuse skips the findViewById lookups.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.email_inbox_list_item_layout, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.sender_name=convertView.findViewById(R.id.sender_name);
            viewHolder.time=convertView.findViewById(R.id.time);
            viewHolder.message_txt=convertView.findViewById(R.id.message_txt);
            viewHolder.description_txt=convertView.findViewById(R.id.description_txt);
            viewHolder.user_img=convertView.findViewById(R.id.user_img);
            viewHolder.name_text_img=convertView.findViewById(R.id.name_text_img);
            convertView.setTag(viewHolder);
        }

        // ......................... View Holder object to contain inflate view  end ......................... //


        else
        {

            // A recycled row carries the holder that was stored when it was first inflated.
            viewHolder = (ViewHolder) convertView.getTag();

        }

        // ......................... Array list get data and set on view start ......................... //

        DraftEmailGetterSetter draftEmailGetterSetter=draftEmailGetterSetterArrayList.get(position);

        // For example, "alpha@#beta" splits into ["alpha","beta"] and only "alpha" is used. A
        // value with no separator yields a one-element array, so index 0 is always present for a
        // non-null string.
        String[] senderNameArrayList = draftEmailGetterSetter.getSenderName().split("@#");
        String[] senderImageArrayList = draftEmailGetterSetter.getSenderImage().split("@#");

        // A first name of "-1" marks a draft with no sender name, and the row shows the word Draft
        // instead.
        if (!senderNameArrayList[0].equalsIgnoreCase("-1")) {
            viewHolder.sender_name.setText(senderNameArrayList[0]);
        } else {
            viewHolder.sender_name.setText("Draft");
        }

        // set time

        String[] timeArray = draftEmailGetterSetter.getTime().split(" ");

        // Splitting on the space leaves the date part at index 0. If it equals the string from
        // CommonUtilities.getCurrentDateYearFormat(), the full value is reformatted from
        // yyyy-MM-dd HH:mm:ss to hh:mm a, such as 09:05 PM. Otherwise only the date part is
        // reformatted from yyyy-MM-dd to dd MMM yyyy.
        if (timeArray[0].equalsIgnoreCase(CommonUtilities.getCurrentDateYearFormat())) {

            viewHolder.time.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "hh:mm a",draftEmailGetterSetter.getTime()));

        } else {

            viewHolder.time.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", timeArray[0]));

        }

        // set message

        if (!draftEmailGetterSetter.getMessage().equalsIgnoreCase("")) {
            // Strips the "amp;" left over from an escaped "&amp;" so the ampersand shows as "&".
            viewHolder.message_txt.setText(draftEmailGetterSetter.getMessage().replaceAll("amp;", ""));
        } else {
            // Empty text is replaced by a fixed placeholder, so the row never shows a blank
            // message line.
            viewHolder.message_txt.setText("No Message");
        }

        // set Description

        if (!draftEmailGetterSetter.getDescription().equalsIgnoreCase("")) {
            viewHolder.description_txt.setText(draftEmailGetterSetter.getDescription().replaceAll("amp;", ""));
        } else {
            viewHolder.description_txt.setText("No description");
        }

        // set profile image

        if (senderImageArrayList.length != 0 && senderImageArrayList[0] != null && !senderImageArrayList[0].equalsIgnoreCase("") && !senderImageArrayList[0].equalsIgnoreCase("-1")) {

            // The first image entry counts as usable only if it is non-empty and not "-1". In that
            // case the photo view replaces the initials view.
            viewHolder.user_img.setVisibility(View.VISIBLE);
            viewHolder.name_text_img.setVisibility(View.GONE);
            // Glide shows a half-size thumbnail first, crops the image to a circle and caches both
            // the original and the transformed result on disk (DiskCacheStrategy.ALL).
            Glide.with(AppController.getContext()).load(senderImageArrayList[0]).thumbnail(0.5f).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.user_img);

        } else {

            viewHolder.user_img.setVisibility(View.GONE);
            viewHolder.name_text_img.setVisibility(View.VISIBLE);

            // A name with inner whitespace gives the upper-cased first letters of its first two
            // words, so "sales team" gives "ST". A single word gives its first character exactly
            // as written, without upper-casing.
            if (senderNameArrayList[0].trim().contains(" ")) {

                String[] splite = senderNameArrayList[0].split("\\s+");

                viewHolder.name_text_img.setText(String.valueOf(splite[0].toUpperCase().charAt(0)) + String.valueOf(splite[1].toUpperCase().charAt(0)));

            } else {
                viewHolder.name_text_img.setText(String.valueOf(senderNameArrayList[0].charAt(0)));
            }
        }

        // ......................... Array list get data and set on view end ......................... //

        return convertView;

    }

    // ......................... View holder start ......................... //

    private class ViewHolder
    {
        /**
         * Child views of one row, looked up once when the row is inflated.
         */
        TextView sender_name,time,message_txt,description_txt,name_text_img;
        ImageView user_img;

    }

    // ......................... View holder end ......................... //

}
