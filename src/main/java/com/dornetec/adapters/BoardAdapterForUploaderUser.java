/*
 * Binds a list of boards to RecyclerView rows. Each row holds a horizontal, page-snapping inner
 * list of the board's pages, plus like, comment, download and details actions. A like changes the
 * list's own board object and redraws the row, so no reload is needed. The static isScroll flag
 * links rows to the shared player in AppController: a detached row pauses it only while the flag
 * is set, and every action that opens another screen clears the flag first. A "buildUpdate" entry
 * replaces the row with an update notice and no actions.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.TimeLineController;
import com.dornetec.gettersetter.BoardGetterSetter;
import com.dornetec.services.DownloadImageService;
import com.dornetec.views.BoardAskAQuestionDetailsActivity;
import com.dornetec.views.BoardCommentListActivity;
import com.dornetec.views.BoardDetaisActivity;
import com.dornetec.views.BoardVideoDetailsActivity;
import com.dornetec.views.PollDetailsActivity;
import com.dornetec.views.QuizDetailsActivity;

import java.util.ArrayList;

/**
 * The boards of one uploader (UploaderTimelineActivity, UserTimelineActivity,
 * ContentWriterTimelineActivity), one row per board: its pages side by side (BoardHorizontalAdapter,
 * which also plays videos), like, comment and download, tag, description and time. A tap on the
 * text opens the board's details screen with the row position, so that screen writes back into
 * the timeline's list.
 */
public class BoardAdapterForUploaderUser extends RecyclerView.Adapter<BoardAdapterForUploaderUser.BoardViewHolder> {
    /**
     * While true, a row scrolled out of sight pauses the shared video player. Cleared when a row
     * opens another screen; the timelines set it again when they come back (onRestart).
     */
    public static boolean isScroll = true;
    private final Context context;
    private final ArrayList<BoardGetterSetter> boardGetterSetterArrayList;
    /**
     * Looked up once per adapter; every like toggle is saved through it.
     */
    private final TimeLineController timeLineController;

    public BoardAdapterForUploaderUser(Context context, ArrayList<BoardGetterSetter> boardGetterSetterArrayList, FragmentManager fragmentManager) {
        this.context = context;
        this.boardGetterSetterArrayList = boardGetterSetterArrayList;
        this.timeLineController = TimeLineController.getInstance(context);
    }

