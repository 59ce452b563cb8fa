/*
 * Builds the lists and single items the screens show from the in-memory data in GlobalVariables:
 * events joined with their schedules, businesses, categories and slider ads. getUpcomingEvents is
 * the base for every event query: it pairs each event with each of its schedules not yet passed
 * and sorts them by date, and the today, row-item and by-ID event lookups filter that result. The
 * row-item methods that take a Model.Country keep items of that country, and ALL lets every item
 * through. Every method catches Exception, logs it under TAG and returns what it had built so far,
 * an empty string or null.
 */
package com.jalvofen.tamilpage.Manager;

import android.util.Log;

import com.jalvofen.tamilpage.Adapters.RowItem;
import com.jalvofen.tamilpage.Database.Model.AddSlider;
import com.jalvofen.tamilpage.Database.Model.BusinessCategory;
import com.jalvofen.tamilpage.Database.Model.BusinessItem;
import com.jalvofen.tamilpage.Database.Model.EventCategory;
import com.jalvofen.tamilpage.Database.Model.EventDetails;
import com.jalvofen.tamilpage.Database.Model.EventFullDetails;
import com.jalvofen.tamilpage.Database.Model.EventSchedule;
import com.jalvofen.tamilpage.Database.Model.Model;
import com.jalvofen.tamilpage.Utility.GlobalVariables;
import com.jalvofen.tamilpage.Utility.UtilFunctions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DataManager {
    private static final String TAG = "DataManager";

    /**
     * Turns upcoming events into display rows, one per future schedule date, in date order;
     * featuredOnly also keeps only events whose is_featured flag is the string "1".
     */
    public static List<RowItem> getUpcomingEventsRowItem(boolean featuredOnly, Model.Country country) {
        List<RowItem> rowItems = new ArrayList<>();
        List<EventFullDetails> remoteUpcomingEvents = getUpcomingEvents(); //Get upcoming events

        try {
            for (int i = 0; i < remoteUpcomingEvents.size(); i++) {
                EventFullDetails item = remoteUpcomingEvents.get(i);
                // Enum identity comparison: a row passes when its country is the requested one, or
                // the request is ALL.
                if(country == item.getEventDetails().getCountry() || country == Model.Country.ALL) {
                    RowItem rowItem = new RowItem(item.getEventDetails().getPost_id(),
                            item.getEventDetails().getPost_title(),
                            item.getEventDetails().getFeatured_image(),
                            UtilFunctions.customDateFormat(item.getEventSchedule().getEvent_date()),
                            item.getEventSchedule().getEvent_starttime(),
                            item.getCategoryString(),
                            item.getAddress(),
                            item.getEventDetails().getCountry()
                    );

                    if (featuredOnly) {
                        // A null flag throws here, and the catch below returns the rows built
                        // before it.
                        if (item.getEventDetails().getIs_featured().equals("1"))
                            rowItems.add(rowItem);
                    } else {
                        rowItems.add(rowItem);
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "getFeaturedEvents: " + ex.getMessage());
        }
        return rowItems;
    }

    /**
     * An event with three schedule dates, two of them still to come, yields two entries, each
     * pairing the same EventDetails with one remaining schedule.
     */
    public static List<EventFullDetails> getUpcomingEvents() {
        List<EventFullDetails> remoteUpcomingEvents = new ArrayList<>();

        try {
            // If remoteEventDetails is null the loop throws and the catch returns an empty list.
            for (EventDetails item : GlobalVariables.remoteEventDetails) {
                List<EventSchedule> remoteEventSchedule = getEventScheduleById(item.getPost_id());

                for (EventSchedule s : remoteEventSchedule) {
                    if(!UtilFunctions.isDatePassed(s.getEvent_date())) {
                        remoteUpcomingEvents.add(new EventFullDetails(item, s));
                    }
                }
            }

            //Sort data according to schedule
            Collections.sort(remoteUpcomingEvents, new Comparator<EventFullDetails>() {
                @Override
                public int compare(EventFullDetails lhs, EventFullDetails rhs) {
                    return lhs.getEventSchedule().getEventDate().compareTo(rhs.getEventSchedule().getEventDate());
                }
            });
        } catch (Exception ex) {
            Log.e(TAG, "getUpcomingEvents: " + ex.getMessage());
        }

        return remoteUpcomingEvents;
    }

    public static List<RowItem> getFeaturedBusinessRowItem(Model.Country country) {
        List<BusinessItem> remoteFeaturedDirectory = getAllFeaturedBusiness();
        List<RowItem> list = new ArrayList<>();

        try {
            for (BusinessItem item : remoteFeaturedDirectory) {
                if(country == item.getCountry() || country == Model.Country.ALL)
                    list.add(new RowItem(item.getPost_id(), item.getPost_title(), item.getPost_content(), item.getFeatured_image(), item.getPost_region(), item.getCountry()));
            }

            // The order changes on every call, so two calls over the same data list featured
            // businesses differently.
            Collections.shuffle(list);  //Randomly shuffles the order
        } catch (Exception ex) {
            Log.e(TAG, "Error in getFeaturedBusinessRowItem. " + ex.getMessage());
        }

        return list;
    }

    /**
     * Keeps businesses whose is_featured is "1", in global list order; country plays no part here.
     */
    public static List<BusinessItem> getAllFeaturedBusiness(){
        List<BusinessItem> remoteFeaturedDirectory = new ArrayList<>();

        try{
            for(BusinessItem item: GlobalVariables.remoteBusinessItems){
                if(item.getIs_featured().equals("1"))
                    remoteFeaturedDirectory.add(item);
            }

        }catch(Exception ex){
            Log.e(TAG, "getAllFeaturedBusiness: " + ex.getMessage());
        }

        return remoteFeaturedDirectory;
    }

    public static List<RowItem> getBusinessRowItem(Model.Country country){
        List<BusinessItem> remoteDirectory = GlobalVariables.remoteBusinessItems;
        List<RowItem> list = new ArrayList<>();

        try {
            for (BusinessItem item : remoteDirectory) {
                if(country == item.getCountry() || country == Model.Country.ALL)
                    list.add(new RowItem(item.getPost_id(), item.getPost_title(), item.getPost_content(), item.getFeatured_image(), item.getPost_region(), item.getCountry()));
            }

        } catch (Exception ex) {
            Log.e(TAG, "Error in getBusinessRowItem. " + ex.getMessage());
        }

        return list;
    }

    /**
     * Type 1 marks event ads and type 0 business ads (see getBusinessSlider); ads of any other
     * type appear in neither list, and a null remoteAdds gives an empty list through the catch.
     */
    public static List<AddSlider> getEventsSlider(List<AddSlider> remoteAdds){
        List<AddSlider> list = new ArrayList<>();

        try{
            for(AddSlider item: remoteAdds){
                //Only showing events adds
                if(item.getType() == 1)
                    list.add(item);
            }
        }catch(Exception ex){
            Log.e(TAG, "Error in getEventsSlider. " + ex.getMessage());
        }

        return list;
    }

    public static List<AddSlider> getBusinessSlider(List<AddSlider> remoteAdds){
        List<AddSlider> list = new ArrayList<>();

        try{
            for(AddSlider item: remoteAdds){
                //Only showing business adds
                if(item.getType() == 0)
                    list.add(item);
            }
        }catch(Exception ex){
            Log.e(TAG, "Error in getBusinessSlider. " + ex.getMessage());
        }

        return list;
    }

    /**
     * Filters the sorted upcoming list, so today's entries keep date order; an event with two
     * schedules today appears twice.
     */
    public static List<EventFullDetails> getTodayEvents(){
        List<EventFullDetails> list = new ArrayList<>();

        try{
            List<EventFullDetails> remoteUpcomingEvents = getUpcomingEvents();
            for(EventFullDetails item: remoteUpcomingEvents){
                if(UtilFunctions.isTodayDate(item.getEventSchedule().getEvent_date())){
                    list.add(item);
                }
            }
        }catch (Exception ex){
            Log.e(TAG, "Error in getTodayEvents. " + ex.getMessage());
        }

        return list;
    }

    /**
     * Builds today's rows the same way getUpcomingEventsRowItem builds upcoming ones, with the
     * country filter but no featured filter.
     */
    public static List<RowItem> getTodayEventsRowItems(Model.Country country){
        List<RowItem> list = new ArrayList<>();

        try{
            List<EventFullDetails> todayEvents = getTodayEvents();
            for(EventFullDetails item: todayEvents){
                if(country == item.getEventDetails().getCountry() || country == Model.Country.ALL) {
                    list.add(new RowItem(item.getEventDetails().getPost_id(),
                            item.getEventDetails().getPost_title(),
                            item.getEventDetails().getFeatured_image(),
                            UtilFunctions.customDateFormat(item.getEventSchedule().getEvent_date()),
                            item.getEventSchedule().getEvent_starttime(),
                            item.getCategoryString(),
                            item.getAddress(),
                            item.getEventDetails().getCountry()
                    ));
                }
            }
        }catch(Exception ex){
            Log.e(TAG, "Error in getTodayEventsRowItems. " + ex.getMessage());
        }

        return list;
    }

    //Provide a Category Name; returns null if no category matches it
    public static List<RowItem> getBusinessRowItemByCategoryName(String categoryName){
        List<RowItem> list = new ArrayList<>(); //Items based on Category

        try {
            //Search Category ID for this category
            int categoryID = -1;

            for(BusinessCategory item: GlobalVariables.remoteCategories){
                // This is a substring match against the name after "&amp;" is decoded. Only the
                // input is trimmed, and the first matching category in list order wins.
                if(item.getName().replace("&amp;","&").contains(categoryName.trim())){
                    categoryID = item.getTerm_id();
                    break;
                }
            }

            // A matched category with no businesses gives an empty list instead, and so does an
            // exception, so callers must tell null apart from empty.
            if(categoryID == -1)
                return null;

            for(BusinessItem business : GlobalVariables.remoteBusinessItems){
                // Category IDs are compared as whole strings, so ID 12 matches "5,12" but not
                // "112" or "5, 12" with a space.
                List<String> categoryIds = Arrays.asList(business.getGd_placecategory().split(","));
                if(categoryIds.contains(String.valueOf(categoryID))){
                    list.add(new RowItem(business.getPost_id(), business.getPost_title(), business.getPost_content(), business.getFeatured_image(), business.getPost_region(), business.getCountry()));
                }
            }
        }catch(Exception ex){
            Log.e(TAG, "Error in getBusinessRowItemByCategoryName: " + ex.getMessage());
        }

        return list;
    }

    /**
     * For "3,7" where 3 is named "Food &amp; Drink" and 7 is "Shops", the result is "Food & Drink,
     * Shops, " with a trailing comma and space; unknown IDs add nothing, an empty or all-unknown
     * input gives "", and so does a null input through the catch.
     */
    public static String getCategoryNamesByCategoryIDs(String categoryIDs){
        String categoryNames = "";

        try{
            //Convert list to array
            String[] categoryId = categoryIDs.split(",");

            //Loop through all the category IDs and append their names
            for (int i = 0; i < categoryId.length; i++) {
                String name = getCategoryNameById(categoryId[i]);
                if(name != "") {
                    categoryNames += name.replace("&amp;","&") + ", ";
                }
            }
        }catch(Exception ex){
            Log.e(TAG, "Error in getCategoryNameByItem, unable to load schedule for id: " + categoryIDs + " " + ex.getMessage());
        }

        return categoryNames;
    }

    /**
     * Business categories are searched before event categories, so an ID found in both returns the
     * business name. IDs are compared as decimal text, so "07" does not match 7. The name comes
     * back undecoded; callers replace "&amp;" themselves.
     */
    public static String getCategoryNameById(String category_id){
        try{
            for (BusinessCategory item: GlobalVariables.remoteCategories){
                if(Integer.toString(item.getTerm_id()).equals(category_id))
                    return item.getName();
            }
            // Events name their categories' ids, which are event category terms.
            for (EventCategory item: GlobalVariables.remoteEventCategories){
                if(Integer.toString(item.getTerm_id()).equals(category_id))
                    return item.getName();
            }
        }catch (Exception e){
            Log.e(TAG, "Error in getCategoryNameById: " + category_id + " " + e.getMessage());
        }

        return "";
    }

    /**
     * Linear search over the global business list; the first match wins and null is returned when
     * none matches.
     */
    public static BusinessItem getBusinessById(int postID){
        try{
            for (BusinessItem item: GlobalVariables.remoteBusinessItems) {
                if(item.getPost_id() == postID){
                    return item;
                }
            }
        }catch(Exception ex){
            Log.e(TAG, "Error in getBusinessById, unable to load schedule for id: " + postID + " " + ex.getMessage());
        }

        return null;
    }

    /**
     * A non-numeric postID makes parseInt throw, which is caught and gives null, as do an unknown
     * ID and a business from another country.
     */
    public static RowItem getBusinessByIdRowItem(String postID, Model.Country country){
        try{
            BusinessItem item = getBusinessById(Integer.parseInt(postID));

            if(item != null && (item.getCountry() == country || country == Model.Country.ALL)){
                return new RowItem(item.getPost_id(), item.getPost_title(), item.getPost_content(), item.getFeatured_image(), item.getPost_region(), item.getCountry());
            }
        }catch(Exception ex){
            Log.e(TAG, "Error in getBusinessByIdRowItem, unable to load schedule for id: " + postID + " " + ex.getMessage());
        }

        return null;
    }

    /**
     * Searches only upcoming schedules, so an event whose dates have all passed returns null; for
     * several future dates the soonest entry is returned because the list is date-sorted.
     */
    public static EventFullDetails getEventFullDetailsById(int postID){
        try{
            List<EventFullDetails> allEvents = getUpcomingEvents();

            for (EventFullDetails item: allEvents) {
                if(item.getEventDetails().getPost_id() == postID){
                    return item;
                }
            }
        }catch(Exception ex){
            Log.e(TAG, "Error in getEventFullDetailsById: " + postID + " " + ex.getMessage());
        }

        return null;
    }

    /**
     * Returns every schedule row for the event in global list order; a missing schedule list gives
     * an empty result, so getUpcomingEvents then skips the event.
     */
    private static List<EventSchedule> getEventScheduleById(int event_id) {
        List<EventSchedule> list = new ArrayList<EventSchedule>();

        try {
            if(GlobalVariables.remoteEventSchedule == null)
                return list;

            for (EventSchedule item : GlobalVariables.remoteEventSchedule) {
                if(item.getEvent_id() == event_id)
                    list.add(item);
            }
        } catch (Exception ex) {
            Log.e(TAG, "Error in getEventScheduleById, unable to load schedule for id: " + event_id + ". " + ex.getMessage());
        }

        return list;
    }
}
