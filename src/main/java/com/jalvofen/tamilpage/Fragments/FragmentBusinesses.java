/*
 * Shows a searchable list of businesses for the country stored in default shared preferences under
 * "countryType". onCreateView loads rows from DataManager into a CustomListViewAdapter, and a tap
 * opens ActivityBusinessDetails with that row's id. onResume reloads the rows so a changed country
 * preference is picked up on return. The options menu adds a SearchView whose text changes drive
 * the adapter's filter. onResume uses the list view, adapter and preferences that onCreateView
 * set.
 */
package com.jalvofen.tamilpage.Fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvofen.tamilpage.Activities.ActivityBusinessDetails;
import com.jalvofen.tamilpage.Adapters.CustomListViewAdapter;
import com.jalvofen.tamilpage.Adapters.RowItem;
import com.jalvofen.tamilpage.Manager.DataManager;
import com.jalvofen.tamilpage.R;
import com.jalvofen.tamilpage.Utility.StaticVariables;
import com.jalvofen.tamilpage.Utility.UtilFunctions;

import java.util.List;

public class FragmentBusinesses extends Fragment {
    private final static String TAG = "FragmentBusinesses";

    private List<RowItem> business;
    private ListView businessListView;
    private CustomListViewAdapter adapterBusiness;

    private SharedPreferences sharedPrefs;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_businesses, container, false);
        // Any exception while building the list is logged and the inflated layout is still
        // returned, possibly without adapter or click listener.
        try {
            // Needed so that onCreateOptionsMenu is called for this fragment and the search item
            // appears.
            setHasOptionsMenu(true);

            businessListView = (ListView) view.findViewById(R.id.businessListView);
            businessListView.setAdapter(adapterBusiness);

            sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());

            // "All" is the default when no country has been chosen, and UtilFunctions turns the
            // string into a Model.Country before the query.
            String activityCountry = sharedPrefs.getString("countryType", "All");
            business = DataManager.getBusinessRowItem(UtilFunctions.getCountryByString(activityCountry));

            // The adapter is built around the same list held in business, which the click listener
            // indexes by position.
            adapterBusiness = new CustomListViewAdapter(view.getContext(), business, false);

            businessListView.setAdapter(adapterBusiness);

            businessListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), ActivityBusinessDetails.class);
                    // The row at the tapped position in business supplies the id passed under
                    // StaticVariables.FragmentParameterBusinessID.
                    intent.putExtra(StaticVariables.FragmentParameterBusinessID, business.get(position).getId());
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "Error onCreate" + e.getMessage());
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here means a country chosen while this fragment was paused shows up on return.
        // It relies on sharedPrefs, adapterBusiness and businessListView having been set in
        // onCreateView.
        String activityCountry = sharedPrefs.getString("countryType", "All");
        business = DataManager.getBusinessRowItem(UtilFunctions.getCountryByString(activityCountry));
        // setValues swaps the rows in the existing adapter, and the list is then reattached,
        // redrawn and notified so the new rows are displayed.
        adapterBusiness.setValues(business);
        businessListView.setAdapter(adapterBusiness);
        businessListView.invalidateViews();
        adapterBusiness.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.business_listview_menu, menu);
        try {
            MenuItem menuItem = menu.findItem(R.id.action_search);

            // The search item's action view is cast to the support SearchView. A failure anywhere
            // in this block is caught and logged, leaving the menu without search handling.
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);

            searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {

                }
            });

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submit to the SearchView's own handling, since
                    // filtering already happens on each text change.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Each edit filters with surrounding spaces removed, so "  cafe " filters as
                    // "cafe". Returning true marks the change as handled.
                    adapterBusiness.filter(newText.trim());
                    businessListView.invalidate();
                    return true;
                }
            });

            MenuItemCompat.setOnActionExpandListener(menuItem, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    // Returning true from both callbacks lets the search view expand and collapse.
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    return true;
                }
            });
        } catch (Exception ex) {
            Log.e(TAG, "onCreateOptionsMenu: " + ex.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The search item is consumed here because its SearchView handles the interaction, and
        // other items go to the default handling.
        if (id == R.id.action_search) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
