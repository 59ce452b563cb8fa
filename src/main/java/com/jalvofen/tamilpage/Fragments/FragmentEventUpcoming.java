/*
 * Lists upcoming events for the country stored in default shared preferences under "countryType",
 * defaulting to "All". onCreateView fills an EventListViewAdapter from
 * DataManager.getUpcomingEventsRowItem, and a tap opens ActivityEventDetails with that event's id.
 * onResume reruns the same query so a changed country applies on return. It depends on the
 * preferences, list view and adapter set in onCreateView.
 */
package com.jalvofen.tamilpage.Fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvofen.tamilpage.Activities.ActivityEventDetails;
import com.jalvofen.tamilpage.Adapters.EventListViewAdapter;
import com.jalvofen.tamilpage.Database.Model.Model;
import com.jalvofen.tamilpage.Manager.DataManager;
import com.jalvofen.tamilpage.R;
import com.jalvofen.tamilpage.Utility.StaticVariables;
import com.jalvofen.tamilpage.Utility.UtilFunctions;

public class FragmentEventUpcoming extends Fragment {
    private final static String TAG = "FragmentEventUpcoming";
    private ListView eventListView;
    private EventListViewAdapter adapterEvents;

    private SharedPreferences sharedPrefs;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_event_upcoming, container, false);
        try {
            sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());

            String activityCountry = sharedPrefs.getString("countryType", "All");
            Model.Country country = UtilFunctions.getCountryByString(activityCountry);

            eventListView = (ListView) view.findViewById(R.id.eventsListView);
            // The adapter is given the application context, and its rows come from the
            // upcoming-events query for the chosen country.
            adapterEvents = new EventListViewAdapter(getActivity().getApplicationContext(), DataManager.getUpcomingEventsRowItem(false, country), true);
            eventListView.setAdapter(adapterEvents);

            eventListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), ActivityEventDetails.class);
                    // The id is read from the adapter's current values, so the position indexes
                    // the rows the adapter is showing, including after onResume has replaced them.
                    intent.putExtra(StaticVariables.FragmentParameterEventID, adapterEvents.getValues().get(position).getId());
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            // Errors are logged at info level and the layout is returned without a working list.
            Log.i(TAG, "Unable to load onCreate:" + e.getMessage());
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        String activityCountry = sharedPrefs.getString("countryType", "All");
        Model.Country country = UtilFunctions.getCountryByString(activityCountry);

        // Same arguments as in onCreateView. setValues replaces the rows, then the list is
        // reattached, redrawn and notified.
        adapterEvents.setValues(DataManager.getUpcomingEventsRowItem(false, country));
        eventListView.setAdapter(adapterEvents);
        eventListView.invalidateViews();
        adapterEvents.notifyDataSetChanged();
    }
}
