/*
 * Builds event rows for a list view. Each row shows name, category, date, address, time, a country
 * flag and, when a link is present, an image loaded with Picasso. filter() clears and refills the
 * shown list `values` in place, and setValues() replaces it. getCount and getItem read `values`
 * directly. filter() searches a snapshot that setValues empties and the next filter() call
 * rebuilds from whatever `values` holds then, so a search only finds items present at that moment.
 */
package com.jalvofen.tamilpage.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jalvofen.tamilpage.R;
import com.jalvofen.tamilpage.Utility.StaticVariables;
import com.jalvofen.tamilpage.Utility.UtilFunctions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for event rows. `values` is the list shown, and `filterSnapshot` is the copy that
 * filter() searches.
 */
public class EventListViewAdapter extends ArrayAdapter<RowItem> {
    private static final String TAG = "EventListViewAdapter";
    private final Context context;
    /**
     * getCount and getItem read this field directly, so after setValues replaces it, the list
     * given to the base constructor no longer decides what is shown. filter() refills this same
     * list object, so anyone else holding it sees each search.
     */
    List<RowItem> values;
    /**
     * When true, every row's time text is drawn bold at size 12. Otherwise the layout's own style
     * stays.
     */
    boolean isStyleForDescription = false;
    ArrayList<RowItem> filterSnapshot;

    public EventListViewAdapter(Context context, List<RowItem> values, boolean isStyleForDescription) {
        // The base class never inflates resource id -1, because getView is overridden and inflates
        // event_list_row itself.
        super(context, -1, values);
        this.context = context;
        this.values = values;
        this.isStyleForDescription = isStyleForDescription;
        this.filterSnapshot = new ArrayList<RowItem>();
        // This is a snapshot taken at construction. setValues empties it, and filter() then takes
        // a new one from the values it finds.
        this.filterSnapshot.addAll(this.values);
    }

    public void setValues(List<RowItem> value) {
        // The old list is emptied in place before it is dropped, unless it is handed back again.
        // Any other holder of a dropped list, including the one passed to the constructor, sees it
        // empty afterwards.
        if (this.values != value) {
            this.values.clear();
        }
        this.values = value;
        this.filterSnapshot.clear();
    }

    public List<RowItem> getValues() {
        return this.values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Kept only as the return value for when the item lookup fails before inflation. Each
        // successful call inflates a fresh row and does not reuse convertView.
        View rowView = convertView;
        try {
            RowItem rowItem = getItem(position);
            if (rowItem == null) {
                throw new Exception("Unable to retrieve the item from the list");
            }
            ViewHolder holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.event_list_row, parent, false);
            holder.txtCategory = (TextView) rowView.findViewById(R.id.category);
            holder.txtTitle = (TextView) rowView.findViewById(R.id.title);
            holder.imageView = (ImageView) rowView.findViewById(R.id.list_image);
            holder.txtDate = (TextView) rowView.findViewById(R.id.date);
            holder.txtAddress = (TextView) rowView.findViewById(R.id.address);
            holder.txtTime = (TextView) rowView.findViewById(R.id.time);
            holder.countryFlag = (ImageView) rowView.findViewById(R.id.country_flag);
            holder.txtTitle.setText(rowItem.getName());
            holder.txtCategory.setText(rowItem.getCategory());
            holder.txtDate.setText(rowItem.getDate());
            holder.txtAddress.setText(rowItem.getAddress());
            if (isStyleForDescription) {
                holder.txtTime.setTypeface(null, Typeface.BOLD);
                holder.txtTime.setTextSize(12f);
            }
            holder.txtTime.setText(rowItem.getTime());

            // The full image address is StaticVariables.ImageLinkPrefix followed by the stored
            // link. With no link, the image view keeps what the layout gives it.
            if (rowItem.getImage_link() != null && !rowItem.getImage_link().isEmpty()) {
                String imageUrl = StaticVariables.ImageLinkPrefix + rowItem.getImage_link();
                Picasso.with(context)
                        .load(imageUrl)
                        .into(holder.imageView);
            }
            holder.countryFlag.setImageResource(UtilFunctions.getCountryFlag(rowItem.getCountry()));
        } catch (Exception ex) {
            // A missing item or any failure while filling the row is only logged. The partly
            // filled row, or convertView if inflation was not reached, is still returned.
            Log.e(TAG, "Unable to set the vales for the list view: " + ex.getMessage());
        }
        return rowView;
    }

    @Override
    public RowItem getItem(int position) {
        // A null or empty list yields null, which getView turns into a logged failure for that
        // row.
        if (values == null || values.size() == 0) {
            return null;
        }
        if (position > values.size()) {
            return null;
        }
        return values.get(position);
    }

    @Override
    public int getCount() {
        return values.size();
    }

    // Filters the list by item name
    public void filter(String charText) {
        // The query and each name are lowercased with the default locale, so matching ignores
        // case: the query "FEST" keeps "Pongal Fest" and drops "Music Night".
        charText = charText.toLowerCase(Locale.getDefault());
        // An empty snapshot means setValues ran since the last search, or the list started empty.
        // In that case the current values become the search base before they are cleared.
        if (filterSnapshot.size() == 0) {
            filterSnapshot.addAll(values);
        }
        values.clear();
        if (charText.length() == 0) {
            values.addAll(filterSnapshot);
        } else {
            for (RowItem rowItem : filterSnapshot) {
                if (charText.length() != 0 && rowItem.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    values.add(rowItem);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views while getView fills them. It is not stored on the row, so each call
     * builds a new one.
     */
    private static class ViewHolder {
        TextView txtTitle;
        TextView txtCategory;
        TextView txtDate;
        TextView txtAddress;
        TextView txtTime;
        ImageView imageView;
        ImageView countryFlag;
    }
}
