/*
 * Builds and shows one month as a grid of whole weeks. The constructor moves the given calendar to
 * day 1 and calls refreshDays, which writes one "yyyy-MM-dd" string per cell, starting on the
 * first weekday before the 1st. getView shows each cell's day number, greys out days outside the
 * month and paints the background from the matching status in date_collection_arr. setSelected
 * bolds one cell at a time.
 */
package in.dzone.SRMPS.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.utils.CalendarCollection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/** The days of one month as a grid (whole weeks), each day coloured by its attendance status. */
public class CalendarAdapter extends BaseAdapter {

    /**
     * This list is static, so every instance shares it. Building a second adapter clears and
     * refills the list the first one reads.
     */
    public static List<String> day_string = new ArrayList<String>();

    private Context mContext;
    private GregorianCalendar month;
    private ArrayList<CalendarCollection> date_collection_arr;
    private View previousView;
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public CalendarAdapter(Context context, GregorianCalendar monthCalendar, ArrayList<CalendarCollection> date_collection_arr) {
        this.mContext = context;
        this.month = monthCalendar;
        this.date_collection_arr = date_collection_arr;
        // This also changes the caller's calendar object.
        month.set(GregorianCalendar.DAY_OF_MONTH, 1);
        refreshDays();
    }

    public void refreshDays() {
        day_string.clear();
        GregorianCalendar day = (GregorianCalendar) month.clone();
        // Number of days shown before the 1st: a month starting on Wednesday (4), with Sunday (1)
        // as the first weekday, gives (4-1+7)%7 = 3.
        int before = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
        // Rounds up to full weeks: 3 leading days plus 31 days gives (3+31+6)/7*7 = 35 cells.
        int cells = (before + day.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7 * 7;
        day.add(Calendar.DATE, -before);
        for (int n = 0; n < cells; n++) {
            day_string.add(df.format(day.getTime()));
            day.add(Calendar.DATE, 1);
        }
    }

    @Override
    public int getCount() {
        return day_string.size();
    }

    @Override
    public Object getItem(int position) {
        return day_string.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView lblDate = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.calendar_item, parent, false));
        String date = day_string.get(position);
        // The third dash-separated part, such as "05", is parsed as a number so the label shows 5.
        lblDate.setText(String.valueOf(Integer.parseInt(date.split("-")[2])));
        lblDate.setTypeface(null, Typeface.NORMAL);
        // Comparing against the "yyyy-MM-" prefix of the month's first day keeps only this month's
        // days black. Leading and trailing days are light grey.
        lblDate.setTextColor(date.startsWith(df.format(month.getTime()).substring(0, 8)) ? Color.BLACK : Color.LTGRAY);
        // Reset first, because recycled views keep the previous cell's colour.
        lblDate.setBackgroundColor(Color.TRANSPARENT);
        // No match leaves the cell transparent; if a date appears twice, the last one wins.
        for (CalendarCollection day : date_collection_arr) {
            if (day.date.equals(date)) {
                lblDate.setBackgroundColor(statusColor(day.event_message));
            }
        }
        return lblDate;
    }

    /**
     * Matching ignores case, and any other status is transparent.
     */
    private int statusColor(String status) {
        if (status.equalsIgnoreCase("Present"))
            return mContext.getResources().getColor(R.color.colorBox3);
        if (status.equalsIgnoreCase("Absent"))
            return mContext.getResources().getColor(R.color.colorBox1);
        if (status.equalsIgnoreCase("Leave"))
            return mContext.getResources().getColor(R.color.colorBox4);
        return Color.TRANSPARENT;
    }

    /**
     * Only the last view passed stays bold. getView resets the typeface when that view is rebound.
     */
    public View setSelected(View view, int position) {
        if (previousView != null)
            ((TextView) previousView).setTypeface(null, Typeface.NORMAL);
        ((TextView) view).setTypeface(null, Typeface.BOLD);
        previousView = view;
        return view;
    }
}
