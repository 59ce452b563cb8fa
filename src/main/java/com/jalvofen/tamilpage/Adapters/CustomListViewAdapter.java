/*
 * Draws one business row per list position. The list itself, getItem and the isStyleForDescription
 * flag come from EventListViewAdapter; this class only replaces getView with the business row
 * layout. Each call inflates a new row and fills the name, region, description, image and country
 * flag from the RowItem at that position.
 */
package com.jalvofen.tamilpage.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jalvofen.tamilpage.R;
import com.jalvofen.tamilpage.Utility.StaticVariables;
import com.jalvofen.tamilpage.Utility.UtilFunctions;

import java.util.List;

/**
 * Adapter for business rows: title, region, content, image and flag. The list handling
 * (setValues, getValues, filter by name) is the event adapter's.
 */
public class CustomListViewAdapter extends EventListViewAdapter {
    private static final String TAG = "CustomListViewAdapter";

    public CustomListViewAdapter(Context context, List<RowItem> values, boolean isStyleForDescription) {
        super(context, values, isStyleForDescription);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // If anything below fails before inflation, this passed-in view, possibly null, is what
        // getView returns.
        View rowView = convertView;
        try {
            RowItem rowItem = getItem(position);
            // A null item is turned into an exception so it takes the same log-and-return path as
            // any other failure.
            if (rowItem == null) {
                throw new Exception("Unable to retrieve the item from the list");
            }
            rowView = LayoutInflater.from(getContext()).inflate(R.layout.list_row, parent, false);
            TextView txtDescription = (TextView) rowView.findViewById(R.id.description);
            ((TextView) rowView.findViewById(R.id.title)).setText(rowItem.getName());
            ((TextView) rowView.findViewById(R.id.region)).setText(rowItem.getRegion());
            // The flag changes only the description: bold at 12 sp; otherwise the layout's own
            // style applies.
            if (isStyleForDescription) {
                txtDescription.setTypeface(null, Typeface.BOLD);
                txtDescription.setTextSize(12f);
            }
            txtDescription.setText(rowItem.getContent());

            // Rows without an image link keep whatever the layout shows; with one, Picasso loads
            // the image prefix followed by the link.
            if (rowItem.getImage_link() != null && !rowItem.getImage_link().isEmpty()) {
                Picasso.with(getContext())
                        .load(StaticVariables.ImageLinkPrefix + rowItem.getImage_link())
                        .into((ImageView) rowView.findViewById(R.id.list_image));
            }
            ((ImageView) rowView.findViewById(R.id.country_flag))
                    .setImageResource(UtilFunctions.getCountryFlag(rowItem.getCountry()));
        } catch (Exception ex) {
            Log.e(TAG, "Unable to set the values for the list view: " + ex.getMessage());
        }
        return rowView;
    }
}
