/*
 * Looks up the title label, the date label and the clickable container of one inflated row once.
 * Binding can then set them without searching the view tree again.
 */
package in.dzone.SRMPS.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.dzone.SRMPS.R;

class SvsAcademicCalenderViewHolder extends RecyclerView.ViewHolder {
	protected TextView lblTitle;
	protected TextView lblDate;
	protected LinearLayout layoutNotice;

	public SvsAcademicCalenderViewHolder(View Layout) {
		super(Layout);
		lblTitle = (TextView) Layout.findViewById(R.id.lblTitle);
		lblDate = (TextView) Layout.findViewById(R.id.lblDate);
		layoutNotice = (LinearLayout) Layout.findViewById(R.id.layoutNotice);
	}
}
