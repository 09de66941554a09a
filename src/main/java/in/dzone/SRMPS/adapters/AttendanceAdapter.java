/*
 * Shows attendance records in a RecyclerView, one row per record with its status and date. Rows
 * can also carry the student's name, depending on a flag fixed at construction. The list is kept
 * by reference, so the count and the bound rows track the caller's list.
 */
package in.dzone.SRMPS.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.model.Attendance;

import java.util.List;

public class AttendanceAdapter extends RecyclerView.Adapter<AttendanceViewHolder> {
    private List<Attendance> attendances;
    private Context mContext;
    /**
     * Stays false when the two-argument constructor is used; only the three-argument one sets it.
     */
    private boolean mShowName;


    public AttendanceAdapter(Context context, List<Attendance> attendances) {
        this.attendances = attendances;
        this.mContext = context;
    }

    /** The admin's class on one day: each row names its student. */
    public AttendanceAdapter(Context context, List<Attendance> attendances, boolean showName) {
        this(context, attendances);
        this.mShowName = showName;
    }

    @Override
    public AttendanceViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view;

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.attendance_row, viewGroup, false);

        return new AttendanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AttendanceViewHolder holder, final int position) {
        final Attendance attendance = attendances.get(position);
        // With the flag set, name "A" and status "Present" give "A - Present"; without it the
        // title is just "Present".
        holder.lblTitle.setText(mShowName ? attendance.getName() + " - " + attendance.getStatus() : attendance.getStatus());
        holder.lblDate.setText(attendance.getDate());
    }

    @Override
    public int getItemCount() {
        return attendances.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Gives 0 and 1 on alternate rows; onCreateViewHolder ignores the type and inflates the
        // same layout for both.
        return position % 2;
    }
}
