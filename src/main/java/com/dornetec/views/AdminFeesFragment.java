/*
 * Shows an admin summary of fees with three pickers, one for the month, one for a day in that
 * month and one for a class section, each drawn as a wheel inside a bottom sheet. All state is
 * held in static fields, so the static update methods can reach the controller singletons and the
 * views that onCreateView bound without an instance. When the page becomes visible, the three
 * selected indices reset to zero and FeesController is asked for the month list. When month names
 * arrive through updateFeesMonthList, it picks the current month and asks both controllers for
 * day-wise and class-section data. updateFeesDayListDetails and updateClassSectionFeesDetails fill
 * in those panels, and every update posts its work to the main thread through one shared Handler.
 */
package com.dornetec.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dornetec.R;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.WheelView;
import com.dornetec.controllers.AdminController;
import com.dornetec.controllers.FeesController;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

/**
 * The class has no instance state, since every field is static. onCreateView must bind the views
 * before any update's posted work runs; otherwise that work throws on a null view and its own
 * catch swallows the error.
 */
public class AdminFeesFragment extends Fragment {
    /**
     * Controller singletons, fetched both in onCreateView and in setUserVisibleHint. The update
     * methods read adminController.classDetailsGetterSetterArrayList and classSectionStreamList by
     * the same index, so those two lists must list class sections in the same order.
     */
    static AdminController adminController;
    static FeesController feesController;

    /**
     * Container views bound in onCreateView; being static, they always point at the layout
     * inflated most recently.
     */
    static LinearLayout day_layout, month_layout, no_fees_layout;
    static ScrollView fees_scroll_view;

    static LinearLayout class_student_fees_details_layout, student_fees_details_layout, class_section_layout;
    static TextView no_student_and_fees_service_text, total_student_txt, paid_student_txt, not_paid_student_txt, yearly_paid_value_txt, yearly_expected_value_txt;

    /**
     * Main-thread handler shared by the three update methods and created by whichever of them runs
     * first. Posting through it lets those methods be called from any thread, because views may be
     * touched only on the main thread.
     */
    public static Handler handler;

    /**
     * The picks of the three wheels: an index into the month list, an index into the controller's
     * class lists and an index into the day list. All three reset to zero when the page becomes
     * visible, and the month and day indices are recomputed from today's date when new lists
     * arrive.
     */
    static int selectedIndexValue = 0, selectedClassSectionIndexValue = 0, selectedDayIndexValue = 0;
    /**
     * feesMonthNameListValue keeps the last non-empty month list for the view-all extras and the
     * class collection label. feesNameWithExpectedMoneyList holds the day picker's captions and is
     * rebuilt each time day data arrives.
     */
    static ArrayList<String> feesMonthNameListValue, feesNameWithExpectedMoneyList;

    static TextView selected_month_txt, expected_value_txt, paid_value_txt, due_amount_value_txt, due_date_txt;
    static TextView class_due_date_txt, selected_day_txt, receive_txt, view_all_txt, selected_class_section_txt,
            class_collection_txt_lable, class_expected_value_txt, class_paid_value_txt, class_due_amount_value_txt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        View adminFeesView = inflater.inflate(R.layout.admin_fees_layout, container, false);

        // The singletons are fetched here and again in setUserVisibleHint, so they are set
        // whichever of the two runs first.
        feesController = FeesController.getInstance(getActivity());

        month_layout = (LinearLayout) adminFeesView.findViewById(R.id.month_layout);
        day_layout = (LinearLayout) adminFeesView.findViewById(R.id.day_layout);
        no_fees_layout = (LinearLayout) adminFeesView.findViewById(R.id.no_fees_layout);
        fees_scroll_view = (ScrollView) adminFeesView.findViewById(R.id.fees_scroll_view);
        class_student_fees_details_layout = (LinearLayout) adminFeesView.findViewById(R.id.class_student_fees_details_layout);
        student_fees_details_layout = (LinearLayout) adminFeesView.findViewById(R.id.student_fees_details_layout);
        class_section_layout = (LinearLayout) adminFeesView.findViewById(R.id.class_section_layout);

