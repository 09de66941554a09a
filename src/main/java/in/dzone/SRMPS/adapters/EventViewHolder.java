/*
 * Caches the title and date labels and the LinearLayout of one event row, found once at inflation.
 * The adapter binds text to the labels and its click listener to the layout.
 */
package in.dzone.SRMPS.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.dzone.SRMPS.R;

class EventViewHolder extends RecyclerView.ViewHolder {

    protected TextView lblTitle;
    protected TextView lblDate;
    protected LinearLayout layoutEvent;


    public EventViewHolder(View view) {
        super(view);
        this.lblTitle = (TextView) view.findViewById(R.id.lblTitle);
        this.lblDate = (TextView) view.findViewById(R.id.lblDate);
        this.layoutEvent = (LinearLayout) view.findViewById(R.id.layoutEvent);

    }
}
