/*
 * Builds the information page for the parent login process inside LoginProcessActivity, with a
 * share row besides the close button and back image. Every animated view is first moved down, then
 * slides back to translationY 0 with staggered delays. The header and background get a shorter
 * offset and a longer run than the text lines. The share row passes a fixed title and message to
 * CommonUtilities.shareLoginProcess only when CommonUtilities reports a connection; otherwise it
 * shows a short toast.
 */
package com.dornetec.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dornetec.R;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CommonUtilities;

public class LoginParentProcessFragment extends Fragment
{
    /**
     * Shared by all instances and overwritten by each newInstance call.
     */
    static LoginProcessActivity classInstance;
    public LoginParentProcessFragment() {

    }

    /**
     * Records the caller in the static field, then returns a fresh fragment with no arguments.
     */
    public static LoginParentProcessFragment newInstance(LoginProcessActivity context)
    {
        classInstance = context;
        return new LoginParentProcessFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.login_parent_process_layout, container, false);

        TextView teacher_process_header = (TextView) rootView.findViewById(R.id.teacher_process_header);
        LinearLayout water_background_layout = (LinearLayout) rootView.findViewById(R.id.water_background_layout);
        Button got_it_button = (Button) rootView.findViewById(R.id.got_it_button);
        got_it_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Closes the host through its static reference; a null reference raises an
                    // exception that the catch logs.
                    LoginProcessActivity.class_instance.finish();

                } catch (Exception et) {
                    AppLogs.setLogException("LoginParentProcessFragment", "onCreateView", String.valueOf(et.getStackTrace()[0].getLineNumber()), et);
                }
            }
        });

        ImageView back_img = (ImageView) rootView.findViewById(R.id.back_img);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Back goes to the parent step through the host activity rather than the
                    // fragment back stack.
                    ((LoginProcessActivity) getActivity()).performLoginBackToParentTransition();

                } catch (Exception et) {
                    AppLogs.setLogException("LoginParentProcessFragment", "onCreateView", String.valueOf(et.getStackTrace()[0].getLineNumber()), et);
                }
            }
        });

        TextView process_header_txt = (TextView) rootView.findViewById(R.id.process_header_txt);
        TextView line_one_txt = (TextView) rootView.findViewById(R.id.line_one_txt);
        TextView line_two_txt = (TextView) rootView.findViewById(R.id.line_two_txt);
        TextView line_three_txt = (TextView) rootView.findViewById(R.id.line_three_txt);
        TextView line_four_txt = (TextView) rootView.findViewById(R.id.line_four_txt);
        RelativeLayout share_layout = (RelativeLayout) rootView.findViewById(R.id.share_layout);

        // Before layout getHeight() is 0, so the header and background start 400 px down and every
        // other animated view starts 800 px down.
        teacher_process_header.setTranslationY(teacher_process_header.getHeight() + 400);
        water_background_layout.setTranslationY(water_background_layout.getHeight() + 400);
        process_header_txt.setTranslationY(process_header_txt.getHeight() + 800);
        line_one_txt.setTranslationY(line_one_txt.getHeight() + 800);
        line_two_txt.setTranslationY(line_two_txt.getHeight() + 800);
        line_three_txt.setTranslationY(line_three_txt.getHeight() + 800);
        line_four_txt.setTranslationY(line_four_txt.getHeight() + 800);
        got_it_button.setTranslationY(got_it_button.getHeight() + 800);
        share_layout.setTranslationY(share_layout.getHeight() + 800);


        // The header and background both start at 300 ms and run 900 ms, ending at 1200 ms. The
        // text lines run 750 ms: the process header starts at 300 ms, the four lines at 400 ms and
        // the button at 500 ms, ending at 1250 ms.
        teacher_process_header.animate().translationY(0).setStartDelay(300).setDuration(900).start();
        water_background_layout.animate().translationY(0).setStartDelay(300).setDuration(900) .start();
        process_header_txt.animate().translationY(0).setDuration(750).setStartDelay(300).start();
        line_one_txt.animate().translationY(0).setDuration(750).setStartDelay(400).start();
        line_two_txt.animate().translationY(0).setDuration(750).setStartDelay(400).start();
        line_three_txt.animate().translationY(0).setDuration(750).setStartDelay(400).start();
        line_four_txt.animate().translationY(0).setDuration(750).setStartDelay(400).start();
        got_it_button.animate().translationY(0).setDuration(750).setStartDelay(500).start();

        share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Connectivity is checked first, so the share sheet is offered only when
                    // CommonUtilities reports a connection; otherwise the toast explains why
                    // nothing happens.
                    if (CommonUtilities.isInternetOn()) {
                        CommonUtilities.shareLoginProcess(getActivity(), "Campus Connect",
                                "Be the part of Digitalization Register your school now at home.campusconnect.example");

                    } else {
                        Toast.makeText(getActivity(), "Internet unavailable", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception et) {
                    AppLogs.setLogException("LoginParentProcessFragment", "onCreateView", String.valueOf(et.getStackTrace()[0].getLineNumber()), et);
                }
            }
        });

        // The share row starts after its listener is set. With an 800 px offset, a 500 ms delay
        // and an 800 ms run, it is the last element to settle, at 1300 ms.
        share_layout.animate().translationY(0).setDuration(800).setStartDelay(500).start();

        return rootView;
    }
}
