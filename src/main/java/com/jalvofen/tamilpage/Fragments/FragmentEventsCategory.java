/*
 * Groups upcoming events by event category into an expandable list, with one group per category
 * that has at least one event in the selected country. loadCategoryAndEvents builds a map from
 * group title to rows and a title list in the same sorted order. The adapter takes both, and the
 * child click handler looks rows up through them to open ActivityEventDetails. onResume rebuilds
 * both collections and hands the new ones to the adapter, so the adapter and these fields must be
 * kept in step.
 */
package com.jalvofen.tamilpage.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.jalvofen.tamilpage.Activities.ActivityEventDetails;
import com.jalvofen.tamilpage.Adapters.CustomExpandableEventListAdapter;
import com.jalvofen.tamilpage.Adapters.RowItem;
import com.jalvofen.tamilpage.Database.Model.EventCategory;
import com.jalvofen.tamilpage.Database.Model.EventFullDetails;
import com.jalvofen.tamilpage.Manager.DataManager;
import com.jalvofen.tamilpage.R;
import com.jalvofen.tamilpage.Utility.GlobalVariables;
import com.jalvofen.tamilpage.Utility.StaticVariables;
import com.jalvofen.tamilpage.Utility.UtilFunctions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FragmentEventsCategory extends Fragment {
    private final static String TAG = "FragmentEvents";
    private ExpandableListView expandableListView;
    private View view;
    private CustomExpandableEventListAdapter expandableListAdapter;
    Map<String, List<RowItem>> expandableListDetail = new HashMap<>();
    private List<String> expandableListTitle = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_events_category, container, false);
        try {
            // Loading comes before the adapter exists, so the notify step inside
            // loadCategoryAndEvents is skipped on this first call.
            loadCategoryAndEvents();

            expandableListView = (ExpandableListView) view.findViewById(R.id.expandableListView);

            // Titles are re-read from the key set, which after loading belongs to the sorted map,
            // so group index n matches the n-th key.
            expandableListTitle = new ArrayList<>(expandableListDetail.keySet());
            expandableListAdapter = new CustomExpandableEventListAdapter(view.getContext(), expandableListTitle, expandableListDetail);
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
            // The listener reads the fields at click time, so after onResume swaps them it looks
            // up the new collections. A null row returns false, leaving the click unconsumed.
            expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {        //set listener on the child of ListView
                @Override
                public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                    // The group title selects its row list, and childPosition indexes that list in
                    // the order DataManager.getUpcomingEvents produced the events.
                    RowItem rowItem = expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition);

                    if (rowItem == null) return false;
                    Intent intent = new Intent(getActivity(), ActivityEventDetails.class);
                    intent.putExtra(StaticVariables.FragmentParameterEventID, rowItem.getId());
                    startActivity(intent);
                    return true;
                }
            });
        } catch (Exception ex) {
            // Errors are logged at info level and the layout is returned, possibly without an
            // adapter.
            Log.i(TAG, "Unable to load onCreate of Fragment main:" + ex.getMessage());
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadCategoryAndEvents replaces both fields with new objects. The adapter must be
        // handed the new instances, not the cleared ones.
        expandableListTitle.clear();
        expandableListDetail.clear();
        loadCategoryAndEvents();
        expandableListAdapter.setExpandableListDetail(expandableListDetail);
        expandableListAdapter.setExpandableListTitle(expandableListTitle);
        // Reattaching the adapter makes the list rebuild its groups from the collections just
        // passed in.
        expandableListView.setAdapter(expandableListAdapter);
        expandableListAdapter.notifyDataSetChanged();

    }

    private void loadCategoryAndEvents() {
        try {
            // Fresh collections are created instead of clearing, so the objects the adapter held
            // before are not altered here.
            expandableListDetail = new HashMap<>();
            expandableListTitle = new ArrayList<String>();

            // Every upcoming event is checked for each category, so the work grows with categories
            // times events.
            for (EventCategory eventCategory : GlobalVariables.remoteEventCategories) {
                List<RowItem> rowItemList = new ArrayList<>();

                for (EventFullDetails eventFullDetails : DataManager.getUpcomingEvents()) {
                    // gd_eventcategory is a comma-separated list of ids, and list equality matches
                    // whole ids. For example, "3,12" matches terms 3 and 12 but not term 1.
                    List<String> eventCategories = Arrays.asList(eventFullDetails.getEventDetails().getGd_eventcategory().split(","));

                    if (eventCategories.contains(Integer.toString(eventCategory.getTerm_id()))) {

                        //Filter based on country
                        String activityCountry = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("countryType", "All");
                        if (!activityCountry.equals("All") && UtilFunctions.getCountryByString(activityCountry) != eventFullDetails.getEventDetails().getCountry())
                            continue;

                        // Each row carries the id, title, image, date, start time, category text,
                        // address and country taken from the event's details and schedule.
                        rowItemList.add(new RowItem(eventFullDetails.getEventDetails().getPost_id(), eventFullDetails.getEventDetails().getPost_title(), eventFullDetails.getEventDetails().getFeatured_image(), eventFullDetails
                                .getEventSchedule().getEvent_date(), eventFullDetails.getEventSchedule().getEvent_starttime(), eventFullDetails.getCategoryString(), eventFullDetails.getAddress(), eventFullDetails.getEventDetails().getCountry()));
                    }
                }

                // Categories left with no events after filtering produce no group.
                if (rowItemList.size() > 0) {
                    // The count becomes part of the key. For example, "Music &amp; Arts" with 4
                    // events becomes "Music & Arts (4)". Two categories with the same decoded name
                    // and count share one map entry.
                    String categoryName = eventCategory.getName().replace("&amp;", "&") + " (" + Integer.toString(rowItemList.size()) + ")";
                    expandableListDetail.put(categoryName, rowItemList);
                    expandableListTitle.add(categoryName);
                }
            }

            //Sort the Map
            expandableListDetail = new TreeMap<String, List<RowItem>>(expandableListDetail);
            expandableListTitle = new ArrayList<>(expandableListDetail.keySet());

            // When called from onResume, the adapter still holds the previous collections at this
            // point, and the caller passes it the new ones afterwards.
            if (expandableListAdapter != null) {
                expandableListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // An exception leaves the fields holding whatever was built so far, possibly still the
            // unsorted HashMap.
            Log.e(TAG, "loadCategoryAndEvents: " + e.getMessage());
        }
    }
}
