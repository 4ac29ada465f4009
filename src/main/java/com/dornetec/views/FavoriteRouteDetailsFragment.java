/*
 * Reads the stored routes through AdminController.getRouteDetails(0) into four parallel lists: ID,
 * number, start address and end address. It hands these lists to FavoriteRouteListAdapter.
 * updateRouteDetailsList is static and posts to the main thread, so it can be called without a
 * fragment reference. It always draws into the views saved by the latest onCreateView.
 */
package com.dornetec.views;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.adapters.FavoriteRouteListAdapter;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.controllers.AdminController;

import java.util.ArrayList;

/**
 * The institute's bus routes stored on the device, each with a heart to mark it favourite.
 * FavoriteRouteListAdapter flips the flag and calls updateRouteDetailsList to redraw.
 */
public class FavoriteRouteDetailsFragment extends Fragment {
    /**
     * Static so updateRouteDetailsList can reach them; it needs onCreateView to have run first.
     */
    static RecyclerView lst_items;
    static TextView no_routes_txt;
    static Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screens_fragment_list_layout, container, false);
        lst_items = view.findViewById(R.id.recyclerview);
        lst_items.setLayoutManager(new LinearLayoutManager(getActivity()));
        no_routes_txt = view.findViewById(R.id.no_content_txt);
        updateRouteDetailsList();
        return view;
    }

    public static void updateRouteDetailsList() {
        // Created once and reused for every redraw.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Parallel lists: index i in all four describes the same route.
                    ArrayList<String> ids = new ArrayList<>(), numbers = new ArrayList<>(), starts = new ArrayList<>(), ends = new ArrayList<>();
                    Cursor cursor = AdminController.getInstance(AppController.getContext()).getRouteDetails(0);
                    while (cursor.moveToNext()) {
                        ids.add(cursor.getString(cursor.getColumnIndex("routeID")));
                        numbers.add(cursor.getString(cursor.getColumnIndex("routeNumber")));
                        starts.add(cursor.getString(cursor.getColumnIndex("routeStartAddress")));
                        ends.add(cursor.getString(cursor.getColumnIndex("routeEndAddress")));
                    }
                    // Closed before the adapter is built, because every value was already copied
                    // into the lists.
                    cursor.close();
                    lst_items.setAdapter(new FavoriteRouteListAdapter(AppController.getContext(), ids, numbers, starts, ends));
                    // The empty message shows only when no route was read.
                    no_routes_txt.setVisibility(ids.size() == 0 ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    AppLogs.setLogException("FavoriteRouteDetailsFragment", "updateRouteDetailsList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
    }
}
