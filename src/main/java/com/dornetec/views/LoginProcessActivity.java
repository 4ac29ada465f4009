/*
 * Hosts a bottom-anchored login flow window whose single fragment container swaps between an
 * initial screen and per-role process screens. onCreate binds the views, publishes the activity
 * and its fragment manager in static fields, then loads the first fragment. Each public
 * perform…Transition method, called from the fragments, builds a replace transaction. On API 21
 * and up it first hands that transaction to a matching helper, which adds a shared image element
 * plus fade and arc-move transitions before the commit. Each method catches its own exceptions and
 * reports them through AppLogs with the line number of the top stack frame instead of propagating
 * them.
 */
package com.dornetec.views;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.transition.ArcMotion;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.transition.TransitionSet;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornetec.R;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.YoYo;

public class LoginProcessActivity extends AppCompatActivity{
    /**
     * ButterKnife.bind in onCreate fills these from the activity layout, so they are null until
     * binding runs. Each transition helper below uses one of these images as its shared element.
     */
    @BindView(R.id.owner_img)
    ImageView owner_img;
    @BindView
            (R.id.principal_role_img)
    ImageView principal_role_img;
    @BindView(R.id.parent_role_img)
    ImageView parent_role_img;
    @BindView(R.id.parent_role_back_to_img)
    ImageView parent_role_back_to_img;
    @BindView(R.id.teacher_role_img)
    ImageView teacher_role_img;
    @BindView(R.id.teacher_process_header)
    ImageView teacher_process_header;



    /**
     * Set in onCreate. The transition helpers use it as the Context for TransitionInflater, and
     * fragments call finish on it. Being static, it holds the most recently created instance, and
     * nothing here clears it when that activity is destroyed.
     */
    public static Activity class_instance;
    /**
     * Static and assigned in onCreate. loadInitialFragment and every perform…Transition method
     * read it, so none of them may run before onCreate.
     */
    static private FragmentManager mFragmentManager;
    /**
     * Milliseconds. The exit fade and the enter fade each last this long, and the shared-element
     * move waits this long before it starts.
     */
    private static final long FADE_DEFAULT_TIME = 600;
    /**
     * Milliseconds. The shared-element move lasts this long and the enter fade waits this long, so
     * the move (600 + 400) and the enter fade (400 + 600) both end at 1000 ms.
     */
    private static final long MOVE_DEFAULT_TIME = 400;
    private static YoYo.YoYoString rope;

    protected void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
            setContentView(R.layout.activity_login_process);
            ButterKnife.bind(this);
            // A touch outside the window finishes the activity, which goes through the overridden
            // finish and its custom exit animation.
            setFinishOnTouchOutside(true);
            // Both static fields must be assigned before loadInitialFragment runs, because it
            // reads mFragmentManager.
            class_instance =this;
            mFragmentManager=getSupportFragmentManager();

