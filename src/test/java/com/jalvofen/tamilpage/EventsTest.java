/*
 * Tests for the event screens. The upcoming list is checked for date order and taps, and the
 * by-category list for groups and taps. The details activity, built directly from an intent
 * holding an event ID, must show the fields, hide empty rows and open the address and image.
 * openedEvent() reads the event ID that a tap puts into the next started activity.
 */
package com.jalvofen.tamilpage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvofen.tamilpage.Activities.ActivityEventDetails;
import com.jalvofen.tamilpage.Adapters.RowItem;
import com.jalvofen.tamilpage.Fragments.FragmentEventUpcoming;
import com.jalvofen.tamilpage.Fragments.FragmentEventsCategory;
import com.jalvofen.tamilpage.Utility.StaticVariables;

import org.junit.Test;
import org.robolectric.Robolectric;

public class EventsTest extends AppTestBase {

    private static int openedEvent() {
        // Defaults to 0 when the extra is missing, so a tap that sends no ID fails the comparison.
        return nextStartedActivity().getIntExtra(StaticVariables.FragmentParameterEventID, 0);
    }

    private static String text(ActivityEventDetails details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void upcomingEventsAreListedByDateWithoutPastOnes() {
        launch();
        FragmentEventUpcoming upcoming = show(R.id.nav_upcoming_events, StaticVariables.EventFragmentTag);

        ListView list = (ListView) upcoming.getView().findViewById(R.id.eventsListView);
        // The expected names are in date order, and only four events appear here although the
        // refresh test loads five, because the test name requires past events to be left out.
        String[] names = {"Cricket Tournament", "Carnatic Concert", "Pongal Festival", "Bharatanatyam Evening"};
        assertEquals(names.length, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((RowItem) list.getAdapter().getItem(i)).getName());
        }
        // Position 2 is Pongal Festival, whose ID is 201.
        list.performItemClick(null, 2, 0);
        assertEquals(201, openedEvent());
    }

    @Test
    public void eventsAreGroupedByTheirCategories() {
        launch();
        FragmentEventsCategory byCategory = show(R.id.nav_events_by_category, StaticVariables.EventCategoryFragmentTag);

        ExpandableListView list = (ExpandableListView) byCategory.getView().findViewById(R.id.expandableListView);
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        // Each group title holds the category name and its event count in parentheses.
        String[] titles = {"Festivals (2)", "Music & Dance (2)", "Sports (1)"};
        assertEquals(titles.length, groups.getGroupCount());
        for (int i = 0; i < titles.length; i++) {
            TextView title = (TextView) groups.getGroupView(i, false, null, list).findViewById(android.R.id.text1);
            assertEquals(titles[i], title.getText().toString());
        }
        // getChildView with a null convertView builds a fresh row for the first event in group 1.
        View row = groups.getChildView(1, 0, false, null, list);
        assertEquals("Carnatic Concert", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // Every category name is followed by ", ", including the last one.
        assertEquals("Music & Dance, ", ((TextView) row.findViewById(R.id.category)).getText().toString());
        list.expandGroup(1);
        // Only group 1 is expanded, so flat position 0 is the Festivals header, 1 is the Music &
        // Dance header, 2 is Carnatic Concert and 3 is event 204.
        list.performItemClick(null, 3, 0);
        assertEquals(204, openedEvent());
    }

    @Test
    public void eventDetailsShowTheFieldsAndHideEmptyRows() {
        launch();
        Intent intent = new Intent(activity, ActivityEventDetails.class).putExtra(StaticVariables.FragmentParameterEventID, 201);
        // setup() takes the activity through create, start and resume, so its views are filled
        // before they are read.
        ActivityEventDetails details = Robolectric.buildActivity(ActivityEventDetails.class, intent).setup().get();

        assertEquals("Pongal Festival", text(details, R.id.aed_eventName));
        // The date is shown without zero padding, and the time shows the start as hours and
        // minutes and the end in full.
        assertEquals("2031-1-14", text(details, R.id.aed_date));
        assertEquals("10:00-18:00:00", text(details, R.id.aed_time));
        assertEquals("079 000 11 22", text(details, R.id.aed_mob));
        assertEquals("Festivals, ", text(details, R.id.aed_categories));
        // The description row is hidden for this event.
        assertEquals(View.GONE, details.findViewById(R.id.descLayout).getVisibility());
        // A tap on the address starts a geo: URI that carries the encoded address as its query.
        details.findViewById(R.id.aed_address).performClick();
        assertEquals("geo:0,0?q=" + Uri.encode("Volkshaus, Stauffacherstrasse 60, 8004 Zürich, Zürich"),
                shadowOf(details).getNextStartedActivity().getData().toString());
        // A tap on the image opens ImageLinkPrefix followed by the image's path.
        details.findViewById(R.id.aed_eventImage).performClick();
        assertEquals(StaticVariables.ImageLinkPrefix + "/2017/03/pongal.png",
                shadowOf(details).getNextStartedActivity().getDataString());

        // The same intent is reused with its ID replaced by 202, an event whose phone and website
        // rows must be hidden.
        intent.putExtra(StaticVariables.FragmentParameterEventID, 202);
        details = Robolectric.buildActivity(ActivityEventDetails.class, intent).setup().get();
        assertEquals("Carnatic Concert", text(details, R.id.aed_eventName));
        assertEquals(View.GONE, details.findViewById(R.id.telLayout).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.webLayout).getVisibility());
    }
}
