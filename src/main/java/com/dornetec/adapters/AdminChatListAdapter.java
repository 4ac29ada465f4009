/*
 * Lists chat conversations from ChatListGetterSetter items, one row each with name, last message,
 * class and section line, time and avatar. Binding fills a row from its item and stores the row
 * position as the item layout's tag. A tap reads that tag back and opens AdminChatActivity for the
 * matching chat. The avatar is either a circle-cropped Glide image or, when there is no image URL,
 * initials from the chat name; exceptions in binding or tapping are printed and the row keeps
 * whatever was set before the failure.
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

public class AdminChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<ChatListGetterSetter> chatListGetterSetterArrayList;
    RequestOptions options = new RequestOptions();

    /**
     * Keeps a reference to the caller's list, so rows show its contents as they are at bind time.
     */
    public AdminChatListAdapter(ArrayList<ChatListGetterSetter> chatListGetterSetterArrayList) {
        this.chatListGetterSetterArrayList = chatListGetterSetterArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.teacher_chat_list_item_layout, parent, false);
        return new MyViewHolder(v);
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            // The message time shown below is converted from "yyyy-MM-dd HH:mm:ss" to
            // day/month/year with a 12-hour clock and an AM/PM marker.
            ChatListGetterSetter chatListGetterSetter = chatListGetterSetterArrayList.get(position);
            ((MyViewHolder) holder).chat_name.setText(chatListGetterSetter.getChatName());
            ((MyViewHolder) holder).last_message_text.setText(chatListGetterSetter.getLastMessage());
            // An empty stream gives "Class (Section)", otherwise "Class - Stream (Section)"; with
            // class "10", stream "Science" and section "A" the line reads "10 - Science (A)", each
            // part with "amp;" stripped.
            if(chatListGetterSetter.getStreamName().equalsIgnoreCase(""))
                ((MyViewHolder) holder).class_section_name_text.setText(chatListGetterSetter.getClassName().replaceAll("amp;","") + " (" + chatListGetterSetter.getSectionName().replaceAll("amp;","") + ")");
            else
                ((MyViewHolder) holder).class_section_name_text.setText(chatListGetterSetter.getClassName().replaceAll("amp;","") + " - " + chatListGetterSetter.getStreamName().replaceAll("amp;","")+ " (" + chatListGetterSetter.getSectionName().replaceAll("amp;","") + ")");
            // Rows with an empty chat name hide the class and section line.
            if(chatListGetterSetter.getChatName().equalsIgnoreCase(""))
                ((MyViewHolder) holder).class_section_name_text.setVisibility(View.GONE);

            ((MyViewHolder) holder).chat_list_item_layout.setTag(position);
            ((MyViewHolder) holder).chat_list_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The position comes from the tag set during binding; the chat screen
                        // receives the chat id and name, with image and type sent as empty
                        // strings.
                        int pos = Integer.parseInt(v.getTag().toString());
                        Intent intent = new Intent(AppController.getContext(), AdminChatActivity.class);
                        intent.putExtra("chatID", chatListGetterSetterArrayList.get(pos).getChatID());
                        intent.putExtra("name", chatListGetterSetterArrayList.get(pos).getChatName());
                        intent.putExtra("image", "");
                        intent.putExtra("type", "");
                        // NEW_TASK is required because the activity is started from the
                        // application context rather than an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppController.getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            ((MyViewHolder) holder).time_text.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy hh:mm a", chatListGetterSetter.getMessageTime()));

            // A non-null, non-empty image URL shows the photo and hides the initials view;
            // otherwise the reverse.
            if (chatListGetterSetter.getChatImage() != null && !chatListGetterSetter.getChatImage().equalsIgnoreCase("")) {
                ((MyViewHolder) holder).student_img.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).name_text_img.setVisibility(View.GONE);
                // Glide crops the image to a circle and caches both the original and the
                // transformed version on disk.
                Glide.with(AppController.getContext()).load(chatListGetterSetter.getChatImage()).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(((MyViewHolder) holder).student_img);
            } else {
                // No image: show the initials of the chat name instead
                ((MyViewHolder) holder).student_img.setVisibility(View.GONE);
                ((MyViewHolder) holder).name_text_img.setVisibility(View.VISIBLE);
                // A name that still contains a space after trimming gives two upper-cased initials
                // from its first two words, so "Math Club" shows "MC". A single word shows only
                // its first character in its original case, so "physics" shows "p".
                if (chatListGetterSetter.getChatName().trim().contains(" ")) {
                    String[] chatName = chatListGetterSetter.getChatName().split("\\s+");
                    ((MyViewHolder) holder).name_text_img.setText(String.valueOf(chatName[0].toUpperCase().charAt(0)) + String.valueOf(chatName[1].toUpperCase().charAt(0)));
                } else {
                    ((MyViewHolder) holder).name_text_img.setText(String.valueOf(chatListGetterSetter.getChatName().charAt(0)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds each row's views, looked up once per inflated row so binding does not search the
     * layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView student_img;
        public TextView chat_name, last_message_text;
        TextView time_text;
        TextView class_section_name_text;
        LinearLayout chat_list_item_layout;
        public TextView name_text_img;

        public MyViewHolder(View view) {
            super(view);
            chat_name = (TextView) view.findViewById(R.id.chat_name);
            last_message_text = (TextView) view.findViewById(R.id.last_message_text);
            time_text = (TextView) view.findViewById(R.id.time_text);
            class_section_name_text = (TextView) view.findViewById(R.id.class_section_name_text);
            chat_list_item_layout = (LinearLayout) view.findViewById(R.id.chat_list_item_layout);
            name_text_img = (TextView) view.findViewById(R.id.name_text_img);
            student_img = (ImageView) view.findViewById(R.id.student_img);
        }
    }
}