    @NonNull
    @Override
    public BoardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BoardViewHolder(LayoutInflater.from(context).inflate(R.layout.board_uploader_user_list_item_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return boardGetterSetterArrayList == null ? 0 : boardGetterSetterArrayList.size();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BoardViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // While isScroll is false, as after a row opened another screen, a detaching row leaves
        // the player running.
        if (isScroll && AppController.ijkMediaPlayer != null) {
            AppController.ijkMediaPlayer.pause();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final BoardViewHolder holder, int position) {
        try {
            // Captured by the click listeners below; it is the position at bind time.
            final int boardPosition = position;
            final BoardGetterSetter board = boardGetterSetterArrayList.get(position);
            // TimeLineController puts a "buildUpdate" card (the user's name as its description) first when a newer version is out.
            boolean update = board.getBoardID().equalsIgnoreCase("buildUpdate");
            // The same views are hidden for the update card and shown again for real boards,
            // because a recycled holder may have shown an update card before.
            for (View part : new View[]{holder.board_media_list, holder.like_layout, holder.comment_layout, holder.download_layout, holder.tag_txt, holder.media_time_txt})
                part.setVisibility(update ? View.GONE : View.VISIBLE);
            if (update) {
                holder.description_txt.setText("Hi " + board.getDescription() + ", a new version of the app is out. Please update to get its new features.");
                // Clearing the listener stops a recycled row's old details click from opening a
                // board from the update card.
                holder.details_layout.setOnClickListener(null);
                return;
            }
            // Each bind gets a fresh inner adapter holding the board's pages and this row's
            // position.
            holder.board_media_list.setAdapter(new BoardHorizontalAdapter(mediaList(board), boardPosition));
            holder.tag_txt.setText(board.getTag());
            // Removes every "amp;" substring, e.g. "Tom &amp; Ann" becomes "Tom & Ann".
            holder.description_txt.setText(board.getDescription().replaceAll("amp;", ""));
            // Converts the 24-hour server timestamp into day, short month name and year, with a
            // 12-hour clock and AM/PM marker.
            holder.media_time_txt.setText(CommonUtilities.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy hh:mm a", board.getTime()));
            holder.comment_count_txt.setText(board.getCommentTotal() + " comment(s)");
            showLike(holder, board);

            holder.like_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Toggles against the stored flag: with isMeLike "0" and likeTotal "4", a
                        // tap saves 1 and sets "1" and "5"; a second tap saves 0 and returns to
                        // "0" and "4". A non-numeric total throws here, before anything is saved,
                        // and is only logged.
                        int likeCount = Integer.parseInt(board.getLikeTotal());
                        boolean like = !board.getIsMeLike().equalsIgnoreCase("1");
                        timeLineController.saveBoardLikeUnlike(board.getBoardID(), like ? 1 : 0);
                        // The board is the instance held in the timeline's list, so the new state
                        // survives rebinding and scrolling.
                        board.setIsMeLike(like ? "1" : "0");
                        board.setLikeTotal(String.valueOf(like ? likeCount + 1 : likeCount - 1));
                        showLike(holder, board);
                    } catch (Exception e) {
                        AppLogs.setLogException("BoardAdapterForUploaderUser", "like", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
            holder.comment_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared so rows detached while the comment screen is in front leave the
                    // player alone.
                    isScroll = false;
                    Intent intent = new Intent(context, BoardCommentListActivity.class);
                    intent.putExtra("boardID", board.getBoardID());
                    // Sent as a String here, unlike the int that openDetails puts under the same
                    // key.
                    intent.putExtra("position", String.valueOf(boardPosition));
                    intent.putExtra("type", "Timeline");
                    context.startActivity(intent);
                }
            });
            holder.download_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "Downloading started", Toast.LENGTH_SHORT).show();
                    // A video board downloads only its video URL. Every other board starts one
                    // download service per comma-separated page URL.
                    if (board.getMediaType().equalsIgnoreCase("video")) {
                        context.startService(DownloadImageService.getDownloadService(context, board.getVideoURL(), "DownloadManager/"));
                        return;
                    }
                    // The Hindi list is used only when the language preference is "hi" and that
                    // list is non-empty. For example, a default list "a.jpg,b.jpg" starts two
                    // downloads.
                    boolean hindi = CommonUtilities.loadLanguagePreferences().equalsIgnoreCase("hi") && !board.getHindiMediaURL().equalsIgnoreCase("");
                    for (String url : (hindi ? board.getHindiMediaURL() : board.getMediaURL()).split(",")) {
                        context.startService(DownloadImageService.getDownloadService(context, url, "DownloadManager/"));
                    }
                }
            });
            holder.details_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetails(board, boardPosition);
                }
            });
        } catch (Exception e) {
            // A failure mid-bind leaves the row with only the views set so far and is just logged.
            AppLogs.setLogException("BoardAdapterForUploaderUser", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    private void showLike(BoardViewHolder holder, BoardGetterSetter board) {
        // Reads both values from the board, so calling it again after a toggle is enough to redraw
        // the icon and count.
        holder.like_img.setImageResource(board.getIsMeLike().equalsIgnoreCase("1") ? R.mipmap.liked : R.mipmap.like);
        holder.like_count_txt.setText(board.getLikeTotal());
    }

    /**
     * The same choice of details screen as BoardCommentActivity and BoardLikeListActivity make.
     */
    private void openDetails(BoardGetterSetter board, int position) {
        // Checks run in order: a media type of "video" wins over any board type, and anything
        // unmatched opens BoardDetaisActivity.
        Class<?> screen = BoardDetaisActivity.class;
        if (board.getMediaType().equalsIgnoreCase("video")) {
            screen = BoardVideoDetailsActivity.class;
        } else if (board.getBoardType().equalsIgnoreCase("QUIZ")) {
            screen = QuizDetailsActivity.class;
        } else if (board.getBoardType().equalsIgnoreCase("POLL")) {
            screen = PollDetailsActivity.class;
        } else if (board.getBoardType().equalsIgnoreCase("askAQuestion")) {
            screen = BoardAskAQuestionDetailsActivity.class;
        }
        isScroll = false;
        Intent intent = new Intent(context, screen);
        intent.putExtra("position", position);
        intent.putExtra("boardGetterSetter", board);
        context.startActivity(intent);
    }

    /**
     * One entry per page of a board whose media fields hold comma-separated lists, as
     * BoardDetaisActivity builds them; a single-page board is shown as it is.
     */
    private static ArrayList<BoardGetterSetter> mediaList(BoardGetterSetter b) {
        ArrayList<BoardGetterSetter> list = new ArrayList<>();
        // Each media field is split on commas on its own, and entries are paired by index. at()
        // fills "" where a list is shorter: URLs "a,b,c" with types "image,video" gives page three
        // the type "".
        String[] urls = b.getMediaURL().split(","), hindi = b.getHindiMediaURL().split(","), types = b.getMediaType().split(","),
                thumbnails = b.getThumbnailURL().split(",");
        // One URL, or an empty field (which splits into one element), returns the board object
        // itself, not a per-page copy.
        if (urls.length < 2) {
            list.add(b);
            return list;
        }
        // The shared value for every field a page does not carry.
        String e = "";
        for (int i = 0; i < urls.length; i++) {
            // Each page copies the board's shared fields and takes its own URL, type, Hindi URL
            // and thumbnail at index i. The positional arguments must follow the constructor's
            // parameter order exactly.
            list.add(new BoardGetterSetter(b.getBoardID(), b.getDescription(), b.getTime(), urls[i], at(types, i), b.getIsSeen(), b.getIsMeLike(),
                    b.getLikeTotal(), b.getSeenCount(), b.getCommentTotal(), b.getIsVideo(), b.getVideoURL(), b.getCategory(), b.getTag(),
                    b.getBlogURL(), at(hindi, i), e, e, e, e, e, e, b.getBoardType(), e, e, e, e, e, e, e, e, b.getIsSaved(), e, e, e, e, e, e, e,
                    e, at(thumbnails, i), b.getThemeName(), e, e, b.getContentWriterName(), b.getContentWriterId(), b.getContentWriterImage(),
                    b.getIsFollowed(), b.getIsAskAQuestion(), b.getIsLayer(), b.getCommentTxt(), b.getCommentProfileName(), b.getCommentProfileImage()));
        }
        return list;
    }

    private static String at(String[] values, int i) {
        // Returns "" when a parallel list is shorter than the URL list.
        return i < values.length ? values[i] : "";
    }

    static class BoardViewHolder extends RecyclerView.ViewHolder {
        RecyclerView board_media_list;
        LinearLayout like_layout, comment_layout, download_layout, details_layout;
        ImageView like_img;
        TextView like_count_txt, comment_count_txt, tag_txt, description_txt, media_time_txt;

        BoardViewHolder(View itemView) {
            super(itemView);
            board_media_list = itemView.findViewById(R.id.board_media_list);
            like_layout = itemView.findViewById(R.id.like_layout);
            comment_layout = itemView.findViewById(R.id.comment_layout);
            download_layout = itemView.findViewById(R.id.download_layout);
            details_layout = itemView.findViewById(R.id.details_layout);
            like_img = itemView.findViewById(R.id.like_img);
            like_count_txt = itemView.findViewById(R.id.like_count_txt);
            comment_count_txt = itemView.findViewById(R.id.comment_count_txt);
            tag_txt = itemView.findViewById(R.id.tag_txt);
            description_txt = itemView.findViewById(R.id.description_txt);
            media_time_txt = itemView.findViewById(R.id.media_time_txt);
            // Set once per holder, not per bind: the inner list scrolls sideways, and the snap
            // helper stops it on one page at a time.
            board_media_list.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            new PagerSnapHelper().attachToRecyclerView(board_media_list);
        }
    }
}
