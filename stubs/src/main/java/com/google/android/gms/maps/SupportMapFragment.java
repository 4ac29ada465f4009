// Stand-in for play-services-maps (SupportMapFragment): a plain fragment; the app only names it as a base class.
package com.google.android.gms.maps;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
}