        no_student_and_fees_service_text = (TextView) adminFeesView.findViewById(R.id.no_student_and_fees_service_text);
        total_student_txt = (TextView) adminFeesView.findViewById(R.id.total_student_txt);
        paid_student_txt = (TextView) adminFeesView.findViewById(R.id.paid_student_txt);
        not_paid_student_txt = (TextView) adminFeesView.findViewById(R.id.not_paid_student_txt);
        yearly_paid_value_txt = (TextView) adminFeesView.findViewById(R.id.yearly_paid_value_txt);
        yearly_expected_value_txt = (TextView) adminFeesView.findViewById(R.id.yearly_expected_value_txt);
        selected_month_txt = (TextView) adminFeesView.findViewById(R.id.selected_month_txt);
        expected_value_txt = (TextView) adminFeesView.findViewById(R.id.expected_value_txt);
        paid_value_txt = (TextView) adminFeesView.findViewById(R.id.paid_value_txt);
        due_amount_value_txt = (TextView) adminFeesView.findViewById(R.id.due_amount_value_txt);
        due_date_txt = (TextView) adminFeesView.findViewById(R.id.due_date_txt);
        class_due_date_txt = (TextView) adminFeesView.findViewById(R.id.class_due_date_txt);
        selected_day_txt = (TextView) adminFeesView.findViewById(R.id.selected_day_txt);
        receive_txt = (TextView) adminFeesView.findViewById(R.id.receive_txt);
        view_all_txt = (TextView) adminFeesView.findViewById(R.id.view_all_txt);
        selected_class_section_txt = (TextView) adminFeesView.findViewById(R.id.selected_class_section_txt);
        class_collection_txt_lable = (TextView) adminFeesView.findViewById(R.id.class_collection_txt_lable);
        class_expected_value_txt = (TextView) adminFeesView.findViewById(R.id.class_expected_value_txt);
        class_paid_value_txt = (TextView) adminFeesView.findViewById(R.id.class_paid_value_txt);
        class_due_amount_value_txt = (TextView) adminFeesView.findViewById(R.id.class_due_amount_value_txt);

        adminController = AdminController.getInstance(getActivity());

        // Opens StudentFeesStatusList with the current class-section and month positions plus the
        // month list, so that screen starts on the same selection shown here.
        view_all_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent feesListIntent = new Intent(getActivity(), StudentFeesStatusList.class);
                    feesListIntent.putExtra("classSectionPosition", selectedClassSectionIndexValue);
                    feesListIntent.putExtra("selectedMonthPosition", selectedIndexValue);
                    feesListIntent.putStringArrayListExtra("feesMonthList", feesMonthNameListValue);
                    getActivity().startActivity(feesListIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return adminFeesView;
    }

