/*
 * Binds a list of TimeTable entries into timetable_row rows through TimeTableViewHolder. The list
 * is read by reference on each bind and count. Rows have no click handling and there is a single
 * view type.
 */
package in.dzone.SRMPS.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.model.TimeTable;

import java.util.List;

public class TimetableAdapter extends RecyclerView.Adapter<TimeTableViewHolder> {
	private Context mContext;
	private List<TimeTable> timetables;

	public TimetableAdapter(Context context, List<TimeTable> timetables) {
		super();
		this.timetables = timetables;
		this.mContext = context;
	}

	@Override
	public TimeTableViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View Layout = mInflater.inflate(R.layout.timetable_row, parent, false);
		return new TimeTableViewHolder(Layout);
	}

	@Override
	public void onBindViewHolder(final TimeTableViewHolder holder, final int position) {
		// The position comes from RecyclerView and lies between 0 and getItemCount minus one.
		final TimeTable timetable = timetables.get(position);
		holder.lblTitle.setText(timetable.getDay());
		holder.lblday.setText(timetable.getDay());
	}

	@Override
	public int getItemCount() {
		return timetables.size();
	}
}
