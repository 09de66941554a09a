/*
 * Caches the title label, date label and tappable LinearLayout of a notice row. The layout passed
 * in must declare lblTitle, lblDate and layoutNotice with these view types, or the casts throw.
 */
package in.dzone.SRMPS.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.dzone.SRMPS.R;

class HostalViewHolder extends RecyclerView.ViewHolder{
    protected TextView lblTitle;
    protected TextView lblDate;
    protected LinearLayout layoutNotice;

    public HostalViewHolder(View itemView) {
        super(itemView);
        lblTitle= (TextView) itemView.findViewById(R.id.lblTitle);
        lblDate= (TextView) itemView.findViewById(R.id.lblDate);
        layoutNotice= (LinearLayout) itemView.findViewById(R.id.layoutNotice);
    }


}
