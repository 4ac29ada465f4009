/*
 * Binds a list of chat summaries to RecyclerView rows and opens a chat screen when a row is
 * tapped. onCreateViewHolder inflates a row, and MyViewHolder caches that row's views.
 * onBindViewHolder then reads the entry at the bound position from the list given to the
 * constructor. It fills in the name, last message, class label and formatted time, plus either a
 * circular photo or text initials. The list is held by reference, so the caller must notify the
 * adapter after changing it.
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
import com.dornetec.gettersetter.ChatListGetterSetter;
import com.dornetec.views.AdminChatActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class AdminTeacherChatListAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Backing list shared with the caller; both the row count and the click lookups read it.
     */
    ArrayList<ChatListGetterSetter> chatListGetterSetterArrayList;
    RequestOptions options = new RequestOptions();

    public AdminTeacherChatListAdapter(ArrayList<ChatListGetterSetter> chatListGetterSetterArrayList) {
        this.chatListGetterSetterArrayList = chatListGetterSetterArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView attaches the row
        // itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.teacher_chat_list_item_layout, parent, false);
        return new AdminTeacherChatListAdapter.MyViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return chatListGetterSetterArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // An exception at any step is printed and ends binding, so fields not yet set keep
        // whatever the holder showed before.
        try{
            final ChatListGetterSetter getterSetter = chatListGetterSetterArrayList.get(position);

            AdminTeacherChatListAdapter.MyViewHolder vh = (AdminTeacherChatListAdapter.MyViewHolder) holder;
            vh.chat_name.setText(getterSetter.getChatName());
            vh.last_message_text.setText(getterSetter.getLastMessage());

            // An empty stream name drops the stream part, giving "Class (Section)"; otherwise the
            // label reads "Class - Stream (Section)". Every "amp;" is removed from each part, so
            // an escaped "&amp;" shows as "&".
            if(getterSetter.getStreamName().equalsIgnoreCase(""))
            {
                vh.class_section_name_text.setText(getterSetter.getClassName().replaceAll("amp;", "") + " (" + getterSetter.getSectionName().replaceAll("amp;", "")+")");
            }
            else
            {
                vh.class_section_name_text.setText(getterSetter.getClassName().replaceAll("amp;", "") + " - " + getterSetter.getStreamName().replaceAll("amp;", "") + " (" + getterSetter.getSectionName().replaceAll("amp;", "") + ")");
            }

            // The position is stored as the tag so the click listener can find the entry; it is
            // rewritten on each bind because holders are reused for other positions.
            vh.chat_list_item_layout.setTag(position);
            vh.chat_list_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try
                    {
                        // The tag is read at click time and looked up in the current list, so the
                        // chat ID and name come from whatever entry sits at that index when
                        // tapped; type and image are passed empty.
                        int tag = Integer.parseInt(v.getTag().toString());
                        Intent intent = new Intent(AppController.getContext(), AdminChatActivity.class);
                        intent.putExtra("chatID",chatListGetterSetterArrayList.get(tag).getChatID());
                        intent.putExtra("type","");
                        intent.putExtra("name",chatListGetterSetterArrayList.get(tag).getChatName());
                        intent.putExtra("image","");
                        // The activity is started through AppController's context rather than the
                        // row's, and Android requires this flag whenever that context is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppController.getContext().startActivity(intent);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });



            // Converts the stored 24-hour timestamp to day/month/year with a 12-hour clock, so a
            // time of 14:05:00 is shown as 02:05 PM.
            vh.time_text.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy hh:mm a",getterSetter.getMessageTime()));

            // A non-null, non-empty image URL shows the photo and hides the initials; otherwise
            // the reverse. Each branch sets both visibilities, so a recycled row does not keep the
            // previous mode.
            if(getterSetter.getChatImage()!=null&&!getterSetter.getChatImage().equalsIgnoreCase("")) {
                vh.student_img.setVisibility(View.VISIBLE);
                vh.name_text_img.setVisibility(View.GONE);

                // Glide caches every stage on disk and crops the image to a circle.
                Glide.with(AppController.getContext()).load(getterSetter.getChatImage()).diskCacheStrategy(DiskCacheStrategy.ALL).
                        apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(vh.student_img);

            }
            else{
                vh.student_img.setVisibility(View.GONE);
                vh.name_text_img.setVisibility(View.VISIBLE);

                // A name with an inner space gets two uppercase initials from its first two words,
                // so "Maths Group" gives "MG" and "Class Ten Group" gives "CT". A single word
                // shows only its first character, with its case unchanged.
                if(getterSetter.getChatName().trim().contains(" ")){
                    String[] names = getterSetter.getChatName().split("\\s+");
                    vh.name_text_img.setText(String.valueOf(names[0].toUpperCase().charAt(0))+String.valueOf(names[1].toUpperCase().charAt(0)));
                }
                else{
                    vh.name_text_img.setText(String.valueOf(getterSetter.getChatName().charAt(0)));
                }
            }

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Looks up the row's views once, at inflation, so binding never searches the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView chat_name;
        public TextView last_message_text;
        TextView time_text;
        TextView class_section_name_text;
        LinearLayout chat_list_item_layout;
        public TextView name_text_img;
        ImageView student_img;

        public MyViewHolder(View v) {
            super(v);
            chat_name = (TextView) v.findViewById(R.id.chat_name);
            last_message_text = (TextView) v.findViewById(R.id.last_message_text);
            time_text = (TextView) v.findViewById(R.id.time_text);
            class_section_name_text = (TextView) v.findViewById(R.id.class_section_name_text);
            chat_list_item_layout=(LinearLayout)v.findViewById(R.id.chat_list_item_layout);
            name_text_img = (TextView) v.findViewById(R.id.name_text_img);
            student_img = (ImageView) v.findViewById(R.id.student_img);
        }
    }
}
