/*
 * Fills a RecyclerView of birthday students. Each row shows the student's name, a class line built
 * from class, optional stream and section, and either a circular photo loaded by Glide or text
 * initials. The WhatsApp icon and the phone icon carry the contact number as their view tag.
 * Tapping WhatsApp sends a fixed birthday greeting through CommonUtilities.openWhatsApp, and
 * tapping the phone opens the dialer through the activity held in
 * BirthdayListActivity.class_instance. Any failure while binding a row is logged through AppLogs,
 * and the row keeps whatever was set before the failure.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.gettersetter.InstituteBirthdayStudentListGetterSetter;
import com.dornetec.views.BirthdayListActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class StudentBirthdayListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context ctx;
    RequestOptions options = new RequestOptions();

    ArrayList<InstituteBirthdayStudentListGetterSetter> instituteBirthdayStudentListGetterSetterArrayList;
    private LayoutInflater mLayoutInflater;

    /**
     * Builds the inflater once from the given context, so onCreateViewHolder reuses it for every
     * row. The list is kept by reference, so its contents at bind time decide what is shown.
     */
    public StudentBirthdayListAdapter(Context context,ArrayList<InstituteBirthdayStudentListGetterSetter> instituteBirthdayStudentListGetterSetterArrayList) {
        ctx = context;
        this.instituteBirthdayStudentListGetterSetterArrayList = instituteBirthdayStudentListGetterSetterArrayList;
        mLayoutInflater = LayoutInflater.from(ctx);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        try {
            // The cast holds because onCreateViewHolder only creates EdgeViewHolder instances.
            EdgeViewHolder edgeViewHolder = (EdgeViewHolder) holder;
            final InstituteBirthdayStudentListGetterSetter instituteBirthdayStudentListGetterSetter = instituteBirthdayStudentListGetterSetterArrayList.get(position);

            edgeViewHolder.student_name_txt.setText(instituteBirthdayStudentListGetterSetter.getStudentName());

            // An empty stream name gives "Class (Section)". Otherwise the stream goes in between,
            // so class "X", stream "Science" and section "A" give "X - Science (A)".
            if(instituteBirthdayStudentListGetterSetter.getStreamName().equalsIgnoreCase("")){
                // Every "amp;" is removed, so text arriving as "A &amp; B" shows as "A & B".
                edgeViewHolder.class_name_txt.setText(instituteBirthdayStudentListGetterSetter.getClassName().replaceAll("amp;","")+" ("+instituteBirthdayStudentListGetterSetter.getSectionName().replaceAll("amp;","")+")");
            }else {
                edgeViewHolder.class_name_txt.setText(instituteBirthdayStudentListGetterSetter.getClassName().replaceAll("amp;","")+ " - "+instituteBirthdayStudentListGetterSetter.getStreamName().replaceAll("amp;","")+ " ("+instituteBirthdayStudentListGetterSetter.getSectionName().replaceAll("amp;","")+")");
            }

            // A null or empty picture URL skips Glide and shows the initials badge instead.
            if (instituteBirthdayStudentListGetterSetter.getStudentPic() != null && !instituteBirthdayStudentListGetterSetter.getStudentPic().equalsIgnoreCase("")) {
                // thumbnail(0.5f) shows a half-resolution version while the full image loads.
                // DiskCacheStrategy.ALL keeps both the source and the circle-cropped result on
                // disk.
                Glide.with(AppController.getContext())
                        .load(instituteBirthdayStudentListGetterSetter.getStudentPic())
                        .thumbnail(0.5f)
                        .apply(RequestOptions.circleCropTransform())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(edgeViewHolder.user_img_view);
            }else{
                edgeViewHolder.user_img_view.setVisibility(View.GONE);
                edgeViewHolder.name_text_img.setVisibility(View.VISIBLE);
                // A name containing a space shows the upper-cased first letters of its first two
                // words, so "ravi kumar" gives "RK". A single word shows its first character as
                // written, so "ravi" gives "r".
                if (instituteBirthdayStudentListGetterSetter.getStudentName().trim().contains(" ")){
                    String[] name=instituteBirthdayStudentListGetterSetter.getStudentName().split("\\s+");

                    edgeViewHolder.name_text_img.setText(String.valueOf(name[0].toUpperCase().charAt(0))+String.valueOf(name[1].toUpperCase().charAt(0)));
                }else {
                    edgeViewHolder.name_text_img.setText(String.valueOf(instituteBirthdayStudentListGetterSetter.getStudentName().charAt(0)));
                }
            }

            // The click listeners read the number back from the clicked view's tag.
            edgeViewHolder.whatsup_img.setTag(instituteBirthdayStudentListGetterSetter.getContactNumber());
            edgeViewHolder.phone_call_img.setTag(instituteBirthdayStudentListGetterSetter.getContactNumber());
            edgeViewHolder.whatsup_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // The message is "Dear <name>", then a newline, then the greeting. A
                        // failure here is only printed, and nothing is shown to the user.
                        CommonUtilities.openWhatsApp("Dear "+ instituteBirthdayStudentListGetterSetter.getStudentName()
                                +"\n"
                                +"Wish you a very Happy Birthday", v.getTag().toString());
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });

            edgeViewHolder.phone_call_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // ACTION_DIAL opens the dialer with the number filled in, so tag
                        // "9876543210" becomes "tel:9876543210". The user still presses call.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + v.getTag().toString()));
                        // The launch goes through the static activity field. If that field is
                        // null, the exception is caught and only printed.
                        BirthdayListActivity.class_instance.startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            // Logs a tag, the method name and the line number taken from the first stack frame.
            AppLogs.setLogException("ResultDetailsAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    @Override
    public int getItemCount() {
        return instituteBirthdayStudentListGetterSetterArrayList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.student_birthday_list_item_layout, parent, false);
        return new EdgeViewHolder(itemView);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Looks up the row's views once per inflated layout, so binding does not search the view tree
     * again. name_text_img is the initials badge shown in place of user_img_view.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        ImageView user_img_view,whatsup_img,phone_call_img;
        TextView name_text_img,student_name_txt,class_name_txt;

        public EdgeViewHolder(View itemView) {
            super(itemView);

            user_img_view = (ImageView) itemView.findViewById(R.id.user_img_view);

            whatsup_img = (ImageView) itemView.findViewById(R.id.whatsup_img);

            phone_call_img = (ImageView) itemView.findViewById(R.id.phone_call_img);

            name_text_img = (TextView) itemView.findViewById(R.id.name_text_img);

            student_name_txt = (TextView) itemView.findViewById(R.id.student_name_txt);

            class_name_txt = (TextView) itemView.findViewById(R.id.class_name_txt);
        }
    }
}
