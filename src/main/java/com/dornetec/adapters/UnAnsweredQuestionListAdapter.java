/*
 * Adapts a list of unanswered questions into RecyclerView rows showing the poster's name, the
 * question, a relative time and an avatar (a photo, or initials when there is no image URL).
 * Tapping a row adds or removes its question ID in the static selectedQuestionList held by
 * CreateAskQuestionGroupActivity, but only after that activity's static selectedColor has been
 * set. Each tap relabels the activity's group_ask_btn with the selection count and rebinds every
 * row. Each bind then tints the row's circle with the selected color if its ID is in the list.
 * Those static fields are read on every bind and tap, so the activity must set them up before this
 * adapter is shown.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.gettersetter.UnAnsweredQuestionGetterSetter;
import com.dornetec.views.CreateAskQuestionGroupActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class UnAnsweredQuestionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context ctx;
    ArrayList<UnAnsweredQuestionGetterSetter> unAnsweredQuestionGetterSetterArrayList;
    RequestOptions options = new RequestOptions();
    private LayoutInflater mLayoutInflater;

    public UnAnsweredQuestionListAdapter(Context ctx, ArrayList<UnAnsweredQuestionGetterSetter> unAnsweredQuestionGetterSetterArrayList) {
        this.ctx = ctx;
        this.unAnsweredQuestionGetterSetterArrayList = unAnsweredQuestionGetterSetterArrayList;
        // The inflater is built once from the context passed in and reused for every row created
        // in onCreateViewHolder.
        mLayoutInflater = LayoutInflater.from(this.ctx);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false gives the row the parent's layout params without attaching it;
        // RecyclerView attaches it itself.
        View itemView = mLayoutInflater.inflate(R.layout.unanswered_question_list_item_layout, parent, false);
        return new EdgeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {
            final EdgeViewHolder holderItem = (EdgeViewHolder) holder;

            // The bound position is stored as the view's tag, and the click handler reads the row
            // index back from that tag.
            holderItem.main_layout.setTag(position);
            holderItem.main_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Toggling is blocked until a color is chosen; with an empty selectedColor
                        // the tap only shows a toast.
                        if (!CreateAskQuestionGroupActivity.selectedColor.equalsIgnoreCase("")) {
                            Integer viewItemPosition = Integer.parseInt(view.getTag().toString());

                            // The tap toggles the ID: if the list holds [q1] and the q1 row is
                            // tapped, the list becomes [] and the button reads "Group Ask(0)";
                            // tapping again restores [q1] and "Group Ask(1)".
                            if (CreateAskQuestionGroupActivity.selectedQuestionList.contains(unAnsweredQuestionGetterSetterArrayList.get(viewItemPosition).getQuestionID())) {
                                CreateAskQuestionGroupActivity.selectedQuestionList.remove(unAnsweredQuestionGetterSetterArrayList.get(viewItemPosition).getQuestionID());
                            } else {
                                CreateAskQuestionGroupActivity.selectedQuestionList.add(unAnsweredQuestionGetterSetterArrayList.get(viewItemPosition).getQuestionID());
                            }
                            CreateAskQuestionGroupActivity.group_ask_btn.setText("Group Ask(" + CreateAskQuestionGroupActivity.selectedQuestionList.size() + ")");
                            // Every row is rebound so each circle's tint matches the new
                            // selection.
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(ctx, "Please select color first", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("ResultFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
            holderItem.name_txt.setText(unAnsweredQuestionGetterSetterArrayList.get(position).getUserName());
            holderItem.question_txt.setText(unAnsweredQuestionGetterSetterArrayList.get(position).getQuestion());

            // Selected rows get selectedColor parsed by Color.parseColor; other rows have the
            // filter cleared, so a recycled holder does not keep the tint from an earlier row.
            if (CreateAskQuestionGroupActivity.selectedQuestionList.contains(unAnsweredQuestionGetterSetterArrayList.get(position).getQuestionID())) {
                holderItem.circle_img.setColorFilter(Color.parseColor(CreateAskQuestionGroupActivity.selectedColor));
            } else {
                holderItem.circle_img.clearColorFilter();
            }

            // A photo is loaded only when the URL is non-null and non-empty; Glide crops it to a
            // circle and caches it on disk.
            if (unAnsweredQuestionGetterSetterArrayList.get(position).getUserImage() != null && !unAnsweredQuestionGetterSetterArrayList.get(position).getUserImage().equalsIgnoreCase("")) {
                Glide.with(AppController.getContext())
                        .load(unAnsweredQuestionGetterSetterArrayList.get(position).getUserImage())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(RequestOptions.circleCropTransform())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holderItem.user_img);
            } else {
                holderItem.user_img.setVisibility(View.GONE);
                holderItem.name_text_img.setVisibility(View.VISIBLE);
                // Initials come from the first letters of the first two whitespace-separated
                // words, upper-cased, so "jane doe" shows "JD"; a one-word name shows its first
                // character in its own case.
                if (unAnsweredQuestionGetterSetterArrayList.get(position).getUserName().trim().contains(" ")) {
                    String[] name = unAnsweredQuestionGetterSetterArrayList.get(position).getUserName().split("\\s+");
                    holderItem.name_text_img.setText(String.valueOf(name[0].toUpperCase().charAt(0)) + String.valueOf(name[1].toUpperCase().charAt(0)));
                } else {
                    holderItem.name_text_img.setText(String.valueOf(unAnsweredQuestionGetterSetterArrayList.get(position).getUserName().charAt(0)));
                }
            }
            // The stored time is parsed with the pattern "dd-MM-yyyy HH:mm:ss" and turned into
            // relative text by getTimeAgoFormat.
            holderItem.time_txt.setText(CommonUtilities.getTimeAgoFormat(unAnsweredQuestionGetterSetterArrayList.get(position).getTime(), "dd-MM-yyyy HH:mm:ss"));
        } catch (Exception e) {
            AppLogs.setLogException("HolidayListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is reported as its own view type; onCreateViewHolder ignores the type and
        // inflates the same layout for all.
        return position;
    }

    @Override
    public int getItemCount() {
        return unAnsweredQuestionGetterSetterArrayList.size();
    }

    /**
     * Holds the row's views, looked up once when the row is created, so binds need no further
     * findViewById calls.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        ImageView user_img, circle_img;
        TextView name_text_img, name_txt, question_txt, time_txt;
        LinearLayout main_layout;

        public EdgeViewHolder(View view) {
            super(view);
            user_img = (ImageView) view.findViewById(R.id.user_img);
            circle_img = (ImageView) view.findViewById(R.id.circle_img);
            name_text_img = (TextView) view.findViewById(R.id.name_text_img);
            question_txt = (TextView) view.findViewById(R.id.question_txt);
            time_txt = (TextView) view.findViewById(R.id.time_txt);
            name_txt = (TextView) view.findViewById(R.id.name_txt);
            main_layout = (LinearLayout) view.findViewById(R.id.main_layout);
        }
    }
}
