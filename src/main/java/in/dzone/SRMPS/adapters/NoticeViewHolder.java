/*
 * Keeps the title, date and tap container of one notice row, found once at inflation; each cast
 * must match the widget in notice_row.
 */
package in.dzone.SRMPS.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.dzone.SRMPS.R;

class NoticeViewHolder extends RecyclerView.ViewHolder {
    protected TextView lblTitle;
    protected TextView lblDate;
    protected LinearLayout layoutNotice;
    public NoticeViewHolder(View view) {
        super(view);
        this.lblTitle = (TextView) view.findViewById(R.id.lblTitle);
        this.lblDate =(TextView) view.findViewById(R.id.lblDate);
        this.layoutNotice =(LinearLayout)view.findViewById(R.id.layoutNotice);
    }
}
