/*
 * Shows one day's timetable, one row per period with period, subject and a third line. That line's
 * content depends on the type string given to the constructor. Rows alternate background colors by
 * position. The list is kept by reference, so count and rows follow the caller's list.
 */
package in.dzone.SRMPS.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.model.TimeTable;

import java.util.List;

public class DayWiseTimeTableAdapter extends RecyclerView.Adapter<DayWiseTimeTableAdapterViewHolder> {
    private List<TimeTable> Timetables;
    private Context mContext;

    /**
     * The constructor always replaces this default. Binding compares it case-insensitively with
     * "Student" and "Staff", so a null type would throw at the first bind.
     */
    private String type="";

    public DayWiseTimeTableAdapter(Context context, List<TimeTable> timeTables,String Type) {
        this.Timetables = timeTables;
        this.mContext = context;
        this.type = Type;
    }

    @Override
    public int getItemViewType(int position) {
        return position % 2;
    }

    @Override
    public DayWiseTimeTableAdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view;

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.daily_time_table_row, viewGroup, false);

        return new DayWiseTimeTableAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DayWiseTimeTableAdapterViewHolder holder, final int position) {
        final TimeTable timetable= Timetables.get(position);
        holder.lblperiod.setText(timetable.getPeriod());
        holder.lblsubject.setText(timetable.getSubject());
        // Default third line; it stays for any type other than Student or Staff.
        holder.lblteacher.setText(timetable.getTeacher());
        // Staff see the class and section in place of the teacher
        if(type.equalsIgnoreCase("Student"))
        {
            holder.lblteacher.setText(timetable.getTeacher());
        }
        else if(type.equalsIgnoreCase("Staff"))
        {
            // Class "5" and section "B" give "5-B".
            holder.lblteacher.setText(timetable.getclass()+"-"+timetable.getSecton());
        }
        // Both branches set a color on every bind, so a recycled row never keeps its previous
        // color; even positions get colorBox2, odd get colorBox6.
        if (position % 2 == 0) {
            holder.layoutdailytimetable.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorBox2));
        } else {
            holder.layoutdailytimetable.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorBox6));
        }

        holder.layoutdailytimetable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return Timetables.size();
    }
}
