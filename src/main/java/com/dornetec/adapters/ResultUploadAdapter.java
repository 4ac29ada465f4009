/*
 * Lets a teacher enter obtained marks for each student in a list and stores them as they are
 * typed. Each row shows the student's photo or initials, a marks field and a grade. A TextWatcher
 * on the marks field limits input to two decimals and turns a comma into a dot. It then checks the
 * value against the shared static TeacherResultDetailsActivity.maxMarks. A valid value is
 * converted to a percentage, graded through ResultController and saved with
 * updateStudentResultObtainedMarks, while a value above the maximum raises an error dialog and
 * clears the field. Binding repeats the same check on any prefilled mark, so loaded values are
 * graded and saved without any typing.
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

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.ResultController;
import com.dornetec.views.TeacherResultDetailsActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class ResultUploadAdapter extends RecyclerView.Adapter<ResultUploadAdapter.MyViewHolder> {

    /**
     * Looks up the row views and applies the light font from the app assets. The font is loaded
     * again for each holder created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView student_name_txt;
        ImageView leave_img;
        EditText obtained_marks_edit_txt;
        TextView grade_edit_txt;
        TextView name_text_img;

        public MyViewHolder(View view) {
            super(view);
            student_name_txt = (TextView) view.findViewById(R.id.student_name_txt);
            leave_img = (ImageView) view.findViewById(R.id.leave_img);
            obtained_marks_edit_txt = (EditText) view.findViewById(R.id.obtained_marks_edit_txt);
            grade_edit_txt = (TextView) view.findViewById(R.id.grade_edit_txt);
            name_text_img = (TextView) view.findViewById(R.id.name_text_img);

            Typeface typeface = Typeface.createFromAsset(AppController.getContext().getAssets(), AppController.getContext().getString(R.string.light_font));
            student_name_txt.setTypeface(typeface);
            obtained_marks_edit_txt.setTypeface(typeface);
            grade_edit_txt.setTypeface(typeface);
        }
    }

    /**
     * Parallel lists indexed by row position. studentNameList sets the item count, and
     * obtainedMarksList is overwritten in place as marks are typed.
     */
    ArrayList<String> studentNameList;
    ArrayList<String> studentIDList;
    /**
     * Passed unchanged to every updateStudentResultObtainedMarks call made by this adapter.
     */
    String confirmationID;
    ResultController resultController;
    /**
     * Holds the most recently created over-max dialog; each new dialog replaces the reference.
     */
    SweetAlertDialog sweetAlertDialog;
    ArrayList<String> obtainedMarksList;
    ArrayList<String> studentPicList;
    ArrayList<String> gradeList;

    public ResultUploadAdapter(ArrayList<String> studentNameList, ArrayList<String> studentIDList, String confirmationID,ArrayList<String> obtainedMarksList,ArrayList<String> studentPicList,ArrayList<String> gradeList) {

        this.studentNameList = studentNameList;
        this.studentIDList = studentIDList;
        this.confirmationID = confirmationID;
        resultController = ResultController.getInstance(AppController.getContext());
        this.obtainedMarksList =obtainedMarksList;
        this.studentPicList = studentPicList;
        this.gradeList = gradeList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.upload_result_list_view_item_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Each position gets its own view type, so a holder is only reused for the position it was
     * first bound to.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    KeyListener keyListener;

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {

            holder.student_name_txt.setText(studentNameList.get(position).toString());

            // A holder can be bound more than once. The watcher from the earlier bind is kept in
            // the view's tag and removed here, before setText below, so it does not fire on the
            // new text and watchers do not pile up.
            TextWatcher previousWatcher = (TextWatcher) holder.obtained_marks_edit_txt.getTag(R.id.obtained_marks_edit_txt);
            if (previousWatcher != null) {
                holder.obtained_marks_edit_txt.removeTextChangedListener(previousWatcher);
            }

            try {
                // A null or empty list is skipped and the field keeps its text. A non-empty list
                // shorter than the row count throws; the catch below logs it and binding goes on.
                if (obtainedMarksList != null && obtainedMarksList.size() != 0) {
                    holder.obtained_marks_edit_txt.setText(obtainedMarksList.get(position));

                }

                if (gradeList != null && gradeList.size() != 0) {
                    holder.grade_edit_txt.setText(gradeList.get(position));

                }

            } catch (Exception e) {
                AppLogs.setLogException("ResultUploadAdapter", "onBindViewHolder",
                        String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }

            // Editing is allowed only once maxMarks holds a non-empty value; before that a touch
            // makes the field non-focusable, so no marks can be typed. Returning false lets the
            // normal touch handling continue.
            holder.obtained_marks_edit_txt.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (TeacherResultDetailsActivity.maxMarks != null && !TeacherResultDetailsActivity.maxMarks.equalsIgnoreCase("")) {
                        holder.obtained_marks_edit_txt.setFocusableInTouchMode(true);
                    } else {
                        holder.obtained_marks_edit_txt.setFocusable(false);
                    }

                    return false;
                }
            });
            // Created fresh on each bind and captures this holder and position, so it always
            // writes to the row it was bound for.
            TextWatcher marksWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }


                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Keep at most two digits after the decimal separator
                    try {
                        String text = s.toString();
                        // Truncates to two digits after the first separator. For "12.345" the dot
                        // is at 2, and 2 + 3 = 5 ≤ 5, so the text becomes "12.34". For "12.34", 5
                        // ≤ 4 fails and the text is kept. A trailing separator such as "12." is
                        // left alone so the user can keep typing.
                        if (text.contains(".") && s.charAt(s.length() - 1) != '.') {
                            if (text.indexOf(".") + 3 <= text.length() - 1) {
                                text = text.substring(0, text.indexOf(".") + 3);
                                // setText re-enters this watcher with the shortened text, which
                                // passes the length test unchanged; setSelection then puts the
                                // cursor back at the end.
                                holder.obtained_marks_edit_txt.setText(text);
                                holder.obtained_marks_edit_txt.setSelection(text.length());
                            }
                        } else if (text.contains(",") && s.charAt(s.length() - 1) != ',') {
                            if (text.indexOf(",") + 3 <= text.length() - 1) {
                                text = text.substring(0, text.indexOf(",") + 3);
                                holder.obtained_marks_edit_txt.setText(text);
                                holder.obtained_marks_edit_txt.setSelection(text.length());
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
                        // "7,5" becomes "7.5". The setText call runs this watcher again with the
                        // dot form, which does the saving, and the return stops this pass from
                        // saving the comma form.
                        if (s.toString().contains(",")) {
                            holder.obtained_marks_edit_txt.setText(s.toString().replace(',', '.'));
                            holder.obtained_marks_edit_txt.setSelection(holder.obtained_marks_edit_txt.getText().length());
                            return;
                        }
                        // Keeps the list in step with the field so that a rebind restores what was
                        // typed. The range check avoids a set on a shorter list.
                        if (obtainedMarksList != null && position < obtainedMarksList.size()) {
                            obtainedMarksList.set(position, s.toString());
                        }
                        if (holder.obtained_marks_edit_txt.getText().toString().trim() != null) {
                            // The pattern accepts "7", ".5" and "7.5" but rejects "", "7." and
                            // "7.5.1". A rejected value goes to the else branch below.
                            if (holder.obtained_marks_edit_txt.getText().toString().trim().matches("\\d*\\.?\\d+")) {
                                // If maxMarks is null or not a number, parseDouble throws. The
                                // catch below logs the error and nothing is saved.
                                if (Double.parseDouble(holder.obtained_marks_edit_txt.getText().toString().trim()) <= Double.parseDouble(TeacherResultDetailsActivity.maxMarks)) {
                                    // Both the grade and the remark come from the percentage that
                                    // getPercentage computes from the max marks and the obtained
                                    // marks, in that argument order.
                                    String resultGrade = resultController.getResultGrade(CommonUtilities.getPercentage(Double.parseDouble(TeacherResultDetailsActivity.maxMarks), Double.parseDouble(holder.obtained_marks_edit_txt.getText().toString().trim())));
                                    String resultRemark = resultController.getResultRemark(CommonUtilities.getPercentage(Double.parseDouble(TeacherResultDetailsActivity.maxMarks), Double.parseDouble(holder.obtained_marks_edit_txt.getText().toString().trim())));
                                    holder.grade_edit_txt.setText(resultGrade);
                                    resultController.updateStudentResultObtainedMarks(studentIDList.get(position), holder.obtained_marks_edit_txt.getText().toString().trim(), confirmationID, resultGrade, resultRemark);
                                } else {

                                    // The dialog cannot be cancelled by back or by an outside
                                    // touch; only its confirm button closes it.
                                    sweetAlertDialog = new SweetAlertDialog(AppController.getCurrentActivity(), SweetAlertDialog.NORMAL_TYPE);
                                    sweetAlertDialog.setCancelable(false);
                                    sweetAlertDialog.setCanceledOnTouchOutside(false);
                                    sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                        }
                                    });
                                    sweetAlertDialog.setTitleText(AppController.getCurrentActivity().getResources().getString(R.string.error_lable))
                                            .setContentText(AppController.getCurrentActivity().getResources().getString(R.string.obtained_marks_can_not_be_greater_than_max_marks_lable)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            try {
                                                sweetAlertDialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).show();

                                    // Clearing the field runs this watcher again with "". That
                                    // empty text fails the pattern, so the else branch saves empty
                                    // marks with no grade. For example, with max 50, typing 60
                                    // shows the dialog and leaves an empty saved mark.
                                    holder.obtained_marks_edit_txt.setText("");
                                    holder.grade_edit_txt.setText("");
                                }
                            } else {
                                // Partial, cleared or non-numeric text is still saved, with empty
                                // grade and remark, so it replaces any mark saved earlier for this
                                // student.
                                holder.grade_edit_txt.setText("");
                                resultController.updateStudentResultObtainedMarks(studentIDList.get(position), holder.obtained_marks_edit_txt.getText().toString().trim(), confirmationID, "", "");
                            }
                        }


                    } catch (Exception e) {
                        AppLogs.setLogException("ResultUploadAdapter", "onBindViewHolder",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }

            };
            // The tag is keyed by the field's own id, so the next bind can find this watcher and
            // remove it.
            holder.obtained_marks_edit_txt.addTextChangedListener(marksWatcher);
            holder.obtained_marks_edit_txt.setTag(R.id.obtained_marks_edit_txt, marksWatcher);

        } catch (Exception e) {
            AppLogs.setLogException("ResultUploadAdapter", "onBindViewHolder",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

        // Text prefilled at bind time was set before the watcher was attached, so this block
        // grades and saves it directly. Unlike the watcher, it skips empty text.
        try {
            if (holder.obtained_marks_edit_txt.getText().toString().trim() != null && !holder.obtained_marks_edit_txt.getText().toString().trim().equalsIgnoreCase("")) {
                if (holder.obtained_marks_edit_txt.getText().toString().trim().matches("\\d*\\.?\\d+")) {
                    if (Double.parseDouble(holder.obtained_marks_edit_txt.getText().toString().trim()) <= Double.parseDouble(TeacherResultDetailsActivity.maxMarks)) {
                        String resultGrade = resultController.getResultGrade(CommonUtilities.getPercentage(Double.parseDouble(TeacherResultDetailsActivity.maxMarks), Double.parseDouble(holder.obtained_marks_edit_txt.getText().toString().trim())));
                        String resultRemark = resultController.getResultRemark(CommonUtilities.getPercentage(Double.parseDouble(TeacherResultDetailsActivity.maxMarks), Double.parseDouble(holder.obtained_marks_edit_txt.getText().toString().trim())));
                        holder.grade_edit_txt.setText(resultGrade);
                        resultController.updateStudentResultObtainedMarks(studentIDList.get(position), holder.obtained_marks_edit_txt.getText().toString().trim(), confirmationID, resultGrade, resultRemark);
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
                                .setContentText(AppController.getCurrentActivity().getResources().getString(R.string.obtained_marks_can_not_be_greater_than_max_marks_lable)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                try {
                                    sweetAlertDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).show();

                        // The watcher is attached by now, so clearing the field runs it: the grade
                        // is blanked and empty marks are saved.
                        holder.obtained_marks_edit_txt.setText("");
                    }
                } else {
                    // Non-empty text that fails the number pattern is saved as it is, with empty
                    // grade and remark.
                    resultController.updateStudentResultObtainedMarks(studentIDList.get(position), holder.obtained_marks_edit_txt.getText().toString().trim(), confirmationID, "", "");
                }
            }
        } catch (Exception e) {
            AppLogs.setLogException("ResultUploadAdapter", "onBindViewHolder",
                    String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }

        try {
            // A non-empty picture URL is loaded by Glide, cropped to a circle, with a half-size
            // thumbnail shown first and all versions cached on disk.
            if(studentPicList.get(position)!=null && !studentPicList.get(position).equalsIgnoreCase("")) {
                Glide.with(AppController.getContext()).load(studentPicList.get(position)).thumbnail(0.5f).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.leave_img);
            }
            else
            {
                holder.leave_img.setVisibility(View.GONE);
                holder.name_text_img.setVisibility(View.VISIBLE);

                // Initials use the first character of the first two whitespace-separated words, so
                // "ab cd" shows "ac". A single word shows its first character, and an empty name
                // throws, which is logged.
                if (studentNameList.get(position).trim().contains(" ")) {
                    String[] nameArray = studentNameList.get(position).split("\\s+");
                    holder.name_text_img.setText(String.valueOf(nameArray[0].charAt(0)) + String.valueOf(nameArray[1].charAt(0)));
                } else {
                    try {
                        holder.name_text_img.setText(String.valueOf(studentNameList.get(position).charAt(0)));
                    } catch (Exception e) {
                        AppLogs.setLogException("ResultUploadAdapter", "onBindViewHolder",
                                String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    RequestOptions options = new RequestOptions();
    @Override
    public int getItemCount() {
        // Only studentNameList sets the row count; each other list read for a row needs at least
        // that many entries.
        return studentNameList.size();
    }

}
