/*
 * Tests for the search fragment. The button warns by toast when no filter is on, when the text is
 * too short and when nothing matches. Otherwise it starts the results activity, which results()
 * builds from the started intent to read its list. A second test covers the name field's
 * suggestions, where choosing one opens that business.
 */
package com.jalvofen.tamilpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;

import com.jalvofen.tamilpage.Activities.ActivitySearchResult;
import com.jalvofen.tamilpage.Adapters.RowItem;
import com.jalvofen.tamilpage.Fragments.FragmentSearch;
import com.jalvofen.tamilpage.Utility.StaticVariables;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends AppTestBase {
    /**
     * Holds the search fragment's view; the first test sets it before calling search().
     */
    private View screen;

    /**
     * Types the text into the name field, then taps the search button.
     */
    private void search(String text) {
        ((AutoCompleteTextView) screen.findViewById(R.id.insCompanyName)).setText(text);
        screen.findViewById(R.id.searchButton).performClick();
    }

    private ListView results() {
        Intent intent = nextStartedActivity();
        // The check is made before the activity is built, so a search that started nothing or the
        // wrong screen fails here.
        assertEquals(ActivitySearchResult.class.getName(), intent.getComponent().getClassName());
        ActivitySearchResult result = Robolectric.buildActivity(ActivitySearchResult.class, intent).setup().get();
        return (ListView) result.findViewById(R.id.businessListView);
    }

    @Test
    public void theSearchWarnsFindsInTheSwitchedOnFiltersAndCountryAndOpensResults() {
        launch();
        screen = show(R.id.nav_search, StaticVariables.SearchFragmentTag).getView();

        // All filter switches start off, so the filter warning comes first.
        search("spice");
        assertEquals("Please activate at least one filter to search", ShadowToast.getTextOfLatestToast());
        ((Switch) screen.findViewById(R.id.searchByNameSwitch)).setChecked(true);
        // " sp " is four characters with its spaces, yet it gets the length warning, so only the
        // two trimmed letters count toward the minimum of three.
        search(" sp ");
        assertEquals("Please use at lest 3 characters", ShadowToast.getTextOfLatestToast());
        search("zzz");
        assertEquals("No results. Please try different key words", ShadowToast.getTextOfLatestToast());
        // A search with no results starts no activity.
        assertNull(nextStartedActivity());

        // Capitals still match "Paris Spice Market", and its row opens business 103.
        search("SPICE");
        ListView byName = results();
        assertEquals(1, byName.getAdapter().getCount());
        byName.performItemClick(null, 0, 0);
        assertEquals(103, nextStartedActivity().getIntExtra(StaticVariables.FragmentParameterBusinessID, 0));

        ((Switch) screen.findViewById(R.id.searchByNameSwitch)).setChecked(false);
        ((Switch) screen.findViewById(R.id.searchByCategorySwitch)).setChecked(true);
        ((Spinner) screen.findViewById(R.id.countrySpinner)).setSelection(1);
        // With only the category filter on and the country at spinner position 1, two of the three
        // grocery businesses remain, Jaffna first.
        search("groceries");
        ListView byCategory = results();
        assertEquals(2, byCategory.getAdapter().getCount());
        assertEquals("Jaffna Grocery", ((RowItem) byCategory.getAdapter().getItem(0)).getName());
        assertEquals("Geneva Tamil Books", ((RowItem) byCategory.getAdapter().getItem(1)).getName());
    }

    @Test
    public void theNameFieldSuggestsBusinessesAndAChosenOneOpens() {
        launch();
        FragmentSearch search = show(R.id.nav_search, StaticVariables.SearchFragmentTag);

        AutoCompleteTextView name = (AutoCompleteTextView) search.getView().findViewById(R.id.insCompanyName);
        // One suggestion per business, six in all, with Jaffna Grocery at index 1.
        assertEquals(6, name.getAdapter().getCount());
        assertEquals("Jaffna Grocery", name.getAdapter().getItem(1));
        name.setText("Jaffna Grocery");
        // The listener is called directly with null views; the chosen entry opens business 102.
        name.getOnItemClickListener().onItemClick(null, null, 1, 0);
        assertEquals(102, nextStartedActivity().getIntExtra(StaticVariables.FragmentParameterBusinessID, 0));
    }
}
