/*
 * Shows who is interested in or going to one event, as two pager tabs, under a header with the
 * matching icon and count; onCreate reads the event from the intent, builds the pager, picks the
 * starting tab and header from the "isInterestedOrGoing" extra and sets transition names on that
 * header's views. Many fields are static and so shared across instances and with other classes;
 * onResume points them back at this instance's views and event. Tapping either icon bounces it,
 * shows a blocking wait dialog that closes itself after 30 seconds, sends the toggled value
 * through the controller and flips the flag locally and on EventDetailsActivity's event.
 */
package com.dornetec.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.CommonUtilities;
import com.dornetec.commons.CustomViewPager;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.MyBounceInterpolator;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.gettersetter.EventGetterSetter;
import com.google.android.material.tabs.TabLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class EventInterestedGoingListActivity extends AppCompatActivity {

    private CustomViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Transition names for the interested header views; onCreate sets them only when the
     * interested tab is the starting one, so only the visible header takes part in a
     * shared-element transition.
     */
    public final static String INTERESTED_TRANSITION_NAME = "interestedImage";
    public final static String INTERESTED_COUNT_TRANSITION_NAME = "interested_count_transaction";

    /**
     * Going counterpart of the pair above, set only when the going tab is the starting one.
     */
    public final static String GOING_TRANSITION_NAME = "goingImage";
    public final static String GOING_COUNT_TRANSITION_NAME = "going_count_transaction";

    /**
     * Static so the same view references are reachable without an instance; written in onCreate
     * and rewritten in onResume so they belong to the instance in front.
     */
    static ImageView interested_img;
    static ImageView going_img;
    static TextView people_interested_count_txt;
    static TextView people_going_count_txt;

    /**
     * Event shared by every instance and read by the click handlers; onCreate fills it from the
     * intent and onResume restores this instance's copy if another instance replaced it.
     */
    static EventGetterSetter eventGetterSetter;
    /**
     * The wait dialog currently in use; showProgressbar replaces it with a new one each call and
     * timerDelayRemoveDialog dismisses whatever it holds when its delay ends.
     */
    static SweetAlertDialog sweetAlertDialog;
    /**
     * Context for the bounce animations and the wait dialog, set to this activity in both onCreate
     * and onResume.
     */
    public static Activity class_instance;

    /**
     * Created lazily on the main looper by showProgressbar and then reused, also by later
     * instances, since it is static.
     */
    public static Handler handler;

    static EventNoticeboardPostController eventNoticeboardPostController;
    public static LinearLayout tab_layout;

    /**
     * Header blocks for the two tabs; the code keeps exactly one of them visible, matching the
     * selected tab.
     */
    RelativeLayout interested_layout, going_layout;

    /**
     * Per-instance copy of the intent's event, kept because the static eventGetterSetter can be
     * overwritten by another instance.
     */
    private EventGetterSetter ownEventGetterSetter;

    /**
     * Rebinds all shared static state to this instance when it returns to the front, including the
     * fragments' static recycler views; any exception is only printed, leaving the remaining
     * fields unchanged.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();

            class_instance = this;
            // Null when onCreate failed before storing the event, in which case the static event
            // is left as it was.
            if (ownEventGetterSetter != null) {
                eventGetterSetter = ownEventGetterSetter;
            }
            interested_img = (ImageView) findViewById(R.id.interested_img);
            going_img = (ImageView) findViewById(R.id.going_img);
            people_interested_count_txt = (TextView) findViewById(R.id.people_interested_count_txt);
            people_going_count_txt = (TextView) findViewById(R.id.people_going_count_txt);
            tab_layout = (LinearLayout) findViewById(R.id.tab_layout);
            // The fragments' static list fields are pointed at views found in this activity's
            // hierarchy, so the fragments and this activity see the same recycler views.
            EventInterestedFragment.interested_recyclerview = (XRecyclerView) findViewById(R.id.interested_recyclerview);
            EventGoingFragment.going_recyclerview = (XRecyclerView) findViewById(R.id.going_recyclerview);

            AppController.getInstance().trackScreenView("Event Interested Going list");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the screen; everything runs in one try, so an exception at any step skips all later
     * steps, such as registering the click and tab listeners, while the activity stays open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_event_intrested_going_list);

            class_instance=this;
            // Gives the static dialog a value before any tap, so the dismiss timer always has a
            // dialog to work on.
            sweetAlertDialog=new SweetAlertDialog(EventInterestedGoingListActivity.this);

            // The extra must hold a serialized EventGetterSetter; if it is missing, the title line
            // below throws and the rest of onCreate is skipped.
            eventGetterSetter = (EventGetterSetter) getIntent().getSerializableExtra("eventDetailsGetterSetter");
            ownEventGetterSetter = eventGetterSetter;
            eventNoticeboardPostController = EventNoticeboardPostController.getInstance(EventInterestedGoingListActivity.this);

            interested_img=(ImageView)findViewById(R.id.interested_img);
            interested_layout=(RelativeLayout)findViewById(R.id.interested_layout);
            going_layout=(RelativeLayout)findViewById(R.id.going_layout);

            people_interested_count_txt = (TextView) findViewById(R.id.people_interested_count_txt);
            going_img=(ImageView)findViewById(R.id.going_img);
            people_going_count_txt = (TextView) findViewById(R.id.people_going_count_txt);

            MaterialRippleLayout back_img_layout=(MaterialRippleLayout)findViewById(R.id.back_img_layout);

            back_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            tab_layout=(LinearLayout)findViewById(R.id.tab_layout);

            viewPager = (CustomViewPager) findViewById(R.id.viewpager);
            // The adapter is attached before setupWithViewPager so the tabs take their titles,
            // INTERESTED and GOING, from it.
            setupViewPager(viewPager);

            tabLayout = (TabLayout) findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);

           TextView title_txt=(TextView)findViewById(R.id.title_txt);

            // Strips the text "amp;" from the title, so "Q&amp;A" is shown as "Q&A". A null title
            // throws and aborts the rest of onCreate.
            title_txt.setText(eventGetterSetter.getEventTitle().replaceAll("amp;",""));

            // The value "1", compared ignoring case, opens on the Going tab at index 1; any other
            // value opens on Interested. A missing extra makes getString return null and the call
            // throws.
            if (getIntent().getExtras().getString("isInterestedOrGoing").equalsIgnoreCase("1")){

                // The tab listener is added only further down, so the header visibility is set
                // here directly instead of through onTabSelected.
                viewPager.setCurrentItem(1);
                going_layout.setVisibility(View.VISIBLE);
                interested_layout.setVisibility(View.GONE);

                ViewCompat.setTransitionName(going_img, GOING_TRANSITION_NAME);
                ViewCompat.setTransitionName(people_going_count_txt, GOING_COUNT_TRANSITION_NAME);
            }else {

                viewPager.setCurrentItem(0);
                ViewCompat.setTransitionName(interested_img, INTERESTED_TRANSITION_NAME);
                ViewCompat.setTransitionName(people_interested_count_txt, INTERESTED_COUNT_TRANSITION_NAME);

                interested_layout.setVisibility(View.VISIBLE);
                going_layout.setVisibility(View.GONE);
            }


            LinearLayout going_img_layout=(LinearLayout)findViewById(R.id.going_img_layout);
            LinearLayout interested_img_layout=(LinearLayout)findViewById(R.id.interested_img_layout);

            // Toggles the user's interest: bounce the icon, show the wait dialog, send the
            // request, then update the flags without waiting for any reply.
            interested_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // class_instance rather than the enclosing this, so the context is
                        // whichever instance is current when the tap happens.
                        final Animation myAnim = AnimationUtils.loadAnimation(class_instance, R.anim.bounce);

                        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.13, 27.5);

                        // The bounce runs for 800 ms with the same interpolator settings as the
                        // going icon.
                        myAnim.setDuration(800);
                        myAnim.setInterpolator(interpolator);

                        interested_img.startAnimation(myAnim);

                        // The listener is attached after the animation starts and only logs;
                        // nothing waits on the animation ending.
                        myAnim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation arg0) {
                                 Log.d("animation", "start");
                            }

                            @Override
                            public void onAnimationRepeat(Animation arg0) {
                                 Log.d("animation", "repeat");
                            }

                            @Override
                            public void onAnimationEnd(Animation arg0) {
                                Log.d("animation", "end");
                            }
                        });

                        showProgressbar();

                        // "1" means currently interested, so 0 is sent to withdraw; otherwise 1 is
                        // sent to mark interest.
                        if (eventGetterSetter.getIsMeInterested().equalsIgnoreCase("1")) {

                            eventNoticeboardPostController.updateEventInterestedNotInterested(eventGetterSetter.getEventID(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID), CommonUtilities.loadLoginDetails(CommonUtilities.userType), 0);

                            eventGetterSetter.setIsMeInterested("0");
                            // The details screen's event is updated too, with its count moved by
                            // one, e.g. "12" becomes "11" here. A non-numeric count makes parseInt
                            // throw, which the catch swallows after both flags have already
                            // changed.
                            if (EventDetailsActivity.eventGetterSetter != null) {
                                EventDetailsActivity.eventGetterSetter.setIsMeInterested("0");
                                EventDetailsActivity.eventGetterSetter.setInterestedCount(String.valueOf(Integer.parseInt(EventDetailsActivity.eventGetterSetter.getInterestedCount()) - 1));
                            }

                        } else {

                            eventNoticeboardPostController.updateEventInterestedNotInterested(eventGetterSetter.getEventID(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID), CommonUtilities.loadLoginDetails(CommonUtilities.userType), 1);

                            eventGetterSetter.setIsMeInterested("1");
                            if (EventDetailsActivity.eventGetterSetter != null) {
                                EventDetailsActivity.eventGetterSetter.setIsMeInterested("1");
                                EventDetailsActivity.eventGetterSetter.setInterestedCount(String.valueOf(Integer.parseInt(EventDetailsActivity.eventGetterSetter.getInterestedCount()) + 1));
                            }

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Mirror of the interested handler for going: same animation, dialog and request
            // pattern, with the flag and count of the going side.
            going_img_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        final Animation myAnim = AnimationUtils.loadAnimation(class_instance, R.anim.bounce);

                        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.13, 27.5);

                        myAnim.setDuration(800);
                        myAnim.setInterpolator(interpolator);

                        going_img.startAnimation(myAnim);

                        myAnim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation arg0) {
                                Log.d("animation", "start");
                            }

                            @Override
                            public void onAnimationRepeat(Animation arg0) {
                                Log.d("animation", "repeat");
                            }

                            @Override
                            public void onAnimationEnd(Animation arg0) {
                                Log.d("animation", "end");
                            }
                        });

                        showProgressbar();

                        // "1" means currently going, so 0 is sent to withdraw; otherwise 1 is
                        // sent.
                        if (eventGetterSetter.getIsMeGoing().equalsIgnoreCase("1")) {

                            //Not Going
                            eventNoticeboardPostController.updateEventGoingNotGoing(eventGetterSetter.getEventID(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID), CommonUtilities.loadLoginDetails(CommonUtilities.userType), 0);

                            eventGetterSetter.setIsMeGoing("0");
                            if (EventDetailsActivity.eventGetterSetter != null) {
                                EventDetailsActivity.eventGetterSetter.setIsMeGoing("0");
                                EventDetailsActivity.eventGetterSetter.setGoingCount(String.valueOf(Integer.parseInt(EventDetailsActivity.eventGetterSetter.getGoingCount()) - 1));
                            }

                        } else {

                            //Going
                            eventNoticeboardPostController.updateEventGoingNotGoing(eventGetterSetter.getEventID(), CommonUtilities.loadLoginDetails(CommonUtilities.loginID), CommonUtilities.loadLoginDetails(CommonUtilities.userType), 1);

                            eventGetterSetter.setIsMeGoing("1");
                            // Only EventDetailsActivity's copy gets a new count; this screen's
                            // event changes only its flag.
                            if (EventDetailsActivity.eventGetterSetter != null) {
                                EventDetailsActivity.eventGetterSetter.setIsMeGoing("1");
                                EventDetailsActivity.eventGetterSetter.setGoingCount(String.valueOf(Integer.parseInt(EventDetailsActivity.eventGetterSetter.getGoingCount()) + 1));
                            }
                        }


                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Keeps the header in step with the tab: position 0 shows the interested block and any
            // other position shows the going block.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                    if (tab.getPosition() == 0) {
                        interested_layout.setVisibility(View.VISIBLE);
                        going_layout.setVisibility(View.GONE);

                    } else {
                        going_layout.setVisibility(View.VISIBLE);
                        interested_layout.setVisibility(View.GONE);

                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pager adapter over a fixed list of fragments; titles sit in a parallel list at the same
     * index.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Adds to both lists together so each fragment and its title share a position.
         */
        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * The order of addFrag fixes the positions, Interested at 0 and Going at 1, which the starting
     * tab choice and the tab listener rely on.
     */
    private void setupViewPager(ViewPager viewPager) {
        try {
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
            adapter.addFrag(new EventInterestedFragment(), "INTERESTED");
            adapter.addFrag(new EventGoingFragment(), "GOING");
            viewPager.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the main looper, so the dialog is built on the UI thread whichever thread calls
     * this; each call creates a new dialog and overwrites the static field.
     */
    public void showProgressbar() {

        try {

            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {

                        // we are using progressbar
                        sweetAlertDialog = new SweetAlertDialog(class_instance, 5).setTitleText("Please wait");
                        sweetAlertDialog.show();
                        sweetAlertDialog.setContentText("");
                        // Neither back nor an outside touch closes it, so only a dismiss call
                        // removes it, here the 30-second timer.
                        sweetAlertDialog.setCancelable(false);

                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });

                        // Started inside the posted runnable, so the 30 seconds count from when
                        // the dialog is actually shown.
                        timerDelayRemoveDialog(30000);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * new Handler() uses the calling thread's looper; showProgressbar calls this on the main
     * thread. The dialog dismissed is the one in the static field when the delay ends, not
     * necessarily the one shown when the timer started.
     */
    public void timerDelayRemoveDialog(long time) {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (sweetAlertDialog != null) {
                            sweetAlertDialog.dismiss();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
