/*
 * Binds a list of question rows to a RecyclerView with the asker's name, the question and a
 * circular photo or initials. Tapping a row's circle toggles that question's ID in the static
 * selection set on UnAnsweredGroupEditActivity. Selecting it also adds a copy at the head of the
 * activity's answered list and removes the entry at the tapped index from its unanswered list.
 * Deselecting only drops the ID. Each tap ends with the activity's refreshAdapter, and binding
 * reads the same selection set to tint the circle.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.gettersetter.UnAnsweredQuestionGetterSetter;
import com.dornetec.views.UnAnsweredGroupEditActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class GroupUnAnsweredQuestionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    RequestOptions options = new RequestOptions();
    Context ctx;
    /**
     * Rows shown by this adapter. Binding and the tap handler both index it by adapter position,
     * so its size must match getItemCount.
     */
    ArrayList<UnAnsweredQuestionGetterSetter> unAnsweredQuestionGetterSetterArrayList;
    private LayoutInflater mLayoutInflater;

    public GroupUnAnsweredQuestionListAdapter(Context ctx, ArrayList<UnAnsweredQuestionGetterSetter> unAnsweredQuestionGetterSetterArrayList) {
        this.ctx = ctx;
        this.unAnsweredQuestionGetterSetterArrayList = unAnsweredQuestionGetterSetterArrayList;
        mLayoutInflater = LayoutInflater.from(ctx);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {

            EdgeViewHolder edgeViewHolder = ((EdgeViewHolder) holder);

            // Stores the row position on the circle so the listener set on this bind can tell
            // which row was tapped. The tag reflects the most recent bind of this holder.
            edgeViewHolder.circle_img.setTag(position);
            edgeViewHolder.circle_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Parses the tag back to an int index; a tag of 5 is read as "5" and
                        // becomes 5.
                        int pos = Integer.parseInt(v.getTag().toString());


                        if (UnAnsweredGroupEditActivity.selectedQuestionList.contains(unAnsweredQuestionGetterSetterArrayList.get(pos).getQuestionID())) {
                            // Deselecting here only removes the ID from the selection; the row
                            // stays where it is.
                            UnAnsweredGroupEditActivity.selectedQuestionList.remove(unAnsweredQuestionGetterSetterArrayList.get(pos).getQuestionID());
                        } else {
                            // Selecting moves the question to the answered list
                            UnAnsweredGroupEditActivity.selectedQuestionList.add(unAnsweredQuestionGetterSetterArrayList.get(pos).getQuestionID());

                            // The copy takes the tapped row's ID, question, image, name and time,
                            // with empty strings for the last two fields. Index 0 places it first
                            // in the answered list.
                            UnAnsweredGroupEditActivity.answeredQuestionList.add(0, new UnAnsweredQuestionGetterSetter(unAnsweredQuestionGetterSetterArrayList.get(pos).getQuestionID(),
                                    unAnsweredQuestionGetterSetterArrayList.get(pos).getQuestion(), unAnsweredQuestionGetterSetterArrayList.get(pos).getUserImage(),
                                    unAnsweredQuestionGetterSetterArrayList.get(pos).getUserName(), unAnsweredQuestionGetterSetterArrayList.get(pos).getTime(),
                                    "", ""));

                            // Removes the entry at the tapped index, which assumes the activity's
                            // unanswered list holds this row at the same index as this adapter's
                            // list.
                            UnAnsweredGroupEditActivity.unansweredQuestionList.remove(pos);
                        }
                        // Called on both branches so tints and moved rows are redrawn.
                        UnAnsweredGroupEditActivity.refreshAdapter();
                    } catch (Exception e) {
                        // Any exception during the tap is logged and dropped, and steps already
                        // done are not undone.
                        AppLogs.setLogException("ResultFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }


                }
            });

            edgeViewHolder.name_txt.setText(unAnsweredQuestionGetterSetterArrayList.get(position).getUserName());
            edgeViewHolder.question_txt.setText(unAnsweredQuestionGetterSetterArrayList.get(position).getQuestion());

            // The tint is chosen by question ID, so it stays with the question when positions
            // change. Clearing the filter in the else branch removes a tint from an earlier bind.
            if (UnAnsweredGroupEditActivity.selectedQuestionList.contains(unAnsweredQuestionGetterSetterArrayList.get(position).getQuestionID())) {
                edgeViewHolder.circle_img.setColorFilter(Color.parseColor(UnAnsweredGroupEditActivity.selectedColor));

            } else
                edgeViewHolder.circle_img.clearColorFilter();


            // A null or empty image string shows the initials instead. Here the views are made
            // visible before Glide starts the circle-cropped, disk-cached load through the
            // application context.
            if (unAnsweredQuestionGetterSetterArrayList.get(position).getUserImage() != null && !unAnsweredQuestionGetterSetterArrayList.get(position).getUserImage().equalsIgnoreCase("")) {
                edgeViewHolder.user_img.setVisibility(View.VISIBLE);
                edgeViewHolder.name_text_img.setVisibility(View.GONE);
                Glide.with(AppController.getContext()).load(unAnsweredQuestionGetterSetterArrayList.get(position).getUserImage()).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(edgeViewHolder.user_img);
            } else {
                // No image: show the user's initials instead
                edgeViewHolder.user_img.setVisibility(View.GONE);
                edgeViewHolder.name_text_img.setVisibility(View.VISIBLE);

                // Two-part names yield two upper-case initials, e.g. "ab cd" gives "AC". One-word
                // names yield only their first character in its original case.
                if (unAnsweredQuestionGetterSetterArrayList.get(position).getUserName().trim().contains(" ")) {
                    String name = unAnsweredQuestionGetterSetterArrayList.get(position).getUserName();
                    String[] contractNames = name.split("\\s+");

                    edgeViewHolder.name_text_img.setText(String.valueOf(contractNames[0].toUpperCase().charAt(0)) + String.valueOf(contractNames[1].toUpperCase().charAt(0)));

                } else
                    edgeViewHolder.name_text_img.setText(String.valueOf(unAnsweredQuestionGetterSetterArrayList.get(position).getUserName().charAt(0)));
            }
        } catch (Exception e) {
            // Bind errors are logged, and the row keeps whatever was set before the failure.
            AppLogs.setLogException("HolidayListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public int getItemCount() {
        return unAnsweredQuestionGetterSetterArrayList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Supplies the parent for layout parameters without attaching, since the RecyclerView
        // attaches the row itself.
        View view = mLayoutInflater.inflate(R.layout.unanswered_question_list_item_layout, parent, false);

        return new EdgeViewHolder(view);
    }


    // Each row gets its own view type, so holders are not shared between rows
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Caches the row's child views so binding does not search the layout again.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {

        ImageView user_img, circle_img;
        TextView name_text_img, question_txt, time_txt, name_txt;

        public EdgeViewHolder(View itemView) {
            super(itemView);

            user_img = itemView.findViewById(R.id.user_img);
            circle_img = itemView.findViewById(R.id.circle_img);
            name_text_img = itemView.findViewById(R.id.name_text_img);
            question_txt = itemView.findViewById(R.id.question_txt);
            time_txt = itemView.findViewById(R.id.time_txt);
            name_txt = itemView.findViewById(R.id.name_txt);
        }
    }
}
