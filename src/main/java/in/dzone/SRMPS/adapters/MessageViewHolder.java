/*
 * Holds the views of one message row, found once when the row is inflated so that binding does not
 * look them up again.
 */
package in.dzone.SRMPS.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.dzone.SRMPS.R;

class MessageViewHolder extends RecyclerView.ViewHolder {
    protected TextView lblTitle;
    protected TextView lblDate;
    protected TextView lblMessage;
    protected ImageView imgMessageSender;
    protected LinearLayout layoutMessageRow;
    public MessageViewHolder(View view) {
        super(view);
        this.lblTitle = (TextView) view.findViewById(R.id.lblTitle);
        this.lblDate = (TextView) view.findViewById(R.id.lblDate);
        this.lblMessage =(TextView) view.findViewById(R.id.lblMessage);
        this.imgMessageSender =(ImageView)view.findViewById(R.id.imgMessageSender);
        // The whole row is the tap target for the adapter's dialog; each cast needs its id to be
        // that widget type in message_row.
        this.layoutMessageRow =(LinearLayout)view.findViewById(R.id.layoutMessageRow);
    }
}
