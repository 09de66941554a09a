/*
 * Shows a list of AcademicCalender entries in a RecyclerView, one row per entry with its title and
 * date. The constructor keeps the caller's list itself, so the item count and each bound row
 * follow whatever that list holds when RecyclerView asks. onCreateViewHolder inflates the row and
 * the view holder finds its labels once, so binding only sets text.
 */
package in.dzone.SRMPS.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.model.AcademicCalender;

import java.util.List;

public class AcademicCalenderAapter extends RecyclerView.Adapter<AcademicCalenderViewHolder> {
    private List<AcademicCalender> Acalenders;
    private Context mContext;



    public AcademicCalenderAapter(Context context, List<AcademicCalender> AcaCalenders) {
        this.Acalenders = AcaCalenders;
        this.mContext = context;
    }

    @Override
    public AcademicCalenderViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view;

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.academ_calender_row, viewGroup, false);

        return new AcademicCalenderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AcademicCalenderViewHolder holder, final int position) {
        AcademicCalender Acalender = Acalenders.get(position);
        holder.lblTitle.setText(Acalender.getTitle());
        holder.lblDate.setText(Acalender.getDate());
    }

    @Override
    public int getItemCount() {
        return Acalenders.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Alternates 0 and 1 by row, e.g. positions 0, 1, 2 give 0, 1, 0. onCreateViewHolder does
        // not read viewType, so both types get the same row layout.
        return position % 2;
    }
}
