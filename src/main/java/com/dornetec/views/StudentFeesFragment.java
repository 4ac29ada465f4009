/*
 * Lists a child's fee months with the amount due. onCreateView wires the clicks and asks
 * FeesController for the months of the logged-in student's class and section. The controller fills
 * studentMonthNameList and studentMonthAmountList and calls updateMonthList, which builds the rows
 * on the main thread. The two lists are read in parallel by index: row i and a tap on row i both
 * use element i of each. The list view and controller are static so the callback can reach them,
 * and they always refer to the most recent onCreateView.
 */
package com.dornetec.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dornetec.R;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.controllers.FeesController;

import java.util.ArrayList;

/**
 * The fees page of DashboardActivity: the child's fee months with the amount due
 * (FeesController.getStudentMonthList, refreshed after a payment); a month opens its dues in
 * StudentFeesDetailsActivity, the link above opens the receipts and online transactions.
 */
public class StudentFeesFragment extends Fragment {
    /**
     * Holds the view created by the latest onCreateView.
     */
    static ListView month_list_view;
    static FeesController feesController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.student_fees_layout, container, false);
        month_list_view = view.findViewById(R.id.fees_month_list_view);
        feesController = FeesController.getInstance(getActivity());
        month_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // The tapped position indexes both controller lists, which works because the rows
                // were built in that same order. Example: tapping row 2 sends
                // studentMonthNameList.get(2) and studentMonthAmountList.get(2), with an empty
                // detailsJson.
                startActivity(new Intent(getActivity(), StudentFeesDetailsActivity.class)
                        .putExtra("selectedMonth", feesController.studentMonthNameList.get(position))
                        .putExtra("amount", feesController.studentMonthAmountList.get(position)).putExtra("detailsJson", ""));
            }
        });
        view.findViewById(R.id.fees_transaction_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FeesTransanctionActivity.class));
            }
        });
        // The ID, class and section come from the saved login details. The rows appear once the
        // answer calls updateMonthList.
        feesController.getStudentMonthList(CommonUtilities.loadLoginDetails(CommonUtilities.loginID),
                CommonUtilities.loadLoginDetails(CommonUtilities.classID), CommonUtilities.loadLoginDetails(CommonUtilities.sectionID));
        return view;
    }

    /** Shows the month list FeesController has just loaded, one "month : amount due" row each. */
    public static void updateMonthList() {
        // A new main-looper handler is made on each call, so the adapter is always set on the UI
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<String> rows = new ArrayList<>();
                    // The loop is bounded by the name list. If the amount list is shorter, the
                    // exception is logged and the old rows stay.
                    for (int i = 0; i < feesController.studentMonthNameList.size(); i++) {
                        rows.add(feesController.studentMonthNameList.get(i) + " : " + feesController.studentMonthAmountList.get(i));
                    }
                    // A new adapter replaces the old one each time, so the list always shows the
                    // controller's current lists.
                    month_list_view.setAdapter(new ArrayAdapter<>(month_list_view.getContext(), android.R.layout.simple_list_item_1, rows));
                } catch (Exception e) {
                    AppLogs.setLogException("StudentFeesFragment", "updateMonthList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }
        });
    }
}
