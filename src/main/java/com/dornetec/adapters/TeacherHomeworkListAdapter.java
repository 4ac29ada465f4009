/*
 * Lists a teacher's homework under sticky date headers, with rows grouped by start date through
 * StickyListHeadersAdapter. getHeaderView shows the formatted start date, and getHeaderId decides
 * which consecutive rows share that header. Row data lives in parallel public lists indexed by
 * position, and homeworkIDValue sets the count. Each position is its own view type, so a recycled
 * row handed back belongs to the same position, and getView fills a row only when it inflates it.
 * Tapping a row opens HomeworkDetailsActivity with all of that row's fields, and tapping its seen
 * count opens HomeworkSeenListActivity.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.views.HomeworkDetailsActivity;
import com.dornetec.views.HomeworkSeenListActivity;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Adapter For displaying the Homework For the teacher module
 */
public class TeacherHomeworkListAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    /**
     * Used for the tint color lookup and for starting both detail screens.
     */
    Context ctx;
    /**
     * Parallel lists: index i of each describes homework row i. They are public, so outside code
     * can change them directly.
     */
    public ArrayList<String> homeworkTitleList;
    public ArrayList<String> homeworkDescriptionList;
    public ArrayList<String> homeworkDueDateList;
    public ArrayList<String> homeworkSubjectNameList;
    public ArrayList<String> homeworkClassNameList;
    public ArrayList<String> homeworkSectionNameList;
    public ArrayList<String> homeworkIDValue;
    public ArrayList<String> classIDValue;
    public ArrayList<String> sectionIDValue;
    public ArrayList<String> homeworkStartDateValue;
    /**
     * Per-row attachment flag; "1" shows the attachment icon and any other value hides it.
     */
    public ArrayList<String> teacherHomeworkAttachmentArrayList;
    public ArrayList<String> teacherHomeworkSeenCountArrayList;
    /**
     * confirmationID and subjectID are not shown in the row; they are only forwarded as extras to
     * the details screen.
     */
    public ArrayList<String> confirmationID;
    public ArrayList<String> subjectID;
    /**
     * Created once in the constructor and shared by header and row inflation.
     */
    protected LayoutInflater inflater;


    public TeacherHomeworkListAdapter(Context ctx,
                                      ArrayList<String> homeworkTitleList,
                                      ArrayList<String> homeworkDescriptionList,
                                      ArrayList<String> homeworkDueDateList,
                                      ArrayList<String> homeworkSubjectNameList,
                                      ArrayList<String> homeworkClassNameList,
                                      ArrayList<String> homeworkSectionNameList,
                                      ArrayList<String> homeworkIDValue,
                                      ArrayList<String> classIDValue,
                                      ArrayList<String> sectionIDValue,
                                      ArrayList<String> homeworkStartDateValue,
                                      ArrayList<String> confirmationID,
                                      ArrayList<String> subjectID,
                                      ArrayList<String> teacherHomeworkAttachmentArrayList,
                                      ArrayList<String> teacherHomeworkSeenCountArrayList) {
        this.ctx = ctx;
        this.homeworkTitleList = homeworkTitleList;
        this.homeworkDescriptionList = homeworkDescriptionList;
        this.homeworkDueDateList = homeworkDueDateList;
        this.homeworkSubjectNameList = homeworkSubjectNameList;
        this.homeworkClassNameList = homeworkClassNameList;
        this.homeworkSectionNameList = homeworkSectionNameList;
        this.homeworkIDValue = homeworkIDValue;
        this.classIDValue = classIDValue;
        this.sectionIDValue = sectionIDValue;
        this.homeworkStartDateValue = homeworkStartDateValue;
        this.teacherHomeworkAttachmentArrayList = teacherHomeworkAttachmentArrayList;
        this.teacherHomeworkSeenCountArrayList = teacherHomeworkSeenCountArrayList;
        this.confirmationID = confirmationID;
        this.subjectID = subjectID;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        DividerViewHolder holder;
        // A header view gets its holder once, when inflated, and stores it in its tag. A recycled
        // header reads the holder back instead of searching the view tree again.
        if (convertView == null) {
            holder = new DividerViewHolder();
            convertView = inflater.inflate(R.layout.header, parent, false);
            holder.groupName = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (DividerViewHolder) convertView.getTag();
        }

        // The header text is the start date reformatted, e.g. "2024-03-07" is requested as "07 Mar
        // 2024".
        String headerText = CommonUtilities.formateDateFromstring("yyyy-MM-dd","dd MMM yyyy",homeworkStartDateValue.get(position));
        holder.groupName.setText(headerText);

        return convertView;
    }

    /**
     * Rows sharing a header id share one sticky header. The id is the whole start date read as a
     * number, e.g. "2024-03-07" gives 20240307, so only rows with the same date get the same id,
     * and the list must already be ordered so equal ids sit next to each other.
     */
    @Override
    public long getHeaderId(int position) {
        String[] parts = homeworkStartDateValue.get(position).split("-");
        // Throws if the start date has fewer than three "-" separated parts or a non-numeric part.
        return Long.parseLong(parts[0] + parts[1] + parts[2]);
    }

    @Override
    public int getCount() {
        // The count comes from homeworkIDValue, and every other list is read at the same
        // positions.
        return homeworkIDValue.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the homework data.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Gives every position its own view type, so the list hands a recycled view back only to
        // the same position.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Matches getCount, giving one view type per row.
        return homeworkIDValue.size();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder viewHolder;

        // if there is no view (fresh load) inflate the view and
        // build the ViewHolder.
        if (view == null) {
            // All binding happens inside this branch, once per inflated row. It relies on a row
            // view being reused only for its own position.
            view = inflater.inflate(R.layout.teacher_homework_list_item_layout, parent, false);
            viewHolder = new ViewHolder();

            // The typeface is created once per inflated row from the font named in a string
            // resource.
            Typeface type = Typeface.createFromAsset(AppController.getContext().getAssets(),
                    AppController.getContext().getString(R.string.light_font));

            viewHolder.homework_due_date = (TextView) view.findViewById(R.id.homework_due_date);
            viewHolder.teacher_name = (TextView) view.findViewById(R.id.teacher_name);
            viewHolder.homework_title = (TextView) view.findViewById(R.id.homework_title);
            viewHolder.description = (TextView) view.findViewById(R.id.description);
            viewHolder.subject_name = (TextView) view.findViewById(R.id.subject_name);
            viewHolder.attachment_img = (ImageView) view.findViewById(R.id.attachment_img);
            viewHolder.student_class_homework_list_item_layout = (LinearLayout) view.findViewById(R.id.student_class_homework_list_item_layout);
            viewHolder.eye_icon_img = (ImageView) view.findViewById(R.id.eye_icon_img);
            viewHolder.eye_icon_img.setColorFilter(ContextCompat.getColor(ctx, R.color.delete_img_background_color), PorterDuff.Mode.SRC_IN);
            viewHolder.seen_count_txt = (TextView) view.findViewById(R.id.seen_count_txt);
            viewHolder.seen_count_layout = (LinearLayout) view.findViewById(R.id.seen_count_layout);
            // The listener captures the position at inflation, which stays correct because the row
            // view is never reused for another position.
            viewHolder.seen_count_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent seenlistactivityIntent = new Intent(ctx, HomeworkSeenListActivity.class);

                        // The seen-list screen receives only the homework id under the
                        // "homeworkID" key.
                        seenlistactivityIntent.putExtra("homeworkID", homeworkIDValue.get(position));

                        // NEW_TASK allows starting the activity from a context that may not be an
                        // Activity.
                        seenlistactivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ctx.startActivity(seenlistactivityIntent);

                    } catch (Exception e) {
                        // A failure is only printed, so the tap does nothing visible.
                        e.printStackTrace();
                    }

                }
            });

            // A tap anywhere on the row body opens the full homework details.
            viewHolder.student_class_homework_list_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent homeworkDetailsActivityIntent = new Intent(ctx, HomeworkDetailsActivity.class);

                        // Each field is passed raw under its own key, without the "amp;" stripping
                        // used for display.
                        homeworkDetailsActivityIntent.putExtra("title", homeworkTitleList.get(position));
                        homeworkDetailsActivityIntent.putExtra("description", homeworkDescriptionList.get(position));
                        homeworkDetailsActivityIntent.putExtra("dueDate", homeworkDueDateList.get(position));
                        homeworkDetailsActivityIntent.putExtra("startDate", homeworkStartDateValue.get(position));
                        homeworkDetailsActivityIntent.putExtra("homeworkID", homeworkIDValue.get(position));
                        homeworkDetailsActivityIntent.putExtra("confirmationID", confirmationID.get(position));
                        homeworkDetailsActivityIntent.putExtra("classID", classIDValue.get(position));
                        homeworkDetailsActivityIntent.putExtra("className", homeworkClassNameList.get(position));
                        homeworkDetailsActivityIntent.putExtra("sectionID", sectionIDValue.get(position));
                        homeworkDetailsActivityIntent.putExtra("sectionName", homeworkSectionNameList.get(position));
                        homeworkDetailsActivityIntent.putExtra("subjectID", subjectID.get(position));
                        homeworkDetailsActivityIntent.putExtra("subjectName", homeworkSubjectNameList.get(position));
                        // The same NEW_TASK flag is used here as for the seen-list intent.
                        homeworkDetailsActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ctx.startActivity(homeworkDetailsActivityIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            viewHolder.homework_due_date.setTypeface(type);
            viewHolder.teacher_name.setTypeface(type);
            viewHolder.description.setTypeface(type);
            viewHolder.subject_name.setTypeface(type);
            // The teacher_name view is reused to show "class(section)" and is forced visible for
            // this adapter.
            viewHolder.teacher_name.setVisibility(View.VISIBLE);
            // Removing "amp;" turns an escaped "&amp;" into "&" for the subject, due date and
            // title.
            viewHolder.subject_name.setText(homeworkSubjectNameList.get(position).replaceAll("amp;", ""));
            viewHolder.homework_due_date.setText(homeworkDueDateList.get(position).replaceAll("amp;", ""));
            viewHolder.homework_title.setText(homeworkTitleList.get(position).replaceAll("amp;", ""));

            // An empty description shows the fixed placeholder text; any other text is shown with
            // "amp;" removed.
            if (homeworkDescriptionList.get(position).equalsIgnoreCase("")) {
                viewHolder.description.setText("No description");
            } else {
                viewHolder.description.setText(homeworkDescriptionList.get(position).replaceAll("amp;", ""));

            }
            viewHolder.teacher_name.setText(homeworkClassNameList.get(position).replaceAll("amp;", "") + "(" + homeworkSectionNameList.get(position).replaceAll("amp;", "") + ")");

            // The check ignores case, but only the exact text "1" shows the icon. GONE also
            // removes the icon's space from the layout.
            if (teacherHomeworkAttachmentArrayList.get(position).equalsIgnoreCase("1")) {
                viewHolder.attachment_img.setVisibility(View.VISIBLE);

            } else {
                viewHolder.attachment_img.setVisibility(View.GONE);

            }

            // Shows the seen count with a suffix, e.g. "12" becomes "12 student(s)".
            viewHolder.seen_count_txt.setText(teacherHomeworkSeenCountArrayList.get(position) + " student(s)");
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        return view;
    }

    /**
     * Holds the views found in a row so they can be bound without repeated lookups.
     */
    private class ViewHolder {
        ImageView attachment_img;
        ImageView teacher_img;
        ImageView eye_icon_img;
        TextView homework_due_date;
        TextView teacher_name;
        TextView homework_title;
        TextView description;
        TextView subject_name;
        TextView seen_count_txt;
        LinearLayout student_class_homework_list_item_layout;
        LinearLayout seen_count_layout;
    }

    /**
     * Header holder; groupName is the single text view showing the date.
     */
    public static class DividerViewHolder {
        TextView groupName;
    }
}
