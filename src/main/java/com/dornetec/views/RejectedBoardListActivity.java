/*
 * Lists the current user's rejected boards. onCreate stores static references to the views and the
 * activity, sets up a vertical list, and asks BoardController for the rejected boards. The static
 * updateRejectedBoardList then reads the public static list and either shows a new adapter for it
 * or shows the empty layout in its place. updateRejectedBoardList depends on onCreate having run
 * and on that list being assigned.
 */
package com.dornetec.views;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dornetec.R;
import com.dornetec.adapters.RejectedBoardListAdapter;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.controllers.BoardController;
import com.dornetec.gettersetter.RejectedBoardGetterSetter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class RejectedBoardListActivity extends AppCompatActivity {

    /**
     * Kept static so that the static updateRejectedBoardList can reach the views without an
     * instance.
     */
    private static XRecyclerView mRecyclerView;
    static LinearLayoutManager layoutManager;
    static RelativeLayout no_homework_layout;
    /**
     * Read by updateRejectedBoardList. This class never assigns it.
     */
    public static ArrayList<RejectedBoardGetterSetter> rejectedBoardGetterSetterArrayList;
    public static Activity class_instance;
    public static Handler handler;
    BoardController boardController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_rejected_board_list);

            class_instance = this;
            boardController = BoardController.getInstance(this);

            mRecyclerView = findViewById(R.id.recyclerview);
            no_homework_layout = findViewById(R.id.no_homework_layout);
            MaterialRippleLayout backPressImage = findViewById(R.id.back_img_layout);
            backPressImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        RejectedBoardListActivity.this.finish();
                    }catch (Exception e){
                        AppLogs.setLogException("RejectedBoardListActivity","onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                    }
                }
            });

            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setPullRefreshEnabled(false);
            mRecyclerView.setLoadingMoreEnabled(false);
            // Only requests the data. No adapter is set here, so the list stays empty until
            // updateRejectedBoardList runs.
            boardController.rejectedBoardList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null list or views not yet created throw here, and the catch prints the exception.
     */
    public static void updateRejectedBoardList() {
        try {
            // An empty list shows the empty layout and hides the list, so only one of the two is
            // visible at a time.
            if (rejectedBoardGetterSetterArrayList.size() != 0) {
                // A new adapter is built on every call, using the last created activity as its
                // context.
                RejectedBoardListAdapter rejectedBoardListAdapter = new RejectedBoardListAdapter(class_instance, rejectedBoardGetterSetterArrayList);
                mRecyclerView.setAdapter(rejectedBoardListAdapter);
                mRecyclerView.setVisibility(View.VISIBLE);
                no_homework_layout.setVisibility(View.GONE);
            } else {
                no_homework_layout.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
