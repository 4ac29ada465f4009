/*
 * Each row and its header read the same item's time, expected as "dd-MM-yyyy HH:mm:ss".
 * getHeaderId turns the date part into a number so that adjacent rows with equal dates share one
 * header, and getHeaderView labels that header "Today" or a "dd MMM yyyy" date. getView reuses
 * inflated rows through a holder stored as the view tag. It fills in the name, question and avatar
 * or initials, and uses the reply time and the edited flag to decide whether the edit button
 * shows. Both tap targets start activities with the item's question id and the board id held in a
 * static field of AnsweredAskQuestionListActivity, read at the moment of the tap.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.gettersetter.UnAnsweredQuestionGetterSetter;
import com.dornetec.views.AnswerDetailsActivity;
import com.dornetec.views.AnsweredAskQuestionListActivity;
import com.dornetec.views.BoardQuestionReplyActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Adapter for a sticky-header list of answered questions. Rows are grouped by the date in
 * each item's time, and each row can open the answer details or, within a time window, an edit
 * screen.
 */
public class AnsweredAskQuestionListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * The caller's list is kept by reference, not copied, so the caller's changes appear here once
     * the list view is told to refresh.
     */
    ArrayList<UnAnsweredQuestionGetterSetter> unAnsweredQuestionGetterSetterArrayList;
    protected LayoutInflater inflater;
    /**
     * Loaded once in the constructor and applied to the question text of every bound row.
     */
    Typeface typeFace;
    Context ctx;

    public AnsweredAskQuestionListAdapter(Context ctx, ArrayList<UnAnsweredQuestionGetterSetter> unAnsweredQuestionGetterSetterArrayList) {
        this.ctx = ctx;
        this.unAnsweredQuestionGetterSetterArrayList = unAnsweredQuestionGetterSetterArrayList;
        inflater = (LayoutInflater) this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Typeface.createFromAsset throws if the asset cannot be found, so a missing font file
        // makes construction fail.
        typeFace=Typeface.createFromAsset(ctx.getAssets(),"robotolight.ttf");
    }

    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        final DividerViewHolder viewHolder;
        View rowView;
        // A new header is inflated only when none is recycled, and its label view is cached in the
        // tag so later calls skip findViewById.
        if (convertView == null) {
            viewHolder = new DividerViewHolder();
            rowView = inflater.inflate(R.layout.notification_header, parent, false);
            viewHolder.groupName = (TextView) rowView.findViewById(R.id.text1);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (DividerViewHolder) convertView.getTag();
            rowView = convertView;
        }
        try {
            // Only the text before the first space is compared, case-insensitively, with
            // CommonUtilities.getCurrentDate(); on a match the label is "Today" instead of a
            // formatted date.
            if (CommonUtilities.getCurrentDate().equalsIgnoreCase(unAnsweredQuestionGetterSetterArrayList.get(position).getTime().split(" ")[0]))
                viewHolder.groupName.setText("Today");
            else
                viewHolder.groupName.setText(CommonUtilities.formateDateFromstring("dd-MM-yyyy HH:mm:ss", "dd MMM yyyy", unAnsweredQuestionGetterSetterArrayList.get(position).getTime()));
        } catch (Exception e) {
            // On failure the label is left unset, so a recycled header keeps the text it showed
            // before.
            e.printStackTrace();
        }
        return rowView;
    }

    // Header id is taken from the full "dd-MM-yyyy" date part of the time
    @Override
    public long getHeaderId(int position) {
        // For "05-03-2024 10:00:00" this yields 20240305, so rows sharing a date share a header.
        // A time not in that form throws here, since nothing catches it.
        String[] dateParts = unAnsweredQuestionGetterSetterArrayList.get(position).getTime().split(" ")[0].split("-");
        return Long.parseLong(dateParts[2] + dateParts[1] + dateParts[0]);
    }

    /**
     * All rows share one layout, so there is a single view type and getItemViewType returns 0.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getCount() {
        return unAnsweredQuestionGetterSetterArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return unAnsweredQuestionGetterSetterArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so it does not follow an item when the list is reordered.
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // Matches the single type declared by getViewTypeCount, so any recycled row can be reused
        // for any position.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        EdgeViewHolder holder = null;
        try {
            // First use inflates the row and caches its child views in the holder; recycled rows
            // fetch the holder from the tag.
            if (view == null) {
                view = inflater.inflate(R.layout.unanswered_question_list_item_layout, parent, false);
                holder = new EdgeViewHolder(view);
                holder.user_img = (ImageView) view.findViewById(R.id.user_img);
                holder.circle_img = (ImageView) view.findViewById(R.id.circle_img);
                holder.name_text_img = (TextView) view.findViewById(R.id.name_text_img);
                holder.question_txt = (TextView) view.findViewById(R.id.question_txt);
                holder.time_txt = (TextView) view.findViewById(R.id.time_txt);
                holder.name_txt = (TextView) view.findViewById(R.id.name_txt);
                holder.circle_img_layout=(LinearLayout)view.findViewById(R.id.circle_img_layout);
                holder.main_layout = (LinearLayout) view.findViewById(R.id.main_layout);
                view.setTag(holder);
            } else {
                holder = (EdgeViewHolder) view.getTag();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            holder.name_txt.setText(unAnsweredQuestionGetterSetterArrayList.get(position).getUserName());
            holder.question_txt.setText(unAnsweredQuestionGetterSetterArrayList.get(position).getQuestion());
            // Set on every bind, so a recycled row always shows the edit icon whatever it held
            // before.
            holder.circle_img.setImageResource(R.mipmap.edit_dark);
            // A non-empty image URL is loaded circle-cropped with full disk caching; otherwise the
            // initials view is shown instead. Both branches set both visibilities because a
            // recycled row may be in the other state.
            if (unAnsweredQuestionGetterSetterArrayList.get(position).getUserImage() != null && !unAnsweredQuestionGetterSetterArrayList.get(position).getUserImage().equalsIgnoreCase("")) {
                holder.user_img.setVisibility(View.VISIBLE);
                holder.name_text_img.setVisibility(View.GONE);
                Glide.with(AppController.getContext()).load(unAnsweredQuestionGetterSetterArrayList.get(position).getUserImage()).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.user_img);
            } else {
                holder.user_img.setVisibility(View.GONE);
                holder.name_text_img.setVisibility(View.VISIBLE);
                // Two or more words give the first letters of the first two words upper-cased
                // ("ann lee" gives "AL"); one word gives its first character as typed ("ann" gives
                // "a").
                if (unAnsweredQuestionGetterSetterArrayList.get(position).getUserName().trim().contains(" ")) {
                    String userName = unAnsweredQuestionGetterSetterArrayList.get(position).getUserName();
                    String[] nameParts = userName.split("\\s+");
                    holder.name_text_img.setText(String.valueOf(nameParts[0].toUpperCase().charAt(0)) + String.valueOf(nameParts[1].toUpperCase().charAt(0)));
                } else {
                    holder.name_text_img.setText(String.valueOf(unAnsweredQuestionGetterSetterArrayList.get(position).getUserName().charAt(0)));
                }
            }
            // The listener reads the list at tap time by the captured position, so it uses
            // whichever item is at that index then.
            holder.circle_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        Intent i = new Intent(ctx, BoardQuestionReplyActivity.class);
                        // Edit mode is marked by isEdit "1"; groupID "-1" is sent as a fixed value
                        // rather than read from the item.
                        i.putExtra("groupID", "-1");
                        i.putExtra("questionID", unAnsweredQuestionGetterSetterArrayList.get(position).getQuestionID());
                        i.putExtra("isEdit", "1");
                        i.putExtra("boardID", AnsweredAskQuestionListActivity.boardID);
                        ctx.startActivity(i);
                    }catch (Exception ex){ex.printStackTrace();}
                }
            });
            holder.main_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        // Opens the details screen in "answer" mode for the same question and
                        // board.
                        Intent i = new Intent(ctx, AnswerDetailsActivity.class);
                        i.putExtra("groupID", "-1");
                        i.putExtra("questionID",unAnsweredQuestionGetterSetterArrayList.get(position).getQuestionID());
                        i.putExtra("boardID", AnsweredAskQuestionListActivity.boardID);
                        i.putExtra("type","answer");
                        ctx.startActivity(i);
                    }catch (Exception ex){ex.printStackTrace();}
                }
            });
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
                // The reply time must be in "dd-MM-yyyy HH:mm:ss" form; a parse failure jumps to
                // the catch below.
                Date date = simpleDateFormat.parse(unAnsweredQuestionGetterSetterArrayList.get(position).getReplyTime());


                Calendar c = Calendar.getInstance();
                c.setTime(date);
                // For a reply at "05-03-2024 10:00:00" the deadline becomes 06-03-2024 10:00:00,
                // which is then written as "2024-03-06 10:00:00" to match the current-time string
                // it is compared with.
                c.add(Calendar.HOUR, 24);

                System.out.println("Time here " + c.getTime());

                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                String dateStr = simpleDateFormat1.format(c.getTime());
                // Editing is offered only within 24 hours of the reply and only if not edited yet
                if (CommonUtilities.checkIsSecondDateIsBig(CommonUtilities.getCurrentDateTimeIn24FormatWithSecond(), dateStr)&&unAnsweredQuestionGetterSetterArrayList.get(position).getIsEdited().equalsIgnoreCase("0")) {
                    holder.circle_img_layout.setVisibility(View.VISIBLE);
                } else {
                    holder.circle_img_layout.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                // If parsing or the isEdited check fails, visibility is not set, so a recycled row
                // keeps the edit button state of the item it last showed.
                ex.printStackTrace();
            }
            // The relative time is worked out from the question's time, not from the reply time
            // used for the edit window above.
            holder.time_txt.setText(CommonUtilities.getTimeAgoFormat(unAnsweredQuestionGetterSetterArrayList.get(position).getTime(), "dd-MM-yyyy HH:mm:ss"));
            holder.question_txt.setTypeface(typeFace);
        } catch (Exception e) {
            // Any other failure is printed and the row is returned partly filled.
            e.printStackTrace();
        }
        return view;
    }

    RequestOptions options = new RequestOptions();

    /**
     * Holds the row's child views and is used only as a view tag. Its RecyclerView.ViewHolder base
     * requires a non-null item view, so it is built only after inflation.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        ImageView user_img, circle_img;
        TextView name_text_img, question_txt, time_txt, name_txt;
        LinearLayout main_layout, circle_img_layout;


        public EdgeViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Caches the header's single label view in the header's tag.
     */
    public static class DividerViewHolder {
        TextView groupName;
    }


}
