/*
 * Binds one group's answered questions into a RecyclerView. Each row shows the user name, the
 * question, a circle tinted with the colour string given to the constructor, and either a
 * Glide-loaded circular photo or the user's initials. The holder finds its child views once in its
 * constructor, and onBindViewHolder only fills them. Binding errors are passed to AppLogs together
 * with the line number of the first stack frame. Rows get no click handlers.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.gettersetter.UnAnsweredQuestionGetterSetter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class AnsweredQuestionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<UnAnsweredQuestionGetterSetter> unAnsweredQuestionGetterSetterArrayList;
    private LayoutInflater mLayoutInflater;
    Context ctx;
    String selectedColor;

    /**
     * selectedColor must be a string that Color.parseColor accepts, since it is parsed again on
     * every bind.
     */
    public AnsweredQuestionListAdapter(Context ctx, ArrayList<UnAnsweredQuestionGetterSetter> unAnsweredQuestionGetterSetterArrayList, String selectedColor) {
        this.ctx = ctx;
        this.unAnsweredQuestionGetterSetterArrayList = unAnsweredQuestionGetterSetterArrayList;
        mLayoutInflater = LayoutInflater.from(ctx);
        this.selectedColor = selectedColor;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.unanswered_question_list_item_layout, parent, false);
        return new EdgeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder Vholder, int position) {
        try {
            final EdgeViewHolder holder = (EdgeViewHolder) Vholder;
            holder.name_txt.setText(unAnsweredQuestionGetterSetterArrayList.get(position).getUserName());
            holder.question_txt.setText(unAnsweredQuestionGetterSetterArrayList.get(position).getQuestion());
            // If the colour cannot be parsed, the exception skips the rest of this bind, so the
            // avatar and initials are left as they were.
            holder.circle_img.setColorFilter(Color.parseColor(selectedColor));
            // A non-empty URL is loaded circle-cropped with full disk caching; an empty or null
            // one falls through to the initials.
            if (unAnsweredQuestionGetterSetterArrayList.get(position).getUserImage() != null && !unAnsweredQuestionGetterSetterArrayList.get(position).getUserImage().equalsIgnoreCase("")) {
                Glide.with(AppController.getContext()).load(unAnsweredQuestionGetterSetterArrayList.get(position).getUserImage()).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.user_img);
            } else {
                holder.user_img.setVisibility(View.GONE);
                holder.name_text_img.setVisibility(View.VISIBLE);
                // Two or more words give two upper-cased initials ("ann lee" gives "AL"); a single
                // word gives its first character unchanged.
                if (unAnsweredQuestionGetterSetterArrayList.get(position).getUserName().trim().contains(" ")) {
                    String userName = unAnsweredQuestionGetterSetterArrayList.get(position).getUserName();
                    String[] nameParts = userName.split("\\s+");
                    holder.name_text_img.setText(String.valueOf(nameParts[0].toUpperCase().charAt(0)) + String.valueOf(nameParts[1].toUpperCase().charAt(0)));
                } else {
                    holder.name_text_img.setText(String.valueOf(unAnsweredQuestionGetterSetterArrayList.get(position).getUserName().charAt(0)));
                }
            }
        } catch (Exception e) {
            // Logs the line number of the top stack frame along with the exception, so failures
            // are recorded rather than crashing the list.
            AppLogs.setLogException("HolidayListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the position it was
        // created for.
        return position;
    }


    @Override
    public int getItemCount() {
        return unAnsweredQuestionGetterSetterArrayList.size();
    }

    RequestOptions options = new RequestOptions();

    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        ImageView user_img, circle_img;
        TextView name_text_img, question_txt, time_txt, name_txt;

        /**
         * Looks up every child view once per holder, so binding does no findViewById calls.
         */
        public EdgeViewHolder(View itemView) {
            super(itemView);
            user_img = (ImageView) itemView.findViewById(R.id.user_img);
            circle_img = (ImageView) itemView.findViewById(R.id.circle_img);
            name_text_img = (TextView) itemView.findViewById(R.id.name_text_img);
            question_txt = (TextView) itemView.findViewById(R.id.question_txt);
            time_txt = (TextView) itemView.findViewById(R.id.time_txt);
            name_txt = (TextView) itemView.findViewById(R.id.name_txt);
        }
    }


}
