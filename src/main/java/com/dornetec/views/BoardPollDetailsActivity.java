/*
 * Writes a poll result into the option rows of the open poll screen. The work is posted to the
 * main looper, so the views are touched on the UI thread whichever thread calls it. It relies on
 * the static class_instance, boardGetterSetter and df reached through PollDetailsActivity, so that
 * screen's rows must already exist.
 */
package com.dornetec.views;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornetec.R;
import com.dornetec.commons.CommonUtilities;
import com.moos.library.HorizontalProgressView;

import java.util.ArrayList;

/**
 * Shows the poll's current result that the open PollDetailsActivity asked the server for
 * (TimeLineController.getPollExplanation) on its option rows.
 */
public class BoardPollDetailsActivity extends PollDetailsActivity {

    /** The three lists are index-aligned with the option rows built by PollDetailsActivity. */
    public static void updatePollResult(final ArrayList<String> percent, final ArrayList<String> optionsEnglish, final ArrayList<String> optionsHindi) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The shares are also kept as one comma-joined string: ["40","60"] becomes
                    // "40,60".
                    boardGetterSetter.setQuestionPercentage(TextUtils.join(",", percent));
                    // Hindi is chosen per row, and only when the preference is "hi" and that row's
                    // Hindi label is not empty.
                    boolean hindi = CommonUtilities.loadLanguagePreferences().equalsIgnoreCase("hi");
                    LinearLayout options = class_instance.findViewById(R.id.poll_option_layout);
                    // The loop stops at the shorter of rows and percentages, so extra rows keep
                    // their old values. Both option lists must be at least as long as percent.
                    for (int i = 0; i < options.getChildCount() && i < percent.size(); i++) {
                        View row = options.getChildAt(i);
                        // A share that is not a number throws here, which ends the loop.
                        float share = Float.parseFloat(percent.get(i));
                        ((TextView) row.findViewById(R.id.option_name_txt)).setText(hindi && !optionsHindi.get(i).equalsIgnoreCase("") ? optionsHindi.get(i) : optionsEnglish.get(i));
                        ((HorizontalProgressView) row.findViewById(R.id.option_layout)).setProgress(share);
                        ((TextView) row.findViewById(R.id.option_percentage_value_txt)).setText(df.format(share) + "%");
                    }
                } catch (Exception e) {
                    // Rows updated before the failure keep their new values; later rows keep their
                    // old ones.
                    e.printStackTrace();
                }
            }
        });
    }
}
