/*
 * Builds the form for a new quiz (heading, question, notification tag, description, category chips
 * and a growing list of answer rows, one of which the user marks as correct) and passes the values
 * to QuizSelectThemeActivity. onCreate inflates two answer rows, asks BoardController for the quiz
 * categories and wires the add-row, next and back buttons. Each row stores its index in
 * option_layout as a string tag; tapping a row's select area resets every row's look, highlights
 * that row and records the index in selectedPos, which the next button then uses to read the
 * correct answer's text. Categories arrive as chips through the static updateBoardCategoryView,
 * added in list order so a chip's index in chipGroup matches its category's index in
 * boardCategoryGetterSetterArrayList.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.dornetec.R;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.controllers.BoardController;
import com.dornetec.gettersetter.BoardCategoryGetterSetter;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;

public class CreateQuizActivity extends AppCompatActivity {
    /**
     * Static so that updateBoardCategoryView can reach the screen; each onCreate overwrites it, as
     * it does chipGroup and option_layout, so they refer to the last created instance.
     */
    public static Activity class_instance;
    static ChipGroup chipGroup;
    /**
     * Index of the most recently tagged row, used to build the next row's tag.
     */
    int count = 0;
    static LinearLayout option_layout;
    BoardController boardController;
    /**
     * Index in option_layout of the row marked correct, or -1 while none is marked; written by
     * each row's select handler and read by the next button.
     */
    int selectedPos = -1;
    /**
     * Categories in chip order; must be filled before updateBoardCategoryView runs and stay in
     * step with chipGroup, since the next button finds a checked chip's ID by position.
     */
    public static ArrayList<BoardCategoryGetterSetter> boardCategoryGetterSetterArrayList;
    /**
     * Created on first use and bound to the main looper, so chips are built on the UI thread
     * whichever thread calls updateBoardCategoryView.
     */
    public static Handler handler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_create_quiz);
            class_instance = CreateQuizActivity.this;
            count = 0;
            selectedPos = -1;
            chipGroup = findViewById(R.id.category_chip_group);
            option_layout = findViewById(R.id.option_layout);
            final LayoutInflater vi = (LayoutInflater) class_instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final EditText heading_edit_Txt = (EditText) findViewById(R.id.heading_edit_Txt);
            final EditText question_edit_Txt = (EditText) findViewById(R.id.question_edit_Txt);
            final EditText tag_edit_Txt = (EditText) findViewById(R.id.tag_edit_Txt);
            final EditText description_edit_Txt = (EditText) findViewById(R.id.description_edit_Txt);
            boardController = BoardController.getInstance(class_instance);
            // The screen size is sent as width and height joined by an asterisk, e.g. stored
            // values 1080 and 1920 become "1080*1920".
            boardController.getBoardCategoryListForQuiz(CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileWidth) + "*" + CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileHeight));

            final NestedScrollView nested_scroll_view = findViewById(R.id.nested_scroll_view);

            // Two answer rows are built up front, matching the minimum of two filled options the
            // next button demands.
            for (int i = 0; i <= 1; i++) {
                count = i;
                final View v = vi.inflate(R.layout.quiz_option_edit_text_layout, null);
                final LinearLayout select_option_layout = (LinearLayout) v.findViewById(R.id.select_option_layout);
                final LinearLayout option_edit_txt_layout = (LinearLayout) v.findViewById(R.id.option_edit_txt_layout);
                final ImageView select_img = (ImageView) v.findViewById(R.id.select_img);
                final EditText editText = (EditText) v.findViewById(R.id.option_edit_txt);
                option_layout.addView(v);
                // The two initial rows are tagged "0" and "1"; because count stays at 1
                // afterwards, added rows get "2", "3" and so on, so each tag equals the row's
                // child position as long as rows are only appended.
                select_option_layout.setTag(String.valueOf(count));
                select_option_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The index comes from the tapped view's tag, not from the loop
                            // variable, whose value has moved on by the time of the tap.
                            String tag = v.getTag().toString();
                            selectedPos = Integer.parseInt(tag);
                            // Every row is first reset to the unselected look, so only one row
                            // shows as correct at a time; the views captured for this row then get
                            // white text, the tick and the highlighted background.
                            for (int j = 0; j < option_layout.getChildCount(); j++) {
                                View childView = option_layout.getChildAt(j);
                                LinearLayout option_edit_txt_layout = (LinearLayout) childView.findViewById(R.id.option_edit_txt_layout);
                                option_edit_txt_layout.setBackgroundResource(R.drawable.quiz_poll_theme_button);
                                ImageView select_img = (ImageView) childView.findViewById(R.id.select_img);
                                select_img.setImageResource(R.drawable.select_option);
                                EditText option_edit_txt = (EditText) childView.findViewById(R.id.option_edit_txt);
                                option_edit_txt.setTextColor(Color.parseColor("#333333"));
                            }

                            editText.setTextColor(Color.parseColor("#ffffff"));
                            select_img.setImageResource(R.drawable.tick);
                            option_edit_txt_layout.setBackgroundResource(R.drawable.purple_theme_correct_button);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                editText.addTextChangedListener(new TextWatcher() {

                    public void afterTextChanged(Editable s) {
                        // Caps the row at two lines: when the text lays out to three or more
                        // lines, the final character of the text is deleted; the null check covers
                        // edits made before the view has a layout.
                        if (editText.getLayout() != null && editText.getLayout().getLineCount() > 2) {
                            editText.getText().delete(editText.getText().length() - 1, editText.getText().length());

                        }
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                });
            }

            LinearLayout add_option_layout = findViewById(R.id.add_option_layout);
            // Each tap appends one more answer row with the same two-line cap and its own select
            // handler; this screen never removes rows.
            add_option_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        final View v = vi.inflate(R.layout.quiz_option_edit_text_layout, null);
                        option_layout.addView(v);
                        final LinearLayout select_option_layout = (LinearLayout) v.findViewById(R.id.select_option_layout);
                        final LinearLayout option_edit_txt_layout = (LinearLayout) v.findViewById(R.id.option_edit_txt_layout);
                        final EditText option_edit_txt = (EditText) v.findViewById(R.id.option_edit_txt);
                        option_edit_txt.addTextChangedListener(new TextWatcher() {

                            public void afterTextChanged(Editable s) {
                                if (option_edit_txt.getLayout().getLineCount() > 2) {
                                    option_edit_txt.getText().delete(option_edit_txt.getText().length() - 1, option_edit_txt.getText().length());
                                }
                            }

                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                        });
                        final ImageView select_img = (ImageView) v.findViewById(R.id.select_img);
                        // count is bumped before tagging so the tag equals the new row's index,
                        // e.g. the first added row becomes child 2 and is tagged "2".
                        count++;
                        select_option_layout.setTag(String.valueOf(count));
                        select_option_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same selection logic as the initial rows, applied to the views
                                // captured for this added row.
                                try {
                                    String tag = v.getTag().toString();
                                    selectedPos = Integer.parseInt(tag);
                                    for (int j = 0; j < option_layout.getChildCount(); j++) {
                                        View childView = option_layout.getChildAt(j);
                                        LinearLayout option_edit_txt_layout = (LinearLayout) childView.findViewById(R.id.option_edit_txt_layout);
                                        option_edit_txt_layout.setBackgroundResource(R.drawable.quiz_poll_theme_button);
                                        ImageView select_img = (ImageView) childView.findViewById(R.id.select_img);
                                        select_img.setImageResource(R.drawable.select_option);
                                        EditText option_edit_txt = (EditText) childView.findViewById(R.id.option_edit_txt);
                                        option_edit_txt.setTextColor(Color.parseColor("#333333"));
                                    }

                                    option_edit_txt.setTextColor(Color.parseColor("#ffffff"));
                                    select_img.setImageResource(R.drawable.tick);
                                    option_edit_txt_layout.setBackgroundResource(R.drawable.purple_theme_correct_button);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // Posted so the scroll runs after the new row is laid out, letting
                        // fullScroll reach a bottom that includes it.
                        nested_scroll_view.post(new Runnable() {
                            public void run() {
                                nested_scroll_view.fullScroll(View.FOCUS_DOWN);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            LinearLayout next_btn = findViewById(R.id.next_btn);

            next_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // Gathers the text of each non-empty answer row in row order, so four rows
                        // with one left blank give three options; whitespace-only text counts as
                        // filled, and options are not trimmed.
                        ArrayList<String> optionArraylist = new ArrayList<>();
                        for (int i = 0; i < option_layout.getChildCount(); i++) {
                            View singleOptionLayoutview = option_layout.getChildAt(i);
                            EditText option_edit_txt = (EditText) singleOptionLayoutview.findViewById(R.id.option_edit_txt);
                            Log.d("value", option_edit_txt.getText().toString());
                            if (!option_edit_txt.getText().toString().equalsIgnoreCase("")) {
                                optionArraylist.add(option_edit_txt.getText().toString());
                            }
                        }

                        //  getting category

                        ArrayList<String> categoryArraylist = new ArrayList<>();
                        // This local count shadows the field and holds the number of chips; a
                        // checked chip at index i adds the ID of the category at i in the shared
                        // list.
                        int count = chipGroup.getChildCount();
                        if (count != 0) {
                            for (int i = 0; i < count; i++) {
                                Chip chipView = (Chip) chipGroup.getChildAt(i);

                                if (chipView.isChecked()) {
                                    categoryArraylist.add(boardCategoryGetterSetterArrayList.get(i).getCategoryID());
                                }
                            }
                        }

                        // The correct answer is the marked row's text at the moment of the tap,
                        // e.g. row 2 marked and holding "Paris" gives "Paris"; a marked row that
                        // was later emptied yields "" and is rejected like an unmarked one.
                        String selectedOptions = "";
                        if (selectedPos != -1) {
                            View optionLayout = option_layout.getChildAt(selectedPos);
                            EditText option_edit_txt = (EditText) optionLayout.findViewById(R.id.option_edit_txt);
                            selectedOptions = option_edit_txt.getText().toString();
                        }

                        // Only the first failing check is reported, in this order: heading,
                        // question, tag, one to three categories, at least two filled options,
                        // then a marked correct answer; the description may be empty.
                        if (heading_edit_Txt.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(class_instance, "Please enter Heading", Toast.LENGTH_SHORT).show();
                        } else if (question_edit_Txt.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(class_instance, "Please enter Question", Toast.LENGTH_SHORT).show();
                        }
                        else if (tag_edit_Txt.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(class_instance, "Please enter Notification Tag", Toast.LENGTH_SHORT).show();
                        } else if (categoryArraylist.size() == 0) {
                            Toast.makeText(class_instance, "Please select atleast one category", Toast.LENGTH_LONG).show();
                        } else if (categoryArraylist.size() > 3) {
                            Toast.makeText(class_instance, "You can not select more than 3 category", Toast.LENGTH_LONG).show();
                        } else if (optionArraylist.size() < 2) {
                            Toast.makeText(class_instance, "Please enter alteast two options", Toast.LENGTH_SHORT).show();
                        }else if (selectedOptions.equalsIgnoreCase("")) {
                            Toast.makeText(class_instance, "Please mark correct options", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.d("selected value", selectedOptions);
                            Intent intent = new Intent(CreateQuizActivity.this, QuizSelectThemeActivity.class);
                            intent.putExtra("heading", heading_edit_Txt.getText().toString().trim());
                            intent.putExtra("question", question_edit_Txt.getText().toString().trim());
                            intent.putExtra("tag", tag_edit_Txt.getText().toString().trim());
                            intent.putExtra("description", description_edit_Txt.getText().toString().trim());
                            intent.putExtra("options", optionArraylist);
                            // The list's toString is stripped of its brackets, so IDs ["3", "7"]
                            // are sent as "3, 7".
                            intent.putExtra("category", categoryArraylist.toString().replaceAll("\\[", "").replaceAll("\\]", ""));
                            // The correct answer is sent as its text, not its row index, so it can
                            // be matched against the entries of the options list.
                            intent.putExtra("selectedOptions", selectedOptions);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            MaterialRippleLayout back_img_layout = findViewById(R.id.back_img_layout);
            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one checkable chip per entry of boardCategoryGetterSetterArrayList, in list order, to
     * the current chipGroup. chipGroup is not cleared first, so each call appends, and a second
     * call for the same screen adds every category again.
     */
    public static void updateBoardCategoryView() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (int i = 0; i < boardCategoryGetterSetterArrayList.size(); i++) {
                            Chip chip = new Chip(class_instance);
                            chip.setChipBackgroundColorResource(R.drawable.bg_chip_state_list);
                            chip.setClickable(true);
                            chip.setCheckable(true);
                            chip.setFocusable(true);
                            chip.setText(boardCategoryGetterSetterArrayList.get(i).getCategoryName());
                            chip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            chipGroup.addView(chip);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
