/*
 * Shows the teacher process screen inside LoginProcessActivity's container and slides its views up
 * into place when created. newInstance should be used so that the static activity reference is
 * set. onCreateView inflates the layout and wires three controls: the got-it button finishes the
 * activity, the back arrow triggers the activity's back-to-parent transition, and the share row
 * runs a share action gated on connectivity. It then starts staggered translate animations.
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

public class LoginTeacherProcessFragment extends Fragment {

    /**
     * Static, so it is overwritten by the last newInstance call. It is also not restored if the
     * fragment is recreated by the system.
     */
    static LoginProcessActivity classInstance;
    /**
     * Creates the fragment with no arguments Bundle, so only the static reference carries the
     * activity.
     */
    public static LoginTeacherProcessFragment newInstance(LoginProcessActivity loginProcessActivity) {
        classInstance = loginProcessActivity;
        return new LoginTeacherProcessFragment();
    }
    /**
     * The framework calls this empty public constructor when it recreates the fragment.
     */
    public LoginTeacherProcessFragment(){}
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View finalView;
        finalView =inflater.inflate(R.layout.login_teacher_process_layout,container,false);
        TextView teacher_process_header = (TextView)finalView.findViewById(R.id.teacher_process_header);
        LinearLayout water_background_layout=(LinearLayout)finalView.findViewById(R.id.water_background_layout);
        Button btnGotit = (Button)finalView.findViewById(R.id.got_it_button);
        btnGotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the activity's static instance, set in its onCreate, rather than
                // getActivity; finish then plays the activity's custom exit animation.
                LoginProcessActivity.class_instance.finish();
            }
        });

        ImageView backImg=(ImageView)finalView.findViewById(R.id.back_img);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast assumes the host is LoginProcessActivity. A different host, or a null
                // getActivity on a detached fragment, throws here and is caught below.
                try {
                    ((LoginProcessActivity) getActivity()).performLoginBackToParentTransition();
                } catch (final Exception e) {
                    AppLogs.setLogException("LoginTeacherProcessFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
                }
            }
        });
        //process header text
        TextView process_header_txt=(TextView)finalView.findViewById(R.id.process_header_txt);

        //process desc lines
        TextView textViewLineOne=(TextView)finalView.findViewById(R.id.line_one_txt);
        TextView textViewLineTwo=(TextView)finalView.findViewById(R.id.line_two_txt);
        TextView textViewLineThree=(TextView)finalView.findViewById(R.id.line_three_txt);
        TextView textViewLineFour=(TextView)finalView.findViewById(R.id.line_four_txt);

        //share layout
        RelativeLayout shareLayout=(RelativeLayout)finalView.findViewById(R.id.share_layout);


        // The views are not laid out yet, so each getHeight is still 0. Each start offset is
        // therefore effectively 400 or 800 pixels below the view's final spot.
        teacher_process_header.setTranslationY(teacher_process_header.getHeight()+400);
        water_background_layout.setTranslationY(water_background_layout.getHeight()+400);
        process_header_txt.setTranslationY(process_header_txt.getHeight()+800);
        textViewLineOne.setTranslationY(textViewLineOne.getHeight()+800);
        textViewLineTwo.setTranslationY(textViewLineTwo.getHeight()+800);
        textViewLineThree.setTranslationY(textViewLineThree.getHeight()+800);
        textViewLineFour.setTranslationY(textViewLineFour.getHeight()+800);
        btnGotit.setTranslationY(btnGotit.getHeight()+800);
        shareLayout.setTranslationY(shareLayout.getHeight()+800);

        // Each view slides back to its layout position. The header and background start at 300 ms
        // and run 950 ms, ending at 1250 ms. The text starts at 300 or 400 ms and the button at
        // 500 ms, each running 750 ms, so everything ends between 1050 and 1250 ms.
        teacher_process_header.animate().translationY(0).setStartDelay(300).setDuration(950).start();
        water_background_layout.animate().translationY(0).setStartDelay(300).setDuration(950).start();
        process_header_txt.animate().translationY(0).setDuration(750).setStartDelay(300).start();
        textViewLineOne.animate().translationY(0).setDuration(750).setStartDelay(400).start();
        textViewLineTwo.animate().translationY(0).setDuration(750).setStartDelay(400).start();
        textViewLineThree.animate().translationY(0).setDuration(750).setStartDelay(400).start();
        textViewLineFour.animate().translationY(0).setDuration(750).setStartDelay(400).start();
        btnGotit.animate().translationY(0).setDuration(750).setStartDelay(500).start();
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Sharing runs only when CommonUtilities reports a connection; otherwise a
                    // short toast is shown and nothing is shared.
                    if (CommonUtilities.isInternetOn()) {
                        String title = "Schoolhouse Connect";
                        String message = "Be the part of Digitalization Register your school now at home.schoolhouse.example";
                        // Any exception thrown while sharing is logged instead of reaching the
                        // click dispatch.
                        CommonUtilities.shareLoginProcess(getActivity(),title,message);
                    } else {
                        Toast.makeText(getActivity(), "Internet unavailable", Toast.LENGTH_SHORT).show();
                    }
                } catch (final Exception exception) {
                    AppLogs.setLogException("LoginTeacherProcessFragment", "onCreateView", String.valueOf(exception.getStackTrace()[0].getLineNumber()),exception);
                }
            }
        });
        // The share row uses the same 500 ms delay and 750 ms duration as the got-it button, so
        // both arrive together at 1250 ms.
        shareLayout.animate().translationY(0).setDuration(750).setStartDelay(500).start();
        return finalView;
    }
}
