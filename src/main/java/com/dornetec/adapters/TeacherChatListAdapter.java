/*
 * Backs a RecyclerView of teacher chats. Each row shows the chat name, last message, a class label
 * built from class, optional stream and section, the message time, and either a circular picture
 * or initials. MyViewHolder looks up a row's views once when onCreateViewHolder inflates it.
 * onBindViewHolder fills them and stores the bound position in the row layout's tag. The click
 * handler reads that tag at tap time and fetches the chat from the list. It then starts
 * TeacherChatActivity from the application context with the chat ID and name. All binding sits in
 * one try, so a failure prints a stack trace and leaves the row partly filled.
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
import com.dornetec.views.TeacherChatActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class TeacherChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

/**
 * Holds the views found once per inflated row, so binding never searches the layout again.
 */
public class MyViewHolder extends RecyclerView.ViewHolder{
    public TextView chat_name, last_message_text;
    TextView time_text, class_section_name_text;
    LinearLayout chat_list_item_layout;
    public TextView name_text_img;
    ImageView student_img;

    public MyViewHolder(View itemView){
        super(itemView);

        chat_name = (TextView) itemView.findViewById(R.id.chat_name);
        last_message_text = (TextView) itemView.findViewById(R.id.last_message_text);
        time_text = (TextView) itemView.findViewById(R.id.time_text);
        class_section_name_text = (TextView) itemView.findViewById(R.id.class_section_name_text);
        chat_list_item_layout = (LinearLayout) itemView.findViewById(R.id.chat_list_item_layout);
        name_text_img = (TextView) itemView.findViewById(R.id.name_text_img);
        student_img = (ImageView) itemView.findViewById(R.id.student_img);
    }
}

    ArrayList<ChatListGetterSetter> chatListGetterSetterArrayList;

    RequestOptions options = new RequestOptions();

    public TeacherChatListAdapter(ArrayList<ChatListGetterSetter> chatListGetterSetterList) {
        this.chatListGetterSetterArrayList = chatListGetterSetterList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent , int viewType){
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.teacher_chat_list_item_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * The default returns 0 for every position, so all rows share one view type and one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount(){
        return chatListGetterSetterArrayList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder , final int position){
        // Everything below is inside this try, so an exception stops binding at that point for
        // this row only.
        try {
            ChatListGetterSetter chatListGetterSetter = chatListGetterSetterArrayList.get(position);
            MyViewHolder mHolder = (MyViewHolder) holder;

            mHolder.chat_name.setText(chatListGetterSetter.getChatName());
            mHolder.last_message_text.setText(chatListGetterSetter.getLastMessage());
            // An empty stream gives "Class (Section)", such as "10 (A)". Otherwise the label is
            // "Class - Stream (Section)", such as "10 - Science (A)". Each part has every "amp;"
            // removed.
            if (chatListGetterSetter.getStreamName().equalsIgnoreCase("")) {
                mHolder.class_section_name_text.setText(chatListGetterSetter.getClassName().replaceAll("amp;","") + " (" + chatListGetterSetter.getSectionName().replaceAll("amp;","") + ")");
            } else {
                mHolder.class_section_name_text.setText(chatListGetterSetter.getClassName().replaceAll("amp;","")+" - "+ chatListGetterSetter.getStreamName().replaceAll("amp;","")+" ("+chatListGetterSetter.getSectionName().replaceAll("amp;","")+")");
            }
            // The tag is rewritten on every bind, so a recycled row always carries the position it
            // was last bound to.
            mHolder.chat_list_item_layout.setTag(position);
            mHolder.chat_list_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Reads the position back from the tapped view and looks the chat up in
                        // the list at tap time.
                        int tempPosition = Integer.parseInt(view.getTag().toString());
                        Intent i = new Intent(AppController.getContext(), TeacherChatActivity.class);
                        i.putExtra("chatID", chatListGetterSetterArrayList.get(tempPosition).getChatID());
                        i.putExtra("name", chatListGetterSetterArrayList.get(tempPosition).getChatName());
                        // The image extra is always an empty string.
                        i.putExtra("image", "");
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Started from the application context, which is why the new-task flag is
                        // set above.
                        AppController.getContext().startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Converts a stored time from "yyyy-MM-dd HH:mm:ss" to "dd/MM/yyyy hh:mm a" through
            // CommonUtilities.
            mHolder.time_text.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy hh:mm a", chatListGetterSetter.getMessageTime()));

            if (chatListGetterSetter.getChatImage() != null && !chatListGetterSetter.getChatImage().equalsIgnoreCase("")) {
                // recycled holders may still show the initials instead of the picture
                mHolder.student_img.setVisibility(View.VISIBLE);
                mHolder.name_text_img.setVisibility(View.GONE);
                // Loads the full image with no thumbnail, cropped to a circle and cached on disk
                // in every form.
                Glide.with(AppController.getContext())
                        .load(chatListGetterSetter.getChatImage())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(RequestOptions.circleCropTransform())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(mHolder.student_img);
            } else {
                // Both branches set both visibilities, so a recycled holder shows exactly one of
                // picture or initials.
                mHolder.student_img.setVisibility(View.GONE);
                mHolder.name_text_img.setVisibility(View.VISIBLE);
                // Two or more words give the upper-cased first letters of the first two words,
                // such as "John Smith" giving "JS". A single word shows its first character
                // unchanged.
                if (chatListGetterSetter.getChatName().trim().contains(" ")) {
                    String nameSplitted[] = chatListGetterSetter.getChatName().split("\\s+");
                    mHolder.name_text_img.setText(String.valueOf(nameSplitted[0].toUpperCase().charAt(0) + String.valueOf(nameSplitted[1].toUpperCase().charAt(0))));
                } else {
                    mHolder.name_text_img.setText(String.valueOf(chatListGetterSetter.getChatName().charAt(0)));
                }
            }

        } catch (Exception e) {
            // Only prints the stack trace; nothing is shown to the user.
            e.printStackTrace();
        }
    }
}
