/*
 * Collects shared string constants: backend endpoint addresses that pick a table through a query
 * parameter, an image link prefix, tag names that identify fragments, and argument keys passed
 * between fragments. The fields are public and static but not final, so any class can reassign
 * them at runtime and every reader then sees the new value.
 */
package com.jalvofen.tamilpage.Utility;

public class StaticVariables {
    public static String PlacesURL = "http://api.directory.example/public_html/DBRequest/serviceRequest.php?table=places";
    public static String EventsURL = "http://api.directory.example/public_html/DBRequest/serviceRequest.php?table=event_details";
    public static String SliderURL = "http://api.directory.example/public_html/DBRequest/serviceRequest.php?table=add_slider";
    public static String ImageLinkPrefix = "http://www.directory.example/wp-content/uploads";

    /**
     * A fragment found later by one of these tags must have been added under the same constant,
     * since lookup compares the exact string.
     */
    public static String HomeFragmentTag="MainFragmentTag";
    public static String MapFragmentTag="MapFragmentTag";
    public static String BusinessFragmentTag="BusinessFragmentTag";
    public static String BusinessFavouriteFragmentTag="BusinessFavFragmentTag";
    public static String EventFragmentTag="EventFragmentTag";
    public static String EventCategoryFragmentTag="EventCategoryFragmentTag";
    public static String FeaturedBusinessFragmentTag="FeaturedBusinessFragmentTag";
    public static String InfoFragmentTag="MapFragmentTag";
    public static String BusinessDetailsFragTag="BusinessDetailsFragTag";
    public static String EventsDetailsFragTag="EventsDetailsFragTag";
    public static String TodayEventFragmentTag="TodayEventFragmentTag";
    public static String BusinessCategoryFragmentTag="BusinessCategoryFragmentTag";
    public static String SearchFragmentTag="SearchFragmentTag";

    /**
     * Argument keys: the fragment that stores a value and the fragment that reads it must use the
     * same constant, or the value is not found.
     */
    public static String FragmentParameterCategoryName="categoryName";
    public static String FragmentParameterBusinessID="businessId";
    public static String FragmentParameterEventID ="eventId";
}
