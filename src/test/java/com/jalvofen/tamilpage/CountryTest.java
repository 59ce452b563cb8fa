/*
 * Picks a country from the options menu's country submenu. The test checks that the choice is
 * saved in the default shared preferences under "countryType". It then checks that the home lists
 * and the upcoming events list show only that country's items. A second pick, made while the
 * events screen is open, must refresh that screen as well.
 */
package com.jalvofen.tamilpage;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.jalvofen.tamilpage.Adapters.RowItem;
import com.jalvofen.tamilpage.Fragments.FragmentEventUpcoming;
import com.jalvofen.tamilpage.Utility.StaticVariables;

import org.junit.Test;

public class CountryTest extends AppTestBase {

    /**
     * Builds the options menu, hands the submenu item at position to onOptionsItemSelected as a
     * tap would, then idles so the lists can reload.
     */
    private void pickCountry(int position) {
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        MenuItem country = menu.findItem(R.id.nav_country).getSubMenu().getItem(position);
        activity.onOptionsItemSelected(country);
        idle();
    }

    /**
     * Asserts that the list has exactly one row and returns that row's name, so any extra row
     * fails the test.
     */
    private static String firstRowName(View screen, int listId) {
        ListView list = (ListView) screen.findViewById(listId);
        assertEquals(1, list.getAdapter().getCount());
        return ((RowItem) list.getAdapter().getItem(0)).getName();
    }

    @Test
    public void thePickedCountryIsSavedAndTheListsFollowIt() {
        launch();

        // Position 2 in the submenu is France, as the saved preference confirms.
        pickCountry(2);

        assertEquals("France", PreferenceManager.getDefaultSharedPreferences(activity).getString("countryType", null));
        View home = activity.getSupportFragmentManager().findFragmentByTag(StaticVariables.HomeFragmentTag).getView();
        assertEquals("Carnatic Concert", firstRowName(home, R.id.eventsListView));
        assertEquals("Paris Spice Market", firstRowName(home, R.id.businessListView));

        FragmentEventUpcoming upcoming = show(R.id.nav_upcoming_events, StaticVariables.EventFragmentTag);
        assertEquals("Carnatic Concert", firstRowName(upcoming.getView(), R.id.eventsListView));

        // The same fragment's view is read again, so the new country must refresh the screen
        // already shown, not only later ones.
        pickCountry(3);
        assertEquals("Cricket Tournament", firstRowName(upcoming.getView(), R.id.eventsListView));
    }
}
