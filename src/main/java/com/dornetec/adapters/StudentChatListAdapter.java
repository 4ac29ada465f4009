/*
 * Fills a RecyclerView with chat threads. Each row shows the chat name, the last message, a
 * reformatted message time, and either a circular Glide-loaded picture or the name's initials.
 * Tapping a row opens StudentChatActivity with the chat's id, name and picture URL as extras. The
 * row position is stored in the row layout's tag at bind time and read back on click to pick the
 * item from the list given to the constructor.
 */
package com.dornetec.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.gettersetter.StudentChatGetterSetter;
import com.dornetec.views.StudentChatActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class StudentChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<StudentChatGetterSetter> studentChatGetterSetterArrayList;
    RequestOptions options = new RequestOptions();

    /**
     * Defers to the base class, so all rows share one view type and holders are recycled across
     * positions. For that reason both picture branches set the visibility of the image and of the
     * initials.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public StudentChatListAdapter(ArrayList<StudentChatGetterSetter> studentChatGetterSetterArrayList) {
        this.studentChatGetterSetterArrayList = studentChatGetterSetterArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.student_chat_list_item_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try{
            final StudentChatGetterSetter studentChatGetterSetter = studentChatGetterSetterArrayList.get(position);
            MyViewHolder myViewHolder = (MyViewHolder) holder;

            myViewHolder.chat_name.setText(studentChatGetterSetter.getChatName());
            myViewHolder.last_message_text.setText(studentChatGetterSetter.getLastMessage());
            // The tag is rewritten on every bind, so a recycled holder's click sees the position
            // it currently shows, not the one it was first bound to.
            myViewHolder.chat_list_item_layout.setTag(position);

            myViewHolder.chat_list_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try{
                        // Reads the position from the tag instead of the bind parameter. parseInt
                        // of the Integer's string form recovers the number.
                        int position=Integer.parseInt(v.getTag().toString());

                        Intent intent = new Intent(AppController.getContext(), StudentChatActivity.class);
                        intent.putExtra("chatID",studentChatGetterSetterArrayList.get(position).getChatID());
                        intent.putExtra("name",studentChatGetterSetterArrayList.get(position).getChatName());
                        intent.putExtra("image",studentChatGetterSetterArrayList.get(position).getChatPic());
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not
                        // an Activity. The launch here goes through AppController.getContext().
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppController.getContext().startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Converts the stored time from 24-hour form with seconds to day/month/year with a
            // 12-hour clock and AM/PM marker, so 14:05:00 shows as 02:05 PM.
            myViewHolder.time_text.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm:ss","dd/MM/yyyy hh:mm a",studentChatGetterSetter.getMessageTime()));

            if(studentChatGetterSetter.getChatPic() != null && !studentChatGetterSetter.getChatPic().equalsIgnoreCase("")){
                // a recycled row may have hidden the image for a chat without a picture
                myViewHolder.student_img.setVisibility(View.VISIBLE);
                myViewHolder.name_text_img.setVisibility(View.GONE);
                // circleCropTransform crops the picture to a circle, and DiskCacheStrategy.ALL
                // keeps both the source and the cropped image on disk.
                Glide.with(AppController.getContext()).load(studentChatGetterSetter.getChatPic())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(RequestOptions.circleCropTransform())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(myViewHolder.student_img);
            }else{
                myViewHolder.student_img.setVisibility(View.GONE);
                myViewHolder.name_text_img.setVisibility(View.VISIBLE);
                // A name with a space gives the upper-cased first letters of its first two words,
                // so "asha rao" gives "AR". A single-word name shows its first character
                // unchanged.
                if(studentChatGetterSetter.getChatName().trim().contains(" ")){
                    String name[] = studentChatGetterSetter.getChatName().split("\\s+");
                    myViewHolder.name_text_img.setText(String.valueOf(name[0].toUpperCase().charAt(0))+ String.valueOf(name[1].toUpperCase().charAt(0)));
                }else{
                    myViewHolder.name_text_img.setText(String.valueOf(studentChatGetterSetter.getChatName().charAt(0)));
                }

            }

        }catch (Exception e){
            // Any bind failure is only printed, and the row keeps the values set before the
            // failure or left from its last use.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return studentChatGetterSetterArrayList.size();
    }


    /**
     * Looks up the row's views once per inflated layout. chat_list_item_layout is the clickable
     * row container that carries the position tag.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView chat_name, last_message_text,name_text_img;
        TextView time_text;
        ImageView student_img;
        LinearLayout chat_list_item_layout;
        public MyViewHolder(View view) {
            super(view);
            chat_name = (TextView) view.findViewById(R.id.chat_name);
            last_message_text = view.findViewById(R.id.last_message_text);
            time_text = view.findViewById(R.id.time_text);
            chat_list_item_layout =  view.findViewById(R.id.chat_list_item_layout);
            name_text_img =  view.findViewById(R.id.name_text_img);
            student_img =  view.findViewById(R.id.student_img);
        }
    }
}
