/*
 * Shows one row per Mobile entry, with the entry's type as text and a one-letter badge that opens
 * a role-specific screen when tapped. Binding writes "T" for Teacher or "P" for Principal into the
 * badge, as both its text and its tag. The click listener reads the tag back to choose between
 * TeacherActivity and AdminActivity. The adapter holds the given list by reference and keeps the
 * context for inflation and navigation.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.Mobile;
import com.dornetec.views.AdminActivity;
import com.dornetec.views.TeacherActivity;

import java.util.ArrayList;
import java.util.List;

public class MobileAdapter extends RecyclerView.Adapter<MobileAdapter.ViewHolder> {

    /**
     * This initial empty list is always replaced by the list passed to the constructor.
     */
    private List<Mobile> mobiles = new ArrayList<>();

    private Context context;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView type_name;
        TextView user_type;

        public ViewHolder(View itemView) {
            super(itemView);
            user_type = itemView.findViewById(R.id.user_type);
            type_name = itemView.findViewById(R.id.type_name);
        }
    }


    public MobileAdapter(Context context,List<Mobile> mobiles){
        this.context=context;
        this.mobiles=mobiles;
    }

    @Override
    public MobileAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the root's layout_ attributes are not resolved
        // against the RecyclerView.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_child, null, false);
        MobileAdapter.ViewHolder viewHolder = new MobileAdapter.ViewHolder(view);
        viewHolder.user_type = view.findViewById(R.id.user_type);
        viewHolder.type_name = view.findViewById(R.id.type_name);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.type_name.setText(mobiles.get(position).type.replaceAll("amp;",""));

        final TextView  user_type = viewHolder.user_type;

        // The type is matched ignoring case; any other type leaves the badge's text and tag
        // untouched on this bind.
        if(mobiles.get(position).type.equalsIgnoreCase("Teacher")) {
            user_type.setText("T");
            user_type.setTag("T");
        } else if(mobiles.get(position).type.equalsIgnoreCase("Principal")) {
            user_type.setText("P");
            user_type.setTag("P");
        }

        user_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The tag decides the target screen. If no tag was set, getTag returns null,
                    // and the resulting exception is caught and logged.
                    if(view.getTag().toString().equalsIgnoreCase("T")) {
                        Intent mainIntent = new Intent(context, TeacherActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not
                        // an Activity.
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mainIntent);
                    } else if(view.getTag().toString().equalsIgnoreCase("P")) {
                        Intent mainIntent = new Intent(context, AdminActivity.class);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mainIntent);
                    }
                } catch (Exception e) {
                    AppLogs.setLogException("NoticeSeenUserListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mobiles.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {
            // Any exception thrown by the superclass while attaching is caught and logged instead
            // of being propagated.
            super.onAttachedToRecyclerView(recyclerView);
        }   catch (Exception e) {
            AppLogs.setLogException("NoticeSeenUserListAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
}
