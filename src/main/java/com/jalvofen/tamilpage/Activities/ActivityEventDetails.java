/*
 * Hosts the event details screen. On a first creation it adds an events details fragment over the
 * whole content area and hands it the intent's extras, so it can read the event id; on a
 * recreation the fragment manager restores the existing one instead.
 */
package com.jalvofen.tamilpage.Activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.jalvofen.tamilpage.Fragments.FragmentEventsDetails;
import com.jalvofen.tamilpage.Utility.StaticVariables;

/**
 * Shows the event whose id the intent carries under FragmentParameterEventID.
 */
public class ActivityEventDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Fragment fragment = new FragmentEventsDetails();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment, StaticVariables.EventsDetailsFragTag).commit();
        }
    }
}
