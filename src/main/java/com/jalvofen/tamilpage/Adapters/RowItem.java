/*
 * Holds the display values for one list row. Both constructors set id, name, image link and
 * country, and which other fields are filled depends on the constructor used. The id is what the
 * expandable adapter reports as a child id and what the click handlers pass on as the business id.
 */
package com.jalvofen.tamilpage.Adapters;

import com.jalvofen.tamilpage.Database.Model.Model;

/**
 * One row of a list: a business row (content and region) or an event row (date, time, category
 * and address). The fields of the other kind stay null.
 */
public class RowItem {

    private int id;
    private String name;
    private String image_link;
    private String content;
    private String region;
    private String date;
    private String time;
    private String category;
    private String address;
    /**
     * Read by the list adapter to pick the flag image shown on the row.
     */
    private Model.Country country;

    /**
     * The argument order differs from the field order: content comes before image_link here.
     */
    public RowItem(int id, String name, String content, String image_link, String region, Model.Country country) {
        this.id = id;
        this.name = name;
        this.content = content;
        this.image_link = image_link;
        this.region = region;
        this.country = country;
    }

    /**
     * The event form takes image_link third, right after name, then date, time, category and
     * address.
     */
    public RowItem(int id, String name, String image_link, String date, String time, String category,
                   String address, Model.Country country) {
        this.id = id;
        this.name = name;
        this.image_link = image_link;
        this.date = date;
        this.time = time;
        this.category = category;
        this.address = address;
        this.country = country;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage_link() {
        return image_link;
    }

    public String getContent() {
        return content;
    }

    public String getRegion() {
        return region;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getCategory() {
        return category;
    }

    public String getAddress() {
        return address;
    }

    public Model.Country getCountry() {
        return country;
    }
}
