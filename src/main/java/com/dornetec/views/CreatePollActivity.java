/*
 * Builds the form for a new poll (heading, question, notification tag, description, category chips
 * and a growing list of answer rows) and passes the entered values to PollSelectThemeActivity.
 * onCreate inflates two answer rows, asks BoardController for the poll categories and wires the
 * add-row, next and back buttons. The chips come from the static updateBoardCategoryView, which
 * reads the static category list and adds chips to the static chipGroup of the most recently
 * created screen. Chips are added in list order, so a chip's index in chipGroup is its category's
 * index in boardCategoryGetterSetterArrayList, and the next button relies on that match.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

public class CreatePollActivity extends AppCompatActivity {
    /**
     * Static so that updateBoardCategoryView can reach the screen; each onCreate overwrites it, as
     * it does chipGroup and option_layout, so all three refer to the last created instance.
     */
    public static Activity class_instance;
    static ChipGroup chipGroup;
    int count = 0;
    static LinearLayout option_layout;
    BoardController boardController;
    /**
     * Categories in the order their chips are shown; it must be filled before
     * updateBoardCategoryView runs and must stay in step with chipGroup, because the next button
     * finds a checked chip's ID by its position.
     */
    public static ArrayList<BoardCategoryGetterSetter> boardCategoryGetterSetterArrayList;
    /**
     * Created on first use in updateBoardCategoryView and bound to the main looper, so chips are
     * built on the UI thread whichever thread calls in.
     */
    public static Handler handler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_create_poll);
            class_instance = CreatePollActivity.this;
            count = 0;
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
            boardController.getBoardCategoryListForPoll(CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileWidth) + "*" + CommonUtilities.LoadMobileDimentionPreferences(class_instance, CommonUtilities.mobileHeight));
            // Two answer rows are built up front, matching the minimum of two filled options the
            // next button demands.
            for (int i = 0; i <= 1; i++) {
                count = i;
                final View v = vi.inflate(R.layout.quiz_option_edit_text_layout, null);
                final LinearLayout option_edit_txt_layout = (LinearLayout) v.findViewById(R.id.option_edit_txt_layout);
                final ImageView select_img = (ImageView) v.findViewById(R.id.select_img);
                final EditText editText = (EditText) v.findViewById(R.id.option_edit_txt);
                option_layout.addView(v);
                editText.addTextChangedListener(new TextWatcher() {

                    // Caps the row at two lines: when the text lays out to three or more lines,
                    // the final character of the text is deleted; the null check covers edits made
                    // before the view has a layout.
                    public void afterTextChanged(Editable s) {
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

            final NestedScrollView nested_scroll_view = findViewById(R.id.nested_scroll_view);
            LinearLayout add_option_layout = findViewById(R.id.add_option_layout);
            // Each tap appends one more answer row to the end of option_layout, with the same
            // two-line cap; this screen never removes rows.
            add_option_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        final View v = vi.inflate(R.layout.quiz_option_edit_text_layout, null);
                        option_layout.addView(v);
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
                        count++;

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
                        // Only the first failing check is reported, in this order: heading,
                        // question, tag, one to three categories, then at least two filled
                        // options; the description may be empty.
                        if (heading_edit_Txt.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(class_instance, "Please enter Heading", Toast.LENGTH_SHORT).show();
                        } else if (question_edit_Txt.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(class_instance, "Please enter Question", Toast.LENGTH_SHORT).show();
                        }
                        else if (tag_edit_Txt.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(class_instance, "Please enter Notification Tag", Toast.LENGTH_SHORT).show();
                        }
                        else if (categoryArraylist.size() == 0) {
                            Toast.makeText(class_instance, "Please select atleast one category", Toast.LENGTH_LONG).show();
                        } else if (categoryArraylist.size() > 3) {
                            Toast.makeText(class_instance, "You can not select more than 3 category", Toast.LENGTH_LONG).show();
                        } else if (optionArraylist.size() < 2) {
                            Toast.makeText(class_instance, "Please enter alteast two options", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(class_instance, PollSelectThemeActivity.class);
                            intent.putExtra("heading", heading_edit_Txt.getText().toString().trim());
                            intent.putExtra("question", question_edit_Txt.getText().toString().trim());
                            intent.putExtra("tag", tag_edit_Txt.getText().toString().trim());
                            intent.putExtra("options", optionArraylist);
                            // The list's toString is stripped of its brackets, so IDs ["3", "7"]
                            // are sent as "3, 7".
                            intent.putExtra("category", categoryArraylist.toString().replaceAll("\\[", "").replaceAll("\\]", ""));
                            intent.putExtra("description", description_edit_Txt.getText().toString().trim());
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
