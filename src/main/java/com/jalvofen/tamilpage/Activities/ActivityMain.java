/*
 * Runs the app's top level. On a first creation it shows the home fragment in the fragment
 * container, and on every creation it schedules a daily broadcast to the alarm receiver. The
 * options menu switches screens by replacing whatever fragment is in that container, each under
 * its own tag so it can be found by tag later. Picking a country stores its title in the default
 * shared preferences under "countryType" and rebuilds the shown fragment in place so it reads the
 * new value.
 */
package com.jalvofen.tamilpage.Activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import com.jalvofen.tamilpage.Fragments.FragmentBusinessFavorite;
import com.jalvofen.tamilpage.Fragments.FragmentBusinessTab;
import com.jalvofen.tamilpage.Fragments.FragmentEventUpcoming;
import com.jalvofen.tamilpage.Fragments.FragmentEventsCategory;
import com.jalvofen.tamilpage.Fragments.FragmentMain;
import com.jalvofen.tamilpage.Fragments.FragmentMap;
import com.jalvofen.tamilpage.Fragments.FragmentSearch;
import com.jalvofen.tamilpage.Manager.CustomAlarmReceiver;
import com.jalvofen.tamilpage.R;
import com.jalvofen.tamilpage.Utility.StaticVariables;

import java.util.Calendar;

/**
 * The launcher: shows the home screen first, the other screens from the options menu, and lets
 * the user pick the country that the lists are filtered by.
 */
public class ActivityMain extends AppCompatActivity {
    private static final String TAG = "ActivityMain";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because it holds the container that showFragment replaces
        // into.
        setContentView(R.layout.activity_main);
        // A recreated activity keeps the screen the fragment manager restored instead of going
        // back to home.
        if (savedInstanceState == null) {
            showFragment(new FragmentMain(), StaticVariables.HomeFragmentTag);
        }
        setTodayEventAlarm();
    }

    /**
     * Replace, not add, so only one screen sits in the container at a time; the tag is what later
     * lookups by tag use.
     */
    private void showFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, tag).commit();
    }

    /**
     * Fires CustomAlarmReceiver every day at 9:00. The same PendingIntent each time, so setting it
     * again replaces the earlier alarm.
     */
    private void setTodayEventAlarm() {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 9);
            calendar.set(Calendar.MINUTE, 0);
            // Only hour and minute are set, so the time is today's; if it has already passed, the
            // first alarm moves to tomorrow. At 10:30 the 9:00 time has passed and the first fire
            // is tomorrow at 9:00; at 8:00 it is today at 9:00.
            if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 0,
                    new Intent(this, CustomAlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, alarmIntent);
        } catch (Exception e) {
            // A failure here is only logged, so the activity still starts without the alarm.
            Log.e(TAG, "Unable to set the today event alarm: " + e.getMessage());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Each country from the string array becomes a submenu item in group nav_country, with no
        // item id of its own.
        SubMenu countries = menu.findItem(R.id.nav_country).getSubMenu();
        for (String country : getResources().getStringArray(R.array.countries)) {
            countries.add(R.id.nav_country, Menu.NONE, Menu.NONE, country);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Country items all share the id Menu.NONE, so they are recognised by group before the
        // switch on item ids; the chosen title is the value stored.
        if (item.getGroupId() == R.id.nav_country) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString("countryType", item.getTitle().toString()).apply();
            // The shown screen is built again, so it reads the new country.
            Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (shown != null) {
                getSupportFragmentManager().beginTransaction().detach(shown).attach(shown).commit();
            }
            return true;
        }
        switch (item.getItemId()) {
            case R.id.nav_home:
                showFragment(new FragmentMain(), StaticVariables.HomeFragmentTag);
                return true;
            case R.id.nav_businesses:
                showFragment(new FragmentBusinessTab(), StaticVariables.BusinessFragmentTag);
                return true;
            case R.id.nav_upcoming_events:
                showFragment(new FragmentEventUpcoming(), StaticVariables.EventFragmentTag);
                return true;
            case R.id.nav_events_by_category:
                showFragment(new FragmentEventsCategory(), StaticVariables.EventCategoryFragmentTag);
                return true;
            case R.id.nav_map:
                showFragment(new FragmentMap(), StaticVariables.MapFragmentTag);
                return true;
            case R.id.nav_favourites:
                showFragment(new FragmentBusinessFavorite(), StaticVariables.BusinessFavouriteFragmentTag);
                return true;
            case R.id.nav_search:
                showFragment(new FragmentSearch(), StaticVariables.SearchFragmentTag);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
