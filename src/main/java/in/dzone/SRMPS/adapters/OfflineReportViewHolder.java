/*
 * Caches the views of one offline report row at inflation time; the date is looked up by the
 * lower-case id lbldate, while the title uses lblTitle.
 */
package in.dzone.SRMPS.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.dzone.SRMPS.R;

class OfflineReportViewHolder extends RecyclerView.ViewHolder {
    protected TextView lbltitle;
    protected TextView lbldate;
    protected LinearLayout layoutofflinereport;
    public OfflineReportViewHolder(View view) {
        super(view);
        this.lbltitle = (TextView) view.findViewById(R.id.lblTitle);
        this.lbldate =(TextView) view.findViewById(R.id.lbldate);
        this.layoutofflinereport =(LinearLayout)view.findViewById(R.id.layoutofflinereport);
    }
}
