/*
 * Tests for the main activity's home screen. After launch, the download's progress dialog must be
 * closed, no warning shown, and the event, business and slider lists filled. Without a network,
 * the warning must show and nothing may load. The slider must order its pages, keep one dot per
 * page, open each page's target and advance on its own. A tap on a home list row must open that
 * item's details.
 */
package com.jalvofen.tamilpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvofen.tamilpage.Activities.ActivityBusinessDetails;
import com.jalvofen.tamilpage.Activities.ActivityEventDetails;
import com.jalvofen.tamilpage.Adapters.RowItem;
import com.jalvofen.tamilpage.Fragments.FragmentMain;
import com.jalvofen.tamilpage.Utility.GlobalVariables;
import com.jalvofen.tamilpage.Utility.StaticVariables;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTestBase {

    private View home() {
        // Looks up the home fragment by its tag on each call, so the test always reads the view
        // currently attached.
        return activity.getSupportFragmentManager().findFragmentByTag(StaticVariables.HomeFragmentTag).getView();
    }

    @Test
    public void startDownloadsWithProgressAndFillsTheHomeLists() {
        launch();

        // The latest dialog is the download's progress dialog, and it must already be dismissed.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // An empty warning text means the network check passed.
        assertEquals("", ((TextView) activity.findViewById(R.id.warning_message)).getText().toString());
        ListView events = (ListView) home().findViewById(R.id.eventsListView);
        assertEquals(3, events.getAdapter().getCount());
        assertEquals("Carnatic Concert", ((RowItem) events.getAdapter().getItem(0)).getName());
        // getView with a null convertView builds a fresh row; its date reads day, month name and
        // year, as in "20 November, 2030".
        View row = events.getAdapter().getView(0, null, events);
        assertEquals("20 November, 2030", ((TextView) row.findViewById(R.id.date)).getText().toString());
        assertEquals(3, ((ListView) home().findViewById(R.id.businessListView)).getAdapter().getCount());
        assertEquals(3, ((ViewPager) home().findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void withoutNetworkTheWarningShowsAndNothingIsDownloaded() {
        // The active network is cleared before the activity is built, so its first check already
        // sees no connection.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // The activity is built directly instead of through launch(), so the offline path runs
        // with no download.
        activity = Robolectric.buildActivity(com.jalvofen.tamilpage.Activities.ActivityMain.class).setup().get();
        idle();

        assertEquals("Internet connection is not availble. Please connect to the internet ",
                ((TextView) activity.findViewById(R.id.warning_message)).getText().toString());
        // isDataUpdated stays false, because no download has completed.
        assertFalse(GlobalVariables.isDataUpdated);
        assertEquals(0, ((ListView) home().findViewById(R.id.eventsListView)).getAdapter().getCount());
    }

    @Test
    public void sliderShowsLiveSlidersByPriorityWithDotsAdvancesAndOpensTheirTargets() throws Exception {
        launch();
        show(R.id.nav_home, StaticVariables.HomeFragmentTag);

        ViewPager slider = (ViewPager) home().findViewById(R.id.viewPager);
        LinearLayout dots = (LinearLayout) home().findViewById(R.id.SliderDots);
        // One dot per slider page, so three.
        assertEquals(3, dots.getChildCount());
        // The pages come in priority order: an event slider, a link and a business slider.
        String[] titles = {"Pongal Festival", "Advertise here", "Chennai Kitchen"};
        for (int i = 0; i < titles.length; i++) {
            // Each page is built and clicked in turn, so three activities are queued in that
            // order.
            View page = (View) slider.getAdapter().instantiateItem(slider, i);
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.titleSlider)).getText().toString());
            page.performClick();
        }
        // Started last first: the business slider, the link, the event slider
        Intent business = nextStartedActivity();
        assertEquals(ActivityBusinessDetails.class.getName(), business.getComponent().getClassName());
        assertEquals(101, business.getIntExtra(StaticVariables.FragmentParameterBusinessID, 0));
        // The link page opens its URL as the intent's data.
        assertEquals("http://www.directory.example/advertise", nextStartedActivity().getDataString());
        Intent event = nextStartedActivity();
        assertEquals(ActivityEventDetails.class.getName(), event.getComponent().getClassName());
        assertEquals(201, event.getIntExtra(StaticVariables.FragmentParameterEventID, 0));

        // The slider's timer moves it on after two seconds, and the dots follow.
        AppStart.waitFor(() -> slider.getCurrentItem() == 1);
        // The dot of the current page uses active_dot and the others use nonactive_dot, each
        // checked through the resource the drawable was made from.
        assertEquals(R.drawable.active_dot,
                shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.nonactive_dot,
                shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aTapOnAHomeEventOrBusinessOpensItsDetails() {
        launch();

        ListView events = (ListView) home().findViewById(R.id.eventsListView);
        // Row 1 of the home events is Pongal Festival, ID 201, because row 0 is Carnatic Concert.
        events.performItemClick(null, 1, 0);
        Intent event = nextStartedActivity();
        assertEquals(ActivityEventDetails.class.getName(), event.getComponent().getClassName());
        assertEquals(201, event.getIntExtra(StaticVariables.FragmentParameterEventID, 0));

        ListView business = (ListView) home().findViewById(R.id.businessListView);
        business.performItemClick(null, 2, 0);
        Intent details = nextStartedActivity();
        assertEquals(ActivityBusinessDetails.class.getName(), details.getComponent().getClassName());
        // The expected ID is read from row 2 itself, so the test does not depend on the business
        // order.
        assertEquals(((RowItem) business.getAdapter().getItem(2)).getId(),
                details.getIntExtra(StaticVariables.FragmentParameterBusinessID, 0));
    }
}
