package com.jalvofen.tamilpage.Database.Model;

/**
 * An event category term, which events list in gd_eventcategory. It holds the same fields as a
 * business category.
 */
public class EventCategory extends BusinessCategory {

    public EventCategory(int term_id, String name) {
        super(term_id, name);
    }
}
