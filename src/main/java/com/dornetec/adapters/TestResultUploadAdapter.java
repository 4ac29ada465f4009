/*
 * Shows one row per student for entering test marks: the name, a photo or initials, a marks field
 * and a grade. Four parallel lists are indexed by row position, and the maximum marks come from a
 * static field on TeacherTestResultDetailsActivity. Each bind restores any stored mark, attaches a
 * fresh text watcher and checks the restored text. Each edit is cut to two decimals, copied back
 * into the marks list and checked against the maximum. A valid mark is turned into a grade and
 * remark by ResultController and saved under the student ID and confirmation ID; a mark above the
 * maximum opens an error dialog and clears the field.
 */
package com.dornetec.adapters;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.ResultController;
import com.dornetec.views.TeacherTestResultDetailsActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class TestResultUploadAdapter extends RecyclerView.Adapter<TestResultUploadAdapter.MyViewHolder>{
    /**
     * Parallel lists read by adapter position: names, student IDs, entered marks and photo URLs.
     * studentIDList and studentPicList must be at least as long as studentNameList, because row
     * count comes from the names.
     */
    ArrayList<String> studentNameList, studentIDList, obtainedMarksList, studentPicList;
    RequestOptions options = new RequestOptions();
    ResultController resultController;
    /**
     * Sent with every save, together with the row's student ID, so each mark is stored against
     * this result confirmation.
     */
    String confirmationID;
    KeyListener keyListener;
    /**
     * Holds the most recent over-maximum error dialog; each new error replaces the reference.
     */
    SweetAlertDialog sweetAlertDialog;

    public TestResultUploadAdapter(ArrayList<String> studentNameList, ArrayList<String> studentIDList,
                                   String confirmationID, ArrayList<String> obtainedMarksList,
                                   ArrayList<String> studentPicList) {
        this.studentNameList = studentNameList;
        this.studentIDList = studentIDList;
        this.confirmationID = confirmationID;
        // Taken once per adapter, so grading and saving for all rows go through the same
        // controller.
        resultController = ResultController.getInstance(AppController.getContext());
        this.obtainedMarksList = obtainedMarksList;
        this.studentPicList = studentPicList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .upload_result_list_view_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        try {
            holder.student_name_txt.setText(studentNameList.get(position).toString());
            try {
                // An empty or null marks list leaves the field as the layout inflated it. A list
                // shorter than the position throws, and the exception is logged instead of
                // stopping the bind.
                if (obtainedMarksList != null && obtainedMarksList.size() != 0) {
                    holder.obtained_marks_edit_txt.setText(obtainedMarksList.get(position));
                }
            } catch (Exception e) {
                AppLogs.setLogException("ResultUploadAdapter", "onBindViewHolder",
                        String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
            holder.obtained_marks_edit_txt.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The marks field becomes editable only once maximum marks are known. Until
                    // then it cannot take focus, so no mark can be entered without something to
                    // check it against. Returning false lets the EditText handle the touch as
                    // usual.
                    if (TeacherTestResultDetailsActivity.maxMarks != null && !TeacherTestResultDetailsActivity.maxMarks
                            .equalsIgnoreCase(""))
                        holder.obtained_marks_edit_txt.setFocusableInTouchMode(true);
                    else
                        holder.obtained_marks_edit_txt.setFocusable(false);
                    return false;
                }
            });
            // Removes the watcher left by an earlier bind of this holder. Without this, every
            // rebind adds one more watcher and each keystroke would grade and save the mark
            // several times.
            if (holder.marksWatcher != null) {
                holder.obtained_marks_edit_txt.removeTextChangedListener(holder.marksWatcher);
            }
            holder.obtained_marks_edit_txt.addTextChangedListener(holder.marksWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Limit the entered marks to two decimal places
                    try {
                        String currentValue;
                        // Trims input to two digits after the separator. For "12.345",
                        // indexOf('.') is 2, so 2 + 3 = 5 <= 5 and the text becomes "12.34". For
                        // "12.34", 5 <= 4 is false and nothing changes. A trailing separator such
                        // as "12." is skipped so the user can keep typing.
                        if (s.toString().contains(".") && s.charAt(s.length() - 1) != '.') {
                            currentValue = s.toString();
                            if ((currentValue.indexOf(".") + 3) <= (currentValue.length() - 1)) {
                                currentValue = currentValue.substring(0, currentValue.indexOf(".") + 3);
                                // setText fires this watcher again on the shortened text. That
                                // second pass finds at most two decimals and stops, so the
                                // recursion ends after one level.
                                holder.obtained_marks_edit_txt.setText(currentValue);
                                holder.obtained_marks_edit_txt.setSelection(currentValue.length());
                            }
                        } else if (s.toString().contains(",") && s.charAt(s.length() - 1) != ',') {
                            currentValue = s.toString();
                            if ((currentValue.indexOf(",") + 3) <= (currentValue.length() - 1)) {
                                currentValue = currentValue.substring(0, currentValue.indexOf(",") + 3);
                                holder.obtained_marks_edit_txt.setText(currentValue);
                                holder.obtained_marks_edit_txt.setSelection(currentValue.length());
                            }
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("ResultUploadAdapter", "onBindViewHolder",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Keep the row's mark current so a later bind restores what was entered.
                        if (obtainedMarksList != null && position < obtainedMarksList.size()) {
                            // Writes the edit into the shared marks list at this row's bound
                            // position, so the next bind of the row restores the typed value
                            // rather than the original one.
                            obtainedMarksList.set(position, s.toString());
                        }
                        if (holder.obtained_marks_edit_txt.getText().toString().trim() != null) {
                            // Accepts digits with an optional single dot and at least one trailing
                            // digit, such as "7", "7.5" or ".5". Empty text, "7." and comma values
                            // fail the pattern and take the else branch.
                            if (holder.obtained_marks_edit_txt.getText().toString().trim().matches("\\d*\\.?\\d+")) {
                                // Double.parseDouble throws if maxMarks is null or not numeric.
                                // The outer catch logs the exception, so nothing is graded or
                                // saved for that edit.
                                if (Double.parseDouble(holder.obtained_marks_edit_txt.getText().toString().trim()) <= Double.parseDouble(TeacherTestResultDetailsActivity.maxMarks)) {
                                    // getPercentage receives maximum marks first and obtained
                                    // marks second. Its string result picks both the grade and the
                                    // remark from ResultController.
                                    String calculatedPercentage = String.valueOf(CommonUtilities.getPercentage( Double.parseDouble
                                            ( TeacherTestResultDetailsActivity.maxMarks), Double.parseDouble(holder.obtained_marks_edit_txt
                                            .getText().toString().trim())));
                                    String grade = resultController.getResultGrade(calculatedPercentage);
                                    String remark = resultController.getResultRemark(calculatedPercentage);
                                    holder.grade_edit_txt.setText(grade);
                                    // Saves the trimmed mark, not the raw text, along with its
                                    // grade and remark.
                                    resultController.updateStudentResultObtainedMarks(studentIDList.get(position),
                                            holder.obtained_marks_edit_txt.getText().toString().trim(),
                                            confirmationID, grade, remark);
                                } else {
                                    sweetAlertDialog = new SweetAlertDialog(AppController.getCurrentActivity(), SweetAlertDialog.NORMAL_TYPE);
                                    sweetAlertDialog.setCancelable(false);
                                    sweetAlertDialog.setCanceledOnTouchOutside(false);
                                    sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {

                                        }
                                    });
                                    sweetAlertDialog.setTitleText(AppController.getCurrentActivity().getResources().getString(R.string.error_lable))
                                            .setContentText(AppController.getCurrentActivity().getResources().getString(R.string.obtained_marks_can_not_be_greater_than_max_marks_lable))
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    try {
                                                        sDialog.dismiss();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                            })
                                            .show();
                                    // Clearing the field fires afterTextChanged again with "".
                                    // That text fails the pattern, so the else branch saves an
                                    // empty mark with empty grade and remark for the student.
                                    holder.obtained_marks_edit_txt.setText("");
                                    holder.grade_edit_txt.setText("");
                                }
                            } else {
                                // A non-numeric or empty mark is still saved, with blank grade and
                                // remark, so the stored mark follows what is in the field.
                                holder.grade_edit_txt.setText("");
                                resultController.updateStudentResultObtainedMarks(studentIDList.get(position),
                                        holder.obtained_marks_edit_txt.getText().toString().trim(),
                                        confirmationID, "", "");
                            }
                        }
                    } catch (Exception e) {
                        AppLogs.setLogException("ResultUploadAdapter", "onBindViewHolder",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("ResultUploadAdapter", "onBindViewHolder",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
            try {
                // Repeats the watcher's check on the text restored at bind time. This shows the
                // grade for a stored mark and saves it again without waiting for an edit. Empty
                // text is skipped here, so binding a blank row saves nothing.
                if (holder.obtained_marks_edit_txt.getText().toString().trim() != null &&
                        !holder.obtained_marks_edit_txt.getText().toString().trim().equalsIgnoreCase("")) {
                    if (holder.obtained_marks_edit_txt.getText().toString().trim().matches("\\d*\\.?\\d+")) {
                        if (Double.parseDouble(holder.obtained_marks_edit_txt.getText().toString().trim()) <= Double.parseDouble(TeacherTestResultDetailsActivity.maxMarks)) {
                            String calculatedPercentage = String.valueOf(CommonUtilities.getPercentage(Double.parseDouble
                                    (TeacherTestResultDetailsActivity.maxMarks), Double.parseDouble(holder.obtained_marks_edit_txt
                                    .getText().toString().trim())));
                            String grade = resultController.getResultGrade(calculatedPercentage);
                            String remark = resultController.getResultRemark(calculatedPercentage);
                            holder.grade_edit_txt.setText(grade);
                            resultController.updateStudentResultObtainedMarks(studentIDList.get(position),
                                    holder.obtained_marks_edit_txt.getText().toString().trim(),
                                    confirmationID, grade, remark);
                        } else {
                            sweetAlertDialog = new SweetAlertDialog(AppController.getCurrentActivity(), SweetAlertDialog.NORMAL_TYPE);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setCanceledOnTouchOutside(false);
                            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            });
                            sweetAlertDialog.setTitleText(AppController.getCurrentActivity().getResources().getString(R.string.error_lable))
                                    .setContentText(AppController.getCurrentActivity().getResources().getString(R.string.obtained_marks_can_not_be_greater_than_max_marks_lable))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                sDialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    })
                                    .show();
                            holder.obtained_marks_edit_txt.setText("");
                        }
                    } else {
                        resultController.updateStudentResultObtainedMarks(studentIDList.get(position),
                                holder.obtained_marks_edit_txt.getText().toString().trim(),
                                confirmationID, "", "");
                    }


                }
            }catch (Exception e){
                AppLogs.setLogException("ResultUploadAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        // A non-empty photo URL is loaded as a circle-cropped image. thumbnail(0.5f) shows a
        // half-size version first, and the image is cached on disk.
        if (studentPicList.get(position) != null && !studentPicList.get(position).equalsIgnoreCase("")) {
            Glide.with(AppController.getContext())
                    .load(studentPicList.get(position))
                    .thumbnail(0.5f)
                    .apply(RequestOptions.circleCropTransform())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.leave_img);
        } else {
            // With no photo, the image is hidden and the name's initials are shown in its place.
            holder.leave_img.setVisibility(View.GONE);
            holder.name_text_img.setVisibility(View.VISIBLE);
            if (studentNameList.get(position).trim().contains(" ")) {
                // Splits on runs of whitespace after trimming, so a name such as "Ann  Marie Lee"
                // gives "AM". Because the trimmed name contains a space, the split always has at
                // least two parts.
                String[] noMultiSpcleStr = studentNameList.get(position).trim().split("\\s+");
                holder.name_text_img.setText(String.valueOf(noMultiSpcleStr[0].charAt(0)) + String.valueOf(noMultiSpcleStr[1].charAt(0)));
            } else {
                try {
                    // A single-word name shows its first letter. An empty name throws on
                    // charAt(0), and the catch logs it and leaves the text unset.
                    holder.name_text_img.setText(String.valueOf(studentNameList.get(position).charAt(0)));
                } catch (Exception e) {
                    AppLogs.setLogException("ResultUploadAdapter", "onBindViewHolder",
                            String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        return studentNameList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Gives each position its own view type, so RecyclerView reuses a holder only for the same
        // row position. That keeps one row's field and watcher from moving to another student.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView student_name_txt;
        ImageView leave_img;
        EditText obtained_marks_edit_txt;
        TextView grade_edit_txt, name_text_img;
        TextWatcher marksWatcher;

        public MyViewHolder(View itemView) {
            super(itemView);
            student_name_txt = (TextView) itemView.findViewById(R.id.student_name_txt);
            leave_img = (ImageView) itemView.findViewById(R.id.leave_img);
            obtained_marks_edit_txt = (EditText) itemView.findViewById(R.id.obtained_marks_edit_txt);
            grade_edit_txt = (TextView) itemView.findViewById(R.id.grade_edit_txt);
            name_text_img = (TextView) itemView.findViewById(R.id.name_text_img);

            // Loads the light typeface from assets for each holder created and applies it to the
            // name, marks and grade views.
            Typeface fontType = Typeface.createFromAsset(AppController.getContext().getAssets(),
                    AppController.getContext().getString(R.string.light_font));
            student_name_txt.setTypeface(fontType);
            obtained_marks_edit_txt.setTypeface(fontType);
            grade_edit_txt.setTypeface(fontType);
        }
    }
}
