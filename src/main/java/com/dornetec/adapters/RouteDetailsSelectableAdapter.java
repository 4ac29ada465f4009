/*
 * Abstract base for RecyclerView adapters that adds multi-select by position and lets a row mark a
 * route as a favorite. The selection lives in a static SparseBooleanArray, so all instances share
 * it and other code can read it through the static getSelectedItems. Each constructor call
 * replaces that array with an empty one, which clears any earlier selection. Favorite status is
 * read and written through AdminController, and each change refreshes the affected row with
 * notifyItemChanged so the subclass can redraw it.
 */
package com.dornetec.adapters;

import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.controllers.AdminController;

import java.util.ArrayList;
import java.util.List;

public abstract class RouteDetailsSelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private static final String TAG = RouteDetailsSelectableAdapter.class.getSimpleName();
    private static SparseBooleanArray selectedItems;
    private static ArrayList selectedRoutes;
    AdminController adminController;


   public RouteDetailsSelectableAdapter() {
        selectedItems = new SparseBooleanArray();
       selectedRoutes = new ArrayList();
        adminController = AdminController.getInstance(AppController.getContext());
    }

    /**
     * Returns the selected positions in ascending order, as SparseBooleanArray keeps its keys
     * sorted. Only true values are ever stored, because deselecting deletes the key instead of
     * storing false.
     */
    public static List<Integer> getSelectedItems() {
        List<Integer> items =
                new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    /**
     * Builds the full list on each call, so the cost grows with the number of selected rows.
     */
    public boolean isSelected(int position) {
        return getSelectedItems().contains(position);
    }

    /**
     * A first call on a position selects it and a second call deselects it. notifyItemChanged
     * makes the subclass rebind that row to show the new state.
     */
    public void toggleSelection(int pos) {
            if (selectedItems.get(pos, false)) {
                selectedItems.delete(pos);
            } else {
                selectedItems.put(pos, true);
            }
            notifyItemChanged(pos);

    }

    /**
     * The stored status is parsed with Integer.valueOf: a 0 becomes 1 and any other number becomes
     * 0. A null or non-numeric status throws, is logged, and changes nothing.
     */
    public void toggleRouteFavorite(String routeID,Integer position) {
        try {
            if (Integer.valueOf(adminController.getRouteISFavoriteStatus(routeID)) == 0) {
                adminController.updateRouteFavoriteStatus(1, routeID);
            } else {
                adminController.updateRouteFavoriteStatus(0, routeID);
            }
            notifyItemChanged(position);

        } catch (Exception e) {
            AppLogs.setLogException("RouteDetailsSelectableAdapter", "toggleRouteFavorite",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }


    public void clearSelection() {
            // The positions are copied before clearing, so each row that was selected can still be
            // refreshed afterwards.
            List<Integer> selection = getSelectedItems();
            selectedItems.clear();
            for (Integer i : selection) {
                notifyItemChanged(i);
            }
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }
}
