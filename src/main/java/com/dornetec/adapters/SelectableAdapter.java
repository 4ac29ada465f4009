package com.dornetec.adapters;

import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.commons.AppController;
import com.dornetec.controllers.AttendanceController;

import java.util.ArrayList;
import java.util.List;

/**
 * Classes extending this Adapter can have a single or multiple selected items.
 */
public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * The selection set and student list are static. Every adapter instance shares them, and
     * constructing any subclass resets them for all instances.
     */
    private static final String TAG = SelectableAdapter.class.getSimpleName();

    private static SparseBooleanArray selectedItems;
    private static ArrayList selectedStudents;
    AttendanceController attendanceController;

    /**
     * Constructor for the SelectableAdapter. Initializes both selection sets.
     */
    public SelectableAdapter() {
        selectedItems = new SparseBooleanArray();
        selectedStudents = new ArrayList<>();
        attendanceController = AttendanceController.getInstance(AppController.getContext());
    }

    /**
     * Returns the selected positions in ascending key order, because SparseBooleanArray keeps its
     * keys sorted.
     */
    public static List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<Integer>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); ++i) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    /**
     * Indicates if the item at given position is selected
     *
     * @param position Position of the item to check
     * @return true if the item is selected, false otherwise
     */
    public boolean isSelected(int position) {
        // Builds a full list on every call, so the cost is linear in the selection size.
        return getSelectedItems().contains(position);
    }

    /**
     * Toggle the selection status of the item at a given position
     *
     * @param position Position of the item to toggle the selection status for
     */
    public void toggleSelection(int position) {

        // Deleting instead of storing false keeps size() equal to the number of selected items.
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }

        notifyItemChanged(position);
    }

    public void selectedStudent(String studentID, Integer position, Integer type) {

        try {
            // The returned status is not used. Only the update below takes effect.
            attendanceController.getStudentAttendanceStatus(studentID);

            // Maps type 1 and 2 to "1" and "2". Any other value, including 3, becomes "3". A null
            // type throws on unboxing and is only printed.
            if (type == 1) {
                attendanceController.updateStudentAttendanceStatus(studentID, "1");
            } else if (type == 2) {
                attendanceController.updateStudentAttendanceStatus(studentID, "2");
            } else {
                attendanceController.updateStudentAttendanceStatus(studentID, "3");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clear the selection status for all items
     */
    public void clearSelection() {
        // The selection is copied before clearing so each previously selected row can still be
        // refreshed.
        List<Integer> selection = getSelectedItems();
        selectedItems.clear();
        for (Integer i : selection) {
            notifyItemChanged(i);
        }
    }

    /**
     * Count the selected items
     *
     * @return Selected items count
     */
    public int getSelectedItemCount() {
        return selectedItems.size();
    }

}
