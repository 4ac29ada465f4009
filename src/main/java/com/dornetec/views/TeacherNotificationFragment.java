/*
 * Fragment that only inflates schedule_fragment_layout for its view, passing false so the layout
 * is not attached to the container at inflation.
 */
package com.dornetec.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dornetec.R;

public class TeacherNotificationFragment extends Fragment
{



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.schedule_fragment_layout,container,false);
    }
}
