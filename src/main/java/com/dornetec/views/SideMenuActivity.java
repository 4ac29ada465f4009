package com.dornetec.views;

/**
 * Older name of the side menu with the institute and parent tabs; InstituteListFragment and
 * ParentListFragment reach its static lists and instance under this name.
 */
public class SideMenuActivity extends SideMenuWithSchoolActivity {
}
