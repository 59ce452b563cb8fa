/*
 * Backs an expandable list. Each group position maps to a title, and that title is looked up in
 * the map to get the group's rows. Child views are drawn by a row adapter built over the group's
 * rows and chosen by getRowAdapter, so subclasses can swap the row drawing. The setters replace
 * the title list or the map without notifying the list view.
 */
package com.jalvofen.tamilpage.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * Expandable list of business rows: the groups are the titles, and each title's children are its
 * rows in the map.
 */
public class CustomExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Protected so the event subclass can build its row adapters with it.
     */
    protected Context context;
    private List<String> expandableListTitle;
    private Map<String, List<RowItem>> expandableListDetail;

    public CustomExpandableListAdapter(Context context, List<String> expandableListTitle,
                                       Map<String, List<RowItem>> expandableListDetail) {
        this.context = context;
        this.expandableListTitle = expandableListTitle;
        this.expandableListDetail = expandableListDetail;
    }

    public void setExpandableListTitle(List<String> expandableListTitle) {
        this.expandableListTitle = expandableListTitle;
    }

    public void setExpandableListDetail(Map<String, List<RowItem>> expandableListDetail) {
        this.expandableListDetail = expandableListDetail;
    }

    /**
     * The adapter that draws one group's rows; event lists draw event rows.
     */
    protected EventListViewAdapter getRowAdapter(List<RowItem> rows) {
        return new CustomListViewAdapter(context, rows, false);
    }

    @Override
    public int getGroupCount() {
        return expandableListTitle.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every title must have a list in the map. For a title without one, getGroup returns null,
        // and counting or fetching its children throws.
        return getGroup(groupPosition).size();
    }

    @Override
    public List<RowItem> getGroup(int groupPosition) {
        return expandableListDetail.get(expandableListTitle.get(groupPosition));
    }

    @Override
    public RowItem getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // This is the row's own id, not a position; hasStableIds still reports false, so the list
        // does not rely on these ids staying fixed.
        return getChild(groupPosition, childPosition).getId();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(expandableListTitle.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new row adapter is built on each call and asked for the view at the child position,
        // with no view to reuse.
        return getRowAdapter(getGroup(groupPosition)).getView(childPosition, null, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
