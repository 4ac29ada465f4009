/*
 * Lists students' fee status for one class section and month in two tabs, non-paid and paid.
 * onCreate builds the pager and tabs, reads the month list and the selected positions from the
 * intent, and asks FeesController for that section's fee details. The class, section and stream
 * IDs are taken from AdminController's class list at the chosen position. The activity, handler
 * and three result lists are public static so other code can reach them without an instance.
 */
package com.dornetec.views;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dornetec.R;
import com.dornetec.commons.AppLogs;
import com.dornetec.commons.CustomViewPager;
import com.dornetec.controllers.AdminController;
import com.dornetec.controllers.FeesController;
import com.dornetec.gettersetter.StudentFeesDetailsGetterSetter;
import com.google.android.material.tabs.TabLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class StudentFeesStatusList extends AppCompatActivity {

    public static Activity class_instance = null;
    public static Handler handler = null;
    static FeesController feesController;
    //  Defining Variables
    public static ArrayList<StudentFeesDetailsGetterSetter> studentFeesDetailsGetterSetterArrayList = new ArrayList<>();
    public static ArrayList<StudentFeesDetailsGetterSetter> studentPaidFeesDetailsGetterSetterArrayList = new ArrayList<>();
    public static ArrayList<StudentFeesDetailsGetterSetter> studentNonPaidFeesDetailsGetterSetterArrayList = new ArrayList<>();
    AdminController adminController;

    //  Declaring ArrayList
    ArrayList<String> feesMonthNameListValue;
    //  Declaring Variables
    static int selectedIndexValue;
    /**
     * Static, so with no extras it keeps the value from an earlier launch (0 on first use) and
     * indexes AdminController's class list with it.
     */
    static int selectedClassSectionIndexValue;

    private static XRecyclerView mRecyclerView;

    //  Declaring Widgets
    private TabLayout tabLayout;
    private CustomViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_student_fees_status_list);

            //  Initialize variables
            class_instance = this;

            //  Initializing Widgets
            viewPager = (CustomViewPager) findViewById(R.id.viewpager);
            // The adapter must be set before setupWithViewPager so the tabs are created from its
            // page titles.
            setupViewPager(viewPager);

            tabLayout = (TabLayout) findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);

            feesController = FeesController.getInstance(class_instance);
            adminController = AdminController.getInstance(class_instance);


            if (getIntent().getExtras() != null){
                // Without extras this stays null, and the request below throws and is only logged.
                feesMonthNameListValue = getIntent().getStringArrayListExtra("feesMonthList");
                selectedIndexValue = getIntent().getExtras().getInt("selectedMonthPosition");
                selectedClassSectionIndexValue = getIntent().getExtras().getInt("classSectionPosition");
            }

            // Class, section and stream IDs all come from the same list entry, so the position
            // must be valid for classDetailsGetterSetterArrayList.
            feesController.getStudentFeesDetailsList(adminController.classDetailsGetterSetterArrayList.get(selectedClassSectionIndexValue).getClassID(),
                    adminController.classDetailsGetterSetterArrayList.get(selectedClassSectionIndexValue).getsectionID(), adminController.classDetailsGetterSetterArrayList.get(selectedClassSectionIndexValue).getStreamID(),
                    feesMonthNameListValue.get(selectedIndexValue));
        }catch (Exception ex){
            // Logs the line number of the top stack frame of the exception along with the class
            // and method names.
            AppLogs.setLogException("StudentFeesStatusList", "onCreate", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        try {
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
            // Add order fixes the tab order: position 0 is non-paid, position 1 is paid.
            adapter.addFrag(new StudentNonPaidFeesListFragment(), getResources().getString(R.string.non_paid_lable));
            adapter.addFrag(new StudentPaidFeesListFragment(), getResources().getString(R.string.paid_lable));
            viewPager.setAdapter(adapter);
        } catch (Exception ex) {
            AppLogs.setLogException("StudentFeesStatusList", "setupViewPager", String.valueOf(ex.getStackTrace()[0].getLineNumber()), ex);
        }
    }

    /**
     * Serves the fragments in the order they were added. The fragment list and the title list are
     * filled in step, so getPageTitle for a position matches getItem for it.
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
         * Always appends to both lists together, which keeps their indexes aligned.
         */
        public void addFrag(Fragment fragment, String title) {
            try {
                mFragmentList.add(fragment);
                mFragmentTitleList.add(title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
