package in.dzone.SRMPS.utils;

import java.util.ArrayList;

/** One day of the attendance calendar: its date (yyyy-MM-dd) and its status ("" for no record). */
public class CalendarCollection {

    public String date = "";
    public String event_message = "";

    public static ArrayList<CalendarCollection> date_collection_arr;

    public CalendarCollection(String date, String event_message) {
        this.date = date;
        this.event_message = event_message;
    }
}
