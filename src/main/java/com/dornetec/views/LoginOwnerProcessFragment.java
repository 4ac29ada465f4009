/*
 * Builds an information page about the owner login process, hosted by LoginProcessActivity. On
 * creation it pushes two header texts, four body lines, a background block and a button
 * off-screen, then slides them back up in a staggered order. The button closes the host through
 * LoginProcessActivity's static class_instance. The back image asks the current host activity to
 * run its back-to-parent transition.
 */
package com.dornetec.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dornetec.R;
import com.dornetec.commons.AppLogs;

public class LoginOwnerProcessFragment extends Fragment
{
    /**
     * Static, so every instance shares it and each newInstance call replaces it. A fragment
     * recreated through the empty constructor does not set it.
     */
    static LoginProcessActivity classInstance;
    /**
     * The public no-argument constructor lets the fragment manager recreate the fragment; it
     * carries no state.
     */
    public LoginOwnerProcessFragment() {

    }

    /**
     * Stores the activity statically instead of in arguments.
     */
    public static LoginOwnerProcessFragment newInstance(LoginProcessActivity context)
    {
        classInstance = context;
        return new LoginOwnerProcessFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.login_owner_process_layout, container, false);

        TextView process_header_txt = (TextView) rootView.findViewById(R.id.process_header_txt);
        TextView line_one_txt = (TextView) rootView.findViewById(R.id.line_one_txt);
        TextView line_two_txt = (TextView) rootView.findViewById(R.id.line_two_txt);
        TextView line_three_txt = (TextView) rootView.findViewById(R.id.line_three_txt);
        TextView line_four_txt = (TextView) rootView.findViewById(R.id.line_four_txt);
        TextView owner_header_txt = (TextView) rootView.findViewById(R.id.owner_header_txt);

        Button got_it_button = (Button) rootView.findViewById(R.id.got_it_button);
        LinearLayout water_background_layout = (LinearLayout) rootView.findViewById(R.id.water_transaction_layout);

        got_it_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // If the static class_instance is null, the exception is caught and logged and
                    // the screen stays open.
                    LoginProcessActivity.class_instance.finish();

                } catch (Exception et) {
                    AppLogs.setLogException("LoginOwnerProcessFragment", "onCreateView", String.valueOf(et.getStackTrace()[0].getLineNumber()), et);
                }
            }
        });

        ImageView back_img = (ImageView) rootView.findViewById(R.id.back_img);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Back returns to the parent step through the hosting activity, not through the
                    // fragment back stack.
                    ((LoginProcessActivity) getActivity()).performLoginBackToParentTransition();

                } catch (Exception et) {
                    AppLogs.setLogException("LoginOwnerProcessFragment", "onCreateView", String.valueOf(et.getStackTrace()[0].getLineNumber()), et);
                }
            }
        });
        // The view has not been laid out yet, so getHeight() returns 0 and each element starts 600
        // px below its resting place.
        process_header_txt.setTranslationY(process_header_txt.getHeight() + 600);
        line_one_txt.setTranslationY(line_one_txt.getHeight() + 600);
        line_two_txt.setTranslationY(line_two_txt.getHeight() + 600);
        line_three_txt.setTranslationY(line_three_txt.getHeight() + 600);
        line_four_txt.setTranslationY(line_four_txt.getHeight() + 600);
        owner_header_txt.setTranslationY(owner_header_txt.getHeight() + 600);
        water_background_layout.setTranslationY(water_background_layout.getHeight() + 600);
        got_it_button.setTranslationY(got_it_button.getHeight() + 600);

        /*
         * Animation - Start
         * */

        owner_header_txt.animate().translationY(0).setDuration(800).setStartDelay(200).start();
        // Each animation returns its view to translationY 0 over 800 ms, with staggered delays.
        // The owner header starts at 200 ms, this header and the background at 300 ms, the four
        // lines at 400 ms and the button at 500 ms, so the button settles last, at 1300 ms.
        process_header_txt.animate().translationY(0).setDuration(800).setStartDelay(300).start();
        line_one_txt.animate().translationY(0).setDuration(800).setStartDelay(400).start();
        line_two_txt.animate().translationY(0).setDuration(800).setStartDelay(400).start();
        line_three_txt.animate().translationY(0).setDuration(800).setStartDelay(400).start();
        line_four_txt.animate().translationY(0).setDuration(800).setStartDelay(400).start();
        water_background_layout.animate().translationY(0).setDuration(800).setStartDelay(300).start();
        got_it_button.animate().translationY(0).setDuration(800).setStartDelay(500).start();

        /*
         * Animation - End
         * */

        return rootView;
    }
}
