/*
 * Shows a self-advancing image slider with dot indicators above a list of featured businesses, and
 * opens a business's detail screen when a list row is tapped. onCreateView builds one dot per
 * slider page and starts a Timer whose MyTimerTask moves the slider one page on the UI thread. It
 * also loads the featured list filtered by the saved country preference. onResume reads that
 * preference again and reloads the list, relying on the preference object and adapter set in
 * onCreateView. onDestroyView cancels the timer so it no longer moves the slider once the view is
 * gone.
 */
package com.jalvofen.tamilpage.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.jalvofen.tamilpage.Activities.ActivityBusinessDetails;
import com.jalvofen.tamilpage.Adapters.CustomListViewAdapter;
import com.jalvofen.tamilpage.Adapters.RowItem;
import com.jalvofen.tamilpage.Adapters.ViewPagerAdapter;
import com.jalvofen.tamilpage.Manager.DataManager;
import com.jalvofen.tamilpage.R;
import com.jalvofen.tamilpage.Utility.StaticVariables;
import com.jalvofen.tamilpage.Utility.UtilFunctions;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentBusinessFeatured extends Fragment {
    private static final String TAG = "FragFeaturedBusiness";
    private ListView businessListView;
    private CustomListViewAdapter adapterBusiness;
    private List<RowItem> business;
    private View view;
    ViewPager viewPager;
    LinearLayout sliderDotspanel;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Number of slider pages when the view was created, which is also the length of dots.
     */
    private int dotscount;
    private ImageView[] dots;
    private SharedPreferences sharedPrefs;
    private Timer timer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_featured_business, container, false);

        try {

            viewPager = (ViewPager) view.findViewById(R.id.viewPager);
            sliderDotspanel = (LinearLayout) view.findViewById(R.id.SliderDots);
            viewPagerAdapter = new ViewPagerAdapter(getActivity(),  ViewPagerAdapter.SliderType.Business);
            viewPager.setAdapter(viewPagerAdapter);

            // Dots are counted once here, so pages added to the adapter later get no dot.
            dotscount = viewPagerAdapter.getCount();
            dots = new ImageView[dotscount];

            for (int i = 0; i < dotscount; i++) {
                dots[i] = new ImageView(getActivity());
                dots[i].setImageDrawable(ContextCompat.getDrawable(view.getContext(),R.drawable.nonactive_dot));


                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // setMargins takes pixels, so each dot gets 8 px on its left and right regardless
                // of screen density.
                params.setMargins(8, 0, 8, 0);
                sliderDotspanel.addView(dots[i], params);

            }
            // The first page starts selected; the length check avoids indexing an empty array when
            // the slider has no pages.
            if (dots.length > 0)
                 dots[0].setImageDrawable(ContextCompat.getDrawable(view.getContext(),R.drawable.active_dot));

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // A page with no dot, beyond the count taken at creation, leaves the
                    // indicators unchanged.
                    if (dots.length <= position) return;
                    // All dots are reset to inactive before the selected one is marked, so only
                    // one dot shows as active.
                    for (int i = 0; i < dotscount; i++) {
                        dots[i].setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.nonactive_dot));
                    }
                    if( dots != null)
                        dots[position].setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.active_dot));

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            timer = new Timer();
            // The first advance comes after 2000 ms and then one every 4000 ms; the Timer runs on
            // its own thread, so MyTimerTask posts its work to the UI thread.
            timer.scheduleAtFixedRate(new MyTimerTask(getActivity(), viewPagerAdapter), 2000, 4000);

            sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
            // A missing preference means "All"; UtilFunctions.getCountryByString turns the stored
            // string into the country used to filter featured businesses.
            String selectedCountryString = sharedPrefs.getString("countryType", "All");

            businessListView = (ListView) view.findViewById(R.id.businessListView);
            businessListView.setAdapter(adapterBusiness);

            business = DataManager.getFeaturedBusinessRowItem(UtilFunctions.getCountryByString(selectedCountryString));

            adapterBusiness = new CustomListViewAdapter(view.getContext(), business, false);
            businessListView.setAdapter(adapterBusiness);
            businessListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
                {
                    Intent intent=new Intent(getActivity(), ActivityBusinessDetails.class);
                    // The tapped position indexes business, which onResume replaces and also hands
                    // to the adapter, so rows and ids stay in step.
                    intent.putExtra(StaticVariables.FragmentParameterBusinessID,business.get(i).getId());
                    startActivity(intent);
                }
            });
        }catch (Exception e)
        {
            Log.e(TAG, "Error onCreate" + e.getMessage());
        }
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();

        // Read again on every resume, so a country chosen elsewhere since the view was created
        // takes effect.
        String selectedCountryString = sharedPrefs.getString("countryType", "All");

        business = DataManager.getFeaturedBusinessRowItem(UtilFunctions.getCountryByString(selectedCountryString));

        // The adapter gets the new list, is set on the list view again, and its rows are redrawn.
        adapterBusiness.setValues(business);
        businessListView.setAdapter(adapterBusiness);
        businessListView.invalidateViews();
        adapterBusiness.notifyDataSetChanged();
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
     * An inner class, so it can reach the fragment's viewPager; it holds the activity only to post
     * work onto that activity's UI thread.
     */
    public class MyTimerTask extends TimerTask {
        Activity activity;
        ViewPagerAdapter viewPagerAdapter;
        public MyTimerTask(Activity act, ViewPagerAdapter adapter){
            activity = act;
            viewPagerAdapter = adapter;
        }

        @Override
        public void run() {

            activity.runOnUiThread(new Runnable() {
                public void run() {
                    try
                    {
                        // Wraps after the last page: with 3 pages, item 2 goes to 0 and item 0
                        // goes to 1.
                        int sliderCount = viewPagerAdapter.getCount();
                        if (viewPager.getCurrentItem() == sliderCount - 1) {
                            viewPager.setCurrentItem(0);
                        } else {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        }
                    }
                    catch (Exception exception)
                    {
                        Log.e(TAG, "Unable run MyTimerTask Fragment main:" +exception.getMessage());
                    }
                }
            });
        }
    }
}
