/*
 * Exercises the business details screen against the stub data. It checks which fields and rows the
 * screen shows for businesses 103 and 104 and where its address, image and tag clicks lead. It
 * also checks the add and remove favourite menu actions, as seen in the favourites list after the
 * main activity is built again. Each test launches the app first, so the downloaded data is loaded
 * before a details activity is opened by id.
 */
package com.jalvofen.tamilpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvofen.tamilpage.Activities.ActivityBusinessByCategoryName;
import com.jalvofen.tamilpage.Activities.ActivityBusinessDetails;
import com.jalvofen.tamilpage.Activities.ActivityMain;
import com.jalvofen.tamilpage.Adapters.RowItem;
import com.jalvofen.tamilpage.Fragments.FragmentBusinessFavorite;
import com.jalvofen.tamilpage.Utility.StaticVariables;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BusinessDetailsTest extends AppTestBase {

    /**
     * Builds the details activity with the id extra, as a list tap would, and runs the looper so
     * pending main-thread work finishes before any field is read.
     */
    private ActivityBusinessDetails openBusiness(int id) {
        Intent intent = new Intent(activity, ActivityBusinessDetails.class)
                .putExtra(StaticVariables.FragmentParameterBusinessID, id);
        ActivityBusinessDetails details = Robolectric.buildActivity(ActivityBusinessDetails.class, intent).setup().get();
        idle();
        return details;
    }

    private static String text(ActivityBusinessDetails details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    private static int visibility(ActivityBusinessDetails details, int id) {
        return details.findViewById(id).getVisibility();
    }

    @Test
    public void detailsShowTheFieldsHideEmptyRowsAndOpenCategoryAddressAndImage() {
        launch();
        ActivityBusinessDetails details = openBusiness(103);

        assertEquals("Paris Spice Market", text(details, R.id.abd_businessName));
        assertEquals("01 40 35 00 00", text(details, R.id.abd_tel));
        assertEquals("Mon-Sat 09:00-20:00", text(details, R.id.abd_time));
        assertEquals(View.GONE, visibility(details, R.id.webLayout));
        assertEquals(View.GONE, visibility(details, R.id.descLayout));
        assertEquals(View.VISIBLE, visibility(details, R.id.mailLayout));
        // The flag is checked by the drawable resource it was created from.
        assertEquals(R.drawable.fr_flag,
                shadowOf(((ImageView) details.findViewById(R.id.country_flag)).getDrawable()).getCreatedFromResId());

        details.findViewById(R.id.abd_address).performClick();
        // The address opens a geo URI with the full address encoded as the query, accents
        // included.
        assertEquals("geo:0,0?q=" + Uri.encode("Rue du Faubourg Saint-Denis 150, 75010 Paris, Île-de-France"),
                shadowOf(details).getNextStartedActivity().getData().toString());
        details.findViewById(R.id.abd_businessImage).performClick();
        // The image opens the full URL: the prefix that AppStart.serve set, followed by the stored
        // path.
        assertEquals(StaticVariables.ImageLinkPrefix + "/2017/05/paris-spice-market.png",
                shadowOf(details).getNextStartedActivity().getDataString());

        // Tags "Restaurants", "Shops & Groceries" and a blank one, which opens nothing
        ViewGroup tags = (ViewGroup) details.findViewById(R.id.tag_group);
        assertEquals(3, tags.getChildCount());
        tags.getChildAt(2).performClick();
        assertNull(shadowOf(details).getNextStartedActivity());
        tags.getChildAt(1).performClick();
        Intent category = shadowOf(details).getNextStartedActivity();
        // The second tag's name reaches the category list with a plain ampersand.
        assertEquals("Shops & Groceries", category.getStringExtra(StaticVariables.FragmentParameterCategoryName));
        ActivityBusinessByCategoryName byCategory =
                Robolectric.buildActivity(ActivityBusinessByCategoryName.class, category).setup().get();
        ListView list = (ListView) byCategory.findViewById(R.id.businessListView);
        // Three stub businesses are in that category; the third, at position 2, has id 106.
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 2, 0);
        assertEquals(106, shadowOf(byCategory).getNextStartedActivity()
                .getIntExtra(StaticVariables.FragmentParameterBusinessID, 0));
    }

    @Test
    public void aBusinessWithoutImageOrPhoneHidesThoseRows() {
        launch();
        ActivityBusinessDetails details = openBusiness(104);

        assertEquals(View.GONE, visibility(details, R.id.telLayout));
        assertEquals(View.GONE, visibility(details, R.id.postContentLayout));
        // The mobile row is independent of the phone row: it stays filled while the phone row is
        // hidden.
        assertEquals("0151 2345 6789", text(details, R.id.abd_mob));
        // Without an image there is nothing to open, so no click listener is set.
        assertFalse(details.findViewById(R.id.abd_businessImage).hasOnClickListeners());
    }

    @Test
    public void favouritesAreAddedOnceListedAfterARestartAndRemoved() {
        launch();
        show(R.id.nav_favourites, StaticVariables.BusinessFavouriteFragmentTag);
        // With nothing added yet, the favourites screen reports the empty list with a toast.
        assertEquals("There are no favourite business. Add your business to the favourite list.",
                ShadowToast.getTextOfLatestToast());

        ActivityBusinessDetails details = openBusiness(101);
        shadowOf(details).clickMenuItem(R.id.action_add_favourite);
        // Still one toast: that one is the empty-list message, so the first add shows none of its
        // own.
        assertEquals(1, ShadowToast.shownToastCount());
        shadowOf(details).clickMenuItem(R.id.action_add_favourite);
        // A second add of the same business is refused with its own message, and the list below
        // still holds only one entry.
        assertEquals("Already added to favorite.", ShadowToast.getTextOfLatestToast());

        // Building a new main activity plays the part of a restart, so the favourite must come
        // back from storage. Assigning the field makes show click on this new activity.
        activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        FragmentBusinessFavorite favourites = show(R.id.nav_favourites, StaticVariables.BusinessFavouriteFragmentTag);
        ListView list = (ListView) favourites.getView().findViewById(R.id.businessListView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Chennai Kitchen", ((RowItem) list.getAdapter().getItem(0)).getName());
        list.performItemClick(null, 0, 0);
        // The start is looked up through the application, because it comes from the favourites
        // list and not from the test's own activity.
        assertEquals(101, nextStartedActivity().getIntExtra(StaticVariables.FragmentParameterBusinessID, 0));

        // Removal goes through the details activity opened before the restart, which is still
        // alive.
        shadowOf(details).clickMenuItem(R.id.action_remove_favourite);
        favourites = show(R.id.nav_favourites, StaticVariables.BusinessFavouriteFragmentTag);
        assertEquals(0, ((ListView) favourites.getView().findViewById(R.id.businessListView)).getAdapter().getCount());
        assertEquals(3, ShadowToast.shownToastCount());
    }
}
