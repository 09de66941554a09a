/*
 * Caches the title and date labels and the RelativeLayout of one Ccacalendar row. The adapter sets
 * text on the labels and hangs its click listener on the layout. The row layout must hold these
 * ids with these view types, or the casts fail.
 */
package in.dzone.SRMPS.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.dzone.SRMPS.R;

class CcacalenderViewHolder extends RecyclerView.ViewHolder {

    protected TextView lbltitle;
    protected TextView lbldate;
    protected RelativeLayout layoutCcacalendar;




    public CcacalenderViewHolder(View view) {
        super(view);
        this.lbltitle = (TextView) view.findViewById(R.id.lblTitle);
        // The date label is looked up as lbldate while the title uses lblTitle, so the ids differ
        // in case.
        this.lbldate = (TextView) view.findViewById(R.id.lbldate);
        this.layoutCcacalendar = (RelativeLayout) view.findViewById(R.id.layoutCcacalendar);

    }
}
