/*
 * Binds a RecyclerView list of staff birthdays, one row per record with the name, a circular photo
 * or initials, and WhatsApp and phone buttons. Each row's contact number is stored as the tag of
 * both buttons, and their click handlers read it back from the clicked view. The WhatsApp button
 * sends a fixed birthday greeting through CommonUtilities.openWhatsApp, while the phone button
 * opens the dialer through the activity instance held statically in BirthdayListActivity.
 * Exceptions during binding are logged through AppLogs, and click failures are only printed.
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
import com.dornetec.gettersetter.InstituteBirthdayStaffListGetterSetter;
import com.dornetec.views.BirthdayListActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class StaffBirthdayListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  
    Context ctx;
    ArrayList<InstituteBirthdayStaffListGetterSetter> instituteBirthdayStaffListGetterSetterArrayList;
    private LayoutInflater mLayoutInflater;

    /**
     * The list is kept as given and read by position; the inflater comes from the passed context.
     */
    public StaffBirthdayListAdapter(Context context, ArrayList<InstituteBirthdayStaffListGetterSetter> birthdayStaffListGetterSetterArrayList) {
        ctx = context;
        instituteBirthdayStaffListGetterSetterArrayList = birthdayStaffListGetterSetterArrayList;
        mLayoutInflater = LayoutInflater.from( ctx);
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Every holder comes from onCreateViewHolder, so this cast matches the holders this
            // adapter creates.
            EdgeViewHolder viewHolder = (EdgeViewHolder) holder;

            final InstituteBirthdayStaffListGetterSetter instituteBirthdayStaffListGetterSetter = instituteBirthdayStaffListGetterSetterArrayList.get( position );

            viewHolder.student_name_txt.setText( instituteBirthdayStaffListGetterSetter.getStudentName() );


            RequestOptions options = new RequestOptions();


            // With a picture URL the image loads through Glide on the application context as a
            // half-size thumbnail cropped to a circle and cached on disk; without one the image is
            // hidden and initials are shown instead.
            if( instituteBirthdayStaffListGetterSetter.getStudentPic() != null && !instituteBirthdayStaffListGetterSetter.getStudentPic().equalsIgnoreCase( "" )) {
                Glide.with( AppController.getContext() ).load( instituteBirthdayStaffListGetterSetter.getStudentPic() ).thumbnail( 0.5f ).apply( RequestOptions.circleCropTransform() ).diskCacheStrategy( DiskCacheStrategy.ALL ).into( viewHolder.user_img_view );
            }
            else
            {
                viewHolder.user_img_view.setVisibility(View.GONE);
                viewHolder.name_text_img.setVisibility(View.VISIBLE);
                // Two or more words give two upper-case initials, e.g. "jane doe" gives "JD"; one
                // word gives its first character as written.
                if (instituteBirthdayStaffListGetterSetter.getStudentName().trim().contains( " " )) {
                    final String firstAndLastName[] = instituteBirthdayStaffListGetterSetter.getStudentName().split( "\\s+" );

                    viewHolder.name_text_img.setText( String.valueOf( firstAndLastName[0].toUpperCase().charAt(0))+ String.valueOf( firstAndLastName[1].toUpperCase().charAt(0)));
                }
                else {
                    viewHolder.name_text_img.setText( String.valueOf( instituteBirthdayStaffListGetterSetter.getStudentName().charAt(0)) );
                }

            }

            // The number travels as the view tag so each click handler reads it from the clicked
            // view rather than from the list.
            viewHolder.whatsup_img.setTag(instituteBirthdayStaffListGetterSetter.getContactNumber());
            viewHolder.phone_call_img.setTag(instituteBirthdayStaffListGetterSetter.getContactNumber());

            viewHolder.whatsup_img.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // The greeting names the person, e.g. "Dear Jane Doe", then a blank line,
                        // then the wish.
                        String message =  "Dear " + instituteBirthdayStaffListGetterSetter.getStudentName() + "\n\n" + "Wish you a very Happy Birthday";

                        CommonUtilities.openWhatsApp(message,v.getTag().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } );

            viewHolder.phone_call_img.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{

                        // ACTION_DIAL only opens the dialer with the number filled in after
                        // "tel:", and places no call itself.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:"+v.getTag().toString()));
                        BirthdayListActivity.class_instance.startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } );

        } catch (Exception e) {
            // Any failure while binding, such as an empty name reaching charAt, is logged with the
            // first stack frame's line number.
            AppLogs.setLogException("ResultDetailsAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
       }

    }


    @Override
    public int getItemCount() {
      return   instituteBirthdayStaffListGetterSetterArrayList.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each new holder inflates the student birthday row layout.
        View mItemView = mLayoutInflater.inflate(R.layout.student_birthday_list_item_layout, parent, false);
        return new EdgeViewHolder(mItemView);
    }


    /**
     * Looks up the row's views once per created holder; class_name_txt is hidden for every row of
     * this adapter.
     */
    private static class EdgeViewHolder extends RecyclerView.ViewHolder {
        TextView student_name_txt,name_text_img,class_name_txt ;
        ImageView whatsup_img,phone_call_img,user_img_view;
        public EdgeViewHolder(View itemView) {
            super(itemView);
            user_img_view = (ImageView)itemView.findViewById(R.id.user_img_view);
            whatsup_img = (ImageView)itemView.findViewById(R.id.whatsup_img);
            phone_call_img = (ImageView)itemView.findViewById(R.id.phone_call_img);
            name_text_img = (TextView)itemView.findViewById(R.id.name_text_img);
            student_name_txt = (TextView)itemView.findViewById(R.id.student_name_txt);
            class_name_txt = (TextView)itemView.findViewById(R.id.class_name_txt);
            class_name_txt.setVisibility(View.GONE);

        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so RecyclerView only hands back a holder that
        // was created for that same position.
        return position;
    }
}
