/*
 * Builds the information page for the principal login process inside LoginProcessActivity, with
 * the same structure as the owner page but its own layout. Header texts, four lines, a background
 * block and a button are moved down before first layout, then slide back in a staggered sequence.
 * The button closes the host through LoginProcessActivity.class_instance, and the back image asks
 * the current host to run its back-to-parent transition.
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

public class LoginPrincipalProcessFragment extends Fragment
{
    /**
     * Static field written by newInstance; every instance sees the last activity passed in.
     */
    static LoginProcessActivity classInstance;
    public LoginPrincipalProcessFragment() {

    }

    /**
     * The activity is not placed in fragment arguments, so a fragment rebuilt by the system sees
     * whatever this static field last held.
     */
    public static LoginPrincipalProcessFragment newInstance(LoginProcessActivity context)
    {
        classInstance = context;
        return new LoginPrincipalProcessFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated detached from the container; the fragment manager attaches the returned root.
        View rootView = inflater.inflate(R.layout.login_principal_process_layout, container, false);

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
                    // Uses the activity's static instance rather than getActivity(); a null there
                    // is caught and logged.
                    LoginProcessActivity.class_instance.finish();

                } catch (Exception et) {
                    AppLogs.setLogException("LoginPrincipalProcessFragment", "onCreateView", String.valueOf(et.getStackTrace()[0].getLineNumber()), et);
                }
            }
        });

        ImageView back_img = (ImageView) rootView.findViewById(R.id.back_img);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Returns to the parent step through the current host activity.
                    ((LoginProcessActivity) getActivity()).performLoginBackToParentTransition();

                } catch (Exception et) {
                    AppLogs.setLogException("LoginPrincipalProcessFragment", "onCreateView", String.valueOf(et.getStackTrace()[0].getLineNumber()), et);
                }
            }
        });
        // getHeight() is still 0 here because layout has not run, so every element starts exactly
        // 600 px lower.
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

        owner_header_txt.animate().translationY(0).setDuration(750).setStartDelay(200).start();
        // The runs take 750 ms each, with staggered delays. The owner header starts at 200 ms,
        // this header and the background at 300 ms, the lines at 400 ms and the button at 500 ms,
        // so the entry completes at 1250 ms.
        process_header_txt.animate().translationY(0).setDuration(750).setStartDelay(300).start();
        line_one_txt.animate().translationY(0).setDuration(750).setStartDelay(400).start();
        line_two_txt.animate().translationY(0).setDuration(750).setStartDelay(400).start();
        line_three_txt.animate().translationY(0).setDuration(750).setStartDelay(400).start();
        line_four_txt.animate().translationY(0).setDuration(750).setStartDelay(400).start();
        water_background_layout.animate().translationY(0).setDuration(750).setStartDelay(300).start();
        got_it_button.animate().translationY(0).setDuration(750).setStartDelay(500).start();

        /*
         * Animation - End
         * */

        return rootView;
    }
}
