/*
 * Checks the date helpers, the country mapping, the category lookups in DataManager, and that a
 * failed download keeps the loaded data. Only the first test needs no launch(); the others read
 * the data that launch() downloads.
 */
package com.jalvofen.tamilpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import com.jalvofen.tamilpage.Database.AsyncJsonReadTask;
import com.jalvofen.tamilpage.Database.Model.Model;
import com.jalvofen.tamilpage.Manager.DataManager;
import com.jalvofen.tamilpage.Utility.GlobalVariables;
import com.jalvofen.tamilpage.Utility.StaticVariables;
import com.jalvofen.tamilpage.Utility.UtilFunctions;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class RulesTest extends AppTestBase {

    /**
     * Formats today shifted by offset days as yyyy-MM-dd; for example, 0 gives today and -1 gives
     * yesterday.
     */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    @Test
    public void datesCountAsPassedOrTodayAndCountryNamesMapToCountries() {
        assertFalse(UtilFunctions.isDatePassed(day(0)));
        assertTrue(UtilFunctions.isDatePassed(day(-1)));
        // A string that does not parse as a date counts as passed.
        assertTrue(UtilFunctions.isDatePassed("soon"));
        assertTrue(UtilFunctions.isTodayDate(day(0)));
        assertFalse(UtilFunctions.isTodayDate(day(1)));
        // The day has no zero padding, so "05" becomes "5".
        assertEquals("5 March, 2024", UtilFunctions.customDateFormat("2024-03-05"));
        // A country with no match maps to ALL, and ALL uses ch_flag.
        assertEquals(Model.Country.ALL, UtilFunctions.getCountryByString("Spain"));
        assertEquals(R.drawable.ch_flag, UtilFunctions.getCountryFlag(Model.Country.ALL));
    }

    @Test
    public void categoriesAreFoundByNamePartAndNamedByIdForBusinessesAndEvents() {
        launch();

        // No match gives null, not an empty list.
        assertNull(DataManager.getBusinessRowItemByCategoryName("Bakeries"));
        // " Groceries " with spaces still finds three businesses, so the name is trimmed and a
        // part of a category name is enough.
        assertEquals(3, DataManager.getBusinessRowItemByCategoryName(" Groceries ").size());
        // The unknown ID 99 is skipped, and each known name is followed by ", ".
        assertEquals("Services, Festivals, ", DataManager.getCategoryNamesByCategoryIDs("12,21,99"));
        assertEquals(3, DataManager.getBusinessRowItem(Model.Country.SWIZERLAND).size());
        // A country without upcoming events gives an empty list, not null.
        assertEquals(0, DataManager.getUpcomingEventsRowItem(true, Model.Country.GERMANY).size());
    }

    @Test
    public void aFailedDownloadKeepsTheLoadedData() {
        launch();

        // The flag is cleared first, so waitFor sees this task finish and not the earlier
        // download.
        GlobalVariables.isDataUpdated = false;
        new AsyncJsonReadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                StaticVariables.EventsURL.replace("event_details", "unknown"));
        AppStart.waitFor(() -> GlobalVariables.isDataUpdated);

        // After the failed fetch, the five events and three sliders loaded at launch are still
        // there.
        assertEquals(5, GlobalVariables.remoteEventDetails.size());
        assertEquals(3, GlobalVariables.remoteAddSlider.size());
    }
}
