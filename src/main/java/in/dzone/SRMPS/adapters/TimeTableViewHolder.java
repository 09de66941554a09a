/*
 * Holds the title and day labels of a timetable_row view, looked up once per inflated row for
 * TimetableAdapter to fill.
 */
package in.dzone.SRMPS.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import in.dzone.SRMPS.R;

class TimeTableViewHolder extends RecyclerView.ViewHolder {
	protected TextView lblTitle;
	protected TextView lblday;

	public TimeTableViewHolder(View Layout) {
		super(Layout);
		lblTitle = (TextView) Layout.findViewById(R.id.lblTitle);
		lblday = (TextView) Layout.findViewById(R.id.lblDay);
	}
}