            loadInitialFragment();

        } catch (final Exception e) {
            // The exception is logged rather than rethrown, so a failure here leaves the activity
            // running with whatever was set up before the failing step.
            AppLogs.setLogException("LoginProcessActivity", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }
    /**
     * Loads the root LoginDoNotHaveAccountFragment
     */

    private void loadInitialFragment() {
        try {
            // Argument 0 is passed here, while the back-to-parent path passes 1 to the same
            // factory.
            LoginDoNotHaveAccountFragment rootFragment = LoginDoNotHaveAccountFragment.newInstance(0,this);

            FragmentTransaction ftx = mFragmentManager.beginTransaction();
            // replace removes any fragment already in the container, and no back-stack entry is
            // added.
            ftx.replace(R.id.fragment_container, rootFragment);
            // A plain commit throws if the activity's state has already been saved; unlike the
            // transition methods, this one does not allow state loss.
            ftx.commit();
        } catch (final Exception e) {
            AppLogs.setLogException("LoginProcessActivity", "loadInitialFragment", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Runs once the decor view is attached and its layout params exist. It re-lays the window out
     * as a full-width sheet at the bottom of the screen, with a height that follows its content.
     */
    @Override
    public void onAttachedToWindow(){
        try {
        super.onAttachedToWindow();
        Window window = this.getWindow();
        final View decorView = window.getDecorView();
        WindowManager.LayoutParams wmlp = (WindowManager.LayoutParams) decorView.getLayoutParams();
        wmlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getWindowManager().getDefaultDisplay();
        // x is a pixel offset applied relative to the horizontal gravity, and a y of 0 keeps the
        // window flush with the bottom edge.
        wmlp.x = 10;
        wmlp.y = 0;
        wmlp.width= WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height= WindowManager.LayoutParams.WRAP_CONTENT;
        // Assigning the fields alone does not relayout the window; the new params take effect only
        // through this call.
        getWindowManager().updateViewLayout(decorView, wmlp);
        } catch (Exception e) {
            AppLogs.setLogException("LoginProcessActivity", "onAttachedToWindow", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Configures the transaction without committing it. The current fragment fades out over 600
     * ms, the owner image then moves along an arc from 600 to 1000 ms, and the next fragment fades
     * in from 400 to 1000 ms. If any step throws, the exception is logged and the caller still
     * commits with whatever transitions were already set.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    void ownerTransaction(Fragment currentFragment, Fragment nextFragment, FragmentTransaction ftx) {
        /**** Owner image animation********/
        try {
            // The target name is the same as the source's, so the incoming fragment's layout must
            // hold a view with that transition name for the image to be matched. A view with no
            // transition name makes addSharedElement throw.
            ftx.addSharedElement(owner_img, owner_img.getTransitionName());

            Fade fade = new Fade();
            fade.setDuration(FADE_DEFAULT_TIME);
            currentFragment.setExitTransition(fade);
            TransitionSet transitionSet = new TransitionSet();
            // Inflates the platform move transition. class_instance serves only as a Context here,
            // so it must already have been set by onCreate.
            Transition changeTransform = TransitionInflater.from(class_instance).inflateTransition(android.R.transition.move);
            transitionSet.addTransition(changeTransform);
            transitionSet.setDuration(MOVE_DEFAULT_TIME);
            transitionSet.setStartDelay(FADE_DEFAULT_TIME);
            transitionSet.setInterpolator(new LinearOutSlowInInterpolator());
            // ArcMotion makes the moving image follow a curved path instead of a straight line.
            transitionSet.setPathMotion(new ArcMotion());
            nextFragment.setSharedElementEnterTransition(transitionSet);

            Fade fadeIn = new Fade();
            fadeIn.setStartDelay(MOVE_DEFAULT_TIME);
            fadeIn.setDuration(FADE_DEFAULT_TIME);
            nextFragment.setEnterTransition(fadeIn);

            /**** end owner image animation********/
        } catch (Exception e) {
            AppLogs.setLogException("LoginProcessActivity", "ownerTransaction", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }
    /**
     * Swaps the container to the owner process screen. If the container is empty, currentFragment
     * is null and setExitTransition throws inside the helper; that exception is caught and logged
     * there, so the replace below still commits.
     */
    public void performLoginOwnerTransition() {
        try {
        Fragment currentFragment = mFragmentManager.findFragmentById(R.id.fragment_container);
        LoginOwnerProcessFragment nextFragment = LoginOwnerProcessFragment.newInstance(this);
        FragmentTransaction ftx = mFragmentManager.beginTransaction();
        // The helper methods call View.getTransitionName, which only exists from API 21. On API
        // 19–20 the helpers are skipped and the replace commits without these transitions.
        final int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        // Check if we're running on Android 5.0 or higher
        if (currentApiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            ownerTransaction(currentFragment,nextFragment,ftx);
        }
            ftx.replace(R.id.fragment_container, nextFragment);
            // Allowing state loss lets the swap commit even after the activity has saved its
            // state, but the change is then forgotten if the activity is later restored.
            ftx.commitAllowingStateLoss();
        } catch (Exception e) {
            AppLogs.setLogException("LoginProcessActivity", "performLoginOwnerTransition", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }

    }
    /**
     * Same timings and structure as ownerTransaction, with principal_role_img as the shared
     * element. Setting the path motion and interpolator in the opposite order does not change the
     * resulting set.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    void principalTransactionAnimation(Fragment currentFragment, Fragment nextFragment, FragmentTransaction ftx) {
        /**** Principal image animation********/
        try {
            ftx.addSharedElement(principal_role_img, principal_role_img.getTransitionName());
            Fade fade = new Fade();
            fade.setDuration(FADE_DEFAULT_TIME);
            currentFragment.setExitTransition(fade);
            TransitionSet transitionSet = new TransitionSet();
            Transition changeTransform = TransitionInflater.from(class_instance).inflateTransition(android.R.transition.move);
            transitionSet.addTransition(changeTransform);
            transitionSet.setDuration(MOVE_DEFAULT_TIME);
            transitionSet.setStartDelay(FADE_DEFAULT_TIME);
            transitionSet.setPathMotion(new ArcMotion());
            transitionSet.setInterpolator(new LinearOutSlowInInterpolator());
            nextFragment.setSharedElementEnterTransition(transitionSet);

            Fade fadeIn = new Fade();
            fadeIn.setStartDelay(MOVE_DEFAULT_TIME);
            fadeIn.setDuration(FADE_DEFAULT_TIME);
            nextFragment.setEnterTransition(fadeIn);

            /**** end principal image animation********/
        } catch (Exception e) {
            AppLogs.setLogException("LoginProcessActivity", "principalTransactionAnimation", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }
    /**
     * Same as the principal helper, but with parent_role_img as the shared element.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    void parentTransactionAnimation(Fragment currentFragment, Fragment nextFragment, FragmentTransaction ftx) {
        /**** Parent image animation********/
        try {
            ftx.addSharedElement(parent_role_img, parent_role_img.getTransitionName());
            Fade fade = new Fade();
            fade.setDuration(FADE_DEFAULT_TIME);
            currentFragment.setExitTransition(fade);
            TransitionSet transitionSet = new TransitionSet();
            Transition changeTransform = TransitionInflater.from(class_instance).inflateTransition(android.R.transition.move);
            transitionSet.addTransition(changeTransform);
            transitionSet.setDuration(MOVE_DEFAULT_TIME);
            transitionSet.setStartDelay(FADE_DEFAULT_TIME);
            transitionSet.setPathMotion(new ArcMotion());
            transitionSet.setInterpolator(new LinearOutSlowInInterpolator());
            nextFragment.setSharedElementEnterTransition(transitionSet);

            Fade fadeIn = new Fade();
            fadeIn.setStartDelay(MOVE_DEFAULT_TIME);
            fadeIn.setDuration(FADE_DEFAULT_TIME);
            nextFragment.setEnterTransition(fadeIn);

            /**** end parent image animation********/
        } catch (Exception e) {
            AppLogs.setLogException("LoginProcessActivity", "parentTransactionAnimation", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }
    /**
     * Unlike the other helpers, sets no shared-element enter transition on the next fragment. Only
     * the two fades are configured: the exit fade lasts 600 ms, and the enter fade starts at 400
     * ms.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    void parentBackToTransactionAnimation(Fragment currentFragment, Fragment nextFragment, FragmentTransaction ftx) {
        /**** Back to parent image animation********/
        try {
            ftx.addSharedElement(parent_role_back_to_img, parent_role_back_to_img.getTransitionName());
            Fade fade = new Fade();
            fade.setDuration(FADE_DEFAULT_TIME);
            currentFragment.setExitTransition(fade);

            Fade fadeIn = new Fade();
            fadeIn.setStartDelay(MOVE_DEFAULT_TIME);
            fadeIn.setDuration(FADE_DEFAULT_TIME);
            nextFragment.setEnterTransition(fadeIn);

            /**** end back to parent image animation********/
        } catch (Exception e) {
            AppLogs.setLogException("LoginProcessActivity", "parentBackToTransactionAnimation", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }
    /**
     * Same as the principal helper, using teacher_role_img, plus an immediate fade-in of the
     * activity's teacher_process_header.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    void teacherTransactionAnimation(Fragment currentFragment, Fragment nextFragment, FragmentTransaction ftx) {
        /**** Teacher image animation********/
        try {
            ftx.addSharedElement(teacher_role_img, teacher_role_img.getTransitionName());
            Fade fade = new Fade();
            fade.setDuration(FADE_DEFAULT_TIME);
            currentFragment.setExitTransition(fade);
            TransitionSet transitionSet = new TransitionSet();
            Transition changeTransform = TransitionInflater.from(class_instance).inflateTransition(android.R.transition.move);
            transitionSet.addTransition(changeTransform);
            transitionSet.setDuration(MOVE_DEFAULT_TIME);
            transitionSet.setStartDelay(FADE_DEFAULT_TIME);
            transitionSet.setPathMotion(new ArcMotion());
            transitionSet.setInterpolator(new LinearOutSlowInInterpolator());
            nextFragment.setSharedElementEnterTransition(transitionSet);

            Fade fadeIn = new Fade();
            fadeIn.setStartDelay(MOVE_DEFAULT_TIME);
            fadeIn.setDuration(FADE_DEFAULT_TIME);
            nextFragment.setEnterTransition(fadeIn);
            // Starts at once on a view of the activity, not of the incoming fragment, so it runs
            // before the transaction is committed and alongside the exit fade.
            fadeInImage(teacher_process_header);
            /**** end teacher image animation********/
        } catch (Exception e) {
            AppLogs.setLogException("LoginProcessActivity", "teacherTransactionAnimation", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }
    /**
     * Same flow as performLoginOwnerTransition, but swaps in the principal process screen.
     */
    public void performLoginPrincipalTransition() {
        try {
        Fragment currentFragment = mFragmentManager.findFragmentById(R.id.fragment_container);
        LoginPrincipalProcessFragment nextFragment = LoginPrincipalProcessFragment.newInstance(this);
        FragmentTransaction ftx = mFragmentManager.beginTransaction();
        final int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        // Check if we're running on Android 5.0 or higher
        if (currentApiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            principalTransactionAnimation(currentFragment,nextFragment,ftx);
        }
        ftx.replace(R.id.fragment_container, nextFragment);
            ftx.commitAllowingStateLoss();
        } catch (Exception e) {
            AppLogs.setLogException("LoginProcessActivity", "performLoginPrincipalTransition", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }
    /**
     * Same flow, but swaps in the parent process screen.
     */
    public void performLoginParentTransition() {
        try {
        Fragment currentFragment = mFragmentManager.findFragmentById(R.id.fragment_container);
        LoginParentProcessFragment nextFragment = LoginParentProcessFragment.newInstance(this);
        FragmentTransaction ftx = mFragmentManager.beginTransaction();
        final int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        // Check if we're running on Android 5.0 or higher
        if (currentApiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            parentTransactionAnimation(currentFragment,nextFragment,ftx);
        }
        ftx.replace(R.id.fragment_container, nextFragment);
            ftx.commitAllowingStateLoss();
        } catch (Exception e) {
            AppLogs.setLogException("LoginProcessActivity", "performLoginParentTransition", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }
    /**
     * Returns to the initial screen by replacing the container with a new instance built with
     * argument 1. No transaction here adds to a back stack, so there is nothing to pop.
     */
    public void performLoginBackToParentTransition() {
        try {
        Fragment currentFragment = mFragmentManager.findFragmentById(R.id.fragment_container);
        LoginDoNotHaveAccountFragment nextFragment = LoginDoNotHaveAccountFragment.newInstance(1,this);
        FragmentTransaction ftx = mFragmentManager.beginTransaction();
        final int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        // Check if we're running on Android 5.0 or higher
        if (currentApiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            parentBackToTransactionAnimation(currentFragment,nextFragment,ftx);
        }
        ftx.replace(R.id.fragment_container, nextFragment);
            ftx.commitAllowingStateLoss();
        } catch (Exception e) {
            AppLogs.setLogException("LoginProcessActivity", "performLoginBackToParentTransition", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }
    /**
     * Same flow, but swaps in the teacher process screen; its helper also fades in the header
     * image.
     */
    public void performLoginTeacherTransition() {
        try {
        Fragment currentFragment = mFragmentManager.findFragmentById(R.id.fragment_container);
        LoginTeacherProcessFragment nextFragment = LoginTeacherProcessFragment.newInstance(this);
        FragmentTransaction ftx = mFragmentManager.beginTransaction();
        final int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        // Check if we're running on Android 5.0 or higher
        if (currentApiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            teacherTransactionAnimation(currentFragment,nextFragment,ftx);
        }
        ftx.replace(R.id.fragment_container, nextFragment);
            ftx.commitAllowingStateLoss();
        } catch (Exception e) {
            AppLogs.setLogException("LoginProcessActivity", "performLoginTeacherTransition", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Animates alpha from 0 to 1, which is a fade-in.
     * It does not hide the view afterwards; the listener callbacks are empty.
     */
    public static void fadeInImage(final View img)
    {
        try {
            // Alpha runs from fully transparent to opaque over 700 ms, and AccelerateInterpolator
            // makes it start slowly and speed up.
            Animation fadeIn = new AlphaAnimation(0, 1);
            fadeIn.setInterpolator(new AccelerateInterpolator());

            fadeIn.setDuration(700);
            fadeIn.setAnimationListener(new Animation.AnimationListener()
            {
                public void onAnimationEnd(Animation animation) {}
                public void onAnimationRepeat(Animation animation) {}
                public void onAnimationStart(Animation animation) {}
            });

            // startAnimation changes only how the view is drawn, not its visibility, so a view
            // that is GONE or INVISIBLE stays hidden.
            img.startAnimation(fadeIn);
        } catch (Exception e) {
            AppLogs.setLogException("LoginProcessActivity", "performLoginTeacherTransition", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

    /**
     * Closes the activity with custom window animations: R.anim.hold is applied to the screen
     * being revealed and R.anim.slide_down to this one as it closes.
     */
    @Override
    public void finish(){
        try {
            super.finish();
            // overridePendingTransition must follow finish directly to replace the default exit
            // animation.
            overridePendingTransition(R.anim.hold,R.anim.slide_down);
        } catch (Exception e) {
            AppLogs.setLogException("LoginProcessActivity", "finish", String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
        }
    }

}
