/*
 * Robolectric tests for the businesses tab, which holds three pages: featured, categories and all.
 * Each test starts the app with the inherited launch(), opens the tab through show(), and idles
 * the main looper so the pages can fill. The featured page shows a slider and a list, the
 * categories page shows an expandable list, and the all list is filtered by the action bar's
 * search view. Every tap must start an activity whose intent carries the business ID, which
 * openedBusiness() reads. The page views come from the fragments that UtilFragment keeps under the
 * keys 1 to 3.
 */
package com.jalvofen.tamilpage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvofen.tamilpage.Adapters.RowItem;
import com.jalvofen.tamilpage.Fragments.FragmentBusinessTab;
import com.jalvofen.tamilpage.Utility.StaticVariables;
import com.jalvofen.tamilpage.Utility.UtilFragment;

import org.junit.Test;

import java.time.Duration;

public class BusinessesTest extends AppTestBase {

    /**
     * Returns the view of the business page registered under key; this test uses 1 for featured, 2
     * for categories and 3 for all.
     */
    private static View page(int key) {
        return UtilFragment.getInstance().getBusinessFragments().get(key).getView();
    }

    private static int openedBusiness() {
        // Reads the business ID from the next started activity's intent, with 0 as the default, so
        // an intent without the extra fails every comparison with a real ID.
        return nextStartedActivity().getIntExtra(StaticVariables.FragmentParameterBusinessID, 0);
    }

    /** The live threads of the sliders' timers. */
    private static long timerThreads() {
        // Counts live threads across the whole JVM whose names start with "Timer-", the default
        // name java.util.Timer gives its thread, so any other timer would be counted too.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void theTabsShowFeaturedCategoriesAndAllFilteredBySearch() {
        launch();
        // The baseline is taken after launch, while only the home slider's timer runs.
        long timers = timerThreads();
        FragmentBusinessTab tab = show(R.id.nav_businesses, StaticVariables.BusinessFragmentTag);
        // Advancing the looper 100 ms runs the posted work that builds the tab's pages and their
        // adapters.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        TabLayout tabs = (TabLayout) tab.getView().findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("FEATURED", tabs.getTabAt(0).getText().toString());
        assertEquals("ALL", tabs.getTabAt(2).getText().toString());

        // Featured: the business sliders and the featured businesses
        ViewPager slider = (ViewPager) page(1).findViewById(R.id.viewPager);
        // instantiateItem builds the first slider page directly, so its title can be read without
        // scrolling.
        View sliderPage = (View) slider.getAdapter().instantiateItem(slider, 0);
        assertEquals("Chennai Kitchen", ((TextView) sliderPage.findViewById(R.id.titleSlider)).getText().toString());
        ListView featured = (ListView) page(1).findViewById(R.id.businessListView);
        assertEquals(3, featured.getAdapter().getCount());
        // A null view at position 0 still reaches the list's item listener, and the expected ID is
        // taken from the row itself rather than fixed.
        featured.performItemClick(null, 0, 0);
        assertEquals(((RowItem) featured.getAdapter().getItem(0)).getId(), openedBusiness());

        // Categories: "Name (count)" groups in order; a tap on a business opens it
        ExpandableListView categories = (ExpandableListView) page(2).findViewById(R.id.expandableListView);
        ExpandableListAdapter groups = categories.getExpandableListAdapter();
        assertEquals(3, groups.getGroupCount());
        // Group 2 is the third category, and its title holds the name with the business count in
        // parentheses.
        TextView group = (TextView) groups.getGroupView(2, false, null, categories).findViewById(android.R.id.text1);
        assertEquals("Shops & Groceries (3)", group.getText().toString());
        categories.expandGroup(0);
        // With group 0 expanded, flat position 0 is its header, 1 its first child and 2 its second
        // child, which is business 103.
        categories.performItemClick(null, 2, 0);
        assertEquals(103, openedBusiness());

        // All: every business, filtered by the action bar's search view
        ((ViewPager) tab.getView().findViewById(R.id.pagerSwipeTab)).setCurrentItem(2, false);
        // Advancing the looper lets the switch to the third page, made without animation, finish
        // before the all list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListView all = (ListView) page(3).findViewById(R.id.businessListView);
        assertEquals(6, all.getAdapter().getCount());
        // Home's slider and the featured page's have left the screen, and their timers end.
        AppStart.waitFor(() -> timerThreads() == timers - 1);
        // Passing a fresh MenuBuilder to onCreatePanelMenu makes the activity build its options
        // menu, which gives the test the search action view.
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        SearchView search = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        // Spaces and capitals in " SPICE " still leave one match, 103, so the filter trims the
        // query, ignores case and runs on the text alone, without a submit.
        search.setQuery(" SPICE ", false);
        assertEquals(1, all.getAdapter().getCount());
        all.performItemClick(null, 0, 0);
        Intent details = nextStartedActivity();
        assertEquals(103, details.getIntExtra(StaticVariables.FragmentParameterBusinessID, 0));
    }
}
