package com.jalvofen.tamilpage.Database.Model;

/**
 * One category term: its term id, which businesses list in gd_placecategory, and its name as sent,
 * possibly with "&amp;" still in it.
 */
public class BusinessCategory {

    private int term_id;
    private String name;

    public BusinessCategory(int term_id, String name) {
        this.term_id = term_id;
        this.name = name;
    }

    public int getTerm_id() {
        return term_id;
    }

    public String getName() {
        return name;
    }
}
