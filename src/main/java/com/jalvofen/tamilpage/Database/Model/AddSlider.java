/*
 * Holds one slider entry as plain fields set through the constructor and changed through setters;
 * every value except slider_id can be replaced after construction. Dates and links stay as
 * unparsed strings, so any checking or parsing is left to the code that reads them.
 */
package com.jalvofen.tamilpage.Database.Model;

public class AddSlider {

    /**
     * Has no setter, so the id given to the constructor stays fixed for the object's life.
     */
    private int slider_id;
    private int type;
    private int priority_order;
    private String type_target_id;
    private String target_link;
    /**
     * Stored as given, with no format check, unlike the parsed start date in EventSchedule.
     */
    private String due_date;
    private String title;
    private String description;
    private String image_link;


    /**
     * Takes priority_order before type, the reverse of the field order; both are ints, so swapping
     * the two arguments compiles and silently stores each value in the other field.
     */
    public AddSlider(int slider_id, int priority_order, int type, String type_target_id,
                     String target_link, String due_date, String title, String description, String image_link) {
        this.slider_id = slider_id;
        this.priority_order = priority_order;
        this.type = type;
        this.type_target_id = type_target_id;
        this.target_link = target_link;
        this.due_date = due_date;
        this.title = title;
        this.description = description;
        this.image_link = image_link;
    }

    public int getSlider_id() {
        return slider_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getType_target_id() {
        return type_target_id;
    }

    public void setType_target_id(String type_target_id) {
        this.type_target_id = type_target_id;
    }

    public String getDue_date() {
        return due_date;
    }

    public void setDue_date(String due_date) {
        this.due_date = due_date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage_link() {
        return image_link;
    }

    public void setImage_link(String image_link) {
        this.image_link = image_link;
    }

    public int getPriority_order() {
        return priority_order;
    }

    public void setPriority_order(int priority_order) {
        this.priority_order = priority_order;
    }

    public String getTarget_link() {
        return target_link;
    }

    public void setTarget_link(String target_link) {
        this.target_link = target_link;
    }
}
