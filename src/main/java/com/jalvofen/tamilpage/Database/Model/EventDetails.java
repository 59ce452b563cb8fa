/*
 * Holds the listing side of an event (title, category ids, location and contact fields) as values
 * fixed at construction, readable only through getters. Unlike BusinessItem, it defines no equals
 * or hashCode, so two instances compare by reference. EventFullDetails pairs it with an
 * EventSchedule and supplies both the address string and equality by post_id.
 */
package com.jalvofen.tamilpage.Database.Model;

import com.jalvofen.tamilpage.Utility.UtilFunctions;

public class EventDetails {

    private int post_id;
    private String post_title;
    private String featured_image;
    private String default_category;
    private String is_featured;
    private String post_latitude;
    private String post_longitude;
    /**
     * Passed unchanged to DataManager.getCategoryNamesByCategoryIDs by
     * EventFullDetails.getCategoryString to produce readable category names.
     */
    private String gd_eventcategory;
    private String post_address;
    private String post_city;
    private String post_region;
    private String post_country;
    /**
     * Held as an int, so leading zeros can't be kept and the address string shows the plain
     * number.
     */
    private int post_zip;
    private String geodir_contact;
    private String geodir_email;
    private String geodir_website;
    private String geodir_facebook;
    private String geodir_video;
    private String geodir_phone_1;

    /**
     * Takes seventeen String and two int parameters in a fixed order that differs from the field
     * order. Since most neighbouring parameters share the String type, swapped arguments compile
     * and land in the wrong field.
     */
    public EventDetails(int post_id, String post_title, String default_category, String is_featured, String featured_image,
                        String post_latitude, String post_longitude, String gd_eventcategory, String post_address,
                        String post_city, String post_region, String post_country, int post_zip,
                        String geodir_contact, String geodir_email, String geodir_website,
                        String geodir_facebook, String geodir_video, String geodir_phone_1) {
        this.post_id = post_id;
        this.post_title = post_title;
        this.default_category = default_category;
        this.is_featured = is_featured;
        this.featured_image = featured_image;
        this.post_latitude = post_latitude;
        this.post_longitude = post_longitude;
        this.gd_eventcategory = gd_eventcategory;
        this.post_address = post_address;
        this.post_city = post_city;
        this.post_region = post_region;
        this.post_country = post_country;
        this.post_zip = post_zip;
        this.geodir_contact = geodir_contact;
        this.geodir_email = geodir_email;
        this.geodir_website = geodir_website;
        this.geodir_facebook = geodir_facebook;
        this.geodir_video = geodir_video;
        this.geodir_phone_1 = geodir_phone_1;
    }

    public int getPost_id() {
        return post_id;
    }

    public String getPost_title() {
        return post_title;
    }

    public String getDefault_category() {
        return default_category;
    }

    public String getFeatured_image() {
        return featured_image;
    }

    public String getGd_eventcategory() {
        return gd_eventcategory;
    }

    public String getPost_address() {
        return post_address;
    }

    public String getPost_city() {
        return post_city;
    }

    public String getPost_region() {
        return post_region;
    }

    public int getPost_zip() {
        return post_zip;
    }

    public String getGeodir_contact() {
        return geodir_contact;
    }

    public String getGeodir_email() {
        return geodir_email;
    }

    public String getGeodir_website() {
        return geodir_website;
    }

    public String getGeodir_phone_1() {
        return geodir_phone_1;
    }

    public String getIs_featured() {
        return is_featured;
    }

    public String getPost_country() {
        return post_country;
    }

    /**
     * Resolves the stored country text through UtilFunctions.getCountryByString on each call, the
     * same lookup BusinessItem uses.
     */
    public Model.Country getCountry() {
        return UtilFunctions.getCountryByString(getPost_country());
    }
}
