/*
 * Builds the home screen: an auto-advancing image slider with a row of page dots, a list of
 * upcoming events and a list of featured businesses, with both lists filtered by the country saved
 * in shared preferences. onCreateView loads the lists from DataManager and wires item clicks to
 * the detail activities by id. When the network is up and GlobalVariables.isDataUpdated is false,
 * it starts an AsyncJsonReadTask that is handed the slider and list adapters. onResume reloads
 * both lists for the current country setting, a Timer steps the slider every few seconds, and
 * onDestroyView cancels that timer.
 */
package com.jalvofen.tamilpage.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvofen.tamilpage.Activities.ActivityBusinessDetails;
import com.jalvofen.tamilpage.Activities.ActivityEventDetails;
import com.jalvofen.tamilpage.Adapters.CustomListViewAdapter;
import com.jalvofen.tamilpage.Adapters.EventListViewAdapter;
import com.jalvofen.tamilpage.Adapters.RowItem;
import com.jalvofen.tamilpage.Adapters.ViewPagerAdapter;
import com.jalvofen.tamilpage.Database.AsyncJsonReadTask;
import com.jalvofen.tamilpage.Database.Model.Model;
import com.jalvofen.tamilpage.Manager.DataManager;
import com.jalvofen.tamilpage.R;
import com.jalvofen.tamilpage.Utility.GlobalVariables;
import com.jalvofen.tamilpage.Utility.StaticVariables;
import com.jalvofen.tamilpage.Utility.UtilFunctions;
import com.jalvofen.tamilpage.Utility.UtilNetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentMain extends Fragment {
    private static final String TAG = "FragmentHome";

    ViewPager viewPager;

    private ListView eventListView;
    private ListView businessListView;
    private List<RowItem> upcomingEventsRowItem;

    private List<RowItem> featuredBusiness;
    private EventListViewAdapter adapterEvents;
    private CustomListViewAdapter adapterBusiness;
    private ViewPagerAdapter viewPagerAdapter;
    private View view;
    private SharedPreferences sharedPrefs;

    //viewpager Slider items
    LinearLayout sliderDotspanel;
    /**
     * Number of page-indicator dots, taken once from the slider adapter's page count in
     * onCreateView and not recomputed afterwards.
     */
    private int dotscount;
    /**
     * One ImageView per slider page, kept in page order so that index equals page position in
     * onPageSelected.
     */
    private ImageView[] dots;
    /**
     * Created in onCreateView and cancelled in onDestroyView, so each created view has exactly one
     * timer stepping its slider.
     */
    private Timer timer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main, container, false);

        upcomingEventsRowItem = new ArrayList<RowItem>();
        featuredBusiness = new ArrayList<RowItem>();

        try {
            // The warning label is looked up in the hosting activity's layout, not in this
            // fragment's inflated view, so the message shows outside the fragment.
            TextView errorTextView = (TextView) getActivity().findViewById(R.id.warning_message);



            viewPager = (ViewPager) view.findViewById(R.id.viewPager);
            sliderDotspanel = (LinearLayout) view.findViewById(R.id.SliderDots);

            viewPagerAdapter = new ViewPagerAdapter(getActivity(), ViewPagerAdapter.SliderType.Mix);
            viewPager.setAdapter(viewPagerAdapter);

            //Sharedprefs
            sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
            // Country filter stored under "countryType"; "All" is used when nothing has been saved
            // yet, and the same lookup is repeated in onResume.
            String countryName = sharedPrefs.getString("countryType", "All");
            Model.Country countryType = UtilFunctions.getCountryByString(countryName);

            //create eventsListView
            eventListView = (ListView) view.findViewById(R.id.eventsListView);
            businessListView = (ListView) view.findViewById(R.id.businessListView);
            upcomingEventsRowItem = DataManager.getUpcomingEventsRowItem(true, UtilFunctions.getCountryByString(countryName));
            adapterEvents = new EventListViewAdapter(getActivity().getApplicationContext(),
                    upcomingEventsRowItem, true);
            eventListView.setAdapter(adapterEvents);
            eventListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                    Intent i = new Intent(getActivity(), ActivityEventDetails.class);

                    // The id is read from the adapter's current values rather than the list
                    // captured here, because onResume swaps in a new list through setValues and
                    // the clicked position refers to that list.
                    int eventId = adapterEvents.getValues().get(position).getId();
                    i.putExtra(StaticVariables.FragmentParameterEventID, eventId);
                    startActivity(i);
                }
            });


            //Create business rowItems
            featuredBusiness = DataManager.getFeaturedBusinessRowItem(countryType);
            adapterBusiness = new CustomListViewAdapter(getActivity().getApplicationContext(), featuredBusiness, true);
            businessListView.setAdapter(adapterBusiness);
            businessListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                    Intent i = new Intent(getContext(), ActivityBusinessDetails.class);

                    // Same approach as the events list: the position indexes the business
                    // adapter's current values, so clicks stay correct after onResume replaces
                    // them.
                    int businessId = adapterBusiness.getValues().get(position).getId();
                    i.putExtra(StaticVariables.FragmentParameterBusinessID, businessId);
                    startActivity(i);
                }
            });

            // When offline only the warning is set, and both lists keep whatever DataManager
            // already returned from local data.
            if (UtilNetwork.isNetworkAvailable(view.getContext())) {
                errorTextView.setText("");

                //If data is not updated, update local data and viewPager
                if (!GlobalVariables.isDataUpdated) {
                    // The thread-pool executor lets this task run alongside other AsyncTasks
                    // instead of waiting in the default serial queue; the three URLs are passed as
                    // the task's parameters in slider, events, places order.
                    new AsyncJsonReadTask(getActivity(), viewPagerAdapter, adapterEvents, adapterBusiness, countryType)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                    StaticVariables.SliderURL,
                                    StaticVariables.EventsURL,
                                    StaticVariables.PlacesURL);
                }
            } else {
                errorTextView.setText("Internet connection is not availble. Please connect to the internet ");
            }


            //slider dots
            dotscount = viewPagerAdapter.getCount();
            dots = new ImageView[dotscount];

            for (int i = 0; i < dotscount; i++) {

                dots[i] = new ImageView(getActivity());
                dots[i].setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.nonactive_dot));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // LayoutParams margins are in pixels, so the dots are spaced 8 px apart on each
                // side regardless of screen density.
                params.setMargins(8, 0, 8, 0);

                sliderDotspanel.addView(dots[i], params);

            }


            // The pager starts on page 0, so the first dot is marked active; the guard covers a
            // slider with no pages.
            if (dots.length > 0)
                dots[0].setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.active_dot));

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // Positions with no matching dot are ignored, e.g. 3 dots and a selected page
                    // 4 returns here without changing any dot.
                    if (dots.length <= position)
                        return;

                    // Every dot is reset to inactive before the selected one is lit, so exactly
                    // one dot is active after each page change.
                    for (int i = 0; i < dotscount; i++) {
                        dots[i].setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.nonactive_dot));
                    }

                    if (dots != null)
                        dots[position].setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.active_dot));
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });


            timer = new Timer();
            // Fixed-rate scheduling: the first advance happens 2000 ms after creation and then
            // every 4000 ms.
            timer.scheduleAtFixedRate(new MyTimerTask(getActivity(), viewPagerAdapter), 2000, 4000);
        } catch (Exception e) {
            // Any failure while building the screen is only logged, and the partly set-up view is
            // still returned below.
            Log.i(TAG, "Unable to load onCreate of Fragment main:" + e.getMessage());
        }



        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on sharedPrefs, the adapters and the list views having been assigned in
        // onCreateView, which runs before onResume.
        String countryName = sharedPrefs.getString("countryType", "All");
        Model.Country countryType = UtilFunctions.getCountryByString(countryName);

        featuredBusiness = DataManager.getFeaturedBusinessRowItem(countryType);
        adapterBusiness.setValues(featuredBusiness);
        upcomingEventsRowItem = DataManager.getUpcomingEventsRowItem(true, UtilFunctions.getCountryByString(countryName));
        adapterEvents.setValues(upcomingEventsRowItem);
        // Adapters are reattached and every view invalidated so the rows redraw with the lists
        // just loaded.
        businessListView.setAdapter(adapterBusiness);
        eventListView.setAdapter(adapterEvents);

        viewPagerAdapter.notifyDataSetChanged();
        eventListView.invalidateViews();
        businessListView.invalidateViews();
        adapterBusiness.notifyDataSetChanged();
        adapterEvents.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The slider's timer lives as long as the view it moves.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Runs on the Timer's background thread and posts each step to the UI thread, since the
     * ViewPager may only be changed there.
     */
    public class MyTimerTask extends TimerTask {
        Activity activity;
        ViewPagerAdapter localViewPagerAdapter;

        public MyTimerTask(Activity activity, ViewPagerAdapter localViewPagerAdapter) {
            this.activity = activity;
            this.localViewPagerAdapter = localViewPagerAdapter;
        }

        @Override
        public void run() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        int size = localViewPagerAdapter.getCount();
                        // Wraps from the last page back to the first: with 3 pages, item 2 goes to
                        // 0, and items 0 or 1 advance by one.
                        if (viewPager.getCurrentItem() == size - 1) {
                            viewPager.setCurrentItem(0);
                        } else {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        }
                    } catch (Exception e) {
                        // A failed step is logged and the timer keeps running, so the next tick
                        // tries again.
                        Log.e(TAG, "Unable run MyTimerTask Fragment main:" + e.getMessage());
                    }
                }
            });
        }
    }

}
