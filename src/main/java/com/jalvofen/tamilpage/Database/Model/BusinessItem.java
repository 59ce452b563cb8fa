/*
 * Holds one business listing as fields fixed at construction and adds two derived views: a
 * one-line postal address, and a Country value that UtilFunctions resolves from the stored country
 * text. Identity rests on post_id, so two objects built from different payloads for the same post
 * compare equal and hash alike. Sets and maps therefore keep one entry per post.
 */
package com.jalvofen.tamilpage.Database.Model;

import com.jalvofen.tamilpage.Utility.UtilFunctions;

/**
 * Exposes getters only, so fields cannot change after construction. Equality and the hash code
 * depend on post_id alone.
 */
public class BusinessItem {

    private int post_id;
    private String post_title;
    private String featured_image;
    private String default_category;
    private String gd_placecategory;
    private String post_address;
    private String post_city;
    private String post_region;
    private String post_country;
    /**
     * Stored as an int, so leading zeros can't be kept and getAddress prints the number as its
     * plain decimal digits.
     */
    private int post_zip;
    private String post_latitude;
    private String post_longitude;
    private String geodir_timing;
    private String geodir_contact;
    private String geodir_email;
    private String geodir_website;
    private String geodir_facebook;
    private String geodir_mobile;
    private String geodir_fax;
    private String is_featured;
    private String post_content;

    /**
     * Every parameter except post_id and post_zip is a String, so callers must follow this exact
     * positional order. The order differs from the field order; for example, is_featured comes
     * before featured_image, and a mix-up is not caught by the compiler.
     */
    public BusinessItem(int post_id, String post_title, String default_category, String is_featured, String featured_image,
                        String gd_placecategory, String post_address, String post_city, String post_region, String post_country,
                        int post_zip, String post_latitude, String post_longitude, String geodir_timing, String geodir_contact,
                        String geodir_email, String geodir_website, String geodir_facebook, String geodir_mobile, String geodir_fax,
                        String post_content) {
        this.post_id = post_id;
        this.post_title = post_title;
        this.default_category = default_category;
        this.is_featured = is_featured;
        this.featured_image = featured_image;
        this.gd_placecategory = gd_placecategory;
        this.post_address = post_address;
        this.post_city = post_city;
        this.post_region = post_region;
        this.post_country = post_country;
        this.post_zip = post_zip;
        this.post_latitude = post_latitude;
        this.post_longitude = post_longitude;
        this.geodir_timing = geodir_timing;
        this.geodir_contact = geodir_contact;
        this.geodir_email = geodir_email;
        this.geodir_website = geodir_website;
        this.geodir_facebook = geodir_facebook;
        this.geodir_mobile = geodir_mobile;
        this.geodir_fax = geodir_fax;
        this.post_content = post_content;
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

    public String getGd_placecategory() {
        return gd_placecategory;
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

    public String getPost_country() {
        return post_country;
    }

    public int getPost_zip() {
        return post_zip;
    }

    public String getPost_latitude() {
        return post_latitude;
    }

    public String getPost_longitude() {
        return post_longitude;
    }

    public String getGeodir_timing() {
        return geodir_timing;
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

    public String getGeodir_facebook() {
        return geodir_facebook;
    }

    public String getGeodir_mobile() {
        return geodir_mobile;
    }

    public String getGeodir_fax() {
        return geodir_fax;
    }

    public String getIs_featured() {
        return is_featured;
    }

    public String getPost_content() {
        return post_content;
    }

    /**
     * Joins the parts as address, zip city, region; with address A, zip 1234, city C and region R
     * the result is "A, 1234 C, R". String concatenation turns a null field into the text null
     * rather than skipping it.
     */
    public String getAddress() {
        return getPost_address() + ", " + getPost_zip() + " " + getPost_city() + ", " + getPost_region();
    }

    /**
     * Passes the raw post_country text to UtilFunctions.getCountryByString and returns whatever
     * Country it maps to; nothing is cached, so each call repeats the lookup.
     */
    public Model.Country getCountry() {
        return UtilFunctions.getCountryByString(getPost_country());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // BusinessItem even when it has the same post_id.
        if (o == null || getClass() != o.getClass()) return false;

        BusinessItem that = (BusinessItem) o;

        return post_id == that.post_id;

    }

    @Override
    public int hashCode() {
        // Returns post_id directly, matching equals, so equal items always share a hash code.
        return post_id;
    }
}
