/*
 * Keeps the six TextViews of one visitor row, looked up by id once when the row view is created.
 * VisitorAdapter's bind step can then set their text on each bind without searching the layout
 * again.
 */
package in.dzone.SRMPS.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import in.dzone.SRMPS.R;

class VisitorViewHolder extends RecyclerView.ViewHolder {
    protected TextView lblVisitorNo;
    protected TextView lblName;
    protected TextView lblMobile;
    protected TextView lblAddress;
    protected TextView lblPurpose;
    protected TextView lblDate;
    /**
     * A field is null if the inflated layout lacks that id, and setting text on it during binding
     * would then throw.
     */
    public VisitorViewHolder(View view) {
        super(view);
        this.lblVisitorNo = (TextView) view.findViewById(R.id.lblVisitorNo);
        this.lblName = (TextView) view.findViewById(R.id.lblName);
        this.lblMobile = (TextView) view.findViewById(R.id.lblMobile);
        this.lblAddress = (TextView) view.findViewById(R.id.lblAddress);
        this.lblPurpose = (TextView) view.findViewById(R.id.lblPurpose);
        this.lblDate = (TextView) view.findViewById(R.id.lblDate);
    }
}
