/*
 * Shows role choices (owner, principal, teacher, parent) for a user without an account and
 * forwards each tap to the matching transition method on LoginProcessActivity. newInstance stores
 * the host activity and an animation flag in statics before the fragment is built. onCreateView
 * prefers the actual host and, when the flag is 0, slides the views up from below. onDestroyView
 * drops the static activity reference.
 */
package com.dornetec.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dornetec.R;
import com.dornetec.commons.AppLogs;

public class LoginDoNotHaveAccountFragment extends Fragment {
    /**
     * Shared by all instances; the click handlers call through it, so it must be set before a tap.
     */
    static LoginProcessActivity classInstance;
    /**
     * A value of 0 plays the entrance animation in onCreateView; any other value shows the views
     * in place.
     */
    static int condition;
    /**
     * The condition is stored in a static rather than arguments, so it is not restored when the
     * system recreates the fragment. The activity is taken from the host when the view is created.
     */
    public static LoginDoNotHaveAccountFragment newInstance(Integer value, LoginProcessActivity cInstance) {
        // Both statics are written before construction, so a later call overwrites them for every
        // existing instance as well.
        classInstance = cInstance;
        condition = value;
        return new LoginDoNotHaveAccountFragment();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A LoginProcessActivity host replaces the stored reference; any other host leaves the
        // value from newInstance in place.
        if (getActivity() instanceof LoginProcessActivity) {
            classInstance = (LoginProcessActivity) getActivity();
        }
        View view = inflater.inflate(R.layout.login_do_not_have_account_fragment_layout, container, false);
        LinearLayout ownerLayout = (LinearLayout) view.findViewById(R.id.owner_layout);

        ownerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Each tap calls one transition method on the host activity.
                    // If classInstance is null, the exception is caught and logged.
                    classInstance.performLoginOwnerTransition(); //owner
                } catch (Exception e) {
                    AppLogs.setLogException("LoginDoNotHaveAccountFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

                }
            }
        });

        // The principal, teacher and parent rows follow the owner pattern, each calling its own
        // transition and logging failures.
        LinearLayout principalLayout = (LinearLayout) view.findViewById(R.id.principal_layout);
        principalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    classInstance.performLoginPrincipalTransition();
                } catch (Exception e) {
                    AppLogs.setLogException("LoginDoNotHaveAccountFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

                }
            }
        });
        LinearLayout teacherLayout = (LinearLayout) view.findViewById(R.id.teacher_layout);
        teacherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    classInstance.performLoginTeacherTransition();
                } catch (Exception e) {
                    AppLogs.setLogException("LoginDoNotHaveAccountFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

                }
            }
        });
        LinearLayout parentLayout = (LinearLayout) view.findViewById(R.id.parent_layout);
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    classInstance.performLoginParentTransition();
                } catch (Exception e) {
                    AppLogs.setLogException("LoginDoNotHaveAccountFragment", "onCreateView", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

                }
            }
        });

        ImageView imgNoAccount = view.findViewById(R.id.no_account_img);
        TextView txtDontHaveAccount = view.findViewById(R.id.dont_have_account_txt);
        TextView txtDescription = view.findViewById(R.id.description_txt);
        LinearLayout li = view.findViewById(R.id.water_background_layout);
        ImageView img_owner = view.findViewById(R.id.owner_img);
        ImageView img_principal = view.findViewById(R.id.principal_role_img);
        ImageView img_teacher = view.findViewById(R.id.teacher_role_img);
        ImageView img_parent = view.findViewById(R.id.parent_role_img);
        TextView txtParent = view.findViewById(R.id.parent_header_txt);
        TextView txtTeacher = view.findViewById(R.id.teacher_header_txt);
        TextView txtPrincipal = view.findViewById(R.id.principal_header_txt);
        TextView txtOwner = view.findViewById(R.id.owner_header_txt);

        // The views are not yet measured here, so getHeight() returns 0 and the start offsets are
        // 600 px for the image and 1200 px for the rest. E.g. imgNoAccount starts 600 px down and
        // rises over 800 ms after a 300 ms delay; the title follows at 500 ms and the rest at 600
        // ms, lasting 700 or 750 ms.
        if (condition == 0) {

            imgNoAccount.setTranslationY(imgNoAccount.getHeight() + 600);
            txtDontHaveAccount.setTranslationY(txtDontHaveAccount.getHeight() + 1200);
            txtDescription.setTranslationY(txtDescription.getHeight() + 1200);
            li.setTranslationY(li.getHeight() + 1200);
            img_owner.setTranslationY(img_owner.getHeight() + 1200);
            img_principal.setTranslationY(img_principal.getHeight() + 1200);
            img_teacher.setTranslationY(img_teacher.getHeight() + 1200);
            img_parent.setTranslationY(img_parent.getHeight() + 1200);
            txtParent.setTranslationY(txtParent.getHeight() + 1200);
            txtTeacher.setTranslationY(txtTeacher.getHeight() + 1200);
            txtPrincipal.setTranslationY(txtPrincipal.getHeight() + 1200);
            txtOwner.setTranslationY(txtOwner.getHeight() + 1200);

            // Each animate() call returns that view's own animator, so all twelve animations run
            // at once, offset only by their start delays.
            imgNoAccount.animate().translationY(0).setDuration(800).setStartDelay(300).start();
            txtDontHaveAccount.animate().translationY(0).setDuration(700).setStartDelay(500).start();
            txtDescription.animate().translationY(0).setDuration(700).setStartDelay(600).start();

            li.animate().translationY(0).setDuration(700).setStartDelay(600).start();
            img_owner.animate().translationY(0).setDuration(750).setStartDelay(600).start();
            img_principal.animate().translationY(0).setDuration(700).setStartDelay(600).start();
            img_teacher.animate().translationY(0).setDuration(750).setStartDelay(600).start();
            img_parent.animate().translationY(0).setDuration(700).setStartDelay(600).start();
            txtParent.animate().translationY(0).setDuration(750).setStartDelay(600).start();
            txtTeacher.animate().translationY(0).setDuration(700).setStartDelay(600).start();
            txtPrincipal.animate().translationY(0).setDuration(700).setStartDelay(600).start();
            txtOwner.animate().translationY(0).setDuration(700).setStartDelay(600).start();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared only when it still points at this fragment's host, so a reference set for a
        // newer host is left alone and the static no longer holds this activity once the view is
        // gone.
        if (classInstance == getActivity()) {
            classInstance = null;
        }
    }


}
