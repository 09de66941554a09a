/*
 * Caches the title and date labels of one attendance row, found by id once at inflation so binding
 * just sets their text.
 */
package in.dzone.SRMPS.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import in.dzone.SRMPS.R;

class AttendanceViewHolder extends RecyclerView.ViewHolder {

    protected TextView lblTitle;
    protected TextView lblDate;


    public AttendanceViewHolder(View view) {
        super(view);
        this.lblTitle = (TextView) view.findViewById(R.id.lblTitle);
        this.lblDate = (TextView) view.findViewById(R.id.lblDate);

    }
}
