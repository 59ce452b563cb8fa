/*
 * Downloads JSON from one or more URLs on a background thread, parses it into static lists in
 * GlobalVariables and the static localAddSlider, then refreshes whichever adapters the caller
 * supplied. onPreExecute shows a horizontal progress dialog when an activity was given.
 * doInBackground fetches each URL and passes each body to parseJsonResult, which also moves that
 * dialog. onPostExecute closes the dialog, sorts the sliders by priority, publishes the slider
 * lists and reloads the pager, event and business adapters. The globals are written on the
 * background thread and read on the UI thread once the task ends, and they persist from one run to
 * the next.
 */
package com.jalvofen.tamilpage.Database;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvofen.tamilpage.Adapters.CustomListViewAdapter;
import com.jalvofen.tamilpage.Adapters.EventListViewAdapter;
import com.jalvofen.tamilpage.Adapters.ViewPagerAdapter;
import com.jalvofen.tamilpage.Database.Model.AddSlider;
import com.jalvofen.tamilpage.Database.Model.BusinessCategory;
import com.jalvofen.tamilpage.Database.Model.BusinessItem;
import com.jalvofen.tamilpage.Database.Model.EventCategory;
import com.jalvofen.tamilpage.Database.Model.EventDetails;
import com.jalvofen.tamilpage.Database.Model.EventSchedule;
import com.jalvofen.tamilpage.Database.Model.Model;
import com.jalvofen.tamilpage.Manager.DataManager;
import com.jalvofen.tamilpage.Utility.GlobalVariables;
import com.jalvofen.tamilpage.Utility.UtilFunctions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsyncJsonReadTask extends AsyncTask<String, Void, String> {
    private static final String TAG = "AsyncJsonReadTask";
    /**
     * Filled by parseJsonResult on the background thread and read in onPostExecute. Because it is
     * static, it outlives a task: when a response has no add_slider array, the previous run's
     * sliders are sorted and published again.
     */
    public static List<AddSlider> localAddSlider;
    private ViewPagerAdapter viewPageAdapter;
    /**
     * Holds only the body of the most recent URL; each URL overwrites it before parsing.
     */
    private String jsonResult = "";
    private ProgressDialog dialog;
    private EventListViewAdapter eventAdapter;
    private CustomListViewAdapter adapterBusiness;
    private Activity activity;
    private Model.Country country;
    /**
     * With no activity or adapters, the task shows no dialog and only updates the global lists and
     * flag.
     */
    public AsyncJsonReadTask(){

    }
    /**
     * Any of the adapters may be null; onPostExecute skips those that are.
     */
    public AsyncJsonReadTask(Activity activity, ViewPagerAdapter viewPageAdapter, EventListViewAdapter eventAdapter, CustomListViewAdapter adapterBusiness, Model.Country country) {
        this.activity = activity;
        this.viewPageAdapter = viewPageAdapter;
        this.eventAdapter = eventAdapter;
        this.adapterBusiness = adapterBusiness;
        this.country = country;
    }

    @Override
    protected void onPreExecute() {
        try {
            if (activity != null) {
                // A dialog exists only when an activity was given. setProgress and onPostExecute
                // both check for a null dialog.
                this.dialog = new ProgressDialog(activity);
                this.dialog.setMax(100);
                this.dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                this.dialog.setTitle("Loading Data");
                this.dialog.setMessage("Loading business and events");
                if (!this.dialog.isShowing()) {
                    this.dialog.show();
                }

            }
        } catch (Exception ex) {
            Log.e(TAG, "onPreExecute(): Unable to download : " + ex);
        }
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection urlConnection = null;
        try {
            // URLs are fetched one after another. An IOException on any of them ends the loop, so
            // later URLs are skipped, and the finally block disconnects the connection in use.
            for (String url : urls) {
                urlConnection = (HttpURLConnection) new URL(url).openConnection();
                urlConnection.connect();
                String result = "";
                int responseCode = urlConnection.getResponseCode();
                Log.i(TAG, "Connection opened");
                // Only HTTP 200 bodies are read, and their lines are joined without the line
                // breaks.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        result += line;
                    }
                    reader.close();
                } else {
                    // Any other status leaves the body empty. Parsing an empty string throws a
                    // JSONException that parseJsonResult logs, so the globals keep their earlier
                    // values.
                    result = "";
                }
                this.jsonResult = result;
                // Parsing happens here, on the background thread and before the next URL is
                // fetched, so a later body's arrays replace those of earlier bodies.
                parseJsonResult(dialog);
                urlConnection.disconnect();
            }
        } catch (MalformedURLException ex) {
            Log.e(TAG, "doInBackground(): MalformedURLException, Unable to connect with HTTP : " + ex);

        } catch (IOException ex2) {
            Log.e(TAG, "doInBackground(): IOException, Unable to connect with HTTP : " + ex2);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        // Returns the last body read. onPostExecute ignores this value and works from the globals.
        return this.jsonResult;
    }

    @Override
    protected void onPostExecute(String result) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The flag is set even when nothing was downloaded or parsed.
        GlobalVariables.isDataUpdated = true;
        // A null or empty slider list, for example when every slider's due date has passed, leaves
        // the three global slider lists as they were.
        if(localAddSlider != null && localAddSlider.size() > 0){
            //Order the addslider list
            Collections.sort(localAddSlider, new Comparator<AddSlider>() {
                @Override
                public int compare(AddSlider o1, AddSlider o2) {
                    // Sorts in ascending priority_order: priorities 3, 1, 2 come out as 1, 2, 3.
                    return o1.getPriority_order() - o2.getPriority_order();
                }
            });
            // Each global receives its own new list, so later changes to localAddSlider do not
            // alter it. The events and business lists are built by DataManager from the already
            // sorted list.
            GlobalVariables.remoteAddSlider = new ArrayList<>(localAddSlider);
            GlobalVariables.eventsAddSlider = new ArrayList<>(DataManager.getEventsSlider(localAddSlider));
            GlobalVariables.businessAddSlider = new ArrayList<>(DataManager.getBusinessSlider(localAddSlider));
        }
        if(this.viewPageAdapter != null){
            // The pager adapter returns POSITION_NONE, so this rebuilds every slider page from the
            // new lists.
            this.viewPageAdapter.notifyDataSetChanged();
        }
        if(this.eventAdapter != null) {
            // setValues empties the adapter's previous list in place and clears its filter
            // snapshot. The next search therefore starts from these upcoming events for the task's
            // country.
            this.eventAdapter.setValues(DataManager.getUpcomingEventsRowItem(true, this.country));
            this.eventAdapter.notifyDataSetChanged();
        }
        if(this.adapterBusiness != null) {
            this.adapterBusiness.setValues(DataManager.getFeaturedBusinessRowItem(this.country));
            this.adapterBusiness.notifyDataSetChanged();
        }
    }

    /**
     * The progress dialog exists only when an activity was given; without one, progress is not
     * shown and parsing goes on.
     */
    private void setProgress(int progress) {
        if (dialog != null) {
            dialog.setProgress(progress);
        }
    }

    /**
     * Turns jsonResult into the global lists. Each array that is present replaces its global list
     * with a new one before filling it, and an absent key leaves that global as it was. A missing
     * or non-numeric id throws NumberFormatException, which the outer catch logs. Parsing stops
     * there, and the list being built keeps only the items added before the failure.
     */
    private void parseJsonResult(ProgressDialog dialog) {
        Log.i(TAG, "parseJsonResult(): running" + jsonResult);
        JSONObject objectFile;

        try {
            objectFile = new JSONObject(jsonResult);
            // Runs once per top-level key, and each pass looks up all six arrays by name, so every
            // present array is rebuilt on each pass and the final pass's lists remain. The outer
            // progress is 1 on the first pass and then i*100/length; for example, pass 3 of 6 keys
            // gives 50.
            for (int i = 0; i < objectFile.length(); i++) {
                if (i == 0) {
                    setProgress(1);
                } else {
                    setProgress((i * 100) / objectFile.length());
                }
                //Populate places
                JSONArray placesJSONArray = objectFile.optJSONArray("places");
                if (placesJSONArray != null) {
                    GlobalVariables.remoteBusinessItems = new ArrayList<>();
                    for (int index = 0; index < placesJSONArray.length(); index++) {
                        if (index != 0) {
                            // Each array moves the bar within its own range: under 20 here, then
                            // under 40, 60, 80, 40 and 100 for the later arrays, so the bar can
                            // move backwards between arrays. With 50 places, index 25 sets
                            // 25*20/50 = 10.
                            setProgress((index * 20) / placesJSONArray.length());
                        }
                        JSONObject temp = placesJSONArray.getJSONObject(index);
                        int postZip = 0;
                        try {
                            // optString gives an empty string for a missing key. A missing or
                            // non-numeric zip such as "SW1A" therefore falls back to 0 instead of
                            // stopping the parse.
                            postZip = Integer.parseInt(temp.optString("post_zip"));
                        } catch (Exception ex) {

                        }
                        BusinessItem item = new BusinessItem(Integer.parseInt(temp.optString("post_id")),
                                temp.optString("post_title"),
                                temp.optString("default_category"),
                                temp.optString("is_featured"),
                                temp.optString("featured_image"),
                                temp.optString("gd_placecategory"),
                                temp.optString("post_address"),
                                temp.optString("post_city"),
                                temp.optString("post_region"),
                                temp.optString("post_country"),
                                postZip,
                                temp.optString("post_latitude"),
                                temp.optString("post_longitude"),
                                temp.optString("geodir_timing"),
                                temp.optString("geodir_contact"),
                                temp.optString("geodir_email"),
                                temp.optString("geodir_website"),
                                temp.optString("geodir_facebook"),
                                temp.optString("geodir_mobile"),
                                temp.optString("geodir_fax"),
                                UtilFunctions.replaceHTMLTags(temp.optString("post_content"))
                        );
                        GlobalVariables.remoteBusinessItems.add(item);
                    }
                }

                //Populate Places Categories
                JSONArray placesCatJSONArray = objectFile.optJSONArray("places_categories");
                if (placesCatJSONArray != null) {
                    GlobalVariables.remoteCategories = new ArrayList<>();
                    for (int index = 0; index < placesCatJSONArray.length(); index++) {
                        if (index != 0) {
                            setProgress((index * 40) / placesCatJSONArray.length());
                        }
                        JSONObject temp = placesCatJSONArray.getJSONObject(index);
                        BusinessCategory item = new BusinessCategory(Integer.parseInt(temp.optString("term_id")),
                                temp.optString("name")
                        );
                        GlobalVariables.remoteCategories.add(item);
                    }
                }

                //Populate event Details
                JSONArray eventDetailsJSONArray = objectFile.optJSONArray("event_details");
                if (eventDetailsJSONArray != null) {
                    GlobalVariables.remoteEventDetails = new ArrayList<>();
                    for (int index = 0; index < eventDetailsJSONArray.length(); index++) {
                        if (index != 0) {
                            setProgress((index * 60) / eventDetailsJSONArray.length());
                        }
                        JSONObject temp = eventDetailsJSONArray.getJSONObject(index);

                        int postZip = 0;
                        try {
                            postZip = Integer.parseInt(temp.optString("post_zip"));
                        } catch (Exception ex) {

                        }
                        EventDetails item = new EventDetails(Integer.parseInt(temp.optString("post_id")),
                                temp.optString("post_title"),
                                temp.optString("default_category"),
                                temp.optString("is_featured"),
                                temp.optString("featured_image"),
                                temp.optString("post_latitude"),
                                temp.optString("post_longitude"),
                                temp.optString("gd_eventcategory"),
                                temp.optString("post_address"),
                                temp.optString("post_city"),
                                temp.optString("post_region"),
                                temp.optString("post_country"),
                                postZip,
                                temp.optString("geodir_contact"),
                                temp.optString("geodir_email"),
                                temp.optString("geodir_website"),
                                temp.optString("geodir_facebook"),
                                temp.optString("geodir_video"),
                                temp.optString("geodir_phone_1")
                        );
                        GlobalVariables.remoteEventDetails.add(item);
                    }
                }
                //Populate event Schedule
                JSONArray eveScheduleJsonArray = objectFile.optJSONArray("event_schedule");
                if (eveScheduleJsonArray != null) {
                    GlobalVariables.remoteEventSchedule = new ArrayList<>();
                    for (int index = 0; index < eveScheduleJsonArray.length(); index++) {
                        if (index != 0) {
                            setProgress((index * 80) / eveScheduleJsonArray.length());
                        }
                        JSONObject temp = eveScheduleJsonArray.getJSONObject(index);
                        // Each schedule entry refers to its event through event_id. Both ids must
                        // be numeric, or the parse stops here.
                        EventSchedule item = new EventSchedule(Integer.parseInt(temp.optString("schedule_id")),
                                Integer.parseInt(temp.optString("event_id")),
                                temp.optString("event_date"),
                                temp.optString("event_enddate"),
                                temp.optString("event_starttime"),
                                temp.optString("event_endtime"),
                                temp.optString("all_day")
                        );
                        GlobalVariables.remoteEventSchedule.add(item);
                    }
                }
                //Populate event Categories
                JSONArray eventCatJSONArray = objectFile.optJSONArray("event_categories");
                if (eventCatJSONArray != null) {
                    GlobalVariables.remoteEventCategories = new ArrayList<>();
                    for (int index = 0; index < eventCatJSONArray.length(); index++) {
                        if (index != 0) {
                            setProgress((index * 40) / eventCatJSONArray.length());
                        }
                        JSONObject temp = eventCatJSONArray.getJSONObject(index);
                        EventCategory item = new EventCategory(Integer.parseInt(temp.optString("term_id")),
                                temp.optString("name")
                        );
                        GlobalVariables.remoteEventCategories.add(item);
                    }
                }
                //Populate Add Slider
                JSONArray addSliderJSONArray = objectFile.optJSONArray("add_slider");
                if(addSliderJSONArray != null){
                    // A new list is started even if every entry turns out to be past its due date.
                    // It then stays empty, and onPostExecute skips publishing.
                    localAddSlider = new ArrayList<>();
                    for (int index = 0; index < addSliderJSONArray.length(); index++) {
                        if (index != 0) {
                            setProgress((index * 100) / addSliderJSONArray.length());
                        }
                        JSONObject temp = addSliderJSONArray.getJSONObject(index);
                        String dueDate = temp.optString("due_date");
                        if(UtilFunctions.isDatePassed(dueDate)){
                            //This date is passed so do not add the slider
                            continue;
                        }

                        // Sliders keep their response order here; sorting by priority happens in
                        // onPostExecute.
                        AddSlider item = new AddSlider(Integer.parseInt(temp.optString("slider_id")),
                                Integer.parseInt(temp.optString("priority_order")),
                                Integer.parseInt(temp.optString("type")),
                                temp.optString("type_target_id"),
                                temp.optString("target_link"),
                                dueDate,
                                temp.optString("title"),
                                temp.optString("description"),
                                temp.optString("image_link")
                        );
                        localAddSlider.add(item);
                    }
                }

            }
        } catch (JSONException e) {
            // A body that is not a JSON object, including the empty body of a failed request,
            // lands here before any global is changed. An array element that is not an object also
            // lands here, after its list was already replaced.
            Log.e(TAG, "parseJsonResult(): unable to convert : " + e.getMessage());
        } catch (Exception ex) {
            Log.e(TAG, "parseJsonResult(): " + ex.getMessage());
        }
        Log.i(TAG, "parseJsonResult(): ended");
    }

}
