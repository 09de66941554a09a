/*
 * Caches the period, subject and teacher labels and the row's LinearLayout for one timetable row.
 * They are found once at inflation. The adapter sets text and the alternating background on them.
 */
package in.dzone.SRMPS.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.dzone.SRMPS.R;

class DayWiseTimeTableAdapterViewHolder extends RecyclerView.ViewHolder {

    protected TextView lblperiod;
    protected TextView lblsubject;
    protected TextView lblteacher;
    protected LinearLayout layoutdailytimetable;

    public DayWiseTimeTableAdapterViewHolder(View view) {
        super(view);
        this.lblperiod = (TextView) view.findViewById(R.id.lblperiod);
        this.lblsubject = (TextView) view.findViewById(R.id.lblsubject);
        this.lblteacher = (TextView) view.findViewById(R.id.lblteacher);
        // The cast expects layoutdailytimetable to be a LinearLayout; the adapter colors this
        // view, so it must be the row's visible background.
        this.layoutdailytimetable = (LinearLayout) view.findViewById(R.id.layoutdailytimetable);

    }
}
