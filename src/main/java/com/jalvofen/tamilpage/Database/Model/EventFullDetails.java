/*
 * Pairs an event's listing data with its schedule and builds two display strings from them: an
 * address in the same layout BusinessItem uses, and category names looked up by DataManager.
 * Equality and hashing follow the wrapped post_id and ignore the schedule. As a result, two
 * pairings of one event with different schedules count as the same item.
 */
package com.jalvofen.tamilpage.Database.Model;

import com.jalvofen.tamilpage.Manager.DataManager;

public class EventFullDetails {

    private EventDetails eventDetails;
    private EventSchedule eventSchedule;

    public EventFullDetails(EventDetails eventDetails, EventSchedule eventSchedule) {
        this.eventDetails = eventDetails;
        this.eventSchedule = eventSchedule;
    }

    public EventDetails getEventDetails() {
        return eventDetails;
    }

    public EventSchedule getEventSchedule() {
        return eventSchedule;
    }

    public String getAddress() {
        return eventDetails.getPost_address() + ", " + eventDetails.getPost_zip() + " " + eventDetails.getPost_city() + ", " + eventDetails.getPost_region();
    }

    public String getCategoryString() {
        return DataManager.getCategoryNamesByCategoryIDs(getEventDetails().getGd_eventcategory());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EventFullDetails that = (EventFullDetails) o;

        return getEventDetails().getPost_id() == that.getEventDetails().getPost_id();
    }

    @Override
    public int hashCode() {
        return getEventDetails().getPost_id();
    }
}
