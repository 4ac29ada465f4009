// Stand-in for android-chat-ui (ChatView), in the project's variant with public chatListView/chat_layout: a message list above an input bar.
package co.intentservice.chatui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import co.intentservice.chatui.models.ChatMessage;

public class ChatView extends RelativeLayout {

    public interface OnSentMessageListener {
        boolean sendMessage(ChatMessage chatMessage);
    }

    public interface TypingListener {
        void userStartedTyping();

        void userStoppedTyping();
    }

    public ListView chatListView;
    public ViewGroup chat_layout;
    private final EditText input;
    private final List<ChatMessage> messages = new ArrayList<>();
    private final BaseAdapter adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable stopTyping = new Runnable() {
        @Override
        public void run() {
            stopTyping();
        }
    };
    private OnSentMessageListener sentListener;
    private TypingListener typingListener;
    private boolean typing;
    private final float dp;

    public ChatView(Context context) {
        this(context, null);
    }

    /**
     * Only RelativeLayout sees attrs: the styling attributes that the library reads from XML, such
     * as bubble colours and the send button icon, go unread here, so the look set below is fixed.
     */
    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        LinearLayout bar = new LinearLayout(context);
        bar.setId(View.generateViewId());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.WHITE);
        input = new EditText(context);
        input.setHint("Type a message");
        ImageButton send = new ImageButton(context);
        send.setImageResource(android.R.drawable.ic_menu_send);
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        chat_layout = bar;
        LayoutParams barParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bar, barParams);
        chatListView = new ListView(context);
        chatListView.setDivider(null);
        chatListView.setStackFromBottom(true);
        chatListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        LayoutParams listParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listParams.addRule(ABOVE, bar.getId());
        addView(chatListView, listParams);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return messages.size();
            }

            @Override
            public Object getItem(int position) {
                return messages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return bubble(messages.get(position), (LinearLayout) convertView);
            }
        };
        chatListView.setAdapter(adapter);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                handler.removeCallbacks(stopTyping);
                if (s.length() == 0) {
                    stopTyping();
                    return;
                }
                if (!typing && typingListener != null) typingListener.userStartedTyping();
                typing = true;
                handler.postDelayed(stopTyping, 1500);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void stopTyping() {
        if (typing && typingListener != null) typingListener.userStoppedTyping();
        typing = false;
    }

    private void send() {
        String text = input.getText().toString();
        if (text.trim().isEmpty()) return;
        ChatMessage message = new ChatMessage(text, DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date()), ChatMessage.Type.SENT, "");
        if (sentListener == null || sentListener.sendMessage(message)) {
            addMessage(message);
            input.setText("");
        }
    }

    private LinearLayout bubble(ChatMessage m, LinearLayout row) {
        if (row == null) {
            row = new LinearLayout(getContext());
            row.setPadding((int) (8 * dp), (int) (4 * dp), (int) (8 * dp), (int) (4 * dp));
            LinearLayout box = new LinearLayout(getContext());
            box.setOrientation(LinearLayout.VERTICAL);
            box.setPadding((int) (10 * dp), (int) (6 * dp), (int) (10 * dp), (int) (6 * dp));
            TextView text = new TextView(getContext()), meta = new TextView(getContext());
            text.setTextColor(Color.BLACK);
            meta.setTextSize(11);
            meta.setTextColor(Color.GRAY);
            box.addView(text);
            box.addView(meta);
            row.addView(box, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        boolean sent = m.getType() == ChatMessage.Type.SENT;
        row.setGravity(sent ? Gravity.END : Gravity.START);
        LinearLayout box = (LinearLayout) row.getChildAt(0);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(12 * dp);
        bg.setColor(sent ? Color.rgb(220, 248, 198) : Color.rgb(238, 238, 238));
        box.setBackground(bg);
        ((TextView) box.getChildAt(0)).setText(m.getMessage());
        String sender = m.getSender() == null || m.getSender().isEmpty() ? "" : m.getSender() + "  ";
        ((TextView) box.getChildAt(1)).setText(sender + (m.getTimestamp() == null ? "" : m.getTimestamp()));
        return row;
    }

    public void setOnSentMessageListener(OnSentMessageListener listener) {
        sentListener = listener;
    }

    public void setTypingListener(TypingListener listener) {
        typingListener = listener;
    }

    public void addMessage(ChatMessage message) {
        messages.add(message);
        adapter.notifyDataSetChanged();
    }

    public void removeMessage(int position) {
        messages.remove(position);
        adapter.notifyDataSetChanged();
    }

    public EditText getInputEditText() {
        return input;
    }
}
