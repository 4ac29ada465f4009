/*
 * Subclasses the Maps SDK SupportMapFragment without adding any behavior.
 */
package com.dornetec.views;

import com.google.android.gms.maps.SupportMapFragment;

public class MapFragment extends SupportMapFragment
{
}
