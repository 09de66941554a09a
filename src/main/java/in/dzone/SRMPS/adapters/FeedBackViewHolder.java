/*
 * Caches the views of one feedback row so the adapter can fill them on each bind without searching
 * the layout again. The inflated row must hold lblTitle, lbldate and lbldetail as TextViews and
 * layoutLeavelist as a RelativeLayout, or these casts throw.
 */
package in.dzone.SRMPS.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.dzone.SRMPS.R;

class FeedBackViewHolder extends RecyclerView.ViewHolder{
    protected TextView lbltitle;
    protected TextView lbldate;
    protected TextView lbldetail;

    protected RelativeLayout layoutLeavelist;

    public FeedBackViewHolder(View itemView) {
        super(itemView);
        lbltitle= (TextView) itemView.findViewById(R.id.lblTitle);
        lbldate= (TextView) itemView.findViewById(R.id.lbldate);
        lbldetail= (TextView) itemView.findViewById(R.id.lbldetail);

        layoutLeavelist= (RelativeLayout) itemView.findViewById(R.id.layoutLeavelist);
    }


}
