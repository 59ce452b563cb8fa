package com.jalvofen.tamilpage;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvofen.tamilpage.Activities.ActivityMain;
import com.jalvofen.tamilpage.Adapters.RowItem;
import com.jalvofen.tamilpage.Database.Model.AddSlider;
import com.jalvofen.tamilpage.Utility.GlobalVariables;
import com.jalvofen.tamilpage.Utility.StaticVariables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import dataserver.DataServer;

/**
 * The app's start on this machine: serves stubs/data with the data server, points the app's URLs
 * at it, starts the launcher activity under Robolectric, waits for the download and prints what
 * the home screen shows. Run it with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private static DataServer server;

    /**
     * Serves the data folder on this machine, in place of any earlier one, and points
     * StaticVariables' three URLs and ImageLinkPrefix at it.
     */
    public static void serve(File dataDir) throws IOException {
        if (server != null) {
            server.stop();
        }
        server = new DataServer(dataDir);
        String address = server.start();
        String service = address + DataServer.SERVICE_PATH + "?table=";
        StaticVariables.PlacesURL = service + "places";
        StaticVariables.EventsURL = service + "event_details";
        StaticVariables.SliderURL = service + "add_slider";
        StaticVariables.ImageLinkPrefix = address + DataServer.UPLOADS_PATH;
    }

    /**
     * Starts the launcher activity and runs its main thread until the download it starts has
     * finished.
     */
    public static ActivityMain launch() {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        waitFor(() -> GlobalVariables.isDataUpdated);
        return activity;
    }

    /**
     * Runs the main looper until the condition holds; fails after ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void start() throws IOException {
        serve(new File("stubs/data"));
        ActivityMain activity = launch();
        View home = activity.getSupportFragmentManager()
                .findFragmentByTag(StaticVariables.HomeFragmentTag).getView();

        System.out.println("=== Home screen ===");
        System.out.println("Warning: \"" + ((TextView) activity.findViewById(R.id.warning_message)).getText() + "\"");
        ViewPager slider = (ViewPager) home.findViewById(R.id.viewPager);
        System.out.println("Slider (" + slider.getAdapter().getCount() + " pages, "
                + ((LinearLayout) home.findViewById(R.id.SliderDots)).getChildCount() + " dots):");
        for (AddSlider item : GlobalVariables.remoteAddSlider) {
            System.out.println("  " + item.getTitle() + " - " + item.getDescription());
        }
        System.out.println("Featured upcoming events:");
        ListView events = (ListView) home.findViewById(R.id.eventsListView);
        for (int i = 0; i < events.getAdapter().getCount(); i++) {
            RowItem row = (RowItem) events.getAdapter().getItem(i);
            System.out.println("  " + row.getName() + " | " + row.getDate() + " " + row.getTime()
                    + " | " + row.getAddress() + " | " + row.getCategory() + " | " + row.getCountry());
        }
        System.out.println("Featured businesses:");
        ListView business = (ListView) home.findViewById(R.id.businessListView);
        for (int i = 0; i < business.getAdapter().getCount(); i++) {
            RowItem row = (RowItem) business.getAdapter().getItem(i);
            System.out.println("  " + row.getName() + " | " + row.getRegion() + " | " + row.getCountry()
                    + " | " + row.getContent());
        }
    }
}
