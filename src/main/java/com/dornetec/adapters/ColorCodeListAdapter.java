/*
 * Shows a row of colour swatches for picking a group colour and writes the choice into static
 * fields of CreateAskQuestionGroupActivity. Three parallel lists share each position: colour codes
 * for the swatch and button tint, IDs that identify the selection, and faded colours for the
 * swatch background. The item count comes from the colour code list alone. Tapping a swatch
 * records its ID and colour, resets that activity's selected questions and tints its ask button.
 * It then redraws every swatch so that only the one whose ID matches selectedColorID shows its
 * shadow.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppLogs;
import com.dornetec.views.CreateAskQuestionGroupActivity;

import java.util.ArrayList;

public class ColorCodeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    Context ctx;
    /**
     * These are parallel lists read at the same index, so colorIDList and fadeColorList must be at
     * least as long as colorCodeList.
     */
    ArrayList<String> colorCodeList, colorIDList, fadeColorList;

    private static class EdgeViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout main_layout;
        ImageView circle_img, bg_img, shadow_img;

        public EdgeViewHolder(View itemView) {
            super(itemView);

            main_layout = (RelativeLayout) itemView.findViewById(R.id.main_layout);
            circle_img = (ImageView) itemView.findViewById(R.id.circle_img);
            bg_img = (ImageView) itemView.findViewById(R.id.bg_img);
            shadow_img = (ImageView) itemView.findViewById(R.id.shadow_img);
        }
    }

    public ColorCodeListAdapter(Context context, ArrayList<String> colorCodeList, ArrayList<String> colorIDList, ArrayList<String> fadeColorList) {
        this.ctx = context;
        this.colorCodeList = colorCodeList;
        this.colorIDList = colorIDList;
        this.fadeColorList = fadeColorList;

        mLayoutInflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getItemCount() {

        return colorCodeList.size();
    }

    /**
     * Returning the position makes each position its own view type, so a holder is only rebound to
     * the position it was created for.
     */
    public int getItemViewType(int position) {

        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.color_code_layout, parent, false);
        return new EdgeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        try {
            final EdgeViewHolder holder = (EdgeViewHolder) viewHolder;

            // The position is kept in the tag and read back in the click handler.
            holder.main_layout.setTag(position);

            holder.main_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The tag was set from an int, so its string form parses back to the same
                        // position.
                        Integer pos = Integer.parseInt(view.getTag().toString());

                        CreateAskQuestionGroupActivity.selectedColorID = colorIDList.get(pos);
                        CreateAskQuestionGroupActivity.selectedColor = colorCodeList.get(pos);

                        try {
                            // The question selection is replaced and the activity's list refreshed
                            // only when it is non-empty. The inner catch keeps a failure here from
                            // stopping the colour change.
                            if (CreateAskQuestionGroupActivity.selectedQuestionList.size() != 0) {
                                CreateAskQuestionGroupActivity.selectedQuestionList = new ArrayList<>();
                                CreateAskQuestionGroupActivity.unAnsweredQuestionListAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Color.parseColor throws IllegalArgumentException for a code it cannot
                        // parse, and the outer catch logs it.
                        ViewCompat.setBackgroundTintList(CreateAskQuestionGroupActivity.group_ask_btn, ColorStateList.valueOf(Color.parseColor(CreateAskQuestionGroupActivity.selectedColor)));
                        CreateAskQuestionGroupActivity.group_ask_btn.setTextColor(Color.parseColor("#ffffff"));
                        CreateAskQuestionGroupActivity.group_ask_btn.setText("Group Ask");

                        // Redraws every swatch, so the previous choice loses its shadow and the
                        // new one gains it.
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        AppLogs.setLogException("ResultFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });

            // The swatch is tinted with the full colour and its background with the faded colour
            // at the same index.
            holder.circle_img.setColorFilter(Color.parseColor(colorCodeList.get(position)));
            holder.bg_img.setColorFilter(Color.parseColor(fadeColorList.get(position)));

            // equalsIgnoreCase returns false when selectedColorID is null, so with no selection
            // every swatch shows its faded background.
            if (colorIDList.get(position).equalsIgnoreCase(CreateAskQuestionGroupActivity.selectedColorID)) {
                holder.bg_img.setVisibility(View.GONE);
                holder.shadow_img.setVisibility(View.VISIBLE);
            } else {
                holder.bg_img.setVisibility(View.VISIBLE);
                holder.shadow_img.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogs.setLogException("HolidayListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
}
