/*
 * Shared setup for the app tests. Before each test it empties the static GlobalVariables caches
 * and points the app at a fresh data server. launch, show and the looper helpers then drive the
 * main activity. A test calls launch before show, since show clicks a menu item on the activity
 * that launch stores.
 */
package com.jalvofen.tamilpage;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.jalvofen.tamilpage.Activities.ActivityMain;
import com.jalvofen.tamilpage.Database.AsyncJsonReadTask;
import com.jalvofen.tamilpage.Utility.GlobalVariables;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Each test starts with nothing loaded and the data server serving stubs/data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityMain activity;

    @Before
    public void serveData() throws IOException {
        // These are statics that outlive a test; without resetting them, a later test would start
        // with the previous test's data.
        GlobalVariables.remoteBusinessItems = new ArrayList<>();
        GlobalVariables.remoteCategories = new ArrayList<>();
        GlobalVariables.remoteEventCategories = new ArrayList<>();
        GlobalVariables.remoteEventDetails = new ArrayList<>();
        GlobalVariables.remoteEventSchedule = new ArrayList<>();
        GlobalVariables.remoteAddSlider = new ArrayList<>();
        GlobalVariables.eventsAddSlider = new ArrayList<>();
        GlobalVariables.businessAddSlider = new ArrayList<>();
        // Cleared so that launch waits for this test's own download instead of returning at once.
        GlobalVariables.isDataUpdated = false;
        AsyncJsonReadTask.localAddSlider = null;
        AppStart.serve(new File("stubs/data"));
    }

    /** Starts the app and waits for its download. */
    protected ActivityMain launch() {
        activity = AppStart.launch();
        return activity;
    }

    /** Picks a screen from the main activity's options menu. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T show(int menuItemId, String tag) {
        shadowOf(activity).clickMenuItem(menuItemId);
        // The menu click only commits a fragment transaction; running the looper lets it finish
        // before the lookup by tag.
        idle();
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity that the app started, from any of its contexts. */
    protected static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
