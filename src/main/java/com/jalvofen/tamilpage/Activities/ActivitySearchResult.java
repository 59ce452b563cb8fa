/*
 * Lists business rows in the layout shared with the businesses screen and opens the details
 * activity for a tapped row. The rows come from loadRows, which subclasses override to supply
 * another source, while the layout, adapter and click handling stay here.
 */
package com.jalvofen.tamilpage.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvofen.tamilpage.Adapters.CustomListViewAdapter;
import com.jalvofen.tamilpage.Adapters.RowItem;
import com.jalvofen.tamilpage.R;
import com.jalvofen.tamilpage.Utility.GlobalVariables;
import com.jalvofen.tamilpage.Utility.StaticVariables;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists business rows; a tap opens that business's details.
 */
public class ActivitySearchResult extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_businesses);

        // The same list feeds the adapter and the click listener, so a tapped position indexes the
        // row that was drawn there.
        final List<RowItem> business = loadRows();
        ListView businessListView = (ListView) findViewById(R.id.businessListView);
        // false leaves the description in its default style, not bold.
        businessListView.setAdapter(new CustomListViewAdapter(this, business, false));
        businessListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ActivitySearchResult.this, ActivityBusinessDetails.class);
                // The row's id becomes the business id extra that the details activity and its
                // menu read.
                intent.putExtra(StaticVariables.FragmentParameterBusinessID, business.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * The last search's results, copied so that the next search does not empty this list.
     */
    protected List<RowItem> loadRows() {
        return new ArrayList<>(GlobalVariables.searchedResultBusinessRowItem);
    }
}
