/*
 * Builds an expandable list that groups the globally loaded businesses under their categories, and
 * opens a business's detail screen when a child row is tapped. loadCategoryAndBusiness fills the
 * shared title list and the title-to-rows map from GlobalVariables. It keeps only businesses whose
 * country matches the saved country preference. onCreateView wires the list and its adapter, and
 * onResume empties both collections and refills them so changed data or a changed preference shows
 * when the screen returns. The title list and the map keys must stay in step, because a tapped
 * child is found by looking up its group's title in the map.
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
import android.widget.ExpandableListView;

import com.jalvofen.tamilpage.Activities.ActivityBusinessDetails;
import com.jalvofen.tamilpage.Adapters.CustomExpandableListAdapter;
import com.jalvofen.tamilpage.Adapters.RowItem;
import com.jalvofen.tamilpage.Database.Model.BusinessCategory;
import com.jalvofen.tamilpage.Database.Model.BusinessItem;
import com.jalvofen.tamilpage.R;
import com.jalvofen.tamilpage.Utility.GlobalVariables;
import com.jalvofen.tamilpage.Utility.StaticVariables;
import com.jalvofen.tamilpage.Utility.UtilFunctions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FragmentBusinessCategory extends Fragment{
    private static final String TAG = "FragmentBusinessCategor";
    private ExpandableListView expandableListView;
    private CustomExpandableListAdapter expandableListAdapter;
    private View view;

    /**
     * Maps each group title to its child rows; loadCategoryAndBusiness replaces this field with a
     * sorted TreeMap copy, so the field can point at a different map after each load.
     */
    Map<String, List<RowItem>> expandableListDetail = new HashMap<String, List<RowItem>>();
    private List<String> expandableListTitle = new ArrayList<>();
       @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_business_category, container, false);

        try {
            expandableListView = (ExpandableListView) view.findViewById(R.id.expandableListView);
            // The map is still empty here, so the adapter starts with no groups;
            // loadCategoryAndBusiness below appends titles to this same list object before
            // notifyDataSetChanged runs.
            expandableListTitle = new ArrayList<String>(expandableListDetail.keySet());
            expandableListAdapter = new CustomExpandableListAdapter(view.getContext(), expandableListTitle, expandableListDetail);
            expandableListView.setAdapter(expandableListAdapter);
            expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {

                }
            });

            expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                @Override
                public void onGroupCollapse(int groupPosition) {
                }
            });

            expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    // Finds the rows by the group's title, then the row by child index within that
                    // group's list; returning true marks the click as handled.
                    RowItem item = expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition);
                    if (item == null) return false;
                    Intent i = new Intent(getActivity(), ActivityBusinessDetails.class);
                    i.putExtra(StaticVariables.FragmentParameterBusinessID, item.getId());
                    startActivity(i);
                    return true;
                }
            });
            loadCategoryAndBusiness();
            expandableListAdapter.notifyDataSetChanged();
        }catch (Exception e)
        {
            Log.e(TAG, "Unable to load onCreate:" + e.getMessage());
        }

        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // loadCategoryAndBusiness only appends, and onCreateView has already filled both
        // collections, so without clearing them every title would be listed twice.
        expandableListTitle.clear();
        expandableListDetail.clear();
        loadCategoryAndBusiness();
        // The map field now points at the new TreeMap built by the reload, so it is handed to the
        // adapter again along with the title list.
        expandableListAdapter.setExpandableListDetail(expandableListDetail);
        expandableListAdapter.setExpandableListTitle(expandableListTitle);
        expandableListView.setAdapter(expandableListAdapter);
        expandableListAdapter.notifyDataSetChanged();
    }
    private void loadCategoryAndBusiness()
    {
        try {
            BusinessCategory category;
            BusinessItem business;
            String selectedCountryString;
            List<RowItem> rowItems;
            for (int i = 0; i < GlobalVariables.remoteCategories.size(); i++) {
                category = GlobalVariables.remoteCategories.get(i);
                rowItems = new ArrayList<RowItem>();
                for (int j = 0; j < GlobalVariables.remoteBusinessItems.size(); j++) {
                    business = GlobalVariables.remoteBusinessItems.get(j);

                    // gd_placecategory holds comma-separated category ids, and the match is on
                    // whole tokens: with "12,45", term_id 45 matches but 4 does not, and a token
                    // with surrounding spaces such as " 45" does not match 45.
                    if (Arrays.asList(business.getGd_placecategory().split(",")).contains(Integer.toString(category.getTerm_id()))) {

                        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
                        // The country preference defaults to "All", which keeps every matching
                        // business; any other value skips a business whose country differs from
                        // the one UtilFunctions.getCountryByString returns for that string.
                        selectedCountryString = sharedPrefs.getString("countryType", "All");
                        if (!selectedCountryString.equals("All")) {
                            if (UtilFunctions.getCountryByString(selectedCountryString) != business.getCountry()) continue;
                        }
                        rowItems.add(new RowItem(business.getPost_id(), business.getPost_title(), business.getPost_content(), business.getFeatured_image(), business.getPost_region(), business.getCountry()));

                    }
                }
                // A category left with no businesses after the country filter gets no group at
                // all.
                if (rowItems.size() > 0) {
                    // For example, "Food &amp; Drink" with 3 businesses becomes "Food & Drink
                    // (3)". Two categories with the same name and count share one key, and the
                    // later list replaces the earlier one.
                    String categoryName = category.getName().replace("&amp;", "&") + " (" + rowItems.size() + ")";
                    expandableListDetail.put(categoryName, rowItems);
                    expandableListTitle.add(categoryName);
                }
            }
            // Titles are sorted in String natural order, which is case-sensitive and goes by
            // character code; the TreeMap below orders its keys the same way, so group order and
            // map order agree.
            Collections.sort(expandableListTitle);
            expandableListDetail = new TreeMap<String, List<RowItem>>(expandableListDetail);
        }catch (Exception e)
        {
            // An exception partway through leaves the groups collected so far in place but
            // unsorted, because the sort and the TreeMap copy are skipped.
            Log.e(TAG, "loadCategoryAndBusiness: " + e.getMessage());
        }
    }
}
