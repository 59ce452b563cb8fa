/*
 * Provides static helpers that turn backend strings into display values: a country name into an
 * enum and an enum into a flag drawable, HTML text into plain text, and yyyy-MM-dd dates into
 * checks against today or a "day Month, year" label. The methods share no state, and each date
 * method builds its own SimpleDateFormat per call. customDateFormat relies on theMonth to name the
 * month.
 */
package com.jalvofen.tamilpage.Utility;

import android.util.Log;

import com.jalvofen.tamilpage.Database.Model.Model.Country;
import com.jalvofen.tamilpage.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UtilFunctions {
    static String TAG = "UtilFunctions";

    /**
     * Maps a country to its flag drawable id; NONE and any country without its own case, such as
     * ALL, fall back to the Swiss flag. A null country throws NullPointerException when the switch
     * reads it.
     */
    public static int getCountryFlag(Country country) {
        int countryFlag;
        switch (country) {
            case SWIZERLAND:
            case NONE:
                countryFlag = R.drawable.ch_flag;
                break;
            case FRANCE:
                countryFlag = R.drawable.fr_flag;
                break;
            case ITALY:
                countryFlag = R.drawable.it_flag;
                break;
            case GERMANY:
                countryFlag = R.drawable.ge_flag;
                break;
            default:
                countryFlag = R.drawable.ch_flag;
                break;
        }
        return countryFlag;
    }

    /**
     * Matches the exact, case-sensitive English name; any unmatched string, such as "switzerland",
     * yields ALL, the same as "All". A null argument throws NullPointerException at the first
     * equals call.
     */
    public static Country getCountryByString(String countryString) {
        Country country = Country.ALL;
        if (countryString.equals("Switzerland")) {
            country = Country.SWIZERLAND;
        } else if (countryString.equals("France")) {
            country = Country.FRANCE;
        } else if (countryString.equals("Germany")) {
            country = Country.GERMANY;
        } else if (countryString.equals("Italy")) {
            country = Country.ITALY;
        } else if (countryString.equals("All")){
            country = Country.ALL;
        }

        return country;
    }

    /**
     * The non-greedy pattern strips each tag separately, so "<b>Hi</b>" becomes "Hi". Entities
     * such as "&amp;" are left as they are. Null, empty input or a failure all give "".
     */
    public static String replaceHTMLTags(String title) {
        String convertedText = "";

        try {
            if (title != null && !title.isEmpty()) {
                convertedText = title.replaceAll("\\<.*?>", "");
            }
        } catch (Exception e) {
            Log.i(TAG, "replaceHTMLTags() failed to convert html String");
        }

        return convertedText;
    }

    /**
     * Returns false when the input date is today or later and true when it is earlier. Input that
     * cannot be parsed as yyyy-MM-dd also returns true, so a malformed event date counts as
     * finished.
     */
    public static boolean isDatePassed(String date) {
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Today's string is built without zero padding, so month 3 and day 5 end in "-3-5";
        // parsing with the yyyy-MM-dd pattern still reads these numbers. Both dates parse to
        // midnight local time, so only the calendar day is compared.
        String todayDate = Integer.toString(year) + "-" + Integer.toString(month) + "-" + Integer.toString(day);

        boolean isFinished = true;
        try {
            Date inputDate = myFormat.parse(date);
            Date todayDateConverted = myFormat.parse(todayDate);

            if (todayDateConverted.compareTo(inputDate) <= 0) {
                isFinished = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return isFinished;
    }

    /**
     * Uses the same today string and parsing as isDatePassed; returns true only for an exact day
     * match, and false when the input cannot be parsed.
     */
    public static boolean isTodayDate(String date) {
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String todayDate = Integer.toString(year) + "-" + Integer.toString(month) + "-" + Integer.toString(day);

        boolean isToday = false;
        try {
            Date inputDate = myFormat.parse(date);
            Date todayDateConverted = myFormat.parse(todayDate);
            if (todayDateConverted.compareTo(inputDate) == 0) {
                isToday = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return isToday;
    }

    /**
     * Turns yyyy-MM-dd into "day Month, year": an input with month 03 and day 05 becomes "5 March,
     * " followed by the year, with no leading zero on the day. Unparsable input gives an empty
     * string.
     */
    public static String customDateFormat(String dateInput) {
        SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd");
        Date scheduledDate = null;
        try {
            scheduledDate = sdfInput.parse(dateInput);
        } catch (ParseException e) {
            Log.e(TAG, "Error parsing date");
        }
        String dateString = "";
        if (scheduledDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(scheduledDate);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH is zero-based, with January as 0, which matches the index into
            // theMonth's array.
            String month = theMonth(calendar.get(Calendar.MONTH));
            int year = calendar.get(Calendar.YEAR);

            dateString = day + " " + month + ", " + year;
        }
        return dateString;
    }

    /**
     * Expects a zero-based month; values outside 0 to 11 give an empty string instead of throwing.
     */
    public static String theMonth(int month) {
        String[] monthNames = {"January", "February", "March", "April", "May", "June", "July",
                "August", "September", "October", "November", "December"};
        if (month >= 0 && month <= 11)
            return monthNames[month];
        else
            return "";
    }
}
