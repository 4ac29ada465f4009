/*
 * Binds a list of question rows to a RecyclerView, showing each asker's name, the question text,
 * and either a circular photo or initials. Tapping a row's circle toggles that question's ID in
 * the selection set kept as static state on UnAnsweredGroupEditActivity. If the question was
 * already selected, the tap deselects it, puts a copy at the head of the activity's unanswered
 * list and removes the entry at the tapped index from its answered list. Each tap ends with the
 * activity's refreshAdapter. The same selection set decides each circle's tint during binding.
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

public class GroupAnsweredQuestionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    RequestOptions options = new RequestOptions();
    Context ctx;
    /**
     * Rows shown by this adapter. Binding and the tap handler both index it by adapter position,
     * so it has to match what getItemCount reports.
     */
    ArrayList<UnAnsweredQuestionGetterSetter> unAnsweredQuestionGetterSetterArrayList;
    private LayoutInflater mLayoutInflater;

    public GroupAnsweredQuestionListAdapter(Context ctx, ArrayList<UnAnsweredQuestionGetterSetter> unAnsweredQuestionGetterSetterArrayList) {
        this.ctx = ctx;
        this.unAnsweredQuestionGetterSetterArrayList = unAnsweredQuestionGetterSetterArrayList;
        mLayoutInflater = LayoutInflater.from(ctx);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {

            EdgeViewHolder edgeViewHolder = ((EdgeViewHolder) holder);

            // The row position is kept as the circle's tag so the listener can read back which row
            // was tapped. A new listener is set on each bind, so the tag holds the position from
            // this holder's latest bind.
            edgeViewHolder.circle_img.setTag(position);
            edgeViewHolder.circle_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Turns the tag back into an index: a tag of 3 is read as the string "3"
                        // and parsed to 3.
                        int pos = Integer.parseInt(v.getTag().toString());


                        // Deselecting moves the question back to the unanswered list
                        if (UnAnsweredGroupEditActivity.selectedQuestionList.contains(unAnsweredQuestionGetterSetterArrayList.get(pos).getQuestionID())) {
                            UnAnsweredGroupEditActivity.selectedQuestionList.remove(unAnsweredQuestionGetterSetterArrayList.get(pos).getQuestionID());

                            // The copy carries the tapped row's ID, question, image, name and
                            // time, with empty strings for the last two fields. Inserting it at
                            // index 0 puts it at the top of the unanswered list.
                            UnAnsweredGroupEditActivity.unansweredQuestionList.add(0, new UnAnsweredQuestionGetterSetter(unAnsweredQuestionGetterSetterArrayList.get(pos).getQuestionID(),
                                    unAnsweredQuestionGetterSetterArrayList.get(pos).getQuestion(), unAnsweredQuestionGetterSetterArrayList.get(pos).getUserImage(),
                                    unAnsweredQuestionGetterSetterArrayList.get(pos).getUserName(), unAnsweredQuestionGetterSetterArrayList.get(pos).getTime(),
                                    "", ""));

                            // Assumes the activity's answered list holds the tapped row at the
                            // same index as this adapter's list.
                            UnAnsweredGroupEditActivity.answeredQuestionList.remove(pos);
                        } else {
                            // Selecting an unselected question only records its ID; no row moves
                            // between lists.
                            UnAnsweredGroupEditActivity.selectedQuestionList.add(unAnsweredQuestionGetterSetterArrayList.get(pos).getQuestionID());


                        }
                        // Runs after either branch so the activity can redraw the tints and any
                        // row that moved.
                        UnAnsweredGroupEditActivity.refreshAdapter();
                    } catch (Exception e) {
                        // A failure during the tap is logged and swallowed, and changes made
                        // before the failing step stay in place.
                        AppLogs.setLogException("ResultFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }


                }
            });

            edgeViewHolder.name_txt.setText(unAnsweredQuestionGetterSetterArrayList.get(position).getUserName());
            edgeViewHolder.question_txt.setText(unAnsweredQuestionGetterSetterArrayList.get(position).getQuestion());

            // Selection is checked by question ID, not position, so the tint follows the question
            // even when rows shift. The else branch removes a tint left by an earlier bind of this
            // holder.
            if (UnAnsweredGroupEditActivity.selectedQuestionList.contains(unAnsweredQuestionGetterSetterArrayList.get(position).getQuestionID())) {
                edgeViewHolder.circle_img.setColorFilter(Color.parseColor(UnAnsweredGroupEditActivity.selectedColor));

            } else
                edgeViewHolder.circle_img.clearColorFilter();


            // A null or empty image string falls through to the initials view. Otherwise Glide
            // loads the image through the application context, crops it to a circle and caches it
            // on disk.
            if (unAnsweredQuestionGetterSetterArrayList.get(position).getUserImage() != null && !unAnsweredQuestionGetterSetterArrayList.get(position).getUserImage().equalsIgnoreCase("")) {
                Glide.with(AppController.getContext()).load(unAnsweredQuestionGetterSetterArrayList.get(position).getUserImage()).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(edgeViewHolder.user_img);
                edgeViewHolder.user_img.setVisibility(View.VISIBLE);
                edgeViewHolder.name_text_img.setVisibility(View.GONE);
            } else {
                // No image: show the user's initials instead
                edgeViewHolder.user_img.setVisibility(View.GONE);
                edgeViewHolder.name_text_img.setVisibility(View.VISIBLE);

                // A name with a space gives two upper-case initials, so "ab cd" becomes "AC". A
                // single-word name gives its first character as written, so "xy" shows "x".
                if (unAnsweredQuestionGetterSetterArrayList.get(position).getUserName().trim().contains(" ")) {
                    String name = unAnsweredQuestionGetterSetterArrayList.get(position).getUserName();
                    String[] contractNames = name.split("\\s+");

                    edgeViewHolder.name_text_img.setText(String.valueOf(contractNames[0].toUpperCase().charAt(0)) + String.valueOf(contractNames[1].toUpperCase().charAt(0)));

                } else
                    edgeViewHolder.name_text_img.setText(String.valueOf(unAnsweredQuestionGetterSetterArrayList.get(position).getUserName().charAt(0)));
            }
        } catch (Exception e) {
            // A bind error is logged, and the row keeps whatever was set before the error.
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

        // Passing the parent supplies layout parameters, while false leaves attaching the view to
        // the RecyclerView.
        View view = mLayoutInflater.inflate(R.layout.unanswered_question_list_item_layout, parent, false);

        return new EdgeViewHolder(view);
    }


    // Each row gets its own view type, so holders are not shared between rows
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated.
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