    /**
     * Receives the month names and the yearly expected and received totals. On the main thread it
     * either shows the empty state, or selects a month, requests that month's day-wise and
     * class-section data and installs the month picker.
     */
    public static void updateFeesMonthList(final ArrayList<String> feesMonthNameList, final ArrayList<String> receiveMoneyList, final String expectedMoney, final String receiveMoney) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        // An empty list shows the no-fees panel and hides the progress wheel that
                        // setUserVisibleHint turned on. No picker listener is installed in that
                        // case, so an earlier listener, if any, stays on month_layout.
                        if (feesMonthNameList.size() == 0) {
                            no_fees_layout.setVisibility(View.VISIBLE);
                            fees_scroll_view.setVisibility(View.GONE);
                            AdminActivity.progressWheel.setVisibility(View.GONE);
                        } else {
                            no_fees_layout.setVisibility(View.GONE);
                            fees_scroll_view.setVisibility(View.VISIBLE);

                            // The yearly totals are shown exactly as the strings given, with no
                            // formatting.
                            yearly_expected_value_txt.setText(expectedMoney);
                            yearly_paid_value_txt.setText(receiveMoney);

                            // The month index starts at the first month, and the loop then moves
                            // it to the last month name that contains today's month part; with no
                            // match the first month stays selected.
                            selectedIndexValue = 0;
                            feesMonthNameListValue = feesMonthNameList;

                            // Today's date is reformatted to dd-MMM-yyyy, so the middle field
                            // after splitting on dashes is the short month name. The match is a
                            // case-sensitive contains, so for example a month part of Mar also
                            // matches an entry named March.
                            String currentMonth=CommonUtilities.formateDateFromstring("dd-MM-yyyy","dd-MMM-yyyy",CommonUtilities.getCurrentDate());
                            for (int i = 0; i < feesMonthNameList.size(); i++) {
                                if (feesMonthNameList.get(i).contains(currentMonth.split("-")[1])) {
                                    selectedIndexValue = i;
                                }
                            }

                            // The selected name is also the key passed to both fees requests
                            // below.
                            selected_month_txt.setText(feesMonthNameList.get(selectedIndexValue));

                            //Load fees detail for day wise
                            feesController.getDayWiseFeesDetails(feesMonthNameList.get(selectedIndexValue).toString());

                            //set Month
                            selected_month_txt.setText(feesMonthNameList.get(selectedIndexValue));

                            //Load the class section list details
                            adminController.getClassDetails("");

                            //Load all student fees details
                            AdminActivity.progressWheel.setVisibility(View.VISIBLE);
                            // The class list is read right after getClassDetails was requested. If
                            // it has no entry at the current index, get throws, the outer catch
                            // logs the error and the month picker below is never installed.
                            feesController.getClassSectionFeesDetailsList(adminController.classDetailsGetterSetterArrayList.get(selectedClassSectionIndexValue).getClassID(), adminController.classDetailsGetterSetterArrayList.get(selectedClassSectionIndexValue).getsectionID(), adminController.classDetailsGetterSetterArrayList.get(selectedClassSectionIndexValue).getStreamID(), feesMonthNameList.get(selectedIndexValue).toString());


                            // The listener is replaced on every non-empty update and captures this
                            // call's feesMonthNameList, so the picker always shows the list from
                            // the latest update.
                            month_layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(AdminActivity.class_instance);
                                        View sheetView = LayoutInflater.from(AdminActivity.class_instance).inflate(R.layout.wheel_view, null);
                                        WheelView wheelView = (WheelView) sheetView.findViewById(R.id.wheel_view_wv);
                                        LinearLayout select_layout = (LinearLayout) sheetView.findViewById(R.id.select_layout);

                                        // The wheel uses an offset of one, and the onSelected
                                        // handler below subtracts that same one to turn the
                                        // reported index into a list position.
                                        wheelView.setOffset(1);
                                        wheelView.setItems(feesMonthNameList);
                                        wheelView.setSeletion(selectedIndexValue);
                                        // The wheel's position is applied only when select is pressed.
                                        final int[] wheelIndex = {selectedIndexValue};

                                        // The single-element array lets this anonymous listener
                                        // store a value that the select handler reads later; a
                                        // captured local int could not be reassigned.
                                        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                                            @Override
                                            public void onSelected(int selectedIndex, String item) {
                                                try {
                                                    // With an offset of 1, a reported index of 3 becomes
                                                    // list position 2.
                                                    wheelIndex[0] = selectedIndex - 1;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });

                                        select_layout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                try {
                                                    // Commits the wheel position and reloads day-wise
                                                    // and class-section data for the new month, keeping
                                                    // the current class section. If the wheel was never
                                                    // moved, this reloads the month already shown.
                                                    selectedIndexValue = wheelIndex[0];
                                                    //Load fees detail for daywise
                                                    feesController.getDayWiseFeesDetails(feesMonthNameList.get(selectedIndexValue).toString());
                                                    //Set month name
                                                    selected_month_txt.setText(feesMonthNameList.get(selectedIndexValue));

                                                    //Get all student fees details
                                                    AdminActivity.progressWheel.setVisibility(View.VISIBLE);
                                                    feesController.getClassSectionFeesDetailsList(adminController.classDetailsGetterSetterArrayList.get(selectedClassSectionIndexValue).getClassID(), adminController.classDetailsGetterSetterArrayList.get(selectedClassSectionIndexValue).getsectionID(), adminController.classDetailsGetterSetterArrayList.get(selectedClassSectionIndexValue).getStreamID(), feesMonthNameList.get(selectedIndexValue).toString());

                                                    // The sheet is dismissed only after the requests are
                                                    // issued; if any step above throws, the sheet stays
                                                    // open and the exception is printed.
                                                    mBottomSheetDialog.dismiss();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });

