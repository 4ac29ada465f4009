/*
 * Binds a list of policy entries to rows in a RecyclerView and opens a details screen for them.
 * Each row shows the entry's type, description and reformatted date, and a type badge tinted with
 * the entry's own colour code. Tapping a row reads the row's position back from its view tag and
 * copies that entry's fields into the Intent extras for the details activity. While binding, a row
 * whose id matches the static policyID held by the list activity also starts that details activity
 * at once, with the same extras. Failures during binding are caught and logged, so a bad row never
 * ends the list.
 */
package com.dornetec.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.gettersetter.PolicyCenterGetterSetter;
import com.dornetec.views.PolicyCenterDetailsActivity;
import com.dornetec.views.PolicyCenterListActivity;

import java.util.ArrayList;

public class PolicyCenterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Kept as the caller's list. Click handlers look entries up in it by index when the tap
     * happens, not when the row is bound.
     */
    ArrayList<PolicyCenterGetterSetter> policyCenterGetterSetterArrayList;

    public PolicyCenterListAdapter(Context context, ArrayList<PolicyCenterGetterSetter> policyCenterGetterSetterArrayList) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.policyCenterGetterSetterArrayList=policyCenterGetterSetterArrayList;
    }


    @Override
    public int getItemCount() {
        // The row count follows the list's size at each call, so the list must not be null.
        return policyCenterGetterSetterArrayList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves it to RecyclerView to add the row to the
        // parent.
        final View view = mLayoutInflater.inflate(R.layout.policy_center_list_item_layout, parent, false);
        return new EdgeViewHolder(view);
    }


    /**
     * Stops lint from warning about API-level checks for calls made in this method.
     */
    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        try {

            // The cast holds because onCreateViewHolder only ever creates EdgeViewHolder.
            final EdgeViewHolder edgeViewHolder = (EdgeViewHolder) holder;
            final PolicyCenterGetterSetter policyCenterGetterSetter=policyCenterGetterSetterArrayList.get(position);

            try {
                Drawable background = edgeViewHolder.type_layout.getBackground();
                // Wrapping through DrawableCompat lets the tint apply to the badge background on
                // older platform versions too.
                Drawable wrapped = DrawableCompat.wrap(background);

                // Color.parseColor accepts forms such as "#RRGGBB". A value it cannot parse
                // throws, the inner catch logs it, and the texts, tag and click listener for this
                // row are then left unbound.
                DrawableCompat.setTint(wrapped, Color.parseColor(policyCenterGetterSetter.getColorcode()));
                edgeViewHolder.type_layout.setBackground(wrapped);

                edgeViewHolder.description_txt.setText(policyCenterGetterSetter.getDescription());
                edgeViewHolder.policy_type_txt.setText(policyCenterGetterSetter.getType());
                // Passes the pattern the stored date should arrive in and the pattern to show.
                // With these patterns a time of 14:30 would read 02:30 PM.
                edgeViewHolder.date_time_txt.setText(CommonUtilities.formateDateFromstring("dd-MM-yyyy HH:mm", "dd MMM yyyy hh:mm aa", policyCenterGetterSetter.getDate()));

                // The position is stored as a String so the shared click listener knows which
                // entry this row stands for.
                edgeViewHolder.main_layout.setTag(String.valueOf(position));

                edgeViewHolder.main_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try{

                            // Parses the tag written during binding. If the list has changed size
                            // since then, the get calls below may throw, and the catch prints the
                            // stack trace.
                            final int adapterPosition = Integer.parseInt(v.getTag().toString());



                            Intent intent=new Intent(mContext, PolicyCenterDetailsActivity.class);
                            intent.putExtra("id", policyCenterGetterSetterArrayList.get(adapterPosition).getId());
                            intent.putExtra("title",policyCenterGetterSetterArrayList.get(adapterPosition).getTitle());
                            intent.putExtra("description",policyCenterGetterSetterArrayList.get(adapterPosition).getDescription());
                            intent.putExtra("type",policyCenterGetterSetterArrayList.get(adapterPosition).getType());
                            intent.putExtra("color",policyCenterGetterSetterArrayList.get(adapterPosition).getColorcode());
                            intent.putExtra("attachmentURL",policyCenterGetterSetterArrayList.get(adapterPosition).getAttachmentURL());
                            intent.putExtra("redirectionURL",policyCenterGetterSetterArrayList.get(adapterPosition).getRedirectionURL());
                            // FLAG_ACTIVITY_NEW_TASK is needed when mContext is not an Activity,
                            // such as an application context.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

                // Opens the details screen directly for the policy requested by the list screen
                if(PolicyCenterListActivity.policyID.equalsIgnoreCase(policyCenterGetterSetterArrayList.get(position).getId()))
                {
                    // Puts the same seven extras, under the same keys, as the click handler, so
                    // the details screen gets identical input whichever way it is opened. This
                    // runs on every bind of the matching row, including rebinds.
                    Intent intent=new Intent(mContext, PolicyCenterDetailsActivity.class);
                    intent.putExtra("id", policyCenterGetterSetterArrayList.get(position).getId());
                    intent.putExtra("title",policyCenterGetterSetterArrayList.get(position).getTitle());
                    intent.putExtra("description",policyCenterGetterSetterArrayList.get(position).getDescription());
                    intent.putExtra("type",policyCenterGetterSetterArrayList.get(position).getType());
                    intent.putExtra("color",policyCenterGetterSetterArrayList.get(position).getColorcode());
                    intent.putExtra("attachmentURL",policyCenterGetterSetterArrayList.get(position).getAttachmentURL());
                    intent.putExtra("redirectionURL",policyCenterGetterSetterArrayList.get(position).getRedirectionURL());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
            catch (Exception e){
                // Logs the line number taken from the top frame of the exception's stack trace.
                AppLogs.setLogException("NoticeSeenUserListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

            }

        }
        catch (Exception e)
        {
            AppLogs.setLogException("NoticeSeenUserListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

        }
    }




    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type. RecyclerView then reuses a
        // holder only for the same position, and onCreateViewHolder ignores viewType.
        return position;
    }

    /**
     * Views are looked up once per holder. Only date_time_txt, description_txt, policy_type_txt,
     * type_layout and main_layout are used in binding.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        ImageView teacher_img;
        TextView see_more_txt,date_time_txt,description_txt,policy_type_txt;
        LinearLayout type_layout;
        RelativeLayout main_layout;

       public EdgeViewHolder(View itemView) {
            super(itemView);

            teacher_img = (ImageView) itemView.findViewById(R.id.teacher_img);
            see_more_txt=itemView.findViewById(R.id.see_more_txt);
            date_time_txt=itemView.findViewById(R.id.date_time_txt);
            description_txt=itemView.findViewById(R.id.description_txt);
            policy_type_txt=itemView.findViewById(R.id.policy_type_txt);
            type_layout=itemView.findViewById(R.id.type_layout);
            main_layout=itemView.findViewById(R.id.main_layout);
       }
   }

}
