/*
 * Puts a quiz explanation on the open quiz screen on the UI thread, using the Hindi text when the
 * preference is "hi" and the Hindi version is not empty.
 */
package com.dornetec.views;

import android.os.Handler;
import android.os.Looper;
import android.text.util.Linkify;
import android.widget.TextView;

import com.dornetec.R;
import com.dornetec.commons.CommonUtilities;

/**
 * Shows the quiz explanation that the open QuizDetailsActivity fetched
 * (TimeLineController.getExplanation) in the reader's language.
 */
public class BoardQuizDetailsActivity extends QuizDetailsActivity {

    public static void updateQuizExplanation(final String question, final String questionHindi, final String description, final String descriptionHindi) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean hindi = CommonUtilities.loadLanguagePreferences().equalsIgnoreCase("hi");
                    ((TextView) class_instance.findViewById(R.id.question_txt)).setText(hindi && !questionHindi.equalsIgnoreCase("") ? questionHindi : question);
                    // An empty Hindi text falls back to English; a null one throws and is caught
                    // below.
                    description_txt.setText(hindi && !descriptionHindi.equalsIgnoreCase("") ? descriptionHindi : description);
                    // Links are found in whatever text is set at that moment, so this call must
                    // follow setText.
                    Linkify.addLinks(description_txt, Linkify.ALL);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
