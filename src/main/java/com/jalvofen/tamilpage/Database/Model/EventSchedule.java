/*
 * Holds one schedule row for an event, keeping dates and times as the raw strings they arrived in.
 * Two of the getters reshape the raw values on each read: the start date is parsed with a
 * yyyy-MM-dd pattern and returned either as a Date or as a rebuilt string, and the start time is
 * cut to hours and minutes. The end date and end time come back untouched.
 */
package com.jalvofen.tamilpage.Database.Model;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class EventSchedule {
    private int schedule_id;
    private int event_id;
    private String event_date;
    private String event_enddate;
    private String event_starttime;
    private String event_endtime;
    private String all_day;

    private static String TAG = "EventSchedule";

    public EventSchedule(int schedule_id, int event_id, String event_date, String event_enddate,
                         String event_starttime, String event_endtime, String all_day) {
        this.schedule_id = schedule_id;
        this.event_id = event_id;
        this.event_date = event_date;
        this.event_enddate = event_enddate;
        this.event_starttime = event_starttime;
        this.event_endtime = event_endtime;
        this.all_day = all_day;
    }

    public int getSchedule_id() {
        return schedule_id;
    }

    public void setSchedule_id(int schedule_id) {
        this.schedule_id = schedule_id;
    }

    public int getEvent_id() {
        return event_id;
    }

    public void setEvent_id(int event_id) {
        this.event_id = event_id;
    }

    /**
     * Parses the date, then rebuilds it from Calendar fields without zero padding, so a stored
     * month or day of 03 comes back as 3. Calendar.MONTH is zero-based, hence the plus one. A
     * value that fails to parse yields an empty string.
     */
    public String getEvent_date() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        String retVal = "";
        try {

            // SimpleDateFormat is lenient by default, and parse(String) needs only a matching
            // prefix, so trailing text such as a time part is ignored.
            date = sdf.parse(event_date);

        } catch (ParseException ex) {
            Log.e(TAG, "Error parsing date");
        }
        if(date != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            retVal = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH);
        }
        return retVal;
    }

    /**
     * Does the same parse as getEvent_date but returns the Date itself, or null when parsing
     * fails, so callers must check for null.
     */
    public Date getEventDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(event_date);
        } catch (ParseException ex) {
            Log.e(TAG, "Error parsing date. " + ex.getMessage());
        }
        return date;
    }

    public void setEvent_date(String event_date) {
        this.event_date = event_date;
    }

    public String getEvent_enddate() {
        return event_enddate;
    }

    public void setEvent_enddate(String event_enddate) {
        this.event_enddate = event_enddate;
    }

    /**
     * Keeps the first two colon-separated parts, so 18:30:00 becomes 18:30. A value with no colon,
     * or a null value whose split throws and is caught, yields an empty string.
     */
    public String getEvent_starttime() {
        try {
            String[] temp = event_starttime.split(":");
            if( temp.length >= 2){
                return temp[0] + ":" + temp[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void setEvent_starttime(String event_starttime) {
        this.event_starttime = event_starttime;
    }

    public String getEvent_endtime() {
        return event_endtime;
    }

    public void setEvent_endtime(String event_endtime) {
        this.event_endtime = event_endtime;
    }

    public String getAll_day() {
        return all_day;
    }

    public void setAll_day(String all_day) {
        this.all_day = all_day;
    }
}
