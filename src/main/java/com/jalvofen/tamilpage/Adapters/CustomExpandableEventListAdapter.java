/*
 * Keeps the grouping of the parent adapter but overrides getRowAdapter, so each child is drawn by
 * an EventListViewAdapter with the style flag off instead of by the business row adapter.
 */
package com.jalvofen.tamilpage.Adapters;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Expandable list of event rows, grouped by the titles.
 */
public class CustomExpandableEventListAdapter extends CustomExpandableListAdapter {

    public CustomExpandableEventListAdapter(Context context, List<String> expandableListTitle,
                                            Map<String, List<RowItem>> expandableListDetail) {
        super(context, expandableListTitle, expandableListDetail);
    }

    @Override
    protected EventListViewAdapter getRowAdapter(List<RowItem> rows) {
        return new EventListViewAdapter(context, rows, false);
    }
}
