/*
 * Holds lists of fetched business, category, event, schedule and slider records, plus search
 * result rows and two flags, as public static fields that any class reads and replaces directly.
 * Each list starts empty rather than null, so readers can iterate before any data has been loaded.
 */
package com.jalvofen.tamilpage.Utility;

import com.jalvofen.tamilpage.Adapters.RowItem;
import com.jalvofen.tamilpage.Database.Model.AddSlider;
import com.jalvofen.tamilpage.Database.Model.BusinessCategory;
import com.jalvofen.tamilpage.Database.Model.BusinessItem;
import com.jalvofen.tamilpage.Database.Model.EventCategory;
import com.jalvofen.tamilpage.Database.Model.EventDetails;
import com.jalvofen.tamilpage.Database.Model.EventSchedule;

import java.util.ArrayList;
import java.util.List;

public class GlobalVariables {
    public static List<BusinessItem> remoteBusinessItems = new ArrayList<>();
    public static List<BusinessCategory> remoteCategories = new ArrayList<>();
    public static List<EventCategory> remoteEventCategories = new ArrayList<>();
    public static List<EventDetails> remoteEventDetails = new ArrayList<>();
    public static List<EventSchedule> remoteEventSchedule = new ArrayList<>();
    public static List<AddSlider> remoteAddSlider = new ArrayList<>();
    public static List<AddSlider> eventsAddSlider = new ArrayList<>();
    public static List<AddSlider> businessAddSlider = new ArrayList<>();
    /**
     * Not assigned in this class, so it holds 0 until some caller sets it.
     */
    public static int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE;
    /**
     * Defaults to false until a caller sets it.
     */
    public static boolean isDataUpdated;
    public static List<RowItem> searchedResultBusinessRowItem=new ArrayList<>();
}