                                        // Display the BottomSheetDialog
                                        mBottomSheetDialog.setContentView(sheetView);
                                        // Back-press cancelling is turned off, but a touch outside
                                        // the sheet still dismisses it. A dismissal without
                                        // pressing select keeps the month the labels show.
                                        mBottomSheetDialog.setCancelable(false);
                                        mBottomSheetDialog.setCanceledOnTouchOutside(true);
                                        mBottomSheetDialog.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Failures on the main thread are logged with the method name and the line
                        // number of the top stack frame.
                        AppLogs.setLogException("AdminFeesFragment", "updateFeesMonthList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }

                }
            });
        } catch (Exception e) {
            // Only failures while posting reach this catch; errors inside run are caught
            // separately above.
            AppLogs.setLogException("AdminFeesFragment", "updateFeesMonthList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Shows the selected month's expected, received and due totals and its due date, selects
     * today's entry among the day names and installs the day picker. feesDayNameList and
     * receiveMoneyList are read together by index, so receiveMoneyList must be at least as long as
     * feesDayNameList.
     */
    public static void updateFeesDayListDetails(final ArrayList<String> feesDayNameList, final ArrayList<String> receiveMoneyList, final String dueDate, final String expectedMoney, final String receiveMoney, final String dueMoney) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        // Both this update and the class-section update hide the progress wheel
                        // shown before the month's requests.
                        AdminActivity.progressWheel.setVisibility(View.GONE);

                        // Each arrival of day data drops the previous day pick before today's
                        // entry is searched for.
                        selectedDayIndexValue = 0;

                        expected_value_txt.setText(expectedMoney);
                        due_amount_value_txt.setText(dueMoney);
                        paid_value_txt.setText(receiveMoney);

                        // The label is built from a string resource, followed by ": " and the due
                        // date as given.
                        due_date_txt.setText(AdminActivity.class_instance.getResources().getString(R.string.due_date_lable) + ": " + dueDate);

                        // Today's date is formatted as dd-MM-yyyy, and the day names are matched
                        // against that text. The last entry containing it becomes the selection;
                        // if none matches, the first day stays selected.
                        String currentDate=CommonUtilities.formateDateFromstring("dd-MM-yyyy", "dd-MM-yyyy", CommonUtilities.getCurrentDate());
                        feesNameWithExpectedMoneyList = new ArrayList<String>();
                        for (int i = 0; i < feesDayNameList.size(); i++) {
                            if (feesDayNameList.get(i).contains(currentDate)) {
                                selectedDayIndexValue = i;
                            }
                            // Each caption joins a day name with its received amount, so a day
                            // name d1 with amount 500 becomes "d1 - 500 Rs".
                            feesNameWithExpectedMoneyList.add(feesDayNameList.get(i) + " - " + receiveMoneyList.get(i) + " Rs");
                        }

                        // With an empty day list these get calls throw; the catch below logs the
                        // error, and the day picker keeps the listener it had before.
                        selected_day_txt.setText(feesDayNameList.get(selectedDayIndexValue));
                        receive_txt.setText(receiveMoneyList.get(selectedDayIndexValue));

                        // The day picker listener is replaced on each update and reads the lists
                        // passed to this call.
                        day_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(AdminActivity.class_instance);
                                    View sheetView = LayoutInflater.from(AdminActivity.class_instance).inflate(R.layout.wheel_view, null);
                                    WheelView wheelView = (WheelView) sheetView.findViewById(R.id.wheel_view_wv);
                                    LinearLayout select_layout = (LinearLayout) sheetView.findViewById(R.id.select_layout);

                                    wheelView.setOffset(1);
                                    // The wheel shows the captions with amounts, while the chosen
                                    // position indexes the plain day names and amounts.
                                    wheelView.setItems(feesNameWithExpectedMoneyList);
                                    wheelView.setSeletion(selectedDayIndexValue);
                                    // The wheel's position is applied only when select is pressed.
                                    final int[] wheelIndex = {selectedDayIndexValue};

                                    wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                                        @Override
                                        public void onSelected(int selectedIndex, String item) {
                                            try {
                                                wheelIndex[0] = selectedIndex - 1;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                    select_layout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                // Picking a day only changes the two labels; unlike
                                                // the month and class pickers, it issues no request.
                                                selectedDayIndexValue = wheelIndex[0];
                                                selected_day_txt.setText(feesDayNameList.get(selectedDayIndexValue));
                                                receive_txt.setText(receiveMoneyList.get(selectedDayIndexValue));
                                                mBottomSheetDialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                    // Display the BottomSheetDialog
                                    mBottomSheetDialog.setContentView(sheetView);
                                    // As with the month picker, a back press does not close the
                                    // sheet, a touch outside it does, and the selection is left
                                    // unchanged unless select was pressed.
                                    mBottomSheetDialog.setCancelable(false);
                                    mBottomSheetDialog.setCanceledOnTouchOutside(true);
                                    mBottomSheetDialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        AppLogs.setLogException("AdminFeesFragment", "updateFeesMonthList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }

                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("AdminFeesFragment", "updateFeesMonthList", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }

    /**
     * Fills the class-section panel for the selected month: the empty state, the class label, the
     * student counts and the money totals. It also installs the class picker. Counts arrive as
     * strings, and the not-paid count is derived from them.
     */
    public static void updateClassSectionFeesDetails(final ArrayList<String> totalStudentNameList, final ArrayList<String> paidStudentNameList, final ArrayList<String> dueStudentNameList, final ArrayList<String> paidStudentReceiveMoneyList, final ArrayList<String> totalStudentReceiveMoneyList, final String dueDate, final String expectedMoney, final String receiveMoney, final String dueMoney, final String paidCount, final String TotalCount) {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                public void run() {
                    try {
                        AdminActivity.progressWheel.setVisibility(View.GONE);

                        //Check whether student list have any record or not
                        if (totalStudentNameList.size() == 0) {
                            class_student_fees_details_layout.setVisibility(View.GONE);
                            no_student_and_fees_service_text.setVisibility(View.VISIBLE);
                        } else {
                            class_student_fees_details_layout.setVisibility(View.VISIBLE);
                            no_student_and_fees_service_text.setVisibility(View.GONE);
                        }

                        // Clears any rows left in the student details container from an earlier
                        // update.
                        student_fees_details_layout.removeAllViews();

                        // An empty stream name gives "Class (Section)", otherwise the label is
                        // "Class - Stream (Section)". Each part drops the text amp;, so "A &amp;
                        // B" shows as "A & B".
                        if (adminController.classDetailsGetterSetterArrayList.get(selectedClassSectionIndexValue).getStreamName().equalsIgnoreCase("")) {
                            selected_class_section_txt.setText(adminController.classDetailsGetterSetterArrayList.get(selectedClassSectionIndexValue).getClassName().replaceAll("amp;", "") + " (" + adminController.classDetailsGetterSetterArrayList.get(selectedClassSectionIndexValue).getSectionName().replaceAll("amp;", "") + ")");
                        } else {
                            selected_class_section_txt.setText(adminController.classDetailsGetterSetterArrayList.get(selectedClassSectionIndexValue).getClassName().replaceAll("amp;", "") + " - " + adminController.classDetailsGetterSetterArrayList.get(selectedClassSectionIndexValue).getStreamName().replaceAll("amp;", "") + " (" + adminController.classDetailsGetterSetterArrayList.get(selectedClassSectionIndexValue).getSectionName().replaceAll("amp;", "") + ")");
                        }

                        // Reads the month list that updateFeesMonthList stored, at the month
                        // index, so a month list must have arrived before this update runs.
                        class_collection_txt_lable.setText(AdminActivity.class_instance.getResources().getString(R.string.class_collection) + "  " + "(" + feesMonthNameListValue.get(selectedIndexValue) + ")");
                        total_student_txt.setText(TotalCount);
                        paid_student_txt.setText(paidCount);
                        // For example, a total of "40" with "32" paid gives "8". A non-numeric
                        // count throws NumberFormatException, which is caught below, so the
                        // remaining labels and the class picker are skipped.
                        not_paid_student_txt.setText(String.valueOf(Integer.parseInt(TotalCount) - Integer.parseInt(paidCount)));
                        class_expected_value_txt.setText(expectedMoney);
                        class_paid_value_txt.setText(receiveMoney);
                        class_due_amount_value_txt.setText(dueMoney);
                        class_due_date_txt.setText(dueDate);

                        class_section_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(AdminActivity.class_instance);
                                    View sheetView = LayoutInflater.from(AdminActivity.class_instance).inflate(R.layout.wheel_view, null);
                                    WheelView wheelView = (WheelView) sheetView.findViewById(R.id.wheel_view_wv);
                                    LinearLayout select_layout = (LinearLayout) sheetView.findViewById(R.id.select_layout);

                                    wheelView.setOffset(1);
                                    // The wheel shows classSectionStreamList, but the chosen
                                    // position indexes classDetailsGetterSetterArrayList, so both
                                    // lists need matching order.
                                    wheelView.setItems(adminController.classSectionStreamList);
                                    wheelView.setSeletion(selectedClassSectionIndexValue);
                                    // The wheel's position is applied only when select is pressed.
                                    final int[] wheelIndex = {selectedClassSectionIndexValue};

                                    wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                                        @Override
                                        public void onSelected(int selectedIndex, String item) {
                                            try {
                                                wheelIndex[0] = selectedIndex - 1;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                    select_layout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                // Commits the class section, relabels it by the same
                                                // rule as above and requests its fees. The month for
                                                // that request is taken from the month label's
                                                // trimmed text, not from the month list.
                                                selectedClassSectionIndexValue = wheelIndex[0];
                                                if (adminController.classDetailsGetterSetterArrayList.get(selectedClassSectionIndexValue).getStreamName().equalsIgnoreCase("")) {
                                                    selected_class_section_txt.setText(adminController.classDetailsGetterSetterArrayList.get(selectedClassSectionIndexValue).getClassName().replaceAll("amp;", "") + " (" + adminController.classDetailsGetterSetterArrayList.get(selectedClassSectionIndexValue).getSectionName().replaceAll("amp;", "") + ")");
                                                } else {
                                                    selected_class_section_txt.setText(adminController.classDetailsGetterSetterArrayList.get(selectedClassSectionIndexValue).getClassName().replaceAll("amp;", "") + " - " + adminController.classDetailsGetterSetterArrayList.get(selectedClassSectionIndexValue).getStreamName().replaceAll("amp;", "") + " (" + adminController.classDetailsGetterSetterArrayList.get(selectedClassSectionIndexValue).getSectionName().replaceAll("amp;", "") + ")");
                                                }


                                                AdminActivity.progressWheel.setVisibility(View.VISIBLE);
                                                feesController.getClassSectionFeesDetailsList(adminController.classDetailsGetterSetterArrayList.get(selectedClassSectionIndexValue).getClassID(), adminController.classDetailsGetterSetterArrayList.get(selectedClassSectionIndexValue).getsectionID(), adminController.classDetailsGetterSetterArrayList.get(selectedClassSectionIndexValue).getStreamID(), selected_month_txt.getText().toString().trim());

                                                // The sheet closes only when every step above
                                                // succeeded.
                                                mBottomSheetDialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                    // Display the BottomSheetDialog
                                    mBottomSheetDialog.setContentView(sheetView);
                                    mBottomSheetDialog.setCancelable(false);
                                    mBottomSheetDialog.setCanceledOnTouchOutside(true);
                                    mBottomSheetDialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });


                        LayoutInflater inflater = (LayoutInflater) AdminActivity.class_instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs each time the page's visibility changes. On becoming visible, it resets all three
     * picks, records this fragment as the current one, fetches the controllers and starts loading
     * by requesting the month list while the progress wheel shows.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            super.setUserVisibleHint(isVisibleToUser);

            if (isVisibleToUser) {
                // Because of this reset, each visit starts on the first class section; the month
                // and day picks are recomputed from today's date once their lists arrive.
                selectedIndexValue = 0;
                selectedDayIndexValue = 0;
                selectedClassSectionIndexValue = 0;

                CommonUtilities.saveCurrentFragment("AdminFeesFragment", getActivity());

                feesController = FeesController.getInstance(getActivity());
                adminController = AdminController.getInstance(getActivity());

                AdminActivity.progressWheel.setVisibility(View.VISIBLE);
                feesController.getFeesMonthList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
