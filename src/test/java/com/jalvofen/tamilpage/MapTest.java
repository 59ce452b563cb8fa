/*
 * Adds a business without coordinates, opens the map fragment and waits for its markers. Each
 * marker appears as a TextView child of the map view, with the Marker in its tag. The test checks
 * one marker's text and position and that a tap on it opens that business's details.
 */
package com.jalvofen.tamilpage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.jalvofen.tamilpage.Activities.ActivityBusinessDetails;
import com.jalvofen.tamilpage.Database.Model.BusinessItem;
import com.jalvofen.tamilpage.Fragments.FragmentMap;
import com.jalvofen.tamilpage.Utility.GlobalVariables;
import com.jalvofen.tamilpage.Utility.StaticVariables;

import org.junit.Test;

public class MapTest extends AppTestBase {

    @Test
    public void eachBusinessHasAMarkerWhoseInfoWindowOpensIt() {
        launch();
        // A business without coordinates gets no marker, and the others still do.
        GlobalVariables.remoteBusinessItems.add(0, new BusinessItem(199, "Opening Soon", "", "0", "", "", "", "",
                "", "France", 0, "", "", "", "", "", "", "", "", "", ""));
        FragmentMap map = show(R.id.nav_map, StaticVariables.MapFragmentTag);

        ViewGroup markers = (ViewGroup) map.getChildFragmentManager().findFragmentById(R.id.mapView).getView();
        // Six markers, one for each of the six businesses; the item 199 adds none, otherwise there
        // would be seven.
        AppStart.waitFor(() -> markers.getChildCount() == 6);
        TextView paris = (TextView) markers.getChildAt(2);
        // The label is the business name, a line break, then each category name followed by ", ".
        assertEquals("Paris Spice Market\nRestaurants, Shops & Groceries, ", paris.getText().toString());
        Marker marker = (Marker) paris.getTag();
        // The coordinates are compared with a tolerance of 1e-9.
        assertEquals(48.8799, marker.getPosition().latitude, 1e-9);
        assertEquals(2.3571, marker.getPosition().longitude, 1e-9);

        // A tap on the marker's view starts the business details for 103, Paris Spice Market.
        paris.performClick();
        Intent details = nextStartedActivity();
        assertEquals(ActivityBusinessDetails.class.getName(), details.getComponent().getClassName());
        assertEquals(103, details.getIntExtra(StaticVariables.FragmentParameterBusinessID, 0));
    }
}
